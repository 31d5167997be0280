/*
 * Shows the detail page of one job-seeking record whose id comes from the fragment arguments under
 * "id". Setup binds the views and the top bar, then sends two asynchronous server requests, one
 * for the record's pictures and one for the record itself. All replies return through
 * onServerInterfaceListener, which branches on the action code each request was tagged with: 161
 * for pictures, 143 for detail and 144 for follow. The detail reply is kept in bean, which the
 * click handler, the share text and the follow branch all read. firstImageUrl is filled by the
 * picture reply and used by sharing.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.LoadingImageActivity;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.common.BKBusinessUtil;
import cn.talmevo.www.talmevo_1.common.GlobalCookie;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.common.MessageBox;
import cn.talmevo.www.talmevo_1.controls.GoodAtView;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.helper.ImageHelper;
import cn.talmevo.www.talmevo_1.helper.JsonHelper;
import cn.talmevo.www.talmevo_1.helper.ShareHelper;
import cn.talmevo.www.talmevo_1.model.FindJobDetail;
import cn.talmevo.www.talmevo_1.model.FindJobFollow;
import cn.talmevo.www.talmevo_1.model.ModuleImages;
import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职信息详情
 * 
 */

public class FindJobDetailFragment extends BaseFragment implements CallServerInterface.ServerInterfaceCallBack {
	private TopBarMainView topbar;
	private ViewPager vpPictures;
	private TextView tvBottomRow_11,tvBottomRow_21,tv_VehicleTypeSpec,tv_BrandModels,tv_Crusher,tv_ExperienceYears,tv_MonthSalary,tv_date,tv_location,tv_ProjectType,tv_SettleCycle,tv_DrivingLicense,tv_RecordStatus,tv_Description;
	private ImageView ivCallTelephone,iv_verify;
	
	private FindJobDetail.Response bean;
	/**
	 * Starts unselected. The detail reply switches it to selected when the user already follows
	 * the record, and each successful follow reply sets it to match the new state.
	 */
	private int intFollowIconResId = R.drawable.iv_follow_unselect;
	private GoodAtView goodatview;
	private OnFragmentListener mFragmentListener;
	/**
	 * Taken from the arguments and used as the key for both the picture request and the detail
	 * request.
	 */
	private String findJobID;
	/**
	 * One listener serves the back button, the dial icon, and the follow and share buttons, so the
	 * view id decides which action runs.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvLeftTextButton:// 左上角按钮
				FragmentHelper.exitF(baseActivity);
				break;
			case R.id.ivCallTelephone:// 拨打电话
				// Tapping before the detail reply arrives, or with an empty phone number, does
				// nothing.
				if (bean != null && !TextUtils.isEmpty(bean.getPhone())) {
					GlobalUtil.directDialPhone(baseActivity, bean.getPhone());
				}
				break;
			case R.id.ivRightImageButton_1:// 关注
				if (bean != null) {
					// Asks for the opposite of the current follow state: if getAppUserAttention
					// converts to true, false is sent. bean itself stays unchanged until the
					// server answers "S" in the 144 branch.
					FindJobFollow.RequestBean requestBean = new FindJobFollow.RequestBean(bean.getFindJobId(),GlobalCookie.getInstance(baseActivity).getAppUserId(),!GlobalUtil.convertToTwoOptionValue(bean.getAppUserAttention()));
					FindJobFollow.Request request =new FindJobFollow.Request(requestBean);
					// Tag 144 routes the reply to the follow branch of onServerInterfaceListener.
					BKBusinessUtil.sendFollowRequest(baseActivity, FindJobDetailFragment.this,
							"https://203.0.113.10/FindJob/FindJobServices.svc/FindJobFollow", request, 144);
				}
				break;
			case R.id.ivRightImageButton_2:// 分享
				// firstImageUrl stays null until the picture reply returns at least one picture.
				ShareHelper.getInstance(getActivity()).share(getActivity(), getShareTextContent(), firstImageUrl);
				break;

			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_findjob_detail, container,
				false);
		init(view);
		return view;
	}

	/**
	 * Expects an arguments bundle. With an empty id, no views are bound and no request is sent, so
	 * the layout stays as inflated.
	 */
	private void init(View view) {
		Bundle bundle = getArguments();
		findJobID = bundle.getString("id");
		if (!TextUtils.isEmpty(findJobID)){
			topbar = (TopBarMainView) view.findViewById(R.id.topbar);
			vpPictures = (ViewPager) view.findViewById(R.id.vp);
			tvBottomRow_11 = (TextView) view.findViewById(R.id.tvBottomRow_11);
			tvBottomRow_21 = (TextView) view.findViewById(R.id.tvBottomRow_21);
			ivCallTelephone = (ImageView) view.findViewById(R.id.ivCallTelephone);
			tv_VehicleTypeSpec = (TextView) view.findViewById(R.id.tv_VehicleTypeSpec);
			tv_BrandModels = (TextView) view.findViewById(R.id.tv_BrandModel);
			tv_Crusher = (TextView) view.findViewById(R.id.tv_crusher);
			tv_ExperienceYears = (TextView) view.findViewById(R.id.tv_ExperienceYears);
			tv_MonthSalary = (TextView) view.findViewById(R.id.tv_MonthSalary);
			tv_date = (TextView) view.findViewById(R.id.tv_date);
			iv_verify = (ImageView)view.findViewById(R.id.iv_verify);
			tv_location = (TextView) view.findViewById(R.id.tv_location);
			tv_ProjectType = (TextView) view.findViewById(R.id.tv_ProjectType);
			tv_SettleCycle = (TextView) view.findViewById(R.id.tv_SettleCycle);
			tv_DrivingLicense = (TextView) view.findViewById(R.id.tv_DrivingLicense);
			tv_RecordStatus = (TextView) view.findViewById(R.id.tv_RecordStatus);
			goodatview = (GoodAtView) view.findViewById(R.id.goodatview);
			tv_Description = (TextView) view.findViewById(R.id.tv_Description);
			ivCallTelephone.setOnClickListener(clickListener);
			// The top bar is set before the requests, so the back button works while loading. The
			// two replies may arrive in either order.
			setTopBar();
			getImagesByNet();
			getDetailByNet();
		}
	}
	private void getImagesByNet() {
		ModuleImages.RequestBean requestBean = new ModuleImages.RequestBean(findJobID, "FindJob");
		ModuleImages.Request request = new ModuleImages.Request(requestBean);
		String json = JsonHelper.getInstance().toJson(request);
		// Tagged 161 so that the reply reaches the picture branch.
		ServerInterfaceParameter sip = new ServerInterfaceParameter(
				"https://203.0.113.10/Picture/PictureServices.svc/RetrieveMultiplePictures", json,
				161);
		globalRequest.callServerInterface(sip);
	}
	
