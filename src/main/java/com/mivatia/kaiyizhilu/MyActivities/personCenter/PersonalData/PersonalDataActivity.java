/*
 * Returns a new PersonalDataFragment from onLoadFragment for BaseFragmentActivity to use;
 * onInitView only calls through to the base class, so the other setup is inherited unchanged.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter.PersonalData;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.PersonalData.PersonalDataFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//个人信息  入口Activity
public class PersonalDataActivity extends BaseFragmentActivity  {

    @Override
    protected Fragment onLoadFragment() {
        return new PersonalDataFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

}
