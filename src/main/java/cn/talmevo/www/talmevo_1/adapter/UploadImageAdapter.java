/*
 * Shows a grid of upload images; each cell loads its image from a path or shows an add
 * placeholder. getView reuses cell views through a Holder kept in the view's tag. For editable
 * images, the delete button removes that entry from the shared list and refreshes the grid.
 */
package cn.talmevo.www.talmevo_1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.helper.ImageHelper;
import cn.talmevo.www.talmevo_1.model.UploadImg;

import java.util.ArrayList;
import java.util.List;

public class UploadImageAdapter extends BaseAdapter {
	private Context mContext;
	private List<UploadImg> uploadImgs = new ArrayList<UploadImg>();

	public UploadImageAdapter(Context mContext,List<UploadImg> uploadImgs ) {
		this.mContext = mContext;
	    // Keeps the caller's list itself, so deletions made here change that list.
	    this.uploadImgs=uploadImgs;
	}

	@Override
	public int getCount() {
		return uploadImgs.size();
	}

	@Override
	public Object getItem(int position) {
		//返回图片对象
		return uploadImgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			//没有进行复用，加载新的布局文件，把布局文件转成view，封装成Holder对象进行复用
			convertView = View.inflate(mContext, R.layout.item_grid_img, null);
			
			holder.iv = (ImageView) convertView.findViewById(R.id.iv);
			holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
			convertView.setTag(holder);
        } else {
			//有复用，获取已有的holder对象
			holder = (Holder) convertView.getTag();
		}
		final UploadImg uploadImg = uploadImgs.get(position);
		// A null path marks the add-image cell, which shows a fixed drawable.
		if(uploadImg.getPath() != null){
			ImageHelper.loadImage(mContext,holder.iv,uploadImg.getPath());
		}else{
			holder.iv.setImageResource(R.drawable.addimage);
		}


		if (uploadImg.isCanEdit()) {
			//可编辑的图片，第一张没有删除按钮
			holder.iv_delete.setVisibility(position==0?View.INVISIBLE:View.VISIBLE);
			// Removes the captured object rather than the position, so the right entry goes even
			// after earlier removals shift positions.
			holder.iv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//点击删除按钮，移除当前item，刷新数据
					uploadImgs.remove(uploadImg);
					notifyDataSetChanged();
				}
			});
		} else {
			//不可编辑的图片，删除按钮都不显示
			holder.iv_delete.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	static class Holder {
		ImageView iv;
		ImageView iv_delete;
	}
}
