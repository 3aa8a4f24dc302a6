/*
 * Supplies a new TheorKnowArtTypeFragment from onLoadFragment for BaseFragmentActivity; onInitView
 * and onDestroy only call through to the superclass versions.
 */
package com.mivatia.kaiyizhilu.MyActivities.TheorKnowleActivity;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.TheorKnowleFragment.TheorKnowArtTypeFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//理论知识 分类
public class TheorKnowArtTypeActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new TheorKnowArtTypeFragment();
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
