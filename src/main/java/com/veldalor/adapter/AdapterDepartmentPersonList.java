/*
 * Shows one row per sub-department, with its name and a list of its people's names joined by "、".
 * The "users" value is read as a List of UsersModel; any other value, including the empty string,
 * counts as no people and shows "暂无人员". The phone column is cleared on every bind.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalor.model.UsersModel;
import com.veldalor.staff.activity.R;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 部门人员：每个子部门一行（部门名称与其人员）；"users" 为 UsersModel 列表，无人员时为 ""
 */
public class AdapterDepartmentPersonList extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> list;
    /**
     * Shared field, reassigned on each getView call.
     */
    private ViewHolder holder;

    public AdapterDepartmentPersonList(Context context, List<Map<String, Object>> list) {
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
            holder = (ViewHolder) convertView.getTag();
        }
        // Read as Object because the value may be a list or the empty string.
        Object users = list.get(position).get("users");
        StringBuilder names = new StringBuilder();
        // A null or a String fails this test, so no names are collected.
        if (users instanceof List) {
            for (Object user : (List<?>) users) {
                // The separator is added before every name except the first. For example, two
                // users A and B give "A、B". An element that is not a UsersModel fails the cast.
                names.append(names.length() > 0 ? "、" : "").append(((UsersModel) user).getName());
            }
        }
        // String.valueOf shows a missing name as "null".
        holder.tv_name.setText(String.valueOf(list.get(position).get("name")));
        // An empty list and a non-list value both end up here with the "no people" text.
        holder.tv_item_name.setText(names.length() > 0 ? names.toString() : "暂无人员");
        // Cleared so a recycled row never keeps text from an earlier use.
        holder.tv_phone.setText("");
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
