/*
 * Hands BaseFragmentActivity a new MyAddTeachHomeFragment from the onLoadFragment hook; the
 * onInitView override only calls the base class, so all other setup is inherited unchanged.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter.MyAddTeach;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyAddTeach.MyAddTeachHomeFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//二级页面 新增教学
public class MyAddTeachHomeActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new MyAddTeachHomeFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

}
