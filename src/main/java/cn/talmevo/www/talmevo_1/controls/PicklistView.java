/*
 * A form field that opens a pick list dialog and keeps the chosen item's text in etText and its
 * integer value, written as text, in tvValue. The owner must call initDialogParameters after
 * construction; that call builds the PicklistDialog and stores the list to show. A tap then opens
 * the dialog, and its callback writes the choice back through setValue, which notifies mListener
 * after each change. getValue returns a PicklistValue only when both texts are filled and the
 * value is a positive integer.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.BaseActivity;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.model.PicklistValue;

import java.util.List;
import java.util.Map;

public class PicklistView extends BaseFieldView {
    Context context;
    PicklistDialog dialog;
    List<Map<String, Object>> listDataSource;
    BaseActivity baseActivity;

    protected TextView tvValue;

    public PicklistView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_field_picklist, this);
        initViews();
        initCustomizeViews();
        initControls();
        initCustomizeControls();
    }

    public PicklistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sets the context field of BaseFieldView as well as this class's own field of the same
        // name, which hides the inherited one.
        super.context = context;
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_field_picklist, this);
        initViews();
        initCustomizeViews();
        initControls();
        initCustomizeControls();
    }

    private void initCustomizeViews() {

        tvValue = (TextView) findViewById(R.id.tvValue);
    }

    private void initCustomizeControls() {

        // The tap is wired only when the view is enabled at construction and is not being drawn in
        // the layout editor. baseActivity stays null unless the context is a BaseActivity.
        if (isEnabled() && !isInEditMode()) {
            if (context instanceof BaseActivity) {
                baseActivity = (BaseActivity) context;
            }

            GlobalUtil.setOnCustomizeClickListener(llAttribute, clickToOpenDialog);
        }
    }

    /**
     * Must be called before the first tap, because clickToOpenDialog uses dialog, which stays null
     * until this runs. It uses the baseActivity captured during construction.
     */
    public void initDialogParameters(List<Map<String, Object>> listDataSource) {
        dialog = PicklistDialog.getInstance(baseActivity);
        this.listDataSource = listDataSource;
    }

    private android.view.View.OnClickListener clickToOpenDialog = new OnClickListener() {
        public void onClick(View v) {
            dialog.show(listDataSource, CustomizeFragmentListener);
        }
    };

    private OnFragmentListener CustomizeFragmentListener = new OnFragmentListener() {

        @Override
        public void onFragmentCallBack(Fragment fm, Bundle bundleParams) {
            // Reads "text" as a string and "value" as an int. Bundle.getInt returns 0 for a
            // missing key, and getValue treats 0 as no selection.
            setValue(new PicklistValue(bundleParams.getString("text"), bundleParams.getInt("value")));
        }
    };

    @Override
    public PicklistValue getValue() {
        PicklistValue pl_value = new PicklistValue();
        // Any check that fails makes the result null. For example, text "Red" with tvValue "3"
        // gives a PicklistValue with text "Red" and value 3, while tvValue "0" gives null.
        if (TextUtils.isEmpty(tvValue.getText().toString())
                || TextUtils.isEmpty(etText.getText().toString())
                || GlobalUtil.checkIsNullString(tvValue.getText().toString())
                || GlobalUtil.checkIsNullString(etText.getText().toString())
                || Integer.parseInt(tvValue.getText().toString()) <= 0) {
            pl_value = null;
        } else {
            pl_value.setText(etText.getText().toString());
            pl_value.setValue(Integer.parseInt(tvValue.getText().toString()));
        }
        return pl_value;
    }

    @Override
    public <T> void setValue(T value) {
        if (value == null) {
            etText.setText("");
            tvValue.setText("");
        } else {
            PicklistValue pl_value = (PicklistValue) value;
            if (GlobalUtil.checkIsNullString(pl_value.getText())) {
                setValue(null);
                return;//setValue(null)已通知监听
            } else {
                etText.setText(pl_value.getText());
                tvValue.setText(String.valueOf(pl_value.getValue()));
            }
        }

        // Reached once per call, both when the field is cleared with null and when it is set to a
        // real item.
        if (mListener != null) {
            mListener.onValueChanged(this);
        }
    }

    @Override
    public boolean isNullOrEmpty() {
        return getValue() == null;
    }

    @Override
    public void setEnabled(boolean blnEnabled) {
        super.setEnabled(blnEnabled);
    }
}
