/*
 * Lists shipments, showing each one's send time, shop name and payment-collection status. The tag
 * field decides whether the send-time view is visible. It is applied only when a row view is first
 * inflated, so setTag must run before rows are created, and recycled rows keep the visibility they
 * were given.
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

/**
 * 发货界面listview适配器
 */

public class AdapterListSendGoods extends BaseAdapter {
    private List<Map<String, String>> list;
    private ViewHolder holder;
    private Context context;
    private int flag = 0;
    /**
     * "yes" shows the send time and "no" hides it; any other value keeps the visibility from the
     * layout.
     */
    private String tag = "yes";

    public AdapterListSendGoods(List<Map<String, String>> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setTag(String tag) {
        this.tag = tag;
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
        holder = null;
        if (converView == null) {
            converView = LayoutInflater.from(context).inflate(R.layout.item_list_send_goods, null);
            holder = new ViewHolder();
            x.view().inject(holder, converView);
            converView.setTag(holder);
            // Visibility is set only for new views, not when a view is reused.
            if ("yes".equals(tag)) {
                holder.tv_send_time.setVisibility(View.VISIBLE);
            } else if ("no".equals(tag)) {
                holder.tv_send_time.setVisibility(View.GONE);
            }
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        String date = list.get(position).get("sign_for_time");
        // A sign_for_time of "0" means not yet dispatched; any other value is passed to
        // TheUtils.timet for display.
        if ("0".equals(date)) {
            holder.tv_send_time.setText("暂未发车");
        } else {
            holder.tv_send_time.setText(TheUtils.timet(date));
        }
        holder.tv_send_name.setText(list.get(position).get("shopname"));
        String pay_sign_status = list.get(position).get("pay_sign_status");
        // 1 is awaiting payment, 2 is paid, and 0 or any other status is blank.
        if ("1".equals(pay_sign_status)) {
            holder.tv_send_remark.setText("待收款");
        } else if ("2".equals(pay_sign_status)) {
            holder.tv_send_remark.setText("已收款");
        } else {
            holder.tv_send_remark.setText("");
        }
        return converView;
    }

    private final class ViewHolder {
        @ViewInject(R.id.tv_send_time)
        private TextView tv_send_time;
        @ViewInject(R.id.tv_send_name)
        private TextView tv_send_name;
        @ViewInject(R.id.tv_send_remark)
        private TextView tv_send_remark;
    }
}
