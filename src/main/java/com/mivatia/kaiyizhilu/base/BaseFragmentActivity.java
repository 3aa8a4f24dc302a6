/*
 * Base activity that fixes a portrait, title-less window and hosts all fragments in the R.id.root
 * container. On a fresh start it asks the subclass for a fragment through onLoadFragment, adds it,
 * and registers itself with BaseApplication. On recreation the fragment manager already holds a
 * fragment, so onLoadFragment and registration are both skipped. The show, replace and back
 * helpers move fragments in and out of that one container and its back stack. The static flag
 * BaseBooleanF is written at each lifecycle step, and getResources forces a default configuration.
 */
package com.mivatia.kaiyizhilu.base;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.mivatia.kaiyizhilu.R;

import java.util.List;

/**
 * 所有Activity基类
 */
public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Static and shared by every activity: true after onStart and onResume, false after onPause
     * and onDestroy; after onStop it holds whether the app process is in the foreground.
     */
    public static Boolean BaseBooleanF = false;
    /**
     * Set in onCreate. It adds this activity to the application's list there and removes it in
     * onDestroy.
     */
    public BaseApplication baseApplication = null;
    private Fragment frag;
    private InternalReceiver internalReceiver;

    public static Boolean getBaseBooleanF() {
        return BaseBooleanF;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.basefragmentactivity);
        baseApplication = BaseApplication.getInstance();
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the earlier fragment into R.id.root. It
        // is found here, so no duplicate is added.
        frag = fm.findFragmentById(R.id.root);
        if (frag == null) {
            // 子类onLoadFragment提供Fragment
            frag = onLoadFragment();
            // 提交后，添加切换到Fragment，即添加到Activity中去
            FragmentTransaction ft = fm.beginTransaction();
            // On a fresh start a subclass must return a fragment from onLoadFragment, because the
            // default null cannot be added. addActivity runs only in this branch, while onDestroy
            // always calls finishActivity.
            ft.add(R.id.root, frag).commit();
            // 加入Activity管理
            baseApplication.addActivity(this);
        }
        // 初始化View控件
        onInitView();
    }

    // 提供Fragment
    protected Fragment onLoadFragment() {
        return null;
    }

    // Activity控件初始化
    protected void onInitView() {

    }

    @Override
    protected void onStart() {

        super.onStart();
        // Set after super.onStart, so the flag is true from the moment the activity becomes
        // visible.
        BaseBooleanF = true;
    }

    @Override
    protected void onStop() {
        // Takes the process's importance instead of false. Switching to another screen of the same
        // app, while the process stays in the foreground, keeps the flag true.
        BaseBooleanF = isAppOnForeground();
        super.onStop();
    }

    // 销毁Activity
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared flag and then removes this activity from BaseApplication's list.
        BaseBooleanF = false;
        baseApplication.finishActivity(BaseFragmentActivity.this);
    }

    public void showFragment(Fragment fm) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Four zero ids mean no enter, exit, pop-enter or pop-exit animation.
        ft.setCustomAnimations(0, 0, 0, 0);
        // add stacks the new fragment over the current one, which stays in the view tree.
        // commitAllowingStateLoss permits a call after state is saved, but the change is lost if
        // the activity is then recreated.
        ft.add(R.id.root, fm).addToBackStack(null).commitAllowingStateLoss();
    }

    public void showFragment(Fragment fm, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(0, 0, 0, 0);
        // Same as the one-argument form, but the fragment gets a tag, and commit throws if called
        // after onSaveInstanceState.
        ft.add(R.id.root, fm, tag).addToBackStack(null).commit();
    }

    public void replaceFragment(Fragment fm) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(0, 0, 0, 0);
        // replace removes the current fragment's view, and the back-stack entry lets Back restore
        // it.
        ft.replace(R.id.root, fm).addToBackStack(null).commit();
    }

    public void replaceFragmentNo(Fragment fm) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(0, 0, 0, 0);
        // Adds no back-stack entry, so Back cannot return to the fragment that was replaced.
        ft.replace(R.id.root, fm).commit();
    }

    /**
     * Pops one entry if any fragment was added with a back-stack entry; otherwise it finishes the
     * activity. The first fragment from onCreate was added without an entry, so it is never popped
     * here.
     */
    public void backFun() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0)
            fm.popBackStack();
        else if (fm.getBackStackEntryCount() == 0) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        BaseBooleanF = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        BaseBooleanF = false;
        super.onPause();
    }

    /**
     * 锁定字体大小(防止系统字体大小设置对APP产生影响)
     */
    @Override
    public Resources getResources() {
        // Resets the configuration to defaults on every call, so the font scale is 1.0 whatever
        // the system setting is.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected final void registerReceiver(String[] actionArray) {
        if (actionArray == null) {
            return;
        }
    }

    protected void handleReceiver(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
    }

    /**
     * 判断应用是否在前台
     *
     * @return
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        // Returns a list of application processes that are running on the device
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list counts as not being in the foreground.
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    private class InternalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops intents that have no action, so handleReceiver only gets intents that carry
            // one.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            handleReceiver(context, intent);
        }
    }

}
