package com.talmevo.library.wheelview;

/**
 * The wheel reads its items as strings by index, along with their count and longest length.
 */
public interface WheelAdapter
{
	
	/**
	 * 获取条目数……
	 * @return     总的条目数
	 */
	int getItemsCount();
	
	/**
	 * 获取指定的条目……
	 * @param index     条目的索引位置
	 * @return    返回该索引对应的条目内容……
	 */
	String getItem(int index);
	
	/**
	 * 最长的条目……
	 * @return 最大长度
	 */
	int getMaximumLength();
}
