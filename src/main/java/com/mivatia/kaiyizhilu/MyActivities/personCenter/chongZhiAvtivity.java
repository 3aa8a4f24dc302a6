/*
 * Returns a new ChongZhiFragment from onLoadFragment each call; onInitView and onDestroy only call
 * the BaseFragmentActivity versions.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.ChongZhiFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//充值、提现
public class chongZhiAvtivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new ChongZhiFragment();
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