	private void getDetailByNet() {
		// Sends the current app user id with the record id. The reply's getAppUserAttention then
		// drives the follow icon.
		FindJobDetail.RequestBean requestBean = new FindJobDetail.RequestBean(findJobID, baseActivity.globalCookie.getAppUserId());
		FindJobDetail.Request request = new FindJobDetail.Request(requestBean);
		String json = JsonHelper.getInstance().toJson(request);
		ServerInterfaceParameter sip = new ServerInterfaceParameter(
				"https://203.0.113.10/FindJob/FindJobServices.svc/RetrieveSingleFindJob", json,
				143); 
		globalRequest.callServerInterface(sip);
	}
	
	/**
	 * Fills every detail view from the reply. Most text fields are guarded so that a missing value
	 * shows as empty text instead of "null".
	 */
	private void setFieldValue(FindJobDetail.Response bean) {
		String strBottomRow_11 = "";
		//暂时无用 谁发布的
		if (!TextUtils.isEmpty(bean.getPublisherName())) {
			strBottomRow_11 = bean.getPublisherName();
		}
		if (!TextUtils.isEmpty(bean.getPublisherTypeName())) {
			strBottomRow_11 += "（" + bean.getPublisherTypeName() + "）";
		}
		tvBottomRow_11.setText(bean.getContactName());
		// Verified publishers get the full number and a visible call icon. Otherwise the number is
		// masked by replaceTelephoneNoWithStar, and the icon keeps its layout visibility.
		if (bean.isPublisherVerify()) {
			tvBottomRow_21.setText(bean.getPhone());
			ivCallTelephone.setVisibility(View.VISIBLE);
		} else {
			tvBottomRow_21.setText(GlobalUtil.replaceTelephoneNoWithStar(bean
					.getPhone()));
		}
		// Type and specification are joined by a space, so two empty values leave a single space.
		tv_VehicleTypeSpec.setText((TextUtils.isEmpty(bean.getVehicleTypeName())?"":bean.getVehicleTypeName())+" "+(TextUtils.isEmpty(bean.getVehicleSpecificationName())?"":bean.getVehicleSpecificationName()));
		// Uses isGoodPS, the same flag that checks the "破碎" item further down.
		tv_Crusher.setText(bean.isGoodPS()? "会" : "不会");
		tv_BrandModels.setText((TextUtils.isEmpty(bean.getBrandName())?"":bean.getBrandName())+" "+(TextUtils.isEmpty(bean.getModelName())?"":bean.getModelName()));
		tv_ExperienceYears.setText(bean.getExperienceYears() + "年");
		tv_MonthSalary.setText(bean.getMonthSalary()+"");
		if (!TextUtils.isEmpty(bean.getPublishDate())) {
			// An empty publish date leaves tv_date with whatever text the layout gave it.
			tv_date.setText(GlobalUtil.formatDateString(bean.getPublishDate(), "yy年M月dd日")+"发布");
		}
		iv_verify.setImageResource(bean.isPublisherVerify()?R.drawable.iv_idcard_verify:R.drawable.iv_idcard_unverify);
		// The city is appended only when a province exists. A city with a null province shows
		// nothing.
		tv_location.setText(bean.getProvinceName() == null ? "" : (bean.getProvinceName()+(bean.getCityName()==null?"":bean.getCityName())));
		tv_ProjectType.setText(bean.getProjectTypeName() == null ? "" : bean.getProjectTypeName());
		tv_SettleCycle.setText(bean.getSettleCycle()+"天");
		tv_DrivingLicense.setText(bean.isDrivingLicense()?"有":"没有");
		tv_RecordStatus.setText(bean.getRecordStatusName() == null ? "" : bean.getRecordStatusName());
		tv_Description.setText(bean.getDescription()==null?"":bean.getDescription());
		// The items must be set before setChecked. setChecked matches by label text, so each
		// checked string must equal one of these eight labels exactly.
		goodatview.setItems(new String[]{"挖掘","装载","破碎","平整","开沟","抓取","吊管","拆迁"} , true);
		if (bean.isGoodCQ()) {
			goodatview.setChecked("拆迁");
		}
		if (bean.isGoodDG()) {
			goodatview.setChecked("吊管");
		}
		if (bean.isGoodKG()) {
			goodatview.setChecked("开沟");
		}
		if (bean.isGoodPS()) {
			goodatview.setChecked("破碎");
		}
		if (bean.isGoodPZ()) {
			goodatview.setChecked("平整");
		}
		if (bean.isGoodWJ()) {
			goodatview.setChecked("挖掘");
		}
		if (bean.isGoodZQ()) {
			goodatview.setChecked("抓取");
		}
		if (bean.isGoodZZ()) {
			goodatview.setChecked("装载");
		}
	}

