/*
 * Shows a paged list of evaluation records for the logged-in member, fetched from one of two
 * ApiService endpoints chosen by goType, which is read from the fragment arguments or else from
 * the host activity's intent extras. Each reload path dispatches on goType to TeacherAnswered or
 * MyQuestionAnswered: pull-to-refresh, load-more, the retry button, returning from the detail
 * screen, a successful delete or rating, and setShowvis. Those loaders rebuild or extend the
 * shared tabconBeans list in 20-item pages, hand it to the adapter and toggle the loading
 * overlays. Swipe-menu buttons on a row open either a star-rating dialog or a delete confirmation,
 * and each posts to the server and then reloads page one.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyDianPing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.SwipeMenuLayout;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.TeacherDianpingDeileActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.TeachDPTabconBean;
import com.mivatia.kaiyizhilu.myadapters.BaseRecyclerAdapter;
import com.mivatia.kaiyizhilu.myadapters.TeachDPTabConAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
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
 * The PullToRefreshBase listener interface is implemented, but its callbacks only end the refresh;
 * paging on this screen runs through onRefreshListener on the SwipeMenuRecyclerView.
 */
public class TeachDianPinTabConFragment extends BaseFragment implements View.OnClickListener , PullToRefreshBase.OnRefreshListener2<ListView> {
    public static final String TAG = TeachDianPinTabConFragment.class.getSimpleName();
    private Activity activity;
    /**
     * Cached from the host activity in onFragmentCreated; TeacherAnswered falls back to
     * App.getInstance() when this is null.
     */
    App app;

    //UI
    @InjectView(R.id.teachdp_recyclerview)
    private SwipeMenuRecyclerView teachdp_recyclerview;

    /**
     * Registered as the recycler's empty view in initListView.
     */
    @InjectView(R.id.no_message)
    private FrameLayout noMessage;
    @InjectView(R.id.rlLoading)        private RelativeLayout   rlLoading;  //菊花的显示和隐藏
    @InjectView(R.id.rlLoading0)        private RelativeLayout     rlLoading0;  //加载中页面的显示和隐藏
    @InjectView(R.id.rlLoading60)        private RelativeLayout   rlLoading60;  //显示或隐藏检测网络的页面
    @InjectView(R.id.ivLoading)        private ImageView   ivLoading; //loding图片
    @InjectView(R.id.tvAgain)        private TextView      tvAgain;  //重新加载

    //UI
    //展示数据，适配器
    private TeachDPTabConAdapter tabConAdapter;

    //数据
    private int goType=0; //goType = 0 加载 TeacherAnswered， goType = 1 加载 MyQuestionAnswered
    /**
     * Any other value leaves the list empty after onInitView until setShowvis, a retry or another
     * reload trigger runs. The value is also forwarded to the detail activity.
     */
    int leibieType = 0;    //leibieType = 0 时界面初始化后立即加载数据
    String title = "";
    /**
     * Holds every page loaded so far. A page-1 response replaces it with a new list, and adapter
     * callbacks index into it by row position.
     */
    private ArrayList<TeachDPTabconBean> tabconBeans=new ArrayList<>();
    /**
     * One-based page number sent with each request; the page size is fixed at 20 in both loaders.
     */
    int pageindex = 1;
    boolean fresh = true;
    //数据

