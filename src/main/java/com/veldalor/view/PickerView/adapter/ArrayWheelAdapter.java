/*
 * Adapts a List to WheelAdapter, returning null for an index outside the list instead of throwing.
 */
package com.veldalor.view.PickerView.adapter;

import java.util.List;

/**
 * 以列表为数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public T getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int indexOf(T item) {
        // Matches by equals and returns -1 when the item is absent.
        return items.indexOf(item);
    }
}
