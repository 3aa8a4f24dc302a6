/*
 * Wraps the caller's adapter so that row 0 is a refresh header and the last row is a load-more
 * footer, and grows or shrinks those rows by changing their layout height rather than by showing
 * or hiding them. Touch moves feed onHeaderMove while the header row is attached. Letting go calls
 * releaseHeader, which either starts a refresh or animates the header back to zero. An idle scroll
 * with the last data row visible runs onScrollStateChanged, which starts a load-more and shows the
 * footer. The flags isLoadingData, isNoMore and mRefreshing gate one another: load-more never
 * starts during a refresh, and a refresh clears the load-more state. DataObserver relays the inner
 * adapter's changes, shifted by one row for the header, and keeps the empty view in step.
 */
package com.mivatia.kaiyizhilu.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.internal.LoadingLayout;

/**
 * RecyclerView with pull-down refresh and load-more at the end.
 * <ul>
 * <li>setAdapter wraps the adapter with a refresh header row before the data and a load-more
 * footer row after it. The wrapped adapter still gets data positions (0 = first data row).</li>
 * <li>Dragging down at the top pulls out the header; letting go past its height calls
 * LoadingListener.onRefresh, and the header stays until refreshComplete().</li>
 * <li>Stopping a scroll with the last data row in sight calls onLoadMore and shows the footer
 * until loadMoreComplete(). After setNoMore(true) the footer says there is no more and load-more
 * stays off until the next pull-down refresh.</li>
 * <li>While the adapter has no data the empty view is shown instead of this list.</li>
 * </ul>
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    /**
     * The header grows by half the finger's travel: a 100px drag adds 50px of header height.
     */
    private static final float DRAG_RATE = 2f;
    private static final int ANIMATION_DURATION_MS = 200;
    /**
     * Both view types are negative and must not be used by the inner adapter, or its rows would be
     * created as header or footer rows.
     */
    private static final int TYPE_REFRESH_HEADER = -10001;
    private static final int TYPE_LOAD_MORE_FOOTER = -10002;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private boolean isNoMore;

    private final FrameLayout mHeaderView;
    private final LoadingLayout mHeaderLoading;
    private final int mHeaderContentHeight;
    private ValueAnimator mHeaderAnimator;
    private boolean mReleaseToRefresh;
    private boolean mRefreshing;
    /**
     * -1 means there is no reference Y yet; it is set back to -1 at the end of each gesture.
     */
    private float mLastY = -1;

    private final LinearLayout mFooterView;
    private final ProgressBar mFooterProgress;
    private final TextView mFooterText;

    private View mEmptyView;
    private WrapAdapter mWrapAdapter;
    private final AdapterDataObserver mDataObserver = new DataObserver();

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Header: a row whose height follows the pull; the loading view sits at its bottom.
        mHeaderLoading = new LoadingLayout(context, PullToRefreshBase.Mode.PULL_FROM_START);
        // Measuring with an UNSPECIFIED spec gives the loading view's natural height. That height
        // is the pull threshold and also the height the header keeps while refreshing.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeaderLoading.measure(unspecified, unspecified);
        mHeaderContentHeight = mHeaderLoading.getMeasuredHeight();
        mHeaderView = new FrameLayout(context);
        // With bottom gravity the loading view stays anchored to the bottom of the header row, so
        // a short header shows only the lower part of it.
        mHeaderView.addView(mHeaderLoading, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mHeaderContentHeight, Gravity.BOTTOM));
        // The header starts at height 0; its layout height is the only record of how far it is
        // pulled out.
        mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        // Footer: spinner and label; zero high while there is nothing to say.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        mFooterView = new LinearLayout(context);
        mFooterView.setOrientation(LinearLayout.HORIZONTAL);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(padding, padding, padding, padding);
        mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooterText = new TextView(context);
        mFooterText.setTextColor(0xFF666666);
        mFooterText.setPadding(padding, 0, 0, 0);
        mFooterView.addView(mFooterProgress);
        mFooterView.addView(mFooterText);
        // At height 0 the footer row is still in the list but takes no space.
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Turning load-more off also ends any load in progress, so the footer collapses.
        if (!enabled) {
            isLoadingData = false;
            updateFooter();
        }
        // The footer row exists only while load-more is on (see getItemCount), so the row count
        // changes and the whole list is refreshed.
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** Shown in place of this list while the adapter has no data. */
    public void setEmptyView(View emptyView) {
        // The empty view can be set before or after the adapter; checkEmpty does nothing until
        // both are present.
        mEmptyView = emptyView;
        checkEmpty();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaches from the previous inner adapter, so its later changes no longer reach the new
        // wrapper.
        if (mWrapAdapter != null) {
            mWrapAdapter.mInner.unregisterAdapterDataObserver(mDataObserver);
        }
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        // The observer is registered on the inner adapter, not the wrapper, so that its positions
        // can be shifted past the header. adapter must not be null here.
        adapter.registerAdapterDataObserver(mDataObserver);
        checkEmpty();
    }

    /** Ends a pull-down refresh and hides the header. Does not clear setNoMore. */
    public void refreshComplete() {
        // Does nothing unless a refresh is running, so a pull that is still in progress is left
        // alone.
        if (mRefreshing) {
            mRefreshing = false;
            mReleaseToRefresh = false;
            mHeaderLoading.reset();
            smoothHeaderTo(0);
        }
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        updateFooter();
    }

    /** true: no further page; load-more stays off until the next pull-down refresh. */
    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        updateFooter();
    }

    /**
     * Loading takes priority over no-more. In any other state the footer collapses to height 0.
     */
    private void updateFooter() {
        ViewGroup.LayoutParams lp = mFooterView.getLayoutParams();
        if (isLoadingData) {
            mFooterProgress.setVisibility(View.VISIBLE);
            mFooterText.setText(R.string.pull_to_refresh_from_bottom_refreshing_label);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (isNoMore) {
            mFooterProgress.setVisibility(View.GONE);
            mFooterText.setText(R.string.pull_to_refresh_no_more_label);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = 0;
        }
        // Setting the params again is what makes the new height take effect in the layout.
        mFooterView.setLayoutParams(lp);
    }

    private void checkEmpty() {
        if (mEmptyView == null || mWrapAdapter == null) {
            return;
        }
        // Counts the inner adapter, because the wrapper always has at least the header row.
        boolean empty = mWrapAdapter.mInner.getItemCount() == 0;
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * The header row has a parent only while this list has it attached as a child, meaning row 0
     * is among the laid-out rows.
     */
    private boolean isOnTop() {
        return mHeaderView.getParent() != null;
    }

    private int getHeaderVisibleHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // The height never goes below 0, however far the finger moves up.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private void onHeaderMove(float delta) {
        // A hidden header only starts to grow on a downward move. For example, at height 0 a delta
        // of -5 is ignored, so scrolling up at the top still scrolls the rows.
        if (getHeaderVisibleHeight() > 0 || delta > 0) {
            // A running snap animation is stopped so the finger takes over the height.
            if (mHeaderAnimator != null) {
                mHeaderAnimator.cancel();
                mHeaderAnimator = null;
            }
            setHeaderVisibleHeight(getHeaderVisibleHeight() + Math.round(delta));
            // The header passes the threshold only when taller than its content: with a 60px
            // content height, 61px means release-to-refresh and 60px does not.
            boolean release = getHeaderVisibleHeight() > mHeaderContentHeight;
            // The loading view's state is changed only when the threshold is crossed, not on every
            // move.
            if (release != mReleaseToRefresh) {
                mReleaseToRefresh = release;
                if (release) {
                    mHeaderLoading.releaseToRefresh();
                } else {
                    mHeaderLoading.pullToRefresh();
                }
            }
        }
    }

    private void releaseHeader() {
        // Without a listener a pull past the threshold just slides back, because nobody would ever
        // call refreshComplete.
        if (mReleaseToRefresh && mLoadingListener != null) {
            mRefreshing = true;
            mHeaderLoading.refreshing();
            // The header stays at its content height, showing the spinner, until refreshComplete
            // animates it to 0.
            smoothHeaderTo(mHeaderContentHeight);
            // A new refresh starts from page 1, so load-more may run again.
            isNoMore = false;
            // The footer state is cleared before onRefresh, so the listener may set it again
            // inside the callback.
            isLoadingData = false;
            updateFooter();
            mLoadingListener.onRefresh();
        } else {
            mReleaseToRefresh = false;
            mHeaderLoading.reset();
            smoothHeaderTo(0);
        }
    }

    private void smoothHeaderTo(int height) {
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
        }
        // The animation starts from the current height, so it continues smoothly from wherever the
        // finger or an earlier animation left it.
        mHeaderAnimator = ValueAnimator.ofInt(getHeaderVisibleHeight(), height);
        mHeaderAnimator.setDuration(ANIMATION_DURATION_MS);
        mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animation frame goes through setHeaderVisibleHeight, which also clamps the
                // value at 0.
                setHeaderVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        mHeaderAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no reference is stored, the current Y becomes the reference, so the first delta is
        // 0 and not a jump.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used. deltaY is positive when the finger moves down.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (pullRefreshEnabled && !mRefreshing && isOnTop()) {
                    // For example, a 30px finger move adds 15px of header height.
                    onHeaderMove(deltaY / DRAG_RATE);
                    if (getHeaderVisibleHeight() > 0) {
                        // The drag goes to the header, not to scrolling the rows.
                        return false;
                    }
                }
                break;
            default:
                // Every other action ends the pull here: UP, CANCEL and also secondary-pointer
                // events.
                mLastY = -1;
                // A header still showing at the end of a gesture either starts a refresh or slides
                // back, depending on mReleaseToRefresh.
                if (pullRefreshEnabled && !mRefreshing && isOnTop() && getHeaderVisibleHeight() > 0) {
                    releaseHeader();
                }
                break;
        }
        // Reached whenever the header did not take the move, so normal scrolling and flinging
        // still work.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more starts only once scrolling has stopped, with a listener set, load-more
        // enabled, and no load, no-more state or refresh active.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !loadingMoreEnabled
                || isLoadingData || isNoMore || mRefreshing || mWrapAdapter == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Only a LinearLayoutManager (or a subclass) can report the last visible position; with
        // any other manager load-more never triggers.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Index of the last data row in the wrapped list (the header is row 0).
        int lastDataRow = mWrapAdapter.mInner.getItemCount();
        // With 20 data rows, the header is row 0, data rows are 1 to 20 and the footer is row 21,
        // so lastVisible must be at least 20. The item count must also exceed the child count, so
        // a list that fits on one screen never asks for more.
        if (layoutManager.getChildCount() > 0 && lastVisible >= lastDataRow
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            // The flag is set before the callback, so further idle scrolls cannot start a second
            // load until loadMoreComplete or setNoMore.
            isLoadingData = true;
            updateFooter();
            mLoadingListener.onLoadMore();
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Header row, the inner adapter's rows (shifted by one), then the footer row. */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter mInner;

        WrapAdapter(Adapter inner) {
            mInner = inner;
        }

        @Override
        public int getItemCount() {
            // For example, 20 inner rows with load-more enabled give 22 rows: header, 20 data rows
            // and footer.
            return mInner.getItemCount() + 1 + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            // Positions 1 to n map to inner positions 0 to n-1. Anything after them is the footer.
            if (position - 1 < mInner.getItemCount()) {
                return mInner.getItemViewType(position - 1);
            }
            return TYPE_LOAD_MORE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every header or footer holder wraps the same single View object created in the
            // constructor.
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(mHeaderView);
            }
            if (viewType == TYPE_LOAD_MORE_FOOTER) {
                return new SimpleViewHolder(mFooterView);
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header and footer rows bind nothing, because their content is driven by their layout
            // heights and updateFooter.
            if (position > 0 && position - 1 < mInner.getItemCount()) {
                mInner.onBindViewHolder(holder, position - 1);
            }
        }
    }

    /** Forwards the inner adapter's changes, shifted past the header, and updates the empty view. */
    private class DataObserver extends AdapterDataObserver {

        @Override
        public void onChanged() {
            // onChanged can also fire while a replacement adapter is being set up, so the wrapper
            // is checked first.
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
            checkEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Inner position p is wrapper position p + 1, because of the header row.
            mWrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + 1, itemCount);
            // Inserts and removals can move the inner count to or from 0, so the empty view is
            // rechecked.
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + 1, itemCount);
            checkEmpty();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Both ends of the move are shifted past the header.
            mWrapAdapter.notifyItemMoved(fromPosition + 1, toPosition + 1);
        }
    }
}
