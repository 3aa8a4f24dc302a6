/*
 * Supplies a new TheorKnowleFragment from onLoadFragment for BaseFragmentActivity; the onInitView
 * and onDestroy overrides only call the superclass versions.
 */
package com.mivatia.kaiyizhilu.MyActivities.TheorKnowleActivity;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.TheorKnowleFragment.TheorKnowleFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//理论知识
public class TheorKnowleHomeActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new TheorKnowleFragment();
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
