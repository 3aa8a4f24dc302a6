/*
 * Returns a new AlreadyBouTutorFragment from onLoadFragment; onInitView and onDestroy add nothing
 * beyond calling BaseFragmentActivity's versions.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.AlreadyBouTutor.AlreadyBouTutorFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//已购教程
public class AlreadyBouTutorActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new AlreadyBouTutorFragment();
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
