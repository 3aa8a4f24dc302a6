/*
 * Places a MyLiveVideoHomeFrg in BaseFragmentActivity; the only other override calls straight
 * through to the base.
 */
package com.mivatia.kaiyizhilu.MyActivities.LiveVideo;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.LiveVideo.MyLiveVideoHomeFrg;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

public class MyLiveVideoHomeActivity extends BaseFragmentActivity {


    @Override
    protected Fragment onLoadFragment() {
        return new MyLiveVideoHomeFrg();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

}
