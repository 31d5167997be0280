/*
 * Shows the shared album photos one per page in a swipeable pager and lets the user tick or untick
 * the photo on screen, up to a limit of max ticked photos. The list comes from BaseApplication, so
 * ticks change the same AlbumPhoto objects the calling wall activity holds, and the result Intent
 * carries no data. index tracks the page on screen and count the ticked total. The checkbox
 * listener and page listener keep the title, checkbox and 完成(count/max) label in step.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.BaseApplication;
import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.controls.ZoomImageView;
import cn.talmevo.www.talmevo_1.helper.AlbumHelper;
import cn.talmevo.www.talmevo_1.helper.ImageHelper;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地相册大图界面<br>
 */
public class AlbumPagerActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	
	private TextView tv_title, tv_right;
	private ImageView iv_back;
	private ViewPager vp;
	private CheckBox cb;
	
	private List<AlbumHelper.AlbumPhoto> photos;
	/**
	 * index is the page on screen; max is the tick limit, 6 when the caller passes none.
	 */
	private int index, max;
	/**
	 * Starts at zero and is raised by initParams, so initParams must run only once.
	 */
	private int count = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_pager);
		
		init();
	}
	
	private void init() {
		
		initViews();
		// Must run before prepareViews, which reads count, max and photos.get(index).
		initParams();
		prepareViews();
		setAdapter();
		
		// If the pager has not built this page yet, findViewWithTag returns null and nothing
		// happens; instantiateItem loads the image on its own anyway.
		loadBitmaps(index);
	}
	
	private void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		vp = (ViewPager) findViewById(R.id.vp);
		cb = (CheckBox) findViewById(R.id.cb);
	}
	
	private void initParams() {
		index = getIntent().getIntExtra("index", 0);
		max = getIntent().getIntExtra("max", 6);
		
		photos = ((BaseApplication) getApplication()).getPhotos();
		if (photos == null) {
			photos = new ArrayList<AlbumHelper.AlbumPhoto>();
		}
		
		// count starts from photos already ticked before this screen opened: with three ticked and
		// max 6 the label reads 完成(3/6).
		for (AlbumHelper.AlbumPhoto photo : photos) {
			if (photo.isChecked()) {
				count++;
			}
		}
	}
	
	private void prepareViews() {
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("完成(" + count + "/" + max + ")");
		tv_right.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The isChecked guards stop setChecked calls made in code from counting twice.
				// Ticking an already ticked photo leaves count as it is, and unticking an unticked
				// one does the same.
				if (isChecked) {
					if (!photos.get(index).isChecked()) {
						count++;
						photos.get(index).setChecked(true);
					}
				} else {
					if (photos.get(index).isChecked()) {
						count--;
						photos.get(index).setChecked(false);
					}
				}
				tv_right.setText("完成(" + count + "/" + max + ")");
			}
		});
		
		tv_title.setText((index + 1) + "/" + photos.size());
		// At the limit, an unticked photo gets a disabled checkbox so no more can be ticked;
		// ticked photos stay enabled so they can still be unticked.
		if (photos.get(index).isChecked()) {
			cb.setChecked(true);
		} else if (count == max) {
			cb.setEnabled(false);
		}
	}
	
	private void setAdapter() {
		ViewPagerAdapter adapter = new ViewPagerAdapter();
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(this);
		vp.setCurrentItem(index);
	}
	
	private void loadBitmaps(int index) {
		String imageUrl = photos.get(index).getPath();
		// Pages are tagged with their photo path in instantiateItem, so the path finds this page's
		// view.
		ZoomImageView imageView = (ZoomImageView) vp.findViewWithTag(imageUrl);
		if (imageView != null) {
			ImageHelper.loadImage(AlbumPagerActivity.this, imageView, imageUrl);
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

		// index must change before the checkbox does, because setChecked(false) fires the listener
		// with the new index. The new photo is unticked, so count does not drop.
		this.index = index;
		tv_title.setText((index + 1) + "/" + photos.size());
		
		// Re-enable first, because the previous page may have been disabled; disable again only
		// when the new photo is unticked and count equals max.
		cb.setEnabled(true);
		if (photos.get(index).isChecked()) {
			cb.setChecked(true);
		} else {
			cb.setChecked(false);
			if (count == max) {
				cb.setEnabled(false);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		quit();
	}
	
	@Override
	public void onBackPressed() {
		quit();
	}
	
	private void quit() {
		// Result code 0 with an empty Intent; the caller reads the ticks from the shared objects.
		setResult(0, new Intent());
		finish();
	}
	
	/**
	 * Each page is a black-backed ZoomImageView tagged with its photo path.
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return photos.size();
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
		/**
		 * Finds the page to remove by its path tag rather than using the object passed in.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewGroup) container).removeView(vp.findViewWithTag(photos.get(position).getPath()));
		}
		
		@Override
		public void finishUpdate(View container) {
			
		}
		
		@Override
		public Object instantiateItem(View container, int position) {
			ZoomImageView iv = new ZoomImageView(AlbumPagerActivity.this);
			iv.setTag(photos.get(position).getPath());
			iv.setBackgroundColor(Color.BLACK);
			((ViewGroup) container).addView(iv);
			
			ImageHelper.loadImage(AlbumPagerActivity.this, iv, photos.get(position).getPath());
			return iv;
		}
		
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
		
		@Override
		public Parcelable saveState() {
			// Returning null means no pager state is saved across recreation.
			return null;
		}
		
		@Override
		public void startUpdate(View container) {
		}

	}
	@Override
	public void onResume() {
		super.onResume();
		// Reports this screen's resume to the analytics agent, paired with the onPause call below.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
