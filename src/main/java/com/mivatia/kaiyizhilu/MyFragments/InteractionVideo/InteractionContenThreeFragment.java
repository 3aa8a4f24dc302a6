/*
 * Builds a pull-to-refresh page of four sparring video sections, an ad banner and three rows of
 * category labels. The video sections and the banner are filled from one server request. On setup
 * it reads a cached art-category list as JSON, builds the label rows, then sends the request. A
 * pull-down sends it again and closes the refresh spinner after 1.5 seconds whatever the outcome.
 * The response handler rebuilds the banner and each section only when its list is non-empty, so an
 * empty list leaves the earlier content on screen. Tapping a label opens the art-type screen with
 * the label's index and the cached category list.
 */
package com.mivatia.kaiyizhilu.MyFragments.InteractionVideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.ArtTypesActivity.ArtTypeHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.ArtworkAppreHmoeActivity.ArtworkAppreHmoeActivity;
import com.mivatia.kaiyizhilu.MyActivities.ListeningMusicActivity.ListeningMusicActivity;
import com.mivatia.kaiyizhilu.MyFragments.slidingmenu.HomePagePhotoItemView;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.beans.ImgUrlsHomeBean;
import com.mivatia.kaiyizhilu.beans.LabelListBean;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshScrollView;
import com.mivatia.kaiyizhilu.widget.view.BannerFgt.BannerFgt;
import com.mivatia.kaiyizhilu.widget.view.MYXCFlowLayout;
import com.mivatia.kaiyizhilu.widget.view.MyViewPager;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the no-network view, where a click only passes through the
 * double-click guard.
 */
public class InteractionContenThreeFragment extends BaseFragment implements View.OnClickListener {
	public static final String TAG = InteractionContenThreeFragment.class.getSimpleName();

	public static final int SERLIST_REQUEST_CODE = 1;
	public static final int TECH_LIST_REQUEST_CODE = 2;
	public static final int STORE_LIST_REQUEST_CODE = 3;
	public static final int TEAM_APP_REQUEST_CODE = 4;
	public static final int SERDET_REQUEST_CODE = 5;
	public static final int SCAN_REQUEST_CODE = 6;

	/**
	 * Both this and activity hold the host activity, assigned in onFragmentCreated; activity is
	 * the context for the label views and the toasts.
	 */
	Activity homeContext;
	private Activity activity;
	@InjectView(R.id.container)
	private LinearLayout container;

	@InjectView(R.id.prScrollView)
	private PullToRefreshScrollView prScrollView;

	@InjectView(R.id.ivLoading)
	private ImageView ivLoading;
	@InjectView(R.id.rlLoading)
	private RelativeLayout rlLoading;
	@InjectView(R.id.rlLoading0)
	private RelativeLayout rlLoading0;
	@InjectView(R.id.rlLoading60)
	private RelativeLayout rlLoading60;

	@InjectView(R.id.myxc_three_layout)
	private MYXCFlowLayout myxc_three_layout;
	@InjectView(R.id.myxc_four_layout)
	private MYXCFlowLayout myxc_four_layout;

	PopupWindow mPop;

	/**
	 * Static handle to the most recently created instance, assigned in onFragmentCreated and not
	 * cleared anywhere here.
	 */
	public static InteractionContenThreeFragment homePageNew = null;

