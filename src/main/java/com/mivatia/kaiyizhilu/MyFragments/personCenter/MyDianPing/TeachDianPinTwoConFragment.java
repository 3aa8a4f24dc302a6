/*
 * Shows a paged, pull-to-refresh list of TeachDPTabconBean records for the logged-in member,
 * loaded from one of two ApiService calls chosen by the goType argument: 0 uses TeacherUNanswered,
 * 1 uses MyQuestionUnanswered, and any other value loads nothing. Pull down, returning from the
 * detail screen, a successful refund and setShowvis each set pageindex to 1, and the response
 * handler then clears tabconBeans before adding; pull up raises pageindex so the next page is
 * appended. The one tabconBeans list backs the adapter, the item click that opens
 * TeacherDianpingDeileActivity, and the refund dialog, while request progress and failure are
 * shown through the rlLoading overlay and its two child layouts.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyDianPing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.TeacherDianpingDeileActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.TeachDPTabconBean;
import com.mivatia.kaiyizhilu.myadapters.TeacMyDPTwoConAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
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

/**
 * Implements OnRefreshListener2 so pull-down and pull-up arrive as separate callbacks, which reset
 * or advance pageindex.
 */
public class TeachDianPinTwoConFragment extends BaseFragment implements
        OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{

    public static final String TAG = TeachDianPinTwoConFragment.class
            .getSimpleName();

    /**
     * Set in onFragmentCreated and used as the context for toasts, the adapter and the loading
     * dialog; onDestroy clears it.
     */
    private Activity activity;
    App app;
    @InjectView(R.id.no_message)
    private FrameLayout noMessage;
    // 更新进度Loading
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    /**
     * Overlay made visible when a list request starts and hidden when a response arrives, whatever
     * its code; it stays visible after a status-code failure.
     */
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    /**
     * Shown together with rlLoading while a list request is in flight, and hidden once
     * onFailure(int) fires.
     */
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    /**
     * Shown in place of rlLoading0 after onFailure(int), so the overlay turns into the failure
     * state that tvAgain's click handler retries from.
     */
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;

    /**
     * Read from the arguments and used to pick the endpoint on every reload; it is also passed to
     * the adapter and to the detail activity.
     */
    private int goType = 0;
    /**
     * Only forwarded to the detail activity in the item-click bundle.
     */
    int leibieType = 0;
    String title = "";

    @InjectView(R.id.tach_dp_two_con_list)
    private PullToRefreshListView tach_dp_two_con_list;
    private TeacMyDPTwoConAdapter tabConAdapter;
    /**
     * The same list instance is handed to the adapter and later passed back through setData, so
     * its order is the adapter's order. The page number field below starts at 1 and is sent with
     * each request at a page size of 20.
     */
    private ArrayList<TeachDPTabconBean> tabconBeans = new ArrayList<TeachDPTabconBean>();
    // 分页查询的变量
    int pageindex = 1;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.teach_dp_two_con_frg;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {

        super.onInitView(view, savedInstanceState);

        initLoadingUi();
        // initListView reads activity and goType, which onFragmentCreated sets, and needs the
        // injected list view and tvAgain.
        initListView();
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);

        activity = getActivity();
        app = (App) activity.getApplication();

        // Falls back to the host activity's intent extras when the fragment was given no
        // arguments.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity()
                    .getIntent().getExtras();
        }
        // Both values default to 0 when the key is absent, so a missing goType selects the
        // TeacherUNanswered endpoint.
        goType = bundle.getInt("goType", 0);
        leibieType = bundle.getInt("leibieType", 0);

    }

    private void initLoadingUi() {

    }


    private void initListView() {
        // BOTH enables pull-down (reload page 1) and pull-up (next page) on the same list.
        tach_dp_two_con_list.setMode(PullToRefreshBase.Mode.BOTH);
        tach_dp_two_con_list.setOnRefreshListener(this);

        tabConAdapter = new TeacMyDPTwoConAdapter(activity, tabconBeans, goType);
        // The adapter calls onDelBack with a row position; a confirmation dialog is shown and the
        // refund is only sent when the ok button is pressed.
        tabConAdapter.setConsultClickBack(new TeacMyDPTwoConAdapter.ConsultClickBack() {
            @Override
            public void onDelBack(final int position, int Type) {
                // 退款
                final Dialog dialoggout = new Dialog(getActivity(), R.style.NormalDialog);
                View viewgout = DialogUtil.showDialog(getActivity(), R.layout.logout_dialog,
                        dialoggout);
                TextView delstr = (TextView) viewgout
                        .findViewById(R.id.logout_dialog_text);
                delstr.setText("是否确定退款?");
                TextView vancle = (TextView) viewgout.findViewById(R.id.cancel);
                vancle.setText("再等等");
                vancle.setOnClickListener(new OnClickListener() {
                    // 取消
                    @Override
                    public void onClick(View v) {
                        dialoggout.dismiss();
                    }
                });
                viewgout.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialoggout.dismiss();
                        // The adapter's position is used directly as the index into tabconBeans,
                        // with no offset, unlike the list item click below.
                        CommentRefund(tabconBeans.get(position).getCommID());
                    }
                });
            }
        });
        tach_dp_two_con_list.setAdapter(tabConAdapter);
        tach_dp_two_con_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent dianping = new Intent(getActivity(), TeacherDianpingDeileActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("goType",goType);
                bundle.putInt("leibieType",leibieType);
                // The list view's position is reduced by one before indexing, so clicked position
                // 1 maps to tabconBeans[0]. The bean is cast to Serializable to go into the
                // bundle.
                bundle.putSerializable("tabconBeans",(Serializable) tabconBeans.get(position-1));
                dianping.putExtras(bundle);
                // Request code 120 is the one onActivityResult checks to reload the list when the
                // detail screen returns.
                startActivityForResult(dianping,120);
            }
        });

        // Retry shows the overlay and reissues the current endpoint with the current pageindex,
        // which is not reset here.
        tvAgain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                rlLoading.setVisibility(View.VISIBLE);

                // Only 0 and 1 are handled; any other goType leaves the list unchanged.
                switch (goType){
                    case 0:
                        TeacherUNanswered();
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
        // Reloads page 1 for request code 120 regardless of resultCode, so returning from the
        // detail screen by any means refreshes the list.
        if (requestCode == 120) {
            pageindex = 1;

            switch (goType){
                case 0:
                    TeacherUNanswered();
                    break;
                case 1:
                    MyQuestionUnanswered();
                    break;

            }

        }
    }

    /**
     * Public reload of page 1; the null check on the injected list view skips the request and logs
     * when the view has not been set up yet.
     */
    public void setShowvis() {
        if (tach_dp_two_con_list != null) {
            pageindex = 1;
            switch (goType){
                case 0:
                    TeacherUNanswered();
                    break;
                case 1:
                    MyQuestionUnanswered();
                    break;

            }

        } else {
            Log.e("now", "id_listview == null");
        }
    }


    /**
     * 点评退款
     * @param CommID
     */
    private void CommentRefund(String CommID){
        // The loading dialog is shown first and hidden again on the offline path before returning,
        // or in onFinish once the request completes.
        DialogUtil.showLoadingDialog(activity);

        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            DialogUtil.hidenLoadingDialog();
            ToastUtils.showWarmBottomToast(activity,
                    "网络不给力，请检查网络", 0);
            return;
        }

        ApiService.getInstance();
        // ApiService.getInstance() is called before the static ApiService.service field is used to
        // send the request.
        ApiService.service.CommentRefund(CommID, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {

                int code = response.getInt("code");
                // Code 0 means the refund succeeded: the list is reloaded from page 1 so the
                // changed row is redrawn from server data.
                if (code == 0) {
                    ToastUtils.showToastShort(activity, "退款成功");
                    pageindex = 1;
                    switch (goType){
                        case 0:
                            TeacherUNanswered();
                            break;
                        case 1:
                            MyQuestionUnanswered();
                            break;

                    }

                } else {
                    // Any non-zero code shows the server's msg text as a long toast when msg is
                    // not null.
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
            public void onFailure(int statusCode,
                                  Header[] headers, String responseString,
                                  Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity,
                        "网络不给力，请检查网络", 0);
            }

        });
    }
    /**
     * 获取老师相关对话
     */
    private void TeacherUNanswered(){

        ApiService.getInstance();
        // Sends the member ID from the logged-in user, a page size of 20 and the current
        // pageindex; pageindex is read again when the response arrives.
        ApiService.service.TeacherUNanswered(app.getLoginUser().getMebID(), 20, pageindex,new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {

                int code = response.getInt("code");
                if (code == 0) {
                    JSONArray data = response.getJSONArray("data");


                    // The TypeToken subclass keeps the generic List<TeachDPTabconBean> type so
                    // Gson can build typed beans from the re-serialised data array.
                    Type lt = new TypeToken<List<TeachDPTabconBean>>() {
                    }.getType();
                    // Only a page-1 response replaces the list; later pages are appended, so after
                    // two pull-ups the page-3 results follow the first 40 rows.
                    if (pageindex == 1) {
                        tabconBeans.clear();
                    }
                    List<TeachDPTabconBean> tabcon = new Gson().fromJson(data.toString(), lt);
                    // A null or empty page adds nothing, but the adapter is still notified, so an
                    // empty page 1 leaves an empty list.
                    if (tabcon != null && tabcon.size() > 0) {
                        for (TeachDPTabconBean dpTabconBean : tabcon) {
                            tabconBeans.add(dpTabconBean);
                        }
                    }

                    tabConAdapter.setData(tabconBeans);
                    tabConAdapter.notifyDataSetChanged();
                    // The overlay is hidden for any code. A non-zero code also shows the message.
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
                // Each new request resets the overlay to its in-progress state, hiding any earlier
                // failure layout.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // The overlay stays visible and switches to the failure layout, leaving tvAgain as
                // the way to retry.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }


            @Override
            public void onFailure(int statusCode,
                                  Header[] headers, String responseString,
                                  Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // The detailed failure callback only shows a network toast and leaves the overlay
                // as it is.
                ToastUtils.showWarmBottomToast(activity,
                        "网络不给力，请检查网络", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();
            }

        });


    }


    /**
     * 老师发布的对话
     */
    private void MyQuestionUnanswered(){

        ApiService.getInstance();
        // Same flow as TeacherUNanswered with a different endpoint: page 1 clears tabconBeans,
        // other pages append, and the overlay follows the same start, failure and response states.
        ApiService.service.MyQuestionUnanswered(app.getLoginUser().getMebID(),20,pageindex,new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {

                int code = response.getInt("code");
                if (code == 0) {
                    JSONArray data = response.getJSONArray("data");


                    Type lt = new TypeToken<List<TeachDPTabconBean>>() {
                    }.getType();
                    if (pageindex == 1) {
                        tabconBeans.clear();
                    }
                    List<TeachDPTabconBean> tabcon = new Gson().fromJson(data.toString(), lt);
                    if (tabcon != null && tabcon.size() > 0) {
                        for (TeachDPTabconBean dpTabconBean : tabcon) {
                            tabconBeans.add(dpTabconBean);
                        }
                    }

                    tabConAdapter.setData(tabconBeans);
                    tabConAdapter.notifyDataSetChanged();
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
            public void onFailure(int statusCode,
                                  Header[] headers, String responseString,
                                  Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity,
                        "网络不给力，请检查网络", 0);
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

        // Rapid repeated clicks, as reported by KeyboardUtil, are ignored before the view id is
        // examined.
        if (KeyboardUtil.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {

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
        // The pull indicator is ended at once rather than when the response arrives; progress is
        // shown by the overlay instead.
        tach_dp_two_con_list.onRefreshComplete();

        pageindex = 1;
        switch (goType){
            case 0:
                TeacherUNanswered();
                break;
            case 1:
                MyQuestionUnanswered();
                break;

        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up ends the indicator, then increments pageindex so the request fetches the next
        // page of 20, whose results the handler appends to tabconBeans.
        tach_dp_two_con_list.onRefreshComplete();
        //无限滚动
        pageindex++;
        switch (goType){
            case 0:
                TeacherUNanswered();
                break;
            case 1:
                MyQuestionUnanswered();
                break;



        }

    }


}
