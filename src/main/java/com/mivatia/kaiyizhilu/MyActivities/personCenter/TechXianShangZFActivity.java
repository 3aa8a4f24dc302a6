/*
 * Supplies a new TechXianShangZFFrag from onLoadFragment for BaseFragmentActivity; onInitView and
 * onDestroy only forward to the superclass.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.TechXianShangZFFrag;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//线下教学 线上缴费
public class TechXianShangZFActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new TechXianShangZFFrag();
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
