/*
 * Shows one teacher's profile page. It reads MebID and gotype from the fragment arguments, or from
 * the host activity's intent extras when there are no arguments. It then builds four content tabs,
 * kept in step between a horizontal tab strip and a ViewPager, and requests the teacher details
 * that fill the header. The shared detailsBean starts as an empty bean and is replaced when the
 * details request succeeds. The click handlers read it to open follow-up screens, toggle the
 * favorite state (add, or query then delete), check whether offline teaching or 1v1 sparring is
 * available before navigating, and share the profile page.
 */
package com.mivatia.kaiyizhilu.MyFragments.TeacherFragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TecherLiveListoneActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TecherOnlineReviewActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TecherPeiLianSQActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TecherPurchasingTutorialsActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TecherUnderlineActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.beans.MyCollectionAddBeans;
import com.mivatia.kaiyizhilu.beans.MyTeachPeiLianBeans;
import com.mivatia.kaiyizhilu.beans.OfflineTeachBean;
import com.mivatia.kaiyizhilu.beans.TeacherDetailsBean;
import com.mivatia.kaiyizhilu.myadapters.SearchHorizontalScrollViewAdapter;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.view.SearchHorizonetalScrollView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every tappable view registered in initLoadingUi, so all taps go
 * through onClick and are dispatched by view id.
 */
