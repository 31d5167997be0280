/*
 * Edits the dealer's license images and license code for AccountAddFragment. It reads the current
 * list and code from its arguments to prefill the grid and text box. On save it checks that the
 * code is filled in and at least one image is present, writes both back to the previous fragment
 * through its setters, and exits. It must be launched with arguments, because initViews
 * dereferences getArguments() directly.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.common.GlobalCookie;
import cn.talmevo.www.talmevo_1.common.MessageBox;
import cn.talmevo.www.talmevo_1.common.PicklistParser;
import cn.talmevo.www.talmevo_1.controls.GridInScrollView;
import cn.talmevo.www.talmevo_1.controls.TextBoxView;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;

import java.util.ArrayList;

public class AccountAddZZFragment extends BaseFragment implements View.OnClickListener {
	private TopBarMainView topBar;
	private TextView tv_save;
	private RelativeLayout bottomBar;
	private PicklistParser parser;
	private ArrayList<String> paths;
	private GridInScrollView grid;
	private TextBoxView textbox_zz_code;
	private String code;
	private GlobalCookie cookie;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_account_add_zz, null);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		// Both values may be null when the parent has not saved anything yet; the null list is
		// passed on to grid.setShowImgs.
		code = getArguments().getString("code");
		paths = getArguments().getStringArrayList("list");
		cookie = GlobalCookie.getInstance(getActivity());
		topBar = (TopBarMainView) view.findViewById(R.id.tbmvTopBar);
		tv_save = (TextView) view.findViewById(R.id.tv_save);
		tv_save.setOnClickListener(this);
		textbox_zz_code = (TextBoxView) view.findViewById(R.id.textbox_zz_code);
		textbox_zz_code.setValue(code);
		setTopBar();
		// Creates the parser only for grid.init, so it must run before that call; no picklist view
		// on this screen uses it.
		setPickList();
		grid = (GridInScrollView) view.findViewById(R.id.grid);
		grid.init(baseActivity, parser, this);
		grid.setShowImgs(paths);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		grid.doActivityResult(requestCode, resultCode, data);
	}

	private void setTopBar() {
		topBar.displayLeftTextButton(R.string.topbar_returnback, this);
		topBar.setCenterTitle(R.string.text_account_zz);
		topBar.hideRightTextButton();
	}

	private void setPickList() {
		parser = new PicklistParser(getActivity(), R.raw.picklist_account);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save:
			save();
			break;
		case R.id.tvLeftTextButton:
			FragmentHelper.exitF(getActivity());
			break;
		default:
			break;
		}
	}

	/**
	 * The write-back happens only when the previous fragment is an AccountAddFragment; otherwise
	 * nothing is stored and this screen stays open.
	 */
	private void save() {
		if (checkMustInput()) {
			Fragment fragment = FragmentHelper.getPreviousFragment(getActivity());
			if (fragment instanceof AccountAddFragment) {
				AccountAddFragment accountAddFragment = (AccountAddFragment) fragment;
				accountAddFragment.setZZCode(this.textbox_zz_code.getValue());
				accountAddFragment.setAccountZZs(grid.getAllPaths());
				// Exits only after both setters run, so the parent already has the new code and
				// paths when it shows again.
				FragmentHelper.exitF(getActivity());
			}
		}
	}

	/**
	 * Requires the code first, then at least one image in the grid, and toasts only the first
	 * problem found.
	 */
	private boolean checkMustInput() {
		boolean result = false;
		if (textbox_zz_code.isNullOrEmpty()) {
			MessageBox.showShortToast(baseActivity, this.getString(R.string.msg_mustinput_prompt_1) + textbox_zz_code.getFieldLabel().replace(":", ""));
		} else if (grid.getAllPaths().size() == 0) {
			MessageBox.showShortToast(baseActivity, "你还没有上传任何相关证照!");
		} else {
			result = true;
		}
		return result;
	}

}
