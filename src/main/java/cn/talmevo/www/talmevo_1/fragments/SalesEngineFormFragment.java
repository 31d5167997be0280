/*
 * Shows and edits the engine section of one Sales record, then saves it to the server and uploads
 * its images. onCreate takes the record from the arguments, and onCreateView inflates the layout
 * and runs initViews and then initControls, which fills every field from the record and loads each
 * field's option list. A save tap copies the fields back into the same record and sends a create
 * request (action 130) when it has no SalesId, or an update request (action 131) when it does.
 * onServerInterfaceListener handles the reply by action code. On success it uploads the images,
 * hands the record to the optional listener and leaves the screen. The record, the save button's
 * enabled state and the activity's loading bar are shared by the click handler and every response
 * branch.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.common.GlobalConst;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.common.MessageBox;
import cn.talmevo.www.talmevo_1.common.PicklistParser;
import cn.talmevo.www.talmevo_1.controls.GridInScrollView;
import cn.talmevo.www.talmevo_1.controls.MultiTextBoxView;
import cn.talmevo.www.talmevo_1.controls.PicklistView;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.controls.TwoOptionsView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.helper.UploadHelper;
import cn.talmevo.www.talmevo_1.json.SalesJsonMaker;
import cn.talmevo.www.talmevo_1.json.SalesJsonParser;
import cn.talmevo.www.talmevo_1.model.PicklistValue;
import cn.talmevo.www.talmevo_1.model.Sales;
import cn.talmevo.www.talmevo_1.model.SalesResult;
import cn.talmevo.www.talmevo_1.model.TwoOptionsValue;
import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import org.json.JSONException;

/**
 * 车辆信息模块-发动机
 *
 */
public class SalesEngineFormFragment extends BaseFragment implements CallServerInterface.ServerInterfaceCallBack {

    /**
     * Set only when the host activity is a KernelModuleActivity. The parsers and the error dialogs
     * below pass it on, so this form expects to be hosted by that activity.
     */
    private KernelModuleActivity kernelModuleActivity;

    /**
     * Root of the inflated layout. Every view lookup in initViews goes through it, so it must be
     * assigned before initViews runs.
     */
    private View viewBody;

    /**
     * The record being edited. onCreate replaces this default with the record from the arguments,
     * getFieldValue writes into it, and the create reply sets its SalesId. After the image upload
     * it is also handed back to the listener.
     */
    private Sales single = new Sales();

    /**
     *  Header Bar module.
     */
    private TopBarMainView tbmvTopBar;
    /**
     * Save button. It is disabled when a request starts and enabled again on every outcome, so a
     * second tap cannot send a second request while one is in flight.
     */
    private TextView tvSave;

    /**
     * Image grid. It shows the record's existing image URLs and supplies the local paths that are
     * uploaded after a successful save.
     */
    private GridInScrollView gisvUploadImage;

    /**
     * Each picklist field maps to two Sales properties, a code and a display name, read in
     * setFieldValue and written in getFieldValue.
     */
    private PicklistView plvEngine;
    private PicklistView plvEngine_QD;
    private PicklistView plvEngine_PYYS;
    /**
     * Two-option field. Its boolean choice is stored on the record as a string.
     */
    private TwoOptionsView tovEngine_XPQ;
    /**
     * Free-text remark, copied to and from the record without any empty check.
     */
    private MultiTextBoxView mtbvEngine_XPQRemark;
    private PicklistView plvEngine_WLZYQ;
    private PicklistView plvEngine_XYQ;
    private PicklistView plvEngine_SRQ;
    private PicklistView plvEngine_SB;
    private PicklistView plvEngine_ZLQ;
    private PicklistView plvEngine_KTB;
    private PicklistView plvEngine_FDJ;
    private TwoOptionsView tovEngine_Repair;
    private MultiTextBoxView mtbvEngine_RepairRemark;


    /**
     *  国际化翻译数据
     */
    private PicklistParser parserModel;

