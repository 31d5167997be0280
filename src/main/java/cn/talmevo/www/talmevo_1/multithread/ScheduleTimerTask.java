/*
 * Reports timer ticks to a GlobalHandler as Messages, in one of two modes picked by task type. The
 * constructor stores the type and count and schedules the single shared TimerTask. That task's run
 * method reads strTaskType and currentIndex on the Timer's own thread. Both modes end by
 * cancelling the Timer from inside the task.
 */
package cn.talmevo.www.talmevo_1.multithread;

import android.os.Message;
import android.support.v4.app.Fragment;

import cn.talmevo.www.talmevo_1.activity.BaseActivity;
import cn.talmevo.www.talmevo_1.common.GlobalHandler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时任务：按任务类型周期性地向GlobalHandler发送消息。
 */

public class ScheduleTimerTask
{

    //注册倒计时：每隔1秒计数减一，并把剩余数发给handler
    public static final String TASK_TYPE_COUNTDOWN_REGISTER = "countdown_register";

    //从引导页进入首页：延时后发送一次消息
    public static final String TASK_TYPE_FROM_GUID_TO_HOMEPAGE = "FromGuidToHomePage";

    private  TimerTask timerTaskCountDown = new TimerTask()
    {
        @Override
        public void run()
        {
            Message msg = Message.obtain(globalHandler);

            try
            {
                // A null type makes the switch throw, and the catch turns that into an error
                // message. A type not listed here leaves the message fields unset, but the message
                // is still sent.
                switch (strTaskType)
                {
                    case TASK_TYPE_COUNTDOWN_REGISTER:

                        // The count is decremented before sending, so maxCount 3 sends 2, 1 and 0
                        // at 0, 1 and 2 seconds, and the fourth tick cancels the Timer.
                        --currentIndex;
                        if(currentIndex<0)
                        {
                            timer.cancel();
                        }
                        else
                        {
                            msg.what = 11;
                            msg.arg1 = 10;
                            msg.obj = currentIndex;
                        }
                    break;
                    case TASK_TYPE_FROM_GUID_TO_HOMEPAGE:
                        // Cancelling on the first run makes this mode fire once, two seconds after
                        // construction.
                        timer.cancel();
                        msg.what = 12;
                        msg.arg1 = 10;
                        msg.obj = currentIndex;
                    break;
                }
            }
            catch (Exception ex)
            {
                msg.arg1 = 11; //差错信息
                msg.obj = ex.getLocalizedMessage();
            }

            globalHandler.sendMessage(msg);
        }
    };

    int itemCount;
    GlobalHandler globalHandler;
    BaseActivity baseActivity;
    Fragment fragment;
    Timer timer;
    String strTaskType;
    int  currentIndex;

    public ScheduleTimerTask(BaseActivity baseActivity, Fragment fragment,
                             String strTaskType, int maxCount, GlobalHandler globalHandler)
    {
        this.strTaskType = strTaskType;
        this.itemCount = maxCount;
        this.globalHandler = globalHandler;
        this.baseActivity = baseActivity;
        this.fragment = fragment;
        timer = new Timer();

        // Scheduling starts as soon as the object is built; any other type schedules nothing.
        switch (strTaskType)
        {
            case TASK_TYPE_COUNTDOWN_REGISTER:
                currentIndex = maxCount;
                timer.schedule(timerTaskCountDown,0,1000);
            break;

            case  TASK_TYPE_FROM_GUID_TO_HOMEPAGE:
                currentIndex = maxCount;
                timer.schedule(timerTaskCountDown,1000*2,1000);//2秒后开始执行
                break;
        }

    }
}
