/*
 * Shows a read-only detail screen for one sales record and its pictures. onCreate reads the record
 * and the picture list from the fragment arguments; onCreateView then inflates the layout, looks
 * up every view, and fills the top bar, the picture pager and the text cells, in that order. The
 * pager always has at least one page, and tapping a page that has a picture path opens
 * LoadingImageActivity with all paths and the tapped index. The text fields stay blank when the
 * record or its sales id is missing.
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

public class SalesJSSDetailFragment extends BaseFragment {
    private View viewBody;
    private TopBarMainView tbmvTopBar;
    private KernelModuleActivity kernelModuleActivity;

    private ViewPager vpPictures;

    private TextCellView tcvJSSName;
    private TextCellView tcvJSS_JSSDName;
    private TextCellView tcvJSS_ZYName;
    private TextCellView tcvJSS_BLName;
    private TextCellView tcvJSS_KTName;
    private TextCellView tcvJSS_YBPName;
    private TextCellView tcvJSS_SBName;
    private TextCellView tcvJSS_RepairName;
    private TextView  tvJSS_RepairRemarkValue;
    /**
     * Record shown on screen; stays null when the fragment was built without arguments or the
     * "EntitySingleRecord" key is absent, and setFieldValue then fills nothing.
     */
    private Sales single;
    /**
     * Starts empty, but onCreate can replace it with null when the arguments lack
     * "ChildModelImageList"; setVPImages accepts both cases.
     */
    private List<ModuleImages.Picture> listVpPicture = new ArrayList<>();


    public static SalesJSSDetailFragment newInstance(Bundle args) {
        SalesJSSDetailFragment fragment = new SalesJSSDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves the arguments null, so onCreate reads nothing: the pager shows one default page and
     * the fields stay blank.
     */
    public static SalesJSSDetailFragment newInstance() {
        return new SalesJSSDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys read here must match the ones the caller put into the Bundle passed to
        // newInstance(Bundle).
        if (getArguments() != null) {
            Bundle bArgs = getArguments();
            single = bArgs.getParcelable("EntitySingleRecord");
            listVpPicture = bArgs.getParcelableArrayList("ChildModelImageList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewBody = inflater.inflate(R.layout.fragment_sales_jssdetail, container, false);
        // viewBody must be assigned before initViews runs, and initViews must run before
        // initControls, because initControls writes into the views that initViews looks up.
        initViews();
        initControls();
        return viewBody;
    }

    private void initViews() {
        // kernelModuleActivity stays null when the host activity is of any other type.
        if (getActivity() instanceof KernelModuleActivity) {
            kernelModuleActivity = (KernelModuleActivity) getActivity();
        }
        tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
        vpPictures = (ViewPager) viewBody.findViewById(R.id.vpPictures);
        tcvJSSName = (TextCellView) viewBody.findViewById(R.id.tcvJSSName);
        tcvJSS_JSSDName = (TextCellView) viewBody.findViewById(R.id.tcvJSS_JSSDName);
        tcvJSS_ZYName = (TextCellView) viewBody.findViewById(R.id.tcvJSS_ZYName);
        tcvJSS_BLName = (TextCellView) viewBody.findViewById(R.id.tcvJSS_BLName);
        tcvJSS_KTName = (TextCellView) viewBody.findViewById(R.id.tcvJSS_KTName);
        tcvJSS_YBPName = (TextCellView) viewBody.findViewById(R.id.tcvJSS_YBPName);
        tcvJSS_SBName = (TextCellView) viewBody.findViewById(R.id.tcvJSS_SBName);
        tcvJSS_RepairName = (TextCellView) viewBody.findViewById(R.id.tcvJSS_RepairName);
        tvJSS_RepairRemarkValue = (TextView) viewBody.findViewById(R.id.tvJSS_RepairRemarkValue);
    }

    private void initControls() {
        setTopBar();
        setVPImages(listVpPicture);
        setFieldValue();
    }

    private void setTopBar() {
        tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback, CustomizeClickListener);
        tbmvTopBar.setCenterTitle(R.string.fieldtext_sales_jss);
    }


    private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id; only the top bar's left text button is handled,
            // and any other id does nothing.
            switch (v.getId()) {
                case R.id.tvLeftTextButton:
                    FragmentHelper.exitF(baseActivity);
                    break;
            }
        }
    };
    /**
     * Copies the entries of pics into a new list, so later adds or removals on pics do not change
     * the pages the adapter reports.
     */
    public void setVPImages(final List<ModuleImages.Picture> pics) {


        // Without pictures, show a single empty page so the default image is displayed
        final List<ModuleImages.Picture> listPicture = new ArrayList<>();
        // With pics null or empty, the list holds one Picture with no path, so getCount returns 1
        // and that page shows only the default image.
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
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {

                // The page is inflated without a parent and added by hand; instantiateItem returns
                // the layout itself, which is why isViewFromObject compares by identity and
                // destroyItem removes that same view.
                RelativeLayout rl = (RelativeLayout) View.inflate(getActivity(), R.layout.item_module_image, null);
                container.addView(rl);

                final String path = listPicture.get(position).getPicturePath();

                ImageView imageView = (ImageView) rl.findViewById(R.id.iv);
                // Only page 0 gets the default bitmap, sized to the pager's measured width and
                // height, as a placeholder; other pages depend on ImageHelper.loadImage alone.
                if (position == 0) {
                    Bitmap bmDefault =
                            BKBusinessUtil.getDefaultImage(baseActivity, "DetailPageViewPagerDefaultImage",
                                    R.drawable.iv_logo_default_thumbnail,
                                    vpPictures.getMeasuredWidth(), vpPictures.getMeasuredHeight());
                    imageView.setImageBitmap(bmDefault);
                }
                // A page whose path is empty loads nothing and gets no click listener, so the
                // default placeholder page cannot be tapped.
                if (!TextUtils.isEmpty(path)) {
                    ImageHelper.loadImage(getActivity(), imageView, path);
                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Paths are collected from the whole list in pager order, so imgIndex
                            // lines up with urls; for example, with three pictures, tapping the
                            // second sends imgIndex 1 and a list of three urls.
                            ArrayList<String> urls = new ArrayList<>();
                            for (ModuleImages.Picture pic : listPicture) {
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
        // Without a record or with an empty sales id, every cell keeps whatever the layout gives
        // it.
        if (single == null || TextUtils.isEmpty(single.getSalesId())) {
            return;
        }
        tcvJSSName.setValue(single.getJSSName());
        tcvJSS_JSSDName.setValue(single.getJSS_JSSDName());
        tcvJSS_ZYName.setValue(single.getJSS_ZYName());
        tcvJSS_BLName.setValue(single.getJSS_BLName());
        tcvJSS_KTName.setValue(single.getJSS_KTName());
        tcvJSS_YBPName.setValue(single.getJSS_YBPName());
        tcvJSS_SBName.setValue(single.getJSS_SBName());
        tcvJSS_RepairName.setValue(single.getJSS_RepairName());
        // The repair remark goes into a plain TextView rather than a TextCellView, so it is set
        // with setText.
        tvJSS_RepairRemarkValue.setText(single.getJSS_RepairRemark());



    }

}
