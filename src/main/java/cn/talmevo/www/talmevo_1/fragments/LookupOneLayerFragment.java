/*
 * Shows a one-level list for one category of basic info, lets the user pick one or several
 * entries, and hands the choice back through a back listener. onCreateView reads the arguments
 * first (entity name, select mode, model type), which fix the lookup type key and the title.
 * initViews then finds the top bar and list, and initControls wires the bar buttons and fills the
 * list from the parser matching the lookup type. Row taps update the shared listSelectedtItems
 * list and the row colours. Finish turns that list into name/value strings in a Bundle, passes
 * them to the back listener, then leaves the fragment.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.adapter.LookupChildAdapter;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.common.MessageBox;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.json.BasicInfoJsonParser;
import cn.talmevo.www.talmevo_1.model.AccountType;
import cn.talmevo.www.talmevo_1.model.BasicInfoResult;
import cn.talmevo.www.talmevo_1.model.Crusher;
import cn.talmevo.www.talmevo_1.model.DrivingLicense;
import cn.talmevo.www.talmevo_1.model.ExperienceYears;
import cn.talmevo.www.talmevo_1.model.MonthSalary;
import cn.talmevo.www.talmevo_1.model.Price;
import cn.talmevo.www.talmevo_1.model.Procedure;
import cn.talmevo.www.talmevo_1.model.ProductionYears;
import cn.talmevo.www.talmevo_1.model.ProjectType;
import cn.talmevo.www.talmevo_1.model.Sorting;
import cn.talmevo.www.talmevo_1.model.VehicleSource;

import com.talmevo.library.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class LookupOneLayerFragment extends BaseFragment {
    /**
     * 查找类型
     */
    private String strLookupType;
    /**
     * 查找选择模式
     */
    private String strLookupSelectMode;
    /**
     * Passed as the second argument to the sorting and crusher parser calls in bindDataListView;
     * the other categories ignore it.
     */
    private String strModelType;

    /**
     * String resource id for the top bar title; it stays 0 when the entity name matches no case,
     * and setTopBar then leaves the title as it is.
     */
    private int intCenterTitle;

    /**
     * 与activity回调接口
     */
    private OnFragmentListener mFragmentListenerForActivity;
    /**
     * 回退回调接口
     */
    private OnFragmentListener mFragmentListenerForBack;

    /**
     * Root of the inflated layout; initViews looks up the top bar and list inside it, so it must
     * be set before initViews runs.
     */
    private View viewBody;
    /**
     * The selection list; it receives its click listener before its adapter in initListViews.
     */
    private ListView lvMain;

    /**
     * Rebuilt on each bindDataListView call over listDataSource; the boolean passed to it is true
     * only in multiple-select mode.
     */
    private LookupChildAdapter lookupChildAdapter;
    /**
     * Rows currently shown. The same list instance is handed to the adapter, so a click position
     * indexes straight into it.
     */
    private List<BaseModel> listDataSource = new ArrayList<BaseModel>();
    /**
     * Current selection, read by the Finish button. A single-mode tap clears it and adds the
     * tapped item, leaving one entry. A multiple-mode tap toggles the item, and contains/remove
     * depend on how BaseModel defines equality.
     */
    private List<BaseModel> listSelectedtItems = new ArrayList<BaseModel>();

    /**
     * Row view last tapped in single mode, kept so its text can be turned back to light gray when
     * another row is tapped; null until the first tap.
     */
    private View preSelectedView;

    /**
     * Custom title bar holding the Close and Finish text buttons; found in initViews.
     */
    TopBarMainView tbmvTopBar;

    /**
     * Set only when the host activity is a KernelModuleActivity; it is the context for the "select
     * at least one item" prompt.
     */
    private KernelModuleActivity kernelModuleActivity;

    /**
     * The framework needs a no-argument constructor to recreate the fragment; arguments go in
     * through newInstance instead.
     */
    public LookupOneLayerFragment() {
        // Required empty public constructor
    }

    //----------------------------------------------------------------------------------------------
    // Fragment生命流程
    //----------------------------------------------------------------------------------------------

    public static LookupOneLayerFragment newInstance(Bundle args) {
        // args should carry EntityName and may carry LookupSelectMode and ModelType; setArguments
        // keeps them so they survive fragment recreation.
        LookupOneLayerFragment fragment = new LookupOneLayerFragment();
        // getRequestParameters reads these arguments back when the view is created.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters here. initViews must run before initControls, which uses tbmvTopBar and
     * lvMain. getRequestParameters must run before both setTopBar and bindDataListView, which read
     * intCenterTitle, strLookupType and strLookupSelectMode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewBody = inflater.inflate(R.layout.fragment_lookup_one_layer, container, false);

        getRequestParameters();
        initViews();
        initControls();
        return viewBody;
    }

    /**
     * 读取请求参数
     */
    private void getRequestParameters() {
        // Arguments stored by newInstance.
        Bundle bArgs=getArguments();
        strLookupSelectMode = bArgs.getString("LookupSelectMode");
        strModelType = bArgs.getString("ModelType");

        // Lower-case entity name that picks the lookup category.
        String  strEntityName = bArgs.getString("EntityName");

        // Maps the entity name to a lookup type key and a title resource. For example, "price"
        // gives "LOOKUPTYPE_Price" and text_select_price, and bindDataListView later turns that
        // key into parser index 9. An unmatched name leaves both fields unset.
        switch (strEntityName) {
            case "productionyears":
                strLookupType = "LOOKUPTYPE_ProductionYears";
                intCenterTitle = R.string.text_select_productionyears;
                break;
            case "sorting":
                strLookupType = "LOOKUPTYPE_Sorting";
                intCenterTitle = R.string.text_select_sorting;
                break;
            case "crusher":
                strLookupType = "LOOKUPTYPE_Crusher";
                intCenterTitle = R.string.text_select_crusher;
                break;
            case "procedure":
                strLookupType = "LOOKUPTYPE_Procedure";
                intCenterTitle = R.string.text_select_procedure;
                break;
            case "projecttype":
                strLookupType = "LOOKUPTYPE_ProjectType";
                intCenterTitle = R.string.text_select_projecttype;
                break;
            case "vehiclesource":
                strLookupType = "LOOKUPTYPE_VehicleSource";
                intCenterTitle = R.string.text_select_vehiclesource;
                break;
            case "experienceyears":
                strLookupType = "LOOKUPTYPE_ExperienceYears";
                intCenterTitle = R.string.text_select_experienceyears;
                break;
            case "monthsalary":
                strLookupType = "LOOKUPTYPE_MonthSalary";
                intCenterTitle = R.string.text_select_monthsalary;
                break;
            case "drivinglicense":
                strLookupType = "LOOKUPTYPE_DrivingLicense";
                intCenterTitle = R.string.text_select_drivinglicense;
                break;
            case "price":
                strLookupType = "LOOKUPTYPE_Price";
                intCenterTitle = R.string.text_select_price;
                break;
            case "accounttype":
                strLookupType = "LOOKUPTYPE_AccountType";
                intCenterTitle = R.string.text_select_accounttype;
                break;
            default:
                break;
        }

        // A missing or empty mode falls back to single selection. Row clicks treat any value other
        // than the exact multiple key as single.
        if(TextUtils.isEmpty(strLookupSelectMode)){
            strLookupSelectMode = "LOOKUPSELECTMODE_SINGLE";
        }
    }

    private void initViews() {

        // The host is checked before the cast, so a different host activity leaves
        // kernelModuleActivity and the activity listener null instead of throwing.
        if (getActivity() instanceof KernelModuleActivity) {
            kernelModuleActivity=(KernelModuleActivity)getActivity();
            mFragmentListenerForActivity = kernelModuleActivity;
        }

        // Both views come from the inflated body rather than from the activity.
        tbmvTopBar=(TopBarMainView)viewBody.findViewById(R.id.tbmvTopBar);
        lvMain = (ListView) viewBody.findViewById(R.id.lvMain);
    }

    /**
     * The top bar is set up first, then the list, which also loads its data at once.
     */
    private void initControls() {
        setTopBar();
        initListViews();
    }

    private void setTopBar(){
        // Close and Finish share CustomizeClickListener, which tells them apart by the clicked
        // view's id.
        tbmvTopBar.displayLeftTextButton(R.string.text_close, CustomizeClickListener);
        // A title is set only when getRequestParameters matched an entity name and stored a
        // resource id.
        if (intCenterTitle > 0) {
            tbmvTopBar.setCenterTitle(intCenterTitle);
        }
        // Finish is the right-hand button; it returns the selection through the back listener.
        tbmvTopBar.displayRightTextButton(R.string.text_finish, CustomizeClickListener);
    }

    private void initListViews() {
        // The listener is attached before the data is bound, so it is in place once rows appear.
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the check icon and label inside the tapped row to recolour them in
                // place, without rebinding the adapter.
                ImageView ivIsSelected = (ImageView) view.findViewById(R.id.ivIsSelected);
                TextView tvText = (TextView) view.findViewById(R.id.tvText);

                // position is taken straight from the list view and matches the index in
                // listDataSource, because the adapter shows that same list.
                BaseModel baseModel = listDataSource.get(position);

                // Multiple mode toggles the item. Tapping a row twice adds it and shows the
                // selected icon in light blue, then removes it and goes back to the unselected
                // icon in light gray.
                if(strLookupSelectMode.equals("LOOKUPSELECTMODE_MULTIPLE")){
                    if(listSelectedtItems.contains(baseModel)){
                        listSelectedtItems.remove(baseModel);
                        ivIsSelected.setImageResource(R.drawable.iv_row_unselect);
                        tvText.setTextColor(getResources().getColor(R.color.lightgray));
                    }else{
                        listSelectedtItems.add(baseModel);
                        ivIsSelected.setImageResource(R.drawable.iv_row_selected);
                        tvText.setTextColor(getResources().getColor(R.color.lightblue));
                    }
                }else{
                    // Single mode clears the list before adding, so the selection holds one item.
                    // Only the label colour changes here; the icon is left as it is.
                    listSelectedtItems.clear();
                    listSelectedtItems.add(baseModel);

                    // On the first tap no earlier row exists, so there is nothing to reset.
                    if(preSelectedView!=null){
                        TextView tvPreSelectedText = (TextView) preSelectedView.findViewById(R.id.tvText);
                        tvPreSelectedText.setTextColor(getResources().getColor(R.color.lightgray));
                    }

                    // The newly chosen row is highlighted after the earlier one is reset.
                    tvText.setTextColor(getResources().getColor(R.color.lightblue));
                    // Remembered so the next single-mode tap can grey this row out.
                    preSelectedView = view;
                }
            }
        });
        // Loads the rows for the current lookup type into the list.
        bindDataListView();
    }

    /**
     * 绑定数据到数据列表
     */
    private void bindDataListView() {
        // Each parser call can throw JSONException, which is handled once at the end of the
        // method.
        try {
            int i = 0;
            // Cleared first so that calling this again replaces the rows instead of appending to
            // them.
            listDataSource.clear();

            // Maps the lookup type key to a parser index used by the next switch. For example,
            // "LOOKUPTYPE_Crusher" gives 2, which calls getCrusherResult with strModelType.
            switch (strLookupType) {
                case "LOOKUPTYPE_ProductionYears":
                    i = 0;
                    break;
                case "LOOKUPTYPE_Sorting":
                    i = 1;
                    break;
                case "LOOKUPTYPE_Crusher":
                    i = 2;
                    break;
                case "LOOKUPTYPE_Procedure":
                    i = 3;
                    break;
                case "LOOKUPTYPE_ProjectType":
                    i = 4;
                    break;
                case "LOOKUPTYPE_VehicleSource":
                    i = 5;
                    break;
                case "LOOKUPTYPE_ExperienceYears":
                    i = 6;
                    break;
                case "LOOKUPTYPE_MonthSalary":
                    i = 7;
                    break;
                case "LOOKUPTYPE_DrivingLicense":
                    i = 8;
                    break;
                case "LOOKUPTYPE_Price":
                    i = 9;
                    break;
                case "LOOKUPTYPE_AccountType":
                    i = 10;
                    break;
                default:
                    // -1 matches no case in the next switch, so no parser runs and the list stays
                    // empty.
                    i = -1;
                    break;
            }

            // Each case asks BasicInfoJsonParser for one category. Items are appended only when
            // the return status is "S"; any other status leaves the list empty and shows no
            // message.
            switch (i) {
                case 0:
                    BasicInfoResult bifir = BasicInfoJsonParser.getProductionYearsResult(baseActivity);
                    if("S".equals(bifir.getReturnStatus())){
                        listDataSource.addAll(bifir.getProductionYearsList());
                    }
                    break;
                case 1:
                    // Sorting and crusher results also depend on the model type argument, unlike
                    // the other categories.
                    BasicInfoResult bisir = BasicInfoJsonParser.getSortingResult(baseActivity,strModelType);
                    if("S".equals(bisir.getReturnStatus())){
                        listDataSource.addAll(bisir.getSortingList());
                    }
                    break;
                case 2:
                    BasicInfoResult bicir = BasicInfoJsonParser.getCrusherResult(baseActivity,strModelType);
                    if("S".equals(bicir.getReturnStatus())){
                        listDataSource.addAll(bicir.getCrusherList());
                    }
                    break;
                case 3:
                    BasicInfoResult bipir = BasicInfoJsonParser.getProcedureResult(baseActivity);
                    if("S".equals(bipir.getReturnStatus())){
                        listDataSource.addAll(bipir.getProcedureList());
                    }
                    break;
                case 4:
                    BasicInfoResult bitir = BasicInfoJsonParser.getProjectTypeResult(baseActivity);
                    if("S".equals(bitir.getReturnStatus())){
                        listDataSource.addAll(bitir.getProjectTypeList());
                    }
                    break;
                case 5:
                    BasicInfoResult bivsr = BasicInfoJsonParser.getVehicleSourceResult(baseActivity);
                    if("S".equals(bivsr.getReturnStatus())){
                        listDataSource.addAll(bivsr.getVehicleSourceList());
                    }
                    break;
                case 6:
                    BasicInfoResult biseir = BasicInfoJsonParser.getExperienceYearsResult(baseActivity);
                    if("S".equals(biseir.getReturnStatus())){
                        listDataSource.addAll(biseir.getExperienceYearsList());
                    }
                    break;
                case 7:
                    BasicInfoResult bimsr = BasicInfoJsonParser.getMonthSalaryResult(baseActivity);
                    if("S".equals(bimsr.getReturnStatus())){
                        listDataSource.addAll(bimsr.getMonthSalaryList());
                    }
                    break;
                case 8:
                    BasicInfoResult bidlr = BasicInfoJsonParser.getDrivingLicenseResult(baseActivity);
                    if("S".equals(bidlr.getReturnStatus())){
                        listDataSource.addAll(bidlr.getDrivingLicenseList());
                    }
                    break;
                case 9:
                    BasicInfoResult bipr = BasicInfoJsonParser.getPriceResult(baseActivity);
                    if("S".equals(bipr.getReturnStatus())){
                        listDataSource.addAll(bipr.getPriceList());
                    }
                    break;
                case 10:
                    BasicInfoResult biatr = BasicInfoJsonParser.getAccountTypeResult(baseActivity);
                    if("S".equals(biatr.getReturnStatus())){
                        listDataSource.addAll(biatr.getAccountTypeList());
                    }
                    break;
            }

            // The adapter's third argument is true only for the exact multiple-select key; every
            // other mode builds a single-select adapter.
            if(strLookupSelectMode.equals("LOOKUPSELECTMODE_MULTIPLE")){
                lookupChildAdapter = new LookupChildAdapter(baseActivity,listDataSource,true);
            }else{
                lookupChildAdapter = new LookupChildAdapter(baseActivity,listDataSource,false);
            }

            // The adapter wraps listDataSource itself, so later changes to that list show after a
            // notifyDataSetChanged.
            lvMain.setAdapter(lookupChildAdapter);

            // Refreshes the list view after the adapter is attached.
            lookupChildAdapter.notifyDataSetChanged();


        } catch (JSONException e) {
            // A parse failure is logged and shown as an error dialog. No adapter gets attached, so
            // the list shows no rows.
            e.printStackTrace();
            MessageBox.showErrorDialog(baseActivity, R.string.msg_failto_queryinfo);
        }
    }

    /**
     * Shared handler for both top bar buttons, chosen by the clicked view's id.
     */
    private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvLeftTextButton://关闭
                    // Close leaves the fragment without calling the back listener, so the caller
                    // gets no result.
                    FragmentHelper.exitF(baseActivity);

                    break;
                case R.id.tvRightTextButton://确定

                    // Every result bundle carries the lookup type and select mode, so the receiver
                    // can tell which lookup answered.
                    Bundle bFragmentArgs = new Bundle();
                    bFragmentArgs.putString("LookupType",strLookupType);
                    bFragmentArgs.putString("LookupSelectMode",strLookupSelectMode);

                    // The bundle is built and sent only when something is selected; otherwise the
                    // else branch shows a prompt and the fragment stays open.
                    if(listSelectedtItems!=null && listSelectedtItems.size()!=0){
                        if(strLookupSelectMode.equals("LOOKUPSELECTMODE_SINGLE")){
                            // In single mode the selection holds at most one item, so the first
                            // entry is the chosen one.
                            BaseModel baseModel = listSelectedtItems.get(0);
                            if(listSelectedtItems!=null && listSelectedtItems.size()>0){
                                baseModel = listSelectedtItems.get(0);
                            }

                            // Both strings start empty, and empty or null names and values are
                            // skipped. An item with name "A" and a null value yields name "A" and
                            // value "".
                            String strName="";
                            String strValue="";
                            // Each cast matches the model type that the parser for this lookup
                            // type put into listDataSource.
                            switch (strLookupType) {
                                case "LOOKUPTYPE_ProductionYears":
                                    ProductionYears productionYears = (ProductionYears)baseModel;
                                    if(productionYears!=null){
                                        if(!TextUtils.isEmpty(productionYears.getName())){
                                            strName += productionYears.getName();
                                        }
                                        if(!TextUtils.isEmpty(productionYears.getValue())){
                                            strValue += productionYears.getValue();
                                        }
                                    }
                                    break;
                                case "LOOKUPTYPE_Sorting":
                                    Sorting sorting = (Sorting)baseModel;
                                    if(sorting!=null){
                                        if(!TextUtils.isEmpty(sorting.getName())){
                                            strName += sorting.getName();
                                        }
                                        if(!TextUtils.isEmpty(sorting.getValue())){
                                            strValue += sorting.getValue();
                                        }
                                    }
                                    break;
                                case "LOOKUPTYPE_Crusher":
                                    Crusher crusher = (Crusher)baseModel;
                                    if(crusher!=null){
                                        if(!TextUtils.isEmpty(crusher.getName())){
                                            strName += crusher.getName();
                                        }
                                        if(!TextUtils.isEmpty(crusher.getValue())){
                                            strValue += crusher.getValue();
                                        }
                                    }
                                    break;
                                case "LOOKUPTYPE_Procedure":
                                    Procedure procedure = (Procedure)baseModel;
                                    if(procedure!=null){
                                        if(!TextUtils.isEmpty(procedure.getName())){
                                            strName += procedure.getName();
                                        }
                                        if(!TextUtils.isEmpty(procedure.getValue())){
                                            strValue += procedure.getValue();
                                        }
                                    }
                                    break;
                                case "LOOKUPTYPE_ProjectType":
                                    ProjectType projectType = (ProjectType)baseModel;
                                    if(projectType!=null){
                                        if(!TextUtils.isEmpty(projectType.getName())){
                                            strName += projectType.getName();
                                        }
                                        if(!TextUtils.isEmpty(projectType.getValue())){
                                            strValue += projectType.getValue();
                                        }
                                    }
                                    break;
                                case "LOOKUPTYPE_VehicleSource":
                                    VehicleSource vehicleSource = (VehicleSource)baseModel;
                                    if(vehicleSource!=null){
                                        if(!TextUtils.isEmpty(vehicleSource.getName())){
                                            strName += vehicleSource.getName();
                                        }
                                        if(!TextUtils.isEmpty(vehicleSource.getValue())){
                                            strValue += vehicleSource.getValue();
                                        }
                                    }
                                    break;
                                case "LOOKUPTYPE_ExperienceYears":
                                    ExperienceYears experienceYears = (ExperienceYears)baseModel;
                                    if(experienceYears!=null){
                                        if(!TextUtils.isEmpty(experienceYears.getName())){
                                            strName += experienceYears.getName();
                                        }
                                        if(!TextUtils.isEmpty(experienceYears.getValue())){
                                            strValue += experienceYears.getValue();
                                        }
                                    }
                                    break;
                                case "LOOKUPTYPE_MonthSalary":
                                    MonthSalary monthSalary = (MonthSalary)baseModel;
                                    if(monthSalary!=null){
                                        if(!TextUtils.isEmpty(monthSalary.getName())){
                                            strName += monthSalary.getName();
                                        }
                                        if(!TextUtils.isEmpty(monthSalary.getValue())){
                                            strValue += monthSalary.getValue();
                                        }
                                    }
                                    break;
                                case "LOOKUPTYPE_DrivingLicense":
                                    DrivingLicense drivingLicense = (DrivingLicense)baseModel;
                                    if(drivingLicense!=null){
                                        if(!TextUtils.isEmpty(drivingLicense.getName())){
                                            strName += drivingLicense.getName();
                                        }
                                        if(!TextUtils.isEmpty(drivingLicense.getValue())){
                                            strValue += drivingLicense.getValue();
                                        }
                                    }
                                    break;
                                case "LOOKUPTYPE_Price":
                                    Price price = (Price)baseModel;
                                    if(price!=null){
                                        if(!TextUtils.isEmpty(price.getName())){
                                            strName += price.getName();
                                        }
                                        if(!TextUtils.isEmpty(price.getValue())){
                                            strValue += price.getValue();
                                        }
                                    }
                                    break;
                                case "LOOKUPTYPE_AccountType":
                                    AccountType accountType = (AccountType)baseModel;
                                    if(accountType!=null){
                                        if(!TextUtils.isEmpty(accountType.getName())){
                                            strName += accountType.getName();
                                        }
                                        if(!TextUtils.isEmpty(accountType.getValue())){
                                            strValue += accountType.getValue();
                                        }
                                    }
                                    break;
                            }

                            // Single-mode results go under the keys "name" and "value".
                            bFragmentArgs.putString("name", strName);
                            bFragmentArgs.putString("value", strValue);

                        }
                        else if(strLookupSelectMode.equals("LOOKUPSELECTMODE_MULTIPLE")){

                            // In multiple mode the names and values are concatenated with no empty
                            // checks, so by Java string concatenation a null name or value adds
                            // the text "null".
                            String strItemNames="";
                            String strItemValues="";

                            // Items are joined in the order they were selected, which is the order
                            // they were added to listSelectedtItems.
                            for (int i = 0; i < listSelectedtItems.size(); i++)
                            {
                                BaseModel baseModel = listSelectedtItems.get(i);
                                // Same cast-by-lookup-type dispatch as the single branch, one
                                // selected item at a time.
                                switch (strLookupType) {
                                    case "LOOKUPTYPE_ProductionYears":
                                        ProductionYears productionYears = (ProductionYears)baseModel;
                                        strItemNames += productionYears.getName();
                                        strItemValues += productionYears.getValue();
                                        break;
                                    case "LOOKUPTYPE_Sorting":
                                        Sorting sorting = (Sorting)baseModel;
                                        strItemNames += sorting.getName();
                                        strItemValues += sorting.getValue();
                                        break;
                                    case "LOOKUPTYPE_Crusher":
                                        Crusher crusher = (Crusher)baseModel;
                                        strItemNames += crusher.getName();
                                        strItemValues += crusher.getValue();
                                        break;
                                    case "LOOKUPTYPE_Procedure":
                                        Procedure procedure = (Procedure)baseModel;
                                        strItemNames += procedure.getName();
                                        strItemValues += procedure.getValue();
                                        break;
                                    case "LOOKUPTYPE_ProjectType":
                                        ProjectType projectType = (ProjectType)baseModel;
                                        strItemNames += projectType.getName();
                                        strItemValues += projectType.getValue();
                                        break;
                                    case "LOOKUPTYPE_VehicleSource":
                                        VehicleSource vehicleSource = (VehicleSource)baseModel;
                                        strItemNames += vehicleSource.getName();
                                        strItemValues += vehicleSource.getValue();
                                        break;
                                    case "LOOKUPTYPE_ExperienceYears":
                                        ExperienceYears experienceYears = (ExperienceYears)baseModel;
                                        strItemNames += experienceYears.getName();
                                        strItemValues += experienceYears.getValue();
                                        break;
                                    case "LOOKUPTYPE_MonthSalary":
                                        MonthSalary monthSalary = (MonthSalary)baseModel;
                                        strItemNames += monthSalary.getName();
                                        strItemValues += monthSalary.getValue();
                                        break;
                                    case "LOOKUPTYPE_DrivingLicense":
                                        DrivingLicense drivingLicense = (DrivingLicense)baseModel;
                                        strItemNames += drivingLicense.getName();
                                        strItemValues += drivingLicense.getValue();
                                        break;
                                    case "LOOKUPTYPE_Price":
                                        Price price = (Price)baseModel;
                                        strItemNames += price.getName();
                                        strItemValues += price.getValue();
                                        break;
                                    case "LOOKUPTYPE_AccountType":
                                        AccountType accountType = (AccountType)baseModel;
                                        strItemNames += accountType.getName();
                                        strItemValues += accountType.getValue();
                                        break;
                                }

                                // 多项之间用分隔符连接
                                if (i < listSelectedtItems.size() - 1) {
                                    // The separator goes between items only, not after the last
                                    // one. Selecting A, B and C in that order gives
                                    // "A|TalmeVo|B|TalmeVo|C" for both names and values.
                                    strItemNames += "|TalmeVo|";
                                    strItemValues += "|TalmeVo|";
                                }

                                // Put on every pass, so each pass overwrites the last; after the
                                // final pass the bundle holds the fully joined strings.
                                bFragmentArgs.putString("ItemNames", strItemNames);
                                bFragmentArgs.putString("ItemValues", strItemValues);

                            }



                        }

                        // Sends this fragment and the result bundle to the listener registered
                        // through setmFragmentListenerForBack, which must be set before Finish is
                        // pressed with a selection.
                        mFragmentListenerForBack.onFragmentCallBack(LookupOneLayerFragment.this,bFragmentArgs);

                        // Leaves the fragment only after the caller has received the result.
                        FragmentHelper.exitF(getActivity());
                    }else{
                        // Shown when nothing is selected, asking the user to pick at least one
                        // item; the fragment stays open.
                        MessageBox.showPromptDialog(kernelModuleActivity,"您必须至少选择一项");
                    }

                    break;
            }
        }
    };

    /**
     * Registers the receiver of the Finish result. The caller has to set it, because the fragment
     * never sets this field itself.
     */
    public void setmFragmentListenerForBack(OnFragmentListener onfragmentlistener) {
        this.mFragmentListenerForBack = onfragmentlistener;
    }
}
