/*
 * Shows the detail page of one rent-out record passed in the fragment arguments: a picture
 * carousel, contact details, product fields and rental fields. onCreate reads the record,
 * onCreateView binds the views, and initControls then sets up the top bar, sends the picture
 * request and fills the fields. Server replies come back through onServerInterfaceListener and are
 * routed by request action. A picture reply fills the ViewPager and keeps the first picture path
 * for sharing. A follow reply swaps the follow icon and notifies the optional fragment listener.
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
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.activity.LoadingImageActivity;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.common.BKBusinessUtil;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.common.MessageBox;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.helper.ImageHelper;
import cn.talmevo.www.talmevo_1.helper.JsonHelper;
import cn.talmevo.www.talmevo_1.helper.ShareHelper;
import cn.talmevo.www.talmevo_1.json.RentOutJsonParser;
import cn.talmevo.www.talmevo_1.model.ModuleImages;
import cn.talmevo.www.talmevo_1.model.RentOut;
import cn.talmevo.www.talmevo_1.model.RentOutResult;
import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @description 出租详情Fragment 包含图片轮播 内容详情
 */
public class RentOutDetailFragment extends BaseFragment implements CallServerInterface.ServerInterfaceCallBack {
    //region Controls Define
    private TopBarMainView tbmvTopBar;
    /**
     * Carousel of the record's pictures. Its first measured pass gets a default image, and it only
     * gets an adapter once a picture reply holds at least one picture.
     */
    private ViewPager vpPictures;
    private ImageView ivCallTelephone;
    private TextView tvBottomRow_11;
    private TextView tvBottomRow_21;
    private TextView tvBrandModels;
    private TextView tvCrusherValue;
    private TextView tvProductionDateValue;
    private TextView tvWorkHourMileageValue;
    private ImageView ivPublisherVerify;
    private TextView tvSettleUnitValue;
    private TextView tvUnitPriceValue;
    private TextView tvPublishDateValue;
    private TextView tvPurchaseDateValue;
    private TextView tvProcedureValue;
    private TextView tvProvinceCityValue;
    private TextView tvProjectTypeValue;
    private TextView tvSettleCycleValue;
    private TextView tvRecordStatusValue;
    private TextView tvProjectRequirementValue;
    private TextView tvDescriptionValue;
    /**
     * Optional listener, set through setFragmentListener and called only after a successful follow
     * reply. When it is null that callback is skipped.
     */
    private OnFragmentListener mFragmentListener;
    private View viewBody;
    //endregion

    private RentOut single;
    /**
     * Holds the host only when the host is a KernelModuleActivity, otherwise null. It is the
     * context for follow requests and follow-reply toasts.
     */
    private KernelModuleActivity kernelModuleActivity;
    /**
     * Stays null until a successful picture reply with at least one picture. Share passes it on as
     * it stands.
     */
    private String firstImageUrl = null;
    /**
     * Follow icon now shown. It starts unselected and is changed by setTopBar and by each
     * successful follow reply.
     */
    private int intFollowIconResId = R.drawable.iv_follow_unselect;

