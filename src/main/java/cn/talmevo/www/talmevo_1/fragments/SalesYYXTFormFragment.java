/*
 * Edits the YYXT section of one sales record as a form fragment. onCreate takes the record
 * (single) and the vehicle model (models) from the fragment's arguments. onCreateView binds the
 * views, shows the rows that fit the vehicle type, and loads the record's values and images into
 * them. Pressing save copies the controls back into single and sends a create request when single
 * has no SalesId, otherwise an update request. The reply arrives in onServerInterfaceListener,
 * which on success uploads the linked images, hands single to the registered listener and leaves
 * the page.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
 * A simple {@link Fragment} subclass.
 * create an instance of this fragment.
 */
public class SalesYYXTFormFragment extends BaseFragment implements CallServerInterface.ServerInterfaceCallBack{
    /**
     * Host activity cast in initViews. It stays null when the host is another activity type, and
     * it is the context for both picklist parsers and most error dialogs.
     */
    private KernelModuleActivity kernelModuleActivity;
    /**
     * Root view inflated in onCreateView; initViews looks up every control inside it, so it must
     * be set before initViews runs.
     */
    private View viewBody;

    private TopBarMainView tbmvTopBar;
    private TextView tvSave;
    private GridInScrollView gisvUploadImage;
    /**
     * Each PicklistView holds one choice as a value plus display text; setFieldValue fills them
     * from single and getFieldValue writes them back through matching pairs of setters.
     */
    private PicklistView plvYYXT;
    private PicklistView plvYYXT_DB;
    private PicklistView plvYYXT_ZKF;
    private PicklistView plvYYXT_HZMD;
    private PicklistView plvYYXT_ZXXT;
    private PicklistView plvYYXT_HZJT;

    /**
     * Container row that setLayout shows only for vehicle type "1", together with plvYYXT_HZMD,
     * llYYXT_DBYG, plvYYXT_XBYG and plvYYXT_TBYG.
     */
    private LinearLayout llYYXT_XZMD;
    private PicklistView plvYYXT_ZXZMD;
    private PicklistView plvYYXT_YXZMD;

    private LinearLayout llYYXT_DBYG;
    private PicklistView plvYYXT_DBZYG;
    private PicklistView plvYYXT_DBYYG;
    private PicklistView plvYYXT_XBYG;

    /**
     * Container row that setLayout shows only for vehicle types "2" and "3", together with
     * plvYYXT_ZXXT, plvYYXT_ZXYG, plvYYXT_YLQ, plvYYXT_SRQ and plvYYXT_QZYF.
     */
    private LinearLayout llYYXT_DongBYG;
    private PicklistView plvYYXT_DongBZYG;
    private PicklistView plvYYXT_DongBYYG;
    private PicklistView plvYYXT_ZXYG;
    private PicklistView plvYYXT_CDYG;
    private PicklistView plvYYXT_TBYG;

    private PicklistView plvYYXT_YLQ;
    private PicklistView plvYYXT_SRQ;
    private PicklistView plvYYXT_QZYF;

    /**
     * Two-option control whose choice is saved as the text form of its isValue() result; the
     * remark box below it is free text copied as is.
     */
    private TwoOptionsView tovYYXT_Repair;
    private MultiTextBoxView mtbvYYXT_RepairRemark;

    /**
     * Picklist source built from R.raw.picklist_sales; only plvYYXT_ZXXT takes its items from it,
     * while every other picklist uses the base class's parserGlobal.
     */
    private PicklistParser parserModel;

    //外部传递参数
    private Sales single = new Sales();
    /**
     * Vehicle model info from the "VehicleRelationship" argument; setLayout reads only its vehicle
     * type. The single field above holds the record being edited and is replaced by the
     * "EntitySingleRecord" argument; a default empty Sales has no SalesId, so saving it takes the
     * create path.
     */
    private Models models = new Models();

