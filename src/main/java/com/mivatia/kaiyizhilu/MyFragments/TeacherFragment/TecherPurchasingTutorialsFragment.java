/*
 * Shows a two-column, pull-to-refresh grid of course items for one member and opens a detail
 * screen for the tapped item. onFragmentCreated reads "MebID" from the fragment arguments, or from
 * the host activity's intent extras when there are no arguments. It then builds the grid in
 * initLoadingUi and sends the first CO_CourseQuery; each pull from the top sends the same query
 * again. Every successful response replaces both thcedata and the adapter's data, and item clicks
 * read thcedata by position, so the two must stay in step.
 */
package com.mivatia.kaiyizhilu.MyFragments.TeacherFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.Curriculum.CurriDeailHomeActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.myadapters.TecherPurchTutorialsAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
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

public class TecherPurchasingTutorialsFragment extends BaseFragment implements
		View.OnClickListener {
	public final static String TAG = TecherPurchasingTutorialsFragment.class.getSimpleName();
	private Activity activity;
	private TecherPurchTutorialsAdapter adapter;
	
	@InjectView(R.id.bacn_more_img)
	private ImageView bacn_more_img;

	@InjectView(R.id.tech_pur_tutor_gridview)
	private PullToRefreshGridView tech_pur_tutor_gridview;
	private List<HomePageVideoBean> thcedata = new ArrayList<HomePageVideoBean>();

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.tacher_pur_tutorials_fragment;
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		
		bacn_more_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// activity is assigned in onFragmentCreated, so this click handler relies on that
				// method having run first.
				activity.finish();
			}
		});

	}

	App app;
	String MebID = "";
	@Override
	protected void onFragmentCreated(Bundle savedInstanceState) {
		super.onFragmentCreated(savedInstanceState);
		activity = getActivity();
		app = (App) activity.getApplication();
	
		/* 获取参数，没有时取 Activity 的 intent */
		Bundle bundle = getArguments();
		if (bundle == null) {
			bundle = getActivity().getIntent().getExtras();
		}
		 // This member ID is later concatenated into the filter string of every CO_CourseQuery
		 // call.
		 MebID = bundle.getString("MebID");
		
		// initLoadingUi must run before the first query because the response handler calls
		// adapter.setData, and the adapter is only created inside initLoadingUi.
		initLoadingUi();
		CO_CourseQuery();
	}

	private void initLoadingUi() {
		tech_pur_tutor_gridview.getRefreshableView().setNumColumns(2);
		tech_pur_tutor_gridview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		tech_pur_tutor_gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				CO_CourseQuery();
			}
		});
		// The adapter starts with the empty initial list; each response later hands it a newly
		// built list through setData rather than filling this one.
		adapter = new TecherPurchTutorialsAdapter(activity, thcedata);
		tech_pur_tutor_gridview.setAdapter(adapter);

		tech_pur_tutor_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Bundle bundle = new Bundle();
						Intent propagandaIntent = new Intent(activity,
								CurriDeailHomeActivity.class);
						// position indexes thcedata, which the response handler reassigns in the
						// same step as adapter.setData, so the clicked row and the bean match. The
						// detail activity receives the bean under "videoBean" together with gotype
						// 3.
						bundle.putSerializable("videoBean",
								thcedata.get(position));
						bundle.putInt("gotype", 3);
						propagandaIntent.putExtras(bundle);
						startActivity(propagandaIntent);
						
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

	private void CO_CourseQuery() {
		DialogUtil.showLoadingDialog(activity);
		ApiService.getInstance();
		// Each refresh sends the same arguments ("MebID=" plus the ID, 20, 1), so a pull replaces
		// the list instead of appending to it.
		ApiService.service.CO_CourseQuery("MebID="+MebID,20,1,new ApiResponHandler() {

					@Override
					public void onData(JSONObject response) throws JSONException {
						int code = response.getInt("code");
						if (code == 0) {
							JSONArray data = response.getJSONArray("data");
							if (data != null && data.length() > 0) {
								Type ltone = new TypeToken<List<HomePageVideoBean>>() {
								}.getType();
								// Gson maps the JSON array to a List of HomePageVideoBean. An
								// empty array, or a null or empty parse result, falls back to a
								// new empty list, so the adapter is never given null.
								thcedata = new Gson().fromJson(
										data.toString(), ltone);
								if (thcedata != null && thcedata.size() > 0) {
								
								} else {
									thcedata = new ArrayList<HomePageVideoBean>();
								}
							} else {
								thcedata = new ArrayList<HomePageVideoBean>();
							}
							adapter.setData(thcedata);
							adapter.notifyDataSetChanged();
						} else {
							// On a non-zero code only the server message is shown, and the current
							// list stays on screen.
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

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish clears both the loading dialog and the pull indicator, so a
						// spinner does not stay visible after a failure.
						DialogUtil.hidenLoadingDialog();
						tech_pur_tutor_gridview.onRefreshComplete();
					}

				});

	}
}
