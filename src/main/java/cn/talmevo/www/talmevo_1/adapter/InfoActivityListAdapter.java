/*
 * Shows each information item's subject as one list row, reusing rows the ListView hands back for
 * recycling.
 */
package cn.talmevo.www.talmevo_1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.model.InfoActivity;

import java.util.List;

/**
 * @desc 资讯列表的适配器（显示资讯标题）
 */
public class InfoActivityListAdapter extends BaseAdapter {
    private Context context;
    private List<InfoActivity.ResponseBean> infos;

    public InfoActivityListAdapter(Context context, List<InfoActivity.ResponseBean> infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows the row position rather than the item if the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A fresh row is inflated without a parent only when none is recycled; the subject is
            // written on every call, so a recycled row never keeps an old title.
            convertView = View.inflate(context, R.layout.item_info_activity_list, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_subject)).setText(infos.get(position).getSubject());
        return convertView;
    }
}
