/*
 * Shows one sale record as a detail page. The record arrives as a Parcelable under
 * "EntitySingleRecord" and is read in onCreate. onCreateView inflates the layout, binds the views,
 * fills the top bar, text fields and section links, and sends the picture request. The fragment is
 * its own server callback: the response with action 161 stores all of the record's pictures, keeps
 * the first path for sharing and shows only the ModelType_Sales_ZTWG subset in the ViewPager.
 * Section cells open child fragments with the same record plus pictures filtered by their model
 * type, and the action 133 response swaps the follow icon and notifies an optional listener.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.LoadingImageActivity;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.common.BKBusinessUtil;
import cn.talmevo.www.talmevo_1.common.GlobalConst;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.common.MessageBox;
import cn.talmevo.www.talmevo_1.controls.TextCellView;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.helper.ImageHelper;
import cn.talmevo.www.talmevo_1.helper.JsonHelper;
import cn.talmevo.www.talmevo_1.helper.ShareHelper;
import cn.talmevo.www.talmevo_1.json.SalesJsonParser;
import cn.talmevo.www.talmevo_1.model.ModuleImages;
import cn.talmevo.www.talmevo_1.model.Sales;
import cn.talmevo.www.talmevo_1.model.SalesResult;
import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Detail fragment that also receives server responses, routed by request action code in
 * onServerInterfaceListener.
 */
public class SaleInfoDetailFragment extends BaseFragment implements CallServerInterface.ServerInterfaceCallBack {
    /**
     * Root view inflated in onCreateView; every findViewById in initViews goes through it, so it
     * must be set before initViews runs.
     */
    private View viewBody;
    private TopBarMainView tbmvTopBar;
    private ViewPager vpPictures;
    private TextView tvBottomRow_11,tvBottomRow_21;
    private ImageView ivCallTelephone;
    private TextView tvBrandModels, tvCrusherValue;
    private TextView tvProductionDateValue, tvWorkHourMileageValue;
    private ImageView ivPublisherVerify;
    private TextView tvPriceValue, tvPublishDateValue;
    private TextCellView tcvPurchaseDate,tcvProvinceCity,tcvVIN,tcvDataIntegrity,
            tcvVehicleEvaluation,tcvRecordStatus,tcvLookAddress;
    /**
     * Sets no arguments, so onCreate leaves single null; the Bundle overload below is the one that
     * supplies the record.
     */
    public static SaleInfoDetailFragment newInstance(){
        return new SaleInfoDetailFragment();
    }
    /**
     * Path of the first picture in the full response list, not just the pager subset; stays null
     * until a response with pictures arrives, and is passed as the share image.
     */
    private String firstImageUrl=null;
    /**
     * Starts empty and is replaced wholesale by a successful picture response; the section links
     * filter it at click time, so they see whatever list is current then.
     */
    private List<ModuleImages.Picture> listAllImagePath =new ArrayList<ModuleImages.Picture>();
    /**
     * Current follow icon: starts unselected, setTopBar picks the selected icon when the record's
     * attention flag is set, and the follow response shows the opposite of that flag.
     */
    private int intFollowIconResId= R.drawable.iv_follow_unselect;
    private TextCellView tcvZTWG,tcvZTWG_FDJG,tcvZTWG_RYX,tcvZTWG_YYYX,tcvZTWG_DPX,tcvZTWG_PZ,
            tcvZTWG_ZTQM,tcvZTWG_ZCM,tcvZTWG_YCM,tcvZTWG_HCM,
            tcvZTWG_Repair,tcvJSS,tcvGZZZ,tcvEngine,tcvYYXT,tcvXZZZ,
            tcvProcedure;
    private TextView tvZTWG_ZTQMRemarkValue, tvZTWG_RepairRemarkValue;
    private TextView tvDescriptionValue;
    /**
     * Record shown on this page; it is also forwarded unchanged to every child section fragment
     * and to the fragment listener.
     */
    private Sales single;

