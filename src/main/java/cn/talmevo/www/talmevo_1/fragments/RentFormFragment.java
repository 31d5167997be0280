/*
 * Drives the form that publishes a new rent-out record or edits an existing one. onCreate picks up
 * the record passed in the arguments, or starts a blank one, and onCreateView binds the controls,
 * loads their option lists from the global picklist resource and fills them either from that
 * record or with the current user's contact details. Tapping publish validates the required
 * fields, copies every control back into the shared record and sends a create or update request
 * tagged 120 or 121. onServerInterfaceListener matches that tag, uploads the linked images under
 * the record id and then opens the success screen. While a request is in flight the publish button
 * is disabled and the loading bar shown, and the response handlers undo both on the outcomes they
 * handle.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.common.MessageBox;
import cn.talmevo.www.talmevo_1.common.PicklistParser;
import cn.talmevo.www.talmevo_1.controls.DateTimeView;
import cn.talmevo.www.talmevo_1.controls.GridInScrollView;
import cn.talmevo.www.talmevo_1.controls.LookupView;
import cn.talmevo.www.talmevo_1.controls.MultiTextBoxView;
import cn.talmevo.www.talmevo_1.controls.PicklistView;
import cn.talmevo.www.talmevo_1.controls.TextBoxView;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.controls.TwoOptionsView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.helper.UploadHelper;
import cn.talmevo.www.talmevo_1.json.RentOutJsonMaker;
import cn.talmevo.www.talmevo_1.json.RentOutJsonParser;
import cn.talmevo.www.talmevo_1.model.LookupValue;
import cn.talmevo.www.talmevo_1.model.PicklistValue;
import cn.talmevo.www.talmevo_1.model.RentOut;
import cn.talmevo.www.talmevo_1.model.RentOutResult;
import cn.talmevo.www.talmevo_1.model.TwoOptionsValue;
import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import org.json.JSONException;

/**
 * Implements the server callback so that responses to requests sent through globalRequest come
 * back to onServerInterfaceListener.
 */
