package com.mivatia.kaiyizhilu.widget.view.WheelView;

import android.content.Context;

/**
 * Items of a WheelView, shown with toString(). The context is not needed for drawing.
 */
public class ArrayWheelAdapter<T> {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    /**
     * Text of item index; "" for a null item or an index out of range.
     */
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount() || items[index] == null) {
            return "";
        }
        return items[index].toString();
    }
}
