/*
 * Builds a three-tab bill screen. initTab creates, for each index 0 to 2, a label bean in mDatas
 * and a PaymentsBillConFragment in tabFragments whose arguments carry goType and leibieType equal
 * to that index. initContent then feeds those fragments to a non-swipeable pager. A tab-strip
 * click moves the pager. The pager's onPageSelected keeps the beans' select flags, the strip
 * highlight and the edit state in step. The "other" title button toggles an edit mode, shows or
 * hides the bottom edit layout and hands the mode to the third tab's fragment.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.PaymentsBill;

import android.app.Activity;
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
import com.mivatia.kaiyizhilu.myadapters.SearchHorizontalScrollViewAdapter;
import com.mivatia.kaiyizhilu.widget.view.CustomViewPager;
import com.mivatia.kaiyizhilu.widget.view.SearchHorizonetalScrollView;

import java.util.ArrayList;
import java.util.List;

public class PaymentsBillHomeFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = TeacherDianpingHomeFragment.class.getSimpleName();

    Activity activity;
    App app;

    //    ----标题调用
    @InjectView(R.id.back_more)
    private ImageView back_more;
    @InjectView(R.id.texttitle)
    private TextView texttitle;

    @InjectView(R.id.other)
    private TextView other;

    @InjectView(R.id.dianping_home_dayHsv)
    private SearchHorizonetalScrollView dianping_home_dayHsv;
    @InjectView(R.id.dianping_home_viewpa)
    private CustomViewPager dianping_home_viewpa;

    /**
     * Filled in the same loop as mDatas, so index i in both lists refers to the same tab; the
     * pager adapter depends on that match.
     */
    private List<Fragment> tabFragments;// 菜单Fragment
    private ContentPagerAdapter contentAdapter;

    private int goType = 0;
    private List<AssistFunctionBean> mDatas;
    private SearchHorizontalScrollViewAdapter dianpingAdapter;

//    ---编辑界面布局
    @InjectView(R.id.myper_one_work_lay)
    private LinearLayout myper_one_work_lay;
    @InjectView(R.id.myper_shanc_work_lay)
    private LinearLayout myper_shanc_work_lay;
    @InjectView(R.id.myper_quanx_work_lay)
    private LinearLayout myper_quanx_work_lay;
    @InjectView(R.id.myper_quanx_work_che)
    private CheckBox myper_quanx_work_che;

    /**
     * 1 while the edit layout is shown and the button reads cancel, 0 otherwise; every page change
     * forces it back to 0.
     */
    int deileTYpe = 0;//是否编辑中
    int quanxuan = 0;//是否全选


    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.payment_bill_home_frag;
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
        Bundle data = getArguments();
        if (data == null) {
            data = getActivity().getIntent().getExtras();
        }

        // Order matters: ContentPagerAdapter reads both mDatas and tabFragments, which only
        // initTab creates, so initContent must come second.
        initTab();
        initContent();


        back_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        other.setOnClickListener(this);
    }

    private void initTab() {
        mDatas = new ArrayList<AssistFunctionBean>();
        tabFragments = new ArrayList<Fragment>();

        // Each pass builds the bean and the page for one index. For example, i = 1 gives a bean
        // labelled income with both ids 1, and a fragment whose arguments hold goType = 1 and
        // leibieType = 1.
        for (int i = 0; i < 3; i++) {
            Bundle data = new Bundle();
            data.putInt("goType", i);
            data.putInt("leibieType", i);

            switch (i) {
                case 0://----全部-----------------------------
                    AssistFunctionBean allFun = new AssistFunctionBean(i, i, "全部", 1);
                    mDatas.add(allFun);
                    break;
                case 1://----收入-----------------------------
                    AssistFunctionBean ffrom = new AssistFunctionBean(i, i, "收入", 1);
                        mDatas.add(ffrom);
                    break;
                case 2://----支出-----------------------------
                    AssistFunctionBean aobject = new AssistFunctionBean(i, i, "支出", 1);
                        mDatas.add(aobject);
                    break;
                default:
                    break;
            }
            PaymentsBillConFragment threeConFragment = new PaymentsBillConFragment();
            threeConFragment.setArguments(data);
            tabFragments.add(threeConFragment);
        }



        // Three items per screen, matching the three tabs built above, so the whole strip fits
        // without scrolling.
        dianping_home_dayHsv.setmCountOneScreen(3);
        dianpingAdapter = new SearchHorizontalScrollViewAdapter(getActivity(), mDatas);
        dianping_home_dayHsv.setAdapter(dianpingAdapter);
        dianping_home_dayHsv.setOnItemClickListener(new SearchHorizonetalScrollView.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                // Only the clicked bean is flagged as selected. The pager is moved to the same
                // index, and a change of page then runs onPageSelected, which repeats the flag
                // update and resets edit mode.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == pos) {
                        ((AssistFunctionBean) mDatas.get(i)).setIsSelect(1);
                        dianping_home_viewpa.setCurrentItem(i);
                    } else {
                        ((AssistFunctionBean) mDatas.get(i)).setIsSelect(0);
                    }
                }
            }
        });
        dianping_home_dayHsv.setSelectItemIndex(0);//----选中第一个Item
    }

    private void initContent() {

        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        // Because swiping is off, page changes come only from the tab strip's setCurrentItem
        // calls.
        dianping_home_viewpa.setScanScroll(false);//----Viewpager不能滚动
        dianping_home_viewpa.setAdapter(contentAdapter);
        dianping_home_viewpa
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // Leaving a page hides the manage button and the edit layout and restores
                        // the manage label, so edit mode never carries over to the newly shown
                        // tab.
                        other.setVisibility(View.GONE);
                        myper_one_work_lay.setVisibility(View.GONE);
                        deileTYpe = 0;
                        other.setText("管理");

                        for (int i = 0; i < mDatas.size(); i++) {
                            if (i == position) {
                                ((AssistFunctionBean) mDatas.get(i)).setIsSelect(1);
                                // This cast holds because initTab adds only
                                // PaymentsBillConFragment instances, at the same indices as
                                // mDatas.
                                PaymentsBillConFragment threeConFragment = (PaymentsBillConFragment) tabFragments
                                        .get(i);
                                threeConFragment.setShowvis();
                            } else {
                                ((AssistFunctionBean) mDatas.get(i)).setIsSelect(0);
                            }

                        }
                        dianping_home_dayHsv.setSelectItemIndex(position);
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });

        dianping_home_viewpa.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.other:
                // Flips between the two edit states. Pressing once shows the edit layout and the
                // cancel label, and pressing again restores the manage label.
                if(deileTYpe==1){
                    myper_one_work_lay.setVisibility(View.GONE);
                    deileTYpe = 0;
                    other.setText("管理");
                }else{
                    myper_one_work_lay.setVisibility(View.VISIBLE);
                    deileTYpe = 1;
                    other.setText("取消");
                }
                // The new mode always goes to the fragment at index 2, the expense tab, whichever
                // page is currently showing.
                PaymentsBillConFragment threeConFragment = (PaymentsBillConFragment) tabFragments
                        .get(2);
                threeConFragment.setBianJi(deileTYpe);
                break;
            default:
                break;
        }
    }

    /**
     * Serves the fragments built in initTab. FragmentPagerAdapter calls getItem only when the
     * child fragment manager does not already hold the page.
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
            // Always 3 after initTab, the same as the size of tabFragments.
            return mDatas.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from the bean labels, for example "全部" at position 0.
            return ((AssistFunctionBean) mDatas.get(position)).getArtCName();
        }

    }
}
