/*
 * Builds the two-tab order list, 未完成 and 已完成, on the same layout and tab-and-pager pattern as the
 * teacher review screen, with the title fixed to 我的订单. initTab fills the parallel lists mDatas and
 * tabFragments, and initContent then binds the pager to them. A single FragConsultClickBack is
 * given to both tab fragments; when either calls onDelBack, this fragment resets deileTYpe and the
 * toggle text. The manage toggle is visible only on the second tab, and its state goes to the
 * selected tab's fragment through setDeileTYpe.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyOrder;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyDianPing.TeacherDianpingHomeFragment;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.interfac.FragConsultClickBack;
import com.mivatia.kaiyizhilu.myadapters.SearchHorizontalScrollViewAdapter;
import com.mivatia.kaiyizhilu.widget.view.CustomViewPager;
import com.mivatia.kaiyizhilu.widget.view.SearchHorizonetalScrollView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderHomeFragment extends BaseFragment implements View.OnClickListener{
    public static final String TAG = TeacherDianpingHomeFragment.class.getSimpleName();
    private List<AssistFunctionBean> mDatas;
    private List<Fragment> tabFragments;
    /**
     * Never assigned in this class, so every tab bundle carries goType 0.
     */
    private int goType = 0;


    Activity activity;
    App app;


    @InjectView(R.id.dianping_home_dayHsv)
    private SearchHorizonetalScrollView dianping_home_dayHsv;
    @InjectView(R.id.dianping_home_viewpa)
    private CustomViewPager dianping_home_viewpa;
    @InjectView(R.id.myper_one_work_lay)
    private LinearLayout myper_one_work_lay;
    @InjectView(R.id.myper_shanc_work_lay)
    private LinearLayout myper_shanc_work_lay;
    @InjectView(R.id.myper_quanx_work_lay)
    private LinearLayout myper_quanx_work_lay;
    @InjectView(R.id.myper_quanx_work_che)
    private CheckBox myper_quanx_work_che;
    @InjectView(R.id.other)
    private TextView other;
    /**
     * Reset to 0 by each page change and by consultClickBack; only the toggle sets it to 1.
     */
    int deileTYpe = 0;           //是否处于删除状态
    @InjectView(R.id.back_more)
    private ImageView back_more;
    int quanxuan = 0;         //全选按钮的状态

    private SearchHorizontalScrollViewAdapter scrollAdapter;
    private ContentPagerAdapter contentAdapter;

    @InjectView(R.id.texttitle)
    private TextView texttitle;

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

        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }

        texttitle.setText("我的订单");

        initTab();
        initContent();

        back_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });
        // The screen starts on tab 0, which has no manage toggle; onPageSelected shows it only for
        // index 1.
        other.setVisibility(View.GONE);
        other.setOnClickListener(this);

    }
    int positiossn = 0;
    /**
     * Builds two entries. Each fragment gets a bundle with goType and leibieType = i plus the
     * shared callback; for example, i = 1 yields the label 已完成 and a MyOrderTwoConFragment with
     * leibieType 1.
     */
    private void initTab() {
        mDatas = new ArrayList<AssistFunctionBean>();
        tabFragments = new ArrayList<Fragment>();

        int count = 2;
        for (int i = 0; i < count; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("goType", goType);
            bundle.putInt("leibieType", i);
            if (i == 0) {
                AssistFunctionBean tabBean1 = new AssistFunctionBean(i, i, "未完成", 1);
                mDatas.add(tabBean1);
                MyOrderOneConFragment myCollecOneConFragment = new MyOrderOneConFragment();
                myCollecOneConFragment.setArguments(bundle);
                // The callback is set on the prebuilt instance here. instantiateItem sets it again
                // on whatever instance the pager attaches.
                myCollecOneConFragment.setClickBack(consultClickBack);
                tabFragments.add(myCollecOneConFragment);
            } else if (i == 1) {
                AssistFunctionBean tabBean1 = new AssistFunctionBean(i, i, "已完成", 1);
                mDatas.add(tabBean1);
                MyOrderTwoConFragment twoConFragment = new MyOrderTwoConFragment();
                twoConFragment.setArguments(bundle);
                twoConFragment.setClickBack(consultClickBack);
                tabFragments.add(twoConFragment);
            }
        }
        dianping_home_dayHsv.setmCountOneScreen(2);
        scrollAdapter = new SearchHorizontalScrollViewAdapter(getActivity(), mDatas);
        dianping_home_dayHsv.setAdapter(scrollAdapter);
        // Marks only pos as selected and moves the pager. When the page changes, onPageSelected
        // follows and resets manage mode.
        dianping_home_dayHsv.setOnItemClickListener(new SearchHorizonetalScrollView.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == pos) {
                        mDatas.get(i).setIsSelect(1);
                        dianping_home_viewpa.setCurrentItem(i);
                    }else {
                        mDatas.get(i).setIsSelect(0);
                    }
                }
            }
        });
        dianping_home_dayHsv.setSelectItemIndex(0);
    }
    private void initContent() {
        // The pager adapter is bound to this fragment's child fragment manager, and initTab() must run
        // first so mDatas and tabFragments exist when the adapter is set.
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        dianping_home_viewpa.setScanScroll(false);//禁止滑动切换页面
        dianping_home_viewpa.setAdapter(contentAdapter);
        dianping_home_viewpa.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageSelected(int index) {
                myper_one_work_lay.setVisibility(View.GONE);
                deileTYpe = 0;
                other.setText("管理");
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == index) {
                        mDatas.get(i).setIsSelect(1);
                        if(i == 0){
                            other.setVisibility(View.GONE);

                            MyOrderOneConFragment oneConFragment = (MyOrderOneConFragment)tabFragments.get(i);

                            oneConFragment.setShowvis();
                            oneConFragment.setDeileTYpe(deileTYpe);

                        }else if( i==1){
                            other.setVisibility(View.VISIBLE);
                            MyOrderTwoConFragment twoConFragment = (MyOrderTwoConFragment)tabFragments.get(i);
                            twoConFragment.setShowvis();
                            twoConFragment.setDeileTYpe(deileTYpe);
                        }
                    } else {
                        mDatas.get(i).setIsSelect(0);
                    }
                }
                dianping_home_dayHsv.setSelectItemIndex(index);
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
        dianping_home_viewpa.setCurrentItem(0);
    }
    /**
     * Ignores all four arguments. It resets only deileTYpe and the toggle text, and does not call
     * setDeileTYpe on either tab fragment.
     */
    private FragConsultClickBack consultClickBack = new FragConsultClickBack() {
        @Override
        public void onDelBack(int position, int Gotype, String ID, String Ziyou) {

            deileTYpe = 0;                  //退出删除状态
            other.setText("管理");

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.other:  //管理开关
                // Flips deileTYpe and the toggle text. Unlike the review screen, it leaves
                // myper_one_work_lay as it is.
                if(deileTYpe == 1){
                    deileTYpe = 0;
                    other.setText("管理");
                }else{
                    deileTYpe = 1;
                    other.setText("取消");
                }

                // Finds the shown tab through the isSelect flags rather than the pager's current
                // item. This depends on the strip click and onPageSelected keeping exactly one
                // flag at 1.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).getIsSelect() == 1) {
                        if (i == 0) {
                            MyOrderOneConFragment oneConFragment = (MyOrderOneConFragment)tabFragments.get(i);
                            oneConFragment.setDeileTYpe(deileTYpe);

                        } else if (i == 1) {
                            MyOrderTwoConFragment twoConFragment = (MyOrderTwoConFragment)tabFragments.get(i);
                            twoConFragment.setDeileTYpe(deileTYpe);
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * getCount comes from mDatas and getItem from tabFragments, so the two lists must stay the
     * same length.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            positiossn = position;
            return tabFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager may return an existing fragment instead of the one from
            // getItem. The callback is reattached and the list entry replaced, so later casts and
            // setDeileTYpe calls reach the attached instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment instanceof MyOrderOneConFragment) {
                ((MyOrderOneConFragment) fragment).setClickBack(consultClickBack);
            } else if (fragment instanceof MyOrderTwoConFragment) {
                ((MyOrderTwoConFragment) fragment).setClickBack(consultClickBack);
            }
            tabFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the label built in initTab: 未完成 at position 0 and 已完成 at position 1.
            return mDatas.get(position).getArtCName();
        }
    }

}
