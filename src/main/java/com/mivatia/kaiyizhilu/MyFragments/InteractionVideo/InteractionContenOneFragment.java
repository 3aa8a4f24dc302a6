/*
 * Shows an interaction home screen inside a pull-to-refresh scroll view: a banner, four video
 * sections and three rows of art-class tags that open ArtTypeHomeActivity. Loading starts at
 * CO_ArtClassQuery, which runs when the fragment is created (if added), after a pull-to-refresh
 * delay, and from setShowvis. Its onFinish then fires CommentTeachers and TO_AdvertisingQuery,
 * whether the class request succeeded or failed. The static oneFragment is set only between
 * onStart/onResume and onPause/onStop, and the tag and banner callbacks build views only while it
 * is non-null. Each response is parsed with Gson into bean lists held in fields, which the init
 * methods pass to HomePagePhotoItemView instances.
 */
package com.mivatia.kaiyizhilu.MyFragments.InteractionVideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.ArtTypesActivity.ArtTypeHomeActivity;
import com.mivatia.kaiyizhilu.MyFragments.slidingmenu.HomePagePhotoItemView;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.beans.ImgUrlsHomeBean;
import com.mivatia.kaiyizhilu.beans.LabelListBean;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshScrollView;
import com.mivatia.kaiyizhilu.widget.view.BannerFgt.BannerFgt;
import com.mivatia.kaiyizhilu.widget.view.LogToFile;
import com.mivatia.kaiyizhilu.widget.view.MYXCFlowLayout;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容1
 */
