/*
 * Lists one employee's location records, showing for each map its shopName, a visit type decoded
 * from the type code, the locationdate formatted by TheUtils.timet3, and the reasonable text.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;

import java.util.List;
import java.util.Map;

/**
 * 员工的定位记录（FragmentPoistionQuery）：客户 shopName、类型 type（0回访 1跟进）、时间 locationdate、是否合理 reasonable
 */
public class AdapterQueryPersonItem extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> data;

    public AdapterQueryPersonItem(Context context, List<Map<String, String>> data) {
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
            // No holder is stored, so the four views are found anew on each call.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_query_person, parent, false);
        }
        Map<String, String> map = data.get(position);
        ((TextView) convertView.findViewById(R.id.shop_name)).setText(map.get("shopName"));
        // Starts empty so a code other than "0" or "1", or a missing one, clears text left in a
        // recycled row instead of keeping the previous label.
        String type = "";
        if ("0".equals(map.get("type"))) {
            type = "回访";
        } else if ("1".equals(map.get("type"))) {
            type = "跟进";
        }
        ((TextView) convertView.findViewById(R.id.visit_type)).setText(type);
        ((TextView) convertView.findViewById(R.id.visit_time)).setText(TheUtils.timet3(map.get("locationdate")));
        // A null or empty value falls back to 新增或跟进; any other value is shown as it is.
        String reasonable = map.get("reasonable");
        ((TextView) convertView.findViewById(R.id.reasonable)).setText(reasonable == null || "".equals(reasonable) ? "新增或跟进" : reasonable);
        return convertView;
    }
}
