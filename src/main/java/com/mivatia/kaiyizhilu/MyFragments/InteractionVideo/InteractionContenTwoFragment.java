/*
 * Builds a pull-to-refresh page of live-video sections, preceded by three rows of art-category
 * chips. On view setup it parses the stored art-category JSON, builds three identical label lists
 * ending in a "全部分类" entry, and fills three flow layouts with chips that open ArtTypeHomeActivity.
 * LivePageData then requests the page; on code 0 it swaps in a new banner fragment and rebuilds
 * each of the four video containers whose list came back non-empty. Pulling down repeats the
 * request. The static homePageNew holds the most recently created instance, while twoFragment
 * points to this fragment only between start/resume and pause/stop.
 */
package com.mivatia.kaiyizhilu.MyFragments.InteractionVideo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.ArtTypesActivity.ArtTypeHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.ArtworkAppreHmoeActivity.ArtworkAppreHmoeActivity;
import com.mivatia.kaiyizhilu.MyActivities.ListeningMusicActivity.ListeningMusicActivity;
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
import com.mivatia.kaiyizhilu.widget.view.MYXCFlowLayout;
import com.mivatia.kaiyizhilu.widget.view.MyViewPager;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The OnClickListener role serves only the no-network view.
 */
public class InteractionContenTwoFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = InteractionContenTwoFragment.class.getSimpleName();
    Activity homeContext;
    @InjectView(R.id.prScrollView)
    private PullToRefreshScrollView prScrollView;
    /**
     * 热门直播
     */
    @InjectView(R.id.home_one_layout)
    private LinearLayout home_one_layout;
    /**
     * Containers two to four hold the music, calligraphy and art sections. Each is cleared and
     * refilled on a successful response that carries items for it.
     */
    @InjectView(R.id.home_two_layout)
    private LinearLayout home_two_layout;
    @InjectView(R.id.home_three_layout)
    private LinearLayout home_three_layout;
    @InjectView(R.id.home_four_layout)
    private LinearLayout home_four_layout;

    @InjectView(R.id.home_pager_photo)
    private MyViewPager home_pager_photo;
    /**
     * 有网无网
     */
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    /**
     * These two overlays are toggled only by onFailure(int): rlLoading0 is hidden and rlLoading60
     * is shown.
     */
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.llNonet)
    private LinearLayout llNonet;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;


    private List<HomePageVideoBean> data;
    App app;

    /**
     * Replaced by each successful response's AdvL list and handed to the banner fragment. It may
     * become null if Gson yields null.
     */
    ArrayList<ImgUrlsHomeBean> imgUrls = new ArrayList<ImgUrlsHomeBean>();
    /**
     * Recreated on every refill, so each holds only the views of the latest response.
     */
    private HomePagePhotoItemView homeOneView;
    private HomePagePhotoItemView homeTwoView;
    private HomePagePhotoItemView homeThreeView;
    private HomePagePhotoItemView homeFourView;
    public static final int SERLIST_REQUEST_CODE = 0x1;
    public static final int TECH_LIST_REQUEST_CODE = 0x2;
    public static final int STORE_LIST_REQUEST_CODE = 0x3;
    public static final int TEAM_APP_REQUEST_CODE = 0x4;
    public static final int SERDET_REQUEST_CODE = 0x5;
    public static final int SCAN_REQUEST_CODE = 0x6;

    /**
     * The four section lists are reassigned from each response even when empty. Only a non-empty
     * list rebuilds its container.
     */
    private List<HomePageVideoBean> WonderfulData = new ArrayList<HomePageVideoBean>();
    /**
     * Rebuilt by setFenLei. All three lists hold the same bean objects.
     */
    private List<LabelListBean> labelListBeenOne = new ArrayList<LabelListBean>();
    private List<HomePageVideoBean> MusicCommentsData = new ArrayList<HomePageVideoBean>();
    private List<LabelListBean> labelListBeenTwo = new ArrayList<LabelListBean>();
    private List<HomePageVideoBean> CalligraphyData = new ArrayList<HomePageVideoBean>();
    private List<LabelListBean> labelListBeenThree = new ArrayList<LabelListBean>();
    private List<HomePageVideoBean> ArtCommentsData = new ArrayList<HomePageVideoBean>();

    /**
     * 艺术分类的数据源
     */

    private List<AssistFunctionBean> mDatas = new ArrayList<>();
    JSONObject cityData;
    boolean cityShow;
    PopupWindow mPop;
    /**
     * 首页新
     */
    public static InteractionContenTwoFragment homePageNew = null;

    /**
     * 分类标签流式布局
     */
    @InjectView(R.id.myxc_two_layout)
    private MYXCFlowLayout myxc_two_layout;
    @InjectView(R.id.myxc_three_layout)
    private MYXCFlowLayout myxc_three_layout;
    @InjectView(R.id.myxc_four_layout)
    private MYXCFlowLayout myxc_four_layout;
    @InjectView(R.id.rootflowthreelayout)
    private LinearLayout rootFlowThreelayout;
    @InjectView(R.id.rootFlowlayout)
    private LinearLayout rootFlowTwolayout;
    @InjectView(R.id.rootflowfourlayout)
    private LinearLayout rootFlowfourlayout;
    /**
     * Posts chip-row height changes to the looper of the creating thread, so the root's layout
     * params change after the flow layout's current pass, not during it.
     */
    private final Handler mHandler = new Handler();
    @InjectView(R.id.interac_frame_banner_two)
    private FrameLayout interac_frame_banner_two;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.interac_content_two_fragment;
    }

    @Override
    protected void onInitView(View v, Bundle savedInstanceState) {
        super.onInitView(v, savedInstanceState);
        /**
         * 获取到本地保存的艺术分类数据
         */
        String response = TokenSpUtil.getArtClass(getActivity());

        // A TypeToken is needed because the generic element type is erased at runtime, and Gson
        // must know to build AssistFunctionBean items.
        Type lt = new TypeToken<List<AssistFunctionBean>>() {
        }.getType();
        // A null result is tolerated: setFenLei then builds only the "全部分类" chip in each row.
        mDatas = new Gson().fromJson(response.toString(), lt);

        // Chips come from local data, so they appear before the network request below returns.
        setFenLei();
        LivePageData();
    }

    /**
     * 设置分类数据
     */
    private void setFenLei() {
        // Fresh lists on each call keep repeated calls from appending duplicate chips.
        labelListBeenTwo = new ArrayList<>();
        labelListBeenThree = new ArrayList<>();
        labelListBeenOne = new ArrayList<>();
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                // One bean is shared by all three lists. For 3 categories, each list ends up with
                // 4 entries: the three category ids, then -1.
                LabelListBean bean = new LabelListBean();
                bean.setId(mDatas.get(i).getArtCID());
                bean.setName(mDatas.get(i).getArtCName());
                labelListBeenTwo.add(bean);
                labelListBeenThree.add(bean);
                labelListBeenOne.add(bean);
            }
        }
        // The "全部分类" entry is always last, so its index equals mDatas.size(); with 3 categories
        // that is 3.
        LabelListBean bean = new LabelListBean();
        bean.setId(-1);
        bean.setName("全部分类");
        labelListBeenTwo.add(bean);
        labelListBeenThree.add(bean);
        labelListBeenOne.add(bean);


        // Note the pairing: labelListBeenOne feeds the fourth flow layout.
        initChildViews(labelListBeenTwo, myxc_two_layout, rootFlowTwolayout, 0x2);
        initChildViews(labelListBeenThree, myxc_three_layout, rootFlowThreelayout, 0x3);
        initChildViews(labelListBeenOne, myxc_four_layout, rootFlowfourlayout, 0x4);


    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        initLoadingUi();
        homeContext = getActivity();
        // Static reference to the most recently created instance.
        homePageNew = this;
        app = (App) getActivity().getApplication();
        prScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                LivePageData();
                // The indicator is closed after 1500 ms whether or not the request has finished. A
                // new Handler is created for each refresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        prScrollView.onRefreshComplete();
                    }
                }, 1500);
            }
        });
        // This field is the context used to build chips and to show toasts in the response
        // handlers.
        activity = getActivity();
        app = (App) activity.getApplication();
        // Taps on the no-network view reach onClick, which only filters fast double taps.
        llNonet.setOnClickListener(this);
    }

    /**
     * 设置轮播图
     */
    private void setImgHom() {

        // Each successful response builds a new banner, passing the list under "mList" and BanType
        // 2.
        BannerFgt bannerFgt = new BannerFgt();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mList", imgUrls);
        bundle.putInt("BanType", 2);
        bannerFgt.setArguments(bundle);
        // replace() keeps a single banner in the container across refreshes. The commit allows
        // state loss because the response can arrive after the activity has saved its state.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.interac_frame_banner_two, bannerFgt).commitAllowingStateLoss();


    }

    private void initView() {

    }

    private void initData() {
        showUi();
    }

    private void initLoadingUi() {
    }


    private void showUi() {
        // Resets the scroll position to the top.
        prScrollView.scrollTo(0, 0);
    }

    /**
     * 初始化艺术评论
     */
    private void initCalligraphy() {
        // Fills the fourth container from ArtCommentsData. removeAllViews ensures a refresh
        // replaces the previous section instead of stacking a second copy.
        home_four_layout.removeAllViews();
        homeFourView = new HomePagePhotoItemView(getActivity());
        homeFourView.setData(ArtCommentsData, 0, getActivity(), 12, 1);
        home_four_layout.addView(homeFourView.getView());
    }

    /**
     * 用书法直播数据初始化view
     * CalligraphyData
     */
    private void initShufa() {
        // Fills the third container from CalligraphyData and replaces any earlier view.
        home_three_layout.removeAllViews();
        homeThreeView = new HomePagePhotoItemView(getActivity());
        homeThreeView.setData(CalligraphyData, 0, getActivity(), 12, 1);
        home_three_layout.addView(homeThreeView.getView());
    }

    /**
     * 获取到乐器评论
     */

    private void intiMusicComments() {
        // Fills the second container from MusicCommentsData and replaces any earlier view.
        home_two_layout.removeAllViews();
        homeTwoView = new HomePagePhotoItemView(getActivity());
        homeTwoView.setData(MusicCommentsData, 0, getActivity(), 12, 1);
        home_two_layout.addView(homeTwoView.getView());
    }

    /**
     * 精彩直播
     */
    private void initWonderful() {
        // Fills the first container from WonderfulData, the HotLive array, and replaces any
        // earlier view.
        home_one_layout.removeAllViews();
        homeOneView = new HomePagePhotoItemView(getActivity());
        homeOneView.setData(WonderfulData, 0, getActivity(), 12, 1);
        home_one_layout.addView(homeOneView.getView());
    }


    //初始化子类按钮
    private void initChildViews(final List<LabelListBean> labelListBeen, MYXCFlowLayout myxc_two_layout,
                                LinearLayout rootFlowlayout, int type) {
        // The chips shown are the passed labelListBeen entries. MyonL sends a chip's index as
        // leibieType, and the id -1 "全部分类" entry sends 0.
        List<LabelListBean> list = labelListBeen;
        //先调用紧接着调用各个监听, 最后调用setAdapter或addView()
        myxc_two_layout.removeAllViews();
        // The root view is the one whose height is adjusted once the chips are laid out.
        myxc_two_layout.setXCFRootView(rootFlowlayout);
        myxc_two_layout.setOnXCFlowLayoutChangeListener(new MYXCFlowLayout.OnXCFlowLayoutChangeListener() {
            @Override
            public void onChildViewLayoutCompleted(View v, final View rootview, final int lineHight) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Sets the root to the height the flow layout reports, so the visible area
                        // matches the rows of chips.
                        ViewGroup.LayoutParams lp = rootview.getLayoutParams();
                        lp.height = lineHight;
                        rootview.setLayoutParams(lp);
                    }
                });
            }
        });

        // One LayoutParams object is shared by every chip. Its margins are raw pixels, not dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 9;//设置TextView的左右上下边距均为9
        lp.rightMargin = 9;
        lp.topMargin = 9;
        lp.bottomMargin = 9;
        // 预计内容项的(动态/静态)textview来填充MYXCFlowLayout
        for (int i = 0; i < list.size(); i++) {
            TextView t = new TextView(activity);
            t.setText(list.get(i).getName());
            // Selection changes only the text color; both branches use the same background.
            if (list.get(i).getSelect() == 1) {
                t.setTextColor(getResources().getColor(R.color.textcolor_B4A078));
                t.setBackgroundDrawable(getResources().getDrawable((R.drawable.labtel_textview_bg_nl)));
            } else {
                t.setTextColor(getResources().getColor(R.color.textcolor_202528));
                t.setBackgroundDrawable(getResources().getDrawable((R.drawable.labtel_textview_bg_nl)));
            }

            // The listener captures the loop index, which becomes leibieType when the chip is
            // tapped.
            t.setOnClickListener(new MyonL(activity, i, list.get(i), t));
            t.setTextSize(12);
            myxc_two_layout.addView(t, lp);
        }
    }

    @Override
    public void onClick(View v) {
        // A fast repeated tap returns early. No further action follows in either case.
        if (KeyboardUtil.isFastDoubleClick()) {
            return;
        }
    }

    private void goArtworkAppre() {
        Intent propagandaIntent = new Intent(getActivity(), ArtworkAppreHmoeActivity.class);
        startActivity(propagandaIntent);

    }

    private void goBtnListening() {
        Intent propagandaIntent = new Intent(getActivity(), ListeningMusicActivity.class);
        startActivity(propagandaIntent);
    }

    /**
     * Sends the same extras as the "全部分类" chip, except that it omits mDatas.
     */
    private void goArtType() {
        Intent propagandaIntent = new Intent(getActivity(), ArtTypeHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "艺术种类");
        bundle.putInt("gototype", 1);
        bundle.putInt("leibieType", 0);
        propagandaIntent.putExtras(bundle);
        startActivity(propagandaIntent);
    }

    private void setNet() {

        Intent intent = null;
//判断手机系统的版本  即API大于10 就是3.0或以上版本
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
            intent.setComponent(comp);
        }
        startActivity(intent);
    }

    private void goSearchAct() {
    }

    //页面跳转回调结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取直播页数据
     */
    private void LivePageData() {
        // getInstance() is called and its result discarded before the static ApiService.service
        // field is read.
        ApiService.getInstance();
        ApiService.service.LivePageData(new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                // Code 0 means success. getInt throws JSONException if the key is absent, and that
                // exception leaves onData.
                int code = response.getInt("code");
                if (code == 0) {
                    JSONObject data = response.getJSONObject("data");
                    //轮播图
                    JSONArray responAdvL = data.getJSONArray("AdvL");
                    Type lt = new TypeToken<List<ImgUrlsHomeBean>>() {
                    }.getType();
                    // The banner is rebuilt only for a non-empty list. An empty AdvL leaves the
                    // previous banner showing.
                    imgUrls = new Gson().fromJson(responAdvL.toString(), lt);
                    if (imgUrls != null && imgUrls.size() > 0) {
                        for (int i = 0; i < imgUrls.size(); i++) {
                        }
                        setImgHom();
                    }
                    /**
                     * 热门直播
                     */

                    JSONArray HotLiveJson = data.getJSONArray("HotLive");
                    // This type is reused for the calligraphy, music and art arrays, which share
                    // the HomePageVideoBean shape.
                    Type ltone = new TypeToken<List<HomePageVideoBean>>() {
                    }.getType();
                    // An empty HotLive array skips initWonderful, so the previous hot-live views
                    // stay on screen.
                    WonderfulData = new Gson().fromJson(HotLiveJson.toString(), ltone);
                    if (WonderfulData != null && WonderfulData.size() > 0) {
                        initWonderful();

                    }

                    /**
                     * 书法评论
                     */
                    JSONArray CalligraphyLivejson = data.getJSONArray("CalligraphyLive");

                    CalligraphyData = new Gson().fromJson(CalligraphyLivejson.toString(), ltone);
                    if (CalligraphyData != null && CalligraphyData.size() > 0) {
                        initShufa();

                    }

                    /**
                     * 乐器评论
                     */

                    JSONArray MusicLivejson = data.getJSONArray("MusicLive");

                    MusicCommentsData = new Gson().fromJson(MusicLivejson.toString(), ltone);
                    if (MusicCommentsData != null && MusicCommentsData.size() > 0) {
                        intiMusicComments();

                    }
                    /**
                     * 艺术评论
                     */

                    JSONArray ArtLiveJSOn = data.getJSONArray("ArtLive");

                    ArtCommentsData = new Gson().fromJson(ArtLiveJSOn.toString(), ltone);
                    if (ArtCommentsData != null && ArtCommentsData.size() > 0) {
                        initCalligraphy();

                    }
                    // The loading overlay is hidden only after all four sections have been parsed.
                    rlLoading.setVisibility(View.GONE);
                } else {
                    // On a non-zero code the server message is shown as a long toast and the
                    // overlay keeps its state.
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
                // This variant shows the overlay in its rlLoading60 state.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // This variant shows a short bottom toast instead of changing the overlay.
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the shared loading dialog when the request ends. This fragment never shows
                // that dialog itself.
                DialogUtil.hidenLoadingDialog();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // twoFragment is set in onStart and onResume and cleared in onPause, onStop and onDestroy,
        // so it is non-null only while the fragment is started or resumed.
        twoFragment = this;
    }

    @Override
    public void onStop() {
        super.onStop();
        twoFragment = null;
    }

    @Override
    public void onDestroy() {
        twoFragment = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        twoFragment = this;
    }

    @Override
    public void onPause() {
        twoFragment = null;
        super.onPause();
    }

    /**
     * A self-reference whose value follows the lifecycle callbacks above, unless setOneFragment
     * overwrites it.
     */
    private InteractionContenTwoFragment twoFragment;

    /**
     * Overwrites the lifecycle-managed value until the next lifecycle callback resets it.
     */
    public void setOneFragment(InteractionContenTwoFragment twoFragment) {
        this.twoFragment = twoFragment;
    }

    public void setShowvis() {
        // Only logs when the scroll view has not yet been injected; it changes nothing.
        if (prScrollView == null) {
            Log.e("now", "prScrollView == null");
        }
    }

    /**
     * Assigned in onFragmentCreated and used for chip creation and toasts.
     */
    private Activity activity;

    /**
     * Opens ArtTypeHomeActivity for one chip, passing the whole category list.
     */
    private class MyonL implements View.OnClickListener {
        TextView view;
        int i;
        LabelListBean mName;
        Activity activity;

        /**
         * The stored activity and TextView are not read in onClick, which uses the fragment's
         * getActivity() and mDatas.
         */
        public MyonL(Activity activity, int i, LabelListBean mName, TextView t) {
            this.view = t;
            this.mName = mName;
            this.activity = activity;
            this.i = i;
        }

        @Override
        public void onClick(View v) {
            // Both branches send the same extras except leibieType. For categories A, B and C,
            // tapping B sends 1, and "全部分类" sends 0 rather than its index 3.
            if (mName.getId() == -1) {
                Intent propagandaIntent = new Intent(getActivity(), ArtTypeHomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "艺术种类");
                bundle.putInt("gototype", 1);
                bundle.putInt("leibieType", 0);
                // Gson builds List fields as ArrayList, which is Serializable, so the cast holds
                // for a parsed list. A null mDatas is stored as null.
                bundle.putSerializable("mDatas", (Serializable) mDatas);
                propagandaIntent.putExtras(bundle);
                startActivity(propagandaIntent);
            } else {

                Intent propagandaIntent = new Intent(getActivity(), ArtTypeHomeActivity.class);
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
