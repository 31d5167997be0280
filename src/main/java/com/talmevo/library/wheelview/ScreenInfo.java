/*
 * Reads the height of the default display in pixels from the activity's window manager once, at
 * construction, and returns that stored value afterwards.
 */
package com.talmevo.library.wheelview;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕信息……
 */
public class ScreenInfo
{
	private int height;

	public ScreenInfo(Activity activity)
	{
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		height = metric.heightPixels;
	}

	/**
	 * 屏幕高度……
	 * @return 高度（像素）
	 */
	public int getHeight()
	{
		return height;
	}
}
