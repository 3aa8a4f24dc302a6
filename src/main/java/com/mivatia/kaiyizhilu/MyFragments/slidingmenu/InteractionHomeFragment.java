/*
 * Hosts three interaction pages in a pager that cannot be swiped, under a horizontal tab strip,
 * and keeps the strip's selection, the pager item and index in step. onFragmentCreated builds the
 * tab data and the three page instances before the adapter, so the index set earlier through
 * setIndex or setHomeFragment decides the first page. Later calls to setHomeFragment either switch
 * the pager, letting onPageSelected show and reload the page, or reload the current page directly.
 * The static homeFragment records the instance MainActivity shows, and is cleared when that
 * instance is destroyed.
 */
package com.mivatia.kaiyizhilu.MyFragments.slidingmenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivatia.kaiyizhilu.MyFragments.InteractionVideo.InteractionContenOneFragment;
import com.mivatia.kaiyizhilu.MyFragments.InteractionVideo.InteractionContenThreeFragment;
import com.mivatia.kaiyizhilu.MyFragments.InteractionVideo.InteractionContenTwoFragment;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.myadapters.SearchHorizontalScrollViewAdapter;
import com.mivatia.kaiyizhilu.widget.view.CustomViewPager;
import com.mivatia.kaiyizhilu.widget.view.SearchHorizonetalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动（MainActivity 第二个tab）：0 达人点评、1 直播课程、2 1V1陪练。
 * The pages live in the child fragment manager, because MainActivity builds a new instance on
 * every navigation broadcast and replaces it in R.id.fragment_main.
 */
public class InteractionHomeFragment extends BaseFragment {
    public static final String TAG = InteractionHomeFragment.class.getSimpleName();
    /**
     * The instance MainActivity shows in front; null while another tab is shown.
     */
    private static InteractionHomeFragment homeFragment = null;
    /**
     * Sub-page to show; setIndex may be called before the view exists.
     */
    private int index = 0;

    @InjectView(R.id.interaction_home_dayHsv)
    private SearchHorizonetalScrollView interaction_home_dayHsv;
    @InjectView(R.id.interaction_home_viewpa)
    private CustomViewPager interaction_home_viewpa;

    /**
     * Tab labels and selection flags; position i here matches position i in tabFragments and pager
     * item i.
     */
    private List<AssistFunctionBean> mDatas;
    private List<Fragment> tabFragments;
    private InteractionContenOneFragment oneFragment;
    private InteractionContenTwoFragment twoFragment;
    private InteractionContenThreeFragment threeFragment;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.interaction_home_fragment;
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        initTab();
        initContent();
    }

    private void initTab() {
        mDatas = new ArrayList<AssistFunctionBean>();
        // isSelect is 1 only for the entry at index, so the strip opens on the same page as the
        // pager.
        mDatas.add(new AssistFunctionBean(0, 0, "达人点评", index == 0 ? 1 : 0));
        mDatas.add(new AssistFunctionBean(1, 1, "直播课程", index == 1 ? 1 : 0));
        mDatas.add(new AssistFunctionBean(2, 2, "1V1陪练", index == 2 ? 1 : 0));
        // The page instances are kept so that showPage and setHomeFragment can call them directly;
        // the adapter hands out these same objects.
        oneFragment = new InteractionContenOneFragment();
        twoFragment = new InteractionContenTwoFragment();
        threeFragment = new InteractionContenThreeFragment();
        tabFragments = new ArrayList<Fragment>();
        tabFragments.add(oneFragment);
        tabFragments.add(twoFragment);
        tabFragments.add(threeFragment);

        // Three items per screen, so all three tabs fit without scrolling.
        interaction_home_dayHsv.setmCountOneScreen(3);
        interaction_home_dayHsv.setAdapter(new SearchHorizontalScrollViewAdapter(getActivity(), mDatas));
        interaction_home_dayHsv.setOnItemClickListener(new SearchHorizonetalScrollView.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                // Marks the tapped tab and moves the pager; when the page changes, onPageSelected
                // sets the flags again and reloads the page.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == pos) {
                        mDatas.get(i).setIsSelect(1);
                        interaction_home_viewpa.setCurrentItem(i);
                    } else {
                        mDatas.get(i).setIsSelect(0);
                    }
                }
            }
        });
        interaction_home_dayHsv.setSelectItemIndex(index);
    }

    private void initContent() {
        interaction_home_viewpa.setScanScroll(false);//禁止滑动切换页面
        interaction_home_viewpa.setAdapter(new ContentPagerAdapter(getChildFragmentManager()));
        interaction_home_viewpa.setCurrentItem(index);
        // Set after the first setCurrentItem: pages not created yet load themselves when created.
        interaction_home_viewpa.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps index in step with the pager, so a later setHomeFragment with the same
                // value takes the direct showPage path.
                index = position;
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).setIsSelect(i == position ? 1 : 0);
                }
                interaction_home_dayHsv.setSelectItemIndex(position);
                showPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Marks page i as the foreground page of its class and reloads it.
     */
    private void showPage(int i) {
        // Positions other than 0 to 2 do nothing.
        if (i == 0) {
            oneFragment.setOneFragment(oneFragment);
            oneFragment.setShowvis();
        } else if (i == 1) {
            twoFragment.setOneFragment(twoFragment);
            twoFragment.setShowvis();
        } else if (i == 2) {
            threeFragment.setOneFragment(threeFragment);
            threeFragment.setShowvis();
        }
    }

    /**
     * 设置显示的子页面。Called before the fragment is committed (only stored) and again after.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * MainActivity passes this fragment and the sub-page when the Interaction tab is shown, and
     * (null, 0) when another tab is shown.
     */
    public void setHomeFragment(InteractionHomeFragment homeFragment, int index) {
        InteractionHomeFragment.homeFragment = homeFragment;
        // tabFragments is null until onFragmentCreated has run, which marks that the pages do not
        // exist yet.
        if (tabFragments == null) {
            // View not built yet: initContent opens the stored index and the pages load on
            // creation.
            if (homeFragment != null) {
                // A (null, 0) call here leaves any index set through setIndex untouched.
                this.index = index;
            }
            return;
        }
        if (homeFragment == null) {
            // Clearing each page's reference marks that none of them is in front while another tab
            // is shown.
            oneFragment.setOneFragment(null);
            twoFragment.setOneFragment(null);
            threeFragment.setOneFragment(null);
            return;
        }
        // setCurrentItem fires onPageSelected only when the item changes. For example, current
        // item 0 with index 2 goes through the listener, while current item 2 with index 2 needs
        // the explicit showPage in the else branch.
        if (interaction_home_viewpa.getCurrentItem() != index) {
            // onPageSelected shows and reloads the page.
            interaction_home_viewpa.setCurrentItem(index);
        } else {
            this.index = index;
            showPage(index);
        }
    }

    class ContentPagerAdapter extends FragmentPagerAdapter {
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; FragmentPagerAdapter calls getItem only when the
            // child manager holds no fragment for that position.
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDatas.get(position).getArtCName();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the static only while it still points here, so destroying an older instance after
        // a newer one was set keeps the newer reference.
        if (homeFragment == this) {
            homeFragment = null;
        }
        super.onDestroy();
    }
}
