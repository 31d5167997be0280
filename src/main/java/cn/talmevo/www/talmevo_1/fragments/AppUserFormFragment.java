/*
 * Edits the signed-in user's profile. The fields are filled from the cached user data in the host
 * activity's globalCookie, collected into an AppUser on save, and sent to the user update service.
 * initViews finds the controls. initControls then loads the gender and user-type options from the
 * global picklist resource and fills the fields, but only when the login check passes. Tapping
 * save disables the button, copies the controls into single via getFieldValue and sends the update
 * with action code 104. On a successful reply, onServerInterfaceListener writes the saved values
 * back into globalCookie and leaves the fragment; every reply re-enables save and hides the
 * loading bar.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.common.BKBusinessUtil;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.common.MessageBox;
import cn.talmevo.www.talmevo_1.common.PicklistParser;
import cn.talmevo.www.talmevo_1.controls.DateTimeView;
import cn.talmevo.www.talmevo_1.controls.LookupView;
import cn.talmevo.www.talmevo_1.controls.PicklistView;
import cn.talmevo.www.talmevo_1.controls.TextBoxView;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.controls.TwoOptionsView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.json.AppUserJsonMaker;
import cn.talmevo.www.talmevo_1.json.JsonParserBase;
import cn.talmevo.www.talmevo_1.model.AppUser;
import cn.talmevo.www.talmevo_1.model.LookupValue;
import cn.talmevo.www.talmevo_1.model.PicklistValue;
import cn.talmevo.www.talmevo_1.model.TwoOptionsValue;
import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import com.talmevo.library.model.BaseResult;

import org.json.JSONException;

/**
 * 用户信息界面(账户基本资料)
 */
public class AppUserFormFragment extends BaseFragment implements CallServerInterface.ServerInterfaceCallBack {

    /**
     * Record sent on save. It starts empty and may be replaced from the arguments in onCreate, and
     * getFieldValue overwrites its fields before each request.
     */
    private AppUser single = new AppUser();

