/*
 * Shows the logged-in member's own courses in a grid and lets them add, edit or delete one. Each
 * load goes through CO_CourseQuery, which replaces the whole list and hands it to the adapter.
 * Both delete and a RESULT_OK from the add or edit screen call that query again. The adapter
 * reports taps by type: 1 opens the edit screen for that course, and 2 asks to confirm a delete. A
 * loading overlay shows a spinner panel while a request runs, and after a failure it shows a retry
 * panel whose tvAgain tap queries again.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyperTutorials;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyperTutor.MyperTutorAddfActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.myadapters.MyperToturHomeAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyperTutorHomeFragment extends BaseFragment implements OnClickListener {
	@InjectView(R.id.back_more)
	private ImageView back_more;
	@InjectView(R.id.ivLoading)
	private ImageView ivLoading;
	@InjectView(R.id.tvAgain)
	private TextView tvAgain;
	@InjectView(R.id.rlLoading)
	private RelativeLayout rlLoading;
	@InjectView(R.id.rlLoading0)
	private RelativeLayout rlLoading0;
	@InjectView(R.id.rlLoading60)
	private RelativeLayout rlLoading60;
	@InjectView(R.id.myper_add_totur_btn)
	private Button myper_add_totur_btn;
	@InjectView(R.id.myper_tutor_grid)
	private GridView myper_tutor_grid;
	@InjectView(R.id.null_my_tutor_ho_list)
	private LinearLayout null_my_tutor_ho_list;

	public static final String TAG = MyperTutorHomeFragment.class.getSimpleName();
	/**
	 * Set in onInitView and used as the context by every dialog, toast and login redirect below.
	 */
	Activity activity;
	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.myper_tutor_home_fragment;
	}

	@Override
	protected void onFragmentCreated(Bundle savedInstanceState) {
		super.onFragmentCreated(savedInstanceState);
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		activity = getActivity();
		// Must be set before initLoadingUi, which checks the login state through app.
		app=(App)activity.getApplication();
		myper_add_totur_btn.setOnClickListener(this);
		back_more.setOnClickListener(this);
		initLoadingUi();
		// Retry brings back the overlay, then reloads, or sends a logged-out user to log in
		// instead.
		tvAgain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				rlLoading.setVisibility(View.VISIBLE);
				if (app.isUserLogin()) {
					CO_CourseQuery();
				} else {
					goLoginAct(activity);
				}
			}
		});
	}
	App app;
	private MyperToturHomeAdapter adapter;
	/**
	 * Replaced by each successful query. The adapter callbacks read from it by position, so it
	 * must stay the same list the adapter was last given.
	 */
	private List<HomePageVideoBean> thcedata = new ArrayList<>();
	private void initLoadingUi() {
		// The adapter's callback gives a type and a grid position. Other type values are ignored.
		adapter = new MyperToturHomeAdapter(activity, thcedata, new MyperToturHomeAdapter.MyClickListener() {
			@Override
			public void clickListener(int goType,final int Pos) {
				if (goType==2) {
					final Dialog dialoggout = new Dialog(getActivity(), R.style.NormalDialog);
					View viewgout = DialogUtil.showDialog(getActivity(), R.layout.logout_dialog, dialoggout);
					TextView logout_dialog_text=(TextView) viewgout.findViewById(R.id.logout_dialog_text);
					logout_dialog_text.setText("确定删除该课程?");
					viewgout.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							dialoggout.dismiss();
						}
					});
					viewgout.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							dialoggout.dismiss();
							// The course ID is read when OK is pressed, from whatever list is
							// current at that moment.
							CO_CourseDelete(thcedata.get(Pos).getCourseID());
						}
					});
				}else if (goType==1){
					Intent mypertutor=new Intent(getActivity(), MyperTutorAddfActivity.class);
					Bundle bundle=new Bundle();
					// goType 2 marks an edit, and the course bean goes along as a Serializable
					// extra. The add button sends goType 1 with no bean.
					bundle.putInt("goType",2);
					bundle.putSerializable("thcedata",thcedata.get(Pos));
					mypertutor.putExtras(bundle);
					// Uses the same request code as the add button, so onActivityResult handles
					// both the same way.
					startActivityForResult(mypertutor,55);
				}

			}
		});
		myper_tutor_grid.setAdapter(adapter);
		// The first load only happens for a logged-in user.
		if (app.isUserLogin()) {
			CO_CourseQuery();
		}else{
			goLoginAct(activity);
		}
	}
	/**
	 * Shows a blocking loading dialog, which onFinish hides. On code 0 it reloads the list. Any
	 * other code shows the server's msg.
	 */
	private void CO_CourseDelete(String CourseID) {
		DialogUtil.showLoadingDialog(activity);
		ApiService.getInstance().service.DeleteCourse(CourseID,new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {
				int code = response.getInt("code");
				if (code == 0) {
					ToastUtils.showToastShort(activity,"删除成功");
					CO_CourseQuery();
				} else {
					String msg = response.getString("msg");
					if (msg!=null){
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
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
				super.onFailure(statusCode, headers, responseString, error);
				// Network failures only show a toast, and the list stays as it is.
				ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				DialogUtil.hidenLoadingDialog();

			}
		});
	}

	private void CO_CourseQuery() {
		// The filter is "MebID=" plus the member's ID. The numbers 20 and 1 are fixed, so every
		// call asks for the same slice and nothing here fetches more.
		ApiService.getInstance().service.CO_CourseQuery("MebID=" + app.getLoginUser().getMebID(),20,1,new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {
				int code = response.getInt("code");
				if (code == 0) {
					JSONArray mebinfo=response.getJSONArray("data");
						// A missing, empty or unparsable data array all end as an empty list. For
						// example, "data": [] gives size 0, which shows the empty placeholder
						// below.
						if (mebinfo!=null&&mebinfo.length()>0){
							Type ltone = new TypeToken<List<HomePageVideoBean>>(){}.getType();
							thcedata = new Gson().fromJson(mebinfo.toString(),ltone);
							if (thcedata==null || thcedata.size()<=0){
								thcedata = new ArrayList<>();
							}
						}else{
							thcedata = new ArrayList<>();
						}
					if (thcedata!=null&&thcedata.size()>0){
						null_my_tutor_ho_list.setVisibility(View.GONE);
					}else{
						null_my_tutor_ho_list.setVisibility(View.VISIBLE);
					}
					rlLoading.setVisibility(View.GONE);
					// The adapter must be given the new list because thcedata now points to a
					// different object.
					adapter.setData(thcedata);
					adapter.notifyDataSetChanged();
				} else {
					String msg = response.getString("msg");
					if (msg!=null){
						ToastUtils.showToastLong(activity, msg);
					}
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				// While loading, the spinner panel is shown and the retry panel is hidden.
				rlLoading.setVisibility(View.VISIBLE);
				rlLoading0.setVisibility(View.VISIBLE);
				rlLoading60.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(int statusCode) {
				super.onFailure(statusCode);
				// On failure the overlay stays up and switches to the retry panel with tvAgain.
				rlLoading.setVisibility(View.VISIBLE);
				rlLoading0.setVisibility(View.GONE);
				rlLoading60.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
				super.onFailure(statusCode, headers, responseString, error);
				ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Hides the shared loading dialog, which this query does not open itself.
				DialogUtil.hidenLoadingDialog();

			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.back_more:
				// Back closes the whole host activity, not just this fragment.
				activity.finish();
				break;
			case R.id.myper_add_totur_btn:
				Intent mypertutor=new Intent(getActivity(), MyperTutorAddfActivity.class);
				Bundle bundle=new Bundle();
				bundle.putInt("goType",1);
				mypertutor.putExtras(bundle);
				startActivityForResult(mypertutor,55);
				break;
			default:
				break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
			case 55:
				// Cancelling the add or edit screen leaves the list as
				// it is.
				if (resultCode==Activity.RESULT_OK){
					CO_CourseQuery();
				}
				break;
		}

	}
}
