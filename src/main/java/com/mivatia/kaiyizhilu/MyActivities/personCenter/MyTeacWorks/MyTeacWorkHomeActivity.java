/*
 * Returns a new MyTeacWorkHomeFragment from the onLoadFragment hook of BaseFragmentActivity; the
 * onInitView override adds nothing beyond the base call, so the other behaviour is the base
 * class's.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter.MyTeacWorks;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyTeacWorks.MyTeacWorkHomeFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//我的教学作品  入口activity
public class MyTeacWorkHomeActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new MyTeacWorkHomeFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }
}
