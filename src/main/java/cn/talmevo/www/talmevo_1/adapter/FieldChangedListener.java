/*
 * Callback receiving the BaseFieldView whose value has changed.
 */
package cn.talmevo.www.talmevo_1.adapter;

import cn.talmevo.www.talmevo_1.controls.BaseFieldView;

public interface FieldChangedListener {
    void onValueChanged(BaseFieldView field);
}
