/*
 * Holds a vehicle type as a display name and a string value, as a SortModel entry for the
 * letter-sorted list.
 */
package cn.talmevo.www.talmevo_1.model;

import com.talmevo.library.model.SortModel;

/**
 * 车辆类型实体
 */

public class VehicleType extends SortModel {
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
