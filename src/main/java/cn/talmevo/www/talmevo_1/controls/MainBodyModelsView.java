/*
 * A two-by-two grid of image-and-label cells inflated from one layout, whose contents and click
 * handler are all filled in by a single call to setImagesAndTexts. The cells are addressed by
 * column and cell number. The lists passed in are read in the order column 1 cell 1, column 1 cell
 * 2, column 2 cell 1, column 2 cell 2. The attribute constructor obtains the styled attributes and
 * recycles them right after the views are looked up.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;

import java.util.List;

public class MainBodyModelsView extends LinearLayout {
    Context context;
    /**
     * Held only between obtainStyledAttributes and initControls, which recycles it. The
     * one-argument constructor leaves it unset and does not call initControls.
     */
    TypedArray typedArray;
    View viewBody;
    
    LinearLayout llColumn1Cell1, llColumn1Cell2, llColumn2Cell1, llColumn2Cell2;
    ImageView ivColumn1Cell1, ivColumn1Cell2, ivColumn2Cell1, ivColumn2Cell2;
    TextView tvColumn1Cell1, tvColumn1Cell2, tvColumn2Cell1, tvColumn2Cell2;
    
    public MainBodyModelsView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public MainBodyModelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainBodyModelsView);
        initViews();
        initControls();
    }
    
    void initViews() {
        if (!isInEditMode()) {
            
        }
        
        // Inflating with this view as root attaches the layout's children and returns this view,
        // so the lookups below search those children.
        viewBody = LayoutInflater.from(context).inflate(R.layout.view_main_body_models, this);
        
        llColumn1Cell1 = (LinearLayout) viewBody.findViewById(R.id.llColumn1Cell1);
        ivColumn1Cell1 = (ImageView) viewBody.findViewById(R.id.ivColumn1Cell1);
        tvColumn1Cell1 = (TextView) viewBody.findViewById(R.id.tvColumn1Cell1);
        llColumn1Cell2 = (LinearLayout) viewBody.findViewById(R.id.llColumn1Cell2);
        ivColumn1Cell2 = (ImageView) viewBody.findViewById(R.id.ivColumn1Cell2);
        tvColumn1Cell2 = (TextView) viewBody.findViewById(R.id.tvColumn1Cell2);
        llColumn2Cell1 = (LinearLayout) viewBody.findViewById(R.id.llColumn2Cell1);
        ivColumn2Cell1 = (ImageView) viewBody.findViewById(R.id.ivColumn2Cell1);
        tvColumn2Cell1 = (TextView) viewBody.findViewById(R.id.tvColumn2Cell1);
        llColumn2Cell2 = (LinearLayout) viewBody.findViewById(R.id.llColumn2Cell2);
        ivColumn2Cell2 = (ImageView) viewBody.findViewById(R.id.ivColumn2Cell2);
        tvColumn2Cell2 = (TextView) viewBody.findViewById(R.id.tvColumn2Cell2);
        
    }
    
    void initControls() {
        // Recycling hands the TypedArray back to the system, so it must not be read after this
        // point.
        typedArray.recycle();
    }

    /**
     * Both lists need at least four entries, with indexes 0 to 3 filling the cells in the order
     * given above; with fewer entries, get throws IndexOutOfBoundsException. The text list holds
     * string resource ids, not literal text. The same listener goes on all four cell containers,
     * so it has to tell them apart by the clicked view, for example by its id.
     */
    public void setImagesAndTexts(List<Integer> listImageResId, List<Integer> listTextResId, View.OnClickListener mClickListener){
        ivColumn1Cell1.setImageResource(listImageResId.get(0));
        tvColumn1Cell1.setText(listTextResId.get(0));
        llColumn1Cell1.setOnClickListener(mClickListener);
        
        ivColumn1Cell2.setImageResource(listImageResId.get(1));
        tvColumn1Cell2.setText(listTextResId.get(1));
        llColumn1Cell2.setOnClickListener(mClickListener);
        
        ivColumn2Cell1.setImageResource(listImageResId.get(2));
        tvColumn2Cell1.setText(listTextResId.get(2));
        llColumn2Cell1.setOnClickListener(mClickListener);
        
        ivColumn2Cell2.setImageResource(listImageResId.get(3));
        tvColumn2Cell2.setText(listTextResId.get(3));
        llColumn2Cell2.setOnClickListener(mClickListener);
    }
}
