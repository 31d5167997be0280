/*
 * ScrollView that reports raw scroll changes to one OnScrollChangedListener and also detects when
 * scrolling has settled at the top or bottom. Each touch down or up records getScrollY and
 * schedules scrollCheckTask 100 ms later. The task compares positions and reposts itself until two
 * samples match, then fires onScrollAtTop or onScrollAtBottom as they apply.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 详细内容的视图
 */
public class DetailScrollView extends ScrollView {
    private OnScrollChangedListener mScrollChangedListener;

    /**
     * Last sampled scroll offset, shared by the touch listener and scrollCheckTask.
     */
    private int intCurrentScrollPosition = 0;

    public DetailScrollView(Context context) {
        super(context);
        initView();
    }

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        this.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                boolean blnIsTouchEvent = false;//按下、抬起也交给ScrollView，拖动和惯性滑动才完整
                // Only down and up start a check; move events pass through without one.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN) {
                    intCurrentScrollPosition = getScrollY();
                    postDelayed(scrollCheckTask, 100);
                }
                return blnIsTouchEvent;
            }
        });
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangedListener != null) {
            mScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public boolean isAtTop() {
        return getScrollY() <= 0;
    }

    public boolean isAtBottom() {
        // Measures against the last child and needs at least one child. With a child bottom of
        // 2000, padding 0 and height 800, this is true only at scrollY exactly 1200.
        return getScrollY() == getChildAt(getChildCount() - 1).getBottom()
                + getPaddingBottom() - getHeight();
    }

    public boolean isChildVisible(View child) {
        if (child == null) {
            return false;
        }

        Rect scrollBounds = new Rect();
        this.getHitRect(scrollBounds);

        // getLocalVisibleRect overwrites scrollBounds with the child's visible part and returns
        // true when any of the child is on screen.
        return child.getLocalVisibleRect(scrollBounds);
    }

    public void setOnScrollListener(OnScrollChangedListener onScrollChangedListener) {
        this.mScrollChangedListener = onScrollChangedListener;
    }

    public interface OnScrollChangedListener {

        public void onScrollChanged(int l, int t, int oldl, int oldt);

        public void onScrollAtTop();

        public void onScrollAtBottom();

    }

    Runnable scrollCheckTask = new Runnable() {
        @Override
        public void run() {
            int newScroll = getScrollY();
            // No change over 100 ms means scrolling, fling included, has stopped. When the content
            // fits without scrolling, both top and bottom can fire.
            if (intCurrentScrollPosition == newScroll) {
                if (mScrollChangedListener != null) {
                    if (isAtTop()) {
                        mScrollChangedListener.onScrollAtTop();
                    }
                    if (isAtBottom()) {
                        mScrollChangedListener.onScrollAtBottom();
                    }
                }
            } else {
                // Still moving, so take a new sample and check again after another 100 ms.
                intCurrentScrollPosition = getScrollY();
                postDelayed(scrollCheckTask, 100);
            }
        }
    };
}
