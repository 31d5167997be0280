/*
 * Shows image paths passed in the Intent one per page and lets the user delete the page on screen,
 * returning the remaining paths as the result. It works on a plain path list, not on shared
 * AlbumPhoto objects, so the caller sees deletions only through the paths extra in the result,
 * sent with code 1. With onlyShow set, the delete button is hidden and the screen only views. The
 * adapter returns POSITION_NONE, so setting it again after a removal rebuilds every page.
 */
package cn.talmevo.www.talmevo_1.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.controls.ZoomImageView;
import cn.talmevo.www.talmevo_1.helper.ImageHelper;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地相册大图界面（已选中图片）<br>
 */
public class AlbumPagerSelectedActivity extends FragmentActivity implements  
			ViewPager.OnPageChangeListener, View.OnClickListener {
	
	private TextView tv_title, tv_right;
	private ImageView iv_back;
	private ViewPager vp;
	
	private List<String> paths;
	private int index;
	
	/**
	 * When true, tv_right is hidden, so paths can only be viewed, not deleted.
	 */
	private boolean onlyShow = false;
	
	private ViewPagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_pager_selected);
		init();
	}
	
	private void init() {
		index = getIntent().getIntExtra("index", 0);
		// No default is applied, so the caller must pass paths; initViews calls paths.size() right
		// away.
		paths = getIntent().getStringArrayListExtra("paths");
		onlyShow = getIntent().getBooleanExtra("onlyShow", false);
		
		initViews();
		setAdapter();
		loadBitmaps(index);
	}
	
	private void initViews() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		vp = (ViewPager) findViewById(R.id.vp);
		
		iv_back.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		
		tv_title.setText((index + 1) + "/" + paths.size());
		
		if (onlyShow) {
			tv_right.setVisibility(View.GONE);
		}
	}
	
	private void setAdapter() {
		adapter = new ViewPagerAdapter();
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(this);
		vp.setCurrentItem(index);
	}
	
	private void loadBitmaps(int index) {
		try {
			// Loads the page on screen and its two neighbours: for index 0 the range is -1..1, and
			// the bounds check leaves 0 and 1.
			for (int i = index - 1; i < index + 2; i++) {
				if (i >= 0 && i <= paths.size() - 1) {
					String imageUrl = paths.get(i);
					// A page the pager has not built gives a null view; the surrounding catch
					// prints any exception, so a failed load does not end the screen.
					ZoomImageView iv = (ZoomImageView) vp.findViewWithTag(imageUrl);
					ImageHelper.loadImage(AlbumPagerSelectedActivity.this, iv, imageUrl);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	
	// 设置选项卡随着滑动变化
	@Override
	public void onPageSelected(int index) {

		// Stores the page on screen so a delete removes the right path.
		this.index = index;
		tv_title.setText((index + 1) + "/" + paths.size());
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_back:
			// The cast holds because paths comes from getStringArrayListExtra or is replaced with
			// a new ArrayList.
			intent.putStringArrayListExtra("paths", (ArrayList<String>) paths);
			setResult(1, intent);
			finish();
			break;
		case R.id.tv_right:
			if (paths.size() > 1) {
				// Removes the path on screen, then sets the adapter again so POSITION_NONE makes
				// every page rebuild.
				paths.remove(index);
				vp.setAdapter(adapter);
				// Deleting the last page steps back one: with 3 paths and index 2, size becomes 2,
				// which equals index, so index becomes 1.
				if (paths.size() == index) {
					index--;
				}
				vp.setCurrentItem(index);
				tv_title.setText((index + 1) + "/" + paths.size());
			} else {
				// Deleting the only remaining path returns an empty list and closes the screen.
				paths = new ArrayList<String>();
				intent.putStringArrayListExtra("paths", (ArrayList<String>) paths);
				setResult(1, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("paths", (ArrayList<String>) paths);
		setResult(1, intent);
		finish();	
	}
	
	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return paths.size();
		}
		
		@Override
		public int getItemPosition(Object object) {
			// Reports every page as gone, so any data change rebuilds all pages from paths.
			return POSITION_NONE;
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
		/**
		 * Removes the exact view instantiateItem returned for this position.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewGroup) container).removeView((View) object);
		}
		
		@Override
		public void finishUpdate(View container) {
			
		}
		
		@Override
		public Object instantiateItem(View container, int position) {		
			ZoomImageView iv = new ZoomImageView(AlbumPagerSelectedActivity.this);
			iv.setTag(paths.get(position));
			((ViewGroup) container).addView(iv);
			
			iv.setBackgroundColor(Color.BLACK);
			String imageUrl = paths.get(position);
			ImageHelper.loadImage(AlbumPagerSelectedActivity.this, iv, imageUrl);
			return iv;
		}
		
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
		
		@Override
		public Parcelable saveState() {
			return null;
		}
		
		@Override
		public void startUpdate(View container) {
		}
		
	}
	@Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
