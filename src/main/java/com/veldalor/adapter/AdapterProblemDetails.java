/*
 * Lists a problem's records in a list view, each a map giving author, group, create_time and one
 * of three content fields. getView formats the time through TheUtils.timet and asks content for
 * the text to show; content is static and package-visible, so it needs no adapter instance.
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
 * 问题详情的记录（协同、指令、补充）：作者、部门、时间和内容
 */
public class AdapterProblemDetails extends BaseAdapter {

    private Context mContext;
    private List<Map<String, String>> data;
    /**
     * Scratch reference reassigned on each getView call; it carries nothing between rows.
     */
    private ViewHolder holder;

    public AdapterProblemDetails(Context context, List<Map<String, String>> data) {
        this.mContext = context;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_problem_details, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, String> item = data.get(position);
        holder.author.setText(item.get("author"));
        holder.group.setText(item.get("group"));
        holder.time.setText(TheUtils.timet(item.get("create_time")));
        holder.content.setText(content(item));
        return convertView;
    }

    /**
     * 每条记录只带一种内容：协同、指令或补充
     */
    static String content(Map<String, String> item) {
        // Only an exact empty string moves on to the next field; a missing key gives null, which
        // is not empty, so null is returned from the first branch. Example: collaboration_content
        // "" and instruction_content "ship today" yields "ship today"; both empty yields
        // question_content.
        if (!"".equals(item.get("collaboration_content"))) {
            return item.get("collaboration_content");
        } else if (!"".equals(item.get("instruction_content"))) {
            return item.get("instruction_content");
        }
        return item.get("question_content");
    }

    final class ViewHolder {
        @ViewInject(R.id.author)
        private TextView author;
        @ViewInject(R.id.group)
        private TextView group;
        @ViewInject(R.id.time)
        private TextView time;
        @ViewInject(R.id.content)
        private TextView content;
    }
}
