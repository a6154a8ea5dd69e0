/*
 * Shows device-change requests, one per row, each with an applicant name, department, request
 * time, status label and unread dot read from one map. Unlike the other adapters here, the
 * constructor takes the list before the context. Every bind sets all fields, including the status
 * colour and the dot's visibility, so recycled rows keep no leftover state.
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
 * 设备管理列表：每行一条更换设备申请，姓名、部门、申请时间和状态（status 1 待审核，其余已变更）；
 * 未查看过的申请（is_read 0）显示红点
 */
public class DeviceManagementListAdapter extends BaseAdapter {
    private List<Map<String, String>> listdata;
    private Context context;
    private ViewHolder holder;

    public DeviceManagementListAdapter(List<Map<String, String>> listdata, Context context) {
        this.listdata = listdata;
        this.context = context;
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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        holder = null;
        if (view == null) {
            // A new row is inflated and injected once; later binds of the same view take the
            // holder from its tag.
            view = LayoutInflater.from(context).inflate(R.layout.item_device_management_list, null);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Map<String, String> map = listdata.get(i);
        holder.user_name.setText(map.get("user_name"));
        holder.department_name.setText(map.get("department_name"));
        holder.time.setText(map.get("time"));
        // Only status "1" counts as pending and is shown in orange. Any other value, including a
        // missing key, is shown as changed in grey.
        if ("1".equals(map.get("status"))) {
            holder.status.setText("待审核");
            holder.status.setTextColor(context.getResources().getColor(R.color.orange_f6652f));
        } else {
            holder.status.setText("已变更");
            holder.status.setTextColor(context.getResources().getColor(R.color.gray_999999));
        }
        // The dot shows only when is_read is exactly "0". A missing or other value hides it with
        // GONE, which also frees its layout space.
        holder.red.setVisibility("0".equals(map.get("is_read")) ? View.VISIBLE : View.GONE);
        return view;
    }

    private class ViewHolder {
        @ViewInject(R.id.user_name)
        private TextView user_name;
        @ViewInject(R.id.department_name)
        private TextView department_name;
        @ViewInject(R.id.time)
        private TextView time;
        @ViewInject(R.id.status)
        private TextView status;
        @ViewInject(R.id.red)
        private View red;
    }
}
