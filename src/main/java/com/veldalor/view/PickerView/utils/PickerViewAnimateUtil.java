/*
 * Maps a gravity constant and an in/out flag to a slide animation resource id, and supports bottom
 * gravity only.
 */
package com.veldalor.view.PickerView.utils;

import android.view.Gravity;

import com.veldalor.staff.activity.R;

public class PickerViewAnimateUtil {

    private static final int INVALID = -1;

    /**
     * 根据特定的重心和进入退出标识区分不同的动画效果
     * @param gravity 重心，目前只支持底部
     * @param isInAnimation 是否是进入动画
     * @return 对应的动画资源id，不支持时返回-1
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        // Any gravity other than Gravity.BOTTOM falls through to INVALID, so callers get -1.
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
        return INVALID;
    }

}
