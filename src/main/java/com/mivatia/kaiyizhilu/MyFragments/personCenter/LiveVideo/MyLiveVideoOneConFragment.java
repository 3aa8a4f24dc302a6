/*
 * Shows a paged list of live sessions for the logged-in member and lets them publish, resume,
 * watch or delete a session. goType chooses which endpoint fills the list and leibieType chooses
 * the state filter sent with it. Every reload goes through PK01TeacherLive or MyQuestionUnanswered
 * using pageindex, and their handlers fill the shared tabconBeans list and switch the loading
 * overlay. Row taps and swipe buttons read that same list by position to decide whether to start a
 * stream, join as an audience or confirm a delete, each through its own API call. Publishing is
 * gated on the static bPermission flag, which checkPublishPermission, onRequestPermissionsResult
 * and onStart keep up to date.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.LiveVideo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.SwipeMenuLayout;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.WnagyiYunLive.activity.LiveRoomActivity;
import com.mivatia.kaiyizhilu.WnagyiYunLive.liveStreaming.PublishParam;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.MyLiveVidTabconBean;
import com.mivatia.kaiyizhilu.myadapters.BaseRecyclerAdapter;
import com.mivatia.kaiyizhilu.myadapters.MyLivevideoOneConAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;
import com.mivatia.kaiyizhilu.widget.view.SwipeMenuRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener and pull-to-refresh listener, but the list view itself is given
 * the separate onRefreshListener field in initListView.
 */
