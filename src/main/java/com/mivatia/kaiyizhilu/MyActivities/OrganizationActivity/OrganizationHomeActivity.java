/*
 * Picks one of two fragments from the launching intent's "leibieType" int extra. A missing Bundle,
 * or a missing key (read as 0), falls through to OrganzatiContenOneFragment. The lifecycle
 * overrides only call super.
 */
package com.mivatia.kaiyizhilu.MyActivities.OrganizationActivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.OrganizationFragment.OrganzatiContenOneFragment;
import com.mivatia.kaiyizhilu.MyFragments.OrganizationFragment.OrganzatiContenThreeFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//协会组织、培训机构
public class OrganizationHomeActivity extends BaseFragmentActivity {

    /**
     * leibieType 1 gives 培训机构, any other value 协会组织. onLoadFragment runs inside
     * super.onCreate, where getIntent() is already set.
     */
    @Override
    protected Fragment onLoadFragment() {
        // getExtras() returns null when the intent carries no extras, which the null check routes
        // to the default fragment.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getInt("leibieType", 0) == 1) {
            return new OrganzatiContenThreeFragment();
        }
        return new OrganzatiContenOneFragment();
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
