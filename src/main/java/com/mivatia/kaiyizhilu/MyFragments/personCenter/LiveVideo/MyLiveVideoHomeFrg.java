/*
 * Builds a two-tab live-video list screen, configured by a "goType" integer read from the fragment
 * arguments or, if there are none, from the host activity's intent extras. onInitView sets the
 * title and the add button's visibility from goType. initTab then builds two parallel lists:
 * mDatas holds the tab labels and their isSelect flags, and tabFragments holds one
 * MyLiveVideoOneConFragment per tab. initContent connects a pager to both lists. Page selection, a
 * successful return from the add activity and a "LiveStreamingStopFinished" broadcast each call
 * setShowvis on the selected tab's fragment. The broadcast receiver is registered in onInitView
 * and unregistered in onDestroy.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.LiveVideo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.mivatia.kaiyizhilu.MyActivities.LiveVideo.MyLiveVideoAddActivity;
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
 * 直播列表
 * goType 0 老师直播
 * goType 1 我的预约
 */
public class MyLiveVideoHomeFrg extends BaseFragment implements View.OnClickListener {
	public static final String TAG = MyLiveVideoHomeFrg.class.getSimpleName();

	Activity activity;
	App app;
	@InjectView(R.id.back_more)
	private ImageView back_more;
	@InjectView(R.id.other)
	private TextView other;
	@InjectView(R.id.myper_one_work_lay)
	private LinearLayout myper_one_work_lay;
	@InjectView(R.id.myper_shanc_work_lay)
	private LinearLayout myper_shanc_work_lay;
	@InjectView(R.id.myper_quanx_work_lay)
	private LinearLayout myper_quanx_work_lay;
	@InjectView(R.id.myper_quanx_work_che)
	private CheckBox myper_quanx_work_che;
	@InjectView(R.id.my_add_livevid_lay)
	private LinearLayout my_add_livevid_lay;
	@InjectView(R.id.texttitle)
	private TextView texttitle;
	@InjectView(R.id.dianping_home_dayHsv)
	private SearchHorizonetalScrollView dianping_home_dayHsv;
	@InjectView(R.id.dianping_home_viewpa)
	private CustomViewPager dianping_home_viewpa;// 内容区

	private List<AssistFunctionBean> mDatas;

	/**
	 * 标签栏的适配器
	 */
	private SearchHorizontalScrollViewAdapter horizontalAdapter;
	/**
	 * fragment的适配器
	 */
	private ContentPagerAdapter contentAdapter;

	private List<Fragment> tabFragments;

	/**
	 * 0 shows the add button and the "老师直播" title, and 1 hides the button and shows "我的预约". Any
	 * other value leaves the layout's defaults. It is also passed to every tab fragment.
	 */
	private int goType = 0;
	/**
	 * 1 while the manage panel is shown and 0 otherwise. onClick toggles it, and onPageSelected
	 * resets it to 0.
	 */
	int deileTYpe = 0;
	int quanxuan = 0;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.my_live_video_home_frg;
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
		Bundle arguments = getArguments();
		// Arguments take precedence, and the activity's intent extras are used only when the
		// fragment has none.
		if (arguments == null) {
			arguments = getActivity().getIntent().getExtras();
		}
		goType = arguments.getInt("goType", 0);
		if (goType == 0){
			my_add_livevid_lay.setVisibility(View.VISIBLE);
			texttitle.setText("老师直播");
		}else if (goType == 1){
			my_add_livevid_lay.setVisibility(View.GONE);
			texttitle.setText("我的预约");
		}

		// initTab must run before initContent, because the pager adapter's getCount and getItem
		// read mDatas and tabFragments, and initContent reads tabFragments.get(0).
		initTab();
		initContent();

		back_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		other.setOnClickListener(this);
		my_add_livevid_lay.setOnClickListener(this);

