/*
 * Abstract base for a label/value row. The constructor reads the BaseCellView styled attributes,
 * and a subclass then puts the row's views in place and calls initViews and initControls in that
 * order. initViews looks up llMain, tvLabel, tvValue and tvTypeIcon. initControls copies the
 * attributes into fields and applies colours, weights, value gravity and icon visibility. Value
 * storage, the empty check and click handling are left to subclasses through the abstract methods.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;

/**
 * cell控件基类
 */
public abstract class BaseCellView extends LinearLayout {

    protected Context context;
    protected AttributeSet attrs;
    /**
     * Held from construction until initControls recycles it, so initControls can run only once per
     * instance and only after a constructor has filled it.
     */
    protected TypedArray aryAttr;

    protected LinearLayout llMain;
    protected TextView tvLabel;
    protected TextView tvValue;//控件的值
    protected TextView tvTypeIcon;//右侧的图标

    protected String cellLabel;
    protected int labelColor;
    protected int valueColor;
    protected float labelWidthWeight;
    protected float valueWidthWeight;
    protected int valueGravity;// such as left,center_vertical,right
    protected boolean isDisplayTypeIcon;// to judget if display the tvTypeIcon
    protected int typeIconColor;

    public BaseCellView(Context context) {
        super(context);
        this.context = context;
        // With a null attribute set, only theme defaults and the fallbacks given in initControls
        // apply.
        aryAttr = context.obtainStyledAttributes(null, R.styleable.BaseCellView);
    }

    public BaseCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        aryAttr = context.obtainStyledAttributes(attrs, R.styleable.BaseCellView);
    }

    protected void initViews() {
        llMain = (LinearLayout) findViewById(R.id.llMain);
        tvLabel = (TextView) findViewById(R.id.tvLabel);
        tvValue = (TextView) findViewById(R.id.tvValue);
        tvTypeIcon = (TextView) findViewById(R.id.tvTypeIcon);
    }

    protected void initControls() {
        // Indices 0 to 7 follow the attribute order of R.styleable.BaseCellView; reordering the
        // declared attributes changes which value lands in which field.
        cellLabel = aryAttr.getString(0);
        labelColor = aryAttr.getColor(1, Color.BLACK);
        valueColor = aryAttr.getColor(2, Color.BLACK);
        labelWidthWeight = aryAttr.getFloat(3, 1.0f);
        valueWidthWeight = aryAttr.getFloat(4, 1.0f);
        valueGravity = aryAttr.getInt(5, Gravity.LEFT);
        isDisplayTypeIcon = aryAttr.getBoolean(6, false);
        typeIconColor = aryAttr.getColor(7, Color.BLACK);

        aryAttr.recycle();

        setCellLabel(cellLabel);

        // Needs initViews to have run first, since it dereferences tvLabel, tvValue and
        // tvTypeIcon.
        setCellStyle();
    }

    private void setCellStyle() {
        tvLabel.setTextColor(labelColor);
        LinearLayout.LayoutParams paramsLabel = (LinearLayout.LayoutParams) tvLabel.getLayoutParams();
        // Weights split the row's spare width: the defaults of 1.0 and 1.0 give label and value
        // half each, while 1 and 2 give the label a third.
        paramsLabel.weight = labelWidthWeight;
        tvLabel.setLayoutParams(paramsLabel);

        tvValue.setTextColor(valueColor);
        LinearLayout.LayoutParams paramsValue = (LinearLayout.LayoutParams) tvValue.getLayoutParams();
        paramsValue.weight = valueWidthWeight;
        tvValue.setLayoutParams(paramsValue);
        tvValue.setGravity(valueGravity);

        if (isDisplayTypeIcon) {
            tvTypeIcon.setTextColor(typeIconColor);
            tvTypeIcon.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden icon frees its width for the weighted views.
            tvTypeIcon.setVisibility(View.GONE);
        }
    }

    public String getCellLabel() {
        return this.cellLabel;
    }

    /**
     * Updates the view and the cached field together, so getCellLabel matches what is shown.
     */
    public void setCellLabel(String strCellLabel) {
        this.tvLabel.setText(strCellLabel);
        this.cellLabel = strCellLabel;
    }

    public abstract boolean isNullOrEmpty();

    public abstract <T> void setValue(T value);

    public abstract <T> T getValue();

    public abstract void setCustomizeClickListener(OnClickListener clickListener);

}
