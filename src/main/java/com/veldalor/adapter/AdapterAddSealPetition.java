/*
 * Binds editable seal rows backed by SealModel objects; seal name, file name and use count are
 * each written back to the model as the user types. Each inflated view gets three watchers once,
 * and they all target the row in holder.position. getView holds that position at -1 while it
 * refills the three fields of a recycled view, so values loaded for the new row are not stored
 * into the old one. The delete button is tagged with the row index and forwards clicks to the
 * listener set by setOnDelItem.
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

import com.veldalor.model.SealModel;
import com.veldalor.staff.activity.R;

import java.util.List;

/**
 * 用印签呈里用"添加"加出的用印行：印章名称、用印文件名称、用印次数写回该行的 SealModel；删除按钮的 tag 是行号，
 * 点击交给 setOnDelItem 设置的监听。
 */
public class AdapterAddSealPetition extends BaseAdapter {

    private Context context;
    /**
     * Caller-owned list that is edited in place; the delete listener is expected to remove entries
     * and call notifyDataSetChanged.
     */
    private List<SealModel> mDatas;
    /**
     * Null until setOnDelItem runs, so rows bound earlier have delete buttons that do nothing.
     */
    private View.OnClickListener onDelItem;

    public AdapterAddSealPetition(Context context, List<SealModel> datas) {
        this.context = context;
        this.mDatas = datas;
    }

    /**
     * Affects rows bound after this call, because the listener is read in getView.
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
        // Declared final because all three watchers read this holder's position when text changes.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_add_seal_petition_item, parent, false);
            holder = new ViewHolder();
            holder.seal_name = (EditText) convertView.findViewById(R.id.seal_name);
            holder.file_name = (EditText) convertView.findViewById(R.id.file_name);
            holder.num = (EditText) convertView.findViewById(R.id.num);
            holder.del = (TextView) convertView.findViewById(R.id.del);
            // Each field gets its watcher only at inflation; rebinding adds none, so the watcher
            // count per view stays fixed.
            holder.seal_name.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Edits made while the holder is unbound (-1), such as the setText calls
                    // during rebinding, are dropped.
                    if (holder.position >= 0) mDatas.get(holder.position).setSeal_name(s.toString());
                }
            });
            holder.file_name.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (holder.position >= 0) mDatas.get(holder.position).setFile_name(s.toString());
                }
            });
            holder.num.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The count is kept as typed text; nothing here checks that it is numeric or
                    // positive.
                    if (holder.position >= 0) mDatas.get(holder.position).setNum(s.toString());
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The view may have last shown another row, and its holder still points to that row until
        // it is reset.
        SealModel row = mDatas.get(position);
        // 复用的行先解绑（position -1）再填入本行的内容，避免写到别的行
        holder.position = -1;
        holder.seal_name.setText(row.getSeal_name());
        holder.file_name.setText(row.getFile_name());
        holder.num.setText(row.getNum());
        // Rebinding after all three setText calls means only the user's own typing reaches this
        // row's model.
        holder.position = position;
        // The Integer tag tells the shared delete listener which row was clicked.
        holder.del.setTag(position);
        // Reattached on every bind so the button uses the current onDelItem, even one set after
        // the view was first created.
        holder.del.setOnClickListener(onDelItem);
        return convertView;
    }

    static class ViewHolder {
        EditText seal_name, file_name, num;
        TextView del;
        /**
         * -1 means unbound; every watcher ignores changes in that state.
         */
        int position = -1;
    }

    /**
     * Empty implementations of the two unused TextWatcher callbacks, leaving afterTextChanged to
     * each field's watcher.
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
