/*
 * Supplies a new SearchHomeGoFragment from onLoadFragment for BaseFragmentActivity; the onInitView
 * and onDestroy overrides just forward to the superclass.
 */
package com.mivatia.kaiyizhilu.MyActivities.SearchActivity;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.SearchFragment.SearchHomeGoFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//搜索
public class SearchHomeGoActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new SearchHomeGoFragment();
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