    /**
     * Optional receiver for the saved record. When it is null the result is not passed back, but
     * the fragment still exits after a successful save.
     */
    private OnFragmentListener mFragmentListener;

    /**
     * The arguments are expected to hold the record under the key EntitySingleRecord, which
     * onCreate reads.
     */
    public static SalesEngineFormFragment newInstance(Bundle args) {

        SalesEngineFormFragment fragment = new SalesEngineFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no arguments, onCreate keeps the default Sales instance. The save handler then takes
     * the create path if that record's SalesId is empty.
     */
    public static SalesEngineFormFragment newInstance() {

        SalesEngineFormFragment fragment = new SalesEngineFormFragment();
        return fragment;
    }

    /**
     * The framework re-creates fragments through this constructor, so any input has to travel in
     * the arguments and not in constructor parameters.
     */
    public SalesEngineFormFragment() {

        // Required empty public constructor
    }

    /**
     * Swaps the default record for the one passed in, before any view exists, so setFieldValue
     * later reads the caller's data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // This key must match the one used when the saved record is returned in bReturnArgs,
            // so a caller can read both the same way.
            single = getArguments().getParcelable("EntitySingleRecord");
        }
    }

    /**
     * Builds the form from the layout and fills it from the record.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        viewBody = inflater.inflate(R.layout.fragment_sales_engine_form, container, false);

        // Order matters: initControls uses the views and kernelModuleActivity that initViews sets
        // up.
        initViews();
        initControls();

        return viewBody;
    }

    /**
     *  Initialize all view.
     */
    private void initViews() {

        // baseActivity is the inherited host activity. If it is some other type,
        // kernelModuleActivity stays null.
        if (baseActivity instanceof KernelModuleActivity)
            kernelModuleActivity = (KernelModuleActivity)baseActivity;

        // The top bar and the save button are looked up separately. The click handler tells them
        // apart by view id.
        tbmvTopBar = (TopBarMainView)viewBody.findViewById(R.id.tbmvTopBar);
        tvSave = (TextView)viewBody.findViewById(R.id.tvSave);

        // Looks up every form control by id. The casts assume the layout declares these exact
        // control types.
        gisvUploadImage = (GridInScrollView)viewBody.findViewById(R.id.gisvUploadImage);

        plvEngine = (PicklistView)viewBody.findViewById(R.id.plvEngine);
        plvEngine_QD = (PicklistView)viewBody.findViewById(R.id.plvEngine_QD);
        plvEngine_PYYS = (PicklistView)viewBody.findViewById(R.id.plvEngine_PYYS);
        tovEngine_XPQ = (TwoOptionsView)viewBody.findViewById(R.id.tovEngine_XPQ);
        mtbvEngine_XPQRemark = (MultiTextBoxView)viewBody.findViewById(R.id.mtbvEngine_XPQRemark);
        plvEngine_WLZYQ = (PicklistView)viewBody.findViewById(R.id.plvEngine_WLZYQ);
        plvEngine_XYQ = (PicklistView)viewBody.findViewById(R.id.plvEngine_XYQ);
        plvEngine_SRQ = (PicklistView)viewBody.findViewById(R.id.plvEngine_SRQ);
        plvEngine_SB = (PicklistView)viewBody.findViewById(R.id.plvEngine_SB);
        plvEngine_ZLQ = (PicklistView)viewBody.findViewById(R.id.plvEngine_ZLQ);
        plvEngine_KTB = (PicklistView)viewBody.findViewById(R.id.plvEngine_KTB);
        plvEngine_FDJ = (PicklistView)viewBody.findViewById(R.id.plvEngine_FDJ);
        tovEngine_Repair = (TwoOptionsView)viewBody.findViewById(R.id.tovEngine_Repair);
        mtbvEngine_RepairRemark = (MultiTextBoxView)viewBody.findViewById(R.id.mtbvEngine_RepairRemark);
    }

    /**
     *  Initialize global definitions.
     */
    private void initControls() {

        // The fields are filled before their option lists are loaded. setValue receives the stored
        // code and name pairs directly, so it does not depend on the lists.
        setTopBar();
        setFieldValue();

        // parserGlobal is an inherited field assigned here. The image grid init on the next lines
        // uses it, so it has to be created first.
        parserGlobal = new PicklistParser(kernelModuleActivity, R.raw.picklist_global);
        parserModel = new PicklistParser(kernelModuleActivity, R.raw.picklist_sales);

        gisvUploadImage.init(baseActivity, parserGlobal, this);
        // Shows the record's saved image URLs. New pictures come back through onActivityResult.
        gisvUploadImage.setOnlyShowImgs(single.getEngine_ImageUrlList());

        // VehicleEvaluation_1 is used only by this field. VehicleEvaluation_8 is used only by
        // plvEngine_ZLQ, and VehicleEvaluation_4 is shared by the seven other picklists below.
        plvEngine.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_1"));
        plvEngine_QD.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_4"));
        // This list comes from the sales-specific parser and not from the global one.
        plvEngine_PYYS.initDialogParameters(parserModel.getItemList("PYYS"));

        // Both two-option fields, XPQ and Repair, use the same TwoOptionList options.
        tovEngine_XPQ.initParameters(parserGlobal.getItemOptions("TwoOptionList"));

        plvEngine_WLZYQ.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_4"));
        plvEngine_XYQ.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_4"));
        plvEngine_SRQ.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_4"));
        plvEngine_SB.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_4"));
        plvEngine_ZLQ.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_8"));
        plvEngine_KTB.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_4"));
        plvEngine_FDJ.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_4"));
        tovEngine_Repair.initParameters(parserGlobal.getItemOptions("TwoOptionList"));

        /** Bind click listener. */
        tvSave.setOnClickListener(CustomizeClickListener);
    }

    /**
     * Set topbar content.
     */
    private void setTopBar() {

        // The left button shares CustomizeClickListener. The handler recognises it by the id
        // tvLeftTextButton and exits the form.
        tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback, CustomizeClickListener);
        tbmvTopBar.setCenterTitle(R.string.fieldtext_sales_engine);
        // The right top-bar button is hidden because saving is done through tvSave in the form
        // body.
        tbmvTopBar.hideRightTextButton();
    }

