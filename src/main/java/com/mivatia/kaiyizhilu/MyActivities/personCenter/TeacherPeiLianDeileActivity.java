/*
 * Supplies a new TeacherPeiLianDeileFragment from onLoadFragment for BaseFragmentActivity; the
 * onInitView and onDestroy overrides only call through to the superclass versions.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyPeiLian11.TeacherPeiLianDeileFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//陪练详情
public class TeacherPeiLianDeileActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new TeacherPeiLianDeileFragment();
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
