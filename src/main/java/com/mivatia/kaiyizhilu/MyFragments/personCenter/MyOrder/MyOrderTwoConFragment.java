/*
 * Shows a paged, pull-to-refresh list of the logged-in member's completed orders. Each page merges
 * two server arrays into one shared bean list, with each bean tagged by show type. Pull-down
 * reloads page 1 and pull-up appends the next page. A host switches a selection mode through
 * setDeileTYpe: in that mode item taps are ignored, and the adapter callback and the select-all
 * control flip each bean's isshifouxz flag, with quanxuan kept in step. Lifecycle methods send no
 * request; loading starts from setShowvis, the retry text, or a pull gesture.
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
 * Function:已完成 fragment
 */
public class MyOrderTwoConFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    public static final String TAG = MyOrderTwoConFragment.class.getSimpleName();
    private Activity activity;
    App app;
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
    @InjectView(R.id.null_my_text_te)
    private TextView null_my_text_te;

    @InjectView(R.id.myper_one_work_lay)
    private LinearLayout myper_one_work_lay;
    @InjectView(R.id.myper_quanx_work_lay)
    private LinearLayout myper_quanx_work_lay;
    @InjectView(R.id.myper_quanx_work_che)
    private CheckBox myper_quanx_work_che;
    @InjectView(R.id.myper_shanc_work_lay)
    private LinearLayout myper_shanc_work_lay;
    @InjectView(R.id.alread_list_grid)
    private PullToRefreshListView alread_list_grid;
    @InjectView(R.id.null_my_tutor_ho_list)
    private LinearLayout null_my_tutor_ho_list;

    private MyOrderItemOneAdapter orderItemOneAdapter;

    /**
     * Replaced in initListView by the list handed to the adapter; the adapter, click handlers and
     * response handler all work on that one instance.
     */
    private List<MyOrderOneBean> myOrderOneBeans = new ArrayList<>();
    private int goType = 0;
    int leibieType = 0;
    String title = "";
    /**
     * One-based page number sent with a page size of 20. Page 1 clears the list before adding, and
     * any higher page appends.
     */
    int pageindex = 1;
    /**
     * Set only through setDeileTYpe, which also pushes the value to the adapter and shows or hides
     * the select-all and delete bar.
     */
    int deileTYpe = 0;//删除界面开关

    int quanxuan = 0;//0全选关闭，1全选开启

    /**
     * Set by the host through setClickBack and called after a successful delete; it stays null if
     * never set.
     */
    private FragConsultClickBack ClickBack;


    public MyOrderTwoConFragment() {

    }

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.mycollec_three_con_frg;
    }


    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        // Must run before the click listeners and before any load, because it creates the adapter
        // and list that every later step uses.
        initListView();
        myper_quanx_work_lay.setOnClickListener(this);
        myper_quanx_work_che.setOnClickListener(this);
        myper_shanc_work_lay.setOnClickListener(this);

        initAdapterLister();
        // Retry reloads whatever page pageindex currently holds, after showing the loading overlay
        // again.
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlLoading.setVisibility(View.VISIBLE);
                PersonalMyOrderCompleted();
            }
        });

        null_my_text_te.setText("暂无完成订单");
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        Bundle bundle = getArguments();
        // Falls back to the host activity's intent extras. The bundle is read right after, so one
        // of the two must be non-null.
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        goType = bundle.getInt("goType", 0);
        leibieType = bundle.getInt("leibieType", 0);

        initLoadingUi();

    }

    private void initLoadingUi() {

    }

    private void initListView() {
        myOrderOneBeans = new ArrayList<>();
        orderItemOneAdapter = new MyOrderItemOneAdapter(activity, myOrderOneBeans);
        alread_list_grid.setMode(PullToRefreshBase.Mode.BOTH);
        alread_list_grid.setAdapter(orderItemOneAdapter);
        alread_list_grid.setOnRefreshListener(this);
        alread_list_grid.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode a tap only selects through the adapter callback and never
                // opens the details screen.
                if (deileTYpe == 1) {
                    return;
                }
                // Subtracts one from the list position, so position 1 maps to bean 0; this relies
                // on one row sitting before the data rows.
                MyOrderOneBean orderOneBean = myOrderOneBeans.get(position - 1);
                Intent intent = new Intent(activity, MyOrderDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderOneBean", orderOneBean);
                // Tells the details screen it was opened from the completed list.
                bundle.putInt("gotype", 2);
                intent.putExtras(bundle);
                activity.startActivity(intent);

            }
        });
        // Only Gotype 1 is handled. It toggles the tapped bean's flag between 0 and 1, then
        // re-derives the select-all state.
        orderItemOneAdapter.setConsultClickBack(new MyOrderItemOneAdapter.ConsultClickBack() {
            @Override
            public void onDelBack(int position, int Gotype) {
                if (Gotype == 1) {
                    MyOrderOneBean pinBean = myOrderOneBeans.get(position);
                    if (pinBean.getIsshifouxz() == 1) {
                        myOrderOneBeans.get(position).setIsshifouxz(0);
                    } else {
                        myOrderOneBeans.get(position).setIsshifouxz(1);
                    }
                    // Stays true only if every bean is flagged 1. With flags 1, 1, 0 it ends
                    // false, so quanxuan becomes 0 and the checkbox clears.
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
     * Used by the host to trigger a fresh page-1 load once views have been injected; before that
     * it only logs.
     */
    public void setShowvis() {
        if (alread_list_grid != null) {
            pageindex = 1;
            PersonalMyOrderCompleted();

        } else {
            Log.e("now", "alread_list_grid == null");
        }
    }

    //已完成
    private void PersonalMyOrderCompleted() {
        // Called for its effect of setting up the static service field used on the next line.
        ApiService.getInstance();
        // Sends member ID, page size 20 and the current page. Overlapping calls share pageindex,
        // so a response is read against its value at arrival time.
        ApiService.service.PersonalMyOrderCompleted(app.getLoginUser().getMebID(), 20, pageindex, new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    // Clearing happens only when the response arrives, so page-1 data stays on
                    // screen until the new data replaces it.
                    if (pageindex == 1) {
                        myOrderOneBeans.clear();
                    }
                    JSONObject data = response.getJSONObject("data");

                    // The anonymous TypeToken subclass keeps the generic List<MyOrderOneBean> type
                    // for Gson to build elements from.
                    Type lt = new TypeToken<List<MyOrderOneBean>>() {
                    }.getType();

                    // getJSONArray throws JSONException if the key is absent, which leaves onData
                    // before the list or overlay are updated.
                    JSONArray CommentsOrder = data.getJSONArray("CommentsOrder");
                    List<MyOrderOneBean> BeansOne = new Gson().fromJson(CommentsOrder.toString(), lt);
                    if (BeansOne != null && BeansOne.size() > 0) {
                        for (MyOrderOneBean addBeans : BeansOne) {
                            // Comment orders get show type 1 and are added before course orders
                            // with type 2. Per page, the list therefore grows as page-1 comments,
                            // page-1 courses, page-2 comments, and so on.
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
                    // Toggles the empty-state view with the total merged list, not with this
                    // page's count.
                    if (myOrderOneBeans != null && myOrderOneBeans.size() > 0) {
                        null_my_tutor_ho_list.setVisibility(View.GONE);
                    } else {
                        null_my_tutor_ho_list.setVisibility(View.VISIBLE);
                    }
                    // Passes the same list instance the adapter already holds, then refreshes the
                    // rows.
                    orderItemOneAdapter.setData(myOrderOneBeans);
                    orderItemOneAdapter.notifyDataSetChanged();
                    // The loading overlay is hidden here as well as for any other code, where the
                    // server msg is toasted.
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
                // Page 1 shows the full-screen overlay in its first state (rlLoading0). Later
                // pages keep the list visible and use a modal dialog.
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
                // Switches the overlay to its second state, rlLoading60, while leaving the overlay
                // itself visible.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // This overload only shows the network warning; the overlay states are set in the
                // other onFailure.
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the dialog on every finish, including page-1 loads that used the overlay
                // instead.
                DialogUtil.hidenLoadingDialog();
            }

        });

    }


    private void initAdapterLister() {


    }


    @Override
    public void onClick(View v) {
        // Both the row and its checkbox toggle select-all, so one tap on either flips quanxuan
        // once.
        switch (v.getId()) {
            case R.id.myper_quanx_work_lay://全选
            case R.id.myper_quanx_work_che:
                if (quanxuan == 0) {
                    quanxuan = 1;
                    myper_quanx_work_che.setChecked(true);
                } else {
                    quanxuan = 0;
                    myper_quanx_work_che.setChecked(false);
                }
                // Copies the new quanxuan value (0 or 1) into every loaded bean, so the adapter
                // and the per-item check in onDelBack agree.
                for (int i = 0; i < myOrderOneBeans.size(); i++) {
                    myOrderOneBeans.get(i).setIsshifouxz(quanxuan);
                }
                orderItemOneAdapter.notifyDataSetChanged();
                break;
            case R.id.myper_shanc_work_lay://删除

                if (KeyboardUtil.isFastDoubleClick()) {
                    return;
                }

                break;
        }
    }

    public int getDeileTYpe() {
        return deileTYpe;
    }

    /**
     * Reads the views without a null check, so it must be called after view injection; the adapter
     * update is skipped if initListView has not run.
     */
    public void setDeileTYpe(int deileTYpe) {
        if (orderItemOneAdapter != null) {
            orderItemOneAdapter.setDeileTYpe(deileTYpe);
            orderItemOneAdapter.notifyDataSetChanged();
        }
        if (deileTYpe == 1) {
            myper_one_work_lay.setVisibility(View.VISIBLE);
        } else {
            myper_one_work_lay.setVisibility(View.GONE);
        }
        // The field is stored last, so the item-click handler only sees the new mode after the
        // adapter and bar are updated.
        this.deileTYpe = deileTYpe;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        // Resets to page 1, so the response handler clears the list before adding.
        pageindex = 1;
        PersonalMyOrderCompleted();
        // Called right after the asynchronous request starts, so the refresh header closes before
        // data arrives.
        refreshView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advances even when the last page came back empty. If page 3 is empty, the next pull asks
        // for page 4.
        pageindex++;
        PersonalMyOrderCompleted();
        refreshView.onRefreshComplete();
    }

    //取消收藏
    private void DeleteMyCollection(String CollectionIDs) {
        // Shows the dialog before the request is built; onFinish hides it on both success and
        // failure.
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.DeleteMyCollection(CollectionIDs, new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    // On success it leaves selection mode, notifies the host with fixed arguments,
                    // and reloads page 1. ClickBack must be set by then.
                    setDeileTYpe(0);
                    ClickBack.onDelBack(2, 2, "", "");
                    pageindex = 1;
                    PersonalMyOrderCompleted();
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

    /**
     * Stores the host callback used after a successful delete.
     */
    public void setClickBack(FragConsultClickBack clickBack) {
        ClickBack = clickBack;
    }
}
