/*
 * Lists group names in a popup, one text view per row, coloured according to a stored selection.
 * The row whose position equals selectItem is drawn in blue and every other row in dark grey.
 * setSelectItem stores the choice, and the caller refreshes the adapter so the colours update.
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

/**
 * 人员管理分组下拉弹窗：每行一个分组名（"name"），最后一行是"添加"，选中项蓝字显示
 */
public class AdapterGroupPopuHr extends BaseAdapter {

    private Context context;
    /**
     * Rows read with the "name" key; the adapter only reads them.
     */
    private List<Map<String, String>> data;
    /**
     * 选中项的位置，-1为未选
     */
    private int selectItem = -1;

    public AdapterGroupPopuHr(Context context, List<Map<String, String>> data) {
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

    /**
     * Stores the choice only; a refresh is needed before the colour changes.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the item layout's root parameters
            // apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_yunmanagepop_item, parent, false);
            holder = new ViewHolder();
            holder.pop_text = (TextView) convertView.findViewById(R.id.pop_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.pop_text.setText(data.get(position).get("name"));
        // The colour is set on every bind, so a recycled view that was selected goes back to grey.
        holder.pop_text.setTextColor(context.getResources().getColor(
                position == selectItem ? R.color.blue_296bff : R.color.black_434343));
        return convertView;
    }

    class ViewHolder {
        TextView pop_text;
    }
}
