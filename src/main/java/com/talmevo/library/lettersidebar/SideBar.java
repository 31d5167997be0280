/*
 * Draws a vertical index strip of the 26 letters and # in equal-height slots and turns touches
 * into letter choices. onTouchEvent maps the touch height to a slot, stores it in choose, tells
 * the listener and shows the letter in the optional TextView. onDraw then highlights that slot.
 * Lifting or cancelling the touch clears choose and hides the TextView.
 */
package com.talmevo.library.lettersidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧的字母索引条（A-Z 及 #）
 */
public class SideBar extends View
{
    // 触摸字母改变的事件
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    /**
     * Public and static, so a change to this array affects every SideBar; the order fixes each
     * letter's slot, and # is the mark PinYinParser.getSelling returns for empty text.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    /**
     * -1 means no slot is touched; otherwise it is an index into letters.
     */
    private int choose = -1;// 当前触摸的字母
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextView textDialog;// 触摸时显示当前字母的控件

    public SideBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textDialog)
    {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener)
    {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // A bar 540 pixels high gives 540 / 27 = 20 pixels per slot.
        float singleHeight = getHeight() / (float) letters.length;// 每个字母的高度
        // Text is 70% of the smaller of slot height and view width; with 20-pixel slots and a
        // 40-pixel width that is 14 pixels.
        paint.setTextSize(Math.min(singleHeight, getWidth()) * 0.7f);

        for (int i = 0; i < letters.length; i++)
        {
            // 选中的字母高亮
            paint.setColor(i == choose ? 0xFF3399FF : 0xFF666666);
            paint.setFakeBoldText(i == choose);
            // Centres the text in slot i: from the slot's middle (10 pixels down for slot 0 with
            // 20-pixel slots), half of descent plus ascent is subtracted to place the baseline.
            float y = singleHeight * i + singleHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The cast truncates: y = 45 on a 540-pixel bar gives 45 / 540 * 27 = 2.25, so slot 2, C.
        // A y at or below the bottom edge gives 27 or more, which the range check below ignores.
        int c = (int) (event.getY() / getHeight() * letters.length);// 触摸的字母的索引

        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (textDialog != null)
                {
                    textDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // The c != choose test calls the listener only when the finger enters a new slot,
                // not on every move inside the same one.
                if (c != choose && c >= 0 && c < letters.length)
                {
                    choose = c;
                    if (onTouchingLetterChangedListener != null)
                    {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
                    }
                    if (textDialog != null)
                    {
                        textDialog.setText(letters[c]);
                        textDialog.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        // Redraws on every event so the highlight follows choose; returning true keeps this view
        // receiving the rest of the gesture.
        invalidate();
        return true;
    }

    /**
     * 触摸字母改变的接口
     */
    public interface OnTouchingLetterChangedListener
    {
        void onTouchingLetterChanged(String s);
    }
}