public class InteractionContenOneFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = InteractionContenOneFragment.class.getSimpleName();
    public static final int SERLIST_REQUEST_CODE = 1;
    public static final int TECH_LIST_REQUEST_CODE = 2;
    public static final int STORE_LIST_REQUEST_CODE = 3;
    public static final int TEAM_APP_REQUEST_CODE = 4;
    public static final int SERDET_REQUEST_CODE = 5;
    public static final int SCAN_REQUEST_CODE = 6;
    /**
     * Assigned in onFragmentCreated and cleared in onDestroy when it still holds this fragment.
     */
    public static InteractionContenOneFragment homePageNew = null;
    /**
     * Set by onStart and onResume, cleared by onPause, onStop and onDestroy, and overwritten by
     * setOneFragment. CO_ArtClassQuery and TO_AdvertisingQuery test it after a response and return
     * before touching views when it is null, so a response that arrives while the screen is paused
     * or stopped builds no tags and no banner.
     */
    private static InteractionContenOneFragment oneFragment = null;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    /**
     * rlLoading0 is the in-progress state, shown by CO_ArtClassQuery's onStart. rlLoading60 is the
     * failure state, shown by each onFailure(int). The two are always switched as a pair, with
     * rlLoading itself made visible.
     */
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;
    @InjectView(R.id.container)
    private LinearLayout container;
    @InjectView(R.id.llNonet)
    private LinearLayout llNonet;
    private Activity activity;
    @InjectView(R.id.prScrollView)
    private PullToRefreshScrollView prScrollView;
    // 个人作品集
    @InjectView(R.id.home_one_layout)
    private LinearLayout home_one_layout;
    // 音乐点评部分
    @InjectView(R.id.home_two_layout)
    private LinearLayout home_two_layout;
    // 书法点评部分
    @InjectView(R.id.home_three_layout)
    private LinearLayout home_three_layout;
    // 美术点评部分
    @InjectView(R.id.home_four_layout)
    private LinearLayout home_four_layout;
    @InjectView(R.id.interac_frame_banner)
    private FrameLayout interac_frame_banner;

    /**
     * Recreated on each successful CommentTeachers response. The old view is removed from its
     * layout first, so a reload replaces a section instead of stacking a second copy.
     */
    private HomePagePhotoItemView homeOneView, homeTwoView, homeThreeView, homeFourView;
    private String vipLinkUrl;
    private List<HomePageVideoBean> WonderfulData = new ArrayList<HomePageVideoBean>();
    /**
     * The three label lists are rebuilt together in CO_ArtClassQuery and hold the very same
     * LabelListBean objects, one per art class plus a trailing "all" entry.
     */
    private List<LabelListBean> labelListBeenOne = new ArrayList<LabelListBean>();
    private List<HomePageVideoBean> MusicCommentsData = new ArrayList<HomePageVideoBean>();
    private List<LabelListBean> labelListBeenTwo = new ArrayList<LabelListBean>();
    private List<HomePageVideoBean> CalligraphyData = new ArrayList<HomePageVideoBean>();
    private List<LabelListBean> labelListBeenThree = new ArrayList<LabelListBean>();
    private List<HomePageVideoBean> ArtCommentsData = new ArrayList<HomePageVideoBean>();
    /**
     * Art classes from the last successful CO_ArtClassQuery. Every tag click passes the whole list
     * to ArtTypeHomeActivity as the "mDatas" extra.
     */
    private List<AssistFunctionBean> mDatas = new ArrayList<AssistFunctionBean>();
    PopupWindow mPop;
    JSONObject cityData;
    boolean cityShow;
    Activity homeContext;
    @InjectView(R.id.myxc_two_layout)
    private MYXCFlowLayout myxc_two_layout;
    @InjectView(R.id.myxc_three_layout)
    private MYXCFlowLayout myxc_three_layout;
    @InjectView(R.id.myxc_four_layout)
    private MYXCFlowLayout myxc_four_layout;
    @InjectView(R.id.rootFlowlayout)
    private LinearLayout rootFlowTwolayout;
    @InjectView(R.id.rootflowthreelayout)
    private LinearLayout rootFlowThreelayout;
    @InjectView(R.id.rootflowfourlayout)
    private LinearLayout rootFlowfourlayout;

    App app;
    /**
     * Handler created with the fragment. initChildViews uses it to post row-height changes to that
     * thread's looper instead of applying them inside the flow layout's callback.
     */
    private final Handler mHandler = new Handler();
    private List<LabelListBean> labelListBeen = new ArrayList<LabelListBean>();

    /**
     * Replaced by both CommentTeachers (from "AdvL") and TO_AdvertisingQuery (from "data"). Only
     * TO_AdvertisingQuery hands the list to setImgHom, so the banner reflects that response.
     */
    ArrayList<ImgUrlsHomeBean> imgUrls = new ArrayList<ImgUrlsHomeBean>();// 轮循图片

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.interac_content_fragment;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        // initView is empty. initData only scrolls the scroll view back to the top.
        initView();
        initData();
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        // The view fields must already be injected here, because prScrollView and llNonet are
        // dereferenced below without null checks.
        initLoadingUi();
        homeContext = getActivity();
        homePageNew = this;
        app = (App) homeContext.getApplication();

        prScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            // 下拉刷新的回调接口
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // 延时刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Re-runs the whole chain: classes, then videos and banner.
                        // onRefreshComplete is called right after the request is started, so the
                        // pull indicator closes 1500 ms after the pull, not when the responses
                        // arrive.
                        CO_ArtClassQuery();
                        prScrollView.onRefreshComplete();
                    }
                }, 1500);
            }
        });

        activity = getActivity();
        app = (App) activity.getApplication();
        llNonet.setOnClickListener(this);

        Log.e("now", "isAdded():" + isAdded());
        // Only an added fragment may start loading, because the callbacks use activity, resources
        // and the child fragment manager.
        if (isAdded()) {
            CO_ArtClassQuery();
        }
    }

    /**
     * 获取美术,书法,音乐界面的数据
     */
    private void CommentTeachers() {

        ApiService.getInstance();
        // Fetches the four video sections in one request. Each section's JSON array is converted
        // to HomePageVideoBean objects and rendered into its own layout.
        ApiService.service.CommentTeachers(new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    // The isAdded check guards only the success path. A non-zero code still toasts
                    // through the activity field.
                    if (!isAdded()) {
                        return;
                    }
                    JSONObject data = response.getJSONObject("data");

                    // 获取JSON中的数组
                    JSONArray responAdvL;
                    // getJSONArray throws JSONException when a key is missing. That stops onData
                    // before the later sections are parsed and before rlLoading is hidden.
                    responAdvL = data.getJSONArray("AdvL");

                    // 将数据添加Json数组数据添加到List集合中
                    Type lt = new TypeToken<List<ImgUrlsHomeBean>>() {
                    }.getType();
                    imgUrls = new Gson().fromJson(responAdvL.toString(), lt);
                    if (imgUrls != null && imgUrls.size() > 0) {
                        for (int i = 0; i < imgUrls.size(); i++) {
                        }
                    }

                    // Wonderful 个人作品集
                    JSONArray WonderfulJson = data.getJSONArray("Wonderful");
                    Type ltone = new TypeToken<List<HomePageVideoBean>>() {
                    }.getType();
                    // Sections map to layouts as follows: Wonderful goes to home_one_layout,
                    // CalligraphyComments to home_three_layout, MusicComments to home_two_layout,
                    // and ArtComments to home_four_layout through initCalligraphy. An empty array
                    // skips the init call and leaves that layout's previous views in place.
                    WonderfulData = new Gson().fromJson(WonderfulJson.toString(), ltone);
                    if (WonderfulData != null && WonderfulData.size() > 0) {
                        initWonderful();
                    }
                    // 书法部分
                    JSONArray Calligraphyjson = data.getJSONArray("CalligraphyComments");
                    CalligraphyData = new Gson().fromJson(Calligraphyjson.toString(), ltone);
                    if (CalligraphyData != null && CalligraphyData.size() > 0) {
                        initShufa();
                    }
                    // 音乐点评
                    JSONArray MusicCommentsjson = data.getJSONArray("MusicComments");
                    MusicCommentsData = new Gson().fromJson(MusicCommentsjson.toString(), ltone);
                    if (MusicCommentsData != null && MusicCommentsData.size() > 0) {
                        intiMusicComments();
                    }
                    // 美术点评
                    JSONArray ArtCommentsJSOn = data.getJSONArray("ArtComments");
                    ArtCommentsData = new Gson().fromJson(ArtCommentsJSOn.toString(), ltone);
                    if (ArtCommentsData != null && ArtCommentsData.size() > 0) {
                        initCalligraphy();
                    }
                    // The overlay is hidden only here, after all four arrays were read. A failed
                    // or error response leaves it showing.
                    rlLoading.setVisibility(View.GONE);
                } else {
                    // A non-zero code shows the server's msg as a long toast and leaves all views
                    // and the overlay unchanged.
                    String msg = response.getString("msg");
                    if (msg != null)
                        ToastUtils.showToastLong(activity, msg);
                }
            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // onFailure(int) switches the overlay to its failure state. The four-argument
                // onFailure shows a network warning toast instead.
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
                // Closes any loading dialog when the request ends, whatever the outcome.
                DialogUtil.hidenLoadingDialog();
            }
        });
    }

    /**
     * 轮播条图片获取。
     */
    private void TO_AdvertisingQuery() {
        ApiService.getInstance();
        // Requests the banner images for this screen. The result replaces imgUrls and becomes a
        // new BannerFgt through setImgHom.
        ApiService.service.TO_AdvertisingQuery("Advadress=互动首页", new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    JSONArray data = response.getJSONArray("data");
                    // 将数据添加Json数组数据添加到List集合中
                    Type lt = new TypeToken<List<ImgUrlsHomeBean>>() {
                    }.getType();
                    imgUrls = new Gson().fromJson(data.toString(), lt);
                    // 设置轮播条的图片显示
                    if (imgUrls != null && imgUrls.size() > 0) {
                        // An empty or null list returns before this check, so the existing banner
                        // is kept. A non-empty list is dropped if no instance is currently in the
                        // foreground.
                        if (oneFragment == null) {
                            Log.e("now", "InteractionContenOneFragment------oneFragment==null");
                            return;
                        }
                        Log.e("now", "InteractionContenOneFragment------oneFragment!=null");
                        setImgHom(imgUrls);
                    }

                } else {
                    String msg = response.getString("msg");
                    if (msg != null)
                        ToastUtils.showToastLong(activity, msg);
                }
            }

            @Override
            public void onStart() {
                super.onStart();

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

            }
        });
    }

    /**
     * 获取类型列表。
     */
    private void CO_ArtClassQuery() {
        ApiService.getInstance();
        // Loads the art-class list that feeds all three tag rows. Its onFinish chains the other
        // two requests, so every load or refresh goes through here first.
        ApiService.service.GetArtClass("YSFL", new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    JSONArray data = response.getJSONArray("data");

                    Type lt = new TypeToken<List<AssistFunctionBean>>() {
                    }.getType();
                    // 保存艺术分类列表
                    TokenSpUtil.saveArtClass(activity, data.toString());
                    mDatas = new Gson().fromJson(data.toString(), lt);
                    // Fresh lists on each response keep a refresh from appending tags to the
                    // previous set.
                    labelListBeenTwo = new ArrayList<LabelListBean>();
                    labelListBeenThree = new ArrayList<LabelListBean>();
                    labelListBeenOne = new ArrayList<LabelListBean>();
                    if (mDatas != null && mDatas.size() > 0) {
                        for (int i = 0; i < mDatas.size(); i++) {
                            LabelListBean bean = new LabelListBean();
                            bean.setId(mDatas.get(i).getArtCID());
                            bean.setName(mDatas.get(i).getArtCName());
                            labelListBeenTwo.add(bean);
                            labelListBeenThree.add(bean);
                            labelListBeenOne.add(bean);
                        }
                    }
                    // One "all classes" entry with id -1 is appended after the classes. For
                    // example, three classes give four tags, with "all" at index 3. A null or
                    // empty class list still yields a row holding only this tag.
                    LabelListBean bean = new LabelListBean();
                    bean.setId(-1);
                    bean.setName("全部分类");
                    labelListBeenTwo.add(bean);
                    labelListBeenThree.add(bean);
                    labelListBeenOne.add(bean);
                    if (oneFragment == null) {
                        Log.e("now", "InteractionContenOneFragment------oneFragment==null");
                        return;
                    }

                    Log.e("now", "InteractionContenOneFragment------oneFragment!=null");
                    // labelListBeenTwo fills the second row, labelListBeenThree the third, and
                    // labelListBeenOne the fourth (myxc_four_layout).
                    initChildViews(labelListBeenTwo, myxc_two_layout, rootFlowTwolayout, 2);
                    initChildViews(labelListBeenThree, myxc_three_layout, rootFlowThreelayout, 3);
                    initChildViews(labelListBeenOne, myxc_four_layout, rootFlowfourlayout, 4);

                } else {
                    String msg = response.getString("msg");
                    if (msg != null)
                        ToastUtils.showToastLong(activity, msg);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Switches the overlay to its in-progress state as soon as the class request
                // begins.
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
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();
                // Runs after success and after failure alike. The video and banner requests are
                // therefore attempted even when the class list could not be loaded.
                CommentTeachers();
                TO_AdvertisingQuery();
            }
        });

    }

    /**
     * Puts a fresh BannerFgt into interac_frame_banner, passing the image list as "mList" and
     * BanType 2. Any exception is only logged to file, and the old banner then stays.
     */
    private void setImgHom(ArrayList<ImgUrlsHomeBean> imgUrls) {
        try {
            BannerFgt bannerFgt = new BannerFgt();
            Bundle bundle = new Bundle();
            bundle.putSerializable("mList", imgUrls);
            bundle.putInt("BanType", 2);
            bannerFgt.setArguments(bundle);
            // commitAllowingStateLoss lets the replacement go through even if a response lands
            // after the activity saved its state, where a plain commit would throw.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.interac_frame_banner, bannerFgt).commitAllowingStateLoss();
        } catch (Exception ex) {
            LogToFile.e("now", "互动添加轮播图错误");
        }
    }

    // 视图初始化
    private void initView() {
    }

    private void initData() {
        showUi();
    }

    private void initLoadingUi() {
    }

    private void showUi() {
        prScrollView.scrollTo(0, 0);
    }

    // 布置响应的视图
    // 美术点评
    private void initCalligraphy() {
        // Renders ArtCommentsData into the fourth section, despite the method name. The view is
        // rebuilt from scratch on each call.
        home_four_layout.removeAllViews();
        homeFourView = new HomePagePhotoItemView(getActivity());
        homeFourView.setData(ArtCommentsData, 0, getActivity(), 2,1);
        home_four_layout.addView(homeFourView.getView());
    }

    /**
     * 书法
     */
    private void initShufa() {
        // Renders CalligraphyData into the third section, replacing any views already there.
        home_three_layout.removeAllViews();
        homeThreeView = new HomePagePhotoItemView(getActivity());
        homeThreeView.setData(CalligraphyData, 0, getActivity(), 2,1);
        home_three_layout.addView(homeThreeView.getView());
    }

    /**
     * 音乐
     */
    private void intiMusicComments() {
        // Renders MusicCommentsData into the second section, replacing any views already there.
        home_two_layout.removeAllViews();
        homeTwoView = new HomePagePhotoItemView(getActivity());
        homeTwoView.setData(MusicCommentsData, 0, getActivity(), 2,1);
        home_two_layout.addView(homeTwoView.getView());
    }

    /**
     * 个人作品集
     */
    private void initWonderful() {
        // Renders WonderfulData into the first section, replacing any views already there.
        home_one_layout.removeAllViews();
        homeOneView = new HomePagePhotoItemView(getActivity());
        homeOneView.setData(WonderfulData, 0, getActivity(), 2,1);
        home_one_layout.addView(homeOneView.getView());
    }

    /**
     * 初始化标签总共的方法。
     */
    private void initChildViews(List<LabelListBean> labelListBeen, MYXCFlowLayout myxc_two_layout,
            final LinearLayout rootFlowlayout, int type) {
        // Rebuilds one tag row. It clears the flow layout, links it to its root container, and
        // adds one TextView per label, each with a MyonL click handler that remembers its index.
        if (labelListBeen == null)
            return;
        myxc_two_layout.removeAllViews();
        // The flow layout reports line heights against this root view. The listener below resizes
        // the root to that height so the wrapper matches the wrapped tags.
        myxc_two_layout.setXCFRootView(rootFlowlayout);
        myxc_two_layout.setOnXCFlowLayoutChangeListener(new MYXCFlowLayout.OnXCFlowLayoutChangeListener() {

            @Override
            public void onChildViewLayoutCompleted(View view, final View rootview, final int lineHight) {
                // The height is applied in a posted runnable rather than inside
                // onChildViewLayoutCompleted, so setLayoutParams runs after the flow layout's own
                // layout pass has returned.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams lp = rootview.getLayoutParams();
                        lp.height = lineHight;
                        rootview.setLayoutParams(lp);
                    }
                });
            }
        });
        // One LayoutParams object with 9-pixel margins on every side is shared by all tags in the
        // row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 9;
        lp.rightMargin = 9;
        lp.topMargin = 9;
        lp.bottomMargin = 9;
        for (int i = 0; i < labelListBeen.size(); i++) {
            TextView view = new TextView(activity);
            view.setText(labelListBeen.get(i).getName());
            // A label whose select value is 1 gets the gold text colour. Every label gets the same
            // background drawable either way.
            if (labelListBeen.get(i).getSelect() == 1) {
                view.setTextColor(getResources().getColor(R.color.textcolor_B4A078));
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.labtel_textview_bg_nl));
            } else {
                view.setTextColor(getResources().getColor(R.color.textcolor_202528));
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.labtel_textview_bg_nl));
            }
            // The index i is the label's position in this row's list, which MyonL forwards as the
            // category index.
            view.setOnClickListener(new MyonL(activity, i, labelListBeen.get(i) , view));
            view.setTextSize(12);
            myxc_two_layout.addView(view, lp);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the fast-double-click guard runs here. A click on llNonet returns without further
        // action.
        if (KeyboardUtil.isFastDoubleClick()) {
            return;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks this instance as the foreground one, so response callbacks may build views.
        oneFragment = this;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing here (and in onPause) makes late responses skip tag and banner building while
        // the screen is hidden.
        oneFragment = null;
    }

    @Override
    public void onDestroy() {
        oneFragment = null;
        // homePageNew is cleared only if it still refers to this instance, so a newer instance's
        // reference is not wiped.
        if (homePageNew == this) {
            homePageNew = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        oneFragment = this;
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause so callbacks stop building views as soon as pausing begins.
        oneFragment = null;
        super.onPause();
    }

    /**
     * 设置fragment
     *
     * @param oneFragment
     */
    public void setOneFragment(InteractionContenOneFragment oneFragment) {
        // Overrides the lifecycle-driven value. Passing null makes the tag and banner callbacks
        // skip their view work until the next onStart or onResume.
        InteractionContenOneFragment.oneFragment = oneFragment;
    }

    public void setShowvis() {
        // A null prScrollView means the views are not injected yet, so nothing is loaded.
        // Otherwise the full chain restarts when the fragment is added.
        if (prScrollView != null) {
            Log.e("now", "isAdded()222:" + isAdded());
            if (isAdded()) {
                CO_ArtClassQuery();// 加载数据
            }
        } else {
            Log.e("now", "prScrollView == null");
        }
    }

    /**
     * Click handler for one tag. It opens ArtTypeHomeActivity with the title, gototype 1, the full
     * class list, and a category index taken from the tag's position.
     */
    private class MyonL implements View.OnClickListener {
        int i;
        LabelListBean mName;
        Activity activity;
        TextView view;

        public MyonL(Activity activity, int i,  LabelListBean mName,  TextView view) {
            this.view = view;
            this.mName = mName;
            this.activity = activity;
            this.i = i;
        }

        @Override
        public void onClick(View v) {

            // The "all" tag (id -1) sends leibieType 0, and any other tag sends its own index.
            // With three classes, the second class sends 1 and "all", at index 3, sends 0.
            if (mName.getId() == -1) { //点击全部分类
                Intent propagandaIntent = new Intent(getActivity(),
                        ArtTypeHomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "艺术种类");
                bundle.putInt("gototype", 1);
                bundle.putInt("leibieType", 0);
                bundle.putSerializable("mDatas", (Serializable) mDatas);
                propagandaIntent.putExtras(bundle);
                startActivity(propagandaIntent);
            } else {
                Intent propagandaIntent = new Intent(getActivity(),
                        ArtTypeHomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "艺术种类");
                bundle.putInt("gototype", 1);
                bundle.putInt("leibieType", i);
                bundle.putSerializable("mDatas", (Serializable) mDatas);
                propagandaIntent.putExtras(bundle);
                startActivity(propagandaIntent);
            }

        }
    }

}
