/*
 * Supplies a new TecherOnlineReviewFragment from onLoadFragment for BaseFragmentActivity; the
 * onInitView and onDestroy overrides only call through to super.
 */
package com.mivatia.kaiyizhilu.MyActivities.TeacherActivity;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.TeacherFragment.TecherOnlineReviewFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//在线点评
public class TecherOnlineReviewActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new TecherOnlineReviewFragment();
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
