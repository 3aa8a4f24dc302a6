/*
 * Application base that stores itself in a static field during onCreate and forwards activity
 * tracking to the AppManager singleton.
 */
package com.mivatia.kaiyizhilu.base;

import android.app.Activity;
import android.app.Application;

/**
 * Application基类：单例和Activity管理
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Returns null until onCreate has run for this process.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * 加入Activity管理，和AppManager共用一个栈
     */
    public void addActivity(Activity activity) {
        AppManager.getInstance().addActivity(activity);
    }

    /**
     * 移出Activity管理，并结束还未结束的Activity
     */
    public void finishActivity(Activity activity) {
        AppManager.getInstance().finishActivity(activity);
    }
}
