/*
 * Base fragment that its screens build on, sharing request and handler helpers, default paging
 * values and a login check. onCreate takes the host activity as a BaseActivity and builds the
 * helpers from this fragment. The login check reads the token through that activity, so it works
 * only after onCreate has run. When the view is torn down, the soft keyboard is hidden so it does
 * not outlive the fragment's inputs.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.BaseActivity;
import cn.talmevo.www.talmevo_1.activity.LoginActivity;
import cn.talmevo.www.talmevo_1.activity.MainActivity;
import cn.talmevo.www.talmevo_1.common.GlobalHandler;
import cn.talmevo.www.talmevo_1.common.GlobalRequest;
import cn.talmevo.www.talmevo_1.common.MessageBox;
import cn.talmevo.www.talmevo_1.common.PicklistParser;
import cn.talmevo.www.talmevo_1.multithread.ScheduleTimerTask;

public class BaseFragment extends Fragment {

    //<editor-fold desc="Com.Module ———— 组件">
    public GlobalHandler globalHandler;

    public GlobalRequest globalRequest;

    public PicklistParser parserGlobal;
    //</editor-fold>

    //<editor-fold desc="Customize ———— 自定义(局部定时器的任务)">
    ScheduleTimerTask scheduleTimerTask;
    //</editor-fold>

    //<editor-fold desc="Fields ———— 变量 (公用刷新列表相关)">
    //刷新开始的记录数
    protected int PageNumber = 1;
    //刷新页面的每页条数
    protected int PageSize = 20;
    //刷新类型(标准、小样……)
    protected String QueryType = "Standard";
    //刷新针对的应用场景类型，如：加载、刷新……
    protected String refreshListViewType = "loadinglist";//默认 类型
    //</editor-fold>


    //<editor-fold desc="CreateInstance ———— 实例创建">
    public static BaseFragment newInstance() {
        BaseFragment fragment = new BaseFragment();
        return fragment;
    }
    //</editor-fold>

    //<editor-fold desc="Methods_System ———— 重载方法">
    public BaseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }

        //<editor-fold desc="Com.Module ———— 组件 (实例 初始化)">
        baseActivity = (BaseActivity) getActivity();

        globalRequest = GlobalRequest.getDefaultInstance(this);
        globalHandler = GlobalHandler.getDefaultHandler(this);

        //</editor-fold>
    }
    //</editor-fold>

    //<editor-fold desc="Methods_Customize ———— 自定义方法">
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A view in the activity may still hold focus and an open keyboard after this fragment's
        // views are gone, so the keyboard is hidden against that view's window.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getActivity().getCurrentFocus();
        if (imm != null && v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 判斷是否登錄(無登象提示)
     *
     * @return
     */
    public boolean checkIsLogin() {
        // Checks only, with no prompt; returns true when a token is present.
        return checkIsLogin(false);
    }

    /**
     * 控制是否需要登錄
     *
     * @param isGotoLogin 是否需要登錄
     * @return
     */
    public boolean checkIsLogin(boolean isGotoLogin) {
        // Returns at once whether a token exists; when none exists and isGotoLogin is set, the
        // prompt is shown without waiting for the user's choice.
        if (!baseActivity.globalCookie.isHasToken()) {
            if (isGotoLogin) {
                //需要登象的情況下，則提示登象
                MessageBox.showPromptDialog(baseActivity, R.string.title_please_login, R.string.msg_cannot_operate_without_login,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (i == DialogInterface.BUTTON_POSITIVE) {
                                    Intent login = new Intent(baseActivity, LoginActivity.class);
                                    // Started from the fragment with request code 1000, so the
                                    // result comes back through this fragment's onActivityResult.
                                    startActivityForResult(login, 1000);

                                    if (!(baseActivity instanceof MainActivity)) {
                                        baseActivity.finishActivity();//非 MainActivity 下，需要结束当前页面，等待重新登录！
                                    }
                                }
                            }
                        });
            }
            return false;
        } else {
            return true;
        }
    }
    //</editor-fold>

    //<editor-fold desc="Customize ———— 自定义(成员 初始化)">
    //Activity 相对应的(在 onCreate() 方法中初始化赋值)
    BaseActivity baseActivity;
    //</editor-fold>
}