    /**
     * The arguments may carry an AppUser parcelable under "EntitySingleRecord", which onCreate
     * reads.
     */
    public static AppUserFormFragment newInstance(Bundle args) {
        AppUserFormFragment fragment = new AppUserFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments, single keeps the empty AppUser created when the field is initialized.
     */
    public static AppUserFormFragment newInstance() {
        return new AppUserFormFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bArgs = getArguments();
        if (bArgs != null) {
            single = bArgs.getParcelable("EntitySingleRecord");

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // viewBody has to be set before initViews runs, because every control is looked up in it.
        viewBody = inflater.inflate(R.layout.fragment_app_user_form, container, false);
        initViews();
        initControls();
        return viewBody;
    }

    private void initViews() {

        // kernelModuleActivity stays null when the host is a different activity. The picklist
        // parser and the error dialogs both use it.
        if (getActivity() instanceof KernelModuleActivity) {
            kernelModuleActivity = (KernelModuleActivity) getActivity();
        }
        tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
        tbvAppUserName = (TextBoxView) viewBody.findViewById(R.id.tbvAppUserName);
        tovGenderCode = (TwoOptionsView) viewBody.findViewById(R.id.tovGenderCode);
        tbvMobilePhone = (TextBoxView) viewBody.findViewById(R.id.tbvMobilePhone);
        tbvQQ = (TextBoxView) viewBody.findViewById(R.id.tbvQQ);
        tbvWeiXin = (TextBoxView) viewBody.findViewById(R.id.tbvWeiXin);
        tbvGovernmentID = (TextBoxView) viewBody.findViewById(R.id.tbvGovernmentID);
        tbvGovernmentIDVerify = (TextBoxView) viewBody.findViewById(R.id.tbvGovernmentIDVerify);
        tvGovernmentIDVerifyDescription = (TextView) viewBody.findViewById(R.id.tvGovernmentIDVerifyDescription);
        lvProvinceCity = (LookupView) viewBody.findViewById(R.id.lvProvinceCity);
        dtvJoinCareerDate = (DateTimeView) viewBody.findViewById(R.id.dtvJoinCareerDate);
        plvUserType = (PicklistView) viewBody.findViewById(R.id.plvUserType);
        tbvCustomerId = (TextBoxView) viewBody.findViewById(R.id.tbvCustomerId);
        tvSave = (TextView) viewBody.findViewById(R.id.tvSave);

    }

    private void initControls() {

        setTopBar();
        // When the login check fails, only the top bar is set up: save gets no listener and the
        // fields stay unfilled.
        if (BKBusinessUtil.checkIsLogin(baseActivity, true)) {

            // Gender uses a two-option control and user type a dialog list. They are filled from
            // the GenderCode and UserType entries respectively.
            parserGlobal = new PicklistParser(kernelModuleActivity, R.raw.picklist_global);
            //设置下拉菜单选项值
            tovGenderCode.initParameters(parserGlobal.getItemOptions("GenderCode"));
            plvUserType.initDialogParameters(parserGlobal.getItemList("UserType"));

            // One listener serves both save and the back button, and tells them apart by view id.
            tvSave.setOnClickListener(CustomizeClickListener);

            /**
             * 初始化控件值
             */
            setFieldValue();
        }
    }

    private void setTopBar() {

        tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback, CustomizeClickListener);
        tbmvTopBar.setCenterTitle(R.string.text_personal_userinfo);
        tbmvTopBar.hideRightTextButton();
    }

    private void setFieldValue() {


        // Every value comes from globalCookie rather than single, so a record passed in the
        // arguments does not change what is shown.
        tbvAppUserName.setValue(baseActivity.globalCookie.getAppUserName());
        String strGenderCode = baseActivity.globalCookie.getGenderCode();

        if (!TextUtils.isEmpty(strGenderCode)) {
            // Only codes 1 and 2 are shown: 1 maps to the true option and 2 to the false one. Any
            // other code leaves gender blank.
            if (strGenderCode.equals("1") || strGenderCode.equals("2")) {
                tovGenderCode.setValue(new TwoOptionsValue(baseActivity.globalCookie.getGenderCodeName(), strGenderCode.equals("1")));
            }
        }
        tbvMobilePhone.setValue(baseActivity.globalCookie.getMobilePhone());
        tbvQQ.setValue(baseActivity.globalCookie.getQQ());
        tbvWeiXin.setValue(baseActivity.globalCookie.getWeiXin());
        tbvGovernmentID.setValue(baseActivity.globalCookie.getGovernmentID());
        tbvGovernmentIDVerify.setValue(baseActivity.globalCookie.getGovernmentIDVerifyName());
        // When the verify flag does not convert to true, the stored verify name is replaced by 未认证
        // and the explanatory text is made visible.
        if (!GlobalUtil.convertToTwoOptionValue(baseActivity.globalCookie.getGovernmentIDVerify())) {
            tbvGovernmentIDVerify.setValue("未认证");
            tvGovernmentIDVerifyDescription.setVisibility(View.VISIBLE);
        }

        // Names are joined with a space and ids with a comma. For example, province 11 and city
        // 1101 give the id value "11,1101", and getFieldValue splits both back on the same
        // separators. With only a city present, the id becomes ",1101", which splits into an empty
        // province and city 1101.
        String strProvinceCityName = "";
        String strProvinceCityId = "";
        if (!TextUtils.isEmpty(baseActivity.globalCookie.getProvinceName())) {
            strProvinceCityName += baseActivity.globalCookie.getProvinceName();
            strProvinceCityId += baseActivity.globalCookie.getProvinceId();
        }
        if (!TextUtils.isEmpty(baseActivity.globalCookie.getCityName())) {
            strProvinceCityName += " " + baseActivity.globalCookie.getCityName();
            strProvinceCityId += "," + baseActivity.globalCookie.getCityId();
        }
        lvProvinceCity.setValue(new LookupValue(strProvinceCityName, strProvinceCityId));
        dtvJoinCareerDate.setValue(baseActivity.globalCookie.getJoinCareerDate());
        plvUserType.setValue(new PicklistValue(baseActivity.globalCookie.getUserTypeName(), GlobalUtil.convertToPicklistValue(baseActivity.globalCookie.getUserType())));
        tbvCustomerId.setValue(baseActivity.globalCookie.getCustomerName());
    }

    private void getFieldValue() {

        // The user id always comes from globalCookie, whatever single held before.
        single.setAppUserId(baseActivity.globalCookie.getAppUserId());
        single.setAppUserName(tbvAppUserName.getValue());
        if (!tovGenderCode.isNullOrEmpty()) {
            // Maps back to the codes setFieldValue read: the true option saves 1 and the false
            // option saves 2. A blank control saves an empty code and name.
            single.setGenderCode(String.valueOf(tovGenderCode.getValue().isValue() ? 1 : 2));
            single.setGenderCodeName(tovGenderCode.getValue().getText());
        } else {
            single.setGenderCode("");
            single.setGenderCodeName("");
        }
        // This value is provisional. The user-type block at the end replaces it with the picker
        // value, or with empty strings when the picker is blank.
        single.setUserType(baseActivity.globalCookie.getUserType());
        single.setMobilePhone(tbvMobilePhone.getValue());

        // Appends -01 to the date control's value, so a year-month value becomes the first day of
        // that month. A blank date leaves single's previous value in place.
        if (!dtvJoinCareerDate.isNullOrEmpty())
            single.setJoinCareerDate(dtvJoinCareerDate.getValue() + "-01");
        if (!lvProvinceCity.isNullOrEmpty()) {
            // Index 0 is the province and index 1 the city. A value without a comma sets only the
            // province and leaves the city as single already held it.
            String[] aryValue = lvProvinceCity.getValue().getValue().split(",");
            if (aryValue.length > 0)
                single.setProvinceId(aryValue[0]);
            if (aryValue.length > 1)
                single.setCityId(aryValue[1]);

            String[] aryName = lvProvinceCity.getValue().getName().split(" ");
            if (aryName.length > 0)
                single.setProvinceName(aryName[0]);
            if (aryName.length > 1)
                single.setCityName(aryName[1]);
        } else {
            single.setProvinceId("");
            single.setProvinceName("");
            single.setCityId("");
            single.setCityName("");
        }

        single.setGovernmentID(tbvGovernmentID.getValue());
        single.setQQ(tbvQQ.getValue());
        single.setWeiXin(tbvWeiXin.getValue());

        // The picker's numeric value is stored as its string form, next to the picked text.
        if (!plvUserType.isNullOrEmpty()) {

            single.setUserType(String.valueOf(plvUserType.getValue().getValue()));
            single.setUserTypeName(plvUserType.getValue().getText());
        } else {
            single.setUserType("");
            single.setUserTypeName("");
        }
    }

    @Override
    public void onServerInterfaceListener(ServerInterfaceParameter siParam) {

        // Only the update reply (104) is handled here. For any code, the save button is re-enabled
        // and the loading bar hidden at the end.
        if (siParam.getRequestAction() == 104) {

            try {
                if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
                    MessageBox.showErrorDialog(kernelModuleActivity, R.string.network_error);
                } else {

                    // A malformed response body raises JSONException, which is caught below and
                    // shown as a save failure dialog.
                    BaseResult result = JsonParserBase.getBaseResult(siParam.getResponseJson());
                    if ("S".equals(result.getReturnStatus())) {

                        // Phone, date, region, ID number and the two contact fields are read from
                        // the controls again, repeating getFieldValue's steps. Name, gender and
                        // user type come from single as it was built at save time.
                        single.setMobilePhone(tbvMobilePhone.getValue());

                        if (!dtvJoinCareerDate.isNullOrEmpty())
                            single.setJoinCareerDate(dtvJoinCareerDate.getValue() + "-01");
                        if (!lvProvinceCity.isNullOrEmpty()) {
                            String[] aryValue = lvProvinceCity.getValue().getValue().split(",");
                            if (aryValue.length > 0)
                                single.setProvinceId(aryValue[0]);
                            if (aryValue.length > 1)
                                single.setCityId(aryValue[1]);

                            String[] aryName = lvProvinceCity.getValue().getName().split(" ");
                            if (aryName.length > 0)
                                single.setProvinceName(aryName[0]);
                            if (aryName.length > 1)
                                single.setCityName(aryName[1]);
                        } else {
                            single.setProvinceId("");
                            single.setProvinceName("");
                            single.setCityId("");
                            single.setCityName("");
                        }
                        single.setGovernmentID(tbvGovernmentID.getValue());
                        single.setQQ(tbvQQ.getValue());
                        single.setWeiXin(tbvWeiXin.getValue());
                     /**
                         * 更新服务器端成功数据后也要更新轻量级缓存
                         */
                        baseActivity.globalCookie.setAppUserName(single.getAppUserName());
                        baseActivity.globalCookie.setGenderCode(single.getGenderCode());
                        baseActivity.globalCookie.setGenderCodeName(single.getGenderCodeName());
                        baseActivity.globalCookie.setUserType(single.getUserType());
                        baseActivity.globalCookie.setUserTypeName(single.getUserTypeName());
                        baseActivity.globalCookie.setMobilePhone(single.getMobilePhone());

                        baseActivity.globalCookie.setJoinCareerDate(single.getJoinCareerDate());
                        baseActivity.globalCookie.setProvinceId(single.getProvinceId());
                        baseActivity.globalCookie.setProvinceName(single.getProvinceName());
                        baseActivity.globalCookie.setCityId(single.getCityId());
                        baseActivity.globalCookie.setCityName(single.getCityName());
                        baseActivity.globalCookie.setGovernmentID(single.getGovernmentID());
                        baseActivity.globalCookie.setQQ(single.getQQ());
                        baseActivity.globalCookie.setWeiXin(single.getWeiXin());

                        // The form is left only after a successful save. On failure the user stays
                        // on it with their input intact.
                        FragmentHelper.exitF(baseActivity);
                    } else {
                        // A failure status with an empty return value shows no message at all.
                        if (!TextUtils.isEmpty(result.getReturnValue()))
                            MessageBox.showErrorDialog(kernelModuleActivity, result.getReturnValue());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MessageBox.showErrorDialog(kernelModuleActivity, R.string.msg_failto_saveinfo);
            }
        }

        // Re-enabled after every reply, including other action codes, so the next callback undoes
        // the disable done in the save handler.
        GlobalUtil.setEnabled(tvSave, true);
        baseActivity.hideLoadingBar();
    }

    public void setFragmentListener(OnFragmentListener mFragmentListener) {
        this.mFragmentListener = mFragmentListener;
    }

    /**
     * Save shows the loading bar and disables the button before building the request.
     * onServerInterfaceListener undoes both once the reply arrives.
     */
    private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvSave://保存
                    baseActivity.showLoadingBar();
                    GlobalUtil.setEnabled(tvSave, false);//防止连续双击
                    getFieldValue();//获取页面控件的值
                    // AppUserJsonMaker builds the update body from single. The code 104 tags the
                    // reply for onServerInterfaceListener.
                    ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter("https://203.0.113.10/AppUser/AppUserServices.svc/UpdateAppUser", AppUserJsonMaker.getUpdateAppUser(single), 104);
                    globalRequest.callServerInterface(interfaceParameter);
                    break;
                case R.id.tvLeftTextButton:
                    FragmentHelper.exitF(baseActivity);
                    break;
            }
        }
    };
    /**
     * Set only when the host activity is a KernelModuleActivity; it stays null otherwise.
     */
    private KernelModuleActivity kernelModuleActivity;
    private View viewBody;
    private PicklistView plvUserType;
    private DateTimeView dtvJoinCareerDate;
    private TextBoxView tbvCustomerId;
    private TextBoxView tbvAppUserName;
    private TopBarMainView tbmvTopBar;
    private TextBoxView tbvMobilePhone;
    private TextBoxView tbvGovernmentID;
    private TextBoxView tbvGovernmentIDVerify;
    private TextView tvGovernmentIDVerifyDescription;
    private TextBoxView tbvQQ;
    private TextBoxView tbvWeiXin;
    private LookupView lvProvinceCity;
    private TwoOptionsView tovGenderCode;
    private TextView tvSave;
    private OnFragmentListener mFragmentListener;
}
