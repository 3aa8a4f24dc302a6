/*
 * Returns a new HotInforHomeFragment from onLoadFragment; onInitView and onDestroy add nothing
 * beyond the BaseFragmentActivity behaviour they forward to.
 */
package com.mivatia.kaiyizhilu.MyActivities.PopuInfor;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.PopuInfor.HotInforHomeFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//热门资讯
public class HotInforHomeActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new HotInforHomeFragment();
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
