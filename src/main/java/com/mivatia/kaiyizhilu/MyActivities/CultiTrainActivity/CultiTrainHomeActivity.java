/*
 * Hosts CultiTrainHomeFragment through BaseFragmentActivity and adds no behavior of its own beyond
 * choosing that fragment.
 */
package com.mivatia.kaiyizhilu.MyActivities.CultiTrainActivity;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.CultivateTrain.CultiTrainHomeFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

public class CultiTrainHomeActivity extends BaseFragmentActivity {
    @Override
    protected Fragment onLoadFragment() {
        return new CultiTrainHomeFragment() ;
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
