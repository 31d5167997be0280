/*
 * Wraps a full-screen, centred loading dialog that an outside touch cannot dismiss. show and hide
 * are no-ops when the dialog is already in the requested state. getInstance builds a new dialog on
 * each call. While the dialog is shown, a back press is passed to the owning activity.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.BaseActivity;

public class LoadingBarDialog {

	Context context;
	Activity activity;
	Dialog dialog;
	
	public LoadingBarDialog(Context context) {
		this.context = context;
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
		dialog = new Dialog(context, R.style.LoadingBarDialog);
		View viewBody = LayoutInflater.from(context).inflate(R.layout.loadingbar, null);
		dialog.setContentView(viewBody, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		dialog.setCanceledOnTouchOutside(false);
	}
	public static LoadingBarDialog getInstance(Context context) {
		return new LoadingBarDialog(context);
	}
	public void show() {
		if(dialog!=null && !dialog.isShowing()) {
			dialog.show();
			// The key listener is attached only while the dialog is showing, and hide removes it.
			dialog.setOnKeyListener(CustomizeKeyListener);
		}
	}
	public void hide() {
		if(dialog!=null && dialog.isShowing()) {
			dialog.cancel();
			dialog.setOnKeyListener(null);
		}
	}
	public boolean isDialogShowing() {
		return (dialog!=null && dialog.isShowing());
	}
	
	/**
	 * 自定义Loading弹出框点击物理按键处理事件
	 */
	private DialogInterface.OnKeyListener CustomizeKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

			if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isDialogShowing()) {
				// A BaseActivity gets the back key through onKeyDown; any other Activity is
				// finished.
				if(context instanceof BaseActivity) {
					((BaseActivity)context).onKeyDown(keyCode, event);
				}
				else if(context instanceof Activity) {
					((Activity)context).finish();
				}
			}
			// Returning false leaves the key unconsumed, so the dialog's own back handling still
			// runs.
			return false;
		}
	};
}
