/*
 * Draws a vertical picker of adapter strings: VISIBLE_ITEMS rows, each twice TEXT_SIZE high, with
 * the current item in bold inside a band between two lines and an optional label to its right.
 * While a finger drags, moves add up in scrollingOffset and shift every row. On release the offset
 * is rounded to whole rows, cleared, and applied through setCurrentItem. setCurrentItem wraps or
 * drops out-of-range indices and tells listeners only about a real change. The paints are built on
 * the first measure or draw and take the current TEXT_SIZE each time.
 */
package com.talmevo.library.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件……
 * 居中显示当前条目（高亮），上下显示相邻条目；手指拖动时条目随之移动，松开后对齐到最近的条目。
 */
public class WheelView extends View
{
	/** 字体大小（像素），在构造之后设置，画笔在测量/绘制时才按它调整 */
	public int TEXT_SIZE = 24;

	/** 可见条目数 */
	private static final int VISIBLE_ITEMS = 5;

	/** 当前条目、其它条目、中间选中框的颜色 */
	private static final int VALUE_TEXT_COLOR = 0xF0000000;
	/**
	 * Grey for the neighbouring rows.
	 */
	private static final int ITEMS_TEXT_COLOR = 0xFF999999;
	/**
	 * Light grey for the two lines that frame the selection band.
	 */
	private static final int CENTER_LINE_COLOR = 0xFFCCCCCC;

	/**
	 * Null until setAdapter is called; measuring, drawing and touch all allow for that.
	 */
	private WheelAdapter adapter = null;
	private int currentItem = 0;
	/**
	 * When true, indices wrap in selection, drawing and dragging.
	 */
	private boolean isCyclic = false;
	/**
	 * Null or empty means no label is drawn and no width is reserved for it.
	 */
	private String label;

	private Paint itemsPaint;
	private Paint valuePaint;
	private Paint linePaint;

	// 拖动产生的偏移（像素）及上次触摸的位置
	private float scrollingOffset;
	/**
	 * The y of the last touch event, so each move adds only the distance since the previous event.
	 */
	private float lastTouchedY;

	/**
	 * Called in the order they were added; the class has no way to remove them.
	 */
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/**
	 * Only the layout-inflation constructor exists; the paints are created later, on the first
	 * measure or draw.
	 */
	public WheelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * 设置适配器……（可再次调用以更换数据）
	 * @param adapter     滚轮适配器
	 */
	public void setAdapter(WheelAdapter adapter)
	{
		this.adapter = adapter;
		// A drag offset left from the old data would misplace the rows of the new data, so it is
		// cleared.
		scrollingOffset = 0;
		// 新数据比当前条目少时，当前条目退到最后一条
		if (adapter != null && currentItem >= adapter.getItemsCount())
		{
			// Listeners hear about this clamp. With an empty adapter, setCurrentItem returns and
			// currentItem stays as it was; drawing and touch check for zero items before using it.
			setCurrentItem(adapter.getItemsCount() - 1);
		}
		// The width depends on the adapter's longest item, so layout is redone as well as the
		// drawing.
		requestLayout();
		invalidate();
	}

	/**
	 * 设置是否循环滚动……
	 * @param isCyclic     是否循环
	 */
	public void setCyclic(boolean isCyclic)
	{
		this.isCyclic = isCyclic;
		invalidate();
	}

	/**
	 * 设置当前条目右侧的标签……
	 * @param label     标签文字
	 */
	public void setLabel(String label)
	{
		this.label = label;
		// The label adds width, so layout is redone.
		requestLayout();
		invalidate();
	}

	/**
	 * 获取当前条目……
	 * @return 当前条目的索引位置
	 */
	public int getCurrentItem()
	{
		return currentItem;
	}

