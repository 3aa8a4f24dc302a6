package com.mivatia.kaiyizhilu.MyActivities.TalentShowActivity;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.TalentShowFragment.TalentShowHomeFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//才艺展示
public class TalentShowHomeActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new TalentShowHomeFragment();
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
