/*
 * Shows one line of text per map, taken from the "local_name" value of the list passed in.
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
 * 业务数据详情列表：省份、城市或公司（区域树的一层），显示 local_name
 */
public class AdapterBusinessDataList extends BaseAdapter {

    private Context context;
    /**
     * Caller-owned list; the adapter only reads it.
     */
    private List<Map<String, Object>> data;

    public AdapterBusinessDataList(Context context, List<Map<String, Object>> data) {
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
        // No holder is kept, so the text view is looked up on every bind. String.valueOf turns a
        // missing "local_name" into the text "null".
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_business_data_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.data_name)).setText(String.valueOf(data.get(position).get("local_name")));
        return convertView;
    }
}
