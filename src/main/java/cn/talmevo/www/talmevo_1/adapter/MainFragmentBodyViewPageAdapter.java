/*
 * Feeds a ViewPager a list of BaseFragment pages through FragmentStatePagerAdapter, which may
 * destroy pages that leave the screen and keep only their saved state. The list starts empty, so
 * getCount is 0 until setListItems supplies pages.
 */
package cn.talmevo.www.talmevo_1.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.talmevo.www.talmevo_1.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentBodyViewPageAdapter extends FragmentStatePagerAdapter {
    List<BaseFragment> listItems = new ArrayList<BaseFragment>();
    FragmentManager fragmentManager;

    public MainFragmentBodyViewPageAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        return listItems.get(position);
    }

    /**
     * Swaps the list reference without calling notifyDataSetChanged.
     */
    public void setListItems(List<BaseFragment> listItems) {
        this.listItems = listItems;
    }
}