    /**
     * Fill all field data.
     */
    private void setFieldValue() {

        // Each picklist receives a PicklistValue built from the stored display name and the stored
        // code after GlobalUtil converts it.
        plvEngine.setValue(new PicklistValue(single.getEngineName(), GlobalUtil.convertToPicklistValue(single.getEngine())));
        plvEngine_QD.setValue(new PicklistValue(single.getEngine_QDName(), GlobalUtil.convertToPicklistValue(single.getEngine_QD())));
        plvEngine_PYYS.setValue(new PicklistValue(single.getEngine_PYYSName(), GlobalUtil.convertToPicklistValue(single.getEngine_PYYS())));
        // Two-option fields use the matching two-option conversion of the stored string.
        tovEngine_XPQ.setValue(new TwoOptionsValue(single.getEngine_XPQName(), GlobalUtil.convertToTwoOptionValue(single.getEngine_XPQ())));
        // Remarks are set straight from the record strings.
        mtbvEngine_XPQRemark.setValue(single.getEngine_XPQRemark());
        plvEngine_WLZYQ.setValue(new PicklistValue(single.getEngine_WLZYQName(), GlobalUtil.convertToPicklistValue(single.getEngine_WLZYQ())));
        plvEngine_XYQ.setValue(new PicklistValue(single.getEngine_XYQName(), GlobalUtil.convertToPicklistValue(single.getEngine_XYQ())));
        plvEngine_SRQ.setValue(new PicklistValue(single.getEngine_SRQName(), GlobalUtil.convertToPicklistValue(single.getEngine_SRQ())));
        plvEngine_SB.setValue(new PicklistValue(single.getEngine_SBName(), GlobalUtil.convertToPicklistValue(single.getEngine_SB())));
        plvEngine_ZLQ.setValue(new PicklistValue(single.getEngine_ZLQName(), GlobalUtil.convertToPicklistValue(single.getEngine_ZLQ())));
        plvEngine_KTB.setValue(new PicklistValue(single.getEngine_KTBName(), GlobalUtil.convertToPicklistValue(single.getEngine_KTB())));
        plvEngine_FDJ.setValue(new PicklistValue(single.getEngine_FDJName(), GlobalUtil.convertToPicklistValue(single.getEngine_FDJ())));
        tovEngine_Repair.setValue(new TwoOptionsValue(single.getEngine_RepairName(), GlobalUtil.convertToTwoOptionValue(single.getEngine_Repair())));
        mtbvEngine_RepairRemark.setValue(single.getEngine_RepairRemark());
    }

