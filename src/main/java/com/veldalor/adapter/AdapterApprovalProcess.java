/*
 * A RecyclerView adapter that renders approval steps, one map per row. Each row shows the name,
 * "examine_time" and "advice". The "status" code picks a label, a state icon and a text colour.
 * The "tag" value toggles a second icon, and the dot image appears only on the final row.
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

public class AdapterApprovalProcess extends RecyclerView.Adapter<AdapterApprovalProcess.ViewHolder> {
    /**
     * The list is held by reference. Edits made by the owner appear on the next bind, once the
     * adapter is notified.
     */
    private List<Map<String, String>> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;

    public AdapterApprovalProcess(Context context, List<Map<String, String>> datats) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = datats;
        mContext = context;
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, time, tv_opinion, agree;
        ImageView tvDot2, image_state,image_zhuan;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_approval_process_item_new,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.name = (TextView) view.findViewById(R.id.name);
        viewHolder.time = (TextView) view.findViewById(R.id.time);
        viewHolder.tv_opinion = (TextView) view.findViewById(R.id.tv_opinion);
        viewHolder.agree = (TextView) view.findViewById(R.id.agree);
        viewHolder.image_state = (ImageView) view.findViewById(R.id.image_state);
        viewHolder.image_zhuan = (ImageView) view.findViewById(R.id.image_zhuan);
        viewHolder.tvDot2 = (ImageView) view.findViewById(R.id.tvDot2);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.name.setText(mDatas.get(position).get("name"));
        holder.time.setText(mDatas.get(position).get("examine_time"));
        holder.tv_opinion.setText(mDatas.get(position).get("advice"));

        // status is compared constant-first, so a missing status matches no branch instead of
        // throwing. Codes 1, 3 and 4 share the yes_agree icon, and codes 3, 4 and 5 share the grey
        // colour.
        String agree = mDatas.get(position).get("status");
        if ("1".equals(agree)) {
            // The full-width spaces pad the two-character labels out to five characters, matching
            // the width of labels such as the one for code 3.
            holder.agree.setText("同　　　意");
            holder.image_state.setBackgroundResource(R.mipmap.yes_agree);
            holder.agree.setTextColor(mContext.getResources().getColor(R.color.blue_2299ee));
        } else if ("0".equals(agree)) {
            holder.agree.setText("不　同　意");
            holder.image_state.setBackgroundResource(R.mipmap.no_agree);
            holder.agree.setTextColor(mContext.getResources().getColor(R.color.orange_f6652f));
        }else if ("2".equals(agree)) {
            holder.agree.setText("待　　　审");
            holder.image_state.setBackgroundResource(R.mipmap.no_examine);
            holder.agree.setTextColor(mContext.getResources().getColor(R.color.orange_ff9e44));
        } else if("3".equals(agree)){
            holder.agree.setText("同意已支付");
            holder.image_state.setBackgroundResource(R.mipmap.yes_agree);
            holder.agree.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
        }else if("4".equals(agree)){
            holder.agree.setText("同意未支付");
            holder.image_state.setBackgroundResource(R.mipmap.yes_agree);
            holder.agree.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
        }else if("5".equals(agree)){
            holder.agree.setText("已　转　签");
            holder.image_state.setBackgroundResource(R.mipmap.icon_zhuan);
            holder.agree.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
        }
        // Unlike status, "tag" is dereferenced directly, so every row must carry a non-null "tag"
        // value. Both visibility branches are set because the holder may be reused.
        if(mDatas.get(position).get("tag").equals("2")){
            holder.image_zhuan.setVisibility(View.VISIBLE);
        }else {
            holder.image_zhuan.setVisibility(View.GONE);
        }

        // On the last row (position size-1) the dot becomes VISIBLE, and it is GONE on every other
        // row. Resetting it each time keeps recycled holders consistent.
        if (position == mDatas.size() - 1) {
            holder.tvDot2.setVisibility(View.VISIBLE);
        } else {
            holder.tvDot2.setVisibility(View.GONE);
        }




    }


    @Override
    public int getItemCount() {
        // This reads the live size of mDatas, which must be non-null.
        return mDatas.size();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }

}
