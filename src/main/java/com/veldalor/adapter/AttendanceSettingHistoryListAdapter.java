/*
 * Shows the history of attendance settings, one row per change, with the formatted create_time and
 * the user name. Each clock time is stored as a count of seconds and shown as an hour field and a
 * minute field. status "2" fills all four times. status "1" puts dashes in the two middle times,
 * and only morning_to_work and after_go_work carry values.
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

public class AttendanceSettingHistoryListAdapter extends BaseAdapter{
    /**
     * Each map needs create_time, user_name, status, morning_to_work and after_go_work. For status
     * "2" it also needs morning_go_work and after_to_work.
     */
    private List<Map<String ,String >> listdata;
    private Context context;
    private ViewHolder holder;
    public AttendanceSettingHistoryListAdapter(List<Map<String ,String >> listdata,Context context) {
        this.listdata=listdata;
        this.context=context;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        holder=null;
        if (view==null){
            view= LayoutInflater.from(context).inflate(R.layout.item_attendance_setting_history_list,null);
            holder=new ViewHolder();
            x.view().inject(holder,view);
            view.setTag(holder);
        }else {
            holder=(ViewHolder)view.getTag();
        }
        String time = listdata.get(i).get("create_time");
        time = TheUtils.timet3(time);
        holder.date_time.setText(time);
        holder.person_name.setText(listdata.get(i).get("user_name"));




        String morning_to_work = listdata.get(i).get("morning_to_work");
        // The division is int division, done before Math.floor, so the floor changes nothing.
        // Integer.valueOf throws NumberFormatException on a null or non-numeric value.
        double morning_to_hour = Math.floor(Integer.valueOf(morning_to_work) / 3600);
        // Despite its name, this value holds minutes. For example, 30600 gives 8 hours, and (30600
        // - 28800) / 60 = 30 minutes.
        double morning_to_second = (Integer.valueOf(morning_to_work) - 3600 * morning_to_hour) / 60;
        holder.et_morning_time.setText(String.valueOf((int)morning_to_hour));
        // The cast truncates any leftover seconds. For example, 30630 gives 30.5, which is shown
        // as 30.
        holder.et_morning_time2.setText(String.valueOf((int)morning_to_second));
        String after_go_work = listdata.get(i).get("after_go_work");
        double afternoon_go_hour = Math.floor(Integer.valueOf(after_go_work) / 3600);
        double afternoon_go_second = (Integer.valueOf(after_go_work) - 3600 * afternoon_go_hour) / 60;
        holder.afternoon_et_off_time.setText(String.valueOf((int)afternoon_go_hour));
        holder.afternoon_et_off_time2.setText(String.valueOf((int)afternoon_go_second));

//        现行的考勤模式 1 -- 一天打2卡 2 -- 一天打4卡
        if ("2".equals(listdata.get(i).get("status"))) {
            String morning_go_work = listdata.get(i).get("morning_go_work");
            double morning_go_hour = Math.floor(Integer.valueOf(morning_go_work) / 3600);
            double morning_go_second = (Integer.valueOf(morning_go_work) - 3600 * morning_go_hour) / 60;
            holder.et_off_time.setText(String.valueOf((int) morning_go_hour));
            holder.et_off_time2.setText(String.valueOf((int) morning_go_second));

            String after_to_work = listdata.get(i).get("after_to_work");
            double afternoon_to_hour = Math.floor(Integer.valueOf(after_to_work) / 3600);
            double afternoon_to_second = (Integer.valueOf(after_to_work) - 3600 * afternoon_to_hour) / 60;
            holder.afternoon_et_morning_time.setText(String.valueOf((int) afternoon_to_hour));
            holder.afternoon_et_morning_time2.setText(String.valueOf((int) afternoon_to_second));
        } else if ("1".equals(listdata.get(i).get("status"))) {
            // Dashes mark the two times that only exist when there are four clock-ins a day.
            holder.et_off_time.setText("-");
            holder.et_off_time2.setText("-");
            holder.afternoon_et_morning_time.setText("-");
            holder.afternoon_et_morning_time2.setText("-");
        }

        return view;
    }

    private class ViewHolder {
        @ViewInject(R.id.date_time)
        private TextView date_time;
        @ViewInject(R.id.person_name)
        private TextView person_name;
        @ViewInject(R.id.et_morning_time)
        private TextView et_morning_time;
        @ViewInject(R.id.et_morning_time2)
        private TextView et_morning_time2;
        @ViewInject(R.id.et_off_time)
        private TextView et_off_time;
        @ViewInject(R.id.et_off_time2)
        private TextView et_off_time2;
        @ViewInject(R.id.afternoon_et_morning_time)
        private TextView afternoon_et_morning_time;
        @ViewInject(R.id.afternoon_et_morning_time2)
        private TextView afternoon_et_morning_time2;
        @ViewInject(R.id.afternoon_et_off_time)
        private TextView afternoon_et_off_time;
        @ViewInject(R.id.afternoon_et_off_time2)
        private TextView afternoon_et_off_time2;
    }
}