    public SaleInfoDetailFragment() {
    }
    /**
     * The bundle should carry the record under "EntitySingleRecord", the key onCreate reads.
     */
    public static SaleInfoDetailFragment newInstance(Bundle bundle) {
        SaleInfoDetailFragment fragment = new SaleInfoDetailFragment();
        fragment.setArguments(bundle);//用于向代码中传参数
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so single is already set when initControls reads it.
        if (getArguments() != null) {
            //用于接受从activity传入的参数
            single = getArguments().getParcelable("EntitySingleRecord");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        viewBody=inflater.inflate(R.layout.fragment_sale_info_detail,container,false);
        // Views must be bound before initControls, which reads the fields and sets listeners on
        // them.
        initViews();
        initControls();
        return viewBody;
    }

    private void initViews() {
        tbmvTopBar= (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
        vpPictures= (ViewPager) viewBody.findViewById(R.id.vpPictures);

        tvBottomRow_11= (TextView) viewBody.findViewById(R.id.tvBottomRow_11);
        tvBottomRow_21= (TextView) viewBody.findViewById(R.id.tvBottomRow_21);
        ivCallTelephone= (ImageView) viewBody.findViewById(R.id.ivCallTelephone);

        tvBrandModels= (TextView) viewBody.findViewById(R.id.tvBrandModels);
        tvCrusherValue= (TextView) viewBody.findViewById(R.id.tvCrusherValue);
        tvProductionDateValue= (TextView) viewBody.findViewById(R.id.tvProductionDateValue);
        tvWorkHourMileageValue= (TextView) viewBody.findViewById(R.id.tvWorkHourMileageValue);
        ivPublisherVerify=(ImageView) viewBody.findViewById(R.id.ivPublisherVerify);
        tvPriceValue= (TextView) viewBody.findViewById(R.id.tvPriceValue);
        tvPublishDateValue=(TextView) viewBody.findViewById(R.id.tvPublishDateValue);

        tcvPurchaseDate= (TextCellView) viewBody.findViewById(R.id.tcvPurchaseDate);
        tcvProvinceCity= (TextCellView) viewBody.findViewById(R.id.tcvProvinceCity);
        tcvVIN= (TextCellView) viewBody.findViewById(R.id.tcvVIN);
        tcvDataIntegrity= (TextCellView) viewBody.findViewById(R.id.tcvDataIntegrity);
        tcvVehicleEvaluation= (TextCellView) viewBody.findViewById(R.id.tcvVehicleEvaluation);
        tcvRecordStatus= (TextCellView) viewBody.findViewById(R.id.tcvRecordStatus);
        tcvLookAddress= (TextCellView) viewBody.findViewById(R.id.tcvLookAddress);
        tcvZTWG = (TextCellView) viewBody.findViewById(R.id.tcvZTWG);
        tcvZTWG_FDJG = (TextCellView) viewBody.findViewById(R.id.tcvZTWG_FDJG);
        tcvZTWG_RYX = (TextCellView) viewBody.findViewById(R.id.tcvZTWG_RYX);
        tcvZTWG_YYYX = (TextCellView) viewBody.findViewById(R.id.tcvZTWG_YYYX);
        tcvZTWG_DPX = (TextCellView) viewBody.findViewById(R.id.tcvZTWG_DPX);
        tcvZTWG_PZ = (TextCellView) viewBody.findViewById(R.id.tcvZTWG_PZ);
        tcvZTWG_ZTQM = (TextCellView) viewBody.findViewById(R.id.tcvZTWG_ZTQM);
        tvZTWG_ZTQMRemarkValue = (TextView) viewBody.findViewById(R.id.tvZTWG_ZTQMRemarkValue);
        tcvZTWG_ZCM = (TextCellView) viewBody.findViewById(R.id.tcvZTWG_ZCM);
        tcvZTWG_YCM = (TextCellView) viewBody.findViewById(R.id.tcvZTWG_YCM);
        tcvZTWG_HCM = (TextCellView) viewBody.findViewById(R.id.tcvZTWG_HCM);
        tcvZTWG_Repair = (TextCellView) viewBody.findViewById(R.id.tcvZTWG_Repair);
        tvZTWG_RepairRemarkValue = (TextView) viewBody.findViewById(R.id.tvZTWG_RepairRemarkValue);
        tcvJSS = (TextCellView) viewBody.findViewById(R.id.tcvJSS);
        tcvGZZZ = (TextCellView) viewBody.findViewById(R.id.tcvGZZZ);
        tcvEngine = (TextCellView) viewBody.findViewById(R.id.tcvEngine);
        tcvYYXT = (TextCellView) viewBody.findViewById(R.id.tcvYYXT);
        tcvXZZZ = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ);
        tcvProcedure= (TextCellView) viewBody.findViewById(R.id.tcvProcedure);
        tvDescriptionValue= (TextView) viewBody.findViewById(R.id.tvDescriptionValue);
    }
    /**
     * The order matters only partly: setTopBar and setFieldValue read single, while the picture
     * request only starts here and its result comes back later through onServerInterfaceListener.
     */
    private void initControls() {
        setTopBar();
        getImagesByNet();
        setFieldValue();
        setChildSectionClickListener();
        ivCallTelephone.setOnClickListener(CustomizeClickListener);
    }
    private void setTopBar() {
        // The record's attention value is turned into a boolean; true means the record is already
        // followed, so the selected icon is shown.
        if(GlobalUtil.convertToTwoOptionValue(single.getAppUserAttention())) {
            intFollowIconResId = R.drawable.iv_follow_selected;
        }
        // All three top bar buttons share CustomizeClickListener, whose switch dispatches on the
        // ids tvLeftTextButton, ivRightImageButton_1 and ivRightImageButton_2.
        tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback,CustomizeClickListener);
        tbmvTopBar.setCenterTitle(R.string.text_saleinfo);
        tbmvTopBar.displayRightImageButton_1(intFollowIconResId, CustomizeClickListener);
        tbmvTopBar.displayRightImageButton_2(R.drawable.icon_share, CustomizeClickListener);
    }
    private void getImagesByNet() {
        // Asks for the pictures that belong to this record's sales id under the module name
        // "Sales".
        ModuleImages.Request request=new ModuleImages.Request(new ModuleImages.RequestBean(single.getSalesId(), "Sales"));
        String json=JsonHelper.getInstance().toJson(request);
        // 161 is the action code carried with the request; onServerInterfaceListener checks it to
        // pick the picture branch.
        ServerInterfaceParameter sip=new ServerInterfaceParameter(
                "https://203.0.113.10/Picture/PictureServices.svc/RetrieveMultiplePictures",
                json,
                161);
        globalRequest.callServerInterface(sip);
    }
    /**
     * Copies the pictures into a local list so the adapter never reads the caller's list; a null
     * or empty input becomes one blank Picture, so the pager always has at least one page.
     */
    public void setVPImages(List<ModuleImages.Picture> pics){
        List<ModuleImages.Picture> listPicture=new ArrayList<>();
        if(pics==null || pics.size()==0){
            //若无图片数据，加载一张默认图片
            ModuleImages.Picture picModel=new ModuleImages.Picture();
            listPicture.add(picModel);
        }else{
            listPicture.addAll(pics);
        }
        //创建适配器
        vpPictures.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return listPicture.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the inflated layout itself, as returned by instantiateItem,
                // so identity comparison is enough.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                // Inflated without a parent and then added by hand, because instantiateItem must
                // add its own view to the container.
                RelativeLayout rl=(RelativeLayout) View.inflate(getActivity(), R.layout.item_module_image, null);
                container.addView(rl);
                String path=listPicture.get(position).getPicturePath();
                ImageView imageView=(ImageView) rl.findViewById(R.id.iv);
                // Only the first page gets the default bitmap, sized to the pager's measured
                // dimensions; if that page has a path, loadImage is then started on the same
                // ImageView.
                if(position==0){//如果是第一张图片，则设置默认图片
                    Bitmap bmDefault= BKBusinessUtil.getDefaultImage(baseActivity,
                            "DetailPageViewPagerDefaultImage",
                            R.drawable.iv_logo_default_thumbnail,
                            vpPictures.getMeasuredWidth(),
                            vpPictures.getMeasuredHeight());
                    imageView.setImageBitmap(bmDefault);
                }
                // Pages without a path get no image load and no click handler, so the placeholder
                // page from an empty list cannot open the preview.
                if(!TextUtils.isEmpty(path)){
                    ImageHelper.loadImage(getActivity(), imageView, path);
                    //点击图片进入大图预览
                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The URL list is built from every page, including any with an empty
                            // path, so the tapped position lines up with the list index; tapping
                            // the third page sends imgIndex 2.
                            ArrayList<String> urls=new ArrayList<String>();
                            for (ModuleImages.Picture pic:listPicture){
                                urls.add(pic.getPicturePath());
                            }
                            Intent intent=new Intent(getActivity(), LoadingImageActivity.class);
                            intent.putExtra("imgIndex", position);
                            intent.putStringArrayListExtra("urls", urls);
                            getActivity().startActivity(intent);
                        }
                    });
                }
                return rl;
            }
        });
    }
    /**
     * Does nothing when there is no record or its sales id is empty, leaving every field with its
     * layout default.
     */
    private void setFieldValue() {
        if(single != null && !TextUtils.isEmpty(single.getSalesId())){
            // Contact name plus publisher type in full-width brackets: contact "X" and type "Y"
            // give "X（Y）", and a missing name gives just "（Y）".
            String strBottomRow_11="";
            if(!TextUtils.isEmpty(single.getContactName())){
                strBottomRow_11=single.getContactName();
            }
            if(!TextUtils.isEmpty(single.getPublisherTypeName())){
                strBottomRow_11=strBottomRow_11+"（"+single.getPublisherTypeName()+"）";
            }
            tvBottomRow_11.setText(strBottomRow_11);
            //如果是用户已身份认证，则显示拨号图标，且用户电话号码
            if(GlobalUtil.convertToTwoOptionValue(baseActivity.globalCookie.getGovernmentIDVerify())) {
                if (!TextUtils.isEmpty(single.getPhone())) {
                    //可以拨号
                    tvBottomRow_21.setText(single.getPhone());
                    ivCallTelephone.setVisibility(View.VISIBLE);
                }
                ivPublisherVerify.setImageResource(R.drawable.iv_idcard_verify);
            }else{
                //如果是用户未身份认证，不显示拨号图标，且用户电话号码星号处理
                tvBottomRow_21.setText(GlobalUtil.replaceTelephoneNoWithStar(single.getPhone()));
                ivPublisherVerify.setImageResource(R.drawable.iv_idcard_unverify);
            }
            tvBrandModels.setText(single.getBrandName()+ " "+single.getModelName());
            tvCrusherValue.setText(single.getGZZZ_PSCName());

            //出厂日期长度为6或7时原样显示，否则转化为yyyy年M月生产显示
            if(!TextUtils.isEmpty(single.getProductionDate())){
                // Values of length 6 or 7, such as "201506" or "2015-06", are shown as they are.
                // Anything longer or shorter goes through formatDateString with pattern yyyy年M月
                // and gets 生产 appended.
                if(!(single.getProductionDate().length()==6 || single.getProductionDate().length()==7)){
                    tvProductionDateValue.setText(
                            GlobalUtil.formatDateString(single.getProductionDate(), "yyyy年M月") + "生产"
                    );
                }else{
                    tvProductionDateValue.setText(single.getProductionDate());
                }
            }

            // The unit suffix is appended whatever the value is, including an empty one.
            tvWorkHourMileageValue.setText(single.getWorkHourMileage()+" 小时/公里");
            tvPriceValue.setText(single.getPrice());
            if(!TextUtils.isEmpty(single.getPublishDate())){
                // Formatted with a two-digit year pattern and suffixed with 发布; an empty publish
                // date leaves the field untouched.
                tvPublishDateValue.setText(GlobalUtil.formatDateString(single.getPublishDate(), "yy年M月dd日")+"发布");
            }

            //购买年月长度为6或7时原样显示，否则转化为yyyy-MM显示
            if(!TextUtils.isEmpty(single.getPurchaseDate())){
                // Same 6-or-7 length rule as the production date, but other lengths are formatted
                // as yyyy-MM with no suffix; raw values are not normalised, so "201506" stays as
                // it is.
                if(!(single.getPurchaseDate().length()==6 || single.getPurchaseDate().length()==7)){
                    tcvPurchaseDate.setValue(GlobalUtil.formatDateString(single.getPurchaseDate(), "yyyy-MM"));
                }else{
                    tcvPurchaseDate.setValue(single.getPurchaseDate());
                }
            }

            // Drops one trailing 省 from the province and one trailing 市 from the city before
            // joining them with no separator. "江苏省" and "南京市" give "江苏南京". "北京市" and "北京市" give
            // "北京市北京", because the province check only looks for 省. Missing parts count as empty
            // strings.
            String strProvinceCityName;
            //省份名可能带"省"字，城市名可能带"市"字，先去掉再拼接
            if(!TextUtils.isEmpty(single.getProvinceName()) && single.getProvinceName().endsWith("省")){
                strProvinceCityName= single.getProvinceName().substring(0,single.getProvinceName().length()-1) ;
            }else{
                strProvinceCityName=  TextUtils.isEmpty(single.getProvinceName()) ? "" : single.getProvinceName();
            }
            if(!TextUtils.isEmpty(single.getCityName()) && single.getCityName().endsWith("市")){
                strProvinceCityName=strProvinceCityName + single.getCityName().substring(0,single.getCityName().length()-1);
            }else{
                strProvinceCityName=strProvinceCityName+(TextUtils.isEmpty(single.getCityName()) ? "" : single.getCityName());
            }

            tcvProvinceCity.setValue(strProvinceCityName);
            tcvVIN.setValue(single.getVIN());
            tcvDataIntegrity.setValue(single.getDataIntegrity());
            tcvVehicleEvaluation.setValue(single.getVehicleEvaluationName());
            tcvRecordStatus.setValue(single.getRecordStatusName());
            tcvLookAddress.setValue(single.getLookAddress());

            //==============================检测维修
            tcvZTWG.setValue(single.getZTWGName());
            tcvZTWG_FDJG.setValue(single.getZTWG_FDJGName());
            tcvZTWG_RYX.setValue(single.getZTWG_RYXName());
            tcvZTWG_YYYX.setValue(single.getZTWG_YYYXName());
            tcvZTWG_DPX.setValue(single.getZTWG_DPXName());
            tcvZTWG_PZ.setValue(single.getZTWG_PZName());
            tcvZTWG_ZTQM.setValue(single.getZTWG_ZTQMName());
            tvZTWG_ZTQMRemarkValue.setText(single.getZTWG_ZTQMRemark());
            tcvZTWG_ZCM.setValue(single.getZTWG_ZCMName());
            tcvZTWG_YCM.setValue(single.getZTWG_YCMName());
            tcvZTWG_HCM.setValue(single.getZTWG_HCMName());
            tcvZTWG_Repair.setValue(single.getZTWG_RepairName());
            tvZTWG_RepairRemarkValue.setText(single.getZTWG_RepairRemark());

            //===============================底盘
            tcvJSS.setValue(single.getJSSName());
            tcvGZZZ.setValue(single.getGZZZName());
            tcvEngine.setValue(single.getEngineName());
            tcvYYXT.setValue(single.getYYXTName());
            tcvXZZZ.setValue(single.getXZZZName());
            //===============================工艺
            tcvProcedure.setValue(single.getProcedureName());
            //===============================描述
            tvDescriptionValue.setText(single.getDescription());
        }
    }
    /**
     * Each of the six section cells opens its own child fragment in fl_body. The child gets the
     * record and the pictures filtered to that section's model type, and the filter runs at click
     * time on the current listAllImagePath.
     */
    private void setChildSectionClickListener() {
        tcvJSS.setCustomizeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入再子模块
                Bundle bArgs=new Bundle();
                bArgs.putParcelable("EntitySingleRecord", single);
                //设置子图片模块的图片集合
                bArgs.putParcelableArrayList("ChildModelImageList",
                        BKBusinessUtil.getImagePathByModelType(listAllImagePath,
                                GlobalConst.ModelType_Sales_JSS));
                // This fragment is passed as the source so FragmentHelper can enter the child on
                // top of it.
                FragmentHelper.enterNewF(baseActivity,R.id.fl_body,SaleInfoDetailFragment.this, SalesJSSDetailFragment.newInstance(), bArgs);
            }
        });
        tcvGZZZ.setCustomizeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入再子模块
                Bundle bArgs=new Bundle();
                bArgs.putParcelable("EntitySingleRecord", single);
                //设置子图片模块的图片集合
                bArgs.putParcelableArrayList("ChildModelImageList",
                        BKBusinessUtil.getImagePathByModelType(listAllImagePath,
                                GlobalConst.ModelType_Sales_GZZZ));
                FragmentHelper.enterNewF(baseActivity,R.id.fl_body,SaleInfoDetailFragment.this, SalesGZZZDetailFragment.newInstance(), bArgs);
            }
        });
        tcvEngine.setCustomizeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入再子模块
                Bundle bArgs=new Bundle();
                bArgs.putParcelable("EntitySingleRecord", single);
                //设置子图片模块的图片集合
                bArgs.putParcelableArrayList("ChildModelImageList",
                        BKBusinessUtil.getImagePathByModelType(listAllImagePath,
                                GlobalConst.ModelType_Sales_Engine));
                FragmentHelper.enterNewF(baseActivity,R.id.fl_body,SaleInfoDetailFragment.this, SalesEngineDetailFragment.newInstance(), bArgs);
            }
        });
        tcvYYXT.setCustomizeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入再子模块
                Bundle bArgs=new Bundle();
                bArgs.putParcelable("EntitySingleRecord", single);
                //设置子图片模块的图片集合
                bArgs.putParcelableArrayList("ChildModelImageList",
                        BKBusinessUtil.getImagePathByModelType(listAllImagePath,
                                GlobalConst.ModelType_Sales_YYXT));
                FragmentHelper.enterNewF(baseActivity,R.id.fl_body,SaleInfoDetailFragment.this, SalesYYXTDetailFragment.newInstance(), bArgs);
            }
        });
        tcvXZZZ.setCustomizeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入再子模块
                Bundle bArgs=new Bundle();
                bArgs.putParcelable("EntitySingleRecord", single);
                //设置子图片模块的图片集合
                bArgs.putParcelableArrayList("ChildModelImageList",
                        BKBusinessUtil.getImagePathByModelType(listAllImagePath,
                                GlobalConst.ModelType_Sales_XZZZ));
                FragmentHelper.enterNewF(baseActivity,R.id.fl_body,SaleInfoDetailFragment.this, SalesXZZZDetailFragment.newInstance(), bArgs);
            }
        });
        tcvProcedure.setCustomizeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入再子模块
                Bundle bArgs=new Bundle();
                bArgs.putParcelable("EntitySingleRecord", single);
                //设置子图片模块的图片集合
                bArgs.putParcelableArrayList("ChildModelImageList",
                        BKBusinessUtil.getImagePathByModelType(listAllImagePath,
                                GlobalConst.ModelType_Sales_Procedure));
                FragmentHelper.enterNewF(baseActivity,R.id.fl_body,SaleInfoDetailFragment.this, SalesProcedureDetailFragment.newInstance(), bArgs);
            }
        });
    }
    /**
     * Shared listener that dispatches on the clicked view's id; it is set as a field initializer,
     * so it already exists when setTopBar and initControls hand it out.
     */
    private View.OnClickListener CustomizeClickListener=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ivCallTelephone:
                    // Dials only when the record has a phone; the dial icon itself is made visible
                    // only for verified users with a phone.
                    if(!TextUtils.isEmpty(single.getPhone())){
                        GlobalUtil.directDialPhone(baseActivity, single.getPhone());
                    }
                    break;
                case R.id.tvLeftTextButton:
                    FragmentHelper.exitF(baseActivity);
                    break;
                case R.id.ivRightImageButton_1:
                    // Passes this fragment and the record along; the action 133 branch of
                    // onServerInterfaceListener parses a follow result and updates the icon.
                    BKBusinessUtil.sendFollowRequest(baseActivity, SaleInfoDetailFragment.this, single);
                    break;
                case R.id.ivRightImageButton_2:
                    // firstImageUrl is null when no picture response with pictures has arrived
                    // yet.
                    ShareHelper.getInstance(getActivity()).share(getActivity(),getShareTextContent(),firstImageUrl);
                    break;
                default:
                    break;
            }
        }
    };

    private String getShareTextContent() {
        // Builds the share text from the production date (always formatted, unlike the length rule
        // in setFieldValue), brand and model, the price in 万元, work hours or mileage, and the
        // phone, separated by full-width commas.
        String content= GlobalUtil.formatDateString(single.getProductionDate(),"yyyy年M月")+"产"
                +single.getBrandName()+single.getModelName()
                +"仅售"+single.getPrice()+"万元，"
                +single.getWorkHourMileage()+"，"
                +single.getPhone()+"，"
                +"更多详情请登录【示例应用】APP查询";
        return content;
    }

    @Override
    public void onServerInterfaceListener(ServerInterfaceParameter siParam) {
        // Action 133 branch: the result is parsed as a follow result.
        if(siParam.getRequestAction()== 133){
            try {
                // A local exception message means the request failed before a usable response, so
                // only a generic network toast is shown and nothing is parsed.
                if(!TextUtils.isEmpty(siParam.getLocalExceptionMessage())){
                    MessageBox.showShortToast(baseActivity, R.string.network_error);
                }else{
                    SalesResult result=SalesJsonParser.getSalesFollow(siParam.getResponseJson());
                    // "S" marks success. The new icon is the opposite of the record's stored
                    // attention flag: a followed record now shows the unselected icon.
                    if("S".equals(result.getReturnStatus())){
                        if(GlobalUtil.convertToTwoOptionValue(single.getAppUserAttention())){
                            intFollowIconResId=R.drawable.iv_follow_unselect;
                        }else{
                            intFollowIconResId=R.drawable.iv_follow_selected;
                        }
                        tbmvTopBar.displayRightImageButton_1(intFollowIconResId,CustomizeClickListener);

                        // The listener is optional. It receives the record and the action code 133
                        // so it can tell which callback fired.
                        if(mFragmentListener != null){
                            Bundle bArgs=new Bundle();
                            bArgs.putParcelable("EntitySingleRecord", single);
                            //设置Action标识，供监听方识别回调来源
                            bArgs.putInt("FragmentListenerAction", 133);
                            mFragmentListener.onFragmentCallBack(this, bArgs);
                        }
                    }else{
                        if(!TextUtils.isEmpty(result.getReturnValue())){
                            MessageBox.showShortToast(baseActivity, result.getReturnValue());
                        }
                    }
                }
            } catch (JSONException e) {
                // Parse failures show the exception's message in a dialog only when there is one;
                // the stack trace is printed either way.
                if(!TextUtils.isEmpty(e.getLocalizedMessage())){
                    MessageBox.showErrorDialog(baseActivity, e.getLocalizedMessage());
                }
                e.printStackTrace();
            }
        }else if(siParam.getRequestAction()==161){
            // Action 161 branch: the response is parsed with Gson into ModuleImages.Response
            // through a TypeToken.
            ModuleImages.Response result=JsonHelper.getInstance().parse(
                    siParam.getResponseJson(),
                    new TypeToken<ModuleImages.Response>() {});
            if("S".equals(result.getReturnStatus())){
                // The full list is kept for the section links, and the first picture of the full
                // list becomes the share image.
                listAllImagePath =result.getPictures();
                if(listAllImagePath != null && listAllImagePath.size()>0){
                    firstImageUrl=listAllImagePath.get(0).getPicturePath();
                }
                // The pager shows only the ModelType_Sales_ZTWG pictures; if the filter yields
                // none, setVPImages falls back to one placeholder page.
                setVPImages(BKBusinessUtil.getImagePathByModelType(listAllImagePath, GlobalConst.ModelType_Sales_ZTWG));
            }else{
                // A server-side message takes priority, and the local exception message is shown
                // only when the server gave none.
                if(!TextUtils.isEmpty(result.getReturnValue())){
                    //服务端返回错误信息了
                    MessageBox.showShortToast(baseActivity, result.getReturnValue());
                }else{
                    //服务端没有返回错误信息，则显示本地异常信息
                    if(!TextUtils.isEmpty(siParam.getLocalExceptionMessage())){
                        MessageBox.showShortToast(baseActivity, siParam.getLocalExceptionMessage());
                    }
                }
            }
        }
        // Runs for every callback, including actions neither branch matches, so the loading bar is
        // always hidden.
        baseActivity.hideLoadingBar();
    }
    /**
     * Optional callback target; when it is null, the follow response still updates the icon but
     * notifies no one.
     */
    private OnFragmentListener mFragmentListener;
    //设置Fragment监听
    public void setFragmentListener(OnFragmentListener mFragmentListener) {
        this.mFragmentListener = mFragmentListener;
    }
}
