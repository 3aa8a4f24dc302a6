/*
 * Returns a new AccountSettingsHoFragment from onLoadFragment; onInitView and onDestroy forward to
 * BaseFragmentActivity and add no behaviour of their own.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.AccountSettingsHoFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//账号设置
public class AccountSettingsHoActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new AccountSettingsHoFragment();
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
