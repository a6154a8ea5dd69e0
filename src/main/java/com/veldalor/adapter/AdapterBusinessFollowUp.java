/*
 * A ListView BaseAdapter for follow-up entries. getView inflates or reuses a row, and xUtils
 * injection fills the annotated ViewHolder fields, which are then cached in the view's tag. Each
 * row shows "customerName", a priority dot loaded through Glide, and the "Date" value formatted by
 * TheUtils.timet.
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

public class AdapterBusinessFollowUp extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> data;

    public AdapterBusinessFollowUp(Context context , List<Map<String, String>> data){
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // holder is a shared field rather than a local. It is cleared here and then set by one of
        // the two branches before use.
        holder = null;
        if (convertView == null) {
            // With a null root, the layout params of the inflated root are discarded, and the
            // ListView applies its own.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_business_follow_up_item, null);
            holder = new ViewHolder();
            // This fills each @ViewInject field from the view with the matching id. The tag then
            // lets later calls skip the lookup.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.follow_up_title.setText(data.get(position).get("customerName"));

        // priority must be non-null. Both integer and decimal forms are accepted, so "2" and "2.0"
        // both pick red_point_two. Every branch falls back to red_point_one on error or while
        // loading.
        String priority = data.get(position).get("Priority");
        if (priority.equals("1") || priority.equals("1.0")){
            Glide.with(context).load(R.mipmap.red_point_one).error(R.mipmap.red_point_one)
                    .placeholder(R.mipmap.red_point_one).into(holder.follow_up_priority);
        } else if(priority.equals("2") || priority.equals("2.0")){
            Glide.with(context).load(R.mipmap.red_point_two).error(R.mipmap.red_point_one)
                    .placeholder(R.mipmap.red_point_one).into(holder.follow_up_priority);
        } else if(priority.equals("3") || priority.equals("3.0")){
            Glide.with(context).load(R.mipmap.red_point_three).error(R.mipmap.red_point_one)
                    .placeholder(R.mipmap.red_point_one).into(holder.follow_up_priority);
        } else {
            // A null model makes Glide drop the previous request, so a reused row does not keep
            // the dot from an earlier position.
            Glide.with(context).load((Integer) null).into(holder.follow_up_priority);
        }

        String currentTimeMillis = data.get(position).get("Date");
        // The raw "Date" string is handed to TheUtils.timet unchanged, so its format must match
        // what that helper expects.
        holder.follow_up_time.setText(TheUtils.timet(currentTimeMillis));
        return convertView;
    }

    private ViewHolder holder;
    /**
     * These fields are filled by xUtils through reflection on the annotation ids, not assigned in
     * code.
     */
    class ViewHolder {
        @ViewInject(R.id.follow_up_priority)
        private ImageView follow_up_priority;

        @ViewInject(R.id.follow_up_title)
        private TextView follow_up_title;

        @ViewInject(R.id.follow_up_time)
        private TextView follow_up_time;
    }
}
