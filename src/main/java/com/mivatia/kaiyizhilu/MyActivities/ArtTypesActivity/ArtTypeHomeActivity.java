/*
 * Hosts an ArtTypeHomeFragment inside BaseFragmentActivity; the init and destroy overrides only
 * call through to the base class.
 */
package com.mivatia.kaiyizhilu.MyActivities.ArtTypesActivity;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.ArtTypesFragm.ArtTypeHomeFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

public class ArtTypeHomeActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new ArtTypeHomeFragment() ;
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
