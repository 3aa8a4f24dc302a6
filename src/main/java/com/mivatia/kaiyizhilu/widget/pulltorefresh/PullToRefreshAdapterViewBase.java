/*
 * Shared base for pull-to-refresh views built on an AbsListView. It passes the adapter, click
 * listener and scroll listener to the wrapped view, puts an empty view inside the wrapper frame,
 * and answers the two readiness checks that PullToRefreshBase asks before it starts a drag. Both
 * checks treat a missing or empty adapter as ready. Otherwise they require the first row, or the
 * last row, to be fully visible inside the padding.
 */
package com.mivatia.kaiyizhilu.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.mivatia.kaiyizhilu.widget.pulltorefresh.internal.EmptyViewMethodAccessor;

/**
 * What the list and the grid versions share: the adapter, click and scroll listeners and the
 * empty view go straight to the wrapped AbsListView, and a pull may start when its first (last)
 * row is fully shown.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    /**
     * The empty view now in the wrapper, kept so that a later call can remove it first.
     */
    private View mEmptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    /**
     * Shows emptyView over the wrapped view while its adapter is empty. The view is moved into
     * this layout, so it scrolls with the pull.
     */
    public final void setEmptyView(View emptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        // Removing the old view first keeps only one empty view in the wrapper when this is called
        // again, including with null.
        if (mEmptyView != null) {
            wrapper.removeView(mEmptyView);
        }
        mEmptyView = emptyView;
        if (emptyView != null) {
            // A view still attached elsewhere has to be detached, since addView throws
            // IllegalStateException for a child that already has a parent.
            ViewParent parent = emptyView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(emptyView);
            }
            wrapper.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        T refreshableView = getRefreshableView();
        // The inner list and grid send their own setEmptyView calls back here, so
        // setEmptyViewInternal is used to reach AbsListView's method without looping back into
        // this one.
        if (refreshableView instanceof EmptyViewMethodAccessor) {
            ((EmptyViewMethodAccessor) refreshableView).setEmptyViewInternal(emptyView);
        } else {
            refreshableView.setEmptyView(emptyView);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        T view = getRefreshableView();
        ListAdapter adapter = view.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Having row 0 on screen is not enough, because its top must also be at or below the top
        // padding: a top of 0 with padding 0 is ready, while a top of -5 is still scrolled.
        if (view.getFirstVisiblePosition() == 0) {
            View first = view.getChildAt(0);
            return first != null && first.getTop() >= view.getPaddingTop();
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T view = getRefreshableView();
        ListAdapter adapter = view.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastPosition = view.getLastVisiblePosition();
        if (lastPosition >= view.getCount() - 1) {
            // Child indexes count from the first visible position, so when positions 20 to 27 are
            // shown the last row is child 7; it must end within the height less the bottom
            // padding.
            View last = view.getChildAt(lastPosition - view.getFirstVisiblePosition());
            return last != null && last.getBottom() <= view.getHeight() - view.getPaddingBottom();
        }
        return false;
    }
}
