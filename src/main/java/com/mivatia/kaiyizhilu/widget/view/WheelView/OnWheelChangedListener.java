package com.mivatia.kaiyizhilu.widget.view.WheelView;

/**
 * Called by WheelView whenever its current item changes, by scrolling or from setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
