/*
 * Splash screen that hides the title bar, locks portrait, then waits two seconds and checks
 * whether the app may post notifications. If so it opens MainActivity and finishes; otherwise a
 * dialog either continues anyway or opens the app's settings page. Coming back from settings runs
 * onRestart, which continues to MainActivity. goIntent is the single exit path to the main screen.
 */
package com.mivatia.kaiyizhilu.MyActivities.Login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;

import com.mivatia.kaiyizhilu.MyActivities.slidingmenu.MainActivity;
import com.mivatia.kaiyizhilu.utils.DialogOnClickListenter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.NotificationsUtils;

import java.io.File;

public class StartActivity extends Activity {
   String wrarurl = "http://upload.ct.youth.cn/2015/0806/1438826538706.jpg";
   String sdcardString = "";
   String filename= "";
   String prefix= "";
   private final Handler mHandler = new Handler();
   @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏禁止旋转
		// 应用已在运行时直接结束启动页
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			// Returning here skips scheduling the delayed check for an instance that is already
			// finishing.
			return;
		}

		initAutoPager();

	mHandler.postDelayed(new Runnable() {
			public void run() {
				boolean flag = NotificationsUtils.isNotificationEnabled(StartActivity.this);
				if (flag){
					goIntent();
				}else {
					showDialog();
				}



			}
		}, 2000);

	}

	/**
	 * Returns false for a missing path or for any exception thrown while building or checking the
	 * File, such as a null path.
	 */
	public boolean fileIsExists(String strFile) {
		try {
			File f = new File(strFile);
			if(!f.exists()) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	private void showDialog() {
		DialogUtil.showNormalDialog(this, new String[]{"开艺之路无法获取通知栏权限","请检查是否已经打开通知栏权限","暂不","去设置"}, new DialogOnClickListenter() {
			@Override
			public void cancle(Dialog dialog) {
               goIntent();
			}

			@Override
			public void sure(Dialog dialog) {

				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				// The package: URI makes the settings action open this app's details page.
				intent.setData(Uri.parse("package:" + getPackageName()));
				startActivity(intent);

			}
		});
	}

	private void goIntent() {
		// Clears the pending check so MainActivity is not launched a second time when the dialog
		// or onRestart gets here first.
		mHandler.removeCallbacksAndMessages(null);
		Intent i = new Intent(StartActivity.this, MainActivity.class);
		startActivity(i);
		finish();
	}

	private void initAutoPager() {}


	@Override
	protected void onRestart() {
		super.onRestart();
		// Any return after being stopped, such as from the settings page, proceeds without
		// checking notifications again.
		goIntent();
	}

	@Override
	protected void onDestroy() {
		// Keeps the delayed check from running after the activity has been destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
