/*
 * Supplies a new PropagandaFragment from onLoadFragment for BaseFragmentActivity; onInitView and
 * onDestroy only call through to the superclass.
 */
package com.mivatia.kaiyizhilu.MyActivities.slidingmenu;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.slidingmenu.PropagandaFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//轮播图 H5页面
public class PropagandaActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new PropagandaFragment();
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
