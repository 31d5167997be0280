/*
 * Shows a read-only detail screen for one sales record, with a picture pager at the top and
 * labelled value cells below. The record and its picture list arrive through the fragment
 * arguments in onCreate and are kept in fields. onCreateView then reads those fields: it first
 * looks up every view in initViews and then fills them in initControls. Which groups of cells are
 * shown depends on the record's vehicle type string. Tapping a picture opens LoadingImageActivity
 * with every picture path and the tapped index, and the top bar's left button leaves the screen
 * through FragmentHelper.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.activity.LoadingImageActivity;
import cn.talmevo.www.talmevo_1.common.BKBusinessUtil;
import cn.talmevo.www.talmevo_1.controls.TextCellView;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.helper.ImageHelper;
import cn.talmevo.www.talmevo_1.model.ModuleImages;
import cn.talmevo.www.talmevo_1.model.Sales;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售记录 XZZZ 详情
 */
public class SalesXZZZDetailFragment extends BaseFragment {

    /**
     * Set only when the host activity is a KernelModuleActivity; it stays null with any other
     * host.
     */
    private KernelModuleActivity kernelModuleActivity;

    private View viewBody;

    private TopBarMainView tbmvTopBar;

    //基础信息
    private ViewPager vpPictures;
    private TextCellView tcvXZZZName;

    private LinearLayout llXZZZ_CJ;
    private TextCellView tcvXZZZ_CJSName;
    private TextCellView tcvXZZZ_CJXName;

    private LinearLayout llXZZZ_YDL;
    private TextCellView tcvXZZZ_YDLZName;
    private TextCellView tcvXZZZ_YDLYName;

    private LinearLayout llXZZZ_QDL;
    private TextCellView tcvXZZZ_QDLZName;
    private TextCellView tcvXZZZ_QDLYName;

    private LinearLayout llXZZZ_TLL;
    private TextCellView tcvXZZZ_TLLZName;
    private TextCellView tcvXZZZ_TLLYName;

    private LinearLayout llXZZZ_ZZL;
    private TextCellView tcvXZZZ_ZZLZName;
    private TextCellView tcvXZZZ_ZZLYName;

    private LinearLayout llXZZZ_LL;
    private TextCellView tcvXZZZ_LLZName;
    private TextCellView tcvXZZZ_LLYName;

    private LinearLayout llXZZZ_LDB;
    private TextCellView tcvXZZZ_LDBZName;
    private TextCellView tcvXZZZ_LDBYName;

    private TextCellView tcvXZZZ_HZZCName;

    private LinearLayout llXZZZ_SS_SCQ;
    private TextCellView tcvXZZZ_SSName;
    private TextCellView tcvXZZZ_SCQName;

    private LinearLayout llXZZZ_BSX_BJQ;
    private TextCellView tcvXZZZ_BSXName;
    private TextCellView tcvXZZZ_BJQName;

    private LinearLayout llXZZZ_LTMS;
    private TextCellView tcvXZZZ_LTMSZName;
    private TextCellView tcvXZZZ_LTMSYName;

    private LinearLayout llXZZZ_LBMS;
    private TextCellView tcvXZZZ_LBMSZName;
    private TextCellView tcvXZZZ_LBMSYName;

    private LinearLayout llXZZZ_CQ;
    private TextCellView tcvXZZZ_CQZName;
    private TextCellView tcvXZZZ_CQYName;

    private TextCellView tcvXZZZ_RepairName;
    private TextView tvXZZZ_RepairRemarkValue;

    /**
     * Starts as an empty Sales, but onCreate replaces it with the argument value. That value is
     * null when the key is absent, which is why setFieldValue checks for null.
     */
    private Sales single = new Sales();

    /**
     * Replaced from the arguments in onCreate and may become null there; setVPImages treats null
     * the same as an empty list.
     */
    private List<ModuleImages.Picture> listVpPicture = new ArrayList<>();