    /**
     * Receives the saved record once the images are uploaded; it may stay null, in which case the
     * result is simply not passed back.
     */
    private OnFragmentListener mFragmentListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SalesYYXTFormFragment.
     */
    public static SalesYYXTFormFragment newInstance(Bundle args) {
        // The bundle is read in onCreate, so it should carry "EntitySingleRecord" and
        // "VehicleRelationship" Parcelables for the form to open on an existing record.
        SalesYYXTFormFragment fragment = new SalesYYXTFormFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Without arguments, single and models keep their default empty objects.
     */
    public static SalesYYXTFormFragment newInstance() {
        return new SalesYYXTFormFragment();
    }
    public SalesYYXTFormFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is null for the no-argument factory, and then the field defaults stay in
        // place.
        if (getArguments() != null) {
            Bundle bArgs = getArguments();
            //记录单
            single = bArgs.getParcelable("EntitySingleRecord");

            //车型信息
            models = bArgs.getParcelable("VehicleRelationship");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewBody = inflater.inflate(R.layout.fragment_sales_yyxt_form, container, false);

        // initViews must run first because initControls uses every view reference it assigns.
        initViews();
        initControls();

        return viewBody;
    }
    private void initViews(){
        // The instanceof guard leaves kernelModuleActivity null instead of throwing a
        // ClassCastException on another host.
        if (baseActivity instanceof KernelModuleActivity){
            kernelModuleActivity = (KernelModuleActivity)baseActivity;
        }

        tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
        tvSave = (TextView) viewBody.findViewById(R.id.tvSave);
        gisvUploadImage = (GridInScrollView) viewBody.findViewById(R.id.gisvUploadImage);

        plvYYXT = (PicklistView) viewBody.findViewById(R.id.plvYYXT);
        plvYYXT_DB = (PicklistView) viewBody.findViewById(R.id.plvYYXT_DB);
        plvYYXT_ZKF = (PicklistView) viewBody.findViewById(R.id.plvYYXT_ZKF);
        plvYYXT_HZMD = (PicklistView) viewBody.findViewById(R.id.plvYYXT_HZMD);
        plvYYXT_ZXXT = (PicklistView) viewBody.findViewById(R.id.plvYYXT_ZXXT);
        plvYYXT_HZJT = (PicklistView) viewBody.findViewById(R.id.plvYYXT_HZJT);

        llYYXT_XZMD = (LinearLayout) viewBody.findViewById(R.id.llYYXT_XZMD);
        plvYYXT_ZXZMD = (PicklistView) viewBody.findViewById(R.id.plvYYXT_ZXZMD);
        plvYYXT_YXZMD = (PicklistView) viewBody.findViewById(R.id.plvYYXT_YXZMD);

        llYYXT_DBYG = (LinearLayout) viewBody.findViewById(R.id.llYYXT_DBYG);
        plvYYXT_DBZYG = (PicklistView) viewBody.findViewById(R.id.plvYYXT_DBZYG);
        plvYYXT_DBYYG = (PicklistView) viewBody.findViewById(R.id.plvYYXT_DBYYG);
        plvYYXT_XBYG = (PicklistView) viewBody.findViewById(R.id.plvYYXT_XBYG);

        llYYXT_DongBYG = (LinearLayout) viewBody.findViewById(R.id.llYYXT_DongBYG);
        plvYYXT_DongBZYG = (PicklistView) viewBody.findViewById(R.id.plvYYXT_DongBZYG);
        plvYYXT_DongBYYG = (PicklistView) viewBody.findViewById(R.id.plvYYXT_DongBYYG);
        plvYYXT_ZXYG = (PicklistView) viewBody.findViewById(R.id.plvYYXT_ZXYG);
        plvYYXT_CDYG = (PicklistView) viewBody.findViewById(R.id.plvYYXT_CDYG);
        plvYYXT_TBYG = (PicklistView) viewBody.findViewById(R.id.plvYYXT_TBYG);

        plvYYXT_YLQ = (PicklistView) viewBody.findViewById(R.id.plvYYXT_YLQ);
        plvYYXT_SRQ = (PicklistView) viewBody.findViewById(R.id.plvYYXT_SRQ);
        plvYYXT_QZYF = (PicklistView) viewBody.findViewById(R.id.plvYYXT_QZYF);

        tovYYXT_Repair = (TwoOptionsView) viewBody.findViewById(R.id.tovYYXT_Repair);
        mtbvYYXT_RepairRemark = (MultiTextBoxView) viewBody.findViewById(R.id.mtbvYYXT_RepairRemark);
    }
    private void initControls(){
        // Top bar and layout come first, then the values; setFieldValue can run before the parsers
        // exist because it uses the record's stored names and codes, not the item lists.
        this.setTopBar();
        this.setLayout();
        this.setFieldValue();

        //初始化数据字典
        parserGlobal = new PicklistParser(kernelModuleActivity, R.raw.picklist_global);
        // parserGlobal is a field of the base class; it is created here so that the image grid and
        // the picklists below can use it.
        parserModel = new PicklistParser(kernelModuleActivity, R.raw.picklist_sales);

        // This fragment is passed to the grid, and onActivityResult forwards every result to the
        // grid's doActivityResult.
        gisvUploadImage.init(baseActivity, parserGlobal, this);
        // The record's saved image list is shown first; after a successful save and upload it is
        // replaced by the grid's getAllPaths().
        gisvUploadImage.setOnlyShowImgs(single.getYYXT_ImageUrlList());

        //下拉框绑定数据
        plvYYXT.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_1"));
        // Most fields share the "VehicleEvaluation_5" list. plvYYXT_DBYYG and plvYYXT_TBYG use
        // "VehicleEvaluation_9", plvYYXT uses "VehicleEvaluation_1", and plvYYXT_ZXXT uses the
        // model list "ZXXT".
        plvYYXT_DB.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_5"));
        plvYYXT_ZKF.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_5"));
        plvYYXT_HZMD.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_5"));
        plvYYXT_ZXXT.initDialogParameters(parserModel.getItemList("ZXXT"));
        plvYYXT_HZJT.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_5"));
        plvYYXT_ZXZMD.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_5"));
        plvYYXT_YXZMD.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_5"));
        plvYYXT_DBZYG.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_5"));
        plvYYXT_DBYYG.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_9"));
        plvYYXT_XBYG.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_5"));
        plvYYXT_DongBZYG.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_5"));
        plvYYXT_DongBYYG.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_5"));
        plvYYXT_ZXYG.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_5"));
        plvYYXT_CDYG.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_5"));
        plvYYXT_TBYG.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_9"));
        plvYYXT_YLQ.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_5"));
        plvYYXT_SRQ.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_5"));
        plvYYXT_QZYF.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_5"));

        // The repair options come from the global "TwoOptionList" entry.
        tovYYXT_Repair.initParameters(parserGlobal.getItemOptions("TwoOptionList"));

        // The same listener also serves the top bar's return button set in setTopBar; onClick
        // tells them apart by view id.
        tvSave.setOnClickListener(CustomizeClickListener);
    }

    private void setTopBar() {
        tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback, CustomizeClickListener);
        tbmvTopBar.setCenterTitle(R.string.fieldtext_sales_yyxt);
        tbmvTopBar.hideRightTextButton();
    }
    private void setLayout() {
        // The vehicle type is compared as a string. Type "1" shows one set of rows and "2" or "3"
        // shows another. For any other value setLayout changes nothing, so each view keeps the
        // visibility its layout resource gives it; this method only ever sets VISIBLE.
        if (models.getVehicleType().equals("1")){
            plvYYXT_HZMD.setVisibility(View.VISIBLE);
            llYYXT_XZMD.setVisibility(View.VISIBLE);
            llYYXT_DBYG.setVisibility(View.VISIBLE);
            plvYYXT_XBYG.setVisibility(View.VISIBLE);
            plvYYXT_TBYG.setVisibility(View.VISIBLE);
        }
        else if (models.getVehicleType().equals("2") || models.getVehicleType().equals("3")){
            plvYYXT_ZXXT.setVisibility(View.VISIBLE);
            llYYXT_DongBYG.setVisibility(View.VISIBLE);
            plvYYXT_ZXYG.setVisibility(View.VISIBLE);
            plvYYXT_YLQ.setVisibility(View.VISIBLE);
            plvYYXT_SRQ.setVisibility(View.VISIBLE);
            plvYYXT_QZYF.setVisibility(View.VISIBLE);
        }
    }
    private void setFieldValue(){
        // Each picklist is loaded from the record's stored display name plus its stored code
        // converted by GlobalUtil.convertToPicklistValue, so the text shown is the saved name and
        // is not looked up in the item list.
        plvYYXT.setValue(new PicklistValue(single.getYYXTName(), GlobalUtil.convertToPicklistValue(single.getYYXT())));
        plvYYXT_DB.setValue(new PicklistValue(single.getYYXT_DBName(), GlobalUtil.convertToPicklistValue(single.getYYXT_DB())));
        plvYYXT_ZKF.setValue(new PicklistValue(single.getYYXT_ZKFName(),GlobalUtil.convertToPicklistValue(single.getYYXT_ZKF())));
        plvYYXT_HZMD.setValue(new PicklistValue(single.getYYXT_HZMDName(),GlobalUtil.convertToPicklistValue(single.getYYXT_HZMD())));
        plvYYXT_ZXXT.setValue(new PicklistValue(single.getYYXT_ZXXTName(),GlobalUtil.convertToPicklistValue(single.getYYXT_ZXXT())));
        plvYYXT_HZJT.setValue(new PicklistValue(single.getYYXT_HZJTName(),GlobalUtil.convertToPicklistValue(single.getYYXT_HZJT())));

        plvYYXT_ZXZMD.setValue(new PicklistValue(single.getYYXT_ZXZMDName(),GlobalUtil.convertToPicklistValue(single.getYYXT_ZXZMD())));
        plvYYXT_YXZMD.setValue(new PicklistValue(single.getYYXT_YXZMDName(),GlobalUtil.convertToPicklistValue(single.getYYXT_YXZMD())));

        plvYYXT_DBZYG.setValue(new PicklistValue(single.getYYXT_DBZYGName(),GlobalUtil.convertToPicklistValue(single.getYYXT_DBZYG())));
        plvYYXT_DBYYG.setValue(new PicklistValue(single.getYYXT_DBYYGName(),GlobalUtil.convertToPicklistValue(single.getYYXT_DBYYG())));
        plvYYXT_XBYG.setValue(new PicklistValue(single.getYYXT_XBYGName(),GlobalUtil.convertToPicklistValue(single.getYYXT_XBYG())));

        plvYYXT_DongBZYG.setValue(new PicklistValue(single.getYYXT_DongBZYGName(),GlobalUtil.convertToPicklistValue(single.getYYXT_DongBZYG())));
        plvYYXT_DongBYYG.setValue(new PicklistValue(single.getYYXT_DongBYYGName(),GlobalUtil.convertToPicklistValue(single.getYYXT_DongBYYG())));
        plvYYXT_ZXYG.setValue(new PicklistValue(single.getYYXT_ZXYGName(),GlobalUtil.convertToPicklistValue(single.getYYXT_ZXYG())));
        plvYYXT_CDYG.setValue(new PicklistValue(single.getYYXT_CDYGName(),GlobalUtil.convertToPicklistValue(single.getYYXT_CDYG())));
        plvYYXT_TBYG.setValue(new PicklistValue(single.getYYXT_TBYGName(),GlobalUtil.convertToPicklistValue(single.getYYXT_TBYG())));

        plvYYXT_YLQ.setValue(new PicklistValue(single.getYYXT_YLQName(),GlobalUtil.convertToPicklistValue(single.getYYXT_YLQ())));
        plvYYXT_SRQ.setValue(new PicklistValue(single.getYYXT_SRQName(),GlobalUtil.convertToPicklistValue(single.getYYXT_SRQ())));
        plvYYXT_QZYF.setValue(new PicklistValue(single.getYYXT_QZYFName(),GlobalUtil.convertToPicklistValue(single.getYYXT_QZYF())));

        // The repair choice is rebuilt the same way through convertToTwoOptionValue, and the
        // remark text goes in unchanged.
        tovYYXT_Repair.setValue(new TwoOptionsValue(single.getYYXT_RepairName(),GlobalUtil.convertToTwoOptionValue(single.getYYXT_Repair())));
        mtbvYYXT_RepairRemark.setValue(single.getYYXT_RepairRemark());
    }

