/*
 * A ListView BaseAdapter for question rows with the same display rules as the problem list. The
 * time comes from "create_time", falling back to "update_time", and then to "0". The title is
 * "problem_title". The priority dot comes from red_point_1 to 5 when no collaborating department
 * is set, and from red_blue_point_1 to 3 when one is set. The row views are cached in an
 * xUtils-injected ViewHolder stored as the view's tag.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AdapterBusinessQuestionList extends BaseAdapter {

    /**
     * The list is held by reference, so the owner must call notifyDataSetChanged after editing it.
     */
    private List<Map<String, String>> datalist;
    private Context mContext;

    public AdapterBusinessQuestionList(Context context, List<Map<String, String>> list) {
        mContext = context;
        datalist = list;
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null root ignores the root's layout params, and the ListView
            // supplies its own.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_business_question_list_item, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both time keys must exist and be non-null, since equals is called on them. A create_time
        // of "0" triggers the update_time fallback, and if both are "0" the literal "0" is shown.
        if (!datalist.get(position).get("create_time").equals("0")) {
            holder.time.setText(TheUtils.timet(datalist.get(position).get("create_time")));
        } else {
            if (!datalist.get(position).get("update_time").equals("0")) {
                holder.time.setText(TheUtils.timet(datalist.get(position).get("update_time")));
            } else {
                holder.time.setText("0");
            }
        }

        holder.title.setText(datalist.get(position).get("problem_title"));

        String priority = datalist.get(position).get("priority");
        String collaboration_department = datalist.get(position).get("collaboration_department");
        // This view is found on each call rather than cached in the ViewHolder.
        ImageView priority_img = (ImageView) convertView.findViewById(R.id.priority);
        // Loading a null model replaces any earlier request on a reused row. A priority outside
        // the handled values then leaves the image blank instead of showing stale content.
        Glide.with(mContext).load((String) null).into(priority_img);


        // A null value, the literal "null" or an empty string each mean no collaborating
        // department.
        if(collaboration_department == null || collaboration_department.equals("null") || collaboration_department.equals("")) {
            if ("1".equals(priority)) {
                Glide.with(mContext).load(R.mipmap.red_point_1).into(priority_img);
            } else if ("2".equals(priority)) {
                Glide.with(mContext).load(R.mipmap.red_point_2).into(priority_img);
            } else if ("3".equals(priority)) {
                Glide.with(mContext).load(R.mipmap.red_point_3).into(priority_img);
            } else if ("4".equals(priority)) {
                Glide.with(mContext).load(R.mipmap.red_point_4).into(priority_img);
            } else if ("5".equals(priority)) {
                Glide.with(mContext).load(R.mipmap.red_point_5).into(priority_img);
            }
        }else{
            // Only priorities 1 to 3 have dual-colour icons, and other values keep the cleared
            // image.
            if ("1".equals(priority)) {
                Glide.with(mContext).load(R.mipmap.red_blue_point_1).into(priority_img);
            } else if ("2".equals(priority)) {
                Glide.with(mContext).load(R.mipmap.red_blue_point_2).into(priority_img);
            } else if ("3".equals(priority)) {
                Glide.with(mContext).load(R.mipmap.red_blue_point_3).into(priority_img);
            }
        }

        return convertView;
    }

    /**
     * This field is overwritten on every getView call, and each bind uses the value set just
     * before it.
     */
    private ViewHolder holder;
    private final class ViewHolder {
        @ViewInject(R.id.title)
        private TextView title;

        @ViewInject(R.id.time)
        private TextView time;
    }
}
