/*
 * Creates a new PaymentsBillHomeFragment whenever BaseFragmentActivity calls onLoadFragment; the
 * onInitView override simply calls the base class, leaving all other behaviour to the inherited
 * implementation unchanged.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter.PaymentsBill;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.PaymentsBill.PaymentsBillHomeFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//账单明细  入口activity
public class PaymentsBillHomeActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new PaymentsBillHomeFragment();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

}
