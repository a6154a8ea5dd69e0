/*
 * Lists the items of a requisition petition, one row per map, copying its goods and count strings
 * into two text views held by a per-row holder.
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
 * 领用签呈详情里的领用物品：每行一个物品，键 "goods"（物品名称）和 "count"（数量）。
 */
public class AdapterReceivePetitionDetails extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> listdata;

    public AdapterReceivePetitionDetails(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.listdata = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_receive_petition_details_item, parent, false);
            holder = new ViewHolder();
            holder.goods = (TextView) convertView.findViewById(R.id.goods);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            // The holder is stored as the tag so recycled rows skip findViewById and only rebind
            // text.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.goods.setText(listdata.get(position).get("goods"));
        // count arrives as a String, so the CharSequence overload of setText is used and no
        // resource lookup happens; a value like "3" is shown as typed.
        holder.count.setText(listdata.get(position).get("count"));
        return convertView;
    }

    private static class ViewHolder {
        TextView goods, count;
    }
}