    /**
     * 通过Bundle方式含参构造器
     * @param args
     * @return
     */
    public static SalesXZZZDetailFragment newInstance(Bundle args) {
        // The bundle is expected to carry "EntitySingleRecord" (a Sales) and "ChildModelImageList"
        // (a picture list), the two keys onCreate reads.
        SalesXZZZDetailFragment fragment = new SalesXZZZDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no arguments, onCreate reads nothing, so the fields keep an empty Sales and an empty
     * picture list, and the pager shows a single placeholder page.
     */
    public static SalesXZZZDetailFragment newInstance() {
        SalesXZZZDetailFragment fragment = new SalesXZZZDetailFragment();
        return fragment;
    }

    /**
     * Android recreates fragments through this no-argument constructor, so any input must travel
     * through setArguments rather than constructor parameters.
     */
    public SalesXZZZDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            Bundle bArgs = getArguments();

            // getParcelable returns null for a missing key, so single can become null at this
            // point.
            single = bArgs.getParcelable("EntitySingleRecord");
            listVpPicture = bArgs.getParcelableArrayList("ChildModelImageList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        viewBody = inflater.inflate(R.layout.fragment_sales_xzzzdetail, container, false);

        // Must run before initControls, because initControls writes into the view fields assigned
        // here.
        initViews();

        initControls();

        return viewBody;
    }

    private void initViews() {
        if (getActivity() instanceof KernelModuleActivity) {
            kernelModuleActivity = (KernelModuleActivity) getActivity();
        }

        // Every lookup searches viewBody, so these fields refer only to the current view; each
        // call to onCreateView reassigns them.
        tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);

        vpPictures = (ViewPager) viewBody.findViewById(R.id.vpPictures);
        tcvXZZZName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZName);

