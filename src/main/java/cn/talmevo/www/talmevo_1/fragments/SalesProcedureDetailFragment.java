/*
 * Shows one sales record's procedure fields as read-only text, above a swipeable pager of the
 * record's pictures. onCreate reads the record and its picture list from the arguments bundle.
 * onCreateView inflates the layout, binds the views, and then fills the top bar, the pager and the
 * text fields in that order. Each pager page gets a default image at position 0. It loads a
 * picture when its path is non-empty, and then a tap opens LoadingImageActivity with every path
 * and the tapped index.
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

public class SalesProcedureDetailFragment extends BaseFragment {
    private View viewBody;

    private KernelModuleActivity kernelModuleActivity;

    private TopBarMainView tbmvTopBar;
    private ViewPager vpPictures;

    private TextCellView tcvProcedureName;
    private TextCellView tcvProcedure_InvoiceName;
    private TextCellView tcvProcedure_CertificationName;
    private TextView tvProcedure_RemarkValue;

    /**
     * Starts as an empty record so the fragment works without arguments. onCreate replaces it from
     * the bundle, and getParcelable can return null when the key is absent; setFieldValue checks
     * for that case.
     */
    private Sales single = new Sales();
    /**
     * Can also become null from the bundle; setVPImages treats null the same as an empty list.
     */
    private List<ModuleImages.Picture> listVpPicture = new ArrayList<ModuleImages.Picture>();

    /**
     * Shared by the top bar's left button, and reacts only to the tvLeftTextButton id by leaving
     * this fragment.
     */
    private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {// 自定义点击事件
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvLeftTextButton:
                    FragmentHelper.exitF(baseActivity);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The bundle is read in onCreate under the keys EntitySingleRecord (the Sales record) and
     * ChildModelImageList (the picture list).
     */
    public static SalesProcedureDetailFragment newInstance(Bundle args) {
        SalesProcedureDetailFragment fragment = new SalesProcedureDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SalesProcedureDetailFragment newInstance() {
        return new SalesProcedureDetailFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBody = inflater.inflate(R.layout.fragment_sales_procedure_detail, container, false);
        // initViews must run first, because initControls and its helpers use the view fields it
        // assigns.
        initViews();
        initControls();
        return viewBody;
    }

    private void initViews() {
        // The cast happens only when the host is a KernelModuleActivity; otherwise the field stays
        // null.
        if (getActivity() instanceof KernelModuleActivity) {
            kernelModuleActivity = (KernelModuleActivity) getActivity();
        }

        tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);

        vpPictures = (ViewPager) viewBody.findViewById(R.id.vpPictures);

        tcvProcedureName = (TextCellView) viewBody.findViewById(R.id.tcvProcedureName);
        tcvProcedure_InvoiceName = (TextCellView) viewBody.findViewById(R.id.tcvProcedure_InvoiceName);
        tcvProcedure_CertificationName = (TextCellView) viewBody.findViewById(R.id.tcvProcedure_CertificationName);

        tvProcedure_RemarkValue = (TextView) viewBody.findViewById(R.id.tvProcedure_RemarkValue);
    }

    private void initControls() {
        setTopBar();
        setVPImages(listVpPicture);
        setFieldValue();
    }

    private void setTopBar() {
        tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback, CustomizeClickListener);
        tbmvTopBar.setCenterTitle(R.string.fieldtext_sales_procedure);
    }

    public void setVPImages(List<ModuleImages.Picture> pics) {
        // The list is copied into a final local so the anonymous adapter can use it. A null or
        // empty input becomes one blank Picture, so the pager still shows a single page carrying
        // the default image at position 0.
        final List<ModuleImages.Picture> listPicture = new ArrayList<ModuleImages.Picture>();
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
                // instantiateItem returns the page layout itself as the key object, so an identity
                // check matches a page to its view.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same layout that instantiateItem added for this position.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                RelativeLayout rl = (RelativeLayout) View.inflate(getActivity(),
                        R.layout.item_module_image, null);
                // The page must be added to the container before it is returned, because the pager
                // only displays views attached to it.
                container.addView(rl);
                final String path = listPicture.get(position).getPicturePath();
                final ImageView imageView = (ImageView) rl.findViewById(R.id.iv);
                //如果position==0设置默认的默认图片
                if (position == 0) {
                    // The default bitmap is requested at the pager's measured size and is drawn
                    // only on the first page.
                    Bitmap bmDefault = BKBusinessUtil.getDefaultImage(baseActivity,
                            "DetailPageViewPagerDefaultImage",
                            R.drawable.iv_logo_default_thumbnail,
                            vpPictures.getMeasuredWidth(), vpPictures.getMeasuredHeight());
                    imageView.setImageBitmap(bmDefault);
                }
                //路径不为空时加载图片，点击后查看大图
                if (!TextUtils.isEmpty(path)) {
                    // A non-empty path loads the picture into the same ImageView and makes the
                    // page clickable; pages with an empty path get no click handler.
                    ImageHelper.loadImage(getActivity(), imageView, path);
                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The URL list is built at tap time from every picture, including
                            // empty paths, so the index still matches the page. For example,
                            // tapping the third page sends imgIndex 2 together with all paths.
                            ArrayList<String> urls = new ArrayList<String>();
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
        // With no record or no sales id, the fields are left as the layout defines them.
        if (single == null || TextUtils.isEmpty(single.getSalesId()))
            return;

        tcvProcedureName.setValue(single.getProcedureName());
        tcvProcedure_InvoiceName.setValue(single.getProcedure_InvoiceName());
        tcvProcedure_CertificationName.setValue(single.getProcedure_CertificationName());
        tvProcedure_RemarkValue.setText(single.getProcedure_Remark());
    }
}
