/*
 * Shows one category's theory-knowledge topics as a list and opens a topic's detail screen when it
 * is tapped. The category comes from the fragment arguments or the host Intent's extras. It is
 * read in onFragmentCreated before onInitView sends the single topic query. That query's callbacks
 * share the knowleHomeBeans list with the adapter and the item-click handler. They also switch the
 * rlLoading overlay between its loading panel (rlLoading0) and its failed panel (rlLoading60).
 * Only the first page of 20 topics is ever requested, and pulling the list only closes the refresh
 * indicator.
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
import com.mivatia.kaiyizhilu.beans.AssistFunctionTabConBean;
import com.mivatia.kaiyizhilu.beans.TheorKnowleHomeBean;
import com.mivatia.kaiyizhilu.myadapters.TheorKnowHomeAdapter;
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

public class TheorKnowleArtListFragment extends BaseFragment implements View.OnClickListener , PullToRefreshBase.OnRefreshListener2<ListView> {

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
    private List<TheorKnowleHomeBean> knowleHomeBeans=new ArrayList<>();//列表数据

    private List<AssistFunctionBean> mDatas;//辅助功能，列表全部
    /**
     * Category picked by the host screen. Its ArtCID filters the topic query and its ArtCName
     * fills the empty-result toast.
     */
    AssistFunctionTabConBean tabConBean;


    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.theor_knowle_home_fragment;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);

        back_theor_khome.setOnClickListener(this);
        // Retry re-runs the same query. Successful results are appended to knowleHomeBeans, which
        // is never cleared in this class.
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlLoading.setVisibility(View.VISIBLE);
                TO_TopicQuery();
            }
        });
        // The request is sent before initLoadingUi creates knowHomeAdapter. onData dereferences
        // the adapter, so the response must arrive after onInitView has returned.
        TO_TopicQuery();
        initLoadingUi();
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        Bundle bundle = getArguments();
        if (bundle == null) {//无参数时取宿主界面的Intent
            // If there are no arguments, the host Intent's extras are used instead. If neither
            // exists, bundle stays null and the next line throws.
            bundle = getActivity().getIntent().getExtras();
        }
        tabConBean= (AssistFunctionTabConBean) bundle.getSerializable("ArtCList");
    }

    /**
     * 理论知识标签列表
     */
    private void TO_TopicQuery() {
        ApiService.getInstance();
        // The filter is built by text concatenation. For example, an ArtCID of 12 gives
        // "TopicType=LLZS and ArtCID=12", requested with page size 20 and page 1.
        ApiService.service.TO_TopicQuery("TopicType=LLZS and ArtCID="+tabConBean.getArtCID(),20, 1, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    JSONArray data = response.getJSONArray("data");
                    Type lt = new TypeToken<List<TheorKnowleHomeBean>>() {
                    }.getType();//解析数组时需要
                    List<TheorKnowleHomeBean> videoBeans = new Gson().fromJson(data.toString(), lt);

                        //列表数据
                        if (videoBeans!=null&&videoBeans.size()>0){
                            for (TheorKnowleHomeBean homeBean:videoBeans){
                                // Type 2 tags a row as a real topic. Only type 2 rows react to
                                // taps in the click handler.
                                homeBean.setHotType(2);
                                knowleHomeBeans.add(homeBean);
                            }
                        }else {
                            ToastUtils.showToastShort(activity,"无"+tabConBean.getArtCName()+"的理论知识");
                        }
                    knowHomeAdapter.setData(knowleHomeBeans);
                    knowHomeAdapter.notifyDataSetChanged();

                    // The loading overlay is hidden only when code is 0. With any other code it
                    // switches to the "failed" panel and the message is shown.
                    rlLoading.setVisibility(View.GONE);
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
                // Each new request resets the overlay to the loading panel and hides any earlier
                // failed panel. This is what the retry button relies on.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                // Turns the overlay into the failed panel, which exposes the retry button.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // This overload only shows the network toast. The panels are switched by the
                // single-argument overload.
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
        // Both pull directions are enabled, but neither handler loads data.
        theor_konw_home_list.setMode(PullToRefreshBase.Mode.BOTH);
        theor_konw_home_list.setOnRefreshListener(this);
        knowHomeAdapter = new TheorKnowHomeAdapter(activity, knowleHomeBeans, 1, getActivity());
        knowHomeAdapter.setFunctionBeans(mDatas);
        theor_konw_home_list.setAdapter(knowHomeAdapter);
        theor_konw_home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is offset by one from the list index. Tapping position 1 reads
                // knowleHomeBeans index 0.
                TheorKnowleHomeBean homeBean = knowleHomeBeans.get(position - 1);
                if (homeBean.getHotType() == 2) {//列表数据
                    //具体界面
                    Intent intent = new Intent(activity, PopuInforActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives gotype 2 and the tapped topic's TopicID.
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
        // Repeated taps that KeyboardUtil judges too fast are dropped before the back check.
        if (KeyboardUtil.isFastDoubleClick()) {// 防止双击
            return;
        }
        if (v.getId() == R.id.back_theor_khome) {//返回
            activity.finish();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both pull handlers only close the indicator, so the list keeps its first-page content.
        theor_konw_home_list.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        theor_konw_home_list.onRefreshComplete();
    }
}