    /**
     * Expects args to carry a Parcelable RentOut under "EntitySingleRecord", which onCreate reads
     * into single.
     */
    public static RentOutDetailFragment newInstance(Bundle args) {
        RentOutDetailFragment fragment = new RentOutDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment with no arguments, so onCreate leaves single null.
     */
    public static RentOutDetailFragment newInstance() {
        return new RentOutDetailFragment();
    }

    public RentOutDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only here. Without them single keeps its null default.
        if (getArguments() != null) {
            single = getArguments().getParcelable("EntitySingleRecord");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewBody = inflater.inflate(R.layout.fragment_rent_out_detail, container, false);
        // Views must be looked up before initControls, which writes to every one of them.
        initViews();
        initControls();
        return viewBody;
    }

    private void initViews() {
        // The cast happens only for that host type, so kernelModuleActivity may stay null.
        if (getActivity() instanceof KernelModuleActivity) {
            kernelModuleActivity = (KernelModuleActivity) getActivity();
        }
        tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
        vpPictures = (ViewPager) viewBody.findViewById(R.id.vpPictures);
        tvBottomRow_11 = (TextView) viewBody.findViewById(R.id.tvBottomRow_11);
        tvBottomRow_21 = (TextView) viewBody.findViewById(R.id.tvBottomRow_21);
        ivCallTelephone = (ImageView) viewBody.findViewById(R.id.ivCallTelephone);
        tvBrandModels = (TextView) viewBody.findViewById(R.id.tvBrandModels);
        tvCrusherValue = (TextView) viewBody.findViewById(R.id.tvCrusherValue);

        tvProductionDateValue = (TextView) viewBody.findViewById(R.id.tvProductionDateValue);
        tvWorkHourMileageValue = (TextView) viewBody.findViewById(R.id.tvWorkHourMileageValue);

        ivPublisherVerify = (ImageView) viewBody.findViewById(R.id.ivPublisherVerify);
        tvSettleUnitValue = (TextView) viewBody.findViewById(R.id.tvSettleUnitValue);
        tvUnitPriceValue = (TextView) viewBody.findViewById(R.id.tvUnitPriceValue);
        tvPublishDateValue = (TextView) viewBody.findViewById(R.id.tvPublishDateValue);
        tvPurchaseDateValue = (TextView) viewBody.findViewById(R.id.tvPurchaseDateValue);
        tvProcedureValue = (TextView) viewBody.findViewById(R.id.tvProcedureValue);
        tvProvinceCityValue = (TextView) viewBody.findViewById(R.id.tvProvinceCityValue);
        tvProjectTypeValue = (TextView) viewBody.findViewById(R.id.tvProjectTypeValue);
        tvSettleCycleValue = (TextView) viewBody.findViewById(R.id.tvSettleCycleValue);

        tvRecordStatusValue = (TextView) viewBody.findViewById(R.id.tvRecordStatusValue);
        tvProjectRequirementValue = (TextView) viewBody.findViewById(R.id.tvProjectRequirementValue);
        tvDescriptionValue = (TextView) viewBody.findViewById(R.id.tvDescriptionValue);
    }

    private void initControls() {
        // The picture request goes out before the fields are filled, but its reply arrives later
        // through onServerInterfaceListener. Until then the pager shows only the default image.
        setTopBar();
        getImagesByNet();
        setFieldValue();
        ivCallTelephone.setOnClickListener(CustomizeClickListener);
    }

    private void setTopBar() {
        tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback, CustomizeClickListener);
        tbmvTopBar.setCenterTitle(R.string.text_rentinfo);
        // A record the user already follows starts with the selected icon instead of the default
        // unselected one.
        if (GlobalUtil.convertToTwoOptionValue(single.getAppUserAttention())) {
            intFollowIconResId = R.drawable.iv_follow_selected;
        }
        tbmvTopBar.displayRightImageButton_1(intFollowIconResId, CustomizeClickListener);
        tbmvTopBar.displayRightImageButton_2(R.drawable.icon_share, CustomizeClickListener);
    }

