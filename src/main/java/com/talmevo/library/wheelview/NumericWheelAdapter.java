/*
 * Supplies the integers from minValue to maxValue, both included, as wheel items, with index 0
 * showing minValue.
 */
package com.talmevo.library.wheelview;

/**
 * 数字滚轮适配器……（显示 min 至 max 之间的整数）
 */
public class NumericWheelAdapter implements WheelAdapter
{
	private int minValue;
	private int maxValue;

	/**
	 * 构造函数……
	 * @param minValue     最小值
	 * @param maxValue     最大值
	 */
	public NumericWheelAdapter(int minValue, int maxValue)
	{
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount()
	{
		// A range of 1 to 12 gives 12 items; getItem(11) returns "12", and index 12 returns null.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index)
	{
		if (index >= 0 && index < getItemsCount())
		{
			return Integer.toString(minValue + index);
		}
		return null;
	}

	@Override
	public int getMaximumLength()
	{
		// The width in characters of the longest label: -5 to 10 gives 2 digits for 10, plus 1 for
		// the minus sign, so 3.
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		if (minValue < 0)
		{
			maxLen++;
		}
		return maxLen;
	}
}
