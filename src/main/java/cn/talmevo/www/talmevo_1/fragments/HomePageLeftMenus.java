/*
 * A custom LinearLayout that inflates the drawer menu into itself. It shows the current user's
 * ID-verification icon, name and phone, and handles taps on the user info, followed items, update
 * check and about entries. The menu reads session data through the hosting MainActivity.
 * HomePageBodyFragment calls setCurrentUserInfo after a logout so the drawer shows the new state.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.activity.MainActivity;
import cn.talmevo.www.talmevo_1.common.BKBusinessUtil;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

public class HomePageLeftMenus extends LinearLayout {
	private Context context;
	private LinearLayout llUserInfo;
	private ImageView ivPublisherVerify;
	private TextView tvPublisherVerify;
	private TextView tvCurrentUserPhone;
	private LinearLayout llMyFollow;
	private LinearLayout llAppUpdate;
	private LinearLayout llAboutUs;
	private MainActivity mainActivity;
	private View viewBody;

	/**
	 * The user-info and followed-items entries open KernelModuleActivity only after the
	 * BKBusinessUtil login check passes. The "FragmentName" extra chooses which fragment that
	 * activity shows.
	 */
	private OnClickListener CustomizeClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.llUserInfo:
				if (BKBusinessUtil.checkIsLogin(mainActivity, true)) {
					Intent iParam = new Intent(HomePageLeftMenus.this.context, KernelModuleActivity.class);
					iParam.putExtra("FragmentName", AppUserFormFragment.class.getSimpleName());
					HomePageLeftMenus.this.context.startActivity(iParam);
				}
				break;
			case R.id.llMyFollow:
				if (BKBusinessUtil.checkIsLogin(mainActivity, true)) {
					Intent iParam = new Intent(HomePageLeftMenus.this.context, KernelModuleActivity.class);
					iParam.putExtra("FragmentName", MyFollowListFragment.class.getSimpleName());
					HomePageLeftMenus.this.context.startActivity(iParam);
					if (mainActivity != null) {
						mainActivity.closeDrawerMenu();
					}
				}
				break;
			case R.id.llAppUpdate:
				// A manual update check sends the same version request, with code 1000, as the
				// home page's daily check, but without the once-a-day date gate.
				ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter("https://203.0.113.10/BaseData/BaseDataServices.svc/RetrieveMultipleVersion",
						"", 1000);
				mainActivity.globalRequest.callServerInterface(interfaceParameter);

				break;
			case R.id.llAboutUs:
				 Intent iParam = new Intent(HomePageLeftMenus.this.context, KernelModuleActivity.class);
				iParam.putExtra("FragmentName", AboutUsFragment.class.getSimpleName());
				HomePageLeftMenus.this.context.startActivity(iParam);
				if (mainActivity != null) {
					mainActivity.closeDrawerMenu();
				}
			default:
				break;
			}

		}

	};

	/**
	 * Both constructors run initViews before initControls, because initControls registers
	 * listeners on the views that initViews looks up.
	 */
	public HomePageLeftMenus(Context context) {
		super(context);
		this.context = context;
		initViews();
		initControls();
	}

	public HomePageLeftMenus(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		initControls();
	}

	private void initViews() {
		// If the context is not a MainActivity, mainActivity stays null and setCurrentUserInfo
		// does nothing.
		if (context instanceof MainActivity) {
			mainActivity = (MainActivity) context;
		}

		// Passing this as the root attaches the inflated layout directly to this LinearLayout. The
		// child lookups then search that attached layout.
		viewBody = LayoutInflater.from(context).inflate(R.layout.view_homepage_leftmenu, this);
		llUserInfo = (LinearLayout) viewBody.findViewById(R.id.llUserInfo);
		ivPublisherVerify = (ImageView) viewBody.findViewById(R.id.ivPublisherVerify);
		tvPublisherVerify = (TextView) viewBody.findViewById(R.id.tvPublisherVerify);
		tvCurrentUserPhone = (TextView) viewBody.findViewById(R.id.tvCurrentUserPhone);
		llMyFollow = (LinearLayout) viewBody.findViewById(R.id.llMyFollow);
		llAppUpdate = (LinearLayout) viewBody.findViewById(R.id.llAppUpdate);
		llAboutUs = (LinearLayout) viewBody.findViewById(R.id.llAboutUs);
	}

	private void initControls() {
		layout(-1, this.getTop(), this.getRight(), this.getBottom());
		setCurrentUserInfo();
		GlobalUtil.setClickAndFocusable(llUserInfo, false, false);
		llUserInfo.setOnClickListener(CustomizeClickListener);
		llMyFollow.setOnClickListener(CustomizeClickListener);
		llAppUpdate.setOnClickListener(CustomizeClickListener);
		llAboutUs.setOnClickListener(CustomizeClickListener);
	}

	public void setCurrentUserInfo() {
		if (mainActivity != null && mainActivity.globalCookie != null) {

			// Shows the verified or unverified ID icon from the stored verification flag. When no
			// verified name is stored, the label falls back to the fixed "not verified" text.
			if (GlobalUtil.convertToTwoOptionValue(mainActivity.globalCookie.getGovernmentIDVerify())) {
				ivPublisherVerify.setImageResource(R.drawable.iv_idcard_verify);
			} else {
				ivPublisherVerify.setImageResource(R.drawable.iv_idcard_unverify);
			}
			if (!TextUtils.isEmpty(mainActivity.globalCookie.getGovernmentIDVerifyName()))
				tvPublisherVerify.setText(mainActivity.globalCookie.getGovernmentIDVerifyName());
			else
				tvPublisherVerify.setText("未认证");

			tvCurrentUserPhone.setText(mainActivity.globalCookie.getMobilePhone());
		}
	}
}
