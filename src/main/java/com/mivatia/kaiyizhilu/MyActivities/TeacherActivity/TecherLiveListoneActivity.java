package com.mivatia.kaiyizhilu.MyActivities.TeacherActivity;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.TeacherFragment.TecherLiveListOneFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//老师直播列表
public class TecherLiveListoneActivity extends BaseFragmentActivity {

    /**
     * Returns a new TecherLiveListOneFragment from onLoadFragment for BaseFragmentActivity;
     * onInitView and onDestroy only call the superclass versions.
     */
    @Override
    protected Fragment onLoadFragment() {
        return new TecherLiveListOneFragment();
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
