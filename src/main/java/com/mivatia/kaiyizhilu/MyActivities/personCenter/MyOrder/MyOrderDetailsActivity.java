/*
 * Gives BaseFragmentActivity a freshly created MyOrderDetailsFragment through onLoadFragment;
 * onInitView just defers to the base class, so the other setup steps come from the base class
 * unchanged.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter.MyOrder;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyOrder.MyOrderDetailsFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//我的订单  订单详情
public class MyOrderDetailsActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new MyOrderDetailsFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }
}
