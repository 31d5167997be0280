/*
 * Edits the procedure fields of a sales record and attaches images, then saves the record to a web
 * service. onCreate takes the record from the arguments, and initControls pre-fills the yes/no
 * option views, the remark box and the image grid. On a save tap, getFieldValue copies the current
 * inputs back into the same record. The fragment then posts a create request when the record has
 * no sales id, and an update request otherwise. This fragment receives the reply in
 * onServerInterfaceListener. On success it uploads the grid's images under the record id. It then
 * hands the record back through OnFragmentListener and exits. The save button stays disabled and
 * the loading bar visible from the tap until the network, parse, upload or server-error outcome
 * ends.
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
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.controls.TwoOptionsView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.helper.UploadHelper;
import cn.talmevo.www.talmevo_1.json.SalesJsonMaker;
import cn.talmevo.www.talmevo_1.json.SalesJsonParser;
import cn.talmevo.www.talmevo_1.model.Sales;
import cn.talmevo.www.talmevo_1.model.SalesResult;
import cn.talmevo.www.talmevo_1.model.TwoOptionsValue;
import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import org.json.JSONException;

public class SalesProcedureFormFragment extends BaseFragment implements CallServerInterface.ServerInterfaceCallBack {
    private View viewBody;

    private KernelModuleActivity kernelModuleActivity;
    private PicklistParser parserModel;
    private TopBarMainView tbmvTopBar;
    private TextView tvSave;

    private GridInScrollView gisvUploadImage;
    private TwoOptionsView tovProcedure;
    private TwoOptionsView tovProcedure_Invoice;
    private TwoOptionsView tovProcedure_Certification;
    private MultiTextBoxView mtbvProcedure_Remark;

    /**
     * Replaced in onCreate by the record passed under EntitySingleRecord. getFieldValue writes the
     * edits into this object, a successful create stores the new sales id here, and after a save
     * the same object is returned to the listener.
     */
    private Sales single = new Sales();

    /**
     * Stays null unless setFragmentListener is called; in that case a successful save still exits
     * but delivers no result.
     */
    private OnFragmentListener mFragmentListener;

    private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {// 自定义点击事件

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvSave:
                    // Disabling the button first blocks a second submission while a request is in
                    // flight; every branch of onServerInterfaceListener re-enables it.
                    // getFieldValue runs before the JSON is built, so the request carries the
                    // values currently on screen.
                    baseActivity.showLoadingBar();
                    GlobalUtil.setEnabled(tvSave, false);// 设置为无效按钮，待请求完成后再设置为可用
                    getFieldValue();//获取当前页面的字段值
                    // An empty sales id means the record is new. The create call is tagged with
                    // action code 130, and the update call sends only the "Procedure" part tagged
                    // 131. onServerInterfaceListener uses these codes to pick its branch.
                    if (TextUtils.isEmpty(single.getSalesId())) {
                        ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter("https://203.0.113.10/Sales/SalesServices.svc/CreateSales", SalesJsonMaker.getCreateSales(single),
                                130);
                        globalRequest.callServerInterface(interfaceParameter);
                    } else {
                        ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter("https://203.0.113.10/Sales/SalesServices.svc/UpdateSales", SalesJsonMaker.getUpdateSales(single, "Procedure"),
                                131);
                        globalRequest.callServerInterface(interfaceParameter);
                    }
                    break;
                case R.id.tvLeftTextButton:
                    FragmentHelper.exitF(baseActivity);
                    break;
                default:
                    break;
            }
        }
    };

    public static SalesProcedureFormFragment newInstance(Bundle args) {
        SalesProcedureFormFragment fragment = new SalesProcedureFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SalesProcedureFormFragment newInstance() {
        return new SalesProcedureFormFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bArgs = getArguments();
            single = bArgs.getParcelable("EntitySingleRecord");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewBody = inflater.inflate(R.layout.fragment_sales_procedure_form, container, false);

        initViews();
        initControls();
        return viewBody;
    }

    private void initViews() {
        // Set only when the host is a KernelModuleActivity. The picklist parsers, error dialogs
        // and error strings below use this field.
        if (baseActivity instanceof KernelModuleActivity) {
            kernelModuleActivity = (KernelModuleActivity) baseActivity;
        }
        tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
        tvSave = (TextView) viewBody.findViewById(R.id.tvSave);

        gisvUploadImage = (GridInScrollView) viewBody.findViewById(R.id.gisvUploadImage);
        tovProcedure = (TwoOptionsView) viewBody.findViewById(R.id.tovProcedure);
        tovProcedure_Invoice = (TwoOptionsView) viewBody.findViewById(R.id.tovProcedure_Invoice);
        tovProcedure_Certification = (TwoOptionsView) viewBody.findViewById(R.id.tovProcedure_Certification);
        mtbvProcedure_Remark = (MultiTextBoxView) viewBody.findViewById(R.id.mtbvProcedure_Remark);
    }

    private void initControls() {
        setTopBar();
        setFieldValue();

        //setParserPicklist
        parserGlobal = new PicklistParser(kernelModuleActivity, R.raw.picklist_global);
        parserModel = new PicklistParser(kernelModuleActivity, R.raw.picklist_sales);

        // The grid receives this fragment as well, and setOnlyShowImgs shows the record's already
        // saved image URLs.
        gisvUploadImage.init(baseActivity, parserGlobal, this);
        gisvUploadImage.setOnlyShowImgs(single.getProcedure_ImageUrlList());

        // The three yes/no views share the same TwoOptionList options from the global picklist.
        tovProcedure.initParameters(parserGlobal.getItemOptions("TwoOptionList"));
        tovProcedure_Invoice.initParameters(parserGlobal.getItemOptions("TwoOptionList"));
        tovProcedure_Certification.initParameters(parserGlobal.getItemOptions("TwoOptionList"));

        // Only the save button is wired here; setTopBar wires the back button to the same
        // listener.
        tvSave.setOnClickListener(CustomizeClickListener);
    }

    private void setTopBar() {
        tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback, CustomizeClickListener);
        tbmvTopBar.setCenterTitle(R.string.fieldtext_sales_procedure);
        // The form saves through tvSave in its own layout, so the top bar's right button is
        // hidden.
        tbmvTopBar.hideRightTextButton();
    }

    private void setFieldValue() {
        // Each option view gets the stored display text, plus the stored value converted by
        // GlobalUtil.convertToTwoOptionValue.
        tovProcedure.setValue(new TwoOptionsValue(single.getProcedureName(), GlobalUtil.convertToTwoOptionValue(single.getProcedure())));
        tovProcedure_Invoice.setValue(new TwoOptionsValue(single.getProcedure_InvoiceName(), GlobalUtil.convertToTwoOptionValue(single.getProcedure_Invoice())));
        tovProcedure_Certification.setValue(new TwoOptionsValue(single.getProcedure_CertificationName(), GlobalUtil.convertToTwoOptionValue(single.getProcedure_Certification())));
        mtbvProcedure_Remark.setValue(single.getProcedure_Remark());
    }

    private void getFieldValue() {
        // A chosen option stores its boolean as the string "true" or "false", plus its display
        // text. An empty view clears both fields to "", so an unset choice overwrites any earlier
        // value.
        if (!tovProcedure.isNullOrEmpty()) {
            single.setProcedure(String.valueOf(tovProcedure.getValue().isValue()));
            single.setProcedureName(tovProcedure.getValue().getText());
        } else {
            single.setProcedure("");
            single.setProcedureName("");
        }
        if (!tovProcedure_Invoice.isNullOrEmpty()) {
            single.setProcedure_Invoice(String.valueOf(tovProcedure_Invoice.getValue().isValue()));
            single.setProcedure_InvoiceName(tovProcedure_Invoice.getValue().getText());
        } else {
            single.setProcedure_Invoice("");
            single.setProcedure_InvoiceName("");
        }
        if (!tovProcedure_Certification.isNullOrEmpty()) {
            single.setProcedure_Certification(String.valueOf(tovProcedure_Certification.getValue().isValue()));
            single.setProcedure_CertificationName(tovProcedure_Certification.getValue().getText());
        } else {
            single.setProcedure_Certification("");
            single.setProcedure_CertificationName("");
        }
        // The remark is copied as the box returns it, without an emptiness check.
        single.setProcedure_Remark(mtbvProcedure_Remark.getValue());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go to the grid, which handles the images the user picks, so they become
        // part of the paths uploaded after a save.
        gisvUploadImage.doActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onServerInterfaceListener(ServerInterfaceParameter siParam) {
        // Reply to the create request.
        if (siParam.getRequestAction() == 130) {
            try {
                // A local exception means no usable response, so the fragment restores the UI and
                // shows a network error before any parsing.
                if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
                    GlobalUtil.setEnabled(tvSave, true);// 重新设置为可用按钮
                    baseActivity.hideLoadingBar();
                    MessageBox.showErrorDialog(kernelModuleActivity, R.string.network_error);
                    return;
                }
                SalesResult result = SalesJsonParser.getCreateSales(siParam.getResponseJson());
                // "S" marks success. The first record in the returned list is taken as the new
                // one, and its id is copied into single. Uploads attach to that id, and any later
                // save takes the update branch.
                if ("S".equals(result.getReturnStatus())) {
                    /** 上传图片 **/
                    Sales added_record = result.getSalesList().get(0);
                    single.setSalesId(added_record.getSalesId());
                    // Uploads the grid's linked paths under the record id, using the first entry
                    // of ModelType_Sales_Procedure as the model type and "Sales" as the module.
                    // Both callbacks switch to the UI thread because they touch views.
                    UploadHelper.uploadImages(baseActivity, gisvUploadImage.getAllLinkedPaths(), single.getSalesId(), Integer.valueOf(GlobalConst.ModelType_Sales_Procedure[0]), "Sales", new UploadHelper.UploadCallback() {
                        @Override
                        public void onUploadFinished() {
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //结束生命流程
                                    single.setProcedure_ImageUrlList(gisvUploadImage.getAllPaths());
                                    Bundle bReturnArgs = new Bundle();
                                    bReturnArgs.putParcelable("EntitySingleRecord", single);
                                    if (mFragmentListener != null) {
                                        mFragmentListener.onFragmentCallBack(SalesProcedureFormFragment.this, bReturnArgs);
                                    }
                                    // Exits only while the fragment is still attached; the
                                    // listener callback above runs either way.
                                    if (isAdded()) {//用户已离开本页时不再返回
                                        FragmentHelper.exitF(baseActivity);
                                    }
                                    GlobalUtil.setEnabled(tvSave, true);// 重新设置为可用按钮,异步请求结束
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
                                    GlobalUtil.setEnabled(tvSave, true);// 重新设置为可用按钮
                                    baseActivity.hideLoadingBar();
                                }
                            });
                        }
                    });
                } else {
                    // A non-"S" status shows the save-failed text, with "!" and the server's
                    // return value appended when it is non-empty. For example, a return value "X"
                    // gives the message text followed by "!X".
                    GlobalUtil.setEnabled(tvSave, true);// 重新设置为可用按钮
                    baseActivity.hideLoadingBar();
                    String strErrorMessage = kernelModuleActivity.getString(R.string.msg_failto_saveinfo);
                    if (!TextUtils.isEmpty(result.getReturnValue()))
                        strErrorMessage += ("!" + result.getReturnValue());
                    MessageBox.showErrorDialog(kernelModuleActivity, strErrorMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MessageBox.showErrorDialog(kernelModuleActivity, R.string.msg_failto_saveinfo);
                GlobalUtil.setEnabled(tvSave, true);// 重新设置为可用按钮
                baseActivity.hideLoadingBar();
            }
        } else if (siParam.getRequestAction() == 131) {
            try {
                if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
                    GlobalUtil.setEnabled(tvSave, true);// 重新设置为可用按钮
                    baseActivity.hideLoadingBar();
                    MessageBox.showErrorDialog(kernelModuleActivity, R.string.network_error);
                    return;
                }
                SalesResult result = SalesJsonParser.getUpdateSales(siParam.getResponseJson());
                if ("S".equals(result.getReturnStatus())) {
                    /** 上传图片 **/
                    UploadHelper.uploadImages(baseActivity, gisvUploadImage.getAllLinkedPaths(), single.getSalesId(), Integer.valueOf(GlobalConst.ModelType_Sales_Procedure[0]), "Sales", new UploadHelper.UploadCallback() {
                        @Override
                        public void onUploadFinished() {
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //结束生命流程
                                    single.setProcedure_ImageUrlList(gisvUploadImage.getAllPaths());
                                    Bundle bReturnArgs = new Bundle();
                                    bReturnArgs.putParcelable("EntitySingleRecord", single);
                                    if (mFragmentListener != null) {
                                        mFragmentListener.onFragmentCallBack(SalesProcedureFormFragment.this, bReturnArgs);
                                    }
                                    if (isAdded()) {//用户已离开本页时不再返回
                                        FragmentHelper.exitF(baseActivity);
                                    }
                                    GlobalUtil.setEnabled(tvSave, true);// 重新设置为可用按钮,异步请求结束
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
                                    GlobalUtil.setEnabled(tvSave, true);// 重新设置为可用按钮
                                    baseActivity.hideLoadingBar();
                                }
                            });
                        }
                    });
                } else {
                    // Same server-error handling as the create branch: the UI is restored and the
                    // return value is appended after "!" when present.
                    GlobalUtil.setEnabled(tvSave, true);// 重新设置为可用按钮
                    baseActivity.hideLoadingBar();
                    String strErrorMessage = kernelModuleActivity.getString(R.string.msg_failto_saveinfo);
                    if (!TextUtils.isEmpty(result.getReturnValue()))
                        strErrorMessage += ("!" + result.getReturnValue());
                    MessageBox.showErrorDialog(kernelModuleActivity, strErrorMessage);
                }
            } catch (JSONException e) {
                // The same restore and generic error as the create branch's parse failure.
                GlobalUtil.setEnabled(tvSave, true);// 重新设置为可用按钮
                baseActivity.hideLoadingBar();
                e.printStackTrace();
                MessageBox.showErrorDialog(kernelModuleActivity, R.string.msg_failto_saveinfo);
            }
        }
    }

    /**
     * Call this before a save completes; otherwise the saved record is not handed back.
     */
    public void setFragmentListener(OnFragmentListener mFragmentListener) {
        this.mFragmentListener = mFragmentListener;
    }
}
