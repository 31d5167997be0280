/*
 * Acts as a generic container that shows one fragment, picked by the caller. The caller puts a
 * fragment's simple class name in the intent extra "FragmentName". initViews loads that name and
 * initControls compares it with eight fragment classes, installing the match as the root of
 * fl_body through FragmentHelper.setRootF. Because of this, initViews must run before
 * initControls. The activity also forwards activity results to the Umeng share service's SSO
 * handler and receives fragment callbacks through OnFragmentListener.
 */
package cn.talmevo.www.talmevo_1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.fragments.AboutUsFragment;
import cn.talmevo.www.talmevo_1.fragments.AppUserFormFragment;
import cn.talmevo.www.talmevo_1.fragments.MyFollowListFragment;
import cn.talmevo.www.talmevo_1.fragments.RentFormFragment;
import cn.talmevo.www.talmevo_1.fragments.RentOutSearchFragment;
import cn.talmevo.www.talmevo_1.fragments.SaleInfoFormFragment;
import cn.talmevo.www.talmevo_1.fragments.SalesSearchFragment;
import cn.talmevo.www.talmevo_1.fragments.UsingProtocolFragment;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * @desc 核心模块
 */
public class KernelModuleActivity extends BaseActivity implements OnFragmentListener {
    /**
     * Holds a simple class name such as "RentFormFragment"; it is null when the intent carries no
     * "FragmentName" extra.
     */
    private String strFragmentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kernel_module);
        initViews();
        initControls();
    }

    private void getRequestParameters() {
        // getStringExtra returns null when the extra is missing, and initControls tolerates that.
        strFragmentName = this.getIntent().getStringExtra("FragmentName");
    }

    @Override
    protected void initViews() {
        getRequestParameters();
    }

    private void initControls() {
        // Each test calls equals on the constant name, so a null or unrecognised name matches no
        // branch and fl_body stays empty.
        if (SaleInfoFormFragment.class.getSimpleName().equals(strFragmentName)) {
            FragmentHelper.setRootF(this, R.id.fl_body, SaleInfoFormFragment.newInstance(), null);
        } else if (SalesSearchFragment.class.getSimpleName().equals(strFragmentName)) {
            FragmentHelper.setRootF(this, R.id.fl_body, SalesSearchFragment.newInstance(), null);
        } else if (RentFormFragment.class.getSimpleName().equals(strFragmentName)) {
            FragmentHelper.setRootF(this, R.id.fl_body, RentFormFragment.newInstance(), null);
        } else if (RentOutSearchFragment.class.getSimpleName().equals(strFragmentName)) {
            // RentOutSearchFragment is the only factory here that takes an argument, and it is
            // given null.
            FragmentHelper.setRootF(this, R.id.fl_body, RentOutSearchFragment.newInstance(null), null);
        } else if (MyFollowListFragment.class.getSimpleName().equals(strFragmentName)) {
            FragmentHelper.setRootF(this, R.id.fl_body, MyFollowListFragment.newInstance(), null);
        } else if (AppUserFormFragment.class.getSimpleName().equals(strFragmentName)) {
            FragmentHelper.setRootF(this, R.id.fl_body, AppUserFormFragment.newInstance(), null);
        } else if (AboutUsFragment.class.getSimpleName().equals(strFragmentName)) {
            FragmentHelper.setRootF(this, R.id.fl_body, AboutUsFragment.newInstance(), null);
        } else if (UsingProtocolFragment.class.getSimpleName().equals(strFragmentName)) {
            FragmentHelper.setRootF(this, R.id.fl_body, UsingProtocolFragment.newInstance(), null);
        }
    }

    /**
     * @see android.app.Activity#onActivityResult(int, int, Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks up the share service by the descriptor "com.umeng.share" on every result, then
        // asks its config for the SSO handler registered under this request code. When none is
        // registered, nothing else is done with the result.
        UMSocialService WeixinController = UMServiceFactory.getUMSocialService("com.umeng.share");
        UMSsoHandler ssoHandler = WeixinController.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFragmentCallBack(Fragment fm, Bundle bundleParams) {
        // Only callbacks from a RentFormFragment are examined, and they are keyed by the
        // "FragmentListenerAction" string in the bundle.
        if (fm instanceof RentFormFragment) {
            switch (bundleParams.getString("FragmentListenerAction")) {
                case "SetTopBar":
                    break;
            }
        }
    }

    public void onResume() {
        super.onResume();
        // The Umeng analytics onResume/onPause calls are made in pairs so each visit to this
        // screen is recorded as one session.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
