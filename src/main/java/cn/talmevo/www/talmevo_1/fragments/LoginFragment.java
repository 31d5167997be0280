/*
 * Login screen hosted by LoginActivity. initViews finds the fields and initControls wires one
 * shared click listener. A login click is checked by checkMustInput and then sent as request
 * action 101. On a successful reply, onServerInterfaceListener copies the first returned user's
 * profile into the activity's globalCookie, marks the token, sets result code 101 and finishes the
 * activity. Other clicks open the password-recovery or registration fragment in R.id.fl_body, or
 * exit. When a listener is set, it is told about view creation and about each click that reaches
 * the end of the handler.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.LoginActivity;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.common.MessageBox;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.json.BasicInfoJsonMaker;
import cn.talmevo.www.talmevo_1.json.BasicInfoJsonParser;
import cn.talmevo.www.talmevo_1.model.AppUser;
import cn.talmevo.www.talmevo_1.model.BasicInfoResult;
import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import java.util.List;

import org.json.JSONException;

/**
 * 登录功能页面. Use the {@link LoginFragment#newInstance} factory method
 * to create an instance of this fragment.
 * 
 */
public class LoginFragment extends BaseFragment implements
		CallServerInterface.ServerInterfaceCallBack {

	/**
	 * Optional. Every notification checks it for null, and onDetach clears it so nothing is sent
	 * to a detached host.
	 */
	private OnFragmentListener mListener;
	/**
	 * Set by casting getActivity() in initViews, so hosting this fragment in any other activity
	 * throws ClassCastException there.
	 */
	LoginActivity loginActivity;

	View viewRoot;
	// Top Bar
	TopBarMainView tbmvTopBar;
	// model
	LinearLayout llMain;
	EditText et_login_user;
	EditText et_login_password;
	LinearLayout ll_login_button;
	TextView tvForgetPassword;
	TextView tvRegisterNow;

	/**
	 * Use this factory method to create a new instance of this fragment
	 * without arguments.
	 * 
	 * @return A new instance of fragment LoginFragment.
	 */
	public static LoginFragment newInstance() {
		// Passes null, so the fragment is created with no arguments.
		return newInstance(null);
	}

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided arguments.
	 * 
	 * @param args
	 *            Fragment arguments.
	 * @return A new instance of fragment LoginFragment.
	 */
	public static LoginFragment newInstance(Bundle args) {
		LoginFragment fragment = new LoginFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public LoginFragment() {
		// Required empty public constructor
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated against container with attachToRoot false, so the container's layout params
		// apply but the fragment manager attaches the view.
		viewRoot = inflater.inflate(R.layout.fragment_login, container, false);
		initViews();
		return viewRoot;
	}

	/**
	 * 初始化UI组件
	 */
	void initViews() {

		loginActivity = (LoginActivity) getActivity();
		// Top Bar
		tbmvTopBar = (TopBarMainView) viewRoot.findViewById(R.id.tbmvTopBar);
		//
		llMain = (LinearLayout) viewRoot.findViewById(R.id.llMain);
		et_login_user = (EditText) viewRoot.findViewById(R.id.et_login_user);
		et_login_password = (EditText) viewRoot
				.findViewById(R.id.et_login_password);
		ll_login_button = (LinearLayout) viewRoot
				.findViewById(R.id.ll_login_button);
		tvForgetPassword = (TextView) viewRoot
				.findViewById(R.id.tvForgetPassword);
		tvRegisterNow = (TextView) viewRoot.findViewById(R.id.tvRegisterNow);

		// Must run after every findViewById above, because initControls and setTopBar use these
		// fields.
		initControls();
	}

	/**
	 * 配置UI组件
	 */
	void initControls() {

		// 配置TopBar
		setTopBar();
		// 绑定监听器
		ll_login_button.setOnClickListener(CustomizeClickListener);
		tvForgetPassword.setOnClickListener(CustomizeClickListener);
		tvRegisterNow.setOnClickListener(CustomizeClickListener);

		// 回调Activity的OnFragmentCallBack方法
		if (mListener != null) {
			// The host receives keyid "oncreate" once the listeners are bound.
			Bundle bundleParam = new Bundle();
			bundleParam.putString("keyid", "oncreate");
			mListener.onFragmentCallBack(this, bundleParam);
		}

	}

	/**
	 * 设置TopBar
	 */
	private void setTopBar() {
		tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback,
				CustomizeClickListener);
		tbmvTopBar.setCenterTitle(R.string.text_topbar_login);
		tbmvTopBar.hideRightTextButton();

	}

	private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// Stays null for every click except a login that passes validation, so the listener
			// bundle usually carries a null parameter.
			ServerInterfaceParameter siParam = null;
			switch (view.getId()) {
			case R.id.ll_login_button:
				// When validation fails, return leaves before the listener notification, so that
				// click is never reported.
				if (checkMustInput()) {
					// Trimmed the same way as in checkMustInput, so fields holding only spaces
					// never get this far.
					String str_username = et_login_user.getText().toString()
							.trim();
					String str_userpassword = et_login_password.getText()
							.toString().trim();
					// Hidden at the end of onServerInterfaceListener.
					loginActivity.showLoadingBar();

					siParam = new ServerInterfaceParameter(
							"https://203.0.113.10/AppUser/AppUserServices.svc/AppUserLogin",
							BasicInfoJsonMaker.getAppUserLogin(str_username,
									str_userpassword),
							101);
					// Action 101 marks this request. The reply is handled in
					// onServerInterfaceListener.
					globalRequest.callServerInterface(siParam);
				} else {
					return;
				}
				break;
			case R.id.tvForgetPassword: {
				FragmentHelper.enterNewF(baseActivity, R.id.fl_body,
						LoginFragment.this,
						GetBackPasswordFragment.newInstance(null), null);
			}
				break;
			case R.id.tvRegisterNow: {
				FragmentHelper.enterNewF(baseActivity, R.id.fl_body,
						LoginFragment.this,
						RegisterFragment.newInstance(null), null);
			}
				break;
			case R.id.tvLeftTextButton: {
				FragmentHelper.exitF(baseActivity);
			}
				break;
			}
			// Reached for each handled id and for any other id; for the back button, it runs after
			// exitF.
			if (mListener != null) {
				Bundle bundleParam = new Bundle();
				bundleParam.putInt("clickedid", view.getId());
				bundleParam.putSerializable("ServerInterfaceParameter",
						siParam);
				mListener.onFragmentCallBack(LoginFragment.this, bundleParam);
			}
		}

	};

	/**
	 * 验证必填的信息是否没有填写。
	 */

	private boolean checkMustInput() {

		// The username is checked first, so when both fields are empty only the username is shaken
		// and named in the toast.
		boolean bCheckResult = false;

		if (TextUtils.isEmpty(et_login_user.getText().toString().trim())) {
			GlobalUtil.shakeView(baseActivity, et_login_user);
			// The toast text is the "please input" string followed directly by the field label.
			MessageBox.showShortToast(baseActivity, getActivity().getString(
					R.string.pleaseinput)
					+ getActivity().getString(R.string.label_username));
		} else if (TextUtils.isEmpty(et_login_password.getText().toString()
				.trim())) {
			GlobalUtil.shakeView(baseActivity, et_login_password);
			MessageBox.showShortToast(baseActivity, loginActivity
					.getString(R.string.pleaseinput)
					+ getActivity().getString(R.string.label_userpassword));
		} else {
			bCheckResult = true;
		}

		return bCheckResult;
	}

	@Override
	public void onServerInterfaceListener(ServerInterfaceParameter siParam) {
		// Only action 101 is handled here, but the loading bar is hidden for every callback.
		if (siParam.getRequestAction() == 101) {
			try {
				if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {

					MessageBox.showErrorDialog(loginActivity,
							R.string.network_error);

				} else {

					// Parsing may throw JSONException, which is caught below and shown as a
					// failed-login dialog.
					BasicInfoResult biResult = BasicInfoJsonParser
							.getAppUserLoginResult(siParam.getResponseJson());
					if ("S".equals(biResult.getReturnStatus())) {
						List<AppUser> list = biResult.getAppUserList();
						// A success status with a null or empty user list changes nothing. The
						// activity stays open and only the loading bar is hidden.
						if (list != null && list.size() > 0) {
							// Only the first returned user is used; any further entries are
							// ignored.
							AppUser au = list.get(0);
							loginActivity.globalCookie.setAppUserId(au
									.getAppUserId());
							loginActivity.globalCookie.setAppUserName(au
									.getAppUserName());

							baseActivity.globalCookie
									.setGenderCode(au.getGenderCode());
							baseActivity.globalCookie.setGenderCodeName(au
									.getGenderCodeName());
							loginActivity.globalCookie.setUserType(au.getUserType());
							loginActivity.globalCookie.setUserTypeName(au
									.getUserTypeName());
							loginActivity.globalCookie.setMobilePhone(au
									.getMobilePhone());

							loginActivity.globalCookie.setJoinCareerDate(au
									.getJoinCareerDate());
							loginActivity.globalCookie.setProvinceId(au
									.getProvinceId());
							loginActivity.globalCookie.setProvinceName(au
									.getProvinceName());
							loginActivity.globalCookie.setCityId(au
									.getCityId());
							loginActivity.globalCookie.setCityName(au
									.getCityName());

							loginActivity.globalCookie.setGovernmentID(au
									.getGovernmentID());
							loginActivity.globalCookie.setWeiXin(au
									.getWeiXin());
							loginActivity.globalCookie.setQQ(au
									.getQQ());
							loginActivity.globalCookie.setCustomerId(au
									.getCustomerId());
							loginActivity.globalCookie.setCustomerName(au
									.getCustomerName());
							loginActivity.globalCookie
									.setGovernmentIDVerify(au
											.getGovernmentIDVerify());
							loginActivity.globalCookie
									.setGovernmentIDVerifyName(au
											.getGovernmentIDVerifyName());
							// Set only after all profile fields are copied.
							loginActivity.globalCookie.setHasToken(true);
							// The result code 101 is set before finishActivity so the caller can
							// detect a successful login.
							loginActivity.setActivityResultCode(101);
							loginActivity.finishActivity();

						}

					} else {
						// The server's return value is shown as the error text.
						MessageBox.showErrorDialog(loginActivity,
								biResult.getReturnValue());
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				MessageBox.showErrorDialog(loginActivity, R.string.msg_failto_login);
			}

		}
		// Runs after every callback, including other actions and caught parse errors.
		loginActivity.hideLoadingBar();

	}

}