		 // Registered on the activity rather than the fragment, so onDestroy must unregister it
		 // from that same activity.
		 msgReceiver = new MsgReceiver();
         IntentFilter filter = new IntentFilter();
		filter.addAction("LiveStreamingStopFinished");
         activity.registerReceiver(msgReceiver, filter);
        
	}

	private void initTab() {
		mDatas = new ArrayList<AssistFunctionBean>();
		tabFragments = new ArrayList<>();
		// Index i becomes the bean ids and the "leibieType" argument, so tab 0 is "已开课" with
		// leibieType 0 and tab 1 is "未开课" with leibieType 1.
		for (int i = 0; i < 2; i++) {
			Bundle bundle = new Bundle();
			bundle.putInt("goType", goType);
			bundle.putInt("leibieType", i);
			AssistFunctionBean bean = null;
			switch (i) {
				case 0:
					bean = new AssistFunctionBean(i, i, "已开课", 1);
					mDatas.add(bean);
					break;
				case 1:
					bean = new AssistFunctionBean(i, i, "未开课", 1);
					mDatas.add(bean);
					break;
				default:
					break;
			}
			// A fragment is added on every pass, outside the switch, so the two lists stay the
			// same length only while the loop bound matches the switch cases.
			MyLiveVideoOneConFragment artTypeTabConFragment = new MyLiveVideoOneConFragment();
			artTypeTabConFragment.setArguments(bundle);
			tabFragments.add(artTypeTabConFragment);
		}
		// Two labels are laid out across one screen width, one per tab.
		dianping_home_dayHsv.setmCountOneScreen(2);
		// 初始化数据
		horizontalAdapter = new SearchHorizontalScrollViewAdapter(getActivity(), mDatas);
		dianping_home_dayHsv.setAdapter(horizontalAdapter);
		dianping_home_dayHsv.setOnItemClickListener(new SearchHorizonetalScrollView.OnItemClickListener() {// 设置对应onclick事件

			@Override
			public void onClick(int pos) {
				// Only the clicked tab is flagged. setCurrentItem then fires onPageSelected when
				// the page actually changes, and that listener refreshes the fragment.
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
		dianping_home_dayHsv.setSelectItemIndex(0);
	}

	/**
	 * 初始化内容区域
	 */
	private void initContent() {
		contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
		dianping_home_viewpa.setScanScroll(false);// 设置viewpager不可滑动
		dianping_home_viewpa.setAdapter(contentAdapter);
		dianping_home_viewpa.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Every page switch leaves manage mode, hiding "other" and the panel and restoring
				// the "管理" label, so that state never carries over to another tab.
				other.setVisibility(View.GONE);
				myper_one_work_lay.setVisibility(View.GONE);
				deileTYpe = 0;
				other.setText("管理");
				for (int i = 0; i < mDatas.size(); i++) {
					if (i == position) {
						mDatas.get(i).setIsSelect(1);
						// The position maps straight into tabFragments because both lists share
						// one index order.
						MyLiveVideoOneConFragment pinTabConFragment = (MyLiveVideoOneConFragment) tabFragments.get(i);
						pinTabConFragment.setShowvis();
					} else {
						mDatas.get(i).setIsSelect(0);
					}
				}
				// Keeps the tab strip's highlight in step with the pager.
				dianping_home_dayHsv.setSelectItemIndex(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// The first tab is refreshed directly below rather than through the page listener.
		dianping_home_viewpa.setCurrentItem(0);
		if (tabFragments != null) {
			MyLiveVideoOneConFragment pinTabConFragment = (MyLiveVideoOneConFragment) tabFragments.get(0);
			pinTabConFragment.setShowvis();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Toggles manage mode. From 0 it shows the panel and labels the button "取消", and from
			// 1 it hides the panel and restores "管理".
			case R.id.other:
				if (deileTYpe == 1) {
					myper_one_work_lay.setVisibility(View.GONE);
					deileTYpe = 0;
					other.setText("管理");
				} else {
					myper_one_work_lay.setVisibility(View.VISIBLE);
					deileTYpe = 1;
					other.setText("取消");
				}
				break;

			case R.id.my_add_livevid_lay:
				Intent mypertutor = new Intent(getActivity(), MyLiveVideoAddActivity.class);
				Bundle budle = new Bundle();
				budle.putInt("goType", 0);
				mypertutor.putExtras(budle);
				// Request code 402 is matched in onActivityResult, which refreshes the selected
				// tab on RESULT_OK.
				startActivityForResult(mypertutor, 402);// 跳转
				break;

			default:
				break;
		}
	}

	/**
	 * Reads the fragment's fields directly. The page count comes from mDatas, while the pages come
	 * from tabFragments and the titles from each bean's name.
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 402) {
			// Only a completed add refreshes the selected tab.
			if (resultCode == Activity.RESULT_OK) {
				// Finds the tab whose isSelect flag is 1 and refreshes only that fragment.
				for (int i = 0; i < mDatas.size(); i++) {
					AssistFunctionBean assistFunBean = mDatas.get(i);
					if (assistFunBean.getIsSelect() == 1) {
						MyLiveVideoOneConFragment pinTabConFragment = (MyLiveVideoOneConFragment) tabFragments.get(i);
						pinTabConFragment.setShowvis();
					}
				}
			}
		}
	}

	private MsgReceiver msgReceiver;
	/**
	 * Starts true. The receiver sets it to true for an extra of 1 and to false for any other
	 * value.
	 */
	private boolean stopLiveFinished = true;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check and the reset make sure the receiver is unregistered only once.
		if (msgReceiver != null) {
			activity.unregisterReceiver(msgReceiver);
			msgReceiver = null;
		}
	}

	public class MsgReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The extra defaults to 0 when it is absent, so a broadcast without it takes the
			// refresh branch. For example, an extra of 0 refreshes the selected tab and sets the
			// flag to false.
			int extra = intent.getIntExtra("LiveStreamingStopFinished", 0);
			if (extra==1) {
				stopLiveFinished = true;
			} else {
				for (int i = 0; i < mDatas.size(); i++) {
					AssistFunctionBean assistFunBean = mDatas.get(i);
					if (assistFunBean.getIsSelect() == 1) {
						MyLiveVideoOneConFragment pinTabConFragment = (MyLiveVideoOneConFragment) tabFragments.get(i);
						pinTabConFragment.setShowvis();
					}
				}
				stopLiveFinished = false;
			}
		}
	}
}
