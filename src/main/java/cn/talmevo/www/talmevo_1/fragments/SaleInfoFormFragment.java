/*
 * Edits a vehicle-sale record and publishes it. onCreate takes the Sales record from the
 * arguments, or starts an empty one, and onCreateView shows its fields in lookup, text, date,
 * picklist and tab controls. The field single is the shared state. Each tab click first copies the
 * controls into it with getFieldValue(false), then hands it to a child form fragment;
 * CustomizeFragmentListener swaps in the record the child returns. Publish validates, copies the
 * controls back and sends a create or update request. onServerInterfaceListener routes the reply
 * by request action to the success page or to an error dialog.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.common.MessageBox;
import cn.talmevo.www.talmevo_1.common.PicklistParser;
import cn.talmevo.www.talmevo_1.controls.DateTimeView;
import cn.talmevo.www.talmevo_1.controls.FormTabView;
import cn.talmevo.www.talmevo_1.controls.LookupView;
import cn.talmevo.www.talmevo_1.controls.MultiTextBoxView;
import cn.talmevo.www.talmevo_1.controls.PicklistView;
import cn.talmevo.www.talmevo_1.controls.TextBoxView;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.json.BasicInfoJsonParser;
import cn.talmevo.www.talmevo_1.json.SalesJsonMaker;
import cn.talmevo.www.talmevo_1.json.SalesJsonParser;
import cn.talmevo.www.talmevo_1.model.LookupValue;
import cn.talmevo.www.talmevo_1.model.Models;
import cn.talmevo.www.talmevo_1.model.PicklistValue;
import cn.talmevo.www.talmevo_1.model.Sales;
import cn.talmevo.www.talmevo_1.model.SalesResult;
import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import org.json.JSONException;

/**
 * Server replies come back through onServerInterfaceListener, which this class implements to
 * finish the publish flow started in CustomizeClickListener.
 */
public class SaleInfoFormFragment extends BaseFragment implements CallServerInterface.ServerInterfaceCallBack {

    /**
     * Root view inflated in onCreateView; every findViewById in initViews goes through it, so
     * initViews must not run before inflation.
     */
    private View viewBody;

    /**
     * Set only when the host activity is a KernelModuleActivity, otherwise left null; the cookie
     * reads, the picklist parser and the error dialogs all go through it.
     */
    private KernelModuleActivity kernelModuleActivity;

    private TopBarMainView tbmvTopBar;
    private TextView tvPublish;

    //seven preference
    private LookupView lvBrandModels, lvProvinceCity;
    private TextBoxView tbvWorkHourMileage, tbvVIN, tbvPrice;
    private DateTimeView dtvProductionDate, dtvPurchaseDate;
    //form tab
    private TextBoxView tbvDataIntegrity;
    /**
     * Each tab sums up one section that is edited in its own child fragment and holds a
     * LookupValue: a display name plus the section's code as a string.
     */
    private FormTabView ftvZTWG, ftvJSS, ftvGZZZ, ftvEngine, ftvYYXT, ftvXZZZ, ftvProcedure;
    private PicklistView plvVehicleEvaluation;
    private TextBoxView tbvLookAddress, tbvContactName, tbvPhone;
    private MultiTextBoxView mtbvDescription;
    private PicklistView plvRecordStatus;

    /**
     * Record being edited; the child-fragment callback replaces this reference with a new
     * instance, so nothing should keep the old object and expect later edits on it.
     */
    private Sales single;

