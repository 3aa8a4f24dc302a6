/*
 * Returns a new SearchTwoHomeGoFragment from onLoadFragment each call; onInitView and onDestroy
 * only forward to BaseFragmentActivity and change nothing.
 */
package com.mivatia.kaiyizhilu.MyActivities.SearchActivity;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.SearchFragment.SearchTwoHomeGoFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//分类筛选搜索
public class SearchTwoHomeActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new SearchTwoHomeGoFragment();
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
