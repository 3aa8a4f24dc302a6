/*
 * Activity shell for FamouRostHomeFragment; everything except the choice of fragment is inherited
 * from BaseFragmentActivity.
 */
package com.mivatia.kaiyizhilu.MyActivities.FamouRostHomeActivity;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.FamousRostrumFragment.FamouRostHomeFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

public class FamouRostHomeActivity extends BaseFragmentActivity {



    @Override
    protected Fragment onLoadFragment() {
        return new FamouRostHomeFragment();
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
