/*
 * Home screen. It wraps a DrawLayoutMainView drawer holding the HomePageLeftMenus side menu, with
 * HomePageBodyFragment as the root in fl_body. Before the first draw, the menu width is set once
 * to four fifths of the screen width. On every resume, and on result code 101, it refreshes the
 * menu's user info and sends a "SetTopBar" bundle to the listener set through setFragmentListener,
 * but only when a token exists. Destroying the activity logs the user out. As a server callback,
 * it handles request action 1000 by parsing version info and starting AutoUpdateApp.
 */
package cn.talmevo.www.talmevo_1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.common.AutoUpdateApp;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.controls.DrawLayoutMainView;
import cn.talmevo.www.talmevo_1.fragments.BaseFragment;
import cn.talmevo.www.talmevo_1.fragments.HomePageBodyFragment;
import cn.talmevo.www.talmevo_1.fragments.HomePageLeftMenus;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.json.BasicInfoJsonParser;
import cn.talmevo.www.talmevo_1.model.AppVersion;
import cn.talmevo.www.talmevo_1.model.BasicInfoResult;
import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
 * @desc 首页
 */
public class MainActivity extends BaseActivity implements CallServerInterface.ServerInterfaceCallBack {
    private DrawLayoutMainView dlMain;
    private HomePageLeftMenus hplmMenu;
    /**
     * Stays null until setFragmentListener is called from outside, and refreshInfoAfterLogin does
     * nothing while it is null.
     */
    private OnFragmentListener mFragmentListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        initControls();
    }

    @Override
    protected void initViews() {
        dlMain = (DrawLayoutMainView) this
                .findViewById(R.id.dlMain);
        hplmMenu = (HomePageLeftMenus) this
                .findViewById(R.id.hplmMenu);
    }

    /**
     * Uses dlMain and hplmMenu, so it must run after initViews has looked them up.
     */
    void initControls() {
        dlMain.setDrawerShadow(R.drawable.drawerlayout_shadow,
                Gravity.START);

        // 保持屏幕常亮
        dlMain.setKeepScreenOn(true);

        // 界面组件绘制前事件监听。
        ViewTreeObserver vtoDrawerLayout = dlMain
                .getViewTreeObserver();
        vtoDrawerLayout
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    // The flag lives inside the anonymous listener. The listener stays registered,
                    // but after the first pass it only returns true.
                    boolean blnHasMeasured = false;

                    public boolean onPreDraw() {
                        if (!blnHasMeasured) {
                            // 只设置一次侧滑菜单宽度，避免多次绘制导致宽度不断被重设。
                            DisplayMetrics dm = GlobalUtil
                                    .getDisplayMetrics(MainActivity.this);
                            ViewGroup.LayoutParams lpLeftMenu = hplmMenu
                                    .getLayoutParams();
                            // The integer cast drops any fraction; for example, widthPixels 1080
                            // gives 1080 * 4 / 5 = 864 pixels.
                            lpLeftMenu.width = (int) (dm.widthPixels * (double) 4 / 5);
                            hplmMenu.setLayoutParams(lpLeftMenu);
                            blnHasMeasured = true;
                        }

                        // Returning true lets each draw pass continue.
                        return true;
                    }
                });

        FragmentHelper.setRootF(this, R.id.fl_body,
                HomePageBodyFragment.newInstance(), null);
    }

    /**
     * 打开侧滑菜单。
     */
    public void openDrawerMenu() {
        if (dlMain != null) {
            // Checking visibility first means a call made while the drawer is already open or
            // sliding changes nothing.
            if (!dlMain.isDrawerVisible(hplmMenu)) {
                dlMain.openDrawer(Gravity.START);
            }
        }
    }

    /**
     * 关闭侧滑菜单。
     */
    public void closeDrawerMenu() {
        if (dlMain != null) {
            dlMain.closeDrawer(Gravity.START);
        }
    }

    /**
     * 登录后刷新信息。
     */
    private void refreshInfoAfterLogin() {
        // Both conditions must hold: a token must exist and a listener must be registered,
        // otherwise nothing is refreshed.
        if (globalCookie.isHasToken() && mFragmentListener != null) {
            //刷新侧滑菜单
            hplmMenu.setCurrentUserInfo();
            //刷新当前屏界面
            Bundle bArgs = new Bundle();
            // The value is a string resource id for the top bar, not text.
            bArgs.putInt("TopBarText", R.string.text_topbar_logout);
            bArgs.putString("FragmentListenerAction", "SetTopBar");

            // The sender passed is a newly created BaseFragment, not a fragment on screen, so
            // listeners that branch on the sender's type see a BaseFragment.
            mFragmentListener.onFragmentCallBack(BaseFragment.newInstance(), bArgs);
        }
    }

    /**
     * @see android.app.Activity#onActivityResult(int, int, Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code leaves the screen unchanged.
        if (resultCode == 101) {//用户重新登录成功后，更新数据
            refreshInfoAfterLogin();
        } else if (resultCode == 2000) {//用户信息修改成功后，跳转回首页
            Fragment lastFragment = FragmentHelper.getLastFragment(this);
            // The exit happens only when the top fragment is something other than the home body
            // fragment.
            if (!(lastFragment instanceof HomePageBodyFragment)) {//如果当前页不是首页，强制以返回的形式跳转到首页
                FragmentHelper.exitF(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Because this runs on every resume, including the first one after onCreate, a token
        // obtained on another screen is shown as soon as the user returns here.
        refreshInfoAfterLogin();

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 下次进来之前必须重新登录
        globalCookie.logout();
    }

    public void setFragmentListener(OnFragmentListener mFragmentListener) {
        this.mFragmentListener = mFragmentListener;
    }

    public HomePageLeftMenus getHplmMenu() {
        return hplmMenu;
    }

    /**
     * 获取最新的android-app版本信息。
     *
     * @see cn.talmevo.www.talmevo_1.multithread.CallServerInterface.ServerInterfaceCallBack#onServerInterfaceListener(cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter)
     */
    @Override
    public void onServerInterfaceListener(ServerInterfaceParameter siParam) {
        // Only request action 1000 is handled; all other actions are ignored.
        switch (siParam.getRequestAction()) {
            case 1000:
                try {
                    BasicInfoResult appVersionResult = BasicInfoJsonParser
                            .getAppVersionResult(siParam.getResponseJson());
                    // Only the status "S" proceeds, and only the first entry of a non-empty
                    // version list is used.
                    if ("S".equals(appVersionResult.getReturnStatus())) {
                        if (appVersionResult.getAppVersionList() != null
                                && appVersionResult.getAppVersionList().size() > 0) {
                            AppVersion appVersion = appVersionResult.getAppVersionList().get(0);
                            if (!TextUtils.isEmpty(appVersion.getVersionNo())) {
                                //升级。
                                AutoUpdateApp aua = new AutoUpdateApp(this,
                                        appVersion.getDownloadURL(), false);
                                // The version number string is parsed as a double, so "2.1"
                                // becomes 2.1 before it is passed to startUpdate.
                                aua.startUpdate(Double.valueOf(appVersion.getVersionNo()));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed, and no update is attempted.
                    e.printStackTrace();
                }
                break;
        }
    }

    public void onPause() {
        super.onPause();
        // Analytics session tracking, paired with onResume.
        MobclickAgent.onPause(this);
    }
}
