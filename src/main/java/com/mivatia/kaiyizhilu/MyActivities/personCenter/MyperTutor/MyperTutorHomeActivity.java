/*
 * Provides a new MyperTutorHomeFragment to BaseFragmentActivity via onLoadFragment; onInitView
 * only forwards to the base class, so the other setup and lifecycle handling is inherited
 * unchanged.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter.MyperTutor;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyperTutorials.MyperTutorHomeFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//课程管理
public class MyperTutorHomeActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new MyperTutorHomeFragment();
    }
    @Override
    protected void onInitView() {
        super.onInitView();
    }

}
