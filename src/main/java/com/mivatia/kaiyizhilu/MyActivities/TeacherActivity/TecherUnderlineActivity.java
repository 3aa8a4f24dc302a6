/*
 * Supplies a new TecherUnderlineFragment from onLoadFragment for BaseFragmentActivity; the
 * onInitView and onDestroy overrides only forward to the superclass.
 */
package com.mivatia.kaiyizhilu.MyActivities.TeacherActivity;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.TeacherFragment.TecherUnderlineFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//线下教学申请
public class TecherUnderlineActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new TecherUnderlineFragment();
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
