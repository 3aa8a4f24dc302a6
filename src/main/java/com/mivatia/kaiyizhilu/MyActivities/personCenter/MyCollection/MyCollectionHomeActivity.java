/*
 * Hands BaseFragmentActivity a new MyCollectionHomeFragment each time onLoadFragment is called;
 * the onInitView and onDestroy overrides only call the base class, so the rest of the behaviour is
 * inherited unchanged.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter.MyCollection;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyCollection.MyCollectionHomeFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//收藏管理  入口activity
public class MyCollectionHomeActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new MyCollectionHomeFragment();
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
