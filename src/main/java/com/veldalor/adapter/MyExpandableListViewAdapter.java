/*
 * Drives a two-level expandable list in which each group is a GroupData and its children are the
 * ChildData list at the same index in childList. Both levels show only getName() in a tv_name
 * view, and a group or child layout is inflated only when no recycled view is given. Group and
 * child ids are their positions and hasStableIds is false, so ids are not meant to survive data
 * changes.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.veldalor.model.ChildData;
import com.veldalor.model.GroupData;
import com.veldalor.staff.activity.R;

import java.util.List;

/**
 * 部门管理：部门（分组）与其子部门的两级列表
 */
public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<GroupData> parentList;
    /**
     * This list is indexed in step with parentList: childList.get(i) holds the children of
     * parentList.get(i), and it may be null for a group with no children.
     */
    private List<List<ChildData>> childList;

    public MyExpandableListViewAdapter(Context context, List<GroupData> parentList, List<List<ChildData>> childList) {
        this.context = context;
        this.parentList = parentList;
        this.childList = childList;
    }

    @Override
    public int getGroupCount() {
        return parentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 没有子部门的部门为 null
        return childList.get(groupPosition) == null ? 0 : childList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child id is unique only within its group; the first child of every group reports id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Group and child rows use different layouts but the same tv_name id, so both bind the
            // same way.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_department_group, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(parentList.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_department_child, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(childList.get(groupPosition).get(childPosition).getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child clicks reach the list's listener for all rows.
        return true;
    }
}
