/*
 * Shows a single-choice list of string maps, with each row's "name" beside a checkbox image. Only
 * the row whose position equals the stored postion gets the checked image. setPostion changes the
 * choice, and a refresh is needed before it shows.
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

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 统计 / 不统计 单选项：选中的位置显示勾选
 */
public class AdapterCheckTongji extends BaseAdapter {
    private Context context;
    /**
     * Rows read with the "name" key.
     */
    private List<Map<String, String>> list;
    /**
     * Position of the checked row; a value outside the list leaves every row unchecked.
     */
    private int postion;
    /**
     * Shared field that is reassigned on each bind.
     */
    private ViewHolder holder;

    public AdapterCheckTongji(Context context, List<Map<String, String>> list, int postion) {
        this.context = context;
        this.list = list;
        this.postion = postion;
    }

    /**
     * Stores the new choice only; the caller refreshes to repaint.
     */
    public void setPostion(int postion) {
        this.postion = postion;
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
            // Inflated without a parent, so the item root's layout parameters are ignored.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_check_tongji, null);
            holder = new ViewHolder();
            // xUtils fills tv_name and iv_check in the holder from this view.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(position).get("name"));
        // Set on every bind so a recycled view that was checked is cleared for other rows.
        holder.iv_check.setImageResource(position == postion ? R.mipmap.checkbox_yes : R.mipmap.checkbox_no);
        return convertView;
    }

    private final class ViewHolder {
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.iv_check)
        private ImageView iv_check;
    }
}
