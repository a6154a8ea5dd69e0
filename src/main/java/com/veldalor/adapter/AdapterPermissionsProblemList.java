/*
 * Delegates entirely to AdapterBusinessProblemList; the constructor only forwards the list and
 * context in the order it takes them.
 */
package com.veldalor.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 某人或某团队的问题列表，行的显示与个人问题列表相同
 */
public class AdapterPermissionsProblemList extends AdapterBusinessProblemList {

    public AdapterPermissionsProblemList(List<Map<String, String>> list, Context context) {
        super(list, context);
    }
}