    /**
     * Copies each control into single, the reverse of setFieldValue. It reads every control
     * whether or not setLayout showed it, so a hidden row writes back whatever it was loaded with,
     * or empty strings.
     */
    private void getFieldValue() {
        // For a chosen item the code is stored as String.valueOf of the item value and the name as
        // its text; for example, a value of 3 with text "A" stores "3" and "A".
        if (!plvYYXT.isNullOrEmpty()) {
            single.setYYXT(String.valueOf(plvYYXT.getValue().getValue()));
            single.setYYXTName(plvYYXT.getValue().getText());
        } else {
            // An empty control clears both strings, so removing a selection also removes the value
            // saved earlier instead of keeping it.
            single.setYYXT("");
            single.setYYXTName("");
        }
        if (!plvYYXT_DB.isNullOrEmpty()) {
            single.setYYXT_DB(String.valueOf(plvYYXT_DB.getValue().getValue()));
            single.setYYXT_DBName(plvYYXT_DB.getValue().getText());
        } else {
            single.setYYXT_DB("");
            single.setYYXT_DBName("");
        }
        if (!plvYYXT_ZKF.isNullOrEmpty()) {
            single.setYYXT_ZKF(String.valueOf(plvYYXT_ZKF.getValue().getValue()));
            single.setYYXT_ZKFName(plvYYXT_ZKF.getValue().getText());
        } else {
            single.setYYXT_ZKF("");
            single.setYYXT_ZKFName("");
        }
        if (!plvYYXT_HZMD.isNullOrEmpty()) {
            single.setYYXT_HZMD(String.valueOf(plvYYXT_HZMD.getValue().getValue()));
            single.setYYXT_HZMDName(plvYYXT_HZMD.getValue().getText());
        } else {
            single.setYYXT_HZMD("");
            single.setYYXT_HZMDName("");
        }
        if (!plvYYXT_ZXXT.isNullOrEmpty()) {
            single.setYYXT_ZXXT(String.valueOf(plvYYXT_ZXXT.getValue().getValue()));
            single.setYYXT_ZXXTName(plvYYXT_ZXXT.getValue().getText());
        } else {
            single.setYYXT_ZXXT("");
            single.setYYXT_ZXXTName("");
        }
        if (!plvYYXT_HZJT.isNullOrEmpty()) {
            single.setYYXT_HZJT(String.valueOf(plvYYXT_HZJT.getValue().getValue()));
            single.setYYXT_HZJTName(plvYYXT_HZJT.getValue().getText());
        } else {
            single.setYYXT_HZJT("");
            single.setYYXT_HZJTName("");
        }
        if (!plvYYXT_ZXZMD.isNullOrEmpty()) {
            single.setYYXT_ZXZMD(String.valueOf(plvYYXT_ZXZMD.getValue().getValue()));
            single.setYYXT_ZXZMDName(plvYYXT_ZXZMD.getValue().getText());
        } else {
            single.setYYXT_ZXZMD("");
            single.setYYXT_ZXZMDName("");
        }
        if (!plvYYXT_YXZMD.isNullOrEmpty()) {
            single.setYYXT_YXZMD(String.valueOf(plvYYXT_YXZMD.getValue().getValue()));
            single.setYYXT_YXZMDName(plvYYXT_YXZMD.getValue().getText());
        } else {
            single.setYYXT_YXZMD("");
            single.setYYXT_YXZMDName("");
        }
        if (!plvYYXT_DBZYG.isNullOrEmpty()) {
            single.setYYXT_DBZYG(String.valueOf(plvYYXT_DBZYG.getValue().getValue()));
            single.setYYXT_DBZYGName(plvYYXT_DBZYG.getValue().getText());
        } else {
            single.setYYXT_DBZYG("");
            single.setYYXT_DBZYGName("");
        }
        if (!plvYYXT_DBYYG.isNullOrEmpty()) {
            single.setYYXT_DBYYG(String.valueOf(plvYYXT_DBYYG.getValue().getValue()));
            single.setYYXT_DBYYGName(plvYYXT_DBYYG.getValue().getText());
        } else {
            single.setYYXT_DBYYG("");
            single.setYYXT_DBYYGName("");
        }
        if (!plvYYXT_XBYG.isNullOrEmpty()) {
            single.setYYXT_XBYG(String.valueOf(plvYYXT_XBYG.getValue().getValue()));
            single.setYYXT_XBYGName(plvYYXT_XBYG.getValue().getText());
        } else {
            single.setYYXT_XBYG("");
            single.setYYXT_XBYGName("");
        }
        if (!plvYYXT_DongBZYG.isNullOrEmpty()) {
            single.setYYXT_DongBZYG(String.valueOf(plvYYXT_DongBZYG.getValue().getValue()));
            single.setYYXT_DongBZYGName(plvYYXT_DongBZYG.getValue().getText());
        } else {
            single.setYYXT_DongBZYG("");
            single.setYYXT_DongBZYGName("");
        }
        if (!plvYYXT_DongBYYG.isNullOrEmpty()) {
            single.setYYXT_DongBYYG(String.valueOf(plvYYXT_DongBYYG.getValue().getValue()));
            single.setYYXT_DongBYYGName(plvYYXT_DongBYYG.getValue().getText());
        } else {
            single.setYYXT_DongBYYG("");
            single.setYYXT_DongBYYGName("");
        }
        if (!plvYYXT_ZXYG.isNullOrEmpty()) {
            single.setYYXT_ZXYG(String.valueOf(plvYYXT_ZXYG.getValue().getValue()));
            single.setYYXT_ZXYGName(plvYYXT_ZXYG.getValue().getText());
        } else {
            single.setYYXT_ZXYG("");
            single.setYYXT_ZXYGName("");
        }
        if (!plvYYXT_CDYG.isNullOrEmpty()) {
            single.setYYXT_CDYG(String.valueOf(plvYYXT_CDYG.getValue().getValue()));
            single.setYYXT_CDYGName(plvYYXT_CDYG.getValue().getText());
        } else {
            single.setYYXT_CDYG("");
            single.setYYXT_CDYGName("");
        }
        if (!plvYYXT_TBYG.isNullOrEmpty()) {
            single.setYYXT_TBYG(String.valueOf(plvYYXT_TBYG.getValue().getValue()));
            single.setYYXT_TBYGName(plvYYXT_TBYG.getValue().getText());
        } else {
            single.setYYXT_TBYG("");
            single.setYYXT_TBYGName("");
        }
        if (!plvYYXT_YLQ.isNullOrEmpty()) {
            single.setYYXT_YLQ(String.valueOf(plvYYXT_YLQ.getValue().getValue()));
            single.setYYXT_YLQName(plvYYXT_YLQ.getValue().getText());
        } else {
            single.setYYXT_YLQ("");
            single.setYYXT_YLQName("");
        }
        if (!plvYYXT_SRQ.isNullOrEmpty()) {
            single.setYYXT_SRQ(String.valueOf(plvYYXT_SRQ.getValue().getValue()));
            single.setYYXT_SRQName(plvYYXT_SRQ.getValue().getText());
        } else {
            single.setYYXT_SRQ("");
            single.setYYXT_SRQName("");
        }
        if (!plvYYXT_QZYF.isNullOrEmpty()) {
            single.setYYXT_QZYF(String.valueOf(plvYYXT_QZYF.getValue().getValue()));
            single.setYYXT_QZYFName(plvYYXT_QZYF.getValue().getText());
        } else {
            single.setYYXT_QZYF("");
            single.setYYXT_QZYFName("");
        }
        if (!tovYYXT_Repair.isNullOrEmpty()) {
            // If isValue() returns true the stored string is "true"; an empty control stores "" in
            // both fields, as for the picklists.
            single.setYYXT_Repair(String.valueOf(tovYYXT_Repair.getValue().isValue()));
            single.setYYXT_RepairName(tovYYXT_Repair.getValue().getText());
        } else {
            single.setYYXT_Repair("");
            single.setYYXT_RepairName("");
        }
        // The remark is copied without an emptiness check.
        single.setYYXT_RepairRemark(mtbvYYXT_RepairRemark.getValue());
    }

