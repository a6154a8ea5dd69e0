/*
 * Renders the recipient cells for task release, each showing one name. A cell is coloured by
 * whether its position key is in the static FragmentTaskRelease.checkList. The adapter keeps no
 * selection state of its own, so highlights change only after that list is updated and the cells
 * are bound again.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalor.fragment.FragmentTaskRelease;
import com.veldalor.staff.activity.R;

import java.util.List;
import java.util.Map;

/**
 * 任务接收人选择格子：第0格为“全部”。选中的格子（FragmentTaskRelease.checkList含"参数"+位置）蓝底白字
 */
public class AdapterTask extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> data;

    public AdapterTask(Context context, List<Map<String, String>> data) {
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
        TextView name;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_task_item, parent, false);
        }
        // No holder is cached, so the name view is looked up on every bind, recycled or not.
        name = (TextView) convertView.findViewById(R.id.name);
        name.setText(data.get(position).get("name"));
        // The key is the literal prefix plus the position, so the cell at position 3 is checked
        // when the list holds "参数3"; the name plays no part.
        boolean checked = FragmentTaskRelease.checkList.contains("参数" + position);
        // Both branches set the background and the text colour, so a recycled cell never keeps the
        // previous cell's highlight.
        name.setBackgroundResource(checked ? R.drawable.shape_button_blue : R.drawable.shape_button_white);
        name.setTextColor(context.getResources().getColor(checked ? R.color.white : R.color.black_434343));
        return convertView;
    }
}
