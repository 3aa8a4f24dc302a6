/*
 * Screen that shows the static layout myper_accoun_yins_fragment; its only wired control is the
 * back image, which finishes the host activity.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.base.BaseFragment;

public class AccountYinshiFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = AccountYinshiFragment.class.getSimpleName();
    Activity activity;
    App app;


    @InjectView(R.id.back_more)
    private ImageView back_more;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.myper_accoun_yins_fragment;
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);

    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);

        // activity is captured here so that onClick can finish it. Taps on any view other than
        // back_more fall through the switch and do nothing.
        this. activity =getActivity();
        this.app = (App) this.activity.getApplication();
        back_more.setOnClickListener(this);
        initLoadingUi();
    }

    private void initLoadingUi(){

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.back_more:
                activity.finish();
                break;

        }
    }




}
