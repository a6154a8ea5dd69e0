/*
 * Binds each group in a department row to a title and a nested grid of its members. For every
 * group it creates an AdapterSignApPerson over the group's person maps. It also attaches a
 * listener that shows two short toasts: the tapped member's position and its "userName". Clicks on
 * the group row go to an optional outside listener with the row view and position.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldalor.model.SignGrPerModel;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;

import java.util.List;
import java.util.Map;

public class AdapterSignApGroup extends RecyclerView.Adapter<AdapterSignApGroup.ViewHolder> {
    private List<SignGrPerModel> mDatas;
    private LayoutInflater mInflater;
    private int index;
    private Context mContext;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public AdapterSignApGroup(Context context, List<SignGrPerModel> datats) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        mContext = context;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_sign_group_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.group_name = (TextView) view.findViewById(R.id.group_name);
        viewHolder.recycleView_person = (RecyclerView) view.findViewById(R.id.recycleView_person);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder  viewHolder, final int position) {
        viewHolder.group_name.setText(mDatas.get(position).getGroupName());
        final List<Map<String, String>> data_person = mDatas.get(position).getData();
        //成员按每行4个排列
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(mContext,4);
        viewHolder.recycleView_person.setLayoutManager(linearLayoutManager);
        AdapterSignApPerson adapter = new AdapterSignApPerson(mContext, data_person);
        // A fresh person adapter is created on each bind, so a recycled group row starts with no
        // highlighted members.
        viewHolder.recycleView_person.setAdapter(adapter);

        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }

        // The person adapter only installs its row click handler if a listener is already set when
        // a row binds, so this has to be set before the grid's rows bind.
        adapter.setOnItemClickLitener(new AdapterSignApPerson.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int posit) {
                TheUtils.ToastShort(mContext,"位置："+posit);
                // This reads the same list as data_person, first picking the group by position and
                // then the member by posit; for example, posit 5 is the second member of the
                // second grid row.
                String userName = mDatas.get(position).getData().get(posit).get("userName");
                TheUtils.ToastShort(mContext,"名字："+userName);
            }
        });
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView group_name;
        RecyclerView recycleView_person;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
