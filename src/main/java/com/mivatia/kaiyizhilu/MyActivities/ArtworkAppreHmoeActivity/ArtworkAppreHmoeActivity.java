/*
 * Activity whose only own logic is supplying an ArtworkAppreHmoeFragment to BaseFragmentActivity;
 * onInitView and onDestroy just defer to the base.
 */
package com.mivatia.kaiyizhilu.MyActivities.ArtworkAppreHmoeActivity;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.ArtworkAppreHmoeFragment.ArtworkAppreHmoeFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

public class ArtworkAppreHmoeActivity extends BaseFragmentActivity {
    @Override
    protected Fragment onLoadFragment() {
        return new ArtworkAppreHmoeFragment();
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
