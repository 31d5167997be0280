/*
 * Lists the signed-in user's followed records in a pull-to-refresh list, with three tabs for
 * sales, rent-out and find-job records, and lets the user follow or unfollow entries from the list
 * or from a detail screen. A tab click stores a URL and an action code in the shared
 * interfaceParameter and reloads page 1. getDataFromServer builds the request JSON from that code,
 * and onServerInterfaceListener parses the reply into listDataSource according to
 * refreshListViewType. Follow toggles from the swipe menu or from detail fragments go through the
 * same callback, or through CustomizeFragmentListener, and edit listDataSource in place. Because
 * the stored action code selects the request builder, the reply parser and the detail fragment, it
 * must always match the tab that is shown.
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
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.adapter.SearchListViewAdapter;
import cn.talmevo.www.talmevo_1.adapter.SwipMenuItemClickListener;
import cn.talmevo.www.talmevo_1.common.BKBusinessUtil;
import cn.talmevo.www.talmevo_1.common.GlobalCookie;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.common.MessageBox;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.helper.JsonHelper;
import cn.talmevo.www.talmevo_1.json.RentOutJsonMaker;
import cn.talmevo.www.talmevo_1.json.RentOutJsonParser;
import cn.talmevo.www.talmevo_1.json.SalesJsonMaker;
import cn.talmevo.www.talmevo_1.json.SalesJsonParser;
import cn.talmevo.www.talmevo_1.model.FindJobDetail;
import cn.talmevo.www.talmevo_1.model.FindJobFollow;
import cn.talmevo.www.talmevo_1.model.FindJobList;
import cn.talmevo.www.talmevo_1.model.RentOut;
import cn.talmevo.www.talmevo_1.model.RentOutResult;
import cn.talmevo.www.talmevo_1.model.RetrieveRequestInputParameter;
import cn.talmevo.www.talmevo_1.model.Sales;
import cn.talmevo.www.talmevo_1.model.SalesResult;
import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import com.talmevo.library.model.BaseModel;
import com.talmevo.library.model.BaseResult;
import com.daimajia.swipe.util.Attributes;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Implements the server callback so that list loads and follow toggles, including those sent
 * through BKBusinessUtil with this fragment as the listener, report back to
 * onServerInterfaceListener.
 */
public class MyFollowListFragment extends BaseFragment implements CallServerInterface.ServerInterfaceCallBack {

    private TopBarMainView tbmvTopBar;
    /**
     * Holds the three tab TextViews in a fixed order, filled by setModelMenuBar, so the click
     * listener can recolor every tab in one pass.
     */
    private List<TextView> listModelMenuItem = new ArrayList<TextView>();
    private PullToRefreshListView prlvListMain;
    private SearchListViewAdapter<BaseModel> prlvAdapter;
    /**
     * The rows the adapter shows; it is appended to on pull-to-refresh, replaced on a tab load,
     * and edited in place by follow toggles.
     */
    private List<BaseModel> listDataSource = new ArrayList<>();
    private View viewBody;
    /**
     * One request object reused for every call; its action code also records which tab is active
     * and is read later by openDetailFragment, refreshListAfterFollow and the follow-reply branch.
     */
    private ServerInterfaceParameter interfaceParameter;
    /**
     * Paging and query input shared by all three tabs; its page number moves with PageNumber on
     * each tab click and each pull.
     */
    private RetrieveRequestInputParameter retrieveRequestInputParameter;
    private KernelModuleActivity kernelModuleActivity;

    /**
     * The record whose follow state is being toggled; it is set before a Sales or RentOut follow
     * request so refreshListAfterFollow can find and update it when the reply arrives.
     */
    private BaseModel currentModel;
    private TextView tvSalesInfo;
    private TextView tvRentOut;
    private TextView tvFindJob;
    /**
     * The find-job row last toggled from the swipe menu, kept so the reply with action 144 can
     * flip its flag or remove it.
     */
    private FindJobList.ResponseBean operateBean;

    /**
     * Attaches the given bundle as fragment arguments; onCreate reads nothing from them yet.
     */
    public static MyFollowListFragment newInstance(Bundle bundleParams) {
        MyFollowListFragment fragment = new MyFollowListFragment();
        fragment.setArguments(bundleParams);
        return fragment;
    }

