/*
 * Pairs display text with a boolean for a two-choice field; isValue is the getter, and a
 * default-constructed value is false with null text.
 */
package cn.talmevo.www.talmevo_1.model;

/**
 * 两项选择的值（显示文本 + true / false）
 */

public class TwoOptionsValue {
    private String Text;
    private boolean Value;

    public TwoOptionsValue() {
    }

    public TwoOptionsValue(String text, boolean value) {
        Text = text;
        Value = value;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public boolean isValue() {
        return Value;
    }

    public void setValue(boolean value) {
        Value = value;
    }
}
