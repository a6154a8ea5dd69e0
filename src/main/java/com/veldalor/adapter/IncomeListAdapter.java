/*
 * Lists income entries, each row showing the shop, finish time and amount strings read directly
 * from the "shop", "finishtime" and "money" keys of its map. Row views are recycled through an
 * xUtils-injected ViewHolder kept in the view tag. The holder field is reassigned on every bind
 * and used only within that call.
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
 * 收入列表listview适配器
 */
public class IncomeListAdapter extends BaseAdapter {
    private List<Map<String, String>> list;
    private ViewHolder holder;
    private Context context;

    public IncomeListAdapter(Context context, List<Map<String, String>> list) {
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
    public View getView(int position, View converView, ViewGroup parent) {
        // A fresh row is inflated and injected once; later binds of the same view reuse the holder
        // from its tag.
        if (converView == null) {
            converView = LayoutInflater.from(context).inflate(R.layout.item_income_list, null);
            holder = new ViewHolder();
            x.view().inject(holder, converView);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        // Values are shown as stored, with no formatting; the money string appears exactly as it
        // is in the map.
        holder.tv_shop.setText(list.get(position).get("shop"));
        holder.tv_time.setText(list.get(position).get("finishtime"));
        holder.tv_money.setText(list.get(position).get("money"));
        return converView;
    }

    private final class ViewHolder {
        @ViewInject(R.id.tv_shop)
        private TextView tv_shop;
        @ViewInject(R.id.tv_time)
        private TextView tv_time;
        @ViewInject(R.id.tv_money)
        private TextView tv_money;
    }
}
