/*
 * Shows a horizontal bar of tappable search-condition labels inside this LinearLayout, built from
 * integer item codes passed to setSearchItems. Tapping a label opens a lookup fragment in the host
 * activity's fl_body container, with a Bundle naming the entity to list and whether one or many
 * values may be picked. When that fragment calls back, the result is mapped to a
 * SearchConditionType and a renamed Bundle, handed to the registered OnConditionChangeListener,
 * and the tapped label is coloured light blue. Callers set the listener (and, for sorting or
 * crusher lookups, the mode type) with setCustomizeParameters and add labels with setSearchItems
 * before the user taps anything, and the view must be built with a BaseActivity context so
 * fragments have a host.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.BaseActivity;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.fragments.LookupOneLayerFragment;
import cn.talmevo.www.talmevo_1.fragments.LookupTwoLayerFragment;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;

import java.util.List;

/**
 * 搜索栏视图
 */
public class SearchBarMainView extends LinearLayout {

    /**
     * Kinds of search condition reported to OnConditionChangeListener and accepted by
     * setSelectedConditionItemType; each kind matches one label field and one SearchItem_ code
     * below.
     */
    public enum SearchConditionType
    {
        VehicleTypeSpecification,//型号级别
        VehicleType,//车型类别
        BrandModels,//品牌型号
        Brand,//品牌
        ProvinceCity,//地区
        ProductionYears,//车龄
        Sorting,//排序规则
        Crusher,//碎石机(需要modelType)
        Procedure,//工序
        ProjectType,//项目类型
        VehicleSource,//车辆来源
        ExperienceYears,//工作经验
        MonthSalary,//期望月薪
        DrivingLicense,//驾照类型
        Price,//价格
        AccountType//账号类型
    }

    /**
     * Callback for a finished lookup: two-layer kinds send parent and child names and values,
     * single-layer kinds send item names and values, all under the SearchConditionValue keys built
     * in CustomizeFragmentListener.
     */
    public interface OnConditionChangeListener {
        void onConditionChanged(SearchConditionType conditionType, Bundle conditionValue);//当控制变化(从弹出的搜索框选择)
    }

    /**
     * Set only when the context passed in is a BaseActivity; otherwise it stays null. Every click
     * handler passes it to FragmentHelper as the host for the lookup fragment.
     */
    BaseActivity baseActivity;
    private Context context;
    private AttributeSet attrs;
    /**
     * Sent as the "ModelType" argument only for the sorting and crusher lookups, so those lists
     * can vary by mode; it stays null until setCustomizeParameters is called.
     */
    private String modelType;//模式类型(用于标记不同的模式)

    /**
     * Integer codes accepted by setSearchItems; only their identity matters, since each is matched
     * by one case there and nothing else reads the value.
     */
    public static final int SearchItem_VehicleTypeSpecification = 10;//型号级别
    public static final int SearchItem_VehicleType = 15;//车型类别
    public static final int SearchItem_BrandModels = 20;//品牌型号
    public static final int SearchItem_Brand = 25;//品牌
    public static final int SearchItem_ProvinceCity = 30;//省市
    public static final int SearchItem_ProductionYears = 40;//车龄
    public static final int SearchItem_Sorting = 50;//排序
    public static final int SearchItem_Crusher = 60;//碎石机
    public static final int SearchItem_Procedure = 70;//工序
    public static final int SearchItem_ProjectType = 80;//项目类型
    public static final int SearchItem_VehicleSource = 90;//车辆来源
    public static final int SearchItem_ExperienceYears = 100;//工作经验
    public static final int SearchItem_MonthSalary = 110;//期望月薪
    public static final int SearchItem_DrivingLicense = 120;//驾照类型
    public static final int SearchItem_Price = 130;//价格
    public static final int SearchItem_AccountType = 140;//账号类型

    /**
     * Row found in the inflated layout; addSearchItem appends labels and divider lines to it in
     * the order the codes arrive.
     */
    private LinearLayout llMain;
    private View viewBody;
    /**
     * Label fields stay null until setSearchItems adds the matching code, which is why
     * clearAllConditionItemType null-checks every one of them.
     */
    private TextView tvVehicleTypeSpecification;
    private TextView tvVehicleType;
    private TextView tvBrandModels;
    private TextView tvBrand;
    private TextView tvProvinceCity;
    private TextView tvProductionYears;
    private TextView tvSorting;
    private TextView tvCrusher;
    private TextView tvProcedure;
    private TextView tvProjectType;
    private TextView tvVehicleSource;
    private TextView tvExperienceYears;
    private TextView tvMonthSalary;
    private TextView tvDrivingLicense;
    private TextView tvPrice;
    private TextView tvAccountType;

    /**
     * Receives translated lookup results; while it is null, lookup results are dropped and no
     * label is highlighted.
     */
    private OnConditionChangeListener customizeConditionChangeListener;

    /**
     * Constructor for creating the bar in code; it always inflates the layout.
     */
    public SearchBarMainView(Context context) {
        super(context);
        this.context = context;
        initViews();
        initControls();
    }

