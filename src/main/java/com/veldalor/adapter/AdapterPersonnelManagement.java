/*
 * Binds departments or staff, each a map with a name value, to a RecyclerView and grays the name
 * of any row flagged true in a parallel Boolean list given to setGray. Taps go to an optional
 * listener, which receives the row view and its current adapter position.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 人员管理列表：部门或人员，每行显示"name"；setGray 标记的行（lever 为 1 的管理人员）灰字显示
 */
public class AdapterPersonnelManagement extends RecyclerView.Adapter<AdapterPersonnelManagement.ViewHolder> {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private List<Map<String, String>> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Parallel to mDatas by index; starts empty, so until setGray is called every name is drawn
     * black.
     */
    private ArrayList<Boolean> gray = new ArrayList<>();

    public AdapterPersonnelManagement(Context context, List<Map<String, String>> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mContext = context;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setGray(ArrayList<Boolean> gray) {
        // Keeps the caller's list itself rather than a copy, then redraws every row.
        this.gray = gray;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_personnel_management, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.name = (TextView) view.findViewById(R.id.name);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(mDatas.get(position).get("name"));
        // Rows past the end of gray count as not gray, so 3 flags for 5 rows leave rows 3 and 4
        // black.
        boolean isGray = position < gray.size() && gray.get(position);
        holder.name.setTextColor(mContext.getResources().getColor(isGray ? R.color.gray_999999 : R.color.black_434343));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at tap time, so one registered after binding still
                // gets taps; the position is also read then and can be RecyclerView.NO_POSITION
                // while the row is being removed.
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
