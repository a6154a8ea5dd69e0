/*
 * Shows city names as selectable tabs in a RecyclerView and highlights the row whose position
 * equals index. Colors are set on every bind: the selected row gets a blue marker and white text
 * and line backgrounds, and the other rows get grey. Clicks go to an optional listener with the
 * row view and position. The adapter never changes index itself, so the caller calls setIndex and
 * then rebinds.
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

public class AdapterSignApCity extends RecyclerView.Adapter<AdapterSignApCity.ViewHolder> {
    private ArrayList<String> mDatas;
    private LayoutInflater mInflater;
    /**
     * Defaults to 0, so the first city shows as selected until setIndex is called.
     */
    private int index;
    private Context mContext;

    public AdapterSignApCity(Context context, ArrayList<String> datats) {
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
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.horizontal_list_item_city, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mTxt = (TextView) view.findViewById(R.id.text_list_item);
        viewHolder.line_hor = (TextView) view.findViewById(R.id.line_hor);
        viewHolder.line_ver = (TextView) view.findViewById(R.id.line_ver);
        viewHolder.line_blue = (TextView) view.findViewById(R.id.line_blue);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.mTxt.setText(mDatas.get(position));
        // With index 2, the third city is shown white with a blue marker. Every other row gets the
        // grey colors, which also clears the highlight left on recycled rows.
        if (index == position) {
            viewHolder.line_blue.setBackgroundColor(mContext.getResources().getColor(R.color.blue_2299ee));
            viewHolder.line_ver.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHolder.mTxt.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.line_blue.setBackgroundColor(mContext.getResources().getColor(R.color.gray_EFEFEF));
            viewHolder.line_ver.setBackgroundColor(mContext.getResources().getColor(R.color.gray_E3E3E3));
            viewHolder.mTxt.setBackgroundColor(mContext.getResources().getColor(R.color.gray_EFEFEF));
        }
        // The listener is checked at bind time, so rows bound before it is set stay unclickable
        // until they are bound again.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position fixed at bind time, not one looked up when the row is
                    // tapped.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }
    }

    /**
     * Only stores the value; rows already on screen repaint when they are next bound.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTxt;
        TextView line_hor;
        TextView line_ver;
        TextView line_blue;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
