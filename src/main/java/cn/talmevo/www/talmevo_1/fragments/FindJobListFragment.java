/*
 * Shows a paged, filterable list of job-seeking entries fetched from a server, and lets the user
 * follow or unfollow an entry from a row's swipe menu. One query object, bean, carries the filters
 * and the page number. The search bar's change listener, the reset button and pull-to-refresh each
 * edit it, set refreshListViewType and call getDataFromServer. Replies reach
 * onServerInterfaceListener, where action 142 either appends rows (pull-to-refresh) or replaces
 * them (search), and action 144 flips the followed state of operateBean. A detail fragment opened
 * by tapping a row reports follow changes back through CustomizeFragmentListener.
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
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.adapter.SearchListViewAdapter;
import cn.talmevo.www.talmevo_1.adapter.SwipMenuItemClickListener;
import cn.talmevo.www.talmevo_1.common.BKBusinessUtil;
import cn.talmevo.www.talmevo_1.common.GlobalCookie;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.common.MessageBox;
import cn.talmevo.www.talmevo_1.controls.SearchBarMainView;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.helper.JsonHelper;
import cn.talmevo.www.talmevo_1.model.FindJobDetail;
import cn.talmevo.www.talmevo_1.model.FindJobFollow;
import cn.talmevo.www.talmevo_1.model.FindJobList;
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

/**
 * Implements the server callback; replies are told apart in onServerInterfaceListener by request
 * action code, 142 for the list query and 144 for a follow toggle.
 */
public class FindJobListFragment extends BaseFragment implements CallServerInterface.ServerInterfaceCallBack {

    private TopBarMainView topbar;
    private SearchBarMainView searchbar;
    private PullToRefreshListView lv;

    private SearchListViewAdapter<FindJobList.ResponseBean> adapter;
    /**
     * Backing list for the adapter. Pages are appended to it, or it is cleared and refilled, and
     * row taps and detail callbacks look rows up in it, so it must stay in step with what the
     * adapter shows.
     */
    private List<FindJobList.ResponseBean> beans = new ArrayList<FindJobList.ResponseBean>();
    /**
     * The single query object reused for every list request; filters set on it persist across
     * requests until reset() runs or a new condition overwrites them.
     */
    private FindJobList.RequestBean bean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_findjob_list, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        bean = new FindJobList.RequestBean();
        // Seeds the query with the inherited page counters; the request holds the page number as a
        // string.
        bean.setPageNumber(PageNumber + "");//页码
        bean.setPageSize(PageSize + "");//每页条数
        bean.reset();//重置条件
        topbar = (TopBarMainView) view.findViewById(R.id.topbar);
        searchbar = (SearchBarMainView) view.findViewById(R.id.searchbar);
        lv = (PullToRefreshListView) view.findViewById(R.id.lv);

