/*
 * Adds a sort letter and a sort text to BaseModel; PinYinComparator orders instances by the letter
 * alone.
 */
package com.talmevo.library.model;

public class SortModel extends BaseModel
{

	private String sortLetter;  // 显示数据拼音的首字母

	private String sortText;

	public String getSortLetter()
	{
		return sortLetter;
	}

	public void setSortLetter(String sortLetter)
	{
		this.sortLetter = sortLetter;
	}

	public String getSortText()
	{
		return sortText;
	}

	public void setSortText(String sortText)
	{
		this.sortText = sortText;
	}

}
