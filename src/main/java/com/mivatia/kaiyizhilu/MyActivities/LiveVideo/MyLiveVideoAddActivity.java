/*
 * Hosts MyLiveVideoAddFragment in BaseFragmentActivity and inherits onDestroy unchanged, so the
 * base class handles all teardown.
 */
package com.mivatia.kaiyizhilu.MyActivities.LiveVideo;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.LiveVideo.MyLiveVideoAddFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

public class MyLiveVideoAddActivity extends BaseFragmentActivity {
    @Override
    protected Fragment onLoadFragment() {
        return new MyLiveVideoAddFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

}
