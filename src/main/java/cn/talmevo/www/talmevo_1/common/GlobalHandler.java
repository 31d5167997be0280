/*
 * Delivers timer messages to the page that owns the handler, acting only when that page can still
 * take the update.
 */
package cn.talmevo.www.talmevo_1.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

import cn.talmevo.www.talmevo_1.activity.GuidPageActivity;
import cn.talmevo.www.talmevo_1.fragments.RegisterFragment;

/**
 * 主线程的Handler，每个Activity或Fragment各一个：把定时任务(ScheduleTimerTask)的消息交给它的主人。
 */
public class GlobalHandler extends Handler {
    private final Object owner;

    private GlobalHandler(Object owner) {
        // Binding to the main looper makes handleMessage run on the UI thread even when the
        // message is sent from a timer thread.
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    public static GlobalHandler getDefaultHandler(Context context) {
        return new GlobalHandler(context);
    }

    public static GlobalHandler getDefaultHandler(Fragment fragment) {
        return new GlobalHandler(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 != 10) {//arg1=11 是定时任务的差错信息，倒计时结束时的空消息 arg1=0
            return;
        }
        // The owner checks skip messages arriving after the fragment was detached or the activity
        // began finishing; for what 11, msg.obj must be an Integer.
        if (msg.what == 11 && owner instanceof RegisterFragment && ((RegisterFragment) owner).isAdded()) {
            //注册页获取验证码的倒计时
            ((RegisterFragment) owner).setCounDownTimer((Integer) msg.obj);
        } else if (msg.what == 12 && owner instanceof GuidPageActivity && !((GuidPageActivity) owner).isFinishing()) {
            //引导页结束，进入首页
            ((GuidPageActivity) owner).gotoHomePage();
        }
    }
}
