package com.veldalor.view.PickerView.adapter;

/**
 * Supplies one wheel column; indexes run from 0 to getItemsCount() minus 1.
 */
public interface WheelAdapter<T> {

    /**
     * Gets items count 计算一列的条目数
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index 通过指定索引值返回条目对象
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    T getItem(int index);

    /**
     * 根据指定的条目对象返回对应索引值
     *
     * @param item 要获得索引值的条目对象
     * @return 对应的索引值
     */
    int indexOf(T item);
}
