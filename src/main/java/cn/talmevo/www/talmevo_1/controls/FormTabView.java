/*
 * Shows a labelled value field inflated from view_form_tab: the name is in the inherited etText
 * and the value in tvValue, and the pair is read and written as a LookupValue. The constructors
 * run the inherited init steps, then find this layout's views, then style them. The styling step
 * must follow view lookup because it colours vDividerLine. A fragment callback can fill the field
 * from a Bundle, and a caller can attach a click listener to the inherited llAttribute.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.model.LookupValue;

public class FormTabView extends BaseFieldView implements
		View.OnClickListener {

	protected TextView tvValue;
	Context context;

	public FormTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_form_tab, this);
		this.initViews();
		initCustomizeViews();
		this.initControls();
		initCustomizeControls();

	}
	public FormTabView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_form_tab, this);
		this.initViews();
		initCustomizeViews();
		this.initControls();
		initCustomizeControls();

	}
	
	private void initCustomizeViews() {

		// Both lookups must run before initCustomizeControls, which dereferences vDividerLine.
		tvValue = (TextView) findViewById(R.id.tvValue);
		vDividerLine = findViewById(R.id.vDividerLine);

	}

	private void initCustomizeControls() {
		// A background set in XML is kept; only a view with none gets white.
		if(getBackground() == null) {
			setBackgroundColor(Color.WHITE);
		}
		vDividerLine.setBackgroundColor(dividerLineColor);

	}

	@SuppressWarnings("unchecked")
	@Override
	public LookupValue getValue() {
		LookupValue lvValue = new LookupValue();

		// Empty text in either view yields null rather than a half-filled LookupValue; e.g. name
		// "A" with value "" returns null, which isNullOrEmpty relies on.
		if(TextUtils.isEmpty(tvValue.getText().toString())||TextUtils.isEmpty(etText.getText().toString())){
			lvValue = null;

		}else{
			lvValue.setName(etText.getText().toString());
			lvValue.setValue(tvValue.getText().toString());


		}
		return lvValue;
	}

	@Override
	public <T> void setValue(T value) {
		// Null clears both views. Any other argument is cast to LookupValue, so a different type
		// throws ClassCastException.
		if (value == null) {

			etText.setText("");
			tvValue.setText("");
			
		} else {
			LookupValue lvValue = (LookupValue) value;
			if (GlobalUtil.checkIsNullString(lvValue.getName())) {
				// A blank name is treated like null and clears both views, even if a value was
				// supplied.
				setValue(null);
				
			} else {
				etText.setText(lvValue.getName());
				tvValue.setText(String.valueOf(lvValue.getValue()));
			}

		}
	}

	@Override
	public boolean isNullOrEmpty() {
		return getValue() == null;
	}

	@Override
	public void onClick(View v) {
	}
	@SuppressWarnings("rawtypes")
	public OnFragmentListener CustomizeFragmentListener = new OnFragmentListener() {

		@Override
		public void onFragmentCallBack(Fragment fm, Bundle bundleParams) {

			// The Bundle must carry the keys "name" and "value"; a missing name clears the field
			// through setValue.
			setValue(new LookupValue(bundleParams.getString("name"),
					bundleParams.getString("value")));
		}
	};
	public void initViewListener(OnClickListener mClickListener) {
		// A null listener is ignored, so the current click handling stays.
		if (mClickListener != null)
			GlobalUtil.setOnCustomizeClickListener(llAttribute, mClickListener);
	}

}
