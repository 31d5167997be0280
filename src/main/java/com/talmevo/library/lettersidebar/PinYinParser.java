/*
 * Turns Chinese text into pinyin with pinyin4j so that entries can be sorted by letter. One shared
 * instance holds a single output format, set once to lower case, no tone marks and v for ü.
 * getSelling converts the characters one at a time and joins the results.
 */
package com.talmevo.library.lettersidebar;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转换为拼音（由 pinyin4j 完成；小写、不带声调，非汉字原样保留）
 */
public class PinYinParser
{
    /**
     * Built eagerly when the class loads, so getInstance needs no locking; the private format is
     * never changed after the constructor runs.
     */
    private static PinYinParser pinYinParser = new PinYinParser();

    private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinYinParser()
    {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 comes out as lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static PinYinParser getInstance()
    {
        return pinYinParser;
    }

    /**
     * 词组转换为拼音（多音字取第一个读音）；空字符串返回 "#"
     * @param chs
     * @return String
     */
    public String getSelling(String chs)
    {
        if (chs == null || chs.length() == 0)
        {
            return "#";
        }

        StringBuilder buffer = new StringBuilder();
        for (char c : chs.toCharArray())
        {
            String[] aryPinYin = null;
            try
            {
                // pinyin4j returns null for a character that is not Chinese, so the else branch
                // keeps it as it is; "A1" stays "A1".
                aryPinYin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e)
            {
                // On a bad format combination the stack trace is printed and aryPinYin stays null,
                // so the character is kept unchanged.
                e.printStackTrace();
            }

            if (aryPinYin != null && aryPinYin.length > 0)
            {
                // For 北京 this appends bei and then jing, giving beijing.
                buffer.append(aryPinYin[0]);
            } else
            {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
