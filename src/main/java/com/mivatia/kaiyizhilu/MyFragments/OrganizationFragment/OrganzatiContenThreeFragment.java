/*
 * Shows a row of category tabs above a swipeable pager, with one page per AssistFunctionBean
 * passed in under the "mDatas" key. Its pages are built with gotype 1. onFragmentCreated reads the
 * list, then initTab builds the child OrganzatiContenTwoFragment pages and the tab strip before
 * initContent attaches the pager adapter. Tab taps drive the pager and page changes drive the
 * strip. Both listeners rewrite the isSelect flags on the shared mDatas list so that exactly the
 * current entry is marked.
 */
package com.mivatia.kaiyizhilu.MyFragments.OrganizationFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.myadapters.SearchHorizontalScrollViewAdapter;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.widget.view.SearchHorizonetalScrollView;

import java.util.ArrayList;
import java.util.List;

public class OrganzatiContenThreeFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = OrganzatiContenThreeFragment.class.getSimpleName();
    private Activity activity;
    App app;

    /**
     * Read by the tab adapter, the pager adapter and both listeners. Its isSelect flags record
     * which position is current, with 1 for that entry and 0 for every other.
     */
    private List<AssistFunctionBean> mDatas;

    // 顶部标题
    @InjectView(R.id.organza_three_dayHsv)
    private SearchHorizonetalScrollView dayHsv;

    /**
     * Filled in mDatas order, one fragment per entry, so page i belongs to mDatas.get(i).
     */
    private List<Fragment> tabFragments;
    private SearchHorizontalScrollViewAdapter tabAdapter;

    @InjectView(R.id.organza_three_viewpa)
    private ViewPager organza_three_viewpa;
    private ContentPagerAdapter contentAdapter;


    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.organzai_cont_three_fragment;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        // Falls back to the activity's intent extras when no arguments were attached.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }

        mDatas = (List<AssistFunctionBean>) bundle.getSerializable("mDatas");

        // The order matters: initContent's adapter reads tabFragments, so initTab has to fill it
        // first.
        initLoadingUi();
        initTab();
        initContent();
    }

    private void initLoadingUi() {
    }


    private void initTab() {
        tabFragments = new ArrayList<Fragment>();

        for (int i = 0; i < mDatas.size(); i++) {
            Bundle bundle = new Bundle();
            OrganzatiContenTwoFragment artTypeTabConFragment = new OrganzatiContenTwoFragment();
            bundle.putSerializable("mDatas", mDatas.get(i));
            // gotype 1 makes each child request the "PXJG" listing; the One fragment passes 0 for
            // "XHZZ".
            bundle.putInt("gotype", 1);
            artTypeTabConFragment.setArguments(bundle);
            tabFragments.add(artTypeTabConFragment);
        }

        // Asks the strip to fit four tabs per screen.
        dayHsv.setmCountOneScreen(4);

        tabAdapter = new SearchHorizontalScrollViewAdapter(getActivity(), mDatas);
        dayHsv.setAdapter(tabAdapter);
        dayHsv.setOnItemClickListener(new SearchHorizonetalScrollView.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == pos) {
                        mDatas.get(i).setIsSelect(1);
                        // Moving the pager also triggers onPageSelected when the page changes,
                        // which rewrites the flags again and keeps the strip aligned. For example,
                        // tapping pos 1 of 3 sets the flags to 0, 1, 0.
                        organza_three_viewpa.setCurrentItem(i);
                    } else {
                        mDatas.get(i).setIsSelect(0);
                    }
                }

            }
        });
        // Starts with the first tab marked; the pager is put on item 0 separately in initContent.
        dayHsv.setSelectItemIndex(0);
    }

    private void initContent() {
        // Uses the child manager because the pages live inside this fragment.
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        organza_three_viewpa.setAdapter(contentAdapter);
        organza_three_viewpa.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position,float positionOffset,int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == position) {
                        mDatas.get(i).setIsSelect(1);
                    } else {
                        mDatas.get(i).setIsSelect(0);
                    }
                }
                // Moves the tab strip to the swiped-to page.
                dayHsv.setSelectItemIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        organza_three_viewpa.setCurrentItem(0);
    }


    /**
     * Returns the fragments built in initTab. getItem is only called when the manager doesn't
     * already hold the fragment for that position.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            // Sized from mDatas, which equals the size of tabFragments since one fragment was
            // added per entry.
            return mDatas.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDatas.get(position).getArtCName();
        }
    }


    @Override
    public void onClick(View v) {
        // Drops a click that KeyboardUtil reports as a fast repeat.
        if (KeyboardUtil.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
