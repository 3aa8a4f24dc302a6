/*
 * Provides a new MyperTutorAddfFragment to BaseFragmentActivity via onLoadFragment; onInitView
 * only forwards to the base class, so the other setup and lifecycle handling is inherited
 * unchanged.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter.MyperTutor;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyperTutorials.MyperTutorAddfFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//新增课程
public class MyperTutorAddfActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new MyperTutorAddfFragment();
    }
    @Override
    protected void onInitView() {
        super.onInitView();
    }

}
