/*
 * Shows a list of history entries in a ListView-style BaseAdapter, where each entry is a map with
 * "historyMsg", "historyTime", "name" and "imag" keys. getView inflates a row only when no
 * convertView is given, injects its four TextViews into a ViewHolder through xUtils, and stores
 * that holder in the view's tag so it can be reused. The time text is shown as stored or passed
 * through TheUtils.timet, depending on the source flag. The type given at construction decides
 * whether the name and photo views are hidden. Tapping the photo view opens BusinessPhotoActivity
 * with the row's "imag" value as "photo_url".
 */
package com.veldalor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalor.activity.basic.BusinessPhotoActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;

import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AdapterReturnHistory extends BaseAdapter {
    private List<Map<String, String>> data;
    private Context context;
    /**
     * Set through setSource and read on every getView call, so a change only affects rows bound
     * after it.
     */
    private boolean source=false;//为true时historyTime需要先格式化
    private ViewHolder holder;
    /**
     * Only the value 0 is checked, and it hides the name and photo views.
     */
    private int type;

    public AdapterReturnHistory(Context context, List<Map<String, String>> data,int type) {
        this.data = data;
        this.context = context;
        this.type = type;
    }

    public void setSource(boolean source) {
        this.source = source;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This field is reassigned on each call, so it only ever refers to the row being bound.
        holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_return_history, null);
            holder = new ViewHolder();
            // xUtils fills the holder's @ViewInject fields from this row's view, matching each
            // field to its resource id.
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.hist_msg.setText(data.get(position).get("historyMsg"));
        if (source) {
            holder.hist_time.setText(TheUtils.timet(data.get(position).get("historyTime")));
        } else {
            holder.hist_time.setText(data.get(position).get("historyTime"));
        }


        if (type == 0) {//type为0时隐藏名字和图片
            holder.return_name.setVisibility(View.GONE);
            holder.return_photo.setVisibility(View.GONE);
        }
        // A null or empty name is shown as an empty string, which also clears any text left on a
        // reused row.
        if (data.get(position).get("name")!=null&&!"".equals(data.get(position).get("name"))){
            holder.return_name.setText(data.get(position).get("name"));
        }else {
            holder.return_name.setText("");
        }
        holder.return_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusinessPhotoActivity.class);
                // The click reads the map at the position captured when this row was bound.
                intent.putExtra("photo_url", data.get(position).get("imag").toString());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.hist_msg)
        private TextView hist_msg;
        @ViewInject(R.id.hist_time)
        private TextView hist_time;
        @ViewInject(R.id.return_name)
        private TextView return_name;
        @ViewInject(R.id.return_photo)
        private TextView return_photo;
    }


}
