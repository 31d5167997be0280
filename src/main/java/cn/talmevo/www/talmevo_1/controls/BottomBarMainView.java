/*
 * Bottom toolbar for the main screen. Both constructors inflate view_bottombar_main into this
 * layout, look up the home page and publish info items, and route clicks on both item containers
 * to one shared listener. When the view sits in a BaseActivity, that activity is kept so the
 * listener can reach a MainActivity host.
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
import cn.talmevo.www.talmevo_1.activity.BaseActivity;
import cn.talmevo.www.talmevo_1.activity.MainActivity;

/**
 * 主界面底部工具栏
 */
public class BottomBarMainView extends LinearLayout {
    Context context;
    AttributeSet attrs;
    BaseActivity baseActivity;

    View viewBody;

    LinearLayout llHomePage;
    ImageView ivHomePage;
    TextView tvHomePage;

    LinearLayout llPublishInfo;
    ImageView ivPublishInfo;
    TextView tvPublishInfo;

    public BottomBarMainView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BottomBarMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        initViews();
    }

    void initViews() {
        // Left null when the context is not a BaseActivity, such as in a layout preview; the click
        // listener then leaves mainActivity null.
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }

        // Passing this as the root attaches the inflated children directly, so the findViewById
        // calls below search them.
        viewBody = LayoutInflater.from(context).inflate(R.layout.view_bottombar_main, this);

        llHomePage = (LinearLayout) findViewById(R.id.llHomePage);
        ivHomePage = (ImageView) findViewById(R.id.ivHomePage);
        tvHomePage = (TextView) findViewById(R.id.tvHomePage);

        llPublishInfo = (LinearLayout) findViewById(R.id.llPublishInfo);
        ivPublishInfo = (ImageView) findViewById(R.id.ivPublishInfo);
        tvPublishInfo = (TextView) findViewById(R.id.tvPublishInfo);

        initControls();
    }

    void initControls() {
        llHomePage.setOnClickListener(CustomizeOnClickListener);
        llPublishInfo.setOnClickListener(CustomizeOnClickListener);
    }

    /**
     * Field initialisers run before the constructor body, so this listener exists by the time
     * initControls assigns it.
     */
    private OnClickListener CustomizeOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            MainActivity mainActivity = null;
            if (baseActivity instanceof MainActivity) {
                mainActivity = (MainActivity) baseActivity;
            }

            // Dispatches on the clicked container's id; clicks on both llHomePage and
            // llPublishInfo arrive here.
            switch (v.getId()) {
                default:
                    break;
            }
        }
    };
}
