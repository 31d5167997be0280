/*
 * A top bar with a left image button, a left text button, a centre title, two right image buttons
 * and a right text button, all inflated from one layout. Each button has a display method, which
 * sets its image or string resource and its click listener and makes it visible. Each also has a
 * hide method, which sets it to GONE and removes the listener. The text buttons' hide methods also
 * clear their text. Of all the child views, only the right text button is exposed, through
 * getTvRightTextButton.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;

public class TopBarMainView extends LinearLayout {
    Context context;
    /**
     * Stored only by the two-argument constructor; the one-argument constructor leaves it null.
     */
    AttributeSet attrs;
    
    ImageView ivLeftImageButton;
    TextView tvLeftTextButton;
    ImageView ivRightImageButton_1;
    ImageView ivRightImageButton_2;
    TextView tvRightTextButton;
    TextView tvCenterTitle;
    
    public TopBarMainView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TopBarMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        initViews();
        
    }
    
    void initViews() {
        View viewBody = LayoutInflater.from(context).inflate(R.layout.view_topbar_main, this);
        ivLeftImageButton = (ImageView) viewBody.findViewById(R.id.ivLeftImageButton);
        tvLeftTextButton = (TextView) viewBody.findViewById(R.id.tvLeftTextButton);
        
        tvCenterTitle = (TextView) viewBody.findViewById(R.id.tvCenterTitle);
        
        ivRightImageButton_1 = (ImageView) viewBody.findViewById(R.id.ivRightImageButton_1);
        ivRightImageButton_2 = (ImageView) viewBody.findViewById(R.id.ivRightImageButton_2);
        tvRightTextButton = (TextView) viewBody.findViewById(R.id.tvRightTextButton);
    }
    
    /**
     * intImageResId is a drawable resource id. The listener given here replaces any earlier one on
     * this button.
     */
    public void displayLeftImageButton(int intImageResId, View.OnClickListener mClickListener){
        ivLeftImageButton.setImageResource(intImageResId);
        ivLeftImageButton.setOnClickListener(mClickListener);
        ivLeftImageButton.setVisibility(View.VISIBLE);
    }
    public void hideLeftImageButton(){
        ivLeftImageButton.setVisibility(View.GONE);
        ivLeftImageButton.setOnClickListener(null);
    }
    
    public void displayLeftTextButton(int intStringResId, View.OnClickListener mClickListener){
        // setText(int) treats the argument as a string resource id, not as a number to show, and
        // throws Resources.NotFoundException if no such string exists.
        tvLeftTextButton.setText(intStringResId);
        tvLeftTextButton.setOnClickListener(mClickListener);
        tvLeftTextButton.setVisibility(View.VISIBLE);
    }
    public void hideLeftTextButton(){
        // The text is cleared along with hiding, so a later displayLeftTextButton call must pass
        // the string again.
        tvLeftTextButton.setText("");
        tvLeftTextButton.setVisibility(View.GONE);
        tvLeftTextButton.setOnClickListener(null);
    }
    
    public void setCenterTitle(int intStringResId){
        // Takes a string resource id; the title has no hide method and stays visible.
        tvCenterTitle.setText(intStringResId);
    }
    
    public void displayRightImageButton_1(int intImageResId,  View.OnClickListener mClickListener){
        ivRightImageButton_1.setImageResource(intImageResId);
        ivRightImageButton_1.setOnClickListener(null);
        ivRightImageButton_1.setOnClickListener(mClickListener);
        ivRightImageButton_1.setVisibility(View.VISIBLE);
    }
    public void hideRightImageButton_1(){
        ivRightImageButton_1.setVisibility(View.GONE);
        ivRightImageButton_1.setOnClickListener(null);
    }
    public void displayRightImageButton_2(int intImageResId, View.OnClickListener mClickListener){
        ivRightImageButton_2.setImageResource(intImageResId);
        ivRightImageButton_2.setOnClickListener(null);
        ivRightImageButton_2.setOnClickListener(mClickListener);
        ivRightImageButton_2.setVisibility(View.VISIBLE);
    }
    public void hideRightImageButton_2(){
        ivRightImageButton_2.setVisibility(View.GONE);
        ivRightImageButton_2.setOnClickListener(null);
    }
    public void displayRightTextButton(int intStringResId, View.OnClickListener mClickListener){
        tvRightTextButton.setText(intStringResId);
        tvRightTextButton.setOnClickListener(mClickListener);
        tvRightTextButton.setVisibility(View.VISIBLE);
    }
    
    public void hideRightTextButton(){
        tvRightTextButton.setText("");
        tvRightTextButton.setVisibility(View.GONE);
        tvRightTextButton.setOnClickListener(null);
    }
    
    /**
     * Returns the live view, so callers can change its text or state outside the display and hide
     * methods.
     */
    public TextView getTvRightTextButton() {
        return tvRightTextButton;
    }
}