    private void getImagesByNet() {
        // Measured width and height are zero before layout, so the default image is sized in the
        // first pre-draw pass. The flag stops later passes from setting it again, and returning
        // true lets each draw go ahead.
        final ViewTreeObserver vtoVPImages = vpPictures.getViewTreeObserver();
        vtoVPImages.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            boolean blnMeasured = false;
            @Override
            public boolean onPreDraw() {
                if (!blnMeasured) {
                    BKBusinessUtil.setDefaultImageForViewPager(baseActivity,vpPictures,R.drawable.iv_logo_default_thumbnail,
                            vpPictures.getMeasuredWidth(), vpPictures.getMeasuredHeight());
                    blnMeasured = true;
                }
                return true;
            }
        });
        //region 2.获取模块对应的图片路径,并显示
        ModuleImages.Request request = new ModuleImages.Request(new ModuleImages.RequestBean(single.getRentOutId(), "RentOut"));
        String json = JsonHelper.getInstance().toJson(request);
        ServerInterfaceParameter sip = new ServerInterfaceParameter("https://203.0.113.10/Picture/PictureServices.svc/RetrieveMultiplePictures", json, 161);
        globalRequest.callServerInterface(sip);
        //endregion
    }

    /**
     * Replaces the default pager content with one page per picture. A null or empty list leaves
     * the default image in place. The adapter keeps a reference to pics and reads it for the
     * count, the paths and the click handler.
     */
    public void setVPImages(final List<ModuleImages.Picture> pics) {
        //region 是否需要显示轮播图或轮播
        if (pics != null && pics.size() > 0) {
            vpPictures.setAdapter(new PagerAdapter() {
                //获取图片集合的长度
                public int getCount() {
                    return pics.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                //销毁条目
                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                //初始化条目
                @Override
                public Object instantiateItem(ViewGroup container, final int position) {
                    // Each page is inflated fresh and added to the container. destroyItem removes
                    // it again, and isViewFromObject matches on that same view.
                    RelativeLayout rl = (RelativeLayout) View.inflate(getActivity(), R.layout.item_module_image, null);
                    container.addView(rl);
                    String path = pics.get(position).getPicturePath();
                    final ImageView imageView = (ImageView) rl.findViewById(R.id.iv);
                    // Only the first page gets the cached default bitmap as a placeholder while
                    // loadImage fetches the real picture.
                    if (position == 0) {
                        Bitmap bmDefault = BKBusinessUtil.getDefaultImage(baseActivity,"DetailPageViewPagerDefaultImage",R.drawable.iv_logo_default_thumbnail,
                                                                            vpPictures.getMeasuredWidth(), vpPictures.getMeasuredHeight());
                        imageView.setImageBitmap(bmDefault);
                    }
                    ImageHelper.loadImage(getActivity(), imageView, path);
                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sends every path plus the tapped index to LoadingImageActivity. For
                            // example, tapping the third of five pictures sends imgIndex 2 with
                            // all five urls.
                            ArrayList<String> urls = new ArrayList<String>();
                            for (ModuleImages.Picture pic:pics) {
                                urls.add(pic.getPicturePath());
                            }
                            Intent intent = new Intent(getActivity(), LoadingImageActivity.class);
                            intent.putExtra("imgIndex", position);
                            intent.putStringArrayListExtra("urls", urls);
                            getActivity().startActivity(intent);
                        }
                    });
                    return rl;
                }
            });//end vp.setAdapter
        }//end if 显示轮播
        //endregion
    }

    private void setFieldValue() {
        // With no record, or an empty record id, nothing is filled and the layout's own text
        // stays.
        if (single == null || TextUtils.isEmpty(single.getRentOutId())) {
            return;
        }
        //region 联系人相关信息
        String strBottomRow_11 = "";
        if (!TextUtils.isEmpty(single.getContactName())) {
            strBottomRow_11 = single.getContactName();
        }
        if (!TextUtils.isEmpty(single.getPublisherTypeName())) {
            strBottomRow_11 += "（" + single.getPublisherTypeName() + "）";
        }
        tvBottomRow_11.setText(strBottomRow_11);
        // The viewer's own verification in the global cookie decides what is shown, not the
        // record's. A verified viewer sees the full phone and the dial icon when a phone exists.
        // Otherwise the number goes through replaceTelephoneNoWithStar.
        if (GlobalUtil.convertToTwoOptionValue(baseActivity.globalCookie.getGovernmentIDVerify())) {
            if (!TextUtils.isEmpty(single.getPhone())) {
                tvBottomRow_21.setText(single.getPhone());
                ivCallTelephone.setVisibility(View.VISIBLE);
            }
            ivPublisherVerify.setImageResource(R.drawable.iv_idcard_verify);
        } else {
            tvBottomRow_21.setText(GlobalUtil.replaceTelephoneNoWithStar(single.getPhone()));
            ivPublisherVerify.setImageResource(R.drawable.iv_idcard_unverify);
        }
        //endregion

        //region 产品信息
        tvBrandModels.setText(single.getBrandName() + " " + single.getModelName());
        tvCrusherValue.setText(single.getCrusherName());
        if (!TextUtils.isEmpty(single.getProductionDate())) {
            // Production month is shown with the "yyyy年M月" pattern plus "生产". An empty date leaves
            // the layout text.
            tvProductionDateValue.setText(GlobalUtil.formatDateString(single.getProductionDate(), "yyyy年M月") + "生产");
        }
        if (!TextUtils.isEmpty(single.getWorkHourMileage())) {
            tvWorkHourMileageValue.setText(single.getWorkHourMileage() + " 小时/公里");
        }
        //endregion

        //region 出租信息
        tvSettleUnitValue.setText(single.getSettleUnitName());
        tvUnitPriceValue.setText(String.valueOf(single.getUnitPrice()));
        if (!TextUtils.isEmpty(single.getPublishDate())) {
            // Publish date uses a two-digit year pattern with day, plus "发布". An empty date leaves
            // the layout text.
            tvPublishDateValue.setText(GlobalUtil.formatDateString(single.getPublishDate(), "yy年M月dd日") + "发布");
        }
        tvPurchaseDateValue.setText(GlobalUtil.formatDateString(single.getPurchaseDate(),"yyyy-MM"));
        tvProcedureValue.setText(single.getProcedureName());
        // A trailing 省 and a trailing 市 are dropped and the two names are joined with no
        // separator. For example, "广东省" and "广州市" give "广东广州".
        String strProvinceCityName;
        if (!TextUtils.isEmpty(single.getProvinceName()) && single.getProvinceName().endsWith("省")) {
            strProvinceCityName = single.getProvinceName().substring(0, single.getProvinceName().length() - 1);
        } else {
            strProvinceCityName=  single.getProvinceName();
        }
        if (!TextUtils.isEmpty(single.getCityName()) && single.getCityName().endsWith("市")) {
            strProvinceCityName += single.getCityName().substring(0, single.getCityName().length() - 1);
        } else {
            strProvinceCityName += single.getCityName();
        }
        tvProvinceCityValue.setText(strProvinceCityName);
        tvProjectTypeValue.setText(single.getProjectTypeName());
        // Settle cycle is shown as a count of days. An empty value leaves the layout text.
        if (!TextUtils.isEmpty(single.getSettleCycle())) {
            tvSettleCycleValue.setText(single.getSettleCycle() + "天");
        }
        tvRecordStatusValue.setText(single.getRecordStatusName());
        tvProjectRequirementValue.setText(single.getProjectRequirement());
        tvDescriptionValue.setText(single.getDescription());
        //endregion
    }

    /**
     * Builds the share text in a fixed order: production month, brand and model, settle unit,
     * price in yuan, work hours or mileage, then the phone text read from the view.
     */
    private String getShareTextContent() {
        String content = GlobalUtil.formatDateString(single.getProductionDate(), "yyyy年M月") + "产"
                + single.getBrandName() + single.getModelName()+single.getSettleUnitName()+"租"+single.getUnitPrice()+"元，"
                +single.getWorkHourMileage()+"，"+tvBottomRow_21.getText()+"，更多详情请登录【工程帮手】APP查询";//电话与页面显示的一样（未认证时带*号）
        return content;
    }

    /**
     * @description 设置点击事件
     */
    private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One listener serves the back text button, the dial icon and both top-bar image
            // buttons, routed by view id. Any other id is ignored.
            switch (view.getId()) {
                case R.id.tvLeftTextButton:
                    FragmentHelper.exitF(baseActivity);
                    break;
                case R.id.ivCallTelephone:
                    // Dials only when the record has a phone. The icon itself is made visible only
                    // for verified viewers.
                    if (!TextUtils.isEmpty(single.getPhone())) {
                        GlobalUtil.directDialPhone(baseActivity, single.getPhone());
                    }
                    break;
                case R.id.ivRightImageButton_1:
                    //关注
                    BKBusinessUtil.sendFollowRequest(kernelModuleActivity, RentOutDetailFragment.this, single);
                    break;
                case R.id.ivRightImageButton_2:
                    //分享
                    ShareHelper.getInstance(getActivity()).share(getActivity(),getShareTextContent(), firstImageUrl);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onServerInterfaceListener(ServerInterfaceParameter siParam) {
        // Replies are told apart by request action. Action 123 is parsed as a follow result and
        // 161 as the picture list.
        if (siParam.getRequestAction() == 123) {
            try {
                //服务异常
                if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
                    MessageBox.showShortToast(kernelModuleActivity, R.string.network_error);
                } else {
                    RentOutResult result = RentOutJsonParser.getRentOutFollow(siParam.getResponseJson());
                    if ("S".equals(result.getReturnStatus())) { //成功
                        //添加收藏的关注状态
                        if (GlobalUtil.convertToTwoOptionValue(single.getAppUserAttention())) {
                            intFollowIconResId = R.drawable.iv_follow_unselect;
                        } else {
                            intFollowIconResId = R.drawable.iv_follow_selected;
                        }
                        tbmvTopBar.displayRightImageButton_1(intFollowIconResId, CustomizeClickListener);

                        //关注成功之后要执行Fragment回调函数进行列表刷新
                        if (mFragmentListener != null) {
                            // The bundle reuses the "EntitySingleRecord" key and adds the action
                            // so the listener can tell what changed.
                            Bundle bArgs = new Bundle();
                            bArgs.putParcelable("EntitySingleRecord", single);
                            bArgs.putInt("FragmentListenerAction", 123);
                            mFragmentListener.onFragmentCallBack(this, bArgs);
                        }
                    } else {
                        // A failed follow shows the server's message only when it is not empty.
                        if (!TextUtils.isEmpty(result.getReturnValue())) {
                            MessageBox.showShortToast(kernelModuleActivity, result.getReturnValue());
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSON parsing failure is shown as an error dialog when it has a message, and
                // the stack trace is printed either way.
                if (!TextUtils.isEmpty(e.getLocalizedMessage())) {
                    MessageBox.showErrorDialog(kernelModuleActivity, e.getLocalizedMessage());
                }
                e.printStackTrace();
            }
        } else if (siParam.getRequestAction() == 161) {
            //region 3.1 从服务器端获取最新的图片对象(JSON格式),然后设置到ViewPager中

            ModuleImages.Response result = JsonHelper.getInstance().parse(siParam.getResponseJson(), new TypeToken<ModuleImages.Response>() {});
            if ("S".equals(result.getReturnStatus())) {
                List<ModuleImages.Picture> pics = result.getPictures();
                if (pics != null && pics.size() > 0) {
                    firstImageUrl = pics.get(0).getPicturePath();
                }
                setVPImages(pics);
            } else if (!TextUtils.isEmpty(result.getReturnValue())){
                MessageBox.showShortToast(baseActivity, result.getReturnValue());
            } else {
                if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
                    MessageBox.showShortToast(baseActivity, siParam.getLocalExceptionMessage());
                }
            }
            //endregion
        }
    }

    /**
     * Must be set before a follow reply arrives for the list refresh callback to run.
     */
    public void setFragmentListener(OnFragmentListener mFragmentListener) {
        this.mFragmentListener = mFragmentListener;
    }
}
