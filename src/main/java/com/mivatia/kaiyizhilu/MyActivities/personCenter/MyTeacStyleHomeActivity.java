/*
 * Supplies a new MyTeacStyleHomeFragment from onLoadFragment for BaseFragmentActivity; onInitView
 * and onDestroy add no behaviour beyond the superclass calls.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyTeacherStyle.MyTeacStyleHomeFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//教学风格
public class MyTeacStyleHomeActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new MyTeacStyleHomeFragment();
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
