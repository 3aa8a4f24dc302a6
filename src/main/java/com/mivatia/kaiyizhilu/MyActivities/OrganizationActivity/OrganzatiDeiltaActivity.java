/*
 * Supplies a new OrganzatiDeiltaFragment from onLoadFragment for BaseFragmentActivity; the
 * onInitView and onDestroy overrides only call through to the superclass.
 */
package com.mivatia.kaiyizhilu.MyActivities.OrganizationActivity;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.OrganizationFragment.OrganzatiDeiltaFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//组织机构详情
public class OrganzatiDeiltaActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new OrganzatiDeiltaFragment();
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
