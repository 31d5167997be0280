/*
 * Top navigation bar with a back button and a title. It inflates its layout into itself and
 * forwards back-button clicks as a Bundle to the hosting Context when that Context implements the
 * nested listener interface. Callers set the title by resource id or by string.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;

/**
 * 顶部导航条(有返回按钮和功能按钮)控件
 */
public class TopBarTwoBtnBackView extends LinearLayout implements View.OnClickListener {
    Context context;
    AttributeSet attrs;
    TextView tv_back;
    TextView tv_title;
    OnTopBarTwoBtnBackViewListener mListener;

    public TopBarTwoBtnBackView(Context context) {
        super(context);
        this.context = context;
        initViews();
        initControls();
    }

    public TopBarTwoBtnBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        initViews();
        initControls();
    }


    void initViews()
    {
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, so the findViewById calls below search the inflated tree.
        View view_root = LayoutInflater.from(context).inflate(R.layout.view_twobtn_back_topbar,this);
        this.tv_back  = (TextView)view_root.findViewById(R.id.tv_back);
        this.tv_title = (TextView)view_root.findViewById(R.id.tv_title);
        // The listener is taken only from the Context; if the Context does not implement the
        // interface, clicks are silently ignored.
        if(context instanceof OnTopBarTwoBtnBackViewListener) {
            this.mListener = (OnTopBarTwoBtnBackViewListener)context;
        }
    }

    void initControls()
    {
        tv_back.setOnClickListener(this);
    }

    public void setExternalParameters(int titleResId)
    {
        this.tv_title.setText(titleResId);
    }

    @Override
    public void onClick(View v) {
        if(mListener != null) {
            // The Bundle carries the clicked view's id under "clickedid"; for clicks coming from
            // tv_back, the only registered view, that id is R.id.tv_back.
            Bundle bundleParam = new Bundle();
            bundleParam.putInt("clickedid",v.getId());
            mListener.onTopBarTwoBtnBackViewCallBack(bundleParam);
        }
    }

   public void setTv_title(String strText)
   {
       tv_title.setText(strText);
   }

    public interface OnTopBarTwoBtnBackViewListener
    {
        void onTopBarTwoBtnBackViewCallBack(Bundle bundleParam);
    }


}
