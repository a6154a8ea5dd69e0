package com.veldalor.view.PickerView.listener;

/**
 * Only the position is passed; fetch the item itself through WheelAdapter.getItem.
 */
public interface OnItemSelectedListener {
    /**
     * 选中条目方法
     * @param index 选中条目的索引值
     */
    void onItemSelected(int index);
}
