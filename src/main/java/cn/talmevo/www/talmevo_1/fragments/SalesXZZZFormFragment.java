/*
 * Shows and saves one section of a Sales record as a form made of picklists, two-option toggles, a
 * remark box and an image grid. The host passes the record and a Models object as arguments.
 * onCreateView finds the views, shows the field groups that match the vehicle type, copies the
 * record into the visible controls and loads each picker's choices from two picklist resources.
 * Pressing save copies every control back into the shared single record, then sends a create
 * request when it has no SalesId and an update request otherwise. onServerInterfaceListener
 * handles the reply, uploads the linked images, hands the record to the registered listener and
 * leaves the page.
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
 * Implements ServerInterfaceCallBack, and onServerInterfaceListener tells create replies from
 * update replies by their request action code.
 */
public class SalesXZZZFormFragment extends BaseFragment implements CallServerInterface.ServerInterfaceCallBack {

    /**
     * The record being edited. onCreate replaces it with the argument parcelable, getFieldValue
     * fills it from the controls and the save click sends it. On success it goes back to the
     * listener with its SalesId and image list set.
     */
    private Sales single = new Sales();
    /**
     * Read only in setLayout, where getVehicleType decides which field groups become visible.
     */
    private Models models = new Models();
    /**
     * Root of the inflated layout. Every lookup in initViews goes through it, and onCreateView
     * returns it.
     */
    private View viewBody;

    private TopBarMainView tbmvTopBar;
    private GridInScrollView gisvUploadImage;
    private PicklistView plvXZZZ;
    private PicklistView plvXZZZ_HZZC;
    /**
     * setLayout only toggles the LinearLayout groups such as this one, never the pickers named
     * after them. setFieldValue checks each picker's own visibility instead.
     */
    private LinearLayout llXZZZ_CJ;
    private PicklistView plvXZZZ_CJS, plvXZZZ_CJX;
    private LinearLayout llXZZZ_YDL;
    private PicklistView plvXZZZ_YDLZ, plvXZZZ_YDLY;
    private LinearLayout llXZZZ_QDL;
    private PicklistView plvXZZZ_QDLZ, plvXZZZ_QDLY;
    private LinearLayout llXZZZ_TLL;
    private PicklistView plvXZZZ_TLLZ, plvXZZZ_TLLY;
    private LinearLayout llXZZZ_ZZL;
    private PicklistView plvXZZZ_ZZLZ, plvXZZZ_ZZLY;
    private LinearLayout llXZZZ_LL;
    private PicklistView plvXZZZ_LLZ, plvXZZZ_LLY;
    private LinearLayout llXZZZ_LDB;
    private PicklistView plvXZZZ_LDBZ, plvXZZZ_LDBY;
    /**
     * Save button. It is disabled while a save is pending, and every handled reply path turns it
     * back on.
     */
    private TextView tvSave;
    private TwoOptionsView tovXZZZ_SS;
    private PicklistView plvXZZZ_SCQ, plvXZZZ_BSX, plvXZZZ_BJQ;
    private LinearLayout llXZZZ_LTMS;
    private PicklistView plvXZZZ_LTMSZ, plvXZZZ_LTMSY;
    private LinearLayout llXZZZ_LBMS;
    private PicklistView plvXZZZ_LBMSZ, plvXZZZ_LBMSY;
    private LinearLayout llXZZZ_CQ;
    private PicklistView plvXZZZ_CQZ, plvXZZZ_CQY;
    private TwoOptionsView tovXZZZ_Repair;
    private MultiTextBoxView mtbvXZZZ_RepairRemark;

    /**
     * Set through setFragmentListener. It receives the saved record, and when it is null the
     * result is not reported anywhere.
     */
    private OnFragmentListener mFragmentListener;
    /**
     * Assigned only when the host activity is a KernelModuleActivity, otherwise it stays null. The
     * picklist parsers, the error dialogs and the save-failure string lookup all use it.
     */
    private KernelModuleActivity kernelModuleActivity;
    /**
     * Reads the sales picklist resource. It supplies the SS options and the SCQ, LTMS and LBMS
     * lists, while every other control's choices come from the inherited parserGlobal.
     */
    private PicklistParser parserModel;

