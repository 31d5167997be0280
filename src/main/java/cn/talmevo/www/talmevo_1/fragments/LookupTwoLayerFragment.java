/*
 * Shows a two-level picker: a parent list of vehicle types, provinces or brands sorted by
 * PinYinComparator, and for three of the five lookup types a child list loaded from the chosen
 * parent's id. onCreateView reads the arguments into a lookup type, a title and a select mode,
 * then finds the views, wires the top bar and both list listeners, and binds the parent data. Row
 * taps keep the shared listSelectedParentItems and listSelectedChildItems lists up to date. The
 * finish button turns those lists into a Bundle of names and values and hands it to the listener
 * set through setmFragmentListenerForBack before leaving.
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
import cn.talmevo.www.talmevo_1.model.BasicInfoResult;
import cn.talmevo.www.talmevo_1.model.Brand;
import cn.talmevo.www.talmevo_1.model.City;
import cn.talmevo.www.talmevo_1.model.Models;
import cn.talmevo.www.talmevo_1.model.Province;
import cn.talmevo.www.talmevo_1.model.VehicleSpecification;
import cn.talmevo.www.talmevo_1.model.VehicleType;

import com.talmevo.library.lettersidebar.PinYinComparator;
import com.talmevo.library.lettersidebar.SideBar;
import com.talmevo.library.lettersidebar.SortAdapter;
import com.talmevo.library.model.BaseModel;
import com.talmevo.library.model.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class LookupTwoLayerFragment extends BaseFragment {
    //region Fields
    private View viewBody;

    /**
     * String resource id for the top bar title, set from EntityName; it stays 0 when no EntityName
     * case matches, and setTopBar then leaves the title alone.
     */
    private int intCenterTitle;
    /**
     * One of five LOOKUPTYPE_ strings assigned only in getRequestParameters. It decides which
     * parent source is loaded, whether a child list exists and which model classes the finish
     * handler casts to.
     */
    private String strLookupType;
    /**
     * Either LOOKUPSELECTMODE_SINGLE or LOOKUPSELECTMODE_MULTIPLE; getRequestParameters falls back
     * to SINGLE when the argument is missing or empty.
     */
    private String strLookupSelectMode;

    /**
     * Receives the result Bundle when the finish button is tapped; it must be set through
     * setmFragmentListenerForBack first, because the finish handler calls it without a null check.
     */
    private OnFragmentListener mFragmentListenerForBack;
    /**
     * Assigned in initViews only when the host activity is a KernelModuleActivity; otherwise it
     * stays null.
     */
    private OnFragmentListener mFragmentListenerForActivity;
    private KernelModuleActivity kernelModuleActivity;
    /**
     * Rebuilt on every bindDataChildListView call, each time wrapping the same listChildDataSource
     * instance.
     */
    private LookupChildAdapter lookupChildAdapter;

    /**
     * Sorts the parent list before SortAdapter is built, so the adapter's letter sections line up
     * with list positions.
     */
    private PinYinComparator pinyinComparator;

    /**
     * Sorted in place and handed to SortAdapter, so a row position in lvParent indexes straight
     * into this list in the click handler.
     */
    private List<SortModel> listParentDataSource = new ArrayList<SortModel>();
    /**
     * Cleared and refilled in place by bindDataChildListView; child row positions index into it.
     */
    private List<BaseModel> listChildDataSource = new ArrayList<BaseModel>();

    //保存当期选中的父项目
    private List<BaseModel> listSelectedParentItems = new ArrayList<BaseModel>();
    //保存当期选中的子项目
    private List<BaseModel> listSelectedChildItems = new ArrayList<BaseModel>();

    //栏目名称
    TopBarMainView tbmvTopBar;

    private TextView tvCurrentAreaLabel;
    private TextView tvCurrenAreaValue;
    /**
     * Passed to the side bar, which shows the letter being touched in this view.
     */
    private TextView tvShowClickedLetter;

    /**
     * Created in bindDataParentListView only when the parent query returns status "S"; the side
     * bar listener reads its section positions.
     */
    private SortAdapter sortAdapter;

    private SideBar sbUpperLetter;

    private ListView lvParent;
    private ListView lvChild;
    /**
     * Last parent row tapped in single mode, kept so that its text color can be set back to gray
     * when another row is picked.
     */
    private View preSelectedParentView;
    /**
     * Same role as preSelectedParentView, but for the child list in single mode.
     */
    private View preSelectedChildView;

    //endregion

    //region Constructor
    public LookupTwoLayerFragment() {
    }

    /**
     * The Bundle is expected to carry "EntityName" and may carry "LookupSelectMode"; both are read
     * later in getRequestParameters, not here.
     */
    public static LookupTwoLayerFragment newInstance(Bundle args) {
        LookupTwoLayerFragment fragment = new LookupTwoLayerFragment();
        fragment.setArguments(args);
        return fragment;
    }
    //endregion

    //region "Override"
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        viewBody = inflater.inflate(R.layout.fragment_lookup_two_layer, container, false);

        // getRequestParameters must run first, because setTopBar and customizeListViews read
        // intCenterTitle, strLookupType and strLookupSelectMode.
        getRequestParameters();

        // The view fields have to be found before initControls touches them, so this call comes
        // between reading the arguments and wiring the controls.
        initViews();

        initControls();

        return viewBody;
    }
    //endregion

    //region OnClickListener
    private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both top bar buttons share this listener and are told apart by view id.
            switch (v.getId()) {
                case R.id.tvLeftTextButton:
                    // Close leaves without calling mFragmentListenerForBack, so the caller gets no
                    // result.
                    FragmentHelper.exitF(baseActivity);
                    break;
                case R.id.tvRightTextButton:
                    // LookupType and LookupSelectMode are echoed back so the receiver can tell
                    // which keys follow: name/value in single mode,
                    // ParentNames/ParentValues/ChildNames/ChildValues in multiple mode.
                    Bundle bFragmentArgs = new Bundle();
                    bFragmentArgs.putString("LookupType", strLookupType);
                    bFragmentArgs.putString("LookupSelectMode", strLookupSelectMode);

                    //region 判断是否选中了父项目
                    if (listSelectedParentItems == null || listSelectedParentItems.size() == 0) {
                        // With no parent selected, a prompt is shown and the fragment stays open.
                        // A child selection is never required.
                        MessageBox.showPromptDialog(getActivity(), "您必须至少选择一项");
                        return;
                    }
                    //endregion

                    //region 单选
                    if (strLookupSelectMode.equals("LOOKUPSELECTMODE_SINGLE")) {
                        // In single mode each list holds at most one item, because the single-mode
                        // row handlers clear the list before adding. childModel stays null when no
                        // child was tapped, or when the lookup type has no child list.
                        BaseModel parentModel = listSelectedParentItems.get(0);
                        BaseModel childModel = null;
                        if (listSelectedChildItems != null && listSelectedChildItems.size() > 0) {
                            childModel = listSelectedChildItems.get(0);
                        }

                        // 车型
                        if (strLookupType.equals("LOOKUPTYPE_VehicleTypeSpecification") ||
                                strLookupType.equals("LOOKUPTYPE_VehicleType")) {
                            VehicleType parent = (VehicleType) parentModel;
                            VehicleSpecification child = childModel != null ? (VehicleSpecification) childModel : null;

                            //judge parent
                            String strName = "";
                            String strValue = "";
                            // Name and value are built parent first. For example, parent "A"/"1"
                            // plus child "B"/"7" gives name "A B" and value "1,7". If the parent
                            // fields are empty, the child part keeps its leading space or comma,
                            // as in " B".
                            if (parent != null) {
                                strName = !TextUtils.isEmpty(parent.getName()) ? strName + parent.getName() : strName;
                                strValue = !TextUtils.isEmpty(parent.getValue()) ? strValue + parent.getValue() : strValue;
                            }

                            //judge child
                            if (child != null) {
                                // Names are joined with a space and ids with a comma, and each
                                // part is added only when it is not empty.
                                strName = !TextUtils.isEmpty(child.getVehicleSpecificationName()) ? strName + " " + child.getVehicleSpecificationName() : strName;
                                strValue = !TextUtils.isEmpty(child.getVehicleSpecificationId()) ? strValue + "," + child.getVehicleSpecificationId() : strValue;
                            }

                            bFragmentArgs.putString("name", strName);
                            bFragmentArgs.putString("value", strValue);
                        }
                        //省/市
                        else if (strLookupType.equals("LOOKUPTYPE_ProvinceCity")) {
                            // Same composition as the vehicle branch, using province name and id,
                            // then city name and id.
                            Province parent = (Province) parentModel;
                            City child = childModel != null ? (City) childModel : null;

                            //judge parent
                            String strName = "";
                            String strValue = "";
                            if (parent != null) {
                                strName = !TextUtils.isEmpty(parent.getProvinceName()) ? strName + parent.getProvinceName() : strName;
                                strValue = !TextUtils.isEmpty(parent.getProvinceId()) ? strValue + parent.getProvinceId() : strValue;
                            }

                            //judge child
                            if (child != null) {
                                strName = !TextUtils.isEmpty(child.getCityName()) ? strName + " " + child.getCityName() : strName;
                                strValue = !TextUtils.isEmpty(child.getCityId()) ? strValue + "," + child.getCityId() : strValue;
                            }

                            bFragmentArgs.putString("name", strName);
                            bFragmentArgs.putString("value", strValue);
                        }
                        //brand models
                        else if (strLookupType.equals("LOOKUPTYPE_BrandModels") ||
                                strLookupType.equals("LOOKUPTYPE_Brand")) {
                            // Same composition again, using brand name and id, then model name and
                            // id.
                            Brand parent = (Brand) parentModel;
                            Models child = childModel != null ? (Models) childModel : null;

                            //judge parent
                            String strName = "";
                            String strValue = "";
                            if (parent != null) {
                                strName = !TextUtils.isEmpty(parent.getBrandName()) ? strName + parent.getBrandName() : strName;
                                strValue = !TextUtils.isEmpty(parent.getBrandId()) ? strValue + parent.getBrandId() : strValue;
                            }

                            //judge child
                            if (child != null) {
                                strName = !TextUtils.isEmpty(child.getModelName()) ? strName + " " + child.getModelName() : strName;
                                strValue = !TextUtils.isEmpty(child.getModelId()) ? strValue + "," + child.getModelId() : strValue;
                            }

                            bFragmentArgs.putString("name", strName);
                            bFragmentArgs.putString("value", strValue);
                        }
                    }
                    //多选
                    else if (strLookupSelectMode.equals("LOOKUPSELECTMODE_MULTIPLE")) {
                        //region 父层
                        String strParentItemNames = "";
                        // Selected items are joined in the order they were added to the list, not
                        // in list order, with the literal separator "|TalmeVo|" placed only
                        // between items. For example, three provinces P1, P2, P3 give
                        // "P1|TalmeVo|P2|TalmeVo|P3".
                        String strParentItemValues = "";

                        for (int i = 0; i < listSelectedParentItems.size(); i++) {
                            BaseModel parentModel = listSelectedParentItems.get(i);

                            // 车型
                            if (strLookupType.equals("LOOKUPTYPE_VehicleTypeSpecification") ||
                                    strLookupType.equals("LOOKUPTYPE_VehicleType")) {
                                VehicleType parent = (VehicleType) parentModel;
                                strParentItemNames = strParentItemNames + parent.getName();
                                strParentItemValues = strParentItemValues + parent.getValue();
                                // The check i < size - 1 skips the separator after the last item,
                                // so one selection produces no separator at all.
                                if (i < (listSelectedParentItems.size() - 1)) {
                                    strParentItemNames = strParentItemNames + "|TalmeVo|";
                                    strParentItemValues = strParentItemValues + "|TalmeVo|";
                                }

                            }
                            //省/市
                            else if (strLookupType.equals("LOOKUPTYPE_ProvinceCity")) {
                                Province parent = (Province) parentModel;
                                strParentItemNames = strParentItemNames + parent.getProvinceName();
                                strParentItemValues = strParentItemValues + parent.getProvinceId();
                                if (i < (listSelectedParentItems.size() - 1)) {
                                    strParentItemNames = strParentItemNames + "|TalmeVo|";
                                    strParentItemValues = strParentItemValues + "|TalmeVo|";
                                }
                            }
                            //brand models
                            else if (strLookupType.equals("LOOKUPTYPE_BrandModels") ||
                                    strLookupType.equals("LOOKUPTYPE_Brand")) {
                                Brand parent = (Brand) parentModel;
                                strParentItemNames = strParentItemNames + parent.getBrandName();
                                strParentItemValues = strParentItemValues + parent.getBrandId();
                                if (i < (listSelectedParentItems.size() - 1)) {
                                    strParentItemNames = strParentItemNames + "|TalmeVo|";
                                    strParentItemValues = strParentItemValues + "|TalmeVo|";
                                }
                            }
                        }

                        // Names and values are built in the same loop, so the Nth name and the Nth
                        // value belong to the same parent.
                        bFragmentArgs.putString("ParentNames", strParentItemNames);
                        bFragmentArgs.putString("ParentValues", strParentItemValues);
                        //endregion

                        //region 子层
                        String strChildItemNames = "";
                        // Only the three two-layer types have a child branch; VehicleType and
                        // Brand lookups match none, so their child strings stay empty. Every
                        // parent tap clears the child selections, so only children picked after
                        // the last parent tap end up here.
                        String strChildItemValues = "";
                        if (listSelectedChildItems != null && listSelectedChildItems.size() > 0) {
                            for (int i = 0; i < listSelectedChildItems.size(); i++) {
                                BaseModel childModel = listSelectedChildItems.get(i);

                                // 车型
                                if (strLookupType.equals("LOOKUPTYPE_VehicleTypeSpecification")) {
                                    VehicleSpecification child = (VehicleSpecification) childModel;
                                    strChildItemNames = strChildItemNames + child.getVehicleSpecificationName();
                                    strChildItemValues = strChildItemValues + child.getVehicleSpecificationId();
                                    if (i < (listSelectedChildItems.size() - 1)) {
                                        strChildItemNames = strChildItemNames + "|TalmeVo|";
                                        strChildItemValues = strChildItemValues + "|TalmeVo|";
                                    }
                                }
                                //省/市
                                else if (strLookupType.equals("LOOKUPTYPE_ProvinceCity")) {
                                    City child = (City) childModel;
                                    strChildItemNames = strChildItemNames + child.getCityName();
                                    strChildItemValues = strChildItemValues + child.getCityId();
                                    if (i < (listSelectedChildItems.size() - 1)) {
                                        strChildItemNames = strChildItemNames + "|TalmeVo|";
                                        strChildItemValues = strChildItemValues + "|TalmeVo|";
                                    }
                                }
                                //brand models
                                else if (strLookupType.equals("LOOKUPTYPE_BrandModels")) {
                                    Models child = (Models) childModel;
                                    strChildItemNames = strChildItemNames + child.getModelName();
                                    strChildItemValues = strChildItemValues + child.getModelId();
                                    if (i < (listSelectedChildItems.size() - 1)) {
                                        strChildItemNames = strChildItemNames + "|TalmeVo|";
                                        strChildItemValues = strChildItemValues + "|TalmeVo|";
                                    }
                                }
                            }
                        }

                        // Both child keys are always written in multiple mode, possibly as empty
                        // strings.
                        bFragmentArgs.putString("ChildNames", strChildItemNames);
                        bFragmentArgs.putString("ChildValues", strChildItemValues);
                        //endregion
                    }
                    //endregion

                    //region 回传更新
                    mFragmentListenerForBack.onFragmentCallBack(LookupTwoLayerFragment.this, bFragmentArgs);
                    // The callback runs before the fragment exits, so the receiver already has the
                    // Bundle when this screen is removed.
                    FragmentHelper.exitF(getActivity());
                    break;
                //endregion
            }
        }
    };
    //endregion

    //region Methods

    /**
     * 获取上层Fragment传过来的参数
     */
    private void getRequestParameters() {
        // Reads the Bundle given to newInstance; EntityName selects both the lookup type and the
        // title resource.
        Bundle bArgs = this.getArguments();
        this.strLookupSelectMode = bArgs.getString("LookupSelectMode");

        String strEntityName = bArgs.getString("EntityName");
        // A switch on a null String throws NullPointerException, so EntityName has to be present.
        // An unknown value falls to default and leaves strLookupType null and intCenterTitle 0.
        switch (strEntityName) {
            case "vehicle_type_specification":
                strLookupType = "LOOKUPTYPE_VehicleTypeSpecification";
                intCenterTitle = R.string.text_select_vehicletype;
                break;
            case "vehicle_type":
                strLookupType = "LOOKUPTYPE_VehicleType";
                intCenterTitle = R.string.text_select_vehicletype;
                break;
            case "province_city":
                strLookupType = "LOOKUPTYPE_ProvinceCity";
                intCenterTitle = R.string.text_select_area;
                break;
            case "brand_models":
                strLookupType = "LOOKUPTYPE_BrandModels";
                intCenterTitle = R.string.text_select_brand;
                break;
            case "brand":
                strLookupType = "LOOKUPTYPE_Brand";
                intCenterTitle = R.string.text_select_brand;
                break;
            default:
                break;
        }

        // The select mode defaults to single when it is absent or empty; any other unrecognised
        // value is kept as is.
        if (TextUtils.isEmpty(strLookupSelectMode)) {
            strLookupSelectMode = "LOOKUPSELECTMODE_SINGLE";
        }
    }

    /**
     * 初始化页面对象
     */
    private void initViews() {
        // Only a KernelModuleActivity host sets these two fields; with any other host they stay
        // null.
        if (getActivity() instanceof KernelModuleActivity) {
            kernelModuleActivity = (KernelModuleActivity) getActivity();
            mFragmentListenerForActivity = kernelModuleActivity;
        }

        // The lookups search the inflated viewBody, so they only work after onCreateView has
        // inflated the layout.
        tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
        tvCurrentAreaLabel = (TextView) viewBody.findViewById(R.id.tvCurrentAreaLabel);
        tvCurrenAreaValue = (TextView) viewBody.findViewById(R.id.tvCurrenAreaValue);
        lvParent = (ListView) viewBody.findViewById(R.id.lvParent);
        lvChild = (ListView) viewBody.findViewById(R.id.lvChild);
        tvShowClickedLetter = (TextView) viewBody.findViewById(R.id.tvShowClickedLetter);
        sbUpperLetter = (SideBar) viewBody.findViewById(R.id.sbUpperLetter);
    }

    private void initControls() {
        // The top bar is set up before the lists; neither step depends on the other's result.
        setTopBar();

        customizeListViews();
    }

    private void setTopBar() {
        //left
        tbmvTopBar.displayLeftTextButton(R.string.text_close, CustomizeClickListener);

        //center
        if (intCenterTitle > 0) {
            // This runs only when getRequestParameters matched an EntityName, because otherwise
            // the field keeps its default 0.
            tbmvTopBar.setCenterTitle(intCenterTitle);
        }

        //right
        tbmvTopBar.displayRightTextButton(R.string.text_finish, CustomizeClickListener);
    }

    /**
     * Sets up the side bar, the parent list width and data, and both list click handlers. The
     * parent data is bound before the side bar listener can fire, since that listener reads
     * sortAdapter.
     */
    private void customizeListViews() {
        //获得PinYinComparator实例,这个实例是实现排序的主要类
        pinyinComparator = new PinYinComparator();

        // Links the side bar to the overlay text that shows the touched letter.
        sbUpperLetter.setTextView(tvShowClickedLetter);

        // The single-layer types never fill lvChild, so the parent list is stretched to full
        // width. The two-layer types keep the layout's width so that the child list fits beside
        // it.
        if (strLookupType.equals("LOOKUPTYPE_VehicleType")
                || strLookupType.equals("LOOKUPTYPE_Brand")) {
            ViewGroup.LayoutParams lpParent = lvParent.getLayoutParams();
            lpParent.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lvParent.setLayoutParams(lpParent);
        }

        //绑定父层Listview数据
        bindDataParentListView();

        //设置右侧触摸监听
        sbUpperLetter.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                // A result of -1 means no parent item falls under that letter, so the list stays
                // where it is.
                if (position != -1) {
                    lvParent.setSelection(position);
                }
            }
        });


        //父层处理事件处理
        lvParent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row view is changed directly here, rather than through the adapter,
                // to show the selection icon and text color.
                ImageView ivIsSelected = (ImageView) view.findViewById(R.id.ivIsSelected);
                TextView tvText = (TextView) view.findViewById(R.id.tvText);

                //当前对应位置的父层列表项
                BaseModel baseModel = listParentDataSource.get(position);

                // For the two-layer types, the child list is first reloaded from the tapped item's
                // id. In multiple mode it may be reloaded again or hidden further down.
                // VehicleType and Brand fall to default, so no child list is bound for them.
                switch (strLookupType) {
                    case "LOOKUPTYPE_VehicleTypeSpecification":
                        VehicleType vehicleType = (VehicleType) baseModel;
                        bindDataChildListView(vehicleType.getValue());
                        break;
                    case "LOOKUPTYPE_ProvinceCity":
                        Province province = (Province) baseModel;
                        bindDataChildListView(province.getProvinceId());
                        break;
                    case "LOOKUPTYPE_BrandModels":
                        Brand brand = (Brand) baseModel;
                        bindDataChildListView(brand.getBrandId());
                        break;
                    default:
                        break;
                }

                //region 设置父层选中状态
                //清空当前选中的子层内容 若设置父层改变事件，则需要重新选中子项目；如果不设置父层选择事件，则无需进行干预
                listSelectedChildItems.clear();
                // The clear just above drops child selections on every parent tap in both modes.
                // Multiple mode then toggles the tapped parent, with contains and remove matching
                // through the models' equals.
                if (strLookupSelectMode.equals("LOOKUPSELECTMODE_MULTIPLE")) {
                    if (listSelectedParentItems.contains(baseModel)) {
                        listSelectedParentItems.remove(baseModel);
                        ivIsSelected.setImageResource(R.drawable.iv_row_unselect);
                        tvText.setTextColor(getResources().getColor(R.color.lightgray));
                    } else {
                        listSelectedParentItems.add(baseModel);
                        ivIsSelected.setImageResource(R.drawable.iv_row_selected);
                        tvText.setTextColor(getResources().getColor(R.color.lightblue));
                    }

                    //清空当前选中的子层内容
                    if (strLookupType.equalsIgnoreCase("LOOKUPTYPE_VehicleTypeSpecification") ||
                            strLookupType.equalsIgnoreCase("LOOKUPTYPE_ProvinceCity") ||
                            strLookupType.equalsIgnoreCase("LOOKUPTYPE_BrandModels")) {
                        // With more than one parent selected, the child list is hidden, since
                        // children belong to a single parent. With one or none, it is rebound to
                        // the remaining parent. For example: select A, then B, and the list is
                        // hidden; deselect B, and A's children are shown even though B was tapped
                        // last.
                        if (listSelectedParentItems != null && listSelectedParentItems.size() > 1) {
                            //如果父项目选中多于一项，子项目置为空
                            listSelectedChildItems.clear();
                            lvChild.setVisibility(View.GONE);
                        }
                        //只有一个父项目被选中
                        else {
                            // When the last parent has just been deselected, the id stays "" and
                            // the child list is bound with that empty id and still made visible.
                            String strSelectedParentId = "";
                            if (listSelectedParentItems.size() > 0) {
                                BaseModel bmOnlySelected = listSelectedParentItems.get(0);
                                // The remaining parent's model class chooses which getter supplies
                                // its id.
                                if (bmOnlySelected instanceof VehicleType) {
                                    strSelectedParentId = ((VehicleType) bmOnlySelected).getValue();
                                }
                                else if (bmOnlySelected instanceof Province) {
                                    strSelectedParentId = ((Province) bmOnlySelected).getProvinceId();
                                }
                                else if (bmOnlySelected instanceof Brand) {
                                    strSelectedParentId = ((Brand) bmOnlySelected).getBrandId();
                                }
                            }

                            bindDataChildListView(strSelectedParentId);
                            lvChild.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Single mode replaces the selection outright. Only the text color marks the
                    // choice here; the icon is not changed.
                    listSelectedParentItems.clear();
                    listSelectedParentItems.add(baseModel);

                    // 新选中项目颜色、旧选中项目重置
                    if (preSelectedParentView != null) {
                        // The previously tapped row is set back to gray before the new row is
                        // colored, so at most one parent row is shown as selected.
                        TextView tvPreSelectedText = (TextView) preSelectedParentView.findViewById(R.id.tvText);
                        tvPreSelectedText.setTextColor(getResources().getColor(R.color.lightgray));
                    }
                    tvText.setTextColor(getResources().getColor(R.color.lightblue));
                    // This view reference is kept until the next single-mode tap on the parent
                    // list.
                    preSelectedParentView = view;
                }

                //endregion
            }
        });

        //region 子层处理事件处理
        lvChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The child handler mirrors the parent one, but it never reloads data and has no
                // effect on the parent selection.
                ImageView ivIsSelected = (ImageView) view.findViewById(R.id.ivIsSelected);
                TextView tvText = (TextView) view.findViewById(R.id.tvText);

                //当前对应位置的子层列表项
                BaseModel baseModel = listChildDataSource.get(position);

                //设置子层选中状态
                if (strLookupSelectMode.equals("LOOKUPSELECTMODE_MULTIPLE")) {
                    // Multiple mode toggles the tapped child in or out of the selection and
                    // updates its icon and text color to match.
                    if (listSelectedChildItems.contains(baseModel)) {
                        listSelectedChildItems.remove(baseModel);
                        ivIsSelected.setImageResource(R.drawable.iv_row_unselect);
                        tvText.setTextColor(getResources().getColor(R.color.lightgray));
                    } else {
                        listSelectedChildItems.add(baseModel);
                        ivIsSelected.setImageResource(R.drawable.iv_row_selected);
                        tvText.setTextColor(getResources().getColor(R.color.lightblue));
                    }
                } else {
                    // Single mode keeps exactly one child: the list is cleared and the tapped item
                    // added.
                    listSelectedChildItems.clear();
                    listSelectedChildItems.add(baseModel);

                    //新选中项目颜色、旧选中项目重置
                    if (preSelectedChildView != null) {
                        // Resets the previous child row's text color, as the parent handler does
                        // for parent rows.
                        TextView tvPreSelectedText = (TextView) preSelectedChildView.findViewById(R.id.tvText);
                        tvPreSelectedText.setTextColor(getResources().getColor(R.color.lightgray));
                    }
                    tvText.setTextColor(getResources().getColor(R.color.lightblue));
                    preSelectedChildView = view;
                }
            }
        });
        //endregion
    }

    /**
     * 判断类型，初始化父层数据源
     */
    private void bindDataParentListView() {
        // The type string is mapped to a code. Codes 0 and 1 share the vehicle-type source and
        // codes 3 and 4 share the brand source; an unknown type stays -1, which binds nothing and
        // leaves sortAdapter null.
        int iLookupType = -1;
        switch (strLookupType) {
            case "LOOKUPTYPE_VehicleTypeSpecification":
                iLookupType = 0;
                break;
            case "LOOKUPTYPE_VehicleType":
                iLookupType = 1;
                break;
            case "LOOKUPTYPE_ProvinceCity":
                iLookupType = 2;
                break;
            case "LOOKUPTYPE_BrandModels":
                iLookupType = 3;
                break;
            case "LOOKUPTYPE_Brand":
                iLookupType = 4;
                break;
            default:
                break;
        }
        switch (iLookupType) {
            //region 车型
            case 0:
            case 1:
                try {
                    BasicInfoResult resultVehicleType = BasicInfoJsonParser.getVehicleTypeResult(baseActivity);
                    // The list is refilled only for return status "S". Any other status leaves the
                    // list and adapter unchanged and shows no message.
                    if ("S"
                            .equals(resultVehicleType.getReturnStatus())) {
                        // Clear, add and sort must all finish before the adapter is built, because
                        // SortAdapter and the side bar depend on sorted positions.
                        listParentDataSource.clear();
                        listParentDataSource.addAll(resultVehicleType
                                .getVehicleTypeList());

                        // 根据a-z进行排序源数据
                        Collections.sort(listParentDataSource, pinyinComparator);
                        // The third SortAdapter argument is true only in multiple mode, matching
                        // the select mode used by the click handlers.
                        if (strLookupSelectMode
                                .equals("LOOKUPSELECTMODE_MULTIPLE")) {
                            sortAdapter = new SortAdapter(getActivity(),
                                    listParentDataSource, true);
                        } else {
                            sortAdapter = new SortAdapter(getActivity(),
                                    listParentDataSource, false);
                        }

                        lvParent.setAdapter(sortAdapter);
                    }
                } catch (JSONException e) {
                    // A JSON failure is printed and reported with an error dialog, and the parent
                    // list keeps whatever it held before.
                    e.printStackTrace();
                    MessageBox.showErrorDialog(baseActivity, R.string.msg_failto_queryinfo);
                }
                break;
            //endregion

            //region 省 + 市
            case 2:
                try {
                    // Same flow as the vehicle case, using the province list as the source.
                    BasicInfoResult resultProvince = BasicInfoJsonParser
                            .getProvinceResult(getActivity());
                    if ("S"
                            .equals(resultProvince.getReturnStatus())) {
                        listParentDataSource.clear();
                        listParentDataSource
                                .addAll(resultProvince.getProvinceList());

                        // 根据a-z进行排序源数据
                        Collections.sort(listParentDataSource, pinyinComparator);

                        if (strLookupSelectMode
                                .equals("LOOKUPSELECTMODE_MULTIPLE")) {
                            sortAdapter = new SortAdapter(getActivity(),
                                    listParentDataSource, true);
                        } else {
                            sortAdapter = new SortAdapter(getActivity(),
                                    listParentDataSource, false);
                        }

                        lvParent.setAdapter(sortAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MessageBox.showErrorDialog(baseActivity, R.string.msg_failto_queryinfo);
                }
                break;
            //endregion

            //region 品牌 + 车型
            case 3:
            case 4:
                try {
                    // Same flow as the vehicle case, using the brand list as the source.
                    BasicInfoResult resultBrand = BasicInfoJsonParser.getBrandResult(getActivity());
                    if ("S"
                            .equals(resultBrand.getReturnStatus())) {
                        listParentDataSource.clear();
                        listParentDataSource.addAll(resultBrand.getBrandList());

                        // 根据a-z进行排序源数据
                        Collections.sort(listParentDataSource, pinyinComparator);

                        if (strLookupSelectMode.equals("LOOKUPSELECTMODE_MULTIPLE")) {
                            sortAdapter = new SortAdapter(getActivity(), listParentDataSource, true);
                        }
                        else {
                            sortAdapter = new SortAdapter(getActivity(), listParentDataSource, false);
                        }

                        lvParent.setAdapter(sortAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MessageBox.showErrorDialog(baseActivity, R.string.msg_failto_queryinfo);
                }
                break;
            //endregion

            default:
                break;
        }
    }

    /**
     * 根据父项目绑定子项目属性
     *
     * @param strParentId 父项目ID
     */
    private void bindDataChildListView(String strParentId) {
        // Clearing the list first means a non-"S" status, an unmatched type or an exception all
        // leave listChildDataSource empty.
        try {
            listChildDataSource.clear();

            // Only the three two-layer types map to a code. The others stay -1, load nothing, and
            // still get an empty adapter set below.
            int iLookupType = -1;
            switch (strLookupType) {
                case "LOOKUPTYPE_VehicleTypeSpecification":
                    iLookupType = 0;
                    break;
                case "LOOKUPTYPE_ProvinceCity":
                    iLookupType = 1;
                    break;
                case "LOOKUPTYPE_BrandModels":
                    iLookupType = 2;
                    break;
                default:
                    break;
            }
            switch (iLookupType) {
                //region 车型
                case 0: {
                    // The specifications for one vehicle type are fetched by the parent's value.
                    // Each call queries again; nothing is cached here.
                    BasicInfoResult resultVehicleSpecification = BasicInfoJsonParser.
                            getVehicleSpecificationResult(getActivity(), strParentId);
                    if ("S"
                            .equals(resultVehicleSpecification.getReturnStatus())) {
                        listChildDataSource.addAll(resultVehicleSpecification.getVehicleSpecificationList());
                    }
                    break;
                }
                //endregion

                //region 省 + 市
                case 1: {
                    // The cities for the given province id.
                    BasicInfoResult resultCity = BasicInfoJsonParser.getCityResult(getActivity(), strParentId);
                    if ("S"
                            .equals(resultCity.getReturnStatus())) {
                        listChildDataSource.addAll(resultCity.getCityList());
                    }
                    break;
                }
                //endregion

                //region 品牌 + 车型
                case 2: {
                    // The models for the given brand id.
                    BasicInfoResult resultModels = BasicInfoJsonParser.getModelsResult(getActivity(), strParentId);
                    if ("S"
                            .equals(resultModels.getReturnStatus())) {
                        listChildDataSource.addAll(resultModels.getModelsList());
                    }
                    break;
                }
                //endregion

                default:
                    break;
            }

            // A new adapter is created on every call, even when nothing was loaded, with its flag
            // set from the select mode just like the parent adapter.
            if (strLookupSelectMode.equals("LOOKUPSELECTMODE_MULTIPLE")) {
                lookupChildAdapter = new LookupChildAdapter(getActivity(), listChildDataSource, true);
            }
            else {
                lookupChildAdapter = new LookupChildAdapter(getActivity(), listChildDataSource, false);
            }

            lvChild.setAdapter(lookupChildAdapter);
            // setAdapter already causes the list to read the data, so this notify call mostly
            // keeps the adapter and list in step.
            lookupChildAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            // Because the clear ran before the query, a JSON failure leaves the child data source
            // empty, and the error dialog is shown.
            MessageBox.showErrorDialog(baseActivity, R.string.msg_failto_queryinfo);
        }
    }
    //endregion

    //region Setter && Getter
    public void setmFragmentListenerForBack(OnFragmentListener mFragmentListenerForBack) {
        // Must be called before the user taps finish, because the finish handler calls this
        // listener with no null check.
        this.mFragmentListenerForBack = mFragmentListenerForBack;
    }
    //endregion
}
