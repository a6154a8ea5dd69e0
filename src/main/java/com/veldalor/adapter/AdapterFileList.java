/*
 * Recycler adapter listing files from string maps, showing name, time, type and size along with a
 * check mark chosen by each map's "checked" value. Row views are found once in onCreateViewHolder.
 * onBindViewHolder fills in the text, attaches a click handler only when a listener was registered
 * beforehand, and picks the check image. The list is held by reference, so a changed "checked"
 * value shows once the row is bound again.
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

import java.util.ArrayList;
import java.util.Map;

public class AdapterFileList extends RecyclerView.Adapter<AdapterFileList.ViewHolder>{
    private ArrayList<Map<String,String>> mDatas;
    private LayoutInflater mInflater;
    private OnItemClickLitener mOnItemClickLitener;
    private Context mContext;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public AdapterFileList(Context context, ArrayList<Map<String,String>> datats) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        mContext=context;
    }
    /**
     * 利用接口回调
     *
     * @param mOnItemClickLitener
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {

        // Only rows bound after this call get a click handler, since the handler is attached in
        // onBindViewHolder only when this is non-null.
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = mInflater.inflate(R.layout.phone_file_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.checkbox = (TextView) view.findViewById(R.id.checkbox);
        viewHolder.icon = (ImageView) view.findViewById(R.id.icon);

        viewHolder.file_name = (TextView) view.findViewById(R.id.file_name);
        viewHolder.file_type = (TextView) view.findViewById(R.id.file_type);
        viewHolder.file_time = (TextView) view.findViewById(R.id.file_time);
        viewHolder.file_size = (TextView) view.findViewById(R.id.file_size);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.file_name.setText(mDatas.get(position).get("fileName"));
        holder.file_time.setText(mDatas.get(position).get("fileTime"));
        holder.file_type.setText(mDatas.get(position).get("fileType"));
        holder.file_size.setText(mDatas.get(position).get("fileSize"));
        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound, not one looked up at
                    // click time.
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }
        // A value of "0" shows car_no_check, and any other value, such as "1", shows car_check;
        // every map needs a "checked" entry.
        if (mDatas.get(position).get("checked").equals("0")) {
            holder.checkbox.setBackgroundResource(R.mipmap.car_no_check);
        }else{
            holder.checkbox.setBackgroundResource(R.mipmap.car_check);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Plain holder whose fields are assigned directly by onCreateViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView checkbox;
        TextView file_name;
        TextView file_type;
        TextView file_time;
        TextView file_size;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
