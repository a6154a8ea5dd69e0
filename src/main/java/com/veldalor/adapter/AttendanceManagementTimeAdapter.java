/*
 * Shows attendance records as rows of a date part, a time part and a status label. Each row's
 * "time" value is formatted by TheUtils.timet3, and the result is split at spaces to fill the
 * first two fields. The is_late value decides whether the label is hidden or shows a late,
 * early-leave or leave text followed by is_late_time and a minutes suffix.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AttendanceManagementTimeAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String,String>> listdata;
    private ViewHolder holder;

    public AttendanceManagementTimeAdapter(Context context,List<Map<String,String>> listdata){
        this.context=context;
        this.listdata=listdata;

    }
    @Override
    public int getCount() {
        return listdata.size();
    }
    @Override
    public Object getItem(int i) {
        return listdata.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        holder=null;
        if (view==null){
            view= LayoutInflater.from(context).inflate(R.layout.adapter_attendance_management_time,null);
            holder=new ViewHolder();
            x.view().inject(holder,view);
            view.setTag(holder);
        }else {
            holder=(ViewHolder)view.getTag();
        }

        String time=listdata.get(i).get("time");
        // Uses the first two space-separated pieces of the formatted time. If the formatted string
        // has no space, split[1] throws ArrayIndexOutOfBoundsException.
        String[] split = TheUtils.timet3(time).split(" ");
        holder.time.setText(split[0]);
        holder.hour.setText(split[1]);
        String state = listdata.get(i).get("is_late");
        // Only "0", "1", "2" and "4" are handled. Any other value, including null, leaves the
        // label's visibility and text as the recycled view last had them.
        if ("0".equals(state)){
            //全部按时 不显示
            holder.state.setVisibility(View.INVISIBLE);
        }else if("1".equals(state)){
            holder.state.setVisibility(View.VISIBLE);
            // String concatenation writes "null" when is_late_time is missing.
            holder.state.setText("迟到"+listdata.get(i).get("is_late_time")+"分钟");
        }else if("2".equals(state)){
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setText("早退"+listdata.get(i).get("is_late_time")+"分钟");
        }else if("4".equals(state)){
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setText("请假"+listdata.get(i).get("is_late_time")+"分钟");
        }


        return view;
    }

    class ViewHolder{
        @ViewInject(R.id.time)
        private TextView time;
        @ViewInject(R.id.hour)
        private TextView hour;
        @ViewInject(R.id.state)
        private TextView state;
    }
}
