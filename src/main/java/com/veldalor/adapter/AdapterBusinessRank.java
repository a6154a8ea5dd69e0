/*
 * A ListView BaseAdapter for a ranking. Each row shows a two-digit rank number, the "name", a
 * "typeName:" label and the "num" value. Tapping the details text opens BusinessRankActivity for
 * the tapped name. The period and metric labels are built from the static fields tag, type_num,
 * department_name and type on BusinessRankActivity. Those static values must be set before a
 * click, since they are read only when the listener fires.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalor.activity.basic.BusinessRankActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.view.CharAvatarView;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AdapterBusinessRank extends BaseAdapter {

    private View mView;
    private List<Map<String, String>> datalist;
    private Context mContext;

    public AdapterBusinessRank(List<Map<String, String>> list, Context context) {
        datalist = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // holder is a shared field. It is reset here and then assigned in either branch.
        holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_business_rank, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Single-digit ranks get a leading zero, so position 0 shows "01" and position 8 shows
        // "09". Position 9 shows "10" and position 99 shows "100" without padding.
        if (String.valueOf(position + 1).length() == 1) {
            holder.avatar.setText("0" + String.valueOf(position + 1));
        } else {
            holder.avatar.setText(String.valueOf(position + 1));
        }

        holder.tv_province.setText(datalist.get(position).get("name"));
        // The colon is appended after "typeName", so a missing key would display "null:".
        holder.tv_name.setText(datalist.get(position).get("typeName") + ":");
        holder.tv_number.setText(datalist.get(position).get("num"));

        // A new listener replaces the old one on each bind. A recycled row therefore always acts
        // on its current position, which the anonymous class captures as final.
        holder.tv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read from datalist when the click happens, not when the row is
                // bound.
                String provinceName = datalist.get(position).get("name");
                // Codes 1, 2 and 3 choose one of three period labels. Any other value keeps the
                // code-1 label as the default.
                String tag = "昨日";
                if ("1".equals(BusinessRankActivity.tag)) {
                    tag = "昨日";
                } else if ("2".equals(BusinessRankActivity.tag)) {
                    tag = "本周";
                } else if ("3".equals(BusinessRankActivity.tag)) {
                    tag = "本月";
                }

                // Codes "1" to "10" pick a metric label by exact string match. An unknown code
                // falls back to the code-1 label.
                String type_num = "拜访客户";
                if ("1".equals(BusinessRankActivity.type_num)) {
                    type_num = "拜访客户";
                } else if ("2".equals(BusinessRankActivity.type_num)) {
                    type_num = "累计注册量";
                } else if ("3".equals(BusinessRankActivity.type_num)) {
                    type_num = "累计自己注册";
                } else if ("4".equals(BusinessRankActivity.type_num)) {
                    type_num = "累计订单数量";
                } else if ("5".equals(BusinessRankActivity.type_num)) {
                    type_num = "累计订单金额";
                } else if ("6".equals(BusinessRankActivity.type_num)) {
                    type_num = "累计订单用户数量";
                } else if ("7".equals(BusinessRankActivity.type_num)) {
                    type_num = "累计预存款订金额";
                } else if ("8".equals(BusinessRankActivity.type_num)) {
                    type_num = "累计买买金订单量";
                } else if ("9".equals(BusinessRankActivity.type_num)) {
                    type_num = "累计买买金订单金额";
                } else if ("10".equals(BusinessRankActivity.type_num)) {
                    type_num = "累计买买金订单用户量";
                }

                // The next screen is narrowed to the tapped row's name as province_name. The city,
                // group and person fields are left empty, and department_name is carried over from
                // the static state. The type extra is computed from the current static type.
                mContext.startActivity(new Intent(mContext, BusinessRankActivity.class)
                        .putExtra("province_name", provinceName)
                        .putExtra("city_name", "")
                        .putExtra("department_name", BusinessRankActivity.department_name)
                        .putExtra("group_name", "")
                        .putExtra("person_name", "")
                        .putExtra("index", type_num)
                        .putExtra("timeSet", tag)
                        .putExtra("type", BusinessRankActivity.type + 1));
            }
        });

        return convertView;
    }

    /**
     * This is overwritten by every getView call.
     */
    private ViewHolder holder;

    class ViewHolder {
        @ViewInject(R.id.tv_province)
        private TextView tv_province;

        @ViewInject(R.id.tv_name)
        private TextView tv_name;

        @ViewInject(R.id.tv_number)
        private TextView tv_number;

        /**
         * The rank text goes into this view through setText.
         */
        @ViewInject(R.id.avatar)
        private CharAvatarView avatar;

        @ViewInject(R.id.tv_details)
        private TextView tv_details;
    }
}
