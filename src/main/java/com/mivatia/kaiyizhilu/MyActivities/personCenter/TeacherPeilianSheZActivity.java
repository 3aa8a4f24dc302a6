/*
 * Returns a new MyperAddSheZhiFragment from onLoadFragment; onInitView and onDestroy forward to
 * BaseFragmentActivity and add no behaviour of their own.
 */
package com.mivatia.kaiyizhilu.MyActivities.personCenter;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyPeiLian11.MyperAddSheZhiFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

//陪练设置
public class TeacherPeilianSheZActivity extends BaseFragmentActivity {

    @Override
    protected Fragment onLoadFragment() {
        return new MyperAddSheZhiFragment();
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
