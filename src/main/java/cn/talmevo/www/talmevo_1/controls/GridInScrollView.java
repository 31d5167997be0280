/*
 * Shows selected images in a grid that sizes to its full height inside a scrolling parent. init
 * must run first: it installs the adapter over uploadImgs and, in edit mode, a path-less
 * placeholder at index 0 that acts as the "add" cell. Clicks start activities through the given
 * fragment with request codes 0 (preview or edit), 1 (camera) and 2 (album). The host must pass
 * results to doActivityResult, which then updates uploadImgs and notifies the adapter.
 * setOnlyShowImgs switches to read-only display without the placeholder.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.talmevo.www.talmevo_1.activity.AlbumPagerSelectedActivity;
import cn.talmevo.www.talmevo_1.activity.AlbumWallActivity;
import cn.talmevo.www.talmevo_1.activity.BaseActivity;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.adapter.UploadImageAdapter;
import cn.talmevo.www.talmevo_1.common.PicklistParser;
import cn.talmevo.www.talmevo_1.helper.CommonHelper;
import cn.talmevo.www.talmevo_1.model.ModuleImages.Picture;
import cn.talmevo.www.talmevo_1.model.UploadImg;
import cn.talmevo.www.talmevo_1.model.UploadImg.Source;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GridInScrollView extends GridView {
	/**
	 * In setShowImgs, paths under this directory are classed as camera shots and all other paths
	 * as album images.
	 */
	public static final String Capture_Temp_Directory = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"TalmeVo"+File.separator+"temp"+File.separator;
	private boolean isInited = false;
	private boolean isOnlyShow = false;
	private List<UploadImg> uploadImgs = new ArrayList<UploadImg>();
	private UploadImageAdapter uploadImageAdapter;
	private PicklistDialog pickDialog;
	private BaseActivity context;
	private Fragment fragment;
	/**
	 * Holds the file the camera was told to write to, between getPhotoByShot and doShotResult.
	 */
	private String shotPhotoUrl= "";
	public GridInScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridInScrollView(Context context) {
		super(context);
	}

	public GridInScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A huge AT_MOST height makes the GridView measure every row, so it never scrolls itself.
		// The shift keeps the size clear of the two top bits that MeasureSpec uses for the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
	public void init(final BaseActivity context,final PicklistParser  parser, final Fragment fragment) {
		isInited = true;
		this.context = context;
		this.fragment = fragment;
		pickDialog = PicklistDialog.getInstance(context);
		// The placeholder has no path, so every path-based getter skips it.
		uploadImgs.add(new UploadImg());
		
		Log.e("FindJob", new UploadImg().toString() + "    " + Source.Source_Album + "    " + Source.Source_Shot);
		uploadImageAdapter = new UploadImageAdapter(context, uploadImgs);
		setAdapter(uploadImageAdapter);
		setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(isOnlyShow) {
					Intent intent = new Intent(context,AlbumPagerSelectedActivity.class);
					intent.putExtra("index", position);
					intent.putStringArrayListExtra("paths", getAllPaths());
					intent.putExtra("onlyShow", true);
					fragment.startActivityForResult(intent, 0);
				}
				else {
					// In edit mode, position 0 is the add cell. Other positions are shifted down
					// by one to index into getAllPaths, which leaves out the placeholder;
					// read-only mode has no placeholder, so the position is passed unchanged.
					if(position==0) {
						pickDialog.show(parser.getItemList("ImageSource"),new OnFragmentListener() {
							@Override
							public void onFragmentCallBack(Fragment fragment,
									Bundle bundleParams) {
								if(!CommonHelper.isSDCardMounted()) {
									CommonHelper.showToast("SD卡不可用", context);
								}
								else{
									// A picked value of 1 opens the camera; any other value opens
									// the album.
									if (bundleParams.getInt("value") == 1) {
										getPhotoByShot();
									} else {
										getPhotoByAlbum();
									}
								}
							}
						});
					}
					else {
						Intent intent = new Intent(context,AlbumPagerSelectedActivity.class);
						intent.putExtra("index", position-1);
						intent.putStringArrayListExtra("paths", getAllPaths());
						intent.putExtra("onlyShow", false);
						fragment.startActivityForResult(intent, 0);
					}
				}
			}
			
		});
	}
	public void setOnlyShowImgs(List<String> paths) {
		// A null or empty list changes nothing, so the earlier images and mode stay.
		if(paths == null || paths.size()==0) {
			return;
		}
		if(!isInited) {
			CommonHelper.showToast("调用setOnlyShowImgs方法前请先进行初始化",getContext());
			return;
		}
		isOnlyShow = true;
		// The placeholder is not re-added, so the grid holds only images that cannot be edited.
		uploadImgs.clear();
		for(String path:paths) {
			UploadImg uploadImg = new UploadImg(path,Source.Source_Album);
			uploadImg.setCanEdit(false);
			uploadImgs.add(uploadImg);
		}
		uploadImageAdapter.notifyDataSetChanged();
	}
	public void setShowImgs(List<String> paths) {
		if(paths == null || paths.size()==0) {
			return;
		}
		if(!isInited) {
			CommonHelper.showToast("调用setOnlyShowImgs方法前请先进行初始化",getContext());
			return;
		}
		uploadImgs.clear();
		// Restores the placeholder at index 0 before the editable images.
		uploadImgs.add(new UploadImg());
		for(String path:paths) {
			UploadImg uploadImg = new UploadImg(path,path.startsWith(Capture_Temp_Directory)?Source.Source_Shot:Source.Source_Album);
			uploadImg.setCanEdit(true);
			uploadImgs.add(uploadImg);
		}
		uploadImageAdapter.notifyDataSetChanged();
	}

	private void getPhotoByShot(){  
		// The directory is created before the camera is asked to write into it. The millisecond
		// timestamp gives each shot a distinct file name.
		new File(Capture_Temp_Directory).mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
        shotPhotoUrl = Capture_Temp_Directory + System.currentTimeMillis() + ".jpg";    
        Uri imageUri = Uri.fromFile(new File(shotPhotoUrl));  
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);  
        fragment.startActivityForResult(intent,1);
    }

    private void getPhotoByAlbum() {   
    	Intent intent = new Intent(context,AlbumWallActivity.class);
    	intent.putStringArrayListExtra("albumphotos", getAlbumPaths());
    	// Album picks are capped so album and camera images total 20; e.g. with 5 shots the album
    	// allows 15. Current album paths are passed along with the cap.
    	intent.putExtra("max", 20-getShotPhotosCount());
    	fragment.startActivityForResult(intent, 2);
    }

    public ArrayList<String> getAllPaths() {
		ArrayList<String> paths = new ArrayList<String>();
    	for(UploadImg uploadImg:uploadImgs) {
    		if(uploadImg.getPath()!=null) {
    			paths.add(uploadImg.getPath());
    		}
    	}
    	return paths;
    }
    public ArrayList<Picture> getAllImagetUrl() {
		ArrayList<Picture> listUrl = new ArrayList<Picture>();
    	for(int i=0;i<uploadImgs.size();i++) {
    		UploadImg uploadImg = uploadImgs.get(i);
    		if(uploadImg.getPath()!=null) {
    			Picture pic=new Picture();
    			// The number comes from the list index plus one, so in edit mode the placeholder
    			// at 0 makes the first real image "2"; in read-only mode it is "1".
    			pic.setNo(String.valueOf(i+1));
    			pic.setPicturePath(uploadImg.getPath());
    			listUrl.add(pic);
    			
    		}
    	}
    	return listUrl;
    }
    public LinkedList<String> getAllLinkedPaths() {
		LinkedList<String> paths = new LinkedList<String>();
    	for(UploadImg uploadImg:uploadImgs) {
    		if(uploadImg.getPath()!=null) {
    			paths.add(uploadImg.getPath());
    		}
    	}
    	return paths;
    }
    private ArrayList<String> getAlbumPaths() {
		ArrayList<String> paths = new ArrayList<String>();
    	for(UploadImg uploadImg:uploadImgs) {
    		if(uploadImg.getSource() == Source.Source_Album) {
    			paths.add(uploadImg.getPath());
    		}
    	}
    	return paths;
    }
    private int getShotPhotosCount() {
    	int count = 0;
    	for(UploadImg uploadImg:uploadImgs) {
    		if(uploadImg.getSource() == Source.Source_Shot) {
    			count++;
    		}
    	}
    	return count;
    }
    
    public void doActivityResult(int requestCode, int resultCode, Intent data) {
    	// resultCode is not consulted. The camera case instead checks whether the target file
    	// exists.
    	switch (requestCode) {
		case 0:
			doEditResult(data);
			break;
		case 1:
			doShotResult();
			break;
		case 2:
			doAlbumResult(data);
			break;
		}
    }
    private void doEditResult(final Intent data) {
    	if(data != null) {
			context.runOnUiThread(new Runnable(){//在UI线程修改列表，适配器也在此线程读它
        		public void run(){
        			ArrayList<String> paths = data.getStringArrayListExtra("paths");
        			if(paths!=null) {
	        			// Walking backwards lets removals happen without shifting entries not yet
	        			// visited. Each image whose path is missing from the returned list is
	        			// dropped, and the placeholder's null path is kept; e.g.
	        			// [placeholder,a,b,c] with [a,c] returned leaves [placeholder,a,c].
	        			for(int i=uploadImgs.size()-1;i>=0;i--) {
	    					boolean exist = false;
	        				for(String path:paths) {
	        					if(path.equals(uploadImgs.get(i).getPath())) {
	    	    					exist = true;
	    	    					break;
	        					}
	        				}
	    					if(!exist && uploadImgs.get(i).getPath() != null) {
	    						uploadImgs.remove(i);
	    					}
	            		}
	        			context.runOnUiThread(new Runnable() {
	
							@Override
							public void run() {
								uploadImageAdapter.notifyDataSetChanged();
							}
	        				
	        			});
        			}
        		}
        	});
    	}
    }
    private void doShotResult() {
    	// A cancelled capture leaves no file, so nothing is added.
    	if((new File(shotPhotoUrl)).exists()) {
			UploadImg uploadImg = new UploadImg(shotPhotoUrl,Source.Source_Shot);
			uploadImgs.add(uploadImg);
			uploadImageAdapter.notifyDataSetChanged();
		}
    }
    private void doAlbumResult(final Intent data) {
    	if(data != null) {
			context.runOnUiThread(new Runnable(){//在UI线程修改列表，适配器也在此线程读它
        		public void run(){
        			ArrayList<String> paths = data.getStringArrayListExtra("paths");
        			if(paths!=null) {
	        			// First adds each returned path not already present as an album image.
	        			for(String path:paths) {
	    					boolean exist = false;
	        				for(UploadImg img:uploadImgs) {
	        					if(path.equals(img.getPath())) {
	    	    					exist = true;
	    	    					break;
	        					}
	        				}
	    					if(!exist) {
	    						UploadImg uploadImg = new UploadImg(path,Source.Source_Album);
	    						uploadImgs.add(uploadImg);
	    					}
	        			}
	        			// Then removes album images the picker no longer lists, leaving camera
	        			// shots alone; e.g. album a,b plus shot s with [b,d] returned ends as
	        			// s,b,d.
	        			for(int i=uploadImgs.size()-1;i>=0;i--) {
	    					boolean exist = false;
	        				for(String path:paths) {
	        					if(path.equals(uploadImgs.get(i).getPath())) {
	    	    					exist = true;
	    	    					break;
	        					}
	        				}
	    					if(!exist && uploadImgs.get(i).getSource() == Source.Source_Album) {
	    						uploadImgs.remove(i);
	    					}
	            		}
	        			context.runOnUiThread(new Runnable() {
	
							@Override
							public void run() {
								uploadImageAdapter.notifyDataSetChanged();
							}
	        				
	        			});
        			}
        		}
        	});
    	}
    }
}
