/*
 * Fills a ListView with petition records, each a map of string fields, turning their coded values
 * into a title, a state label, an icon and a colour. getView reuses a recycled row when it is
 * given one. Otherwise it inflates item_petition_list, lets xUtils inject the ViewHolder fields by
 * their @ViewInject ids, and stores the holder as the view's tag. The type code picks the title,
 * and the status code picks the state text, icon and colour. The flag passed to the constructor
 * decides whether the "uid" column shows. The message field is either mapped to a leave label or
 * shown as raw text.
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

public class AdapterPetitionList extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> listdata;
    /**
     * Holds the holder of the row being bound; every getView call overwrites it, so it is
     * meaningful only within that call.
     */
    private ViewHolder holder;
    /**
     * getView acts on "1", which hides the name column, and on "2", which shows the "uid" value
     * there; the constructor always replaces this default.
     */
    private String flag = "1";

    public AdapterPetitionList(Context context, List<Map<String, String>> list, String flag) {
        this.listdata = list;
        this.context = context;
        this.flag = flag;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is built once and cached in the tag; later calls for the same view only read that tag.
        if (convertView == null) {
            // Inflating with a null parent means the item layout's root layout params are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_petition_list, null);
            holder = new ViewHolder();
            // xUtils fills every @ViewInject field of the holder by finding its id inside
            // convertView.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_time.setText(listdata.get(position).get("create_time"));
        // Codes "0" through "14" each get their own title. An unknown or missing type gets the
        // same title as "0", because the final else repeats that text.
        String type = listdata.get(position).get("type");
        if ("0".equals(type)) {
            holder.tv_content.setText("通用签呈");
        } else if ("1".equals(type)) {
            holder.tv_content.setText("领用签呈");
        } else if ("2".equals(type)) {
            holder.tv_content.setText("用车签呈");
        } else if ("3".equals(type)) {
            holder.tv_content.setText("付款签呈");
        } else if ("4".equals(type)) {
            holder.tv_content.setText("报销签呈");
        } else if ("5".equals(type)) {
            holder.tv_content.setText("采购签呈");
        } else if ("6".equals(type)) {
            holder.tv_content.setText("用证签呈");
        } else if ("7".equals(type)) {
            holder.tv_content.setText("用印签呈");
        } else if ("8".equals(type)) {
            holder.tv_content.setText("出差签呈");
        } else if ("9".equals(type)) {
            holder.tv_content.setText("加班签呈");
        } else if ("10".equals(type)) {
            holder.tv_content.setText("外出签呈");
        } else if ("11".equals(type)) {
            holder.tv_content.setText("转正签呈");
        } else if ("12".equals(type)) {
            holder.tv_content.setText("离职签呈");
        } else if ("13".equals(type)) {
            holder.tv_content.setText("请假签呈");
        } else if ("14".equals(type)) {
            holder.tv_content.setText("招聘签呈");
        }else{
            holder.tv_content.setText("通用签呈");
        }
        // Status codes share three looks. "0", "1" and "4" show the same text in blue with the
        // yes_agree icon. "2" and "3" show a second text in orange with the no_examine icon. "5"
        // and "6" add a second line about payment; "5" keeps yes_agree and "6" switches to
        // no_agree, both staying blue. "7" uses no_agree with a different orange.
        String state = listdata.get(position).get("status");
        if ("0".equals(state)) {
            holder.tv_state.setText("已完成");
            holder.image_state.setBackgroundResource(R.mipmap.yes_agree);
            holder.tv_state.setTextColor(context.getResources().getColor(
                    R.color.blue_2299ee));
        } else if ("1".equals(state)) {
            holder.tv_state.setText("已完成");
            holder.image_state.setBackgroundResource(R.mipmap.yes_agree);
            holder.tv_state.setTextColor(context.getResources().getColor(
                    R.color.blue_2299ee));
        } else if ("2".equals(state)) {
            holder.tv_state.setText("审核中");
            holder.image_state.setBackgroundResource(R.mipmap.no_examine);
            holder.tv_state.setTextColor(context.getResources().getColor(
                    R.color.orange_fd5d3b));
        } else if ("3".equals(state)) {
            holder.tv_state.setText("审核中");
            holder.image_state.setBackgroundResource(R.mipmap.no_examine);
            holder.tv_state.setTextColor(context.getResources().getColor(
                    R.color.orange_fd5d3b));
        } else if ("4".equals(state)) {
            holder.tv_state.setText("已完成");
            holder.image_state.setBackgroundResource(R.mipmap.yes_agree);
            holder.tv_state.setTextColor(context.getResources().getColor(
                    R.color.blue_2299ee));
        } else if ("5".equals(state)) {//流程完结，已支付
            holder.tv_state.setText("已完成\n已支付");
            holder.image_state.setBackgroundResource(R.mipmap.yes_agree);
            holder.tv_state.setTextColor(context.getResources().getColor(
                    R.color.blue_2299ee));
        } else if ("6".equals(state)) {//流程完结，未支付
            holder.tv_state.setText("已完成\n未支付");
            holder.image_state.setBackgroundResource(R.mipmap.no_agree);
            holder.tv_state.setTextColor(context.getResources().getColor(
                    R.color.blue_2299ee));
        } else if ("7".equals(state)) {
            holder.tv_state.setText("已作废");
            holder.image_state.setBackgroundResource(R.mipmap.no_agree);
            holder.tv_state.setTextColor(context.getResources().getColor(
                    R.color.orange_ff512e));
        }

        // Because of the flag, the same layout can serve two lists. With "1" the name view stays
        // INVISIBLE, so it still holds its space and the columns stay aligned.
        if ("1".equals(flag)) {
            holder.tv_name.setVisibility(View.INVISIBLE);
        } else if ("2".equals(flag)) {
            holder.tv_name.setVisibility(View.VISIBLE);
            holder.tv_name.setText(listdata.get(position).get("uid"));
        }
        // The message is read as a code only for leave petitions, type "13", where "0" to "6" map
        // to fixed labels. For every other type, or for an unlisted code, the raw message text is
        // shown.
        String message = listdata.get(position).get("message");
        if ("0".equals(message) && "13".equals(type)) {
            holder.tv_msg.setText("事假");
        } else if ("1".equals(message) && "13".equals(type)) {
            holder.tv_msg.setText("病假");
        } else if ("2".equals(message) && "13".equals(type)) {
            holder.tv_msg.setText("调休");
        } else if ("3".equals(message) && "13".equals(type)) {
            holder.tv_msg.setText("婚假");
        } else if ("4".equals(message) && "13".equals(type)) {
            holder.tv_msg.setText("产假");
        } else if ("5".equals(message) && "13".equals(type)) {
            holder.tv_msg.setText("陪产");
        } else if ("6".equals(message) && "13".equals(type)) {
            holder.tv_msg.setText("其他");
        } else {
            holder.tv_msg.setText(message);
        }

        return convertView;
    }

    /**
     * Each field is bound by xUtils from the id in its annotation when a row is first inflated.
     */
    private class ViewHolder {
        @ViewInject(R.id.tv_time)
        private TextView tv_time;
        @ViewInject(R.id.tv_content)
        private TextView tv_content;
        @ViewInject(R.id.tv_state)
        private TextView tv_state;
        @ViewInject(R.id.image_state)
        private ImageView image_state;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_msg)
        private TextView tv_msg;
    }


}
