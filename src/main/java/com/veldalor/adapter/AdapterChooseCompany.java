/*
 * Draws company type tiles from maps that hold a "name" and an "icon" drawable resource id. The
 * tile at index gets a blue background with white text, and every other tile is white with dark
 * text. index starts at -1, so nothing is highlighted until setIndex is called and the adapter is
 * refreshed.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 注册企业：企业类型宫格（name、icon），选中的一项高亮
 */
public class AdapterChooseCompany extends BaseAdapter {
    /**
     * Each map needs "icon" as an Integer resource id and a non-null "name".
     */
    private List<Map<String, Object>> data;
    private Context context;
    /**
     * Shared field, reassigned on every getView call.
     */
    private ViewHolder holder;
    /**
     * -1 at start, so no tile matches until setIndex is called.
     */
    private int index = -1;

    public AdapterChooseCompany(List<Map<String, Object>> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /** 选中的位置，-1 为未选 */
    public void setIndex(int index) {
        // Only stores the value; a refresh is needed to repaint the tiles.
        this.index = index;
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
        if (convertView == null) {
            // Inflated without a parent, so the item root's layout parameters are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_company, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast requires an Integer; any other type, or a missing icon, throws at bind time.
        holder.item_icon.setImageResource((Integer) data.get(position).get("icon"));
        // toString fails if "name" is missing.
        holder.item_text.setText(data.get(position).get("name").toString());
        // Both colours are set on every bind, so recycled tiles lose a highlight they showed for
        // another row.
        holder.rl_all.setBackgroundColor(ContextCompat.getColor(context,
                position == index ? R.color.blue_2a6aff : R.color.white));
        holder.item_text.setTextColor(ContextCompat.getColor(context,
                position == index ? R.color.white : R.color.black_434343));
        return convertView;
    }

    private final class ViewHolder {
        @ViewInject(R.id.rl_all)
        private RelativeLayout rl_all;
        @ViewInject(R.id.item_icon)
        private ImageView item_icon;
        @ViewInject(R.id.item_text)
        private TextView item_text;
    }
}