    /**
     * Get all field`s value.
     */
    private void getFieldValue() {

        // Reverses setFieldValue. When a control is empty, both the code and the name are set to
        // "", so a cleared choice also removes any earlier value from the record and from the
        // request built from it.
        if (!plvEngine.isNullOrEmpty()) {
            // String.valueOf turns whatever the selected value is into text. For example, a
            // selected value of 3 is stored as "3".
            single.setEngine(String.valueOf(plvEngine.getValue().getValue()));
            single.setEngineName(plvEngine.getValue().getText());
        }
        else {
            single.setEngine("");
            single.setEngineName("");
        }
        if (!plvEngine_QD.isNullOrEmpty()) {
            single.setEngine_QD(String.valueOf(plvEngine_QD.getValue().getValue()));
            single.setEngine_QDName(plvEngine_QD.getValue().getText());
        }
        else {
            single.setEngine_QD("");
            single.setEngine_QDName("");
        }
        if (!plvEngine_PYYS.isNullOrEmpty()) {
            single.setEngine_PYYS(String.valueOf(plvEngine_PYYS.getValue().getValue()));
            single.setEngine_PYYSName(plvEngine_PYYS.getValue().getText());
        }
        else {
            single.setEngine_PYYS("");
            single.setEngine_PYYSName("");
        }
        if (!tovEngine_XPQ.isNullOrEmpty()) {
            // A boolean choice becomes the text "true" or "false". An unset control gives "" from
            // the else branch.
            single.setEngine_XPQ(String.valueOf(tovEngine_XPQ.getValue().isValue()));
            single.setEngine_XPQName(tovEngine_XPQ.getValue().getText());
        }
        else {
            single.setEngine_XPQ("");
            single.setEngine_XPQName("");
        }
        // The remark is copied as it stands, whether or not it is empty.
        single.setEngine_XPQRemark(mtbvEngine_XPQRemark.getValue());
        if (!plvEngine_WLZYQ.isNullOrEmpty()) {
            single.setEngine_WLZYQ(String.valueOf(plvEngine_WLZYQ.getValue().getValue()));
            single.setEngine_WLZYQName(plvEngine_WLZYQ.getValue().getText());
        }
        else {
            single.setEngine_WLZYQ("");
            single.setEngine_WLZYQName("");
        }
        if (!plvEngine_XYQ.isNullOrEmpty()) {
            single.setEngine_XYQ(String.valueOf(plvEngine_XYQ.getValue().getValue()));
            single.setEngine_XYQName(plvEngine_XYQ.getValue().getText());
        }
        else {
            single.setEngine_XYQ("");
            single.setEngine_XYQName("");
        }
        if (!plvEngine_SRQ.isNullOrEmpty()) {
            single.setEngine_SRQ(String.valueOf(plvEngine_SRQ.getValue().getValue()));
            single.setEngine_SRQName(plvEngine_SRQ.getValue().getText());
        }
        else {
            single.setEngine_SRQ("");
            single.setEngine_SRQName("");
        }
        if (!plvEngine_SB.isNullOrEmpty()) {
            single.setEngine_SB(String.valueOf(plvEngine_SB.getValue().getValue()));
            single.setEngine_SBName(plvEngine_SB.getValue().getText());
        }
        else {
            single.setEngine_SB("");
            single.setEngine_SBName("");
        }
        if (!plvEngine_ZLQ.isNullOrEmpty()) {
            single.setEngine_ZLQ(String.valueOf(plvEngine_ZLQ.getValue().getValue()));
            single.setEngine_ZLQName(plvEngine_ZLQ.getValue().getText());
        }
        else {
            single.setEngine_ZLQ("");
            single.setEngine_ZLQName("");
        }
        if (!plvEngine_KTB.isNullOrEmpty()) {
            single.setEngine_KTB(String.valueOf(plvEngine_KTB.getValue().getValue()));
            single.setEngine_KTBName(plvEngine_KTB.getValue().getText());
        }
        else {
            single.setEngine_KTB("");
            single.setEngine_KTBName("");
        }
        // Same pattern as the fields above: code and name together, or both cleared to "".
        if (!plvEngine_FDJ.isNullOrEmpty()) {
            single.setEngine_FDJ(String.valueOf(plvEngine_FDJ.getValue().getValue()));
            single.setEngine_FDJName(plvEngine_FDJ.getValue().getText());
        }
        else {
            single.setEngine_FDJ("");
            single.setEngine_FDJName("");
        }
        if (!tovEngine_Repair.isNullOrEmpty()) {
            single.setEngine_Repair(String.valueOf(tovEngine_Repair.getValue().isValue()));
            single.setEngine_RepairName(tovEngine_Repair.getValue().getText());
        }
        else {
            single.setEngine_Repair("");
            single.setEngine_RepairName("");
        }
        // Like the XPQ remark, copied without a check.
        single.setEngine_RepairRemark(mtbvEngine_RepairRemark.getValue());
    }


