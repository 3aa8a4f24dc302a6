/*
 * Handles phone-number login. Input is checked in order, the password is MD5-hashed and phoneLogin
 * is called. On success the code broadcasts a login action, stores the user in App and in
 * TokenSpUtil, sets the JPush alias, sets result 104 and finishes. The back button sets result
 * 105, and the other buttons open the register, password-recovery, user-agreement and privacy
 * screens.
 */
package com.mivatia.kaiyizhilu.MyFragments.Login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.Login.LoginActivity;
import com.mivatia.kaiyizhilu.MyActivities.Login.RegisterActivity;
import com.mivatia.kaiyizhilu.MyActivities.Login.RegisterPasswordActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.AccountYinShiHoActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.AccountYongHuHoActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.User;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.Md5Util;
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;
import com.mivatia.kaiyizhilu.widget.view.ClearEditText;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地登录
 */
public class LocalLoginFragment extends BaseFragment implements View.OnClickListener {
	App app;
	/**
	 * 手机号码
	 */
	@InjectView(R.id.phone_number)
	private ClearEditText phone;

	/**
	 * 密码
	 */
	@InjectView(R.id.password)
	private ClearEditText password;

	/**
	 * 找回密码
	 */
	@InjectView(R.id.find_password)
	private TextView find;

	/**
	 * 登录
	 */
	@InjectView(R.id.login)
	private Button login;

	/**
	 * 注册
	 */
	@InjectView(R.id.register)
	private TextView register;

	/**
	 * root
	 */
	@InjectView(R.id.root)
	private LinearLayout root;

	/**
	 * 背景
	 */
	@InjectView(R.id.img_login_bam)
	private ImageView img_login_bam;

	@InjectView(R.id.yonghu_text)
	private TextView yonghu_text;

	/**
	 * 返回
	 */
	@InjectView(R.id.text_login_back)
	private ImageView text_login_back;

