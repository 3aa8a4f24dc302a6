/*
 * Fragment for one tab page of the artwork appreciation screen, showing a paged pull-to-refresh
 * grid. At creation, gototype 0 selects work mode: a two-column grid filled by CO_GroodsQuery into
 * zonghedata, where a tap opens work details. Any other value selects album mode: a three-column
 * grid filled by TO_GoodsAlbumQuery into zhuanjidata, where a tap opens album details. Both modes
 * filter by tabConBean's ArtCID and share pageindex, which is reset to 1 on creation, pull-down
 * and setShowvis, and incremented on pull-up. A response for page 1 replaces the list and later
 * pages append. A static loading dialog in DialogUtil serves as the busy flag: no request starts
 * while it is showing.
 */
package com.mivatia.kaiyizhilu.MyFragments.ArtworkAppreHmoeFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.ArtworkAppreHmoeActivity.ArtworkZJDeileActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TecherWorkDetailsActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.myadapters.ArtworkTwoGridviewAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArtWorkTabTwoConFragment extends com.mivatia.kaiyizhilu.base.BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<GridView> {
	public static final String TAG = ArtWorkTabTwoConFragment.class.getSimpleName();
	private Activity activity;
	App app;
	@InjectView(R.id.mytab_con_gridvi)
	private PullToRefreshGridView mytab_con_gridvi;

	int gototype=0;
	int leibieType=0;
	String title="";
	private AssistFunctionBean tabConBean;

	/**
	 * Backs work mode; replaced by a new list whenever page 1 arrives, and handed to the adapter
	 * again with setData.
	 */
	private List<HomePageVideoBean> zonghedata=new ArrayList<>();
	/**
	 * Backs album mode, with the same page-1 replacement rule as zonghedata.
	 */
	private List<HomePageVideoBean> zhuanjidata=new ArrayList<>();

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.arttype_tab_con_two_fragment;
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
		tabConBean= (AssistFunctionBean) bundle.getSerializable("tabConBean");

		// The first load always asks for page 1.
		pageindex=1;
		if(gototype==0){
			initLoadingUi();
			CO_GroodsQuery();
		}else {
			initLoadingUiTwo();
			TO_GoodsAlbumQuery();
		}

	}

	/**
	 * 获取作品赏析分类列表
	 */

	private void CO_GroodsQuery() {
		// While any loading dialog is showing, the request is dropped and pageindex stays at
		// whatever value the caller set.
		if(DialogUtil.mDialog != null && DialogUtil.mDialog.isShowing() ) {
			return;
		}
		DialogUtil.showLoadingDialog(activity);
		ApiService.getInstance();
		// The filter joins a fixed goods type with the parent category id from tabConBean;
		// pageindex is sent with the fixed value 20.
		ApiService.service.CO_GroodsQuery("GoodsType=赏析作品 and ParentArtCID="+tabConBean.getArtCID() , 20, pageindex,new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {
				int code = response.getInt("code");
				if(code == 0) {

					// Starting a new list on page 1 makes a pull-down replace the items instead of
					// appending. For example, after pages 1 and 2 the list holds both pages'
					// items; a pull-down fetches page 1 into a fresh list.
					if(pageindex==1){
						zonghedata = new ArrayList<HomePageVideoBean>();
					}

					JSONArray data = response.getJSONArray("data");
					Type listType = new TypeToken<List<HomePageVideoBean>>() {}.getType();
					Gson gson = new Gson();
					List<HomePageVideoBean> list = gson.fromJson(data.toString(), listType);
					// A null or empty page adds nothing, but the adapter is still given the list
					// and refreshed.
					if(list != null && list.size()>0) {
						for (HomePageVideoBean clocksBean : list) {
							zonghedata.add(clocksBean);
						}
					}
					tabConGridviewAdapter.setData(zonghedata);
					tabConGridviewAdapter.notifyDataSetChanged();

				}else {
					// On a non-zero code the page number steps back, so the next pull-up asks for
					// the same page again; it never drops below 1.
					if(pageindex>1) pageindex--;
					String msg = response.getString("msg");
					if(msg != null) {
						ToastUtils.showToastLong(activity, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode) {
				super.onFailure(statusCode);
				// This overload steps the page back; the four-argument overload only shows the
				// network toast.
				if(pageindex>1) pageindex--;
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
			};
			@Override
			public void onFinish() {
				super.onFinish();
				// Hiding the dialog here also lifts the busy guard for the next request, whether
				// the call succeeded or failed.
				DialogUtil.hidenLoadingDialog();
			};

		});
	}


	/**
	 * 获取分类专辑列表
	 */

	private void TO_GoodsAlbumQuery() {
		if(DialogUtil.mDialog != null && DialogUtil.mDialog.isShowing() ) {
			return;
		}
		DialogUtil.showLoadingDialog(activity);
		ApiService.getInstance();
		// Album queries filter only by parent category id, with the same paging and page-1
		// replacement rules as the work query.
		ApiService.service.TO_GoodsAlbumQuery("ParentArtCID="+tabConBean.getArtCID() , 20, pageindex,new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {
				int code = response.getInt("code");
				if(code == 0) {

					if(pageindex==1){
						zhuanjidata = new ArrayList<HomePageVideoBean>();
					}

					JSONArray data = response.getJSONArray("data");
					Type listType = new TypeToken<List<HomePageVideoBean>>() {}.getType();
					Gson gson = new Gson();
					List<HomePageVideoBean> list = gson.fromJson(data.toString(), listType);
					if(list != null && list.size()>0) {
						for (HomePageVideoBean clocksBean : list) {
							zhuanjidata.add(clocksBean);
						}
					}
					tabConGridviewAdapter.setData(zhuanjidata);
					tabConGridviewAdapter.notifyDataSetChanged();

				}else {
					if(pageindex>1) pageindex--;
					String msg = response.getString("msg");
					if(msg != null) {
						ToastUtils.showToastLong(activity, msg);
					}
				}
			}

			@Override
			public void onFailure(int statusCode) {
				super.onFailure(statusCode);
				if(pageindex>1) pageindex--;
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
			};
			@Override
			public void onFinish() {
				super.onFinish();
				DialogUtil.hidenLoadingDialog();
			};

		});
	}
	/**
	 * Called by the container when its tab is tapped; reloads page 1 of the current mode. If the
	 * grid has not been injected yet, it only logs. Only gototype 0 and 1, the two values the
	 * container passes, trigger a load here.
	 */
	public void setShowvis(){
		if(mytab_con_gridvi!=null){
			pageindex=1;

			switch (gototype){
				case 0:
					CO_GroodsQuery();
					break;

                case 1:
                    TO_GoodsAlbumQuery();
                    break;
			}


		}else{
			Log.e("now","id_listview == null");
		}
	}

	/**
	 * Exactly one adapter exists per page, built by whichever init method the mode picks; both
	 * query callbacks use it, so init must run before the first query.
	 */
	ArtworkTwoGridviewAdapter tabConGridviewAdapter;
	private void initLoadingUi() {
		// Work mode shows two columns.
		mytab_con_gridvi.getRefreshableView().setNumColumns(2);

		tabConGridviewAdapter=new ArtworkTwoGridviewAdapter(activity,zonghedata,0);

		// BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
		// onPullUpToRefresh through the listener set next.
		mytab_con_gridvi.setMode(PullToRefreshBase.Mode.BOTH);
		mytab_con_gridvi.setOnRefreshListener(this);
		mytab_con_gridvi.setAdapter(tabConGridviewAdapter);

		mytab_con_gridvi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Bundle bundle = new Bundle();//作品详情
				Intent intentzuopin = new Intent(activity, TecherWorkDetailsActivity.class);
				// The position indexes zonghedata directly, so this relies on the adapter showing
				// that same list in the same order.
				bundle.putSerializable("zuopinBeans", zonghedata.get(position));
				bundle.putInt("gotype", 4);
				bundle.putString("titleText","作品赏析");
				intentzuopin.putExtras(bundle);
				activity.startActivity(intentzuopin);

			}
		});

	}
	private void initLoadingUiTwo() {
		// Album mode shows three columns.
		mytab_con_gridvi.getRefreshableView().setNumColumns(3);
		tabConGridviewAdapter=new ArtworkTwoGridviewAdapter(activity,zhuanjidata,1);

		mytab_con_gridvi.setMode(PullToRefreshBase.Mode.BOTH);
		mytab_con_gridvi.setOnRefreshListener(this);
		mytab_con_gridvi.setAdapter(tabConGridviewAdapter);

		mytab_con_gridvi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent propagandaIntent = new Intent(getActivity(), ArtworkZJDeileActivity.class);
				Bundle bundle = new Bundle();
				// Passes the tapped album under "videoBean", with gotype 2, to the album detail
				// screen.
				bundle.putSerializable("videoBean", zhuanjidata.get(position));
				bundle.putInt("gotype", 2);
				propagandaIntent.putExtras(bundle);
				startActivity(propagandaIntent);
			}
		});

	}


	@Override
	public void onClick(View v) {
		if (KeyboardUtil.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {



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





	/**
	 * Shared by both query methods and the pull handlers; the query callbacks read it to decide
	 * between replace and append.
	 */
	int pageindex=1;
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// The pull header is closed at once; the loading dialog shows progress instead.
		mytab_con_gridvi.onRefreshComplete();

		pageindex=1;
		switch (gototype){
			case 0:
				CO_GroodsQuery();
				break;

			case 1:
				TO_GoodsAlbumQuery();
				break;
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		mytab_con_gridvi.onRefreshComplete();
		// Checking the busy dialog before incrementing keeps a page from being skipped. For
		// example, on page 2 with a load still running, a pull-up leaves pageindex at 2.
		if(DialogUtil.mDialog != null && DialogUtil.mDialog.isShowing() ) {
			return;
		}
		// For example, 1 becomes 2; if that request returns a non-zero code, it goes back to 1.
		pageindex=pageindex+1;
		switch (gototype){
			case 0:
				CO_GroodsQuery();
				break;

			case 1:
				TO_GoodsAlbumQuery();
				break;
		}

	}
}
