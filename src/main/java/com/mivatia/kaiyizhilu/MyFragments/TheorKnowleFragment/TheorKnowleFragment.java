/*
 * Builds the theory-knowledge home list from three chained requests. The category query stores the
 * categories in mDatas and hands them to the adapter. The advert query fills imgUrls and, when it
 * finishes, starts the topic query. The topic query rebuilds the list on page 1 and then appends
 * topic rows. knowleHomeBeans, imgUrls and pageindex are shared by these callbacks, the adapter
 * setup and the pull-up handler. Pulling up increments pageindex and fetches the next six topics.
 * Tapping a topic row opens its detail screen.
 */
package com.mivatia.kaiyizhilu.MyFragments.TheorKnowleFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.PopuInfor.PopuInforActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.beans.ImgUrlsHomeBean;
import com.mivatia.kaiyizhilu.beans.TheorKnowleHomeBean;
import com.mivatia.kaiyizhilu.myadapters.TheorKnowHomeAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TheorKnowleFragment extends BaseFragment implements View.OnClickListener , PullToRefreshBase.OnRefreshListener2<ListView> {

    private Activity activity;
    App app;
    @InjectView(R.id.back_theor_khome)
    private ImageView back_theor_khome;//返回
    @InjectView(R.id.theor_konw_home_list)
    private PullToRefreshListView theor_konw_home_list;//列表
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;//加载图
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;//加载状态界面
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;//加载中
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;//加载失败
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;//重试


    private TheorKnowHomeAdapter knowHomeAdapter;
    /**
     * Rows of mixed kinds: type 1 is the banner row, type 3 is a fixed page-1 row and type 2 is a
     * topic. On page 1 the field gets a new list object, so the adapter sees it only after
     * setData. The click handler also reads this field.
     */
    private List<TheorKnowleHomeBean> knowleHomeBeans=new ArrayList<>();
    /**
     * Kept between requests so TO_TopicQuery can rebuild the banner row from the last advert
     * response.
     */
    private List<ImgUrlsHomeBean> imgUrls=new ArrayList<>();//顶部图
    private List<AssistFunctionBean> mDatas;//辅助功能，列表全部

    /**
     * Starts at 1 and only grows: pull-up increments it and nothing resets it.
     */
    int pageindex=1;/*话题列表的页码*/


    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.theor_knowle_home_fragment;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);

        back_theor_khome.setOnClickListener(this);
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlLoading.setVisibility(View.VISIBLE);
                TO_AdvertisingQuery();
            }
        });

        // Both requests are sent before initLoadingUi creates the adapter. CO_ArtClassQuery checks
        // the adapter for null, but TO_TopicQuery, started from the advert callback, uses it
        // unchecked.
        CO_ArtClassQuery();
        TO_AdvertisingQuery();
        initLoadingUi();
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        Bundle bundle = getArguments();
        if (bundle == null) {//无参数时取宿主界面的Intent
            bundle = getActivity().getIntent().getExtras();
        }
        // The initial category list comes from the extras under the key "mDatas". It is replaced
        // when the category query succeeds.
        mDatas= (List<AssistFunctionBean>) bundle.getSerializable("mDatas");

    }

    /**
     * 分类列表
     */
    private void CO_ArtClassQuery() {
        // The dialog is hidden by whichever onFinish runs first, this request's or
        // TO_TopicQuery's.
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.GetArtClass("LLZS", new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    JSONArray data = response.getJSONArray("data");
                    Type lt = new TypeToken<List<AssistFunctionBean>>() {
                    }.getType();//解析数组时需要

                    // If the adapter does not exist yet, initLoadingUi picks up this new mDatas
                    // value when it calls setFunctionBeans.
                    mDatas = new Gson().fromJson(data.toString(), lt);
                    if (knowHomeAdapter!=null) {
                        //列表数据
                        knowHomeAdapter.setFunctionBeans(mDatas);
                    }
                } else {
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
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
     * 获取理论知识顶部广告，结束后加载话题列表
     */
    private void TO_AdvertisingQuery() {
        ApiService.getInstance();
        ApiService.service.TO_AdvertisingQuery("Advadress=理论知识", new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    // On page 1 this replaces the list reference. The adapter only receives the
                    // new list when TO_TopicQuery calls setData.
                    if (pageindex == 1) {
                        // TO_TopicQuery rebuilds the list again on page 1, so this list and its
                        // banner row are replaced whenever the topic request succeeds.
                        knowleHomeBeans=new ArrayList<>();
                    }
                    JSONArray data = response.getJSONArray("data");
                    Type lt = new TypeToken<List<ImgUrlsHomeBean>>() {
                    }.getType();//解析数组时需要
                    imgUrls = new Gson().fromJson(data.toString(), lt);
                    // A single type 1 row carries every banner image. It is added only on page 1
                    // and only when at least one image came back.
                    if (pageindex == 1&&imgUrls != null&&imgUrls.size()>0) {
                        TheorKnowleHomeBean homeBean=new TheorKnowleHomeBean();
                        homeBean.setHotType(1);
                        homeBean.setPhotoPath(imgUrls);
                        knowleHomeBeans.add(homeBean);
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
                // The loading panel shown here stays up through the topic request, because
                // TO_TopicQuery's onStart changes nothing.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Chaining in onFinish starts the topic query after any outcome of the advert
                // request. Topics load even when banners fail, and then imgUrls keeps the previous
                // value.
                TO_TopicQuery();
            }
        });
    }

    /**
     * 理论知识标签列表
     */
    private void TO_TopicQuery() {
        ApiService.getInstance();
        // Requests six topics at a time for the current pageindex. For example, pageindex 3 asks
        // for the third block of six.
        ApiService.service.TO_TopicQuery("TopicType=LLZS", 6,pageindex, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    // Page 1 starts a fresh list. With 3 banner images and 6 topics it ends as a
                    // banner row, a type 3 row and 6 topic rows, 8 in total. Page 2 then appends 6
                    // more, giving 14.
                    if (pageindex == 1) {
                        knowleHomeBeans=new ArrayList<>();

                        if (imgUrls != null&&imgUrls.size()>0) {
                            TheorKnowleHomeBean homeBean=new TheorKnowleHomeBean();
                            homeBean.setHotType(1);
                            homeBean.setPhotoPath(imgUrls);
                            knowleHomeBeans.add(homeBean);
                        }
                        TheorKnowleHomeBean homeBean=new TheorKnowleHomeBean();
                        homeBean.setHotType(3);
                        knowleHomeBeans.add(homeBean);
                    }
                    // On code 0 the overlay is hidden before parsing. An empty page therefore
                    // leaves the list visible with no new rows.
                    rlLoading.setVisibility(View.GONE);

                    JSONArray data = response.getJSONArray("data");
                    Type lt = new TypeToken<List<TheorKnowleHomeBean>>() {
                    }.getType();//解析数组时需要
                    List<TheorKnowleHomeBean> videoBeans = new Gson().fromJson(data.toString(), lt);

                        //列表数据
                        if (videoBeans!=null&&videoBeans.size()>0){
                            for (TheorKnowleHomeBean homeBean:videoBeans){
                                homeBean.setHotType(2);
                                knowleHomeBeans.add(homeBean);
                            }
                        }
                    knowHomeAdapter.setData(knowleHomeBeans);
                    knowHomeAdapter.notifyDataSetChanged();
                } else {
                    rlLoading.setVisibility(View.VISIBLE);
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
            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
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
     * 初始化Ui
     */
    private void initLoadingUi() {
        theor_konw_home_list.setMode(PullToRefreshBase.Mode.BOTH);
        theor_konw_home_list.setOnRefreshListener(this);
        knowHomeAdapter = new TheorKnowHomeAdapter(activity, knowleHomeBeans, 1, getActivity());
        knowHomeAdapter.setFunctionBeans(mDatas);
        theor_konw_home_list.setAdapter(knowHomeAdapter);
        theor_konw_home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is offset by one from the list index. Banner and type 3 rows are
                // ignored; only type 2 rows open the detail screen.
                TheorKnowleHomeBean homeBean = knowleHomeBeans.get(position - 1);
                if (homeBean.getHotType() == 2) {//列表数据
                    //具体界面
                    Intent intent = new Intent(activity, PopuInforActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("gotype", 2);
                    bundle.putString("TopicID", homeBean.getTopicID());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (KeyboardUtil.isFastDoubleClick()) {// 防止双击
            return;
        }
        if (v.getId() == R.id.back_theor_khome) {//返回
            activity.finish();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down only closes the indicator. pageindex is not reset and nothing is reloaded.
        theor_konw_home_list.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        theor_konw_home_list.onRefreshComplete();
        // The page number rises before the request. For example, after page 1, a pull-up requests
        // page 2 and its rows are appended without rebuilding the header rows.
        pageindex++;
        TO_TopicQuery();
    }
}
