/*
 * Renders group names as cells in one of three styles, and the first matching rule wins. A name
 * found in dataCheck is grey, otherwise the cell at index is blue with white text, and all other
 * cells are white. Because the grey check comes first, an index pointing at an existing group
 * still shows grey. setIndex only stores the value, and the caller must refresh the adapter to
 * repaint.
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

/**
 * 新建分组弹窗（CheckGroupWindow）的分组格子：已有的分组（dataCheck）灰色不可选，选中的分组蓝底白字
 */
public class AdapterCheckGroup extends BaseAdapter {

    private Context context;
    /**
     * Names shown in order; position in this list is what index refers to.
     */
    private List<String> data;
    /**
     * Names that already exist; may be null, meaning none are greyed.
     */
    private List<String> dataCheck;
    /**
     * 选中项的位置，默认第一项
     */
    private int index = 0;

    /**
     * Both lists are kept by reference, so later changes show on the next refresh.
     */
    public AdapterCheckGroup(Context context, List<String> data, List<String> dataCheck) {
        this.context = context;
        this.data = data;
        this.dataCheck = dataCheck;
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

    /**
     * Takes effect on the next getView, so call notifyDataSetChanged to repaint.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holder creation and lookup are kept local to each call.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_check_group, parent, false);
            holder = new ViewHolder();
            holder.group_name = (TextView) convertView.findViewById(R.id.group_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each name is matched against dataCheck with equals, so it must be spelled exactly the
        // same to be greyed.
        String name = data.get(position);
        holder.group_name.setText(name);
        // Checked before the selection test, so an existing group is never shown as selected.
        if (dataCheck != null && dataCheck.contains(name)) {
            // 已存在的分组
            holder.group_name.setBackgroundResource(R.drawable.shape_button_gray);
            holder.group_name.setTextColor(context.getResources().getColor(R.color.gray_cccccc));
        } else if (position == index) {
            // Reached only for names not in dataCheck.
            holder.group_name.setBackgroundResource(R.drawable.shape_button_blue);
            holder.group_name.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // All remaining cells are reset to white so a recycled selected view does not stay
            // blue.
            holder.group_name.setBackgroundResource(R.drawable.shape_button_white);
            holder.group_name.setTextColor(context.getResources().getColor(R.color.black_434343));
        }
        return convertView;
    }

    class ViewHolder {
        TextView group_name;
    }
}
