/*
 * Supplies a new TecherPurchasingTutorialsFragment from onLoadFragment for BaseFragmentActivity;
 * onInitView and onDestroy only forward to the superclass versions.
 */
package com.mivatia.kaiyizhilu.MyActivities.TeacherActivity;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.TeacherFragment.TecherPurchasingTutorialsFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//老师的教程
public class TecherPurchasingTutorialsActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new TecherPurchasingTutorialsFragment();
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
