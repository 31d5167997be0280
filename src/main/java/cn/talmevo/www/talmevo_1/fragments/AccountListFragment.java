/*
 * Shows a paged, filterable list of accounts fetched from the account service, and opens a detail
 * fragment when a row is tapped. init builds the request bean with the current page number and
 * size, wires up the top bar, search bar and pull-to-refresh list, then sends the first request.
 * Every request goes through getDataFromServer with action code 171. The reply arrives in
 * onServerInterfaceListener, which appends rows after a pull or replaces them after a loading or
 * search request, as refreshListViewType says. The search bar's condition listener and the reset
 * button both change the filters in the shared request bean, rewind to page 1 and request again.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.adapter.AccountListAdapter;
import cn.talmevo.www.talmevo_1.common.MessageBox;
import cn.talmevo.www.talmevo_1.controls.SearchBarMainView;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.helper.JsonHelper;
import cn.talmevo.www.talmevo_1.model.AccountList;
import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户列表
 */
public class AccountListFragment extends BaseFragment implements CallServerInterface.ServerInterfaceCallBack {


    /**
     * Rows handed to the adapter. Replies append to or replace the contents of this same list in
     * place, and then call notifyDataSetChanged.
     */
    private List<AccountList.ResponseBean> beans = new ArrayList<>();
    private TopBarMainView topbar;
    private SearchBarMainView searchbar;
    private PullToRefreshListView lv;
    private AccountListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_list, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        // The bean has to exist before any listener fires, because the search, reset and refresh
        // handlers all write into it.
        bean = new AccountList.RequestBean();
        bean.setPageNumber(""+PageNumber);
        bean.setPageSize("" + PageSize);
        bean.reset();
        topbar = (TopBarMainView) view.findViewById(R.id.topbar);
        searchbar = (SearchBarMainView) view.findViewById(R.id.searchbar);
        lv = (PullToRefreshListView) view.findViewById(R.id.lv);

