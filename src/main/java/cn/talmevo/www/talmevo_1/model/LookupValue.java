/*
 * Pairs a display name with a string value for one lookup choice; the no-argument constructor
 * leaves both null until the setters run.
 */
package cn.talmevo.www.talmevo_1.model;

/**
 * 查找项的值（显示名称 + 值）
 */

public class LookupValue {
    private String Name;
    private String Value;

    public LookupValue() {
    }

    public LookupValue(String name, String value) {
        Name = name;
        Value = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
