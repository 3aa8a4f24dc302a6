/*
 * Builds an Android home-screen fragment that loads art categories, banners, ads and several
 * content sections from the backend, then sends taps on to other screens or out as broadcasts.
 * Loading runs as a chain: CO_ArtClassQuery fetches the categories and fills three category tag
 * rows plus a fixed two-tag row. Its onFinish then starts GetHomeUpData, which refills every
 * section list and rebuilds the matching container, and PK01Gethudongtese(0), which caches a video
 * URL and a card image. Tapping a category tag re-queries one section for that category through
 * GetTeachersByParentArtCIDer or CO_CourseQuery. The static homePageNew reference is set and
 * cleared by the lifecycle callbacks, and both banner helpers skip their work while it is null.
 */
package com.mivatia.kaiyizhilu.MyFragments.slidingmenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.ArtTypesActivity.ArtTypeHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.ArtworkAppreHmoeActivity.ArtworkAppreHmoeActivity;
import com.mivatia.kaiyizhilu.MyActivities.CultiTrainActivity.CultiTrainHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.FamouRostHomeActivity.FamouRostHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.ListeningMusicActivity.ListeningMusicActivity;
import com.mivatia.kaiyizhilu.MyActivities.OrganizationActivity.OrganizationHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.PopuInfor.HotInforHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.SearchActivity.SearchHomeGoActivity;
import com.mivatia.kaiyizhilu.MyActivities.TalentShowActivity.TalentShowHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.TheorKnowleActivity.TheorKnowleHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.slidingmenu.GameHuodongActivity;
import com.mivatia.kaiyizhilu.MyActivities.slidingmenu.InteraFeatuHomeActivity;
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
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.JurisdictionExamine;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
import com.mivatia.kaiyizhilu.utils.SharedPreUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshScrollView;
import com.mivatia.kaiyizhilu.widget.view.BannerFgt.BannerFgt;
import com.mivatia.kaiyizhilu.widget.view.LogToFile;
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

public class HomePageNew extends BaseFragment implements OnClickListener {
	public static final String TAG = HomePageNew.class.getSimpleName();
	public static final int SERLIST_REQUEST_CODE = 1;// 服务列表
	public static final int TECH_LIST_REQUEST_CODE = 2;// 技师列表
	public static final int STORE_LIST_REQUEST_CODE = 3;// 门店列表
	public static final int TEAM_APP_REQUEST_CODE = 4;
	public static final int SERDET_REQUEST_CODE = 5;
	public static final int SCAN_REQUEST_CODE = 6;

	/**
	 * Static handle on the live instance. It is set in onFragmentCreated, onStart and onResume and
	 * cleared in onPause, onStop and onDestroy, so it is non-null from start or creation until the
	 * next pause. setImgHom and initPopuInfor check it and add no banner fragment when a response
	 * arrives while it is null.
	 */
	public static HomePageNew homePageNew = null;
	@InjectView(R.id.ivLoading)
	private ImageView ivLoading;// loading界面
	@InjectView(R.id.llSearch)
	private ImageView llSearch; // 搜索
	@InjectView(R.id.rlLoading)
	private RelativeLayout rlLoading;

	@InjectView(R.id.rlLoading0)
	private RelativeLayout rlLoading0;

	@InjectView(R.id.rlLoading60)
	private RelativeLayout rlLoading60;

	@InjectView(R.id.container)
	private LinearLayout container;
	@InjectView(R.id.tvAgain)
	private TextView tvAgain;
	@InjectView(R.id.llNonet)
	private LinearLayout llNonet; // 无网络

	// 艺术种类（班级）
	@InjectView(R.id.arttype_home_lay)
	private LinearLayout arttype_home_lay;

	@InjectView(R.id.home_btn_listening_lay)
	private LinearLayout home_btn_listening_lay;

	// 作品欣赏
	@InjectView(R.id.artwork_appre_home_lay)
	private LinearLayout artwork_appre_home_lay;
	@InjectView(R.id.home_zuopinshangxi_layou_bon)
	private LinearLayout home_zuopinshangxi_layou_bon;
	// 比赛活动
	@InjectView(R.id.bishai_huodong_home_lay)
	private LinearLayout bishai_huodong_home_lay;
	@InjectView(R.id.bishai_huodong_hotwo_lay)
	private LinearLayout bishai_huodong_hotwo_lay;
	@InjectView(R.id.hot_infor_home_layour)
	private LinearLayout hot_infor_home_layour;
	@InjectView(R.id.theor_knowle_laybtn)
	private LinearLayout theor_knowle_laybtn;

	// 才艺展示
	@InjectView(R.id.talent_show_homelay)
	private LinearLayout talent_show_homelay;

	// 名师榜样
	@InjectView(R.id.famou_rost_homelay)
	private LinearLayout famou_rost_homelay;
	// 培训机构
	@InjectView(R.id.cultivate_train_homelay)
	private LinearLayout cultivate_train_homelay;

	@InjectView(R.id.home_one_layout)
	private LinearLayout home_one_layout;
	@InjectView(R.id.home_two_layout)
	private LinearLayout home_two_layout;
	@InjectView(R.id.home_three_layout)
	private LinearLayout home_three_layout;
	@InjectView(R.id.home_four_layout)
	private LinearLayout home_four_layout;
	@InjectView(R.id.home_five_layout)
	private LinearLayout home_five_layout;
	@InjectView(R.id.home_six_layout)
	private LinearLayout home_six_layout;

	@InjectView(R.id.intera_featu_layout)
	private FrameLayout intera_featu_layout;
	@InjectView(R.id.intera_featu_itimg)
	private ImageView intera_featu_itimg;

	@InjectView(R.id.dianping_layout)
	private LinearLayout dianping_layout;
	@InjectView(R.id.kechengsx_layout)
	private LinearLayout kechengsx_layout;
	@InjectView(R.id.zhibokc_layout)
	private LinearLayout zhibokc_layout;

	@InjectView(R.id.popu_infor_photo)
	private MyViewPager popu_infor_photo;

