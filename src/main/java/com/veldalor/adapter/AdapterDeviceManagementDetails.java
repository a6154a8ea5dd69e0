/*
 * Recycler adapter that shows a device change in each row: the old brand with its submit time
 * beside the current brand with its submit time, all read from string maps. Row views are looked
 * up once in onCreateViewHolder and stored in the holder. onBindViewHolder only sets the text and,
 * when a listener has been registered, adds a click handler that reports the row.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

import java.util.List;
import java.util.Map;

public class AdapterDeviceManagementDetails extends RecyclerView.Adapter<AdapterDeviceManagementDetails.ViewHolder>{
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
    private List<Map<String, String>> data;
    private LayoutInflater mInflater;
    private Context context;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * The list is used as passed in, not copied.
     */
    public AdapterDeviceManagementDetails(Context context, List<Map<String, String>> data) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
    }

    /**
     * 利用接口回调
     *
     * @param mOnItemClickLitener
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        // Must be set before rows are bound, because onBindViewHolder attaches the click handler
        // only when this is non-null.
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflated against the parent without attaching it, so the parent's layout params apply
        // and the RecyclerView adds the view itself.
        View view = mInflater.inflate(R.layout.item_device_management_details, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.device = (TextView) view.findViewById(R.id.device);
        viewHolder.time = (TextView) view.findViewById(R.id.time);
        viewHolder.device_new = (TextView) view.findViewById(R.id.device_new);
        viewHolder.time_new = (TextView) view.findViewById(R.id.time_new);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.device.setText(data.get(position).get("old_brand"));
        holder.time.setText(data.get(position).get("old_submit_time"));
        holder.device_new.setText(data.get(position).get("now_brand"));
        holder.time_new.setText(data.get(position).get("submit_time"));
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the reported position is the
                    // row's current place rather than the one captured at bind.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView device;
        private TextView time;
        private TextView device_new;
        private TextView time_new;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
