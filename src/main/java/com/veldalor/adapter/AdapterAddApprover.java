/*
 * Binds one row per approver map, showing "name" and "dname", and keeps an opinion EditText whose
 * text is written back into that map under "ed". Each inflated view gets one TextWatcher for its
 * whole life, and the watcher finds its target row through holder.position. getView sets that
 * position to -1 while it refills a recycled view, then sets the real row, so the list of maps
 * always holds what the user typed.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

import java.util.List;
import java.util.Map;

/**
 * 加签：每个加签人一行（姓名、部门），其加签意见写回该行 map 的 "ed"。
 */
public class AdapterAddApprover extends BaseAdapter {

    private Context context;
    /**
     * Caller-owned list that the adapter mutates directly; the caller reads the opinions back from
     * these same maps.
     */
    private List<Map<String, String>> mDatas;

    public AdapterAddApprover(Context context, List<Map<String, String>> datas) {
        this.context = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so the watcher created below can capture this holder and read its current
        // position.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_add_approver_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.department = (TextView) convertView.findViewById(R.id.department);
            holder.ed_opinion = (EditText) convertView.findViewById(R.id.ed_opinion);
            // Added only when a view is first inflated; adding it on every bind would stack
            // watchers on recycled views.
            holder.ed_opinion.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 复用的行先解绑（position -1）再填入本行的意见，避免写到别的行
                    if (holder.position >= 0) {
                        // Writes to whichever row the view is bound to now, not the row it was
                        // created for.
                        mDatas.get(holder.position).put("ed", s.toString());
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, String> row = mDatas.get(position);
        // Unbinding first matters because setText fires afterTextChanged. If a view from row 3 is
        // reused for row 7 without this step, row 7's opinion would be copied into row 3's map.
        holder.position = -1;
        holder.name.setText(row.get("name"));
        holder.department.setText(row.get("dname"));
        // A row with no "ed" key passes null here. The view then shows empty text, and nothing is
        // written back while the position is -1.
        holder.ed_opinion.setText(row.get("ed"));
        holder.position = position;
        return convertView;
    }

    static class ViewHolder {
        TextView name, department;
        EditText ed_opinion;
        /**
         * -1 means the view is not bound to any row, and the watcher ignores edits in that state.
         */
        int position = -1;
    }
}
