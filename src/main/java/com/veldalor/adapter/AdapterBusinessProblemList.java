/*
 * A ListView BaseAdapter for problem rows. Each row shows a time, a title and a priority dot. The
 * time comes from "create_time", falling back to "update_time", and then to the literal "0". The
 * dot set depends on whether "collaboration_department" is filled: an empty value allows
 * red_point_1 to 5, and a filled one allows red_blue_point_1 to 3. Rows are reused through an
 * xUtils-injected ViewHolder kept in the view's tag.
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

public class AdapterBusinessProblemList extends BaseAdapter{

    private List<Map<String, String>> list;
    private Context context;
    private boolean vis = false;
    private int posi = -1;

    public AdapterBusinessProblemList(List<Map<String, String>> list , Context context){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public void setGoneRed(boolean isvis){
        vis = isvis;
    }

    public void setGonePosition(int position){
        posi = position;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_business_problem_list, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // "0" acts as the absent-time marker, and both keys must be present and non-null. For
        // example, create_time "0" with a non-zero update_time shows update_time formatted by
        // TheUtils.timet.
        if (!list.get(position).get("create_time").equals("0")) {
            holder.time.setText(TheUtils.timet(list.get(position).get("create_time")));
        } else {
            if (!list.get(position).get("update_time").equals("0")) {
                holder.time.setText(TheUtils.timet(list.get(position).get("update_time")));
            } else {
                holder.time.setText("0");
            }
        }

        holder.title.setText(list.get(position).get("problem_title"));

        String priority = list.get(position).get("priority");
        String collaboration_department = list.get(position).get("collaboration_department");
        // The priority image is looked up on every call instead of being cached in the holder.
        ImageView priority_img = (ImageView)convertView.findViewById(R.id.priority);
        // Clearing first cancels any pending load on a reused view. If the priority matches no
        // branch below, the image stays empty rather than showing another row's dot.
        Glide.clear(priority_img);
        // A null value, the text "null" and an empty string all count as having no collaborating
        // department.
        if(collaboration_department == null || collaboration_department.equals("null") || collaboration_department.equals("")) {
            if ("1".equals(priority)) {
                Glide.with(context).load(R.mipmap.red_point_1).into(priority_img);
            } else if ("2".equals(priority)) {
                Glide.with(context).load(R.mipmap.red_point_2).into(priority_img);
            } else if ("3".equals(priority)) {
                Glide.with(context).load(R.mipmap.red_point_3).into(priority_img);
            } else if ("4".equals(priority)) {
                Glide.with(context).load(R.mipmap.red_point_4).into(priority_img);
            } else if ("5".equals(priority)) {
                Glide.with(context).load(R.mipmap.red_point_5).into(priority_img);
            }
        }else{
            // With a department set, only priorities 1 to 3 have icons. A priority of 4 or 5
            // leaves the image cleared.
            if ("1".equals(priority)) {
                Glide.with(context).load(R.mipmap.red_blue_point_1).into(priority_img);
            } else if ("2".equals(priority)) {
                Glide.with(context).load(R.mipmap.red_blue_point_2).into(priority_img);
            } else if ("3".equals(priority)) {
                Glide.with(context).load(R.mipmap.red_blue_point_3).into(priority_img);
            }
        }

        // The same view is returned, whether newly inflated or reused, so the ListView can recycle
        // it.
        return convertView;
    }

    /**
     * holder is an instance field reassigned on every getView call. Its value between calls is not
     * meaningful.
     */
    private ViewHolder holder;
    /**
     * yuandian_red is injected but never read by getView.
     */
    private final class ViewHolder {
        @ViewInject(R.id.title)
        private TextView title;

        @ViewInject(R.id.time)
        private TextView time;

        @ViewInject(R.id.yuandian_red)
        private TextView yuandian_red;
    }
}
