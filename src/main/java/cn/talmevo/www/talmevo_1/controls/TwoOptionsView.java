/*
 * Yes/no field whose current value lives in two text views: etText holds the display label and
 * tvValue holds "true" or "false". initParameters supplies the labels, and a click on llAttribute
 * flips the value. getValue rebuilds a TwoOptionsValue from the two views, while setValue writes
 * them back and notifies mListener. initParameters should run before the first click, since the
 * toggle reads the labels it sets.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.BaseActivity;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.model.TwoOptionsValue;

import java.util.List;

//两项的枚举列表
public class TwoOptionsView extends BaseFieldView {

    protected TextView tvValue;
    Context context;
    String TrueText,FalseText;
    BaseActivity baseActivity;


    /**
     * Toggle rule: a current true value becomes false with FalseText, and a missing or false value
     * becomes true with TrueText. For example, an empty field with the default labels becomes "是"
     * / "true".
     */
    private View.OnClickListener clickToChangeValue = new OnClickListener() {

        @Override
        public void onClick(View v) {

            TwoOptionsValue to_value = getValue();
            if (!isNullOrEmpty() && to_value.isValue()) {
                to_value.setText(FalseText);
                to_value.setValue(false);
            }
            else {
                if (to_value == null) {
                    to_value = new TwoOptionsValue();
                }
                to_value.setText(TrueText);
                to_value.setValue(true);
            }

            setValue(to_value);

        }
    };

    public TwoOptionsView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_field_twooptions, this);
        initViews();
        initCustomizeViews();
        initControls();
        initCustomizeControls();
    }

    public TwoOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_field_twooptions, this);
        initViews();
        initCustomizeViews();
        initControls();
        initCustomizeControls();
    }

    private void initCustomizeViews() {
        // Must run after the layout is inflated in the constructor; otherwise tvValue would not be
        // found.
        tvValue = (TextView) findViewById(R.id.tvValue);
    }

    private void initCustomizeControls() {
        // Views in the layout editor or views disabled at construction get no click handler, so
        // they cannot be toggled by touch.
        if (isInEditMode() || !isEnabled())
            return;
        if(context instanceof BaseActivity)
            baseActivity = (BaseActivity)context;
        GlobalUtil.setOnCustomizeClickListener(llAttribute, clickToChangeValue);

    }

    public void initParameters(List<TwoOptionsValue> listDataSource)
    {
         // Each entry's isValue flag decides which label it fills, and a later entry with the same
         // flag overwrites an earlier one. A null or empty list falls back to 是/否.
         if(listDataSource != null && listDataSource.size()>0)
         {
             TwoOptionsValue tov;
             for(int i = 0 ;i < listDataSource.size();i++)
             {
                 tov = listDataSource.get(i);
                if(tov.isValue()) {
                    TrueText = tov.getText();
                }
                 else
                {
                    FalseText = tov.getText();
                }
             }
         }
        else
         {
             TrueText = "是";
             FalseText = "否";
         }
    }

    @Override
    public TwoOptionsValue getValue() {
        TwoOptionsValue to_value = new TwoOptionsValue();
        // Empty or null-string text in either view, or a tvValue that is not a boolean string,
        // makes the field count as unset and returns null.
        if (TextUtils.isEmpty(tvValue.getText().toString())
                || TextUtils.isEmpty(etText.getText().toString())
                || GlobalUtil.checkIsNullString(tvValue.getText().toString())
                || GlobalUtil.checkIsNullString(etText.getText().toString()) || !GlobalUtil.isBoolean(tvValue.getText().toString())) {
            to_value = null;
        }
        else {
            to_value.setText(etText.getText().toString());
            // parseBoolean turns "true" in any letter case into true and every other string into
            // false.
            to_value.setValue(Boolean.parseBoolean(tvValue.getText().toString()));
        }
        return to_value;
    }

    @Override
    public <T> void setValue(T value) {
        if (value == null) {
            etText.setText("");
            tvValue.setText("");
        }
        else {
            // The cast throws ClassCastException for any non-null value that is not a
            // TwoOptionsValue.
            TwoOptionsValue to_value = (TwoOptionsValue) value;
            if (GlobalUtil.checkIsNullString(to_value.getText())) {
                // A value without usable text is treated like null: the recursive call clears both
                // views and sends the single change notification.
                setValue(null);
                return;//setValue(null)已通知监听
            }
            else {
                etText.setText(to_value.getText());
                tvValue.setText(String.valueOf(to_value.isValue()));
            }
        }
        if (mListener != null) {
            mListener.onValueChanged(this);
        }
    }

    @Override
    public boolean isNullOrEmpty() {
        // Delegates to getValue, so the same emptiness rules apply, including the boolean check on
        // tvValue.
        return getValue() == null;
    }


    @Override
    public void setEnabled(boolean blnEnabled) {
        super.setEnabled(blnEnabled);
    }


}
