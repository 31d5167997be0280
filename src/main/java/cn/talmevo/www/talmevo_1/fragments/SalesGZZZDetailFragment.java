/*
 * Shows a read-only detail screen for one Sales record, with a swipeable picture pager above its
 * fields. onCreate pulls the record and its picture list out of the arguments bundle. onCreateView
 * inflates the layout, then initViews binds every widget and initControls fills the top bar, the
 * pager and the field rows, in that order. The record's vehicle type string decides which groups
 * of rows are made visible. Tapping a picture opens LoadingImageActivity with all picture paths
 * and the tapped index, and the top bar's left button leaves the screen through FragmentHelper.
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

public class SalesGZZZDetailFragment extends BaseFragment {


    /**
     * Root view inflated in onCreateView; initViews finds every widget through it, so it must be
     * set before any lookup.
     */
    private View viewBody;
    /**
     * Assigned only when the host activity is a KernelModuleActivity, otherwise it stays null.
     */
    private KernelModuleActivity kernelModuleActivity;
    private ViewPager vpPictures;
    private TopBarMainView tbmvTopBar;
    private TextCellView tcvGZZZName;
    private LinearLayout llGZZZ_DB_XB;
    private TextCellView tcvGZZZ_DBName;
    private TextCellView tcvGZZZ_XBName;
    private LinearLayout llGZZZ_DongB_YB;
    private TextCellView tcvGZZZ_DongBName;
    private TextCellView tcvGZZZ_YBName;
    private LinearLayout llGZZZ_PSGL_PSC;
    private TextCellView tcvGZZZ_PSGLName;
    private TextCellView tcvGZZZ_PSCName;
    private LinearLayout llGZZZ_PSCRemark;
    private TextView tvGZZZ_PSCRemarkValue;
    private TextCellView tcvGZZZ_CDName;
    private TextCellView tcvGZZZ_TTBName;
    private TextCellView tcvGZZZ_RepairName_2;
    private LinearLayout llGZZZ_RemarkLabel;
    private TextView tvGZZZ_RemarkLabel;
    private LinearLayout llGZZZ_RemarkValue;
    private TextView tvGZZZ_RemarkValue;
    private LinearLayout llGZZZ_Repair;
    private TextCellView tcvGZZZ_RepairName_1;
    private TextView tvGZZZ_RepairRemarkValue;
    /**
     * onCreate replaces this empty list with the bundle's list, which is null when the key is
     * absent; setVPImages accepts null.
     */
    private List<ModuleImages.Picture> listVpPicture = new ArrayList<>();
    /**
     * Record being displayed; stays null when the fragment was created without arguments.
     */
    private Sales single;

    public SalesGZZZDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle is expected to carry the record under "EntitySingleRecord" and the pictures under
     * "ChildModelImageList", the keys onCreate reads.
     */
    public static SalesGZZZDetailFragment newInstance(Bundle args) {
        SalesGZZZDetailFragment fragment = new SalesGZZZDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no arguments, single stays null, so setFieldValue fills nothing and the pager shows one
     * placeholder page.
     */
    public static SalesGZZZDetailFragment newInstance() {
        SalesGZZZDetailFragment fragment = new SalesGZZZDetailFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bArgs = getArguments();
            single = bArgs.getParcelable("EntitySingleRecord");
            listVpPicture = bArgs.getParcelableArrayList("ChildModelImageList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        viewBody = inflater.inflate(R.layout.fragment_sales_gzzzdetail, container, false);
        // initViews has to run first, since initControls works through the fields it assigns.
        initViews();
        initControls();
        return viewBody;
    }

    private void initViews() {
        if (getActivity() instanceof KernelModuleActivity) {
            kernelModuleActivity = (KernelModuleActivity) getActivity();
        }
        tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
        vpPictures = (ViewPager) viewBody.findViewById(R.id.vpPictures);
        tcvGZZZName = (TextCellView) viewBody.findViewById(R.id.tcvGZZZName);
        llGZZZ_DB_XB = (LinearLayout) viewBody.findViewById(R.id.llGZZZ_DB_XB);
        tcvGZZZ_DBName = (TextCellView) viewBody.findViewById(R.id.tcvGZZZ_DBName);
        tcvGZZZ_XBName = (TextCellView) viewBody.findViewById(R.id.tcvGZZZ_XBName);
        llGZZZ_DongB_YB = (LinearLayout) viewBody.findViewById(R.id.llGZZZ_DongB_YB);
        tcvGZZZ_DongBName = (TextCellView) viewBody.findViewById(R.id.tcvGZZZ_DongBName);
        tcvGZZZ_YBName = (TextCellView) viewBody.findViewById(R.id.tcvGZZZ_YBName);
        llGZZZ_PSGL_PSC = (LinearLayout) viewBody.findViewById(R.id.llGZZZ_PSGL_PSC);
        tcvGZZZ_PSGLName = (TextCellView) viewBody.findViewById(R.id.tcvGZZZ_PSGLName);
        tcvGZZZ_PSCName = (TextCellView) viewBody.findViewById(R.id.tcvGZZZ_PSCName);
        llGZZZ_PSCRemark = (LinearLayout) viewBody.findViewById(R.id.llGZZZ_PSCRemark);
        tvGZZZ_PSCRemarkValue = (TextView) viewBody.findViewById(R.id.tvGZZZ_PSCRemarkValue);
        tcvGZZZ_CDName = (TextCellView) viewBody.findViewById(R.id.tcvGZZZ_CDName);
        tcvGZZZ_TTBName = (TextCellView) viewBody.findViewById(R.id.tcvGZZZ_TTBName);
        tcvGZZZ_RepairName_2 = (TextCellView) viewBody.findViewById(R.id.tcvGZZZ_RepairName_2);
        llGZZZ_RemarkLabel = (LinearLayout) viewBody.findViewById(R.id.llGZZZ_RemarkLabel);
        tvGZZZ_RemarkLabel = (TextView) viewBody.findViewById(R.id.tvGZZZ_RemarkLabel);
        llGZZZ_RemarkValue = (LinearLayout) viewBody.findViewById(R.id.llGZZZ_RemarkValue);
        tvGZZZ_RemarkValue = (TextView) viewBody.findViewById(R.id.tvGZZZ_RemarkValue);
        llGZZZ_Repair = (LinearLayout) viewBody.findViewById(R.id.llGZZZ_Repair);
        tcvGZZZ_RepairName_1 = (TextCellView) viewBody.findViewById(R.id.tcvGZZZ_RepairName_1);
        tvGZZZ_RepairRemarkValue = (TextView) viewBody.findViewById(R.id.tvGZZZ_RepairRemarkValue);
    }

    private void initControls() {
        setTopBar();
        setVPImages(listVpPicture);
        setFieldValue();
    }

    /**
     * Only the top bar's left text button id is handled; clicks from any other view fall through
     * the switch and do nothing.
     */
    private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvLeftTextButton:
                    // baseActivity comes from BaseFragment and is the activity FragmentHelper
                    // leaves from.
                    FragmentHelper.exitF(baseActivity);
                    break;
            }
        }
    };

    private void setTopBar() {
        tbmvTopBar.displayLeftTextButton(
                R.string.topbar_returnback,
                CustomizeClickListener);
        tbmvTopBar.setCenterTitle(R.string.fieldtext_sales_gzzz);
    }

    /**
     * The adapter reads its own list, pics, not the caller's, and each call installs a new adapter
     * that replaces the previous one.
     */
    public void setVPImages(final List<ModuleImages.Picture> listPicture) {
        final List<ModuleImages.Picture> pics = new ArrayList<>();
        // A null or empty list still yields one page: a blank Picture is added, so the count is 1
        // and that page shows only the default image.
        if (listPicture == null || listPicture.size() == 0) {
            ModuleImages.Picture picModel = new ModuleImages.Picture();
            pics.add(picModel);
        } else {
            pics.addAll(listPicture);
        }

        vpPictures.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key object, so identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Inflated without a parent and then added by hand, because the pager container
                // must own the page before it is returned.
                RelativeLayout rl = (RelativeLayout) View.inflate(getActivity(), R.layout.item_module_image, null);
                container.addView(rl);
                String path = pics.get(position).getPicturePath();
                ImageView imageView = (ImageView) rl.findViewById(R.id.iv);
                // Only the first page gets the default bitmap, sized to the pager's measured width
                // and height, before any real image is loaded over it.
                if (position == 0) {
                    //设置默认图片
                    Bitmap bmDefault = BKBusinessUtil.getDefaultImage(baseActivity,
                            "DetailPageViewPagerDefaultImage",
                            R.drawable.iv_logo_default_thumbnail,
                            vpPictures.getMeasuredWidth(),
                            vpPictures.getMeasuredHeight());
                    imageView.setImageBitmap(bmDefault);
                }
                // Pages whose path is empty, such as the blank placeholder, get neither an image
                // load nor a click listener.
                if (!TextUtils.isEmpty(path)) {
                    ImageHelper.loadImage(getActivity(), imageView, path);

                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Every path goes into the list, including empty ones, so the position
                            // passed as imgIndex lines up with the list; for three pictures and a
                            // tap on the second page, imgIndex is 1 and urls holds 3 entries.
                            ArrayList<String> urls = new ArrayList<String>();
                            for (ModuleImages.Picture pic : pics) {
                                urls.add(pic.getPicturePath());
                            }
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
        // Nothing is filled unless a record exists and has a non-empty sales id; otherwise every
        // row keeps what the layout gives it.
        if (single != null && !TextUtils.isEmpty(single.getSalesId())) {

            // These three values are set for every vehicle type before the type-specific groups
            // below.
            tcvGZZZName.setValue(single.getGZZZName());
            tcvGZZZ_CDName.setValue(single.getGZZZ_CDName());
            tvGZZZ_RepairRemarkValue.setText(single.getGZZZ_RepairRemark());

            // Type "1" reveals five groups of rows, and the repair name goes into the first repair
            // cell inside llGZZZ_Repair.
            if (single.getVehicleType().equals("1")) {
                llGZZZ_DB_XB.setVisibility(View.VISIBLE);
                tcvGZZZ_DBName.setValue(single.getGZZZ_DBName());
                tcvGZZZ_XBName.setValue(single.getGZZZ_XBName());
                llGZZZ_PSGL_PSC.setVisibility(View.VISIBLE);
                tcvGZZZ_PSGLName.setValue(single.getGZZZ_PSGLName());
                tcvGZZZ_PSCName.setValue(single.getGZZZ_PSCName());
                llGZZZ_PSCRemark.setVisibility(View.VISIBLE);
                tvGZZZ_PSCRemarkValue.setText(single.getGZZZ_PSCRemark());
                tcvGZZZ_TTBName.setVisibility(View.VISIBLE);
                tcvGZZZ_TTBName.setValue(single.getGZZZ_TTBName());
                llGZZZ_RemarkLabel.setVisibility(View.VISIBLE);
                llGZZZ_RemarkValue.setVisibility(View.VISIBLE);
                tvGZZZ_RemarkValue.setText(single.getGZZZ_Remark());
                llGZZZ_Repair.setVisibility(View.VISIBLE);
                tcvGZZZ_RepairName_1.setValue(single.getGZZZ_RepairName());
            } else if (single.getVehicleType().equals("2") || single.getVehicleType().equals("3")) {
                llGZZZ_DongB_YB.setVisibility(View.VISIBLE);
                tcvGZZZ_DongBName.setValue(single.getGZZZ_DongBName());
                tcvGZZZ_YBName.setValue(single.getGZZZ_YBName());
                tcvGZZZ_RepairName_2.setVisibility(View.VISIBLE);
                tcvGZZZ_RepairName_2.setValue(single.getGZZZ_RepairName());
            }

        }
    }


}
