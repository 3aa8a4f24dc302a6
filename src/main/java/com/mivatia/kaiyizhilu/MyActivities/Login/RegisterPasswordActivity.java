/*
 * Hosts RegisterPasswordFragment in BaseFragmentActivity; the activity holds no state of its own
 * and only picks the fragment.
 */
package com.mivatia.kaiyizhilu.MyActivities.Login;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.Login.RegisterPasswordFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

public class RegisterPasswordActivity extends BaseFragmentActivity {
    @Override
    protected Fragment onLoadFragment() {
        return new RegisterPasswordFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

    }
