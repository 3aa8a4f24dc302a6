/*
 * Supplies a new TeacherHomeFragment from onLoadFragment; the onInitView and onDestroy overrides
 * add no behaviour beyond forwarding to BaseFragmentActivity.
 */
package com.mivatia.kaiyizhilu.MyActivities.TeacherActivity;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.TeacherFragment.TeacherHomeFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//老师主页
public class TeacherHomeActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new TeacherHomeFragment();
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
