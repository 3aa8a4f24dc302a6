/*
 * Builds a three-tab review screen whose title and third tab label depend on goType, read from the
 * arguments or, failing that, from the host activity's extras. initTab fills two parallel lists,
 * mDatas for tab labels and selection flags and tabFragments for the page fragments. initContent
 * then binds the pager to those lists, so initTab must run before it. Both tab strip clicks and
 * page selection rewrite the isSelect flags, which keeps the strip and the pager in step. A manage
 * mode held in deileTYpe is offered only on the third tab, and it drives that tab's fragment
 * through setBianJi, setQuanXuan and setShanChu.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyDianPing;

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
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.myadapters.SearchHorizontalScrollViewAdapter;
import com.mivatia.kaiyizhilu.widget.view.CustomViewPager;
import com.mivatia.kaiyizhilu.widget.view.SearchHorizonetalScrollView;

import java.util.ArrayList;
import java.util.List;

public class TeacherDianpingHomeFragment  extends BaseFragment implements View.OnClickListener{
    public static final String TAG = TeacherDianpingHomeFragment.class.getSimpleName();
    /**
     * Tab models in page order. Index i here matches index i in tabFragments and pager page i, and
     * isSelect 1 marks the tab that is shown.
     */
    private List<AssistFunctionBean> mDatas;
    /**
     * Page fragments by position. Entries are replaced by the instances the pager actually
     * attaches, and the casts by index rely on the fixed order set in initTab: 0 Tab, 1 Two, 2
     * Three.
     */
    private List<Fragment> tabFragments;
    /**
     * 0 gives the title 老师点评 and 1 gives 我的提问 and relabels the third tab. Any other value leaves
     * the layout's title. Every tab fragment also receives it under "goType".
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
     * Set to 1 while manage mode is on, when the toggle reads 取消. Reset to 0 on every page change
     * and after a delete is sent.
     */
    int deileTYpe = 0;           //是否处于删除状态
    @InjectView(R.id.back_more)
    private ImageView back_more;
    /**
     * Flipped between 0 and 1 by either select-all control. Reset only after a delete is sent;
     * page changes leave it as it is.
     */
    int quanxuan = 0;         //全选按钮的状态

    private SearchHorizontalScrollViewAdapter scrollAdapter;
    private ContentPagerAdapter contentAdapter;

    @InjectView(R.id.texttitle)
    private TextView texttitle;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        // This layout is also used by MyOrderHomeFragment, which binds the same view ids.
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
        // Lets the fragment be driven either by setArguments or by the extras of the activity that
        // hosts it.
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        // A missing key defaults to 0, which selects the 老师点评 title.
        goType = bundle.getInt("goType", 0);
        if (goType == 0) {
            texttitle.setText("老师点评");
        } else if (goType == 1) {
            texttitle.setText("我的提问");
        }

        // Order matters: the adapter created in initContent reads mDatas.size() for its page count
        // and tabFragments for its pages.
        initTab();
        initContent();

        back_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });
        // All four views route to the shared onClick, which dispatches by view id. The checkbox
        // and its row land in the same select-all case.
        other.setOnClickListener(this);
        myper_quanx_work_lay.setOnClickListener(this);
        myper_quanx_work_che.setOnClickListener(this);
        myper_shanc_work_lay.setOnClickListener(this);

    }

    /**
     * For i from 0 to 2, builds one bundle with goType and leibieType = i, and appends the label
     * and the fragment at the same index. With goType 1 the labels come out as 已点评, 未点评, 退款.
     */
    private void initTab() {
        mDatas = new ArrayList<AssistFunctionBean>();
        tabFragments = new ArrayList<Fragment>();
        int count = 3;
        for (int i = 0; i < count; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("goType", goType);
            bundle.putInt("leibieType", i);
            if (i == 0) {
                AssistFunctionBean tabBean1 = new AssistFunctionBean(i, i, "已点评", 1);
                mDatas.add(tabBean1);
                TeachDianPinTabConFragment artTypeTabConFragment = new TeachDianPinTabConFragment();
                artTypeTabConFragment.setArguments(bundle);
                tabFragments.add(artTypeTabConFragment);
            } else if (i == 1) {
                AssistFunctionBean tabBean1 = new AssistFunctionBean(i, i, "未点评", 1);
                mDatas.add(tabBean1);
                TeachDianPinTwoConFragment artTypetwoConFragment = new TeachDianPinTwoConFragment();
                artTypetwoConFragment.setArguments(bundle);
                tabFragments.add(artTypetwoConFragment);
            } else if (i == 2) {
                AssistFunctionBean tabBean1 = new AssistFunctionBean(i, i, "已取消", 1);
                // Only the third label changes with goType; the fragment class stays
                // TeachDianPinThreeConFragment.
                if(goType == 1){
                    tabBean1 = new AssistFunctionBean(i, i, "退款", 1);
                }
                mDatas.add(tabBean1);
                TeachDianPinThreeConFragment artTypeThreeConFragment = new TeachDianPinThreeConFragment();
                artTypeThreeConFragment.setArguments(bundle);
                tabFragments.add(artTypeThreeConFragment);
            }
        }
        dianping_home_dayHsv.setmCountOneScreen(3);
        scrollAdapter = new SearchHorizontalScrollViewAdapter(getActivity(), mDatas);
        dianping_home_dayHsv.setAdapter(scrollAdapter);
        // Marks only pos as selected and moves the pager. When the page actually changes, the
        // pager's onPageSelected then repeats the flag update and resets manage mode.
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
        // Highlights the first tab before the pager has an adapter; initContent then opens page 0
        // to match.
        dianping_home_dayHsv.setSelectItemIndex(0);
    }
    private void initContent() {
        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        dianping_home_viewpa.setScanScroll(false);//禁止滑动切换页面
        dianping_home_viewpa.setAdapter(contentAdapter);
        dianping_home_viewpa.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageSelected(int index) {
                other.setVisibility(View.GONE);
                myper_one_work_lay.setVisibility(View.GONE);
                deileTYpe = 0;
                other.setText("管理");
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == index) {
                        mDatas.get(i).setIsSelect(1);
                        if(i == 0){
                            final TeachDianPinTabConFragment pinTabConFragment = (TeachDianPinTabConFragment)tabFragments.get(i);
                            pinTabConFragment.setShowvis();
                        }else if( i==1){
                            final TeachDianPinTwoConFragment artTypetwoConFragment = (TeachDianPinTwoConFragment)tabFragments.get(i);
                            artTypetwoConFragment.setShowvis();
                        }else if(i == 2){
                            other.setVisibility(View.VISIBLE);
                            final TeachDianPinThreeConFragment threeConFragment = (TeachDianPinThreeConFragment)tabFragments.get(i);
                            threeConFragment.setShowvis();
                        }
                    } else {
                        mDatas.get(i).setIsSelect(0);
                    }
                }
                // Keeps the strip's highlight in step when the page changes from code rather than
                // from a strip click.
                dianping_home_dayHsv.setSelectItemIndex(index);
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
        dianping_home_viewpa.setCurrentItem(0);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The toggle is shown only on page 2, so the new state always goes to
            // tabFragments.get(2). A second press returns to 管理 and sends 0.
            case R.id.other:  //管理开关
                if(deileTYpe == 1){
                    myper_one_work_lay.setVisibility(View.GONE);
                    deileTYpe = 0;
                    other.setText("管理");
                }else{
                    myper_one_work_lay.setVisibility(View.VISIBLE);
                    deileTYpe = 1;
                    other.setText("取消");
                }

                TeachDianPinThreeConFragment threeConFragment = (TeachDianPinThreeConFragment)tabFragments.get(2);
                threeConFragment.setBianJi(deileTYpe);

                break;
            case R.id.myper_quanx_work_lay://全选
            case R.id.myper_quanx_work_che://全选
                // Follows quanxuan, not the checkbox's own state, as on the works screen.
                quanxuan = quanxuan == 0 ? 1 : 0;//0,非全选；1，全选
                myper_quanx_work_che.setChecked(quanxuan == 1);
                ((TeachDianPinThreeConFragment)tabFragments.get(2)).setQuanXuan(quanxuan);
                break;
            case R.id.myper_shanc_work_lay://删除选中
                // Once the delete is sent, manage mode ends; the tab reloads when it is done.
                if (((TeachDianPinThreeConFragment)tabFragments.get(2)).setShanChu()) {
                    // On a false result, manage mode, the action row and quanxuan all stay as they
                    // were.
                    myper_one_work_lay.setVisibility(View.GONE);
                    deileTYpe = 0;
                    other.setText("管理");
                    // Clearing quanxuan means the next select-all press selects everything again
                    // instead of clearing.
                    quanxuan = 0;
                    myper_quanx_work_che.setChecked(false);
                    ((TeachDianPinThreeConFragment)tabFragments.get(2)).setBianJi(deileTYpe);
                }
                break;
            default:
                break;
        }
    }

    /**
     * getCount() comes from mDatas and getItem() from tabFragments, so both lists must stay the
     * same length. getItem() hands back the prebuilt instance and instantiateItem() stores the
     * instance the pager actually uses, so tabFragments.get(i) and the pager's page at i are the
     * same object.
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
            tabFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the label built in initTab, for example 未点评 at position 1.
            return mDatas.get(position).getArtCName();
        }
    }

}
