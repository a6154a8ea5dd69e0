/*
 * Reuses AdapterProblemDetails unchanged for permission-view problem records, passing the context
 * and record maps straight to it.
 */
package com.veldalor.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 权限问题详情的记录（协同、指令、补充），与个人问题详情的记录显示相同
 */
public class AdapterPermissionsBusinessProblemDetail extends AdapterProblemDetails {

    public AdapterPermissionsBusinessProblemDetail(Context context, List<Map<String, String>> data) {
        super(context, data);
    }
}
