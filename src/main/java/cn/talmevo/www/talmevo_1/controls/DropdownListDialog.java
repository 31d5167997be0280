/*
 * Pick-list popup: an AlertDialog holding a ListView, built once in the constructor with the
 * caller's item click listener, then filled with a fresh SimpleAdapter on each show.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.BaseActivity;

import java.util.List;
import java.util.Map;

/**
 * 下拉列表弹框
 */
public class DropdownListDialog {
    Context context;
    AlertDialog dialog;
    ListView lvPicklist;
    BaseActivity baseActivity;

    View viewDialog;
    List<Map<String, Object>> listDataSource;

    public DropdownListDialog(Context context, AdapterView.OnItemClickListener listenerListViewItemClick) {
        this.context = context;
        // The dialog and list are built only when the context is a BaseActivity; otherwise dialog
        // and lvPicklist stay null.
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;

            viewDialog = baseActivity.getLayoutInflater().inflate(R.layout.dialog_dropdown_list, null);
            dialog = new AlertDialog.Builder(context).setView(viewDialog).create();
            // A tap outside the dialog cancels it.
            dialog.setCanceledOnTouchOutside(true);

            lvPicklist = (ListView) viewDialog.findViewById(R.id.lvPicklist);
            lvPicklist.setOnItemClickListener(listenerListViewItemClick);
        }
    }

    public void show(List<Map<String, Object>> listItems) {
        // Each map's "text" and "value" entries are bound to tvText and tvValue in its row; a map
        // missing a key leaves that view with empty text.
        SimpleAdapter adapter = new SimpleAdapter(context, listItems, R.layout.dialog_dropdown_list_item,
                new String[]{"text", "value"},
                new int[]{R.id.tvText, R.id.tvValue});
        lvPicklist.setAdapter(adapter);
        dialog.show();
    }

    public void hide() {
        // Calls hide only while the dialog is showing, so it does nothing before the first show or
        // when no dialog was built.
        if (dialog != null && dialog.isShowing()) {
            dialog.hide();
        }
    }
}