        llXZZZ_CJ = (LinearLayout) viewBody.findViewById(R.id.llXZZZ_CJ);
        tcvXZZZ_CJSName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_CJSName);
        tcvXZZZ_CJXName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_CJXName);

        llXZZZ_YDL = (LinearLayout) viewBody.findViewById(R.id.llXZZZ_YDL);
        tcvXZZZ_YDLZName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_YDLZName);
        tcvXZZZ_YDLYName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_YDLYName);

        llXZZZ_QDL = (LinearLayout) viewBody.findViewById(R.id.llXZZZ_QDL);
        tcvXZZZ_QDLZName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_QDLZName);
        tcvXZZZ_QDLYName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_QDLYName);

        llXZZZ_TLL = (LinearLayout) viewBody.findViewById(R.id.llXZZZ_TLL);
        tcvXZZZ_TLLZName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_TLLZName);
        tcvXZZZ_TLLYName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_TLLYName);

        llXZZZ_ZZL = (LinearLayout) viewBody.findViewById(R.id.llXZZZ_ZZL);
        tcvXZZZ_ZZLZName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_ZZLZName);
        tcvXZZZ_ZZLYName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_ZZLYName);

        llXZZZ_LL = (LinearLayout) viewBody.findViewById(R.id.llXZZZ_LL);
        tcvXZZZ_LLZName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_LLZName);
        tcvXZZZ_LLYName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_LLYName);

        llXZZZ_LDB = (LinearLayout) viewBody.findViewById(R.id.llXZZZ_LDB);
        tcvXZZZ_LDBZName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_LDBZName);
        tcvXZZZ_LDBYName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_LDBYName);

        tcvXZZZ_HZZCName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_HZZCName);

        llXZZZ_SS_SCQ = (LinearLayout) viewBody.findViewById(R.id.llXZZZ_SS_SCQ);
        tcvXZZZ_SSName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_SSName);
        tcvXZZZ_SCQName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_SCQName);

        llXZZZ_BSX_BJQ = (LinearLayout) viewBody.findViewById(R.id.llXZZZ_BSX_BJQ);
        tcvXZZZ_BSXName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_BSXName);
        tcvXZZZ_BJQName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_BJQName);

        llXZZZ_LTMS = (LinearLayout) viewBody.findViewById(R.id.llXZZZ_LTMS);
        tcvXZZZ_LTMSZName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_LTMSZName);
        tcvXZZZ_LTMSYName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_LTMSYName);

        llXZZZ_LBMS = (LinearLayout) viewBody.findViewById(R.id.llXZZZ_LBMS);
        tcvXZZZ_LBMSZName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_LBMSZName);
        tcvXZZZ_LBMSYName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_LBMSYName);

        llXZZZ_CQ = (LinearLayout) viewBody.findViewById(R.id.llXZZZ_CQ);
        tcvXZZZ_CQZName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_CQZName);
        tcvXZZZ_CQYName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_CQYName);

        tcvXZZZ_RepairName = (TextCellView) viewBody.findViewById(R.id.tcvXZZZ_RepairName);
        tvXZZZ_RepairRemarkValue = (TextView) viewBody.findViewById(R.id.tvXZZZ_RepairRemarkValue);
    }

    private void initControls() {
        setTopBar();

        // Passes the field, which may be null after onCreate. setVPImages copies the list, so
        // later changes to listVpPicture do not reach the adapter.
        setVPImages(listVpPicture);

        setFieldValue();
    }

    private void setTopBar() {

        // CustomizeClickListener reacts only to a click whose view id is tvLeftTextButton, so this
        // button is expected to carry that id.
        tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback, CustomizeClickListener);
        tbmvTopBar.setCenterTitle(R.string.fieldtext_sales_xzzz);
    }

    /**
     * 为ViewPager提供数量以及Image
     *
     * @param pics
     */
    public void setVPImages(final List<ModuleImages.Picture> pics) {
        // The adapter works on this copy, which is never null and always has at least one page. A
        // null or empty input becomes one blank Picture, so 0 pictures gives a count of 1, while 3
        // pictures gives a count of 3.
        final List<ModuleImages.Picture> listPicture = new ArrayList<>();

        if (pics == null || pics.size() == 0) {
            ModuleImages.Picture picModel = new ModuleImages.Picture();
            listPicture.add(picModel);
        } else {
            listPicture.addAll(pics);
        }

        vpPictures.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return listPicture.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the inflated page itself as the key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

                // Removes the page that instantiateItem added, so off-screen pages do not pile up
                // in the container.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {


                // Inflated with no parent and then added to the container by hand, because the
                // pager expects instantiateItem to attach the page itself.
                RelativeLayout rl = (RelativeLayout) View.inflate(getActivity(), R.layout.item_module_image, null);

                //在本条目中加载ImageView
                container.addView(rl);

                // The pager asks only for positions from 0 to getCount()-1, so this get stays
                // within the copied list.
                final String path = listPicture.get(position).getPicturePath();

                ImageView imageView = (ImageView) rl.findViewById(R.id.iv);

                // 加载默认背景图片
                if (position == 0) {

                    // Only the first page gets this default bitmap. It is sized from the pager's
                    // measured width and height at the moment the page is built, and other pages
                    // start with whatever the item layout shows.
                    Bitmap bmDefault = BKBusinessUtil.getDefaultImage(baseActivity, "DetailPageViewPagerDefaultImage", R.drawable.iv_logo_default_thumbnail, vpPictures.getMeasuredWidth(), vpPictures.getMeasuredHeight());
                    imageView.setImageBitmap(bmDefault);
                }

                // A page whose path is null or empty loads nothing and gets no click handler, so
                // it keeps either the default bitmap (first page) or the layout's own image.
                if (!TextUtils.isEmpty(path)) {

                    ImageHelper.loadImage(getActivity(), imageView, path);

                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Paths are rebuilt from listPicture in the same order, so the tapped
                            // position also indexes the right entry in urls. Entries with empty
                            // paths are added too, which keeps every index aligned.
                            ArrayList<String> urls = new ArrayList<>();
                            for (ModuleImages.Picture pic : listPicture)
                                urls.add(pic.getPicturePath());

                            Intent intent = new Intent(getActivity(), LoadingImageActivity.class);
                            intent.putExtra("imgIndex", position);
                            intent.putStringArrayListExtra("urls", urls);
                            getActivity().startActivity(intent);
                        }
                    });
                }
                // Returned as the page key that isViewFromObject compares and destroyItem removes.
                return rl;

            }
        });
    }

    private void setFieldValue() {

        // Returns before any view is filled when the record is missing or has no sales id, leaving
        // every cell as the layout defines it.
        if(single==null || TextUtils.isEmpty(single.getSalesId())){
            return;
        }

        // These three values are filled for every vehicle type, before the type-specific groups
        // below.
        tcvXZZZName.setValue(single.getXZZZName());
        tcvXZZZ_RepairName.setValue(single.getXZZZ_RepairName());
        tvXZZZ_RepairRemarkValue.setText(single.getXZZZ_RepairRemark());

        // Vehicle type "1" makes seven paired groups visible and fills them, plus the single HZZC
        // cell. No group is hidden here, so groups for other types keep the visibility the layout
        // gives them.
        if(single.getVehicleType().equals("1")){
            llXZZZ_CJ.setVisibility(View.VISIBLE);
            tcvXZZZ_CJSName.setValue(single.getXZZZ_CJSName());
            tcvXZZZ_CJXName.setValue(single.getXZZZ_CJXName());

            llXZZZ_YDL.setVisibility(View.VISIBLE);
            tcvXZZZ_YDLZName.setValue(single.getXZZZ_YDLZName());
            tcvXZZZ_YDLYName.setValue(single.getXZZZ_YDLYName());

            llXZZZ_QDL.setVisibility(View.VISIBLE);
            tcvXZZZ_QDLZName.setValue(single.getXZZZ_QDLZName());
            tcvXZZZ_QDLYName.setValue(single.getXZZZ_QDLYName());

            llXZZZ_TLL.setVisibility(View.VISIBLE);
            tcvXZZZ_TLLZName.setValue(single.getXZZZ_TLLZName());
            tcvXZZZ_TLLYName.setValue(single.getXZZZ_TLLYName());

            llXZZZ_ZZL.setVisibility(View.VISIBLE);
            tcvXZZZ_ZZLZName.setValue(single.getXZZZ_ZZLZName());
            tcvXZZZ_ZZLYName.setValue(single.getXZZZ_ZZLYName());

            llXZZZ_LL.setVisibility(View.VISIBLE);
            tcvXZZZ_LLZName.setValue(single.getXZZZ_LLZName());
            tcvXZZZ_LLYName.setValue(single.getXZZZ_LLYName());

            llXZZZ_LDB.setVisibility(View.VISIBLE);
            tcvXZZZ_LDBZName.setValue(single.getXZZZ_LDBZName());
            tcvXZZZ_LDBYName.setValue(single.getXZZZ_LDBYName());

            tcvXZZZ_HZZCName.setVisibility(View.VISIBLE);
            tcvXZZZ_HZZCName.setValue(single.getXZZZ_HZZCName());
        }else if(single.getVehicleType().equals("2") || single.getVehicleType().equals("3")){
            llXZZZ_SS_SCQ.setVisibility(View.VISIBLE);
            tcvXZZZ_SSName.setValue(single.getXZZZ_SSName());
            tcvXZZZ_SCQName.setValue(single.getXZZZ_SCQName());

            llXZZZ_BSX_BJQ.setVisibility(View.VISIBLE);
            tcvXZZZ_BSXName.setValue(single.getXZZZ_BSXName());
            tcvXZZZ_BJQName.setValue(single.getXZZZ_BJQName());

            llXZZZ_LTMS.setVisibility(View.VISIBLE);
            tcvXZZZ_LTMSZName.setValue(single.getXZZZ_LTMSZName());
            tcvXZZZ_LTMSYName.setValue(single.getXZZZ_LTMSYName());

            llXZZZ_LBMS.setVisibility(View.VISIBLE);
            tcvXZZZ_LBMSZName.setValue(single.getXZZZ_LBMSZName());
            tcvXZZZ_LBMSYName.setValue(single.getXZZZ_LBMSYName());

            llXZZZ_CQ.setVisibility(View.VISIBLE);
            tcvXZZZ_CQZName.setValue(single.getXZZZ_CQZName());
            tcvXZZZ_CQYName.setValue(single.getXZZZ_CQYName());
        }
    }

    // region UI点击事件
    private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view id so one listener could serve several views; clicks from any
            // other id fall to default and do nothing.
            switch (v.getId()) {
                case R.id.tvLeftTextButton: {

                    // Closes this screen through FragmentHelper.exitF, passing the fragment's base
                    // activity.
                    FragmentHelper.exitF(baseActivity);
                }
                break;

                default:
                    break;
            }
        }
    };
    //endregion
}
