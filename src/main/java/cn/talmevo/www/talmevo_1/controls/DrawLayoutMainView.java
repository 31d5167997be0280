/*
 * Subclasses DrawerLayout without changing its behaviour, offering the constructors used from code
 * and from XML inflation.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * 首页的侧滑菜单布局
 */
public class DrawLayoutMainView extends DrawerLayout {

    public DrawLayoutMainView(Context context) {
        super(context);
    }

    public DrawLayoutMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
