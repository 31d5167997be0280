/*
 * The lists track pages only as far as these methods change them; fragments added or removed by
 * other code are not recorded. Writes happen on the UI thread, while getLastFragment and
 * getPreviousFragment read on the calling thread and may return null once a weak reference is
 * cleared. Without an initial setRootF the root page is not listed, so exitF would close the
 * activity one page early.
 */
package cn.talmevo.www.talmevo_1.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 页面(Fragment)的切换：每个Activity一个页面栈，栈顶是当前显示的页面。
 * 进入新页面时只隐藏下面的页面（保留它的View，回调还要写入），返回时移除栈顶、显示下面的页面。
 * 调用可能来自后台线程（上传的回调），切换都在主线程执行。
 */
public class FragmentHelper {
    //弱引用：不拖住已关闭的Activity（栈中的页面都在Activity的FragmentManager里）
    private static final Map<FragmentActivity, List<WeakReference<Fragment>>> stacks = new WeakHashMap<>();

    /**
     * Creates the list lazily on first use; the WeakHashMap drops it once the activity itself is
     * collected.
     */
    private static List<WeakReference<Fragment>> getStack(FragmentActivity activity) {
        List<WeakReference<Fragment>> stack = stacks.get(activity);
        if (stack == null) {
            stack = new ArrayList<>();
            stacks.put(activity, stack);
        }
        return stack;
    }

    /**
     * 设置第一个页面
     */
    public static void setRootF(final BaseActivity activity, final int containerId, final Fragment root,
                                final Bundle args) {
        // runOnUiThread runs at once when already on the UI thread and otherwise posts, so callers
        // on other threads see the change only later.
        activity.runOnUiThread(() -> {
            if (args != null) {
                root.setArguments(args);
            }
            activity.addFragment(containerId, root);
            List<WeakReference<Fragment>> stack = getStack(activity);
            // Clearing drops any earlier entries, so after a second setRootF, exitF treats the new
            // root as the only page.
            stack.clear();
            stack.add(new WeakReference<>(root));
        });
    }

    /**
     * 进入新页面：隐藏 from，加入 to
     */
    public static void enterNewF(final FragmentActivity activity, final int containerId, final Fragment from,
                                 final Fragment to, final Bundle args) {
        activity.runOnUiThread(() -> {
            if (args != null) {
                to.setArguments(args);
            }
            // commitAllowingStateLoss lets the change go through even after the activity saved its
            // state, at the cost of losing it if the activity is recreated.
            activity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.tran_in_next, R.anim.tran_out_next)
                    .hide(from).add(containerId, to).commitAllowingStateLoss();
            getStack(activity).add(new WeakReference<>(to));
        });
    }

    /**
     * 以 to 替换 from（移除 from，to 占用它在栈中的位置）
     */
    public static void replace(final FragmentActivity activity, final int containerId, final Fragment from,
                               final Fragment to, final Bundle args) {
        activity.runOnUiThread(() -> {
            if (args != null) {
                to.setArguments(args);
            }
            activity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.tran_in_next, R.anim.tran_out_next)
                    .remove(from).add(containerId, to).commitAllowingStateLoss();
            List<WeakReference<Fragment>> stack = getStack(activity);
            // Every entry matching from is swapped; if from is not listed, the list is left as is
            // while the fragment is still removed.
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get() == from) {
                    stack.set(i, new WeakReference<>(to));
                }
            }
        });
    }

    /**
     * 返回：移除栈顶的页面，显示下面的页面；已是第一个页面时关闭Activity
     */
    public static void exitF(final FragmentActivity activity) {
        activity.runOnUiThread(() -> {
            List<WeakReference<Fragment>> stack = getStack(activity);
            // With one page or none listed there is nothing to reveal, so backing out ends the
            // activity.
            if (stack.size() < 2) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).finishActivity();//保留返回给父Activity的结果
                } else {
                    activity.finish();
                }
                return;
            }
            // Both pages are read before the pop, because the lookups index from the end of the
            // list.
            Fragment top = getLastFragment(activity);
            Fragment previous = getPreviousFragment(activity);
            // Example: with root, A and B listed, B leaves the list and the container, and A is
            // shown.
            stack.remove(stack.size() - 1);
            activity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.tran_in_pre, R.anim.tran_out_pre)
                    .remove(top).show(previous).commitAllowingStateLoss();
        });
    }

    /**
     * 当前显示的页面
     */
    public static Fragment getLastFragment(FragmentActivity activity) {
        List<WeakReference<Fragment>> stack = getStack(activity);
        // Null for an empty list or when the fragment has already been collected.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * 当前页面下面的页面
     */
    public static Fragment getPreviousFragment(FragmentActivity activity) {
        List<WeakReference<Fragment>> stack = getStack(activity);
        return stack.size() < 2 ? null : stack.get(stack.size() - 2).get();
    }
}
