/*
 * Lists department names from data with a checkbox image beside each one. The checked state is not
 * read from data but from the static BusinessProblemSubmitActivity.list at the same position, so
 * the two lists must stay aligned index by index and at least as long as each other. Checked rows
 * get red text and the checked image; unchecked rows get black text.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.veldalor.activity.basic.BusinessProblemSubmitActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.view.MyGridViewTextView;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 提交问题时的部门选择：名称取自data，选中状态取自BusinessProblemSubmitActivity.list（同一行号）
 */
public class AdapterDepartment extends BaseAdapter {
    private Context mContext;
    /**
     * Supplies names only; the checked state is kept in BusinessProblemSubmitActivity.list.
     */
    private List<Map<String, String>> data;
    /**
     * Shared field, reassigned on each bind.
     */
    private ViewHolder holder;

    public AdapterDepartment(Context context, List<Map<String, String>> date) {
        mContext = context;
        data = date;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated with no parent, so the item root's layout parameters are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_checkbox, null);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Applied on every bind, so every cell, new or recycled, stays on one line.
        holder.name.setSingleLine();//只显示一行
        holder.name.setText(data.get(position).get("name"));
        // Unboxing requires "checked" to be a non-null Boolean at this index; a null value or a
        // shorter list throws here.
        if ((Boolean) BusinessProblemSubmitActivity.list.get(position).get("checked")) {
            // Text colour and image change together, so a recycled cell never mixes the two
            // states.
            holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.red_ff3333));
            holder.checkbox.setBackgroundResource(R.mipmap.checkbox_yes);
        } else {
            // The unchecked branch resets both values that the checked branch changed.
            holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.checkbox.setBackgroundResource(R.mipmap.checkbox_no);
        }
        return view;
    }

    class ViewHolder {
        @ViewInject(R.id.name)
        private MyGridViewTextView name;
        @ViewInject(R.id.checkbox)
        private ImageView checkbox;
    }
}
