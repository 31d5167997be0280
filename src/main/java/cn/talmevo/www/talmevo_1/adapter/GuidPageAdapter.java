/*
 * Pages a fixed list of ImageViews for the guide screen, attaching a view to the pager when its
 * page is created and detaching it when the page is destroyed.
 */
package cn.talmevo.www.talmevo_1.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * @desc 引导页面的图片适配器
 */
public class GuidPageAdapter extends PagerAdapter {
    private List<ImageView> listGuidPages;

    public GuidPageAdapter(List<ImageView> listGuidPages) {
        this.listGuidPages = listGuidPages;
    }

    @Override
    public int getCount() {
        return listGuidPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(listGuidPages.get(position));
        return listGuidPages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaching here lets the same view be added again later, since a view that still has a
        // parent cannot be added.
        container.removeView((View) object);
    }
}
