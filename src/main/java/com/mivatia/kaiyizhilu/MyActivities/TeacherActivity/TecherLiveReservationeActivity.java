/*
 * Returns a new TecherLiveReservationeFragment from onLoadFragment each call; onInitView and
 * onDestroy only forward to BaseFragmentActivity and add nothing.
 */
package com.mivatia.kaiyizhilu.MyActivities.TeacherActivity;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.TeacherFragment.TecherLiveReservationeFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//直播预约、购买
public class TecherLiveReservationeActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new TecherLiveReservationeFragment();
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
