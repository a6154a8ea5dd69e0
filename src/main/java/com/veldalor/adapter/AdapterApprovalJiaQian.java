/*
 * A RecyclerView adapter that lists one map per row. Each row shows the "name", "add_time" and
 * "add_advice" values, and a dot image appears only on the final row.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

import java.util.List;
import java.util.Map;

public class AdapterApprovalJiaQian extends RecyclerView.Adapter<AdapterApprovalJiaQian.ViewHolder> {
    /**
     * The list is kept by reference, not copied. getItemCount and onBindViewHolder read it live,
     * so the owner must notify the adapter after changing it.
     */
    private List<Map<String, String>> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;

    public AdapterApprovalJiaQian(Context context, List<Map<String, String>> datats) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = datats;
        mContext = context;
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, time, tv_opinion;
        ImageView tvDot2;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false borrows the parent's layout params without attaching the view,
        // because RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.adapter_approval_jiaqian_item,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.name = (TextView) view.findViewById(R.id.name);
        viewHolder.time = (TextView) view.findViewById(R.id.time);
        viewHolder.tv_opinion = (TextView) view.findViewById(R.id.tv_opinion);
        viewHolder.tvDot2 = (ImageView) view.findViewById(R.id.tvDot2);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.name.setText(mDatas.get(position).get("name"));
        holder.time.setText(mDatas.get(position).get("add_time"));
        holder.tv_opinion.setText(mDatas.get(position).get("add_advice"));

        // Holders are recycled, so both branches are needed. A holder that once showed the dot on
        // the last row would otherwise keep it when rebound elsewhere. With a single item,
        // position 0 is also the last one, so the dot shows.
        if (position == mDatas.size() - 1) {
            holder.tvDot2.setVisibility(View.VISIBLE);
        } else {
            holder.tvDot2.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        // mDatas must be non-null, since its size is read directly.
        return mDatas.size();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }

}
