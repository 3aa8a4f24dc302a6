/*
 * Shows ListeningMusicFragment via BaseFragmentActivity; its overrides other than onLoadFragment
 * only forward to super.
 */
package com.mivatia.kaiyizhilu.MyActivities.ListeningMusicActivity;

import android.support.v4.app.Fragment;

import com.mivatia.kaiyizhilu.MyFragments.ListeningMusicFragment.ListeningMusicFragment;
import com.mivatia.kaiyizhilu.base.BaseFragmentActivity;

public class ListeningMusicActivity extends BaseFragmentActivity {
@Override
protected Fragment onLoadFragment() {
    return new ListeningMusicFragment();
}

@Override
protected void onInitView() {
    super.onInitView();
}
    /**
     * Defers all teardown to the superclass, since this activity owns no state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
