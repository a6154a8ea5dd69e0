/*
 * Lists departments from SignDepGrPerModel, and inside each department row nests a vertical
 * RecyclerView of that department's groups through AdapterSignApGroup. Binding a department builds
 * the next level, and each group row in turn builds a grid of persons, so data flows department →
 * group → person through adapters created during binding. Optional item clicks report the
 * department row view and its position.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldalor.model.QueryDetailsModel;
import com.veldalor.model.SignDepGrPerModel;
import com.veldalor.staff.activity.R;

import java.util.List;

public class AdapterSignApDepartment extends RecyclerView.Adapter<AdapterSignApDepartment.ViewHolder> {
    private List<SignDepGrPerModel> mDatas;
    private LayoutInflater mInflater;
    private int index;
    private Context mContext;
    private String checkProvince;
    private String checkCity;
    private List<QueryDetailsModel> data;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Only stores the selected province and city on this adapter.
     */
    public void setProCity(String checkProvince, String checkCity) {
        this.checkProvince = checkProvince;
        this.checkCity = checkCity;
    }

    public AdapterSignApDepartment(Context context, List<SignDepGrPerModel> datats) {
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
        View view = mInflater.inflate(R.layout.adapter_sign_dep_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.department_name = (TextView) view.findViewById(R.id.department_name);
        viewHolder.recycleView_group = (RecyclerView) view.findViewById(R.id.recycleView_group);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.department_name.setText(mDatas.get(position).getDepartmentName());
        //部门下的小组纵向排列
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewHolder.recycleView_group.setLayoutManager(linearLayoutManager);
        // The department's group list from getData feeds the inner adapter, one inner row per
        // group.
        AdapterSignApGroup adapter = new AdapterSignApGroup(mContext, mDatas.get(position).getData());
        viewHolder.recycleView_group.setAdapter(adapter);

        // The listener is read at bind time, and the position passed to it is the one captured
        // here.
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
     * Stores the value only; this adapter's binding does not read it.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView department_name;
        RecyclerView recycleView_group;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
