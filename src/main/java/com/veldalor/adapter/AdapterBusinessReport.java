/*
 * Binds rows from string maps to five text columns: name, plan, actual, increase and proportion.
 * Each view's holder is filled once by xUtils injection and reused when the view is recycled.
 * Every cell goes through show, so a missing or empty value is displayed as "-".
 */
package com.veldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 业务进展列表的适配器：每行是 getTodayProgress 解析出的一项（"name"、"plan"、"actual"、"increase"、"proportion"），
 * 空值显示为"-"。
 */
public class AdapterBusinessReport extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> data;
    /**
     * Shared across bind calls and reassigned each time; it refers only to the row being bound.
     */
    private ViewHolder holder;

    public AdapterBusinessReport(Context context, List<Map<String, String>> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reset so each call gets its holder from inflation or from the view's tag.
        holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the item layout's root parameters are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_business_report, null);
            holder = new ViewHolder();
            // Injection runs once per inflated view; recycled views reuse the tagged holder.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The map is fetched once and each of the five keys is read from it.
        Map<String, String> row = data.get(position);
        holder.report_name.setText(show(row.get("name")));
        holder.report_plan.setText(show(row.get("plan")));
        holder.report_actual.setText(show(row.get("actual")));
        holder.report_increase.setText(show(row.get("increase")));
        holder.report_proportion.setText(show(row.get("proportion")));
        return convertView;
    }

    /**
     * Maps null and the empty string to "-" and returns anything else unchanged. For example, ""
     * gives "-", "0" stays "0" and " " stays " ".
     */
    private String show(String value) {
        return value == null || "".equals(value) ? "-" : value;
    }

    /**
     * Annotated fields are filled by xUtils from the item layout.
     */
    class ViewHolder {
        @ViewInject(R.id.report_name)
        private TextView report_name;
        @ViewInject(R.id.report_plan)
        private TextView report_plan;
        @ViewInject(R.id.report_actual)
        private TextView report_actual;
        @ViewInject(R.id.report_increase)
        private TextView report_increase;
        @ViewInject(R.id.report_proportion)
        private TextView report_proportion;
    }
}