	// 推荐跳转按钮
	@InjectView(R.id.guangao_one_img)
	private ImageView guangao_one_img;
	@InjectView(R.id.guangao_two_img)
	private ImageView guangao_two_img;
	@InjectView(R.id.guangao_three_img)
	private ImageView guangao_three_img;

	@InjectView(R.id.menuButton)
	private RelativeLayout menuButton;

	// 滚动
	@InjectView(R.id.prScrollView)
	private PullToRefreshScrollView prScrollView; // 下拉刷新，滑动到底部加载

	App app;
	private Activity activity;

	JSONObject cityData;
	boolean cityShow;
	/**
	 * Wi-Fi warning dialog, built on the first tap made off Wi-Fi and reused on later taps instead
	 * of being rebuilt.
	 */
	Dialog dialog1WIFI;

	@InjectView(R.id.message)
	private ImageView message;

	@InjectView(R.id.message_icon)
	private TextView message_icon;

	PopupWindow mPop;

	Activity homeContext;

	private String vipLinkUrl;

	/**
	 * Each section view is replaced by a new instance every time its init method runs; the old
	 * view is removed from its container first.
	 */
	private HomePageVideoItemView homeOneView;
	private HomePagePhotoItemView homeTwoView;
	private HomePagePhotoItemView homeThreeView;
	private HomePagePhotoItemView homeFourView;
	private HomePageListviewItemView popuinforView;
	private HomePagePhotoItemView homeSixView;

	@InjectView(R.id.myxc_two_layout)
	private MYXCFlowLayout myxc_two_layout;
	@InjectView(R.id.myxc_three_layout)
	private MYXCFlowLayout myxc_three_layout;
	@InjectView(R.id.myxc_four_layout)
	private MYXCFlowLayout myxc_four_layout;
	@InjectView(R.id.myxc_six_layout)
	private MYXCFlowLayout myxc_six_layout;

