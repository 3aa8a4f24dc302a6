/*
 * Returns a new TecherWorkDetailsFragment from onLoadFragment; onInitView and onDestroy add no
 * behaviour beyond calling the BaseFragmentActivity versions.
 */
package com.mivatia.kaiyizhilu.MyActivities.TeacherActivity;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.TeacherFragment.TecherWorkDetailsFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//作品详情
public class TecherWorkDetailsActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new TecherWorkDetailsFragment();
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