    public static MyFollowListFragment newInstance() {
        return new MyFollowListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The query type "Follow" goes into every retrieve request, including the find-job request
        // built by hand in getDataFromServer.
        QueryType = "Follow";
        interfaceParameter = new ServerInterfaceParameter();
        retrieveRequestInputParameter = new RetrieveRequestInputParameter();
        // Starts paging from whatever PageNumber and PageSize hold now; a tab click later forces
        // page 1.
        retrieveRequestInputParameter.setPageNumber(PageNumber);
        retrieveRequestInputParameter.setPageSize(PageSize);
        retrieveRequestInputParameter.setQueryType(QueryType);
        retrieveRequestInputParameter.setAppUserId(baseActivity.globalCookie.getAppUserId());
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up in initViews and wired in initControls, so both must run after this
        // inflate and before the view is returned.
        viewBody = inflater.inflate(R.layout.fragment_my_follow_list, container, false);
        initViews();
        initControls();
        return viewBody;
    }

    /**
     * The cast only happens when the host is a KernelModuleActivity; the loading bar shown here is
     * hidden at the end of onServerInterfaceListener after each reply.
     */
    private void initViews() {
        if (getActivity() instanceof KernelModuleActivity) {
            kernelModuleActivity = (KernelModuleActivity) getActivity();
        }
        kernelModuleActivity.showLoadingBar();
        tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
        tvSalesInfo = (TextView) viewBody.findViewById(R.id.tvSalesInfo);
        tvRentOut = (TextView) viewBody.findViewById(R.id.tvRentOut);
        tvFindJob = (TextView) viewBody.findViewById(R.id.tvFindJob);
        prlvListMain = (PullToRefreshListView) viewBody.findViewById(R.id.prlvListMain);
    }

    /**
     * The top bar and the tabs are wired first; list listeners and the first load run only when
     * checkIsLogin(true) passes.
     */
    private void initControls() {
        setTopBar();
        setModelMenuBar();

        if (checkIsLogin(true)) {
            initPullToRefreshListView();
            // Simulates a tap on the sales tab, so ModelMenuItemClickListener highlights it, sets
            // the sales URL and action 132, and loads page 1.
            tvSalesInfo.performClick();
        }
    }

