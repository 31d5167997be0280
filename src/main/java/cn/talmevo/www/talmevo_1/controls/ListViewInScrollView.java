/*
 * Lets a pull-to-refresh list expand to its full content height inside a scrolling parent instead
 * of scrolling on its own.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ListViewInScrollView extends PullToRefreshListView {

	public ListViewInScrollView(Context context) {
		super(context);
	}

	public ListViewInScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewInScrollView(Context context, Mode mode) {
		super(context, mode);
	}

	public ListViewInScrollView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The maximal AT_MOST height spec makes the list measure all its rows; the shift keeps the
		// size out of the MeasureSpec mode bits.
		int intExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, intExpandSpec);
	}
	
}
