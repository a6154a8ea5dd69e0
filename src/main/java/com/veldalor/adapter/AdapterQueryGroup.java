/*
 * Shows groups of staff, each row being a group name above a GridView of that group's members. On
 * every bind, getView builds a new AdapterQueryItem from the QueryDetailsModel's member list, sets
 * it on the grid and attaches a click listener that opens a detail screen for the tapped member.
 * The static BusinessQueryMainActivity.part is read at click time to choose that screen: 5 opens
 * BusinessPlanActivity and any other value opens BusinessDataActivity. Both screens receive the
 * same staff and group extras.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.veldalor.activity.basic.BusinessDataActivity;
import com.veldalor.activity.basic.BusinessPlanActivity;
import com.veldalor.activity.basic.BusinessQueryMainActivity;
import com.veldalor.model.QueryDetailsModel;
import com.veldalor.staff.activity.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AdapterQueryGroup extends BaseAdapter {

    private Context context;
    private List<QueryDetailsModel> data;
    /**
     * Holds the holder of the row being bound; each getView call resets and replaces it.
     */
    private ViewHolder holder;

    public AdapterQueryGroup(Context context, List<QueryDetailsModel> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int arg0) {
        return data.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_query_group, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A new inner adapter is created on every bind, recycled rows included, so the grid always
        // shows the members of the group at this position.
        AdapterQueryItem adapter = new AdapterQueryItem(context, data
                .get(position).getData());
        holder.gridview.setAdapter(adapter);
        // ColorDrawable(0) is fully transparent, so tapping a grid cell shows no selection
        // highlight.
        holder.gridview.setSelector(new ColorDrawable(0));
        // position is the group's row and position2 is the tapped cell in that group's member
        // list. Both index into data when the click happens, not when the row was bound.
        holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                // Each member map is read for "staffed", "staffName" and "username"; a missing key
                // puts a null extra on the intent.
                String staffID = data.get(position).getData().get(position2)
                        .get("staffed");
                String staffName = data.get(position).getData().get(position2)
                        .get("staffName");
                String groupName = data.get(position).getName();
                // part is read on every tap, so the same grid can lead to different screens if
                // part changes while this list is on screen.
                if (BusinessQueryMainActivity.part == 5) {
                    context.startActivity(new Intent(context,
                            BusinessPlanActivity.class)
                            .putExtra("staffID", staffID)
                            .putExtra("staffName", staffName)
                            .putExtra("groupName", groupName)
                            .putExtra("userName",
                                    data.get(position).getData().get(position2)
                                            .get("username")));
                } else {
                    context.startActivity(new Intent(context,
                            BusinessDataActivity.class)
                            .putExtra("staffID", staffID)
                            .putExtra("staffName", staffName)
                            .putExtra("groupName", groupName)
                            .putExtra("userName",
                                    data.get(position).getData().get(position2)
                                            .get("username")));
                }
            }
        });
        holder.name.setText(data.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.name)
        private TextView name;
        @ViewInject(R.id.gridview)
        private GridView gridview;
    }

}
