/*
 * Returns a new GameHuodongFragment from onLoadFragment for BaseFragmentActivity to use; the
 * onInitView and onDestroy overrides only call through to the base class, so behaviour is
 * otherwise inherited.
 */
package com.mivatia.kaiyizhilu.MyActivities.slidingmenu;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.GameHuodong.GameHuodongFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//侧边栏 游戏活动
public class GameHuodongActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new GameHuodongFragment();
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
