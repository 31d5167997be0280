/*
 * Shows one activity's detail page in a WebView, taken from the "url" argument, with JavaScript
 * enabled. Relative paths get the backend host added in front. The top bar's left button leaves
 * the screen through FragmentHelper.exitF.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.multithread.NetworkUtils;

public class InfoActivityDetailFragment extends BaseFragment implements View.OnClickListener {
    private TopBarMainView topbar;
    private WebView wv;
    private String url = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_info_activity_detail, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // url keeps its default empty value when no arguments are given. A missing key makes
        // getString return null, and both cases skip loading.
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
        wv = (WebView) view.findViewById(R.id.wv);
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        topbar = (TopBarMainView) view.findViewById(R.id.topbar);
        setTopBar();
        if (!TextUtils.isEmpty(url)) {
            // relative paths are served from the backend host
            if (!url.startsWith("http")) {
                // For example, "a/b.html" becomes the host prefix plus "a/b.html". The result is
                // then passed through NetworkUtils.toServerUrl before loading. A value that
                // already starts with "http" is passed on unchanged.
                url = "https://203.0.113.10/" + url;
            }
            wv.loadUrl(NetworkUtils.toServerUrl(url));
        }
    }


    private void setTopBar() {
        topbar.displayLeftTextButton(R.string.topbar_returnback, this);
        topbar.setCenterTitle(R.string.text_info_activity);
        topbar.hideRightTextButton();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeftTextButton:
                FragmentHelper.exitF(getActivity());
                break;
        }
    }
}
