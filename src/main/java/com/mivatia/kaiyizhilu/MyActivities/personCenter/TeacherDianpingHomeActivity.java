/*
 * Supplies a new TeacherDianpingHomeFragment from onLoadFragment for BaseFragmentActivity; the
 * onInitView and onDestroy overrides only forward to the superclass versions.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyDianPing.TeacherDianpingHomeFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//老师点评、我的提问
public class TeacherDianpingHomeActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new TeacherDianpingHomeFragment();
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
