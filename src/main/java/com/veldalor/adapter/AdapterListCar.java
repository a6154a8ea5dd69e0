/*
 * Feeds a list of delivery vehicles, each a map with car_name and car_driver_name, into a list
 * view and marks at most one row, the one whose index equals position, with a checked icon while
 * the rest get an unchecked icon. The caller picks the row through setPosition, and getView builds
 * or recycles rows with an xUtils-injected holder.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 发货车辆列表适配器，选中的车辆打勾
 */
public class AdapterListCar extends BaseAdapter {
    private Context context;
    private List<Map<String, String>> list;
    /**
     * Row index to mark; any value outside 0..count-1, such as -1, leaves every row unchecked.
     */
    private int position = 0;// 选中的位置，默认第一辆

    public AdapterListCar(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 设置选中的位置
     */
    public void setPosition(int position) {
        // Only stores the index; the check mark moves when the list redraws, for example after
        // notifyDataSetChanged.
        this.position = position;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_car, null);
            holder = new ViewHolder();
            // xUtils fills the @ViewInject fields from the inflated row, and the holder is kept as
            // the tag so a recycled row skips the lookups.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.car_name.setText(list.get(i).get("car_name"));
        holder.car_driver.setText(list.get(i).get("car_driver_name"));
        holder.car_check.setImageResource(i == position ? R.mipmap.car_check : R.mipmap.car_no_check);
        return convertView;
    }

    private final class ViewHolder {
        @ViewInject(R.id.car_check)
        private ImageView car_check;
        @ViewInject(R.id.car_name)
        private TextView car_name;
        @ViewInject(R.id.car_driver)
        private TextView car_driver;
    }
}
