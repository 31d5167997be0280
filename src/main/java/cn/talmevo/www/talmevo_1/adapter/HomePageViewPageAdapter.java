/*
 * Serves a fixed array of ImageViews as the home carousel pages; the page count is the array
 * length, so each image appears once.
 */
package cn.talmevo.www.talmevo_1.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * @desc 首页轮播图片的适配器
 */
public class HomePageViewPageAdapter extends PagerAdapter {
    private ImageView[] ivs;

    public HomePageViewPageAdapter(ImageView[] ivs) {
        this.ivs = ivs;
    }

    @Override
    public int getCount() {
        return ivs.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The ImageView itself is the page key, which is why isViewFromObject compares by identity
        // and destroyItem can cast it back to a View.
        container.addView(ivs[position]);
        return ivs[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
