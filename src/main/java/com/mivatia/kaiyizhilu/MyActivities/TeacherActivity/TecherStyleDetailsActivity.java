/*
 * Returns a new TecherStyleDetailsFragment from onLoadFragment each call; onInitView and onDestroy
 * only call BaseFragmentActivity's versions and change nothing.
 */
package com.mivatia.kaiyizhilu.MyActivities.TeacherActivity;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.TeacherFragment.TecherStyleDetailsFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//老师风采详情
public class TecherStyleDetailsActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new TecherStyleDetailsFragment();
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
