/*
 * A single-list picker for AssistFunctionBean items, whose title and completion button depend on
 * goType: 0 is the professional-direction picker, 1 is single-choice art categories and 2 is
 * multi-choice art categories. The incoming list is copied into functionBeans, which the adapter
 * uses together with goType, and the adapter's list is read back when results are sent. Results go
 * to the target fragment with request code 5475. goType 2 sends RESULT_OK when the completion
 * button is tapped. goType 1 sends RESULT_CANCELED from onDestroy, and goType 0 sends nothing.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyAddTeach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.myadapters.MyTeachZhuanYeOneAda;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyTeachAddZhuanYeFrg extends BaseFragment implements View.OnClickListener {

    /***返回***/
    @InjectView(R.id.add_zhuanye_quxiao)
    private TextView add_zhuanye_quxiao;
    /***完成***/
    @InjectView(R.id.add_zhuanye_wanche)
    private TextView add_zhuanye_wanche;
    /***项目List***/
    @InjectView(R.id.add_teach_zhuanyelist)
    private ListView add_teach_zhuanyelist;
    /***
     * 标题
     ***/
    @InjectView(R.id.add_zhuanye_title)
    private TextView add_zhuanye_title;


    Activity activity;
    App app;
    private int width;
    /***
     * 参数
     * 选择类型
     ****/
    private int goType = 0;
    private MyTeachZhuanYeOneAda oneAda;
    private List<AssistFunctionBean> mDatas = new ArrayList<AssistFunctionBean>();
    /**
     * Holds the same bean objects as mDatas in a separate list, so changes the adapter makes to a
     * bean are seen through both lists.
     */
    private List<AssistFunctionBean> functionBeans = new ArrayList<AssistFunctionBean>();


    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.my_teach_adzhuan_ye_fr;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        Bundle bundl = getArguments();
        if(bundl==null){
            bundl = getActivity().getIntent().getExtras();
        }
        // Defaults to 0 when the key is absent. Type 0 keeps the title set below, and the
        // completion button keeps the visibility the layout gives it.
        goType = bundl.getInt("goType", 0);
        add_zhuanye_title.setText("专业方向(单选)");
        switch (goType) {
            case 1:
                add_zhuanye_title.setText("艺术分类(单选)");
                add_zhuanye_wanche.setVisibility(View.VISIBLE);
                break;
            case 2:
                add_zhuanye_title.setText("艺术分类(多选)");
                add_zhuanye_wanche.setVisibility(View.VISIBLE);
                break;
        }

        add_zhuanye_quxiao.setOnClickListener(this);
        add_zhuanye_wanche.setOnClickListener(this);

        // A missing "mDatas" key leaves null here, and the for-each loop below then throws.
        mDatas = (List<AssistFunctionBean>) bundl.getSerializable("mDatas");
        for (AssistFunctionBean functionBean :  mDatas) {
            functionBeans.add(functionBean);
        }
        oneAda = new MyTeachZhuanYeOneAda(activity, functionBeans, goType);
        add_teach_zhuanyelist.setAdapter(oneAda);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_zhuanye_quxiao:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.add_zhuanye_wanche:
                // goType 1 only closes here and sends its result from onDestroy; goType 0 has no
                // case, so tapping completion does nothing.
                switch (goType) {
                    case 1:
                        getActivity().getSupportFragmentManager().popBackStack();
                        break;
                    case 2:
                        // The adapter's current list carries the selections. The result is sent
                        // before popping, so the target gets it while this fragment is still
                        // attached.
                        functionBeans = oneAda.getmDatas();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("mDatas", (Serializable) functionBeans);
                        intent.putExtras(bundle);
                        getTargetFragment().onActivityResult(5475, Activity.RESULT_OK, intent);
                        getActivity().getSupportFragmentManager().popBackStack();
                        break;
                }
                break;
        }
    }



    /***
     * 关闭时隐藏键盘
     */
    @Override
    public void onStop() {
        super.onStop();
        KeyboardUtil.hintKbTwo(activity);
    }

    /***
     * 销毁刷新数据
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyboardUtil.hintKbTwo(activity);
        // Runs on every destruction, cancel included, and always reports RESULT_CANCELED with the
        // adapter's list, so the receiver has to read the data whatever the result code says.
        // getTargetFragment() must not be null.
        if (goType == 1) {
            functionBeans = oneAda.getmDatas();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("mDatas", (Serializable) functionBeans);
            intent.putExtras(bundle);
            getTargetFragment().onActivityResult(5475, Activity.RESULT_CANCELED, intent);
        }
    }
}
