/*
 * Lists rent-out records in a searchable, paged pull-to-refresh list and lets the user follow or
 * unfollow a record or open its detail page. Search-bar changes, the reset button and pulls from
 * the end all update one shared request parameter object, set a refresh mode string and call
 * getDataFromServer. The server answer comes back through onServerInterfaceListener, where the
 * request action code picks the branch and the refresh mode decides whether results replace or
 * extend listDataSource. Follow toggles, whether confirmed by the server or reported back by the
 * detail fragment, go through refreshListAfterFollow using the record held in followingModel.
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
import cn.talmevo.www.talmevo_1.json.RentOutJsonMaker;
import cn.talmevo.www.talmevo_1.json.RentOutJsonParser;
import cn.talmevo.www.talmevo_1.model.RentOut;
import cn.talmevo.www.talmevo_1.model.RentOutResult;
import cn.talmevo.www.talmevo_1.model.RetrieveRequestInputParameter;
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
 * Receives every server reply through onServerInterfaceListener, which it gets because
 * getDataFromServer passes through globalRequest and sendFollowRequest is handed this fragment.
 */
public class RentOutSearchFragment extends BaseFragment implements
		CallServerInterface.ServerInterfaceCallBack {
	/**
	 * Builds the fragment and attaches args; onCreate only checks for their presence and reads
	 * nothing from them.
	 */
	public static RentOutSearchFragment newInstance(Bundle args) {
		RentOutSearchFragment fragment = new RentOutSearchFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public RentOutSearchFragment() {

	}

	private KernelModuleActivity kernelModuleActivity;
	private TopBarMainView tbmvTopBar;
	private SearchBarMainView sbmvSearchBar;
	private PullToRefreshListView prlvListMain;
	/**
	 * Rows shown by prlvAdapter; search and reset replace its contents, pulls from the end append
	 * to it, and a follow toggle swaps one entry in place.
	 */
	private List<RentOut> listDataSource = new ArrayList<RentOut>();
	private SearchListViewAdapter<RentOut> prlvAdapter;
	/**
	 * Holds every current search condition plus paging; each change to it is followed by
	 * getDataFromServer, which serialises the whole object, so conditions set earlier stay in
	 * later requests until reset.
	 */
	private RetrieveRequestInputParameter retrieveRequestInputParameter;
	/**
	 * Record whose follow state is being changed; set before the follow request is sent or when
	 * the detail fragment reports back, and read later by refreshListAfterFollow.
	 */
	private RentOut followingModel;
	private View viewBody;
	private OnFragmentListener mFragmentListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Seeds the request with the paging and query values held by the base fragment, before
		// onCreateView triggers the first fetch.
		retrieveRequestInputParameter = new RetrieveRequestInputParameter();
		retrieveRequestInputParameter.setPageNumber(PageNumber);
		retrieveRequestInputParameter.setPageSize(PageSize);
		retrieveRequestInputParameter.setQueryType(QueryType);
		if (getArguments() != null) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewBody = inflater.inflate(R.layout.fragment_rent_out_search,
				container, false);
		initViews();
		initControls();
		return viewBody;
	}

	/**
	 * Must run before initControls, since the later setup and the first request use
	 * kernelModuleActivity and the views looked up here.
	 */
	private void initViews() {
		if (getActivity() instanceof KernelModuleActivity) {
			kernelModuleActivity = (KernelModuleActivity) getActivity();
			mFragmentListener = kernelModuleActivity;
		}
		// The loading bar shown here is hidden at the end of onServerInterfaceListener once the
		// first reply arrives.
		kernelModuleActivity.showLoadingBar();

		tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
		sbmvSearchBar = (SearchBarMainView) viewBody
				.findViewById(R.id.sbmvSearchBar);
		prlvListMain = (PullToRefreshListView) viewBody
				.findViewById(R.id.prlvListMain);
	}

	/**
	 * Order matters: the list and its adapter must exist before getDataFromServer, because the
	 * reply handler updates prlvAdapter and prlvListMain.
	 */
	private void initControls() {
		setTopBar();
		setSearchBar();
		initPullToRefreshListView();
		getDataFromServer();
	}

	private void setTopBar() {
		tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback,
				CustomizeClickListener);
		tbmvTopBar.setCenterTitle(R.string.text_rentinfo);
		tbmvTopBar.displayRightTextButton(R.string.text_reset,
				CustomizeClickListener);
	}

	/**
	 * Shared by both top-bar buttons and dispatched on the clicked view's id.
	 */
	private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvLeftTextButton:
				FragmentHelper.exitF(baseActivity);
				break;
			case R.id.tvRightTextButton:
				// Clears the stored conditions and the search bar's shown selections together,
				// then fetches page 1 in search mode so the results replace the whole list.
				retrieveRequestInputParameter.resetConditons();
				sbmvSearchBar.clearAllConditionItemType();

				refreshListViewType = "search";
				// Sets the base-class PageNumber back to 1 and passes that same value to the
				// request, keeping the two counters in step.
				retrieveRequestInputParameter.setPageNumber(PageNumber = 1);
				getDataFromServer();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Chooses which condition pickers the search bar shows; each one maps to a case in
	 * customizeConditionChangeListener.
	 */
	private void setSearchBar() {
		// search condition item type codes shown in the search bar
		List<Integer> listSearchItem = new ArrayList<Integer>();
		listSearchItem.add(SearchBarMainView.SearchItem_VehicleTypeSpecification);
		listSearchItem.add(SearchBarMainView.SearchItem_BrandModels);
		listSearchItem.add(SearchBarMainView.SearchItem_ProvinceCity);
		listSearchItem.add(SearchBarMainView.SearchItem_ProductionYears);
		listSearchItem.add(SearchBarMainView.SearchItem_Sorting);
		listSearchItem.add(SearchBarMainView.SearchItem_Crusher);
		listSearchItem.add(SearchBarMainView.SearchItem_Procedure);
		listSearchItem.add(SearchBarMainView.SearchItem_ProjectType);
		listSearchItem.add(SearchBarMainView.SearchItem_VehicleSource);
		sbmvSearchBar.setSearchItems(listSearchItem);
		sbmvSearchBar.setCustomizeParameters(customizeConditionChangeListener,
				"Common");
	}

	/**
	 * Copies a changed search condition from the bundle into the request, then fetches page 1 in
	 * search mode, but only when the case marked the change as worth a request.
	 */
	private SearchBarMainView.OnConditionChangeListener customizeConditionChangeListener = new SearchBarMainView.OnConditionChangeListener() {

		@Override
		public void onConditionChanged(SearchBarMainView.SearchConditionType type,
				Bundle bundleValue) {
			// Stays false for the default case and for the first five cases when every value read
			// is empty, so nothing is sent.
			boolean blnIsRequestServer = false;
			switch (type) {
			case VehicleTypeSpecification:
				String strVehicleTypeValues = bundleValue
						.getString("SearchConditionValueParentValues");
				String strVehicleSpecificationIds = bundleValue
						.getString("SearchConditionValueChildValues");
				// The pair is stored when either value is non-empty, so both setters run even if
				// one side is empty, e.g. a type chosen with no specification.
				if (!TextUtils.isEmpty(strVehicleTypeValues)
						|| !TextUtils.isEmpty(strVehicleSpecificationIds)) {
					retrieveRequestInputParameter
							.setVehicleType(strVehicleTypeValues);
					retrieveRequestInputParameter
							.setVehicleSpecification(strVehicleSpecificationIds);
					blnIsRequestServer = true;
				}

				break;
			case BrandModels:
				String strBrandIds = bundleValue
						.getString("SearchConditionValueParentValues");
				String strModelIds = bundleValue
						.getString("SearchConditionValueChildValues");
				if (!TextUtils.isEmpty(strBrandIds)
						|| !TextUtils.isEmpty(strModelIds)) {
					retrieveRequestInputParameter.setBrandId(strBrandIds);
					retrieveRequestInputParameter.setModelId(strModelIds);
					blnIsRequestServer = true;
				}
				break;
			case ProvinceCity:
				String strProvinceIds = bundleValue
						.getString("SearchConditionValueParentValues");
				String strCityIds = bundleValue
						.getString("SearchConditionValueChildValues");
				if (!TextUtils.isEmpty(strProvinceIds)
						|| !TextUtils.isEmpty(strCityIds)) {
					retrieveRequestInputParameter.setProvinceId(strProvinceIds);
					retrieveRequestInputParameter.setCityId(strCityIds);
					blnIsRequestServer = true;
				}
				break;
			case ProductionYears:
				String strValues = bundleValue
						.getString("SearchConditionValueItemValues");
				if (!TextUtils.isEmpty(strValues)) {
					retrieveRequestInputParameter.setProductionYears(strValues);
					blnIsRequestServer = true;
				}
				break;
			case Sorting:
				strValues = bundleValue
						.getString("SearchConditionValueItemValues");
				if (!TextUtils.isEmpty(strValues)) {
					retrieveRequestInputParameter.setSorting(strValues);
					blnIsRequestServer = true;
				}
				break;
			// This case and the three below store the value and request without an emptiness
			// check, so clearing one of these pickers still sends a fresh search.
			case Crusher:
				strValues = bundleValue
						.getString("SearchConditionValueItemValues");
				retrieveRequestInputParameter.setCrusher(strValues);
				blnIsRequestServer = true;
				break;
			case Procedure:
				strValues = bundleValue
						.getString("SearchConditionValueItemValues");
				retrieveRequestInputParameter.setProcedure(strValues);
				blnIsRequestServer = true;
				break;
			case ProjectType:
				strValues = bundleValue
						.getString("SearchConditionValueItemValues");
				retrieveRequestInputParameter.setProjectType(strValues);
				blnIsRequestServer = true;
				break;
			case VehicleSource:
				strValues = bundleValue
						.getString("SearchConditionValueItemValues");
				retrieveRequestInputParameter.setVehicleSource(strValues);
				blnIsRequestServer = true;
				break;
			default:
				break;
			}
			// A condition change always restarts at page 1 in search mode, so the reply replaces
			// the list instead of appending to it.
			if (blnIsRequestServer) {
				refreshListViewType = "search";
				retrieveRequestInputParameter.setPageNumber(PageNumber = 1);
				getDataFromServer();
			}
		}
	};

	/**
	 * Wires pull-to-refresh paging, the pull labels, row clicks and the swipe-menu adapter.
	 */
	private void initPullToRefreshListView() {

		prlvListMain
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pre-increments before the request, e.g. from page 1 the pull asks for
						// page 2; on failure the reply handler steps it back.
						retrieveRequestInputParameter
								.setPageNumber(++PageNumber);
						refreshListViewType = "pulltorefresh";
						getDataFromServer();
					}
				});

		// Only pulls from the end get their own pull, release and refreshing labels; other
		// directions keep the default labels.
		prlvListMain
				.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

					@Override
					public void onPullEvent(
							PullToRefreshBase<ListView> refreshView,
							PullToRefreshBase.State state,
							PullToRefreshBase.Mode direction) {
						switch (direction) {
						case PULL_FROM_END:
							ILoadingLayout iLoadingLayout = refreshView
									.getLoadingLayoutProxy();
							iLoadingLayout.setPullLabel("上拉可以加载更多数据");
							iLoadingLayout.setReleaseLabel("松开立即加载更多数据");
							iLoadingLayout.setRefreshingLabel("正在努力为您加载中...");
							break;
						default:
							break;
						}
					}
				});

		prlvListMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions count one leading row ahead of the data, so position 1 maps to
				// listDataSource index 0.
				RentOut single = listDataSource.get(position - 1);
				openDetailFragment(single);
			}
		});

		// The adapter is given the same list object the fragment later fills, and the reply
		// handler passes the list again through setListItems.
		prlvAdapter = new SearchListViewAdapter<RentOut>(kernelModuleActivity,
				listDataSource);
		prlvListMain.setAdapter(prlvAdapter);
		// Single mode keeps at most one row's swipe menu open at a time.
		prlvAdapter.setMode(Attributes.Mode.Single);
		prlvAdapter.setSwipMenuItemClickListener(CustomizeSwipMenuItemCliclListener);
	}

	private void getDataFromServer() {
		// The user id is added only when logged in; otherwise whatever the request already holds
		// is sent.
		if (BKBusinessUtil.checkIsLogin(baseActivity)) {
			retrieveRequestInputParameter.setAppUserId(baseActivity.globalCookie
					.getAppUserId());
		}

		// The whole current parameter object is turned into the request body, and action code 122
		// tags the call so the reply handler can pick its branch.
		ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter(
				"https://203.0.113.1/RentOut/RentOutServices.svc/RetrieveMultipleRentOuts",
				RentOutJsonMaker
						.getRetrieveMultipleRentOuts(retrieveRequestInputParameter),
				122);
		globalRequest.callServerInterface(interfaceParameter);
	}

	/**
	 * A tap on the follow icon of a swiped row remembers that row in followingModel and sends the
	 * follow request, whose reply comes back to this fragment.
	 */
	private SwipMenuItemClickListener CustomizeSwipMenuItemCliclListener = new SwipMenuItemClickListener() {

		@Override
		public void onItemClick(View view, BaseModel baseModel) {
			switch (view.getId()) {
			case R.id.ivFollow:
				followingModel = (RentOut) baseModel;
				BKBusinessUtil.sendFollowRequest(kernelModuleActivity,
						RentOutSearchFragment.this, followingModel);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Passes the chosen record to the detail fragment under EntitySingleRecord and registers
	 * CustomizeFragmentListener so the detail page can report a follow change back.
	 */
	private void openDetailFragment(RentOut single) {
		Bundle bArgs = new Bundle();
		bArgs.putParcelable("EntitySingleRecord", single);
		RentOutDetailFragment detailFragment = RentOutDetailFragment
				.newInstance();
		detailFragment.setFragmentListener(CustomizeFragmentListener);
		FragmentHelper.enterNewF(baseActivity, R.id.fl_body, this,
				detailFragment, bArgs);
	}

	/**
	 * When the detail fragment reports action 123, the record it returns becomes followingModel
	 * and the matching list row is toggled.
	 */
	private OnFragmentListener CustomizeFragmentListener = new OnFragmentListener() {

		@Override
		public void onFragmentCallBack(Fragment fm, Bundle bundleParams) {
			if (fm instanceof RentOutDetailFragment) {
				// Assumes a non-null bundle whenever the callback comes from a
				// RentOutDetailFragment.
				if (bundleParams.getInt("FragmentListenerAction") == 123) {
					followingModel = bundleParams
							.getParcelable("EntitySingleRecord");
					refreshListAfterFollow();
				}
			}
		}
	};

	/**
	 * Handles search replies (122) and follow replies (123); replies with any other code only hide
	 * the loading bar.
	 */
	@Override
	public void onServerInterfaceListener(ServerInterfaceParameter siParam) {
		if (siParam.getRequestAction() == 122) {
			try {
				if (TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
					RentOutResult result = RentOutJsonParser
							.getRetrieveMultipleRentOuts(siParam
									.getResponseJson());
					// Only status S counts as success; any other status shows the search-failed
					// text, with the server's return value appended after "!" when there is one.
					if ("S".equals(result.getReturnStatus())) {
						List<RentOut> list = result.getRentOutList();
						// Pull-to-refresh appends the new page after the existing rows, e.g. 20
						// rows plus a page of 10 gives 30; an empty page leaves the list as it is.
						if (refreshListViewType
								.equalsIgnoreCase("pulltorefresh")) {
							if (list != null) {
								listDataSource
										.addAll(listDataSource.size(), list);
							}
						} else if (refreshListViewType
								.equalsIgnoreCase("loadinglist")
								|| refreshListViewType.equalsIgnoreCase("search")) {
							// Search and initial-load modes replace the rows; a null result leaves
							// an empty list.
							if (list != null) {
								listDataSource.clear();
								listDataSource.addAll(list);
							} else {
								listDataSource = new ArrayList<RentOut>();
							}
						}
						// Hands the possibly new list object back to the adapter before notifying
						// it, then ends the pull animation.
						prlvAdapter.setListItems(listDataSource);
						prlvAdapter.notifyDataSetChanged();
						prlvListMain.onRefreshComplete();
					} else {
						String strErrorMessage = kernelModuleActivity
								.getString(R.string.msg_failto_searchinfo);
						if (!TextUtils.isEmpty(result.getReturnValue())) {
							strErrorMessage = strErrorMessage
									+ "!"
									+ result.getReturnValue();
						}
						MessageBox.showShortToast(kernelModuleActivity,
								strErrorMessage);
					}
				} else {
					MessageBox.showShortToast(kernelModuleActivity,
							R.string.network_error);
				}
			} catch (JSONException e) {
				if (!TextUtils.isEmpty(e.getLocalizedMessage())) {
					MessageBox.showErrorDialog(kernelModuleActivity,
							e.getLocalizedMessage());
				}
				e.printStackTrace();
			}
			if (prlvListMain.isRefreshing()) {//加载没有成功：结束刷新，页码退回
				retrieveRequestInputParameter.setPageNumber(--PageNumber);
				prlvListMain.onRefreshComplete();
			}
		} else if (siParam.getRequestAction() == 123) {
			// Parses with the follow parser; on success the list row is toggled, and on failure a
			// toast shows only when the server returned a message.
			try {
				if (TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
					RentOutResult result = RentOutJsonParser
							.getRentOutFollow(siParam.getResponseJson());
					if ("S".equals(result.getReturnStatus())) {
						refreshListAfterFollow();
					} else {
						if (!TextUtils.isEmpty(result.getReturnValue())) {
							MessageBox.showShortToast(kernelModuleActivity,
									result.getReturnValue());
						}
					}
				} else {
					MessageBox.showShortToast(kernelModuleActivity,
							R.string.network_error);
				}
			} catch (JSONException e) {
				if (!TextUtils.isEmpty(e.getLocalizedMessage())) {
					MessageBox.showErrorDialog(kernelModuleActivity,
							e.getLocalizedMessage());
				}
				e.printStackTrace();
			}
		}
		// Runs for every reply whatever the action code or outcome, which ends the loading bar
		// shown in initViews.
		kernelModuleActivity.hideLoadingBar();
	}

	/**
	 * Flips the follow state of followingModel and puts it back at the same position so the row
	 * keeps its place, then shows the matching success toast.
	 */
	private void refreshListAfterFollow() {
		// Finds the row through the list's equals lookup, so followingModel must match an entry
		// already in listDataSource.
		int intFollowIndex = listDataSource.indexOf(followingModel);
		listDataSource.remove(intFollowIndex);
		boolean blnIsFollowed;
		// The current attention value is read as a two-option value and inverted: followed becomes
		// not followed and the other way round.
		if (!GlobalUtil.convertToTwoOptionValue(followingModel
				.getAppUserAttention())) {
			blnIsFollowed = true;
		} else {
			blnIsFollowed = false;
		}
		// Stores the new state as the text "true" or "false" made by String.valueOf.
		followingModel.setAppUserAttention(String.valueOf(blnIsFollowed));
		listDataSource.add(intFollowIndex, followingModel);
		prlvAdapter.setListItems(listDataSource);
		prlvAdapter.notifyDataSetChanged();
		// The toast follows the new state: a follow success message after following, a cancel
		// message after unfollowing.
		if (blnIsFollowed) {
			MessageBox
					.showShortToast(kernelModuleActivity,
							R.string.msg_follow_success);
		} else {
			MessageBox.showShortToast(kernelModuleActivity,
					R.string.msg_cancel_follow_success);
		}
	}

}
