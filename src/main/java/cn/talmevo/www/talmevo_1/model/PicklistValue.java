/*
 * Pairs display text with an int value for one drop-down choice; a default-constructed value has
 * null text and a value of 0.
 */
package cn.talmevo.www.talmevo_1.model;

/**
 * 下拉选择项的值（显示文本 + 整数值）
 */

public class PicklistValue {
    private String Text;
    private int Value;

    public PicklistValue() {
    }

    public PicklistValue(String text, int value) {
        Text = text;
        Value = value;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        Value = value;
    }
}
