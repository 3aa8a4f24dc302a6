/*
 * Shows a teacher's bookable live sessions and past-live replays in two grids inside a
 * pull-to-refresh scroll view, loaded page by page through PK01CanBuyLives. onFragmentCreated
 * reads the teacher id and name and wires the grids and the refresh listener through
 * initLoadingUi, then sends the first request. Pull-down, pull-up and the retry text all call that
 * same loader after adjusting pageindex. Its callback replaces both lists on page 1 and appends to
 * them on later pages, then pushes them into the two adapters and hides any section whose list is
 * empty. Loading shows as a full overlay for page 1 and as a modal dialog for later pages.
 */
package com.mivatia.kaiyizhilu.MyFragments.TeacherFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TecherLiveReservationeActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.MyLiveVidTabconBean;
import com.mivatia.kaiyizhilu.myadapters.TecherLiveListOAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshScrollView;
import com.mivatia.kaiyizhilu.widget.view.MyGridView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约直播的页面
 */

public class TecherLiveListOneFragment extends BaseFragment implements
		View.OnClickListener {
	public final static String TAG = TecherLiveListOneFragment.class
			.getSimpleName();
	private Activity activity;
	App app;

	@InjectView(R.id.bacn_list_img)
	private ImageView bacn_more_img;
	@InjectView(R.id.list_title_live)
	private TextView list_title_live;

	@InjectView(R.id.rlLoading)
	private RelativeLayout rlLoading;
	@InjectView(R.id.ivLoading)
	private ImageView ivLoading;
	@InjectView(R.id.tvAgain)
	private TextView tvAgain;
	@InjectView(R.id.rlLoading0)
	private RelativeLayout rlLoading0;
	@InjectView(R.id.rlLoading60)
	private RelativeLayout rlLoading60;
	@InjectView(R.id.tech_live_list_gridview)
	private MyGridView tech_live_list_gridview;// 预约直播
	@InjectView(R.id.tech_live_list_scrollview)
	private PullToRefreshScrollView tech_live_list_scrollview;

	@InjectView(R.id.tech_live_list_gridv_two)
	private MyGridView tech_live_list_gridv_two;// 直播回顾
	@InjectView(R.id.tech_live_list_one_lay)
	private LinearLayout tech_live_list_one_lay;
	@InjectView(R.id.tech_live_list_two_lay)
	private LinearLayout tech_live_list_two_lay;
	private TecherLiveListOAdapter adapter;
	/**
	 * Same adapter class as the booking grid, built with mode 2 for the replay grid, while the
	 * booking grid uses mode 1.
	 */
	private TecherLiveListOAdapter OldLiveadapter;
	private List<MyLiveVidTabconBean> OldLivedata = new ArrayList<MyLiveVidTabconBean>();

	private List<MyLiveVidTabconBean> Liveingthcedata = new ArrayList<MyLiveVidTabconBean>();// 预约直播数据
	String MebID = "";// 老师的id
	String MebName = "";// 老师的名字，用于标题
	/**
	 * 1-based page number used by the next request; pull-down resets it to 1, pull-up adds 1, and
	 * nothing lowers it.
	 */
	private int pageindex = 1;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.tacher_live_list_one_frg;
	}

	/**
	 * 子类重写 不用调用findviewbyid 程序自动注入了
	 */
	@Override
	protected void onInitView(View contextV, Bundle savedInstanceState) {
		super.onInitView(contextV, savedInstanceState);
		// Reads the activity field when clicked, not when the listener is created.
		bacn_more_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});

	}

	@Override
	protected void onFragmentCreated(Bundle savedInstanceState) {
		super.onFragmentCreated(savedInstanceState);
		activity = getActivity();
		app = (App) activity.getApplication();
		// 获得上一页的详细信息
		Bundle bundle = getArguments();
		// Arguments take priority; otherwise the host activity's intent extras must carry MebID
		// and MebName.
		if (bundle == null) {
			bundle = getActivity().getIntent().getExtras();
		}

		MebID = bundle.getString("MebID");
		MebName = bundle.getString("MebName");
		// With an empty name the title keeps whatever text the layout gives it.
		if (!StringUtil.isEmpty(MebName)) {
			list_title_live.setText("预约" + MebName + "直播");
		}

		initLoadingUi();
		PK01CanBuyLives();
		// Retries with the current pageindex, so a failed page 3 is asked for again as page 3
		// rather than from the start.
		tvAgain.setOnClickListener(new View.OnClickListener() {// 要重新加载数据
			@Override
			public void onClick(View v) {
				rlLoading.setVisibility(View.VISIBLE);
				PK01CanBuyLives();
			}
		});
		tech_live_list_scrollview.scrollTo(0, 0);
	}

	private void initLoadingUi() {// 整个下拉 上拉 刷新的数据处理
		tech_live_list_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
		tech_live_list_scrollview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Starting over at page 1 makes the callback drop both lists instead of
						// appending to them.
						pageindex = 1;
						PK01CanBuyLives();
						// Releases the pull indicator as soon as the request is sent, not when its
						// data arrives; progress is then shown by the overlay or dialog from
						// onStart.
						tech_live_list_scrollview.onRefreshComplete();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						pageindex += 1;
						PK01CanBuyLives();
						tech_live_list_scrollview.onRefreshComplete();
					}
				});
		// 直播
		adapter = new TecherLiveListOAdapter(activity, Liveingthcedata, 1);
		tech_live_list_gridview.setAdapter(adapter);
		tech_live_list_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Reads Liveingthcedata at click time, so after a page-1 reload it indexes the
				// fresh list that the adapter was also given.
				Bundle bundle = new Bundle();
				Intent intentlive = new Intent(activity,
						TecherLiveReservationeActivity.class);
				bundle.putString("MebID", MebID);
				bundle.putString("MebName", MebName);
				// Requires MyLiveVidTabconBean to implement Serializable; otherwise this cast
				// throws ClassCastException.
				bundle.putSerializable("Liveingthcedata",
						(Serializable) Liveingthcedata.get(position));
				intentlive.putExtras(bundle);
				activity.startActivity(intentlive);
			}

		});
		// 直播回顾
		OldLiveadapter = new TecherLiveListOAdapter(activity, OldLivedata, 2);
		tech_live_list_gridv_two.setAdapter(OldLiveadapter);
		// Replay items have an empty click handler, so tapping one does nothing.
		tech_live_list_gridv_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
			}

		});
	}

	private void PK01CanBuyLives() {
		// "0" is sent as the viewer id when no user is logged in.
		String MebIDxues = "0";
		if (app.isUserLogin()) {
			MebIDxues = app.getLoginUser().getMebID();
		}
		// Snapshot of the page at send time; onData uses it to choose replace or append, while
		// onStart and the scroll reset read pageindex live.
		final int requestPage = pageindex;
		ApiService.getInstance();
		// Asks for 10 items per page for the current pageindex.
		ApiService.service.PK01CanBuyLives(MebIDxues,// 当前登录用户的 编号
				MebID,// 老师的编号
				10,
				pageindex, new ApiResponHandler() {
					@Override
					public void onData(JSONObject response)
							throws JSONException {
						int code = response.getInt("code");
						if (code == 0) {
							if (requestPage == 1) {
								// Page 1 swaps in new list objects rather than clearing the old
								// ones; setData below hands them to the adapters.
								Liveingthcedata = new ArrayList<MyLiveVidTabconBean>();// 预约
								OldLivedata = new ArrayList<MyLiveVidTabconBean>();// 回顾
							}
							JSONObject data = response.getJSONObject("data");
							Type ltone = new TypeToken<List<MyLiveVidTabconBean>>() {
							}.getType();

							// Both "Liveing" and "OldLive" must be present in data, because
							// org.json's getJSONArray throws JSONException for a missing key.
							JSONArray Liveing = data.getJSONArray("Liveing");// 预约
							if (Liveing != null && Liveing.length() > 0) {
								List<MyLiveVidTabconBean> vidTabconBeans = new Gson()
										.fromJson(Liveing.toString(), ltone);

								if (vidTabconBeans != null
										&& vidTabconBeans.size() > 0) {
									for (MyLiveVidTabconBean tabconBean : vidTabconBeans) {
										Liveingthcedata.add(tabconBean);
									}

								}
							}

							// Needed because page 1 replaced the list instance this adapter held.
							adapter.setData(Liveingthcedata);// 预约数据
							adapter.notifyDataSetChanged();

							// Each section hides on its own: a page-1 reply with an empty Liveing
							// hides the booking block, while replays can still show.
							if (Liveingthcedata == null
									|| Liveingthcedata.size() <= 0) {
								tech_live_list_one_lay.setVisibility(View.GONE);
							}else {
								tech_live_list_one_lay.setVisibility(View.VISIBLE);
							}
							
							
							JSONArray OldLive = data.getJSONArray("OldLive");// 回顾
							if (OldLive != null && OldLive.length() > 0) {
								List<MyLiveVidTabconBean> OldLiveBeans = new Gson()
										.fromJson(OldLive.toString(), ltone);

								if (OldLiveBeans != null
										&& OldLiveBeans.size() > 0) {
									for (MyLiveVidTabconBean tabconBean : OldLiveBeans) {
										OldLivedata.add(tabconBean);
									}
								}

							}

							
							
							
							OldLiveadapter.setData(OldLivedata);// 回顾
							OldLiveadapter.notifyDataSetChanged();
							
							if (OldLivedata == null
									|| OldLivedata.size() <= 0) {
								tech_live_list_two_lay.setVisibility(View.GONE);
							}else {
								tech_live_list_two_lay.setVisibility(View.VISIBLE);
							}
							
							// Scrolls back to the top only while showing page 1.
							if (pageindex == 1) {
								tech_live_list_scrollview.scrollTo(0, 0);
							}
							// Only a code-0 response hides the overlay; for other codes on the
							// first page it switches to its retry state.
							rlLoading.setVisibility(View.GONE);

						} else {
							String msg = response.getString("msg");
							if (msg != null) {
								ToastUtils.showToastLong(activity, msg);
							}
							// On later pages an error only shows the toast and leaves the layout
							// as it is.
							if (requestPage == 1) {
								rlLoading0.setVisibility(View.GONE);
								rlLoading60.setVisibility(View.VISIBLE);
							}
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						// Page 1 shows the full overlay with its spinner part and hides the retry
						// part; other pages use a modal dialog instead.
						if (pageindex == 1) {
							rlLoading.setVisibility(View.VISIBLE);
							rlLoading0.setVisibility(View.VISIBLE);
							rlLoading60.setVisibility(View.GONE);
						} else {
							DialogUtil.showLoadingDialog(activity);
						}
					}

					@Override
					public void onFailure(int statusCode) {
						super.onFailure(statusCode);
						// This overload puts the overlay into its retry state on any page, which
						// makes tvAgain reachable after a failure.
						rlLoading.setVisibility(View.VISIBLE);
						rlLoading0.setVisibility(View.GONE);
						rlLoading60.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						// The header-carrying overload only toasts; the overlay is changed by the
						// other overload.
						ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",
								0);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs after success or failure, closing the dialog that onStart opened
						// for pages after the first.
						DialogUtil.hidenLoadingDialog();
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

}