public class RentFormFragment extends BaseFragment
                              implements CallServerInterface.ServerInterfaceCallBack {
    /**
     * Set only when the host activity is a KernelModuleActivity; initControls, setFieldValue,
     * getFieldValue and the error dialogs all use it, so the form relies on that host.
     */
    private KernelModuleActivity kernelModuleActivity;
    /**
     * The record being edited and submitted. An empty RentOutId means create mode; the create
     * response fills in the id, and the whole record is handed on to the success screen.
     */
    private RentOut single;

    private View viewBody;
    private TopBarMainView tbmvTopBar;
    private GridInScrollView gisvUploadImage;
    private LookupView lvBrandModels;
    private TextBoxView tbvWorkHourMileage;
    private DateTimeView dtvProductionDate;
    private DateTimeView dtvPurchaseDate;
    private TwoOptionsView tovProcedure;
    private TwoOptionsView tovCrusher;
    private PicklistView plvSettleUnit;
    private TextBoxView tbvUnitPrice;
    private TextBoxView tbvSettleCycle;
    private PicklistView plvProjectType;
    private TextBoxView tbvProjectRequirement;
    private MultiTextBoxView tbvDescription;
    private RelativeLayout rlBottomBar;
    private TextView tvPublish;
    private TextBoxView tbvContactName;
    private TextBoxView tbvPhone;
    private LookupView lvProvinceCity;
    private PicklistView plvRecordStatus;

    /**
     * Assigned from the host activity in initViews.
     */
    private OnFragmentListener mFragmentListener;

    /**
     * The arguments should carry the record to edit under "EntitySingleRecord";
     * getRequestParameters reads it from there.
     */
    public static RentFormFragment newInstance(Bundle args) {
        RentFormFragment fragment = new RentFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public RentFormFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment with no arguments, so getRequestParameters builds an empty RentOut and
     * the form opens in create mode.
     */
    public static RentFormFragment newInstance() {
        return new RentFormFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, because setFieldValue there reads single to decide between
        // edit mode and create mode.
        getRequestParameters();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewBody = inflater.inflate(R.layout.fragment_rent_form, container, false);

        // Binding has to come first: initControls and setFieldValue use the fields that initViews
        // assigns.
        initViews();
        initControls();

        return viewBody;
    }

    /**
     * If arguments are present they must contain the record, because getParcelable gives back null
     * for a missing key and later code calls single's getters.
     */
    private void getRequestParameters(){
        // 接收参数
        if(getArguments() != null) {
            single = getArguments().getParcelable("EntitySingleRecord");
        }else{
            single = new RentOut();
        }
    }

    private void initViews() {
        // The cast is guarded, but later methods still dereference kernelModuleActivity without
        // checking it.
        if(getActivity() instanceof KernelModuleActivity) {
            kernelModuleActivity = (KernelModuleActivity) getActivity();
            mFragmentListener = kernelModuleActivity;
        }

        tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
        gisvUploadImage = (GridInScrollView) viewBody.findViewById(R.id.gisvUploadImage);
        lvBrandModels = (LookupView) viewBody.findViewById(R.id.lvBrandModels);
        lvProvinceCity = (LookupView) viewBody.findViewById(R.id.lvProvinceCity);
        tbvWorkHourMileage = (TextBoxView) viewBody.findViewById(R.id.tbvWorkHourMileage);
        dtvProductionDate = (DateTimeView) viewBody.findViewById(R.id.dtvProductionDate);
        dtvPurchaseDate = (DateTimeView) viewBody.findViewById(R.id.dtvPurchaseDate);
        tovProcedure = (TwoOptionsView) viewBody.findViewById(R.id.tovProcedure);
        tovCrusher = (TwoOptionsView) viewBody.findViewById(R.id.tovCrusher);
        plvSettleUnit = (PicklistView) viewBody.findViewById(R.id.plvSettleUnit);
        tbvUnitPrice = (TextBoxView) viewBody.findViewById(R.id.tbvUnitPrice);
        plvProjectType = (PicklistView) viewBody.findViewById(R.id.plvProjectType);
        tbvSettleCycle = (TextBoxView) viewBody.findViewById(R.id.tbvSettleCycle);
        tbvProjectRequirement = (TextBoxView) viewBody.findViewById(R.id.tbvProjectRequirement);
        tbvContactName = (TextBoxView) viewBody.findViewById(R.id.tbvContactName);
        tbvPhone = (TextBoxView) viewBody.findViewById(R.id.tbvPhone);
        tbvDescription = (MultiTextBoxView) viewBody.findViewById(R.id.tbvDescription);
        plvRecordStatus = (PicklistView) viewBody.findViewById(R.id.plvRecordStatus);
        rlBottomBar = (RelativeLayout) viewBody.findViewById(R.id.rlBottomBar);
        tvPublish = (TextView) viewBody.findViewById(R.id.tvPublish);
    }

    private void initControls() {
        setTopBar();

        // Every picklist and two-option control takes its choices from this parser, looked up by
        // keys such as "SettleUnit" or "TwoOptionList".
        parserGlobal = new PicklistParser(kernelModuleActivity, R.raw.picklist_global);

        // The grid is given this fragment, and the images it picks come back through
        // onActivityResult, which forwards them to it.
        gisvUploadImage.init(baseActivity, parserGlobal, this);
        plvSettleUnit.initDialogParameters(parserGlobal.getItemList("SettleUnit"));
        plvProjectType.initDialogParameters(parserGlobal.getItemList("ProjectType"));
        plvRecordStatus.initDialogParameters(parserGlobal.getItemList("RecordStatus"));
        // Both yes/no controls use the same option list.
        tovProcedure.initParameters(parserGlobal.getItemOptions("TwoOptionList"));
        tovCrusher.initParameters(parserGlobal.getItemOptions("TwoOptionList"));

        // One listener serves both the top-bar close button and publish, and its onClick
        // dispatches on the view id.
        tvPublish.setOnClickListener(CustomizeClickListener);

        // Filled last, after every control is bound and has its option list.
        setFieldValue();
    }

    private void setTopBar() {
        // The close button's id, tvLeftTextButton, is the case matched in CustomizeClickListener,
        // which leaves the fragment.
        tbmvTopBar.displayLeftTextButton(R.string.text_close, CustomizeClickListener);
        tbmvTopBar.setCenterTitle(R.string.text_i_want_rentcar);
        tbmvTopBar.hideRightTextButton();
    }

    private void setFieldValue(){
        // Edit mode. Each lookup holds a display name joined with a space and an id pair joined
        // with a comma; for example brand id 7 and model id 12 become "7,12". getFieldValue splits
        // both apart again on the same separators.
        if(!TextUtils.isEmpty(single.getRentOutId())) {
            String strBrandModelsName = single.getBrandName() + " " + single.getModelName();
            String strBrandModelsId = single.getBrandId() + "," + single.getModelId();
            lvBrandModels.setValue(new LookupValue(strBrandModelsName, strBrandModelsId));

            String strProvinceCityName = single.getProvinceName() + " " + single.getCityName();
            String strProvinceCityId = single.getProvinceId() + "," + single.getCityId();
            lvProvinceCity.setValue(new LookupValue(strProvinceCityName, strProvinceCityId));

            tbvWorkHourMileage.setValue(String.valueOf(single.getWorkHourMileage()));

            dtvProductionDate.setValue(single.getProductionDate());
            dtvPurchaseDate.setValue(single.getPurchaseDate());

            // The GlobalUtil converters turn the stored string codes into the value types these
            // controls expect.
            tovProcedure.setValue(new TwoOptionsValue(single.getProcedureName(), GlobalUtil.convertToTwoOptionValue(single.getProcedure())));
            tovCrusher.setValue(new TwoOptionsValue(single.getCrusherName(), GlobalUtil.convertToTwoOptionValue(single.getCrusher())));

            plvSettleUnit.setValue(new PicklistValue(single.getSettleUnitName(), GlobalUtil.convertToPicklistValue(single.getSettleUnit())));
            tbvUnitPrice.setValue(String.valueOf(single.getUnitPrice()));
            plvProjectType.setValue(new PicklistValue(single.getProjectTypeName(), GlobalUtil.convertToPicklistValue(single.getProjectType())));
            tbvSettleCycle.setValue(single.getSettleCycle());
            tbvProjectRequirement.setValue(single.getProjectRequirement());

            tbvContactName.setValue(single.getContactName());
            tbvPhone.setValue(single.getPhone());
            tbvDescription.setValue(single.getDescription());
            plvRecordStatus.setValue(new PicklistValue(single.getRecordStatusName(), GlobalUtil.convertToPicklistValue(single.getRecordStatus())));
        }else{
            // Create mode: only the contact fields are prefilled, taken from the signed-in user in
            // globalCookie.
            tbvContactName.setValue(kernelModuleActivity.globalCookie.getAppUserName());
            tbvPhone.setValue(kernelModuleActivity.globalCookie.getMobilePhone());
        }
    }

    /**
     * Checks twelve required controls in a fixed order and stops at the first empty one, showing a
     * toast made of the prompt text and that field's label with its colons removed (a label
     * "Phone:" becomes "Phone"). Returns true only when all twelve are filled; settle cycle,
     * project type, project requirement and description are optional.
     */
    private boolean checkMustInput(){
        boolean blnCheckResult = false;
        if(lvBrandModels.isNullOrEmpty()){
            MessageBox.showShortToast(baseActivity,getString(R.string.msg_mustinput_prompt_1) + lvBrandModels.getFieldLabel().replace(":",""));
        }
        else if(lvProvinceCity.isNullOrEmpty()){
            MessageBox.showShortToast(baseActivity,getString(R.string.msg_mustinput_prompt_1) + lvProvinceCity.getFieldLabel().replace(":",""));
        }
        else if(tbvWorkHourMileage.isNullOrEmpty()){
            MessageBox.showShortToast(baseActivity,getString(R.string.msg_mustinput_prompt_1) + tbvWorkHourMileage.getFieldLabel().replace(":",""));
        }
        else if(dtvProductionDate.isNullOrEmpty()){
            MessageBox.showShortToast(baseActivity,getString(R.string.msg_mustinput_prompt_1) + dtvProductionDate.getFieldLabel().replace(":",""));
        }
        else if(dtvPurchaseDate.isNullOrEmpty()){
            MessageBox.showShortToast(baseActivity,getString(R.string.msg_mustinput_prompt_1) + dtvPurchaseDate.getFieldLabel().replace(":",""));
        }
        else if(tovProcedure.isNullOrEmpty()){
            MessageBox.showShortToast(baseActivity,getString(R.string.msg_mustinput_prompt_1) + tovProcedure.getFieldLabel().replace(":",""));
        }
        else if(tovCrusher.isNullOrEmpty()){
            MessageBox.showShortToast(baseActivity,getString(R.string.msg_mustinput_prompt_1) + tovCrusher.getFieldLabel().replace(":",""));
        }
        else if(plvSettleUnit.isNullOrEmpty()){
            MessageBox.showShortToast(baseActivity,getString(R.string.msg_mustinput_prompt_1) + plvSettleUnit.getFieldLabel().replace(":",""));
        }
        else if(tbvUnitPrice.isNullOrEmpty()){
            MessageBox.showShortToast(baseActivity,getString(R.string.msg_mustinput_prompt_1) + tbvUnitPrice.getFieldLabel().replace(":",""));
        }
        else if(tbvContactName.isNullOrEmpty()){
            MessageBox.showShortToast(baseActivity,getString(R.string.msg_mustinput_prompt_1) + tbvContactName.getFieldLabel().replace(":",""));
        }
        else if(tbvPhone.isNullOrEmpty()){
            MessageBox.showShortToast(baseActivity,getString(R.string.msg_mustinput_prompt_1) + tbvPhone.getFieldLabel().replace(":",""));
        }
        else if(plvRecordStatus.isNullOrEmpty()){
            MessageBox.showShortToast(baseActivity,getString(R.string.msg_mustinput_prompt_1) + plvRecordStatus.getFieldLabel().replace(":",""));
        }
        else {
            blnCheckResult = true;
        }
        return blnCheckResult;
    }

    /**
     * Copies the controls into single once the required check passes, or straight away when the
     * check is skipped, and returns whether it passed. When it fails, single is left untouched.
     * Empty optional controls clear the matching fields to "".
     */
    private boolean getFieldValue(boolean blnIsCheckRequired){
        boolean blnIsPass = false;
        if(blnIsCheckRequired == true){
            blnIsPass = checkMustInput();
        }else{
            blnIsPass = true;
        }

        if(blnIsPass == true) {
            if(!lvBrandModels.isNullOrEmpty()) {
                // The length guards cover an id string with no comma: "7" sets only the brand id
                // and leaves the model id as it was, while "7,12" sets both.
                String[] aryValue = lvBrandModels.getValue().getValue().split(",");
                if (aryValue.length > 0) {
                    single.setBrandId(aryValue[0]);
                }
                if (aryValue.length > 1) {
                    single.setModelId(aryValue[1]);
                }

                // Splits the display name on spaces, the reverse of how setFieldValue joins brand
                // and model names.
                String[] aryName = lvBrandModels.getValue().getName().split(" ");
                if (aryName.length > 0) {
                    single.setBrandName(aryName[0]);
                }
                if (aryName.length > 1) {
                    single.setModelName(aryName[1]);
                }
            }else{
                single.setBrandId("");
                single.setBrandName("");
                single.setModelId("");
                single.setModelName("");
            }

            if(!lvProvinceCity.isNullOrEmpty()) {
                String[] aryValue = lvProvinceCity.getValue().getValue().split(",");
                if (aryValue.length > 0) {
                    single.setProvinceId(aryValue[0]);
                }
                if (aryValue.length > 1) {
                    single.setCityId(aryValue[1]);
                }

                String[] aryName = lvProvinceCity.getValue().getName().split(" ");
                if (aryName.length > 0) {
                    single.setProvinceName(aryName[0]);
                }
                if (aryName.length > 1) {
                    single.setCityName(aryName[1]);
                }
            }else{
                single.setProvinceId("");
                single.setProvinceName("");
                single.setCityId("");
                single.setCityName("");
            }

            if(!dtvProductionDate.isNullOrEmpty()) {
                // The date value is stored with "-01" appended as the day.
                single.setProductionDate(dtvProductionDate.getValue() + "-01");
            }else{
                single.setProductionDate("");
            }

            if(!dtvPurchaseDate.isNullOrEmpty()) {
                single.setPurchaseDate(dtvPurchaseDate.getValue() + "-01");
            }else{
                single.setPurchaseDate("");
            }

            // Numeric text is stored only when GlobalUtil.isPositiveInteger accepts it and is
            // otherwise sent blank. checkMustInput only tests for emptiness, so input this check
            // rejects is cleared here, not reported.
            if (GlobalUtil.isPositiveInteger(tbvWorkHourMileage.getValue())) {
                single.setWorkHourMileage(tbvWorkHourMileage.getValue());
            } else {
                single.setWorkHourMileage("");
            }

            if (!tovProcedure.isNullOrEmpty()) {
                // Stores the text form of the option's boolean value, next to its display text.
                single.setProcedure(String.valueOf(tovProcedure.getValue().isValue()));
                single.setProcedureName(tovProcedure.getValue().getText());
            } else {
                single.setProcedure("");
                single.setProcedureName("");
            }

            if (!tovCrusher.isNullOrEmpty()) {
                single.setCrusher(String.valueOf(tovCrusher.getValue().isValue()));
                single.setCrusherName(tovCrusher.getValue().getText());
            } else {
                single.setCrusher("");
                single.setCrusherName("");
            }

            if (!plvSettleUnit.isNullOrEmpty()) {
                single.setSettleUnit(String.valueOf(plvSettleUnit.getValue().getValue()));
                single.setSettleUnitName(plvSettleUnit.getValue().getText());
            } else {
                single.setSettleUnit("");
                single.setSettleUnitName("");
            }

            if (GlobalUtil.isPositiveInteger(tbvUnitPrice.getValue())) {
                single.setUnitPrice(tbvUnitPrice.getValue());
            } else {
                single.setUnitPrice("");
            }

            if (GlobalUtil.isPositiveInteger(tbvSettleCycle.getValue())) {
                single.setSettleCycle(tbvSettleCycle.getValue());
            } else {
                single.setSettleCycle("");
            }

            if (!plvProjectType.isNullOrEmpty()) {
                single.setProjectType(String.valueOf(plvProjectType.getValue().getValue()));
                single.setProjectTypeName(plvProjectType.getValue().getText());
            } else {
                single.setProjectType("");
                single.setProjectTypeName("");
            }

            // Free-text fields are copied as entered, with no emptiness or format checks.
            single.setProjectRequirement(tbvProjectRequirement.getValue());
            single.setDescription(tbvDescription.getValue());
            single.setContactName(tbvContactName.getValue());
            single.setPhone(tbvPhone.getValue());

            if (!plvRecordStatus.isNullOrEmpty()) {
                single.setRecordStatus(String.valueOf(plvRecordStatus.getValue().getValue()));
                single.setRecordStatusName(plvRecordStatus.getValue().getText());
            } else {
                single.setRecordStatus("");
                single.setRecordStatusName("");
            }

            // The publisher is set to the current user on every submission, for create and update
            // alike.
            single.setPublisherId(kernelModuleActivity.globalCookie.getAppUserId());
        }

        return blnIsPass;
    }

    private View.OnClickListener CustomizeClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.tvLeftTextButton:
                    FragmentHelper.exitF(baseActivity);
                    break;
                case R.id.tvPublish:
                    // If validation fails, only the toast from checkMustInput appears and the
                    // button stays enabled.
                    if(getFieldValue(true)) {
                        baseActivity.showLoadingBar();
                        // Disabled until a response handler enables it again, so repeated taps
                        // can't send duplicate requests.
                        GlobalUtil.setEnabled(tvPublish, false);
                        // No id yet means create (action 120), otherwise update (action 121);
                        // onServerInterfaceListener uses that number to tell the responses apart.
                        if (TextUtils.isEmpty(single.getRentOutId())) {
                            ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter("https://203.0.113.10/RentOut/RentOutServices.svc/CreateRentOut", RentOutJsonMaker.getCreateRentOut(single), 120);
                            globalRequest.callServerInterface(interfaceParameter);
                        } else {
                            ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter("https://203.0.113.10/RentOut/RentOutServices.svc/UpdateRentOut", RentOutJsonMaker.getUpdateRentOut(single), 121);
                            globalRequest.callServerInterface(interfaceParameter);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called from the upload callbacks, which may finish after the user has left the form, so it
     * returns early when the fragment is no longer added. It passes the record, now carrying its
     * id, and the source fragment name to the success screen in fl_body.
     */
    private void gotoPublishSuccess(){
        if (!isAdded()) {//用户已离开发布页面（Activity已关闭）
            return;
        }
        Bundle bSuccessArgs = new Bundle();
        bSuccessArgs.putString("FragmentName", "FragmentName_RentFormFragment");
        bSuccessArgs.putParcelable("EntitySingleRecord", single);
        FragmentHelper.enterNewF(baseActivity, R.id.fl_body,
                RentFormFragment.this, PublishInfoSuccessFragment.newInstance(), bSuccessArgs);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the image grid uses activity results on this form.
        gisvUploadImage.doActivityResult(requestCode, resultCode, data);
    }

    /**************************************************************************************/
    /*************************** OnServerInterfaceReceiver Start **************************/
    /**************************************************************************************/
    @Override
    public void onServerInterfaceListener(ServerInterfaceParameter siParam) {
        //********************************************************
        //Server Interface Request 120: Create RentOut
        //********************************************************
        if (siParam.getRequestAction() == 120) {
            try {
                // A non-empty local exception message means the request failed on the device and
                // has no server response, so the button and loading bar are reset at once.
                if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
                    MessageBox.showErrorDialog(kernelModuleActivity, R.string.network_error);
                    GlobalUtil.setEnabled(tvPublish, true);
                    baseActivity.hideLoadingBar();
                } else {
                    RentOutResult result = RentOutJsonParser.getCreateRentOut(siParam.getResponseJson());
                    // Only a return status of exactly "S" counts as success.
                    if ("S".equals(result.getReturnStatus())) {
                        // The first returned record is taken as the one created. Its id is copied
                        // into single so the images attach to it. If the upload then fails, a
                        // second tap on publish sends an update (121) rather than a second create.
                        RentOut added_record = result.getRentOutList().get(0);
                        single.setRentOutId(added_record.getRentOutId());

                        //上传图片
                        UploadHelper.uploadImages(baseActivity,
                                gisvUploadImage.getAllLinkedPaths(),
                                single.getRentOutId(),
                                "RentOut",
                                new UploadHelper.UploadCallback() {
                                    @Override
                                    public void onUploadFinished() {
                                        // The callbacks touch views, so both post their work to
                                        // the UI thread.
                                        baseActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Navigation comes first; the button and loading bar
                                                // are reset afterwards on the same UI-thread pass.
                                                gotoPublishSuccess();
                                                GlobalUtil.setEnabled(tvPublish, true);
                                                baseActivity.hideLoadingBar();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onUploadFailed() {
                                        baseActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                baseActivity.hideLoadingBar();
                                                MessageBox.showErrorDialog(baseActivity, R.string.msg_upload_picture_failed);
                                                GlobalUtil.setEnabled(tvPublish, true);
                                                baseActivity.hideLoadingBar();
                                            }
                                        });
                                    }
                                }
                        );
                    } else {
                        // The error text is the generic failure message, followed by "!" and the
                        // server's return value when that value is not empty.
                        String strErrorMessage = kernelModuleActivity.getString(R.string.msg_failto_publishinfo);
                        if (!TextUtils.isEmpty(result.getReturnValue())) {
                            strErrorMessage = strErrorMessage + "!" + result.getReturnValue();
                        }
                        MessageBox.showErrorDialog(kernelModuleActivity, strErrorMessage);
                        GlobalUtil.setEnabled(tvPublish, true);
                        baseActivity.hideLoadingBar();
                    }
                }
            } catch (JSONException e) {
                // A response that fails to parse gets the generic publish-failed dialog and the
                // same reset as the other failures.
                e.printStackTrace();
                MessageBox.showErrorDialog(kernelModuleActivity, R.string.msg_failto_publishinfo);
                GlobalUtil.setEnabled(tvPublish, true);
                baseActivity.hideLoadingBar();
            }
        }
        //********************************************************
        //Server Interface Request 121: Update RentOut
        //********************************************************
        else if(siParam.getRequestAction() == 121 ){
            // Unlike the create branch, failures here share one reset at the end of the branch
            // instead of resetting in each path.
            try {
                if(!TextUtils.isEmpty(siParam.getLocalExceptionMessage())){
                    MessageBox.showErrorDialog(kernelModuleActivity, R.string.network_error);
                }else {
                    RentOutResult result = RentOutJsonParser.getUpdateRentOut(siParam.getResponseJson());
                    if ("S".equals(result.getReturnStatus())) {
                        //上传图片（已在服务器上的跳过），完成后转到发布成功
                        UploadHelper.uploadImages(baseActivity, gisvUploadImage.getAllLinkedPaths(), single.getRentOutId(), "RentOut",
                                new UploadHelper.UploadCallback() {
                                    @Override
                                    public void onUploadFinished() {
                                        // gotoPublishSuccess carries its own isAdded guard, so
                                        // this is harmless if the user has already left.
                                        gotoPublishSuccess();
                                        GlobalUtil.setEnabled(tvPublish, true);
                                        baseActivity.hideLoadingBar();
                                    }

                                    @Override
                                    public void onUploadFailed() {
                                        MessageBox.showErrorDialog(baseActivity, R.string.msg_upload_picture_failed);
                                        GlobalUtil.setEnabled(tvPublish, true);
                                        baseActivity.hideLoadingBar();
                                    }
                                });
                        // Returning skips the shared reset below, so the button stays disabled and
                        // the loading bar visible until an upload callback resets them.
                        return;
                    } else {
                        String strErrorMessage = kernelModuleActivity.getString(R.string.msg_failto_publishinfo);
                        if(!TextUtils.isEmpty(result.getReturnValue())){
                            strErrorMessage = strErrorMessage + "!" + result.getReturnValue();
                        }
                        MessageBox.showErrorDialog(kernelModuleActivity, strErrorMessage);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MessageBox.showErrorDialog(kernelModuleActivity, R.string.msg_failto_publishinfo);
            }
            // Reached after a network error, a non-"S" status or a parse failure, and puts the
            // form back into an editable state.
            GlobalUtil.setEnabled(tvPublish, true);
            baseActivity.hideLoadingBar();
        }
    }
    /**************************************************************************************/
    /**************************** OnServerInterfaceReceiver End ***************************/
    /**************************************************************************************/
}
