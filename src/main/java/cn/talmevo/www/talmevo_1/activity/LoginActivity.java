/*
 * Hosts the login page in the shared kernel-module layout and reports each resume and pause of the
 * activity to Umeng analytics.
 */
package cn.talmevo.www.talmevo_1.activity;

import android.os.Bundle;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.fragments.LoginFragment;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;

import com.umeng.analytics.MobclickAgent;

/**
 * @desc 登录（登录、注册、找回密码）
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, because the root page is placed into fl_body,
        // which belongs to this layout.
        setContentView(R.layout.activity_kernel_module);
        initViews();
    }

    @Override
    protected void initViews() {
        FragmentHelper.setRootF(this, R.id.fl_body, LoginFragment.newInstance(), null);
    }

    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so each visible period of the screen is counted.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
