/*
 * Supplies a GridView, built from this layout's XML attributes, as the view wrapped by the
 * adapter-view pull-to-refresh base. The inner grid sends setEmptyView calls made on it to the
 * outer layout. The outer layout moves the empty view into its wrapper and then calls
 * setEmptyViewInternal to reach GridView's own method.
 */
package com.mivatia.kaiyizhilu.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.mivatia.kaiyizhilu.widget.pulltorefresh.internal.EmptyViewMethodAccessor;

/**
 * Pull-to-refresh GridView. The grid has no header, so item positions are data indexes.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        return new InternalGridView(context, attrs);
    }

    class InternalGridView extends GridView implements EmptyViewMethodAccessor {

        public InternalGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // This keeps an empty view set on the grid itself from skipping the wrapper.
            PullToRefreshGridView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }
}
