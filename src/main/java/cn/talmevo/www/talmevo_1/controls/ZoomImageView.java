/*
 * Keeps all image placement in one matrix: fitCenter resets it and records fitScale, zoom scales
 * it about a focus point between fitScale and four times that, and drags translate it; applyMatrix
 * then corrects the position and pushes the matrix to the view. Every touch is consumed, so the
 * parent's paging depends on the disallow-intercept flag set on each event.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的大图：加载后居中适应，双指或双击缩放，放大后可拖动；
 * 未放大时不拦截触摸，外层ViewPager照常左右滑动切换图片
 */
public class ZoomImageView extends ImageView {
    private Matrix matrix = new Matrix();
    //居中适应时的缩放比例（最小比例）
    private float fitScale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is required, otherwise the view ignores setImageMatrix and applies its
        // own scaling.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isZoomed()) {
                    fitCenter();
                } else {
                    // Double tap toggles: from fit it doubles the scale at the tapped point, and
                    // from any zoom it returns to the full fit.
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (isZoomed()) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        //放大或双指缩放时不让ViewPager拦截
        getParent().requestDisallowInterceptTouchEvent(isZoomed() || event.getPointerCount() > 1);
        return true;
    }

    private void fitCenter() {
        Drawable d = getDrawable();
        // Before layout the width is 0, so the fit waits for onSizeChanged.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        fitScale = getScale();
        setImageMatrix(matrix);
    }

    private void zoom(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        // Clamps the target scale to between fitScale and four times it; for example fitScale 0.5,
        // current 1.5 and factor 2 give 3, clamped to 2.
        float scale = Math.max(fitScale, Math.min(getScale() * factor, fitScale * 4));
        // postScale multiplies, so the ratio of target to current scale is passed; both getScale
        // calls still read the old value.
        matrix.postScale(scale / getScale(), scale / getScale(), focusX, focusY);
        applyMatrix();
    }

    /**
     * 校正位置：图片小于控件时居中，大于控件时不留空边
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        matrix.postTranslate(offset(r.left, r.right, getWidth()), offset(r.top, r.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private float offset(float start, float end, int size) {
        if (end - start <= size) {
            // Smaller than the view: centre it. For an image 300 wide in a view 400 wide with
            // start 20: (400-300)/2-20 = 30, moving start to 50.
            return (size - (end - start)) / 2 - start;
        }
        // Larger than the view: close any gap. Start 10 shifts by -10; start -500 and end 300 in a
        // 400 view shift by 100.
        return start > 0 ? -start : (end < size ? size - end : 0);
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private boolean isZoomed() {
        // The 1 percent margin keeps a scale equal to fitScale up to float rounding counted as not
        // zoomed.
        return getScale() > fitScale * 1.01f;
    }
}
