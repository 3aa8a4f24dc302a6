/*
 * Shows a paged, pull-to-refresh list of sparring records for the logged-in member. The records
 * are fetched with ApiService.GetSparringList and drawn by TeacPeilianOneAdapter. The host passes
 * goType and leibieType: goType decides whether the member's ID is sent as the teacher ID or the
 * student ID, and leibieType picks the State filter. Every load path shares pageindex: pull-down,
 * setShowvis and the return from the detail screen reset it to 1, pull-up advances it, and the
 * response handler clears the list only when it is 1, so later pages append. Tapping a row opens
 * TeacherPeiLianDeileActivity with that row's bean.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyPeiLian11;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.TeacherPeiLianDeileActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.TeachPeilianOneBean;
import com.mivatia.kaiyizhilu.myadapters.TeacPeilianOneAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshListView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeachPeiduOnwFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    public static final String TAG = TeachPeiduOnwFragment.class.getSimpleName();

    private Activity activity;
    /**
     * When 0, the member ID is sent as TeacherMebID; any other value sends it as StudentMebID. The
     * value is also handed to the adapter and to the detail screen.
     */
    private int goType = 0;

    @InjectView(R.id.no_message)
    private FrameLayout noMessage;

    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;

    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;

    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;

    @InjectView(R.id.tvAgain)
    private TextView tvAgain;

    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;

    @InjectView(R.id.tach_dp_two_con_list)
    private PullToRefreshListView tach_dp_two_con_list;
    private TeacPeilianOneAdapter tabConAdapter;

    /**
     * Selects the State sent with each request: 0 gives 20, 1 gives 30, 2 gives 40.
     */
    int leibieType = 0;

    String title = "";


    /**
     * Backing list shared with the adapter; the response handler clears and fills it in place
     * before telling the adapter.
     */
    private ArrayList<TeachPeilianOneBean> tabconBeans = new ArrayList<TeachPeilianOneBean>();

    /**
     * One-based page number; each request asks for 20 rows per page.
     */
    int pageindex = 1;  //分页

    App app;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.teach_dp_two_con_frg;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        initLoadingUi();
        initListView();

    }



    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();

        // Arguments take priority; when none were set, the extras of the host activity's intent
        // are read instead.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        goType = bundle.getInt("goType", 0);
        leibieType =  bundle.getInt("leibieType", 0);

    }


    private void initLoadingUi() {

    }

    private void initListView() {
        // Mode.BOTH enables pull-down (reload page 1) and pull-up (next page) through this
        // fragment's OnRefreshListener2 methods.
        tach_dp_two_con_list.setMode(PullToRefreshBase.Mode.BOTH);
        tach_dp_two_con_list.setOnRefreshListener(this);
        tabConAdapter = new TeacPeilianOneAdapter(activity, tabconBeans, goType);
        tabConAdapter.setConsultClickBack(new TeacPeilianOneAdapter.ConsultClickBack() {
            @Override
            public void onDelBack(int position, int Type) {
            }
        });
        tach_dp_two_con_list.setAdapter(tabConAdapter);
        tach_dp_two_con_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent dianping = new Intent(getActivity(), TeacherPeiLianDeileActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("goType", goType);
                bundle.putInt("leibieType", leibieType);
                // The tap position runs one ahead of the list index, so a tap at position 1 sends
                // tabconBeans.get(0).
                bundle.putSerializable("tabconBeans", (Serializable) tabconBeans.get(position - 1));
                dianping.putExtras(bundle);
                // Request code 120 is the one onActivityResult checks for.
                startActivityForResult(dianping, 120);
            }
        });

        // The first page is requested as soon as the list is wired up.
        GetSparringList();

        // Retry shows the overlay and re-requests with whatever pageindex is current, without
        // resetting it.
        tvAgain.setOnClickListener(new View.OnClickListener() {  // 请求网络
            @Override
            public void onClick(View v) {
                rlLoading.setVisibility(View.VISIBLE);
                GetSparringList();
            }
        });

    }

    /**
     * Only requestCode is checked, so the reload runs whatever resultCode the detail screen
     * returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This reloads from the first page, resetting pageindex to 1.
        if (requestCode == 120) {
            pageindex = 1;
            GetSparringList();
        }
    }

    /**
     * Public hook for the host that reloads page 1. If the list view has not been injected yet, it
     * only logs.
     */
    public void setShowvis() {
        if (tach_dp_two_con_list != null) {
            pageindex = 1;
            GetSparringList();
        }
        else {
            Log.e("now", "id_listview == null");
        }
    }


    /**
     * 获取陪练列表
     */
    private void GetSparringList() {
        // Without a login it redirects and returns before any request, so the loading views stay
        // as they were.
        if (!app.isUserLogin()) {      //通知未登录
            goLoginAct(activity);
            return;
        }

        String TeacherMebID = "0";
        String StudentMebID  = "0";
        if(goType == 0){
            TeacherMebID  = app.getLoginUser().getMebID();
        }else {
            StudentMebID  = app.getLoginUser().getMebID();
        }
        // Any leibieType other than 0, 1 or 2 keeps this default of 20.
        int State  = 20;
        switch (leibieType){
            case 0:
                 State  = 20;
                break;
            case 1:
                State  = 30;
                break;
            case 2:
                State  = 40;
                break;
        }
        ApiService.getInstance();
        // Arguments in order: teacher ID, student ID, page size 20, page number and State; the
        // unused ID stays "0".
        ApiService.service.GetSparringList(TeacherMebID, StudentMebID, 20, pageindex
                , State, new ApiResponHandler() {  // State 0 => 20  1 => 30   2 => 40
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {       //成功
                            JSONArray data = response.getJSONArray("data");
                            Type listType = new TypeToken<List<TeachPeilianOneBean>>() {
                            }.getType();
                            // The list is cleared before parsing only for page 1, so page 1
                            // replaces the rows and later pages append. For example, page 1 with
                            // 20 rows followed by page 2 with 15 rows leaves 35.
                            if (pageindex == 1) {
                                tabconBeans.clear();
                            }
                            List<TeachPeilianOneBean> tabcon = new Gson().fromJson(data.toString(), listType);

                            // A null or empty page adds nothing; on page 1 that leaves the list
                            // empty, since it was just cleared.
                            if (tabcon != null && tabcon.size()>0) {
                                for (TeachPeilianOneBean dpTabconBean : tabcon) {

                                    tabconBeans.add(dpTabconBean);
                                }
                            }
                            tabConAdapter.setData(tabconBeans);
                            tabConAdapter.notifyDataSetChanged();
                            // The loading overlay is hidden for every answer. For any other code
                            // the message is also shown.
                            rlLoading.setVisibility(View.GONE);
                        } else {
                            rlLoading.setVisibility(View.GONE);
                            String msg = response.getString("msg");
                            if (msg != null) {
                                ToastUtils.showToastLong(activity, msg);
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Loading shows the overlay with rlLoading0; onFailure(int) below swaps in
                        // rlLoading60 instead.
                        rlLoading.setVisibility(View.VISIBLE);
                        rlLoading0.setVisibility(View.VISIBLE);
                        rlLoading60.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int statusCode) {
                        super.onFailure(statusCode);
                        rlLoading.setVisibility(View.VISIBLE);
                        rlLoading0.setVisibility(View.GONE);
                        rlLoading60.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        // This failure variant only shows a warning toast and leaves the overlay
                        // to the other callbacks.
                        ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after either outcome, so any loading dialog is hidden once the
                        // request ends.
                        DialogUtil.hidenLoadingDialog();

                    }
                });
    }


    /***
     * 监听点击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Repeated taps that come too fast are dropped before the switch is reached.
        if (KeyboardUtil.isFastDoubleClick()) // 防止双击产生两次响应
            return;
        switch (v.getId()) {
            case R.id.ivLoading:
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the host activity when the fragment is destroyed.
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


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Closes the pull indicator at once, before the request finishes; progress shows through
        // the overlay instead.
        tach_dp_two_con_list.onRefreshComplete();
        pageindex = 1;
        GetSparringList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        tach_dp_two_con_list.onRefreshComplete();
        // Advances the page; because pageindex is no longer 1, the handler appends the new rows to
        // the list.
        pageindex++;
        GetSparringList();
    }

}
