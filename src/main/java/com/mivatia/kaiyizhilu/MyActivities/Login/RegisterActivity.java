/*
 * Wraps RegisterFragment in BaseFragmentActivity; apart from choosing that fragment, it adds no
 * logic.
 */
package com.mivatia.kaiyizhilu.MyActivities.Login;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.Login.RegisterFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

public class RegisterActivity extends BaseFragmentActivity {

@Override
protected Fragment onLoadFragment() {
        return new RegisterFragment();
        }

@Override
protected void onInitView() {
        super.onInitView();
        }



        }
