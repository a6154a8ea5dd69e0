/*
 * Lists the seal usage lines of a seal petition, one row per map, with a holder caching the three
 * text views of each inflated row. The map keys are positional: name1 fills the seal name, name2
 * the document name and name3 the usage count, so the maps must be built in that column order.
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
 * 用印签呈详情里的用印明细：每行键 "name1"（印章名称）、"name2"（用印文件名称）、"name3"（用印次数），
 * 与发起时 AdapterAddSealPetition 的三栏同序。
 */
public class AdapterSealPetitionDetails extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> listdata;

    public AdapterSealPetitionDetails(Context context, List<Map<String, String>> list) {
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
            // Passing parent with attachToRoot false keeps the row's layout parameters without
            // adding it to the list twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_seal_petition_details_item, parent, false);
            holder = new ViewHolder();
            holder.seal_name = (TextView) convertView.findViewById(R.id.seal_name);
            holder.file_name = (TextView) convertView.findViewById(R.id.file_name);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three fields are rewritten every time, so a recycled row cannot show an earlier
        // line's values.
        holder.seal_name.setText(listdata.get(position).get("name1"));
        holder.file_name.setText(listdata.get(position).get("name2"));
        holder.num.setText(listdata.get(position).get("name3"));
        return convertView;
    }

    private static class ViewHolder {
        TextView seal_name, file_name, num;
    }
}