        setTopBar();
        setSearchBar();
        initPullToRefreshListView();
        getDataFromServer();
    }

    /**
     * 设置顶部按钮组
     */
    private void setTopBar() {
        topbar.displayLeftTextButton(R.string.topbar_returnback, listener);//返回
        //设置标题
        topbar.setCenterTitle(R.string.text_jobwantedinfo);
        topbar.displayRightTextButton(R.string.text_reset, listener);// 重置
    }

    /**
     * 在搜索条上加载条件
     */
    private void setSearchBar() {
        List<Integer> listSearchItem = new ArrayList<Integer>();
        listSearchItem.add(SearchBarMainView.SearchItem_VehicleTypeSpecification);
        listSearchItem.add(SearchBarMainView.SearchItem_BrandModels);
        listSearchItem.add(SearchBarMainView.SearchItem_ProvinceCity);
        listSearchItem.add(SearchBarMainView.SearchItem_ExperienceYears);
        listSearchItem.add(SearchBarMainView.SearchItem_MonthSalary);
        listSearchItem.add(SearchBarMainView.SearchItem_Sorting);
        listSearchItem.add(SearchBarMainView.SearchItem_DrivingLicense);
        listSearchItem.add(SearchBarMainView.SearchItem_Crusher);
        listSearchItem.add(SearchBarMainView.SearchItem_ProjectType);
        searchbar.setSearchItems(listSearchItem);

        // Registers changeListener so every condition picked in the bar comes back through
        // onConditionChanged.
        searchbar.setCustomizeParameters(changeListener, "FindJob");//设置条件改变事件
    }

    /**
     * 初始化listview
     */
    private void initPullToRefreshListView() {
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loading more advances the page before the request; for example, PageNumber 1
                // becomes 2 and the reply's rows are appended.
                bean.setPageNumber(++PageNumber + "");//页码
                refreshListViewType = "pulltorefresh";
                getDataFromServer();
            }
        });
        // Only the pull-from-end direction gets custom labels; other directions keep the library's
        // defaults.
        lv.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView,
                                    PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                switch (direction) {
                    case PULL_FROM_END:
                        ILoadingLayout iLoadingLayout = refreshView.getLoadingLayoutProxy();
                        iLoadingLayout.setPullLabel("上拉可以加载更多数据");
                        iLoadingLayout.setReleaseLabel("松开立即加载更多数据");
                        iLoadingLayout.setRefreshingLabel("正在努力为您加载中...");
                        break;
                    default:
                        break;
                }
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The pull-to-refresh list counts a leading header row in position, so the data
                // index is position minus one; tapping position 1 opens beans.get(0).
                FindJobList.ResponseBean bean = beans.get(position - 1);
                openDetailFragment(bean);
            }
        });

        adapter = new SearchListViewAdapter<FindJobList.ResponseBean>(baseActivity, beans);
        lv.setAdapter(adapter);
        // Single mode lets only one row's swipe menu be open at a time.
        adapter.setMode(Attributes.Mode.Single);
        adapter.setSwipMenuItemClickListener(CustomizeSwipMenuItemCliclListener);
    }

    //findjobfollow item
    private FindJobList.ResponseBean operateBean;
    /**
     * Handles taps inside a row's swipe menu, and only the follow icon acts. The tapped row is
     * stored in operateBean so the 144 reply flips that same row. The request asks for the
     * opposite of the row's current state; for example, a row whose attention converts to true
     * sends false.
     */
    private SwipMenuItemClickListener CustomizeSwipMenuItemCliclListener = new SwipMenuItemClickListener() {
        @Override
        public void onItemClick(View view, BaseModel baseModel) {
            switch (view.getId()) {
                case R.id.ivFollow:
                    FindJobList.ResponseBean bean = (FindJobList.ResponseBean) baseModel;
                    operateBean = bean;
                    //关注或取消关注
                    FindJobFollow.Request request = new FindJobFollow.Request(
                            new FindJobFollow.RequestBean(
                                    bean.getFindJobId(),
                                    GlobalCookie.getInstance(getActivity()).getAppUserId(),
                                    !GlobalUtil.convertToTwoOptionValue(bean.getAppUserAttention())
                            )
                    );
                    String url_follow = "https://203.0.113.10/FindJob/FindJobServices.svc/FindJobFollow";
                    // Sends the toggle with action code 144, which onServerInterfaceListener
                    // matches to handle the reply.
                    BKBusinessUtil.sendFollowRequest(baseActivity, FindJobListFragment.this, url_follow, request, 144);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Copies a changed search condition into bean. Two-level conditions (vehicle type/spec,
     * brand/model, province/city) apply when either level is non-empty. Experience, salary and
     * sorting need a non-empty value. Driving license, crusher and project type apply even when
     * empty. Any applied change restarts from page 1.
     */
    private SearchBarMainView.OnConditionChangeListener changeListener = new SearchBarMainView.OnConditionChangeListener() {
        @Override
        public void onConditionChanged(SearchBarMainView.SearchConditionType type,
                                       Bundle bundleValue) {
            boolean blnIsRequestServer = false;
            switch (type) {
                case VehicleTypeSpecification:
                    // 传递了2个参数
                    String strVehicleTypeValues = bundleValue.getString("SearchConditionValueParentValues");
                    String strVehicleSpecificationIds = bundleValue.getString("SearchConditionValueChildValues");
                    // Both values are written together, so when only one is non-empty the other is
                    // still stored as given.
                    if (!TextUtils.isEmpty(strVehicleTypeValues) || !TextUtils.isEmpty(strVehicleSpecificationIds)) {
                        bean.setVehicleType(strVehicleTypeValues);// 车类集合
                        bean.setVehicleSpecificationId(strVehicleSpecificationIds);// 车种集合
                        blnIsRequestServer = true;
                    }
                    break;
                case BrandModels:
                    // 传递了2个参数
                    String strBrandIds = bundleValue.getString("SearchConditionValueParentValues");// 品牌ID
                    String strModelIds = bundleValue.getString("SearchConditionValueChildValues");// 车型ID
                    if (!TextUtils.isEmpty(strBrandIds) || !TextUtils.isEmpty(strModelIds)) {
                        bean.setBrandId(strBrandIds);// 品牌集合
                        bean.setModelId(strModelIds);// 车型集合
                        blnIsRequestServer = true;
                    }
                    break;
                case ProvinceCity:
                    // 传递了2个参数
                    String strProvinceIds = bundleValue.getString("SearchConditionValueParentValues");
                    String strCityIds = bundleValue.getString("SearchConditionValueChildValues");
                    if (!TextUtils.isEmpty(strProvinceIds) || !TextUtils.isEmpty(strCityIds)) {
                        bean.setProvinceId(strProvinceIds);// 省集合
                        bean.setCityId(strCityIds);// 市集合
                        blnIsRequestServer = true;
                    }
                    break;
                case ExperienceYears:
                    // 传递了1个参数： 从业经验
                    String strValues = bundleValue.getString("SearchConditionValueItemValues");// 从业经验
                    if (!TextUtils.isEmpty(strValues)) {
                        bean.setExperienceYears(strValues);
                        blnIsRequestServer = true;
                    }
                    break;
                case MonthSalary:
                    // 传递了1个参数：月薪
                    strValues = bundleValue.getString("SearchConditionValueItemValues");// 月薪
                    if (!TextUtils.isEmpty(strValues)) {
                        bean.setMonthSalary(strValues);
                        blnIsRequestServer = true;
                    }
                    break;
                case Sorting:
                    // 传递了1个参数：排序
                    strValues = bundleValue.getString("SearchConditionValueItemValues");// 排序
                    if (!TextUtils.isEmpty(strValues)) {
                        bean.setSorting(strValues);
                        blnIsRequestServer = true;
                    }
                    break;
                case DrivingLicense:
                    // 传递了1个参数：驾驶证Id，可以为空
                    strValues = bundleValue.getString("SearchConditionValueItemValues");
                    // No emptiness check here: an empty or missing value is written to the query
                    // and still triggers a request.
                    bean.setDrivingLicense(strValues);// 驾照ID
                    blnIsRequestServer = true;
                    break;
                case Crusher:
                    // 传递了1个参数：破碎锤
                    strValues = bundleValue.getString("SearchConditionValueItemValues");
                    bean.setCrusher(strValues);// 具备破锤
                    blnIsRequestServer = true;
                    break;
                case ProjectType:
                    // 传递了1个参数：工程类型
                    strValues = bundleValue.getString("SearchConditionValueItemValues");
                    bean.setProjectType(strValues);// 工程类别
                    blnIsRequestServer = true;
                    break;
                default:
                    break;
            }
            // When the change was ignored above, nothing is requested, and the list and page stay
            // as they were.
            if (blnIsRequestServer) {
                // 每次查询，强制为第1页
                refreshListViewType = "search";
                // Sets the shared counter and the request to page 1 in one step, so a later
                // pull-to-refresh continues from page 2.
                bean.setPageNumber((PageNumber = 1) + "");
                getDataFromServer();
            }
        }
    };
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvLeftTextButton:// 关闭查询页面
                    FragmentHelper.exitF(baseActivity);
                    break;
                case R.id.tvRightTextButton: {// 点击"重置"按钮
                    // Clears the query's conditions and the search bar's selections together, so
                    // the bar and the next request agree.
                    bean.reset();
                    searchbar.clearAllConditionItemType();
                    // 每次查询，强制为第1页
                    refreshListViewType = "search";
                    bean.setPageNumber((PageNumber = 1) + "");
                    getDataFromServer();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Called by the detail fragment with action 144. It copies the detail's followed state onto
     * every row with the same id and redraws the list, so a follow made in the detail view shows
     * on return.
     */
    private OnFragmentListener CustomizeFragmentListener = new OnFragmentListener() {
        @Override
        public void onFragmentCallBack(Fragment fm, Bundle bundleParams) {
            if (fm instanceof FindJobDetailFragment && bundleParams.getInt("FragmentListenerAction") == 144) {
                FindJobDetail.Response mBean = (FindJobDetail.Response) bundleParams.getSerializable("EntitySingleRecord");
                for (FindJobList.ResponseBean bean : beans) {
                    if (bean.getFindJobId().equals(mBean.getFindJobId())) {
                        bean.setAppUserAttention(mBean.getAppUserAttention());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    private void openDetailFragment(FindJobList.ResponseBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.getFindJobId());// 找活详情ID
        FindJobDetailFragment detailFragment = new FindJobDetailFragment();
        // The listener is attached before entering the fragment so that updates from the detail
        // view can reach this list.
        detailFragment.setFragmentListener(CustomizeFragmentListener);
        FragmentHelper.enterNewF(baseActivity, R.id.fl_body, this, detailFragment, bundle);
    }

    /***********************************
     * 网络连接部分
     *********************************/
    private void getDataFromServer() {
        baseActivity.showLoadingBar();
        // Every request goes out as a Standard query, stamped with the user id read anew from
        // GlobalCookie each time.
        bean.setQueryType("Standard");
        bean.setAppUserId(GlobalCookie.getInstance(baseActivity).getAppUserId());
        FindJobList.Request request = new FindJobList.Request();
        request.setFindJobsQuery(bean);
        String url = "https://203.0.113.10/FindJob/FindJobServices.svc/RetrieveMultipleFindJobs";
        // Action code 142 marks the reply as a list query for onServerInterfaceListener.
        ServerInterfaceParameter sip = new ServerInterfaceParameter(
                url, JsonHelper.getInstance().toJson(request),
                142);
        this.globalRequest.callServerInterface(sip);
    }

    /**
     * Runs for each server reply. For 142, a local exception shows a network error dialog; a
     * status other than S shows a toast with the server's message appended after "!"; on S, rows
     * are merged according to refreshListViewType. For 144, a successful reply flips operateBean.
     */
    @Override
    public void onServerInterfaceListener(ServerInterfaceParameter sip) {

        if (sip.getRequestAction() == 142) {
            if (!TextUtils.isEmpty(sip.getLocalExceptionMessage())) {
                MessageBox.showErrorDialog(baseActivity, R.string.network_error);
            } else {
                FindJobList.Response result = JsonHelper.getInstance().parse(sip.getResponseJson(), new TypeToken<FindJobList.Response>() {
                });
                if ("S".equals(result.getReturnStatus())) {
                    List<FindJobList.ResponseBean> list = result.getFindJobs();
                    if (refreshListViewType
                            .equalsIgnoreCase("pulltorefresh")) {
                        if (list != null) {
                            // Appends the next page after the existing rows; a null page leaves
                            // the list unchanged.
                            beans.addAll(beans.size(), list);
                        }
                    } else if (refreshListViewType
                            .equalsIgnoreCase("loadinglist")
                            || refreshListViewType.equalsIgnoreCase("search")
                            ) {
                        // Search and list loads replace the rows; a null result swaps the field
                        // for a new empty list, which setListItems then hands to the adapter.
                        if (list != null) {
                            beans.clear();
                            beans.addAll(list);
                        } else {
                            beans = new ArrayList<FindJobList.ResponseBean>();
                        }
                    }
                    adapter.setListItems(beans);
                    adapter.notifyDataSetChanged();
                    lv.onRefreshComplete();
                } else {
                    String strErrorMessage = baseActivity.getString(R.string.msg_failto_searchinfo);
                    if (!TextUtils.isEmpty(result.getReturnValue())) {
                        strErrorMessage += ("!" + result.getReturnValue());
                    }
                    MessageBox.showShortToast(baseActivity, strErrorMessage);
                }
            }
            // Reached after any 142 reply. If the list is still in its refreshing state here, the
            // page advanced by the pull is stepped back (for example, 3 back to 2) and the refresh
            // indicator is closed.
            if (lv.isRefreshing()) {//加载没有成功：结束刷新，页码退回
                bean.setPageNumber(--PageNumber + "");
                lv.onRefreshComplete();
            }

        } else if (sip.getRequestAction() == 144) {
            if (!TextUtils.isEmpty(sip.getLocalExceptionMessage())) {
                MessageBox.showShortToast(getActivity(), R.string.network_error);
            } else {
                FindJobFollow.Response result = JsonHelper.getInstance().parse(sip.getResponseJson(), new TypeToken<FindJobFollow.Response>() {
                });
                if (!"S".equals(result.getReturnStatus())) {
                    MessageBox.showErrorDialog(getActivity(), result.getReturnValue());
                    return;
                } else {
                    if (operateBean != null) {
                        // The toast reflects the state before the flip: a row that was followed
                        // reports that unfollowing succeeded.
                        if (GlobalUtil.convertToTwoOptionValue(operateBean.getAppUserAttention())) {
                            MessageBox.showShortToast(baseActivity, "取消关注成功");
                        } else {
                            MessageBox.showShortToast(baseActivity, "关注成功");
                        }
                        // Stores the new state as the string "true" or "false" from the negated
                        // boolean.
                        operateBean.setAppUserAttention(!GlobalUtil.convertToTwoOptionValue(operateBean.getAppUserAttention()) + "");
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        baseActivity.hideLoadingBar();
    }

}
