/*
 * Callback that receives a clicked row view and the model bound to that row.
 */
package cn.talmevo.www.talmevo_1.adapter;

import android.view.View;

import com.talmevo.library.model.BaseModel;

public interface SwipMenuItemClickListener {
	public void onItemClick(View v, BaseModel obj);
}
