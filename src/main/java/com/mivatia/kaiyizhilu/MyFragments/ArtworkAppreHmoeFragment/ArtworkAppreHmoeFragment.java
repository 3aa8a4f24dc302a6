/*
 * Shows the artwork-appreciation home screen. It has a banner, six product sections and four rows
 * of category tags. On creation it takes the category list mDatas from its arguments or from the
 * host activity's extras and places a banner before any data arrives. It then sends one home-page
 * request (GoodsPageData), and the response fills the banner and every section, then builds the
 * tag rows through showUi. The remen_huan_text and xihuan_huan_text clicks re-request only the
 * HotSelection or GuessLoveGoods list, and pull-to-refresh repeats the full request. The category
 * entries and tags open ArtworkAppreTwoActivity with the matching AssistFunctionBean looked up in
 * mDatas.
 */
package com.mivatia.kaiyizhilu.MyFragments.ArtworkAppreHmoeFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.ArtworkAppreHmoeActivity.ArtworkAppreTwoActivity;
import com.mivatia.kaiyizhilu.MyFragments.slidingmenu.HomePageNew;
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
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshScrollView;
import com.mivatia.kaiyizhilu.widget.view.BannerFgt.BannerFgt;
import com.mivatia.kaiyizhilu.widget.view.MYXCFlowLayout;
import com.mivatia.kaiyizhilu.widget.view.MyViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作品欣赏主页
 */
public class ArtworkAppreHmoeFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = HomePageNew.class.getSimpleName();
    private Activity activity;

    /**
     * Container for the banner; setImgHom replaces whatever fragment is in it on each call, so it
     * never holds more than the latest banner.
     */
    @InjectView(R.id.artwork_appre_frame_banner)
    private FrameLayout artwork_appre_frame_banner;

    /**
     * Banner entries passed to BannerFgt. The list starts empty, so the first setImgHom call in
     * onFragmentCreated hands the banner an empty list. It is later replaced wholesale by the
     * parsed AdvL array.
     */
    ArrayList<ImgUrlsHomeBean> imgUrls = new ArrayList<ImgUrlsHomeBean>();

    @InjectView(R.id.art_appre_home_scroll)
    private PullToRefreshScrollView art_appre_home_scroll;
    @InjectView(R.id.artwork_appre_shufa_lay)
    private LinearLayout artwork_appre_shufa_lay;
    @InjectView(R.id.artwork_appre_meishu_lay)
    private LinearLayout artwork_appre_meishu_lay;
    @InjectView(R.id.musical_instruments_home_lay)
    private LinearLayout musical_instruments_home_lay;
    @InjectView(R.id.home_vocal_music_lay)
    private LinearLayout home_vocal_music_lay;
    @InjectView(R.id.remen_huan_text)
    private TextView remen_huan_text;
    @InjectView(R.id.xihuan_huan_text)
    private TextView xihuan_huan_text;
    @InjectView(R.id.artapp_home_one_layout)
    private LinearLayout artapp_home_one_layout;
    @InjectView(R.id.artapp_home_two_layout)
    private LinearLayout artapp_home_two_layout;
    @InjectView(R.id.myxc_three_layout)
    private MYXCFlowLayout myxc_three_layout;
    @InjectView(R.id.myxc_four_layout)
    private MYXCFlowLayout myxc_four_layout;
    @InjectView(R.id.myxc_five_layout)
    private MYXCFlowLayout myxc_five_layout;
    @InjectView(R.id.myxc_six_layout)
    private MYXCFlowLayout myxc_six_layout;
    @InjectView(R.id.rootflowthreelayout)
    private LinearLayout rootFlowThreelayout;
    @InjectView(R.id.rootflowfourlayout)
    private LinearLayout rootFlowfourlayout;
    @InjectView(R.id.rootFlowfivelayout)
    private LinearLayout rootFlowFivelayout;
    @InjectView(R.id.rootFlowsixlayout)
    private LinearLayout rootFlowSixlayout;

    @InjectView(R.id.home_three_layout)
    private LinearLayout home_three_layout;
    @InjectView(R.id.home_four_layout)
    private LinearLayout home_four_layout;
    @InjectView(R.id.home_five_layout)
    private LinearLayout home_five_layout;
    @InjectView(R.id.home_six_layout)
    private LinearLayout home_six_layout;
    @InjectView(R.id.back_more)
    private ImageView back_more;
    @InjectView(R.id.texttitle)
    private TextView texttitle;
    /**
     * Item views for the six sections. Each init method creates a fresh instance, so these fields
     * only refer to the most recently built view of their section.
     */
    private HomePagePhotoItemView homeOneView;
    private HomePagePhotoItemView homeTwoView;
    private HomePagePhotoItemView homeThreeView;
    private HomePagePhotoItemView homeFourView;
    private HomePagePhotoItemView homefiveView;
    private HomePagePhotoItemView homesixView;

    @InjectView(R.id.art_appre_home_photo)
    private MyViewPager art_appre_home_photo;
    @InjectView(R.id.container)
    private LinearLayout container;
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;//加载页面
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;//加载动画
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;//加载失败
    @InjectView(R.id.llNonet)
    private LinearLayout llNonet;//无网络界面
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;//重试

    /**
     * Section data. Each list is replaced wholesale (never appended) by a parsed response array.
     * When a parse gives null or an empty list, the section is not rebuilt and its previous views
     * stay on screen.
     */
    private List<HomePageVideoBean> HotSelection = new ArrayList<HomePageVideoBean>();
    private List<HomePageVideoBean> GuessLoveGoods = new ArrayList<HomePageVideoBean>();
    private List<HomePageVideoBean> InstrumentGoods = new ArrayList<HomePageVideoBean>();
    private List<HomePageVideoBean> MusicGoods = new ArrayList<HomePageVideoBean>();
    private List<HomePageVideoBean> CalligraphyGoods = new ArrayList<HomePageVideoBean>();
    private List<HomePageVideoBean> ArtGoods = new ArrayList<HomePageVideoBean>();

    /**
     * Posts Prorunnable; the flow-layout height updates go through mHandler instead.
     */
    Handler handler = new Handler();
    App app;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.artwork_appre_home_frag;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        initLoadingUi();
        activity = getActivity();
        app = (App) activity.getApplication();
        // Fragment arguments take priority; the host activity's intent extras are read only when
        // no arguments were set.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        // Unchecked cast of the serialized category list. showUi checks it for null and emptiness,
        // while goArtType and MyonL iterate it directly.
        mDatas = (List<AssistFunctionBean>) bundle.getSerializable("mDatas");

        art_appre_home_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                GoodsPageData();

                // Closes the refresh indicator on a fixed 1500 ms timer, independent of when or
                // whether the GoodsPageData response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        art_appre_home_scroll.onRefreshComplete();
                    }
                }, 1500);
            }
        });

        texttitle.setText("作品欣赏");
        back_more.setOnClickListener(this);
        activity = getActivity();
        app = (App) activity.getApplication();

        llNonet.setOnClickListener(this);
        artwork_appre_shufa_lay.setOnClickListener(this);
        artwork_appre_meishu_lay.setOnClickListener(this);
        musical_instruments_home_lay.setOnClickListener(this);
        home_vocal_music_lay.setOnClickListener(this);
        remen_huan_text.setOnClickListener(this);
        xihuan_huan_text.setOnClickListener(this);
        // Installs a banner built from the still-empty imgUrls, so the frame has content before
        // the first response; GoodsPageData replaces it once AdvL has entries.
        setImgHom();
        initView();
        initData();
        // Starts the full home-page load; this single request populates the banner, all six
        // sections and the tag rows.
        GoodsPageData();
    }

    //首页数据接口
    private void GoodsPageData() {
        // The return value is discarded; the request itself goes through the static
        // ApiService.service.
        ApiService.getInstance();
        ApiService.service.GoodsPageData(new ApiResponHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // Status-only failure: shows the loading container with its rlLoading60 layer and
                // hides the rlLoading0 layer.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // This overload only shows a toast and leaves the loading layers as they are.
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                // Code 0 marks success; any other code shows the server's msg text instead of
                // touching the UI.
                if (code == 0) {
                    //成功
                    JSONObject data = response.getJSONObject("data");
                    //AdvL轮播
                    JSONArray responAdvL = data.getJSONArray("AdvL");
                    Type lt = new TypeToken<List<ImgUrlsHomeBean>>() {
                    }.getType();
                    // Gson builds the list from the raw JSON text. The banner is only rebuilt when
                    // at least one entry is present, so an empty AdvL keeps the current banner.
                    imgUrls = new Gson().fromJson(responAdvL.toString(), lt);
                    if (imgUrls != null && imgUrls.size() > 0) {
                        setImgHom();
                    }
                    //猜你喜欢
                    JSONArray GuessLoveGoodsJson = data.getJSONArray("GuessLoveGoods");
                    //TypeToken扩展TypeToken<T>具体的类型，通过 getType() 方法可以获取该对象表示的类型对象，
                    // 这是获取类型信息、进行泛型操作的重要入口。Gson库中就有因为TypeToken才支持泛型的
                    Type ltone = new TypeToken<List<HomePageVideoBean>>() {
                    }.getType();
                    // The same list type token is reused for the five product arrays, since they
                    // all map to HomePageVideoBean.
                    GuessLoveGoods = new Gson().fromJson(GuessLoveGoodsJson.toString(), ltone);
                    if (GuessLoveGoods != null && GuessLoveGoods.size() > 0) {
                        initcainixi();
                    }

                    //热门精选
                    JSONArray HotSelectionjson = data.getJSONArray("HotSelection");
                    // getJSONArray throws JSONException when a key is absent. A missing key
                    // therefore stops parsing there, and the later sections, showUi and the hiding
                    // of rlLoading are all skipped.
                    HotSelection = new Gson().fromJson(HotSelectionjson.toString(), ltone);
                    if (HotSelection != null && HotSelection.size() > 0) {
                        initVideo();
                    }
                    //乐器
                    JSONArray InstrumentGoodsJson = data.getJSONArray("InstrumentGoods");
                    InstrumentGoods = new Gson().fromJson(InstrumentGoodsJson.toString(), ltone);
                    if (InstrumentGoods != null && InstrumentGoods.size() > 0) {
                        initYinSP();
                    }
                    //声乐
                    JSONArray MusicGoodsJSOn = data.getJSONArray("MusicGoods");
                    MusicGoods = new Gson().fromJson(MusicGoodsJSOn.toString(), ltone);
                    if (MusicGoods != null && MusicGoods.size() > 0) {
                        initGMJC();
                    }
                    //书法
                    JSONArray CalligraphyGoodsJson = data.getJSONArray("CalligraphyGoods");
                    CalligraphyGoods = new Gson().fromJson(CalligraphyGoodsJson.toString(), ltone);
                    if (CalligraphyGoods != null && CalligraphyGoods.size() > 0) {
                        intiDianPing();
                    }
                    //美术
                    JSONArray ArtGoodsjson = data.getJSONArray("ArtGoods");
                    ArtGoods = new Gson().fromJson(ArtGoodsjson.toString(), ltone);
                    if (ArtGoods != null && ArtGoods.size() > 0) {
                        intimeishu();
                    }
                    // Tag rows are rebuilt only after the section parsing completes. The loading
                    // overlay is hidden only on this successful path.
                    showUi();
                    rlLoading.setVisibility(View.GONE);
                } else {
                    //服务端提示信息
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the shared loading dialog whether the request succeeded or failed.
                DialogUtil.hidenLoadingDialog();
            }
        });
    }

    //猜你喜欢
    private void GuessLoveGoods() {
        // Re-fetches just GuessLoveGoods for the xihuan_huan_text click. Here data is a bare array
        // rather than the home payload object, and only artapp_home_two_layout is rebuilt. The
        // dialog shown here is closed in onFinish.
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.GuessLoveGoods(new ApiResponHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode) {
                // Status-only failure leaves the current section and loading layers unchanged.
                super.onFailure(statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    //成功
                    JSONArray data = response.getJSONArray("data");
                    Type ltone = new TypeToken<List<HomePageVideoBean>>() {
                    }.getType();
                    GuessLoveGoods = new Gson().fromJson(data.toString(), ltone);
                    if (GuessLoveGoods != null && GuessLoveGoods.size() > 0) {
                        initcainixi();
                    }
                } else {
                    //服务端提示信息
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
        });
    }

    //热门精选
    private void HotSelection() {
        // Same flow as GuessLoveGoods but for HotSelection, rebuilding only artapp_home_one_layout
        // through initVideo.
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.HotSelection(new ApiResponHandler() {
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
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    //成功
                    JSONArray data = response.getJSONArray("data");
                    Type ltone = new TypeToken<List<HomePageVideoBean>>() {
                    }.getType();
                    HotSelection = new Gson().fromJson(data.toString(), ltone);
                    if (HotSelection != null && HotSelection.size() > 0) {
                        // A non-empty result replaces the hot-pick views; an empty one keeps the
                        // old items visible.
                        initVideo();
                    }
                } else {
                    //服务端提示信息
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
        });
    }

    /**
     * Builds a new BannerFgt on every call from the current imgUrls, with BanType set to 2.
     */
    private void setImgHom() {
        BannerFgt bannerFgt = new BannerFgt();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mList", imgUrls);
        bundle.putInt("BanType", 2);
        bannerFgt.setArguments(bundle);
        // replace() swaps out any banner fragment already in the frame, so repeated calls leave
        // one banner. It goes through this fragment's own manager, and may come after the screen
        // has saved its state.
        getChildFragmentManager().beginTransaction().replace(R.id.artwork_appre_frame_banner, bannerFgt).commitAllowingStateLoss();
    }

    /**
     * Runs the deferred root-height updates posted by the flow layouts in initChildViews.
     */
    final Handler mHandler = new Handler();

    private void initView() {
    }

    private void initData() {
    }

    /**
     * Each run hides llNonet when NetworkUtil reports a connection, then schedules itself again on
     * handler 2000 ms later.
     */
    Runnable Prorunnable = new Runnable() {

        @Override
        public void run() {
            if (NetworkUtil.isNetworkAvailable(activity)) {
                llNonet.setVisibility(View.GONE);
                handler.removeCallbacks(Prorunnable);
            }
            handler.postDelayed(Prorunnable, 2000);
        }
    };

    private void initLoadingUi() {
    }

    private List<LabelListBean> labelListBeenone = new ArrayList<LabelListBean>();
    private List<LabelListBean> labelListBeentwo = new ArrayList<LabelListBean>();
    private List<LabelListBean> labelListBeenthree = new ArrayList<LabelListBean>();
    private List<LabelListBean> labelListBeenfour = new ArrayList<LabelListBean>();

    /**
     * Rebuilds the four tag lists from scratch on each call, so repeated loads do not duplicate
     * tags. With three categories in mDatas, each row gets four tags: the three category names
     * followed by the 全部分类 entry.
     */
    private void showUi() {
        labelListBeenone = new ArrayList<LabelListBean>();
        labelListBeentwo = new ArrayList<LabelListBean>();
        labelListBeenthree = new ArrayList<LabelListBean>();
        labelListBeenfour = new ArrayList<LabelListBean>();
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                // Copies only the category id and name from each AssistFunctionBean; MyonL later
                // matches on this id.
                LabelListBean bean = new LabelListBean();
                bean.setId(mDatas.get(i).getArtCID());
                bean.setName(mDatas.get(i).getArtCName());
                labelListBeenone.add(bean);
                // One bean instance is shared by all four lists, so any change to its fields, such
                // as its select flag, shows in every row.
                labelListBeentwo.add(bean);
                labelListBeenthree.add(bean);
                labelListBeenfour.add(bean);
            }
        }

        // 每组标签末尾追加"全部分类"
        LabelListBean bean = new LabelListBean();
        // Id -1 marks this entry; MyonL ignores clicks on a tag whose id is -1, so this tag never
        // navigates.
        bean.setId(-1);
        bean.setName("全部分类");
        labelListBeenone.add(bean);
        labelListBeentwo.add(bean);
        labelListBeenthree.add(bean);
        labelListBeenfour.add(bean);
        // Pairs each tag list with its flow layout and root container; the trailing number is
        // passed through to the tag listeners as their type.
        initChildViews(labelListBeenone, myxc_three_layout, rootFlowThreelayout, 1);
        initChildViews(labelListBeentwo, myxc_four_layout, rootFlowfourlayout, 2);
        initChildViews(labelListBeenthree, myxc_five_layout, rootFlowFivelayout, 3);
        initChildViews(labelListBeenfour, myxc_six_layout, rootFlowSixlayout, 4);
        // Returns the scroll view to the top after the rows are rebuilt.
        art_appre_home_scroll.scrollTo(0, 0);
    }

    //声乐初始化
    private void initGMJC() {
        // Clearing first keeps repeated loads from stacking several item views in the section.
        home_four_layout.removeAllViews();
        homeFourView = new HomePagePhotoItemView(getActivity());
        // Renders MusicGoods into home_four_layout with the same setData arguments that every
        // section uses.
        homeFourView.setData(MusicGoods, 0, getActivity(), 4, 4);
        home_four_layout.addView(homeFourView.getView());
    }

    //乐器初始化
    private void initYinSP() {
        // Instrument section (InstrumentGoods) goes into home_three_layout.
        home_three_layout.removeAllViews();
        homeThreeView = new HomePagePhotoItemView(getActivity());
        homeThreeView.setData(InstrumentGoods, 0, getActivity(), 4, 4);
        home_three_layout.addView(homeThreeView.getView());
    }

    //书法初始化
    private void intiDianPing() {
        // Calligraphy section (CalligraphyGoods) goes into home_five_layout.
        home_five_layout.removeAllViews();
        homefiveView = new HomePagePhotoItemView(getActivity());
        homefiveView.setData(CalligraphyGoods, 0, getActivity(), 4, 4);
        home_five_layout.addView(homefiveView.getView());
    }

    //美术初始化
    private void intimeishu() {
        // Fine-art section (ArtGoods) goes into home_six_layout.
        home_six_layout.removeAllViews();
        homesixView = new HomePagePhotoItemView(getActivity());
        homesixView.setData(ArtGoods, 0, getActivity(), 4, 4);
        home_six_layout.addView(homesixView.getView());
    }

    //热门精选初始化
    private void initVideo() {
        // Hot-pick section (HotSelection) goes into artapp_home_one_layout; both the full load and
        // the HotSelection re-fetch call this.
        artapp_home_one_layout.removeAllViews();
        homeOneView = new HomePagePhotoItemView(getActivity());
        homeOneView.setData(HotSelection, 0, getActivity(), 4, 4);
        artapp_home_one_layout.addView(homeOneView.getView());
    }

    //猜你喜欢初始化
    private void initcainixi() {
        // Guess-you-like section (GuessLoveGoods) goes into artapp_home_two_layout; both the full
        // load and the GuessLoveGoods re-fetch call this.
        artapp_home_two_layout.removeAllViews();
        homeTwoView = new HomePagePhotoItemView(getActivity());
        homeTwoView.setData(GuessLoveGoods, 0, getActivity(), 4, 4);
        artapp_home_two_layout.addView(homeTwoView.getView());
    }

    /**
     * Refills one flow layout with a TextView per label, in list order, and links it to the root
     * container whose height follows the laid-out tag lines.
     */
    private void initChildViews(List<LabelListBean> labelListBeen, final MYXCFlowLayout myxc_two_layout, final LinearLayout rootFlowlayout, final int type) {
        // Drops the tags from the previous call before adding the new ones.
        myxc_two_layout.removeAllViews();
        myxc_two_layout.setXCFRootView(rootFlowlayout);
        myxc_two_layout.setOnXCFlowLayoutChangeListener(new MYXCFlowLayout.OnXCFlowLayoutChangeListener() {

            @Override
            public void onChildViewLayoutCompleted(View view, final View rootview, final int lineHight) {
                // The height change is posted to mHandler rather than applied inside the layout
                // callback, so the root resizes after the current layout pass completes.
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
        // One LayoutParams instance, with 9-pixel margins on every side, is shared by every tag in
        // the row.
        LinearLayout.LayoutParams lp = null;
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 9;
        lp.rightMargin = 9;
        lp.topMargin = 9;
        lp.bottomMargin = 9;
        for (int i = 0; i < labelListBeen.size(); i++) {
            TextView view = new TextView(activity);
            view.setText(labelListBeen.get(i).getName());
            // A select value of 1 only changes the text color; both branches use the same
            // background drawable.
            if (labelListBeen.get(i).getSelect() == 1) {
                view.setTextColor(getResources().getColor(R.color.textcolor_B4A078));
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.labtel_textview_bg_nl));
            } else {
                view.setTextColor(getResources().getColor(R.color.textcolor_202528));
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.labtel_textview_bg_nl));
            }
            // Each tag gets its own listener holding its position, its LabelListBean and the row's
            // type.
            view.setOnClickListener(new MyonL(activity, i, labelListBeen.get(i), view, type));
            // setTextSize with a plain float is interpreted in sp.
            view.setTextSize(12);
            myxc_two_layout.addView(view, lp);
        }
    }

    @Override
    public void onClick(View view) {
        // Drops clicks that KeyboardUtil reports as rapid repeats.
        if (KeyboardUtil.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.back_more:
                activity.finish();
                break;
            case R.id.artwork_appre_shufa_lay:
                // Category codes follow goArtType: 0 instruments, 1 vocal, 2 calligraphy, 3 fine
                // art.
                goArtType(2);
                break;
            case R.id.artwork_appre_meishu_lay:
                goArtType(3);
                break;
            case R.id.musical_instruments_home_lay:
                goArtType(0);
                break;
            case R.id.home_vocal_music_lay:
                goArtType(1);
                break;
            case R.id.remen_huan_text:
                // Refreshes only the hot-pick list, not the whole page.
                HotSelection();
                break;
            case R.id.xihuan_huan_text:
                GuessLoveGoods();
                break;
        }
    }

    /**
     * 作品跳转
     *
     * @param leibieType 0 乐器, 1 声乐, 2 书法, 3 美术
     */
    private void goArtType(int leibieType) {
        // Maps the numeric code to the category name that is matched against mDatas.
        String leiname = "";
        switch (leibieType) {
            case 0:
                leiname = "乐器";
                break;
            case 1:
                leiname = "声乐";
                break;
            case 2:
                leiname = "书法";
                break;
            case 3:
                leiname = "美术";
                break;
        }

        AssistFunctionBean assistFunctionBean = null;
        // Scans every entry without breaking, so when several names match, the last one wins. When
        // none match, assistFunctionBean stays null and no screen opens.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getArtCName().equals(leiname)) {
                assistFunctionBean = mDatas.get(i);
            }
        }
        if (assistFunctionBean != null) {
            Intent propagandaIntent = new Intent(getActivity(), ArtworkAppreTwoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", "作品欣赏");
            // The target activity receives title, gototype 2, the category code and the selected
            // AssistFunctionBean.
            bundle.putInt("gototype", 2);
            bundle.putInt("leibieType", leibieType);
            bundle.putSerializable("AssistFunctionTabConBean", assistFunctionBean);
            propagandaIntent.putExtras(bundle);
            startActivity(propagandaIntent);
        }


    }

    /**
     * 设置网络
     */
    private void setNet() {
        Intent intent;
        // API levels above 10 use the public wireless-settings action; older ones open the
        // settings component by its explicit class name.
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent(
                    android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            intent.setClassName(
                    "com.android.settings",
                    "com.android.settings.WirelessSettings");
        }
        startActivity(intent);
    }

    private void goSearchAct() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Click handler bound to one tag's LabelListBean. It opens the category whose id equals the
     * tag's id.
     */
    private class MyonL implements View.OnClickListener {
        LabelListBean mName;
        TextView view;
        Activity activity;
        int po;
        int type;

        public MyonL(Activity activity, int po, LabelListBean mName, TextView view, int type) {
            this.view = view;
            this.mName = mName;
            this.activity = activity;
            this.po = po;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // The -1 sentinel from the 全部分类 tag is skipped, so clicking it does nothing.
            if (mName.getId() != -1) {

                AssistFunctionBean assistFunctionBean = null;
                for (int i = 0; i < mDatas.size(); i++) {
                    // Matches by category id rather than by name, and the last matching entry
                    // wins.
                    if (mDatas.get(i).getArtCID() == mName.getId()) {
                        assistFunctionBean = mDatas.get(i);
                    }
                }
                if (assistFunctionBean != null) {
                    Intent propagandaIntent = new Intent(getActivity(), ArtworkAppreTwoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "作品欣赏");
                    bundle.putInt("gototype", 2);
                    // leibieType is fixed at 0 for tag clicks, whereas goArtType passes the real
                    // category code.
                    bundle.putInt("leibieType", 0);
                    bundle.putSerializable("AssistFunctionTabConBean", assistFunctionBean);
                    propagandaIntent.putExtras(bundle);
                    startActivity(propagandaIntent);
                }
            }
        }
    }

    /**
     * Category list set once in onFragmentCreated. It feeds the tag rows in showUi and the lookups
     * in goArtType and MyonL.
     */
    private List<AssistFunctionBean> mDatas;
    public static final int TEAM_APP_REQUEST_CODE = 4;
    public static final int SERDET_REQUEST_CODE = 5;
    public static final int SERLIST_REQUEST_CODE = 1;
    public static final int TECH_LIST_REQUEST_CODE = 2;
    public static final int STORE_LIST_REQUEST_CODE = 3;
    public static final int SCAN_REQUEST_CODE = 6;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
