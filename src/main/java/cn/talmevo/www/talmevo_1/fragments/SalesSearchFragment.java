/*
 * Shows a searchable, pageable list of sales records. Search-bar filters, the reset button and
 * pull-up loading all change one shared RetrieveRequestInputParameter and then call
 * getDataFromServer, which posts it as JSON tagged with action code 132. Replies arrive later in
 * onServerInterfaceListener. Depending on refreshListViewType, which is set before each request,
 * the reply either replaces listDataSource ("search" or "loadinglist") or is appended to it
 * ("pulltorefresh"). Follow toggles keep the tapped record in followingModel. A successful reply
 * coded 133, or a callback from the detail fragment, flips that record's attention flag in place
 * and redraws the list.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.adapter.SearchListViewAdapter;
import cn.talmevo.www.talmevo_1.adapter.SwipMenuItemClickListener;
import cn.talmevo.www.talmevo_1.common.BKBusinessUtil;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.common.MessageBox;
import cn.talmevo.www.talmevo_1.controls.SearchBarMainView;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.json.SalesJsonMaker;
import cn.talmevo.www.talmevo_1.json.SalesJsonParser;
import cn.talmevo.www.talmevo_1.model.RetrieveRequestInputParameter;
import cn.talmevo.www.talmevo_1.model.Sales;
import cn.talmevo.www.talmevo_1.model.SalesResult;
import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import com.talmevo.library.model.BaseModel;
import com.daimajia.swipe.util.Attributes;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 销售信息检索视图
 */