public class TeacherHomeFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = TeacherHomeFragment.class.getSimpleName();

    /**
     * Tab strip over the pager; the listeners in initTab and initContent keep its selected item
     * and the pager's current page in step.
     */
    @InjectView(R.id.teacher_home_dayHsv)
    private SearchHorizonetalScrollView dayHsv;
    private SearchHorizontalScrollViewAdapter dayAdapter;
    /**
     * One tab entry per page, built in initTab. Index i here pairs with index i in tabFragments,
     * and the list size is the pager's page count.
     */
    private List<AssistFunctionBean> mDatas;

    @InjectView(R.id.teacher_home_viewpa)
    private ViewPager teacher_home_viewpa;
    /**
     * The four TeacherHomeConFragment pages, created once in initTab and served by
     * ContentPagerAdapter. Listeners cast entries back to TeacherHomeConFragment to push the
     * synopsis into them.
     */
    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;

    @InjectView(R.id.online_review_lay)
    private LinearLayout online_review_lay;

    @InjectView(R.id.techeing_under_line_lay)
    private LinearLayout techeing_under_line_lay;

    @InjectView(R.id.pur_tutorials_lay)
    private LinearLayout pur_tutorials_lay;

    @InjectView(R.id.live_reservation_lay)
    private LinearLayout live_reservation_lay;

    @InjectView(R.id.back_techer_home)
    private ImageView back_techer_home;

    @InjectView(R.id.teach_shouchang_img)
    private ImageView teach_shouchang_img;

    @InjectView(R.id.teach_fenxiang_img)
    private ImageView teach_fenxiang_img;

    @InjectView(R.id.techeing_peilian_line_lay)
    private LinearLayout techeing_peilian_line_lay;

    @InjectView(R.id.tacher_name_text)
    private TextView tacher_name_text;

    @InjectView(R.id.tacher_contwo_text)
    private TextView tacher_contwo_text;

    @InjectView(R.id.tacher_ratenum_text)
    private TextView tacher_ratenum_text;

    @InjectView(R.id.tacher_renqinum_text)
    private TextView tacher_renqinum_text;

    @InjectView(R.id.teacher_top_img)
    private ImageView teacher_top_img;

    @InjectView(R.id.dianp_jiage_text)
    private TextView dianp_jiage_text;

    @InjectView(R.id.jiaoshixl_text)
    private TextView jiaoshixl_text;

    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;

    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading; //加载状态的主要布局
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0; //加载中圆圈显示的布局
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60; //加载不成功显示的布局


    private Activity activity;
    /**
     * Starts as an empty bean so the tab listeners and click handlers can read it before the
     * details request returns. GetTeacherDetails replaces it with the parsed response, and the
     * favorite requests update its collection flag in place.
     */
    private TeacherDetailsBean detailsBean = new TeacherDetailsBean();

    /**
     * Teacher id taken from the arguments. It is sent with the details, offline teaching and
     * favorite requests, and appended to dataUrl when sharing.
     */
    String MebID = "";
    /**
     * 0 1 2 3对应 简介 风采 预约购买 老师作品
     */
    private int gotype = 0;

    /**
     * Base of the shared page link; the share calls append MebID directly to it, so the link ends
     * with the teacher id.
     */
    String dataUrl = "http://admin.teacher-app.example:8080/appH5/teacherDetail.html?MebID=";

    /**
     * Application object, used for the login state and the logged-in user's MebID.
     */
    App app;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.tacher_home_fragment;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        // Cached so the network callbacks can show toasts, dialogs and start activities through
        // it.
        activity = getActivity();
        app = (App) activity.getApplication();
        // Arguments take precedence. A fragment added without arguments falls back to the host
        // activity's intent extras, so whichever path launches this screen must supply MebID
        // there.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        this.MebID = bundle.getString("MebID");
        // Defaults to 0, the first tab, when the key is absent.
        this.gotype = bundle.getInt("gotype", 0);
        Log.e("now", "MebID:" + this.MebID);
        // Order matters: initTab fills mDatas and tabFragments, initContent's adapter and initial
        // page read both lists, and GetTeacherDetails runs last because its success path casts
        // tabFragments entry 0.
        initLoadingUi();
        initTab();
        initContent();
        GetTeacherDetails();
    }

    /**
     * rlLoading is registered as well, so a tap on the loading overlay can retry the details
     * request; onClick only retries while the failure layout is showing.
     */
    private void initLoadingUi() {
        online_review_lay.setOnClickListener(this);
        techeing_under_line_lay.setOnClickListener(this);
        pur_tutorials_lay.setOnClickListener(this);
        live_reservation_lay.setOnClickListener(this);
        back_techer_home.setOnClickListener(this);
        teach_shouchang_img.setOnClickListener(this);
        teach_fenxiang_img.setOnClickListener(this);
        rlLoading.setOnClickListener(this);
        techeing_peilian_line_lay.setOnClickListener(this);
    }

    /**
     * 获取老师主页详情内容等
     */

    private void GetTeacherDetails() {

        // Without a teacher id no request is made; a toast is shown and the overlay keeps whatever
        // state it had.
        if (StringUtil.isEmpty(MebID)) {
            ToastUtils.showWarmBottomToast(activity, "老师ID为空", 0);
            return;
        }
        String myid = "";
        if (app.isUserLogin()) {
            myid = app.getLoginUser().getMebID();
        }

        ApiService.getInstance();
        // onStart shows the overlay with its spinner, and code 0 fills the header and hides the
        // overlay. Any other code swaps the spinner for the failure layout and shows the server
        // message. Transport failures show the failure layout, and onFinish closes the loading
        // dialog in every outcome.
        ApiService.service.GetTeacherDetails(MebID, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    JSONObject data = response.getJSONObject("data");
                    // Gson maps the data object onto TeacherDetailsBean by field name, replacing
                    // the empty bean created at construction.
                    detailsBean = new Gson().fromJson(data.toString(), TeacherDetailsBean.class);
                    if (detailsBean != null) {
                        showUI();
                    }
                    // The overlay is hidden only on this success path.
                    rlLoading.setVisibility(View.GONE);
                } else {
                    // rlLoading stays visible here with the failure layout shown, which makes a
                    // tap on it trigger a retry through onClick.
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
                // Each attempt, including a retry, resets the overlay to the spinner state.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // The overlay stays up with the failure layout, ready for a retry tap.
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

    /**
     * Copies detailsBean into the header views, the first tab's synopsis, the price and sales
     * labels, and the favorite icon. Called only after a successful parse.
     */
    private void showUI() {
        // Label and name are joined by a middle dot; for example label "A" and name "B" display as
        // "A·B".
        tacher_name_text.setText(detailsBean.getLabel() + "·" + detailsBean.getMebName());
        tacher_contwo_text.setText(detailsBean.getGoodAt());
        // The rate is multiplied by 100.0 and turned into text by string concatenation, so a rate
        // of 0.5 displays as "50.0".
        tacher_ratenum_text.setText(100.0 * detailsBean.getRecoveryRate() + "");
        tacher_renqinum_text.setText(detailsBean.getPopularity());
        ImageUILUtils.displayImage(detailsBean.getBodyImage(), teacher_top_img);

        // Entry 0 is the page created with fragType 0 in initTab, and it receives the synopsis as
        // soon as details arrive.
        TeacherHomeConFragment artTypeTabConFragment = (TeacherHomeConFragment) tabFragments.get(0);
        artTypeTabConFragment.setShowvis(detailsBean.getSynopsis());

        // An empty price falls back to "¥0"; otherwise the price text gets a ¥ prefix, for example
        // "30" becomes "¥30".
        if (StringUtil.isEmpty(detailsBean.getCommentPrice())) {
            dianp_jiage_text.setText("¥0");
        } else {
            dianp_jiage_text.setText("¥" + detailsBean.getCommentPrice());
        }

        // The icon mirrors the same flag that onClick later uses to choose between adding and
        // removing the favorite.
        if (detailsBean.isCollection()){ //收藏
            teach_shouchang_img.setImageResource(R.drawable.yishouchang_icon);

        }else {
            teach_shouchang_img.setImageResource(R.drawable.weishouchang_icon);
        }

        // An empty quantity shows a sales count of 0; otherwise the quantity follows the sales
        // label.
        if (StringUtil.isEmpty(detailsBean.getQuantity())) {
            jiaoshixl_text.setText("销量0");
        } else {
            jiaoshixl_text.setText("销量" + detailsBean.getQuantity());
        }
    }


    /**
     * Builds four parallel entries: a tab bean in mDatas and a page in tabFragments, with each
     * page's arguments carrying MebID and a fragType equal to its index. MebID is read at this
     * point, so it must already be set.
     */
    private void initTab() {
        mDatas = new ArrayList<>();
        tabFragments = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Bundle arguments = new Bundle();

            arguments.putString("MebID", MebID);

            TeacherHomeConFragment artTypeTabConFragment = new TeacherHomeConFragment();
            switch (i) {
                case 0:
                    AssistFunctionBean typeTabBean1 = new AssistFunctionBean(i, i, "简介", 1);
                    mDatas.add(typeTabBean1);
                    arguments.putInt("fragType", 0);
                    break;
                case 1:
                    AssistFunctionBean typeTabBean2 = new AssistFunctionBean(i, i, "风采", 1);
                    mDatas.add(typeTabBean2);
                    arguments.putInt("fragType", 1);
                    break;
                case 2:
                    AssistFunctionBean typeTabBean3 = new AssistFunctionBean(i, i, "预约购买", 1);
                    mDatas.add(typeTabBean3);
                    arguments.putInt("fragType", 2);
                    break;
                case 3:
                    AssistFunctionBean typeTabBean4 = new AssistFunctionBean(i, i, "老师作品", 1);
                    mDatas.add(typeTabBean4);
                    arguments.putInt("fragType", 3);
                    break;
            }

            // Arguments are attached before the page is handed to the pager, so the page can read
            // MebID and fragType when it is created.
            artTypeTabConFragment.setArguments(arguments);
            tabFragments.add(artTypeTabConFragment);
        }

        // Four items per screen, matching the four tabs built above.
        dayHsv.setmCountOneScreen(4);//每页最多显示的item个数
        dayAdapter = new SearchHorizontalScrollViewAdapter(getActivity(), mDatas);
        dayHsv.setAdapter(dayAdapter);
        // On a tab tap, every entry's select flag is rewritten so that only the tapped one is 1.
        // The pager then moves to that page, and the page receives the synopsis.
        dayHsv.setOnItemClickListener(new SearchHorizonetalScrollView.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == pos) {
                        mDatas.get(i).setIsSelect(1);
                        teacher_home_viewpa.setCurrentItem(i);
                        TeacherHomeConFragment artTypeTabConFragment = (TeacherHomeConFragment) tabFragments.get(i);
                        // Every page gets the same synopsis text whatever its index; the page's
                        // own fragType decides what it does with it.
                        artTypeTabConFragment.setShowvis(detailsBean.getSynopsis());
                    } else {
                        mDatas.get(i).setIsSelect(0);
                    }
                }
            }
        });
    }

    /**
     * Attaches the pager adapter and a page-change listener, then opens the page given by gotype.
     * Must run after initTab, because the adapter reads mDatas and tabFragments.
     */
    private void initContent() {
        contentAdapter = new ContentPagerAdapter(
                getChildFragmentManager());
        teacher_home_viewpa.setAdapter(contentAdapter);
        teacher_home_viewpa.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mDatas.size(); i++) {
                    if (i == position) {
                        mDatas.get(i).setIsSelect(1);
                        TeacherHomeConFragment artTypeTabConFragment = (TeacherHomeConFragment) tabFragments.get(i);
                        artTypeTabConFragment.setShowvis(detailsBean.getSynopsis());
                    } else {
                        mDatas.get(i).setIsSelect(0);
                    }
                }
                dayHsv.setSelectItemIndex(position);//指向选中的item
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // gotype indexes both lists here and in the delayed task below, so it has to be 0 to 3.
        teacher_home_viewpa.setCurrentItem(gotype);//跳转到指定Item
        dayHsv.setSelectItemIndex(gotype);//指向选中的item

        // For a start page other than the first, the synopsis is pushed once more, 1000 ms later.
        // It uses whatever detailsBean holds at that moment, which is the empty initial bean if
        // the details request has not yet returned.
        if (gotype != 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TeacherHomeConFragment artTypeTabConFragment = (TeacherHomeConFragment) tabFragments.get(gotype);
                    artTypeTabConFragment.setShowvis(detailsBean.getSynopsis());
                }
            }, 1000);
        }

    }

    @Override
    public void onClick(View v) {
        Intent intentlive;
        // One bundle is created per tap and filled only by the branch that needs it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.back_techer_home:
                getActivity().finish();
                break;
            case R.id.rlLoading:
                // Retries only while the failure layout is visible, so taps during the spinner are
                // ignored.
                if (rlLoading60.getVisibility() == View.VISIBLE) {
                    GetTeacherDetails();
                }
                break;
            case R.id.live_reservation_lay://直播预约
                // Passes the teacher id and name, the latter taken from detailsBean and therefore
                // empty until details have loaded.
                intentlive = new Intent(activity, TecherLiveListoneActivity.class); //直播预约
                bundle.putString("MebID", this.MebID);
                bundle.putString("MebName", detailsBean.getMebName());
                intentlive.putExtras(bundle);
                activity.startActivity(intentlive);
                break;
            case R.id.online_review_lay: //在线点评
                // The review screen opens only when a comment price exists, which also means
                // nothing opens before details have loaded.
                if (StringUtil.isEmpty(detailsBean.getCommentPrice())) {
                    return;
                }
                Intent intent = new Intent(activity, TecherOnlineReviewActivity.class);
                // The whole bean travels as a Serializable extra, so TeacherDetailsBean must stay
                // serializable.
                bundle.putSerializable("detailsBean", detailsBean);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            case R.id.pur_tutorials_lay: //购买教程
                Intent intentpur = new Intent(activity, TecherPurchasingTutorialsActivity.class);
                bundle.putString("MebID", this.MebID);
                intentpur.putExtras(bundle);
                activity.startActivity(intentpur);
                break;
            case R.id.teach_fenxiang_img: //分享
                // An empty teacher id stops sharing with an error toast.
                if (StringUtil.isEmpty(MebID)) {
                    ToastUtil.show("获取老师错误，请刷新");
                    return;
                }
                PK01GetShareUrl();
                break;
            case R.id.teach_shouchang_img: //收藏
                // Favorite toggling requires a login first. The collection flag then picks the
                // path: true queries the matching records and deletes them, false adds a new
                // record.
                if(!app.isUserLogin()){
                    goLoginAct(activity);
                    return;
                }
                if (detailsBean == null) {
                    return;
                }
                if (StringUtil.isEmpty(detailsBean.getMebID())){
                    return;
                }
                // The flag read here is the one showUI loaded and the favorite callbacks update,
                // so repeated taps alternate between the two paths.
                if (detailsBean.isCollection()){
                    VCollectionTeacherQuery();
                }else {
                    MB_MyCollectionAdd();
                }
                break;
            case R.id.techeing_peilian_line_lay: //1V1陪练
                // Sparring requires a login and a loaded teacher id, and is refused when the
                // teacher is the logged-in user.
                if(!app.isUserLogin()){
                    goLoginAct(activity);
                    return;
                }
                if (detailsBean == null) {
                    return;
                }
                if (StringUtil.isEmpty(detailsBean.getMebID())){
                    return;
                }
                // Compares the teacher's MebID with the logged-in user's MebID; an equal id shows
                // a toast and stops.
                if (detailsBean.getMebID().equals(app.getLoginUser().getMebID())){ //不能预约自己
                    ToastUtil.show("不能预约自己");
                    return;
                }
                GetTeacherSpar();
                break;
            case R.id.techeing_under_line_lay: //线下教学
                // Offline teaching checks only the login here; PK01TeachingPrice decides on the
                // server data whether the screen opens.
                if (!app.isUserLogin()) {
                    this.goLoginAct(activity);
                    return;
                }
                PK01TeachingPrice();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 combined with result 104 reloads the teacher details; both codes must
        // match whichever screen was started for a result and what it returns.
        if (requestCode == 100 && resultCode == 104) {
            GetTeacherDetails(); //重新获取老师详情
        }
    }

    /**
     * Asks the server for the teacher's sparring records. Only the first record's state is read:
     * 10 opens the application screen with the teacher id and name, and any other value shows the
     * not-opened toast.
     */
    private void GetTeacherSpar(){

        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.GetTeacherSpar(detailsBean.getMebID(), new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    JSONArray data = response.getJSONArray("data");
                    Type lt = new TypeToken<List<MyTeachPeiLianBeans>>() {
                    }.getType();
                    List<MyTeachPeiLianBeans> homeBeans = new Gson().fromJson(data.toString(), lt);
                    // Stays 0 when the list is null or empty, which leads to the not-opened toast.
                    int State = 0;
                    if (homeBeans != null && homeBeans.size()>0){
                        MyTeachPeiLianBeans lianBeans = homeBeans.get(0);
                        State = lianBeans.get_BOState();
                    }
                    // For example, a first record with state 10 opens the application screen,
                    // while state 0 or an empty list shows the toast.
                    if (State ==10){
                        Bundle bundle = new Bundle();
                        Intent  intentsqo = new Intent(activity, TecherPeiLianSQActivity.class); //申请陪练
                        bundle.putString("MebID", detailsBean.getMebID());
                        bundle.putString("MebName", detailsBean.getMebName());
                        intentsqo.putExtras(bundle);
                        activity.startActivity(intentsqo);
                    }else {
                        ToastUtil.show("该老师暂未开通1v1陪练");
                    }
                } else {
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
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
     *  查询老师是否开通了线下教学
     */
    private void PK01TeachingPrice() {

        // The loading dialog shown here is closed in onFinish whatever the outcome.
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.PK01TeachingPrice(MebID, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    // Only the first returned record is inspected; a non-empty teaching address
                    // counts as offline teaching being available.
                    JSONArray jsonArray = response.getJSONArray("data");
                    Type ltone = new TypeToken<List<OfflineTeachBean>>() {
                    }.getType();
                    List<OfflineTeachBean> list = new Gson().fromJson(jsonArray.toString(), ltone);
                    if (list != null && list.size() > 0) {
                        OfflineTeachBean teachBean = list.get(0);
                        // A record whose address is empty is treated the same as having no record
                        // at all.
                        if (!StringUtil.isEmpty(teachBean.getTeachingAddress())) {
                            Intent intentun = new Intent(activity, TecherUnderlineActivity.class); //线下教学
                            Bundle bundle = new Bundle();
                            bundle.putString("MebID", MebID);
                            intentun.putExtras(bundle);
                            activity.startActivity(intentun);
                        } else {
                            ToastUtil.show("该老师暂未开通线下教学");
                        }
                    } else {
                        // An empty or null list means the teacher has not set up offline teaching.
                        ToastUtil.show("该老师暂未开通线下教学");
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
     *     收藏老师
     *
     */
    private void MB_MyCollectionAdd() {

        // Same empty-id guard as the details request; nothing is sent without a teacher id.
        if (StringUtil.isEmpty(MebID)) {
            ToastUtils.showWarmBottomToast(activity, "老师ID为空", 0);
            return;
        }

        // The record pairs the logged-in user's id (MebID) with the teacher's id (ID) under a
        // teacher collection type, and is then serialized to JSON as a single request argument.
        MyCollectionAddBeans beans = new MyCollectionAddBeans();
        beans.setMebID(app.getLoginUser().getMebID());
        beans.setID(MebID);
        beans.setCollectionType("老师");
        DialogUtil.showLoadingDialog(activity);
        Gson gson = new Gson();
        String json = gson.toJson(beans);
        ApiService.getInstance();
        ApiService.service.MB_MyCollectionAdd(json, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    // On success the icon and detailsBean's flag are updated locally without
                    // reloading details, so the next tap takes the delete path.
                    teach_shouchang_img.setImageResource(R.drawable.yishouchang_icon);
                    ToastUtil.show("收藏成功");
                    detailsBean.setCollection(true);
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
     * 取消收藏老师
     */

    private void VCollectionTeacherQuery() {
        // Removing a favorite takes two requests: this query finds the user's collection records
        // for this teacher, and DeleteMyCollection removes each match by its CollectionID.
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        // The filter string joins both ids; for a teacher "T1" and a user "U1" it reads "ID=T1 and
        // MebID=U1".
        ApiService.service.VCollectionTeacherQuery("ID=" + MebID + " and MebID=" + app.getLoginUser().getMebID(), 20, 1, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    JSONArray data = response.getJSONArray("data");
                    Type lt = new TypeToken<List<MyCollectionAddBeans>>() {
                    }.getType();
                    List<MyCollectionAddBeans> tabconBeans = new Gson().fromJson(data.toString(), lt);
                    // Every returned record whose ID equals MebID gets its own delete request, so
                    // two matching records mean two deletions.
                    if (tabconBeans != null && tabconBeans.size()>0){
                        for (MyCollectionAddBeans addBeans:tabconBeans){
                            if (addBeans.getID().equals(MebID)){
                                DeleteMyCollection(addBeans.getCollectionID());
                            }
                        }
                    }
                } else {
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This closes the dialog when the query finishes; the delete request started above
                // hides it again in its own onFinish.
                DialogUtil.hidenLoadingDialog();
            }
        });
    }


    /**
     * Deletes one collection record by its id. On success the icon and detailsBean's flag switch
     * to not collected, so the next tap takes the add path.
     */
    private void DeleteMyCollection(String CollectionID) {
        ApiService.getInstance();
        ApiService.service.DeleteMyCollection(CollectionID, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    teach_shouchang_img.setImageResource(R.drawable.weishouchang_icon);
                    ToastUtil.show("取消收藏成功");
                    detailsBean.setCollection(false);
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
     * On API 23 and above, sharing waits for the permission request with code 123, whose callback
     * then shares. Below that, it shares straight away.
     */
    private void PK01GetShareUrl(){

        if (Build.VERSION.SDK_INT >= 23) { //安卓6.0及以上需要动态申请权限
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS};
            // Fragment.requestPermissions delivers the result to this fragment's
            // onRequestPermissionsResult, where code 123 is handled.
            requestPermissions(mPermissionList, 123);
        } else {
            share(dataUrl+MebID);
        }
    }

    /**
     * Builds the web share for the given link. Each piece falls back when detailsBean lacks the
     * field: the launcher icon instead of the body image, a default title instead of the teacher
     * name, and a default description instead of the specialty.
     */
    private void share(String data) {

        UMImage image = new UMImage(getActivity(), R.drawable.ic_launcher);
        if (detailsBean != null && !StringUtil.isEmpty(detailsBean.getBodyImage())){
            image = new UMImage(getActivity(), detailsBean.getBodyImage());
        }
        UMWeb web = new UMWeb(data);
        String tile ="乐学堂";
        if (detailsBean != null && !StringUtil.isEmpty(detailsBean.getMebName())){
            tile = detailsBean.getMebName();
        }
        web.setTitle(tile);//标题
        web.setThumb(image);  //缩略图
        String conet ="乐学堂老师分享";
        if (detailsBean != null && !StringUtil.isEmpty(detailsBean.getGoodAt())){
            conet = detailsBean.getGoodAt();
        }
        web.setDescription(conet);//描述

        // The share dialog takes the prepared UMWeb and handles the choice of target itself.
        DialogUtil.getInstance().showShareDialog(getActivity(), web);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Log.e("TAG", requestCode + "");
        // Code 123 shares without looking at grantResults, so sharing goes ahead whether or not
        // permissions were granted.
        switch (requestCode) {
            case 123:
                //分享前申请权限的请求码，回调后直接分享
                share(dataUrl+MebID);
                break;
        }
    }

    /**
     * Pages come from tabFragments, while the count and titles come from mDatas, so the two lists
     * must keep the same length and order.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initTab rather than creating new ones, so the
            // synopsis pushed by the listeners reaches the fragments the pager shows.
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            // The count is taken from the tab list; with four entries the pager shows four pages.
            return mDatas.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each page title is the tab name stored in the matching mDatas entry.
            return mDatas.get(position).getArtCName();
        }

    }


}
