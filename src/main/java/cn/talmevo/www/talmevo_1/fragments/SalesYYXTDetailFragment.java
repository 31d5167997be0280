/*
 * Shows the operating-information detail of one sales record, with a picture pager above a list of
 * labelled value cells. onCreate reads the record and its picture list from the arguments, and
 * onCreateView inflates the layout. It then finds every view in initViews before initControls sets
 * the top bar, fills the pager and writes the record's values. The record's vehicle type string
 * decides which extra cells and groups setFieldValue makes visible and fills. The back button in
 * the top bar closes the fragment through FragmentHelper.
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

/** 其他信息模块-运营信息模块-详情页 子模块页面 fragment
 *
 */

public class SalesYYXTDetailFragment extends BaseFragment {

    //store single model
    private Sales single = new Sales();
    //store vp children model
    private List<ModuleImages.Picture> listVpPicture = new ArrayList<>();

    //root view of this fragment
    private View viewBody;

    //top bar
    private TopBarMainView tbmvTopBar;
    /********** top part *********/
    //view pager
    private ViewPager vpPictures;
    /********** end top part *********/

    /********** body part *********/
    //运营信息详情
    private TextCellView tcvYYXTName;
    /**
     * These cells, and the repair name and remark, are filled for any record with a non-empty
     * sales id, whatever its vehicle type.
     */
    private TextCellView tcvYYXT_DBName;
    private TextCellView tcvYYXT_ZKFName;
    private TextCellView tcvYYXT_HZJTName;
    private TextCellView tcvYYXT_CDYGName;
    private TextCellView tcvYYXT_RepairName;
    private TextView tvYYXT_RepairRemarkValue;
    //根据型号显示
    private TextCellView tcvYYXT_HZMDName;
    /**
     * Made visible and filled only when the vehicle type is "2" or "3".
     */
    private TextCellView tcvYYXT_ZXXTName;
    //loose coupling with TCV
    private LinearLayout llYYXT_XZMD;
    /**
     * Both cells sit in llYYXT_XZMD, and only the group's visibility is switched, for vehicle type
     * "1".
     */
    private TextCellView tcvYYXT_ZXZMDName;
    private TextCellView tcvYYXT_YXZMDName;
    private LinearLayout llYYXT_DongBYG;
    private TextCellView tcvYYXT_DongBZYGName;
    private TextCellView tcvYYXT_DongBYYGName;
    private LinearLayout llYYXT_DBYG;
    private TextCellView tcvYYXT_DBZYGName;
    private TextCellView tcvYYXT_DBYYGName;
    /**
     * For types "2" and "3" only this group's background colour is changed here, and its own
     * visibility is never set in this code.
     */
    private LinearLayout llYYXTYG_XB_ZX_CD;
    private TextCellView tcvYYXT_XBYGName;
    private TextCellView tcvYYXT_ZXYGName;
    private LinearLayout llYYXT_YLQ_SRQ;
    private TextCellView tcvYYXT_YLQName;
    private TextCellView tcvYYXT_SRQName;
    /**
     * Shown only for vehicle type "1", while tcvYYXT_QZYFName below is shown only for types "2"
     * and "3".
     */
    private TextCellView tcvYYXT_TBYGName;
    private TextCellView tcvYYXT_QZYFName;

    /********** end body part *********/

