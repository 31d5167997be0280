/*
 * A multi-line text field built on BaseFieldView. Its value is the plain text of the inherited
 * etText, and blank or null-like text is read and written as an empty string. The label row is
 * hidden when no field label is set. editBoxType is set to "multiText" before initControls runs.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;

/**
 * 多行文本框控件
 */
public class MultiTextBoxView extends BaseFieldView {
    
    private LinearLayout llLabel;

    public MultiTextBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_field_multi_textbox, this);

        initViews();
        initCustomizeView();
        initControls();
        initCustomizeControls();
    }

    private void initCustomizeView() {
        llLabel = (LinearLayout) findViewById(R.id.llLabel);
        // Assigned before the constructor calls initControls, so any base setup that reads
        // editBoxType at that point already sees "multiText".
        editBoxType = "multiText";
    }

    private void initCustomizeControls() {
        if (TextUtils.isEmpty(getFieldLabel())) {
            llLabel.setVisibility(View.GONE);
        }
    }

    public int getInputType() {
        return etText.getInputType();
    }

    @Override
    public String getValue() {
        String strReturnValue = etText.getText().toString();
        // Text flagged by GlobalUtil.checkIsNullString is reported as "", so isNullOrEmpty treats
        // it as empty.
        if (TextUtils.isEmpty(strReturnValue) || GlobalUtil.checkIsNullString(strReturnValue))
            strReturnValue = "";
        return strReturnValue;
    }

    @Override
    public <T> void setValue(T value) {
        // For a null value, String.valueOf returns the text "null". That is why the first test
        // checks value and not strValue.
        String strValue = String.valueOf(value);
        if (value == null) {
            etText.setText("");
        } else if(GlobalUtil.checkIsNullString(strValue)){
            setValue(null);
        }else {
            etText.setText(strValue);
        }

    }

    @Override
    public boolean isNullOrEmpty() {
        return TextUtils.isEmpty(getValue());
    }

    public void setFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        etText.setOnFocusChangeListener(focusChangeListener);
    }
}
