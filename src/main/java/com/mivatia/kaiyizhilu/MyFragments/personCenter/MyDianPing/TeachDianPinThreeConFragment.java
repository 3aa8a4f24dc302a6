/*
 * Lists review items (each with a CommID) for the logged-in user, 20 per page, from one of two
 * endpoints picked by goType (0 for TeacherCancel, 1 for MyQuestionRefund), and lets the user tick
 * rows and delete the ticked ones. All fetch paths share pageindex and the tabconBeans list: page
 * 1 clears the list before adding, later pages only append, and the same list backs the adapter.
 * Pull-down, requestCode 120, setShowvis and a finished delete reload from page 1; pull-up asks
 * for the next page; the retry text re-requests the current page. The host drives edit mode,
 * select-all and delete through setBianJi, setQuanXuan and setShanChu.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyDianPing;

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
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.TeachDPTabconBean;
import com.mivatia.kaiyizhilu.myadapters.TeacMyDPThreeConAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeachDianPinThreeConFragment extends BaseFragment implements View.OnClickListener
        , PullToRefreshBase.OnRefreshListener2<ListView> {
    public static final String TAG = TeachDianPinThreeConFragment.class.getSimpleName();
    App app;
    private Activity activity;
    @InjectView(R.id.tach_dp_two_con_list)
    private PullToRefreshListView tach_dp_two_con_list;
    @InjectView(R.id.no_message)
    private FrameLayout no_message;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;
    private TeacMyDPThreeConAdapter tabConAdapter;
    /**
     * Chooses the endpoint for every fetch: 0 calls TeacherCancel, 1 calls MyQuestionRefund, and
     * any other value makes the reload paths send no request. It is read from the "goType"
     * argument.
     */
    private int goType = 0;
    int leibieType = 0;
    String title = "";
    /**
     * Backing list shared with the adapter and changed in place. Selection lives in each bean's
     * isshifouxz flag, so all tick state is lost whenever page 1 clears the list.
     */
    private ArrayList<TeachDPTabconBean> tabconBeans = new ArrayList<>();
    /**
     * 1-based page number sent with the next fetch. Every full reload resets it to 1, and each
     * pull-up adds 1.
     */
    int pageindex = 1;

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
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        goType = bundle.getInt("goType", 0);
        leibieType = bundle.getInt("leibieType", 0);
    }

    private void initLoadingUi() {

    }

    private void initListView() {
        /* 设置下拉刷新 */
        tach_dp_two_con_list.setMode(PullToRefreshBase.Mode.BOTH);
        tach_dp_two_con_list.setOnRefreshListener(this);
        tabConAdapter = new TeacMyDPThreeConAdapter(activity, tabconBeans, goType);
        tabConAdapter.setConsultClickBack(new TeacMyDPThreeConAdapter.ConsultClickBack() {
            @Override
            public void onDelBack(int position, int Type) {//勾选或取消勾选
                // Toggles the tapped row's tick: a flag of 1 becomes 0 and any other value becomes
                // 1. The whole list is then redrawn.
                TeachDPTabconBean bean = tabconBeans.get(position);
                bean.setIsshifouxz(bean.getIsshifouxz() == 1 ? 0 : 1);//0,未选中；1，选中
                tabConAdapter.notifyDataSetChanged();
            }
        });
        tach_dp_two_con_list.setAdapter(tabConAdapter);
        tach_dp_two_con_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        // Retries after a failed load. It shows the overlay and re-requests the current pageindex
        // without resetting it, so a failed pull-up for page 3 retries page 3.
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlLoading.setVisibility(View.VISIBLE);
                switch (goType) {
                    case 0:
                        TeacherCancel();
                        break;
                    case 1:
                        MyQuestionRefund();
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 120 reloads from page 1, as setShowvis does.
        if (requestCode == 120) {
            pageindex = 1;
            switch (goType) {
                case 0:
                    TeacherCancel();
                    break;
                case 1:
                    MyQuestionRefund();
                    break;
            }
        }
    }

    //刷新列表
    public void setShowvis() {
        // The null check covers calls made before the list view has been injected. In that case
        // nothing is fetched and only a log line is written.
        if (tach_dp_two_con_list != null) {
            pageindex = 1;
            switch (goType) {
                case 0:
                    TeacherCancel();
                    break;
                case 1:
                    MyQuestionRefund();
                    break;
            }
        } else {
            Log.e("now", "id_listview == null");
        }
    }

    /**
     * Passes the edit mode to the adapter; a page-1 reload sets it back to 0. Nothing happens
     * until both the list view and the adapter exist.
     */
    public void setBianJi(int Type) {
        if (tach_dp_two_con_list != null && tabConAdapter != null) {
            tabConAdapter.setDeileTYpe(Type);
            tabConAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes the same value into every loaded bean. Rows appended by a later page are not affected
     * by an earlier select-all.
     */
    public void setQuanXuan(int quanxuan) {//0,非全选；1，全选
        for (TeachDPTabconBean bean : tabconBeans) {
            bean.setIsshifouxz(quanxuan);
        }
        tabConAdapter.notifyDataSetChanged();
    }

    /**
     * 删除勾选的点评. Returns false, after a toast, when nothing is ticked.
     */
    public boolean setShanChu() {
        // Collects the CommID of each bean whose flag is exactly 1, in list order; for example,
        // rows 0 and 2 ticked gives [id0, id2].
        ArrayList<String> CommIDs = new ArrayList<>();
        for (TeachDPTabconBean bean : tabconBeans) {
            if (bean.getIsshifouxz() == 1) {
                CommIDs.add(bean.getCommID());
            }
        }
        if (CommIDs.isEmpty()) {
            ToastUtils.showToastShort(activity, "请选择需要删除项");
            return false;
        }
        // The dialog opened here stays up across the whole chain of delete requests, and
        // CommentDelete's onFinish closes it.
        DialogUtil.showLoadingDialog(activity);
        CommentDelete(CommIDs);
        return true;
    }

    // CommentDelete takes one CommID, so the ticked rows go one request after another. The list
    // reloads from page 1 (setShowvis) after the last; an error ends the run and hides the dialog.
    private void CommentDelete(final List<String> CommIDs) {
        ApiService.getInstance();
        // Always sends the head of the list. setShanChu calls this only with at least one ID, and
        // the recursive call happens only after a non-empty check.
        ApiService.service.CommentDelete(CommIDs.get(0), new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    // Removing the head before recursing is what moves the chain forward: [a, b,
                    // c] becomes [b, c], and the next request deletes b.
                    CommIDs.remove(0);
                    if (!CommIDs.isEmpty()) {
                        CommentDelete(CommIDs);
                        return;
                    }
                    ToastUtils.showToastShort(activity, "删除成功");
                    setShowvis();
                } else {
                    // Clearing the list on a nonzero code stops the chain and lets onFinish close
                    // the dialog.
                    CommIDs.clear();
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                CommIDs.clear();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after each request, including one whose onData has already started
                // the next request. The check keeps the dialog open while IDs remain: after a is
                // deleted from [a, b], onFinish sees [b] and leaves it up.
                if (CommIDs.isEmpty()) {
                    DialogUtil.hidenLoadingDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }
        });
    }

    // 索取点评-退款
    private void CommentRefund(String CommID) {
        DialogUtil.showLoadingDialog(activity);
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            DialogUtil.hidenLoadingDialog();
            ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            return;
        }
        ApiService.getInstance();
        ApiService.service.CommentRefund(CommID, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    ToastUtils.showToastShort(activity, "退款成功");
                    pageindex = 1;
                    switch (goType) {
                        case 0:
                            TeacherCancel();
                            break;
                        case 1:
                            MyQuestionRefund();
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
            public void onFinish() {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }
        });
    }

    /**
     * Fetches one page of 20 for the user's MebID from the TeacherCancel endpoint. onStart shows
     * the loading overlay with rlLoading0 and hides rlLoading60. The handler then either fills the
     * list or switches the overlay to rlLoading60.
     */
    private void TeacherCancel() {
        ApiService.getInstance();
        // The page is captured when the request is made. If a pull-up raises pageindex while this
        // request is pending, that change doesn't decide whether this response replaces or
        // appends.
        final int requestedPage = pageindex;
        ApiService.service.TeacherCancel(app.getLoginUser().getMebID(),
                20,
                pageindex,
                new ApiResponHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        rlLoading.setVisibility(View.VISIBLE);
                        rlLoading0.setVisibility(View.VISIBLE);
                        rlLoading60.setVisibility(View.GONE);
                    }

                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {

                            JSONArray data = response.getJSONArray("data");
                            Type lt = new TypeToken<List<TeachDPTabconBean>>() {
                            }.getType();
                            // Page 1 replaces the list and resets the adapter's edit mode to 0. A
                            // later page is appended after the rows already shown; for example,
                            // page 2's 20 rows become items 20 to 39.
                            if (requestedPage == 1) {
                                tabconBeans.clear();
                                tabConAdapter.setDeileTYpe(0);
                            }
                            List<TeachDPTabconBean> tabcon = new Gson().fromJson(data.toString(), lt);
                            // A null or empty data array adds nothing, so an empty page 1 leaves
                            // the list empty and an empty later page leaves it unchanged.
                            if(tabcon != null && tabcon.size() > 0){

                                for (TeachDPTabconBean dpTabconBean : tabcon) {
                                    tabconBeans.add(dpTabconBean);
                                }

                            }

                            tabConAdapter.setData(tabconBeans);
                            tabConAdapter.notifyDataSetChanged();
                            // Only the success path hides the overlay. On a nonzero code the
                            // server's msg is toasted and the retry panel is shown instead.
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
                    public void onFailure(int statusCode) {
                        super.onFailure(statusCode);
                        // A failure reported by status code keeps the overlay up but swaps
                        // rlLoading0 for rlLoading60.
                        rlLoading.setVisibility(View.VISIBLE);
                        rlLoading0.setVisibility(View.GONE);
                        rlLoading60.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success and failure alike and hides the shared loading
                        // dialog.
                        DialogUtil.hidenLoadingDialog();
                    }
                });

    }

    /**
     * Follows the same flow as TeacherCancel step for step, but calls the MyQuestionRefund
     * endpoint, which is used when goType is 1. Change the two together to keep both lists
     * behaving alike.
     */
    private void MyQuestionRefund() {
        ApiService.getInstance();
        final int requestedPage = pageindex;
        ApiService.service.MyQuestionRefund(app.getLoginUser().getMebID(),
                20,
                pageindex,
                new ApiResponHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        rlLoading.setVisibility(View.VISIBLE);
                        rlLoading0.setVisibility(View.VISIBLE);
                        rlLoading60.setVisibility(View.GONE);
                    }

                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {

                            JSONArray data = response.getJSONArray("data");
                            Type lt = new TypeToken<List<TeachDPTabconBean>>() {
                            }.getType();
                            // As in TeacherCancel, the captured page decides between replacing
                            // (page 1, with edit mode reset) and appending.
                            if (requestedPage == 1) {
                                tabconBeans.clear();
                                tabConAdapter.setDeileTYpe(0);
                            }
                            List<TeachDPTabconBean> tabcon = new Gson().fromJson(data.toString(), lt);
                            if(tabcon != null && tabcon.size() > 0){

                                for (TeachDPTabconBean dpTabconBean : tabcon) {
                                    tabconBeans.add(dpTabconBean);
                                }

                            }

                            tabConAdapter.setData(tabconBeans);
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
                    public void onFailure(int statusCode) {
                        super.onFailure(statusCode);
                        rlLoading.setVisibility(View.VISIBLE);
                        rlLoading0.setVisibility(View.GONE);
                        rlLoading60.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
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
    public void onClick(View v) {
        // Ignores a tap that comes too soon after the previous one, as judged by
        // KeyboardUtil.isFastDoubleClick.
        if (KeyboardUtil.isFastDoubleClick()) return;

        switch (v.getId()) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the fragment's reference to the host activity when the fragment is destroyed.
        this.activity = null;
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
        // The pull indicator closes at once, before the request is sent. Progress is then shown by
        // the rlLoading overlay from onStart.
        tach_dp_two_con_list.onRefreshComplete();
        pageindex = 1;
        switch (goType) {
            case 0:
                TeacherCancel();
                break;
            case 1:
                MyQuestionRefund();
                break;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        tach_dp_two_con_list.onRefreshComplete();
        // Moves to the next page before fetching, so successive pulls request pages 2, 3 and so
        // on. The handler appends because the captured page is not 1.
        pageindex += 1;
        switch (goType) {
            case 0:
                TeacherCancel();
                break;
            case 1:
                MyQuestionRefund();
                break;
        }
    }
}