    /**
     * The bundle is expected to carry the EntitySingleRecord and VehicleRelationship parcelables
     * that onCreate reads.
     */
    public static SalesXZZZFormFragment newInstance(Bundle args) {
        SalesXZZZFormFragment fragment = new SalesXZZZFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no arguments, onCreate skips the bundle, so single and models keep their freshly
     * constructed defaults.
     */
    public static SalesXZZZFormFragment newInstance() {
        SalesXZZZFormFragment fragment = new SalesXZZZFormFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            //单条记录
            Bundle bArgs = getArguments();
            // Bundle.getParcelable returns null for a missing key, and that null would replace the
            // default object. Both keys are therefore needed before the later calls on single and
            // models.
            single = bArgs.getParcelable("EntitySingleRecord");
            models = bArgs.getParcelable("VehicleRelationship");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        viewBody = inflater.inflate(R.layout.fragment_sales_xzzz_form, container, false);
        // initViews must run before initControls, which uses every view field that initViews
        // assigns.
        initViews();
        initControls();
        return viewBody;
    }

    private void initViews() {
        // If the host is some other activity type, kernelModuleActivity stays null.
        if (baseActivity instanceof KernelModuleActivity) {
            kernelModuleActivity = (KernelModuleActivity) baseActivity;
        }
        // Each lookup is cast to the control type the layout is expected to hold. A mismatch
        // throws ClassCastException here.
        tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
        tvSave = (TextView) viewBody.findViewById(R.id.tvSave);
        gisvUploadImage = (GridInScrollView) viewBody.findViewById(R.id.gisvUploadImage);
        plvXZZZ = (PicklistView) viewBody.findViewById(R.id.plvXZZZ);
        plvXZZZ_HZZC = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_HZZC);
        llXZZZ_CJ = (LinearLayout) viewBody.findViewById(R.id.llXZZZ_CJ);
        plvXZZZ_CJS = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_CJS);
        plvXZZZ_CJX = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_CJX);
        llXZZZ_YDL = (LinearLayout) viewBody.findViewById(R.id.llXZZZ_YDL);
        plvXZZZ_YDLZ = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_YDLZ);
        plvXZZZ_YDLY = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_YDLY);
        llXZZZ_QDL = (LinearLayout) viewBody.findViewById(R.id.llXZZZ_QDL);
        plvXZZZ_QDLZ = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_QDLZ);
        plvXZZZ_QDLY = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_QDLY);
        llXZZZ_TLL = (LinearLayout) viewBody.findViewById(R.id.llXZZZ_TLL);
        plvXZZZ_TLLZ = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_TLLZ);
        plvXZZZ_TLLY = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_TLLY);
        llXZZZ_ZZL = (LinearLayout) viewBody.findViewById(R.id.llXZZZ_ZZL);
        plvXZZZ_ZZLZ = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_ZZLZ);
        plvXZZZ_ZZLY = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_ZZLY);
        llXZZZ_LL = (LinearLayout) viewBody.findViewById(R.id.llXZZZ_LL);
        plvXZZZ_LLZ = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_LLZ);
        plvXZZZ_LLY = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_LLY);
        llXZZZ_LDB = (LinearLayout) viewBody.findViewById(R.id.llXZZZ_LDB);
        plvXZZZ_LDBZ = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_LDBZ);
        plvXZZZ_LDBY = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_LDBY);
        tovXZZZ_SS = (TwoOptionsView) viewBody.findViewById(R.id.tovXZZZ_SS);
        plvXZZZ_SCQ = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_SCQ);
        plvXZZZ_BSX = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_BSX);
        plvXZZZ_BJQ = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_BJQ);
        llXZZZ_LTMS = (LinearLayout) viewBody.findViewById(R.id.llXZZZ_LTMS);
        plvXZZZ_LTMSZ = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_LTMSZ);
        plvXZZZ_LTMSY = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_LTMSY);
        llXZZZ_LBMS = (LinearLayout) viewBody.findViewById(R.id.llXZZZ_LBMS);
        plvXZZZ_LBMSZ = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_LBMSZ);
        plvXZZZ_LBMSY = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_LBMSY);
        llXZZZ_CQ = (LinearLayout) viewBody.findViewById(R.id.llXZZZ_CQ);
        plvXZZZ_CQZ = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_CQZ);
        plvXZZZ_CQY = (PicklistView) viewBody.findViewById(R.id.plvXZZZ_CQY);

        tovXZZZ_Repair = (TwoOptionsView) viewBody.findViewById(R.id.tovXZZZ_Repair);
        mtbvXZZZ_RepairRemark = (MultiTextBoxView) viewBody.findViewById(R.id.mtbvXZZZ_RepairRemark);
    }

    private void initControls() {

        // setLayout must come before setFieldValue, because setFieldValue fills only the controls
        // that are visible at that moment. Moving setLayout later would leave the newly shown
        // fields blank.
        setTopBar();
        setLayout();
        // Values are bound before the parsers below are created, so each picker gets its value
        // object before its choice list.
        setFieldValue();

        // parserGlobal is not declared in this class, so it is an inherited field. It is assigned
        // again on every view creation.
        parserGlobal = new PicklistParser(kernelModuleActivity, R.raw.picklist_global);
        parserModel = new PicklistParser(kernelModuleActivity, R.raw.picklist_sales);

        //上传图片
        gisvUploadImage.init(baseActivity, parserGlobal, this);
        // Seeds the grid with the record's stored image list. On a successful save, the upload
        // sends getAllLinkedPaths and the record then stores getAllPaths.
        gisvUploadImage.setOnlyShowImgs(single.getXZZZ_ImageUrlList());

        // plvXZZZ uses VehicleEvaluation_1. The other 19 pickers filled from parserGlobal all
        // share VehicleEvaluation_3, so changing that list changes all of them.
        plvXZZZ.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_1"));
        plvXZZZ_HZZC.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvXZZZ_CJS.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvXZZZ_CJX.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvXZZZ_YDLZ.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvXZZZ_YDLY.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvXZZZ_QDLZ.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvXZZZ_QDLY.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvXZZZ_TLLZ.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvXZZZ_TLLY.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvXZZZ_ZZLZ.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvXZZZ_ZZLY.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvXZZZ_LLZ.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvXZZZ_LLY.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvXZZZ_LDBZ.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvXZZZ_LDBY.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        // Two-option controls take getItemOptions instead of getItemList. SS reads it from the
        // sales resource, and Repair reads TwoOptionList from the global one.
        tovXZZZ_SS.initParameters(parserModel.getItemOptions("SS"));
        plvXZZZ_SCQ.initDialogParameters(parserModel.getItemList("SCQ"));
        plvXZZZ_BSX.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvXZZZ_BJQ.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        // Both pickers of each Z/Y pair share the same list.
        plvXZZZ_LTMSZ.initDialogParameters(parserModel.getItemList("LTMS"));
        plvXZZZ_LTMSY.initDialogParameters(parserModel.getItemList("LTMS"));
        plvXZZZ_LBMSZ.initDialogParameters(parserModel.getItemList("LBMS"));
        plvXZZZ_LBMSY.initDialogParameters(parserModel.getItemList("LBMS"));
        plvXZZZ_CQZ.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));
        plvXZZZ_CQY.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_3"));

        // Repair is always visible in this code path, because setLayout never touches it.
        tovXZZZ_Repair.initParameters(parserGlobal.getItemOptions("TwoOptionList"));

        // The same listener object also serves the top bar's left button, and onClick tells the
        // two apart by view id.
        tvSave.setOnClickListener(CustomizeClickListener);
    }

    /**
     * 设置标题栏
     */
    private void setTopBar() {
        // The left button runs the tvLeftTextButton case of CustomizeClickListener, which leaves
        // the page without saving.
        tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback, CustomizeClickListener);
        tbmvTopBar.setCenterTitle(R.string.fieldtext_sales_xzzz);
        tbmvTopBar.hideRightTextButton();
    }

    /**
     * 设置布局，按车辆类型显示对应字段
     */
    private void setLayout() {
        // equals is called on getVehicleType, so the type must be non-null. For example, "1" shows
        // HZZC and seven groups, while "3" takes the second branch and shows SS, SCQ, BSX, BJQ and
        // three groups. Any other value shows none of them. This method only ever sets VISIBLE, so
        // controls it doesn't name keep the visibility the layout gives them.
        if (models.getVehicleType().equals("1") == true) {
            plvXZZZ_HZZC.setVisibility(View.VISIBLE);
            llXZZZ_CJ.setVisibility(View.VISIBLE);
            llXZZZ_YDL.setVisibility(View.VISIBLE);
            llXZZZ_QDL.setVisibility(View.VISIBLE);
            llXZZZ_TLL.setVisibility(View.VISIBLE);
            llXZZZ_ZZL.setVisibility(View.VISIBLE);
            llXZZZ_LL.setVisibility(View.VISIBLE);
            llXZZZ_LDB.setVisibility(View.VISIBLE);
        } else if (models.getVehicleType().equals("2") == true ||
                models.getVehicleType().equals("3") == true) {
            tovXZZZ_SS.setVisibility(View.VISIBLE);
            plvXZZZ_SCQ.setVisibility(View.VISIBLE);
            plvXZZZ_BSX.setVisibility(View.VISIBLE);
            plvXZZZ_BJQ.setVisibility(View.VISIBLE);
            llXZZZ_LTMS.setVisibility(View.VISIBLE);
            llXZZZ_LBMS.setVisibility(View.VISIBLE);
            llXZZZ_CQ.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定字段值
     */
    private void setFieldValue() {
        // plvXZZZ and the Repair controls are filled unconditionally, and every other control only
        // when visible. Each picker gets the stored display name plus the stored code converted by
        // GlobalUtil.convertToPicklistValue.
        plvXZZZ.setValue(new PicklistValue(single.getXZZZName(), GlobalUtil.convertToPicklistValue(single.getXZZZ())));
        if (plvXZZZ_HZZC.getVisibility() == View.VISIBLE) {
            plvXZZZ_HZZC.setValue(new PicklistValue(single.getXZZZ_HZZCName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_HZZC())));
        }
        if (plvXZZZ_CJS.getVisibility() == View.VISIBLE) {
            plvXZZZ_CJS.setValue(new PicklistValue(single.getXZZZ_CJSName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_CJS())));
        }
        if (plvXZZZ_CJX.getVisibility() == View.VISIBLE) {
            plvXZZZ_CJX.setValue(new PicklistValue(single.getXZZZ_CJXName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_CJX())));
        }
        if (plvXZZZ_YDLZ.getVisibility() == View.VISIBLE) {
            plvXZZZ_YDLZ.setValue(new PicklistValue(single.getXZZZ_YDLZName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_YDLZ())));
        }
        if (plvXZZZ_YDLY.getVisibility() == View.VISIBLE) {
            plvXZZZ_YDLY.setValue(new PicklistValue(single.getXZZZ_YDLYName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_YDLY())));
        }
        if (plvXZZZ_QDLZ.getVisibility() == View.VISIBLE) {
            plvXZZZ_QDLZ.setValue(new PicklistValue(single.getXZZZ_QDLZName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_QDLZ())));
        }
        if (plvXZZZ_QDLY.getVisibility() == View.VISIBLE) {
            plvXZZZ_QDLY.setValue(new PicklistValue(single.getXZZZ_QDLYName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_QDLY())));
        }
        if (plvXZZZ_TLLZ.getVisibility() == View.VISIBLE) {
            plvXZZZ_TLLZ.setValue(new PicklistValue(single.getXZZZ_TLLZName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_TLLZ())));
        }
        if (plvXZZZ_TLLY.getVisibility() == View.VISIBLE) {
            plvXZZZ_TLLY.setValue(new PicklistValue(single.getXZZZ_TLLYName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_TLLY())));
        }
        if (plvXZZZ_ZZLZ.getVisibility() == View.VISIBLE) {
            plvXZZZ_ZZLZ.setValue(new PicklistValue(single.getXZZZ_ZZLZName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_ZZLZ())));
        }
        if (plvXZZZ_ZZLY.getVisibility() == View.VISIBLE) {
            plvXZZZ_ZZLY.setValue(new PicklistValue(single.getXZZZ_ZZLYName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_ZZLY())));
        }
        if (plvXZZZ_LLZ.getVisibility() == View.VISIBLE) {
            plvXZZZ_LLZ.setValue(new PicklistValue(single.getXZZZ_LLZName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_LLZ())));
        }
        if (plvXZZZ_LLY.getVisibility() == View.VISIBLE) {
            plvXZZZ_LLY.setValue(new PicklistValue(single.getXZZZ_LLYName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_LLY())));
        }
        if (plvXZZZ_LDBZ.getVisibility() == View.VISIBLE) {
            plvXZZZ_LDBZ.setValue(new PicklistValue(single.getXZZZ_LDBZName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_LDBZ())));
        }
        if (plvXZZZ_LDBY.getVisibility() == View.VISIBLE) {
            plvXZZZ_LDBY.setValue(new PicklistValue(single.getXZZZ_LDBYName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_LDBY())));
        }
        if (tovXZZZ_SS.getVisibility() == View.VISIBLE) {
            // The stored SS string is read back through convertToTwoOptionValue, while
            // getFieldValue writes it as String.valueOf(isValue()).
            tovXZZZ_SS.setValue(new TwoOptionsValue(single.getXZZZ_SSName(), GlobalUtil.convertToTwoOptionValue(single.getXZZZ_SS())));
        }
        if (plvXZZZ_SCQ.getVisibility() == View.VISIBLE) {
            plvXZZZ_SCQ.setValue(new PicklistValue(single.getXZZZ_SCQName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_SCQ())));
        }
        if (plvXZZZ_BSX.getVisibility() == View.VISIBLE) {
            plvXZZZ_BSX.setValue(new PicklistValue(single.getXZZZ_BSXName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_BSX())));
        }
        if (plvXZZZ_BJQ.getVisibility() == View.VISIBLE) {
            plvXZZZ_BJQ.setValue(new PicklistValue(single.getXZZZ_BJQName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_BJQ())));
        }
        if (plvXZZZ_LTMSZ.getVisibility() == View.VISIBLE) {
            plvXZZZ_LTMSZ.setValue(new PicklistValue(single.getXZZZ_LTMSZName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_LTMSZ())));
        }
        if (plvXZZZ_LTMSY.getVisibility() == View.VISIBLE) {
            plvXZZZ_LTMSY.setValue(new PicklistValue(single.getXZZZ_LTMSYName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_LTMSY())));
        }
        if (plvXZZZ_LBMSZ.getVisibility() == View.VISIBLE) {
            plvXZZZ_LBMSZ.setValue(new PicklistValue(single.getXZZZ_LBMSZName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_LBMSZ())));
        }
        if (plvXZZZ_LBMSY.getVisibility() == View.VISIBLE) {
            plvXZZZ_LBMSY.setValue(new PicklistValue(single.getXZZZ_LBMSYName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_LBMSY())));
        }
        if (plvXZZZ_CQZ.getVisibility() == View.VISIBLE) {
            plvXZZZ_CQZ.setValue(new PicklistValue(single.getXZZZ_CQZName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_CQZ())));
        }
        if (plvXZZZ_CQY.getVisibility() == View.VISIBLE) {
            plvXZZZ_CQY.setValue(new PicklistValue(single.getXZZZ_CQYName(), GlobalUtil.convertToPicklistValue(single.getXZZZ_CQY())));
        }
        //修复
        tovXZZZ_Repair.setValue(new TwoOptionsValue(single.getXZZZ_RepairName(), GlobalUtil.convertToTwoOptionValue(single.getXZZZ_Repair())));
        // The remark is passed as stored, with no conversion or visibility check.
        mtbvXZZZ_RepairRemark.setValue(single.getXZZZ_RepairRemark());
    }

    /**
     * 获得字段值
     */
    private void getFieldValue() {
        // Unlike setFieldValue, this reads every control whatever its visibility. Each control
        // writes its value as a string plus its display text. When isNullOrEmpty is true it writes
        // empty strings to both, so a cleared picker clears the record field instead of keeping
        // the old value.
        if (plvXZZZ.isNullOrEmpty() == false) {
            // String.valueOf accepts whatever getValue returns. If getValue returns the number 2,
            // for example, the record stores "2".
            single.setXZZZ(String.valueOf(plvXZZZ.getValue().getValue()));
            single.setXZZZName(plvXZZZ.getValue().getText());
        } else {
            single.setXZZZ("");
            single.setXZZZName("");
        }

        if (plvXZZZ_HZZC.isNullOrEmpty() == false) {
            single.setXZZZ_HZZC(String.valueOf(plvXZZZ_HZZC.getValue().getValue()));
            single.setXZZZ_HZZCName(plvXZZZ_HZZC.getValue().getText());
        } else {
            single.setXZZZ_HZZC("");
            single.setXZZZ_HZZCName("");
        }

        if (plvXZZZ_CJS.isNullOrEmpty() == false) {
            single.setXZZZ_CJS(String.valueOf(plvXZZZ_CJS.getValue().getValue()));
            single.setXZZZ_CJSName(plvXZZZ_CJS.getValue().getText());
        } else {
            single.setXZZZ_CJS("");
            single.setXZZZ_CJSName("");
        }

        if (plvXZZZ_CJX.isNullOrEmpty() == false) {
            single.setXZZZ_CJX(String.valueOf(plvXZZZ_CJX.getValue().getValue()));
            single.setXZZZ_CJXName(plvXZZZ_CJX.getValue().getText());
        } else {
            single.setXZZZ_CJX("");
            single.setXZZZ_CJXName("");
        }

        if (plvXZZZ_YDLZ.isNullOrEmpty() == false) {
            single.setXZZZ_YDLZ(String.valueOf(plvXZZZ_YDLZ.getValue().getValue()));
            single.setXZZZ_YDLZName(plvXZZZ_YDLZ.getValue().getText());
        } else {
            single.setXZZZ_YDLZ("");
            single.setXZZZ_YDLZName("");
        }

        if (plvXZZZ_YDLY.isNullOrEmpty() == false) {
            single.setXZZZ_YDLY(String.valueOf(plvXZZZ_YDLY.getValue().getValue()));
            single.setXZZZ_YDLYName(plvXZZZ_YDLY.getValue().getText());
        } else {
            single.setXZZZ_YDLY("");
            single.setXZZZ_YDLYName("");
        }

        if (plvXZZZ_QDLZ.isNullOrEmpty() == false) {
            single.setXZZZ_QDLZ(String.valueOf(plvXZZZ_QDLZ.getValue().getValue()));
            single.setXZZZ_QDLZName(plvXZZZ_QDLZ.getValue().getText());
        } else {
            single.setXZZZ_QDLZ("");
            single.setXZZZ_QDLZName("");
        }

        if (plvXZZZ_QDLY.isNullOrEmpty() == false) {
            single.setXZZZ_QDLY(String.valueOf(plvXZZZ_QDLY.getValue().getValue()));
            single.setXZZZ_QDLYName(plvXZZZ_QDLY.getValue().getText());
        } else {
            single.setXZZZ_QDLY("");
            single.setXZZZ_QDLYName("");
        }

        if (plvXZZZ_TLLZ.isNullOrEmpty() == false) {
            single.setXZZZ_TLLZ(String.valueOf(plvXZZZ_TLLZ.getValue().getValue()));
            single.setXZZZ_TLLZName(plvXZZZ_TLLZ.getValue().getText());
        } else {
            single.setXZZZ_TLLZ("");
            single.setXZZZ_TLLZName("");
        }

        if (plvXZZZ_TLLY.isNullOrEmpty() == false) {
            single.setXZZZ_TLLY(String.valueOf(plvXZZZ_TLLY.getValue().getValue()));
            single.setXZZZ_TLLYName(plvXZZZ_TLLY.getValue().getText());
        } else {
            single.setXZZZ_TLLY("");
            single.setXZZZ_TLLYName("");
        }

        if (plvXZZZ_ZZLZ.isNullOrEmpty() == false) {
            single.setXZZZ_ZZLZ(String.valueOf(plvXZZZ_ZZLZ.getValue().getValue()));
            single.setXZZZ_ZZLZName(plvXZZZ_ZZLZ.getValue().getText());
        } else {
            single.setXZZZ_ZZLZ("");
            single.setXZZZ_ZZLZName("");
        }

        if (plvXZZZ_ZZLY.isNullOrEmpty() == false) {
            single.setXZZZ_ZZLY(String.valueOf(plvXZZZ_ZZLY.getValue().getValue()));
            single.setXZZZ_ZZLYName(plvXZZZ_ZZLY.getValue().getText());
        } else {
            single.setXZZZ_ZZLY("");
            single.setXZZZ_ZZLYName("");
        }

        if (plvXZZZ_LLZ.isNullOrEmpty() == false) {
            single.setXZZZ_LLZ(String.valueOf(plvXZZZ_LLZ.getValue().getValue()));
            single.setXZZZ_LLZName(plvXZZZ_LLZ.getValue().getText());
        } else {
            single.setXZZZ_LLZ("");
            single.setXZZZ_LLZName("");
        }

        if (plvXZZZ_LLY.isNullOrEmpty() == false) {
            single.setXZZZ_LLY(String.valueOf(plvXZZZ_LLY.getValue().getValue()));
            single.setXZZZ_LLYName(plvXZZZ_LLY.getValue().getText());
        } else {
            single.setXZZZ_LLY("");
            single.setXZZZ_LLYName("");
        }

        if (plvXZZZ_LDBZ.isNullOrEmpty() == false) {
            single.setXZZZ_LDBZ(String.valueOf(plvXZZZ_LDBZ.getValue().getValue()));
            single.setXZZZ_LDBZName(plvXZZZ_LDBZ.getValue().getText());
        } else {
            single.setXZZZ_LDBZ("");
            single.setXZZZ_LDBZName("");
        }

        if (plvXZZZ_LDBY.isNullOrEmpty() == false) {
            single.setXZZZ_LDBY(String.valueOf(plvXZZZ_LDBY.getValue().getValue()));
            single.setXZZZ_LDBYName(plvXZZZ_LDBY.getValue().getText());
        } else {
            single.setXZZZ_LDBY("");
            single.setXZZZ_LDBYName("");
        }

        if (tovXZZZ_SS.isNullOrEmpty() == false) {
            // Two-option controls store isValue through String.valueOf. If that is a boolean, the
            // stored string is "true" or "false".
            single.setXZZZ_SS(String.valueOf(tovXZZZ_SS.getValue().isValue()));
            single.setXZZZ_SSName(tovXZZZ_SS.getValue().getText());
        } else {
            single.setXZZZ_SS("");
            single.setXZZZ_SSName("");
        }

        if (plvXZZZ_SCQ.isNullOrEmpty() == false) {
            single.setXZZZ_SCQ(String.valueOf(plvXZZZ_SCQ.getValue().getValue()));
            single.setXZZZ_SCQName(plvXZZZ_SCQ.getValue().getText());
        } else {
            single.setXZZZ_SCQ("");
            single.setXZZZ_SCQName("");
        }

        if (plvXZZZ_BSX.isNullOrEmpty() == false) {
            single.setXZZZ_BSX(String.valueOf(plvXZZZ_BSX.getValue().getValue()));
            single.setXZZZ_BSXName(plvXZZZ_BSX.getValue().getText());
        } else {
            single.setXZZZ_BSX("");
            single.setXZZZ_BSXName("");
        }

        if (plvXZZZ_BJQ.isNullOrEmpty() == false) {
            single.setXZZZ_BJQ(String.valueOf(plvXZZZ_BJQ.getValue().getValue()));
            single.setXZZZ_BJQName(plvXZZZ_BJQ.getValue().getText());
        } else {
            single.setXZZZ_BJQ("");
            single.setXZZZ_BJQName("");
        }

        if (plvXZZZ_LTMSZ.isNullOrEmpty() == false) {
            single.setXZZZ_LTMSZ(String.valueOf(plvXZZZ_LTMSZ.getValue().getValue()));
            single.setXZZZ_LTMSZName(plvXZZZ_LTMSZ.getValue().getText());
        } else {
            single.setXZZZ_LTMSZ("");
            single.setXZZZ_LTMSZName("");
        }

        if (plvXZZZ_LTMSY.isNullOrEmpty() == false) {
            single.setXZZZ_LTMSY(String.valueOf(plvXZZZ_LTMSY.getValue().getValue()));
            single.setXZZZ_LTMSYName(plvXZZZ_LTMSY.getValue().getText());
        } else {
            single.setXZZZ_LTMSY("");
            single.setXZZZ_LTMSYName("");
        }

        if (plvXZZZ_LBMSZ.isNullOrEmpty() == false) {
            single.setXZZZ_LBMSZ(String.valueOf(plvXZZZ_LBMSZ.getValue().getValue()));
            single.setXZZZ_LBMSZName(plvXZZZ_LBMSZ.getValue().getText());
        } else {
            single.setXZZZ_LBMSZ("");
            single.setXZZZ_LBMSZName("");
        }

        if (plvXZZZ_LBMSY.isNullOrEmpty() == false) {
            single.setXZZZ_LBMSY(String.valueOf(plvXZZZ_LBMSY.getValue().getValue()));
            single.setXZZZ_LBMSYName(plvXZZZ_LBMSY.getValue().getText());
        } else {
            single.setXZZZ_LBMSY("");
            single.setXZZZ_LBMSYName("");
        }

        if (plvXZZZ_CQZ.isNullOrEmpty() == false) {
            single.setXZZZ_CQZ(String.valueOf(plvXZZZ_CQZ.getValue().getValue()));
            single.setXZZZ_CQZName(plvXZZZ_CQZ.getValue().getText());
        } else {
            single.setXZZZ_CQZ("");
            single.setXZZZ_CQZName("");
        }

        if (plvXZZZ_CQY.isNullOrEmpty() == false) {
            single.setXZZZ_CQY(String.valueOf(plvXZZZ_CQY.getValue().getValue()));
            single.setXZZZ_CQYName(plvXZZZ_CQY.getValue().getText());
        } else {
            single.setXZZZ_CQY("");
            single.setXZZZ_CQYName("");
        }

        if (tovXZZZ_Repair.isNullOrEmpty() == false) {
            // Repair follows the same rule as SS: the isValue result as a string, or empty strings
            // when nothing is chosen.
            single.setXZZZ_Repair(String.valueOf(tovXZZZ_Repair.getValue().isValue()));
            single.setXZZZ_RepairName(tovXZZZ_Repair.getValue().getText());
        } else {
            single.setXZZZ_Repair("");
            single.setXZZZ_RepairName("");
        }
        // The remark is copied as is, with no empty check, so whatever getValue returns goes
        // straight into the record.
        single.setXZZZ_RepairRemark(mtbvXZZZ_RepairRemark.getValue());
    }

    /**
     * 对应Activity onActivityResult()的方法
     *
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to the image grid with its request code, result code and
        // data unchanged. This fragment handles no other result.
        gisvUploadImage.doActivityResult(requestCode, resultCode, data);
    }

    /**
     * 实现 CallServerInterface.ServerInterfaceCallBack 接口的方法
     *
     * @param siParam
     */
    @Override
    public void onServerInterfaceListener(ServerInterfaceParameter siParam) {
        // Replies are routed by the action code given in onClick: 130 for create and 131 for
        // update, and any other code is ignored. In every handled outcome, tvSave is re-enabled
        // and the loading bar hidden, either directly or after the upload finishes or fails.
        if (siParam.getRequestAction() == 130) {
            // 创建
            try {
                //处理异常情况
                if (TextUtils.isEmpty(siParam.getLocalExceptionMessage()) == false) {
                    GlobalUtil.setEnabled(tvSave, true);
                    baseActivity.hideLoadingBar();
                    MessageBox.showErrorDialog(kernelModuleActivity, R.string.network_error);
                } else {
                    // getCreateSales may throw JSONException. The catch below turns that into the
                    // generic save-failure dialog.
                    SalesResult result = SalesJsonParser.getCreateSales(siParam.getResponseJson());
                    // Only status "S" counts as success. Calling equals on the literal also means
                    // a null status is treated as failure rather than throwing.
                    if ("S".equals(result.getReturnStatus())) {
                        //更新单个实体
                        Sales added_record = result.getSalesList().get(0);
                        single.setSalesId(added_record.getSalesId());
                        //上传二进制图片
                        UploadHelper.uploadImages(baseActivity, gisvUploadImage.getAllLinkedPaths(), single.getSalesId(), Integer.valueOf(GlobalConst.ModelType_Sales_XZZZ[0]), "Sales", new UploadHelper.UploadCallback() {
                            @Override
                            public void onUploadFinished() {
                                // runOnUiThread moves the view and fragment work onto the main
                                // thread, whatever thread the upload callback uses. It runs
                                // immediately when already on that thread.
                                baseActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //图片信息
                                        single.setXZZZ_ImageUrlList(gisvUploadImage.getAllPaths());
                                        Bundle bReturnArgs = new Bundle();
                                        bReturnArgs.putParcelable("EntitySingleRecord", single);
                                        if (mFragmentListener != null) {
                                            // The listener is told even when the fragment is no
                                            // longer added. Only the exit below is skipped in that
                                            // case.
                                            mFragmentListener.onFragmentCallBack(SalesXZZZFormFragment.this, bReturnArgs);
                                        }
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
                                        //显示错误信息
                                        MessageBox.showErrorDialog(baseActivity, R.string.msg_upload_picture_failed);
                                        GlobalUtil.setEnabled(tvSave, true);
                                        baseActivity.hideLoadingBar();
                                    }
                                });
                            }
                        });
                    } else {
                        // The server answered with a status other than "S". The button is released
                        // first so the user can retry after closing the dialog.
                        GlobalUtil.setEnabled(tvSave, true);
                        baseActivity.hideLoadingBar();
                        // The server's return value, when present, is appended after "!". A return
                        // value "E1", for example, yields the save-failure text followed by "!E1".
                        String strErrorMessage = kernelModuleActivity.getString(R.string.msg_failto_saveinfo);
                        if (TextUtils.isEmpty(result.getReturnValue()) == false) {
                            strErrorMessage += "!" + result.getReturnValue();
                        }
                        MessageBox.showErrorDialog(kernelModuleActivity, strErrorMessage);
                    }
                }
            } catch (JSONException e) {
                // A parse failure shows only the generic save-failure text, without any server
                // return value.
                e.printStackTrace();
                MessageBox.showErrorDialog(kernelModuleActivity, R.string.msg_failto_saveinfo);
                GlobalUtil.setEnabled(tvSave, true);
                baseActivity.hideLoadingBar();
            }
        } else if (siParam.getRequestAction() == 131) {
            // 修改
            try {
                //处理异常情况
                if (TextUtils.isEmpty(siParam.getLocalExceptionMessage()) == false) {
                    GlobalUtil.setEnabled(tvSave, true);
                    baseActivity.hideLoadingBar();
                    MessageBox.showErrorDialog(kernelModuleActivity, R.string.network_error);
                } else {
                    // The update path keeps the SalesId already in single, since onClick chooses
                    // update only when it is non-empty.
                    SalesResult result = SalesJsonParser.getUpdateSales(siParam.getResponseJson());
                    if ("S".equals(result.getReturnStatus())) {
                        //上传二进制图片
                        UploadHelper.uploadImages(baseActivity, gisvUploadImage.getAllLinkedPaths(), single.getSalesId(), Integer.valueOf(GlobalConst.ModelType_Sales_XZZZ[0]), "Sales", new UploadHelper.UploadCallback() {
                            @Override
                            public void onUploadFinished() {
                                baseActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //图片信息
                                        single.setXZZZ_ImageUrlList(gisvUploadImage.getAllPaths());
                                        Bundle bReturnArgs = new Bundle();
                                        bReturnArgs.putParcelable("EntitySingleRecord", single);
                                        if (mFragmentListener != null) {
                                            mFragmentListener.onFragmentCallBack(SalesXZZZFormFragment.this, bReturnArgs);
                                        }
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
                                        //显示错误信息
                                        MessageBox.showErrorDialog(baseActivity, R.string.msg_upload_picture_failed);
                                        GlobalUtil.setEnabled(tvSave, true);
                                        baseActivity.hideLoadingBar();
                                    }
                                });
                            }
                        });
                    } else {
                        // As in the create branch, a non-"S" status releases the button and shows
                        // the failure text plus any return value.
                        GlobalUtil.setEnabled(tvSave, true);
                        baseActivity.hideLoadingBar();
                        String strErrorMessage = kernelModuleActivity.getString(R.string.msg_failto_saveinfo);
                        if (TextUtils.isEmpty(result.getReturnValue()) == false) {
                            strErrorMessage += "!" + result.getReturnValue();
                        }
                        MessageBox.showErrorDialog(kernelModuleActivity, strErrorMessage);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MessageBox.showErrorDialog(kernelModuleActivity, R.string.msg_failto_saveinfo);
                GlobalUtil.setEnabled(tvSave, true);
                baseActivity.hideLoadingBar();
            }
        }
    }

    /**
     * Initialized with the instance, so it exists before onCreateView hands it to the top bar and
     * tvSave.
     */
    private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvLeftTextButton:
                    FragmentHelper.exitF(baseActivity);
                    break;

                case R.id.tvSave:
                    // Disabling the button before the request stops a second tap from sending a
                    // duplicate while the first is pending. onServerInterfaceListener enables it
                    // again.
                    baseActivity.showLoadingBar();
                    GlobalUtil.setEnabled(tvSave, false);
                    // getFieldValue must run first, because the JSON below is built from single.
                    // Skipping it would send the values loaded from the arguments instead of the
                    // edited ones.
                    getFieldValue();
                    // TextUtils.isEmpty treats null and "" alike. A record with no SalesId is
                    // therefore created with action 130, and any other record is updated with
                    // action 131.
                    if (TextUtils.isEmpty(single.getSalesId())) {
                        //调用接口
                        ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter("https://203.0.113.1/Sales/SalesServices.svc/CreateSales",
                                SalesJsonMaker.getCreateSales(single), 130);
                        // globalRequest is inherited. The action code passed here is what
                        // onServerInterfaceListener switches on.
                        globalRequest.callServerInterface(interfaceParameter);
                    } else {
                        //调用接口
                        ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter("https://203.0.113.1/Sales/SalesServices.svc/UpdateSales",
                                SalesJsonMaker.getUpdateSales(single, "XZZZ"), 131);
                        globalRequest.callServerInterface(interfaceParameter);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Must be set before a save completes for the saved record to be reported. A later call
     * replaces the earlier listener.
     */
    public void setFragmentListener(OnFragmentListener mFragmentListener) {
        this.mFragmentListener = mFragmentListener;
    }
}
