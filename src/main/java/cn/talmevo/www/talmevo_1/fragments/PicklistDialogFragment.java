/*
 * Frameless dialog pinned to the bottom of the screen that lists choices from maps keyed "text"
 * and "value". Picking a row sends its text and integer value to the listener and dismisses the
 * dialog. initDialog must be called before the dialog is shown. A recreated instance that lacks
 * that setup closes itself in onCreateView. onResume limits the height to 300 dp when there are
 * more than five choices.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.BaseActivity;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;

import java.util.List;
import java.util.Map;

public class PicklistDialogFragment extends DialogFragment {

    View viewBody;
    BaseActivity baseActivity;
    /**
     * Called for every pick without a null check, so initDialog must supply it.
     */
    OnFragmentListener mListener;

    ListView lvMain;
    TextView tvCancel;

    /**
     * Each map must contain "text" and "value", and the value's text form must parse as an int.
     */
    List<Map<String, Object>> list;

    public PicklistDialogFragment() {
        // The style is set in the constructor so it is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PicklistDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (baseActivity == null) {//系统重建本对话框时未经 initDialog(无页面、选项与回调)：关闭它
            setShowsDialog(false);
            dismiss();
            return null;
        }
        // A window feature must be requested before content is added. The dialog receives its
        // content only after onCreateView returns, so this call comes in time.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        viewBody = inflater.inflate(R.layout.view_picklist_dialogfragment, container, false);

        initViews();
        return viewBody;
    }

    void initViews() {
        lvMain = (ListView) viewBody.findViewById(R.id.lvMain);
        tvCancel = (TextView) viewBody.findViewById(R.id.tvCancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Runs after lvMain and tvCancel are found, because initFragment sets the list's adapter.
        initFragment();

    }

    /**
     * Keeps plain references that are never written to any Bundle, so they are gone when the
     * system recreates the fragment.
     */
    public void initDialog(BaseActivity baseActivity, List<Map<String, Object>> list, OnFragmentListener mListener) {
        this.baseActivity = baseActivity;
        this.list = list;
        this.mListener = mListener;
    }

    private void initFragment() {

        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams windowParams = dialogWindow.getAttributes();
        // The dim flag stays on, but a dimAmount of 0 means the content behind is not darkened.
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        windowParams.dimAmount = 0.00f;
        dialogWindow.setAttributes(windowParams);

        // Each row's "text" goes to tvText and its "value" to tvValue. SimpleAdapter sets these
        // TextViews from the values' string form.
        SimpleAdapter listAdapter = new SimpleAdapter(baseActivity, list, R.layout.view_picklist_dialogfragment_item,
                new String[]{"text", "value"},
                new int[]{R.id.tvText, R.id.tvValue});
        lvMain.setAdapter(listAdapter);
        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Reads back what the row displays rather than the map, so the value is whatever
                // text was shown.
                TextView tvText = (TextView) view.findViewById(R.id.tvText);
                TextView tvValue = (TextView) view.findViewById(R.id.tvValue);

                Bundle bundleParam = new Bundle();
                bundleParam.putString("text", tvText.getText().toString());
                // For example, "3" becomes 3. Text that is not an integer throws
                // NumberFormatException before the listener is called.
                bundleParam.putInt("value", Integer.parseInt(tvValue
                        .getText().toString()));
                mListener.onFragmentCallBack(PicklistDialogFragment.this,
                        bundleParam);

                dismiss();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // 选项较多时限制对话框高度
        if (list != null && list.size() > 5) {
            getDialog().getWindow().setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    GlobalUtil.dip2px(baseActivity, 300.0F));
        }

    }

}
