/*
 * Shows one department's staff in a list view: each row is a map whose name, item_name and phone
 * values go into three text views. Rows are recycled through a holder that xUtils injects once per
 * inflated view and stores as the view's tag.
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

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 人员管理：一个部门的人员（姓名、职务、电话）
 */
public class AdapterPersonManageList extends BaseAdapter {
    private Context context;
    private List<Map<String, String>> list;
    /**
     * Scratch reference reassigned on every getView call; it holds no state between calls, so
     * nothing should read it outside getView.
     */
    private ViewHolder holder;

    public AdapterPersonManageList(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_person_manage_list, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so no injection is repeated; every field
            // is overwritten below, which clears the previous person's text.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(position).get("name"));
        holder.tv_item_name.setText(list.get(position).get("item_name"));
        holder.tv_phone.setText(list.get(position).get("phone"));
        return convertView;
    }

    private final class ViewHolder {
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_item_name)
        private TextView tv_item_name;
        @ViewInject(R.id.tv_phone)
        private TextView tv_phone;
    }
}
