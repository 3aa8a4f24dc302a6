/*
 * Fragment for a container screen with a title, a back button, a horizontal tab strip and a
 * ViewPager holding two ArtWorkTabTwoConFragment pages. It reads its title, leibieType and
 * category bean from its arguments or from the activity's intent extras. Each page gets these
 * values plus a gototype equal to its index: 0 selects the work list and 1 selects the album list.
 * Tapping a tab updates each bean's selection flag, moves the pager and makes that page reload its
 * first page. Swiping updates the flags and the strip highlight but does not reload.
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
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.myadapters.SearchHorizontalScrollViewAdapter;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.widget.view.SearchHorizonetalScrollView;

import java.util.ArrayList;
import java.util.List;

public class ArtworkAppreTwoFragment extends com.mivatia.kaiyizhilu.base.BaseFragment implements View.OnClickListener {
	public static final String TAG = ArtworkAppreTwoFragment.class.getSimpleName();
	private Activity activity;
	App app;
	@InjectView(R.id.arttype_home_viewpa)
	private ViewPager arttype_home_viewpa;
	private List<AssistFunctionBean> mDatas;
	private List<Fragment> tabFragments;
	private ContentPagerAdapter contentAdapter;
	@InjectView(R.id.dayHsv)
	private SearchHorizonetalScrollView dayHsv;
	private SearchHorizontalScrollViewAdapter adapter0;


	@InjectView(R.id.back_more)
	private ImageView back_more;

	@InjectView(R.id.texttitle)
	private TextView texttitle;

	int gototype=0;
	int leibieType=0;
	String title="";
	/**
	 * Read from "AssistFunctionTabConBean" and forwarded unchanged to both pages under
	 * "tabConBean".
	 */
	private AssistFunctionBean tabConBean;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.artwork_appre_two_fragment;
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
		Bundle bundle = getArguments();
		if (bundle == null) {
			bundle = getActivity().getIntent().getExtras();
		}
		title=bundle.getString("title");
		gototype=bundle.getInt("gototype",0);
		leibieType=bundle.getInt("leibieType",0);
		tabConBean= (AssistFunctionBean) bundle.getSerializable("AssistFunctionTabConBean");

		texttitle.setText(title);
		back_more.setOnClickListener(this);

		initLoadingUi();

		// initTab must run before initContent, because the pager adapter reads mDatas and
		// tabFragments, which are built there.
		initTab();

		initContent();


	}




	private void initLoadingUi() {



	}
	private void initTab() {
		mDatas = new ArrayList<>();
		tabFragments = new ArrayList<Fragment>();
		// The loop index serves as both the tab position and the page's gototype, so tab 0 lists
		// works and tab 1 lists albums.
		for (int i = 0; i < 2; i++) {
			switch (i) {
				case 0:
					// The first bean's last constructor argument is 1 and the second's is 0, the
					// same values the tap handler writes with setIsSelect.
					AssistFunctionBean bean0 = new AssistFunctionBean(i, i, "综合",1);
					mDatas.add(bean0);
					break;
				case 1:
					AssistFunctionBean bean1 = new AssistFunctionBean(i, i, "专辑",0);
					mDatas.add(bean1);
					break;

			}
			Bundle bundle1 = new Bundle();
			bundle1.putString("title",title);
			bundle1.putInt("gototype",i);
			bundle1.putInt("leibieType",leibieType);
			bundle1.putSerializable("tabConBean",tabConBean);
			ArtWorkTabTwoConFragment artTypeTabConFragment = new ArtWorkTabTwoConFragment();
			artTypeTabConFragment.setArguments(bundle1);
			tabFragments.add(artTypeTabConFragment);
		}

		adapter0 = new SearchHorizontalScrollViewAdapter(getActivity(), mDatas);
		dayHsv.setAdapter(adapter0);
		dayHsv.setOnItemClickListener(new SearchHorizonetalScrollView.OnItemClickListener() {
			@Override
			public void onClick(int pos) {
				// After this loop exactly one bean is flagged 1. Tapping the current tab still
				// calls setShowvis, which reloads that page from page 1.
				for(int i = 0; i< mDatas.size(); i++){
					if(i==pos){
						mDatas.get(i).setIsSelect(1);
						arttype_home_viewpa.setCurrentItem(i);
						// This cast holds because initTab adds only ArtWorkTabTwoConFragment
						// instances.
						ArtWorkTabTwoConFragment fg=(ArtWorkTabTwoConFragment)(tabFragments.get(i));
						fg.setShowvis();
					}else{
						mDatas.get(i).setIsSelect(0);
					}
				}
			}
		});
		dayHsv.setSelectItemIndex(0);

	}
	private void initContent() {
		// Uses the child fragment manager because the pages are nested inside this fragment.
		contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
		arttype_home_viewpa.setAdapter(contentAdapter);
		arttype_home_viewpa.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Applies the same flag update as a tab tap but skips setShowvis, so swiping keeps
				// the page's loaded items.
				for(int i = 0; i< mDatas.size(); i++){
					if(i==position){
						mDatas.get(i).setIsSelect(1);
					}else{
						mDatas.get(i).setIsSelect(0);
					}
				}
				// Keeps the strip highlight in step with the pager when the user swipes.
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
		if (KeyboardUtil.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.back_more:
				// The back button closes the whole host activity.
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




	class ContentPagerAdapter extends FragmentPagerAdapter {

		public ContentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt page instances; getCount reads mDatas, so both lists must stay
			// the same length (two each here).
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



}