	private void setTopBar() {
		topbar.displayLeftTextButton(R.string.topbar_returnback, clickListener);
		topbar.setCenterTitle(R.string.text_jobwantedinfo);
	}
	/**
	 * Builds the share text from bean. For example, 3 years and salary 8000 give
	 * "3年经验，熟悉…，月薪8000元，" followed by the phone and the closing sentence.
	 */
	private String getShareTextContent(){
		int years = bean.getExperienceYears();
		String vehicleSpecification =  bean.getVehicleSpecificationName();
		String vehicleType = bean.getVehicleTypeName();
		int salary = bean.getMonthSalary(); 
		String phone = tvBottomRow_21.getText().toString();//电话与页面显示的一样（未认证时带*号）
		String content = years+"年经验，熟悉"+vehicleSpecification+"、"+vehicleType+"，月薪"+salary+"元，"+phone+"，更多详情请登录【工程帮手】APP查询";
		return content;
	}
	
	@Override
	public void onServerInterfaceListener(ServerInterfaceParameter sip) {
		// Each branch first rejects a local exception message, then parses the JSON and requires
		// return status "S" before touching any state.
		if (sip.getRequestAction() == 161){
			if (!TextUtils.isEmpty(sip.getLocalExceptionMessage())) {
				MessageBox.showErrorDialog(getActivity(), R.string.network_error);
				return;
			}
			ModuleImages.Response result = JsonHelper.getInstance().parse(sip.getResponseJson(),
					new TypeToken<ModuleImages.Response>() {
					});
			// On failure, the resource message is followed by "!" and the server's return value
			// when one is present.
			if (!"S".equals(result.getReturnStatus())) {
				String strErrorMessage = getActivity().getString(
						R.string.msg_failto_publishinfo);
				if (!TextUtils.isEmpty(result.getReturnValue())) {
					strErrorMessage += "!" + result.getReturnValue();
				}
				MessageBox.showErrorDialog(getActivity(), strErrorMessage);
				return;
			}
			List<ModuleImages.Picture> pics = result.getPictures();
			if (pics!=null && pics.size()>0) {
				// Only the first picture's path is kept, for sharing.
				firstImageUrl = pics.get(0).getPicturePath();
			}
			// setVPImages does nothing for a null or empty list, so the pager keeps no adapter.
			setVPImages(pics);
		}else if (sip.getRequestAction() == 144) {
			if (!TextUtils.isEmpty(sip.getLocalExceptionMessage())) {
				MessageBox.showShortToast(getActivity(),
						R.string.network_error);
				return;
			}

			FindJobFollow.Response result = JsonHelper.getInstance().parse(
					sip.getResponseJson(),
					new TypeToken<FindJobFollow.Response>() {
					});

			if (!"S".equals(result.getReturnStatus())) {
				MessageBox.showErrorDialog(getActivity(),
						result.getReturnValue());
				return;
			}
			// 刷新关注图标
			if (GlobalUtil
					.convertToTwoOptionValue(bean.getAppUserAttention())) {
				intFollowIconResId = R.drawable.iv_follow_unselect;
				MessageBox.showShortToast(baseActivity, "取消关注成功");
			} else {
				intFollowIconResId = R.drawable.iv_follow_selected;
				MessageBox.showShortToast(baseActivity, "关注成功");
			}
			// Flips the stored state to "true" or "false" via String.valueOf. This must come after
			// the icon choice above, which reads the old state.
			bean.setAppUserAttention(String.valueOf(!GlobalUtil
					.convertToTwoOptionValue(bean.getAppUserAttention())));
			topbar.displayRightImageButton_1(intFollowIconResId,
					clickListener);
			// Passes the updated record under "EntitySingleRecord" with action 144. This only
			// happens if a listener was registered.
			if (mFragmentListener != null) {
				Bundle bArgs = new Bundle();
				bArgs.putSerializable("EntitySingleRecord", bean);
				bArgs.putInt("FragmentListenerAction",
						144);
				mFragmentListener.onFragmentCallBack(this, bArgs);
			}

		}else if (sip.getRequestAction() == 143) {
			if (!TextUtils.isEmpty(sip.getLocalExceptionMessage())) {
				MessageBox
						.showShortToast(getActivity(),
								R.string.network_error);
				return;
			}

			FindJobDetail.Response result = JsonHelper.getInstance().parse(
					sip.getResponseJson(),
					new TypeToken<FindJobDetail.Response>() {
					});

			if (!"S".equals(result.getReturnStatus())) {
				MessageBox.showErrorDialog(getActivity(),
						result.getReturnValue());
				return;
			}
			// Once set, bean lets the click handler's null checks pass and the follow and share
			// buttons work.
			bean =  result;
			
			// Only switches to selected here. Otherwise the field keeps its current value.
			if (GlobalUtil
					.convertToTwoOptionValue(bean.getAppUserAttention())) {
				intFollowIconResId = R.drawable.iv_follow_selected;
			}
			// The follow and share buttons are installed only after a successful detail reply.
			topbar.displayRightImageButton_1(intFollowIconResId,
					clickListener);
			topbar.displayRightImageButton_2(R.drawable.icon_share,
					clickListener);
			setFieldValue(result);
		}
	}

