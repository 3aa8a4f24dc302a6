/*
 * Builds a course home page from two chained server requests. The first fetches the art category
 * list and turns it into clickable labels, with an all-categories label appended, in three flow
 * layouts. When that request finishes, whether it succeeded or not, a second request fetches the
 * banner images and four course sections. Pull-to-refresh reruns the same chain, and the refresh
 * button re-requests only the selling-course section. Category taps open either a category screen
 * or a search screen and hand them the parsed category data. A self-reference field is set in
 * onStart and onResume and cleared in onPause, onStop and onDestroy; it decides whether the banner
 * child fragment is committed.
 */
package com.mivatia.kaiyizhilu.MyFragments.slidingmenu;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.ArtTypesActivity.ArtTypeHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.SearchActivity.SearchHomeGoActivity;
import com.mivatia.kaiyizhilu.MyActivities.SearchActivity.SearchTwoHomeActivity;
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
import com.mivatia.kaiyizhilu.widget.view.LogToFile;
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

public class CourseHmoeFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = CourseHmoeFragment.class.getSimpleName();
    App app;
    private Activity activity;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.llNonet)
    private LinearLayout llNonet;
    @InjectView(R.id.jiaoche_llSearch)
    private ImageView jiaoche_llSearch;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;
    @InjectView(R.id.course_home_frame_banner)
    private FrameLayout course_home_frame_banner;
    @InjectView(R.id.course_huanyipi_lay)
    private TextView course_huanyipi_lay;
    /**
     * 多项目成员
     */
    private HomePagePhotoItemView homeOneView, homeFourView, homefiveView, homesixView;

    /**
     * Category beans parsed from the last successful category response, replaced wholesale rather
     * than appended. MyonL reads it by label position, so its order must stay in step with
     * labelListBeen.
     */
    private List<AssistFunctionBean> mDatas = new ArrayList<>();

    /**
     * 轮播图数据
     **/
    ArrayList<ImgUrlsHomeBean> imgUrls = new ArrayList<>();
    private List<HomePageVideoBean> data;


    /**
     * Set to this in onStart and onResume and cleared in onPause, onStop and onDestroy. setImgHom
     * returns early while it is null, so a banner response that arrives after the fragment has
     * paused or stopped is only logged and not shown.
     */
    private CourseHmoeFragment courseHmoeFragment = null;

    @InjectView(R.id.course_home_photo)
    private MyViewPager course_home_photo;
    @InjectView(R.id.course_home_myxc_three)
    private MYXCFlowLayout course_home_myxc_three;
    @InjectView(R.id.course_home_myxc_four)
    private MYXCFlowLayout course_home_myxc_four;
    @InjectView(R.id.course_home_myxc_five)
    private MYXCFlowLayout course_home_myxc_five;

    @InjectView(R.id.course_home_threelayout)
    private LinearLayout course_home_threelayout;
    @InjectView(R.id.course_home_fourlayout)
    private LinearLayout course_home_fourlayout;
    @InjectView(R.id.course_home_fivelayout)
    private LinearLayout course_home_fivelayout;

    @InjectView(R.id.course_home_scroll)
    private PullToRefreshScrollView course_home_scroll;

    @InjectView(R.id.course_home_one_layout)
    private LinearLayout course_home_one_layout;
    @InjectView(R.id.course_home_four_layout)
    private LinearLayout course_home_four_layout;
    @InjectView(R.id.course_home_five_layout)
    private LinearLayout course_home_five_layout;
    @InjectView(R.id.home_three_layout)
    private LinearLayout home_three_layout;

    // 热门精选、声乐、书法、美术课程数据
    private List<HomePageVideoBean> RenMenJXData = new ArrayList<>();
    /**
     * Each list is replaced by the array under its own key of the page-data response. The selling
     * list is also replaced by the refresh-batch request.
     */
    private List<HomePageVideoBean> ShengYueData = new ArrayList<>();
    private List<HomePageVideoBean> ShuFaData = new ArrayList<>();
    private List<HomePageVideoBean> MeiShuData = new ArrayList<>();


    Handler handler = new Handler();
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


    public static final int SERLIST_REQUEST_CODE = 1;
    public static final int TECH_LIST_REQUEST_CODE = 2;
    public static final int STORE_LIST_REQUEST_CODE = 3;
    public static final int TEAM_APP_REQUEST_CODE = 4;
    public static final int SERDET_REQUEST_CODE = 5;
    public static final int SCAN_REQUEST_CODE = 6;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.course_home_frag;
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
        // Pull-to-refresh restarts the whole category-then-page-data chain. The refresh indicator
        // is closed after a fixed 1500 ms, whether or not the requests have finished.
        course_home_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                CO_ArtClassQuery();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        course_home_scroll.onRefreshComplete();
                    }
                }, 1500);

            }
        });
        activity = getActivity();
        app = (App) activity.getApplication();
        llNonet.setOnClickListener(this);
        course_huanyipi_lay.setOnClickListener(this);
        jiaoche_llSearch.setOnClickListener(this);
        // initData only scrolls to the top. The call after it starts the network chain, and its
        // onFinish callback then loads the page data.
        initView();
        initData();
        CO_ArtClassQuery();
    }

    /**
     * 艺术分类
     **/
    private void CO_ArtClassQuery() {

        // Passes the literal category code "YSFL" to the category endpoint. onStart shows the
        // loading overlay, the failure callbacks switch it to its failure variant, and onFinish
        // moves on to the page data.
        ApiService.getInstance().service.GetArtClass("YSFL", new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    JSONArray data = response.getJSONArray("data");
                    Type lt = new TypeToken<List<AssistFunctionBean>>() {
                    }.getType();
                    // Gson converts the JSON array text into category beans through the generic
                    // TypeToken, which keeps the element type that List erases.
                    mDatas = new Gson().fromJson(data.toString(), lt);
                    // Recreated on every response so labels don't pile up across refreshes. Labels
                    // are added in server order, so label index i always matches mDatas index i.
                    labelListBeen = new ArrayList<LabelListBean>();
                    if (mDatas != null && mDatas.size() > 0) {
                        for (int i = 0; i < mDatas.size(); i++) {
                            LabelListBean mLabelListBean = new LabelListBean();
                            mLabelListBean.setId(mDatas.get(i).getArtCID());
                            mLabelListBean.setName(mDatas.get(i).getArtCName());
                            labelListBeen.add(mLabelListBean);
                        }
                    }
                    // The all-categories label goes last with id -1, even when the category array
                    // is empty, so each flow layout always shows at least this label. For example,
                    // three categories give labels 0 to 2, and this label lands at index 3.
                    LabelListBean mLabelListBean = new LabelListBean();
                    mLabelListBean.setId(-1);
                    mLabelListBean.setName("全部分类");
                    labelListBeen.add(mLabelListBean);
                    // The same list, holding the same bean objects, fills three separate flow
                    // layouts, each paired with its own root layout whose height the flow layout
                    // controls.
                    initChildViews(labelListBeen, course_home_myxc_three, course_home_threelayout, 4);
                    initChildViews(labelListBeen, course_home_myxc_four, course_home_fourlayout, 2);
                    initChildViews(labelListBeen, course_home_myxc_five, course_home_fivelayout, 3);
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
                // rlLoading is the overlay container; rlLoading0 is shown while loading and
                // rlLoading60 after a failure.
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
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            // onFinish runs after both success and failure, so the page-data request always
            // follows the category request; both the first load and pull-to-refresh rely on this
            // order.
            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();
                CoursePageData();
            }
        });

    }


    /**
     * 加载页面数据
     **/
    private void CoursePageData() {

        ApiService.getInstance().service.CoursePageData(new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    //轮播
                    JSONObject data = response.getJSONObject("data");
                    JSONArray responAdvL = data.getJSONArray("AdvL");
                    Type lt = new TypeToken<List<ImgUrlsHomeBean>>() {
                    }.getType();
                    // The "AdvL" array becomes the banner list. The banner is rebuilt only when
                    // the list has entries, so an empty array leaves any earlier banner in place.
                    imgUrls = new Gson().fromJson(responAdvL.toString(), lt);
                    if (imgUrls != null && imgUrls.size() > 0) {
                        for (int j = 0; j < imgUrls.size(); j++) {
                        }
                        setImgHom(imgUrls);
                    }

                    // All four sections share one list TypeToken. Each section is redrawn only if
                    // its parsed list is non-empty. getJSONArray throws JSONException when a key
                    // is missing, which skips the later sections and the overlay hiding below.
                    JSONArray CalligraphyJSOn = data.getJSONArray("CalligraphyCourse");
                    Type ltone = new TypeToken<List<HomePageVideoBean>>() {
                    }.getType();
                    ShuFaData = new Gson().fromJson(CalligraphyJSOn.toString(), ltone);
                    if (ShuFaData != null && ShuFaData.size() > 0) {
                        intiDianPing();
                    }
                    JSONArray MusicCourJSON = data.getJSONArray("MusicCourse");
                    ShengYueData = new Gson().fromJson(MusicCourJSON.toString(), ltone);
                    if (ShengYueData != null && ShengYueData.size() > 0) {
                        initGMJC();
                    }
                    JSONArray ArtCourseJson = data.getJSONArray("ArtCourse");
                    MeiShuData = new Gson().fromJson(ArtCourseJson.toString(), ltone);
                    if (MeiShuData != null && MeiShuData.size() > 0) {
                        intimeishu();
                    }

                    JSONArray SellingCourseJSOn = data.getJSONArray("SellingCourse");
                    RenMenJXData = new Gson().fromJson(SellingCourseJSOn.toString(), ltone);
                    if (RenMenJXData != null && RenMenJXData.size() > 0) {
                        initVideo();
                    }
                    // Only a fully parsed successful response hides the loading overlay. A nonzero
                    // code switches it to the failure variant and shows the server message.
                    rlLoading.setVisibility(View.GONE);
                } else {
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
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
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


    // 换一批热门精选课程
    private void SellingCourse() {
        // Shows a loading dialog that onFinish hides on both success and failure.
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance().service.SellingCourse(new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    JSONArray data = response.getJSONArray("data");

                    Type ltone = new TypeToken<List<HomePageVideoBean>>() {
                    }.getType();
                    // Replaces only the selling-course list and redraws only that section; the
                    // other three sections and the overlays are left untouched.
                    RenMenJXData = new Gson().fromJson(data.toString(), ltone);
                    if (RenMenJXData != null && RenMenJXData.size() > 0) {
                        initVideo();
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
            }

            @Override
            public void onFailure(int statusCode) {
                // Unlike the page-load requests, a failure here leaves the loading overlays alone
                // and only shows the toast from the other failure callback.
                super.onFailure(statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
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
     * Shows the banner list in a child BannerFgt, but only while the self-reference is set,
     * meaning the fragment is between start or resume and pause or stop.
     */
    private void setImgHom(ArrayList<ImgUrlsHomeBean> imgUrls) {


        if (courseHmoeFragment == null) {
            LogToFile.e("now", "courseHmoeFragment==null");
            Log.e("now", "courseHmoeFragment==null()");
            return;
        }
        // Each call makes a new BannerFgt that replaces whatever is in the banner frame. The list
        // goes into its arguments under "mList", together with BanType 2.
        BannerFgt bannerFgt = new BannerFgt();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mList", imgUrls);
        bundle.putInt("BanType", 2);
        bannerFgt.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.course_home_frame_banner, bannerFgt).commit();

    }


    private void initView() {

    }


    private void initData() {
        showUi();
    }

    private void initLoadingUi() {

    }

    private void showUi() {
        // Scrolls the pull-to-refresh view back to its top position.
        course_home_scroll.scrollTo(0, 0);
    }


    private void initGMJC() {
        // Clears the container before adding a newly built item view, so a repeated load replaces
        // the section instead of stacking a second copy. All four section builders pass the same
        // arguments 0, 3, 3.
        home_three_layout.removeAllViews();
        homeFourView = new HomePagePhotoItemView(getActivity());
        homeFourView.setData(ShengYueData, 0, getActivity(), 3, 3);
        home_three_layout.addView(homeFourView.getView());

    }

    private void intiDianPing() {
        // Calligraphy list goes into the second section container; same clear-then-add pattern.
        course_home_four_layout.removeAllViews();
        homefiveView = new HomePagePhotoItemView(getActivity());
        homefiveView.setData(ShuFaData, 0, getActivity(), 3, 3);
        course_home_four_layout.addView(homefiveView.getView());

    }


    private void intimeishu() {
        // Art list goes into the third section container; same clear-then-add pattern.
        course_home_five_layout.removeAllViews();
        homesixView = new HomePagePhotoItemView(getActivity());
        homesixView.setData(MeiShuData, 0, getActivity(), 3, 3);
        course_home_five_layout.addView(homesixView.getView());

    }

    private void initVideo() {
        // Selling list goes into the first container; the refresh-batch request also calls this.
        course_home_one_layout.removeAllViews();
        homeOneView = new HomePagePhotoItemView(getActivity());
        homeOneView.setData(RenMenJXData, 0, getActivity(), 3, 3);
        course_home_one_layout.addView(homeOneView.getView());

    }

    /**
     * Category labels built from mDatas plus the trailing all-categories label; rebuilt on every
     * category response.
     */
    private  List<LabelListBean> labelListBeen = new ArrayList<>();


    /**
     * Main-thread handler that queues the flow layout height updates.
     */
    private final Handler mHandler = new Handler();

    /**
     * Clears the flow layout, then adds one 12sp TextView per label. Once the flow layout reports
     * its layout done, it sets the paired root layout's height to the height the flow layout
     * computed.
     */
    private void initChildViews(List<LabelListBean> labelListBeen, MYXCFlowLayout myxc_two_layout, LinearLayout course_home_myxc_layout, int type) {
        myxc_two_layout.removeAllViews();
        myxc_two_layout.setXCFRootView(course_home_myxc_layout);
        myxc_two_layout.setOnXCFlowLayoutChangeListener(new MYXCFlowLayout.OnXCFlowLayoutChangeListener() {
            @Override
            public void onChildViewLayoutCompleted(View view, final View rootview, final int lineHight) {
                // The height change is posted to the handler rather than applied inside the layout
                // callback, so the root's layout params change in a later message on the main
                // looper, not during the current pass.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 根布局高度设为流式布局算出的高度
                        ViewGroup.LayoutParams lp = rootview.getLayoutParams();
                        lp.height = lineHight;
                        rootview.setLayoutParams(lp);
                    }
                });
            }
        });


        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//布局参数
        // LayoutParams margins are in raw pixels, so the 9-pixel gap between labels does not scale
        // with screen density.
        lp.leftMargin = 9;
        lp.rightMargin = 9;
        lp.topMargin = 9;
        lp.bottomMargin = 9;
        for (int i = 0; i < labelListBeen.size(); i++) {
            TextView view = new TextView(activity);
            view.setText(labelListBeen.get(i).getName());
            // A label whose select value is 1 gets a different text color only; both branches use
            // the same background drawable.
            if (labelListBeen.get(i).getSelect() == 1) {
                view.setTextColor(getResources().getColor(R.color.textcolor_B4A078));
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.labtel_textview_bg_nl));
            } else {
                view.setTextColor(getResources().getColor(R.color.textcolor_202528));
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.labtel_textview_bg_nl));
            }
            // Each listener captures the label's position and bean; MyonL uses that position to
            // find the matching category in mDatas.
            view.setOnClickListener(new MyonL(activity, i, labelListBeen.get(i), view));
            view.setTextSize(12);
            myxc_two_layout.addView(view, lp);
        }
    }


    @Override
    public void onClick(View v) {

        // Ignores a click that comes too soon after the previous one, so a double tap can't fire
        // two requests or open two screens.
        if (KeyboardUtil.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            // The refresh button fetches a new batch for the selling-course section only.
            case R.id.course_huanyipi_lay:
                SellingCourse();
                break;
            case R.id.jiaoche_llSearch:
                Intent propagandaIntent = new Intent(getActivity(), SearchHomeGoActivity.class);
                startActivity(propagandaIntent);
                break;

            default:
                break;
        }

    }


    /**
     * Listener bound to one category label. i is the label's position, which equals the category's
     * index in mDatas for every label except the trailing all-categories one.
     */
    private class MyonL implements View.OnClickListener {

        int i = 0;
        LabelListBean mName;
        TextView view;
        Activity activity;

        public MyonL(Activity activity, int i, LabelListBean mName, TextView view) {
            this.view = view;
            this.mName = mName;
            this.activity = activity;
            this.i = i;

        }

        @Override
        public void onClick(View v) {
            // id -1 marks the appended all-categories label. It opens the category home screen
            // with the whole category list, gototype 1 and leibieType 0.
            if (mName.getId() == -1) {
                Intent propagandaIntent = new Intent(getActivity(), ArtTypeHomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "艺术种类");
                bundle.putInt("gototype", 1);
                bundle.putInt("leibieType", 0);
                bundle.putSerializable("mDatas", (Serializable) mDatas);
                propagandaIntent.putExtras(bundle);
                startActivity(propagandaIntent);


            } else {
                Intent propagandaIntent = new Intent(getActivity(), SearchTwoHomeActivity.class);
                Bundle bundle = new Bundle();
                // Sends the category at this label's position, with gototype 4 and leibieType set
                // to that same position. This works because labels were built from mDatas in
                // order.
                bundle.putSerializable("ArtCList", (Serializable) mDatas.get(i));
                bundle.putInt("gototype", 4);
                bundle.putInt("leibieType", i);
                propagandaIntent.putExtras(bundle);
                startActivity(propagandaIntent);
            }
        }

    }

    /**
     * Opens the category home screen titled for artwork viewing, with gototype 2 and the given
     * leibieType.
     */
    private void goArtType(int leibieType) {
        Intent propagandaIntent = new Intent(getActivity(), ArtTypeHomeActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString("title", "作品欣赏");
        bundle.putInt("gototype", 2);
        bundle.putInt("leibieType", leibieType);
        propagandaIntent.putExtras(bundle);
        startActivity(propagandaIntent);
    }


    /**
     * Opens the wireless settings screen: through the settings action when the SDK level is above
     * 10, otherwise by naming the settings component directly.
     */
    private void setNet() {
        Intent intent = null;
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
        }
        startActivity(intent);
    }


    private void goSearchAct() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Clearing the self-reference stops setImgHom from committing a banner into a destroyed
        // fragment.
        courseHmoeFragment = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {

        // Sets the self-reference again after a pause, so banner responses that arrive while the
        // fragment is resumed are shown.
        courseHmoeFragment = this;
        super.onResume();

    }


    @Override
    public void onPause() {
        // Cleared at pause, so banner responses that arrive while paused are skipped.
        courseHmoeFragment = null;
        super.onPause();
    }

    @Override
    public void onStop() {
        // Also cleared at stop, in case onStart or setCourseHmoeFragment set it again while the
        // fragment was paused.
        courseHmoeFragment = null;
        super.onStop();
    }

    @Override
    public void onStart() {
        // Set at start, so banner responses that arrive while the fragment is started are shown.
        courseHmoeFragment = this;
        super.onStart();
    }


    /**
     * Lets outside code set or clear the reference that setImgHom checks before committing the
     * banner; the lifecycle callbacks overwrite it on the next start, resume, pause, stop or
     * destroy.
     */
    public void setCourseHmoeFragment(CourseHmoeFragment courseHmoeFragment) {
        this.courseHmoeFragment = courseHmoeFragment;
    }


}