    private SwipeMenuRecyclerView.LoadingListener onRefreshListener = new SwipeMenuRecyclerView.LoadingListener() {
        // Pull-down resets to page 1 so the loader replaces the list instead of appending to it.
        @Override
        public void onRefresh() {
            fresh = false;
            pageindex = 1;
            switch (goType) {
                case 0:
                    TeacherAnswered();
                    break;
                case 1:
                    MyQuestionAnswered();
                    break;
                default:
                    break;
            }
        }
        @Override
        public void onLoadMore() { // 加载更多数据
            fresh = false;
            pageindex += 1;
            switch (goType) {
                case 0:
                    TeacherAnswered();
                    break;
                case 1:
                    MyQuestionAnswered();
                    break;
                default:
                    break;
            }

        }
    };
    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.teach_dp_tab_con_fragment;
    }

    @Override
    protected void onInitView(View contentView, Bundle savedInstanceState) {
        super.onInitView(contentView, savedInstanceState);
        // initListView has to come first: it creates tabConAdapter, and initAdapterLister
        // registers its callbacks on that adapter.
        initListView();
        initAdapterLister();
        tabConAdapter.addDatas(tabconBeans);
        tabConAdapter.notifyDataSetChanged();
        // Makes the first load a page-1 load, so its response replaces the list.
        pageindex =1;

        if (leibieType == 0){
            switch (goType) {
                case 0:
                    TeacherAnswered();
                    break;
                case 1:
                    MyQuestionAnswered();
                    break;
                default:
                    break;
            }
        }
        // The retry button on the network-check page reloads without resetting pageindex, so a
        // failed load-more retries that same page.
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlLoading.setVisibility(View.VISIBLE);
                switch (goType){
                    case 0:
                        TeacherAnswered();
                        break;
                    case 1:
                        MyQuestionAnswered();
                        break;
                }
            }
        });
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();
        app = ((App)activity.getApplication());
        Bundle bundle = getArguments();
        // Without arguments the fragment takes the same keys from the host activity's intent,
        // which covers the case where it is embedded directly in that activity.
        if(bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        goType = bundle.getInt("goType", 0);
        leibieType = bundle.getInt("leibieType", 0);
        initLoadingUi();

    }

    private void initLoadingUi() {
    }

    /**
     * Recreates both the backing list and the adapter, then enables pull-refresh and load-more so
     * the recycler calls onRefreshListener.
     */
    private void initListView() {
        tabconBeans =new ArrayList<>();
        tabConAdapter=new TeachDPTabConAdapter(activity , tabconBeans ,goType);
        //设置刷新
        teachdp_recyclerview.setLoadingListener(onRefreshListener);
        teachdp_recyclerview.setLoadingMoreEnabled(true);
        teachdp_recyclerview.setPullRefreshEnabled(true);
        teachdp_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        teachdp_recyclerview.setEmptyView(noMessage);
        teachdp_recyclerview.setAdapter(tabConAdapter);
    }

    /**
     * Lets an outer container request a fresh first-page load; when the recycler field is still
     * null, for example before onInitView, it only logs.
     */
    public void setShowvis(){
        if (null != teachdp_recyclerview) {
            pageindex =1;
            switch (goType) {
                case 0:
                    TeacherAnswered();
                    break;
                case 1:
                    MyQuestionAnswered();
                    break;
                default:
                    break;
            }
        } else {
            Log.e("now" , "id_listview == null");
        }

    }
    //删除评价
    private void CommentDelete(String CommID){
        // The modal loading dialog opens before the network check, so the offline branch must hide
        // it again before returning.
        DialogUtil.showLoadingDialog(activity);
        if (!NetworkUtil.isNetworkAvailable(getActivity()) )
        {
            DialogUtil.hidenLoadingDialog();
            ToastUtils.showWarmBottomToast(activity , "网络不给力，请检查网络" , 0);
            return;
        }

        ApiService.getInstance();
        ApiService.service.CommentDelete(CommID, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                // Code 0 means success. Any other code is shown to the user through the server's
                // msg text.
                int code = response.getInt("code");
                if (code == 0)
                {
                    ToastUtils.showToastShort(activity,"删除成功");
                    // Reloads from page 1 so the deleted row disappears and the page count starts
                    // over.
                    pageindex = 1;
                    switch (goType){
                        case 0:
                            TeacherAnswered();
                            break;
                        case 1:
                            MyQuestionAnswered();
                            break;
                    }
                }
                else{
                    String msg = response.getString("msg");
                    if(msg != null)
                    {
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
                ToastUtils.showWarmBottomToast(activity , "网络不给力，请检查网络" , 0);
            }
        });
    }
    /**
     * Requests page pageindex, 20 rows per page, for the logged-in member's MebID.
     */
    private void TeacherAnswered( ){
        // When the field is unset it tries the application singleton, and it gives up without a
        // request if that is null too.
        if (app == null)
        {
            app = App.getInstance();
        }
        if (app == null)
        {
            return;
        }

        ApiService.getInstance();
        ApiService.service.TeacherAnswered(app.getLoginUser().getMebID(), 20, pageindex, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0)
                {
                    // A page-1 response, after a refresh, delete, rating or return from the detail
                    // screen, starts a new list; any later page is appended to the existing one.
                    if (pageindex == 1) {
                        tabconBeans =new ArrayList<>();
                    }
                    JSONArray data = response.getJSONArray("data");
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds a List of TeachDPTabconBean instead of raw maps.
                    Type lt = new TypeToken<List<TeachDPTabconBean>>(){}.getType();
                    List<TeachDPTabconBean> tabcon =new Gson().fromJson(data.toString(), lt);
                    if (tabcon != null && tabcon.size() > 0) {
                        for (TeachDPTabconBean bean : tabcon) {
                            tabconBeans.add(bean);
                        }
                    }
                    // Fewer rows than a full run of pages means the server has run out. For
                    // example, on page 2 with 35 rows in total, 35 < 40, so load-more is switched
                    // off.
                    if (tabconBeans.size() < pageindex * 20) {
                        teachdp_recyclerview.setNoMore(true);
                    }
                    tabConAdapter.addDatas(tabconBeans);
                    tabConAdapter.notifyDataSetChanged();
                    rlLoading.setVisibility(View.GONE);
                }else{
                    // On a non-zero code the spinner overlay is hidden and the list keeps its
                    // previous contents.
                    rlLoading.setVisibility(View.GONE);
                    String msg = response.getString("msg");
                    if(msg != null)
                    {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }
            @Override
            public  void onStart()
            {
                super.onStart();
                // The overlay is shown before every request in this list, including load-more, and
                // is hidden again once the server responds.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode){
                super.onFailure(statusCode);
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity , "网络不给力，请检查网络" , 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                teachdp_recyclerview.refreshComplete();
                teachdp_recyclerview.loadMoreComplete();
                // Also closes any DialogUtil loading dialog that is still showing.
                DialogUtil.hidenLoadingDialog();
            }
        });
    }
    /**
     * Uses the same paging and list handling as TeacherAnswered against the other endpoint. Here
     * app is used directly, and the full-screen overlay appears only for page 1.
     */
    private void MyQuestionAnswered( ){
        ApiService.getInstance();
        ApiService.service.MyQuestionAnswered(app.getLoginUser().getMebID(), 20, pageindex, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0)
                {
                    if (pageindex == 1) {
                        tabconBeans =new ArrayList<>();
                    }
                    JSONArray data = response.getJSONArray("data");
                    Type lt = new TypeToken<List<TeachDPTabconBean>>(){}.getType();
                    List<TeachDPTabconBean> tabcon =new Gson().fromJson(data.toString(), lt);
                    if (tabcon != null && tabcon.size() > 0) {
                        for (TeachDPTabconBean bean : tabcon) {
                            tabconBeans.add(bean);
                        }
                    }
                    if (tabconBeans.size() < pageindex * 20) {
                        teachdp_recyclerview.setNoMore(true);
                    }
                    tabConAdapter.addDatas(tabconBeans);
                    tabConAdapter.notifyDataSetChanged();
                    rlLoading.setVisibility(View.GONE);
                }else{
                    rlLoading.setVisibility(View.GONE);
                    String msg = response.getString("msg");
                    if(msg != null)
                    {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }
            @Override
            public  void onStart()
            {
                super.onStart();
                // Load-more requests leave the overlay hidden, so the rows already loaded stay
                // visible while the next page arrives.
                if (pageindex == 1) {
                    rlLoading.setVisibility(View.VISIBLE);
                    rlLoading0.setVisibility(View.VISIBLE);
                    rlLoading60.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode){
                super.onFailure(statusCode);
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);

            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity , "网络不给力，请检查网络" , 0);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Stops both the pull and load-more indicators; unlike TeacherAnswered, this path
                // does not touch the DialogUtil dialog.
                teachdp_recyclerview.refreshComplete();
                teachdp_recyclerview.loadMoreComplete();
            }
        });
    }

    /**
     * Wires the adapter's swipe-menu buttons and row taps to actions on the record at that
     * position in tabconBeans.
     */
    private void initAdapterLister() {
        tabConAdapter.setConsultClickBack(new TeachDPTabConAdapter.ConsultClickBack() {
            @Override
            public void onDelBack(int position, SwipeMenuLayout itemView, RecyclerView.ViewHolder viewCache , int Btntype) {
                if(Btntype == 1){ //Btntype == 1 弹出评价框
                    setPingJIa(tabconBeans.get(position).getCommID());
                }else{
                    itemView.smoothCloseMenu();
                    final Dialog dialoggout = new Dialog(getActivity() , R.style.NormalDialog);
                    View viewgout = DialogUtil.showDialog(getActivity() , R.layout.logout_dialog, dialoggout);
                    ((TextView)viewgout.findViewById(R.id.logout_dialog_text)).setText("确定删除该记录?");
                    viewgout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialoggout.dismiss();
                        }
                    });
                    viewgout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialoggout.dismiss();
                            // position is the row captured when the button was pressed, and the
                            // record is read from tabconBeans only when the user confirms.
                            CommentDelete(tabconBeans.get(position).getCommID());
                        }
                    });
                }
            }
        });
        tabConAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(int position, Object data) {
                // The fast double-click guard keeps a quick second tap from starting the detail
                // screen twice.
                if (!KeyboardUtil.isFastDoubleClick())
                {
                    Intent dianping = new Intent(getActivity(),TeacherDianpingDeileActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("goType", goType);
                    bundle.putInt("leibieType", leibieType);
                    // The whole record is passed as a Serializable extra, along with both type
                    // flags, so the detail screen has the row without fetching it again.
                    bundle.putSerializable("tabconBeans", tabconBeans.get(position));
                    dianping.putExtras(bundle);
                    // Request code 960 is matched in onActivityResult to refresh the list when the
                    // detail screen closes.
                    startActivityForResult(dianping , 960);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!KeyboardUtil.isFastDoubleClick())
        {
            switch (v.getId()) {

                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the detail screen reloads page 1, whatever the resultCode, so edits made
        // there show up.
        if(requestCode == 960)
        {
            pageindex = 1;
            switch (goType){
                case 0:
                    TeacherAnswered();
                    break;
                case 1:
                    MyQuestionAnswered();
                    break;
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the fragment's reference to the host activity when the fragment is destroyed.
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
        refreshView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.onRefreshComplete();
    }

    /**
     * The currently selected star count, 1 to 5. It is set by the rating dialog and sent by
     * EvaluationComment.
     */
    private int Evaluation = 5;
    /**
     * Reassigned to the views of each new rating dialog, so they always refer to the dialog shown
     * last.
     */
    ImageView img_xingxing_oen, img_xingxing_two, img_xingxing_three, img_xingxing_four
            , img_xingxing_five;
    /**
     * Each time it opens, the rating dialog starts from five stars, whatever was chosen before.
     */
    private void setPingJIa(final String CommID) {
        Evaluation = 5;
        final Dialog dialoggout = new Dialog(getActivity() , R.style.NormalDialog);
        View viewgout = DialogUtil.showDialog(getActivity() , R.layout.dianp_pingjia_dialog, dialoggout);
        img_xingxing_oen = viewgout.findViewById(R.id.img_xingxing_oen);
        img_xingxing_two = viewgout.findViewById(R.id.img_xingxing_two);
        img_xingxing_three = viewgout.findViewById(R.id.img_xingxing_three);
        img_xingxing_four = viewgout.findViewById(R.id.img_xingxing_four);
        img_xingxing_five = viewgout.findViewById(R.id.img_xingxing_five);
        setXingjiPIngja(Evaluation);

        // Each star sets Evaluation to its own position and redraws the row, so tapping the third
        // star gives 3.
        img_xingxing_oen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Evaluation = 1;
                setXingjiPIngja(Evaluation);
            }
        });

        img_xingxing_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Evaluation = 2;
                setXingjiPIngja(Evaluation);
            }
        });

        img_xingxing_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Evaluation = 3;
                setXingjiPIngja(Evaluation);
            }
        });

        img_xingxing_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Evaluation = 4;
                setXingjiPIngja(Evaluation);
            }
        });

        img_xingxing_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Evaluation = 5;
                setXingjiPIngja(Evaluation);
            }
        });
        // Confirming closes the dialog and submits the current Evaluation for this record.
        viewgout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialoggout.dismiss();
                EvaluationComment(CommID);
            }
        });
    }

    /**
     * For a count n, stars two through n get the filled icon and the rest get the outline icon;
     * the first star is never changed. For example, 3 fills two and three and outlines four and
     * five. Values outside 1 to 5 leave the icons as they are.
     */
    private void setXingjiPIngja(int evaluation) {
        switch (evaluation){

            case 1:
                img_xingxing_two.setImageDrawable(activity.getResources().getDrawable(R.drawable.weishouchang_icon));
                img_xingxing_three.setImageDrawable(activity.getResources().getDrawable(R.drawable.weishouchang_icon));
                img_xingxing_four.setImageDrawable(activity.getResources().getDrawable(R.drawable.weishouchang_icon));
                img_xingxing_five.setImageDrawable(activity.getResources().getDrawable(R.drawable.weishouchang_icon));
                break;
            case 2:
                img_xingxing_two.setImageDrawable(activity.getResources().getDrawable(R.drawable.yishouchang_icon));
                img_xingxing_three.setImageDrawable(activity.getResources().getDrawable(R.drawable.weishouchang_icon));
                img_xingxing_four.setImageDrawable(activity.getResources().getDrawable(R.drawable.weishouchang_icon));
                img_xingxing_five.setImageDrawable(activity.getResources().getDrawable(R.drawable.weishouchang_icon));
                break;
            case 3:
                img_xingxing_two.setImageDrawable(activity.getResources().getDrawable(R.drawable.yishouchang_icon));
                img_xingxing_three.setImageDrawable(activity.getResources().getDrawable(R.drawable.yishouchang_icon));
                img_xingxing_four.setImageDrawable(activity.getResources().getDrawable(R.drawable.weishouchang_icon));
                img_xingxing_five.setImageDrawable(activity.getResources().getDrawable(R.drawable.weishouchang_icon));
                break;
            case 4:
                img_xingxing_two.setImageDrawable(activity.getResources().getDrawable(R.drawable.yishouchang_icon));
                img_xingxing_three.setImageDrawable(activity.getResources().getDrawable(R.drawable.yishouchang_icon));
                img_xingxing_four.setImageDrawable(activity.getResources().getDrawable(R.drawable.yishouchang_icon));
                img_xingxing_five.setImageDrawable(activity.getResources().getDrawable(R.drawable.weishouchang_icon));
                break;
            case 5:
                img_xingxing_two.setImageDrawable(activity.getResources().getDrawable(R.drawable.yishouchang_icon));
                img_xingxing_three.setImageDrawable(activity.getResources().getDrawable(R.drawable.yishouchang_icon));
                img_xingxing_four.setImageDrawable(activity.getResources().getDrawable(R.drawable.yishouchang_icon));
                img_xingxing_five.setImageDrawable(activity.getResources().getDrawable(R.drawable.yishouchang_icon));
                break;
        }
    }
    /**
     * Uses the same flow as CommentDelete: the loading dialog, an offline early return, and a
     * toast with the server msg on a non-zero code. Here it posts the record id with the current
     * Evaluation.
     */
    private void EvaluationComment(String CommID){
        DialogUtil.showLoadingDialog(activity);
        if (!NetworkUtil.isNetworkAvailable(getActivity()) )
        {
            DialogUtil.hidenLoadingDialog();
            ToastUtils.showWarmBottomToast(activity , "网络不给力，请检查网络" , 0);
            return;
        }

        ApiService.getInstance();
        ApiService.service.EvaluationComment(CommID,Evaluation, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0)
                {
                    ToastUtils.showToastShort(activity,"评价成功");
                    // After a successful rating it reloads from page 1 so the updated record is
                    // shown.
                    pageindex = 1;
                    switch (goType){
                        case 0:
                            TeacherAnswered();
                            break;
                        case 1:
                            MyQuestionAnswered();
                            break;
                    }
                }
                else{
                    String msg = response.getString("msg");
                    if(msg != null)
                    {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the loading dialog opened at the start of EvaluationComment.
                DialogUtil.hidenLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity , "网络不给力，请检查网络" , 0);
            }
        });
    }
}
