/*
 * Login screen wrapper that gives BaseFragmentActivity a LocalLoginFragment and otherwise inherits
 * all of its behavior.
 */
package com.mivatia.kaiyizhilu.MyActivities.Login;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.Login.LocalLoginFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

public class LoginActivity extends BaseFragmentActivity {
    @Override
    protected Fragment onLoadFragment() {
        return new LocalLoginFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }



}
