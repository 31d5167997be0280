/*
 * Shows one account's details, fetched by the "id" argument, with a paged list of that account's
 * sales below them. init wires the views and sends the detail request, and every server reply
 * comes back through onServerInterfaceListener, which routes it by its request action code. A
 * successful detail reply is stored in bean and fills the fields and pictures, then the first
 * sales page is requested. More pages follow from scrolling to the bottom or pulling up; each
 * raises the shared PageNumber, which is stepped back if the load ends with the list still
 * refreshing. Follow results, from the swipe menu or reported back by the sale detail fragment,
 * replace the followed entry at its index with its attention flag flipped.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.LoadingImageActivity;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.adapter.SearchListViewAdapter;
import cn.talmevo.www.talmevo_1.adapter.SwipMenuItemClickListener;
import cn.talmevo.www.talmevo_1.common.BKBusinessUtil;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.common.MessageBox;
import cn.talmevo.www.talmevo_1.controls.DetailScrollView;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.helper.ImageHelper;
import cn.talmevo.www.talmevo_1.helper.JsonHelper;
import cn.talmevo.www.talmevo_1.helper.ShareHelper;
import cn.talmevo.www.talmevo_1.json.SalesJsonMaker;
import cn.talmevo.www.talmevo_1.json.SalesJsonParser;
import cn.talmevo.www.talmevo_1.model.AccountDetail;
import cn.talmevo.www.talmevo_1.model.ModuleImages;
import cn.talmevo.www.talmevo_1.model.RetrieveRequestInputParameter;
import cn.talmevo.www.talmevo_1.model.Sales;
import cn.talmevo.www.talmevo_1.model.SalesResult;
import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import com.talmevo.library.model.BaseModel;
import com.daimajia.swipe.util.Attributes;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 描述：个人信息界面
 */