public class MyLiveVideoOneConFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    public static final String TAG = MyLiveVideoOneConFragment.class.getSimpleName();

    private Activity activity;
    //通过强制的方式获取到Application
    App app;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    /**
     * rlLoading, rlLoading0 and rlLoading60 are switched as a group by the request callbacks.
     * onStart shows rlLoading and rlLoading0. The failure paths hide rlLoading0 and show
     * rlLoading60.
     */
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.tach_dp_two_con_list)
    private SwipeMenuRecyclerView tach_dp_two_con_list;
    /**
     * Registered in initListView as the recycler's empty view, so it appears whenever tabconBeans
     * has no rows.
     */
    @InjectView(R.id.no_message)
    private FrameLayout noMessage;
    /**
     * Retry control. Its click handler in initListView reloads with the current pageindex.
     */
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;

    @InjectView(R.id.tvNO)
    private TextView tvNO;


    //0:PK01TeacherLive，1:PK01GetMyLive
    private int goType = 0;

    //0:直播中(20)，其他:报名(10)
    int leibieType = 0;
    String title = "";

    private MyLivevideoOneConAdapter tabConAdapter;
    /**
     * Single backing list for the rows. Click handlers look rows up here by adapter position, so
     * it must stay in step with what the adapter displays.
     */
    private ArrayList<MyLiveVidTabconBean> tabconBeans = new ArrayList<>();
    /**
     * One-based page number sent with every list request, with a fixed page size of 20. Pull-down
     * resets it to 1 and load-more increments it before the request goes out.
     */
    int pageindex = 1;

    // onRefresh
    boolean fresh = true;

    /**
     * Created on the first showToast call and then reused, so successive messages replace the text
     * of one toast instead of stacking several.
     */
    private Toast mToast;

    /**
     * Handed to the recycler in initListView. Both callbacks change pageindex before loading,
     * because the loaders read it when building the request and again when the response arrives.
     */
    private SwipeMenuRecyclerView.LoadingListener onRefreshListener = new SwipeMenuRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            fresh = false;
            pageindex = 1;
            // goType 0 loads through PK01TeacherLive and goType 1 through MyQuestionUnanswered.
            // Any other value sends no request.
            switch (goType) {
                case 0:
                    PK01TeacherLive();
                    break;
                case 1:
                    MyQuestionUnanswered();
                    break;
            }

        }

        @Override
        public void onLoadMore() {
            fresh = false;
            pageindex++;
            // Load-more uses the same loader as refresh. Only the larger pageindex keeps the
            // existing rows from being cleared when the response arrives.
            switch (goType) {
                case 0:
                    PK01TeacherLive();
                    break;
                case 1:
                    MyQuestionUnanswered();
                    break;
            }
        }
    };
    // Shared by both pages: Android shows one permission dialog at a time, and only the page that
    // asked first gets the user's answer.
    private static boolean bPermission = false;
    /**
     * Matched in onRequestPermissionsResult. It covers all four permissions asked for in
     * checkPublishPermission, not only storage.
     */
    private final int WRITE_PERMISSION_REQ_CODE = 100;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        // The layout must contain every id used by the @InjectView fields above.
        return R.layout.teach_dp_live_con_frg;
    }

    @Override
    protected void onInitView(View v, Bundle savedInstanceState) {
        super.onInitView(v, savedInstanceState);
        // 检查直播权限
        bPermission = checkPublishPermission();
        initLoadingUi();
        initListView();
        // The first load always starts from page 1, even when the view is rebuilt.
        pageindex = 1;

        switch (goType) {
            case 0:
                PK01TeacherLive();
                break;
            case 1:
                MyQuestionUnanswered();
                break;
        }
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        // Cached here and cleared in onDestroy. Every response handler returns early when it is
        // null, so late responses after destruction touch no views.
        activity = getActivity();
        //通过getApplication()获取到Application的全局对象
        app = (App) activity.getApplication();
        //传递goType和leibieType
        Bundle bundle = getArguments();//从activity传过来的Bundle
        // Fragment arguments win, and the hosting activity's intent extras are the fallback.
        // Missing keys default to 0, which means the teacher list with the state-20 filter.
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        goType = bundle.getInt("goType", 0);
        leibieType = bundle.getInt("leibieType", 0);
        tvNO.setText("暂无直播");
    }

    private void initLoadingUi() {
    }

    private void initListView() {
        tabconBeans = new ArrayList<>();
        // goType and leibieType are copied into the adapter once, here, as int values. Later
        // changes to these fields do not reach it.
        tabConAdapter = new MyLivevideoOneConAdapter(activity, tabconBeans, goType, leibieType);
        tach_dp_two_con_list.setLoadingListener(onRefreshListener);
        // Both gestures are enabled, and each one ends up in onRefreshListener above.
        tach_dp_two_con_list.setLoadingMoreEnabled(true);
        tach_dp_two_con_list.setPullRefreshEnabled(true);
        tach_dp_two_con_list.setLayoutManager(new LinearLayoutManager(MyLiveVideoOneConFragment.this.getActivity()));
        tach_dp_two_con_list.setEmptyView(noMessage);
        tach_dp_two_con_list.setAdapter(tabConAdapter);
        // Swipe-menu callback. Btntype 1 is the row's main action, and any other value opens the
        // delete confirmation.
        tabConAdapter.setConsultClickBack(new MyLivevideoOneConAdapter.ConsultClickBack() {
            @Override
            public void onDelBack(int position, final SwipeMenuLayout itemView, RecyclerView.ViewHolder holder, int Btntype) {
                // The position must index tabconBeans, because the adapter was built on this same
                // list.
                final MyLiveVidTabconBean tabconBeanone = tabconBeans.get(position);
                if (Btntype == 1) {
                    switch (goType) {
                        case 0:
                            // In the teacher list, state 10 asks the server to start the session
                            // through StartLive, while state 20 goes straight to publishing with
                            // the row's stored push URL. Both checks read the same state, so at
                            // most one of them runs.
                            if (tabconBeanone.get_BOState() == 10) {
                                StartLive(tabconBeanone.getLiveID());
                            }
                            if (tabconBeanone.get_BOState() == 20) {
                                // Without all permissions no stream is opened. The user instead
                                // gets a toast and a dialog that leads to the app's system
                                // settings page.
                                if (!bPermission) {
                                    showToast("请先允许app所需要的权限");
                                    AskForPermission();
                                    return;
                                }
                                // Publishing uses SD definition with video, audio and the filter
                                // on and beauty off. The push URL, chat room and LiveID all come
                                // from the row.
                                PublishParam publishParam = new PublishParam();
                                publishParam.pushUrl = tabconBeanone.getPushUrl();
                                publishParam.definition = "SD";
                                publishParam.openVideo = true;
                                publishParam.openAudio = true;
                                publishParam.useFilter = true;
                                publishParam.faceBeauty = false;
                                LiveRoomActivity.startLive(activity, tabconBeanone.getChatRoomid(), publishParam, tabconBeanone.getLiveID());
                            }
                            break;
                        // Every goType other than 0 treats the row as a session to watch. Only
                        // state 20 triggers the lookup in PK01SerachLive.
                        default:
                            if (tabconBeanone.get_BOState() == 20) {
                                PK01SerachLive(tabconBeanone.getLiveID());
                            }
                            break;
                    }

                } else {
                    // The swipe menu closes before the dialog appears, so the row is back in place
                    // whether the user confirms or cancels.
                    itemView.smoothCloseMenu();
                    final android.app.Dialog dialoggout = new android.app.Dialog(getActivity(), R.style.NormalDialog);
                    View viewgout = DialogUtil.showDialog(getActivity(), R.layout.logout_dialog, dialoggout);
                    TextView loginout_next = (TextView) viewgout.findViewById(R.id.logout_dialog_text);
                    loginout_next.setText("确定删除该记录?");
                    viewgout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialoggout.dismiss();
                        }
                    });
                    viewgout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialoggout.dismiss();
                            // The dialog is dismissed before the delete call. On success,
                            // DeleteLive reloads from page 1.
                            DeleteLive(tabconBeanone.getLiveID());
                        }
                    });
                }
            }
        });
        // A whole-row tap mirrors the Btntype 1 path, except that state 10 does nothing here. Only
        // state 20 publishes in the teacher list or looks up the session to watch in the other
        // lists.
        tabConAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                final MyLiveVidTabconBean tabconBeanone = tabconBeans.get(position);
                switch (goType) {
                    case 0:
                        tabconBeanone.get_BOState();
                        if (tabconBeanone.get_BOState() == 20) {
                            if (!bPermission) {
                                showToast("请先允许app所需要的权限");
                                AskForPermission();
                                return;
                            }
                            PublishParam publishParam = new PublishParam();
                            publishParam.pushUrl = tabconBeanone.getPushUrl();
                            publishParam.definition = "SD";
                            publishParam.openVideo = true;
                            publishParam.openAudio = true;
                            publishParam.useFilter = true;
                            publishParam.faceBeauty = false;
                            LiveRoomActivity.startLive(activity, tabconBeanone.getChatRoomid(), publishParam, tabconBeanone.getLiveID());
                        }
                        break;
                    default:
                        if (tabconBeanone.get_BOState() == 20) {
                            PK01SerachLive(tabconBeanone.getLiveID());
                        }
                }
            }
        });
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay is shown again before the request. The loader's onStart then swaps
                // the error panel back for the loading panel.
                rlLoading.setVisibility(View.VISIBLE);
                switch (goType) {
                    case 0:
                        PK01TeacherLive();
                        break;
                    case 1:
                        MyQuestionUnanswered();
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 120 triggers a reload. pageindex is left as it is, so the list is cleared
        // only if it was already on page 1.
        if (requestCode == 120) {
            switch (goType) {
                case 0:
                    PK01TeacherLive();
                    break;
                case 1:
                    MyQuestionUnanswered();
                    break;
            }
        }

    }

    /**
     * 展示信息
     */
    public void setShowvis() {
        // Reloads page 1 only when the recycler field is set. Otherwise nothing is requested and
        // only a log line is written.
        if (tach_dp_two_con_list != null) {
            pageindex = 1;
            switch (goType) {
                case 0:
                    PK01TeacherLive();
                    break;
                case 1:
                    MyQuestionUnanswered();
                    break;
            }
        } else {
            Log.e("now", "id_listview == null");
        }
    }

    private void PK01TeacherLive() {
        // If the user is not logged in, this hands off to the login screen and sends no request.
        if (!app.isUserLogin()) {
            goLoginAct(activity);
            return;
        }
        // leibieType 0 maps to state 20 and 1 maps to state 10. Any other value keeps the default
        // of 10.
        int State = 10;
        switch (leibieType) {
            case 0://	20直播中
                State = 20;
                break;
            case 1://10报名
                State = 10;
                break;
        }
        // The return value is unused. The call comes before every use of the static service field.
        ApiService.getInstance();
        // The arguments are member id, page number, page size 20 and the state filter.
        ApiService.service.PK01TeacherLive(app.getLoginUser().getMebID(), pageindex, 20, State, new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                // After onDestroy the response is dropped without touching any view.
                if (activity == null) {
                    return;
                }
                int code = response.getInt("code");
                if (code == 0) {
                    // On page 1 the list is cleared in place, so the click handlers and the
                    // adapter keep reading the same list object.
                    if (pageindex == 1) {
                        tabconBeans.clear();
                    }
                    JSONArray data = response.getJSONArray("data");
                    Type lt = new TypeToken<List<MyLiveVidTabconBean>>() {
                    }.getType();
                    List<MyLiveVidTabconBean> tabcon = new Gson().fromJson(data.toString(), lt);
                    if (tabcon != null && tabcon.size() > 0) {
                        for (MyLiveVidTabconBean dpTabconBean : tabcon) {
                            tabconBeans.add(dpTabconBean);
                        }
                    }
                    // For example, page 2 holding 20 + 15 rows gives 35 < 40, so load-more is
                    // turned off. A full first page of 20 gives 20 < 20, which is false, so
                    // load-more stays on. An empty first page (0 < 20) also turns it off.
                    if (tabconBeans.size() < pageindex * 20) {
                        tach_dp_two_con_list.setNoMore(true);
                    }
                    // rlLoading is hidden only when code is 0. A server error message switches
                    // the overlay to the retry panel.
                    tabConAdapter.addDatas(tabconBeans);
                    tabConAdapter.notifyDataSetChanged();
                    rlLoading.setVisibility(View.GONE);
                } else {
                    // On a server error the loading panel gives way to the error panel. rlLoading
                    // stays visible as onStart left it.
                    rlLoading0.setVisibility(View.GONE);
                    rlLoading60.setVisibility(View.VISIBLE);
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Every list request starts with the overlay and loading panel showing, which also
                // clears any error panel left by a previous attempt.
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
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                super.onFailure(statusCode, headers, res, throwable);
                if (activity == null) {
                    return;
                }
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both completion calls run whichever gesture started the request, so both the
                // refresh and load-more indicators stop after success or failure.
                tach_dp_two_con_list.refreshComplete();
                tach_dp_two_con_list.loadMoreComplete();
                DialogUtil.hidenLoadingDialog();
            }
        });
    }

    /**
     * Asks the server to start a scheduled session. A blocking loading dialog stays up until
     * onFinish, and then the live room opens with the bean returned by the server.
     */
    private void StartLive(String LiveID) {
        if (!app.isUserLogin()) {
            goLoginAct(activity);
            return;
        }
        String MebIDxues = app.getLoginUser().getMebID();
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.StartLive(LiveID, MebIDxues, new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                if (activity == null) {
                    return;
                }
                int code = response.getInt("code");
                if (code == 0) {
                    JSONObject data = response.getJSONObject("data");
                    MyLiveVidTabconBean tabcon = new Gson().fromJson(data.toString(), MyLiveVidTabconBean.class);
                    if (tabcon != null) {
                        if (tabcon != null) {
                            // goType 0 publishes using the push URL from this response rather than
                            // from the row. Other goType values join as an audience using the
                            // returned pull URL.
                            if (goType == 0) {
                                // This is the same permission gate as the row actions, but here it
                                // runs after the server call has already succeeded.
                                if (!bPermission) {
                                    showToast("请先允许app所需要的权限");
                                    AskForPermission();
                                    return;
                                }
                                PublishParam publishParam = new PublishParam();
                                publishParam.pushUrl = tabcon.getPushUrl();
                                publishParam.definition = "SD";
                                publishParam.openVideo = true;
                                publishParam.openAudio = true;
                                publishParam.useFilter = true;
                                publishParam.faceBeauty = false;
                                LiveRoomActivity.startLive(activity, tabcon.getChatRoomid(), publishParam, tabcon.getLiveID());
                            } else {
                                LiveRoomActivity.startAudience(activity, tabcon.getChatRoomid(), tabcon.getRtmpPullUrl(), true);
                            }
                        }
                    }
                } else {
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }


            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                super.onFailure(statusCode, headers, res, throwable);
                if (activity == null) {
                    return;
                }
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();
            }
        });
    }

    private void DeleteLive(String LiveID) {
        // Only the LiveID is sent. Unlike the other requests, this one does not check login first.
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.DeleteLive(LiveID, new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                if (activity == null) {
                    return;
                }
                int code = response.getInt("code");
                if (code == 0) {
                    // On success the list is reloaded from page 1, so the deleted row drops out of
                    // tabconBeans.
                    pageindex = 1;
                    switch (goType) {
                        case 0:
                            PK01TeacherLive();
                            break;
                        case 1:
                            MyQuestionUnanswered();
                            break;
                    }
                } else {
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                super.onFailure(statusCode, headers, res, throwable);
                if (activity == null) {
                    return;
                }
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();
            }
        });
    }

    /**
     * Follows the same flow as PK01TeacherLive, with the same state mapping and page size, but
     * calls PK01GetMyLive. It is used when goType is 1.
     */
    private void MyQuestionUnanswered() {
        if (!app.isUserLogin()) {
            goLoginAct(activity);
            return;
        }
        int State = 10;
        switch (leibieType) {
            case 0://	20直播中
                State = 20;
                break;
            case 1://10报名
                State = 10;
                break;
        }
        ApiService.getInstance();
        ApiService.service.PK01GetMyLive(app.getLoginUser().getMebID(), pageindex, 20, State, new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                if (activity == null) {
                    return;
                }
                int code = response.getInt("code");
                if (code == 0) {
                    // Here the data array is read before the list is cleared. A response without
                    // "data" therefore throws with the old rows still in place.
                    JSONArray data = response.getJSONArray("data");
                    Type lt = new TypeToken<List<MyLiveVidTabconBean>>() {
                    }.getType();
                    // As in PK01TeacherLive, page 1 clears the same list object in place, so the
                    // adapter's constructor list stays the one being filled.
                    if (pageindex == 1) {
                        tabconBeans.clear();
                    }
                    List<MyLiveVidTabconBean> tabcon = new Gson().fromJson(data.toString(), lt);
                    if (tabcon != null && tabcon.size() > 0) {
                        for (MyLiveVidTabconBean dpTabconBean : tabcon) {
                            tabconBeans.add(dpTabconBean);
                        }
                    }
                    // Uses the same 20-rows-per-page check as PK01TeacherLive.
                    if (tabconBeans.size() < pageindex * 20) {
                        tach_dp_two_con_list.setNoMore(true);
                    }
                    tabConAdapter.addDatas(tabconBeans);
                    tabConAdapter.notifyDataSetChanged();
                    rlLoading.setVisibility(View.GONE);
                } else {
                    rlLoading0.setVisibility(View.GONE);
                    rlLoading60.setVisibility(View.VISIBLE);
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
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
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                super.onFailure(statusCode, headers, res, throwable);
                if (activity == null) {
                    return;
                }
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                tach_dp_two_con_list.refreshComplete();
                tach_dp_two_con_list.loadMoreComplete();
                DialogUtil.hidenLoadingDialog();
            }
        });
    }

    /**
     * Looks up a session's current state before joining it, so a session that has already ended is
     * not opened.
     */
    private void PK01SerachLive(String LiveID) {
        if (!app.isUserLogin()) {
            goLoginAct(activity);
            return;
        }
        String MebIDxues = app.getLoginUser().getMebID();
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.PK01SerachLive(LiveID, MebIDxues, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                if (activity == null) {
                    return;
                }
                int code = response.getInt("code");
                if (code == 0) {
                    JSONArray data = response.getJSONArray("data");
                    Type lt = new TypeToken<List<MyLiveVidTabconBean>>() {
                    }.getType();
                    // Only the first element of the returned array is used.
                    List<MyLiveVidTabconBean> tabconlist = new Gson().fromJson(data.toString(), lt);
                    if (tabconlist != null && tabconlist.size() > 0) {
                        MyLiveVidTabconBean tabcon = tabconlist.get(0);
                        if (tabcon != null) {
                            // State 30 reloads the list from page 1 and shows a toast saying the
                            // live session has ended. State 20 joins as an audience, and any other
                            // state does nothing.
                            if (tabcon.get_BOState() == 30) {
                                pageindex = 1;
                                switch (goType) {
                                    case 0:
                                        PK01TeacherLive();
                                        break;
                                    case 1:
                                        MyQuestionUnanswered();
                                        break;
                                }
                                ToastUtil.show("直播已结束");
                                return;
                            }
                            if (tabcon.get_BOState() == 20) {
                                LiveRoomActivity.startAudience(activity, tabcon.getChatRoomid(), tabcon.getRtmpPullUrl(), true);
                            }
                        }
                    }
                } else {
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                super.onFailure(statusCode, headers, res, throwable);
                if (activity == null) {
                    return;
                }
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Apart from the fast double-tap guard, this listener takes no action.
        if (KeyboardUtil.isFastDoubleClick()) {
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing this lets every response handler's null check drop responses that arrive after
        // destruction.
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
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advances to the next page and loads it, in the same way as onLoadMore.
        pageindex++;
        switch (goType) {
            case 0:
                PK01TeacherLive();
                break;
            case 1:
                MyQuestionUnanswered();
                break;
        }
    }

    /**
     * 检查WRITE_EXTERNAL_STORAGE/CAMERA/RECORD_AUDIO/READ_PHONE_STATE权限
     */
    private boolean checkPublishPermission() {

        // Below API 23 permissions are granted at install time, so the method returns true without
        // checking anything.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<String>();
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            // Only the missing permissions are requested, all in one call with request code 100.
            // Returning false leaves bPermission false until the result callback arrives.
            if (permissions.size() != 0) {
                requestPermissions(permissions.toArray(new String[]{}),
                        WRITE_PERMISSION_REQ_CODE);
                return false;
            }
        }
        return true;
    }


    /**
     * The fragment makes the request itself, so the answer comes here; onStart re-checks the
     * permissions as well. bPermission turns true only
     * when grantResults is not empty and no entry in it is a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == WRITE_PERMISSION_REQ_CODE) {
            // An empty result array means the request was interrupted, and the flag is left
            // unchanged.
            if (grantResults.length == 0) {
                return;
            }
            for (int ret : grantResults) {
                // A single denial keeps the flag false. This method never sets it back to false.
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            bPermission = true;
        }
    }

    public void showToast(final String text) {
        // Created once with the first text. Later calls only replace the text and show it again.
        if (mToast == null) {
            mToast = Toast.makeText(app.getApplicationContext(), text, Toast.LENGTH_LONG);
        }
        // Toasts are shown on the main thread. Off that thread the update is posted through
        // activity, which must not be null at that point.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mToast.setText(text);
                    mToast.show();
                }
            });
        } else {
            mToast.setText(text);
            mToast.show();
        }
    }

    private void AskForPermission() {
        // Cancel only closes the dialog. Settings opens this app's system details page through a
        // package: URI, where the user can grant permissions by hand.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("权限设置");
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent localIntent = new Intent(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.parse("package:" + activity.getPackageName()));
                startActivity(localIntent);
            }
        });
        builder.create().show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Permissions are rechecked only while the flag is false. Because the field is static,
        // once it turns true it stays true for every instance in the process.
        if (!bPermission) {
            bPermission = checkPublishPermission();
        }
    }

}