	/**
	 * Must be called before a follow reply arrives for the change to be reported.
	 */
	public void setFragmentListener(OnFragmentListener mFragmentListener) {
		this.mFragmentListener = mFragmentListener;
	} 

	/**
	 * Holds the first picture path from the picture reply, for use as the share image.
	 */
	private String firstImageUrl= null;
	public void setVPImages(final List<ModuleImages.Picture> pics) {
		if (pics!=null && pics.size()>0) {
			// The adapter captures pics, and pages are built lazily as the pager asks for them.
			vpPictures.setAdapter(new PagerAdapter() {
				
				@Override
				public boolean isViewFromObject(View view, Object object) {
					return view == object;
				}
				
				@Override
				public int getCount() {
					return pics.size();
				}
				
				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					// Pairs with the addView in instantiateItem. The page layout itself is the key
					// object.
					container.removeView((View) object);
				}
				
				@Override
				public Object instantiateItem(ViewGroup container, final int position) {
					// The layout is inflated without a parent and then added by hand. The returned
					// layout is the key that isViewFromObject compares by identity.
					RelativeLayout rl = (RelativeLayout) View.inflate(getActivity(),
							R.layout.item_module_image, null);
					container.addView(rl);
					String path = pics.get(position).getPicturePath();
					ImageView imageView = (ImageView) rl.findViewById(R.id.iv);
					ImageHelper.loadImage(getActivity(), imageView, path);
					rl.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Rebuilds the full path list on each tap and passes the tapped index,
							// so tapping the third page opens the viewer at imgIndex 2.
							final List<String> urls = new ArrayList<>();
							for (ModuleImages.Picture p : pics) {
								urls.add(p.getPicturePath());
							}
							Intent intent = new Intent(getActivity(), LoadingImageActivity.class);
							intent.putExtra("imgIndex", position);
							intent.putStringArrayListExtra("urls", (ArrayList<String>) urls);
							getActivity().startActivity(intent);
						}
					});
					return rl;
				}
			});
		}
	}

}
