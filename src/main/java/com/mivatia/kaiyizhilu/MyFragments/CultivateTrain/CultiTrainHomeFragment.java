/*
 * Fragment for the grading-guidance screen that loads its content as a chain of three requests:
 * category labels, then banner images, then a topic list, each started from the previous handler's
 * onFinish. Category results become clickable labels in a flow layout, and each click re-runs only
 * the topic request with a category filter. Pull-to-refresh and the retry text restart the whole
 * chain from the category request. The handlers share the fields mDatas, labelListBeen, imgUrls,
 * videoBeans and pagesize, and they switch the rlLoading overlay between its two panels.
 */
package com.mivatia.kaiyizhilu.MyFragments.CultivateTrain;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.ArtworkAppreHmoeActivity.ArtworkAppreTwoActivity;
import com.mivatia.kaiyizhilu.MyFragments.slidingmenu.HomePageNew;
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
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshScrollView;
import com.mivatia.kaiyizhilu.widget.view.BannerFgt.BannerFgt;
import com.mivatia.kaiyizhilu.widget.view.MYXCFlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CultiTrainHomeFragment extends BaseFragment implements
		View.OnClickListener {
	public static final String TAG = HomePageNew.class.getSimpleName();
	public static final int SERLIST_REQUEST_CODE = 1;
	public static final int TECH_LIST_REQUEST_CODE = 2;
	public static final int STORE_LIST_REQUEST_CODE = 3;
	public static final int TEAM_APP_REQUEST_CODE = 4;
	public static final int SERDET_REQUEST_CODE = 5;
	public static final int SCAN_REQUEST_CODE = 6;
	private Activity activity;
	App app;
	@InjectView(R.id.back_culti_train)
	private ImageView back_culti_train;
	@InjectView(R.id.texttitle)
	private TextView texttitle;
	@InjectView(R.id.culti_train_home_scroll)
	private PullToRefreshScrollView culti_train_home_scroll;

	@InjectView(R.id.rlLoading)
	private RelativeLayout rlLoading;
	@InjectView(R.id.ivLoading)
	private ImageView ivLoading;
	/**
	 * Banner items from the most recent non-empty banner response; the field is an ArrayList so it
	 * can go straight into the Bundle as a Serializable under "mList".
	 */
	ArrayList<ImgUrlsHomeBean> imgUrls = new ArrayList<ImgUrlsHomeBean>();
	/**
	 * Topic items shown in the list; reset only when pagesize is 1, otherwise new results are
	 * appended.
	 */
	private List<HomePageVideoBean> videoBeans = new ArrayList<HomePageVideoBean>();
	/**
	 * Raw category list from the last successful category response, replaced wholesale each time.
	 */
	private List<AssistFunctionBean> mDatas = new ArrayList<AssistFunctionBean>();
	@InjectView(R.id.home_culti_train_layout)
	private LinearLayout home_culti_train_layout;
	/**
	 * Rebuilt by every initGMJC call, so it only refers to the latest list view.
	 */
	private HomePagePhotoItemView homecultiTrainView;
	@InjectView(R.id.rlLoading0)
	private RelativeLayout rlLoading0;
	@InjectView(R.id.rlLoading60)
	private RelativeLayout rlLoading60;
	@InjectView(R.id.tvAgain)
	private TextView tvAgain;

	@InjectView(R.id.llNonet)
	private LinearLayout llNonet;

	@InjectView(R.id.culti_train_frame_banner)
	private FrameLayout culti_train_frame_banner;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.culti_train_home_frag;
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		// Retry shows the loading overlay and restarts from the category request, so banner and
		// topics reload too.
		tvAgain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rlLoading.setVisibility(View.VISIBLE);
				CO_ArtClassQuery();

			}
		});
	}

	@Override
	protected void onFragmentCreated(Bundle savedInstanceState) {
		super.onFragmentCreated(savedInstanceState);

		initLoadingUi();

		// activity must be set before the first request, because the response handlers pass it to
		// the toast helpers.
		activity = getActivity();
		app = (App) activity.getApplication();

		culti_train_home_scroll
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
						// Refresh restarts the full chain, but the spinner is closed after a fixed
						// 1500 ms rather than when the requests end, so it can close while data is
						// still loading.
						CO_ArtClassQuery();
						new Handler().postDelayed(new Runnable() {
							public void run() {
								culti_train_home_scroll.onRefreshComplete();
							}
						}, 1500);
					}
				});
		texttitle.setText("考级指导");
		back_culti_train.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		activity = getActivity();
		app = (App) activity.getApplication();
		llNonet.setOnClickListener(this);
		initView();

		CO_ArtClassQuery();

	}

	// 获取分类标签，完成后再加载广告图
	private void CO_ArtClassQuery() {
		// The string argument is passed to GetArtClass unchanged as the category query.
		ApiService.getInstance().service.GetArtClass( "YSFL",
				new ApiResponHandler() {

					@Override
					public void onData(JSONObject response) throws JSONException {
						// A code of 0 means success; any other code shows the server's msg as a
						// long toast and leaves the labels unchanged.
						int code = response.getInt("code");
						if (code == 0) {
							JSONArray data = response.getJSONArray("data");

							Type lt = new TypeToken<List<AssistFunctionBean>>() {
							}.getType();

							Gson gson = new Gson();
							List<AssistFunctionBean> beans = gson.fromJson(
									data.toString(), lt);
							mDatas = beans;
							// A fresh list on every success stops labels from doubling on refresh;
							// for example, 3 categories give 4 labels, the last one being the
							// catch-all with id -1.
							labelListBeen = new ArrayList<>();
							if (mDatas != null && mDatas.size() > 0) {
								for (int i = 0; i < mDatas.size(); i++) {
									LabelListBean bean = new LabelListBean();
									bean.setId(mDatas.get(i).getArtCID());
									bean.setName(mDatas.get(i).getArtCName());
									labelListBeen.add(bean);
								}
							}
							LabelListBean bean = new LabelListBean();
							bean.setId(-1);
							bean.setName("全部分类");
							labelListBeen.add(bean);
							// The labels are drawn into the flow layout, and its height is tracked
							// through culti_train_wlayout.
							initChildViews(
									labelListBeen,
									myxc_culti_train_layout,
									culti_train_wlayout,
									4);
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

						// While requesting, the overlay shows rlLoading0 and hides rlLoading60;
						// the one-argument onFailure swaps these two.
						rlLoading.setVisibility(View.VISIBLE);
						rlLoading0.setVisibility(View.VISIBLE);
						rlLoading60.setVisibility(View.GONE);
					}

					@Override
					public void onFailure(int statusCode) {
						super.onFailure(statusCode);
						rlLoading.setVisibility(View.VISIBLE);
						rlLoading0.setVisibility(View.GONE);
						rlLoading60.setVisibility(View.VISIBLE);
					}

					// This overload only shows the network toast; overlay state is handled by the
					// one-argument overload.
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						ToastUtils.showWarmBottomToast(activity,
								"网络不给力，请检查网络", Toast.LENGTH_SHORT);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Chaining here keeps the order categories, then banner, then topics, and
						// keeps the requests from overlapping.
						TO_AdvertisingQuery();
					}

				});

	}

	// 轮播广告图获取
	private void TO_AdvertisingQuery() {
		ApiService.getInstance().service.TO_AdvertisingQuery(
				"Advadress=考级教程", new ApiResponHandler() {

					@Override
					public void onData(JSONObject response) throws JSONException {
						int code = response.getInt("code");
						if (code == 0) {
							JSONArray data = response.getJSONArray("data");

							Type lt = new TypeToken<List<ImgUrlsHomeBean>>() {
							}.getType();

							Gson gson = new Gson();
							ArrayList<ImgUrlsHomeBean> beans = gson.fromJson(
									data.toString(), lt);
							// A null or empty list skips setImgHom, so the previous banner stays
							// on screen.
							imgUrls = beans;
							if (imgUrls != null && imgUrls.size() > 0) {
								setImgHom();
							}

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
						rlLoading.setVisibility(View.VISIBLE);
						rlLoading0.setVisibility(View.GONE);
						rlLoading60.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						ToastUtils.showWarmBottomToast(activity,
								"网络不给力，请检查网络", Toast.LENGTH_SHORT);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// The first topic load uses the type filter alone, with no category
						// clause.
						TO_TopicQuery(
								"TopicType=KJPX");
					}

				});

	}
	/**
	 * Passed together with 20 to the topic query; nothing in this class changes it from 1, so each
	 * successful topic response replaces the list rather than appending to it.
	 */
	int pagesize = 1;
	private void TO_TopicQuery(String where) {
		ApiService.getInstance().service.TO_TopicQuery(
				where, 20, pagesize, new ApiResponHandler() {

					@Override
					public void onData(JSONObject response) throws JSONException {
						int code = response.getInt("code");
						if (code == 0) {
							if (pagesize == 1) {
								videoBeans = new ArrayList<>();
							}
							// The loading overlay is hidden only here, on a successful topic
							// response, which ends the loading screen for the whole chain.
							rlLoading.setVisibility(View.GONE);

							JSONArray data = response.getJSONArray("data");

							Type lt = new TypeToken<List<HomePageVideoBean>>() {
							}.getType();

							Gson gson = new Gson();
							List<HomePageVideoBean> videoBe = gson.fromJson(
									data.toString(), lt);

							if (videoBe != null && videoBe.size() > 0) {
								for (HomePageVideoBean bean : videoBe) {
									videoBeans.add(bean);
								}

							}
							// Called even when the response has no items, so selecting an empty
							// category clears the list on screen.
							initGMJC();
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
						rlLoading.setVisibility(View.VISIBLE);
						rlLoading0.setVisibility(View.GONE);
						rlLoading60.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						ToastUtils.showWarmBottomToast(activity,
								"网络不给力，请检查网络", Toast.LENGTH_SHORT);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Dismisses any loading dialog shown through DialogUtil once the last
						// request of the chain ends.
						DialogUtil.hidenLoadingDialog();
					}

				});

	}

	private void setImgHom() {
		// Each successful banner load replaces the fragment in the banner frame, so repeated
		// refreshes never stack banners. The response may arrive after the screen has saved its
		// state, so the commit allows that.
		BannerFgt bannerFgt = new BannerFgt();
		Bundle bundle = new Bundle();
		bundle.putSerializable("mList", imgUrls);
		bundle.putInt("BanType", 2);
		bannerFgt.setArguments(bundle);
		getChildFragmentManager().beginTransaction()
				.replace(R.id.culti_train_frame_banner, bannerFgt).commitAllowingStateLoss();

	}

	private void initView() {

	}

	private void initData() {

		showUi();
	}

	private void initLoadingUi() {
	}

	/**
	 * Rebuilds the list from the current videoBeans and scrolls the page back to the top.
	 */
	private void showUi() {
		initGMJC();
		culti_train_home_scroll.scrollTo(0, 0);

	}

	/**
	 * Clears the container first so rebuilding never stacks lists; it adds one item view built
	 * from all of videoBeans, or nothing when that list is null or empty.
	 */
	private void initGMJC() {

		home_culti_train_layout.removeAllViews();

		if (videoBeans != null && videoBeans.size() > 0) {

			homecultiTrainView = new HomePagePhotoItemView(getActivity());
			homecultiTrainView.setData(videoBeans, 0, getActivity(), 10, 5);
			home_culti_train_layout.addView(homecultiTrainView.getView());

		}
	}

	@InjectView(R.id.myxc_culti_train_layout)
	private MYXCFlowLayout myxc_culti_train_layout;
	/**
	 * Created with the fragment on the main thread; height changes are posted here so they run
	 * after the flow layout's callback returns, not inside it.
	 */
	private final Handler mHandler = new Handler();
	@InjectView(R.id.culti_train_wlayout)
	private LinearLayout culti_train_wlayout;
	private List<LabelListBean> labelListBeen = new ArrayList<>();

	/**
	 * Builds one TextView per label, in list order, after removing the old children; the listener
	 * resizes rootFlowlayout to the line height the flow layout reports.
	 */
	private void initChildViews(List<LabelListBean> labelListBeen,
			MYXCFlowLayout myxc_two_layout, LinearLayout rootFlowlayout,
			int type) {
		myxc_two_layout.removeAllViews();
		myxc_two_layout.setXCFRootView(rootFlowlayout);
		myxc_two_layout
				.setOnXCFlowLayoutChangeListener(new MYXCFlowLayout.OnXCFlowLayoutChangeListener() {

					@Override
					public void onChildViewLayoutCompleted(View view,
							final View rootview, final int lineHight) {
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								ViewGroup.LayoutParams lp = rootview
										.getLayoutParams();
								lp.height = lineHight;
								rootview.setLayoutParams(lp);
							}
						});
					}
				});
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Margins are raw pixels, not dp, so label spacing changes with screen density; one params
		// object is shared by all labels.
		lp.leftMargin = 9;
		lp.rightMargin = 9;
		lp.topMargin = 9;
		lp.bottomMargin = 9;
		for (int i = 0; i < labelListBeen.size(); i++) {
			TextView view = new TextView(activity);
			view.setText(labelListBeen.get(i).getName());
			// A label with select equal to 1 gets the B4A078 text color and all others get 202528;
			// both branches use the same background.
			if (labelListBeen.get(i).getSelect() == 1) {
				view.setTextColor(getResources().getColor(R.color.textcolor_B4A078));
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.labtel_textview_bg_nl));
			} else {
				view.setTextColor(getResources().getColor(R.color.textcolor_202528));
				view.setBackgroundDrawable(getResources().getDrawable(R.drawable.labtel_textview_bg_nl));
			}
			// Each label gets its own listener holding its LabelListBean, so a click knows which
			// category it stands for.
			view.setOnClickListener(new MyonL(activity, i, labelListBeen
					.get(i), view));
			view.setTextSize(12);
			myxc_two_layout.addView(view, lp);
		}
	}

	/**
	 * Per-label click handler that turns the label's id into a topic filter and reloads the topic
	 * list.
	 */
	private class MyonL implements View.OnClickListener {
		Activity activity;
		LabelListBean mName;
		int i;
		TextView view;

		public MyonL(Activity activity, int i, LabelListBean name,
				TextView view) {
			this.view = view;
			this.mName = name;
			this.activity = activity;
			this.i = i;
		}

		@Override
		public void onClick(View v) {
			// id -1 is the "all categories" label
			if (mName.getId() == -1) {
				// For a category id of 7, the else branch sends "TopicType=KJPX and
				// ParentArtCID=7"; the catch-all id -1 sends the type filter alone.
				TO_TopicQuery("TopicType=KJPX");
			} else {
				TO_TopicQuery(
						"TopicType=KJPX and " +
								"ParentArtCID=" + mName.getId());
			}
		}
	}

	/**
	 * Clicks inside KeyboardUtil's fast double-click window are dropped; only the back_more id
	 * finishes the activity, and every other id reaches default and does nothing.
	 */
	@Override
	public void onClick(View v) {
		if (KeyboardUtil.isFastDoubleClick())
			return;
		switch (v.getId()) {
			case R.id.back_more:
				activity.finish();
				break;

			default:
				break;
		}

	}

	/**
	 * Opens ArtworkAppreTwoActivity with a fixed title, gototype 2 and the given category type as
	 * extras.
	 */
	private void goArtType(int leibieType) {
		Intent propagandaIntent = new Intent(getActivity(),
				ArtworkAppreTwoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "作品欣赏");
		bundle.putInt("gototype", 2);
		bundle.putInt("leibieType", leibieType);
		propagandaIntent.putExtras(bundle);
		startActivity(propagandaIntent);
	}

	/**
	 * Above SDK 10 the public wireless-settings action is used; on older releases the settings
	 * component is named explicitly by package and class.
	 */
	private void setNet() {
		Intent intent;
		if (Build.VERSION.SDK_INT > 10) {
			intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		} else {
			intent = new Intent();
			intent.setClassName("com.android.settings",
					"com.android.settings.WirelessSettings");
		}
		startActivity(intent);
	}

	private void goSearchAct() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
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
