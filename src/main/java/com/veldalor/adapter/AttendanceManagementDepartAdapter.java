/*
 * Reuses the parent's name-only binding and swaps in the grid-cell layout through the itemLayout
 * override, so each cell shows one person's name.
 */
package com.veldalor.adapter;

import android.content.Context;

import com.veldalor.staff.activity.R;

import java.util.List;
import java.util.Map;

/**
 * 考勤记录：部门人员宫格，每格一个人名（"name"）
 */
public class AttendanceManagementDepartAdapter extends AttendanceManagementListAdapter {

    public AttendanceManagementDepartAdapter(Context context, List<Map<String, String>> listdata) {
        super(context, listdata);
    }

    /**
     * The layout must still contain the name view that the parent's holder binds.
     */
    @Override
    protected int itemLayout() {
        return R.layout.item_attendance_management_depart;
    }
}
