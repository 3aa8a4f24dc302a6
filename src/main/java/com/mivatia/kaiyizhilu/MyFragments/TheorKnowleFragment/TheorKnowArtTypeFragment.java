/*
 * Hosts the art-type categories as a ViewPager with a horizontal tab strip kept in step with it.
 * From its arguments it reads the category list, a title and a category name. It builds one
 * TheorKnowArtTypeConFragment per category and opens on the category whose name matches. initTab
 * must run before initContent, because the pager adapter reads tabFragments and the start index
 * that initTab sets. Selection is stored as each bean's isSelect flag and updated by both strip
 * taps and page changes.
 */
package com.mivatia.kaiyizhilu.MyFragments.TheorKnowleFragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class TheorKnowArtTypeFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = TheorKnowArtTypeFragment.class.getSimpleName();
    private Activity activity;
    App app;
    @InjectView(R.id.arttype_home_viewpa)
    private ViewPager arttype_home_viewpa;

    @InjectView(R.id.back_more)
    private ImageView back_more;

    @InjectView(R.id.texttitle)
    private TextView texttitle;
    @InjectView(R.id.dayHsv)
    private SearchHorizonetalScrollView dayHsv;
    private SearchHorizontalScrollViewAdapter adapter0;

    private ContentPagerAdapter contentAdapter;
    /**
     * The categories. Its size sets the page count, and its index lines up one-to-one with
     * tabFragments.
     */
    private List<AssistFunctionBean> mDatas;
    private List<Fragment> tabFragments;

    int gototype=0;
    int leibieType=0;
    String title = "";
    String bieTypeString = "";

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.arttype_home_fragment;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();
        app = (App) getActivity().getApplication();
        Bundle bundle = getArguments();//获取跳转传递的Bundle数据
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        title = bundle.getString("title");
        gototype = bundle.getInt("gototype",0);
        leibieType = bundle.getInt("leibieType",0);
        mDatas=(List<AssistFunctionBean>)bundle.getSerializable("mDatas");
        bieTypeString = bundle.getString("bieTypeString");

        // initTab later resets leibieType to 0 and picks the start page only by name match.
        if(leibieType==4){
            leibieType=0;
        }
        texttitle.setText(title);
        back_more.setOnClickListener(this);
        initLoadingUi();
        initTab();

        initContent();

    }

    private void initLoadingUi() {

    }

    private void initTab() {
        tabFragments = new ArrayList<Fragment>();
        // The start index becomes the index of the last category whose name equals bieTypeString,
        // or stays 0 if none matches. For example, names [A, B, C] with "B" give 1. bieTypeString
        // must be non-null for equals.
        leibieType=0;
        for (int i = 0; i <mDatas .size(); i++) {
            if(bieTypeString.equals(mDatas.get(i).getArtCName())){
                leibieType=i;
            }
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putInt("gototype",gototype);
            // Each child gets leibieType as it stands at that point in the loop. With the match at
            // index 1, child 0 gets 0, and children 1 and 2 get 1.
            bundle.putInt("leibieType",leibieType);
            bundle.putSerializable("mDatas", mDatas.get(i));
            TheorKnowArtTypeConFragment fragment = new TheorKnowArtTypeConFragment();
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        }

        adapter0 = new SearchHorizontalScrollViewAdapter(getActivity(), mDatas);
        // The strip shows four category items per screen width.
        dayHsv.setmCountOneScreen(4);
        dayHsv.setAdapter(adapter0);
        dayHsv.setOnItemClickListener(new SearchHorizonetalScrollView.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                for (int i = 0; i < mDatas.size(); i++) {
                    if(i==pos){
                        mDatas.get(i).setIsSelect(1);
                        arttype_home_viewpa.setCurrentItem(i);
                    }else {
                        mDatas.get(i).setIsSelect(0);
                    }
                }
            }
        });
        // Keeps the strip index in range. An empty list gives 0 >= 0, so index 0 is used.
        if(leibieType>=mDatas.size()){
            dayHsv.setSelectItemIndex(0);
        }else {
            dayHsv.setSelectItemIndex(leibieType);
        }
    }

    private void initContent() {
        // The pages are managed by this fragment's child FragmentManager.
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        arttype_home_viewpa.setAdapter(contentAdapter);
        arttype_home_viewpa.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mDatas.size(); i++) {
                    if(i==position){
                        mDatas.get(i).setIsSelect(1);
                    }else {
                        mDatas.get(i).setIsSelect(0);
                    }
                }
                // Keeps the strip highlight in step when the user swipes pages instead of tapping
                // the strip.
                dayHsv.setSelectItemIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the matched category. With bieTypeString "B" in the example above, page 1 shows
        // first.
        arttype_home_viewpa.setCurrentItem(leibieType);
    }

    @Override
    public void onClick(View v) {
        if (KeyboardUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_more:
                // The back image finishes the hosting activity.
                activity.finish();
                break;

            default:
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

    /**
     * Serves the prebuilt fragments. getCount uses mDatas while getItem uses tabFragments; initTab
     * keeps both the same length.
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
            return mDatas.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles are the category names, the same values matched against bieTypeString.
            return mDatas.get(position).getArtCName();
        }
    }

}
