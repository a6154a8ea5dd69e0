/*
 * Shows supplier rows, each with a company name and address read from one map in the list. A new
 * row view is inflated, gets its ViewHolder fields filled by xUtils annotation injection and is
 * tagged with that holder. A recycled view reads its holder back from the tag, so lookups happen
 * once per row view.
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
 * 供应商列表适配器：供应商名称、地址
 */
public class AdapterSupplierList extends BaseAdapter {
    private Context context;
    private List<Map<String, String>> list;

    public AdapterSupplierList(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_supplier_list, null);
            holder = new ViewHolder();
            // xUtils fills company_name and company_address from their @ViewInject ids; this must
            // happen before the tag is set so a reused view finds a ready holder.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both values are read from the list on every bind, so editing the list and refreshing the
        // adapter updates visible rows.
        holder.company_name.setText(list.get(i).get("company_name"));
        holder.company_address.setText(list.get(i).get("company_address"));
        return convertView;
    }

    private final class ViewHolder {
        @ViewInject(R.id.company_name)
        private TextView company_name;
        @ViewInject(R.id.company_address)
        private TextView company_address;
    }
}