        setTopBar();
        setSearchBar();
        initPullToRefreshListView();
        // The first load uses whatever refreshListViewType holds at this point. The reply branch
        // only fills the list when that value is pulltorefresh, loadinglist or search.
        getDataFromServer();
    }

    private void setTopBar() {
        topbar.displayLeftTextButton(R.string.topbar_returnback, listener);
        topbar.setCenterTitle(R.string.text_accountinfo);
        topbar.displayRightTextButton(R.string.text_reset, listener);
    }

    private void setSearchBar() {

        List<Integer> listSearchItem =new ArrayList<>();
        listSearchItem.add(SearchBarMainView.SearchItem_VehicleType);
        listSearchItem.add(SearchBarMainView.SearchItem_Brand);
        listSearchItem.add(SearchBarMainView.SearchItem_ProvinceCity);
        listSearchItem.add(SearchBarMainView.SearchItem_AccountType);
        searchbar.setSearchItems(listSearchItem);
        searchbar.setCustomizeParameters(changeListener,"Account");
    }

    private void initPullToRefreshListView() {
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
              //加载下一页
                bean.setPageNumber(""+ ++PageNumber);
                // Marks the reply to be appended to the existing rows rather than replacing them.
                refreshListViewType = "pulltorefresh";
                getDataFromServer();
            }
        });
        lv.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // Only the pull-from-end direction gets custom labels: the pull, release and
                // in-progress texts for loading more data.
                switch (direction){
                    case PULL_FROM_END:
                        ILoadingLayout iLoadingLayout = refreshView.getLoadingLayoutProxy();
                        iLoadingLayout.setPullLabel("上拉可以加载更多数据");
                        iLoadingLayout.setReleaseLabel("松开立即加载更多数据");
                        iLoadingLayout.setRefreshingLabel("正在努力为您加载中...");
                        break;
                }
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions reported by the list are one higher than the matching index in beans,
                // hence position - 1.
                AccountList.ResponseBean bean = beans.get(position - 1);
                openDetailFragment(bean);
            }
        });

        adapter = new AccountListAdapter(getActivity(),beans);
        lv.setAdapter(adapter);

    }

    private void openDetailFragment(AccountList.ResponseBean bean) {
        /**
         * 加载账户列表的详情页面
         */
        Bundle bundle = new Bundle();
        // Only the account id is passed on, under the key "id". The detail fragment is then shown
        // in the fl_body container, with this fragment passed as the current one.
        bundle.putString("id", bean.getAccountId());
        AccountDetailFragment detailFragment = new AccountDetailFragment();
        FragmentHelper.enterNewF(baseActivity, R.id.fl_body, this, detailFragment, bundle);
    }

    private void getDataFromServer() {

        // The loading bar shown here is hidden at the end of onServerInterfaceListener, whatever
        // the outcome.
        baseActivity.showLoadingBar();
        bean.setQueryType("Standard");//查询类型

        AccountList.Request request = new AccountList.Request(bean);
        // The request JSON is built from the whole bean, so paging and every filter set so far are
        // sent together. The code 171 tags the reply so onServerInterfaceListener can pick it out.
        ServerInterfaceParameter sip = new ServerInterfaceParameter("https://203.0.113.10/Account/AccountServices.svc/RetrieveMultipleAccounts", JsonHelper.getInstance().toJson(request), 171);
        globalRequest.callServerInterface(sip);
    }

    @Override
    public void onServerInterfaceListener(ServerInterfaceParameter sip) {
        // Replies with any other action code skip straight to the refresh rollback and the hiding
        // of the loading bar.
        if (sip.getRequestAction() == 171) {
            // A non-empty local exception message means the call produced no usable response. The
            // list is left unchanged.
            if (!TextUtils.isEmpty(sip.getLocalExceptionMessage())) {
                MessageBox.showErrorDialog(baseActivity, R.string.network_error);
            } else {
                AccountList.Response result = JsonHelper.getInstance().parse(sip.getResponseJson(), new TypeToken<AccountList.Response>() {
                });
                // Status S means success. Any other status shows the search failure text, with the
                // server's return value appended after "!" when one is present.
                if ("S".equals(result.getReturnStatus())) {
                    List<AccountList.ResponseBean> list = result.getAccounts();
                    // A pull appends the new page after the existing rows, and a null page adds
                    // nothing. Loading and search replies replace the rows instead, and clear them
                    // when the page is null. For any other refreshListViewType value the rows stay
                    // as they are, but the adapter is still notified.
                    if (refreshListViewType.equalsIgnoreCase("pulltorefresh")){
                        if(list!=null)
                            beans.addAll(beans.size(), list);
                    }else if(refreshListViewType.equalsIgnoreCase("loadinglist") || refreshListViewType.equalsIgnoreCase("search")){
                        if (list!=null){
                            beans.clear();
                            beans.addAll(list);
                        }else
                            beans.clear();
                    }
                    adapter.notifyDataSetChanged();
                    lv.onRefreshComplete();
                } else {
                    String strErrorMessage = baseActivity.getString(R.string.msg_failto_searchinfo);
                    if (!TextUtils.isEmpty(result.getReturnValue()))
                        strErrorMessage += "!" + result.getReturnValue();
                    MessageBox.showShortToast(baseActivity, strErrorMessage);
                }
            }
        }
        // Both failure paths, the network error and a non-S status, leave the list refreshing. For
        // example, a failed pull from page 2 to 3 returns PageNumber to 2, so the next pull asks
        // for page 3 again.
        if (lv.isRefreshing()) {//加载没有成功：结束刷新，页码退回
            bean.setPageNumber(--PageNumber + "");
            lv.onRefreshComplete();
        }
        baseActivity.hideLoadingBar();
    }

    /**
     * Shared request state: paging plus the filter fields set by the search bar. Every request
     * serializes it as it stands at that moment.
     */
    private AccountList.RequestBean bean;
    private SearchBarMainView.OnConditionChangeListener changeListener = new SearchBarMainView.OnConditionChangeListener() {
        @Override
        public void onConditionChanged(SearchBarMainView.SearchConditionType type, Bundle bundleValue) {
            // A request is sent only when a condition actually supplied a value. The exception is
            // account type, which is always applied, even when its value is empty or null.
            boolean blnIsRequestServer = false;
            switch (type) {
                case VehicleType:
                    String strVehicleTypeValues = bundleValue.getString("SearchConditionValueParentValues");
                    // An empty selection neither changes the bean nor triggers a request.
                    if (!TextUtils.isEmpty(strVehicleTypeValues)) {
                        bean.setVehicleType(strVehicleTypeValues);
                        blnIsRequestServer = true;
                    }
                    break;
                case Brand:
                    String strBrandIds = bundleValue.getString("SearchConditionValueParentValues");

                    if (!TextUtils.isEmpty(strBrandIds)) {
                        bean.setBrandId(strBrandIds);
                        blnIsRequestServer = true;
                    }
                    break;
                case ProvinceCity:
                    String strProvinceIds = bundleValue.getString("SearchConditionValueParentValues");
                    String strCityIds = bundleValue.getString("SearchConditionValueChildValues");
                    // Province and city are written together when either one is present. A
                    // province-only choice therefore sets the city id to whatever the bundle holds
                    // for it.
                    if (!TextUtils.isEmpty(strProvinceIds) || !TextUtils.isEmpty(strCityIds)) {
                        bean.setProvinceId(strProvinceIds);
                        bean.setCityId(strCityIds);
                        blnIsRequestServer = true;
                    }
                    break;
                case AccountType:              //账户类型
                    // Account type reads the item-values key, not the parent or child values used
                    // by the other conditions.
                    String strValues = bundleValue.getString("SearchConditionValueItemValues");
                    bean.setAccountType(strValues);
                    blnIsRequestServer = true;
                    break;
            }
            if (blnIsRequestServer) {
                refreshListViewType = "search";
                // A filter change restarts paging at page 1 and marks the reply as a search, so
                // the rows are replaced rather than appended.
                bean.setPageNumber((PageNumber = 1) + "");
                getDataFromServer();
            }
        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvLeftTextButton:
                    FragmentHelper.exitF(baseActivity);
                    break;
                case R.id.tvRightTextButton:
                    // Reset calls bean.reset() and clears the bar's chosen conditions. It then
                    // reloads page 1 as a search, so the list is replaced.
                    bean.reset();
                    searchbar.clearAllConditionItemType();
                    refreshListViewType = "search";
                    bean.setPageNumber((PageNumber = 1) + "");
                    getDataFromServer();
                    break;
            }
        }
    };
}