    public SaleInfoFormFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle is expected to carry the record under "EntitySingleRecord", the same key the
     * child fragments and the success page use.
     */
    public static SaleInfoFormFragment newInstance(Bundle bundle) {
        SaleInfoFormFragment fragment = new SaleInfoFormFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With no arguments, onCreate starts from an empty Sales, so publishing takes the create path.
     */
    public static SaleInfoFormFragment newInstance() {
        SaleInfoFormFragment fragment = new SaleInfoFormFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any arguments bundle is read for the record, even one created by the no-argument path
        // later on; a bundle without the key yields a null single.
        if (getArguments() != null) {
            single = getArguments().getParcelable("EntitySingleRecord");
        } else {
            // A fresh record has an empty salesId, which setFieldValue and the publish click both
            // use to tell a new sale from an edit.
            single = new Sales();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        viewBody = inflater.inflate(R.layout.fragment_sale_info_form, container, false);
        // initViews must come before initControls, because initControls calls methods on the view
        // fields it looks up.
        initViews();
        initControls();
        return viewBody;
    }

    private void initViews() {
        // The cast is guarded, so on another host type kernelModuleActivity stays null.
        if (baseActivity instanceof KernelModuleActivity) {
            kernelModuleActivity = (KernelModuleActivity) baseActivity;
        }
        tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
        tvPublish = (TextView) viewBody.findViewById(R.id.tvPublish);

        lvBrandModels = (LookupView) viewBody.findViewById(R.id.lvBrandModels);
        lvProvinceCity = (LookupView) viewBody.findViewById(R.id.lvProvinceCity);
        tbvWorkHourMileage = (TextBoxView) viewBody.findViewById(R.id.tbvWorkHourMileage);

        dtvProductionDate = (DateTimeView) viewBody.findViewById(R.id.dtvProductionDate);
        dtvPurchaseDate = (DateTimeView) viewBody.findViewById(R.id.dtvPurchaseDate);
        tbvVIN = (TextBoxView) viewBody.findViewById(R.id.tbvVIN);
        tbvPrice = (TextBoxView) viewBody.findViewById(R.id.tbvPrice);

        tbvDataIntegrity = (TextBoxView) viewBody.findViewById(R.id.tbvDataIntegrity);
        ftvZTWG = (FormTabView) viewBody.findViewById(R.id.ftvZTWG);
        ftvJSS = (FormTabView) viewBody.findViewById(R.id.ftvJSS);
        ftvGZZZ = (FormTabView) viewBody.findViewById(R.id.ftvGZZZ);
        ftvEngine = (FormTabView) viewBody.findViewById(R.id.ftvEngine);
        ftvYYXT = (FormTabView) viewBody.findViewById(R.id.ftvYYXT);
        ftvXZZZ = (FormTabView) viewBody.findViewById(R.id.ftvXZZZ);
        ftvProcedure = (FormTabView) viewBody.findViewById(R.id.ftvProcedure);
        plvVehicleEvaluation = (PicklistView) viewBody.findViewById(R.id.plvVehicleEvaluation);
        tbvLookAddress = (TextBoxView) viewBody.findViewById(R.id.tbvLookAddress);
        tbvContactName = (TextBoxView) viewBody.findViewById(R.id.tbvContactName);
        tbvPhone = (TextBoxView) viewBody.findViewById(R.id.tbvPhone);
        mtbvDescription = (MultiTextBoxView) viewBody.findViewById(R.id.mtbvDescription);
        plvRecordStatus = (PicklistView) viewBody.findViewById(R.id.plvRecordStatus);
    }

    /**
     * setFieldValue runs before the two picklists get their item lists; the values it sets are
     * passed in as complete PicklistValue objects, not looked up in the lists.
     */
    private void initControls() {
        setTopBar();
        setFormTabs();
        setFieldValue();
        // The item lists come from a bundled raw resource, chosen by the keys
        // "VehicleEvaluation_1" and "RecordStatus".
        parserGlobal = new PicklistParser(kernelModuleActivity, R.raw.picklist_global);
        plvVehicleEvaluation.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_1"));
        plvRecordStatus.initDialogParameters(parserGlobal.getItemList("RecordStatus"));
        // The publish text and the top bar's left button share one listener, which dispatches on
        // the clicked view's id.
        tvPublish.setOnClickListener(CustomizeClickListener);
    }

    private void setTopBar() {
        // The left button is wired to CustomizeClickListener; its view id R.id.tvLeftTextButton is
        // what routes it to the exit case.
        tbmvTopBar.displayLeftTextButton(R.string.text_cancel, CustomizeClickListener);
        tbmvTopBar.setCenterTitle(R.string.text_i_want_salecar);
        tbmvTopBar.hideRightTextButton();
    }

    private void setFormTabs() {
        // Every tab listener follows the same steps: copy the controls into single without
        // required-field checks, so unfinished input survives the trip, then register
        // CustomizeFragmentListener on the child and open it with the record in its arguments.
        ftvZTWG.initViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFieldValue(false);
                SalesZTWGFormFragment newFragment = SalesZTWGFormFragment.newInstance();
                newFragment.setFragmentListener(SaleInfoFormFragment.this.CustomizeFragmentListener);
                Bundle bArgs = new Bundle();
                bArgs.putParcelable("EntitySingleRecord", single);
                FragmentHelper.enterNewF(baseActivity, R.id.fl_body, SaleInfoFormFragment.this, newFragment, bArgs);
            }
        });
        ftvJSS.initViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFieldValue(false);
                SalesJSSFormFragment newFragment = SalesJSSFormFragment.newInstance();
                newFragment.setFragmentListener(SaleInfoFormFragment.this.CustomizeFragmentListener);
                Bundle bArgs = new Bundle();
                bArgs.putParcelable("EntitySingleRecord", single);
                FragmentHelper.enterNewF(baseActivity, R.id.fl_body, SaleInfoFormFragment.this, newFragment, bArgs);
            }
        });
        ftvGZZZ.initViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This tab needs the vehicle relationship. It looks it up by model id first and
                // falls back to brand id. With neither id set, it shows an error naming the
                // brand/model field and does not open the child. The ids were just refreshed by
                // getFieldValue, so the check sees the current lookup selection.
                getFieldValue(false);
                Models models = new Models();
                if (!TextUtils.isEmpty(single.getModelId())) {
                    models = BasicInfoJsonParser.getVehicleRelationshipByModelsId(baseActivity, single.getModelId());
                } else if (!TextUtils.isEmpty(single.getBrandId())) {
                    models = BasicInfoJsonParser.getVehicleRelationshipByBrandId(baseActivity, single.getBrandId());
                } else {
                    MessageBox.showErrorDialog(kernelModuleActivity, "您必须提供" + lvBrandModels.getFieldLabel());
                    return;
                }
                SalesGZZZFormFragment newFragment = SalesGZZZFormFragment.newInstance();
                newFragment.setFragmentListener(SaleInfoFormFragment.this.CustomizeFragmentListener);
                Bundle bArgs = new Bundle();
                bArgs.putParcelable("EntitySingleRecord", single);
                // Only the GZZZ, YYXT and XZZZ children get this extra "VehicleRelationship"
                // argument.
                bArgs.putParcelable("VehicleRelationship", models);
                FragmentHelper.enterNewF(baseActivity, R.id.fl_body, SaleInfoFormFragment.this, newFragment, bArgs);
            }
        });
        ftvEngine.initViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFieldValue(false);
                SalesEngineFormFragment newFragment = SalesEngineFormFragment.newInstance();
                newFragment.setFragmentListener(SaleInfoFormFragment.this.CustomizeFragmentListener);
                Bundle bArgs = new Bundle();
                bArgs.putParcelable("EntitySingleRecord", single);
                FragmentHelper.enterNewF(baseActivity, R.id.fl_body, SaleInfoFormFragment.this, newFragment, bArgs);
            }
        });
        ftvYYXT.initViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFieldValue(false);
                Models models = new Models();
                if (!TextUtils.isEmpty(single.getModelId())) {
                    models = BasicInfoJsonParser.getVehicleRelationshipByModelsId(baseActivity, single.getModelId());
                } else if (!TextUtils.isEmpty(single.getBrandId())) {
                    models = BasicInfoJsonParser.getVehicleRelationshipByBrandId(baseActivity, single.getBrandId());
                } else {
                    MessageBox.showErrorDialog(kernelModuleActivity, "您必须提供" + lvBrandModels.getFieldLabel());
                    return;
                }
                SalesYYXTFormFragment newFragment = SalesYYXTFormFragment.newInstance();
                newFragment.setFragmentListener(SaleInfoFormFragment.this.CustomizeFragmentListener);
                Bundle bArgs = new Bundle();
                bArgs.putParcelable("EntitySingleRecord", single);
                bArgs.putParcelable("VehicleRelationship", models);
                FragmentHelper.enterNewF(baseActivity, R.id.fl_body, SaleInfoFormFragment.this, newFragment, bArgs);
            }
        });
        ftvXZZZ.initViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFieldValue(false);
                Models models = new Models();
                if (!TextUtils.isEmpty(single.getModelId())) {
                    models = BasicInfoJsonParser.getVehicleRelationshipByModelsId(baseActivity, single.getModelId());
                } else if (!TextUtils.isEmpty(single.getBrandId())) {
                    models = BasicInfoJsonParser.getVehicleRelationshipByBrandId(baseActivity, single.getBrandId());
                } else {
                    MessageBox.showErrorDialog(kernelModuleActivity, "您必须提供" + lvBrandModels.getFieldLabel());
                    return;
                }
                SalesXZZZFormFragment newFragment = SalesXZZZFormFragment.newInstance();
                newFragment.setFragmentListener(SaleInfoFormFragment.this.CustomizeFragmentListener);
                Bundle bArgs = new Bundle();
                bArgs.putParcelable("EntitySingleRecord", single);
                bArgs.putParcelable("VehicleRelationship", models);
                FragmentHelper.enterNewF(baseActivity, R.id.fl_body, SaleInfoFormFragment.this, newFragment, bArgs);
            }
        });
        ftvProcedure.initViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFieldValue(false);
                SalesProcedureFormFragment newFragment = SalesProcedureFormFragment.newInstance();
                newFragment.setFragmentListener(SaleInfoFormFragment.this.CustomizeFragmentListener);
                Bundle bArgs = new Bundle();
                bArgs.putParcelable("EntitySingleRecord", single);
                FragmentHelper.enterNewF(baseActivity, R.id.fl_body, SaleInfoFormFragment.this, newFragment, bArgs);
            }
        });
    }

    /**
     * A non-empty salesId means an existing record. Each lookup gets a composite value that
     * getFieldValue later splits again: brand id 12 and model id 34 become the value "12,34" and
     * the name "BrandName ModelName".
     */
    private void setFieldValue() {
        if (!TextUtils.isEmpty(single.getSalesId())) {
            String strBrandModelsName = single.getBrandName() + " " + single.getModelName();
            String strBrandModelsId = single.getBrandId() + "," + single.getModelId();
            lvBrandModels.setValue(new LookupValue(strBrandModelsName, strBrandModelsId));
            String strProvinceCityName = single.getProvinceName() + " " + single.getCityName();
            String strProvinceCityId = single.getProvinceId() + "," + single.getCityId();
            lvProvinceCity.setValue(new LookupValue(strProvinceCityName, strProvinceCityId));
            // The mileage goes through String.valueOf, so whatever type the getter returns is
            // shown as text.
            tbvWorkHourMileage.setValue(String.valueOf(single.getWorkHourMileage()));
            dtvProductionDate.setValue(single.getProductionDate());
            dtvPurchaseDate.setValue(single.getPurchaseDate());
            tbvVIN.setValue(single.getVIN());
            tbvPrice.setValue(single.getPrice());
            tbvDataIntegrity.setValue(single.getDataIntegrity());
            // Each tab gets its section name and its code as a string, the same form
            // CustomizeFragmentListener uses when a child returns.
            ftvZTWG.setValue(new LookupValue(single.getZTWGName(), String.valueOf(single.getZTWG())));
            ftvJSS.setValue(new LookupValue(single.getJSSName(), String.valueOf(single.getJSS())));
            ftvGZZZ.setValue(new LookupValue(single.getGZZZName(), String.valueOf(single.getGZZZ())));
            ftvEngine.setValue(new LookupValue(single.getEngineName(), String.valueOf(single.getEngine())));
            ftvYYXT.setValue(new LookupValue(single.getYYXTName(), String.valueOf(single.getYYXT())));
            ftvXZZZ.setValue(new LookupValue(single.getXZZZName(), String.valueOf(single.getXZZZ())));
            ftvProcedure.setValue(new LookupValue(single.getProcedureName(), String.valueOf(single.getProcedure())));
            // The stored evaluation code is parsed to an int for the picklist; getFieldValue
            // writes it back as a string with String.valueOf.
            plvVehicleEvaluation.setValue(new PicklistValue(single.getVehicleEvaluationName(), Integer.parseInt(single.getVehicleEvaluation())));
            tbvLookAddress.setValue(single.getLookAddress());
            tbvContactName.setValue(single.getContactName());
            tbvPhone.setValue(single.getPhone());
            mtbvDescription.setValue(single.getDescription());
            plvRecordStatus.setValue(new PicklistValue(single.getRecordStatusName(), Integer.parseInt(single.getRecordStatus())));
        } else {
            // For a new record, contact name and phone are pre-filled from the signed-in user's
            // cookie; both remain editable.
            tbvContactName.setValue(kernelModuleActivity.globalCookie.getAppUserName());
            tbvPhone.setValue(kernelModuleActivity.globalCookie.getMobilePhone());
        }
    }

    //验证必输项
    private boolean checkMustInput() {
        // Checks the fields in a fixed order and stops at the first empty one, so only one toast
        // shows per attempt. The toast is the prompt text plus the field label with colons
        // removed, e.g. "Price:" becomes "Price". VIN, description, data integrity and all tabs
        // except ZTWG are not required here.
        boolean blnCheck = false;
        if (lvBrandModels.isNullOrEmpty()) {
            MessageBox.showShortToast(baseActivity, getString(R.string.msg_mustinput_prompt_1) + lvBrandModels.getFieldLabel().replace(":", ""));
        } else if (lvProvinceCity.isNullOrEmpty()) {
            MessageBox.showShortToast(baseActivity, getString(R.string.msg_mustinput_prompt_1) + lvProvinceCity.getFieldLabel().replace(":", ""));
        } else if (tbvLookAddress.isNullOrEmpty()) {
            MessageBox.showShortToast(baseActivity, getString(R.string.msg_mustinput_prompt_1) + tbvLookAddress.getFieldLabel().replace(":", ""));
        } else if (tbvWorkHourMileage.isNullOrEmpty()) {
            MessageBox.showShortToast(baseActivity, getString(R.string.msg_mustinput_prompt_1) + tbvWorkHourMileage.getFieldLabel().replace(":", ""));
        } else if (dtvProductionDate.isNullOrEmpty()) {
            MessageBox.showShortToast(baseActivity, getString(R.string.msg_mustinput_prompt_1) + dtvProductionDate.getFieldLabel().replace(":", ""));
        } else if (dtvPurchaseDate.isNullOrEmpty()) {
            MessageBox.showShortToast(baseActivity, getString(R.string.msg_mustinput_prompt_1) + dtvPurchaseDate.getFieldLabel().replace(":", ""));
        } else if (tbvPrice.isNullOrEmpty()) {
            MessageBox.showShortToast(baseActivity, getString(R.string.msg_mustinput_prompt_1) + tbvPrice.getFieldLabel().replace(":", ""));
        } else if (ftvZTWG.isNullOrEmpty()) {
            MessageBox.showShortToast(baseActivity, getString(R.string.msg_mustinput_prompt_1) + ftvZTWG.getFieldLabel().replace(":", ""));
        } else if (plvVehicleEvaluation.isNullOrEmpty()) {
            MessageBox.showShortToast(baseActivity, getString(R.string.msg_mustinput_prompt_1) + plvVehicleEvaluation.getFieldLabel().replace(":", ""));
        } else if (tbvContactName.isNullOrEmpty()) {
            MessageBox.showShortToast(baseActivity, getString(R.string.msg_mustinput_prompt_1) + tbvContactName.getFieldLabel().replace(":", ""));
        } else if (tbvPhone.isNullOrEmpty()) {
            MessageBox.showShortToast(baseActivity, getString(R.string.msg_mustinput_prompt_1) + tbvPhone.getFieldLabel().replace(":", ""));
        } else if (plvRecordStatus.isNullOrEmpty()) {
            MessageBox.showShortToast(baseActivity, getString(R.string.msg_mustinput_prompt_1) + plvRecordStatus.getFieldLabel().replace(":", ""));
        } else {
            blnCheck = true;
        }
        return blnCheck;
    }

    /**
     * Returns false only when a check is asked for and fails, and then single is left untouched.
     * Otherwise every control is copied into single and it returns true. Tab values are not read
     * back here; the child callbacks write those into single directly.
     */
    private boolean getFieldValue(boolean blnIsCheckRequired) {
        boolean blnCheck = false;
        if (blnIsCheckRequired) {
            if (checkMustInput()) {
                blnCheck = true;
            }
        } else {
            blnCheck = true;
        }
        if (blnCheck) {
            if (!lvBrandModels.isNullOrEmpty()) {
                // The value "12,34" gives brand id "12" and model id "34". With no comma only the
                // brand id is set, and the model id keeps whatever single already held.
                String[] aryValue = lvBrandModels.getValue().getValue().split(",");
                if (aryValue.length > 0) {
                    single.setBrandId(aryValue[0]);
                }
                if (aryValue.length > 1) {
                    single.setModelId(aryValue[1]);
                }
                // The limit of 2 keeps the whole rest of the name as the model: "Brand Model X"
                // gives brand "Brand" and model "Model X".
                String[] aryName = lvBrandModels.getValue().getName().split(" ", 2);
                if (aryName.length > 0) {
                    single.setBrandName(aryName[0]);
                }
                if (aryName.length > 1) {
                    single.setModelName(aryName[1]);
                }
                // The vehicle type comes from the relationship looked up by model id when one is
                // present, otherwise by brand id.
                Models models = !TextUtils.isEmpty(single.getModelId()) ? BasicInfoJsonParser.getVehicleRelationshipByModelsId(baseActivity, single.getModelId())
                        : BasicInfoJsonParser.getVehicleRelationshipByBrandId(baseActivity, single.getBrandId());
                single.setVehicleType(models.getVehicleType());
            } else {
                // An empty lookup clears all four brand/model fields to empty strings, so the
                // record keeps no stale selection.
                single.setBrandId("");
                single.setBrandName("");
                single.setModelId("");
                single.setModelName("");
            }
            if (!lvProvinceCity.isNullOrEmpty()) {
                String[] aryValue = lvProvinceCity.getValue().getValue().split(",");
                if (aryValue.length > 0) {
                    single.setProvinceId(aryValue[0]);
                }
                if (aryValue.length > 1) {
                    single.setCityId(aryValue[1]);
                }
                // This split has no limit, so only the first two words are used: "A B C" gives
                // province "A" and city "B".
                String[] aryName = lvProvinceCity.getValue().getName().split(" ");
                if (aryName.length > 0) {
                    single.setProvinceName(aryName[0]);
                }
                if (aryName.length > 1) {
                    single.setCityName(aryName[1]);
                }
            } else {
                single.setProvinceId("");
                single.setProvinceName("");
                single.setCityId("");
                single.setCityName("");
            }
            // Text and date values are copied as the controls return them, with no conversion or
            // format check here.
            single.setWorkHourMileage(tbvWorkHourMileage.getValue());
            single.setProductionDate(dtvProductionDate.getValue());
            single.setPurchaseDate(dtvPurchaseDate.getValue());
            single.setVIN(tbvVIN.getValue());
            single.setPrice(tbvPrice.getValue());
            if (!plvVehicleEvaluation.isNullOrEmpty()) {
                // The picklist's numeric value is stored as a string, and its display text is kept
                // next to it for setFieldValue.
                single.setVehicleEvaluation(String.valueOf(plvVehicleEvaluation.getValue().getValue()));
                single.setVehicleEvaluationName(plvVehicleEvaluation.getValue().getText());
            } else {
                single.setVehicleEvaluation("");
                single.setVehicleEvaluationName("");
            }
            single.setLookAddress(tbvLookAddress.getValue());
            single.setContactName(tbvContactName.getValue());
            single.setPhone(tbvPhone.getValue());
            single.setDescription(mtbvDescription.getValue());
            if (!plvRecordStatus.isNullOrEmpty()) {
                single.setRecordStatus(String.valueOf(plvRecordStatus.getValue().getValue()));
                single.setRecordStatusName(plvRecordStatus.getValue().getText());
            } else {
                single.setRecordStatus("");
                single.setRecordStatusName("");
            }
            // The publisher id is reset from the cookie on every copy, so it always names the
            // current user, not the record's earlier publisher.
            single.setPublisherId(kernelModuleActivity.globalCookie.getAppUserId());
        }
        return blnCheck;
    }

    /**
     * Opens the success page with a "FragmentName" tag naming this form and the record, which by
     * now carries a salesId after a create.
     */
    private void gotoPublishSuccess() {
        Bundle bSuccessArgs = new Bundle();
        bSuccessArgs.putString("FragmentName", "FragmentName_SaleInfoFormFragment");
        bSuccessArgs.putParcelable("EntitySingleRecord", single);
        FragmentHelper.enterNewF(baseActivity, R.id.fl_body, SaleInfoFormFragment.this, PublishInfoSuccessFragment.newInstance(bSuccessArgs), bSuccessArgs);
    }

    /**
     * Dispatches by view id: the left top-bar button leaves the form, and tvPublish runs
     * validation and the server call.
     */
    private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ServerInterfaceParameter interfaceParameter;
            switch (view.getId()) {
                case R.id.tvLeftTextButton:
                    // Cancel leaves through FragmentHelper.exitF without copying or saving any
                    // control values.
                    FragmentHelper.exitF(baseActivity);
                    break;
                case R.id.tvPublish:
                    // Nothing is sent unless validation passes. The loading bar and the disabled
                    // publish button block repeat taps until onServerInterfaceListener restores
                    // both.
                    if (getFieldValue(true)) {
                        baseActivity.showLoadingBar();
                        GlobalUtil.setEnabled(tvPublish, false);
                        // An empty salesId sends a create tagged with action 130; otherwise an
                        // update with the "All" argument, tagged 131. The callback branches on
                        // these action numbers, so they must match there.
                        if (TextUtils.isEmpty(single.getSalesId())) {
                            interfaceParameter = new ServerInterfaceParameter(
                                    "https://203.0.113.10/Sales/SalesServices.svc/CreateSales",
                                    SalesJsonMaker.getCreateSales(single), 130);
                            globalRequest.callServerInterface(interfaceParameter);
                        } else {
                            interfaceParameter = new ServerInterfaceParameter(
                                    "https://203.0.113.10/Sales/SalesServices.svc/UpdateSales",
                                    SalesJsonMaker.getUpdateSales(single, "All"), 131);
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
     * The returned fragment's type picks which tab to refresh. The record in the callback bundle
     * replaces single, so the child's changes become the state for later copies and for publish.
     * An unknown fragment type changes nothing.
     */
    private OnFragmentListener CustomizeFragmentListener = new OnFragmentListener() {
        @Override
        public void onFragmentCallBack(Fragment fm, Bundle bundleParams) {
            if (fm instanceof SalesZTWGFormFragment) {
                single = bundleParams.getParcelable("EntitySingleRecord");
                ftvZTWG.setValue(new LookupValue(single.getZTWGName(), String.valueOf(single.getZTWG())));
            } else if (fm instanceof SalesJSSFormFragment) {
                single = bundleParams.getParcelable("EntitySingleRecord");
                ftvJSS.setValue(new LookupValue(single.getJSSName(), String.valueOf(single.getJSS())));
            } else if (fm instanceof SalesGZZZFormFragment) {
                single = bundleParams.getParcelable("EntitySingleRecord");
                ftvGZZZ.setValue(new LookupValue(single.getGZZZName(), String.valueOf(single.getGZZZ())));
            } else if (fm instanceof SalesEngineFormFragment) {
                single = bundleParams.getParcelable("EntitySingleRecord");
                ftvEngine.setValue(new LookupValue(single.getEngineName(), String.valueOf(single.getEngine())));
            } else if (fm instanceof SalesYYXTFormFragment) {
                single = bundleParams.getParcelable("EntitySingleRecord");
                ftvYYXT.setValue(new LookupValue(single.getYYXTName(), String.valueOf(single.getYYXT())));
            } else if (fm instanceof SalesXZZZFormFragment) {
                single = bundleParams.getParcelable("EntitySingleRecord");
                ftvXZZZ.setValue(new LookupValue(single.getXZZZName(), String.valueOf(single.getXZZZ())));
            } else if (fm instanceof SalesProcedureFormFragment) {
                single = bundleParams.getParcelable("EntitySingleRecord");
                ftvProcedure.setValue(new LookupValue(single.getProcedureName(), String.valueOf(single.getProcedure())));
            }
        }
    };

    /**
     * A non-empty local exception message means the request itself failed and the reply is not
     * parsed. Otherwise the reply is parsed by the parser for that action.
     */
    @Override
    public void onServerInterfaceListener(ServerInterfaceParameter siParam) {
        if (siParam.getRequestAction() == 130) {
            try {
                if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
                    MessageBox.showErrorDialog(kernelModuleActivity, R.string.network_error);
                } else {
                    SalesResult result = SalesJsonParser.getCreateSales(siParam.getResponseJson());
                    // A return status of "S" means success. After a create, the new salesId from
                    // the first returned record is stored in single, so a later publish from the
                    // same record takes the update path.
                    if ("S".equals(result.getReturnStatus())) {
                        Sales added_record = result.getSalesList().get(0);
                        single.setSalesId(added_record.getSalesId());
                        gotoPublishSuccess();
                    } else {
                        // The failure text is the generic message, plus "!" and the server's
                        // return value when it sent one.
                        String strErrorMessage = kernelModuleActivity.getString(R.string.msg_failto_publishinfo);
                        if (!TextUtils.isEmpty(result.getReturnValue())) {
                            strErrorMessage += "!" + result.getReturnValue();
                        }
                        MessageBox.showErrorDialog(kernelModuleActivity, strErrorMessage);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MessageBox.showErrorDialog(kernelModuleActivity, R.string.msg_failto_publishinfo);
            }
        } else if (siParam.getRequestAction() == 131) {
            try {
                if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
                    MessageBox.showErrorDialog(kernelModuleActivity, R.string.network_error);
                } else {
                    SalesResult result = SalesJsonParser.getUpdateSales(siParam.getResponseJson());
                    if ("S".equals(result.getReturnStatus())) {
                        gotoPublishSuccess();
                    } else {
                        String strErrorMessage = kernelModuleActivity.getString(R.string.msg_failto_publishinfo);
                        if (!TextUtils.isEmpty(result.getReturnValue())) {
                            strErrorMessage += "!" + result.getReturnValue();
                        }
                        MessageBox.showErrorDialog(kernelModuleActivity, strErrorMessage);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MessageBox.showErrorDialog(kernelModuleActivity, R.string.msg_failto_publishinfo);
            }
        }
        // Runs for every action, failures and unknown actions included, so the publish button and
        // loading bar always return to normal after a reply.
        GlobalUtil.setEnabled(tvPublish, true);
        baseActivity.hideLoadingBar();
    }
}