public class SalesSearchFragment extends BaseFragment implements
        CallServerInterface.ServerInterfaceCallBack {

    private View viewBody;
    private OnFragmentListener mFragmentListener;
    private KernelModuleActivity kernelModuleActivity;
    /**
     * One request object, built in onCreate, that every filter, reset and page change mutates, so
     * conditions and page number carry over from one request to the next.
     */
    private RetrieveRequestInputParameter retrieveRequestInputParameter;
    private TopBarMainView tbmvTopBar;
    private SearchBarMainView sbmvSearchBar;
    private PullToRefreshListView prlvListMain;
    private SearchListViewAdapter<Sales> prlvAdapter;
    /**
     * Backing rows shared with prlvAdapter; replies fill this list in place and then push it to
     * the adapter again.
     */
    private List<Sales> listDataSource = new ArrayList<>();
    /**
     * The record whose follow state is being changed; it is set before the request or callback and
     * read by refreshListAfterFollow when the result comes back.
     */
    private Sales followingModel;

    /**
     * Handles both top-bar text buttons, which setTopBar registers with this same listener.
     */
    private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvLeftTextButton:
                    //返回按钮
                    FragmentHelper.exitF(baseActivity);
                    break;
                case R.id.tvRightTextButton:
                    //重置按钮
                    retrieveRequestInputParameter.resetConditons();
                    sbmvSearchBar.clearAllConditionItemType();
                    //重新请求服务器
                    refreshListViewType  = "search";
                    // Assigns the inherited PageNumber counter and passes it in the same step,
                    // keeping the fragment counter and the request in agreement; pull-up paging
                    // increments this same counter.
                    retrieveRequestInputParameter.setPageNumber(PageNumber = 1);
                    getDataFromServer();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Swipe-menu actions on list rows; only the follow icon is acted on.
     */
    private SwipMenuItemClickListener CustomizeSwipMenuItemCliclListener = new SwipMenuItemClickListener() {
        @Override
        public void onItemClick(View view, BaseModel baseModel) {
            switch (view.getId()) {
                case R.id.ivFollow:
                    //关注
                    followingModel = (Sales) baseModel;
                    BKBusinessUtil.sendFollowRequest(kernelModuleActivity, SalesSearchFragment.this, followingModel);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Copies a changed search-bar condition into the request parameter and decides whether a new
     * query is needed.
     */
    private SearchBarMainView.OnConditionChangeListener customizeConditionChangeListener = new SearchBarMainView.OnConditionChangeListener() {
        @Override
        public void onConditionChanged(SearchBarMainView.SearchConditionType type, Bundle bundleValue) {
            // Becomes true only when a condition was actually stored; otherwise no request is
            // sent.
            boolean blnIsRequestServer = false;

            switch (type) {
                case VehicleTypeSpecification:
                    //车型车系
                    //原则：两级任一级选择后均执行请求
                    String strVehicleTypeValues = bundleValue.getString("SearchConditionValueParentValues");
                    String strVehicleSpecificationIds = bundleValue.getString("SearchConditionValueChildValues");
                    // Requests when at least one of the two levels has a value. For example,
                    // parent "11" with an empty child passes the test, while both empty skips the
                    // update and leaves the earlier values in place.
                    if (!(TextUtils.isEmpty(strVehicleTypeValues) && TextUtils.isEmpty(strVehicleSpecificationIds))) {
                        retrieveRequestInputParameter.setVehicleType(strVehicleTypeValues);
                        retrieveRequestInputParameter.setVehicleSpecification(strVehicleSpecificationIds);
                        blnIsRequestServer = true;
                    }
                    break;
                case BrandModels:
                    //品牌车型
                    //原则：两级任一级选择后均执行请求
                    String strBrandIds = bundleValue.getString("SearchConditionValueParentValues");
                    String strModelIds = bundleValue.getString("SearchConditionValueChildValues");
                    if (!(TextUtils.isEmpty(strBrandIds) && TextUtils.isEmpty(strModelIds))) {
                        retrieveRequestInputParameter.setBrandId(strBrandIds);
                        retrieveRequestInputParameter.setModelId(strModelIds);
                        blnIsRequestServer = true;
                    }
                    break;
                case ProvinceCity:
                    //所在地区
                    //原则：两级任一级选择后均执行请求
                    String strProvinceIds = bundleValue.getString("SearchConditionValueParentValues");
                    String strCityIds = bundleValue.getString("SearchConditionValueChildValues");
                    if (!(TextUtils.isEmpty(strProvinceIds) && TextUtils.isEmpty(strCityIds))) {
                        retrieveRequestInputParameter.setProvinceId(strProvinceIds);
                        retrieveRequestInputParameter.setCityId(strCityIds);
                        blnIsRequestServer = true;
                    }
                    break;
                case ProductionYears:
                    //出厂年份
                    String strValues = bundleValue.getString("SearchConditionValueItemValues");
                    // Single-level conditions with an empty selection are ignored, leaving the
                    // previous year filter in effect.
                    if (!TextUtils.isEmpty(strValues)) {
                        retrieveRequestInputParameter.setProductionYears(strValues);
                        blnIsRequestServer = true;
                    }
                    break;
                case Sorting:
                    //排序
                    strValues = bundleValue.getString("SearchConditionValueItemValues");
                    if (!TextUtils.isEmpty(strValues)) {
                        retrieveRequestInputParameter.setSorting(strValues);
                        blnIsRequestServer = true;
                    }
                    break;

                // These four cases store the value and request even when it is empty, so an empty
                // value replaces the earlier filter.
                case Crusher:
                    //颚破抱死
                    strValues = bundleValue.getString("SearchConditionValueItemValues");
                    retrieveRequestInputParameter.setCrusher(strValues);
                    blnIsRequestServer = true;
                    break;
                case Procedure:
                    //制程类型
                    strValues = bundleValue.getString("SearchConditionValueItemValues");
                    retrieveRequestInputParameter.setProcedure(strValues);
                    blnIsRequestServer = true;
                    break;
                case Price:
                    //价格区间
                    strValues = bundleValue.getString("SearchConditionValueItemValues");
                    retrieveRequestInputParameter.setPrice(strValues);
                    blnIsRequestServer = true;
                    break;

                case VehicleSource:
                    strValues = bundleValue.getString("SearchConditionValueItemValues");
                    retrieveRequestInputParameter.setVehicleSource(strValues);
                    blnIsRequestServer = true;
                    break;
                default:
                    break;
            }

            // Any accepted change restarts at page 1 in search mode, so the list is replaced
            // rather than extended.
            if (blnIsRequestServer) {
                refreshListViewType  = "search";
                retrieveRequestInputParameter.setPageNumber(PageNumber = 1);
                getDataFromServer();
            }
        }
    };
    /**
     * 从Fragment获取数据
     */
    private OnFragmentListener CustomizeFragmentListener = new OnFragmentListener() {
        // Receives results from fragments opened here; only SaleInfoDetailFragment is handled.
        @Override
        public void onFragmentCallBack(Fragment fm, Bundle bundleParams) {
            if (fm instanceof SaleInfoDetailFragment) {
                //详细视图
                int intRequestAction = bundleParams.getInt("FragmentListenerAction");
                switch (intRequestAction) {
                    case 133:
                        //关注
                        followingModel = bundleParams.getParcelable("EntitySingleRecord");
                        //进行列表数据刷新
                        refreshListAfterFollow();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Factory that attaches the given bundle as fragment arguments.
     */
    public static SalesSearchFragment newInstance(Bundle args) {
        SalesSearchFragment fragment = new SalesSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SalesSearchFragment newInstance() {

        return new SalesSearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, not onCreateView, so filters and paging survive view recreation; it
        // is seeded with the inherited PageNumber, PageSize and QueryType defaults.
        retrieveRequestInputParameter = new RetrieveRequestInputParameter();
        retrieveRequestInputParameter.setPageNumber(PageNumber);
        retrieveRequestInputParameter.setPageSize(PageSize);
        retrieveRequestInputParameter.setQueryType(QueryType);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout must be inflated before initViews looks up the bars and the list, and
        // initControls sends the first request.
        viewBody = inflater.inflate(R.layout.fragment_sales_search,
                container, false);
        initViews();
        initControls();

        return viewBody;
    }

    private void initViews() {
        // Resolves the host activity, which also serves as this fragment's listener; the loading
        // bar and all later toasts go through this field.
        if (this.getActivity() instanceof KernelModuleActivity) {
            kernelModuleActivity = (KernelModuleActivity) this.getActivity();
            mFragmentListener = kernelModuleActivity;
        }
        kernelModuleActivity.showLoadingBar();
        tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
        sbmvSearchBar = (SearchBarMainView) viewBody.findViewById(R.id.sbmvSearchBar);
        prlvListMain = (PullToRefreshListView) viewBody.findViewById(R.id.prlvListMain);
    }

    /**
     * Order matters: the bars and the adapter are set up before getDataFromServer, so that the
     * reply has an adapter to fill.
     */
    private void initControls() {
        setTopBar();
        setSearchBar();
        initPullToRefreshListView();
        getDataFromServer();
    }

    private void setTopBar() {
        //topbar
        tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback, CustomizeClickListener);
        tbmvTopBar.setCenterTitle(R.string.text_saleinfo);
        tbmvTopBar.displayRightTextButton(R.string.text_reset, CustomizeClickListener);
    }

    /**
     * The order of this list sets the order of the filters shown in the search bar; changes are
     * reported to customizeConditionChangeListener.
     */
    private void setSearchBar() {
        //设置searchbar
        List<Integer> listSearchItem = new ArrayList<Integer>();
        listSearchItem.add(SearchBarMainView.SearchItem_VehicleTypeSpecification);
        listSearchItem.add(SearchBarMainView.SearchItem_BrandModels);
        listSearchItem.add(SearchBarMainView.SearchItem_ProvinceCity);
        listSearchItem.add(SearchBarMainView.SearchItem_Price);
        listSearchItem.add(SearchBarMainView.SearchItem_Sorting);
        listSearchItem.add(SearchBarMainView.SearchItem_ProductionYears);
        listSearchItem.add(SearchBarMainView.SearchItem_Crusher);
        listSearchItem.add(SearchBarMainView.SearchItem_Procedure);
        listSearchItem.add(SearchBarMainView.SearchItem_VehicleSource);
        sbmvSearchBar.setSearchItems(listSearchItem);
        sbmvSearchBar.setCustomizeParameters(customizeConditionChangeListener, "Common");
    }

    private void initPullToRefreshListView() {
        // Pull-up loads the next page and marks the request so that its reply is appended.
        prlvListMain.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increment: on page 1 this requests page 2. The failure path in
                // onServerInterfaceListener decrements the counter again.
                retrieveRequestInputParameter.setPageNumber(++PageNumber);
                refreshListViewType = "pulltorefresh";
                getDataFromServer();
            }
        });
        //监听上拉或释放事件
        prlvListMain.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView,
                                    PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                //上拉加载的文本
                switch (direction) {
                    // Only pulls from the end get custom labels; other directions keep the library
                    // defaults.
                    case PULL_FROM_END: {
                        ILoadingLayout iLoadingLayout = refreshView
                                .getLoadingLayoutProxy();
                        iLoadingLayout.setPullLabel("\u4e0a\u62c9\u53ef\u4ee5\u52a0\u8f7d\u66f4\u591a\u6570\u636e");// 刚上拉时，显示的提示
                        iLoadingLayout.setReleaseLabel("\u677e\u5f00\u7acb\u5373\u52a0\u8f7d\u66f4\u591a\u6570\u636e");// 上拉达到一定距离时，显示的提示
                        iLoadingLayout.setRefreshingLabel("\u6b63\u5728\u52aa\u529b\u4e3a\u60a8\u52a0\u8f7d\u4e2d...");// 刷新时
                    }
                    break;
                    default:
                        break;
                }
            }
        });

        //设置点击事件
        prlvListMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //打开详细视图
                Sales single = listDataSource.get(position - 1);
                openDetailFragment(single);
            }
        });

        //设置Adapter
        prlvAdapter = new SearchListViewAdapter<>(kernelModuleActivity, listDataSource);
        prlvListMain.setAdapter(prlvAdapter);

        //设置Swipe模式
        prlvAdapter.setMode(Attributes.Mode.Single);
        //设置Swip监听
        prlvAdapter.setSwipMenuItemClickListener(CustomizeSwipMenuItemCliclListener);
    }

    private void getDataFromServer() {
        //如果为登陆状态，则设置AppUserId供服务器进行区分
        if (BKBusinessUtil.checkIsLogin(baseActivity)) {
            retrieveRequestInputParameter.setAppUserId(baseActivity.globalCookie.getAppUserId());
        }

        // Action code 132 is what onServerInterfaceListener matches to route the reply to the
        // list-loading branch.
        ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter(
                "https://203.0.113.10/Sales/SalesServices.svc/RetrieveMultipleSales",
                SalesJsonMaker.getRetrieveMultipleSales(retrieveRequestInputParameter),
                132);
        globalRequest.callServerInterface(interfaceParameter);
    }

    /**
     * Passes the tapped record under "EntitySingleRecord" and registers CustomizeFragmentListener,
     * so follow changes made in the detail view come back here.
     */
    private void openDetailFragment(Sales single) {
        Bundle bArgs = new Bundle();
        bArgs.putParcelable("EntitySingleRecord", single);
        SaleInfoDetailFragment detailFragment = SaleInfoDetailFragment.newInstance();
        detailFragment.setFragmentListener(CustomizeFragmentListener);
        FragmentHelper.enterNewF(baseActivity, R.id.fl_body, SalesSearchFragment.this, detailFragment, bArgs);
    }

    /**
     * 关注或取消关注后刷新列表
     */
    private void refreshListAfterFollow() {
        // Removes the record and reinserts it at the same index, so the row keeps its position
        // while its flag changes.
        int intFollowIndex = listDataSource.indexOf(followingModel);
        listDataSource.remove(intFollowIndex);
        // Inverts the current attention value. For example, if the stored value converts to true
        // (followed), blnIsFollowed is false, "false" is stored, and the cancel-follow toast is
        // shown.
        boolean blnIsFollowed = !GlobalUtil.convertToTwoOptionValue(followingModel.getAppUserAttention());
        followingModel.setAppUserAttention(String.valueOf(blnIsFollowed));
        listDataSource.add(intFollowIndex, followingModel);

        //设置Adpater
        prlvAdapter.setListItems(listDataSource);
        prlvAdapter.notifyDataSetChanged();

        //显示关注结果
        if (blnIsFollowed) {
            MessageBox.showShortToast(kernelModuleActivity, R.string.msg_follow_success);
        } else {
            MessageBox.showShortToast(kernelModuleActivity, R.string.msg_cancel_follow_success);
        }
    }

    @Override
    public void onServerInterfaceListener(ServerInterfaceParameter siParam) {
        // Routes each reply by the action code it was sent with: 132 for the list query, 133 for a
        // follow change.
        if (siParam.getRequestAction() == 132) {
            //多数据获取
            try {
                // A non-empty local exception message means the call failed without a usable
                // response, so parsing is skipped.
                if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
                    //本地异常
                    MessageBox.showShortToast(kernelModuleActivity, R.string.network_error);
                } else {
                    //正式业务逻辑
                    //获取JSON反序列化后结果
                    SalesResult result = SalesJsonParser.getRetrieveMultipleSales(siParam.getResponseJson());
                    // Only status "S" counts as success; any other status leads to the error toast
                    // below.
                    if ("S".equals(result.getReturnStatus())) {
                        List<Sales> list = result.getSalesList();
                        //判断是上拉加载还是重新刷新
                        if (refreshListViewType.equalsIgnoreCase("pulltorefresh")) {
                            //上拉加载
                            if (list != null) {
                                listDataSource.addAll(listDataSource.size(), list);
                            }
                        } else if (refreshListViewType.equalsIgnoreCase("loadinglist") || refreshListViewType.equalsIgnoreCase("search")) {
                            //首次刷新or检索刷新
                            if (list != null) {
                                listDataSource.clear();
                                listDataSource.addAll(list);
                            } else {
                                listDataSource = new ArrayList<>();
                            }
                        }
                        //设置Adpater
                        prlvAdapter.setListItems(listDataSource);
                        prlvAdapter.notifyDataSetChanged();
                        // Ends the pull-up spinner on success.
                        prlvListMain.onRefreshComplete();
                    } else {
                        // The failure text gets the server's return value appended after "!" when
                        // one is present.
                        String strErrorMessage = kernelModuleActivity.getString(R.string.msg_failto_searchinfo);
                        if (!TextUtils.isEmpty(result.getReturnValue())) {
                            strErrorMessage += "!" + result.getReturnValue();
                        }
                        MessageBox.showShortToast(kernelModuleActivity, strErrorMessage);
                    }
                }
            } catch (JSONException e) {
                //JSON格式错误造成的转换失败
                if (!TextUtils.isEmpty(e.getLocalizedMessage())) {
                    MessageBox.showErrorDialog(kernelModuleActivity, e.getLocalizedMessage());
                }
                e.printStackTrace();
            }
            // Runs when the list is still refreshing after handling, as on failures where
            // onRefreshComplete was not reached. It undoes the increment from onRefresh, so the
            // next pull asks for the same page again.
            if (prlvListMain.isRefreshing()) {//加载没有成功：结束刷新，页码退回
                retrieveRequestInputParameter.setPageNumber(--PageNumber);
                prlvListMain.onRefreshComplete();
            }
        } else if (siParam.getRequestAction() == 133) {
            //关注、取消关注
            try {
                if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
                    //本地异常
                    MessageBox.showShortToast(kernelModuleActivity, R.string.network_error);
                } else {
                    //正式业务逻辑
                    //获取JSON反序列化后结果
                    SalesResult result = SalesJsonParser.getSalesFollow(siParam.getResponseJson());
                    // On success, toggles the record stored in followingModel when the request was
                    // sent.
                    if ("S".equals(result.getReturnStatus())) {
                        //进行列表数据刷新
                        refreshListAfterFollow();
                    } else if (!TextUtils.isEmpty(result.getReturnValue())) {
                        //报错
                        MessageBox.showShortToast(kernelModuleActivity, result.getReturnValue());
                    }
                }
            } catch (JSONException e) {
                if (!TextUtils.isEmpty(e.getLocalizedMessage())) {
                    MessageBox.showErrorDialog(kernelModuleActivity, e.getLocalizedMessage());
                }
                e.printStackTrace();
            }
        }
        // Hides the loading bar, which initViews shows, after every reply of either kind,
        // including failures.
        kernelModuleActivity.hideLoadingBar();
    }
}
