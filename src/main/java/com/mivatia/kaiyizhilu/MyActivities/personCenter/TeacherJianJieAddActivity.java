/*
 * Returns a new TeacherJianJieAddFragment from onLoadFragment each call; onInitView and onDestroy
 * only call BaseFragmentActivity's versions and add nothing.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.TeacherJianJieAddFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//教师简介
public class TeacherJianJieAddActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new TeacherJianJieAddFragment();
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
