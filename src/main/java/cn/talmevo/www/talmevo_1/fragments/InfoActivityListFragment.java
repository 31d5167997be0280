/*
 * Shows a list of info items loaded from the server and opens the selected item's file in a detail
 * fragment. onCreateView builds the views, and initViews binds an adapter over the shared infos
 * list and then calls getInfos. getInfos sends a request tagged with action 151. The reply arrives
 * later in onServerInterfaceListener, which appends to infos and refreshes the adapter, or shows
 * tv_desc as a tap-to-retry prompt. Tapping tv_desc hides it and sends the request again, and the
 * left top-bar button leaves the page.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.adapter.InfoActivityListAdapter;
import cn.talmevo.www.talmevo_1.common.MessageBox;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.helper.JsonHelper;
import cn.talmevo.www.talmevo_1.model.InfoActivity;
import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表
 *
 */
public class InfoActivityListFragment extends BaseFragment implements CallServerInterface.ServerInterfaceCallBack, View.OnClickListener {
    private TopBarMainView topbar;//标题条
    private TextView tv_desc;
    private ListView lv;
    private InfoActivityListAdapter adapter;
    /**
     * Handed to the adapter at creation and afterwards only changed in place with addAll, each
     * change followed by notifyDataSetChanged.
     */
    private List<InfoActivity.ResponseBean> infos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes on the layout's root element are not applied
        // against any container.
        View view = View.inflate(getActivity(), R.layout.fragment_info_activity_list, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        tv_desc.setOnClickListener(this);

        topbar = (TopBarMainView) view.findViewById(R.id.topbar);
        setTopBar();

        lv = (ListView) view.findViewById(R.id.lv);
        adapter = new InfoActivityListAdapter(getActivity(), infos);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView has no header rows, so position indexes infos directly.
                InfoActivity.ResponseBean bean = infos.get(position);
                String file = bean.getFile();
                // Items with a null file do nothing when tapped.
                if (file != null) {
                    //跳转到详情页
                    Bundle bundle = new Bundle();
                    bundle.putString("url", file);
                    // The detail fragment gets the file value under the key "url" and replaces
                    // this one inside R.id.fl_body.
                    FragmentHelper.enterNewF(getActivity(), R.id.fl_body, InfoActivityListFragment.this, new InfoActivityDetailFragment(), bundle);
                }
            }
        });
        // Runs after the adapter is set, so the list is ready when the asynchronous reply fills
        // infos.
        getInfos();
    }

    private void setTopBar() {
        topbar.displayLeftTextButton(R.string.text_close, this);
        topbar.setCenterTitle(R.string.text_info_activity);
        topbar.hideRightTextButton();
    }

    //获取资讯列表
    private void getInfos() {
        // Hidden again at the start of onServerInterfaceListener, whatever action the callback
        // carries.
        baseActivity.showLoadingBar();
        // A single fixed request with the arguments (1, 20). No further requests are built here,
        // so only what this reply returns is shown.
        InfoActivity.Request request = new InfoActivity.Request(new InfoActivity.RequestBean(1, 20));
        String json = JsonHelper.getInstance().toJson(request);
        // Action 151 tags the request so onServerInterfaceListener can recognise its reply.
        ServerInterfaceParameter sip = new ServerInterfaceParameter("https://203.0.113.10/Activity/ActivityServices.svc/RetrieveMultipleActivitys", json, 151);
        globalRequest.callServerInterface(sip);
    }

    @Override
    public void onServerInterfaceListener(ServerInterfaceParameter siParam) {
        baseActivity.hideLoadingBar();
        if (siParam.getRequestAction() == 151) {
            // A non-empty local exception message means the call failed on the device, and the
            // response JSON is then not read at all.
            if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
                //网络或请求出现异常
                MessageBox.showErrorDialog(getActivity(), R.string.network_error);
                tv_desc.setVisibility(View.VISIBLE);
                tv_desc.setText("加载失败，点击重新加载");
            } else {
                Log.e("InfoActivity", siParam.getResponseJson());
                InfoActivity.Response result = JsonHelper.getInstance().parse(siParam.getResponseJson(), new TypeToken<InfoActivity.Response>() {
                });
                // Only the status "S" counts as success. Any other status shows the same retry
                // text as a network failure.
                if ("S".equals(result.getReturnStatus())) {
                    //请求成功
                    if (result.getActivitys() != null) {
                        // Appends rather than replaces, so items from earlier replies stay. A null
                        // activity list adds nothing.
                        infos.addAll(result.getActivitys());
                    }
                    adapter.notifyDataSetChanged();
                    // For example, status "S" with a null or empty list leaves infos at size 0, so
                    // the empty-list text is shown.
                    if (infos.size() == 0) {
                        tv_desc.setVisibility(View.VISIBLE);
                        tv_desc.setText("列表是空的");
                    }
                } else {
                    tv_desc.setVisibility(View.VISIBLE);
                    tv_desc.setText("加载失败，点击重新加载");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeftTextButton://退出
                FragmentHelper.exitF(getActivity());
                break;
            case R.id.tv_desc://重新加载
                // Hidden before the retry so it appears again only if the new request fails or
                // comes back empty.
                tv_desc.setVisibility(View.GONE);
                getInfos();
                break;
        }
    }
}
