/*
 * Holds a name and a string value for one procedure entry; it extends BaseModel, not SortModel, so
 * it cannot go into SortAdapter's list.
 */
package cn.talmevo.www.talmevo_1.model;

import com.talmevo.library.model.BaseModel;

/**
 * 手续实体
 */

public class Procedure extends BaseModel {
    private String Name;
    private String Value;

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
