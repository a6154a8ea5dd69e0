/*
 * Binds editable item rows backed by ReceiveModel objects, with name and quantity written back to
 * the model as the user types. Each inflated view gets two watchers once, and they find their
 * model through holder.position. getView holds that position at -1 while setText refills a
 * recycled view, so text loaded for one row is never stored into another. The delete button
 * carries the row index as its tag and forwards clicks to the listener given to setOnDelItem.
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

import com.veldalor.model.ReceiveModel;
import com.veldalor.staff.activity.R;

import java.util.List;

/**
 * 领用签呈里用"添加"加出的物品行：物品名称、数量写回该行的 ReceiveModel；删除按钮的 tag 是行号，
 * 点击交给 setOnDelItem 设置的监听。
 */
public class AdapterAddReceivePetition extends BaseAdapter {

    private Context context;
    /**
     * Caller-owned list; models are changed in place, and the delete listener is expected to
     * remove entries and refresh the adapter.
     */
    private List<ReceiveModel> mDatas;
    /**
     * May be null until setOnDelItem is called, in which case delete buttons bound before then
     * have no click listener.
     */
    private View.OnClickListener onDelItem;

    public AdapterAddReceivePetition(Context context, List<ReceiveModel> datas) {
        this.context = context;
        this.mDatas = datas;
    }

    /**
     * Takes effect only for rows bound afterwards, because the listener is attached in getView.
     */
    public void setOnDelItem(View.OnClickListener onDelItem) {
        this.onDelItem = onDelItem;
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
        // Declared final so both watchers can read this holder's current position.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_add_receive_petition_item, parent, false);
            holder = new ViewHolder();
            holder.name = (EditText) convertView.findViewById(R.id.name);
            holder.num = (EditText) convertView.findViewById(R.id.num);
            holder.del = (TextView) convertView.findViewById(R.id.del);
            // Watchers are attached only when a view is inflated, so a recycled view never carries
            // more than one watcher per field.
            holder.name.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The position check skips writes made by the setText calls in getView.
                    if (holder.position >= 0) mDatas.get(holder.position).setName(s.toString());
                }
            });
            holder.num.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The quantity is stored as the raw string, so an empty or non-numeric entry
                    // is kept as is.
                    if (holder.position >= 0) mDatas.get(holder.position).setNum(s.toString());
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReceiveModel row = mDatas.get(position);
        // 复用的行先解绑（position -1）再填入本行的内容，避免写到别的行
        holder.position = -1;
        holder.name.setText(row.getName());
        holder.num.setText(row.getNum());
        // Set only after both fields are filled, so later typing goes to this row.
        holder.position = position;
        // The listener finds which row to delete by reading this Integer tag from the clicked
        // view.
        holder.del.setTag(position);
        // Reattached on every bind so the view always has the current onDelItem, or none if it is
        // still null.
        holder.del.setOnClickListener(onDelItem);
        return convertView;
    }

    static class ViewHolder {
        EditText name, num;
        TextView del;
        /**
         * -1 marks a view that is not bound to a row.
         */
        int position = -1;
    }

    /**
     * Gives no-op bodies for the two unused TextWatcher callbacks, so each field's watcher
     * implements only afterTextChanged.
     */
    abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