    private void setTopBar() {
        // The left text button's clicks go to CustomizeClickListener, which leaves this fragment.
        tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback, CustomizeClickListener);
        tbmvTopBar.setCenterTitle(R.string.text_title_myfollow);
    }

    /**
     * The order added here (sales, rent-out, find-job) is the order the click listener walks when
     * recoloring.
     */
    private void setModelMenuBar() {
        listModelMenuItem.add(tvSalesInfo);
        listModelMenuItem.add(tvRentOut);
        listModelMenuItem.add(tvFindJob);
        tvSalesInfo.setOnClickListener(ModelMenuItemClickListener);
        tvRentOut.setOnClickListener(ModelMenuItemClickListener);
        tvFindJob.setOnClickListener(ModelMenuItemClickListener);
    }

    /**
     * Must run before the first load, because onServerInterfaceListener uses prlvAdapter and
     * prlvListMain.onRefreshComplete.
     */
    private void initPullToRefreshListView() {
        prlvListMain.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increment, so the request asks for the next page; if the load fails, the
                // check at the end of onServerInterfaceListener decrements it again. For example,
                // from page 1 a pull requests page 2 and a failure returns it to 1.
                retrieveRequestInputParameter.setPageNumber(++PageNumber);
                // Makes the reply handler append the new page to listDataSource instead of
                // replacing it.
                refreshListViewType = "pulltorefresh";
                getDataFromServer();
            }
        });

        prlvListMain.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // Common pull-up prompt
                ILoadingLayout iLoadingLayout;
                // Only pulls from the end get custom labels; other directions keep the library's
                // default labels.
                switch (direction) {
                    case PULL_FROM_END:
                        // Set pull loading prompt
                        iLoadingLayout = refreshView.getLoadingLayoutProxy();
                        iLoadingLayout.setPullLabel("\u4e0a\u62c9\u53ef\u4ee5\u52a0\u8f7d\u66f4\u591a\u6570\u636e");
                        iLoadingLayout.setReleaseLabel("\u677e\u5f00\u7acb\u5373\u52a0\u8f7d\u66f4\u591a\u6570\u636e");
                        iLoadingLayout.setRefreshingLabel("\u6b63\u5728\u52aa\u529b\u4e3a\u60a8\u52a0\u8f7d\u4e2d...");
                        break;
                }
            }
        });

        prlvListMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position count includes the pull-to-refresh header row, so subtracting one
                // gives the index in listDataSource; tapping the first data row gives position 1
                // and index 0.
                BaseModel single = listDataSource.get(position - 1);
                openDetailFragment(single);
            }
        });

        // The adapter is built on the same listDataSource instance, and setListItems hands it the
        // list again after a reload.
        prlvAdapter = new SearchListViewAdapter<>(kernelModuleActivity, listDataSource);
        prlvListMain.setAdapter(prlvAdapter);
        // Single mode of the swipe library lets only one row's swipe menu be open at a time.
        prlvAdapter.setMode(Attributes.Mode.Single);
        // Taps on swipe-menu buttons go to CustomizeSwipMenuItemCliclListener, which handles the
        // follow button.
        prlvAdapter.setSwipMenuItemClickListener(CustomizeSwipMenuItemCliclListener);
    }

    /**
     * Click Listener
     */
    private View.OnClickListener ModelMenuItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped tab is colored light blue and the other two get the default color state
            // list, so exactly one tab looks selected.
            for (int i = 0; i < listModelMenuItem.size(); i++) {
                TextView tvMenuItem = listModelMenuItem.get(i);
                if (v.equals(tvMenuItem)) {
                    tvMenuItem.setTextColor(getResources().getColor(R.color.lightblue));
                } else {
                    tvMenuItem.setTextColor(getResources().getColorStateList(R.color.homepage_model_text_bg));
                }
            }
            // Each tab sets a retrieve URL together with an action code: 132 with sales, 122 with
            // rent-out and 142 with find-job. The same code chooses the request builder, the reply
            // parser and the detail fragment. A view id outside these three leaves the previous
            // URL and code in place.
            switch (v.getId()) {
                case R.id.tvSalesInfo:
                    interfaceParameter.setRequestUrl("https://203.0.113.1/Sales/SalesServices.svc/RetrieveMultipleSales");
                    interfaceParameter.setRequestAction(132);
                    break;
                case R.id.tvRentOut:
                    interfaceParameter.setRequestUrl("https://203.0.113.1/RentOut/RentOutServices.svc/RetrieveMultipleRentOuts");
                    interfaceParameter.setRequestAction(122);
                    break;
                case R.id.tvFindJob:
                    interfaceParameter.setRequestUrl("https://203.0.113.1/FindJob/FindJobServices.svc/RetrieveMultipleFindJobs");
                    interfaceParameter.setRequestAction(142);
                    break;
            }
            refreshListViewType = "loadinglist";//换栏目：从第 1 页重新加载
            // The assignment inside the call resets both the PageNumber field and the request's
            // page number to 1.
            retrieveRequestInputParameter.setPageNumber(PageNumber = 1);
            getDataFromServer();
        }
    };

    /**
     * Works from the action code and page settings already stored in interfaceParameter and
     * retrieveRequestInputParameter, so a tab click or pull must update them first.
     */
    private void getDataFromServer() {
        // Returns without calling the server when no tab has set a URL yet.
        if (interfaceParameter == null || TextUtils.isEmpty(interfaceParameter.getRequestUrl())) {
            return;
        }
        // Any other code keeps the previous request JSON and still sends it.
        switch (interfaceParameter.getRequestAction()) {
            case 132:
                interfaceParameter.setRequestJson(SalesJsonMaker.getRetrieveMultipleSales(retrieveRequestInputParameter));
                break;
            case 122:
                interfaceParameter.setRequestJson(RentOutJsonMaker.getRetrieveMultipleRentOuts(retrieveRequestInputParameter));
                break;
            case 142:
                // The find-job request is built from model beans and serialized with JsonHelper,
                // not with a JSON maker class; it copies the same query type, user id and paging
                // values.
                FindJobList.RequestBean requestBean = new FindJobList.RequestBean();
                requestBean.setQueryType(retrieveRequestInputParameter.getQueryType());
                requestBean.setAppUserId(retrieveRequestInputParameter.getAppUserId());
                // The find-job bean takes page number and size as strings, so the ints are joined
                // with an empty string; page 2 becomes "2".
                requestBean.setPageNumber(retrieveRequestInputParameter.getPageNumber() + "");
                requestBean.setPageSize(retrieveRequestInputParameter.getPageSize() + "");
                FindJobList.Request request = new FindJobList.Request();
                request.setFindJobsQuery(requestBean);
                interfaceParameter.setRequestJson(JsonHelper.getInstance().toJson(request));
                break;
        }
        // The reply comes back to onServerInterfaceListener, which branches on the same action
        // code.
        globalRequest.callServerInterface(interfaceParameter);
    }
    /**
     * Only the follow icon is handled; any other swipe-menu view does nothing.
     */
    private SwipMenuItemClickListener CustomizeSwipMenuItemCliclListener = new SwipMenuItemClickListener() {
        @Override
        public void onItemClick(View view, BaseModel baseModel) {
            switch (view.getId()) {
                case R.id.ivFollow:
                    // Set before either request goes out, because the Sales and RentOut reply path
                    // (codes 133/123) reads currentModel in refreshListAfterFollow.
                    currentModel = baseModel;
                    if (baseModel instanceof FindJobList.ResponseBean) {
                        FindJobList.ResponseBean bean = (FindJobList.ResponseBean) baseModel;
                        operateBean = bean;
                        // The request asks for the opposite of the row's current attention flag,
                        // read as a boolean: a row marked as followed produces an unfollow
                        // request. The reply returns as action 144.
                        FindJobFollow.Request request = new FindJobFollow.Request(new FindJobFollow.RequestBean(bean.getFindJobId(), GlobalCookie.getInstance(getActivity()).getAppUserId(), !GlobalUtil.convertToTwoOptionValue(bean.getAppUserAttention())));
                        BKBusinessUtil.sendFollowRequest(baseActivity, MyFollowListFragment.this, "https://203.0.113.1/FindJob/FindJobServices.svc/FindJobFollow", request, 144);
                    } else {
                        // Sales and rent-out rows use the shared helper with currentModel; their
                        // replies are handled under action codes 133 and 123.
                        BKBusinessUtil.sendFollowRequest(kernelModuleActivity, MyFollowListFragment.this, currentModel);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvLeftTextButton:
                    // Leaves this fragment through FragmentHelper, using the hosting activity.
                    FragmentHelper.exitF(baseActivity);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Branches on the active tab's action code, so the cast of selectedModel matches the rows that
     * tab loaded. Any other code opens nothing.
     */
    private void openDetailFragment(BaseModel selectedModel) {
        if (interfaceParameter.getRequestAction() == 132) {
            Bundle bArgs = new Bundle();
            Sales single = (Sales) selectedModel;
            bArgs.putParcelable("EntitySingleRecord", single);
            SaleInfoDetailFragment detailFragment = SaleInfoDetailFragment.newInstance();
            detailFragment.setFragmentListener(CustomizeFragmentListener);
            FragmentHelper.enterNewF(baseActivity, R.id.fl_body, this, detailFragment, bArgs);
        } else if (interfaceParameter.getRequestAction() == 122) {
            Bundle bArgs = new Bundle();
            RentOut single = (RentOut) selectedModel;
            bArgs.putParcelable("EntitySingleRecord", single);
            RentOutDetailFragment detailFragment = RentOutDetailFragment.newInstance();
            detailFragment.setFragmentListener(CustomizeFragmentListener);
            FragmentHelper.enterNewF(baseActivity, R.id.fl_body, this, detailFragment, bArgs);
        } else if (interfaceParameter.getRequestAction() == 142) {
            Bundle bArgs = new Bundle();
            // The find-job detail screen gets only the record's id under "id", while the sales and
            // rent-out screens get the whole parcelable record.
            bArgs.putString("id", ((FindJobList.ResponseBean) selectedModel).getFindJobId());
            FindJobDetailFragment detailFragment = new FindJobDetailFragment();
            detailFragment.setFragmentListener(CustomizeFragmentListener);
            FragmentHelper.enterNewF(baseActivity, R.id.fl_body, this, detailFragment, bArgs);
        }
    }

    /**
     * Follow Or Cancel Follow Business
     */
    private OnFragmentListener CustomizeFragmentListener = new OnFragmentListener() {
        // Receives results from the three detail fragments and acts only when the bundle's
        // FragmentListenerAction matches that fragment's follow code (133, 123 or 144).
        @Override
        public void onFragmentCallBack(Fragment fm, Bundle bundleParams) {
            if (fm instanceof SaleInfoDetailFragment) {
                if (bundleParams.getInt("FragmentListenerAction") == 133) {
                    // Uses the record returned by the detail screen; refreshListAfterFollow finds
                    // it with indexOf, so it must compare equal to an entry in listDataSource.
                    currentModel = bundleParams.getParcelable("EntitySingleRecord");
                    refreshListAfterFollow();
                }
            } else if (fm instanceof RentOutDetailFragment) {
                if (bundleParams.getInt("FragmentListenerAction") == 123) {
                    currentModel = bundleParams.getParcelable("EntitySingleRecord");
                    refreshListAfterFollow();
                }
            } else if (fm instanceof FindJobDetailFragment) {
                if (bundleParams.getInt("FragmentListenerAction") == 144) {
                    FindJobDetail.Response bean = (FindJobDetail.Response) bundleParams.getSerializable("EntitySingleRecord");
                    // A find-job follow change from the detail screen removes the matching row by
                    // comparing job ids.
                    for (BaseModel model : listDataSource) {
                        if (bean.getFindJobId().equals(((FindJobList.ResponseBean) model).getFindJobId())) {
                            listDataSource.remove(model);
                            // Stops right after the removal, so the for-each iterator never
                            // advances over the changed list.
                            break;
                        }
                    }
                    prlvAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Flips the follow flag of currentModel and puts it back at the same index. For example, a row
     * at index 2 whose flag reads false is removed, set to "true", and re-inserted at 2, and the
     * follow-success toast is shown.
     */
    private void refreshListAfterFollow() {
        // currentModel must already be in listDataSource; its index is kept so the updated record
        // returns to the same spot.
        int intFollowIndex = listDataSource.indexOf(currentModel);
        listDataSource.remove(intFollowIndex);
        boolean blnIsFollowed = false;
        if (interfaceParameter.getRequestAction() == 132) {
            Sales single = (Sales) currentModel;
            // The new state is the negation of the old flag as read by convertToTwoOptionValue,
            // stored back as the string "true" or "false".
            if (!GlobalUtil.convertToTwoOptionValue(single.getAppUserAttention())) {
                blnIsFollowed = true;
            } else {
                blnIsFollowed = false;
            }
            single.setAppUserAttention(String.valueOf(blnIsFollowed));
            currentModel = single;
        } else if (interfaceParameter.getRequestAction() == 122) {
            RentOut single = (RentOut) currentModel;
            if (!GlobalUtil.convertToTwoOptionValue(single.getAppUserAttention())) {
                blnIsFollowed = true;
            } else {
                blnIsFollowed = false;
            }
            single.setAppUserAttention(String.valueOf(blnIsFollowed));
            currentModel = single;
        }
        // On the find-job tab neither branch runs, so the record goes back unchanged and
        // blnIsFollowed stays false, which shows the cancel toast.
        listDataSource.add(intFollowIndex, currentModel);
        // The list is handed to the adapter again before notifying, matching the load path.
        prlvAdapter.setListItems(listDataSource);
        prlvAdapter.notifyDataSetChanged();
        // The toast follows the new state: the success message after following, the cancel message
        // after unfollowing.
        if (blnIsFollowed) {
            MessageBox.showShortToast(kernelModuleActivity, R.string.msg_follow_success);
        } else {
            MessageBox.showShortToast(kernelModuleActivity, R.string.msg_cancel_follow_success);
        }
    }

    @Override
    public void onServerInterfaceListener(ServerInterfaceParameter siParam) {
        String strErrorMessage;
        if (siParam.getRequestAction() == 132) {
            try {
                // A local exception message means the call itself failed; only a network error
                // toast is shown, and the list is left untouched.
                if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
                    MessageBox.showShortToast(kernelModuleActivity, R.string.network_error);
                } else {
                    SalesResult result = SalesJsonParser.getRetrieveMultipleSales(siParam.getResponseJson());
                    if ("S".equals(result.getReturnStatus())) {
                        List<Sales> list = result.getSalesList();
                        // Pull-to-refresh appends the page at the end. A tab load or a search
                        // replaces the contents. Any other refreshListViewType leaves the data as
                        // it is and only refreshes the adapter.
                        if (refreshListViewType.equalsIgnoreCase("pulltorefresh")) {
                            if (list != null) {
                                // A null page from the server appends nothing.
                                listDataSource.addAll(listDataSource.size(), list);
                            }
                        } else {
                            if (refreshListViewType.equalsIgnoreCase("loadinglist") || refreshListViewType.equalsIgnoreCase("search")) {
                                if (list != null) {
                                    listDataSource.clear();
                                    listDataSource.addAll(list);
                                } else {
                                    // With no list in the reply, a new empty list replaces the
                                    // field, and setListItems below passes it to the adapter.
                                    listDataSource = new ArrayList<>();
                                }
                            }
                        }
                        prlvAdapter.setListItems(listDataSource);
                        prlvAdapter.notifyDataSetChanged();
                        // Ends the refresh animation on success, so the rollback check at the end
                        // sees the list as no longer refreshing.
                        prlvListMain.onRefreshComplete();
                    } else {
                        // The server's return value, when present, is appended after "!" to the
                        // generic search-failure text.
                        strErrorMessage = kernelModuleActivity.getString(R.string.msg_failto_searchinfo);
                        if (!TextUtils.isEmpty(result.getReturnValue())) {
                            strErrorMessage += "!" + result.getReturnValue();
                        }
                        MessageBox.showShortToast(kernelModuleActivity, strErrorMessage);
                    }
                }
            } catch (JSONException e) {
                // Parse errors show their message in a dialog only when it is not empty; the stack
                // trace is printed in every case.
                if (!TextUtils.isEmpty(e.getLocalizedMessage())) {
                    MessageBox.showErrorDialog(kernelModuleActivity, e.getLocalizedMessage());
                }
                e.printStackTrace();
            }
        } else if (siParam.getRequestAction() == 122) {
            try {
                if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
                    MessageBox.showShortToast(kernelModuleActivity, R.string.network_error);
                } else {
                    RentOutResult result = RentOutJsonParser.getRetrieveMultipleRentOuts(siParam.getResponseJson());
                    if ("S".equals(result.getReturnStatus())) {
                        List<RentOut> list = result.getRentOutList();
                        if (refreshListViewType.equalsIgnoreCase("pulltorefresh")) {
                            if (list != null) {
                                listDataSource.addAll(listDataSource.size(), list);
                            }
                        } else {
                            if (refreshListViewType.equalsIgnoreCase("loadinglist") || refreshListViewType.equalsIgnoreCase("search")) {
                                if (list != null) {
                                    listDataSource.clear();
                                    listDataSource.addAll(list);
                                } else {
                                    listDataSource = new ArrayList<>();
                                }
                            }
                        }
                        prlvAdapter.setListItems(listDataSource);
                        prlvAdapter.notifyDataSetChanged();
                        prlvListMain.onRefreshComplete();
                    } else {
                        strErrorMessage = kernelModuleActivity.getString(R.string.msg_failto_searchinfo);
                        if (!TextUtils.isEmpty(result.getReturnValue())) {
                            strErrorMessage += "!" + result.getReturnValue();
                        }
                        MessageBox.showShortToast(kernelModuleActivity, strErrorMessage);
                    }
                }
            } catch (JSONException e) {
                if (!TextUtils.isEmpty(e.getLocalizedMessage())) {
                    MessageBox.showErrorDialog(kernelModuleActivity, e.getLocalizedMessage());
                }
                e.printStackTrace();
            }
        } else if (siParam.getRequestAction() == 142) {
            if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
                MessageBox.showShortToast(baseActivity, R.string.network_error);
            } else {
                // The find-job reply is parsed with Gson through JsonHelper and a TypeToken, so
                // this branch has no JSONException handler.
                FindJobList.Response result = JsonHelper.getInstance().parse(siParam.getResponseJson(), new TypeToken<FindJobList.Response>() {
                });
                if ("S".equals(result.getReturnStatus())) {
                    List<FindJobList.ResponseBean> list = result.getFindJobs();
                    if (refreshListViewType.equalsIgnoreCase("pulltorefresh")) {
                        if (list != null) {
                            listDataSource.addAll(listDataSource.size(), list);
                        }
                    } else {
                        if (refreshListViewType.equalsIgnoreCase("loadinglist") || refreshListViewType.equalsIgnoreCase("search")) {
                            if (list != null) {
                                listDataSource.clear();
                                listDataSource.addAll(list);
                            } else {
                                listDataSource = new ArrayList<>();
                            }
                        }
                    }
                    prlvAdapter.setListItems(listDataSource);
                    prlvAdapter.notifyDataSetChanged();
                    prlvListMain.onRefreshComplete();
                } else {
                    strErrorMessage = kernelModuleActivity.getString(R.string.msg_failto_searchinfo);
                    if (!TextUtils.isEmpty(result.getReturnValue())) {
                        strErrorMessage += "!" + result.getReturnValue();
                    }
                    MessageBox.showShortToast(kernelModuleActivity, strErrorMessage);
                }
            }
        } else if (siParam.getRequestAction() == 133 || siParam.getRequestAction() == 123) {
            // The parser is chosen by the active tab's action code in interfaceParameter, not by
            // the reply's code. On the find-job tab neither parser runs, and result stays a new
            // BaseResult with nothing parsed into it.
            try {
                if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
                    MessageBox.showShortToast(kernelModuleActivity, R.string.network_error);
                } else {
                    BaseResult result = new BaseResult();
                    if (interfaceParameter.getRequestAction() == 132) {
                        result = SalesJsonParser.getSalesFollow(siParam.getResponseJson());
                    } else if (interfaceParameter.getRequestAction() == 122) {
                        result = RentOutJsonParser.getRentOutFollow(siParam.getResponseJson());
                    }

                    // On success the local copy is flipped through refreshListAfterFollow, which
                    // relies on currentModel set when the request was sent.
                    if ("S".equals(result.getReturnStatus())) {
                        refreshListAfterFollow();
                    } else {
                        if (!TextUtils.isEmpty(result.getReturnValue())) {
                            MessageBox.showShortToast(kernelModuleActivity, result.getReturnValue());
                        }
                    }
                }
            } catch (JSONException e) {
                if (!TextUtils.isEmpty(e.getLocalizedMessage())) {
                    MessageBox.showErrorDialog(kernelModuleActivity, e.getLocalizedMessage());
                }
                e.printStackTrace();
            }
        } else if (siParam.getRequestAction() == 144) {
            // Uses operateBean stored when the swipe request was sent; its flag still holds the
            // state from before the toggle.
            if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
                MessageBox.showShortToast(getActivity(), R.string.network_error);
            } else {
                FindJobFollow.Response result = JsonHelper.getInstance().parse(siParam.getResponseJson(), new TypeToken<FindJobFollow.Response>() {
                });
                if (!"S".equals(result.getReturnStatus())) {
                    MessageBox.showErrorDialog(getActivity(), result.getReturnValue());
                    // The return skips the rollback check and the hiding of the loading bar below.
                    return;
                }
                if (operateBean != null) {
                    // A row that was followed has just been unfollowed, so it is removed from this
                    // follow list; otherwise it stays.
                    if (GlobalUtil.convertToTwoOptionValue(operateBean.getAppUserAttention())) {
                        MessageBox.showShortToast(baseActivity, "取消关注成功");
                        listDataSource.remove(operateBean);
                    } else {
                        MessageBox.showShortToast(baseActivity, "关注成功");
                    }
                    // The flag is flipped even after removal, so the object no longer in the list
                    // still matches the server state.
                    operateBean.setAppUserAttention(!GlobalUtil.convertToTwoOptionValue(operateBean.getAppUserAttention()) + "");
                    prlvAdapter.notifyDataSetChanged();
                }
            }
        }
        // Both codes must match so that a follow reply cannot roll back the page. A successful
        // list load has already ended the refresh, so only a failed load is still refreshing here.
        if (siParam.getRequestAction() == interfaceParameter.getRequestAction() && prlvListMain.isRefreshing()) {//列表加载没有成功：结束刷新，页码退回
            retrieveRequestInputParameter.setPageNumber(--PageNumber);
            prlvListMain.onRefreshComplete();
        }
        // Runs for every reply except a failed 144, matching showLoadingBar in initViews.
        baseActivity.hideLoadingBar();
    }
}
