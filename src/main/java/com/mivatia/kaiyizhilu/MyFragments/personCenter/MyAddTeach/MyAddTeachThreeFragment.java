/*
 * Final step of a teacher application. It receives a MyAddTeachHomeBeans under "homeBeans" from
 * the arguments or, if there are none, from the activity's intent extras. The submit button fills
 * in the fee and member IDs on that bean and posts it to the server as one JSON string. A response
 * code of 0 shows a confirmation and finishes the activity, and any other code shows the server's
 * msg. The back button pops the fragment back stack instead.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyAddTeach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.MyAddTeachHomeBeans;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAddTeachThreeFragment extends BaseFragment implements View.OnClickListener {
	public static final String TAG = MyAddTeachThreeFragment.class.getSimpleName();

	Activity activity;
	App app;
	View view;

	@InjectView(R.id.back_more)
	private ImageView back_more;
	@InjectView(R.id.add_teach_gotijiao_btn)
	private Button add_teach_gotijiao_btn;


	private int width = 0;

	private MyAddTeachHomeBeans homeBeans;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.frag_add_teach_threefr;
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		this.view = view;
		activity = getActivity();
		app = (App) activity.getApplication();
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		Bundle bundle = getArguments();
		if (bundle == null) {
			bundle = getActivity().getIntent().getExtras();
		}
		// Submission writes into this same instance, so values set here overwrite those carried in
		// from the previous steps.
		homeBeans = (MyAddTeachHomeBeans) bundle.getSerializable("homeBeans");
		setONCLICk();
		initChuShi();
	}

	private void initChuShi() {

	}

	/**
	 * 提交申请
	 * */
	private void CO_ApplicationTeacherAdd() {
		// The dialog is shown before the network check, so the no-network and logged-out exits hide
		// it themselves. A request that is sent hides it in onFinish.
		DialogUtil.showLoadingDialog(activity);
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			DialogUtil.hidenLoadingDialog();
			ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
			return;
		}
		if (app.isUserLogin()) {
			// The fee is fixed at 100.00, and both MebID and ApplicationID get the logged-in
			// user's member ID before serialization.
			homeBeans.setInitialFee(100.00);
			homeBeans.setMebID(app.getLoginUser().getMebID());
			homeBeans.setApplicationID(app.getLoginUser().getMebID());
			Gson gson = new Gson();
			// Gson serializes the bean's fields into the single string parameter the API call
			// takes.
			String parContent = gson.toJson(homeBeans);
			ApiService.getInstance().service.CO_ApplicationTeacherAdd(parContent, new ApiResponHandler() {

				@Override
				public void onData(JSONObject response) throws JSONException {
					int code = response.getInt("code");
					// Code 0 means the application was accepted. Finishing the whole activity
					// leaves the flow instead of popping back one step.
					if (code == 0) {
		           		ToastUtils.showToastShort(activity, "您申请信息已提交，请等待审核通过");
						activity.finish();
					} else {
						// Any non-zero code shows the server's own msg text as a long toast.
						String msg = response.getString("msg");
						if (msg != null) {
							ToastUtils.showToastLong(activity, msg);
						}
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
					DialogUtil.hidenLoadingDialog();
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString, throwable);
					// A failed request shows the same warning as the offline check above.
					ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
				}
			});
		} else {
			DialogUtil.hidenLoadingDialog();
			ToastUtils.showWarmBottomToast(activity, "用户信息已过期", Toast.LENGTH_SHORT);
		}
	}

	private void setONCLICk() {
		back_more.setOnClickListener(this);
		add_teach_gotijiao_btn.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_more:
				// Returns to the previous fragment on the back stack and keeps the activity open,
				// unlike a successful submit.
				getActivity().getSupportFragmentManager().popBackStack();
				break;
			case R.id.add_teach_gotijiao_btn:
				CO_ApplicationTeacherAdd();
				break;
			default:
				break;
		}
	}
}
