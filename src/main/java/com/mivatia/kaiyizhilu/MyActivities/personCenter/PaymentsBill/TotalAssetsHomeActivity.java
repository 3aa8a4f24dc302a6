/*
 * Creates a new TotalAssetsHomeFrag whenever BaseFragmentActivity calls onLoadFragment; the
 * onInitView override simply calls the base class, leaving the other behaviour to the inherited
 * implementation.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter.PaymentsBill;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.PaymentsBill.TotalAssetsHomeFrag;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//资产总览  入口activity
public class TotalAssetsHomeActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new TotalAssetsHomeFrag();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

}
