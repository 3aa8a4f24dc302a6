/*
 * Supplies a new AddVideoUPOneFragment through onLoadFragment and lets other code register a
 * fragment, with setUpOneFragment, that then takes over the back key.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter.MyperTutor;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyperTutorials.AddVideoUPOneFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//新增视频 1
public class AddVideoUPOneActivity extends BaseFragmentActivity {

    private static AddVideoUPOneFragment upOneFragment = null;

    @Override
    protected Fragment onLoadFragment() {
        return new AddVideoUPOneFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

    public static AddVideoUPOneFragment getUpOneFragment() {
        return upOneFragment;
    }

    public static void setUpOneFragment(AddVideoUPOneFragment upOneFragment) {
        AddVideoUPOneActivity.upOneFragment = upOneFragment;
    }

    @Override
    public void onBackPressed() {
        // While a fragment is registered, back presses go to its onDownK instead; registering null
        // restores the default back handling.
        if (upOneFragment != null) {
            upOneFragment.onDownK();
        } else {
            super.onBackPressed();
        }

    }
}
