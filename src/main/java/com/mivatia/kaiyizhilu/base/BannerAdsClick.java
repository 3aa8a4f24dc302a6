package com.mivatia.kaiyizhilu.base;

import android.app.Activity;

import com.mivatia.kaiyizhilu.App;

public class BannerAdsClick {

    private App app;
    private Activity activity;
    private static BannerAdsClick click;

    private BannerAdsClick(Activity activity) {
        // The cast requires the activity's application to be an App.
        app = (App) activity.getApplication();
        this.activity = activity;
    }

    /**
     * Only the first caller's activity is kept; later calls get that same instance whatever
     * activity they pass.
     */
    public static BannerAdsClick getInstance(Activity activity) {
        if (click == null) {
            click = new BannerAdsClick(activity);
        }
        return click;
    }

}