	private HomePagePhotoItemView homeOneView;
	private HomePagePhotoItemView homeTwoView;
	private HomePagePhotoItemView homeThreeView;
	private HomePagePhotoItemView homeFourView;
	private List<HomePageVideoBean> data;
	private InteractionContenThreeFragment twoFragment;
	@InjectView(R.id.home_one_layout)
	private LinearLayout home_one_layout;
	@InjectView(R.id.home_two_layout)
	private LinearLayout home_two_layout;
	@InjectView(R.id.home_three_layout)
	private LinearLayout home_three_layout;
	@InjectView(R.id.home_four_layout)
	private LinearLayout home_four_layout;
	private String vipLinkUrl;
	/**
	 * Replaced by each successful response and handed to the banner fragment as a Serializable
	 * argument.
	 */
	ArrayList<ImgUrlsHomeBean> imgUrls = new ArrayList<ImgUrlsHomeBean>();
	/**
	 * Each of these four lists is replaced by the matching array of the latest successful response
	 * and drawn by its own init method.
	 */
	private List<HomePageVideoBean> WonderfulData = new ArrayList<>();// 精彩直播
	private List<LabelListBean> labelListBeenOne = new ArrayList<LabelListBean>();
	private List<HomePageVideoBean> MusicCommentsData = new ArrayList<>();// 乐器对弈
	private List<LabelListBean> labelListBeenTwo = new ArrayList<LabelListBean>();
	private List<HomePageVideoBean> CalligraphyData = new ArrayList<>();// 书法对弈
	private List<LabelListBean> labelListBeenThree = new ArrayList<LabelListBean>();
	private List<HomePageVideoBean> ArtCommentsData = new ArrayList<>();// 美术对弈
	@InjectView(R.id.llNonet)
	private LinearLayout llNonet;

	/**
	 * Cached art-category list parsed in onInitView; it is also sent with every label click.
	 */
	private List<AssistFunctionBean> mDatas = new ArrayList<AssistFunctionBean>();
	// 滚动栏
	@InjectView(R.id.interac_frame_banner_two)
	private FrameLayout interac_frame_banner_two;
	@InjectView(R.id.home_pager_photo)
	private MyViewPager home_pager_photo;

