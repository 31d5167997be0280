/*
 * Collects stateless static helpers for short toasts, the display width in pixels and whether
 * external storage is mounted.
 */
package cn.talmevo.www.talmevo_1.helper;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

/**
 * 通用的小功能
 */
public class CommonHelper {

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * SD卡是否可用
     */
    public static boolean isSDCardMounted() {
        // Only the fully mounted state counts; a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