    /**
     * Every request code is handed to the image grid; this fragment starts no other activity for a
     * result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        gisvUploadImage.doActivityResult(requestCode, resultCode, data);
    }
    /**
     * Handles the replies to the two requests sent by the save button. The request action code
     * picks the branch (130 for create, 131 for update), and any other code is ignored. Each path
     * that ends a save re-enables tvSave and hides the loading bar, undoing what onClick did.
     */
    @Override
    public void onServerInterfaceListener(ServerInterfaceParameter siParam) {
        //创建记录返回结果
        if (siParam.getRequestAction() == 130){
            try {
                // A non-empty local exception message means the request failed before a reply
                // could be parsed, so a network error is shown and no result is read.
                if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())){
                    GlobalUtil.setEnabled(tvSave,true);
                    baseActivity.hideLoadingBar();
                    MessageBox.showErrorDialog(kernelModuleActivity,R.string.network_error);
                }
                else{
                    // A JSONException from parsing is caught at the end of this branch and
                    // reported with the generic save-failed message.
                    SalesResult result = SalesJsonParser.getCreateSales(siParam.getResponseJson());
                    // Return status "S" marks success. Any other status, including null, goes to
                    // the failure branch, because the constant is on the left of equals.
                    if ("S".equals(result.getReturnStatus())){
                        // The first record in the reply carries the new SalesId. Storing it in
                        // single means a later save from this page, for example after an image
                        // upload failure, takes the update path (131) instead of creating a second
                        // record.
                        Sales added_record = result.getSalesList().get(0);
                        single.setSalesId(added_record.getSalesId());

                        // Images are uploaded only after the record exists, because the upload is
                        // keyed by SalesId; the model type is the first entry of
                        // GlobalConst.ModelType_Sales_YYXT parsed as an integer.
                        UploadHelper.uploadImages(baseActivity, gisvUploadImage.getAllLinkedPaths(), single.getSalesId(), Integer.valueOf(GlobalConst.ModelType_Sales_YYXT[0]), "Sales", new UploadHelper.UploadCallback() {
                            @Override
                            public void onUploadFinished() {
                                // The upload callbacks post their work through runOnUiThread, so
                                // the view, dialog and fragment calls run on the UI thread.
                                baseActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The record's image list is replaced by the grid's full
                                        // path list before single is returned.
                                        single.setYYXT_ImageUrlList(gisvUploadImage.getAllPaths());

                                        //向上一个页面传递结果参数
                                        Bundle bReturnArgs = new Bundle();
                                        bReturnArgs.putParcelable("EntitySingleRecord", single);
                                        // The listener is called before the page is left, so the
                                        // caller receives the updated record.
                                        if (mFragmentListener != null) {
                                            mFragmentListener.onFragmentCallBack(SalesYYXTFormFragment.this, bReturnArgs);
                                        }
                                        // exitF runs only while the fragment is still attached; if
                                        // the user already left, only the listener call and the
                                        // button reset happen.
                                        if (isAdded()) {//用户已离开本页时不再返回
                                            FragmentHelper.exitF(baseActivity);
                                        }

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
                                        // On upload failure the record stays saved on the server;
                                        // the page stays open with the button enabled so that the
                                        // user can save again.
                                        MessageBox.showErrorDialog(baseActivity, R.string.msg_upload_picture_failed);

                                        GlobalUtil.setEnabled(tvSave,true);
                                        baseActivity.hideLoadingBar();
                                    }
                                });
                            }
                        });

                    }
                    else{
                        //保存不成功
                        GlobalUtil.setEnabled(tvSave,true);
                        baseActivity.hideLoadingBar();

                        // The error text joins the generic save-failed message and the server's
                        // return value with "!". For example, a return value of "X" gives the
                        // message followed by "!X", and an empty return value leaves the generic
                        // message alone.
                        String strErrorMessage = kernelModuleActivity.getString(R.string.msg_failto_saveinfo);
                        if (!TextUtils.isEmpty(result.getReturnValue())){
                            strErrorMessage = strErrorMessage + "!" + result.getReturnValue();
                        }
                        MessageBox.showErrorDialog(kernelModuleActivity, strErrorMessage);
                    }
                }
            } catch (JSONException e) {
                // A reply that cannot be parsed is reported as a failed save, and the form stays
                // editable.
                e.printStackTrace();
                MessageBox.showErrorDialog(kernelModuleActivity, R.string.msg_failto_saveinfo);

                GlobalUtil.setEnabled(tvSave,true);
                baseActivity.hideLoadingBar();
            }
        }
        //修改返回结果
        else if (siParam.getRequestAction() == 131){
            // Mirrors the create branch, except that single already has its SalesId, so nothing
            // from the reply is stored before the images are uploaded.
            try {
                if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())){
                    GlobalUtil.setEnabled(tvSave,true);
                    baseActivity.hideLoadingBar();
                    MessageBox.showErrorDialog(kernelModuleActivity, R.string.network_error);
                }
                else{
                    SalesResult result = SalesJsonParser.getUpdateSales(siParam.getResponseJson());
                    if ("S".equals(result.getReturnStatus())){

                        // The upload reuses the SalesId already held by single.
                        UploadHelper.uploadImages(baseActivity, gisvUploadImage.getAllLinkedPaths(), single.getSalesId(), Integer.valueOf(GlobalConst.ModelType_Sales_YYXT[0]), "Sales", new UploadHelper.UploadCallback() {
                            @Override
                            public void onUploadFinished() {
                                baseActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        single.setYYXT_ImageUrlList(gisvUploadImage.getAllPaths());

                                        //向上一个页面传递结果参数
                                        Bundle bReturnArgs = new Bundle();
                                        bReturnArgs.putParcelable("EntitySingleRecord", single);
                                        if (mFragmentListener != null) {
                                            mFragmentListener.onFragmentCallBack(SalesYYXTFormFragment.this, bReturnArgs);
                                        }
                                        if (isAdded()) {//用户已离开本页时不再返回
                                            FragmentHelper.exitF(baseActivity);
                                        }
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
                                        MessageBox.showErrorDialog(baseActivity, R.string.msg_upload_picture_failed);
                                        GlobalUtil.setEnabled(tvSave,true);
                                        baseActivity.hideLoadingBar();
                                    }
                                });
                            }
                        });

                    }
                    else{
                        //保存不成功
                        GlobalUtil.setEnabled(tvSave,true);
                        baseActivity.hideLoadingBar();
                        String strErrorMessage = kernelModuleActivity.getString(R.string.msg_failto_saveinfo);
                        if (!TextUtils.isEmpty(result.getReturnValue())){
                            strErrorMessage = strErrorMessage + "!" + result.getReturnValue();
                        }
                        MessageBox.showErrorDialog(kernelModuleActivity, strErrorMessage);
                    }
                }
            } catch (JSONException e) {
                // Here the button and the loading bar are reset before the dialog is shown; the
                // end state matches the create branch.
                GlobalUtil.setEnabled(tvSave,true);
                baseActivity.hideLoadingBar();

                e.printStackTrace();
                MessageBox.showErrorDialog(kernelModuleActivity, R.string.msg_failto_saveinfo);
            }
        }

    }

    //页面按钮响应
    private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
        // The listener field is initialised when the fragment is constructed, so it is already set
        // when setTopBar and initControls register it during onCreateView.
        public void onClick(View v) {
            switch (v.getId()) {
                //保存按钮
                case R.id.tvSave:
                    // The loading bar is shown and tvSave disabled before the request, so repeated
                    // taps cannot send a second save while one is pending; the reply handler
                    // re-enables the button.
                    baseActivity.showLoadingBar();
                    GlobalUtil.setEnabled(tvSave,false);
                    // The controls must be copied into single first, because both request bodies
                    // are built from single.
                    getFieldValue();
                    // TextUtils.isEmpty is true for both null and "", and either means the record
                    // has not been created yet.
                    if (TextUtils.isEmpty(single.getSalesId())){
                        // Action code 130 routes the reply to the create branch of
                        // onServerInterfaceListener; the request goes through the base class's
                        // globalRequest.
                        ServerInterfaceParameter interface_param = new ServerInterfaceParameter("https://203.0.113.10/Sales/SalesServices.svc/CreateSales", SalesJsonMaker.getCreateSales(single), 130);
                        globalRequest.callServerInterface(interface_param);
                    }
                    else{
                        // Update request with the section tag "YYXT" passed to
                        // SalesJsonMaker.getUpdateSales; action code 131 selects the update branch
                        // of the reply handler.
                        ServerInterfaceParameter interface_param = new ServerInterfaceParameter("https://203.0.113.10/Sales/SalesServices.svc/UpdateSales", SalesJsonMaker.getUpdateSales(single, "YYXT"), 131);
                        globalRequest.callServerInterface(interface_param);
                    }
                    break;

                // Leaving through the top bar's return button copies nothing into single and sends
                // no result to the listener.
                case R.id.tvLeftTextButton:
                    FragmentHelper.exitF(baseActivity);
                    break;
            }
        }
    };

    //对外提供方法
    public void setFragmentListener(OnFragmentListener mFragmentListener) {
        // The listener must be set before a save finishes to receive the record; setting null
        // stops results from being passed back.
        this.mFragmentListener = mFragmentListener;
    }
}
