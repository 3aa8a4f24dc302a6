/*
 * Returns a new CurriDeailHomeFragment from onLoadFragment each time it is called; onInitView and
 * onDestroy only forward to BaseFragmentActivity and add no behaviour.
 */
package com.mivatia.kaiyizhilu.MyActivities.Curriculum;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.Curriculum.CurriDeailHomeFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//课程详情
public class CurriDeailHomeActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new CurriDeailHomeFragment();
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
