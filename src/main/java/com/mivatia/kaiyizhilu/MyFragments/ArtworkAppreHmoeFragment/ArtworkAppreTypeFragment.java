/*
 * Shows a title bar, a horizontal category strip and a swipeable pager with one content page for
 * each entry in the passed category list. onFragmentCreated reads the arguments first, then
 * initTab builds the child fragments and the strip, and initContent attaches the pager and moves
 * it to the start tab. The strip and the pager stay in step through the shared mDatas list: a tap
 * on the strip marks that entry and moves the pager, and a page change marks the entry and moves
 * the strip. The back button finishes the host activity.
 */
package com.mivatia.kaiyizhilu.MyFragments.ArtworkAppreHmoeFragment;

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
import com.mivatia.kaiyizhilu.MyFragments.ArtTypesFragm.ArtTypeTabConFragment;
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
 * 作品赏析分类
 */
public class ArtworkAppreTypeFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = ArtworkAppreTypeFragment.class.getSimpleName();
    private Activity activity;
    @InjectView(R.id.back_more)
    private ImageView back_more;
    @InjectView(R.id.texttitle)
    private TextView texttitle;
    @InjectView(R.id.arttype_home_viewpa)
    private ViewPager arttype_home_viewpa;
    @InjectView(R.id.dayHsv)
    private SearchHorizonetalScrollView dayHsv;
    private SearchHorizontalScrollViewAdapter searchAdapter;
    private List<AssistFunctionBean> mDatas;

    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;
    App app;
    /**
     * 参数
     */
    int gototype = 0;
    int leibieType = 0;
    String title = "";
    String bieTypeString ="";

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
        app = (App) activity.getApplication();
        // When no arguments were set, the host activity's intent extras are read instead; if both
        // are absent, bundle stays null and the getString call below throws a
        // NullPointerException.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        title = bundle.getString("title");
        gototype = bundle.getInt("gototype", 0);
        leibieType = bundle.getInt("leibieType", 0);
        // mDatas must hold a List of AssistFunctionBean; the strip adapter, the pager titles and
        // both listeners all read this one list and write isSelect flags into its entries.
        mDatas = (List<AssistFunctionBean>) bundle.getSerializable("mDatas");
        bieTypeString = bundle.getString("bieTypeString");
        if(leibieType==4)
        {
            leibieType = 0;
        }
        // The injected views must already be bound here, since they are used before any other
        // setup.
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
        // Reset so that the start tab comes only from the name match in the loop, not from the
        // arguments.
        leibieType = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            // One tab per entry; bieTypeString must be non-null. The last matching name sets the
            // start tab: for names
            // A, B, C and D with bieTypeString "C", leibieType becomes 2, and it stays 0 when
            // nothing matches.
            if(bieTypeString.equals(mDatas.get(i).getArtCName()))
            {
                leibieType = i;
            }

            // Each child gets its own Bundle with gototype fixed at 3 and leibieType as found so
            // far in the loop: for names A, B, C and D with bieTypeString "C", tabs 0 and 1 get 0
            // while tabs 2 and 3 get 2.
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putInt("gototype", 3);
            bundle.putInt("leibieType", leibieType);
            bundle.putSerializable("mDatas", mDatas.get(i));
            ArtTypeTabConFragment fragment = new ArtTypeTabConFragment();
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        }
        searchAdapter = new SearchHorizontalScrollViewAdapter(getActivity(), mDatas);
        // The strip fits four category items across one screen width.
        dayHsv.setmCountOneScreen(4);
        dayHsv.setAdapter(searchAdapter);
        dayHsv.setOnItemClickListener(new SearchHorizonetalScrollView.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                // Only the tapped entry gets isSelect 1 and the rest get 0; when the tapped page
                // differs from the current one, setCurrentItem also fires onPageSelected, which
                // repeats the marking and moves the strip.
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
        // Highlights the start tab in the strip; the pager is moved to the same index at the end
        // of initContent, so initTab must run first.
        dayHsv.setSelectItemIndex(leibieType);

    }

    /**
     * 初始化内容部分
     */
    private void initContent() {
        // Tab fragments are children of this fragment.
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        arttype_home_viewpa.setAdapter(contentAdapter);
        arttype_home_viewpa.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe marks the shown page's entry the same way a strip tap does, keeping the
                // strip highlight on the visible page.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == position) {
                        mDatas.get(i).setIsSelect(1);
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
        arttype_home_viewpa.setCurrentItem(leibieType);

    }

    @Override
    public void onClick(View v) {
        // Returns early when isFastDoubleClick reports a repeated tap, so a quick second press
        // does nothing.
        if (KeyboardUtil.isFastDoubleClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.back_more) {
            activity.finish();
        }
    }

    /**
     * 为ViewPager添加适配器
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the fragment built in initTab for that index; FragmentPagerAdapter calls this
         * only when it does not already hold a fragment for the position.
         */
        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows tabFragments, the same list getItem reads.
            return tabFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from the same index in mDatas, so mDatas and tabFragments must keep
            // the same length and order.
            return mDatas.get(position).getArtCName();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the activity reference taken in onFragmentCreated.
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
}
