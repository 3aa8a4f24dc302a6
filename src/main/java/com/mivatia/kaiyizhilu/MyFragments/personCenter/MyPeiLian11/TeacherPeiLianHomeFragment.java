/*
 * Hosts a three-tab pager of teacher 1V1 booking lists (待接受, 未开播, 已开播), with a horizontal tab
 * strip kept in step with the pager. onInitView reads goType from the fragment arguments or, when
 * there are none, from the hosting activity's intent extras. It then sets the header and builds
 * the tabs and pages before wiring the pager. The tab data list and the page fragment list are
 * parallel, index for index, and both the strip and the pager adapter read them. Selecting a tab
 * moves the pager; a page change marks the matching tab selected and refreshes that page's
 * fragment.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyPeiLian11;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.TeacherPeilianSheZActivity;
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
 * 我的培练-老师
 */

public class TeacherPeiLianHomeFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = TeacherPeiLianHomeFragment.class.getSimpleName();
    App app;
    Activity activity;
    @InjectView(R.id.back_more)
    private ImageView back_more;// 返回
    @InjectView(R.id.texttitle)
    private TextView texttitle;
    @InjectView(R.id.other)
    private TextView other;

    @InjectView(R.id.dianping_home_dayHsv)
    private SearchHorizonetalScrollView dianping_home_dayHsv;
    @InjectView(R.id.dianping_home_viewpa)
    private CustomViewPager dianping_home_viewpa;


    @InjectView(R.id.myper_one_work_lay)
    private LinearLayout myper_one_work_lay;//编辑

    @InjectView(R.id.myper_quanx_work_lay)
    private LinearLayout myper_quanx_work_lay;//全选
    @InjectView(R.id.myper_quanx_work_che)
    private CheckBox myper_quanx_work_che;//全选
    @InjectView(R.id.myper_shanc_work_lay)
    private LinearLayout myper_shanc_work_lay;//删除
    private SearchHorizontalScrollViewAdapter adapter0;
    private List<AssistFunctionBean> mDatas;
    private ContentPagerAdapter contentAdapter;
    private List<Fragment> tabFragments;
    int deileTYpe = 0;//0,非编辑；1，编辑
    int quanxuan = 0;//0,非全选；1，全选
    private int goType = 0;

    private int width;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.teacher_dianping_home_fragment;
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        Bundle bundle = this.getArguments();//得到从Activity传来的数据
        if (null == bundle) {
            bundle = getActivity().getIntent().getExtras();
        }
        this.goType = bundle.getInt("goType", 0);
        // goType 0 shows the 设置 action in the header, while goType 1 hides it with INVISIBLE, so
        // it keeps its layout space; any other value leaves the title and action as the layout
        // defines them.
        if (goType == 0) {
            texttitle.setText("1V1预约申请列表");
            other.setText("设置");
            other.setVisibility(View.VISIBLE);
        } else if (goType == 1) {
            other.setVisibility(View.INVISIBLE);
            texttitle.setText("1V1预约申请列表");
        }
        // initTab must run before initContent, because the pager adapter built there reads mDatas
        // and tabFragments, which initTab fills.
        this.initTab();//加载标签
        this.initContent();//加载内容
        back_more.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        other.setOnClickListener(this);
    }

    /**
     * Builds three tabs and three TeachPeiduOnwFragment pages at matching indices; page i gets
     * goType plus leibieType i, so index 1 becomes the 未开播 tab and a page with leibieType 1.
     */
    private void initTab() {
        mDatas = new ArrayList<>();
        tabFragments = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("goType", goType);
            bundle.putInt("leibieType", i);//0,待接受，；1，未开播；2，已开播
            if (i == 0) {
                AssistFunctionBean colueFouButton = new AssistFunctionBean(i , i, "待接受", 1);
                mDatas.add(colueFouButton);
            } else if (i == 1) {
                AssistFunctionBean colueFouButton = new AssistFunctionBean(i , i, "未开播", 1);
                mDatas.add(colueFouButton);
            } else if (i == 2) {
                AssistFunctionBean colueFouButton = new AssistFunctionBean(i , i, "已开播", 1);
                mDatas.add(colueFouButton);
            }
            TeachPeiduOnwFragment artTypetwoConFragment = new TeachPeiduOnwFragment();
            artTypetwoConFragment.setArguments(bundle);
            tabFragments.add(artTypetwoConFragment);
        }

        // 3 matches the three tabs built by the loop above.
        dianping_home_dayHsv.setmCountOneScreen(3);
        adapter0 = new SearchHorizontalScrollViewAdapter(getActivity(), mDatas);
        dianping_home_dayHsv.setAdapter(adapter0);
        // A tap marks only the tapped tab selected and moves the pager to it; when the page
        // actually changes, onPageSelected repeats the flag update and syncs the strip.
        dianping_home_dayHsv.setOnItemClickListener(new SearchHorizonetalScrollView.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == pos) {
                        mDatas.get(i).setIsSelect(1);
                        dianping_home_viewpa.setCurrentItem(i);
                    } else {
                        mDatas.get(i).setIsSelect(0);
                    }
                }
            }
        });
        // Starts on the first tab, matching the pager's first page.
        dianping_home_dayHsv.setSelectItemIndex(0);
    }

    private void initContent() {
        // Pages are added to this fragment's child manager, not the activity's fragment manager.
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        dianping_home_viewpa.setScanScroll(false);
        dianping_home_viewpa.setAdapter(contentAdapter);
        dianping_home_viewpa.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Every page change leaves edit mode: the edit bar is hidden and deileTYpe is reset to
            // 0 before the tab flags are updated.
            @Override
            public void onPageSelected(int position) {
                //改变标签的状态
                myper_one_work_lay.setVisibility(View.GONE);
                deileTYpe = 0;
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == position) {
                        mDatas.get(i).setIsSelect(1);
                        // The cast holds because initTab only puts TeachPeiduOnwFragment instances
                        // into tabFragments; setShowvis is called only on the page just selected.
                        TeachPeiduOnwFragment artTypetwoConFragment = (TeachPeiduOnwFragment) tabFragments.get(i);
                        artTypetwoConFragment.setShowvis();
                    } else {
                        mDatas.get(i).setIsSelect(0);
                    }
                }
                // Keeps the strip in step when the page change came from the pager rather than
                // from a tab tap.
                dianping_home_dayHsv.setSelectItemIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        dianping_home_viewpa.setCurrentItem(0);
    }

    /**
     * Serves pages from tabFragments but takes the count and titles from mDatas, so both lists
     * must keep the same length and order.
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
            return mDatas.get(position).getArtCName();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.other://设置
                // Settings needs a logged-in user; otherwise the login screen opens and nothing
                // else happens.
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                Bundle bundle = new Bundle();
                //设置
                Intent peilian1 = new Intent(getActivity(), TeacherPeilianSheZActivity.class);
                // The settings screen receives the same goType this fragment was opened with.
                bundle.putInt("goType", goType);
                peilian1.putExtras(bundle);
                startActivity(peilian1);
                break;
            default:
                break;
        }
    }
}
