/*
 * Delegates entirely to AdapterYunManagePop, forwarding the context and the string list unchanged.
 */
package com.veldalor.adapter;

import android.content.Context;

import java.util.List;

/**
 * H5 团队界面的分组下拉列表，选中项蓝字显示：与 AdapterYunManagePop 相同
 */
public class AdapterPopupWindowH5 extends AdapterYunManagePop {

    public AdapterPopupWindowH5(Context context, List<String> data) {
        super(context, data);
    }
}
