/*
 * Builds a tabbed screen from a list of AssistFunctionBean items taken from the fragment's
 * arguments, or from the host activity's intent extras when there are none. onFragmentCreated
 * reads that list. onInitView then builds one FamouRostTabConFragment per item and gives the same
 * list to a horizontal tab strip and to a ViewPager. Both the strip's click listener and the
 * pager's page listener rewrite every item's isSelect flag so only the chosen index is marked, and
 * each moves the other view to that index. The back button finishes the host activity.
 */
package com.mivatia.kaiyizhilu.MyFragments.FamousRostrumFragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyFragments.TalentShowFragment.TalentShowHomeFragment;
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
 * * 大家讲堂
 */
public class FamouRostHomeFragment extends BaseFragment implements
		View.OnClickListener {

	@InjectView(value = R.id.famou_rost_viewpa)
	private ViewPager arttype_home_viewpa;
	@InjectView(value = R.id.famou_rost_dayHsv)
	private SearchHorizonetalScrollView dayHsv;
	@InjectView(value = R.id.back_famou_rost)
	private ImageView back_famou_rost;
	
	
	private SearchHorizontalScrollViewAdapter dayAdapter;
	/**
	 * Holds one page per entry of mDatas, in the same order. The pager adapter takes pages from
	 * here but its count from mDatas, so the two lists must keep the same size.
	 */
	private List<Fragment> tabFragments;
	private ContentPagerAdapter contentAdapter;
	public static final String TAG = TalentShowHomeFragment.class
			.getSimpleName();
	App app;
	private Activity activity;
	private List<AssistFunctionBean> mDatas;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.famou_rost_home_fragment;
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);

		back_famou_rost.setOnClickListener(this);
		
		initLoadingUi();
		initTab();
		initContent();
	}

	/**
	 * These three are never changed in this class, so every tab receives their initial values in
	 * its arguments.
	 */
	int gototype = 0;
	int leibieType = 0;
	String title = "";
	@Override
	protected void onFragmentCreated(Bundle savedInstanceState) {
		super.onFragmentCreated(savedInstanceState);
		activity = getActivity();
		app = (App) activity.getApplication();
		Bundle mbuBundle = getArguments();
		if (mbuBundle == null) {
			mbuBundle = getActivity().getIntent().getExtras();
		}
		mDatas = (List<AssistFunctionBean>) mbuBundle.getSerializable("mDatas");
	}
	private void initLoadingUi() {
	}
private void initTab(){
	
	
	// A missing list becomes empty. That gives no tabs and a pager count of zero, and
	// initContent's adapter never reads a null list.
	if(mDatas == null){
		mDatas = new ArrayList<AssistFunctionBean>();
	}
	tabFragments = new ArrayList<Fragment>();
	// Each page gets its own Bundle, and the one item stored under ArtCList is what the tab
	// fragment filters its query by.
	for (int i = 0; i < mDatas.size(); i++) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putInt("gototype",gototype);
		bundle.putInt("leibieType", leibieType);
		bundle.putSerializable("ArtCList", mDatas.get(i));
		FamouRostTabConFragment tabConFragment = new FamouRostTabConFragment();
		tabConFragment.setArguments(bundle);
		tabFragments.add(tabConFragment);
	}
	//最多一个屏幕4个
	dayHsv.setmCountOneScreen(4);
	dayAdapter = new SearchHorizontalScrollViewAdapter(getActivity(),
			mDatas);
	dayHsv.setAdapter(dayAdapter);
	// Example with three items: clicking pos 1 sets the flags to 0, 1, 0 and moves the pager to
	// page 1. The pager's onPageSelected then repeats the marking and selects index 1 on the
	// strip.
	dayHsv.setOnItemClickListener(new SearchHorizonetalScrollView.OnItemClickListener() {

		@Override
		public void onClick(int pos) {
			for (int i = 0; i < mDatas.size(); i++) {
				if(i == pos){
					mDatas.get(i).setIsSelect(1);
					arttype_home_viewpa.setCurrentItem(i);
				}else {
					mDatas.get(i).setIsSelect(0);
				}
			}
			
		}
	});
	dayHsv.setSelectItemIndex(0);
}
/**
 * Must run after initTab, because the adapter reads tabFragments and mDatas, which initTab creates
 * and makes non-null.
 */
private void initContent(){
	// Pages are added to this fragment's child FragmentManager, not the activity's.
	contentAdapter = new ContentPagerAdapter(
			getChildFragmentManager());
	arttype_home_viewpa.setAdapter(contentAdapter);
	arttype_home_viewpa.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < mDatas.size(); i++) {
				if(i == position){
					mDatas.get(i).setIsSelect(1);
				}else {
					mDatas.get(i).setIsSelect(0);
				}
			}
			dayHsv.setSelectItemIndex(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

	});
	arttype_home_viewpa.setCurrentItem(0);
}
	
	@Override
	public void onClick(View v) {
		// Repeated taps that KeyboardUtil.isFastDoubleClick reports as too quick are ignored.
		if (KeyboardUtil.isFastDoubleClick()) {
			return;
		}
		int id = v.getId();
		if(id == R.id.back_famou_rost){
			activity.finish();
		}

	}

	/**
	 * Pages come from the prebuilt tabFragments list, so getItem never creates fragments, and each
	 * page title is its item's ArtCName.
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



	
}