	/**
	 * 设置当前条目，值改变时通知监听者……
	 * @param index     条目的索引位置（循环时超出范围的值会回绕，否则忽略）
	 */
	public void setCurrentItem(int index)
	{
		if (adapter == null || adapter.getItemsCount() == 0)
		{
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count)
		{
			if (isCyclic)
			{
				// Wraps in both directions: with 5 items, -1 gives (-1 % 5 + 5) % 5 = 4, and 7
				// gives 2.
				index = (index % count + count) % count;
			} else
			{
				// Out-of-range indices on a non-cyclic wheel are dropped, not clamped.
				return;
			}
		}
		// The same index causes no callback and no redraw.
		if (index != currentItem)
		{
			int old = currentItem;
			currentItem = index;
			// Listeners run synchronously and already see the new value through getCurrentItem.
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	/**
	 * 添加条目改变的监听……
	 * @param listener     监听者
	 */
	public void addChangingListener(OnWheelChangedListener listener)
	{
		changingListeners.add(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue)
	{
		for (OnWheelChangedListener listener : changingListeners)
		{
			listener.onChanged(this, oldValue, newValue);
		}
	}

	// 按 TEXT_SIZE 创建或调整画笔
	private void initPaints()
	{
		// The first call creates all three paints; later calls only update the text size, so a
		// change to TEXT_SIZE shows at the next measure or draw.
		if (itemsPaint == null)
		{
			itemsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			itemsPaint.setColor(ITEMS_TEXT_COLOR);
			itemsPaint.setTextAlign(Paint.Align.CENTER);

			valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			valuePaint.setColor(VALUE_TEXT_COLOR);
			valuePaint.setTextAlign(Paint.Align.CENTER);
			valuePaint.setFakeBoldText(true);

			linePaint = new Paint();
			linePaint.setColor(CENTER_LINE_COLOR);
		}
		itemsPaint.setTextSize(TEXT_SIZE);
		valuePaint.setTextSize(TEXT_SIZE);
	}

	private int getItemHeight()
	{
		// Row pitch: with TEXT_SIZE 24 each row is 48 px, so the five visible rows need 240 px
		// plus padding.
		return TEXT_SIZE * 2;
	}

	// 指定位置的条目文字（循环时回绕，超出范围为 null）
	private String getItemText(int index)
	{
		int count = adapter.getItemsCount();
		if (isCyclic)
		{
			// Same wrap as in setCurrentItem, so a cyclic wheel draws neighbours past either end.
			// Callers check for zero items first, since the modulus would divide by zero.
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count)
		{
			// On a non-cyclic wheel nothing exists above the first or below the last item; onDraw
			// skips these nulls.
			return null;
		}
		return adapter.getItem(index);
	}

	private float getLabelWidth()
	{
		// The label's width plus a gap of TEXT_SIZE / 4 in integer division (6 px at size 24); 0
		// when there is no label.
		return label == null || label.length() == 0 ? 0 : valuePaint.measureText(label) + TEXT_SIZE / 4;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		initPaints();
		int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
		// The width is estimated as the width of "0" times the longest item's length, plus the
		// label and one TEXT_SIZE of margin. For example, at size 24, if "0" measures 13 px and
		// the longest item has 4 characters with no label: 52 + 24 = 76 px plus padding.
		int width = (int) (valuePaint.measureText("0") * maxLength + getLabelWidth())
				+ TEXT_SIZE + getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		// resolveSize keeps an exact spec's size and caps the wanted size at an at-most spec.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		initPaints();
		int itemHeight = getItemHeight();
		// Centre of the area inside the padding; rows are placed relative to it.
		float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

		// 中间选中框的上下两条线
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

		// The band lines are drawn even when there is no data.
		if (adapter == null || adapter.getItemsCount() == 0)
		{
			return;
		}

		// 拖动中居于选中框内的条目（相对当前条目）
		int centerShift = -Math.round(scrollingOffset / itemHeight);
		// half is 3 for five visible rows, so one extra row is drawn on each side and a row
		// sliding in during a drag is already there. Example: with 48 px rows and scrollingOffset
		// 70 (dragged down), round(70 / 48) = 1 gives centerShift -1, so the item above the
		// current one sits in the band and is drawn bold.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = centerShift - half; i <= centerShift + half; i++)
		{
			String text = getItemText(currentItem + i);
			if (text == null)
			{
				continue;
			}
			Paint paint = i == centerShift ? valuePaint : itemsPaint;
			// Row i sits i row heights from the centre, shifted by the drag; subtracting half of
			// descent plus ascent centres the text vertically on that position.
			float y = centerY + i * itemHeight + scrollingOffset - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(text, centerX, y, paint);
		}

		// 标签画在选中条目的右侧
		if (label != null && label.length() > 0)
		{
			// The label follows whichever item is in the band right now and uses its width to sit
			// just right of that text.
			String text = getItemText(currentItem + centerShift);
			float textWidth = text == null ? 0 : valuePaint.measureText(text);
			// This x is the label's centre, because the paint aligns text on its centre.
			float x = centerX + textWidth / 2 + TEXT_SIZE / 4 + valuePaint.measureText(label) / 2;
			canvas.drawText(label, x, centerY - (valuePaint.descent() + valuePaint.ascent()) / 2, valuePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (adapter == null || adapter.getItemsCount() == 0)
		{
			// Touches are consumed even without data, so they do not reach views below.
			return true;
		}
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// A new touch only records its position; the offset is 0 here after every release.
				lastTouchedY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// 条目随手指移动
				scrollingOffset += event.getY() - lastTouchedY;
				lastTouchedY = event.getY();
				if (!isCyclic)
				{
					// 不循环时不能拖出首尾条目
					int itemHeight = getItemHeight();
					// Dragging down can move at most currentItem rows, which brings the first item
					// to the band; dragging up at most count - 1 - currentItem rows. Example: item
					// 1 of 5 with 48 px rows keeps the offset within -144 to 48.
					scrollingOffset = Math.min(scrollingOffset, currentItem * itemHeight);
					scrollingOffset = Math.max(scrollingOffset, (currentItem - adapter.getItemsCount() + 1) * itemHeight);
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// 松开后对齐到最近的条目
				int steps = Math.round(scrollingOffset / getItemHeight());
				scrollingOffset = 0;
				// A cyclic wheel wraps here; a non-cyclic drag was clamped while moving, so the
				// index stays in range.
				setCurrentItem(currentItem - steps);
				invalidate();
				break;
		}
		return true;
	}
}
