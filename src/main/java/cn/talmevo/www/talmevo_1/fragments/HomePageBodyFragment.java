/*
 * Builds the home screen: a top bar with a login or logout button, an auto-scrolling banner, four
 * module shortcuts, a publish entry and two headline links taken from a server activity list.
 * Startup runs onCreateView, then initViews, then initControls, and onStart requests the activity
 * list each time the fragment starts. Server replies come back through onServerInterfaceListener,
 * which tells them apart by request code: 151 for the activity list and 1000 for the app version
 * check. One click listener serves every tappable view and branches on the view id. The headline
 * texts and the infos list are shared between the reply handler and the click handler.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.AccountActivity;
import cn.talmevo.www.talmevo_1.activity.FindJobActivity;
import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.activity.LoginActivity;
import cn.talmevo.www.talmevo_1.activity.MainActivity;
import cn.talmevo.www.talmevo_1.activity.OtherActivity;
import cn.talmevo.www.talmevo_1.adapter.HomePageViewPageAdapter;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.common.AutoUpdateApp;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.controls.MainBodyModelsView;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.helper.ImageHelper;
import cn.talmevo.www.talmevo_1.helper.JsonHelper;
import cn.talmevo.www.talmevo_1.json.BasicInfoJsonParser;
import cn.talmevo.www.talmevo_1.model.AppVersion;
import cn.talmevo.www.talmevo_1.model.BasicInfoResult;
import cn.talmevo.www.talmevo_1.model.InfoActivity;
import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ScrollImageTask;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HomePageBodyFragment extends BaseFragment implements CallServerInterface.ServerInterfaceCallBack {
    ViewPager vp_page;
    View viewBody;
    MainBodyModelsView mbmvModels;
    LinearLayout llPublishInfo;
    private ScrollImageTask scrollImageTask;
    MainActivity mainActivity;
    TopBarMainView tbmvTopBar;
    private TextView tv_more;
    private TextView tv_info_1;
    private TextView tv_info_2;

    /**
     * Single handler for all clicks on this screen, including the top bar buttons and the module
     * cells set up in initMainModels. Branches that open another screen put a "FragmentName" or a
     * numeric "type" extra in the intent, which the target activity reads to choose its content.
     */
    private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.llColumn1Cell1:
                    Intent intent = new Intent(mainActivity, KernelModuleActivity.class);
                    intent.putExtra("FragmentName", SalesSearchFragment.class.getSimpleName());
                    startActivity(intent);
                    break;
                case R.id.llColumn1Cell2:
                    intent = new Intent(getActivity(), AccountActivity.class);
                    intent.putExtra("type", 10);
                    startActivity(intent);
                    break;
                case R.id.llColumn2Cell1:
                    intent = new Intent(mainActivity, KernelModuleActivity.class);
                    intent.putExtra("FragmentName", RentOutSearchFragment.class.getSimpleName());
                    startActivity(intent);
                    break;
                case R.id.llColumn2Cell2:
                    intent = new Intent(getActivity(), FindJobActivity.class);
                    intent.putExtra("type", 10);
                    startActivity(intent);
                    break;
                case R.id.ivLeftImageButton:
                    mainActivity.openDrawerMenu();
                    break;
                case R.id.tvRightTextButton:
                    // Login or logout is decided from the right button's current label. setTopBar
                    // must therefore keep that label in step with the login state, or a tap will
                    // do the wrong action.
                    if (tbmvTopBar.getTvRightTextButton().getText().toString().equals(getString(R.string.text_topbar_login))) {
                        Intent intent1 = new Intent(mainActivity, LoginActivity.class);
                        startActivityForResult(intent1, 1000);
                    } else {
                        // Logout clears the session, switches the button back to the login label
                        // and refreshes the user details in the drawer menu.
                        mainActivity.globalCookie.logout();
                        setTopBar(R.string.text_topbar_login);
                        mainActivity.getHplmMenu().setCurrentUserInfo();
                    }
                    break;
                case R.id.llPublishInfo:
                    // checkIsLogin(true) must pass before the publish screen is pushed into
                    // fl_body in place of this fragment. The bundle records this fragment's name
                    // for that screen.
                    if (checkIsLogin(true)) {
                        bundle.putString("FragmentName", HomePageBodyFragment.class.getSimpleName());
                        FragmentHelper.enterNewF(baseActivity, R.id.fl_body, HomePageBodyFragment.this, PublishInfoMainFragment.newInstance(), bundle);
                    }
                    break;
                case R.id.tv_more:
                    intent = new Intent(getActivity(), OtherActivity.class);
                    intent.putExtra("type", 11);
                    startActivity(intent);
                    break;
                case R.id.tv_info_1:
                    // An empty headline means no activity has loaded yet, so the tap does nothing.
                    // The size check also protects the get call. With a non-empty text but an
                    // empty list, the intent starts without a "url" extra.
                    if (!TextUtils.isEmpty(tv_info_1.getText().toString())) {
                        intent = new Intent(getActivity(), OtherActivity.class);
                        intent.putExtra("type", 13);
                        if (infos.size() > 0)
                            intent.putExtra("url", infos.get(0).getFile());
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_info_2:
                    if (!TextUtils.isEmpty(tv_info_2.getText().toString())) {
                        intent = new Intent(getActivity(), OtherActivity.class);
                        intent.putExtra("type", 13);
                        // The second headline needs at least two entries before index 1 is read.
                        // With exactly one activity, the screen opens without a url.
                        if (infos.size() > 1)
                            intent.putExtra("url", infos.get(1).getFile());
                        startActivity(intent);
                    }
            }
        }

    };

    /**
     * Lets other fragments change this screen's top bar through the host activity. It acts only
     * when the sender is a BaseFragment and the bundle has "FragmentListenerAction" = "SetTopBar".
     * It then uses the "TopBarText" string resource id as the new right button label.
     */
    private OnFragmentListener CustomizeFragmentListener = new OnFragmentListener() {
        @Override
        public void onFragmentCallBack(Fragment fm, Bundle bundleParams) {
            if (fm instanceof BaseFragment) {
                String strAction = bundleParams.getString("FragmentListenerAction");
                if ("SetTopBar".equals(strAction)) {
                    int intRightTextResId = bundleParams.getInt("TopBarText");
                    setTopBar(intRightTextResId);
                }
            }
        }
    };
    /**
     * Filled only by the code-151 reply and read by the headline clicks. Index 0 belongs to
     * tv_info_1 and index 1 to tv_info_2.
     */
    private List<InfoActivity.ResponseBean> infos = new ArrayList<>();

    public static HomePageBodyFragment newInstance() {
        HomePageBodyFragment homePageBodyFragment = new HomePageBodyFragment();
        return homePageBodyFragment;
    }

    public static HomePageBodyFragment newInstance(Bundle bundle) {
        HomePageBodyFragment homePageBodyFragment = new HomePageBodyFragment();
        homePageBodyFragment.setArguments(bundle);
        return homePageBodyFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Both init methods search viewBody, so the layout must be inflated before they run.
        viewBody = inflater.inflate(R.layout.fragment_homepage_body, container, false);
        initViews();
        initControls();

        return viewBody;
    }


    void initViews() {
        // mainActivity stays null when the host is not a MainActivity. initControls and the click
        // handler use it without a check, so this fragment needs a MainActivity host.
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        }
        tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
        vp_page = (ViewPager) viewBody.findViewById(R.id.vp_page);
        mbmvModels = (MainBodyModelsView) viewBody.findViewById(R.id.mbmvModels);
        llPublishInfo = (LinearLayout) viewBody.findViewById(R.id.llPublishInfo);
        tv_more = (TextView) viewBody.findViewById(R.id.tv_more);
        tv_info_1 = (TextView) viewBody.findViewById(R.id.tv_info_1);
        tv_info_2 = (TextView) viewBody.findViewById(R.id.tv_info_2);
        tv_more.setOnClickListener(CustomizeClickListener);
        tv_info_1.setOnClickListener(CustomizeClickListener);
        tv_info_2.setOnClickListener(CustomizeClickListener);
        // The headlines start out empty. The click handler reads empty text as "nothing loaded
        // yet".
        tv_info_1.setText("");
        tv_info_2.setText("");
        loadImages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the headlines are fetched again each time the screen comes
        // back.
        getInfos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (scrollImageTask != null) {//页面视图销毁：结束图片轮播任务(新视图会重新开始)
            scrollImageTask.stopTask();
        }
    }

    private void getInfos() {
        // Request built with the fixed arguments 1 and 20. It is serialized to JSON and sent with
        // code 151, which onServerInterfaceListener uses to recognise the reply.
        InfoActivity.RequestBean requestBean = new InfoActivity.RequestBean(1, 20);
        InfoActivity.Request request = new InfoActivity.Request(requestBean);
        String json = JsonHelper.getInstance().toJson(request);
        ServerInterfaceParameter sip = new ServerInterfaceParameter(
                "https://203.0.113.10/Activity/ActivityServices.svc/RetrieveMultipleActivitys", json, 151);
        globalRequest.callServerInterface(sip);
    }

    void initControls() {

        // The first label matches the stored token: a logged-in user sees the logout label and
        // others see the login label.
        if (mainActivity.globalCookie.isHasToken()) {
            setTopBar(R.string.text_topbar_logout);
        } else {
            setTopBar(R.string.text_topbar_login);
        }
        mainActivity.setFragmentListener(this.CustomizeFragmentListener);
        llPublishInfo.setOnClickListener(CustomizeClickListener);
        initMainModels();

        getServerAppVersionInfo();
    }

    /**
     * All three top bar parts are reset on every call. Only the right label changes between calls,
     * and the click handler uses that label to choose login or logout.
     */
    public void setTopBar(int intRightTextResId) {
        tbmvTopBar.displayLeftImageButton(R.drawable.iv_personalinfo_bg, CustomizeClickListener);
        tbmvTopBar.setCenterTitle(R.string.app_name);
        tbmvTopBar.displayRightTextButton(intRightTextResId, CustomizeClickListener);
    }

    private void getServerAppVersionInfo() {
        String strLastPromptAutoUpdateDate = baseActivity.globalCookie.getLastPromptAutoUpdateDate();
        // The version request goes out at most once per day. It is skipped when the stored
        // last-prompt date equals today's date formatted as yyyy-MM-dd. If the stored date is
        // empty or different, the request is sent with code 1000.
        if (TextUtils.isEmpty(strLastPromptAutoUpdateDate)
                || !strLastPromptAutoUpdateDate.equals(GlobalUtil.formatDateString(GlobalUtil.getDateNowString(), "yyyy-MM-dd"))) {
            ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter("https://203.0.113.10/BaseData/BaseDataServices.svc/RetrieveMultipleVersion",
                    "", 1000);
            globalRequest.callServerInterface(interfaceParameter);
        }
    }

    public void loadImages(final List<Bitmap> listImages) {
        ViewTreeObserver vto_vp_page = vp_page.getViewTreeObserver();
        // The banner is built in a pre-draw callback so the ViewPager is already attached and
        // measured. blnIsMeasure makes the build run only on the first pass. The listener stays
        // registered and keeps returning true, so later draws go ahead unchanged.
        vto_vp_page.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            boolean blnIsMeasure = false;

            @Override
            public boolean onPreDraw() {

                if (!blnIsMeasure) {
                    ImageView[] ivs;
                    ivs = new ImageView[4];
                    for (int i = 0; i < ivs.length; i++) {
                        ImageView iv_common = new ImageView(getActivity());
                        // Banner drawables are looked up by name, iv_homepage_banner_1 to
                        // iv_homepage_banner_4, so the resources must keep that naming and count
                        // to match the array length of 4.
                        int intResId = getResources().getIdentifier("iv_homepage_banner_" + (i + 1), "drawable",
                                baseActivity.getPackageName());
                        Bitmap bm = ImageHelper.getSmallBitmapAsDefaultSize(baseActivity, intResId);
                        iv_common.setImageBitmap(bm);
                        iv_common.setScaleType(ImageView.ScaleType.FIT_XY);
                        ivs[i] = iv_common;
                        if (!bm.isRecycled()) {
                            bm.isRecycled();
                        }
                    }
                    HomePageViewPageAdapter hpvpa = new HomePageViewPageAdapter(ivs);
                    vp_page.setAdapter(hpvpa);
                    vp_page.setCurrentItem(0);
                    // The task is given the page count and this fragment. onDestroyView stops it
                    // through the scrollImageTask field.
                    scrollImageTask = new ScrollImageTask(vp_page, baseActivity, ivs.length, HomePageBodyFragment.this);
                    scrollImageTask.startTask();
                    blnIsMeasure = true;
                }
                return true;
            }
        });

    }

    void initMainModels() {
        // The two lists are matched by position, so cell n gets image n and text n. Their order
        // must match the cell ids handled in the click listener.
        List<Integer> listImageResId = new ArrayList<Integer>();
        listImageResId.add(R.drawable.iv_sale_ico);
        listImageResId.add(R.drawable.iv_account_press);
        listImageResId.add(R.drawable.iv_rent_ico);
        listImageResId.add(R.drawable.iv_jobwanted_ico);
        List<Integer> listTextesId = new ArrayList<Integer>();
        listTextesId.add(R.string.text_saleinfo);
        listTextesId.add(R.string.text_accountinfo);
        listTextesId.add(R.string.text_rentinfo);
        listTextesId.add(R.string.text_jobwantedinfo);
        mbmvModels.setImagesAndTexts(listImageResId, listTextesId, CustomizeClickListener);
    }

    @Override
    public void onServerInterfaceListener(ServerInterfaceParameter sip) {
        // An activity-list reply is used only when there was no local exception and the status is
        // "S". A null list keeps the previous entries. With a single entry, tv_info_2 keeps
        // whatever it showed before.
        if (sip.getRequestAction() == 151) {
            if (TextUtils.isEmpty(sip.getLocalExceptionMessage())) {
                InfoActivity.Response result = JsonHelper.getInstance().parse(sip.getResponseJson(),
                        new TypeToken<InfoActivity.Response>() {});
                if ("S".equals(result.getReturnStatus())) {
                    if (result.getActivitys() != null) {
                        infos.clear();//每次进入页面重新获取：先清掉上次的列表
                        infos.addAll(result.getActivitys());
                    }
                    if (infos.size() > 0) {
                        tv_info_1.setText(infos.get(0).getSubject());
                        if (infos.size() > 1) {
                            tv_info_2.setText(infos.get(1).getSubject());
                        }
                    }
                }
            }
        } else if (sip.getRequestAction() == 1000) {
            // Only the first entry in the version list is used, and only when its version number
            // is non-empty. The number is parsed with Double.valueOf, for example "2.1" becomes
            // 2.1, and passed to the updater. The catch covers only JSONException thrown while
            // parsing.
            try {
                BasicInfoResult result = BasicInfoJsonParser.getAppVersionResult(sip.getResponseJson());
                if ("S".equals(result.getReturnStatus())) {
                    if (result.getAppVersionList() != null && result.getAppVersionList().size() > 0) {
                        AppVersion single = result.getAppVersionList().get(0);
                        if (!TextUtils.isEmpty(single.getVersionNo())) {
                            AutoUpdateApp aua = new AutoUpdateApp(baseActivity, single.getDownloadURL(), true);
                            aua.startUpdate(Double.valueOf(single.getVersionNo()));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