    /**
     * Constructor used when the bar is declared in XML; inside the layout editor's preview nothing
     * is inflated, so llMain stays null there.
     */
    public SearchBarMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        if (!isInEditMode()) {
            initViews();
            initControls();
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {

        //获取Activity
        if (context instanceof BaseActivity) {
            // Only an activity of this type can host the lookup fragments opened by
            // CustomizeOnClickListener.
            baseActivity = (BaseActivity) context;
        }

        // With this view as the root, inflate attaches the layout's children to this bar and
        // returns this bar, so the findViewById below searches the new children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_searchbar_main, this);
        this.llMain = (LinearLayout) view.findViewById(R.id.llMain);
    }

    /**
     * 初始化控件
     */
    private void initControls() {

    }

    /**
     * 设置搜索项
     *
     * @param listItems
     */
    public void setSearchItems(List<Integer> listItems) {
        // A null or empty list returns with no label added and the bar left as it is.
        if (listItems == null || listItems.size() == 0)
            return;

        // Every item except the last is followed by a divider line; for codes [30, 50, 10] the bar
        // reads region, divider, sorting, divider, model class, giving two dividers for three
        // labels.
        boolean isDisplayDividerLine;
        // Labels are appended in list order, and nothing is removed first, so a second call adds
        // more labels after the existing ones.
        for (int i = 0; i < listItems.size(); i++) {
            // The divider choice depends on list position, not on whether the code is known: with
            // [30, 999] the region label still gets a divider because 999 is not the last index
            // checked by this test but matches no case below.
            if (i != listItems.size() - 1)
                isDisplayDividerLine = true;
            else
                isDisplayDividerLine = false;

            // Codes without a case are skipped. A duplicated code adds a second label with the
            // same id, and the field keeps only the newest of them.
            switch (listItems.get(i)) {
                case SearchItem_VehicleTypeSpecification:
                    // The view id set here is what CustomizeOnClickListener switches on to decide
                    // which lookup to open.
                    tvVehicleTypeSpecification = addSearchItem(R.id.tvVehicleTypeSpecification, R.string.searchitem_vehicletype, isDisplayDividerLine);
                    // All labels share one click listener, which tells them apart by view id.
                    tvVehicleTypeSpecification.setOnClickListener(CustomizeOnClickListener);
                    break;
                case SearchItem_VehicleType:
                    tvVehicleType = addSearchItem(R.id.tvVehicleType, R.string.searchitem_vehicle, isDisplayDividerLine);
                    tvVehicleType.setOnClickListener(CustomizeOnClickListener);
                    break;
                case SearchItem_BrandModels:
                    tvBrandModels = addSearchItem(R.id.tvBrandModels, R.string.searchitem_brand, isDisplayDividerLine);
                    tvBrandModels.setOnClickListener(CustomizeOnClickListener);
                    break;
                case SearchItem_Brand:
                    tvBrand = addSearchItem(R.id.tvBrand, R.string.searchitem_brand, isDisplayDividerLine);
                    tvBrand.setOnClickListener(CustomizeOnClickListener);
                    break;
                case SearchItem_ProvinceCity:
                    tvProvinceCity = addSearchItem(R.id.tvProvinceCity, R.string.searchitem_provincecity, isDisplayDividerLine);
                    tvProvinceCity.setOnClickListener(CustomizeOnClickListener);
                    break;
                case SearchItem_ProductionYears:
                    tvProductionYears = addSearchItem(R.id.tvProductionYears, R.string.searchitem_productionyears, isDisplayDividerLine);
                    tvProductionYears.setOnClickListener(CustomizeOnClickListener);
                    break;
                case SearchItem_Sorting:
                    tvSorting = addSearchItem(R.id.tvSorting, R.string.searchitem_sorting, isDisplayDividerLine);
                    tvSorting.setOnClickListener(CustomizeOnClickListener);
                    break;
                case SearchItem_Crusher:
                    tvCrusher = addSearchItem(R.id.tvCrusher, R.string.searchitem_crusher, isDisplayDividerLine);
                    tvCrusher.setOnClickListener(CustomizeOnClickListener);
                    break;
                case SearchItem_Procedure:
                    tvProcedure = addSearchItem(R.id.tvProcedure, R.string.searchitem_procedure, isDisplayDividerLine);
                    tvProcedure.setOnClickListener(CustomizeOnClickListener);
                    break;
                case SearchItem_ProjectType:
                    tvProjectType = addSearchItem(R.id.tvProjectType, R.string.searchitem_projecttype, isDisplayDividerLine);
                    tvProjectType.setOnClickListener(CustomizeOnClickListener);
                    break;
                case SearchItem_VehicleSource:
                    tvVehicleSource = addSearchItem(R.id.tvVehicleSource, R.string.searchitem_vehiclesource, isDisplayDividerLine);
                    tvVehicleSource.setOnClickListener(CustomizeOnClickListener);
                    break;
                case SearchItem_ExperienceYears:
                    tvExperienceYears = addSearchItem(R.id.tvExperienceYears, R.string.searchitem_experienceyears, isDisplayDividerLine);
                    tvExperienceYears.setOnClickListener(CustomizeOnClickListener);
                    break;
                case SearchItem_MonthSalary:
                    tvMonthSalary = addSearchItem(R.id.tvMonthSalary, R.string.searchitem_monthsalary, isDisplayDividerLine);
                    tvMonthSalary.setOnClickListener(CustomizeOnClickListener);
                    break;
                case SearchItem_DrivingLicense:
                    tvDrivingLicense = addSearchItem(R.id.tvDrivingLicense, R.string.searchitem_drivinglicense, isDisplayDividerLine);
                    tvDrivingLicense.setOnClickListener(CustomizeOnClickListener);
                    break;
                case SearchItem_Price:
                    tvPrice = addSearchItem(R.id.tvPrice, R.string.searchitem_price, isDisplayDividerLine);
                    tvPrice.setOnClickListener(CustomizeOnClickListener);
                    break;
                case SearchItem_AccountType:
                    tvAccountType = addSearchItem(R.id.tvAccountType, R.string.searchitem_accounttype, isDisplayDividerLine);
                    tvAccountType.setOnClickListener(CustomizeOnClickListener);
                    break;
            }
        }
    }

    /**
     * 添加搜索项
     *
     * @param idResId               id的资源文件值
     * @param textResId             文字的资源文件值
     * @param isDisplayDividerLine  是否显示后面的分隔线
     */
    private TextView addSearchItem(int idResId, int textResId, boolean isDisplayDividerLine) {
        // Creates a label and, when asked, a divider after it, appends both to llMain, and returns
        // the label so the caller can store it and attach the click listener.
        TextView tvItem = new TextView(context);
        // Giving the new view a resource id lets the shared click listener and the field-based
        // highlighting pick out this label.
        tvItem.setId(idResId);
        // Each label has a fixed width read from a dimension resource and fills the bar's height.
        LinearLayout.LayoutParams lpTextViewItem = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.searchbar_item_width), ViewGroup.LayoutParams.MATCH_PARENT);
        // setMargins takes pixels, so each label gets 10 px of space on its left and right
        // whatever the screen density.
        lpTextViewItem.setMargins(10,0,10,0);
        tvItem.setGravity(Gravity.CENTER);
        tvItem.setText(textResId);
        // A colour state list rather than a single colour, so the text colour can change with the
        // label's state; clearAllConditionItemType restores this same list.
        tvItem.setTextColor(getResources().getColorStateList(R.color.homepage_model_text_bg));
        // getDimension gives pixels; they go through px2dip and are applied in DIP units, so the
        // size follows the dimension resource as the existing note describes rather than being
        // scaled again as sp.
        tvItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, GlobalUtil.px2dip(context, getResources().getDimension(R.dimen.textsize_searchbar_item)));//强制以sp对应的DP为值

        // Added with explicit layout params so the width, height and margins above take effect
        // inside the LinearLayout.
        llMain.addView(tvItem, lpTextViewItem);

        // The divider is a 1 px wide view that fills the bar's height, coloured by a colour
        // resource and placed right after its label.
        if (isDisplayDividerLine) {
            View vDividerLine = new View(context);
            ViewGroup.LayoutParams lpDividerLine = new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            vDividerLine.setLayoutParams(lpDividerLine);
            vDividerLine.setBackgroundColor(getResources().getColor(R.color.lightgray_alpha_44));
            llMain.addView(vDividerLine);
        }

        return tvItem;
    }

    /**
     * Colours one label light blue without resetting the others; call clearAllConditionItemType
     * first when only one label should look selected.
     */
    public void setSelectedConditionItemType(SearchConditionType type) {
        // The field for the given type must be set, meaning setSearchItems was given the matching
        // code; a type whose label was never added leaves that field null.
        switch (type){
            case VehicleTypeSpecification:
                tvVehicleTypeSpecification.setTextColor(getResources().getColor(R.color.lightblue));
                break;
            case VehicleType:
                tvVehicleType.setTextColor(getResources().getColor(R.color.lightblue));
                break;
            case BrandModels:
                tvBrandModels.setTextColor(getResources().getColor(R.color.lightblue));
                break;
            case Brand:
                tvBrand.setTextColor(getResources().getColor(R.color.lightblue));
                break;
            case ProvinceCity:
                tvProvinceCity.setTextColor(getResources().getColor(R.color.lightblue));
                break;
            case ProductionYears:
                tvProductionYears.setTextColor(getResources().getColor(R.color.lightblue));
                break;
            case Sorting:
                tvSorting.setTextColor(getResources().getColor(R.color.lightblue));
                break;
            case Crusher:
                tvCrusher.setTextColor(getResources().getColor(R.color.lightblue));
                break;
            case Procedure:
                tvProcedure.setTextColor(getResources().getColor(R.color.lightblue));
                break;
            case ProjectType:
                tvProjectType.setTextColor(getResources().getColor(R.color.lightblue));
                break;
            case VehicleSource:
                tvVehicleSource.setTextColor(getResources().getColor(R.color.lightblue));
                break;
            case ExperienceYears:
                tvExperienceYears.setTextColor(getResources().getColor(R.color.lightblue));
                break;
            case MonthSalary:
                tvMonthSalary.setTextColor(getResources().getColor(R.color.lightblue));
                break;
            case DrivingLicense:
                tvDrivingLicense.setTextColor(getResources().getColor(R.color.lightblue));
                break;
            case Price:
                tvPrice.setTextColor(getResources().getColor(R.color.lightblue));
                break;
            case AccountType:
                tvAccountType.setTextColor(getResources().getColor(R.color.lightblue));
                break;
        }
    }

    /**
     * Restores the default colour state list on every label that has been added, skipping those
     * whose code was never passed to setSearchItems.
     */
    public void clearAllConditionItemType(){
        if (tvVehicleTypeSpecification!=null)
            tvVehicleTypeSpecification.setTextColor(getResources().getColorStateList(R.color.homepage_model_text_bg));
        if (tvVehicleType!=null)
            tvVehicleType.setTextColor(getResources().getColorStateList(R.color.homepage_model_text_bg));
        if (tvBrandModels!=null)
            tvBrandModels.setTextColor(getResources().getColorStateList(R.color.homepage_model_text_bg));
        if (tvBrand!=null)
            tvBrand.setTextColor(getResources().getColorStateList(R.color.homepage_model_text_bg));
        if (tvProvinceCity!=null)
            tvProvinceCity.setTextColor(getResources().getColorStateList(R.color.homepage_model_text_bg));
        if (tvProductionYears!=null)
            tvProductionYears.setTextColor(getResources().getColorStateList(R.color.homepage_model_text_bg));
        if (tvSorting!=null)
            tvSorting.setTextColor(getResources().getColorStateList(R.color.homepage_model_text_bg));
        if (tvCrusher!=null)
            tvCrusher.setTextColor(getResources().getColorStateList(R.color.homepage_model_text_bg));
        if (tvProcedure!=null)
            tvProcedure.setTextColor(getResources().getColorStateList(R.color.homepage_model_text_bg));
        if (tvProjectType!=null)
            tvProjectType.setTextColor(getResources().getColorStateList(R.color.homepage_model_text_bg));
        if (tvVehicleSource!=null)
            tvVehicleSource.setTextColor(getResources().getColorStateList(R.color.homepage_model_text_bg));
        if (tvExperienceYears!=null)
            tvExperienceYears.setTextColor(getResources().getColorStateList(R.color.homepage_model_text_bg));
        if (tvMonthSalary!=null)
            tvMonthSalary.setTextColor(getResources().getColorStateList(R.color.homepage_model_text_bg));
        if (tvDrivingLicense!=null)
            tvDrivingLicense.setTextColor(getResources().getColorStateList(R.color.homepage_model_text_bg));
        if (tvPrice!=null)
            tvPrice.setTextColor(getResources().getColorStateList(R.color.homepage_model_text_bg));
        if (tvAccountType!=null)
            tvAccountType.setTextColor(getResources().getColorStateList(R.color.homepage_model_text_bg));

    }

    /**
     * Stores the result listener and the mode type sent with the sorting and crusher lookups; a
     * later call replaces both.
     */
    public void setCustomizeParameters(OnConditionChangeListener mListener, String strModelType) {
        this.customizeConditionChangeListener = mListener;
        this.modelType = strModelType;
    }

    /**
     * Registers the listener and replaces the mode type with an empty string.
     */
    public void setCustomizeParameters(OnConditionChangeListener mListener) {
        this.setCustomizeParameters(mListener, "");
    }

    /**
     * 自定义搜索项的点击事件
     */
    private View.OnClickListener CustomizeOnClickListener = new View.OnClickListener() {
        // Opens the lookup screen for the tapped label. Region, model class, vehicle type, brand
        // and brand-model labels open a two-layer lookup in multiple-select mode; every other
        // label opens a one-layer lookup in single-select mode. Every lookup gets
        // CustomizeFragmentListener as its back callback and is entered into fl_body on top of the
        // current last fragment of baseActivity.
        @Override
        public void onClick(View view) {
            Bundle bLookupArgs;//带到搜索框的参数
            LookupTwoLayerFragment lookupTwoLayerFragment;//需要弹到的搜索框页面
            LookupOneLayerFragment lookupOneLayerFragment;

            // Label ids come from addSearchItem; a view whose id matches no case does nothing.
            switch (view.getId()) {
                case R.id.tvVehicleTypeSpecification:
                case R.id.tvVehicleType:
                    bLookupArgs = new Bundle();

                    // The two grouped labels differ only in the EntityName telling the lookup
                    // which data to list.
                    if (view.getId() == R.id.tvVehicleTypeSpecification)
                        bLookupArgs.putString("EntityName", "vehicle_type_specification");
                    else if (view.getId() == R.id.tvVehicleType)
                        bLookupArgs.putString("EntityName", "vehicle_type");

                    // Multiple-select mode is what makes the two-layer lookup return the parent
                    // and child name and value lists read back in CustomizeFragmentListener.
                    bLookupArgs.putString("LookupSelectMode", "LOOKUPSELECTMODE_MULTIPLE");

                    // The same Bundle goes both to newInstance and to enterNewF below.
                    lookupTwoLayerFragment = LookupTwoLayerFragment.newInstance(bLookupArgs);
                    //设置监听(就是回调的事件）
                    lookupTwoLayerFragment.setmFragmentListenerForBack(CustomizeFragmentListener);
                    // Needs baseActivity, which is set only when the bar was built with a
                    // BaseActivity context.
                    FragmentHelper.enterNewF(baseActivity, R.id.fl_body,
                            FragmentHelper.getLastFragment(baseActivity), lookupTwoLayerFragment,
                            bLookupArgs);
                    break;
                // Brand and brand-model labels share one lookup path and differ only in
                // EntityName.
                case R.id.tvBrand:
                case R.id.tvBrandModels:
                    bLookupArgs = new Bundle();

                    if (view.getId() == R.id.tvBrandModels)
                        bLookupArgs.putString("EntityName", "brand_models");
                    else if (view.getId() == R.id.tvBrand)
                        bLookupArgs.putString("EntityName", "brand");

                    bLookupArgs.putString("LookupSelectMode", "LOOKUPSELECTMODE_MULTIPLE");

                    lookupTwoLayerFragment = LookupTwoLayerFragment.newInstance(bLookupArgs);
                    //设置监听(就是回调的事件）
                    lookupTwoLayerFragment.setmFragmentListenerForBack(CustomizeFragmentListener);
                    FragmentHelper.enterNewF(baseActivity, R.id.fl_body,
                            FragmentHelper.getLastFragment(baseActivity), lookupTwoLayerFragment,
                            bLookupArgs);

                    break;
                // Region is the only two-layer lookup that has its own case.
                case R.id.tvProvinceCity:
                    bLookupArgs = new Bundle();
                    bLookupArgs.putString("EntityName", "province_city");
                    bLookupArgs.putString("LookupSelectMode", "LOOKUPSELECTMODE_MULTIPLE");

                    lookupTwoLayerFragment = LookupTwoLayerFragment.newInstance(bLookupArgs);
                    //设置监听(就是回调的事件）
                    lookupTwoLayerFragment.setmFragmentListenerForBack(CustomizeFragmentListener);
                    FragmentHelper.enterNewF(baseActivity, R.id.fl_body,
                            FragmentHelper.getLastFragment(baseActivity), lookupTwoLayerFragment,
                            bLookupArgs);

                    break;
                // From here on, every label opens a one-layer lookup in single-select mode, whose
                // result arrives as plain name and value strings.
                case R.id.tvProductionYears:
                    bLookupArgs = new Bundle();
                    bLookupArgs.putString("EntityName", "productionyears");
                    bLookupArgs.putString("LookupSelectMode", "LOOKUPSELECTMODE_SINGLE");

                    lookupOneLayerFragment = LookupOneLayerFragment.newInstance(bLookupArgs);
                    //设置监听(就是回调的事件）
                    lookupOneLayerFragment.setmFragmentListenerForBack(CustomizeFragmentListener);
                    FragmentHelper.enterNewF(baseActivity, R.id.fl_body,
                            FragmentHelper.getLastFragment(baseActivity), lookupOneLayerFragment,
                            bLookupArgs);
                    break;
                case R.id.tvSorting:
                    bLookupArgs = new Bundle();
                    bLookupArgs.putString("EntityName", "sorting");
                    bLookupArgs.putString("LookupSelectMode", "LOOKUPSELECTMODE_SINGLE");
                    // The sorting list receives the mode type stored by setCustomizeParameters; it
                    // is null if that was never called.
                    bLookupArgs.putString("ModelType", modelType);

                    lookupOneLayerFragment = LookupOneLayerFragment.newInstance(bLookupArgs);
                    //设置监听(就是回调的事件）
                    lookupOneLayerFragment.setmFragmentListenerForBack(CustomizeFragmentListener);
                    FragmentHelper.enterNewF(baseActivity, R.id.fl_body,
                            FragmentHelper.getLastFragment(baseActivity), lookupOneLayerFragment,
                            bLookupArgs);
                    break;
                case R.id.tvCrusher:
                    bLookupArgs = new Bundle();
                    bLookupArgs.putString("EntityName", "crusher");
                    bLookupArgs.putString("LookupSelectMode", "LOOKUPSELECTMODE_SINGLE");
                    // The crusher list also needs the mode type, as the enum's note on Crusher
                    // says.
                    bLookupArgs.putString("ModelType", modelType);

                    lookupOneLayerFragment = LookupOneLayerFragment.newInstance(bLookupArgs);
                    //设置监听(就是回调的事件）
                    lookupOneLayerFragment.setmFragmentListenerForBack(CustomizeFragmentListener);
                    FragmentHelper.enterNewF(baseActivity, R.id.fl_body,
                            FragmentHelper.getLastFragment(baseActivity), lookupOneLayerFragment,
                            bLookupArgs);
                    break;
                // The remaining cases differ only in EntityName; each gets its own new Bundle and
                // fragment instance.
                case R.id.tvProcedure:
                    bLookupArgs = new Bundle();
                    bLookupArgs.putString("EntityName", "procedure");
                    bLookupArgs.putString("LookupSelectMode", "LOOKUPSELECTMODE_SINGLE");

                    lookupOneLayerFragment = LookupOneLayerFragment.newInstance(bLookupArgs);
                    //设置监听(就是回调的事件）
                    lookupOneLayerFragment.setmFragmentListenerForBack(CustomizeFragmentListener);
                    FragmentHelper.enterNewF(baseActivity, R.id.fl_body,
                            FragmentHelper.getLastFragment(baseActivity), lookupOneLayerFragment,
                            bLookupArgs);
                    break;
                case R.id.tvProjectType:
                    bLookupArgs = new Bundle();
                    bLookupArgs.putString("EntityName", "projecttype");
                    bLookupArgs.putString("LookupSelectMode", "LOOKUPSELECTMODE_SINGLE");

                    lookupOneLayerFragment = LookupOneLayerFragment.newInstance(bLookupArgs);
                    //设置监听(就是回调的事件）
                    lookupOneLayerFragment.setmFragmentListenerForBack(CustomizeFragmentListener);
                    FragmentHelper.enterNewF(baseActivity, R.id.fl_body,
                            FragmentHelper.getLastFragment(baseActivity), lookupOneLayerFragment,
                            bLookupArgs);
                    break;
                case R.id.tvVehicleSource:
                    bLookupArgs = new Bundle();
                    bLookupArgs.putString("EntityName", "vehiclesource");
                    bLookupArgs.putString("LookupSelectMode", "LOOKUPSELECTMODE_SINGLE");

                    lookupOneLayerFragment = LookupOneLayerFragment.newInstance(bLookupArgs);
                    //设置监听(就是回调的事件）
                    lookupOneLayerFragment.setmFragmentListenerForBack(CustomizeFragmentListener);
                    FragmentHelper.enterNewF(baseActivity, R.id.fl_body,
                            FragmentHelper.getLastFragment(baseActivity), lookupOneLayerFragment,
                            bLookupArgs);
                    break;
                case R.id.tvExperienceYears:
                    bLookupArgs = new Bundle();
                    bLookupArgs.putString("EntityName", "experienceyears");
                    bLookupArgs.putString("LookupSelectMode", "LOOKUPSELECTMODE_SINGLE");

                    lookupOneLayerFragment = LookupOneLayerFragment.newInstance(bLookupArgs);
                    //设置监听(就是回调的事件）
                    lookupOneLayerFragment.setmFragmentListenerForBack(CustomizeFragmentListener);
                    FragmentHelper.enterNewF(baseActivity, R.id.fl_body,
                            FragmentHelper.getLastFragment(baseActivity), lookupOneLayerFragment,
                            bLookupArgs);
                    break;
                case R.id.tvMonthSalary:
                    bLookupArgs = new Bundle();
                    bLookupArgs.putString("EntityName", "monthsalary");
                    bLookupArgs.putString("LookupSelectMode", "LOOKUPSELECTMODE_SINGLE");

                    lookupOneLayerFragment = LookupOneLayerFragment.newInstance(bLookupArgs);
                    //设置监听(就是回调的事件）
                    lookupOneLayerFragment.setmFragmentListenerForBack(CustomizeFragmentListener);
                    FragmentHelper.enterNewF(baseActivity, R.id.fl_body,
                            FragmentHelper.getLastFragment(baseActivity), lookupOneLayerFragment,
                            bLookupArgs);

                    break;
                case R.id.tvDrivingLicense:
                    bLookupArgs = new Bundle();
                    bLookupArgs.putString("EntityName", "drivinglicense");
                    bLookupArgs.putString("LookupSelectMode", "LOOKUPSELECTMODE_SINGLE");

                    lookupOneLayerFragment = LookupOneLayerFragment.newInstance(bLookupArgs);
                    //设置监听(就是回调的事件）
                    lookupOneLayerFragment.setmFragmentListenerForBack(CustomizeFragmentListener);
                    FragmentHelper.enterNewF(baseActivity, R.id.fl_body,
                            FragmentHelper.getLastFragment(baseActivity), lookupOneLayerFragment,
                            bLookupArgs);

                    break;
                case R.id.tvPrice:
                    bLookupArgs = new Bundle();
                    bLookupArgs.putString("EntityName", "price");
                    bLookupArgs.putString("LookupSelectMode", "LOOKUPSELECTMODE_SINGLE");

                    lookupOneLayerFragment = LookupOneLayerFragment.newInstance(bLookupArgs);
                    //设置监听(就是回调的事件）
                    lookupOneLayerFragment.setmFragmentListenerForBack(CustomizeFragmentListener);
                    FragmentHelper.enterNewF(baseActivity, R.id.fl_body,
                            FragmentHelper.getLastFragment(baseActivity), lookupOneLayerFragment,
                            bLookupArgs);

                    break;
                // Account type is the last single-select lookup; adding a new one needs an item
                // code, a label field, a case here and a LookupType case in
                // CustomizeFragmentListener.
                case R.id.tvAccountType:
                    bLookupArgs = new Bundle();
                    bLookupArgs.putString("EntityName", "accounttype");
                    bLookupArgs.putString("LookupSelectMode", "LOOKUPSELECTMODE_SINGLE");

                    lookupOneLayerFragment = LookupOneLayerFragment.newInstance(bLookupArgs);
                    //设置监听(就是回调的事件）
                    lookupOneLayerFragment.setmFragmentListenerForBack(CustomizeFragmentListener);
                    FragmentHelper.enterNewF(baseActivity, R.id.fl_body,
                            FragmentHelper.getLastFragment(baseActivity), lookupOneLayerFragment,
                            bLookupArgs);

                    break;
            }
        }
    };

    /**
     * 自定义填充视图的回调事件
     */
    private OnFragmentListener CustomizeFragmentListener = new OnFragmentListener() {
        // Runs when a lookup fragment returns. The fragment's class chooses which set of
        // LookupType strings is recognised and which Bundle keys are read; the matched type is
        // turned into a SearchConditionType, the result values are copied under the
        // SearchConditionValue keys, the listener is told, and the label for that type is
        // highlighted.
        @Override
        public void onFragmentCallBack(Fragment fm, Bundle bundleParams) {
            // Everything, the highlighting included, is skipped while no listener is registered.
            if (customizeConditionChangeListener != null) {
                SearchConditionType conditionType = null;//查询条件类型

                // A fresh Bundle is built for the listener instead of passing the fragment's own,
                // so listeners only ever see the SearchConditionValue keys.
                Bundle bundleConditionValue = new Bundle();//查询条件的值
                // bundleParams must contain LookupType: a Java switch on a null String throws
                // NullPointerException.
                String strLookupType = bundleParams.getString("LookupType");
                //针对不同的Type,进行分别处理
                int intTypeIndex = -1;
                // Two-layer results carry parent and child lists; one-layer results carry a single
                // name and value.
                if (fm instanceof LookupTwoLayerFragment) {
                    // The LookupType string is first turned into a small index so that kinds
                    // needing the same handling can share a case below; for example
                    // "LOOKUPTYPE_Brand" gives 3, which shares a case with 2.
                    switch (strLookupType) {
                        case "LOOKUPTYPE_VehicleTypeSpecification":
                            intTypeIndex = 0;
                            break;
                        case "LOOKUPTYPE_VehicleType":
                            intTypeIndex = 1;
                            break;
                        case "LOOKUPTYPE_BrandModels":
                            intTypeIndex = 2;
                            break;
                        case "LOOKUPTYPE_Brand":
                            intTypeIndex = 3;
                            break;
                        case "LOOKUPTYPE_ProvinceCity":
                            intTypeIndex = 4;
                            break;
                    }

                    // An index still at -1 matches no case, so no listener call is made for that
                    // result.
                    switch (intTypeIndex) {
                        case 0://型号级别
                        case 1://车型类别
                            // The string is checked again, ignoring case, to choose between the
                            // two kinds that share this case; both have already matched exactly in
                            // the switch above.
                            if (strLookupType.equalsIgnoreCase("LOOKUPTYPE_VehicleTypeSpecification"))
                                conditionType = SearchConditionType.VehicleTypeSpecification;
                            else if (strLookupType.equalsIgnoreCase("LOOKUPTYPE_VehicleType"))
                                conditionType = SearchConditionType.VehicleType;

                            // ParentNames, ParentValues, ChildNames and ChildValues are passed on
                            // under SearchConditionValue-prefixed keys; a missing key is copied as
                            // null.
                            bundleConditionValue.putString("SearchConditionValueParentNames", bundleParams.getString("ParentNames"));
                            bundleConditionValue.putString("SearchConditionValueParentValues", bundleParams.getString("ParentValues"));
                            bundleConditionValue.putString("SearchConditionValueChildNames", bundleParams.getString("ChildNames"));
                            bundleConditionValue.putString("SearchConditionValueChildValues", bundleParams.getString("ChildValues"));

                            customizeConditionChangeListener.onConditionChanged(conditionType, bundleConditionValue);
                            break;
                        case 2://品牌型号
                        case 3://品牌
                            // Same tie-break as above, for brand-model versus brand.
                            if (strLookupType.equalsIgnoreCase("LOOKUPTYPE_BrandModels"))
                                conditionType = SearchConditionType.BrandModels;
                            else if (strLookupType.equalsIgnoreCase("LOOKUPTYPE_Brand"))
                                conditionType = SearchConditionType.Brand;

                            bundleConditionValue.putString("SearchConditionValueParentNames", bundleParams.getString("ParentNames"));
                            bundleConditionValue.putString("SearchConditionValueParentValues", bundleParams.getString("ParentValues"));
                            bundleConditionValue.putString("SearchConditionValueChildNames", bundleParams.getString("ChildNames"));
                            bundleConditionValue.putString("SearchConditionValueChildValues", bundleParams.getString("ChildValues"));

                            customizeConditionChangeListener.onConditionChanged(conditionType, bundleConditionValue);
                            break;
                        // Region has a case of its own but builds the same four values as the
                        // other two-layer kinds.
                        case 4://地区
                            conditionType = SearchConditionType.ProvinceCity;

                            bundleConditionValue.putString("SearchConditionValueParentNames", bundleParams.getString("ParentNames"));
                            bundleConditionValue.putString("SearchConditionValueParentValues", bundleParams.getString("ParentValues"));
                            bundleConditionValue.putString("SearchConditionValueChildNames", bundleParams.getString("ChildNames"));
                            bundleConditionValue.putString("SearchConditionValueChildValues", bundleParams.getString("ChildValues"));

                            customizeConditionChangeListener.onConditionChanged(conditionType, bundleConditionValue);
                            break;
                    }
                } else if (fm instanceof LookupOneLayerFragment) {
                    // Indexes 0 to 10 follow the one-layer enum constants in declaration order,
                    // from ProductionYears through AccountType.
                    switch (strLookupType) {
                        case "LOOKUPTYPE_ProductionYears":
                            intTypeIndex = 0;
                            break;
                        case "LOOKUPTYPE_Sorting":
                            intTypeIndex = 1;
                            break;
                        case "LOOKUPTYPE_Crusher":
                            intTypeIndex = 2;
                            break;
                        case "LOOKUPTYPE_Procedure":
                            intTypeIndex = 3;
                            break;
                        case "LOOKUPTYPE_ProjectType":
                            intTypeIndex = 4;
                            break;
                        case "LOOKUPTYPE_VehicleSource":
                            intTypeIndex = 5;
                            break;
                        case "LOOKUPTYPE_ExperienceYears":
                            intTypeIndex = 6;
                            break;
                        case "LOOKUPTYPE_MonthSalary":
                            intTypeIndex = 7;
                            break;
                        case "LOOKUPTYPE_DrivingLicense":
                            intTypeIndex = 8;
                            break;
                        case "LOOKUPTYPE_Price":
                            intTypeIndex = 9;
                            break;
                        case "LOOKUPTYPE_AccountType":
                            intTypeIndex = 10;
                            break;
                    }

                    // Every one-layer kind copies the same two strings; only the reported
                    // SearchConditionType changes.
                    switch (intTypeIndex) {
                        case 0://车龄
                            conditionType = SearchConditionType.ProductionYears;

                            // The single-select lookup returns "name" and "value", renamed here to
                            // the ItemNames and ItemValues keys.
                            bundleConditionValue.putString("SearchConditionValueItemNames", bundleParams.getString("name"));
                            bundleConditionValue.putString("SearchConditionValueItemValues", bundleParams.getString("value"));

                            customizeConditionChangeListener.onConditionChanged(conditionType, bundleConditionValue);
                            break;
                        case 1://排序
                            conditionType = SearchConditionType.Sorting;

                            bundleConditionValue.putString("SearchConditionValueItemNames", bundleParams.getString("name"));
                            bundleConditionValue.putString("SearchConditionValueItemValues", bundleParams.getString("value"));

                            customizeConditionChangeListener.onConditionChanged(conditionType, bundleConditionValue);
                            break;
                        case 2://碎石机
                            conditionType = SearchConditionType.Crusher;

                            bundleConditionValue.putString("SearchConditionValueItemNames", bundleParams.getString("name"));
                            bundleConditionValue.putString("SearchConditionValueItemValues", bundleParams.getString("value"));

                            customizeConditionChangeListener.onConditionChanged(conditionType, bundleConditionValue);
                            break;
                        case 3://工序
                            conditionType = SearchConditionType.Procedure;

                            bundleConditionValue.putString("SearchConditionValueItemNames", bundleParams.getString("name"));
                            bundleConditionValue.putString("SearchConditionValueItemValues", bundleParams.getString("value"));

                            customizeConditionChangeListener.onConditionChanged(conditionType, bundleConditionValue);
                            break;
                        case 4://项目类型
                            conditionType = SearchConditionType.ProjectType;

                            bundleConditionValue.putString("SearchConditionValueItemNames", bundleParams.getString("name"));
                            bundleConditionValue.putString("SearchConditionValueItemValues", bundleParams.getString("value"));

                            customizeConditionChangeListener.onConditionChanged(conditionType, bundleConditionValue);
                            break;
                        case 5://车辆来源
                            conditionType = SearchConditionType.VehicleSource;

                            bundleConditionValue.putString("SearchConditionValueItemNames", bundleParams.getString("name"));
                            bundleConditionValue.putString("SearchConditionValueItemValues", bundleParams.getString("value"));

                            customizeConditionChangeListener.onConditionChanged(conditionType, bundleConditionValue);
                            break;
                        case 6://工作经验
                            conditionType = SearchConditionType.ExperienceYears;

                            bundleConditionValue.putString("SearchConditionValueItemNames", bundleParams.getString("name"));
                            bundleConditionValue.putString("SearchConditionValueItemValues", bundleParams.getString("value"));

                            customizeConditionChangeListener.onConditionChanged(conditionType, bundleConditionValue);
                            break;
                        case 7://期望月薪
                            conditionType = SearchConditionType.MonthSalary;

                            bundleConditionValue.putString("SearchConditionValueItemNames", bundleParams.getString("name"));
                            bundleConditionValue.putString("SearchConditionValueItemValues", bundleParams.getString("value"));

                            customizeConditionChangeListener.onConditionChanged(conditionType, bundleConditionValue);
                            break;
                        case 8://驾照类型
                            conditionType = SearchConditionType.DrivingLicense;

                            bundleConditionValue.putString("SearchConditionValueItemNames", bundleParams.getString("name"));
                            bundleConditionValue.putString("SearchConditionValueItemValues", bundleParams.getString("value"));

                            customizeConditionChangeListener.onConditionChanged(conditionType, bundleConditionValue);
                            break;
                        case 9://价格
                            conditionType = SearchConditionType.Price;

                            bundleConditionValue.putString("SearchConditionValueItemNames", bundleParams.getString("name"));
                            bundleConditionValue.putString("SearchConditionValueItemValues", bundleParams.getString("value"));

                            customizeConditionChangeListener.onConditionChanged(conditionType, bundleConditionValue);
                            break;
                        case 10://账号类型
                            conditionType = SearchConditionType.AccountType;

                            bundleConditionValue.putString("SearchConditionValueItemNames", bundleParams.getString("name"));
                            bundleConditionValue.putString("SearchConditionValueItemValues", bundleParams.getString("value"));

                            customizeConditionChangeListener.onConditionChanged(conditionType, bundleConditionValue);
                            break;
                    }
                }

                // Runs for both fragment kinds; conditionType must have been set by one of the
                // matched cases above and its label must have been added, or the switch in
                // setSelectedConditionItemType cannot pick a label.
                setSelectedConditionItemType(conditionType);
            }
        }
    };
}
