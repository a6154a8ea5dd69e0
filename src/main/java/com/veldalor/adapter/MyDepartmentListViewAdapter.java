/*
 * Adds no behaviour to MyExpandableListViewAdapter: groups and children use the same layouts and
 * names, so any change in the parent applies here too.
 */
package com.veldalor.adapter;

import android.content.Context;

import com.veldalor.model.ChildData;
import com.veldalor.model.GroupData;

import java.util.List;

/**
 * 人员管理：按部门、子部门选人的两级列表（与部门管理的列表相同）
 */
public class MyDepartmentListViewAdapter extends MyExpandableListViewAdapter {

    public MyDepartmentListViewAdapter(Context context, List<GroupData> parentList, List<List<ChildData>> childList) {
        super(context, parentList, childList);
    }
}
