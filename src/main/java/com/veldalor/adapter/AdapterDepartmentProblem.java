/*
 * Shows named rows with a checkbox image whose checked state comes not from this adapter's data
 * but from the static lists in ProblemDialog.Builder. The bool flag, set through setIndex, picks
 * list (true, the default) or list_instructions (false). Each row's text colour and checkbox image
 * follow that list's "checked" entry at the same position.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.veldalor.staff.activity.R;
import com.veldalor.view.MyGridViewTextView;
import com.veldalor.view.dialog.ProblemDialog;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AdapterDepartmentProblem extends BaseAdapter {
    private Context mContext;
    private List<Map<String, String>> data;
    private ViewHolder holder;
    /**
     * True reads ProblemDialog.Builder.list, and false reads list_instructions.
     */
    private boolean bool = true;
    public AdapterDepartmentProblem(Context context, List<Map<String, String>> date) {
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

    /**
     * Switches which static list supplies the checked state; the change affects rows bound after
     * the call.
     */
    public void setIndex(boolean bol) {
        bool = bol;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        holder = null;
        if (view ==  null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_checkbox, null);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Applied on every bind, which also covers recycled views.
        holder.name.setSingleLine();//只显示一行
        holder.name.setText(data.get(position).get("name"));

        // The chosen list needs an entry with a Boolean "checked" value for every position of
        // data; a checked row turns red with checkbox_yes, and an unchecked one turns black with
        // checkbox_no.
        if (bool) {
            if ((Boolean) ProblemDialog.Builder.list.get(position).get("checked")) {
                holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.red_ff3333));
                holder.checkbox.setBackgroundResource(R.mipmap.checkbox_yes);
            } else if (!(Boolean) ProblemDialog.Builder.list.get(position).get("checked")) {
                holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                holder.checkbox.setBackgroundResource(R.mipmap.checkbox_no);
            }
        } else {
            if ((Boolean) ProblemDialog.Builder.list_instructions.get(position).get("checked")) {
                holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.red_ff3333));
                holder.checkbox.setBackgroundResource(R.mipmap.checkbox_yes);
            } else if (!(Boolean) ProblemDialog.Builder.list_instructions.get(position).get("checked")) {
                holder.name.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                holder.checkbox.setBackgroundResource(R.mipmap.checkbox_no);
            }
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
