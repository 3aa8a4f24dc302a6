/*
 * Declares an abstract fragment base whose subclasses must each return a slidable view.
 */
package com.mivatia.kaiyizhilu.utils;

import android.view.View;

import com.mivatia.kaiyizhilu.base.BaseFragment;

public abstract class BaseListFragment extends BaseFragment {
    public abstract View getSlidableView();
}
