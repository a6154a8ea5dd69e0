/*
 * Shows one group's staff in a grid, setting each cell's staff_name and staff_note views from the
 * staffName and staffNote entries of the map at that position.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

import java.util.List;
import java.util.Map;

/**
 * 一个分组的员工（AdapterQueryGroup 的网格）：姓名 staffName 和备注 staffNote
 */
public class AdapterQueryItem extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> data;

    public AdapterQueryItem(Context context, List<Map<String, String>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No holder is kept, so both views are looked up on every call; only inflation is
            // skipped for a recycled cell, and both texts are always overwritten.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_query_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.staff_name)).setText(data.get(position).get("staffName"));
        ((TextView) convertView.findViewById(R.id.staff_note)).setText(data.get(position).get("staffNote"));
        return convertView;
    }
}
