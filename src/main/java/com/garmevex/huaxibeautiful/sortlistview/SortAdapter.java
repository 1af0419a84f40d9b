package com.garmevex.huaxibeautiful.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the A–Z list. Each row shows the label part of the model's "label;id" name.
 */
public class SortAdapter extends BaseAdapter {
    private final Context context;
    private List<SortModel> items;

    public SortAdapter(Context context, List<SortModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the filtered rows and redraws.
     */
    public void updateList(List<SortModel> list) {
        items = list;
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows with a freshly loaded list and redraws.
     */
    public void setItems(List<SortModel> list) {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * First position whose section letter starts with the given char, or -1 if none does.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSortLetters().charAt(0) == section)
                return i;
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        TextView title = (TextView) convertView.findViewById(android.R.id.text1);
        title.setText(items.get(position).getName().split(";")[0]);
        return convertView;
    }
}
