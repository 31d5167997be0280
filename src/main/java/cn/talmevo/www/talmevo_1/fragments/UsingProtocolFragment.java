/*
 * Shows the terms page bundled in the app's assets in a WebView, under a top bar whose left button
 * leaves the page.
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

/**
 * 使用协议（注册页面的服务条款）
 */
public class UsingProtocolFragment extends BaseFragment {

	private TopBarMainView tbmvTopBar;
	private WebView wvMain;
	private View viewBody;

	public static UsingProtocolFragment newInstance() {
		return new UsingProtocolFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuses the about-us layout, which provides the top bar and WebView looked up below.
		viewBody = inflater.inflate(R.layout.fragment_about_us, container, false);
		tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
		wvMain = (WebView) viewBody.findViewById(R.id.wvMain);

		tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback, CustomizeClickListener);
		tbmvTopBar.setCenterTitle(R.string.text_using_protocol);
		wvMain.loadUrl("file:///android_asset/WebViewPages/using_protocol.htm");
		return viewBody;
	}

	/**
	 * Initialized with the instance, before onCreateView runs, so it is already set when handed to
	 * the top bar.
	 */
	private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvLeftTextButton:
				// exitF removes this page and shows the one beneath, or closes the activity when
				// this is the only page.
				FragmentHelper.exitF(baseActivity);
				break;
			default:
				break;
			}
		}
	};

}
