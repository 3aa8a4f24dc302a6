/*
 * Provides a new MyperAddChapterFragment to BaseFragmentActivity via onLoadFragment; onInitView
 * only forwards to the base class, so the other setup and lifecycle handling is inherited
 * unchanged.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter.MyperTutor;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyperTutorials.MyperAddChapterFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//课程新增
public class MyperAddChapterActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new MyperAddChapterFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

}
