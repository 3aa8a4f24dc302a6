/*
 * Supplies a new GuanyuwomenFragment from onLoadFragment for BaseFragmentActivity; onInitView and
 * onDestroy only call through to the superclass.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.GuanyuwomenFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//关于我们
public class GuanyuwomenActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new GuanyuwomenFragment();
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
