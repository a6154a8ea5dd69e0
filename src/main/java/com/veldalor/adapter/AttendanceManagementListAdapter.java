/*
 * Shows one name per row, taken from the "name" key of each map. The layout comes from the
 * overridable itemLayout hook, so a subclass can change the layout while keeping the binding and
 * recycling. A new row is inflated, injected by xUtils and tagged with its holder for reuse.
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
 * 考勤记录：公司的部门列表，每行一个部门名（"name"）
 */
public class AttendanceManagementListAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, String>> listdata;
    private ViewHolder holder;

    public AttendanceManagementListAdapter(Context context, List<Map<String, String>> listdata) {
        this.context = context;
        this.listdata = listdata;
    }

    @Override
    public int getCount() {
        return listdata.size();
    }

    @Override
    public Object getItem(int i) {
        return listdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /** 一行（一格）的布局 */
    protected int itemLayout() {
        return R.layout.item_attendance_management_list;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The holder field is overwritten on every bind and used only within that call.
        holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(itemLayout(), null);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.name.setText(listdata.get(i).get("name"));
        return view;
    }

    class ViewHolder {
        @ViewInject(R.id.name)
        private TextView name;
    }
}
