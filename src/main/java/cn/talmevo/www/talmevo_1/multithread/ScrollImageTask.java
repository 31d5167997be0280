/*
 * Cycles a ViewPager through its pages on a Timer, first after 1 second and then every 5 seconds.
 * The Timer thread only posts to the Activity's UI thread, where the page is changed. The
 * page-change listener copies any swiped-to page into currentIndex, so the next automatic step
 * continues from that page. Once stopTask cancels the Timer, calling startTask again throws
 * IllegalStateException.
 */
package cn.talmevo.www.talmevo_1.multithread;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.Timer;
import java.util.TimerTask;

public class ScrollImageTask
{
    private int currentIndex;// 当前ViewPager的索引
    private ViewPager vp;
    private int itemCount;// 图片总数
    private Timer timer;
    private Activity act;



    public ScrollImageTask(ViewPager vp, Activity act,int length,Fragment fragment)
    {
        this.vp = vp;
        this.itemCount = length;
        timer = new Timer();
        this.act = act;
        this.fragment = fragment;
        // This setter replaces any page-change listener already set on the pager.
        vp.setOnPageChangeListener(new VPListener());
    }

    Fragment fragment;//绑定到一个Fragment上

    public void startTask()
    {
        timer.schedule(timerTask, 1000, 5000);
    }


    //结束图片轮播任务
    public void stopTask()
    {
        timer.cancel();
    }

    private TimerTask timerTask = new TimerTask()
    {
        @Override
        public void run()
        {
            act.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Wraps at the end: with 3 items the index goes 0, 1, 2, 0.
                    if (currentIndex == itemCount - 1)
                    {
                        currentIndex = 0;
                    }
                    else
                    {
                        currentIndex++;
                    }

                    vp.setCurrentItem(currentIndex);//切换当前显示的图片
                }
            });
        }
    };

    //监听页面切换，获取当前的页面索引
    private class VPListener implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrollStateChanged(int arg0)
        {

        }
        @Override
        public void onPageScrolled(int position, float arg1, int arg2)
        {

        }
        @Override
        public void onPageSelected(int index)
        {
            currentIndex = index;

        }
    }
}
