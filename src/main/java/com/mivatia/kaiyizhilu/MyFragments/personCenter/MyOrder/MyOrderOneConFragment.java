/*
 * Shows the signed-in member's unfinished orders in a pull-to-refresh list that the host can
 * switch into a selection mode. onFragmentCreated caches the activity and App and reads goType and
 * leibieType from the arguments. onInitView then builds the adapter over myOrderOneBeans and
 * starts the first fetch through PersonalMyorderUndone, whose handler rebuilds or extends that
 * shared list from two JSON arrays. pageindex is shared by the pull gestures, the fetch and its
 * loading UI. Selection lives in quanxuan and each bean's isshifouxz flag, kept in step by the
 * adapter callback and the select-all control.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyOrder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyOrder.MyOrderDetailsActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.MyOrderOneBean;
import com.mivatia.kaiyizhilu.interfac.FragConsultClickBack;
import com.mivatia.kaiyizhilu.myadapters.MyOrderItemOneAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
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

/**
 * 我的订单 -未完成
 */
public class MyOrderOneConFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    public static final String TAG = MyOrderOneConFragment.class.getSimpleName();
    @InjectView(R.id.alread_list_grid)
    private PullToRefreshListView alread_list_grid;
    /**
     * Full-area loading overlay; the fetch handler swaps its spinner panel rlLoading0 for the
     * retry panel rlLoading60, and tvAgain restarts the fetch.
     */
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;

    /**
     * Select-all row and checkbox plus the delete row, all inside myper_one_work_lay, which
     * setDeileTYpe shows only while deileTYpe is 1.
     */
    @InjectView(R.id.myper_quanx_work_lay)
    private LinearLayout myper_quanx_work_lay;
    @InjectView(R.id.myper_quanx_work_che)
    private CheckBox myper_quanx_work_che;
    @InjectView(R.id.myper_shanc_work_lay)
    private LinearLayout myper_shanc_work_lay;
    @InjectView(R.id.myper_one_work_lay)
    private LinearLayout myper_one_work_lay;

    private Activity activity;
    App app;
    /**
     * Shared by reference with the adapter, so every change here must be followed by
     * notifyDataSetChanged; the data index is the list position minus one.
     */
    private List<MyOrderOneBean> myOrderOneBeans = new ArrayList<>();

    private MyOrderItemOneAdapter orderItemOneAdapter;

    /**
     * Both read from the arguments in onFragmentCreated, defaulting to 0 when the key is absent.
     */
    private int goType = 0;

    int leibieType = 0;

    String title = "";

    /**
     * Page 1 means replace the list, higher pages append; pull-down resets it to 1 and pull-up
     * increments it.
     */
    int pageindex = 1;
    /**
     * Set by the host through setClickBack; the delete success path calls it directly, so it must
     * be set before a delete can succeed.
     */
    private FragConsultClickBack ClickBack;

    /**
     * Empty-state layout, shown after a successful fetch leaves the list with no orders.
     */
    @InjectView(R.id.null_my_tutor_ho_list)
    private LinearLayout null_my_tutor_ho_list;

    @InjectView(R.id.null_my_text_te)
    private TextView null_my_text_te;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.mycollec_three_con_frg;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        // Must run before the fetch below, because the response handler writes into
        // orderItemOneAdapter.
        initListView();

        myper_quanx_work_lay.setOnClickListener(this);
        myper_quanx_work_che.setOnClickListener(this);
        myper_shanc_work_lay.setOnClickListener(this);

        initAdapterLister();
        PersonalMyorderUndone();
        // Retry shows the overlay again and refetches with the current pageindex.
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlLoading.setVisibility(View.VISIBLE);
                PersonalMyorderUndone();
            }
        });
        null_my_text_te.setText("暂无未完成订单");
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        // activity and app must be set before onInitView, since the adapter is built with activity
        // and the fetch reads the member ID from app.
        activity = getActivity();
        app = (App) activity.getApplication();
        Bundle args = getArguments();
        // Without fragment arguments the extras of the hosting activity's intent are used instead.
        if (args == null) {
            args = getActivity().getIntent().getExtras();
        }
        goType = args.getInt("goType", 0);
        leibieType = args.getInt("leibieType", 0);
        initLoadingUi();
    }

    private void initLoadingUi() {
    }

    private void initListView() {
        // Replaces the field's initial list; the adapter and the response handler then work on
        // this same instance.
        myOrderOneBeans = new ArrayList<>();
        orderItemOneAdapter = new MyOrderItemOneAdapter(activity, myOrderOneBeans);

        // BOTH enables pull-down to reload page 1 and pull-up to load the next page.
        alread_list_grid.setMode(PullToRefreshBase.Mode.BOTH);
        alread_list_grid.setAdapter(orderItemOneAdapter);
        alread_list_grid.setOnRefreshListener(this);
        alread_list_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode a tap does not open details; selection goes through the
                // adapter callback instead.
                if (deileTYpe == 1) {
                    return;
                }
                // The list reports positions offset by one, so position 1 maps to myOrderOneBeans
                // index 0.
                MyOrderOneBean orderOneBean = myOrderOneBeans.get(position - 1);
                Intent intent = new Intent(activity, MyOrderDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderOneBean", orderOneBean);
                bundle.putInt("gotype", 1);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        orderItemOneAdapter.setConsultClickBack(new MyOrderItemOneAdapter.ConsultClickBack() {
            @Override
            public void onDelBack(int position, int Gotype) {
                // Only Gotype 1, a selection toggle, is handled; other values are ignored.
                if (Gotype == 1) {
                    MyOrderOneBean pinBean = myOrderOneBeans.get(position);

                    if (pinBean.getIsshifouxz() == 1) {
                        myOrderOneBeans.get(position).setIsshifouxz(0);
                    } else {
                        myOrderOneBeans.get(position).setIsshifouxz(1);
                    }

                    // aa stays true only if every bean is selected; e.g. three orders with flags
                    // 1,0,1 leave aa false, so the select-all box is unchecked.
                    boolean aa = true;
                    for (int i = 0; i < myOrderOneBeans.size(); i++) {
                        if (myOrderOneBeans.get(i).getIsshifouxz() == 0) {
                            aa = false;
                        }
                    }

                    if (aa) {
                        quanxuan = 1;
                        myper_quanx_work_che.setChecked(true);
                    } else {
                        quanxuan = 0;
                        myper_quanx_work_che.setChecked(false);
                    }

                    orderItemOneAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Reloads page 1 for the host, but only once the views have been injected; before that it just
     * logs.
     */
    public void setShowvis() {
        if (alread_list_grid != null) {
            pageindex = 1;
            PersonalMyorderUndone();
        } else {
            Log.e("now", "alread_list_grid == null");
        }
    }

    /**
     * 获取我的订单
     */
    private void PersonalMyorderUndone() {
        // getInstance is called first so the static ApiService.service is available for the
        // request.
        ApiService.getInstance();
        // Sends the member ID, 20 and pageindex; the handler's onStart, onData, failure and
        // onFinish callbacks drive the loading UI.
        ApiService.service.PersonalMyorderUndone(app.getLoginUser().getMebID(), 20, pageindex, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    // Page 1 clears before appending; for page 2 the new orders are added after
                    // the ones already shown.
                    if (pageindex == 1) {
                        myOrderOneBeans.clear();
                    }
                    JSONObject data = response.getJSONObject("data");
                    Type lt = new TypeToken<List<MyOrderOneBean>>() {
                    }.getType();
                    // getJSONArray throws JSONException when the key is missing, which onData
                    // passes on through its throws clause.
                    JSONArray CommentsOrder = data.getJSONArray("CommentsOrder");
                    List<MyOrderOneBean> BeansOne = new Gson().fromJson(CommentsOrder.toString(), lt);

                    // Null or empty results add nothing; within each page comment orders are
                    // appended before course orders.
                    if (BeansOne != null && BeansOne.size() > 0) {
                        for (MyOrderOneBean addBeans : BeansOne) {
                            // showType 1 marks entries from CommentsOrder and 2 marks entries from
                            // CourseOrder.
                            addBeans.setShowType(1);
                            myOrderOneBeans.add(addBeans);
                        }
                    }

                    JSONArray CourseOrder = data.getJSONArray("CourseOrder");
                    List<MyOrderOneBean> BeansTwo = new Gson().fromJson(CourseOrder.toString(), lt);
                    if (BeansTwo != null && BeansTwo.size() > 0) {
                        for (MyOrderOneBean addBeans : BeansTwo) {
                            addBeans.setShowType(2);
                            myOrderOneBeans.add(addBeans);
                        }
                    }

                    if (myOrderOneBeans != null && myOrderOneBeans.size() > 0) {
                        null_my_tutor_ho_list.setVisibility(View.GONE);
                    } else {
                        null_my_tutor_ho_list.setVisibility(View.VISIBLE);
                    }

                    // setData receives the same list instance the adapter already holds.
                    orderItemOneAdapter.setData(myOrderOneBeans);
                    orderItemOneAdapter.notifyDataSetChanged();

                    // The loading overlay is hidden on code 0. On other codes its spinner panel
                    // is swapped for the retry panel.
                    rlLoading.setVisibility(View.GONE);
                } else {
                    // A non-zero code leaves the overlay up with its retry panel and shows the
                    // server's msg as a toast.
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
                // Page 1 uses the full overlay; later pages keep the list visible and show a
                // dialog that onFinish hides.
                if (pageindex == 1) {
                    rlLoading.setVisibility(View.VISIBLE);
                    rlLoading0.setVisibility(View.VISIBLE);
                    rlLoading60.setVisibility(View.GONE);
                } else {
                    DialogUtil.showLoadingDialog(activity);
                }
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // This failure shows the overlay with the retry panel so tvAgain can start another
                // fetch.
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

    private void initAdapterLister() {
    }


    /**
     * Select-all state, 0 or 1, copied onto every bean's isshifouxz when the select-all control is
     * clicked.
     */
    int quanxuan = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The checkbox and its row share one path; the box's checked state is set explicitly
            // from quanxuan, so it matches quanxuan whichever of the two was clicked.
            case R.id.myper_quanx_work_che:
            case R.id.myper_quanx_work_lay:
                if (quanxuan == 0) {
                    quanxuan = 1;
                    myper_quanx_work_che.setChecked(true);
                } else {
                    quanxuan = 0;
                    myper_quanx_work_che.setChecked(false);
                }

                // On an empty list only the checkbox toggles, since there are no beans to update.
                for (int i = 0; i < myOrderOneBeans.size(); i++) {
                    myOrderOneBeans.get(i).setIsshifouxz(quanxuan);
                }

                orderItemOneAdapter.notifyDataSetChanged();
                break;
            case R.id.myper_shanc_work_lay:
                // Ignores a second tap that follows too quickly.
                if (KeyboardUtil.isFastDoubleClick()) { // 全局防止双击
                    return;
                }

                break;
        }
    }

    /**
     * 1 means selection mode: item taps are ignored and the select/delete bar is visible.
     */
    int deileTYpe = 0;

    public int getDeileTYpe() {
        return deileTYpe;
    }

    public void setDeileTYpe(int deileTYpe) {
        // The adapter is null until onInitView has run, so only the field and the bar are updated
        // before then.
        if (orderItemOneAdapter != null) {
            orderItemOneAdapter.setDeileTYpe(deileTYpe);
            orderItemOneAdapter.notifyDataSetChanged();
        }
        if (deileTYpe == 1) {
            myper_one_work_lay.setVisibility(View.VISIBLE);
        } else {
            myper_one_work_lay.setVisibility(View.GONE);
        }
        // Stored last; the item click listener reads this field on each tap.
        this.deileTYpe = deileTYpe;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the activity reference when the fragment is destroyed.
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
        // onRefreshComplete is called right after the request is issued, not from the response
        // handler.
        pageindex = 1;
        PersonalMyorderUndone();
        refreshView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With pageindex above 1, onStart shows a dialog instead of the overlay, and onData
        // appends instead of clearing.
        pageindex++;
        PersonalMyorderUndone();
        refreshView.onRefreshComplete();
    }

    /**
     * Shows its own loading dialog, since its onStart adds nothing. On code 0 it leaves selection
     * mode, notifies the host with (2, 2, "", ""), and reloads page 1.
     */
    private void DeleteMyCollection(String CollectionIDs) {
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.DeleteMyCollection(CollectionIDs, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    setDeileTYpe(0);
                    ClickBack.onDelBack(2, 2, "", "");
                    pageindex = 1;
                    PersonalMyorderUndone();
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

    public void setClickBack(FragConsultClickBack clickBack) {
        ClickBack = clickBack;
    }
}
