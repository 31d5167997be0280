/*
 * Picks a job-seeking screen from the integer extra "type" and installs it as the root page of
 * fl_body; layout, sharing and statistics come from the parent activity.
 */
package cn.talmevo.www.talmevo_1.activity;

import android.os.Bundle;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.fragments.FindJobAddFragment;
import cn.talmevo.www.talmevo_1.fragments.FindJobListFragment;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;

/**
 * @desc 求职：type 10 求职列表，11 发布求职
 * 继承核心模块，沿用其布局、分享回调与统计，查询条件选择页也能按核心模块提示
 */
public class FindJobActivity extends KernelModuleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra reads as 0, which matches neither case, so fl_body is left without a
        // page.
        switch (getIntent().getIntExtra("type", 0)) {
            case 10:
                FragmentHelper.setRootF(this, R.id.fl_body, new FindJobListFragment(), null);
                break;
            case 11:
                FragmentHelper.setRootF(this, R.id.fl_body, new FindJobAddFragment(), null);
                break;
        }
    }
}
