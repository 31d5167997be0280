/*
 * Chooses an information page from the "type" extra and roots it in fl_body of the kernel-module
 * layout; page views are reported to Umeng on resume and pause.
 */
package cn.talmevo.www.talmevo_1.activity;

import android.os.Bundle;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.fragments.InfoActivityDetailFragment;
import cn.talmevo.www.talmevo_1.fragments.InfoActivityListFragment;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;

import com.umeng.analytics.MobclickAgent;

/**
 * @desc 资讯：type 11 资讯列表，13 资讯详情（url）
 */
public class OtherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kernel_module);
        initViews();
    }

    @Override
    protected void initViews() {
        // Only 11 and 13 are handled; any other value, including the default 0, leaves the
        // container empty.
        switch (getIntent().getIntExtra("type", 0)) {
            case 11:
                FragmentHelper.setRootF(this, R.id.fl_body, new InfoActivityListFragment(), null);
                break;
            case 13:
                Bundle bundleParams = new Bundle();
                // The url is copied into the fragment's arguments under the same key; if the
                // intent carries none, null is stored.
                bundleParams.putString("url", getIntent().getStringExtra("url"));
                FragmentHelper.setRootF(this, R.id.fl_body, new InfoActivityDetailFragment(), bundleParams);
                break;
        }
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
