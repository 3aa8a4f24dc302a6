/*
 * Supplies a new AccountYinshiFragment from onLoadFragment for BaseFragmentActivity; onInitView
 * and onDestroy only forward to the superclass.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.AccountYinshiFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//隐私政策
public class AccountYinShiHoActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new AccountYinshiFragment();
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
