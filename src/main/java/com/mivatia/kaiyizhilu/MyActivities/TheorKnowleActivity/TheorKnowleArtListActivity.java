/*
 * Returns a new TheorKnowleArtListFragment from onLoadFragment each call; the onInitView and
 * onDestroy overrides only forward to BaseFragmentActivity and add nothing.
 */
package com.mivatia.kaiyizhilu.MyActivities.TheorKnowleActivity;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.TheorKnowleFragment.TheorKnowleArtListFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//理论知识 列表
public class TheorKnowleArtListActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new TheorKnowleArtListFragment();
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
