/*
 * Returns a new InteraFeatuHomeFragment from onLoadFragment for BaseFragmentActivity to use; the
 * onInitView and onDestroy overrides only call through to the base class, so the rest is inherited
 * unchanged.
 */
package com.mivatia.kaiyizhilu.MyActivities.slidingmenu;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.slidingmenu.InteraFeatuHomeFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//侧边栏  数字媒体互动体验  入口Activity
public class InteraFeatuHomeActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new InteraFeatuHomeFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
