/*
 * Returns a new TeacherDianpingDeileFragment from onLoadFragment. The class must keep its name and
 * its BaseFragmentActivity parent, because the fragment relies on this exact host type. The other
 * overrides only call super.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyDianPing.TeacherDianpingDeileFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//点评详情（TeacherDianpingDeileFragment 强转宿主为本类，调用 showFragment）
public class TeacherDianpingDeileActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new TeacherDianpingDeileFragment();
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
