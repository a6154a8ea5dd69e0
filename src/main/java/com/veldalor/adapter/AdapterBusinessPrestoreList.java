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
 * 预存客户列表的适配器：每行显示预存客户的名称、类型和预存时间（"customerName"、"customer_type"、"date"）。
 */
public class AdapterBusinessPrestoreList extends BaseAdapter {

    /**
     * Rows are read with the keys "customerName", "customer_type" and "date".
     */
    private List<Map<String, String>> data;
    private Context context;
    /**
     * A single field shared by all bind calls and reassigned on each one; it only refers to the
     * row being bound at that moment.
     */
    private ViewHolder holder;

    public AdapterBusinessPrestoreList(List<Map<String, String>> data, Context context) {
        this.data = data;
        this.context = context;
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
        // Cleared so a failed lookup cannot leave the previous row's holder in place.
        holder = null;
        if (convertView == null) {
            // Inflated with no parent, so the root layout parameters from the item layout are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_business_prestore_list, null);
            holder = new ViewHolder();
            // xUtils fills the @ViewInject fields of the holder from views found in this row.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.prestore_name.setText(data.get(position).get("customerName"));
        // The numeric type code is shown as a label through typeName, not as raw text.
        holder.prestore_type.setText(typeName(data.get(position).get("customer_type")));
        holder.prestore_date.setText(data.get(position).get("date"));
        return convertView;
    }

    // 客户类型编码与新增业务界面一致：1生产商 2供货商 3采购商 4配送商 6运营商 7销售商 8服务商
    private String typeName(String type) {
        // Exact string comparison means a null, padded or unknown code matches nothing.
        if ("1".equals(type)) {
            return "生产商";
        } else if ("2".equals(type)) {
            return "供货商";
        } else if ("3".equals(type)) {
            return "采购商";
        } else if ("4".equals(type)) {
            return "配送商";
        } else if ("6".equals(type)) {
            return "运营商";
        } else if ("7".equals(type)) {
            return "销售商";
        } else if ("8".equals(type)) {
            return "服务商";
        }
        // Code "5", any other unlisted code, and null all give an empty label rather than the code
        // itself.
        return "";
    }

    /**
     * Fields are filled by xUtils injection, not by findViewById.
     */
    class ViewHolder {
        @ViewInject(R.id.prestore_name)
        private TextView prestore_name;
        @ViewInject(R.id.prestore_type)
        private TextView prestore_type;
        @ViewInject(R.id.prestore_date)
        private TextView prestore_date;
    }
}
