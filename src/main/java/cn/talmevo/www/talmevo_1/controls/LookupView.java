/*
 * A form field for choosing a related record. Tapping the attribute row opens a
 * LookupTwoLayerFragment for the field's entity, and the fragment's callback writes the chosen
 * name and value back into the field. The name is held in the inherited etText and the value in
 * tvValue. getValue rebuilds a LookupValue from those two texts and returns null unless both are
 * filled. Both constructors inflate the layout before the base and customize init steps, because
 * those steps look up child views by id.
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
import cn.talmevo.www.talmevo_1.fragments.LookupTwoLayerFragment;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.model.LookupValue;

import java.util.List;
import java.util.Map;

public class LookupView extends BaseFieldView implements View.OnClickListener{
    Context context;
    List<Map<String, Object>> listDataSource;
    BaseActivity baseActivity;

    protected TextView tvValue;

    public LookupView(Context context) {
        super(context);
        this.context = context;
        // Inflating must come first: initViews and initCustomizeViews call findViewById on the
        // children this layout adds, and would find nothing before it.
        LayoutInflater.from(context).inflate(R.layout.view_field_lookup, this);
        initViews();
        initCustomizeViews();
        initControls();
        initCustomizeControls();
    }

    public LookupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_field_lookup, this);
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
        // the layout editor. baseActivity is set only when the context is a BaseActivity, and the
        // click handler passes it to FragmentHelper.
        if (!isInEditMode() && isEnabled()) {
            if(context instanceof BaseActivity){
                baseActivity = (BaseActivity)context;
            }
        
            GlobalUtil.setOnCustomizeClickListener(llAttribute, clickToOpenDialog);
        }
    }

    private android.view.View.OnClickListener clickToOpenDialog = new OnClickListener() {
        public void onClick(View v) {
            // With an empty or null entity name the tap does nothing. The name is lower-cased and
            // stored under the key "EntityName". The same bundle goes both to the new fragment and
            // to FragmentHelper.enterNewF, together with the container id fl_body and the
            // activity's last fragment.
            if (!TextUtils.isEmpty(entityname)) {
                String str_entityname = entityname.toLowerCase();
                Bundle bLookupArgs = new Bundle();
                bLookupArgs.putString("EntityName", str_entityname);
                LookupTwoLayerFragment lookupFragment = LookupTwoLayerFragment.newInstance(bLookupArgs);
                // The chosen record comes back through this listener, which reads "name" and
                // "value" from the bundle it receives.
                lookupFragment.setmFragmentListenerForBack(CustomizeFragmentListener);
                FragmentHelper.enterNewF(baseActivity, R.id.fl_body,
                        FragmentHelper.getLastFragment(baseActivity), lookupFragment, bLookupArgs);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            default:
                break;
        }
        
    }
    
    private boolean isFromFindJob = false;
    /**
     * 从最新职位过来的
     */
    public void setFromFindJob() {
        this.isFromFindJob = true;
    }

    private OnFragmentListener CustomizeFragmentListener = new OnFragmentListener() {

        @Override
        public void onFragmentCallBack(Fragment fm, Bundle bundleParams) {
            // Both keys are read as strings. setValue then clears the field instead if the name is
            // one that GlobalUtil.checkIsNullString flags.
            setValue(new LookupValue(bundleParams.getString("name"), bundleParams.getString("value")));
        }
    };
    
    @Override
    public LookupValue getValue() {
        LookupValue lvValue = new LookupValue();
        // Any one of the four checks makes the result null rather than a half-filled LookupValue,
        // and isNullOrEmpty depends on that null. For example, name "Acme" with an empty tvValue
        // gives null.
        if (TextUtils.isEmpty(tvValue.getText().toString())
                || TextUtils.isEmpty(etText.getText().toString())
                || GlobalUtil.checkIsNullString(tvValue.getText().toString())
                || GlobalUtil.checkIsNullString(etText.getText().toString())) {
            lvValue = null;
        } else {
            lvValue.setName(etText.getText().toString());
            lvValue.setValue(tvValue.getText().toString());
        }

        return lvValue;
    }

    @Override
    public <T> void setValue(T value) {
        if (value == null) {
            etText.setText("");
            tvValue.setText("");
        } else {
            LookupValue lvValue = (LookupValue) value;
            // A flagged name clears both texts through the null branch, so a value is never left
            // showing without its name.
            if (GlobalUtil.checkIsNullString(lvValue.getName())) {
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
    public void setEnabled(boolean blnEnabled) {

    }
}
