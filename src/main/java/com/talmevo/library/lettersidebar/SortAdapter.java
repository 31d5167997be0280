/*
 * Feeds a list of SortModel items to a list view and implements SectionIndexer with each item's
 * sort letter as its section. getView shows each item's sort text in a reused row.
 * getPositionForSection finds the first item whose sort letter starts with a given char, which
 * lets a letter picked on SideBar become a list position. The list is used in the order given, so
 * it must already be sorted by sort letter for that first match to open its group.
 */
package com.talmevo.library.lettersidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;

import com.talmevo.library.model.SortModel;

import java.util.List;

/**
 * 按拼音首字母排序的列表适配器
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer
{
    private Context context;
    /**
     * Kept by reference, not copied, so changes to the caller's list show after
     * notifyDataSetChanged.
     */
    private List<SortModel> list;
    private boolean isMultiSelectMode;

    public SortAdapter(Context context, List<SortModel> list, boolean isMultiSelectMode)
    {
        this.context = context;
        this.list = list;
        this.isMultiSelectMode = isMultiSelectMode;
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // Inflated with a null parent, so layout parameters set on the row's root in the XML
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_lookup_two_layer_item, null);
        }

        ImageView ivIsSelected = (ImageView) convertView.findViewById(R.id.ivIsSelected);
        // In multi-select mode the selection image is made visible; otherwise its visibility is
        // left as the layout or the reused row has it.
        if (this.isMultiSelectMode)
        {
            ivIsSelected.setVisibility(View.VISIBLE);
        }

        TextView tvText = (TextView) convertView.findViewById(R.id.tvText);
        tvText.setText(list.get(position).getSortText());

        return convertView;
    }

    /**
     * 根据分类的首字母的 char 值获取其第一次出现的位置
     */
    @Override
    public int getPositionForSection(int section)
    {
        for (int i = 0; i < getCount(); i++)
        {
            // section is a char code, so getPositionForSection('B') finds the first item whose
            // sort letter starts with B; every sort letter must be non-empty, since charAt(0) is
            // read.
            if (list.get(i).getSortLetter().charAt(0) == section)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据位置获取分类的首字母的 char 值
     */
    @Override
    public int getSectionForPosition(int position)
    {
        return list.get(position).getSortLetter().charAt(0);
    }

    @Override
    public Object[] getSections()
    {
        // Returns null; lookups go through the two position methods instead.
        return null;
    }
}
