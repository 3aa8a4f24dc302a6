/*
 * Supplies a new AddTecherUnderlineFragment from onLoadFragment for BaseFragmentActivity; the
 * onInitView and onDestroy overrides only forward to the superclass.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.AddTecherUnderlineFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//线下老师 设置
public class AddTecherUnderlineActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new AddTecherUnderlineFragment();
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
