/*
 * Runs a sign-up screen: the user picks a user type from a picklist dialog, enters a phone number,
 * requests an SMS check code, types the code and a password, agrees to the terms and submits.
 * Clicks go through one shared listener that validates input and sends server requests through
 * globalRequest, tagging the SMS request with action 110 and registration with 102. Replies arrive
 * in onServerInterfaceListener, which branches on that tag to show errors, lock the phone field,
 * or on success prompt the user and swap in LoginFragment. The register button stays disabled
 * until the terms box is checked, and the code button stays disabled until setCounDownTimer is
 * called with 0.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.activity.LoginActivity;
import cn.talmevo.www.talmevo_1.common.BKBusinessUtil;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.common.MessageBox;
import cn.talmevo.www.talmevo_1.common.PicklistParser;
import cn.talmevo.www.talmevo_1.controls.DropdownListDialog;
import cn.talmevo.www.talmevo_1.controls.PhoneText;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.json.BasicInfoJsonMaker;
import cn.talmevo.www.talmevo_1.json.BasicInfoJsonParser;
import cn.talmevo.www.talmevo_1.json.JsonParserBase;
import cn.talmevo.www.talmevo_1.model.AppUser;
import cn.talmevo.www.talmevo_1.model.BasicInfoResult;
import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ScheduleTimerTask;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import com.talmevo.library.model.BaseResult;

import org.json.JSONException;

/**
 * Implements the server callback so each request reply comes back to onServerInterfaceListener,
 * identified by its request action.
 */
public class RegisterFragment extends BaseFragment implements CallServerInterface.ServerInterfaceCallBack {
    /**
     * 注册页面
     */
    View viewBody;
    TopBarMainView tbmvTopBar;
    LoginActivity loginActivity;
    TextView tvUserTypeText, tvDescription, tvUserTypeValue, tvGetCheckCode;
    PhoneText ptMobilePhone;
    EditText etPassword, etInputVerificationCode;
    LinearLayout llRegister, llGetCheckCode;
    CheckBox cbAgreeCreditTerms;
    TextView tvServiceTerms;
    DropdownListDialog dropdownListDialog;

    /**
     * Trimmed phone number, refreshed at the start of every click; the code request and
     * registration both send this value.
     */
    String strMobilePhone = "";

