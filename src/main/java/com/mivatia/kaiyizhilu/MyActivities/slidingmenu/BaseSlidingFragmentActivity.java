/*
 * In onCreate it drops the title bar, locks portrait orientation and registers the activity with
 * AppManager. In onDestroy it passes the activity to AppManager.finishActivity.
 */
package com.mivatia.kaiyizhilu.MyActivities.slidingmenu;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.mivatia.kaiyizhilu.base.AppManager;

/**
 * 主界面Activity基类。Sets no content view: the subclass calls setContentView itself.
 */
public class BaseSlidingFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, so subclasses have to
        // call super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 加入Activity管理
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }
}
