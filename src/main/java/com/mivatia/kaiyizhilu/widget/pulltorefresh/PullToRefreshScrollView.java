package com.mivatia.kaiyizhilu.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh ScrollView; the child written inside the XML tag becomes the ScrollView's
 * content. scrollTo moves that content (scrollTo(0, 0) brings the page back to the top).
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        // View's constructor calls scrollTo for android:scrollX/Y, before the ScrollView exists.
        if (getRefreshableView() != null) {
            getRefreshableView().scrollTo(x, y);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView view = getRefreshableView();
        View content = view.getChildAt(0);
        if (content == null) {
            return true;
        }
        int range = content.getHeight() - (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom());
        return view.getScrollY() >= Math.max(0, range);
    }
}
