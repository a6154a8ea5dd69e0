/*
 * Binds a list of people to RecyclerView rows that show a department, a name and a checkbox, where
 * each person is a map with "dname", "name" and "check" keys. The caller supplies an item-click
 * listener. The adapter only passes it the row view and position and never changes the "check"
 * value itself. The checkbox follows the map: "0" means unchecked and "1" means checked.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

import java.util.List;
import java.util.Map;

public class AdapterSelectPersonnel extends RecyclerView.Adapter<AdapterSelectPersonnel.ViewHolder> {
    private List<Map<String, String>> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;

    public AdapterSelectPersonnel(Context context, List<Map<String, String>> datats) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        mContext = context;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    private OnItemClickLitener mOnItemClickLitener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, so its layout params come
        // from the RecyclerView.
        View view = mInflater.inflate(R.layout.adapter_select_personnel_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.name = (TextView) view.findViewById(R.id.name);
        viewHolder.department = (TextView) view.findViewById(R.id.department);
        viewHolder.tv_check = (CheckBox) view.findViewById(R.id.tv_check);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String dname = mDatas.get(position).get("dname");
        holder.department.setText(dname);
        String name = mDatas.get(position).get("name");
        // Every entry needs a non-null "dname", because equals is called on it. Rows with an empty
        // department name show the name as is, and all others get a leading full-width space as an
        // indent.
        if (dname.equals("")) {
            holder.name.setText(name);
        } else {
            holder.name.setText("　" + name);
        }
        // The listener is read at bind time, so it must be set before rows bind for taps to reach
        // it.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }
        // Any other value, including a missing key, leaves the checkbox as it was on the reused
        // view.
        String check = mDatas.get(position).get("check");
        if ("0".equals(check)) {//不添加
            holder.tv_check.setChecked(false);
        } else if ("1".equals(check)) {//已经添加
            holder.tv_check.setChecked(true);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView department;
        CheckBox tv_check;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
