/*
 * Returns a new PopuInforFragment from onLoadFragment. Intent extras, such as gotype, are not read
 * here. onInitView and onDestroy only call super.
 */
package com.mivatia.kaiyizhilu.MyActivities.PopuInfor;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.PopuInfor.PopuInforFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//资讯、专题、比赛活动详情
public class PopuInforActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new PopuInforFragment();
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
