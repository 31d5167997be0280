/*
 * Shows every album photo in a three-column grid and returns the ticked paths to its caller. It
 * loads the album on a worker thread behind a loading dialog, then on the UI thread pre-ticks
 * photos whose paths came in albumphotos and builds the grid. Tapping a cell hands the same photo
 * list to AlbumPagerActivity through BaseApplication; when that returns, the ticked total is
 * recounted from the shared objects. Leaving through the right button returns the ticked paths,
 * and back returns a null paths extra.
 */
package cn.talmevo.www.talmevo_1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.BaseApplication;
import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.adapter.AlbumWallAdapter;
import cn.talmevo.www.talmevo_1.controls.LoadingBarDialog;
import cn.talmevo.www.talmevo_1.helper.AlbumHelper;
import cn.talmevo.www.talmevo_1.helper.CommonHelper;
import cn.talmevo.www.talmevo_1.helper.ImageHelper;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地相册墙<br>
 */
public class AlbumWallActivity extends FragmentActivity
		implements View.OnClickListener {
	
	private ImageView iv_back;
	private TextView tv_title, tv_right;
	private GridView gv_album_wall;
	
	/**
	 * Empty until the worker thread replaces it with the loaded album.
	 */
	private List<AlbumHelper.AlbumPhoto> photos = new ArrayList<AlbumHelper.AlbumPhoto>();
	private AlbumWallAdapter adapter;
	
	private int maxPhotos;
	
	private LoadingBarDialog loadingBarDialog;
	
	private String action = "完成";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_wall);
		
		init();
	}
	
	private void init() {
		initViews();
		loadingBarDialog = LoadingBarDialog.getInstance(this);
		loadingBarDialog.show();
		new Thread() {
			public void run() {		
				// Runs off the UI thread; the grid is built only inside runOnUiThread, after
				// photos is assigned.
				photos = AlbumHelper.getInstance().getAlbums(AlbumWallActivity.this);
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadingBarDialog.hide();
						initPhotoWall();
					}
				});
			};
		}.start();
	}
	
	private void initViews() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		gv_album_wall = (GridView) findViewById(R.id.gv_album_wall);
		ImageHelper.setScrollOK(this, gv_album_wall);
		
		iv_back.setOnClickListener(this);
		tv_right.setOnClickListener(this);
	}
	
	private void initPhotoWall() {
		// Limit on ticked photos, 20 when the caller passes none.
		maxPhotos = getIntent().getIntExtra("max", 20);
		ArrayList<String> albumPaths = getIntent().getStringArrayListExtra("albumphotos");
		
		if (albumPaths == null) {
			albumPaths = new ArrayList<String>();
		}
		
		tv_right.setText(action + "(" + albumPaths.size() + "/" + maxPhotos + ")");
		// Ticks the first album photo whose path equals each passed path, then breaks to the next
		// path.
		for (String path : albumPaths) {
			for (AlbumHelper.AlbumPhoto photo : photos) {
				if (path.equals(photo.getPath())) {
					photo.setChecked(true);
					break;
				}
			}
		}
		// Column width is a third of the screen width, e.g. 1080 px gives 360 px columns.
		gv_album_wall.setColumnWidth(CommonHelper.getScreenWidth(this) / 3);
		adapter = new AlbumWallAdapter(
				AlbumWallActivity.this, photos, tv_right, maxPhotos, albumPaths.size());
		gv_album_wall.setAdapter(adapter);
		gv_album_wall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The pager edits ticks on these same objects, which is why onActivityResult
				// recounts instead of reading the result.
				Intent i = new Intent(AlbumWallActivity.this, AlbumPagerActivity.class);
				((BaseApplication) getApplication()).setPhotos(photos);
				i.putExtra("index", position);
				i.putExtra("max", maxPhotos);
				startActivityForResult(i, 0);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Ignores the request and result codes and rebuilds the ticked count, because the pager
		// changed ticks in place.
		int count = 0;
		for (AlbumHelper.AlbumPhoto photo : photos) {
			if (photo.isChecked()) {
				count++;
			}
		}
		adapter.setCount(count);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			quit(false);
			break;
		case R.id.tv_right:
			quit(true);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		quit(false);
	}
	
	private void quit(boolean changed) {
		// Paths are collected in grid order, not in the order they were ticked.
		ArrayList<String> paths = new ArrayList<String>();
		for (AlbumHelper.AlbumPhoto photo : photos) {
			if (photo.isChecked()) {
				paths.add(photo.getPath());
			}
		}
		Intent intent = new Intent();
		if (changed) {
			intent.putStringArrayListExtra("paths", paths);
		} else {
			// A null extra lets the caller tell a cancel from an empty selection.
			intent.putStringArrayListExtra("paths", null);
		}
		setResult(0, intent);
		finish();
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
