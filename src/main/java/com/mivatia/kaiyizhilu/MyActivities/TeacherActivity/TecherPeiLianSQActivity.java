/*
 * Returns a new TecherPeilianSQFragment from onLoadFragment; onInitView and onDestroy forward to
 * BaseFragmentActivity and add no behaviour of their own.
 */
package com.mivatia.kaiyizhilu.MyActivities.TeacherActivity;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.TeacherFragment.TecherPeilianSQFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//1V1陪练申请
public class TecherPeiLianSQActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new TecherPeilianSQFragment();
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
