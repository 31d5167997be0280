/*
 * Edits the GZZZ group of fields on one Sales record and saves the record to a server. onCreate
 * reads the record and a Models value from the arguments. onCreateView binds the views, shows the
 * fields that fit the vehicle type, fills them from the record and loads their option lists.
 * Tapping save copies the views back into the record and sends a create request when the record
 * has no sales id, or an update request when it has one. onServerInterfaceListener handles the
 * reply by its request code; on success it uploads the grid's linked images, hands the record to
 * the OnFragmentListener and exits, and each failure path re-enables save and hides the loading
 * bar.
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
import cn.talmevo.www.talmevo_1.model.Models;
import cn.talmevo.www.talmevo_1.model.PicklistValue;
import cn.talmevo.www.talmevo_1.model.Sales;
import cn.talmevo.www.talmevo_1.model.SalesResult;
import cn.talmevo.www.talmevo_1.model.TwoOptionsValue;
import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import org.json.JSONException;

/**
 * Acts as the ServerInterfaceCallBack whose onServerInterfaceListener receives the replies to the
 * create and update requests sent from the save button; it also passes itself to the image grid in
 * initControls.
 */
public class SalesGZZZFormFragment extends BaseFragment implements
        CallServerInterface.ServerInterfaceCallBack {

    /***************************************************************************
     * Initialize variables
     **************************************************************************/
    private Sales single = new Sales();
    /**
     * Vehicle data from the arguments, next to the record being edited; only its vehicle type is
     * read here, in setLayout, to choose which optional fields become visible.
     */
    private Models models = new Models();
    /**
     * Reads picklist_sales; only the PSGL option list comes from it, and every other option list
     * comes from the global parser.
     */
    private PicklistParser parserModel;

    /**
     * Root of the inflated layout; initViews looks up every child from it, so it must be assigned
     * before initViews runs.
     */
    private View viewBody;


    private TopBarMainView tbmvTopBar;
    private KernelModuleActivity kernelModuleActivity;
    private GridInScrollView gisvUploadImage;
    /**
     * Six pick lists: plvGZZZ takes the VehicleEvaluation_1 options and the other five share the
     * VehicleEvaluation_3 list.
     */
    private PicklistView plvGZZZ, plvGZZZ_DB, plvGZZZ_DongB, plvGZZZ_XB, plvGZZZ_YB, plvGZZZ_CD;
    private PicklistView plvGZZZ_PSGL;
    /**
     * Shown together with plvGZZZ_PSGL and its remark box only when setLayout sees vehicle type
     * "1".
     */
    private TwoOptionsView tovGZZZ_PSC;
    private MultiTextBoxView mtbvGZZZ_PSCRemark;
    private PicklistView plvGZZZ_TTB;
    private MultiTextBoxView mtbvGZZZ_Remark;
    private TwoOptionsView tovGZZZ_Repair;
    private MultiTextBoxView mtbvGZZZ_RepairRemark;

    /**
     * Save button; it is disabled while a request or an image upload is in progress and turned
     * back on when that work ends, whatever the outcome.
     */
    private TextView tvSave;

    /**
     * Optional receiver of the saved record; it is set through setFragmentListener and skipped
     * when null.
     */
    private OnFragmentListener mFragmentListener;

    /***************************************************************************
     * Initialize instances
     **************************************************************************/
    public static SalesGZZZFormFragment newInstance(Bundle bArgs) {

        // The bundle should hold the record under "EntitySingleRecord" and the vehicle data under
        // "VehicleRelationship", the two keys onCreate reads.
        SalesGZZZFormFragment fragment = new SalesGZZZFormFragment();
        fragment.setArguments(bArgs);
        return fragment;
    }

    public static SalesGZZZFormFragment newInstance() {

        // Without arguments the fragment keeps the default Sales and Models from the field
        // initializers.
        SalesGZZZFormFragment fragment = new SalesGZZZFormFragment();
        return fragment;
    }

    public SalesGZZZFormFragment() {
        // Required empty public constructor
    }

    /**
     * The record read here keeps its sales id through the edit, and that id later decides between
     * the create and update requests.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle bArgs = getArguments();
            single = bArgs.getParcelable("EntitySingleRecord");
            models = bArgs.getParcelable("VehicleRelationship");
        }
    }

    /**
     * Views must be bound by initViews before initControls fills them; the inflated root is then
     * returned to the framework.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        /***********************************************************************
         * Inflate the layout for this fragment
         **********************************************************************/
        viewBody = inflater.inflate(R.layout.fragment_sales_gzzz_form, container, false);

        initViews();
        initControls();

        return viewBody;
    }

    /**
     * kernelModuleActivity is set only when the host is a KernelModuleActivity; it later serves as
     * the context for both picklist parsers and for most error dialogs.
     */
    private void initViews() {

        if (baseActivity instanceof KernelModuleActivity)
            kernelModuleActivity = (KernelModuleActivity) baseActivity;

        tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);

        tvSave = (TextView) viewBody.findViewById(R.id.tvSave);

        gisvUploadImage = (GridInScrollView) viewBody
                .findViewById(R.id.gisvUploadImage);

        plvGZZZ = (PicklistView) viewBody.findViewById(R.id.plvGZZZ);
        plvGZZZ_DB = (PicklistView) viewBody.findViewById(R.id.plvGZZZ_DB);
        plvGZZZ_DongB = (PicklistView) viewBody.findViewById(R.id.plvGZZZ_DongB);
        plvGZZZ_XB = (PicklistView) viewBody.findViewById(R.id.plvGZZZ_XB);
        plvGZZZ_YB = (PicklistView) viewBody.findViewById(R.id.plvGZZZ_YB);
        plvGZZZ_CD = (PicklistView) viewBody.findViewById(R.id.plvGZZZ_CD);

        plvGZZZ_PSGL = (PicklistView) viewBody.findViewById(R.id.plvGZZZ_PSGL);
        tovGZZZ_PSC = (TwoOptionsView) viewBody.findViewById(R.id.tovGZZZ_PSC);
        mtbvGZZZ_PSCRemark = (MultiTextBoxView) viewBody
                .findViewById(R.id.mtbvGZZZ_PSCRemark);

        plvGZZZ_TTB = (PicklistView) viewBody.findViewById(R.id.plvGZZZ_TTB);
        mtbvGZZZ_Remark = (MultiTextBoxView) viewBody
                .findViewById(R.id.mtbvGZZZ_Remark);

        tovGZZZ_Repair = (TwoOptionsView) viewBody.findViewById(R.id.tovGZZZ_Repair);
        mtbvGZZZ_RepairRemark = (MultiTextBoxView) viewBody
                .findViewById(R.id.mtbvGZZZ_RepairRemark);
    }

    /**
     * The top bar and layout come first, then setFieldValue fills the views from the record, then
     * the option lists are loaded. The save button and the top bar's left button share one
     * listener, which tells them apart by view id.
     */
    private void initControls() {

        setTopBar();
        setLayout();
        setFieldValue();


        // The global list feeds the image grid and most fields; the sales list is used only for
        // PSGL.
        parserGlobal = new PicklistParser(kernelModuleActivity,
                R.raw.picklist_global);
        parserModel = new PicklistParser(kernelModuleActivity,
                R.raw.picklist_sales);

        gisvUploadImage.init(baseActivity, parserGlobal, this);
        // Shows the images already stored on the record; after a successful save the grid's linked
        // paths are uploaded.
        gisvUploadImage.setOnlyShowImgs(single.getGZZZ_ImageUrlList());

        plvGZZZ.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_1"));
        plvGZZZ_DB.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvGZZZ_DongB.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvGZZZ_XB.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvGZZZ_YB.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvGZZZ_CD.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));

        plvGZZZ_PSGL.initDialogParameters(parserModel.getItemList("PSGL"));
        // Both two-option fields, PSC and Repair, use the same TwoOptionList options.
        tovGZZZ_PSC.initParameters(parserGlobal.getItemOptions("TwoOptionList"));
        plvGZZZ_TTB.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_8"));

        tovGZZZ_Repair.initParameters(parserGlobal.getItemOptions("TwoOptionList"));
        tvSave.setOnClickListener(CustomizeClickListener);
    }

    /**
     * The left button routes to CustomizeClickListener, which exits without saving; the right
     * button is hidden.
     */
    private void setTopBar() {

        tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback,
                CustomizeClickListener);
        tbmvTopBar.setCenterTitle(R.string.fieldtext_sales_gzzz);
        tbmvTopBar.hideRightTextButton();
    }

    /**
     * Only sets views to VISIBLE and never hides any. Type "1" shows DB, XB, PSGL, PSC with its
     * remark and TTB; type "2" or "3" shows DongB and YB; any other type changes nothing. For
     * example, type "3" makes just plvGZZZ_DongB and plvGZZZ_YB visible here. plvGZZZ, CD, the
     * general remark and the repair fields are not touched.
     */
    private void setLayout() {

        if (models.getVehicleType().equals("1")) {

            plvGZZZ_DB.setVisibility(View.VISIBLE);
            plvGZZZ_XB.setVisibility(View.VISIBLE);

            plvGZZZ_PSGL.setVisibility(View.VISIBLE);
            tovGZZZ_PSC.setVisibility(View.VISIBLE);
            mtbvGZZZ_PSCRemark.setVisibility(View.VISIBLE);

            plvGZZZ_TTB.setVisibility(View.VISIBLE);

        } else if (models.getVehicleType().equals("2") || models.getVehicleType().equals("3")) {

            plvGZZZ_DongB.setVisibility(View.VISIBLE);
            plvGZZZ_YB.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every field is filled, hidden or not. Pick lists get the stored display name with the stored
     * code converted by GlobalUtil, the two-option fields use the matching TwoOptionsValue
     * conversion, and remark boxes take the text as stored.
     */
    private void setFieldValue() {

        plvGZZZ.setValue(new PicklistValue(single.getGZZZName(), GlobalUtil.convertToPicklistValue(single.getGZZZ())));
        plvGZZZ_DB.setValue(new PicklistValue(single.getGZZZ_DBName(), GlobalUtil.convertToPicklistValue(single.getGZZZ_DB())));
        plvGZZZ_DongB.setValue(new PicklistValue(single.getGZZZ_DongBName(), GlobalUtil.convertToPicklistValue(single.getGZZZ_DongB())));
        plvGZZZ_XB.setValue(new PicklistValue(single.getGZZZ_XBName(), GlobalUtil.convertToPicklistValue(single.getGZZZ_XB())));
        plvGZZZ_YB.setValue(new PicklistValue(single.getGZZZ_YBName(), GlobalUtil.convertToPicklistValue(single.getGZZZ_YB())));
        plvGZZZ_CD.setValue(new PicklistValue(single.getGZZZ_CDName(), GlobalUtil.convertToPicklistValue(single.getGZZZ_CD())));
        plvGZZZ_PSGL.setValue(new PicklistValue(single.getGZZZ_PSGLName(), GlobalUtil.convertToPicklistValue(single.getGZZZ_PSGL())));
        tovGZZZ_PSC.setValue(new TwoOptionsValue(single.getGZZZ_PSCName(), GlobalUtil.convertToTwoOptionValue(single.getGZZZ_PSC())));
        mtbvGZZZ_PSCRemark.setValue(single.getGZZZ_PSCRemark());
        plvGZZZ_TTB.setValue(new PicklistValue(single.getGZZZ_TTBName(), GlobalUtil.convertToPicklistValue(single.getGZZZ_TTB())));
        mtbvGZZZ_Remark.setValue(single.getGZZZ_Remark());
        tovGZZZ_Repair.setValue(new TwoOptionsValue(single.getGZZZ_RepairName(), GlobalUtil.convertToTwoOptionValue(single.getGZZZ_Repair())));
        mtbvGZZZ_RepairRemark.setValue(single.getGZZZ_RepairRemark());
    }

    /**
     * Copies every field back into the record, visible or not. An empty field sets both its code
     * and its name to empty strings, so a cleared choice leaves no stale value in the record. For
     * example, a pick list holding value 2 with text X stores "2" and "X".
     */
    private void getFieldValue() {

        if (!plvGZZZ.isNullOrEmpty()) {
            single.setGZZZ(String.valueOf(plvGZZZ.getValue().getValue()));
            single.setGZZZName(plvGZZZ.getValue().getText());
        } else {
            single.setGZZZ("");
            single.setGZZZName("");
        }

        if (!plvGZZZ_DB.isNullOrEmpty()) {
            single.setGZZZ_DB(String.valueOf(plvGZZZ_DB.getValue().getValue()));
            single.setGZZZ_DBName(plvGZZZ_DB.getValue().getText());
        } else {
            single.setGZZZ_DB("");
            single.setGZZZ_DBName("");
        }

        if (!plvGZZZ_DongB.isNullOrEmpty()) {
            single.setGZZZ_DongB(String.valueOf(plvGZZZ_DongB.getValue().getValue()));
            single.setGZZZ_DongBName(plvGZZZ_DongB.getValue().getText());
        } else {
            single.setGZZZ_DongB("");
            single.setGZZZ_DongBName("");
        }

        if (!plvGZZZ_XB.isNullOrEmpty()) {
            single.setGZZZ_XB(String.valueOf(plvGZZZ_XB.getValue().getValue()));
            single.setGZZZ_XBName(plvGZZZ_XB.getValue().getText());
        } else {
            single.setGZZZ_XB("");
            single.setGZZZ_XBName("");
        }

        if (!plvGZZZ_YB.isNullOrEmpty()) {
            single.setGZZZ_YB(String.valueOf(plvGZZZ_YB.getValue().getValue()));
            single.setGZZZ_YBName(plvGZZZ_YB.getValue().getText());
        } else {
            single.setGZZZ_YB("");
            single.setGZZZ_YBName("");
        }

        if (!plvGZZZ_CD.isNullOrEmpty()) {
            single.setGZZZ_CD(String.valueOf(plvGZZZ_CD.getValue().getValue()));
            single.setGZZZ_CDName(plvGZZZ_CD.getValue().getText());
        } else {
            single.setGZZZ_CD("");
            single.setGZZZ_CDName("");
        }

        if (!plvGZZZ_PSGL.isNullOrEmpty()) {
            single.setGZZZ_PSGL(String.valueOf(plvGZZZ_PSGL.getValue().getValue()));
            single.setGZZZ_PSGLName(plvGZZZ_PSGL.getValue().getText());
        } else {
            single.setGZZZ_PSGL("");
            single.setGZZZ_PSGLName("");
        }

        if (!tovGZZZ_PSC.isNullOrEmpty()) {
            // Unlike the pick lists, the stored value here is the string form of isValue() rather
            // than a numeric code.
            single.setGZZZ_PSC(String.valueOf(tovGZZZ_PSC.getValue().isValue()));
            single.setGZZZ_PSCName(tovGZZZ_PSC.getValue().getText());
        } else {
            single.setGZZZ_PSC("");
            single.setGZZZ_PSCName("");
        }
        // Remark text is copied as returned, with no empty check, unlike the choice fields.
        single.setGZZZ_PSCRemark(mtbvGZZZ_PSCRemark.getValue());


        if (!plvGZZZ_TTB.isNullOrEmpty()) {
            single.setGZZZ_TTB(String.valueOf(plvGZZZ_TTB.getValue().getValue()));
            single.setGZZZ_TTBName(plvGZZZ_TTB.getValue().getText());
        } else {
            single.setGZZZ_TTB("");
            single.setGZZZ_TTBName("");
        }
        single.setGZZZ_Remark(mtbvGZZZ_Remark.getValue());


        if (!tovGZZZ_Repair.isNullOrEmpty()) {
            single.setGZZZ_Repair(String.valueOf(tovGZZZ_Repair.getValue().isValue()));
            single.setGZZZ_RepairName(tovGZZZ_Repair.getValue().getText());
        } else {
            single.setGZZZ_Repair("");
            single.setGZZZ_RepairName("");
        }
        single.setGZZZ_RepairRemark(mtbvGZZZ_RepairRemark.getValue());
    }


    /**
     * Every activity result goes to the image grid, whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        gisvUploadImage.doActivityResult(requestCode, resultCode, data);
    }

    /**
     * Code 130 answers the create request and 131 the update request; any other code is ignored.
     * Both branches work the same way apart from the parser and the handling of the sales id.
     */
    @Override
    public void onServerInterfaceListener(ServerInterfaceParameter siParam) {

        if (siParam.getRequestAction() == 130) {
            // CreateSales

            try {
                // A non-empty local exception message means no usable response arrived, so the
                // response JSON is not parsed and a network error is shown.
                if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {

                    GlobalUtil.setEnabled(tvSave, true);
                    baseActivity.hideLoadingBar();

                    MessageBox.showErrorDialog(kernelModuleActivity,
                            R.string.network_error);

                } else {

                    SalesResult result = SalesJsonParser
                            .getCreateSales(siParam.getResponseJson());

                    // Only the exact status "S" counts as success; any other value, including
                    // null, takes the failure branch.
                    if ("S".equals(result.getReturnStatus())) {

                        // Only the create reply supplies the new id. It is stored on the record so
                        // the images are uploaded against it and the record handed back carries
                        // it.
                        Sales added_record = result.getSalesList().get(0);
                        single.setSalesId(added_record.getSalesId());
                        // The model type is the first GlobalConst.ModelType_Sales_GZZZ entry
                        // parsed as an Integer. Both upload callbacks post their work with
                        // runOnUiThread before they touch any view.
                        UploadHelper.uploadImages(baseActivity, gisvUploadImage.getAllLinkedPaths(), single.getSalesId(),
                                Integer.valueOf(GlobalConst.ModelType_Sales_GZZZ[0]), "Sales",
                                new UploadHelper.UploadCallback() {
                                    @Override
                                    public void onUploadFinished() {

                                        baseActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The image list is refreshed from the grid before
                                                // the record is returned, so the caller gets every
                                                // path the grid now holds.
                                                single.setGZZZ_ImageUrlList(gisvUploadImage.getAllPaths());
                                                Bundle bReturnArgs = new Bundle();
                                                bReturnArgs.putParcelable("EntitySingleRecord", single);
                                                // The caller is notified before the isAdded check,
                                                // so it receives the record even when the page has
                                                // already been left.
                                                if (mFragmentListener != null)
                                                    mFragmentListener.onFragmentCallBack(SalesGZZZFormFragment.this, bReturnArgs);

                                                if (isAdded()) {//用户已离开本页时不再返回
                                                    FragmentHelper.exitF(baseActivity);
                                                }
                                                // Re-enabling save and hiding the loading bar happen
                                                // whether or not the fragment exited.
                                                GlobalUtil.setEnabled(tvSave, true);
                                                baseActivity.hideLoadingBar();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onUploadFailed() {

                                        // The record itself was saved, since the status was "S";
                                        // only the images failed, so the fragment stays open with
                                        // save enabled again for a retry.
                                        baseActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                MessageBox.showErrorDialog(baseActivity, R.string.msg_upload_picture_failed);
                                                GlobalUtil.setEnabled(tvSave, true);
                                                baseActivity.hideLoadingBar();
                                            }
                                        });
                                    }
                                });
                    } else {

                        GlobalUtil.setEnabled(tvSave, true);
                        baseActivity.hideLoadingBar();

                        String strErrorMessage = kernelModuleActivity
                                .getString(R.string.msg_failto_saveinfo);
                        // The server's return value is appended after "!" when present; a return
                        // value of E gives the save-failed text followed by "!E".
                        if (!TextUtils.isEmpty(result.getReturnValue()))
                            strErrorMessage += "!" + result.getReturnValue();

                        MessageBox.showErrorDialog(kernelModuleActivity,
                                strErrorMessage);
                    }
                }

            } catch (JSONException e) {
                // A reply that cannot be parsed is reported as a plain save failure, with no
                // server detail.
                e.printStackTrace();
                MessageBox.showErrorDialog(kernelModuleActivity, R.string.msg_failto_saveinfo);

                GlobalUtil.setEnabled(tvSave, true);
                baseActivity.hideLoadingBar();
            }

        } else if (siParam.getRequestAction() == 131) {
            // UpdateSales

            try {
                if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {

                    GlobalUtil.setEnabled(tvSave, true);
                    baseActivity.hideLoadingBar();

                    MessageBox.showErrorDialog(kernelModuleActivity,
                            R.string.network_error);

                } else {

                    SalesResult result = SalesJsonParser
                            .getUpdateSales(siParam.getResponseJson());

                    if ("S".equals(result.getReturnStatus())) {
                        // The update reply gives no id; the images go under the id the record
                        // already had when it was saved.
                        UploadHelper.uploadImages(baseActivity, gisvUploadImage.getAllLinkedPaths(),
                                single.getSalesId(), Integer.valueOf(GlobalConst.ModelType_Sales_GZZZ[0]),
                                "Sales",
                                new UploadHelper.UploadCallback() {
                                    @Override
                                    public void onUploadFinished() {

                                        baseActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Same steps as the create branch: refresh the image
                                                // list, return the record, exit if still added, then
                                                // restore the button and loading bar.
                                                single.setGZZZ_ImageUrlList(gisvUploadImage.getAllPaths());
                                                Bundle bReturnArgs = new Bundle();
                                                bReturnArgs.putParcelable("EntitySingleRecord", single);
                                                if (mFragmentListener != null)
                                                    mFragmentListener.onFragmentCallBack(SalesGZZZFormFragment.this, bReturnArgs);

                                                if (isAdded()) {//用户已离开本页时不再返回
                                                    FragmentHelper.exitF(baseActivity);
                                                }
                                                GlobalUtil.setEnabled(tvSave, true);
                                                baseActivity.hideLoadingBar();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onUploadFailed() {

                                        baseActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                MessageBox.showErrorDialog(baseActivity, R.string.msg_upload_picture_failed);
                                                GlobalUtil.setEnabled(tvSave, true);
                                                baseActivity.hideLoadingBar();
                                            }
                                        });
                                    }
                                });
                    } else {

                        GlobalUtil.setEnabled(tvSave, true);
                        baseActivity.hideLoadingBar();

                        // Same message building as the create branch: the save-failed text, plus
                        // "!" and the server's return value when it is not empty.
                        String strErrorMessage = kernelModuleActivity
                                .getString(R.string.msg_failto_saveinfo);
                        if (!TextUtils.isEmpty(result.getReturnValue()))
                            strErrorMessage += "!" + result.getReturnValue();

                        MessageBox.showErrorDialog(kernelModuleActivity,
                                strErrorMessage);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Same fallback as the create branch when the reply cannot be parsed.
                MessageBox.showErrorDialog(kernelModuleActivity, R.string.msg_failto_saveinfo);

                GlobalUtil.setEnabled(tvSave, true);
                baseActivity.hideLoadingBar();
            }
        }
    }

    /**
     * Must be set before the upload finishes; the record is handed over only once, inside the
     * upload success callback.
     */
    public void setFragmentListener(OnFragmentListener mFragmentListener) {
        this.mFragmentListener = mFragmentListener;
    }

    /**
     * One listener for both the save button and the top bar's left button; other view ids do
     * nothing.
     */
    private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvSave:
                    // Save is disabled before the request is built so it cannot be sent twice
                    // while a request is in flight; every reply path turns it back on.
                    baseActivity.showLoadingBar();
                    GlobalUtil.setEnabled(tvSave, false);

                    // Form values must be copied into the record before the JSON body is built
                    // from it.
                    getFieldValue();

                    // An empty or null sales id means a new record, so CreateSales goes out with
                    // code 130; otherwise UpdateSales goes out with the "GZZZ" group name and code
                    // 131. That code selects the branch of onServerInterfaceListener that handles
                    // the reply.
                    if (TextUtils.isEmpty(single.getSalesId())) {

                        ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter(
                                "https://203.0.113.10/Sales/SalesServices.svc/CreateSales",
                                SalesJsonMaker.getCreateSales(single), 130);

                        globalRequest.callServerInterface(interfaceParameter);
                    } else {

                        ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter(
                                "https://203.0.113.10/Sales/SalesServices.svc/UpdateSales",
                                SalesJsonMaker.getUpdateSales(single, "GZZZ"), 131);

                        globalRequest.callServerInterface(interfaceParameter);
                    }
                    break;
                case R.id.tvLeftTextButton:
                    // Leaves without saving; the record is unchanged because getFieldValue runs
                    // only on save, so edits left in the views are dropped.
                    FragmentHelper.exitF(baseActivity);
                    break;
            }
        }
    };
}
