/*
 * A single-line text field with a unit label beside the input. Its value is the text of the
 * inherited etText, and blank or null-like text is read and written as empty. During construction
 * the unit label takes the field's size, colour and unit name from fields held by BaseFieldView.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;

public class TextBoxView extends BaseFieldView{
    
    private View viewBody;
    
	public TextBoxView(Context context) {
		super(context);
		this.context = context;
		viewBody = LayoutInflater.from(context).inflate(R.layout.view_field_textbox, this);
		initViews();
		initCustomizeViews();
		initControls();
		initCustomizeControls();
	}
	
	public TextBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		viewBody = LayoutInflater.from(context).inflate(R.layout.view_field_textbox, this);

		initViews();


		initCustomizeViews();
		initControls();
		initCustomizeControls();
		
	}

	private void initCustomizeViews(){
	    // tvUnitName is declared in BaseFieldView. It must be found here, before
	    // initCustomizeControls styles it.
	    tvUnitName = (TextView) findViewById(R.id.tvUnitName);
	    
	}
	
	private void initCustomizeControls(){
	    
	    tvUnitName.setTextSize(fieldSize);
	    tvUnitName.setTextColor(fieldColor);
	    // Goes through setUnitName so the stored unitName and the label's text stay in step.
	    setUnitName(unitName);
	}
	
	public int getInputType(){
		return etText.getInputType();
	}
	
	@Override
	public String getValue() {
		// Text flagged by GlobalUtil.checkIsNullString comes back as "", so isNullOrEmpty counts
		// it as empty.
		String strReturnValue = etText.getText().toString();
		if(TextUtils.isEmpty(strReturnValue) || GlobalUtil.checkIsNullString(strReturnValue))
			strReturnValue = "";
		return strReturnValue;
	}

	@Override
	public <T> void setValue(T value) {
		// String.valueOf(null) gives "null", so the null test below checks value itself.
		String strValue = String.valueOf(value);
		if(value == null){
			etText.setText("");
		}
		else if(GlobalUtil.checkIsNullString(strValue)){
		    setValue(null);
		}
		else{
			etText.setText(strValue);
		}

	}
	
	@Override
	public boolean isNullOrEmpty() {
		return TextUtils.isEmpty(getValue());
	}

	public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        // If the label view was not found, the name is not stored either, and getUnitName keeps
        // returning the previous value.
        if(tvUnitName != null){
            tvUnitName.setText(unitName);
            this.unitName = unitName;
        }
    }
    
    public void setFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        etText.setOnFocusChangeListener(focusChangeListener);
    }
}
