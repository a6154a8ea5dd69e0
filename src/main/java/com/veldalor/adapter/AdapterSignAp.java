/*
 * Shows provinces in a horizontal RecyclerView and highlights the one at index with blue text and
 * a visible underline, all others in dark text with the underline hidden. setIndex moves the
 * highlight and redraws every row; taps go to an optional listener with the row view and position.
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

/**
 * 考勤记录的省份横向列表，index 所在的省份显示为选中
 */
public class AdapterSignAp extends RecyclerView.Adapter<AdapterSignAp.ViewHolder> {
    private ArrayList<String> mDatas;
    private LayoutInflater mInflater;
    /**
     * -1 selects nothing, so no row is highlighted until setIndex is called.
     */
    private int index = -1;
    private Context mContext;

    public AdapterSignAp(Context context, ArrayList<String> datats) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        mContext = context;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.horizontal_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mTxt = (TextView) view.findViewById(R.id.text_list_item);
        viewHolder.line_blue = (TextView) view.findViewById(R.id.line_blue);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.mTxt.setText(mDatas.get(position));
        //选中的省份蓝字加下划线
        if (index == position) {
            viewHolder.mTxt.setTextColor(mContext.getResources().getColor(R.color.blue_2299ee));
            viewHolder.line_blue.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTxt.setTextColor(mContext.getResources().getColor(R.color.black_434343));
            viewHolder.line_blue.setVisibility(View.INVISIBLE);
        }
        // A click listener is attached only if one is registered at bind time, so a listener set
        // later reaches rows only after they are bound again; the position passed is the one
        // captured at that bind.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }

    /**
     * 选中省份，并刷新列表
     */
    public void setIndex(int index) {
        this.index = index;
        // Rebinding every row is what clears the old highlight as well as drawing the new one.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTxt;
        TextView line_blue;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
