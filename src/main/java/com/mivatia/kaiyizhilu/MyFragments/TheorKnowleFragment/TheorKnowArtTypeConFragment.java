/*
 * One page of the art-type pager. It takes a single category bean from its arguments and shows
 * that category's ArtCList in a grid. Tapping a cell opens TheorKnowleArtListActivity with the
 * tapped entry and the leibieType received in the arguments.
 */
package com.mivatia.kaiyizhilu.MyFragments.TheorKnowleFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.TheorKnowleActivity.TheorKnowleArtListActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.myadapters.TabConGridviewAdapter;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;

import java.io.Serializable;

public class TheorKnowArtTypeConFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = TheorKnowArtTypeConFragment.class.getSimpleName();
    private Activity activity;
    App app;
    @InjectView(R.id.mytab_con_gridvi)
    private GridView mytab_con_gridvi;
    /**
     * Required: initLoadingUi dereferences it straight away, so the "mDatas" argument must be
     * present.
     */
    private AssistFunctionBean functionBean;
    int gototype=0;
    int leibieType=0;
    String title = "";
    TabConGridviewAdapter tabConGridviewAdapter;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.arttype_tab_con_fragment;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);

    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();

        app = (App) getActivity().getApplication();
        Bundle bundle = getArguments();//获取跳转传递的Bundle数据
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        title = bundle.getString("title");
        gototype = bundle.getInt("gototype",0);
        leibieType = bundle.getInt("leibieType",0);
        // Under the key "mDatas" this page receives a single category bean, not a list.
        functionBean = (AssistFunctionBean) bundle.getSerializable("mDatas");
        initLoadingUi();
    }

    private void initLoadingUi() {
        // The grid and the click handler below both index functionBean.getArtCList(), so a grid
        // position maps directly to an entry in that list.
        tabConGridviewAdapter = new TabConGridviewAdapter(activity, functionBean.getArtCList(),1);
        mytab_con_gridvi.setAdapter(tabConGridviewAdapter);

        mytab_con_gridvi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent propagandaIntent = new Intent(getActivity(), TheorKnowleArtListActivity.class);
                Bundle bundle = new Bundle();
                // The title and gototype sent here are fixed values; they are not the ones this
                // fragment received.
                bundle.putString("title", "作品欣赏");
                bundle.putInt("gototype",2);
                bundle.putInt("leibieType",leibieType);
                // The list element is cast to Serializable for putSerializable, so the element
                // type must implement Serializable or the tap throws.
                bundle.putSerializable("ArtCList", (Serializable) functionBean.getArtCList().get(position));
                propagandaIntent.putExtras(bundle);
                startActivity(propagandaIntent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Drops taps that KeyboardUtil reports as a fast double click.
        if (KeyboardUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            // The back_more case does nothing on this page.
            case R.id.back_more:

                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared on destroy. The grid listener calls getActivity() directly and does not use this
        // field.
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
