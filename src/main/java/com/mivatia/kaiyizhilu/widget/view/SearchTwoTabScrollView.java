/*
 * Builds a horizontal tab strip from an inflated layout holding a HorizontalScrollView, its inner
 * row container and two arrow images, and setAdapter fills that row with one view per adapter
 * item. onMeasure sizes every tab to the scroll view's width divided by mCountOneScreen and to its
 * full height. Tab clicks, both arrows and outside callers all select through setSelectItemIndex,
 * which stores the index, schedules a smooth scroll, notifies the item listener and lets the
 * adapter restyle the selection. selectItemIndex is the shared state the arrow handlers read so
 * they move one tab at a time.
 */
package com.mivatia.kaiyizhilu.widget.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.myadapters.SearchTwoTabScrollViewAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 翻页控件
 */
public class SearchTwoTabScrollView extends LinearLayout {
    private static final String Tag = SearchTwoTabScrollView.class.getSimpleName();
    HorizontalScrollView scrollView;
    LinearLayout mContainer;
    SearchTwoTabScrollViewAdapter adapter;

    private int mScrollViewWitdh;
    private int mScrollViewHeight;

    /**
     * 一页显示的个数
     */
    private int mCountOneScreen = 2;

    /**
     * 每个子View的宽高
     */
    private int mChildWidth;
    private int mChildHeight;

    private int mFristIndex;
    private View mFirstView;

    private int mCurrentIndex;

    private CurrentImageChangeListener mListener;
    private OnItemClickListener mOnClickListener;
    private Map<View, Integer> mViewPos = new HashMap<View, Integer>();

    private int mScreenWitdh;

    /**
     * Index of the selected tab; public, so it can be written directly without triggering scroll,
     * listener or restyle.
     */
    public int selectItemIndex = 0;

    public SearchTwoTabScrollView(Context context) {
        this(context, null);
    }

    public SearchTwoTabScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int itemWidth;

    public SearchTwoTabScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.day_horizontal_scrollview, this);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.scrollView);
        mContainer = (LinearLayout) view.findViewById(R.id.containerLayout);
        leftButton = (ImageView) view.findViewById(R.id.leftButton);
        rightButton = (ImageView) view.findViewById(R.id.rightButton);

        leftButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops at the first tab, so the index never goes below 0.
                if (selectItemIndex == 0) {
                    return;
                }

                int temp = selectItemIndex - 1;
                setSelectItemIndex(temp);
            }
        });

        rightButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int childCount = mContainer.getChildCount();
                // Stops at the last tab; with an empty row childCount - 1 is -1, so 0 >= -1 also
                // returns and nothing is selected.
                if (selectItemIndex >= childCount - 1) {
                    return;
                }
                int temp = selectItemIndex + 1;
                setSelectItemIndex(temp);
            }
        });
    }

    private ImageView leftButton;
    private ImageView rightButton;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mScrollViewWitdh = scrollView.getMeasuredWidth();
        mScrollViewHeight = scrollView.getMeasuredHeight();

        // 计算每个子View(ImageView)的宽度
        mChildWidth = mScrollViewWitdh / mCountOneScreen;
        mChildHeight = mScrollViewHeight;

        int mChildCount = mContainer.getChildCount();

        // 设置子View的宽高
        for (int i = 0; i < mChildCount; i++) {
            View view = mContainer.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LayoutParams) view
                    .getLayoutParams();
            layoutParams.width = mChildWidth;
            // Each tab takes the strip's own height.
            layoutParams.height = mChildHeight;
            view.setLayoutParams(layoutParams);
        }
    }

    public void setAdapter(SearchTwoTabScrollViewAdapter adapter) {
        this.adapter = adapter;

        if (mContainer != null) {
            // Rebuilds from scratch, so setting an adapter twice does not duplicate tabs.
            mContainer.removeAllViews();
        }

        int childViewSize = adapter.getCount();
        for (int i = 0; i < (childViewSize); i++) {

            final int pos = i;
            View view = adapter.getView(i, null, mContainer);

            mContainer.addView(view);

            // Both sizes stay 0 until the first onMeasure, so only views added before that are
            // pre-measured at their natural size.
            if (mChildWidth == 0 && mChildHeight == 0) {
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                view.measure(w, h);

            }
            // pos is copied into a final local so each tab's listener keeps its own index.
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    setSelectItemIndex(pos);
                }
            });
        }
    }

    /**
     * 更新选中Item
     */
    private void updateSelectItem(int pos) {

        View view = mContainer.getChildAt(pos);

        // 交给adapter更新选中效果
        adapter.updateSelectItem(mContainer, view, pos);
    }

    /**
     * 设置滚动到指定的ImageView
     */
    public void setSelectItemIndex(final int pos) {
        this.selectItemIndex = pos;

        // The Handler binds to the calling thread's looper, and the 200 ms delay lets the row
        // settle before scrolling.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // 滚动到指定位置
                scrollView
                        .smoothScrollTo(
                                (mChildWidth - mChildWidth * 2 / 7)
                                        * (pos - 1), 0);

            }
        }, 200);

        // The item listener, when one is set, is told of the new index before the selection is
        // redrawn.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(pos);
        }

        // 更新选中效果
        updateSelectItem(pos);
    }

    public int getSelectItemIndex() {
        return selectItemIndex;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // 获得当前的偏移量
            getScrollX();
            break;
        }
        // Touch handling is otherwise left to LinearLayout.
        return super.onTouchEvent(ev);
    }

    /**
     * 当前选中View改变时回调
     */
    public interface CurrentImageChangeListener {
        void onCurrentImgChanged(int position, View viewIndicator);
    }

    public interface OnItemClickListener {
        /**
         * Receives whatever index setSelectItemIndex is given, whether from a tab click, an arrow
         * or a direct call.
         */
        void onClick(int pos);
    }

    /**
     * 设置item被点击监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Only one listener is kept: a later call replaces the earlier one, and null stops
        // notifications.
        mOnClickListener = listener;
    }

    /**
     * 获取一页显示的个数
     */
    public int getmCountOneScreen() {
        return mCountOneScreen;
    }

    /**
     * 设置一页显示的个数
     */
    public void setmCountOneScreen(int mCountOneScreen) {
        // Takes effect on the next measure pass, because onMeasure divides the scroll view width
        // by this count.
        this.mCountOneScreen = mCountOneScreen;
    }
}
