/*
 * Hosts a five-tab "My Collection" screen: a horizontal tab strip over a pager whose pages are
 * five collection child fragments. initTab builds two parallel lists, the tab beans and the child
 * fragments, by index; initContent then wires the pager to them through ContentPagerAdapter. Tab
 * taps and page changes both keep each bean's isSelect flag and the strip selection in step with
 * the pager. The shared field deileTYpe holds a two-state mode that the "other" button toggles and
 * pushes only to the selected child. Page changes and child callbacks reset that mode to 0.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyCollection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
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

public class MyCollectionHomeFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = TeacherDianpingHomeFragment.class.getSimpleName();
    /**
     * Passed as "goType" to every child; no shown code changes it from 0.
     */
    private int goType=0;
    @InjectView(R.id.dianping_home_dayHsv)
    private SearchHorizonetalScrollView dianping_home_dayHsv;
    @InjectView(R.id.dianping_home_viewpa)
    private CustomViewPager dianping_home_viewpa;
    private SearchHorizontalScrollViewAdapter searchAdapter;
    /**
     * Index i of mDatas labels the tab whose page is index i of tabFragments, so both lists must
     * be built in the same order and stay the same length.
     */
    private List<AssistFunctionBean> mDatas;
    private ContentPagerAdapter contentAdapter;
    private List<Fragment> tabFragments;
    @InjectView(R.id.other)
    private TextView other;
    @InjectView(R.id.back_more)
    private ImageView back_more;
    @InjectView(R.id.myper_shanc_work_lay)
    private LinearLayout myper_shanc_work_lay;
    @InjectView(R.id.myper_one_work_lay)
    private LinearLayout myper_one_work_lay;
    @InjectView(R.id.myper_quanx_work_lay)
    private LinearLayout myper_quanx_work_lay;
    @InjectView(R.id.myper_quanx_work_che)
    private CheckBox myper_quanx_work_che;
    @InjectView(R.id.texttitle)
    private TextView texttitle;

    Activity activity;
    App app;
    /**
     * Either 0 or 1; the "other" label reads "管理" while this is 0 and "取消" while it is 1, and each
     * place that changes it also sets the label.
     */
    int deileTYpe=0;//1删除
    int quanxuan=0;//全选
    int positiossn=0;
    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        // Inflates the same layout the teacher review home screen uses, which is why the strip and
        // pager ids start with dianping.
        return R.layout.teacher_dianping_home_fragment;
    }
    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
    }

    @Override
    protected void onInitView(View contentView, Bundle savedInstanceState) {
        super.onInitView(contentView, savedInstanceState);
        activity=getActivity();
        // The cast fails with a ClassCastException unless the application class is App.
        app= (App) activity.getApplication();
        Bundle bundle = getArguments();
        // Takes the fragment arguments, falling back to the host activity's intent extras when
        // none were set.
        if (null==bundle){
            Intent intent=getActivity().getIntent();
            bundle=intent.getExtras();
        }
        texttitle.setText("我的收藏");
        // initTab must run first, because the adapter created in initContent reads mDatas and
        // tabFragments for its count, titles and pages.
        initTab();
        initContent();
        back_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity rather than popping this fragment.
                getActivity().finish();
            }
        });

        // The title-bar action is hidden by default in this layout context, so it is shown here
        // and routed to this class's onClick.
        other.setVisibility(View.VISIBLE);
        other.setOnClickListener(this);
    }
    private void initTab() {
        mDatas = new ArrayList<>();
        tabFragments = new ArrayList<>();
        // Each pass creates one tab bean and one child fragment for index i, which is also sent to
        // that child as "leibieType" so it knows its category.
        for (int i = 0; i < 5; i++) {
            Bundle bundle = new Bundle();
            // A fresh Bundle per child is needed because setArguments keeps the Bundle it is
            // given.
            bundle.putInt("goType",goType);
            bundle.putInt("leibieType",i);
            switch (i){
                case  0:
                    AssistFunctionBean bean0 = new AssistFunctionBean(i, i, "老师", 1);
                    mDatas.add(bean0);
                    MyCollecOneConFragment myCollecOneConFragment=new MyCollecOneConFragment();
                    myCollecOneConFragment.setArguments(bundle);
                    myCollecOneConFragment.setClickBack(consultClickBack);
                    tabFragments.add(myCollecOneConFragment);
                    break;
                case  1:
                    AssistFunctionBean bean1 = new AssistFunctionBean(i, i, "老师作品", 1);
                    mDatas.add(bean1);
                    MyCollecTwoConFragment myCollecTwoConFragment=new MyCollecTwoConFragment();
                    myCollecTwoConFragment.setArguments(bundle);
                    myCollecTwoConFragment.setClickBack(consultClickBack);
                    tabFragments.add(myCollecTwoConFragment);
                    break;
                case  2:
                    AssistFunctionBean bean2 = new AssistFunctionBean(i, i, "老师风采", 1);
                    mDatas.add(bean2);
                    MyCollecThreeConFragment myCollecThreeConFragment=new MyCollecThreeConFragment();
                    myCollecThreeConFragment.setArguments(bundle);
                    myCollecThreeConFragment.setClickBack(consultClickBack);
                    tabFragments.add(myCollecThreeConFragment);
                    break;
                case  3:
                    AssistFunctionBean bean3 = new AssistFunctionBean(i, i, "教程", 1);
                    mDatas.add(bean3);
                    MyCollecFourConFragment myCollecFourConFragment=new MyCollecFourConFragment();
                    myCollecFourConFragment.setArguments(bundle);
                    myCollecFourConFragment.setClickBack(consultClickBack);
                    tabFragments.add(myCollecFourConFragment);
                    break;
                case  4:
                    AssistFunctionBean bean4 = new AssistFunctionBean(i, i, "资讯", 1);
                    mDatas.add(bean4);
                    MyCollecFiveConFragment myConsultChildFragment5=new MyCollecFiveConFragment();
                    myConsultChildFragment5.setArguments(bundle);
                    myConsultChildFragment5.setClickBack(consultClickBack);
                    tabFragments.add(myConsultChildFragment5);
                    break;
            }
        }
        // With five tabs and five per screen, all tabs fit without scrolling.
        dianping_home_dayHsv.setmCountOneScreen(5);
        searchAdapter = new SearchHorizontalScrollViewAdapter(getActivity(), mDatas);
        dianping_home_dayHsv.setAdapter(searchAdapter);
        dianping_home_dayHsv.setOnItemClickListener(new SearchHorizonetalScrollView.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                // Marks only the tapped bean as selected and moves the pager to it; for example,
                // tapping position 3 sets isSelect 1 on bean 3, 0 on beans 0 to 2 and 4, and shows
                // the tutorials page.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == pos){
                        mDatas.get(i).setIsSelect(1) ;
                        dianping_home_viewpa.setCurrentItem(i);
                    }else{
                        mDatas.get(i).setIsSelect(0) ;
                    }
                }
            }
        });
        // Highlights the first tab to match the pager's first page.
        dianping_home_dayHsv.setSelectItemIndex(0);
    }
    private void initContent() {
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        // Turns off the custom pager's scrolling flag, so page changes come from tab taps and
        // setCurrentItem calls.
        dianping_home_viewpa.setScanScroll(false);
        dianping_home_viewpa.setAdapter(contentAdapter);
        dianping_home_viewpa.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Any page change leaves the mode: the flag goes back to 0 and the label back to
                // "管理" before the new page's child is told.
                myper_one_work_lay.setVisibility(View.GONE);
                deileTYpe=0;
                other.setText("管理");
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == position){
                        mDatas.get(i).setIsSelect(1) ;
                        switch (i){
                            case  0:
                                // Each cast relies on initTab having put that exact class at index
                                // i; reordering either switch without the other throws a
                                // ClassCastException here.
                                MyCollecOneConFragment myConsultChildFragment1=   (MyCollecOneConFragment) tabFragments.get(i);
                                // Only the newly selected child gets setShowvis and the reset mode
                                // value; the other children are not called.
                                myConsultChildFragment1.setShowvis();
                                myConsultChildFragment1.setDeileTYpe(deileTYpe);
                                break;
                            case  1:
                                MyCollecTwoConFragment myConsultChildFragment2=   (MyCollecTwoConFragment) tabFragments.get(i);
                                myConsultChildFragment2.setShowvis();
                                myConsultChildFragment2.setDeileTYpe(deileTYpe);
                                break;
                            case  2:
                                MyCollecThreeConFragment myConsultChildFragment3=   (MyCollecThreeConFragment) tabFragments.get(i);
                                myConsultChildFragment3.setShowvis();
                                myConsultChildFragment3.setDeileTYpe(deileTYpe);
                                break;
                            case  3:
                                MyCollecFourConFragment myConsultChildFragment4=   (MyCollecFourConFragment) tabFragments.get(i);
                                myConsultChildFragment4.setShowvis();
                                myConsultChildFragment4.setDeileTYpe(deileTYpe);
                                break;
                            case  4:
                                MyCollecFiveConFragment myConsultChildFragment5=   (MyCollecFiveConFragment) tabFragments.get(i);
                                myConsultChildFragment5.setShowvis();
                                myConsultChildFragment5.setDeileTYpe(deileTYpe);
                                break;
                        }
                    }else{
                        mDatas.get(i).setIsSelect(0) ;
                    }
                }
                // Syncs the strip highlight with the page, which also covers page changes that did
                // not start from a tab tap.
                dianping_home_dayHsv.setSelectItemIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Requests the first page after the adapter is set, matching the strip selection made in
        // initTab.
        dianping_home_viewpa.setCurrentItem(0);
    }
    /**
     * Created as a field initializer, so it already exists when initTab hands it to each child; a
     * child's delete report turns the mode off and restores the "管理" label.
     */
    private FragConsultClickBack consultClickBack=new FragConsultClickBack() {
        @Override
        public void onDelBack(int position, int Gotype, String ID, String Ziyou) {
            deileTYpe=0;
            other.setText("管理");
        }
    };
    /**
     * Serves pages from tabFragments and titles from the tab beans, using the child fragment
     * manager so the pages belong to this fragment.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment
            // for that position yet, so this records the last position created, not the page on
            // screen.
            positiossn=position;
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from mDatas, so tabFragments needs at least as many entries or
            // getItem goes out of range.
            return mDatas.size();

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are the bean names given in initTab.
            return mDatas.get(position).getArtCName();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.other:
                // Toggles the mode; for example, from 0 with tab 2 selected the flag becomes 1,
                // the label "取消", and the teacher showcase child gets setDeileTYpe(1), and a
                // second tap sends 0 and restores "管理".
                if (deileTYpe==1){
                    deileTYpe=0;
                    other.setText("管理");
                }else{
                    deileTYpe=1;
                    other.setText("取消");
                }
                // The new value goes only to the child whose bean has isSelect 1; if no bean is
                // marked, no child is told, though the label still changes.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).getIsSelect() == 1){
                        switch (i){
                            case  0:
                                MyCollecOneConFragment myConsultChildFragment1=   (MyCollecOneConFragment) tabFragments.get(i);
                                myConsultChildFragment1.setDeileTYpe(deileTYpe);
                                break;
                            case  1:
                                MyCollecTwoConFragment myConsultChildFragment2=   (MyCollecTwoConFragment) tabFragments.get(i);
                                myConsultChildFragment2.setDeileTYpe(deileTYpe);
                                break;
                            case  2:
                                MyCollecThreeConFragment myConsultChildFragment3=   (MyCollecThreeConFragment) tabFragments.get(i);
                                myConsultChildFragment3.setDeileTYpe(deileTYpe);
                                break;
                            case  3:
                                MyCollecFourConFragment myConsultChildFragment4=   (MyCollecFourConFragment) tabFragments.get(i);
                                myConsultChildFragment4.setDeileTYpe(deileTYpe);
                                break;
                            case  4:
                                MyCollecFiveConFragment myConsultChildFragment5=   (MyCollecFiveConFragment) tabFragments.get(i);
                                myConsultChildFragment5.setDeileTYpe(deileTYpe);
                                break;
                        }
                    }
                }
                break;
        }
    }
}
