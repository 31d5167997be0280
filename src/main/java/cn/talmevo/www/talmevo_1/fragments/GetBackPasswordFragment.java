/*
 * Asks the server to send the account password by SMS to a phone number the user types. Tapping
 * submit validates the number, disables the button and sends request 111.
 * onServerInterfaceListener re-enables the button on a network error, a non-S status or a JSON
 * parse failure. On success it shows a prompt whose positive button swaps in the login fragment.
 * The host must be a LoginActivity, because initControls casts getActivity() to it.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.LoginActivity;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.common.MessageBox;
import cn.talmevo.www.talmevo_1.controls.PhoneText;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.json.BasicInfoJsonMaker;
import cn.talmevo.www.talmevo_1.json.JsonParserBase;
import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import com.talmevo.library.model.BaseResult;

import org.json.JSONException;

/**
 * 用于获取密码
 * A simple {@link BaseFragment} subclass.
 */
public class GetBackPasswordFragment extends BaseFragment implements CallServerInterface.ServerInterfaceCallBack {

    /**
     * Host activity, cast in initControls; used for toasts, dialogs and the fragment swap after
     * success.
     */
    LoginActivity loginActivity;
    private View viewBody;

    LinearLayout llSubmit;// 提交按钮

    TextView tvSubmit;// 提交按钮文字

    TopBarMainView tbmvTopBar;

    PhoneText ptMain;// 手机号码

    /**
     * Number captured at submit time and reused in the success prompt, so it shows the last
     * submitted value rather than whatever the field now holds.
     */
    String strTelephoneNo;

    public GetBackPasswordFragment() {
        // Required empty public constructor
    }

    /**
     *
     * @return A new instance of fragment GetBackPasswordFragment.
     */
    public static GetBackPasswordFragment newInstance(Bundle args) {
        // Factory that attaches the given bundle through setArguments.
        GetBackPasswordFragment getBackPasswordFragment = new GetBackPasswordFragment();
        getBackPasswordFragment.setArguments(args);
        return getBackPasswordFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewBody = inflater.inflate(R.layout.fragment_get_back_password,
                container, false);

        initViews();
        return viewBody;
    }

    // 初始化控件
    void initViews() {
        tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
        ptMain = (PhoneText) viewBody.findViewById(R.id.ptMain);
        llSubmit = (LinearLayout) viewBody.findViewById(R.id.llSubmit);
        tvSubmit = (TextView) viewBody.findViewById(R.id.tvSubmit);
        initControls();
    }

    // 初始化控件属性
    void initControls() {
        // Throws ClassCastException if the host is not a LoginActivity. The cast is done once here
        // so later callbacks can use loginActivity.
        loginActivity = (LoginActivity) getActivity();
        setTopBar();
        llSubmit.setOnClickListener(CustomClickListener);
    }

    //设置顶部按钮组
    private void setTopBar() {
        tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback, CustomClickListener);//返回
        tbmvTopBar.setCenterTitle(R.string.text_getback_password);
        tbmvTopBar.hideRightTextButton();
    }

    private View.OnClickListener CustomClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llSubmit:
                    // The number is trimmed before the emptiness check, so a field holding only
                    // spaces counts as empty; that case only shows a toast and shakes the field,
                    // and nothing is sent.
                    strTelephoneNo = ptMain.getText().toString().trim();
                    // 校验
                    if (TextUtils.isEmpty(strTelephoneNo)) {
                        MessageBox.showShortToast(loginActivity, R.string.defaulttext_please_input_telephone);
                        GlobalUtil.shakeView(loginActivity, ptMain);
                        break;
                    }
                    // 禁用按钮
                    GlobalUtil.setEnabled(llSubmit, false);
                    // Action code 111 ties the reply to this request. The button stays disabled
                    // until that reply arrives, which blocks repeat submissions.
                    ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter(
                            "https://203.0.113.10/SMS/SMSServices.svc/SendGetPasswordSMS",
                            BasicInfoJsonMaker.getSendGetPasswordSMS(strTelephoneNo),
                            111);
                    globalRequest.callServerInterface(interfaceParameter);
                    break;
                case R.id.tvLeftTextButton://关闭
                    FragmentHelper.exitF(baseActivity);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 网络请求回调
     * @param siParam
     */
    @Override
    public void onServerInterfaceListener(ServerInterfaceParameter siParam) {
        // Only replies with action 111 are handled; any other reply is ignored.
        if (siParam.getRequestAction() == 111) {
            try {
                if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
                    MessageBox.showErrorDialog(loginActivity, R.string.network_error);
                    // 启用按钮
                    GlobalUtil.setEnabled(llSubmit, true);
                } else {
                    // Parsing can throw JSONException, which is handled below with the same error
                    // dialog and button re-enable as a failed status.
                    BaseResult br = JsonParserBase.getBaseResult(siParam
                            .getResponseJson());
                    // On S the submit button stays disabled. The prompt, with the number appended,
                    // appears only when the stored number has at least two characters; otherwise
                    // nothing is shown.
                    if ("S".equals(br.getReturnStatus())) {
                        // 提示成功
                        if (!TextUtils.isEmpty(strTelephoneNo) && strTelephoneNo.length() >= 2)
                            MessageBox.showPromptDialog(loginActivity, loginActivity.getString(R.string.text_password_sentto_telephone) + strTelephoneNo,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Only the positive button leaves this screen; replace
                                            // swaps this fragment for a new LoginFragment in
                                            // fl_body.
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                FragmentHelper.replace(loginActivity, R.id.fl_body, GetBackPasswordFragment.this, LoginFragment.newInstance(), null);
                                            }
                                        }
                                    }
                            );
                    } else {
                        // The failure text is the local message, followed by "!" and the server's
                        // message when one is returned.
                        String strErrorMessage = loginActivity
                                .getString(R.string.msg_failto_getback_password);
                        if (!TextUtils.isEmpty(br.getReturnValue())) {
                            strErrorMessage += ("!" + br.getReturnValue());
                        }
                        MessageBox.showErrorDialog(loginActivity, strErrorMessage);
                        // 启用按钮
                        GlobalUtil.setEnabled(llSubmit, true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MessageBox.showErrorDialog(loginActivity, R.string.msg_failto_getback_password);
                // 启用按钮
                GlobalUtil.setEnabled(llSubmit, true);
            }
        }
    }
}
