/*
 * Thin wrapper that creates a DateTimeDialogFragment and shows it through the hosting
 * BaseActivity's fragment manager, after handing it the starting value, display format and result
 * listener.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.talmevo.www.talmevo_1.activity.BaseActivity;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.fragments.DateTimeDialogFragment;

/**
 * 日期控件
 */
public class DateTimeDialog {
    DateTimeDialogFragment dialogFragment;

    FragmentManager fm;
    Context context;
    BaseActivity baseActivity;

    public DateTimeDialog(Context context) {
        this.context = context;

        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
            // fm stays null when the context is not a BaseActivity.
            fm = baseActivity.fragmentManager;
        }

        dialogFragment = new DateTimeDialogFragment();
    }

    /**
     * Returns a new wrapper, with its own fragment, on every call.
     */
    public static DateTimeDialog getInstance(Context context) {
        return new DateTimeDialog(context);
    }

    public void show(BaseActivity baseActivity, String strInitDateTime, String strDateFormat, OnFragmentListener mListener) {
        if (dialogFragment != null) {
            dialogFragment.initDialog(baseActivity, strInitDateTime, strDateFormat, mListener);
            // The class's simple name serves as the fragment tag.
            dialogFragment.show(fm, DateTimeDialogFragment.class.getSimpleName());
        }
    }
}
