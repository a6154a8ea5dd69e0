/*
 * Lists groups, each a map with "groupName" and "groupid", as rows whose clickClose image opens
 * BusinessTeamActivity for that group. A parallel list of booleans, built in the constructor with
 * one entry per row, decides whether each row's nested list and its title header are shown. Every
 * entry starts false, so rows start collapsed. Rows are recycled through a ViewHolder that xUtils
 * injects and that is kept in the view's tag.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalor.activity.basic.BusinessTeamActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.view.ListViewForScrollView;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AdapterQueryDetails extends BaseAdapter {
    private Context context;
    private List<Map<String, String>> data;
    private CustomProgressDialog customProgress;
    private ViewHolder holder;
    /**
     * Indexed the same way as data and sized once, in the constructor. getView reads it at each
     * row's position, so any row added to data afterwards also needs an entry here.
     */
    private List<Boolean> showList;

    public AdapterQueryDetails(Context context, List<Map<String, String>> data) {
        this.data = data;
        this.context = context;
        showList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            showList.add(i, false);
        }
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
    public View getView(final int position, View view, ViewGroup arg2) {
        holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_query_details, null);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.query_name.setText(data.get(position).get("groupName"));
        // These two views are looked up on every call instead of being cached in the holder.
        ListViewForScrollView listview = (ListViewForScrollView) view.findViewById(R.id.listview);
        LinearLayout p_title = (LinearLayout) view.findViewById(R.id.p_title);
        // A new listener is set on each bind so that the click uses this row's position; the
        // "groupid" is read from data when the click happens.
        holder.clickClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groupid = data.get(position).get("groupid");
                context.startActivity(new Intent(
                        context, BusinessTeamActivity.class).putExtra("groupid", groupid));
            }
        });
        // Visibility is set in both branches, so a recycled row never keeps the expanded or
        // collapsed state of the row that used it before.
        if (showList.get(position)) {
            listview.setVisibility(View.VISIBLE);
            p_title.setVisibility(View.VISIBLE);
        } else {
            listview.setVisibility(View.GONE);
            p_title.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        @ViewInject(R.id.query_name)
        private TextView query_name;
        @ViewInject(R.id.details)
        private TextView details;
        @ViewInject(R.id.clickClose)
        private ImageView clickClose;
    }

}
