/*
 * Shows a group's members as name cells and marks each tapped member with a blue background.
 * Tapped positions are kept in a set so the highlight survives view recycling. Each bind either
 * applies the blue color or restores the cell's original background. Highlighting only happens
 * when an item-click listener is set, and positions are never removed from the set, so a tapped
 * member stays marked.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

import android.graphics.drawable.Drawable;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdapterSignApPerson extends RecyclerView.Adapter<AdapterSignApPerson.ViewHolder> {
    private List<Map<String, String>> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    private int index;
    /**
     * Holds adapter positions rather than member identities, so if the list changes the marks stay
     * with the positions.
     */
    private Set<Integer> mClickedPositions = new HashSet<>();

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    private OnItemClickLitener mOnItemClickLitener;

    public AdapterSignApPerson(Context context, List<Map<String, String>> datats) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_sign_person_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.person_name = (TextView) view.findViewById(R.id.person_name);
        // Captured once for each created holder from the inflated layout, so it can be put back on
        // rows reused for unmarked positions.
        viewHolder.defaultBackground = viewHolder.person_name.getBackground();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.person_name.setText(mDatas.get(position).get("userName"));
        if (mClickedPositions.contains(position)) {
            viewHolder.person_name.setBackgroundResource(R.color.blue_2299ee);
        } else {
            // Restoring the background is needed because a recycled holder may still be blue from
            // an earlier position.
            viewHolder.person_name.setBackgroundDrawable(viewHolder.defaultBackground);
        }

        if (mOnItemClickLitener != null) {//成员这里，点一下就应该有颜色反应，所以要做颜色的改变
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                    // The highlight is applied after the callback runs. Binding restores
                    // it only for clicked positions.
                    mClickedPositions.add(position);
                    // The current cell is updated at once instead of waiting for a rebind. Tapping
                    // the same member again adds the same position, which the set ignores.
                    viewHolder.person_name.setBackgroundResource(R.color.blue_2299ee);
                }
            });
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView person_name;
        Drawable defaultBackground;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
