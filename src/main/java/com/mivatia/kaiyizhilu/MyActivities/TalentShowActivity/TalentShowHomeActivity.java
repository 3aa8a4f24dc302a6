/*
 * Hosts a TalentShowHomeFragment and keeps a reference to it. Permission results that arrive at
 * this activity are then passed on to the fragment after the normal superclass handling.
 */
package com.mivatia.kaiyizhilu.MyActivities.TalentShowActivity;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.TalentShowFragment.TalentShowHomeFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//才艺展示
public class TalentShowHomeActivity extends BaseFragmentActivity {
    /**
     * Null until onLoadFragment runs; it is the same instance returned to the base class, so
     * results reach the fragment actually shown.
     */
    private TalentShowHomeFragment fragment;

    @Override
    protected Fragment onLoadFragment() {
        fragment = new TalentShowHomeFragment();
        return fragment;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The pages ask through this activity (code 123); the fragment hands the answer to its page.
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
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
