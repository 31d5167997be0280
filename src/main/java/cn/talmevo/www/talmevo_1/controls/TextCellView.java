/*
 * A display cell whose value is the text of the inherited tvValue, with blank or null-like text
 * read and written as an empty string. Click handling is attached to llMain through
 * GlobalUtil.setOnCustomizeClickListener.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;

public class TextCellView extends BaseCellView {
	private Context context;

	public TextCellView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_cell_text, this);
		initViews();
		initControls();
	}
	public TextCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_cell_text, this);
		initViews();
		initControls();
	}
	
	@Override
	public String getValue() {
		String strReturnValue = tvValue.getText().toString();
		if(TextUtils.isEmpty(strReturnValue) || GlobalUtil.checkIsNullString(strReturnValue))
			strReturnValue = "";
		return strReturnValue;
	};
	
	@Override
	public <T> void setValue(T value) {
		// String.valueOf(null) gives "null", which is why the first branch tests value rather than
		// strValue.
		String strValue = String.valueOf(value);
		if(value == null){
			tvValue.setText("");
		}
		else if(GlobalUtil.checkIsNullString(strValue)){
		    setValue(null);
		}
		else{
			tvValue.setText(strValue);
		}
	}

	@Override
	public boolean isNullOrEmpty() {
		return TextUtils.isEmpty(getValue());
	}
	
	@Override
	public void setCustomizeClickListener(View.OnClickListener mListener) {
	    GlobalUtil.setOnCustomizeClickListener(llMain, mListener);
	}
}