public class AccountDetailFragment extends BaseFragment implements CallServerInterface.ServerInterfaceCallBack {
    private TopBarMainView topbar;
    private PullToRefreshListView prlvSales;
    private DetailScrollView dsvMain;
    /**
     * Adapter for the sales list; it is given the same list object as listPrlvDataSource and is
     * re-pointed at it with setListItems after each change.
     */
    private SearchListViewAdapter<BaseModel> adapterGlobal;
    /**
     * Rows shown in the sales list; replies for the "pulltorefresh" load type are appended here,
     * and "loadinglist" or "search" replies replace its contents.
     */
    private List<BaseModel> listPrlvDataSource = new ArrayList<BaseModel>();
    private int intCurrentScrollPosition = 0;
    /**
     * Paging and query state for the sales request; PageNumber is copied into it on every page
     * change, so the two must move together.
     */
    private RetrieveRequestInputParameter retrieveRequestInputParameter;
    /**
     * The sale whose follow state is being changed, set by the swipe menu or the detail fragment
     * callback and read by refreshListAfterFollow.
     */
    private Sales followingSales;
    private ImageView ivCallTelephone;
    private String accountID;
    private TextView tv_vehicle, tv_brand, tv_name, tv_address, tv_accounttype, tv_Description, tv_phone;
    /**
     * Stays null until a detail reply with status "S" arrives; the scroll, pull, call and share
     * handlers all check or depend on it being set.
     */
    private AccountDetail.Response bean;
    private ViewPager vpPictures;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PageSize must be set before the parameter object is built, because its value is copied
        // into the request parameter at creation and not read again.
        PageSize = 4;
        retrieveRequestInputParameter = new RetrieveRequestInputParameter();
        retrieveRequestInputParameter.setPageNumber(PageNumber);
        retrieveRequestInputParameter.setPageSize(PageSize);
        retrieveRequestInputParameter.setQueryType(QueryType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account_detail, container, false);
        init(v);
        return v;
    }

    private void init(View v) {
        // An empty or missing id skips all view wiring and requests, leaving the inflated layout
        // with no listeners and no data.
        accountID = getArguments().getString("id");
        if (!TextUtils.isEmpty(accountID)) {
            topbar = (TopBarMainView) v.findViewById(R.id.topbar);
            dsvMain = (DetailScrollView) v.findViewById(R.id.dsvMain);
            vpPictures = (ViewPager) v.findViewById(R.id.vp);
            ivCallTelephone = (ImageView) v.findViewById(R.id.ivCallTelephone);
            prlvSales = (PullToRefreshListView) v.findViewById(R.id.prlvSales);
            tv_vehicle = (TextView) v.findViewById(R.id.tv_vehicletype);
            tv_brand = (TextView) v.findViewById(R.id.tv_brand);
            tv_accounttype = (TextView) v.findViewById(R.id.tv_acccount_type);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_address = (TextView) v.findViewById(R.id.tv_address);
            tv_Description = (TextView) v.findViewById(R.id.tv_Description);
            tv_phone = (TextView) v.findViewById(R.id.tv_phone);
            ivCallTelephone.setOnClickListener(clickListener);
            setTopBar();
            // The detail request goes out first; sales loading can only start after its reply sets
            // bean, because the list request needs the account id from it.
            getDetailByNet();
            initPullToRefreshListView();
            setScrollView();
        }
    }

    private void getDetailByNet() {
        AccountDetail.Request request = new AccountDetail.Request(new AccountDetail.RequestBean(accountID));
        String json = JsonHelper.getInstance().toJson(request);
        // Action code 172 tags this request so onServerInterfaceListener can route its reply to
        // the detail branch.
        ServerInterfaceParameter sip = new ServerInterfaceParameter("https://203.0.113.10/Account/AccountServices.svc/RetrieveSingleAccount", json, 172);
        globalRequest.callServerInterface(sip);
    }

    private void setFieldValue(AccountDetail.Response bean) {
        if (!TextUtils.isEmpty(bean.getName())) {
            tv_name.setText(bean.getName());
        }
        if (!TextUtils.isEmpty(bean.getAccountTypeName())) {
            tv_accounttype.setText(bean.getAccountTypeName());
        }
        if (!TextUtils.isEmpty(bean.getVehicleTypeName())) {
            tv_vehicle.setText(bean.getVehicleTypeName());
        }
        if (!TextUtils.isEmpty(bean.getBrandName())) {
            tv_brand.setText(bean.getBrandName());
        }
        // Null parts count as empty, so a null province, city "A" and address "B" shows "AB".
        tv_address.setText((bean.getProvinceName() == null ? "" : bean.getProvinceName()) + (bean.getCityName() == null ? "" : bean.getCityName()) + (bean.getAddress() == null ? "" : bean.getAddress()));
        tv_Description.setText(bean.getDescription());
        // Only a null phone gets the placeholder text; an empty string is shown as it is.
        tv_phone.setText(bean.getPhone() == null ? "暂无联系方式" : bean.getPhone());
        List<ModuleImages.Picture> pics = new ArrayList<ModuleImages.Picture>();
        if (bean.getPictures() != null) {
            for (ModuleImages.Picture pic : bean.getPictures()) {
                // Keeps only pictures in section "1", the ordinary display section described on
                // setVPImages.
                if (pic.getSection().equals("1")) {
                    pics.add(pic);
                }
            }
        }
        // The first kept picture becomes the share image; when none are kept, firstImageUrl keeps
        // its earlier value, null at first.
        if (pics != null && pics.size() > 0)
            firstImageUrl = pics.get(0).getPicturePath();
        setVPImages(pics);

        // The first sales page is requested only when the account id is present, since
        // getDataFromServer sends that id.
        if (!TextUtils.isEmpty(bean.getAccountId())) {
            getDataFromServer();
        }
    }

    /**
     * 初始化头部
     */
    private void setTopBar() {
        topbar.displayLeftTextButton(R.string.topbar_returnback, clickListener);
        topbar.setCenterTitle(R.string.text_accountinfo);
    }

    private void setScrollView() {
        dsvMain.setOnScrollListener(new DetailScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {

            } // 滚动到顶部

            @Override
            public void onScrollAtTop() {

            }

            // 滚动到底部
            @Override
            public void onScrollAtBottom() {
                // Loading is blocked until bean is set, because getDataFromServer reads the
                // account id from it, and while a refresh is running, so one bottom reach raises
                // the page only once.
                if (bean != null && !prlvSales.isRefreshing()) {//账户详情到了才加载
                    prlvSales.setRefreshing();
                    // Pre-increment so the request asks for the next page, for example PageNumber
                    // 1 becomes 2; the reply branch steps it back if the load fails.
                    retrieveRequestInputParameter.setPageNumber(++PageNumber);
                    // Tells the reply handler to append the new page rather than replace the list.
                    refreshListViewType = "pulltorefresh";
                    getDataFromServer();
                }
            }

        });
    }

    // 初始化下拉控件，并设置上拉加载下拉刷新监听器
    private void initPullToRefreshListView() {
        prlvSales.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without account details there is no account id to query, so the pull is ended at
                // once and the page number is left unchanged.
                if (bean == null) {//账户详情还没到：不加载，结束刷新
                    prlvSales.onRefreshComplete();
                    return;
                }

                retrieveRequestInputParameter.setPageNumber(++PageNumber);
                refreshListViewType = "pulltorefresh";
                getDataFromServer();
            }
        });

        prlvSales.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // Only pulls from the end get the load-more labels; other directions keep the
                // control's default labels.
                switch (direction) {
                    case PULL_FROM_END: // 上拉
                        ILoadingLayout iLoadingLayout = refreshView.getLoadingLayoutProxy();
                        iLoadingLayout.setPullLabel("上拉可以加载更多数据");
                        iLoadingLayout.setReleaseLabel("松开立即加载更多数据");
                        iLoadingLayout.setRefreshingLabel("正在努力为您加载中...");
                        break;
                }
            }
        });

        prlvSales.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The subtraction of one allows for the header row that the pull-to-refresh list
                // places before the data rows.
                Sales single = (Sales) listPrlvDataSource.get(position - 1);
                // 点击Item开启新的Fragment显示详细信息
                openDetailFragment(single);
            }
        });

        // The adapter receives the same list object, so changes to listPrlvDataSource show after
        // notifyDataSetChanged.
        adapterGlobal = new SearchListViewAdapter<BaseModel>(baseActivity, listPrlvDataSource);
        prlvSales.setAdapter(adapterGlobal);

        // 设置列表展示模式，即打开删除按钮模式。Attributes.Mode.Single：同一时间只能打开一个列表项删除按钮。Attributes.Mode.Multiple：想开哪个开哪个吧。
        adapterGlobal.setMode(Attributes.Mode.Single);
        // Swipe menu taps go to CustomizeSwipMenuItemCliclListener, which starts follow requests.
        adapterGlobal.setSwipMenuItemClickListener(CustomizeSwipMenuItemCliclListener);
    }

    private void getDataFromServer() {
        // The user id is added only when logged in; otherwise the parameter keeps whatever it held
        // before, unset at first.
        if (BKBusinessUtil.checkIsLogin(baseActivity)) {
            retrieveRequestInputParameter.setAppUserId(baseActivity.globalCookie.getAppUserId());
        }
        // Requires bean to be non-null, which every caller checks or ensures before calling.
        retrieveRequestInputParameter.setAccountId(bean.getAccountId());
        // Action code 132 routes the reply to the sales list branch of onServerInterfaceListener.
        ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter("https://203.0.113.10/Sales/SalesServices.svc/RetrieveMultipleSales",
                SalesJsonMaker.getRetrieveMultipleSales(retrieveRequestInputParameter),
                132);

        globalRequest.callServerInterface(interfaceParameter);
    }

    // 打开查看详细信息Fragment
    private void openDetailFragment(Sales single) {
        Bundle bArgs = new Bundle();
        // The detail fragment receives the sale under "EntitySingleRecord", the same key the
        // fragment callback reads back.
        bArgs.putParcelable("EntitySingleRecord", single);
        SaleInfoDetailFragment detailFragment = SaleInfoDetailFragment.newInstance();
        // 设置Fragment回调监听
        detailFragment.setFragmentListener(CustomizeFragmentListener);
        // The current fragment is passed along with the new one, and the arguments go into the
        // container R.id.fl_body.
        FragmentHelper.enterNewF(baseActivity, R.id.fl_body, AccountDetailFragment.this, detailFragment, bArgs);
    }

    private void refreshListAfterFollow() {
        // The entry is removed and re-added at the same index so the followed sale keeps its place
        // in the list.
        int intFollowIndex = listPrlvDataSource.indexOf(followingSales);
        listPrlvDataSource.remove(intFollowIndex);
        boolean blnIsFollowed = false;
        // 先判断在服务端的状态值，如果是0，说明当前关注，接下来就是用户点击了取消关注->设置关注状态为非1，反之同理。
        if (!GlobalUtil.convertToTwoOptionValue(followingSales.getAppUserAttention())) {
            blnIsFollowed = true;
        } else {
            blnIsFollowed = false;
        }
        // String.valueOf stores the flipped state as the text "true" or "false".
        followingSales.setAppUserAttention(String.valueOf(blnIsFollowed));
        listPrlvDataSource.add(intFollowIndex, followingSales);
        // 设置并通知适配器数据发生变化
        adapterGlobal.setListItems(listPrlvDataSource);
        adapterGlobal.notifyDataSetChanged();
        // 弹出提示,如果点击关注，则弹出关注成功，否则弹出取消关注成功
        if (blnIsFollowed) {
            MessageBox.showShortToast(baseActivity, R.string.msg_follow_success);
        } else {
            MessageBox.showShortToast(baseActivity, R.string.msg_cancel_follow_success);
        }
    }

    // 顶部栏按钮点击监听
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves the call icon, the back button and the share button; the share
            // button is only shown after a successful detail reply.
            switch (v.getId()) {
                case R.id.ivCallTelephone:
                    // Dialling needs both loaded details and a non-empty phone; otherwise the tap
                    // does nothing.
                    if (bean != null && !TextUtils.isEmpty(bean.getPhone()))
                        GlobalUtil.directDialPhone(baseActivity, bean.getPhone());
                    break;
                case R.id.tvLeftTextButton:
                    FragmentHelper.exitF(baseActivity);
                    break;
                case R.id.ivRightImageButton_2:
                    // Shares the text built from bean, along with firstImageUrl, which is null
                    // when the account has no section "1" picture.
                    ShareHelper.getInstance(getActivity()).share(getActivity(), getShareTextContent(), firstImageUrl);
                    break;
            }
        }
    };

    // ListView的Item左滑后点击之后的回调
    private SwipMenuItemClickListener CustomizeSwipMenuItemCliclListener = new SwipMenuItemClickListener() {
        @Override
        public void onItemClick(View view, BaseModel baseModel) {
            switch (view.getId()) {
                // 列表Item点击标志
                case R.id.ivFollow:
                    // 记录点击的Item的类型
                    followingSales = (Sales) baseModel;
                    {
                        // The follow result, handled under action 133 in
                        // onServerInterfaceListener, calls refreshListAfterFollow, which relies on
                        // followingSales being set just before this call.
                        BKBusinessUtil.sendFollowRequest(baseActivity, AccountDetailFragment.this, followingSales);
                    }
                    break;
            }
        }
    };
    // 记录分享的图片url
    private String firstImageUrl = null;

    // 初始化Fragment回调监听对象
    private OnFragmentListener CustomizeFragmentListener = new OnFragmentListener() {
        @Override
        public void onFragmentCallBack(Fragment fm, Bundle bundleParams) {
            // 判断发生回调的是否是信息详细界面
            if (fm instanceof SaleInfoDetailFragment) {
                // 判断回调类型--关注
                if (bundleParams.getInt("FragmentListenerAction") == 133) {
                    // 拿到数据，并刷新UI
                    followingSales = (Sales) bundleParams
                            .getParcelable("EntitySingleRecord");
                    // Updates the list from the sale sent back by the detail fragment, in the same
                    // way as a direct follow reply.
                    refreshListAfterFollow();
                }
            }
        }
    };

    // 获取分享内容
    private String getShareTextContent() {
        // Needs bean to be set; the share button that leads here appears only after bean is
        // assigned.
        String name = bean.getName();
        String accountType = bean.getAccountTypeName();
        String brand = bean.getBrandName();
        String vehicleType = bean.getVehicleTypeName();
        String phone = bean.getPhone();
        // Joins the fields with the separators shown, for example name "A", type "B", brand "C",
        // vehicle "D" and phone "E" give "A，B,C D，E，" followed by the fixed closing text.
        String shareTextContent = name + "，" + accountType + "," + brand + ' ' + vehicleType + "，" + phone + "，更多详情请登录【工程帮手】APP查询";
        return shareTextContent;
    }

    @Override
    public void onServerInterfaceListener(ServerInterfaceParameter sip) {
        // Action 172 is the account detail reply sent by getDetailByNet.
        if (sip.getRequestAction() == 172) {
            // A local failure leaves bean null, so list loading, dialling and sharing stay
            // disabled.
            if (!TextUtils.isEmpty(sip.getLocalExceptionMessage())) {
                MessageBox.showShortToast(getActivity(), R.string.network_error);
                return;
            }
            AccountDetail.Response result = JsonHelper.getInstance().parse(sip.getResponseJson(), new TypeToken<AccountDetail.Response>() {
            });
            // Any status other than "S" shows the server's return value and leaves bean unset.
            if (!"S".equals(result.getReturnStatus())) {
                MessageBox.showErrorDialog(getActivity(), result.getReturnValue());
                return;
            }
            // bean must be assigned before setFieldValue, because the sales request it may start
            // reads the account id from bean.
            bean = result;
            setFieldValue(bean);
            // The share button is shown only here, after bean is set.
            topbar.displayRightImageButton_2(R.drawable.icon_share, clickListener);
        } else if (sip.getRequestAction() == 132) {
            try {
                // 判断本地异常，如果没有异常，无需处理，继续，如果有，则显示异常原因
                if (!TextUtils.isEmpty(sip.getLocalExceptionMessage())) {
                    MessageBox.showShortToast(baseActivity, R.string.network_error);
                } else {
                    SalesResult result = SalesJsonParser.getRetrieveMultipleSales(sip.getResponseJson());
                    if ("S".equals(result.getReturnStatus())) {
                        List<Sales> list = result.getSalesList();

                        // 处理到底部
                        if (refreshListViewType.equalsIgnoreCase("pulltorefresh")) {
                            if (list != null) {
                                listPrlvDataSource.addAll(listPrlvDataSource.size(), list);
                            }

                        }
                        // 如果是初次加载或者是查询，那么就需要清除原有数据再重新填充。
                        else if (refreshListViewType
                                .equalsIgnoreCase("loadinglist")
                                || refreshListViewType
                                .equalsIgnoreCase("search")) {
                            if (list != null)// 成功查询到数据
                            {
                                listPrlvDataSource.clear();
                                listPrlvDataSource.addAll(list);
                            } else {
                                listPrlvDataSource = new ArrayList<BaseModel>();
                            }

                        }
                        // Sets the list's height from the row count and the fixed item height.
                        BKBusinessUtil.setPullToRefreshListViewHeight(baseActivity, prlvSales, listPrlvDataSource.size(), R.dimen.height_search_listview_item);
                        // 设置并通知适配器数据发生变化
                        adapterGlobal.setListItems(listPrlvDataSource);
                        adapterGlobal.notifyDataSetChanged();
                        // Completing the refresh here means the page-rollback check below does not
                        // run after a successful load.
                        prlvSales.onRefreshComplete();
                    } else {
                        // Failure text is the standard message, with "!" and the server's return
                        // value added when it has one.
                        String strErrorMessage = baseActivity
                                .getString(R.string.msg_failto_queryinfo);
                        if (!TextUtils.isEmpty(result.getReturnValue())) {
                            strErrorMessage += "!" + result.getReturnValue();
                        }
                        MessageBox.showShortToast(baseActivity, strErrorMessage);
                    }
                }
            } catch (JSONException e) {
                if (!TextUtils.isEmpty(e.getLocalizedMessage())) {
                    MessageBox.showErrorDialog(baseActivity, e.getLocalizedMessage());
                }
                e.printStackTrace();
            }
            // Reached after every branch; only a load left unfinished still refreshes, so its page
            // is stepped back, for example 2 back to 1, and the same page is asked for next time.
            if (prlvSales.isRefreshing()) {//加载没有成功：结束刷新，页码退回
                retrieveRequestInputParameter.setPageNumber(--PageNumber);
                prlvSales.onRefreshComplete();
            }
        } else if (sip.getRequestAction() == 133) {
            try {
                // 判断本地异常，如果没有异常，无需处理，继续，如果有，则显示异常原因
                if (!TextUtils.isEmpty(sip.getLocalExceptionMessage())) {
                    MessageBox.showShortToast(baseActivity, R.string.network_error);
                } else {
                    SalesResult result = SalesJsonParser.getSalesFollow(sip.getResponseJson());
                    if ("S".equals(result.getReturnStatus())) {
                        // On success the entry held in followingSales is flipped; other statuses
                        // only show the server's message when it has one.
                        refreshListAfterFollow();
                    } else {
                        if (!TextUtils.isEmpty(result.getReturnValue())) {
                            MessageBox.showShortToast(baseActivity, result.getReturnValue());
                        }
                    }
                }
            } catch (JSONException e) {
                if (!TextUtils.isEmpty(e.getLocalizedMessage())) {
                    MessageBox.showErrorDialog(baseActivity, e.getLocalizedMessage());
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置VP里面的图片
     * section = 1 普通展示图片区
     */
    public void setVPImages(final List<ModuleImages.Picture> pics) {
        // 设置VIewPager
        if (pics != null && pics.size() > 0) {
            // An empty or null picture list leaves the pager without a new adapter.
            vpPictures.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return pics.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // Each page object is the inflated layout itself, so identity comparison is
                    // enough.
                    return view == object;
                }

                @Override
                public void destroyItem(ViewGroup container, int position,
                                        Object object) {
                    // Pages are removed when the pager drops them and rebuilt in instantiateItem
                    // when needed again.
                    container.removeView((View) object);
                }

                @Override
                public Object instantiateItem(ViewGroup container, final int position) {
                    // Each page inflates its own image layout and adds it to the container before
                    // loading the picture into it.
                    RelativeLayout rl = (RelativeLayout) View.inflate(AccountDetailFragment.this.getActivity(),
                            R.layout.item_module_image, null);
                    container.addView(rl);
                    String path = pics.get(position).getPicturePath();
                    ImageView imageView = (ImageView) rl.findViewById(R.id.iv);
                    ImageHelper.loadImage(AccountDetailFragment.this.getActivity(), imageView, path);
                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> urls = new ArrayList<String>();
                            for (ModuleImages.Picture pic : pics) {
                                urls.add(pic.getPicturePath());
                            }
                            Intent intent = new Intent(AccountDetailFragment.this.getActivity(), LoadingImageActivity.class);
                            // The viewer gets the tapped page's index together with the full list
                            // of picture paths in pager order.
                            intent.putExtra("imgIndex", position);
                            intent.putStringArrayListExtra("urls", urls);
                            AccountDetailFragment.this.getActivity().startActivity(intent);
                        }
                    });
                    return rl;
                }
            });
        }
    }
}