    /**
     * Each dropdown row holds a visible label in tvText and a code in tvValue; the label is shown
     * in tvUserTypeText and the code kept in tvUserTypeValue, which registration parses as an int.
     */
    private AdapterView.OnItemClickListener CustomListViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TextView tvText = (TextView) view.findViewById(R.id.tvText), tvValue = (TextView) view.findViewById(R.id.tvValue);
            tvUserTypeText.setText(tvText.getText().toString());
            tvUserTypeValue.setText(tvValue.getText().toString());
            dropdownListDialog.hide();
        }
    };

    private CompoundButton.OnCheckedChangeListener CustomCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.cbAgreeCreditTerms:
                    // Register is enabled exactly while the terms box is checked; unchecking
                    // disables it again.
                    if (isChecked) {
                        GlobalUtil.setEnabled(llRegister, true);
                    } else {
                        GlobalUtil.setEnabled(llRegister, false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private View.OnClickListener CustomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Read before the switch so every branch sees the current phone text.
            strMobilePhone = ptMobilePhone.getText().toString().trim();
            switch (v.getId()) {
                case R.id.tvUserTypeText:
                    // parserGlobal is built in initControls from the global picklist resource, and
                    // its UserType items fill the dialog.
                    dropdownListDialog.show(parserGlobal.getItemList("UserType"));
                    break;
                case R.id.llGetCheckCode:
                    if (!TextUtils.isEmpty(strMobilePhone)) {
                        // Disabled at once so repeated taps cannot send duplicate SMS requests;
                        // setCounDownTimer re-enables it only when called with 0.
                        GlobalUtil.setEnabled(llGetCheckCode, false);/**禁用按钮**/
                        // Action 110 tags this request so its reply is routed to the check-code
                        // branch of onServerInterfaceListener.
                        ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter("https://203.0.113.10/SMS/SMSServices.svc/SendRegisterSMS", BasicInfoJsonMaker.getSendRegisterSMS(strMobilePhone), 110);
                        globalRequest.callServerInterface(interfaceParameter);
                        /**记录APP用户操作记录**/
                        BKBusinessUtil.recordAppUserOpertaionLog(globalRequest, "", 14);
                        // Starts a timer tagged countdown_register with a count of 60 on the
                        // global handler, bound to this fragment.
                        scheduleTimerTask = new ScheduleTimerTask(loginActivity, RegisterFragment.this, "countdown_register", 60, globalHandler);
                    } else {
                        MessageBox.showShortToast(loginActivity, R.string.defaulttext_please_input_telephone);
                        GlobalUtil.shakeView(loginActivity, ptMobilePhone);
                    }
                    break;
                case R.id.llRegister:
                    // Checks run in screen order and stop at the first failure with a toast and a
                    // shake on that field: user type, phone, code, then password.
                    String strUserTypeValue = tvUserTypeValue.getText().toString().trim();
                    if (TextUtils.isEmpty(strUserTypeValue)) {
                        MessageBox.showShortToast(loginActivity, R.string.defaulttext_please_select_usertype);
                        GlobalUtil.shakeView(loginActivity, tvUserTypeText);
                        break;
                    }
                    if (TextUtils.isEmpty(strMobilePhone)) {
                        MessageBox.showShortToast(loginActivity, R.string.defaulttext_please_input_telephone);
                        GlobalUtil.shakeView(loginActivity, ptMobilePhone);
                        break;
                    }
                    String strVerificationCode = etInputVerificationCode.getText().toString().trim();
                    if (TextUtils.isEmpty(strVerificationCode)) {
                        MessageBox.showShortToast(loginActivity, R.string.defaulttext_please_input_checkcode);
                        GlobalUtil.shakeView(loginActivity, etInputVerificationCode);
                        break;
                    }
                    String strPassword = etPassword.getText().toString().trim();
                    // The trimmed password must be 8 to 20 characters long; for example 8
                    // characters passes, while 7 or 21 fails with the same message.
                    if (TextUtils.isEmpty(strPassword) || strPassword.length() < 8 || 20 < strPassword.length()) {
                        MessageBox.showShortToast(loginActivity, R.string.defaulttext_please_input_loginpassword);
                        GlobalUtil.shakeView(loginActivity, etPassword);
                        break;
                    }
                    // Loading is shown and register disabled until the 102 reply arrives; that
                    // branch hides loading and re-enables the button whatever the outcome.
                    loginActivity.showLoadingBar();
                    /** 调用注册接口 **/
                    GlobalUtil.setEnabled(llRegister, false);
                    // The user type code is parsed to an int here, and the request goes out as
                    // action 102.
                    ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter("https://203.0.113.10/AppUser/AppUserServices.svc/AppUserRegister", BasicInfoJsonMaker.getAppUserRegister(strMobilePhone, Integer.parseInt(strUserTypeValue), strVerificationCode, strPassword), 102);
                    globalRequest.callServerInterface(interfaceParameter);
                    /**记录APP用户操作记录**/
                    BKBusinessUtil.recordAppUserOpertaionLog(globalRequest, "", 15);
                    break;
                case R.id.tvServiceTerms:
                    // The terms open in a new KernelModuleActivity, which is told by simple class
                    // name which fragment to show.
                    Intent iParam = new Intent(baseActivity, KernelModuleActivity.class);
                    iParam.putExtra("FragmentName", UsingProtocolFragment.class.getSimpleName());
                    baseActivity.startActivity(iParam);
                    break;
                case R.id.tvLeftTextButton:
                    // The back button leaves through FragmentHelper.exitF instead of replacing
                    // this fragment.
                    FragmentHelper.exitF(baseActivity);
                    break;
            }
        }
    };

    /**
     * Delegates with null arguments; this screen reads no arguments.
     */
    public static RegisterFragment newInstance() {//页面传递参数(无参数)
        return newInstance(null);
    }

    public static RegisterFragment newInstance(Bundle args) {//页面传递参数(有参数)
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewBody = inflater.inflate(R.layout.fragment_register, container, false);
        initViews();
        return viewBody;
    }

    void initViews() {
        tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
        tvUserTypeText = (TextView) viewBody.findViewById(R.id.tvUserTypeText);
        tvUserTypeValue = (TextView) viewBody.findViewById(R.id.tvUserTypeValue);
        ptMobilePhone = (PhoneText) viewBody.findViewById(R.id.ptMobilePhone);
        llGetCheckCode = (LinearLayout) viewBody.findViewById(R.id.llGetCheckCode);
        tvGetCheckCode = (TextView) viewBody.findViewById(R.id.tvGetCheckCode);
        etInputVerificationCode = (EditText) viewBody.findViewById(R.id.etInputVerificationCode);
        etPassword = (EditText) viewBody.findViewById(R.id.etPassword);
        llRegister = (LinearLayout) viewBody.findViewById(R.id.llRegister);
        cbAgreeCreditTerms = (CheckBox) viewBody.findViewById(R.id.cbAgreeCreditTerms);
        tvServiceTerms = (TextView) viewBody.findViewById(R.id.tvServiceTerms);
        tvDescription = (TextView) viewBody.findViewById(R.id.tvDescription);
        initControls();
    }

    void initControls() {
        // Casts the host to LoginActivity; every toast, dialog, string lookup and loading call in
        // this class goes through this reference.
        loginActivity = (LoginActivity) getActivity();
        setTopBar();
        dropdownListDialog = new DropdownListDialog(loginActivity, CustomListViewItemClickListener);
        parserGlobal = new PicklistParser(loginActivity, R.raw.picklist_global);
        tvUserTypeText.setOnClickListener(CustomClickListener);
        llGetCheckCode.setOnClickListener(CustomClickListener);
        llRegister.setOnClickListener(CustomClickListener);
        cbAgreeCreditTerms.setOnCheckedChangeListener(CustomCheckedChangeListener);
        tvServiceTerms.setOnClickListener(CustomClickListener);

        // Starts disabled so that registration needs the terms box ticked first.
        GlobalUtil.setEnabled(llRegister, false);
        tvDescription.setMovementMethod(ScrollingMovementMethod.getInstance());//设置TextView文本可以滚动
    }

    private void setTopBar() {
        tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback, CustomClickListener);
        tbmvTopBar.setCenterTitle(R.string.text_topbar_register);
        tbmvTopBar.hideRightTextButton();
    }

    /**
     * Writes the remaining seconds followed by a fixed suffix; at 0 it overwrites that text with
     * the original label and re-enables the code button. For example, 42 shows 42 plus the suffix,
     * while 0 restores the label.
     */
    public void setCounDownTimer(int intSecond) {
        tvGetCheckCode.setText(String.valueOf(intSecond) + loginActivity.getString(R.string.text_countdown_fixedcontent));
        if (intSecond == 0) {
            GlobalUtil.setEnabled(llGetCheckCode, true);
            tvGetCheckCode.setText(R.string.text_get_checkcode);
        }
    }

    @Override
    public void onServerInterfaceListener(final ServerInterfaceParameter siParam) {
        // Branches on the action code set when the request was built; replies with any other code
        // are ignored.
        if (siParam.getRequestAction() == 110) {
            try {
                // A non-empty local exception message means the request produced no usable reply,
                // which is reported as a network error.
                if (TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
                    BaseResult baseResult = JsonParserBase.getBaseResult(siParam.getResponseJson());
                    // Status S means the code was sent; the phone field is then locked so that
                    // registration uses the same number the code went to.
                    if ("S".equals(baseResult.getReturnStatus())) {
                        GlobalUtil.setEnabled(ptMobilePhone, false);
                    } else {
                        String strErrorMessage = loginActivity.getString(R.string.msg_failto_getcheckcode);
                        if (!TextUtils.isEmpty(baseResult.getReturnValue())) {
                            // When the server returns a value, it is appended after a ! to the
                            // generic failure message.
                            strErrorMessage = strErrorMessage + "!" + baseResult.getReturnValue();
                        }
                        MessageBox.showErrorDialog(loginActivity, strErrorMessage);
                    }
                } else {
                    MessageBox.showErrorDialog(loginActivity, R.string.network_error);
                }
            } catch (JSONException e) {
                // A reply that cannot be parsed as JSON is reported as a failure to get the code.
                e.printStackTrace();
                MessageBox.showErrorDialog(loginActivity, R.string.msg_failto_getcheckcode);
            }
        } else if (siParam.getRequestAction() == 102) {
            try {
                if (TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
                    BasicInfoResult basicInfoResult = BasicInfoJsonParser.getAppUserRegisterResult(siParam.getResponseJson());
                    // Success needs status S and at least one user in the list; an empty user id
                    // in the first entry is still treated as a failure.
                    if ("S".equals(basicInfoResult.getReturnStatus()) && basicInfoResult.getAppUserList().size() > 0) {//注册成功(考虑返回的用户ID为空的情况，相当于逻辑上失败)
                        AppUser appUser = basicInfoResult.getAppUserList().get(0);
                        if (TextUtils.isEmpty(appUser.getAppUserId())) {
                            MessageBox.showErrorDialog(loginActivity, loginActivity.getString(R.string.msg_failto_register));
                        } else {
                            // Only the positive button moves on, replacing this fragment with
                            // LoginFragment so the new account can sign in; any other button
                            // leaves the screen as it is.
                            MessageBox.showPromptDialog(loginActivity, "注册成功", "恭喜您注册成功，点击确定后重新登录!", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        FragmentHelper.replace(baseActivity, R.id.fl_body, RegisterFragment.this, LoginFragment.newInstance(), null);
                                    }
                                }
                            });
                        }
                    } else {//注册失败
                        // The server's message is preferred, with the generic registration failure
                        // string as the fallback.
                        if (!TextUtils.isEmpty(basicInfoResult.getReturnValue())) {
                            MessageBox.showErrorDialog(loginActivity, basicInfoResult.getReturnValue());
                        } else {
                            MessageBox.showErrorDialog(loginActivity, R.string.msg_failto_register);
                        }
                    }
                } else {
                    MessageBox.showErrorDialog(loginActivity, R.string.network_error);
                }
            } catch (JSONException e) {
                // A reply that cannot be parsed as JSON is reported as a registration failure.
                e.printStackTrace();
                MessageBox.showErrorDialog(loginActivity, R.string.msg_failto_register);
            }
            // Runs after every 102 reply, including errors and parse failures, so the user can try
            // again.
            GlobalUtil.setEnabled(llRegister, true);
            loginActivity.hideLoadingBar();
        }
    }
}