    /**
     * Add a event listener to determine which views were clicked.
     */
    private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {

        // Dispatches on the clicked view's id. Ids other than the two handled here do nothing.
        @Override
        public void onClick(View v) {

            switch(v.getId()) {
                case R.id.tvSave:
                    // The loading bar is shown and the save button disabled before the request.
                    // Each branch of onServerInterfaceListener undoes both.
                    baseActivity.showLoadingBar();

                    GlobalUtil.setEnabled(tvSave, false);
                    // Must run before the SalesId check and the JSON building, because the request
                    // body is made from the record.
                    getFieldValue();

                    // TextUtils.isEmpty treats both null and "" as empty. An empty id sends the
                    // whole record as a create (130). Otherwise only the Engine section is sent as
                    // an update (131).
                    if (TextUtils.isEmpty(single.getSalesId())) {
                        /**  Add car engine of the vehicle  */
                        ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter("https://203.0.113.10/Sales/SalesServices.svc/CreateSales",
                                SalesJsonMaker.getCreateSales(single), 130);
                        // globalRequest is inherited. Its reply comes back to
                        // onServerInterfaceListener carrying the same action code, which is how
                        // the two paths are told apart there.
                        globalRequest.callServerInterface(interfaceParameter);
                    }
                    else {
                        /**  Update car engine of the vehicle  */
                        ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter("https://203.0.113.10/Sales/SalesServices.svc/UpdateSales",
                                SalesJsonMaker.getUpdateSales(single, "Engine"), 131);
                        globalRequest.callServerInterface(interfaceParameter);
                    }
                    break;
                case R.id.tvLeftTextButton:
                    // Leaves without saving. Field edits made so far stay only in the controls,
                    // because getFieldValue has not run.
                    FragmentHelper.exitF(baseActivity);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Every activity result is passed to the image grid without filtering on the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        gisvUploadImage.doActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles server replies by action code. Both the 130 and 131 branches have the same shape:
     * network error, then parse, then success with upload or a server-side error, with a JSON
     * failure caught. Other codes are ignored and leave the save button disabled.
     */
    @Override
    public void onServerInterfaceListener(ServerInterfaceParameter siParam) {

        if (siParam.getRequestAction() == 130) {
            try {
                // A non-empty local exception message means no usable reply arrived, so it is
                // checked before any attempt to parse.
                if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
                    GlobalUtil.setEnabled(tvSave, true);
                    baseActivity.hideLoadingBar();
                    MessageBox.showErrorDialog(kernelModuleActivity, R.string.network_error);
                }
                else {
                    SalesResult result = SalesJsonParser.getCreateSales(siParam.getResponseJson());
                    // Calling equals on the literal returns false for a null status instead of
                    // throwing.
                    if ("S".equals(result.getReturnStatus())) {
                        // Takes the first record of the reply, which assumes the server returns at
                        // least one on success.
                        final Sales added_record = result.getSalesList().get(0);
                        // Once the new id is stored, a later save tap, for example after a failed
                        // image upload, takes the update path instead of creating a second record.
                        single.setSalesId(added_record.getSalesId());

                        // Uploads only the grid's linked paths under the saved id. The numeric
                        // model type comes from the first entry of ModelType_Sales_Engine, parsed
                        // by Integer.valueOf.
                        UploadHelper.uploadImages(baseActivity,
                                gisvUploadImage.getAllLinkedPaths(),
                                single.getSalesId(),
                                Integer.valueOf(GlobalConst.ModelType_Sales_Engine[0]),
                                "Sales",
                                new UploadHelper.UploadCallback() {
                                    @Override
                                    public void onUploadFinished() {
                                        // The callback's thread is not fixed by this code, and it
                                        // touches views and fragment state, so the work is posted
                                        // to the UI thread.
                                        baseActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // After the upload, the record's image list is
                                                // replaced with every path the grid now holds.
                                                single.setEngine_ImageUrlList(gisvUploadImage.getAllPaths());

                                                /** Pass the selected information through the newInstance of the Fragment. */
                                                Bundle bReturnArgs = new Bundle();
                                                // Uses the same key as onCreate.
                                                bReturnArgs.putParcelable("EntitySingleRecord", single);

                                                /** Return the information obtained from the popup window to the calling Fragment. */
                                                if (mFragmentListener != null) {
                                                    // The listener gets the record before the form
                                                    // exits.
                                                    mFragmentListener.onFragmentCallBack(SalesEngineFormFragment.this, bReturnArgs);
                                                }
                                                /**  Return to the parent activity, unless the user has left this form already.  */
                                                if (isAdded()) {
                                                    // The save button and the loading bar are still
                                                    // reset below, even when the form has already been
                                                    // left.
                                                    FragmentHelper.exitF(baseActivity);
                                                }
                                                /**  Activate touch functions.  */
                                                GlobalUtil.setEnabled(tvSave, true);
                                                /**  Hide loading icon.  */
                                                baseActivity.hideLoadingBar();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onUploadFailed() {
                                        baseActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The record is already saved at this point. Only
                                                // the pictures failed, so the form stays open and a
                                                // retry goes through the update path.
                                                MessageBox.showErrorDialog(baseActivity, R.string.msg_upload_picture_failed);
                                                /**  Activate touch functions.  */
                                                GlobalUtil.setEnabled(tvSave, true);
                                                /**  Hide loading icon.  */
                                                baseActivity.hideLoadingBar();
                                            }
                                        });

                                    }
                                });
                    }
                    else {
                        GlobalUtil.setEnabled(tvSave, true);
                        baseActivity.hideLoadingBar();
                        // The server's text is appended after "!". For example, a base text T and
                        // a return value X give "T!X". An empty return value leaves T alone.
                        String strErrorMessage = kernelModuleActivity.getString(R.string.msg_failto_saveinfo);
                        if (!TextUtils.isEmpty(result.getReturnValue()))
                            strErrorMessage = strErrorMessage + "!" + result.getReturnValue();
                        MessageBox.showErrorDialog(kernelModuleActivity, strErrorMessage);
                    }
                }
            } catch (JSONException e) {
                // A reply that arrived but could not be parsed gets the generic save-failure
                // message and the same reset.
                e.printStackTrace();
                MessageBox.showErrorDialog(kernelModuleActivity, R.string.msg_failto_saveinfo);
                GlobalUtil.setEnabled(tvSave, true);
                baseActivity.hideLoadingBar();
            }
        }
        else if (siParam.getRequestAction() == 131) {
            // Mirrors the create branch, except that no id is copied from the reply because the
            // record already has one.
            try {
                if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
                    GlobalUtil.setEnabled(tvSave, true);
                    baseActivity.hideLoadingBar();
                    MessageBox.showErrorDialog(kernelModuleActivity, R.string.network_error);
                }
                else {
                    // Parsed with the update parser. Only the status and the return value are
                    // used.
                    SalesResult result = SalesJsonParser.getUpdateSales(siParam.getResponseJson());

                    if ("S".equals(result.getReturnStatus())) {

                        // Uploads under the record's existing SalesId with the same model type and
                        // label as the create path.
                        UploadHelper.uploadImages(baseActivity,
                                gisvUploadImage.getAllLinkedPaths(),
                                single.getSalesId(),
                                Integer.valueOf(GlobalConst.ModelType_Sales_Engine[0]),
                                "Sales",
                                new UploadHelper.UploadCallback() {
                                    @Override
                                    public void onUploadFinished() {
                                        baseActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Same completion as after a create: refresh the
                                                // image list, return the record, leave, then reset
                                                // the controls.
                                                single.setEngine_ImageUrlList(gisvUploadImage.getAllPaths());

                                                /** Pass the selected information through the newInstance of the Fragment. */
                                                Bundle bReturnArgs = new Bundle();
                                                // Same key as onCreate, so the caller reads an
                                                // updated record the same way as a new one.
                                                bReturnArgs.putParcelable("EntitySingleRecord", single);

                                                /** Return the information obtained from the popup window to the calling Fragment. */
                                                if (mFragmentListener != null) {
                                                    // Optional, as in the create path.
                                                    mFragmentListener.onFragmentCallBack(SalesEngineFormFragment.this, bReturnArgs);
                                                }
                                                /**  Return to the parent activity, unless the user has left this form already.  */
                                                if (isAdded()) {
                                                    // Skipped if the fragment is no longer attached.
                                                    FragmentHelper.exitF(baseActivity);
                                                }
                                                /**  Activate touch functions.  */
                                                GlobalUtil.setEnabled(tvSave, true);
                                                /**  Hide loading icon.  */
                                                baseActivity.hideLoadingBar();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onUploadFailed() {
                                        baseActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The engine data is already updated on the server,
                                                // so only the picture step needs retrying.
                                                MessageBox.showErrorDialog(baseActivity, R.string.msg_upload_picture_failed);
                                                /**  Activate touch functions.  */
                                                GlobalUtil.setEnabled(tvSave, true);
                                                /**  Hide loading icon.  */
                                                baseActivity.hideLoadingBar();
                                            }
                                        });
                                    }
                                });
                    }
                    else {
                        GlobalUtil.setEnabled(tvSave, true);
                        baseActivity.hideLoadingBar();
                        // Built the same way as in the create branch: base text, plus "!" and the
                        // server text when there is any.
                        String strErrorMessage = kernelModuleActivity.getString(R.string.msg_failto_saveinfo);
                        if (!TextUtils.isEmpty(result.getReturnValue()))
                            strErrorMessage = strErrorMessage + "!" + result.getReturnValue();
                        MessageBox.showErrorDialog(kernelModuleActivity, strErrorMessage);
                    }
                }
            } catch (JSONException e) {
                // Same handling as a JSON failure in the create branch.
                e.printStackTrace();
                MessageBox.showErrorDialog(kernelModuleActivity, R.string.msg_failto_saveinfo);
                GlobalUtil.setEnabled(tvSave, true);
                baseActivity.hideLoadingBar();
            }
        }
    }

    /**
     *  Used to trigger the call of the parent component.
     *
     * @param mFragmentListener
     */
    public void setFragmentListener(OnFragmentListener mFragmentListener) {
        // Can be set at any time before a save succeeds. Passing null turns off the hand-back
        // without stopping the exit.
        this.mFragmentListener = mFragmentListener;
    }
}
