/*
 * Shows a static "about us" page by loading an HTML file bundled in the app's assets into a
 * WebView under a top bar whose left text button closes the fragment. onCreateView inflates the
 * layout, then initViews binds the top bar and WebView fields, then initControls configures the
 * top bar and loads the page.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;

public class AboutUsFragment extends BaseFragment{

	private TopBarMainView tbmvTopBar;
	private WebView wvMain;
	private View viewBody;

	public static AboutUsFragment newInstance(Bundle args) {
		AboutUsFragment fragment = new AboutUsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public static AboutUsFragment newInstance() {
		AboutUsFragment fragment = new AboutUsFragment();
		return fragment;
	}

	public AboutUsFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		viewBody = inflater.inflate(R.layout.fragment_about_us, container, false);
		// initViews must run before initControls, because setTopBar and loadUrl dereference the
		// fields it assigns; swapping the two calls would throw a NullPointerException.
		initViews();
		initControls();
		return viewBody;
	}

	private void initViews() {
		tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
		wvMain = (WebView) viewBody.findViewById(R.id.wvMain);
	}

	private void initControls() {
		setTopBar();
		wvMain.loadUrl("file:///android_asset/WebViewPages/about_us.htm");
	}

	private void setTopBar() {
		tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback, CustomizeClickListener);
		tbmvTopBar.setCenterTitle(R.string.text_about_us);
	}

	/**
	 * Handles clicks for the top bar. Only a click on the view with id tvLeftTextButton leaves the
	 * fragment; clicks from any other id fall through to the empty default branch.
	 */
	private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvLeftTextButton:
				FragmentHelper.exitF(baseActivity);
				break;
			default:
				break;
			}
		}
	};

}
