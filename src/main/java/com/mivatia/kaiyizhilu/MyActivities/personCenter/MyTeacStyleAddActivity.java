/*
 * Returns a new MyTeacStyleAddFragment from onLoadFragment each call; the onInitView and onDestroy
 * overrides only forward to BaseFragmentActivity.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyTeacherStyle.MyTeacStyleAddFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//教学风格 添加、修改
public class MyTeacStyleAddActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new MyTeacStyleAddFragment();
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
