/*
 * Shows adapter-made items in a horizontal strip between left and right arrow buttons and keeps
 * one of them selected. setAdapter fills the container with one child per item; onMeasure then
 * sizes each child to the scroll view's width divided by mCountOneScreen and to its full height.
 * Arrow clicks and item taps all go through setSelectItemIndex, which stores the index, asks the
 * adapter to restyle the selected child, scrolls the strip after a delay and reports the index to
 * the item listener.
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
import com.mivatia.kaiyizhilu.myadapters.SearchHorizontalScrollViewAdapter;

import java.util.HashMap;
import java.util.Map;

public class SearchHorizonetalScrollView extends LinearLayout{
    private static final String Tag = SearchHorizonetalScrollView.class.getSimpleName();
    /**
     * 水平列表布局控件
     */
    HorizontalScrollView scrollView;

    /**
     * 容器布局
     */
    LinearLayout mContainer;
    /**
     * Zero until the first onMeasure, which setAdapter checks to decide whether to pre-measure its
     * children.
     */
    private int mChildHeight;

    /**
     * 间隔
     */
    private int itemWidth;

    /**每屏幕最多显示的个数*/
    private int mCountOneScreen = 2;
    /**当前选中项的序号*/
    public int selectItemIndex = 0;

    /**
     * Must be set by setAdapter before any selection, since updateSelectItem calls it.
     */
    SearchHorizontalScrollViewAdapter adapter;
    /**ScrollView 的宽度*/
    private int mScrollViewWitdh;
    /**每个子项的宽度*/
    private int mChildWidth;
    /**ScrollView 的高度*/
    private int mScrollViewHeight;
    private int mScreenWitdh;
    /**第一个View*/
    private View mFirstView;
    /** 屏幕上的第一个ImageView*/
    private int mFristIndex;
    /** 当前第一张ImageView的序号*/
    private int mCurrentIndex;
    /**当第一张ImageView变化时自定义回调接口*/
    private CurrentImageChangeListener mListener;
    private Map<View, Integer> mViewPos = new HashMap<View, Integer>();
    /**
     * Optional; when null a selection is stored and shown but not reported.
     */
    private OnItemClickListener mOnClickListener;
    private ImageView leftButton;
    private ImageView rightButton;

    public SearchHorizonetalScrollView(Context context) {
        this(context,null);
    }
    public SearchHorizonetalScrollView(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }

    public SearchHorizonetalScrollView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout to this view, so the lookups below find
        // its parts.
        View view = LayoutInflater.from(context).inflate(R.layout.day_horizontal_scrollview,this);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.scrollView);
        mContainer = (LinearLayout) view.findViewById(R.id.containerLayout);
        leftButton = (ImageView)view.findViewById(R.id.leftButton);
        rightButton = (ImageView)view.findViewById(R.id.rightButton);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectItemIndex==0){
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
                // Stops at the last child; with no children the bound is -1, so the click is
                // ignored too.
                if (selectItemIndex >= childCount - 1){
                    return;
                }
                int temp = selectItemIndex + 1;
                setSelectItemIndex(temp);
            }
        });
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mScrollViewWitdh = scrollView.getMeasuredWidth();
        mScrollViewHeight = scrollView.getMeasuredHeight();
        // e.g. a scroll view 1080 wide with 2 per screen gives children 540 wide; mCountOneScreen
        // 0 would divide by zero here.
        mChildWidth = (mScrollViewWitdh / mCountOneScreen);
        mChildHeight = mScrollViewHeight ;
        int mChildCount = mContainer.getChildCount();
        for(int i=0;i<mChildCount;i++){
            View view = mContainer.getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            layoutParams.width = mChildWidth;
            layoutParams.height = mChildHeight;
            view.setLayoutParams(layoutParams);
        }
    }

    public interface CurrentImageChangeListener{
        void onCurrentImgChanged(int position,View viewIndicator);
    }

    public interface OnItemClickListener{
        void onClick(int position);
    }

    /**
     * Replaces the children with one per adapter item, and each child selects its own position on
     * click.
     */
    public void setAdapter(SearchHorizontalScrollViewAdapter adapter){
        this.adapter = adapter;
        mContainer.removeAllViews();
        int childViewSize = adapter.getCount();
        for (int i= 0;i<childViewSize;i ++){
            final int pos = i;
            final View view = adapter.getView(i,null,mContainer);
            mContainer.addView(view);
            // Before the first layout both sizes are 0, so each child is measured unconstrained;
            // onMeasure later overrides its size.
            if (mChildWidth==0&&mChildHeight==0){
                int w = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
                int h = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
                view.measure(w,h);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectItemIndex(pos);
                }
            });
        }
    }

    private void updateSelectItem(int pos){
        View view = mContainer.getChildAt(pos);
        adapter.updateSelectItem(mContainer, view, pos);
    }

    public void setSelectItemIndex(final int pos){
        this.selectItemIndex = pos;
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // mChildWidth is read when the runnable runs, 200 ms later; e.g. 540 gives 540 -
                // 1080/7 = 540 - 154 = 386 per step, so pos 3 scrolls to 772 and pos 0 gives -386.
                int scrollX = (mChildWidth - mChildWidth * 2 / 7) * (pos - 1);
                scrollView.smoothScrollTo(scrollX,0);
            }
        }, 200);
        // Restyling happens at once, before the delayed scroll.
        updateSelectItem(pos);
        if (mOnClickListener == null){
            return;
        }
        // The listener is called even when the index did not change, e.g. tapping the already
        // selected item.
        mOnClickListener.onClick(pos);
    }

    public int getSelectItemIndex(){
        return this.selectItemIndex;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                getScrollX();

                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnItemClickListener(OnItemClickListener onClickListener){
        this.mOnClickListener = onClickListener;
    }

    public int getmCountOneScreen() {
        return mCountOneScreen;
    }

    /**
     * Takes effect at the next onMeasure; children already laid out keep their width until then.
     */
    public void setmCountOneScreen(int mCountOneScreen) {
        this.mCountOneScreen = mCountOneScreen;
    }
}
