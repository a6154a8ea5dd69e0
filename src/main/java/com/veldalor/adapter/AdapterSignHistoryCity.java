/*
 * Lists a branch's attendance by department: each map holds a department_name String and a data
 * list of SignHistoryModel, and getView builds one record row per model under the department
 * heading. Records are drawn like AdapterSignDepartment's rows, with name, punch label and
 * formatted time.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalor.model.SignHistoryModel;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;

import java.util.List;
import java.util.Map;

/**
 * 分公司考勤记录：每个部门一行（department_name），其下是该部门的打卡记录（data）
 */
public class AdapterSignHistoryCity extends BaseAdapter {

    private Context context;
    private List<Map<String, Object>> listdata;

    public AdapterSignHistoryCity(Context context, List<Map<String, Object>> listdata) {
        this.context = context;
        this.listdata = listdata;
    }

    @Override
    public int getCount() {
        return listdata.size();
    }

    @Override
    public Object getItem(int position) {
        return listdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_sign_city_item, parent, false);
        }
        // Values are stored as Object, so department_name and data are cast; a value of another
        // type fails with ClassCastException, and a missing data list makes the loop throw
        // NullPointerException.
        Map<String, Object> map = listdata.get(position);
        ((TextView) view.findViewById(R.id.department_name)).setText((String) map.get("department_name"));
        LinearLayout ll_records = (LinearLayout) view.findViewById(R.id.ll_records);
        // A recycled view still holds the previous department's record rows, so they are cleared
        // before refilling; otherwise rows would pile up.
        ll_records.removeAllViews();
        for (SignHistoryModel model : (List<SignHistoryModel>) map.get("data")) {
            // Inflating with ll_records as parent but not attached gives each row LinearLayout
            // parameters before addView inserts it.
            View item = inflater.inflate(R.layout.adapter_sign_history_item, ll_records, false);
            TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
            tv_name.setText(model.getUser_name());
            tv_name.setVisibility(View.VISIBLE);
            ((TextView) item.findViewById(R.id.tv_type)).setText("2".equals(model.getType()) ? "下班打卡" : "上班打卡");
            ((TextView) item.findViewById(R.id.tv_time)).setText(TheUtils.timet(model.getTime()));
            ll_records.addView(item);
        }
        return view;
    }
}
