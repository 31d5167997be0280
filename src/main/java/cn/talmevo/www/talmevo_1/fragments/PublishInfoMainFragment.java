/*
 * Publish hub page with a top bar and a grid of four entry cells. The cells are built in
 * initMainModels from two parallel resource lists. A single click listener serves the top bar and
 * the cells, and dispatches on view id. Each cell starts another activity for a result, but only
 * when checkIsLogin(true) passes. The back button either leaves the page or opens a new home page
 * fragment, depending on the "FragmentName" argument.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.AccountActivity;
import cn.talmevo.www.talmevo_1.activity.FindJobActivity;
import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.activity.MainActivity;
import cn.talmevo.www.talmevo_1.controls.MainBodyModelsView;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link PublishInfoMainFragment#newInstance} factory method to create
 * an instance of this fragment.
 *
 */
public class PublishInfoMainFragment extends BaseFragment {

    // 传入的参数
    String strPreFragmentName;//当作返回按钮的判断
    // Fragment
    MainActivity mainActivity;
    /**
     * Inflated in onCreateView and used by initViews to find the child views.
     */
    View viewBody;

    // Top Bar
    TopBarMainView tbmvTopBar;
    // models
    MainBodyModelsView mbmvModels;

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment PublishInfoMainFragment.
     */
    public static PublishInfoMainFragment newInstance() {
        // Sets no arguments, so strPreFragmentName stays null and the back button opens a new home
        // page fragment.
        PublishInfoMainFragment fragment = new PublishInfoMainFragment();
        return fragment;
    }

    public static PublishInfoMainFragment newInstance(Bundle args) {
        PublishInfoMainFragment fragment = new PublishInfoMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public PublishInfoMainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only "FragmentName" is read, and it decides what the back button does.
        Bundle bAgrs = getArguments();
        if (bAgrs != null) {
            // 参数1
            strPreFragmentName = bAgrs.getString("FragmentName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        viewBody = inflater.inflate(R.layout.fragment_publish_info_main, container,
                false);

        // initViews must run first, because initControls uses the views it finds.
        initViews();
        initControls();
        return viewBody;
    }


    /**
     * 初始化UI组件
     */
    void initViews() {
        // Left null when the host is not MainActivity. The cell clicks pass it as the Intent
        // context.
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        }
        // Top Bar
        tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
        mbmvModels = (MainBodyModelsView) viewBody
                .findViewById(R.id.mbmvModels);


    }

    private void initControls() {
        // 配置TopBar
        setTopBar();

        initMainModels();

    }

    /**
     * 设置TopBar
     */
    private void setTopBar() {
        tbmvTopBar.displayLeftTextButton(R.string.text_homepage,
                CustomizeClickListener);
        tbmvTopBar.setCenterTitle(R.string.app_name);
        tbmvTopBar.hideRightTextButton();
    }

    void initMainModels() {
        // images
        List<Integer> listImageResId = new ArrayList<Integer>();
        listImageResId.add(R.drawable.iv_sale_ico);
        listImageResId.add(R.drawable.iv_account_press);
        listImageResId.add(R.drawable.iv_rent_ico);
        listImageResId.add(R.drawable.iv_jobwanted_ico);
        // texts
        List<Integer> listTextesId = new ArrayList<Integer>();
        listTextesId.add(R.string.text_i_want_salecar);
        listTextesId.add(R.string.text_i_am_account);
        listTextesId.add(R.string.text_i_want_rentcar);
        listTextesId.add(R.string.text_i_want_jobwanted);
        // set
        mbmvModels.setImagesAndTexts(listImageResId, listTextesId,
                CustomizeClickListener);

    }

    /**
     * The same instance is given to the top bar and to the grid, so ids from both reach this
     * switch.
     */
    private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
        // Reassigned on each cell click that passes the login check, and not read anywhere else.
        Intent iParam = null;

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvLeftTextButton: {
                    // Exits only when the previous fragment was HomePageBodyFragment. In every
                    // other case, including no argument, it moves forward to a new
                    // HomePageBodyFragment.
                    if (!TextUtils.isEmpty(strPreFragmentName)
                            && strPreFragmentName
                            .equals(HomePageBodyFragment.class
                                    .getSimpleName())) {
                        FragmentHelper.exitF(baseActivity);
                    } else {
                        FragmentHelper.enterNewF(baseActivity, R.id.fl_body,
                                PublishInfoMainFragment.this,
                                HomePageBodyFragment.newInstance(), null);
                    }
                }
                break;
                case R.id.llColumn1Cell1: {
                    // When checkIsLogin(true) returns false, nothing is started.
                    if (checkIsLogin(true)) {
                        iParam = new Intent(mainActivity, KernelModuleActivity.class);
                        iParam.putExtra("FragmentName", SaleInfoFormFragment.class.getSimpleName());

                        // The sale form and the rent form both use request code 1001, so the code
                        // alone cannot tell their results apart.
                        startActivityForResult(iParam, 1001);
                    }
                }
                break;
                case R.id.llColumn1Cell2: {// 账户
                    if (checkIsLogin(true)) {
                        iParam = new Intent(mainActivity, AccountActivity.class);
                        // Both this intent and the job intent pass type 11. Request codes 1003 and
                        // 1002 tell their results apart.
                        iParam.putExtra("type", 11);
                        startActivityForResult(iParam, 1003);
                    }
                }
                break;
                case R.id.llColumn2Cell1:
                    if (checkIsLogin(true)) {
                        iParam = new Intent(mainActivity,  KernelModuleActivity.class);
                        iParam.putExtra("FragmentName", RentFormFragment.class.getSimpleName());

                        startActivityForResult(iParam, 1001);
                    }
                    break;
                case R.id.llColumn2Cell2:
                    if (checkIsLogin(true)) {
                        iParam = new Intent(mainActivity, FindJobActivity.class);
                        iParam.putExtra("type", 11);
                        startActivityForResult(iParam, 1002);
                    }
                    break;

                // Ids other than the back button and the four cells are ignored.
                default:
                    break;
            }


        }

    };

}
