/*
 * Edits one section of a Sales record and saves it to the server. onCreate reads the record from
 * the arguments under "EntitySingleRecord", and onCreateView builds the picker, two-option, remark
 * and image-grid controls and fills them from that record. Save copies the controls back into the
 * record, then sends CreateSales when the record has no SalesId or UpdateSales otherwise, tagging
 * the request 130 or 131. onServerInterfaceListener reads the response and, on success, uploads
 * the grid's linked images under the record's SalesId. After the upload it hands the updated
 * record to the registered listener and leaves the page, while the Save button stays disabled and
 * the loading bar shows until an outcome is reached.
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
 * Implements the server callback so that requests made through globalRequest report back to
 * onServerInterfaceListener on this fragment.
 */
public class SalesJSSFormFragment extends BaseFragment implements CallServerInterface.ServerInterfaceCallBack{
    private KernelModuleActivity kernelModuleActivity;
    private View viewBody;
    private TopBarMainView tbmvTopBar;
    private TextView tvSave;
    private GridInScrollView gisvUploadImage;
    private PicklistView plvJSS;
    private PicklistView plvJSS_JSSD;
    private PicklistView plvJSS_NS;
    private PicklistView plvJSS_ZY;
    private PicklistView plvJSS_BL;
    private PicklistView plvJSS_KT;
    private PicklistView plvJSS_YBP;
    private PicklistView plvJSS_SB;
    private TwoOptionsView tovJSS_Repair;
    private MultiTextBoxView mtbvJSS_RepairRemark;

    /**
     * The record being edited. It is read from the arguments, written by getFieldValue and
     * setSalesId, and handed back to the listener. initControls and setFieldValue read it without
     * a null check, so it must be present before onCreateView runs.
     */
    private Sales single;
    /**
     * Optional receiver of the saved record; it is checked for null before each use.
     */
    private OnFragmentListener mFragmentListener;

