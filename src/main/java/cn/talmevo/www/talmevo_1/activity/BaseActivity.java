/*
 * Base for activities that host fragments: onCreate sets up shared request, handler and cookie
 * helpers and a loading dialog, and helper methods wrap fragment add, replace and remove
 * transactions. addFragment reads two fields, the tag name and the back-stack flag, which the
 * overloads set before calling it, so the last tag given carries into later calls of the
 * two-argument form. finishActivity hides the dialog and sets the stored result code before
 * finishing.
 */
package cn.talmevo.www.talmevo_1.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.common.GlobalCookie;
import cn.talmevo.www.talmevo_1.common.GlobalHandler;
import cn.talmevo.www.talmevo_1.common.GlobalRequest;
import cn.talmevo.www.talmevo_1.controls.LoadingBarDialog;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;

public abstract class BaseActivity extends FragmentActivity {
	public FragmentManager fragmentManager;
	public GlobalRequest globalRequest;
	public GlobalHandler globalHandler;
	public GlobalCookie globalCookie;
	protected FragmentTransaction transaction;
	private boolean isAddToBackStack = false;
	/**
	 * Tag used by the next addFragment call; it starts empty and keeps its last value.
	 */
	private String fragmentTagName = "";
	private LoadingBarDialog loadingBar;

	/**
	 * 存储FragmentActivity返回的值到父Activity
	 */
	protected int intActivityResult = 0;

	protected abstract void initViews();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (fragmentManager == null) {
			fragmentManager = getSupportFragmentManager();
		}
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		globalRequest = GlobalRequest.getDefaultInstance(this);
		globalCookie = GlobalCookie.getInstance(this);
		globalHandler = GlobalHandler.getDefaultHandler(this);
		loadingBar = new LoadingBarDialog(this);
	}

	private void beginTransaction() {
		// A fresh transaction is needed each time because a committed transaction cannot be
		// reused.
		transaction = fragmentManager.beginTransaction();
	}

	// 添加Fragment到当前Activity中
	public void addFragment(int fragmentLayoutId, Fragment newFragment) {
		beginTransaction();
		transaction.setCustomAnimations(R.anim.tran_in_next,
				R.anim.tran_out_next, R.anim.tran_in_pre, R.anim.tran_out_pre);
		// replace is used only when a fragment already has the current tag; it swaps out whatever
		// is in that container. Otherwise the new fragment is added on top.
		if (fragmentManager.getFragments() != null
				&& fragmentManager.getFragments().size() != 0) {
			// 如果加入的Fragment存在，那么就替换，如果不存在就添加
			Fragment fragment = fragmentManager
					.findFragmentByTag(fragmentTagName);
			if (fragment != null) {
				transaction
						.replace(fragmentLayoutId, newFragment, fragmentTagName);
			} else {
				transaction.add(fragmentLayoutId, newFragment, fragmentTagName);
			}
			if (isAddToBackStack) {
				transaction.addToBackStack(null);
			}
			transaction.commit();
		} else {
			transaction.add(fragmentLayoutId, newFragment, fragmentTagName);
			if (isAddToBackStack) {
				transaction.addToBackStack(null);
			}
			transaction.commit();
		}
	}

	// 添加Fragment到当前Activity中
	public void addFragment(int fragmentLayoutId, Fragment newFragment,
			String fragmentTagName) {
		this.fragmentTagName = fragmentTagName;
		addFragment(fragmentLayoutId, newFragment);
	}

	// 添加Fragment到当前Activity中并添加回退栈
	public void addFragmentToBackStack(int fragmentLayoutId,
			Fragment newFragment, String fragmentTagName) {
		// The flag is true only for this one call and is reset afterwards, so later addFragment
		// calls skip the back stack.
		isAddToBackStack = true;
		this.fragmentTagName = fragmentTagName;
		addFragment(fragmentLayoutId, newFragment);
		isAddToBackStack = false;
	}

	// 根据Fragment的标签移除对应的Fragment
	public void removeFragment(String fragmentTagName) {
		Fragment fragment = fragmentManager.findFragmentByTag(fragmentTagName);
		if (fragment != null) {
			removeFragment(fragment);
		}
	}

	public void removeFragment(Fragment existFragment) {
		beginTransaction();
		transaction.remove(existFragment);
		transaction.commit();
	}

	// 设置FragmentActivity返回结果
	public void setActivityResultCode(int intActivityResult) {
		this.intActivityResult = intActivityResult;
	}

	public void finishActivity() {
		hideLoadingBar();
		setResult(intActivityResult);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is passed to FragmentHelper.exitF, and every key returns false, so none is
			// reported as handled here.
			FragmentHelper.exitF(this);
		}
		return false;
	}

	public void showLoadingBar() {
		if (loadingBar != null && !loadingBar.isDialogShowing()) {//页面已关闭(onDestroy)时不再显示
			loadingBar.show();
		}
	}

	public void hideLoadingBar() {
		if (loadingBar != null && loadingBar.isDialogShowing()) {
			loadingBar.hide();
		}
	}

	@Override
	protected void onDestroy() {
		if (loadingBar != null) {
			loadingBar.hide();
		}
		// Clearing the field makes later showLoadingBar and hideLoadingBar calls do nothing once
		// the activity is destroyed.
		loadingBar = null;
		super.onDestroy();
	}

}