	@InjectView(R.id.tvAgain)
	private TextView tvAgain;
	App app;
	JSONObject cityData;
	boolean cityShow;
	// 二三四
	@InjectView(R.id.rootFlowlayout)
	private LinearLayout rootFlowTwolayout;
	@InjectView(R.id.myxc_two_layout)
	private MYXCFlowLayout myxc_two_layout;
	@InjectView(R.id.rootflowthreelayout)
	private LinearLayout rootFlowThreelayout;
	@InjectView(R.id.rootflowfourlayout)
	private LinearLayout rootFlowfourlayout;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.interac_content_three_frag;
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		String response = TokenSpUtil.getArtClass(getActivity());
		Type lt = new TypeToken<List<AssistFunctionBean>>() {
		}.getType();
		// Gson returns null for empty input, and setFenLei then builds rows holding only the
		// catch-all entry.
		mDatas = new Gson().fromJson(response.toString(), lt);
		setFenLei();
		// The request starts only after the label rows exist.
		LivePageData();
	}

	/**
	 * Builds three label lists, each with one entry per cached category followed by a catch-all
	 * entry with id -1, then lays out one flow row per list.
	 */
	private void setFenLei() {
		labelListBeenTwo = new ArrayList<LabelListBean>();
		labelListBeenThree = new ArrayList<LabelListBean>();
		labelListBeenOne = new ArrayList<LabelListBean>();
		if (mDatas != null && mDatas.size() > 0) {
			for (int i = 0; i < mDatas.size(); i++) {
				LabelListBean labelListBean = new LabelListBean();
				labelListBean.setId(mDatas.get(i).getArtCID());
				labelListBean.setName(mDatas.get(i).getArtCName());
				labelListBeenTwo.add(labelListBean);
				labelListBeenThree.add(labelListBean);
				labelListBeenOne.add(labelListBean);
			}
		}
		// One catch-all bean is shared by all three lists, so a change to it shows in every row.
		LabelListBean labelListBean = new LabelListBean();
		labelListBean.setId(-1);
		labelListBean.setName("全部分类");
		labelListBeenTwo.add(labelListBean);
		labelListBeenThree.add(labelListBean);
		labelListBeenOne.add(labelListBean);
		initChildViews(labelListBeenTwo, myxc_two_layout, rootFlowTwolayout, 2);
		initChildViews(labelListBeenThree, myxc_three_layout, rootFlowThreelayout, 3);
		initChildViews(labelListBeenOne, myxc_four_layout, rootFlowfourlayout, 4);
	}

	@Override
	protected void onFragmentCreated(Bundle savedInstanceState) {
		super.onFragmentCreated(savedInstanceState);
		initLoadingUi();
		homeContext = getActivity();
		// Overwrites the static handle, so it always points at the latest instance created.
		homePageNew = this;
		app = (App) homeContext.getApplication();

		prScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				LivePageData();
				// The spinner closes on a fixed 1500 ms timer, not when the response arrives, so a
				// slow response can fill the page after the spinner is gone.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						prScrollView.onRefreshComplete();
					}
				}, 1500);// 自动停止
			}
		});

		activity = getActivity();
		app = (App) activity.getApplication();
		// The no-network view reacts only through onClick below.
		llNonet.setOnClickListener(this);

	}

	private void setImgHom() {
		BannerFgt bannerFgt = new BannerFgt();
		Bundle bundle = new Bundle();
		bundle.putSerializable("mList", imgUrls);
		bundle.putInt("BanType", 2);
		bannerFgt.setArguments(bundle);
		// Replaces any earlier banner in the container, so each successful load shows only the
		// newest ad list. The response may arrive after the screen has saved its state.
		getChildFragmentManager().beginTransaction()
				.replace(R.id.interac_frame_banner_two, bannerFgt).commitAllowingStateLoss();
	}

	private void initView() {
	}

	private void initData() {

		showUi();

	}

	private void initLoadingUi() {
	}

	/**
	 * Returns the scroll view to the top.
	 */
	private void showUi() {
		prScrollView.scrollTo(0, 0);
	}

	/**
	 * Clears the container first so repeated loads replace the section instead of stacking copies.
	 */
	private void initWonderful() {
		home_one_layout.removeAllViews();
		homeOneView = new HomePagePhotoItemView(getActivity());
		homeOneView.setData(WonderfulData, 0, getActivity(), 13, 1);
		home_one_layout.addView(homeOneView.getView());
	}

	/**
	 * Draws the calligraphy list into the third layout, clearing it first.
	 */
	private void initShufa() {
		home_three_layout.removeAllViews();
		homeThreeView = new HomePagePhotoItemView(getActivity());
		homeThreeView.setData(CalligraphyData, 0, getActivity(), 13, 1);
		home_three_layout.addView(homeThreeView.getView());
	}

	/**
	 * Draws the music list into the second layout, clearing it first.
	 */
	private void intiMusicComments() {
		home_two_layout.removeAllViews();
		homeTwoView = new HomePagePhotoItemView(getActivity());
		homeTwoView.setData(MusicCommentsData, 0, getActivity(), 13, 1);
		home_two_layout.addView(homeTwoView.getView());
	}

	/**
	 * Despite its name, this draws the art list into the fourth layout.
	 */
	private void initCalligraphy() {
		home_four_layout.removeAllViews();
		homeFourView = new HomePagePhotoItemView(getActivity());
		homeFourView.setData(ArtCommentsData, 0, getActivity(), 13, 1);
		home_four_layout.addView(homeFourView.getView());
	}

	/**
	 * Handler() binds to the looper of the thread that constructs the fragment; the flow-layout
	 * callback posts height changes through it.
	 */
	private final Handler mHandler = new Handler();

	/**
	 * 初始化类别标签列表,显示固定的五个标签
	 */
	private void initChildViews(List<LabelListBean> mDatas, MYXCFlowLayout XCFlowLayout,
			final LinearLayout rootlayout, int i) {
		// Every row shows these five fixed names with ids 0 to 4, so the label at index j carries
		// id j, and its click handler gets that same j.
		List<LabelListBean> myDatas = new ArrayList<LabelListBean>();

		for (int j = 0; j < 5; j++) {
			LabelListBean jsonObject = new LabelListBean();
			jsonObject.setId(j);
			if (j == 0) {
				jsonObject.setName("乐器");
			} else if (j == 1) {
				jsonObject.setName("声乐");
			} else if (j == 2) {
				jsonObject.setName("书法");
			} else if (j == 3) {
				jsonObject.setName("美术");
			} else if (j == 4) {
				jsonObject.setName("全部分类");
				// Only the last label starts in the selected style.
				jsonObject.setSelect(1);// 默认选中全部分类
			}
			myDatas.add(jsonObject);
		}

		// Clearing first lets the method run again without duplicating labels.
		XCFlowLayout.removeAllViews();
		XCFlowLayout.setXCFRootView(rootlayout);
		XCFlowLayout.setOnXCFlowLayoutChangeListener(new MYXCFlowLayout.OnXCFlowLayoutChangeListener() {
			@Override
			public void onChildViewLayoutCompleted(View child, final View rootview, final int lineHight) {
				// Posting defers the height change until after the layout pass that reported it,
				// instead of changing layout params in the middle of that pass.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						ViewGroup.LayoutParams lp = rootview.getLayoutParams();
						lp.height = lineHight;
						rootview.setLayoutParams(lp);
					}
				});
			}
		});
		// One params object is shared by every label; the 9-unit margins are raw pixels, not dp.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 9;
		lp.rightMargin = 9;
		lp.topMargin = 9;
		lp.bottomMargin = 9;

		for (int j = 0; j < myDatas.size(); j++) {
			TextView childViewAt = new TextView(activity);
			childViewAt.setText(myDatas.get(j).getName());
			// The selected and unselected styles differ only in text color; both use the same
			// background drawable.
			if (myDatas.get(j).getSelect() == 1) {// 表示选中
				childViewAt.setTextColor(getResources().getColor(R.color.textcolor_B4A078));
				childViewAt.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.labtel_textview_bg_nl));
			} else {
				childViewAt.setTextColor(getResources().getColor(R.color.textcolor_202528));
				childViewAt.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.labtel_textview_bg_nl));
			}
			childViewAt.setOnClickListener(new MyonL(activity, j, myDatas.get(j), childViewAt));

			// setTextSize with a bare number is read as scaled pixels, so this is 12sp.
			childViewAt.setTextSize(12);
			XCFlowLayout.addView(childViewAt, lp);
		}
	}

	/**
	 * Opens the art-type screen for one label, remembering the label's index and bean.
	 */
	private class MyonL implements View.OnClickListener {

		TextView view;
		LabelListBean mName;
		Activity activity;
		int i;

		public MyonL(Activity activity, int i, LabelListBean mName, TextView view) {
			super();
			this.view = view;
			this.mName = mName;
			this.activity = activity;
			this.i = i;
		}

		@Override
		public void onClick(View v) {
			// An id of -1 sends leibieType 0, and any other id sends the label index. With the
			// fixed labels above, the else branch runs: tapping the label at index 2 sends 2, and
			// tapping the catch-all label at index 4 sends 4.
			if (mName.getId() == -1) {
				Intent propagandaIntent = new Intent(getActivity(), ArtTypeHomeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "艺术种类");
				bundle.putInt("gototype", 1);
				bundle.putInt("leibieType", 0);
				// This mDatas is the fragment's cached category list, not the parameter of
				// initChildViews.
				bundle.putSerializable("mDatas", (Serializable) mDatas);
				propagandaIntent.putExtras(bundle);
				startActivity(propagandaIntent);
			} else {
				Intent propagandaIntent = new Intent(getActivity(), ArtTypeHomeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "艺术种类");
				bundle.putInt("gototype", 1);
				bundle.putInt("leibieType", i);
				bundle.putSerializable("mDatas", (Serializable) mDatas);
				propagandaIntent.putExtras(bundle);
				startActivity(propagandaIntent);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Drops taps that come too soon after the last one. No further action follows in either
		// case.
		if (KeyboardUtil.isFastDoubleClick()) {
			return;
		}
	}

	private void goArtworkAppre() {
		Intent propagandaIntent = new Intent(getActivity(), ArtworkAppreHmoeActivity.class);
		startActivity(propagandaIntent);
	}

	private void goBtnListening() {
		Intent propagandaIntent = new Intent(getActivity(), ListeningMusicActivity.class);
		startActivity(propagandaIntent);

	}

	private void goArtType() {
		Intent propagandaIntent = new Intent(getActivity(), ArtTypeHomeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "艺术种类");
		bundle.putInt("gototype", 1);
		bundle.putInt("leibieType", 0);
		propagandaIntent.putExtras(bundle);
		startActivity(propagandaIntent);
	}

	private void setNet() {
		Intent intent = null;
		// 判断手机系统的版本 即API大于10 就是3.0或以上版本
		if (Build.VERSION.SDK_INT > 10) {
			intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		} else {
			intent = new Intent();
			intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
		}
		startActivity(intent);
	}

	private void goSearchAct() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends the sparring request and, when code is 0, parses five arrays from data: AdvL for the
	 * banner, then HotSparring, CalligraphySparring, MusicSparring and ArtSparring for the four
	 * sections. Each array is parsed and drawn before the next is read.
	 */
	private void LivePageData() {
		ApiService.getInstance();
		ApiService.service.AloneSparring(new ApiResponHandler() {

			@Override
			public void onData(JSONObject response) throws JSONException {
				// Code 0 means success; any other code shows the server's msg text as a long
				// toast.
				int code = response.getInt("code");
				if (code == 0) {
					JSONObject data = response.getJSONObject("data");
					// getJSONArray throws if the key is missing or not an array. The exception
					// leaves later sections and the loading overlay as they were.
					JSONArray responAdvL = data.getJSONArray("AdvL");
					Type lt = new TypeToken<List<ImgUrlsHomeBean>>() {
					}.getType();
					// 获取到广告图列表
					imgUrls = new Gson().fromJson(responAdvL.toString(), lt);
					if (imgUrls != null && imgUrls.size() > 0) {
						for (int i = 0; i < imgUrls.size(); i++) {
						}
						// The banner is rebuilt only for a non-empty ad list, so an empty list
						// keeps the previous banner.
						setImgHom();
					}
					// 获取到精彩直播列表
					JSONArray HotLiveJson = data.getJSONArray("HotSparring");
					// The same list type parses all four video arrays.
					Type ltone = new TypeToken<List<HomePageVideoBean>>() {
					}.getType();
					WonderfulData = new Gson().fromJson(HotLiveJson.toString(), ltone);

					if (WonderfulData != null && WonderfulData.size() > 0) {
						initWonderful();
					}
					// 获取到书法对弈
					JSONArray CalligraphyLivejson = data.getJSONArray("CalligraphySparring");
					CalligraphyData = new Gson().fromJson(CalligraphyLivejson.toString(), ltone);

					if (CalligraphyData != null && CalligraphyData.size() > 0) {
						initShufa();
					}
					// 获取到乐器对弈
					JSONArray MusicLivejson = data.getJSONArray("MusicSparring");
					MusicCommentsData = new Gson().fromJson(MusicLivejson.toString(), ltone);
					if (MusicCommentsData != null && MusicCommentsData.size() > 0) {
						intiMusicComments();
					}
					// 获取到美术对弈
					JSONArray ArtLiveJSOn = data.getJSONArray("ArtSparring");
					ArtCommentsData = new Gson().fromJson(ArtLiveJSOn.toString(), ltone);
					if (ArtCommentsData != null && ArtCommentsData.size() > 0) {
						initCalligraphy();
					}

					// The loading overlay is hidden only after all four arrays parse without
					// error.
					rlLoading.setVisibility(View.GONE);
				} else {
					String msg = response.getString("msg");
					if (msg != null) {
						ToastUtils.showToastLong(activity, msg);
					}
				}
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode) {
				super.onFailure(statusCode);

				// Shows the loading overlay in its rlLoading60 form and hides the rlLoading0 form.
				rlLoading.setVisibility(View.VISIBLE);
				rlLoading0.setVisibility(View.GONE);
				rlLoading60.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				// Shows a short warning toast at the bottom of the screen.
				ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Hides the shared loading dialog once the request ends.
				DialogUtil.hidenLoadingDialog();
			}

		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// twoFragment holds this from onStart until onPause, and again after onResume. It is null
		// after onPause, onStop or onDestroy. setOneFragment can overwrite it at any time.
		twoFragment = this;
	}

	@Override
	public void onStop() {
		super.onStop();
		twoFragment = null;
	}

	@Override
	public void onDestroy() {
		twoFragment = null;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		twoFragment = this;
	}

	@Override
	public void onPause() {
		twoFragment = null;
		super.onPause();
	}

	public void setOneFragment(InteractionContenThreeFragment twoFragment) {
		this.twoFragment = twoFragment;
	}

	public void setShowvis() {
		// Only logs when the scroll view has not been injected yet; otherwise it does nothing.
		if (prScrollView == null) {
			Log.e("now", "prScrollView == null");
		}
	}

}
