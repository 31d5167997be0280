/*
 * Date field built on BaseFieldView. The constructor inflates view_field_datetime, runs the base
 * and DateTimeView attribute reads, and, when the field starts enabled, makes a tap on llAttribute
 * open a DateTimeDialog seeded with the current text. The dialog's result comes back under the key
 * "text" and goes through setValue, which reformats yyyy-MM-dd input into the configured display
 * format.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.BaseActivity;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;

/**
 * 选择时间
 */
public class DateTimeView extends BaseFieldView {

    Context context;

    BaseActivity baseActivity;

    AttributeSet attrsDateTime;
    String strDateFormat;

    DateTimeDialog dialog;

    public DateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        attrsDateTime = attrs;

        LayoutInflater.from(context).inflate(R.layout.view_field_datetime, this);
        initViews();
        // Reads the DateTimeView attributes from their own array, apart from the base array that
        // initControls recycles.
        initCustomizeViews();

        initControls();
        // Must follow initControls, because it tests isEnabled, which initControls sets from the
        // XML.
        initCustomizeControls();
    }

    private void initCustomizeViews() {
        TypedArray aryAttrs = context.obtainStyledAttributes(attrsDateTime, R.styleable.DateTimeView);
        strDateFormat = aryAttrs.getString(0);
        aryAttrs.recycle();
    }

    private void initCustomizeControls() {
        if (!isInEditMode()) {
            // The click handler is attached only here, so a field created disabled gets no dialog
            // even if it is enabled later.
            if (isEnabled()) {

                if (context instanceof BaseActivity) {
                    baseActivity = (BaseActivity) context;
                }

                dialog = DateTimeDialog.getInstance(context);
                GlobalUtil.setOnCustomizeClickListener(llAttribute, clickToOpenDialog);
            }
        }
    }

    private OnClickListener clickToOpenDialog = new OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.show(baseActivity, getValue(), strDateFormat, CustomizeFragmentListener);
        }
    };

    private OnFragmentListener CustomizeFragmentListener = new OnFragmentListener() {
        @Override
        public void onFragmentCallBack(Fragment fm, Bundle bundleParams) {
            // Bundle.get returns an Object; a missing key gives null, which setValue turns into
            // empty text.
            setValue(bundleParams.get("text"));
        }
    };

    @Override
    public void setEnabled(boolean blnEnabled) {
        super.setEnabled(blnEnabled);
    }

    @Override
    public String getValue() {
        String strReturnValue = this.etText.getText().toString();
        // Text that GlobalUtil.checkIsNullString flags is reported as empty, so callers get ""
        // instead.
        if (TextUtils.isEmpty(strReturnValue) || GlobalUtil.checkIsNullString(strReturnValue)) {
            strReturnValue = "";
        }
        return strReturnValue;
    }


    @Override
    public <T> void setValue(T value) {
        // String.valueOf turns null into "null", so the null case is tested on value itself below.
        String strValue = String.valueOf(value);
        if (!TextUtils.isEmpty(strValue) && GlobalUtil.checkIsDate(strValue, "yyyy-MM-dd")) {
            String strDate = GlobalUtil.formatDateString(strValue, strDateFormat);
            this.etText.setText(strDate);
        } else if (value == null) {
            this.etText.setText("");
        } else if (GlobalUtil.checkIsNullString(strValue)) {
            // Recursing with null reaches the value == null branch and clears the box.
            setValue(null);
        } else {
            this.etText.setText(strValue);
        }
    }

    @Override
    public boolean isNullOrEmpty() {
        return TextUtils.isEmpty(getValue());
    }
}