	@InjectView(R.id.yinshi_text)
	private TextView yinshi_text;
	/**
	 * Assigned in onInitView. onClick casts it to LoginActivity, so another host activity would
	 * cause a ClassCastException there.
	 */
	Activity activity = null;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.login_local_fragment;
	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		activity = getActivity();
		register.setOnClickListener(this);
		find.setOnClickListener(this);
		login.setOnClickListener(this);
		text_login_back.setOnClickListener(this);
		yonghu_text.setOnClickListener(this);
		yinshi_text.setOnClickListener(this);
	}

	@Override
	protected void onFragmentCreated(Bundle savedInstanceState) {
		super.onFragmentCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {

		if (KeyboardUtil.isFastDoubleClick()) {
			return;
		}
		LoginActivity activity = (LoginActivity) this.activity;
		app = (App) activity.getApplication();

		switch (v.getId()) {
		case R.id.register:
			KeyboardUtil.hiddenKeyboard(this.activity, root);
			Intent intent = new Intent(this.activity, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.find_password:
			KeyboardUtil.hiddenKeyboard(this.activity, root);
			Intent intentfind = new Intent(this.activity,
					RegisterPasswordActivity.class);
			startActivity(intentfind);
			break;
		case R.id.login:
			if (KeyboardUtil.isFastDoubleClick()) {
				return;
			}
			// Every validation toast uses this one offset, taken from getToastHeight for the login
			// button plus 60.
			int height = ToastUtils.getToastHeight(activity, login) + 60;
			// The checks run in order (empty phone, phone format, empty password, length 6 to 20),
			// and the first failure shows its toast and returns. For example, a valid phone with
			// password "abc12" (length 5) gets the 6-20 message.
			if (phone.length() == 0) {
				ToastUtils.showWarmBottomToast(activity, "请输入手机号", Toast.LENGTH_SHORT,
						height);
				return;
			}
			if (!StringUtil.isMobileNumber(phone.getText().toString())) {
				ToastUtils.showWarmBottomToast(activity, "请输入正确的11位手机号",
						Toast.LENGTH_SHORT, height);
				return;
			}
			if (password.length() == 0) {
				ToastUtils.showWarmBottomToast(activity, "密码不能为空",
						Toast.LENGTH_SHORT, height);
				return;
			}
			if (password.length() < 6 || password.length() > 20) {
				ToastUtils.showWarmBottomToast(activity, "请输入6-20位密码",
						Toast.LENGTH_SHORT, height);
				return;
			}

			// When the network is unavailable, no dialog is shown and no request is sent.
			if (NetworkUtil.isNetworkAvailable(activity)) {
				showLoadingDialog(activity);
				// The server receives the MD5 digest of the password, not the typed text.
				String md5Password = Md5Util.md5(password.getText().toString());
				ApiService.getInstance();
				ApiService.service.phoneLogin(phone.getText().toString(),
						md5Password, new ApiResponHandler() {

							@Override
							public void onData(JSONObject response)
									throws JSONException {

								int code = response.getInt("code");
								if (code == 0) {
									Intent intent = new Intent();
									// This broadcast goes out before the response data is parsed.
									intent.setAction("com.mivatia.kaiyizhilu.broadcast.MainloginNim");
									getActivity().sendBroadcast(intent);
									JSONObject dataObj = response.getJSONObject("data");
									User loginUser = new Gson().fromJson(
											dataObj.toString(), User.class);
									// The user is stored in App before the alias below, because
									// that line reads the member ID back through
									// App.getInstance().getLoginUser().
									app.setLoginUser(loginUser);
									TokenSpUtil.saveToken(LocalLoginFragment.this.activity,
											dataObj.toString());// 用户登陆返回数据
									TokenSpUtil.saveUser(LocalLoginFragment.this.activity, loginUser);
									// The alias is "T" plus the member ID, so member ID 42 gives
									// "T42".
									JPushInterface.setAlias(App.getInstance(), 0, "T"
											+ App.getInstance().getLoginUser().getMebID());
									if (JPushInterface.isPushStopped(App
											.getInstance())) {
										JPushInterface.resumePush(App
												.getInstance());
									}

									Intent userlogin = new Intent();
									// Result 104 tells the caller the login succeeded; the back
									// button sends 105 instead.
									LocalLoginFragment.this.activity.setResult(104, userlogin);
									LocalLoginFragment.this.activity.finish();
								} else {
									String msg = response.getString("msg");
									if (msg != null) {
										ToastUtils.showToastLong(LocalLoginFragment.this.activity, msg);
									}
								}
							}

							@Override
							public void onFailure(int statusCode,
												  Header[] headers, String responseString,
												  Throwable throwable) {
								super.onFailure(statusCode, headers,
										responseString, throwable);
								ToastUtils.showWarmBottomToast(LocalLoginFragment.this.activity,
										"网络不给力，请检查网络", Toast.LENGTH_SHORT);
							}

							@Override
							public void onFinish() {
								super.onFinish();
								hidenLoadingDialog();
							}
						});
			} else {
				ToastUtils.showWarmBottomToast(activity, "网络异常，请检查网络！",
						Toast.LENGTH_SHORT, height);
			}
			break;
		case R.id.text_login_back:
			activity.setResult(105);
			activity.finish();
			break;
		case R.id.yonghu_text:
			Intent yonghu = new Intent(getActivity(),AccountYongHuHoActivity.class);
			startActivity(yonghu);
			break;
		case R.id.yinshi_text:
			Intent yinsi = new Intent(getActivity(), AccountYinShiHoActivity.class);
			startActivity(yinsi);
			break;
		default:
			break;
		}

	}

	/**
	 * Holds the loading dialog. hidenLoadingDialog dismisses it only while it is showing and then
	 * clears the reference.
	 */
	private Dialog mDialog = null;

	private void showLoadingDialog(Context context) {
		mDialog = DialogUtil
				.loadingDialog(context);
		mDialog.show();
	}

	private void hidenLoadingDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// The keyboard is hidden whenever the fragment stops, so it does not stay open over the
		// next screen.
		KeyboardUtil.hiddenKeyboard(activity, root);
	}

}
