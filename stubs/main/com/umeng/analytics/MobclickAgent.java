package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for umeng analytics (not served by any registry): the app only reports page starts and stops,
 * and no analytics service is reached here, so both calls do nothing.
 */
public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
