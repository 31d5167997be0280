/*
 * A thin wrapper that shows a PicklistDialogFragment through the activity's fragmentManager. Each
 * instance creates its own fragment when it is constructed. show first passes the data source and
 * callback listener into that fragment, then displays it with the fragment class's simple name as
 * its tag.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.talmevo.www.talmevo_1.activity.BaseActivity;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.fragments.PicklistDialogFragment;

import java.util.List;
import java.util.Map;

/**
 * Picklist选择列表
 */
public class PicklistDialog {

    Context context;
    BaseActivity baseActivity;
    FragmentManager fm;
    PicklistDialogFragment dialogFragment;

    public PicklistDialog(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        // baseActivity must not be null, since its fragmentManager is read here and kept for show.
        this.fm = baseActivity.fragmentManager;
        dialogFragment = new PicklistDialogFragment();

    }

    public static PicklistDialog getInstance(BaseActivity baseActivity) {
        return new PicklistDialog(baseActivity);
    }

    /**
     * 弹出Picklist选择列表
     * 
     * @param listDataSource
     *            picklist选择列表的数据源
     * @param mFragmentListener
     *            从Dialog返回到PicklistView的响应接口
     */
    public void show(List<Map<String, Object>> listDataSource,
            OnFragmentListener mFragmentListener) {
        if (dialogFragment != null) {
            // initDialog runs before show so the fragment already has its data and listener when
            // it appears.
            dialogFragment.initDialog(baseActivity, listDataSource, mFragmentListener);
            dialogFragment.show(fm, PicklistDialogFragment.class.getSimpleName());
        }
    }
}