    private KernelModuleActivity kernelModuleActivity;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SalesYYXTDetailFragment.
     */
    public static SalesYYXTDetailFragment newInstance(Bundle args) {
        // onCreate reads the keys "EntitySingleRecord" (a Sales parcelable) and
        // "ChildModelImageList" (a list of pictures) from this bundle.
        SalesYYXTDetailFragment fragment = new SalesYYXTDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments the field initialisers are kept, so the pager gets an empty list and shows
     * a single default page.
     */
    public static SalesYYXTDetailFragment newInstance() {
        SalesYYXTDetailFragment fragment = new SalesYYXTDetailFragment();
        return fragment;
    }

    public SalesYYXTDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either getter may return null and replace the default objects; setFieldValue checks
        // single for null, and setVPImages treats a null list like an empty one.
        if (getArguments() != null) {
            Bundle bArgs = getArguments();
            //header & spec
            single = bArgs.getParcelable("EntitySingleRecord");
            //get child models' data directly from parent model
            listVpPicture = bArgs.getParcelableArrayList("ChildModelImageList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewBody = inflater.inflate(R.layout.fragment_sales_yyxtdetail, container, false);

        // initViews must run first, because initControls uses the view fields it assigns.
        initViews();
        initControls();

        return viewBody;
    }

    /**
     * find views by findViewById, etc
     */
    private void initViews() {
        // If the host is a different activity, kernelModuleActivity stays null.
        if (getActivity() instanceof KernelModuleActivity) {
            kernelModuleActivity = (KernelModuleActivity) getActivity();
        }

        //top bar
        tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
        //pictures vp
        vpPictures = (ViewPager) viewBody.findViewById(R.id.vpPictures);
        //运营信息详情
        tcvYYXTName = (TextCellView) viewBody.findViewById(R.id.tcvYYXTName);
        tcvYYXT_DBName = (TextCellView) viewBody.findViewById(R.id.tcvYYXT_DBName);
        tcvYYXT_ZKFName = (TextCellView) viewBody.findViewById(R.id.tcvYYXT_ZKFName);
        //根据型号显示
        tcvYYXT_HZMDName = (TextCellView) viewBody.findViewById(R.id.tcvYYXT_HZMDName);
        tcvYYXT_ZXXTName = (TextCellView) viewBody.findViewById(R.id.tcvYYXT_ZXXTName);
        tcvYYXT_HZJTName = (TextCellView) viewBody.findViewById(R.id.tcvYYXT_HZJTName);
        //loose coupling with TCV
        llYYXT_XZMD = (LinearLayout) viewBody.findViewById(R.id.llYYXT_XZMD);
        tcvYYXT_ZXZMDName = (TextCellView) viewBody.findViewById(R.id.tcvYYXT_ZXZMDName);
        tcvYYXT_YXZMDName = (TextCellView) viewBody.findViewById(R.id.tcvYYXT_YXZMDName);
        llYYXT_DongBYG = (LinearLayout) viewBody.findViewById(R.id.llYYXT_DongBYG);
        tcvYYXT_DongBZYGName = (TextCellView) viewBody.findViewById(R.id.tcvYYXT_DongBZYGName);
        tcvYYXT_DongBYYGName = (TextCellView) viewBody.findViewById(R.id.tcvYYXT_DongBYYGName);
        llYYXT_DBYG = (LinearLayout) viewBody.findViewById(R.id.llYYXT_DBYG);
        tcvYYXT_DBZYGName = (TextCellView) viewBody.findViewById(R.id.tcvYYXT_DBZYGName);
        tcvYYXT_DBYYGName = (TextCellView) viewBody.findViewById(R.id.tcvYYXT_DBYYGName);
        llYYXTYG_XB_ZX_CD = (LinearLayout) viewBody.findViewById(R.id.llYYXTYG_XB_ZX_CD);
        tcvYYXT_XBYGName = (TextCellView) viewBody.findViewById(R.id.tcvYYXT_XBYGName);
        tcvYYXT_ZXYGName = (TextCellView) viewBody.findViewById(R.id.tcvYYXT_ZXYGName);
        tcvYYXT_CDYGName = (TextCellView) viewBody.findViewById(R.id.tcvYYXT_CDYGName);
        llYYXT_YLQ_SRQ = (LinearLayout) viewBody.findViewById(R.id.llYYXT_YLQ_SRQ);
        tcvYYXT_YLQName = (TextCellView) viewBody.findViewById(R.id.tcvYYXT_YLQName);
        tcvYYXT_SRQName = (TextCellView) viewBody.findViewById(R.id.tcvYYXT_SRQName);
        tcvYYXT_TBYGName = (TextCellView) viewBody.findViewById(R.id.tcvYYXT_TBYGName);
        tcvYYXT_QZYFName = (TextCellView) viewBody.findViewById(R.id.tcvYYXT_QZYFName);

        // The repair name and remark views are looked up here along with the other cells, and
        // their values are set for every vehicle type.
        tcvYYXT_RepairName = (TextCellView) viewBody.findViewById(R.id.tcvYYXT_RepairName);
        tvYYXT_RepairRemarkValue = (TextView) viewBody.findViewById(R.id.tvYYXT_RepairRemarkValue);
    }

    /**
     * init/get data list
     */
    private void initControls() {
        // The pager is fed from the list read in onCreate, and the field values come from the same
        // record.
        setTopBar();
        setVPImages(listVpPicture);
        setFieldValue();
    }

    /**
     * implement top bar and implement click event by the method itself
     */
    private void setTopBar() {
        tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback, CustomizeClickListener);
        tbmvTopBar.setCenterTitle(R.string.fieldtext_sales_yyxt);
    }

    /**
     * set view pager pictures
     */
    public void setVPImages(List<ModuleImages.Picture> pics) {
        // The pages are built from a local copy of the list. A null or empty list becomes one
        // blank Picture, so getCount returns 1 and the pager still shows a page. For example, pics
        // of size 0 gives listPicture of size 1.
        final List<ModuleImages.Picture> listPicture = new ArrayList<ModuleImages.Picture>();

        if (pics != null && pics.size() != 0) {//list is not null
            listPicture.addAll(pics);
        } else {//list is null and display default images
            ModuleImages.Picture picModel = new ModuleImages.Picture();
            listPicture.add(picModel);//default images
        }

        vpPictures.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return listPicture.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so a plain identity
                // check is enough here.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added to the container.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // The page is inflated with no parent and then added to the container by hand,
                // which the pager contract requires of instantiateItem.
                RelativeLayout view = (RelativeLayout) RelativeLayout.inflate(getActivity(), R.layout.item_module_image, null);
                container.addView(view);

                String path = listPicture.get(position).getPicturePath();

                // bindData
                ImageView imageView = (ImageView) view.findViewById(R.id.iv);

                //setup instant bitmap for startup
                if (position == 0) {
                    // Only the first page gets a placeholder bitmap, sized to the pager's measured
                    // width and height, so something shows at once. For a non-empty path, the
                    // loaded image then replaces it.
                    Bitmap bmpDefault = BKBusinessUtil.getDefaultImage(baseActivity, "DetailPageViewPagerDefaultImage", R.drawable.iv_logo_default_thumbnail, vpPictures.getMeasuredWidth(), vpPictures.getMeasuredHeight());
                    imageView.setImageBitmap(bmpDefault);
                }//end if

                // A page with an empty path, such as the blank default picture, loads no image and
                // gets no click listener.
                if (!TextUtils.isEmpty(path)) {
                    ImageHelper.loadImage(getActivity(), imageView, path);

                    //set click event
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The URL list is built from every picture at click time, in pager
                            // order, so the page position can be passed directly as the starting
                            // index. For example, tapping the third of three pages sends imgIndex
                            // 2 with three URLs.
                            ArrayList<String> urls = new ArrayList<>();

                            for (ModuleImages.Picture pic : listPicture) {
                                urls.add(pic.getPicturePath());
                            }//end for

                            Intent intent = new Intent(getActivity(), LoadingImageActivity.class);
                            intent.putExtra("imgIndex", position);
                            intent.putStringArrayListExtra("urls", urls);
                            getActivity().startActivity(intent);
                        }
                    });
                }

                return view;
            }
        });
    }

    /**
     * set body top up value respectively
     */
    private void setFieldValue() {
        // The fields are filled only when the record exists and has a non-empty sales id;
        // otherwise every cell keeps its layout state.
        if (single != null && !TextUtils.isEmpty(single.getSalesId())) {
            tcvYYXTName.setValue(single.getYYXTName());
            tcvYYXT_DBName.setValue(single.getYYXT_DBName());
            tcvYYXT_ZKFName.setValue(single.getYYXT_ZKFName());
            tcvYYXT_HZJTName.setValue(single.getYYXT_HZJTName());
            tcvYYXT_CDYGName.setValue(single.getYYXT_CDYGName());
            tcvYYXT_RepairName.setValue(single.getYYXT_RepairName());
            tvYYXT_RepairRemarkValue.setText(single.getYYXT_RepairRemark());

            //the vehicle type decides which extra fields are shown
            String vehicleType = single.getVehicleType();
            // Vehicle type "1" shows the HZMD cell, the XZMD and DBYG groups, and the XBYG and
            // TBYG cells, and fills each with the record's values. A value other than "1", "2" or
            // "3" enters neither branch.
            if (vehicleType.equals("1")) {
                tcvYYXT_HZMDName.setVisibility(View.VISIBLE);
                //field
                tcvYYXT_HZMDName.setValue(single.getYYXT_HZMDName());

                llYYXT_XZMD.setVisibility(View.VISIBLE);
                tcvYYXT_ZXZMDName.setValue(single.getYYXT_ZXZMDName());
                tcvYYXT_YXZMDName.setValue(single.getYYXT_YXZMDName());

                llYYXT_DBYG.setVisibility(View.VISIBLE);
                tcvYYXT_DBZYGName.setValue(single.getYYXT_DBZYGName());
                tcvYYXT_DBYYGName.setValue(single.getYYXT_DBYYGName());

                tcvYYXT_XBYGName.setVisibility(View.VISIBLE);
                tcvYYXT_XBYGName.setValue(single.getYYXT_XBYGName());

                tcvYYXT_TBYGName.setVisibility(View.VISIBLE);
                tcvYYXT_TBYGName.setValue(single.getYYXT_TBYGName());

            }//end if

            // Types "2" and "3" share one branch. It shows the ZXXT cell, the DongBYG and YLQ/SRQ
            // groups, and the ZXYG and QZYF cells.
            if (vehicleType.equals("2") || vehicleType.equals("3")) {
                tcvYYXT_ZXXTName.setVisibility(View.VISIBLE);
                tcvYYXT_ZXXTName.setValue(single.getYYXT_ZXXTName());

                llYYXT_DongBYG.setVisibility(View.VISIBLE);
                tcvYYXT_DongBZYGName.setValue(single.getYYXT_DongBZYGName());
                tcvYYXT_DongBYYGName.setValue(single.getYYXT_DongBYYGName());

                // The colour comes from resources, and only the background of the XB/ZX/CD group
                // changes.
                llYYXTYG_XB_ZX_CD.setBackgroundColor(getResources().getColor(R.color.lightgray_alpha_44));
                tcvYYXT_ZXYGName.setVisibility(View.VISIBLE);
                tcvYYXT_ZXYGName.setValue(single.getYYXT_ZXYGName());

                llYYXT_YLQ_SRQ.setVisibility(View.VISIBLE);
                tcvYYXT_YLQName.setValue(single.getYYXT_YLQName());
                tcvYYXT_SRQName.setValue(single.getYYXT_SRQName());

                tcvYYXT_QZYFName.setVisibility(View.VISIBLE);
                tcvYYXT_QZYFName.setValue(single.getYYXT_QZYFName());
            }//end if
        }//end if
    }

    /**
     * 顶部栏 点击事件 Click Event
     */
    private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the top bar's left text button is handled, and it exits through FragmentHelper
            // using the baseActivity field inherited from BaseFragment. Clicks with any other view
            // id do nothing.
            switch (v.getId()) {
                case R.id.tvLeftTextButton:
                    FragmentHelper.exitF(baseActivity);
                    break;
            }
        }
    };

}
