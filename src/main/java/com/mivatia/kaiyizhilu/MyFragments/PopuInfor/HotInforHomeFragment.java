/*
 * Builds a news list from two requests chained one after the other. The first asks for top items
 * ("IsTop=1") and packs them all into a single carousel row of hot type 1. When it finishes, the
 * second asks with an empty filter and appends each result as a row of hot type 2. Only then is
 * the adapter handed the combined inforHomeBeans, so any carousel row comes first. The loading
 * dialog is shown before the first request and hidden when the second finishes. Pull-down and
 * pull-up gestures only end the refresh animation and fetch nothing.
 */
package com.mivatia.kaiyizhilu.MyFragments.PopuInfor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.PopuInfor.PopuInforActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.HotInforHomeBean;
import com.mivatia.kaiyizhilu.beans.ImgUrlsHomeBean;
import com.mivatia.kaiyizhilu.myadapters.HotInforHomeAdapter;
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
 * 热点资讯
 */
public class HotInforHomeFragment extends BaseFragment implements View.OnClickListener
,PullToRefreshBase.OnRefreshListener2<ListView> {
    App app;
    private Activity activity;
    @InjectView(R.id.hot_infor_home_list)
    private PullToRefreshListView hot_infor_home_list;
    @InjectView(R.id.back_hot_infor)
    private ImageView back_hot_infor;
    private HotInforHomeAdapter hotInforHomeAdapter;

    /**
     * Holds the top items parsed by the first request; replaced wholesale by each parse.
     */
    ArrayList<ImgUrlsHomeBean> popuinforimgUrls = new ArrayList<>();
    /**
     * The one list shared by both requests, the adapter and the click handler; the requests only
     * add to it.
     */
    List<HotInforHomeBean> inforHomeBeans = new ArrayList<>();
    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.hot_infor_home_fragment;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        back_hot_infor.setOnClickListener(this);
        // The request starts before the adapter exists; the adapter is only touched in the second
        // request's onData, which is reached after initLoadingUi has run.
        TO_ActiveNewsQueryOne();
        initLoadingUi();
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

    }
    private void TO_ActiveNewsQueryOne() {
        // DialogUtil.mDialog is shared, so a loading dialog showing anywhere, this fragment's own
        // included, stops a new load; that prevents a second chain from appending duplicate rows.
        if(null!=DialogUtil.mDialog&&DialogUtil.mDialog.isShowing()){
            return;
        }
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.TO_ActiveNewsQuery("IsTop=1",20,1, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                {
                    int code = response.getInt("code");
                    if (code == 0) {
                        JSONArray data = response.getJSONArray("data");
                        Type ltone = new TypeToken<List<ImgUrlsHomeBean>>() {}.getType();
                        // Gson builds an ArrayList for a List type, which is what lets the result
                        // go into the ArrayList field.
                        popuinforimgUrls = new Gson().fromJson(data.toString(), ltone);
                        if (popuinforimgUrls != null) {
                            if (popuinforimgUrls.size() > 0) {
                                /**
                                 * 轮播图对象赋值
                                 */
                                HotInforHomeBean bean = new HotInforHomeBean();
                                bean.setHotType(1);
                                bean.setPhotoPath(popuinforimgUrls);
                                inforHomeBeans.add(bean);
                            }
                        }
                    } else {
                        // A non-zero code shows the server message; the second request still runs
                        // from onFinish.
                        String msg = response.getString("msg");
                        if (msg != null) {
                            /**
                             * msg为后台返回的错误信息，可存在为null的情况
                             */
                            ToastUtils.showToastLong(activity, msg);
                        }
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",0);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                /**
                 * 请求数据
                 */
                TO_ActiveNewsQueryTwo();
            }
        });
    }
    private void TO_ActiveNewsQueryTwo() {
        ApiService.getInstance();
        ApiService.service.TO_ActiveNewsQuery("",20,1, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                {
                    int code = response.getInt("code");
                    if (code == 0) {
                        JSONArray data = response.getJSONArray("data");
                        Type ltone = new TypeToken<List<HotInforHomeBean>>() {}.getType();
                        List<HotInforHomeBean> remenData = new Gson().fromJson(data.toString(), ltone);
                        if (remenData != null) {
                            if (remenData.size()>0){
                                /**
                                 * 这是个热门对象遍历赋值
                                 */
                                for (HotInforHomeBean homeBean:remenData){
                                    // Hot type 2 marks a row as an article; the click handler
                                    // opens only these.
                                    homeBean.setHotType(2);
                                    inforHomeBeans.add(homeBean);
                                }
                            }
                        }
                        /**
                         * 赋值数据
                         */
                        hotInforHomeAdapter.setData(inforHomeBeans);
                        hotInforHomeAdapter.notifyDataSetChanged();
                    } else {
                        String msg = response.getString("msg");
                        if (msg != null) {
                            /**
                             * msg为后台返回的错误信息，可存在为null的情况
                             */
                            ToastUtils.showToastLong(activity, msg);
                        }
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",0);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog opened in TO_ActiveNewsQueryOne, which also clears the guard
                // that blocks a new load.
                DialogUtil.hidenLoadingDialog();
            }
        });
    }
    private void initLoadingUi() {
        /**
         * 设置 PullRefreshListView上下拉刷新监听
         */
        hot_infor_home_list.setMode(PullToRefreshBase.Mode.BOTH);
        // Mode BOTH allows both pull gestures; the two callbacks below only end the animation.
        hot_infor_home_list.setOnRefreshListener(this);
        // The adapter holds the same inforHomeBeans list that the requests append to.
        hotInforHomeAdapter = new HotInforHomeAdapter(activity,inforHomeBeans,1,getActivity());
        hot_infor_home_list.setAdapter(hotInforHomeAdapter);
        hot_infor_home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list puts a header at position 0, so rows are offset by one:
                // tapping the first visible row gives position 1, which is index 0 and is the
                // carousel when top items existed.
                HotInforHomeBean homeBean = inforHomeBeans.get(position - 1);
                int type = homeBean.getHotType();
                // Carousel rows (type 1) ignore the tap here.
                if (type==2) {
                    /**
                     * 去热门资讯二级页面
                     */
                    Intent intent = new Intent(activity, PopuInforActivity.class);
                    Bundle bundle = new Bundle();
                    // The article bean is passed as a Serializable extra together with a gotype of
                    // 3.
                    bundle.putInt("gotype",3);
                    bundle.putSerializable("HomePageVideoBean", inforHomeBeans.get(position - 1));
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Ignores a second tap that comes too soon, so a double tap cannot call finish twice.
        if (KeyboardUtil.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        switch (id) {
            case R.id.back_hot_infor:
                activity.finish();
                break;
        }
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Ends the refresh at once; no request is made and the list keeps its rows.
        hot_infor_home_list.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Like pull-down, this only stops the refresh indicator; no further page is requested.
        hot_infor_home_list.onRefreshComplete();
    }
}
