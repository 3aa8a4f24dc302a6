package com.mivatia.kaiyizhilu.base;

import android.app.Activity;

import com.mivatia.kaiyizhilu.App;

public class BannerAdsClick {

    private App app;
    private Activity activity;

    private BannerAdsClick(Activity activity) {
        // The cast requires the activity's application to be an App.
        app = (App) activity.getApplication();
        this.activity = activity;
    }

    /**
     * Each call gets an instance for its own activity; nothing static keeps an activity alive.
     */
    public static BannerAdsClick getInstance(Activity activity) {
        return new BannerAdsClick(activity);
    }

}
