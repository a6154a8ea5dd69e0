/*
 * Fills a grid of petition categories, pairing the label and drawable resource at the same index
 * into one cell. The cell count comes from partName alone, so partIcon must hold at least as many
 * entries or getView throws ArrayIndexOutOfBoundsException.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

/**
 * 签呈分类的格子：partName[i] 与 partIcon[i] 成对显示，个数取 partName 的长度。
 */
public class AdapterPetitionApprovalGrid extends BaseAdapter {

    private String[] partName;
    private int[] partIcon;
    private Context context;

    public AdapterPetitionApprovalGrid(String[] partName, int[] partIcon, Context context) {
        this.partName = partName;
        this.partIcon = partIcon;
        this.context = context;
    }

    @Override
    public int getCount() {
        return partName.length;
    }

    @Override
    public Object getItem(int position) {
        return partName[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent without attaching lets the grid's layout parameters apply
            // to the cell; the grid attaches it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_petition_grid_item, parent, false);
            holder = new ViewHolder();
            holder.item_icon = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.item_text = (TextView) convertView.findViewById(R.id.item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both views are set on every call, so a recycled cell never keeps the previous category's
        // icon or label.
        holder.item_icon.setImageResource(partIcon[position]);
        holder.item_text.setText(partName[position]);
        return convertView;
    }

    static class ViewHolder {
        ImageView item_icon;
        TextView item_text;
    }
}
