/*
 * Shows a row of category tabs above a swipeable pager, with one page per AssistFunctionBean
 * passed in under the "mDatas" key. onFragmentCreated reads that list, initTab builds one
 * OrganzatiContenTwoFragment per entry with gotype 0 and wires the tab strip, and initContent
 * attaches the pager adapter. Tapping a tab moves the pager, and a page change moves the tab strip
 * back. Both listeners keep the isSelect flags on the shared mDatas list in step.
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

public class OrganzatiContenOneFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = OrganzatiContenOneFragment.class.getSimpleName();
    private Activity activity;
    App app;

    /**
     * Shared by the tab adapter, the pager adapter and both listeners. On each tab tap or page
     * change, the entry at the current position gets isSelect 1 and every other entry gets 0.
     */
    private List<AssistFunctionBean> mDatas;

    // 顶部标题
    @InjectView(R.id.organza_one_dayHsv)
    private SearchHorizonetalScrollView dayHsv;

    /**
     * Holds one child fragment per mDatas entry, in the same order, so pager position i shows the
     * content for mDatas.get(i).
     */
    private List<Fragment> tabFragments;
    private SearchHorizontalScrollViewAdapter tabAdapter;

    @InjectView(R.id.organza_one_viewpa)
    private ViewPager organza_one_viewpa;
    private ContentPagerAdapter contentAdapter;


    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.organzai_cont_one_fragment;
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
        // Arguments take priority. If none were set, the hosting activity's intent extras supply
        // the list instead.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }

        mDatas = (List<AssistFunctionBean>) bundle.getSerializable("mDatas");

        // initTab must run before initContent, because the pager adapter's getItem reads
        // tabFragments, which initTab fills.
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
            // gotype 0 makes each child request the "XHZZ" listing; the Three fragment passes 1
            // instead.
            bundle.putInt("gotype", 0);
            artTypeTabConFragment.setArguments(bundle);
            tabFragments.add(artTypeTabConFragment);
        }

        // Tells the strip to fit four tabs per screen.
        dayHsv.setmCountOneScreen(4);

        tabAdapter = new SearchHorizontalScrollViewAdapter(getActivity(), mDatas);
        dayHsv.setAdapter(tabAdapter);
        dayHsv.setOnItemClickListener(new SearchHorizonetalScrollView.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == pos) {
                        mDatas.get(i).setIsSelect(1);
                        // Setting the pager item also fires onPageSelected below when the page
                        // actually changes, which repeats the flag loop and syncs the strip. For
                        // example, tapping pos 2 of 5 leaves only mDatas.get(2) with isSelect 1.
                        organza_one_viewpa.setCurrentItem(i);
                    } else {
                        mDatas.get(i).setIsSelect(0);
                    }
                }

            }
        });
        // Marks the first tab at start; the pager itself is set to item 0 later, in initContent.
        dayHsv.setSelectItemIndex(0);
    }

    private void initContent() {
        // Uses the child fragment manager because the pages are nested inside this fragment.
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        organza_one_viewpa.setAdapter(contentAdapter);
        organza_one_viewpa.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
                // Keeps the tab strip on the same index after a swipe.
                dayHsv.setSelectItemIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        organza_one_viewpa.setCurrentItem(0);
    }


    /**
     * Serves the prebuilt fragments. FragmentPagerAdapter calls getItem only for positions whose
     * fragment the manager doesn't already hold, so each list instance is attached the first time
     * its page is needed.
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
            // The count comes from mDatas, which matches the size of tabFragments because initTab
            // adds exactly one fragment per entry.
            return mDatas.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDatas.get(position).getArtCName();
        }
    }


    @Override
    public void onClick(View v) {
        // Ignores a click that KeyboardUtil reports as a fast repeat.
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
