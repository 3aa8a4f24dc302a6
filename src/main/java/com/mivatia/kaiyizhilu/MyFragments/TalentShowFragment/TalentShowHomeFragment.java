/*
 * Shows a row of category tabs above a swipeable pager, with one course-list page for each
 * category passed in under "mDatas". onFragmentCreated reads that list, then initTab builds one
 * FindKecTabConFragment per entry and wires up the tab strip, and initContent attaches the pager
 * adapter. initTab must run first because the adapter reads tabFragments and mDatas. Tab taps and
 * page swipes both set isSelect on every entry (1 on the chosen one, 0 on the rest), which keeps
 * the strip and the pager in step. Selecting a page also calls setShowvis on that page's fragment
 * so that it loads.
 */
package com.mivatia.kaiyizhilu.MyFragments.TalentShowFragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyFragments.FindKeCFragment.FindKecTabConFragment;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.myadapters.SearchHorizontalScrollViewAdapter;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.widget.view.SearchHorizonetalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页名人馆
 */
public class TalentShowHomeFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = TalentShowHomeFragment.class.getSimpleName();
    private Activity activity;

    @InjectView(R.id.back_talent_show)
    private ImageView back_talent_show;

    @InjectView(R.id.talent_show_dayHsv)
    private SearchHorizonetalScrollView dayHsv;

    @InjectView(R.id.talent_show_viewpa)
    private ViewPager arttype_home_viewpa;
    /**
     * Holds one page fragment per mDatas entry, at the same index. ContentPagerAdapter replaces
     * entries with the instances the FragmentManager actually attaches.
     */
    private List<Fragment> tabFragments;
    private SearchHorizontalScrollViewAdapter searchAdapter;
    private List<AssistFunctionBean> mDatas;
    private ContentPagerAdapter contentAdapter;
    App app;
    /**
     * gototype and title are passed unchanged to every tab page.
     */
    int gototype=0;
    int leibieType=0;
    String title="";
    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.talent_show_home_fragment;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
    }

    @Override
    protected void onFragmentCreated( Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();//获得Activity
        app = (App) activity.getApplication();
        Bundle bundle = getArguments();//获取绑定数据
        // Arguments take priority. If the fragment was attached without them, the host Activity's
        // Intent extras are read instead, so one of the two must supply a Bundle carrying
        // "mDatas".
        if (bundle == null){
            bundle = getActivity().getIntent().getExtras();
        }
        mDatas = (List<AssistFunctionBean>) bundle.getSerializable("mDatas");
        back_talent_show.setOnClickListener(this);
        initLoadingUi();
        initTab();
        initContent();

    }

    private void initLoadingUi() {
    }

    private void initTab() {
        // A missing list becomes an empty one, which gives zero tabs and zero pages instead of a
        // null list in getCount.
        if (mDatas == null){
            mDatas = new ArrayList<AssistFunctionBean>();
        }
        tabFragments = new ArrayList<Fragment>();
        for (int i = 0; i < mDatas.size(); i++) {
            // Each page gets its own Bundle: the shared title and gototype, leibieType 3, and the
            // ArtCID of entry i as ParentArtCID. For example, entry 2 with ArtCID 7 yields page 2
            // carrying ParentArtCID 7.
            Bundle blb=new Bundle();
            blb.putString("title",title);
            blb.putInt("gototype",gototype);
            blb.putInt("leibieType",3);
            blb.putInt("ParentArtCID",mDatas.get(i).getArtCID());
            FindKecTabConFragment tab=new FindKecTabConFragment();
            tab.setArguments(blb);
            tabFragments.add(tab);
        }
        // 设置数据适配器
        dayHsv.setmCountOneScreen(4);
        searchAdapter = new SearchHorizontalScrollViewAdapter(getActivity(), mDatas);
        dayHsv.setAdapter(searchAdapter);
        //set item click listener
        dayHsv.setOnItemClickListener(new SearchHorizonetalScrollView.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                // A tap only moves the pager; onPageSelected then triggers the page's load and
                // re-syncs the strip. Tapping the page that is already shown does not fire
                // onPageSelected, so nothing reloads.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == pos) {
                        mDatas.get(i).setIsSelect(1);
                        arttype_home_viewpa.setCurrentItem(i);
                    } else {
                        mDatas.get(i).setIsSelect(0);
                    }
                }
            }
        });
        // Marks the first tab as selected at start.
        dayHsv.setSelectItemIndex(0);
    }

    private void initContent() {
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        arttype_home_viewpa.setAdapter(contentAdapter);
        arttype_home_viewpa.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // The cast holds because initTab fills tabFragments only with
                // FindKecTabConFragment instances.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == position) {
                        mDatas.get(i).setIsSelect(1);
                        FindKecTabConFragment tabFragment = (FindKecTabConFragment) tabFragments
                                .get(i);
                        tabFragment.setShowvis();
                    } else {
                        mDatas.get(i).setIsSelect(0);
                    }
                }
                dayHsv.setSelectItemIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        arttype_home_viewpa.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that follows the previous one too quickly, as judged by KeyboardUtil.
        if (KeyboardUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_talent_show:
                activity.finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for request code 123 go to the page shown now.
        if (requestCode == 123 && tabFragments != null && tabFragments.size() > 0) {
            tabFragments.get(arttype_home_viewpa.getCurrentItem())
                    .onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /*
         * Adapter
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
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // If the FragmentManager already holds a fragment for this position (for example after
            // state restore), FragmentPagerAdapter returns that one. The list entry is therefore
            // replaced, so onPageSelected and onRequestPermissionsResult reach the attached
            // instance rather than an unattached one built in initTab.
            tabFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Page count follows mDatas, which has the same length as tabFragments because both
            // are built in the same loop.
            return mDatas.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDatas.get(position).getArtCName();
        }
    }
}
