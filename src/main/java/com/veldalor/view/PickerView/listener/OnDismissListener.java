/*
 * Callback interface that receives an arbitrary object when a dismissal is reported.
 */
package com.veldalor.view.PickerView.listener;

public interface OnDismissListener {
    /**
     * 当对话框消失时回调自己的监听器方法
     * @param object
     */
    void onDismiss(Object object);
}
