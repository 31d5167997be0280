/*
 * Shows one sales record's engine details as read-only fields under a swipeable picture strip.
 * onCreate reads the record and its picture list from the fragment arguments, then onCreateView
 * inflates the layout, binds every view in initViews and only then fills them in initControls,
 * which needs those bound references. Tapping a picture that has a path opens LoadingImageActivity
 * at that index, and the top bar's left button leaves through FragmentHelper.exitF.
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

public class SalesEngineDetailFragment extends BaseFragment {

    private View viewBody;
    //region 成员变量定义
    private TopBarMainView tbmvTopBar;
    private ViewPager vpPictures;

    private Sales single;
    /**
     * Starts empty, but onCreate replaces it with whatever the arguments hold, which can be null
     * when the key is absent; setVPImages accepts null.
     */
    private List<ModuleImages.Picture> listVpPicture = new ArrayList<>();
    /**
     * Assigned only when the host activity is a KernelModuleActivity; with any other host it stays
     * null.
     */
    private KernelModuleActivity kernelModuleActivity;

    private TextCellView tcvEngineName;
    private TextCellView tcvEngine_QDName;
    private TextCellView tcvEngine_PYYSName;
    private TextCellView tcvEngine_WLZYQName;
    private TextCellView tcvEngine_XPQName;
    private TextView tvEngine_XPQRemarkValue;
    private TextCellView tcvEngine_XYQName;
    private TextCellView tcvEngine_SRQName;
    private TextCellView tcvEngine_SBName;
    private TextCellView tcvEngine_ZLQName;
    private TextCellView tcvEngine_KTBName;
    private TextCellView tcvEngine_FDJName;
    private TextCellView tcvEngine_RepairName;
    private TextView tvEngine_RepairRemarkValue;

    //endregion

    public SalesEngineDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SalesEngineDetailFragment.
     */
    public static SalesEngineDetailFragment newInstance(Bundle args) {
        // The bundle is expected to carry "EntitySingleRecord" and "ChildModelImageList", the two
        // keys onCreate reads.
        SalesEngineDetailFragment fragment = new SalesEngineDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SalesEngineDetailFragment newInstance() {
        // Without arguments single stays null, so setFieldValue fills nothing, and the pager shows
        // one placeholder page.
        return new SalesEngineDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            final Bundle bArgs = getArguments();
            single = bArgs.getParcelable("EntitySingleRecord");
            // getParcelableArrayList returns null when the key is missing, overwriting the initial
            // empty list.
            listVpPicture = bArgs.getParcelableArrayList("ChildModelImageList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewBody = inflater.inflate(R.layout.fragment_sales_engine_detail, container, false);
        // initViews must run before initControls, because setTopBar, setVPImages and setFieldValue
        // all use the view fields it assigns.
        initViews();
        initControls();

        return viewBody;
    }

    private void initViews() {
        //region findViewById
        if (getActivity() instanceof KernelModuleActivity) {
            kernelModuleActivity = (KernelModuleActivity) getActivity();
        }
        // Each lookup is cast to the type the layout is expected to hold; a different view type
        // there would throw ClassCastException.
        tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
        vpPictures = (ViewPager) viewBody.findViewById(R.id.vpPictures);
        tcvEngineName = (TextCellView) viewBody.findViewById(R.id.tcvEngineName);
        tcvEngine_QDName = (TextCellView) viewBody.findViewById(R.id.tcvEngine_QDName);
        tcvEngine_PYYSName = (TextCellView) viewBody.findViewById(R.id.tcvEngine_PYYSName);
        tcvEngine_WLZYQName = (TextCellView) viewBody.findViewById(R.id.tcvEngine_WLZYQName);
        tcvEngine_XPQName = (TextCellView) viewBody.findViewById(R.id.tcvEngine_XPQName);
        tvEngine_XPQRemarkValue = (TextView) viewBody.findViewById(R.id.tvEngine_XPQRemarkValue);
        tcvEngine_XYQName = (TextCellView) viewBody.findViewById(R.id.tcvEngine_XYQName);
        tcvEngine_SRQName = (TextCellView) viewBody.findViewById(R.id.tcvEngine_SRQName);
        tcvEngine_SBName = (TextCellView) viewBody.findViewById(R.id.tcvEngine_SBName);
        tcvEngine_ZLQName = (TextCellView) viewBody.findViewById(R.id.tcvEngine_ZLQName);
        tcvEngine_KTBName = (TextCellView) viewBody.findViewById(R.id.tcvEngine_KTBName);
        tcvEngine_FDJName = (TextCellView) viewBody.findViewById(R.id.tcvEngine_FDJName);
        tcvEngine_RepairName = (TextCellView) viewBody.findViewById(R.id.tcvEngine_RepairName);
        tvEngine_RepairRemarkValue = (TextView) viewBody.findViewById(R.id.tvEngine_RepairRemarkValue);
        //endregion
    }

    private void initControls() {
        //设置公共顶部样式
        setTopBar();
        //设置viewPger的图片
        setVPImages(listVpPicture);
        //设置字段值
        setFieldValue();
    }

    private void setTopBar() {
        //设置topBar
        tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback, CustomizeClickListener);
        tbmvTopBar.setCenterTitle(R.string.fieldtext_sales_engine);
    }

    /**
     * 设置viewPger的图片
     *
     * @param pics
     */
    public void setVPImages(final List<ModuleImages.Picture> pics) {
        // The pager works on its own list so it never holds null; with null or empty input a
        // single blank Picture is added, giving getCount() of 1.
        final List<ModuleImages.Picture> listPicture = new ArrayList<ModuleImages.Picture>();
        if (pics == null || pics.size() == 0) {
            //插入一条默认数据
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
                // Each page object is the RelativeLayout returned from instantiateItem, so
                // identity comparison is enough.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Inflated without a parent and added by hand; destroyItem removes this same view
                // when the page leaves the pager.
                RelativeLayout rl = (RelativeLayout) View.inflate(getActivity(), R.layout.item_module_image, null);
                container.addView(rl);

                String path = listPicture.get(position).getPicturePath();
                ImageView imageView = (ImageView) rl.findViewById(R.id.iv);

                // Only the first page gets the default bitmap, sized from the pager's measured
                // width and height; later pages show nothing until their image loads.
                if (position == 0) {
                    Bitmap bmDefault = BKBusinessUtil.getDefaultImage(baseActivity, "DetailPageViewPagerDefaultImage", R.drawable.iv_logo_default_thumbnail, vpPictures.getMeasuredWidth(), vpPictures.getMeasuredHeight());
                    imageView.setImageBitmap(bmDefault);
                }
                // A page with an empty path keeps the default image on page 0 and gets no click
                // handler, so the placeholder page cannot open the viewer.
                if (!TextUtils.isEmpty(path)) {
                    // The loaded picture replaces the default bitmap set above on page 0.
                    ImageHelper.loadImage(getActivity(), imageView, path);
                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> urls = new ArrayList<String>();
                            // URLs for every picture are collected in list order so imgIndex
                            // matches the tapped page; for three pictures, tapping the second
                            // sends imgIndex 1 with three URLs.
                            for (ModuleImages.Picture pic : listPicture) {
                                urls.add(pic.getPicturePath());
                            }
                            //打开本地大图浏览器
                            Intent intent = new Intent(getActivity(), LoadingImageActivity.class);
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

    private void setFieldValue() {
        // Without a record or with an empty sales id the method returns early and every field
        // keeps its layout default.
        if (single == null || TextUtils.isEmpty(single.getSalesId())) {
            return;
        }
        tcvEngineName.setValue(single.getEngineName());
        tcvEngine_QDName.setValue(single.getEngine_QDName());
        tcvEngine_PYYSName.setValue(single.getEngine_PYYSName());
        tcvEngine_WLZYQName.setValue(single.getEngine_WLZYQName());
        tcvEngine_XPQName.setValue(single.getEngine_XPQName());
        // The two remark fields are plain TextViews, so they use setText rather than
        // TextCellView.setValue.
        tvEngine_XPQRemarkValue.setText(single.getEngine_XPQRemark());
        tcvEngine_XYQName.setValue(single.getEngine_XYQName());
        tcvEngine_SRQName.setValue(single.getEngine_SRQName());
        tcvEngine_SBName.setValue(single.getEngine_SBName());
        tcvEngine_ZLQName.setValue(single.getEngine_ZLQName());
        tcvEngine_KTBName.setValue(single.getEngine_KTBName());
        tcvEngine_FDJName.setValue(single.getEngine_FDJName());
        tcvEngine_RepairName.setValue(single.getEngine_RepairName());
        tvEngine_RepairRemarkValue.setText(single.getEngine_RepairRemark());
    }

    //region 以下为点击事件
    //所有的点击事件集合
    private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the top bar's left text button is handled; clicks from any other view id do
            // nothing.
            switch (v.getId()) {
                case R.id.tvLeftTextButton://返回 事件

                    // baseActivity comes from BaseFragment and is also used for the pager's
                    // default image.
                    FragmentHelper.exitF(baseActivity);
                    break;
            }
        }
    };
    //endregion

}