    /**
     * The arguments should carry a Parcelable Sales under the key "EntitySingleRecord", which
     * onCreate reads into single.
     */
    public static SalesJSSFormFragment newInstance(Bundle args){
        SalesJSSFormFragment fragment=new SalesJSSFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets no arguments, so onCreate leaves single unassigned.
     */
    public static SalesJSSFormFragment newInstance(){
        SalesJSSFormFragment fragment=new SalesJSSFormFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments single keeps its default null; with arguments but no such key,
        // getParcelable yields null.
        if(getArguments()!=null){
            this.single=getArguments().getParcelable("EntitySingleRecord");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBody=inflater.inflate(R.layout.fragment_sales_jss_form,container,false);
        // initViews must run first because initControls and its helpers use the view fields it
        // assigns.
        initViews();initControls();
        return viewBody;
    }

    private void initViews(){
        // kernelModuleActivity stays null when the host is another activity type, yet the picklist
        // parser and most error dialogs use it.
        if(baseActivity instanceof KernelModuleActivity) this.kernelModuleActivity=(KernelModuleActivity)baseActivity;
        tbmvTopBar=(TopBarMainView)viewBody.findViewById(R.id.tbmvTopBar);
        tvSave=(TextView)viewBody.findViewById(R.id.tvSave);
        gisvUploadImage=(GridInScrollView)viewBody.findViewById(R.id.gisvUploadImage);
        plvJSS=(PicklistView)viewBody.findViewById(R.id.plvJSS);
        plvJSS_JSSD=(PicklistView)viewBody.findViewById(R.id.plvJSS_JSSD);
        plvJSS_NS=(PicklistView)viewBody.findViewById(R.id.plvJSS_NS);
        plvJSS_ZY=(PicklistView)viewBody.findViewById(R.id.plvJSS_ZY);
        plvJSS_BL=(PicklistView)viewBody.findViewById(R.id.plvJSS_BL);
        plvJSS_KT=(PicklistView)viewBody.findViewById(R.id.plvJSS_KT);
        plvJSS_YBP=(PicklistView)viewBody.findViewById(R.id.plvJSS_YBP);
        plvJSS_SB=(PicklistView)viewBody.findViewById(R.id.plvJSS_SB);
        tovJSS_Repair=(TwoOptionsView)viewBody.findViewById(R.id.tovJSS_Repair);
        mtbvJSS_RepairRemark=(MultiTextBoxView)viewBody.findViewById(R.id.mtbvJSS_RepairRemark);
    }

    private void initControls(){
        // The record's values are pushed into the controls before the pickers receive their option
        // lists below.
        setTopBar();setFieldValue();

        // parserGlobal and globalRequest are fields inherited from BaseFragment; here parserGlobal
        // is loaded from the raw picklist_global resource.
        parserGlobal=new PicklistParser(kernelModuleActivity,R.raw.picklist_global);
        gisvUploadImage.init(baseActivity,parserGlobal,this);
        // The grid starts with the record's stored images; on save, getAllLinkedPaths feeds the
        // upload and getAllPaths is written back to the record.
        gisvUploadImage.setOnlyShowImgs(this.single.getJSS_ImageUrlList());
        // Several pickers share one list key: VehicleEvaluation_6 feeds JSSD and NS, and
        // VehicleEvaluation_3 feeds ZY, KT, YBP and SB.
        plvJSS.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_1"));
        plvJSS_JSSD.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_6"));
        plvJSS_NS.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_6"));
        plvJSS_ZY.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvJSS_BL.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_7"));
        plvJSS_KT.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvJSS_YBP.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvJSS_SB.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        tovJSS_Repair.initParameters(parserGlobal.getItemOptions("TwoOptionList"));
        // One listener serves both this button and the top bar's left button, telling them apart
        // by view id.
        tvSave.setOnClickListener(CustomizeClickListener);
    }

    private void setTopBar(){
        tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback, CustomizeClickListener);
        tbmvTopBar.setCenterTitle(R.string.fieldtext_sales_jss);
        tbmvTopBar.hideRightTextButton();
    }

    /**
     * Each picker gets a PicklistValue pairing the stored display name with the stored code
     * converted by GlobalUtil.convertToPicklistValue; the two-option control is filled the same
     * way through convertToTwoOptionValue.
     */
    private void setFieldValue(){
        plvJSS.setValue(new PicklistValue(this.single.getJSSName(), GlobalUtil.convertToPicklistValue(this.single.getJSS())));
        plvJSS_JSSD.setValue(new PicklistValue(this.single.getJSS_JSSDName(),GlobalUtil.convertToPicklistValue(this.single.getJSS_JSSD())));
        plvJSS_NS.setValue(new PicklistValue(this.single.getJSS_NSName(),GlobalUtil.convertToPicklistValue(this.single.getJSS_NS())));
        plvJSS_ZY.setValue(new PicklistValue(this.single.getJSS_ZYName(),GlobalUtil.convertToPicklistValue(this.single.getJSS_ZY())));
        plvJSS_BL.setValue(new PicklistValue(this.single.getJSS_BLName(),GlobalUtil.convertToPicklistValue(this.single.getJSS_BL())));
        plvJSS_KT.setValue(new PicklistValue(this.single.getJSS_KTName(),GlobalUtil.convertToPicklistValue(this.single.getJSS_KT())));
        plvJSS_YBP.setValue(new PicklistValue(this.single.getJSS_YBPName(),GlobalUtil.convertToPicklistValue(this.single.getJSS_YBP())));
        plvJSS_SB.setValue(new PicklistValue(this.single.getJSS_SBName(),GlobalUtil.convertToPicklistValue(this.single.getJSS_SB())));
        tovJSS_Repair.setValue(new TwoOptionsValue(this.single.getJSS_RepairName(), GlobalUtil.convertToTwoOptionValue(this.single.getJSS_Repair())));
        mtbvJSS_RepairRemark.setValue(this.single.getJSS_RepairRemark());
    }

    /**
     * Reverses setFieldValue. When a picker holds a value, its code is stored as a string (a
     * numeric value 2 becomes "2") and its text as the name; when empty, both fields are cleared
     * to "", so cleared selections overwrite old ones.
     */
    private void getFieldValue(){
        if(!plvJSS.isNullOrEmpty()){this.single.setJSS(String.valueOf(plvJSS.getValue().getValue()));this.single.setJSSName(plvJSS.getValue().getText());}
        else {this.single.setJSS("");this.single.setJSSName("");}
        if(!plvJSS_JSSD.isNullOrEmpty()){this.single.setJSS_JSSD(String.valueOf(plvJSS_JSSD.getValue().getValue()));this.single.setJSS_JSSDName(plvJSS_JSSD.getValue().getText());}
        else {this.single.setJSS_JSSD("");this.single.setJSS_JSSDName("");}
        if(!plvJSS_NS.isNullOrEmpty()){this.single.setJSS_NS(String.valueOf(plvJSS_NS.getValue().getValue()));this.single.setJSS_NSName(plvJSS_NS.getValue().getText());}
        else {this.single.setJSS_NS("");this.single.setJSS_NSName("");}
        if(!plvJSS_ZY.isNullOrEmpty()){this.single.setJSS_ZY(String.valueOf(plvJSS_ZY.getValue().getValue()));this.single.setJSS_ZYName(plvJSS_ZY.getValue().getText());}
        else {this.single.setJSS_ZY("");this.single.setJSS_ZYName("");}
        if(!plvJSS_BL.isNullOrEmpty()){this.single.setJSS_BL(String.valueOf(plvJSS_BL.getValue().getValue()));this.single.setJSS_BLName(plvJSS_BL.getValue().getText());}
        else {this.single.setJSS_BL("");this.single.setJSS_BLName("");}
        if(!plvJSS_KT.isNullOrEmpty()){this.single.setJSS_KT(String.valueOf(plvJSS_KT.getValue().getValue()));this.single.setJSS_KTName(plvJSS_KT.getValue().getText());}
        else {this.single.setJSS_KT("");this.single.setJSS_KTName("");}
        if(!plvJSS_YBP.isNullOrEmpty()){this.single.setJSS_YBP(String.valueOf(plvJSS_YBP.getValue().getValue()));this.single.setJSS_YBPName(plvJSS_YBP.getValue().getText());}
        else {this.single.setJSS_YBP("");this.single.setJSS_YBPName("");}
        if(!plvJSS_SB.isNullOrEmpty()){this.single.setJSS_SB(String.valueOf(plvJSS_SB.getValue().getValue()));this.single.setJSS_SBName(plvJSS_SB.getValue().getText());}
        else {this.single.setJSS_SB("");this.single.setJSS_SBName("");}
        // The two-option value is a boolean, so the stored code becomes "true" or "false", or ""
        // when nothing is chosen.
        if(!tovJSS_Repair.isNullOrEmpty()){this.single.setJSS_Repair(String.valueOf(tovJSS_Repair.getValue().isValue()));this.single.setJSS_RepairName(tovJSS_Repair.getValue().getText());}
        else {this.single.setJSS_Repair("");this.single.setJSS_RepairName("");}
        // The remark is copied as returned, with no empty check.
        this.single.setJSS_RepairRemark(mtbvJSS_RepairRemark.getValue());
    }

    /**
     * Dispatches on the clicked view's id; ids other than the two handled ones do nothing.
     */
    private View.OnClickListener CustomizeClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tvLeftTextButton:
                    // Leaves without calling getFieldValue, so edits in the controls never reach
                    // single or the listener.
                    FragmentHelper.exitF(baseActivity);
                    break;
                case R.id.tvSave:
                    // Disabling Save while the request is pending stops a second submit. Each
                    // outcome handled in onServerInterfaceListener re-enables it and hides the
                    // bar.
                    baseActivity.showLoadingBar();
                    GlobalUtil.setEnabled(tvSave,false);
                    // This must run before the JSON is built so the request carries the current
                    // edits.
                    getFieldValue();
                    // An empty SalesId means the record has not been created yet. After a
                    // successful create, setSalesId fills it, so a later Save takes the
                    // UpdateSales branch.
                    if(TextUtils.isEmpty(single.getSalesId())){
                        // The third argument, 130, is echoed back as getRequestAction and tells
                        // onServerInterfaceListener which response this is.
                        ServerInterfaceParameter interfaceParameter=new ServerInterfaceParameter("https://203.0.113.10/Sales/SalesServices.svc/CreateSales", SalesJsonMaker.getCreateSales(single),130);
                        globalRequest.callServerInterface(interfaceParameter);
                    }
                    else {
                        // The update carries the "JSS" section tag and request action 131.
                        ServerInterfaceParameter interfaceParameter=new ServerInterfaceParameter("https://203.0.113.10/Sales/SalesServices.svc/UpdateSales", SalesJsonMaker.getUpdateSales(single,"JSS"),131);
                        globalRequest.callServerInterface(interfaceParameter);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result straight to the image grid; no requestCode filtering
        // happens here.
        gisvUploadImage.doActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onServerInterfaceListener(ServerInterfaceParameter siParam) {
        // The response is routed by the action it was sent with; actions other than 130 and 131
        // are ignored.
        if(siParam.getRequestAction()==130){
            try{
                // A non-empty local exception message means the call itself failed, so no response
                // JSON is parsed.
                if(!TextUtils.isEmpty(siParam.getLocalExceptionMessage())){
                    GlobalUtil.setEnabled(tvSave,true);
                    baseActivity.hideLoadingBar();
                    MessageBox.showErrorDialog(kernelModuleActivity,R.string.network_error);
                }
                else{
                    SalesResult result=SalesJsonParser.getCreateSales(siParam.getResponseJson());
                    // Only a return status of "S" counts as success; any other status shows the
                    // error built below.
                    if("S".equals(result.getReturnStatus())){
                        // The new id is taken from the first returned record and stored on single
                        // before the upload, so the images attach to the created record. If the
                        // upload then fails, the record keeps that id and the next Save updates
                        // it.
                        final Sales added_record = result.getSalesList().get(0);
                        this.single.setSalesId(added_record.getSalesId());
                        // Images are uploaded under the record's id, with a model type parsed from
                        // GlobalConst.ModelType_Sales_JSS[0] and the "Sales" category. Both
                        // callbacks move to the UI thread with runOnUiThread because they touch
                        // views and dialogs.
                        UploadHelper.uploadImages(baseActivity,gisvUploadImage.getAllLinkedPaths(), this.single.getSalesId(), Integer.valueOf(GlobalConst.ModelType_Sales_JSS[0]),"Sales", new UploadHelper.UploadCallback() {
                            @Override
                            public void onUploadFinished() {
                                baseActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Replaces the record's image list with every path shown
                                        // in the grid, so the caller receives the images as they
                                        // now stand.
                                        single.setJSS_ImageUrlList(gisvUploadImage.getAllPaths());
                                        Bundle bReturnArgs=new Bundle();
                                        bReturnArgs.putParcelable("EntitySingleRecord",single);
                                        // The listener gets the updated record under the same key
                                        // onCreate read it from, so the caller can swap in its
                                        // copy.
                                        if(mFragmentListener!=null) mFragmentListener.onFragmentCallBack(SalesJSSFormFragment.this,bReturnArgs);
                                        if(isAdded()) FragmentHelper.exitF(baseActivity);//用户已离开本页时不再返回
                                        GlobalUtil.setEnabled(tvSave,true);
                                        baseActivity.hideLoadingBar();
                                    }
                                });
                            }

                            @Override
                            public void onUploadFailed() {
                                baseActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Here the record data is already saved but the images are
                                        // not; the form stays open so the user can press Save
                                        // again.
                                        MessageBox.showErrorDialog(baseActivity,R.string.msg_upload_picture_failed);
                                        GlobalUtil.setEnabled(tvSave,true);
                                        baseActivity.hideLoadingBar();
                                    }
                                });
                            }
                        });
                    }
                    else {
                        GlobalUtil.setEnabled(tvSave,true);
                        baseActivity.hideLoadingBar();
                        // The message is the base failure text, followed by "!" and the server's
                        // return value when that value is non-empty.
                        String strErrorMessage=kernelModuleActivity.getString(R.string.msg_failto_saveinfo);
                        if(!TextUtils.isEmpty(result.getReturnValue())) strErrorMessage+="!"+result.getReturnValue();
                        MessageBox.showErrorDialog(kernelModuleActivity,strErrorMessage);
                    }
                }
            }catch (JSONException e) {
                // Reached when the response JSON cannot be parsed; the generic failure message is
                // shown and the form is unlocked.
                e.printStackTrace();
                MessageBox.showErrorDialog(kernelModuleActivity,R.string.msg_failto_saveinfo);
                GlobalUtil.setEnabled(tvSave,true);
                baseActivity.hideLoadingBar();
            }
        }
        else if(siParam.getRequestAction()==131){
            try{
                if(!TextUtils.isEmpty(siParam.getLocalExceptionMessage())){
                    GlobalUtil.setEnabled(tvSave,true);
                    baseActivity.hideLoadingBar();
                    MessageBox.showErrorDialog(kernelModuleActivity,R.string.network_error);
                }
                else{
                    // The update response is handled like the create response, except that the
                    // record's existing SalesId is kept and used for the upload.
                    SalesResult result=SalesJsonParser.getUpdateSales(siParam.getResponseJson());
                    if("S".equals(result.getReturnStatus())){
                        UploadHelper.uploadImages(baseActivity,gisvUploadImage.getAllLinkedPaths(), this.single.getSalesId(), Integer.valueOf(GlobalConst.ModelType_Sales_JSS[0]),"Sales", new UploadHelper.UploadCallback() {
                            @Override
                            public void onUploadFinished() {
                                baseActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // As on create, the record's image list is refreshed from
                                        // the grid before it is returned.
                                        single.setJSS_ImageUrlList(gisvUploadImage.getAllPaths());
                                        Bundle bReturnArgs=new Bundle();
                                        bReturnArgs.putParcelable("EntitySingleRecord",single);
                                        if(mFragmentListener!=null) mFragmentListener.onFragmentCallBack(SalesJSSFormFragment.this,bReturnArgs);
                                        if(isAdded()) FragmentHelper.exitF(baseActivity);//用户已离开本页时不再返回
                                        GlobalUtil.setEnabled(tvSave,true);
                                        baseActivity.hideLoadingBar();
                                    }
                                });
                            }

                            @Override
                            public void onUploadFailed() {
                                baseActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The update has already succeeded at this point; only the
                                        // images failed, so a retry runs the update again before
                                        // re-uploading.
                                        MessageBox.showErrorDialog(baseActivity,R.string.msg_upload_picture_failed);
                                        GlobalUtil.setEnabled(tvSave,true);
                                        baseActivity.hideLoadingBar();
                                    }
                                });
                            }
                        });
                    }
                    else {
                            GlobalUtil.setEnabled(tvSave,true);
                            baseActivity.hideLoadingBar();
                        // Built the same way as on create: base text, plus "!" and the return
                        // value when one exists.
                        String strErrorMessage=kernelModuleActivity.getString(R.string.msg_failto_saveinfo);
                        if(!TextUtils.isEmpty(result.getReturnValue())) strErrorMessage+="!"+result.getReturnValue();
                        MessageBox.showErrorDialog(kernelModuleActivity,strErrorMessage);
                    }
                }
            }catch (JSONException e) {
                // Parse failure of the update response; the form is unlocked with the generic
                // failure message.
                e.printStackTrace();
                MessageBox.showErrorDialog(kernelModuleActivity,R.string.msg_failto_saveinfo);
                GlobalUtil.setEnabled(tvSave,true);
                baseActivity.hideLoadingBar();
            }
        }
    }

    /**
     * Must be set before a save completes for the caller to receive the updated record; when it is
     * unset, the fragment still exits after saving.
     */
    public void setFragmentListener(OnFragmentListener mFragmentListener) {
        this.mFragmentListener = mFragmentListener;
    }
}