	@InjectView(R.id.rootFlowlayout)
	private LinearLayout rootFlowTwolayout;
	@InjectView(R.id.rootflowthreelayout)
	private LinearLayout rootFlowThreelayout;
	@InjectView(R.id.rootflowfourlayout)
	private LinearLayout rootFlowfourlayout;
	@InjectView(R.id.rootflowsixlayout)
	private LinearLayout rootFlowsixlayout;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.fragment_homepage_new;
	}

	@Override
	protected void onInitView(View rootView, Bundle savedInstanceState) {
		super.onInitView(rootView, savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	protected void onFragmentCreated(Bundle savedInstanceState) {
		super.onFragmentCreated(savedInstanceState);
		LogToFile.e("now", "首页onFragmentCreated()");
		initLoadingUi();
		homeContext = getActivity();

		homePageNew = this;
		app = (App) getActivity().getApplication();
		// A pull restarts the whole load chain from CO_ArtClassQuery, and onRefreshComplete is
		// called at once, so the pull indicator closes before any response arrives.
		prScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
						CO_ArtClassQuery();
						prScrollView.onRefreshComplete();
					}
				});

		activity = getActivity();
		app = (App) activity.getApplication();
		llNonet.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		// 艺术种类（班级）
		arttype_home_lay.setOnClickListener(this);
		home_btn_listening_lay.setOnClickListener(this);
		artwork_appre_home_lay.setOnClickListener(this);
		bishai_huodong_home_lay.setOnClickListener(this);

		home_zuopinshangxi_layou_bon.setOnClickListener(this);
		hot_infor_home_layour.setOnClickListener(this);
		theor_knowle_laybtn.setOnClickListener(this);

		// 才艺展示
		talent_show_homelay.setOnClickListener(this);

		// 名师榜样
		famou_rost_homelay.setOnClickListener(this);
		bishai_huodong_hotwo_lay.setOnClickListener(this);
		// 培训机构
		cultivate_train_homelay.setOnClickListener(this);

		intera_featu_layout.setOnClickListener(this);
		dianping_layout.setOnClickListener(this);
		kechengsx_layout.setOnClickListener(this);
		zhibokc_layout.setOnClickListener(this);

		KeyboardUtil.hintKbTwo(activity);

		// initView only wires the search button, and initData only scrolls to the top; the real
		// content comes from the CO_ArtClassQuery chain started next.
		initView();
		initData();
		CO_ArtClassQuery();
		// Retry shows the loading overlay again and restarts the chain from the category query,
		// which switches the overlay back to its rlLoading0 state in onStart.
		tvAgain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rlLoading.setVisibility(View.VISIBLE);
				CO_ArtClassQuery();
			}
		});
	}

	private List<HomePageVideoBean> data;

	/**
	 * imgUrls feeds the top banner (AdvL) and imgGuangGao feeds the three ad images (AdvT); both
	 * are replaced wholesale by each GetHomeUpData success.
	 */
	ArrayList<ImgUrlsHomeBean> imgUrls = new ArrayList<>();
	ArrayList<ImgUrlsHomeBean> imgGuangGao = new ArrayList<>();
	/**
	 * Section data: KechengShiData fills home_one_layout, DianPingData fills home_two, YinshipData
	 * fills home_three, jiaochengData fills home_four, remenData fills home_five and zuzijigouData
	 * fills home_six.
	 */
	private List<HomePageVideoBean> KechengShiData = new ArrayList<>();
	private List<HomePageVideoBean> DianPingData = new ArrayList<>();
	/**
	 * The tag lists for rows two, three and four each hold one bean per category in mDatas order,
	 * followed by a trailing id -1 "all" bean. MyonL relies on that order: tag index po equals the
	 * category's index in mDatas.
	 */
	private List<LabelListBean> labelListBeenTwo = new ArrayList<>();

	private List<HomePageVideoBean> YinshipData = new ArrayList<>();
	private List<LabelListBean> labelListBeenThree = new ArrayList<>();

	private List<HomePageVideoBean> jiaochengData = new ArrayList<>();
	private List<LabelListBean> labelListBeenFour = new ArrayList<>();

	private List<HomePageVideoBean> zuzijigouData = new ArrayList<>();

	ArrayList<ImgUrlsHomeBean> popuinforimgUrls = new ArrayList<>();
	private List<HomePageVideoBean> remenData = new ArrayList<>();

	/**
	 * Parsed category list from the last successful category query. Most launched activities
	 * receive it as the Serializable extra "mDatas".
	 */
	private List<AssistFunctionBean> mDatas = new ArrayList<>();

	/**
	 * Requests page 1 of courses, 4 per page, filtered by the condition string
	 * "ParentArtCID=<id>". On success it replaces jiaochengData and rebuilds section four. A
	 * loading dialog is open from here until onFinish.
	 */
	private void CO_CourseQuery(int ParentArtCID, final int goType) {
		DialogUtil.showLoadingDialog(activity);
		int PageSize = 4;// 每页4个课程
		int PageIndex = 1;// 查询第一页
		ApiService.getInstance();
		ApiService.service.CO_CourseQuery("ParentArtCID=" + ParentArtCID, PageSize, PageIndex,
				new ApiResponHandler() {

					@Override
					public void onData(JSONObject response) throws JSONException {
						int code = response.getInt("code");
						if (code == 0) {
							JSONArray data = response.getJSONArray("data");
							Type ltone = new TypeToken<List<HomePageVideoBean>>() {
							}.getType();
							jiaochengData = new Gson().fromJson(data.toString(), ltone);
							// On an empty or null result jiaochengData is still replaced, but
							// initGMJC is not called, so home_four_layout keeps showing the
							// previous courses and only a toast appears.
							if (jiaochengData != null && jiaochengData.size() > 0) {
								initGMJC();
							} else {
								ToastUtils
										.showToastLong(HomePageNew.this.activity, "暂无分类数据");
							}
							// The loading overlay is hidden only for code 0; a non-zero code just
							// shows the server's msg.
							rlLoading.setVisibility(View.GONE);

						} else {
							String msg = response.getString("msg");
							if (msg != null) {
								ToastUtils
										.showToastLong(HomePageNew.this.activity, msg);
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

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						// This overload shows the network toast; the status-only overload above
						// adds nothing to the base behaviour.
						ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",
								0);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Closes the dialog opened at the top of CO_CourseQuery.
						DialogUtil.hidenLoadingDialog();
					}

				});
	}

	/**
	 * Requests page 1, with 6 items per page, of entries under one parent category. goType selects
	 * which section list and container the result replaces.
	 */
	private void GetTeachersByParentArtCIDer(int ParentArtCID, final int goType) {
		DialogUtil.showLoadingDialog(activity);
		int PageSize = 6;// 每页6条
		int PageIndex = 1;// 查询第一页
		ApiService.getInstance();
		ApiService.service.GetTeachersByParentArtCIDer(ParentArtCID, PageSize, PageIndex,
				new ApiResponHandler() {

					@Override
					public void onData(JSONObject response) throws JSONException {
						int code = response.getInt("code");
						if (code == 0) {
							JSONArray data = response.getJSONArray("data");
							Type ltone = new TypeToken<List<HomePageVideoBean>>() {
							}.getType();
							// For example, a tap on a tag in row three arrives as goType 3, so the
							// response replaces YinshipData and home_three_layout is rebuilt
							// through initYinSP. Any other goType parses nothing but still hides
							// the overlay.
							switch (goType) {
								case 2:
									DianPingData = new Gson().fromJson(data.toString(), ltone);
									if (DianPingData != null && DianPingData.size() > 0) {
										intiDianPing();
									} else {
										ToastUtils.showToastLong(
												HomePageNew.this.activity, "暂无分类数据");
									}
									break;
								case 3:
									YinshipData = new Gson()
											.fromJson(data.toString(), ltone);
									if (YinshipData != null && YinshipData.size() > 0) {
										initYinSP();
									} else {
										ToastUtils.showToastLong(
												HomePageNew.this.activity, "暂无分类数据");
									}
									break;
								case 4:
									jiaochengData = new Gson().fromJson(data.toString(), ltone);
									if (jiaochengData != null && jiaochengData.size() > 0) {
										initGMJC();
									} else {
										ToastUtils.showToastLong(
												HomePageNew.this.activity, "暂无分类数据");
									}
									break;

								default:
									break;
							}
							rlLoading.setVisibility(View.GONE);

						} else {
							String msg = response.getString("msg");
							if (msg != null) {
								ToastUtils
										.showToastLong(HomePageNew.this.activity, msg);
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

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",
								0);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						DialogUtil.hidenLoadingDialog();
					}

				});
	}

	/**
	 * Fetches all home sections in one call and fills each from a named array under "data". Every
	 * non-empty array rebuilds its container, and an empty array leaves that section as it was.
	 */
	private void GetHomeUpData() {
		// 首页数据加载

		ApiService.getInstance();
		ApiService.service.GetHomeUpData(new ApiResponHandler() {

			@Override
			public void onData(JSONObject response) throws JSONException {
				int code = response.getInt("code");
				if (code == 0) {

					JSONObject data = response.getJSONObject("data");
					// The keys are read in order with getJSONArray, which throws JSONException
					// when a key is absent. A missing key therefore stops the later sections from
					// filling, and the overlay is not hidden.
					JSONArray responAdvL = data.getJSONArray("AdvL");// 轮播图

					// lt is shared by the three image lists (AdvL, AdvT, ActiveNewsL), and ltone
					// by the video-style lists below.
					Type lt = new TypeToken<List<ImgUrlsHomeBean>>() {
					}.getType();
					imgUrls = new Gson().fromJson(responAdvL.toString(),
							lt);
					if (imgUrls != null && imgUrls.size() > 0) {
						for (int i = 0; i < imgUrls.size(); i++) {
						}
						//首页添加轮播
						setImgHom(imgUrls);

					}

					JSONArray responAdvT = data.getJSONArray("AdvT");// 广告
					imgGuangGao = new Gson().fromJson(responAdvT.toString(), lt);
					if (imgGuangGao != null && imgGuangGao.size() > 0) {

						setGuanggao(imgGuangGao);
					}

					// 达人点评
					JSONArray CommentTeacher = data.getJSONArray("CommentTeacher");
					// A single TypeToken serves five arrays, so CommentTeacher, LiveBroadcast,
					// TrySection, ActiveNews, Organization and Course must all match the
					// HomePageVideoBean shape.
					Type ltone = new TypeToken<List<HomePageVideoBean>>() {
					}.getType();
					DianPingData = new Gson().fromJson(CommentTeacher.toString(), ltone);
					if (DianPingData != null && DianPingData.size() > 0) {
						intiDianPing();
					}

					// 直播
					JSONArray LiveBroadcast = data.getJSONArray("LiveBroadcast");
					YinshipData = new Gson().fromJson(LiveBroadcast.toString(), ltone);
					if (YinshipData != null && YinshipData.size() > 0) {
						initYinSP();
					}
					// 课成视频
					JSONArray TrySection = data.getJSONArray("TrySection");
					KechengShiData = new Gson().fromJson(TrySection.toString(), ltone);
					if (KechengShiData != null && KechengShiData.size() > 0) {
						initVideo();
					}
					// 热门活动数据
					JSONArray ActiveNewsJSOn = data.getJSONArray("ActiveNews");
					remenData = new Gson().fromJson(ActiveNewsJSOn.toString(), ltone);
					if (remenData != null && remenData.size() > 0) {

						// initPopuInfor can run twice per response: once here, with the banner
						// built from the previous popuinforimgUrls, and again after ActiveNewsL is
						// parsed. The second call replaces both the list view and the banner with
						// fresh data.
						initPopuInfor();
					}

					// 组织机构
					JSONArray OrganizationJSOn = data.getJSONArray("Organization");

					zuzijigouData = new Gson().fromJson(OrganizationJSOn.toString(),
							ltone);
					if (zuzijigouData != null && zuzijigouData.size() > 0) {
						initZZJG();
					}
					// 热门活动图片
					JSONArray ActiveNewsL = data.getJSONArray("ActiveNewsL");
					// If ActiveNewsL is empty, the banner from the call above stays, built with
					// the old image list.
					popuinforimgUrls = new Gson().fromJson(ActiveNewsL.toString(), lt);
					if (popuinforimgUrls != null && popuinforimgUrls.size() > 0) {
						for (int i = 0; i < popuinforimgUrls.size(); i++) {
						}
						initPopuInfor();

					}
					// 技术教程
					JSONArray Coursejson = data.getJSONArray("Course");
					jiaochengData = new Gson().fromJson(Coursejson.toString(), ltone);
					if (jiaochengData != null && jiaochengData.size() > 0) {
						initGMJC();
					}

					// Only a fully parsed response reaches this line and hides the overlay.
					rlLoading.setVisibility(View.GONE);

				} else {
					String msg = response.getString("msg");
					if (msg != null) {
						ToastUtils.showToastLong(HomePageNew.this.activity, msg);
					}
					// A non-zero code leaves the overlay up and swaps to its rlLoading60 state.
					// This is the same state CO_ArtClassQuery sets on failure.
					rlLoading.setVisibility(View.VISIBLE);
					rlLoading0.setVisibility(View.GONE);
					rlLoading60.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onFailure(int statusCode) {
				super.onFailure(statusCode);

				rlLoading.setVisibility(View.VISIBLE);
				rlLoading0.setVisibility(View.GONE);
				rlLoading60.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",
						0);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				DialogUtil.hidenLoadingDialog();
			}

		});

	}

	/**
	 * Interactive-feature video URL cached by PK01Gethudongtese. goInteraFeatu treats an empty
	 * value as "not fetched yet" and fetches before playing.
	 */
	String VideoUrl = "";

	/**
	 * gotype 0 is the silent background load from the chain: it sets the card image and caches
	 * VideoUrl. gotype 1 is a user tap: it shows a loading dialog and, on success, plays the video
	 * or reports that the URL is missing.
	 */
	private void PK01Gethudongtese(final int gotype) {
		if (gotype == 1) {
			DialogUtil.showLoadingDialog(activity);
		}
		ApiService.getInstance();
		ApiService.service.PK01Gethudongtese(new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {
				int code = response.getInt("code");
				if (code == 0) {
					JSONObject data = response.getJSONObject("data");
					String ImageUrl = data.getString("ImageUrl");
					VideoUrl = data.getString("VideoUrl");
					// The card image is only replaced when the server sends a non-empty ImageUrl,
					// so a blank value keeps the current picture.
					if (!StringUtil.isEmpty(ImageUrl)) {
						ImageUILUtils.displayImage(ImageUrl, intera_featu_itimg);
					}
					// In the background load (gotype 0) no playback starts even when a URL
					// arrives; the URL is only cached for the next tap.
					if (gotype == 1) {
						if (StringUtil.isEmpty(VideoUrl)) {
							ToastUtils.showToastLong(HomePageNew.this.activity, "无视频播放地址");
						} else {
							setVideoWIFI();
						}
					}
				} else {
					String msg = response.getString("msg");
					if (msg != null) {
						ToastUtils
								.showToastLong(HomePageNew.this.activity, msg);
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
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// This is hidden even for gotype 0, which never showed a dialog.
				DialogUtil.hidenLoadingDialog();
			}
		});
	}

	// 首页获取艺术种类
	private void CO_ArtClassQuery() {
		// Fetches the "YSFL" category list, which starts the load chain. On success it rebuilds
		// the tag rows; in onFinish it starts the home-data and video-card requests.
		ApiService.getInstance();
		ApiService.service.GetArtClass("YSFL", new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {
				int code = response.getInt("code");
				if (code == 0) {
					JSONArray data = response.getJSONArray("data");
					Type lt = new TypeToken<List<AssistFunctionBean>>() {
					}.getType();

					// The raw category JSON is saved through TokenSpUtil before parsing, so the
					// stored copy matches exactly what the server sent.
					TokenSpUtil.saveArtClass(activity, data.toString());

					mDatas = new Gson()
							.fromJson(data.toString(), lt);

					// The lists are rebuilt from scratch, so any tag selected before a refresh or
					// retry comes back unselected.
					labelListBeenTwo = new ArrayList<>();
					labelListBeenThree = new ArrayList<>();
					labelListBeenFour = new ArrayList<>();

					// 赋值
					if (mDatas != null && mDatas.size() > 0) {
						for (int i = 0; i < mDatas.size(); i++) {
							// Each list gets its own bean instance, so a select flag set
							// through one list is not seen by the other two.
							LabelListBean bean = new LabelListBean();
							bean.setId(mDatas.get(i).getArtCID());
							bean.setName(mDatas.get(i).getArtCName());
							LabelListBean beanThree = new LabelListBean();
							beanThree.setId(mDatas.get(i).getArtCID());
							beanThree.setName(mDatas.get(i).getArtCName());
							LabelListBean beanFour = new LabelListBean();
							beanFour.setId(mDatas.get(i).getArtCID());
							beanFour.setName(mDatas.get(i).getArtCName());

							labelListBeenTwo.add(bean);
							labelListBeenThree.add(beanThree);
							labelListBeenFour.add(beanFour);
						}
					}
					// One id -1 "all" bean is appended to all three lists. For example, categories
					// [A, B] make row two [A, B, 全部分类], where index 2 opens the full category
					// screen instead of filtering.
					LabelListBean bean = new LabelListBean();
					bean.setId(-1);

					bean.setName("全部分类");

					labelListBeenTwo.add(bean);
					labelListBeenThree.add(bean);
					labelListBeenFour.add(bean);

					initChildViews(labelListBeenTwo, myxc_two_layout, rootFlowTwolayout, 2);
					initChildViews(labelListBeenThree, myxc_three_layout,
							rootFlowThreelayout, 3);

					initChildViews(labelListBeenFour, myxc_four_layout, rootFlowfourlayout, 4);

					// Row six passes labelListBeenFour only to fill the parameter; initChildViews
					// swaps in its own two fixed tags for type 6.
					initChildViews(labelListBeenFour, myxc_six_layout, rootFlowsixlayout, 6);

				} else {
					String msg = response.getString("msg");
					if (msg != null) {
						ToastUtils
								.showToastLong(HomePageNew.this.activity, msg);
					}
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				// Shows the overlay in its rlLoading0 state while categories load.
				rlLoading.setVisibility(View.VISIBLE);
				rlLoading0.setVisibility(View.VISIBLE);
				rlLoading60.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(int statusCode) {
				super.onFailure(statusCode);
				// On failure the overlay switches to its rlLoading60 state; the tvAgain retry
				// restarts from this query.
				rlLoading.setVisibility(View.VISIBLE);
				rlLoading0.setVisibility(View.GONE);
				rlLoading60.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",
						0);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The chain continues here rather than in onData, so the home sections and the
				// video card are requested after this call ends, whether or not the category parse
				// succeeded.
				DialogUtil.hidenLoadingDialog();
				// 主页的轮播图广告等数据加载

				GetHomeUpData();
				PK01Gethudongtese(0);

			}
		});
	}

	/**
	 * Fills the three ad slots from up to three ads. Ad 0 is drawn into all three slots first,
	 * then ads 1 and 2 overwrite slots two and three. With only one ad, all three slots show it;
	 * with two ads, slot three still shows ad 0. Entries past index 2 are ignored.
	 */
	private void setGuanggao(ArrayList<ImgUrlsHomeBean> imgUrls2) {
		for (int i = 0; i < imgUrls2.size(); i++) {

			switch (i) {
				case 0:
					ImageUILUtils.displayImage(imgUrls2.get(0).getMainImage(),
							guangao_one_img);
					ImageUILUtils.displayImage(imgUrls2.get(0).getMainImage(),
							guangao_two_img);
					ImageUILUtils.displayImage(imgUrls2.get(0).getMainImage(),
							guangao_three_img);
					break;
				case 1:
					ImageUILUtils.displayImage(imgUrls2.get(1).getMainImage(),
							guangao_two_img);
					break;
				case 2:
					ImageUILUtils.displayImage(imgUrls2.get(2).getMainImage(),
							guangao_three_img);
					break;

				default:
					break;
			}

		}

	}

	/**
	 * Puts a new BannerFgt into home_one_frame_banner. It carries the banner images as "mList" and
	 * the category list as "mDatas". Any exception from building or committing the transaction is
	 * logged and the old banner stays.
	 */
	private void setImgHom(ArrayList<ImgUrlsHomeBean> imgUrls2) {
		try {
			if (null == homePageNew) {
				Log.e("now", "homePageNew==null()");
				LogToFile.e("now", "homePageNew==null");
				return;
			}
			BannerFgt bannerFgt=new BannerFgt();
			Bundle bundle = new Bundle();
			bundle.putSerializable("mList", imgUrls2);
			bundle.putSerializable("mDatas", (Serializable)mDatas);
			bannerFgt.setArguments(bundle);
			getChildFragmentManager().beginTransaction()
					.replace(R.id.home_one_frame_banner, bannerFgt).commit();
		} catch (Exception e) {
            Log.e("now","首页添加轮播图错误()");
			LogToFile.e("now", "首页添加轮播图错误");
		}
	}

	private void initView() {
		llSearch.setOnClickListener(this);
	}

	private void initData() {
		showUi();
	}

	private void initLoadingUi() {
	}

	private void showUi() {
		prScrollView.scrollTo(0, 0);
	}

	/**
	 * Rebuilds section five: the list view from remenData, then a banner of popuinforimgUrls in
	 * popu_infor_layout with "BanType" 3. The list view is rebuilt even when homePageNew is null;
	 * only the banner is skipped.
	 */
	private void initPopuInfor() {
		home_five_layout.removeAllViews();
		popuinforView = new HomePageListviewItemView(getActivity());
		popuinforView.setData(remenData, 0, getActivity());
		home_five_layout.addView(popuinforView.getView());
		try {
            if (null == homePageNew) {
                LogToFile.e("now", "homePageNew==null");
                Log.e("now", "homePageNew==null()");
                return;
            }
            BannerFgt bannerFgt=new BannerFgt();
            Bundle bundle = new Bundle();
            bundle.putSerializable("mList", popuinforimgUrls);
            bundle.putInt("BanType", 3);
            bannerFgt.setArguments(bundle);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.popu_infor_layout, bannerFgt).commit();
        } catch (Exception e) {
			LogToFile.e("now", "首页资讯轮播图错误");
			Log.e("now", "首页资讯轮播图错误()");
		}
	}

	/**
	 * Each section init clears its container and adds a new item view built from the current list.
	 * The integer arguments passed to setData are forwarded unchanged to the item view.
	 */
	private void initZZJG() {
		home_six_layout.removeAllViews();
		homeSixView = new HomePagePhotoItemView(getActivity());
		homeSixView.setDataZZJG(zuzijigouData, 0, getActivity(), 1, 2);
		home_six_layout.addView(homeSixView.getView());

	}

	private void initGMJC() {
		home_four_layout.removeAllViews();
		homeFourView = new HomePagePhotoItemView(getActivity());
		homeFourView.setData(jiaochengData, 0, getActivity(), 8, 2);
		home_four_layout.addView(homeFourView.getView());

	}

	private void initYinSP() {
		home_three_layout.removeAllViews();
		homeThreeView = new HomePagePhotoItemView(getActivity());
		homeThreeView.setData(YinshipData, 0, getActivity(), 6, 1);
		home_three_layout.addView(homeThreeView.getView());

	}

	private void intiDianPing() {
		home_two_layout.removeAllViews();
		homeTwoView = new HomePagePhotoItemView(getActivity());
		homeTwoView.setData(DianPingData, 0, getActivity(), 6, 1);

		home_two_layout.addView(homeTwoView.getView());

	}

	private void initVideo() {
		home_one_layout.removeAllViews();
		homeOneView = new HomePageVideoItemView(getActivity());
		homeOneView.setData(KechengShiData, 0, getActivity(), 7);
		home_one_layout.addView(homeOneView.getView());

	}

	/**
	 * Handler bound to the looper of the thread that creates the fragment; it is used to defer
	 * tag-row height changes.
	 */
	private final Handler mHandler = new Handler();

	/**
	 * Fills one flow layout with a TextView tag per bean and links it to rootFlowlayout, whose
	 * height follows the laid-out lines. Type 6 ignores the given list and uses two fixed tags,
	 * with ids 0 and 1.
	 */
	private void initChildViews(List<LabelListBean> labelListBeen, MYXCFlowLayout myxcFlowLayout, final LinearLayout rootFlowlayout, final int type) {
		if (type == 6) {
			labelListBeen = new ArrayList<>();
			for (int i = 0; i < 2; i++) {
				LabelListBean bean = new LabelListBean();
				bean.setId(i);

				switch (i) {
					case 0:
						bean.setName("协会组织");
						break;
					case 1:
						bean.setName("培训机构");
						break;
					default:
						break;
				}

				labelListBeen.add(bean);
			}

		}

		// Only a null list from types 2–4 stops here; type 6 always has its own two-item list.
		if (labelListBeen == null) {
			return;
		}
		// Old tags are removed first, so calling this again after a selection redraws the row with
		// the new colours instead of adding duplicates.
		myxcFlowLayout.removeAllViews();
		myxcFlowLayout.setXCFRootView(rootFlowlayout);
		myxcFlowLayout.setOnXCFlowLayoutChangeListener(new MYXCFlowLayout.OnXCFlowLayoutChangeListener() {

			@Override
			public void onChildViewLayoutCompleted(View view, final View rootview, final int lineHight) {
				// The height change is posted, not applied inline, so the root view's layout
				// params change after the flow layout's callback returns.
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

		// 初始化填充数据----------------------------------------------------------------
		LinearLayout.LayoutParams lp = null;
		// Margins are raw pixels, 9 on every side; they are not converted from dp.
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 9;
		lp.rightMargin = 9;
		lp.topMargin = 9;
		lp.bottomMargin = 9;
		for (int i = 0; i < labelListBeen.size(); i++) {
			TextView view = new TextView(activity);
			view.setText(labelListBeen.get(i).getName());
			// Selected tags differ from others only in text colour; both states use the same
			// background drawable.
			if (labelListBeen.get(i).getSelect() == 1) {

				view.setTextColor(getResources().getColor(R.color.textcolor_B4A078));
				view.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.labtel_textview_bg_nl));
			} else {
				view.setTextColor(getResources().getColor(R.color.textcolor_202528));
				view.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.labtel_textview_bg_nl));
			}

			// The listener keeps this tag's index and bean, plus the row type that decides what a
			// tap does.
			view.setOnClickListener(new MyonL(activity, i, labelListBeen.get(i), view, type));
			view.setTextSize(12);
			myxcFlowLayout.addView(view, lp);
		}
	}

	/**
	 * Tap handler for one category tag. Type 6 opens the organization screen, the id -1 tag opens
	 * the full category screen, and any other unselected tag becomes the selected tag and reloads
	 * its row's section.
	 */
	private class MyonL implements OnClickListener {
		Activity activity;
		TextView view;
		LabelListBean mName;
		int po;
		int type;

		public MyonL(Activity activity, int po, LabelListBean label, TextView view, int type) {
			this.view = view;
			mName = label;
			this.activity = activity;
			this.po = po;
			this.type = type;
		}

		@Override
		public void onClick(View v) {

			// For type 6, po is 0 or 1, one of the two fixed tags, and is passed on as
			// "leibieType".
			if (type == 6) {
				Intent propagandaIntent = new Intent(getActivity(),
						OrganizationHomeActivity.class);
				Bundle bundle = new Bundle();

				bundle.putInt("leibieType", po);
				bundle.putSerializable("mDatas", (Serializable)mDatas);
				propagandaIntent.putExtras(bundle);
				startActivity(propagandaIntent);
			} else {
				// The "all" tag is caught before any selection handling, so it never becomes the
				// selected tag.
				if (mName.getId() == -1) {

					Intent propagandaIntent = new Intent(getActivity(),
							ArtTypeHomeActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", "艺术种类");
					bundle.putInt("gototype", 1);
					bundle.putInt("leibieType", 0);
					bundle.putSerializable("mDatas", (Serializable)mDatas);
					propagandaIntent.putExtras(bundle);
					startActivity(propagandaIntent);

				} else {
					// Tapping the already selected tag does nothing, which avoids a repeat request
					// for the same category.
					if (mName.getSelect() == 1) {

					} else {
						switch (type) {
							case 2:
								for (int i = 0; i < labelListBeenTwo.size(); i++) {
									labelListBeenTwo.get(i).setSelect(0);
								}

								// The flag is set on this row's own bean only.
								labelListBeenTwo.get(po).setSelect(1);

								initChildViews(labelListBeenTwo, myxc_two_layout, rootFlowTwolayout, 2);
								// po indexes mDatas directly because the row holds its categories
								// in mDatas order. For example, the third tag (po 2) requests
								// mDatas.get(2).getArtCID().
								GetTeachersByParentArtCIDer((mDatas.get(po).getArtCID()),
										type);
								break;
							case 3:
								for (int i = 0; i < labelListBeenThree.size(); i++) {
									labelListBeenThree.get(i).setSelect(0);
								}

								labelListBeenThree.get(po).setSelect(1);

								initChildViews(labelListBeenThree, myxc_three_layout,
										rootFlowThreelayout, 3);
								GetTeachersByParentArtCIDer((mDatas.get(po).getArtCID()),
										type);
								break;
							case 4:
								for (int i = 0; i < labelListBeenFour.size(); i++) {
									labelListBeenFour.get(i).setSelect(0);
								}

								labelListBeenFour.get(po).setSelect(1);

								initChildViews(labelListBeenFour, myxc_four_layout, rootFlowfourlayout, 4);

								// Row four loads courses through CO_CourseQuery rather than the
								// teacher query used by rows two and three.
								CO_CourseQuery((mDatas.get(po).getArtCID()), type);

								break;
							default:
								break;
						}

					}
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Fast repeat taps are dropped before any navigation, so a double tap cannot open a screen
		// twice.
		if (KeyboardUtil.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.llSearch:
				goSearchAct();
				break;

			case R.id.arttype_home_lay:
				goArtType();
				break;

			case R.id.bishai_huodong_home_lay:
				goArtType();
				break;
			// Several cards do not open an activity; they send a broadcast whose action string
			// names the receiver meant to handle the switch.
			case R.id.home_btn_listening_lay:
				Intent intent1v1 = new Intent();
				intent1v1
						.setAction("com.mivatia.kaiyizhilu.broadcast.MainPageBroadcastReceiver06");
				getActivity().sendBroadcast(intent1v1);
				break;

			case R.id.artwork_appre_home_lay:
				goArtworkAppre();
				break;

			case R.id.home_zuopinshangxi_layou_bon:
				goArtworkAppre();
				break;

			case R.id.hot_infor_home_layour:
				goHotInfor();
				break;
			case R.id.theor_knowle_laybtn:
				goTheorKnowle();
				break;
			case R.id.talent_show_homelay:
				goTalentShow();
				break;
			case R.id.famou_rost_homelay:
				goFamouRost();
				break;
			case R.id.cultivate_train_homelay:
				goCultivateTrain();
				break;
			case R.id.bishai_huodong_hotwo_lay:
				goBishaiZuopin();
				break;
			case R.id.intera_featu_layout:
                goInteraFeatu();
				break;

			// 达人点评
			case R.id.dianping_layout:
				Intent intent2 = new Intent();
				intent2.setAction("com.mivatia.kaiyizhilu.broadcast.MainPageBroadcastReceiver01");
				getActivity().sendBroadcast(intent2);
				break;
			// 课程试看
			case R.id.kechengsx_layout:
				Intent intentjac = new Intent();
				intentjac.setAction("com.mivatia.kaiyizhilu.broadcast.MainPageBroadcastReceiver04");
				getActivity().sendBroadcast(intentjac);
				break;
			// 直播课程
			case R.id.zhibokc_layout:
				Intent intentzb = new Intent();
				intentzb.setAction("com.mivatia.kaiyizhilu.broadcast.MainPageBroadcastReceiver02");
				getActivity().sendBroadcast(intentzb);
				break;

			default:
				break;
		}

	}

	/**
	 * Playing the interactive-feature video requires storage read permission. Without it, only a
	 * toast is shown. With it, the cached URL is used, or is first fetched with gotype 1, which
	 * plays it after the response arrives.
	 */
	private void goInteraFeatu() {
		if (!JurisdictionExamine.getInstance().StorageReadPermission(activity)) {
			LogToFile.e("now", "内容读取权限没有注入");
			ToastUtils.showToastLong(activity, "请允许‘写手机存储权限’以便于视频的正常播放");
		} else {
			LogToFile.e("now", "内容读取权限有注入");
			if (StringUtil.isEmpty(VideoUrl)) {
				PK01Gethudongtese(1);
			} else {
				setVideoWIFI();
			}
		}
	}

	private void setVideoWIFI() {

			// On Wi-Fi the video screen opens at once with "VideoUrl" as its only extra. On other
			// networks the user must confirm through the dialog.
			if (NetworkUtil.isWifi(getActivity())) {
				Intent propagandaIntent = new Intent(getActivity(),
						InteraFeatuHomeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("VideoUrl", VideoUrl);
				propagandaIntent.putExtras(bundle);
				startActivity(propagandaIntent);
			} else {
				// The first time off Wi-Fi, the dialog is built through DialogUtil.showDialog and
				// its buttons are wired. Later calls reuse it and only show it if it is not
				// already showing.
				if (dialog1WIFI == null) {
					dialog1WIFI = new Dialog(getActivity(),
							R.style.NormalDialog2);
					View view = DialogUtil.showDialog(getActivity(),
							R.layout.delete_dialog, dialog1WIFI);
					TextView title = (TextView) view
							.findViewById(R.id.dialog_title);
					TextView dialog_ok = (TextView) view.findViewById(R.id.ok);
					dialog_ok.setText("继续");
					TextView dialog_cancle = (TextView) view
							.findViewById(R.id.cancel);
					dialog_cancle.setText("取消");
					title.setText("当前网络在非WIFI环境，是否继续？");
					dialog_cancle.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog1WIFI.dismiss();
						}
					});

					dialog_ok.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The URL is read when "继续" is tapped, not when the dialog is built,
							// so a URL fetched later is still used.
							dialog1WIFI.dismiss();
							Intent propagandaIntent = new Intent(getActivity(),
									InteraFeatuHomeActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("VideoUrl", VideoUrl);
							propagandaIntent.putExtras(bundle);
							startActivity(propagandaIntent);

						}
					});
				} else {
					if (!dialog1WIFI.isShowing()) {
						dialog1WIFI.show();
					}
				}

			}
	}

	private void goCultivateTrain() {
		Intent propagandaIntent = new Intent(getActivity(), CultiTrainHomeActivity.class);
		startActivity(propagandaIntent);

	}

	private void goFamouRost() {
		Intent propagandaIntent = new Intent(getActivity(), FamouRostHomeActivity.class);
		Bundle bundle = new Bundle();
		// With no categories loaded, "mDatas" is put as null rather than as an empty list.
		if (mDatas != null && mDatas.size() > 0) {

			bundle.putSerializable("mDatas", (Serializable)mDatas);

		} else {

			bundle.putSerializable("mDatas", null);

		}

		propagandaIntent.putExtras(bundle);
		startActivity(propagandaIntent);

	}

	private void goTalentShow() {
		Intent propagandaIntent = new Intent(getActivity(), TalentShowHomeActivity.class);
		Bundle bundle = new Bundle();
		if (mDatas != null && mDatas.size() > 0) {

			bundle.putSerializable("mDatas", (Serializable)mDatas);

		} else {

			bundle.putSerializable("mDatas", null);

		}
		propagandaIntent.putExtras(bundle);
		startActivity(propagandaIntent);

	}

	private void goTheorKnowle() {
		Intent propagandaIntent = new Intent(getActivity(), TheorKnowleHomeActivity.class);
		Bundle bundle = new Bundle();
		// Unlike goFamouRost and goTalentShow, this passes mDatas as is, so an empty list is sent
		// as an empty list.
		bundle.putSerializable("mDatas", (Serializable)mDatas);
		propagandaIntent.putExtras(bundle);
		startActivity(propagandaIntent);

	}

	private void goHotInfor() {
		Intent propagandaIntent = new Intent(getActivity(), HotInforHomeActivity.class);
		startActivity(propagandaIntent);

	}

	private void goBishaiZuopin() {
		// 比赛作品
		Intent propagandaIntent = new Intent(getActivity(), GameHuodongActivity.class);
		startActivity(propagandaIntent);

	}

	private void goArtworkAppre() {
		Intent propagandaIntent = new Intent(getActivity(), ArtworkAppreHmoeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("mDatas", (Serializable)mDatas);

		propagandaIntent.putExtras(bundle);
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
		bundle.putSerializable("mDatas", (Serializable)mDatas);
		propagandaIntent.putExtras(bundle);

		startActivity(propagandaIntent);

	}

	private void setNet() {
		Intent intent = null;
		// Above API level 10 the public wireless-settings action is used; older releases target
		// the settings component by class name.
		if (Build.VERSION.SDK_INT > 10) {
			// 3.0及以上
			intent = new Intent("android.settings.WIRELESS_SETTINGS");
		} else {
			intent = new Intent();
			intent.setClassName("com.android.settings",
					"com.android.settings.WirelessSettings");
		}
		startActivity(intent);
	}

	private void goSearchAct() {
		Intent propagandaIntent = new Intent(getActivity(), SearchHomeGoActivity.class);

		startActivity(propagandaIntent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	Handler handler = new Handler();
	/**
	 * Hides the no-network bar once a network is available. In both branches it posts itself again
	 * 2000 ms later, so once started it keeps checking every two seconds.
	 */
	Runnable Prorunnable = new Runnable() {
		public void run() {
			if (NetworkUtil.isNetworkAvailable(homeContext)) {
				llNonet.setVisibility(View.GONE);
				handler.removeCallbacks(Prorunnable);
			}

			handler.postDelayed(Prorunnable, 2000);
		}
	};

	/**
	 * Recomputes the unread-message badge when the count-refresh action arrives. Other actions,
	 * including Name1, are ignored here.
	 */
	public class MessageBroadcastReceiver extends BroadcastReceiver {
		public static final String Name = "com.ymy.gukedayisheng.broadcast.MainRefreshMessageNumReceiver";
		public static final String Name1 = "com.ymy.gukedayisheng.broadcast.MainRefreshReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Name)) {

				int n1 = SharedPreUtils.getInt("system_num",
						HomePageNew.this.getActivity());
				int n2 = SharedPreUtils.getInt("consult_num",
						HomePageNew.this.getActivity());
				int n3 = SharedPreUtils.getInt("revisit_num",
						HomePageNew.this.getActivity());
				int n4 = SharedPreUtils.getInt("mindRewardt_num",
						HomePageNew.this.getActivity());

				// The badge shows when any counter is positive. For example, counts 0, 2, 0 and 0
				// give 2, so the badge is visible; all zeros hide it.
				int n = n1 + n2 + n3 + n4;

				if (n > 0) {
					message_icon.setVisibility(View.VISIBLE);
				} else {
					message_icon.setVisibility(View.GONE);
				}
			}

		}

	}

	public MessageBroadcastReceiver receiver;

	@Override
	public void onDestroy() {
		// Cleared before the base teardown so banner helpers reached through a late response see
		// null.
		homePageNew = null;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set again on resume because onPause cleared it.
		homePageNew = this;
	}

	@Override
	public void onStart() {
		super.onStart();
		homePageNew = this;
	}

	@Override
	public void onStop() {
		super.onStop();
		homePageNew = null;
	}

	@Override
	public void onPause() {
		// Cleared on pause, so banner fragments are not added while the fragment is in the
		// background.
		homePageNew = null;
		super.onPause();

	}

	/**
	 * Replaces the shared static handle directly; passing null turns off the banner helpers until
	 * the next onStart or onResume.
	 */
	public void setHomePageNew(HomePageNew homePageNew) {
		HomePageNew.homePageNew = homePageNew;
	}

}
