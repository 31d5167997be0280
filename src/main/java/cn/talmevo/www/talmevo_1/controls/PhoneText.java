/*
 * An EditText whose key listener reports the phone input class, so a phone keypad is requested,
 * and accepts only the characters listed in the digits_text string resource.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.content.Context;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.talmevo.www.talmevo_1.R;

public class PhoneText extends EditText {
    Context context;

    public PhoneText(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public PhoneText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    void initViews() {

        setKeyListener(new NumberKeyListener() {

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;

            }

            @Override
            protected char[] getAcceptedChars() {
                // The resource is read each time the listener asks for its accepted characters, so
                // this runs against the context stored by the constructor.
                char[] c_digits = context.getString(R.string.digits_text).toCharArray();
                return c_digits;
            }

        });
    }
}
