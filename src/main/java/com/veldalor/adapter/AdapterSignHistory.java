/*
 * Lists clock records one row per map: a punch label chosen from type, the time value formatted by
 * TheUtils.timet, and the path value as the address. It shares its row layout with
 * AdapterSignDepartment but fills the address view and leaves the name view untouched.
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
 * 签到记录：打卡类型（1 上班打卡，2 下班打卡）、打卡时间（秒）、打卡地址
 */
public class AdapterSignHistory extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> listdata;

    public AdapterSignHistory(Context context, List<Map<String, String>> listdata) {
        this.context = context;
        this.listdata = listdata;
    }

    @Override
    public int getCount() {
        return listdata.size();
    }

    @Override
    public Object getItem(int position) {
        return listdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_sign_history_item, parent, false);
            holder = new ViewHolder();
            holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_address = (TextView) view.findViewById(R.id.tv_address);
            // Caching the three views on the tag means recycled rows only rebind text.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Map<String, String> map = listdata.get(position);
        // Only "2" maps to 下班打卡; every other value, including null, falls back to 上班打卡.
        holder.tv_type.setText("2".equals(map.get("type")) ? "下班打卡" : "上班打卡");
        holder.tv_time.setText(TheUtils.timet(map.get("time")));
        holder.tv_address.setText(map.get("path"));
        // Shown explicitly so the address appears regardless of that view's visibility in the
        // shared layout.
        holder.tv_address.setVisibility(View.VISIBLE);
        return view;
    }

    class ViewHolder {
        TextView tv_type;
        TextView tv_time;
        TextView tv_address;
    }
}
