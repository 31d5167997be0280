/*
 * Shows a four-page swipeable introduction the first time the app is opened, and skips it when the
 * stored flag "IsAlreadyUsedApp" is already true. onCreate checks that flag before inflating any
 * layout. initControls builds one ImageView per page from drawables found by name at runtime and
 * gives them to GuidPageAdapter. Selecting the last page passes the action "FromGuidToHomePage"
 * and globalHandler to a ScheduleTimerTask. gotoHomePage writes the flag, so any later launch
 * leaves straight for MainActivity.
 */
package cn.talmevo.www.talmevo_1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.adapter.GuidPageAdapter;
import cn.talmevo.www.talmevo_1.multithread.ScheduleTimerTask;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 引导页面
 */
public class GuidPageActivity extends BaseActivity {
    /**
     * Filled in page order by initControls; its size gives the last-page index that onPageSelected
     * compares against.
     */
    List<ImageView> listGuidPages = new ArrayList<>();
    private ViewPager vpGuids;
    private GuidPageAdapter guidPageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return matters here: gotoHomePage already calls finish(), and without the return the
        // layout and pages would still be built on a finishing activity.
        if (globalCookie.getBoolean("IsAlreadyUsedApp", false)) {//已使用过应用，直接进入首页
            gotoHomePage();
            return;
        }
        setContentView(R.layout.activity_guid_page);
        initViews();
        initControls();
    }

    @Override
    protected void initViews() {
        vpGuids = (ViewPager) this.findViewById(R.id.vpGuids);
    }

    private void initControls() {
        ImageView iv;
        // The bound 4 must match the drawables iv_guid_page_1 to iv_guid_page_4; i + 1 makes the
        // names 1-based, so i = 0 resolves "iv_guid_page_1".
        for (int i = 0; i < 4; i++) {
            iv = new ImageView(this);
            iv.setImageResource(getResources().getIdentifier("iv_guid_page_" + (i + 1),
                    "drawable", getPackageName()));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            listGuidPages.add(iv);
        }
        guidPageAdapter = new GuidPageAdapter(listGuidPages);
        vpGuids.setAdapter(guidPageAdapter);

        vpGuids.setCurrentItem(0, true);
        vpGuids.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With four pages this fires when position 3 becomes selected.
                if (position == listGuidPages.size() - 1) {//当滑动到最后一页时
                    new ScheduleTimerTask(GuidPageActivity.this, null, "FromGuidToHomePage", 1,
                            globalHandler);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void gotoHomePage() {
        // The flag is written before MainActivity starts, so every later visit takes the early
        // exit in onCreate.
        globalCookie.putBoolean("IsAlreadyUsedApp", true);
        Intent iParam = new Intent(this, MainActivity.class);
        startActivity(iParam);
        overridePendingTransition(R.anim.tran_in_next, R.anim.tran_out_next);
        // Finishing removes the guide from the back stack, so Back from the home screen does not
        // return here.
        this.finish();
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
