/*
 * Settings screen for the personal centre. It shows the combined size of the app's external cache
 * directory and a logs folder on external storage, along with the app version, and it routes taps
 * to the about, user-agreement and privacy screens. Clearing deletes the logs folder and then
 * re-measures the size. Logout asks for confirmation, then ends the session and finishes the host
 * activity. The activity and app fields are set in onInitView and read by the click handlers, so
 * clicks depend on that setup having run.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.AccountYinShiHoActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.AccountYongHuHoActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.GuanyuwomenActivity;
import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyperTutorials.MyperTutorHomeFragment;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.utils.DeviceUtil;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.FileCacheUtils;
import com.mivatia.kaiyizhilu.utils.ToastUtil;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;
import com.mivatia.kaiyizhilu.widget.view.LogToFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AccountSettingsHoFragment extends BaseFragment implements
		View.OnClickListener {
	static final int COUNTS = 3;
	static final long DURATION = 2000L;
	public static final String TAG = MyperTutorHomeFragment.class
			.getSimpleName();
	Activity activity;
	App app;

	@InjectView(R.id.back_more)
	private ImageView back_more;
	@InjectView(R.id.guanyu_mya_layout)
	private LinearLayout guanyu_mya_layout;
	@InjectView(R.id.yonghu_lay)
	private LinearLayout yonghu_lay;
	@InjectView(R.id.yinsi_lay)
	private LinearLayout yinsi_lay;
	@InjectView(R.id.tuichu_login_btn)
	private Button tuichu_login_btn;
	@InjectView(R.id.accou_setti_sizetex)
	private TextView accou_setti_sizetex;
	@InjectView(R.id.qingchu_hucu_lay)
	private LinearLayout qingchu_hucu_lay;
	@InjectView(R.id.accou_setti_banben)
	private TextView accou_setti_banben;

	@InjectView(R.id.ceshi_bug_text)
	private TextView ceshi_bug_text;

	/**
	 * Holds the tap times on the version label, oldest first. Its length of three matches COUNTS,
	 * and it starts as all zeros.
	 */
	long[] mHits = new long[3];


	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.myper_accoun_setting_fragment;
	}

	@Override
	protected void onFragmentCreated(Bundle savedInstanceState) {
		super.onFragmentCreated(savedInstanceState);

	}

	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);

		// Both fields are needed by initLoadingUi below and by onClick, so they are assigned
		// before either can run.
		this.activity = getActivity();
		this.app = (App) this.activity.getApplication();
		guanyu_mya_layout.setOnClickListener(this);
		tuichu_login_btn.setOnClickListener(this);
		back_more.setOnClickListener(this);
		yonghu_lay.setOnClickListener(this);
		yinsi_lay.setOnClickListener(this);
		initLoadingUi();

		// The logout button appears only for a logged-in user; otherwise it takes no layout space.
		if (app.isUserLogin()) {
			tuichu_login_btn.setVisibility(View.VISIBLE);
		} else {
			tuichu_login_btn.setVisibility(View.GONE);
		}

		qingchu_hucu_lay.setOnClickListener(this);
		accou_setti_banben.setOnClickListener(this);

	}

	private void initLoadingUi() {
		// The size is the cache directory plus the logs folder, formatted by FileCacheUtils. Any
		// exception, such as getExternalCacheDir returning null when external storage is
		// unavailable, is swallowed and leaves the previous size text in place. The version label
		// is still set afterwards.
		try {
			double sizeacach=FileCacheUtils.getFolderSize(new File(activity.getExternalCacheDir().getPath()));

			double siass=sizeacach+FileCacheUtils.getFolderSize(new File(Environment.getExternalStorageDirectory().getPath()+"/开艺之路Logs"));

			accou_setti_sizetex.setText(FileCacheUtils.getFormatSize(siass));

		} catch (Exception e) {
			e.printStackTrace();
		}

		accou_setti_banben.setText(DeviceUtil.getCurrVersionName(activity));



	}

	private void showInfo(){
		// The text is cleared first, so each trigger shows one fresh copy of the log instead of
		// adding to an earlier dump. Each line is appended with a trailing newline, and
		// try-with-resources closes the stream, reader and buffered reader.
		ceshi_bug_text.setText("");
		if (fileIsExists(Environment.getExternalStorageDirectory().getPath() + "/开艺之路Logs/kaiyizhilulog.log")) {
			File wenjian = new File(Environment.getExternalStorageDirectory().getPath() + "/开艺之路Logs/kaiyizhilulog.log");
			try {
				try (InputStream is = new FileInputStream(wenjian);
					 InputStreamReader input = new InputStreamReader(is, "UTF-8");
					 BufferedReader reader = new BufferedReader(input)) {
				String str;
				while (( str=reader.readLine()) != null){
					ceshi_bug_text.append(str);
					ceshi_bug_text.append("\n");
				}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			LogToFile.e("now", "文件不存在");
		}
	}

	public boolean fileIsExists(String strFile) {
		// Returns true only when the path exists; any exception thrown while checking counts as
		// absent.
		try {
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}

		} catch (Exception e) {
			return false;
		}

		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_more:
			this.activity.finish();
			break;

		case R.id.guanyu_mya_layout:
			Intent jianjie = new Intent(getActivity(), GuanyuwomenActivity.class);
			startActivity(jianjie);
			break;

		case R.id.qingchu_hucu_lay:
			String dirPath = Environment.getExternalStorageDirectory().getPath() + "/开艺之路Logs/";
			// Only the logs folder is deleted. initLoadingUi then re-measures, so the label shows
			// what remains in both locations.
			deleteFileRecursively(activity, new File(dirPath));
			initLoadingUi();
			ToastUtil.showA("清理成功！");
			break;

		case R.id.tuichu_login_btn:
			final Dialog dialoggout = new Dialog(getActivity(),
					R.style.NormalDialog);
			View viewgout = DialogUtil.showDialog(getActivity(),
					R.layout.logout_dialog, dialoggout);
			viewgout.findViewById(R.id.cancel).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialoggout.dismiss();

						}
					});
			viewgout.findViewById(R.id.ok).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Sign-out clears four things: the IM SDK session, the JPush alias,
							// the app's in-memory login user and the token kept by TokenSpUtil.
							// The button is hidden and the host activity finished only after all
							// four are cleared.
							NIMClient.getService(AuthService.class).logout();
							//极光
							JPushInterface.deleteAlias(App.getInstance(),0);
							dialoggout.dismiss();
							App.getInstance().setLoginUser(null);
							TokenSpUtil.clearUserToken(activity);
							tuichu_login_btn.setVisibility(View.GONE);
							activity.finish();

						}
					});
			break;

		// COUNTS taps on the version within DURATION show the debug log.
		case R.id.accou_setti_banben:
			// Shifts the window left, dropping the oldest time, then records this tap in the last
			// slot. Example with DURATION 2000: taps at 1000, 1500 and 2800 ms give [1000, 1500,
			// 2800], and 1000 >= 2800 - 2000 = 800, so showInfo runs. Had the first tap been at
			// 500, the check fails because 500 < 800.
			System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
			mHits[mHits.length - 1] = SystemClock.uptimeMillis();
			if (mHits[0] >= SystemClock.uptimeMillis() - DURATION) {
				showInfo();
			}
			break;

		case R.id.yinsi_lay:
			Intent yinsi = new Intent(getActivity(), AccountYinShiHoActivity.class);
			startActivity(yinsi);
			break;

		case  R.id.yonghu_lay:
			Intent yonghu = new Intent(getActivity(), AccountYongHuHoActivity.class);
			startActivity(yonghu);
			break;

		default:
			break;
		}

	}

	//删除单个目录，或者删除文件
	private  void deleteFileRecursively(Context context, File f) {
		// Deletes depth first, removing files and subdirectories before their parent, because
		// File.delete fails on a non-empty directory. A null list() (an unreadable directory or an
		// I/O error) returns without deleting anything. Each failed delete is logged and the walk
		// continues, so the result can be partial.
		if (f.isDirectory()) {
			if (f.list() == null) {
				return;
			} else if (f.list().length == 0) {
				if (!f.delete()) {
					Log.e("失败在递归删除一个目录,目录的路径: ", f.getPath());
				}
				return;
			}
			for (String fileName : f.list()) {
				File file = new File(f, fileName);
				if (file.isDirectory()) {
					deleteFileRecursively(context, file);
				} else {
					if (!file.delete()) {
						Log.e("失败在递归删除一个文件,文件的路径: ", file.getPath());
					}
				}
			}
			if (!f.delete()) {
				Log.e("失败在递归删除一个目录,目录的路径: ", f.getPath());
			}
		} else {
			if (!f.delete()) {
				Log.e("没有删除这个文件,它的路径: ", f.getPath());
			}
		}
	}


}
