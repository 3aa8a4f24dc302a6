package com.mivatia.kaiyizhilu.widget.view.WheelView.loopview;

/**
 * Called by LoopView when a scroll by the user settles on an item.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
