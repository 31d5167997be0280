/*
 * Abstract base for a labelled input field. A constructor obtains the BaseFieldView styled
 * attributes, and a subclass inflates a layout holding tvLabel, tvRequireIcon, llAttribute,
 * etText, tvTypeIcon and vDividerLine, then calls initViews and initControls in that order.
 * initControls reads the attributes once, recycles the array, and pushes the label, edit box type,
 * required flag, enabled state and text styling onto the child views. The editBoxType string
 * selects etText's input type and key filtering. The enabled and required flags are kept in fields
 * so their getters do not depend on View state, and mListener is only stored here for subclasses
 * to use.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.adapter.FieldChangedListener;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;

public abstract class BaseFieldView extends LinearLayout {
    /**
     * Valid only between construction and the recycle call in initControls.
     */
    TypedArray aryAttr;
    protected AttributeSet attrs;
    protected FieldChangedListener mListener;//与布局View无关

    protected TextView tvLabel;//文本框的头部,用来描述用途的标签
    protected TextView tvRequireIcon;//用来向用户标识是否重要字段
    protected LinearLayout llAttribute;
    protected EditText etText;//文本框
    protected TextView tvTypeIcon;//右侧的图标
    protected TextView tvUnitName;//单位描述
    protected View vDividerLine;

    private String fieldLabel;
    protected String unitName;
    protected int fieldColor;
    protected int dividerLineColor;
    protected float fieldSize;
    protected String hint;
    /**
     * Defaults of 1 keep the box to a single line when the attributes are absent.
     */
    protected int textMaxLines = 1;//限制最大显示行数
    protected int textLines = 1;//编辑框默认的行数
    private boolean requiredLevel;//是否重要字段
    private boolean enabled = true;//可用性
    protected String editBoxType;//编辑框属性
    protected String entityname;//标识编辑框属于哪个实体
    protected String fieldname;//字段名称

    protected Context context;

    public BaseFieldView(Context context) {
        super(context);
        this.context = context;
        aryAttr = context.obtainStyledAttributes(null, R.styleable.BaseFieldView);
    }

    public BaseFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        aryAttr = context.obtainStyledAttributes(attrs, R.styleable.BaseFieldView);
    }

    protected void initViews() {
        tvLabel = (TextView) findViewById(R.id.tvLabel);
        tvRequireIcon = (TextView) findViewById(R.id.tvRequireIcon);
        llAttribute = (LinearLayout) findViewById(R.id.llAttribute);
        etText = (EditText) findViewById(R.id.etText);
        tvTypeIcon = (TextView) findViewById(R.id.tvTypeIcon);
        vDividerLine = findViewById(R.id.vDividerLine);
    }

    protected void initControls() {
        // Attribute indices 0 to 12 follow the order of R.styleable.BaseFieldView.
        String strFieldLabel = aryAttr.getString(0);

        // A subclass may assign editBoxType before calling initControls; the XML value applies
        // only while the field is still null or empty.
        if (TextUtils.isEmpty(editBoxType)) {
            editBoxType = aryAttr.getString(1);
        }

        boolean blnRequiredLevel = aryAttr.getBoolean(2, false);
        boolean blnEnabled = aryAttr.getBoolean(3, true);
        entityname = aryAttr.getString(4);
        fieldname = aryAttr.getString(5);
        this.textMaxLines = aryAttr.getInt(6, 1);
        this.textLines = aryAttr.getInt(7, 1);
        // A value of 14 passed to setTextSize(float) means 14 scaled pixels.
        this.fieldSize = aryAttr.getFloat(8, 14);
        this.fieldColor = aryAttr.getColor(9, Color.BLACK);
        this.unitName = aryAttr.getString(10);
        this.dividerLineColor = aryAttr.getColor(11, Color.LTGRAY);
        this.hint = aryAttr.getString(12);

        // Recycled before the setters below run, so none of them may read aryAttr, and a second
        // call to initControls would read a recycled array.
        aryAttr.recycle();

        setFieldLabel(strFieldLabel);
        setEditBoxType();
        setRequiredLevel(blnRequiredLevel);
        setEnabled(blnEnabled);

        setFieldStyle();
    }

    protected void setEditBoxType() {
        // A missing type is treated as plain text. An unknown non-empty string matches no case and
        // leaves etText as the layout set it.
        if (TextUtils.isEmpty(editBoxType)) {
            editBoxType = EditBoxType.TEXT;
        }
        switch (editBoxType) {
            // TEXT and MULTI_TEXT are handled alike: both apply textMaxLines and textLines, so the
            // line attributes alone make the difference.
            case EditBoxType.TEXT:
                etText.setMaxLines(textMaxLines);
                etText.setLines(textLines);
                break;
            case EditBoxType.MULTI_TEXT:
                etText.setMaxLines(textMaxLines);
                etText.setLines(textLines);
                break;
            case EditBoxType.NUMBERDECIMAL:
                etText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // A NumberKeyListener limits typed characters to getAcceptedChars, here the full
                // digits_text resource, while getInputType decides which soft keyboard is
                // requested.
                etText.setKeyListener(new NumberKeyListener() {
                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_PHONE;
                    }

                    @Override
                    protected char[] getAcceptedChars() {
                        char[] numberChars = context.getString(R.string.digits_text).toCharArray();
                        return numberChars;
                    }
                });
                break;
            case EditBoxType.NUMBERINT:
            case EditBoxType.PHONE:
                etText.setInputType(InputType.TYPE_CLASS_PHONE);
                etText.setKeyListener(new NumberKeyListener() {
                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_PHONE;
                    }

                    @Override
                    protected char[] getAcceptedChars() {
                        // Uses the same character set as the decimal case with every dot stripped,
                        // so integer and phone boxes reject a decimal point.
                        char[] numberChars = context.getString(R.string.digits_text).replace(".", "").toCharArray();
                        return numberChars;
                    }
                });
                break;
            case EditBoxType.DATE:
                // TYPE_NULL requests no soft keyboard, so the text is expected to be set from
                // code, such as a picker result.
                etText.setInputType(InputType.TYPE_NULL);
                break;
        }
    }

    public String getEditBoxType() {
        return this.editBoxType;
    }

    @Override
    public void setEnabled(boolean blnEnabled) {
        // Skipped in the layout editor preview, so GlobalUtil is not called there; the flag below
        // is stored either way.
        if (!isInEditMode()) {
            GlobalUtil.setEnabled(this.llAttribute, blnEnabled);
            GlobalUtil.setTextViewEnabled(this.tvLabel, blnEnabled);
            GlobalUtil.setTextViewEnabled(this.etText, blnEnabled);
        }
        this.enabled = blnEnabled;
    }

    public void setRequiredLevel(boolean blnRequired) {
        if (blnRequired) {
            this.tvRequireIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so the labels of required and optional fields stay
            // aligned.
            this.tvRequireIcon.setVisibility(View.INVISIBLE);
        }
        this.requiredLevel = blnRequired;
    }

    private void setFieldStyle() {
        // A background set in XML is kept; only views without one are painted white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        tvLabel.setTextSize(fieldSize);
        tvLabel.setTextColor(fieldColor);

        etText.setTextSize(fieldSize);
        etText.setTextColor(fieldColor);
        etText.setHint(hint);

        tvTypeIcon.setTextSize(fieldSize);
        tvTypeIcon.setTextColor(fieldColor);
        vDividerLine.setBackgroundColor(dividerLineColor);
    }

    public String getFieldLabel() {
        return this.fieldLabel;
    }

    public void setFieldLabel(String strFieldLabel) {
        this.tvLabel.setText(strFieldLabel);
        this.fieldLabel = strFieldLabel;
    }

    public abstract boolean isNullOrEmpty();

    public abstract <T> void setValue(T value);

    public abstract <T> T getValue();

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isRequiredLevel() {
        return this.requiredLevel;
    }

    /**
     * Stored only; subclasses decide when to call it.
     */
    public void setFieldChangedListener(FieldChangedListener mListener) {
        this.mListener = mListener;
    }

    /**
     * String constants compared in setEditBoxType; the edit box type attribute in XML must use
     * these exact strings to select a case.
     */
    public static class EditBoxType {
        public final static String TEXT = "text";
        public final static String MULTI_TEXT = "multiText";
        public final static String NUMBERDECIMAL = "numberDecimal";//小数
        public final static String NUMBERINT = "numberInt";
        public final static String PHONE = "phone";
        public final static String DATE = "date";
    }
}
