/*
 * Returns a new AccountYongHuFragment from onLoadFragment each call; onInitView and onDestroy only
 * call the BaseFragmentActivity versions.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.AccountYongHuFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//用户协议
public class AccountYongHuHoActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new AccountYongHuFragment();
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
