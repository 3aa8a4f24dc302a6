/*
 * Shows one course's detail page: an embedded PLVideoView player, a section catalog, teacher
 * information, and purchase, favourite and share actions. onFragmentCreated reads a course or
 * section bean from the arguments. onInitView registers listeners and receivers and calls
 * GetSectionDetail, whose response sets the purchase and favourite flags, fills the texts and
 * picks the section whose URL playVideo will open. Playback state lives in shared fields: videoUrl
 * and videoBean name the current section, isFinish marks that playback has started, and isPause
 * keeps the player paused while the fragment is paused. A Timer posts a message each second to
 * mHandler, which updates the time labels and seek bar on the main thread. Buying builds an order
 * from the non-trial catalog entries, submits it and pays by balance, WeChat or Alipay; the
 * balance, Alipay and WeChat success paths reload the details so IsBuy is refreshed.
 */
package com.mivatia.kaiyizhilu.MyFragments.Curriculum;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.DeviceConfig;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TeacherHomeActivity;
import com.mivatia.kaiyizhilu.MyFragments.slidingmenu.FullScreenPlayActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.beans.JiaoChenDindanBean;
import com.mivatia.kaiyizhilu.beans.JiaoChenDindanTwoBean;
import com.mivatia.kaiyizhilu.beans.MyCollectionAddBeans;
import com.mivatia.kaiyizhilu.beans.TeacherDetailsBean;
import com.mivatia.kaiyizhilu.myadapters.CurriDelilHomeListAdapter;
import com.mivatia.kaiyizhilu.utils.DateTimeUtil;
import com.mivatia.kaiyizhilu.utils.DensityUtil;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
import com.mivatia.kaiyizhilu.utils.ScreenListener;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.MediaController;
import com.mivatia.kaiyizhilu.widget.view.LogToFile;
import com.mivatia.kaiyizhilu.widget.view.MyListView;
import com.mivatia.kaiyizhilu.widget.view.RectangleImageView;
import com.mivatia.kaiyizhilu.wxapi.PayResult;
import com.mivatia.kaiyizhilu.wxapi.weixinpay.WeixinBean;
import com.mivatia.kaiyizhilu.wxapi.weixinpay.WeixinPayHelper;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener, so one onClick switch serves every control that onInitView
 * registers: play, full screen, back, the two tabs, the teacher row, buy, favourite and share.
 * Receivers, the screen listener and the timer are created during start-up and released in
 * onDestroy.
 */
public class CurriDeailHomeFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = CurriDeailHomeFragment.class.getSimpleName();
    /**
     * Delay in milliseconds before hideRunnable toggles the player's top and bottom bars.
     * playVideo, showOrHide and the seek bar listener each restart this countdown.
     */
    private static final int HIDE_TIME = 5000;
    /**
     * The what value that pay() puts on the Alipay result message and that mHandlerzhifubao
     * switches on.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Entry mode read in onFragmentCreated. With 1 only a course id is passed and a bean is built
     * from it; with 4 a bean is passed and the bottom bar is hidden. onClick skips opening the
     * teacher page when the mode is 3.
     */
    int gotype = 0;
    @InjectView(R.id.PLVideoViewVideo)
    private PLVideoView PLVideoViewVideo;
    @InjectView(R.id.video_pbar_ll)
    private RelativeLayout video_pbar_ll;
    @InjectView(R.id.video_pbar_huanc)
    private RelativeLayout video_pbar_huanc;
    @InjectView(R.id.LoadingView)
    private LinearLayout LoadingView;
    @InjectView(R.id.bt_health_class_detai_play)
    private ImageView mPlay;
    @InjectView(R.id.bt_health_class_detai_fullsvreen)
    private ImageView mFullScreen;
    @InjectView(R.id.bt_health_class_detai_seekbar)
    private SeekBar mSeekBar;
    @InjectView(R.id.iv_full_screen_play_curenttime2)
    private TextView mTv_curenTime;
    @InjectView(R.id.iv_full_screen_play_totaltime2)
    private TextView mTv_totalTime;
    @InjectView(R.id.rl_health_class_detail_rv)
    private View mTopView;
    @InjectView(R.id.rl_health_class_detail_bv)
    private View mBottomView;
    @InjectView(R.id.iv_health_class_full_video)
    private ImageView mVideofrimg;
    @InjectView(R.id.rl_health_class_detail_StartP)
    private RelativeLayout mRl_start;
    @InjectView(R.id.tv_health_class_detail_videotitle)
    private TextView mTv_videoTitle;
    @InjectView(R.id.imv_health_class_detail_back)
    private ImageView imv_health_class_detail_back;
    @InjectView(R.id.iv_health_class_detail_videoPic)
    private ImageView mVideoPic;
    /**
     * Timestamp taken by initLoadingUi each time the page loads.
     */
    private long EnterTime;
    private String id;
    private String lastPage;
    private int playTime;
    public HealthClassDetailFragmentBroadcastReceiver receiver;
    public RefreshBroadcastReceiver refreshBroadcastReceiver;
    private AudioManager mAudioManager;
    private Activity activity;
    private Dialog dialogrelation;
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;
    @InjectView(R.id.curri_bottom_one_layout)
    private LinearLayout curri_bottom_one_layout;
    @InjectView(R.id.curri_deile_dibu)
    private LinearLayout curri_deile_dibu;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    /**
     * The section currently selected for playback. GetSectionDetail and catalog clicks replace it,
     * and it is read by the play and full-screen gates, by favourites, sharing and
     * AddSectionPlays, and by the purchase code through SectionCatalog.
     */
    private HomePageVideoBean videoBean;
    /**
     * URL that playVideo opens. initLoadingUi and GetSectionDetail overwrite it from the section
     * beans; when it is empty, playVideo and the play button show a toast instead of playing.
     */
    private String videoUrl = "http://video.example/06f2f581-fac3-8f9c-619c-7c40840bc1c6.mp4";

    /**
     * Distance in pixels that a touch must move before the touch listener treats it as a drag
     * rather than a tap. initLoadingUi computes it from 18 through DensityUtil.dip2px.
     */
    private int threshold;
    private float height;
    private float width;
    private MediaController mMediaController;
    private boolean mIsLiveStreaming;

    private int video_id = 0;
    /**
     * Becomes true once playback of the current section has been started. The play button then
     * resumes instead of opening the URL again, and the resume broadcast seeks instead of calling
     * playVideo.
     */
    private boolean isFinish = false;
    /**
     * Set by onPause and cleared by onResume. While it is true, each timer tick in mHandler pauses
     * the player again, so playback cannot keep running behind a paused fragment.
     */
    private boolean isPause = false;
    private int CollFlag = 0;
    @InjectView(R.id.curri_user_img)
    private RectangleImageView curri_user_img;
    @InjectView(R.id.curri_user_grade_text)
    private TextView curri_user_grade_text;
    @InjectView(R.id.curri_deile_content)
    private TextView curri_deile_content;
    @InjectView(R.id.curri_de_home_list)
    private MyListView curri_de_home_list;
    private CurriDelilHomeListAdapter adapter;
    Handler handler = new Handler();
    private JiaoChenDindanBean jiaoChenDindanBean;
    Runnable Prorunnable = new Runnable() {

        @Override
        public void run() {
        }
    };
    @InjectView(R.id.curri_bottom_two_layout)
    private LinearLayout curri_bottom_two_layout;
    @InjectView(R.id.curri_xuanze_one_lay)
    private LinearLayout curri_xuanze_one_lay;
    @InjectView(R.id.curri_xuanze_one_line)
    private LinearLayout curri_xuanze_one_line;
    @InjectView(R.id.curri_xuanze_one_text)
    private TextView curri_xuanze_one_text;
    @InjectView(R.id.curri_xuanze_two_lay)
    private LinearLayout curri_xuanze_two_lay;
    @InjectView(R.id.curri_xuanze_two_line)
    private LinearLayout curri_xuanze_two_line;
    @InjectView(R.id.curri_xuanze_two_text)
    private TextView curri_xuanze_two_text;
    @InjectView(R.id.curri_user_jianjie)
    private TextView curri_user_jianjie;
    @InjectView(R.id.curri_deile_scroview)
    private ScrollView curri_deile_scroview;
    @InjectView(R.id.curri_deile_perice)
    private TextView curri_deile_perice;
    @InjectView(R.id.curri_deile_goumai_lay)
    private LinearLayout curri_deile_goumai_lay;
    @InjectView(R.id.curri_deile_title)
    private TextView curri_deile_title;
    @InjectView(R.id.curri_shouc_img_btn)
    private ImageView curri_shouc_img_btn;
    @InjectView(R.id.curri_fenxia_img_btn)
    private ImageView curri_fenxia_img_btn;
    @InjectView(R.id.curri_shouc_img_one)
    private ImageView curri_shouc_img_one;
    @InjectView(R.id.curri_shouc_text_one)
    private TextView curri_shouc_text_one;
    @InjectView(R.id.user_top_one_lay)
    private LinearLayout user_top_one_lay;
    @InjectView(R.id.curri_deile_goumai_text)
    private TextView curri_deile_goumai_text;
    @InjectView(R.id.user_top_img_one)
    private ImageView user_top_img_one;
    @InjectView(R.id.curri_shouc_img_one_btn)
    private LinearLayout curri_shouc_img_one_btn;
    @InjectView(R.id.curri_fenxia_lay_btn)
    private LinearLayout curri_fenxia_lay_btn;
    @InjectView(R.id.curri_user_text)
    private TextView curri_user_text;
    private int Dialogwidth;
    private CurriDeailHomeFragment.OutCallRecevierDynamicRegister outCallRecevierDynamicRegister;
    /**
     * Current-section list from the detail response. Only its first entry is used, as the default
     * section to show and play.
     */
    private List<HomePageVideoBean> Section = new ArrayList<>();
    /**
     * Course list from the detail response. Its first entry supplies the teacher name, images,
     * synopsis and price, and its MebID is compared with the logged-in user's MebID so that the
     * course owner can watch paid sections.
     */
    private List<TeacherDetailsBean> Course = new ArrayList<>();
    /**
     * Every section shown in the catalog list, and the same list the adapter holds. IsBoFangInt 1
     * marks the entry being played, and IsTry 1 marks a free trial entry that anyone may play.
     */
    private List<HomePageVideoBean> SectionCatalog = new ArrayList<>();

    App app;
    /**
     * Only screen-off takes action: it pauses the player and shows the play icon so the button
     * matches the paused state. The other two callbacks only log.
     */
    ScreenListener.ScreenStateListener screenStateListener = new ScreenListener.ScreenStateListener() {

        @Override
        public void onUserPresent() {
            Log.e("onUserPresent", "onUserPresent");
        }

        @Override
        public void onScreenOn() {
            Log.e("onScreenOn", "onScreenOn");
        }

        @Override
        public void onScreenOff() {
            PLVideoViewVideo.pause();
            mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
        }
    };
    /**
     * Pauses playback when the app's ringing broadcast arrives. onInitView registers it and
     * onDestroy unregisters it; any other action is ignored.
     */
    public class OutCallRecevierDynamicRegister extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.mivatia.kaiyizhilu.broadcast.CALL_STATE_RINGING")) {
                // The null check matters because onDestroy sets the player field to null.
                if (PLVideoViewVideo != null && PLVideoViewVideo.isPlaying()) {
                    PLVideoViewVideo.pause();
                    mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
                }
            }
        }
    }
    /**
     * Set by the resume-position broadcast so that plOnSeekCompleteListener starts playback once
     * that seek finishes, then cleared there.
     */
    private boolean isFinishTwo=false;
    // Set by the one retry after an open failure, and cleared once the video has opened.
    private boolean openRetried = false;

    /**
     * Looks the player up from the activity, attaches every listener and applies a fresh AVOptions
     * set. playVideo calls it before each open, so every new URL starts with the same listeners
     * and options.
     */
    private void setvideo() {
        PLVideoViewVideo=(PLVideoView) activity.findViewById(R.id.PLVideoViewVideo);
        View LoadingView = activity.findViewById(R.id.LoadingView);
        // The player shows this view while it buffers and hides it afterwards, so no separate
        // buffering callback drives it.
        PLVideoViewVideo.setBufferingIndicator(LoadingView);

        PLVideoViewVideo.setOnInfoListener(mOnInfoListener);
        PLVideoViewVideo.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        PLVideoViewVideo.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        PLVideoViewVideo.setOnCompletionListener(mOnCompletionListener);
        PLVideoViewVideo.setOnErrorListener(mOnErrorListener);
        PLVideoViewVideo.setOnVideoFrameListener(mOnVideoFrameListener);
        PLVideoViewVideo.setOnAudioFrameListener(mOnAudioFrameListener);
        PLVideoViewVideo.setOnSeekCompleteListener(plOnSeekCompleteListener);
        PLVideoViewVideo.setOnPreparedListener(plOnPreparedListener);
        // Looping is on, so a finished section starts again from the beginning.
        PLVideoViewVideo.setLooping(true);
        mDisplayAspectRatio = (mDisplayAspectRatio + 1) % 5;
        PLVideoViewVideo.setDisplayAspectRatio(2);
        AVOptions options = new AVOptions();

        // The options are applied by setAVOptions below, and playVideo always calls this method
        // before setVideoPath, so they are in place before each open.
        options.setInteger("fast-open", 1);
        options.setInteger("log-level", 2);
        // the unit of timeout is ms
        options.setInteger("timeout", 10000);
        // the unit of buffering time is ms
        options.setInteger("cache-buffer-duration", 500);
        // Together with the line above, the player's cache may grow from 500 ms up to 4000 ms of
        // media.
        options.setInteger("max-cache-buffer-duration", 4000);

        // 1 -> more accurate seek but slower
        // 0 -> faster but inaccurate seek
        options.setInteger("accurate-seek", 1);
        options.setInteger("video-data-callback", 1);
        options.setInteger("video-data-callback", 1);
        // Opening starts from zero; a resume position is applied afterwards by seekTo in
        // playVideo.
        options.setInteger("start-position", 0);
        PLVideoViewVideo.setAVOptions(options);
    }
    /**
     * Set once a WeChat payment has been launched from this page. RefreshBroadcastReceiver reports
     * success or failure only while it is true, and the failure case clears it again.
     */
    boolean beginWeixinPay=false;
    /**
     * Runs at the end of onInitView: it resets the page state, registers the resume-position
     * receiver and the screen listener, and starts loading details when a bean exists.
     */
    private void initLoadingUi() {
        EnterTime = DateTimeUtil.getCurrenTimeStamp();
        // Cleared so that the first tap on play opens the URL through playVideo rather than
        // resuming.
        isFinish = false;
        // 判断滑动的阀值
        threshold = DensityUtil.dip2px(activity, 18f);

        //视频播放状态监听广播
        receiver = new HealthClassDetailFragmentBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mivatia.kaiyizhilu.broadcast.CurriDeailHomeFragmentBroadcastReceiver");
        // Registered on the hosting activity; onDestroy unregisters it inside a try/catch.
        getActivity().registerReceiver(receiver, filter);

        screenListener = new ScreenListener(getActivity());
        screenListener.begin(screenStateListener);
        handler.post(Prorunnable);
        // With no bean from the arguments nothing is loaded, and videoUrl keeps its initial value.
        if(videoBean!=null)
        {
           // The bean's own URL is used until the detail response picks a section and replaces it.
           videoUrl=videoBean.getDocURL();
            Log.e(TAG,"videoUrl:"+videoUrl);
            GetSectionDetail();
        }
    }



    /**
     * Fetches the course, current section and catalog for videoBean's course and section ids and
     * fills the page. It runs on start, after a balance, Alipay or WeChat payment succeeds, and
     * when onActivityResult sees request 100 with result 104, so it must tolerate being called
     * again over an already filled page.
     */
    private void GetSectionDetail() {
        DialogUtil.showLoadingDialog(activity);
        String UserID="";
        // An empty user id is sent when nobody is logged in; otherwise the logged-in member's id
        // goes with the request.
        if(App.getInstance().isUserLogin())
        {
            UserID=App.getInstance().getLoginUser().getMebID();
        }
        ApiService.getInstance();
        ApiService.service.GetSectionDetail(videoBean.getCourseID(), videoBean.getSectionID(), UserID, new ApiResponHandler() {


            @Override
            public void onStart() {
                super.onStart();

                // While loading, rlLoading shows its rlLoading0 child. onFailure(int) later swaps
                // that child for rlLoading60.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }

            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                // Only code 0 fills the page; any other code shows the server's msg as a toast.
                if (code == 0) {
                JSONObject data = response.getJSONObject("data");
                    // getBoolean and getJSONArray throw JSONException when a key is missing, and
                    // onData passes that exception on to ApiResponHandler.
                    IsCollection=data.getBoolean("IsCollection");
                    IsBuy=data.getBoolean("IsBuy");
                    rlLoading.setVisibility(View.GONE);
                    // The buy label follows IsBuy, and onClick returns at once on the buy button
                    // while IsBuy is true.
                    if(IsBuy)
                    {
                        curri_deile_goumai_text.setText("已购买");
                    }else
                    {
                        curri_deile_goumai_text.setText("立即购买");
                    }


                    // Both favourite icons and the label follow IsCollection, the same flag that
                    // MB_MyCollectionAdd and DeleteMyCollection later set after their requests
                    // succeed.
                    if(IsCollection)
                    {
                        curri_shouc_img_btn.setImageResource(R.drawable.yishouchang_icon);
                        curri_shouc_img_one.setImageResource(R.drawable.yishouchang_icon);
                        curri_shouc_text_one.setText("已收藏");
                    }else
                    {
                        curri_shouc_text_one.setText("收藏");
                        curri_shouc_img_one.setImageResource(R.drawable.weishouchang_icon);
                        curri_shouc_img_btn.setImageResource(R.drawable.weishouchang_icon);
                    }

                    JSONArray SectionJSOn = data.getJSONArray("Section");
                    // A TypeToken is needed because Gson cannot see the element type of a generic
                    // List at run time.
                    Type ltone = new TypeToken<List<HomePageVideoBean>>() {
                    }.getType();
                    Section = new Gson().fromJson(SectionJSOn.toString(), ltone);
                    // The first entry becomes the current section. Its URL replaces videoUrl only
                    // when non-empty, so a section without a URL keeps the URL chosen earlier.
                    if(Section!=null&&Section.size()>0)
                    {
                        videoBean=Section.get(0);
                        curri_deile_title.setText(Section.get(0).getTitle());
                        curri_deile_content.setText(Section.get(0).getContent());
                        if(!StringUtil.isEmpty(Section.get(0).getDocURL()))
                        {
                            videoUrl=Section.get(0).getDocURL();
                        }
                    }
                    JSONArray CourseJSOn = data.getJSONArray("Course");
                    Type lttwo = new TypeToken<List<TeacherDetailsBean>>() {
                    }.getType();
                    Course= new Gson().fromJson(CourseJSOn.toString(), lttwo);
                    if(Course!=null&& Course.size()>0)
                    {
                        curri_user_text.setText(Course.get(0).getMebName());
                        ImageUILUtils.displayImage(Course.get(0).getHeadImage(), curri_user_img);
                        ImageUILUtils.displayImage(Course.get(0).getMainImage(),user_top_img_one);
                        // The synopsis is rendered as HTML, using FROM_HTML_MODE_LEGACY on Android
                        // N and later. Any exception falls back to the raw text.
                        if(!StringUtil.isEmpty(Course.get(0).getSynopsis()))
                        {
                            CharSequence charSequence;
                            try {
                                String content=Course.get(0).getSynopsis();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    charSequence = Html.fromHtml(content,Html.FROM_HTML_MODE_LEGACY);
                                } else {
                                    charSequence =  Html.fromHtml(content);
                                }
                                curri_user_jianjie.setText(charSequence);
                            } catch (Exception e) {
                                curri_user_jianjie.setText(Course.get(0).getSynopsis());
                            }
                        }
                        // Without a current section, the title and content come from the course's
                        // title and course name instead.
                        if(Section==null||Section.size()==0)
                        {
                            curri_deile_title.setText(Course.get(0).getTitle());
                            curri_deile_content.setText(Course.get(0).getCourseName());
                        }

                        // The price is shown as Java prints the double, so a price of 15 appears
                        // as 15.0.
                        curri_deile_perice.setText(""+Course.get(0).getPrice());
                    }
                    JSONArray SectionCatalogJSOn = data.getJSONArray("SectionCatalog");
                    // ltone is reused because catalog entries are HomePageVideoBean too.
                    SectionCatalog = new Gson().fromJson(SectionCatalogJSOn.toString(), ltone);
                    if(SectionCatalog!=null&&SectionCatalog.size()>0)
                    {
                        // Counts how many trial entries have been picked, so that only the first
                        // one becomes the section to play.
                        int dddd=0;
                        for(int i=0;i<SectionCatalog.size();i++)
                        {
                            // With a current section, only the catalog entry with the same
                            // SectionID is marked as playing and becomes videoBean. Example:
                            // current section 34 and catalog sections 12, 34, 56 mark only 34 with
                            // IsBoFangInt 1.
                            if(Section!=null&&Section.size()>0)
                            {
                                if(SectionCatalog.get(i).getSectionID()==Section.get(0).getSectionID())
                                {
                                    videoBean=SectionCatalog.get(i);
                                    SectionCatalog.get(i).setIsBoFangInt(1);
                                }else
                                {
                                    SectionCatalog.get(i).setIsBoFangInt(0);
                                }

                            }else
                            {
                                // Without a current section, the first entry with IsTry 1 is
                                // marked and its URL and bean become current, and paid entries get
                                // 0. Example: catalog [paid, trial A, trial B] picks trial A;
                                // trial B is not changed.
                                if(SectionCatalog.get(i).getIsTry()==1)
                                {
                                   if( dddd==0)
                                   {
                                       dddd++;
                                       videoUrl=SectionCatalog.get(i).getDocURL();
                                       SectionCatalog.get(i).setIsBoFangInt(1);
                                       videoBean=SectionCatalog.get(i);
                                   }
                                }else
                                {
                                    SectionCatalog.get(i).setIsBoFangInt(0);
                                }

                            }
                        }

                        // The list is bound only when the catalog is non-empty. An empty catalog
                        // leaves adapter null, and AddSectionPlays checks for that.
                        setDataList();
                    }

                } else {
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            // A plain status failure keeps the overlay up but shows its rlLoading60 child in place
            // of rlLoading0.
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
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the loading dialog shown at the start of this method. After a payment,
                // this also hides the dialog that SA_OrderAdd left open.
                DialogUtil.hidenLoadingDialog();
            }
        });
    }


    /**
     * Builds a new adapter over SectionCatalog on every call and attaches the click rules. Who may
     * play a section depends on IsBuy, IsTry, and whether the logged-in user owns the course.
     */
    public void setDataList() {
        adapter = new CurriDelilHomeListAdapter(activity, SectionCatalog, 0);
        curri_de_home_list.setAdapter(adapter);

        curri_de_home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // Taps that come too quickly after the previous one are ignored, so one section
                // cannot be started twice.
                if (KeyboardUtil.isFastDoubleClick()) {// 防止快速点击
                    return;
                }

                // An entry already marked as playing does not restart playback; when it is a trial
                // entry it only resets videoUrl and videoBean to that entry.
                if(SectionCatalog.get(position).getIsBoFangInt()==1)
                {

                    if(SectionCatalog.get(position).getIsTry()==1)
                    {
                        videoUrl=SectionCatalog.get(position).getDocURL();
                        videoBean=SectionCatalog.get(position);
                    }

                }else
                {
                    // Once the course is bought, any section with a URL plays; one without a URL
                    // only shows a toast.
                    if(IsBuy)
                    {
                        if(StringUtil.isEmpty(SectionCatalog.get(position).getDocURL()))
                        {
                            ToastUtils.showToastShort(activity,"此视频无法播放");
                        }else
                        {
                            // All marks are cleared before this entry is set, so exactly one entry
                            // shows as playing after notifyDataSetChanged.
                            for(int i=0;i<SectionCatalog.size();i++)
                            {
                                SectionCatalog.get(i).setIsBoFangInt(0);
                            }
                            SectionCatalog.get(position).setIsBoFangInt(1);
                            adapter.notifyDataSetChanged();
                            // Any current playback is stopped first, so the new path opens from a
                            // stopped player.
                            if(PLVideoViewVideo!=null&& PLVideoViewVideo.isPlaying())
                            {
                                PLVideoViewVideo.pause();
                                PLVideoViewVideo.stopPlayback();
                                mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
                            }

                            handler.post(Prorunnable);
                            curri_deile_title.setText(SectionCatalog.get(position).getTitle());
                            curri_deile_content.setText(SectionCatalog.get(position).getContent());
                            videoUrl=SectionCatalog.get(position).getDocURL();
                            videoBean=SectionCatalog.get(position);
                            mPlay.setImageResource(R.drawable.vedio_stop_btn);
                            // isFinish is set before playVideo, so the play button afterwards
                            // pauses and resumes this section instead of reopening it.
                            isFinish = true;
                            mRl_start.setVisibility(View.GONE);
                            // Scrolls the page to the top so the player is in view when the new
                            // section starts.
                            curri_deile_scroview.fullScroll(View.FOCUS_UP);
                            playVideo(0);
                        }
                    }else
                    {
                        // For an unbought course, trial entries play through setPlayMF, and paid
                        // entries play only for the course owner.
                        if(SectionCatalog.get(position).getIsTry()==1)
                        {
                            setPlayMF(position);
                        }else
                        {
                            // videoBean is set even when playback is refused, so the play and
                            // full-screen buttons then check this paid section and refuse as well.
                            videoBean=SectionCatalog.get(position);
                            if(Course!=null&&Course.size()>0)
                            {
                                // Example: a paid section is opened by the teacher whose MebID
                                // equals Course[0].getMebID(); it plays without a purchase. Any
                                // other user, or a guest, gets the purchase toast.
                                if(app.isUserLogin()&&Course.get(0).getMebID().equals(app.getLoginUser().getMebID()))
                                {
                                    setPlayMF(position);
                                }else
                                {
                                    ToastUtils.showToastLong(activity, "需要购买后才可观看");
                                }
                            }else
                            {
                                ToastUtils.showToastLong(activity, "需要购买后才可观看");
                            }


                        }
                    }
                }
            }
        });
    }

    /**
     * Plays the catalog entry at position with the same steps as a bought click: it stops current
     * playback, marks only this entry, updates the title and content, and opens the URL from the
     * start. An entry with an empty URL only shows a toast.
     */
    public void setPlayMF(int position) {
        if(StringUtil.isEmpty(SectionCatalog.get(position).getDocURL()))
        {
            ToastUtils.showToastShort(activity,"此视频无法播放");
        }else
        {
            if(PLVideoViewVideo!=null&& PLVideoViewVideo.isPlaying())
            {
                PLVideoViewVideo.pause();
                PLVideoViewVideo.stopPlayback();
                Log.e("now","正在播放");
                mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
            }else
            {
                Log.e("now","无播放");
            }
            for(int i=0;i<SectionCatalog.size();i++)
            {
                SectionCatalog.get(i).setIsBoFangInt(0);
            }
            SectionCatalog.get(position).setIsBoFangInt(1);
            adapter.notifyDataSetChanged();

            handler.post(Prorunnable);
            curri_deile_title.setText(SectionCatalog.get(position).getTitle());
            curri_deile_content.setText(SectionCatalog.get(position).getContent());
            videoUrl=SectionCatalog.get(position).getDocURL();
            videoBean=SectionCatalog.get(position);
            mPlay.setImageResource(R.drawable.vedio_stop_btn);
            isFinish = true;
            mRl_start.setVisibility(View.GONE);
            curri_deile_scroview.fullScroll(View.FOCUS_UP);
            playVideo(0);
        }
    }

    private void backward(float delataX) {
    }
    private void forward(float delataX) {
    }

    /**
     * Playback position in milliseconds. It is captured when full screen opens and overwritten by
     * the resume-position broadcast.
     */
    private long currentTime = 0;
    /**
     * Whether the course is in the user's favourites. GetSectionDetail sets it, and it decides
     * whether the favourite button adds or removes.
     */
    boolean IsCollection;
    /**
     * Whether the course has been bought, as reported by GetSectionDetail. It gates catalog clicks
     * and the buy button.
     */
    boolean IsBuy;
    private int mDisplayAspectRatio = 2;

    /**
     * Opens videoUrl in the player and starts it. A ddddtime of 0 starts from the beginning and
     * counts a play through AddSectionPlays; any other value, in milliseconds, seeks there without
     * counting a play, which is how the resume broadcast continues at a given point.
     */
    private void playVideo(long ddddtime) {
        if (!StringUtil.isEmpty(this.videoUrl)) {
            // Rebinds the player and reapplies listeners and options before every open.
            setvideo();
            // Keeps the screen awake while this window shows, so a long section does not let the
            // device sleep.
            getActivity()
                    .getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            LogToFile.e(TAG, "proxyUrl：" + videoUrl);
            Log.e(TAG, "proxyUrl：" + videoUrl);
            LoadingView.setVisibility(View.VISIBLE);
            // Removes any pending hide, so the 5000 ms countdown posted below starts from this
            // open.
            mHandler.removeCallbacks(hideRunnable);
            PLVideoViewVideo.setVideoPath(videoUrl);
            mVideofrimg.setVisibility(View.GONE);
            user_top_one_lay.setVisibility(View.GONE);
            if(ddddtime==0)
            {
                AddSectionPlays();
            }else
            {
                PLVideoViewVideo.seekTo(ddddtime);
            }
            mHandler.postDelayed(hideRunnable, HIDE_TIME);

            // A cancelled java.util.Timer cannot be scheduled again, so a new one is made each
            // time. It ticks at once and then every 1000 ms.
            if (timer == null) {
                timer = new Timer();
            } else {
                timer.cancel();
                timer = new Timer();
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {

                    // TimerTask runs on the timer's background thread, so message 1 moves the
                    // label and seek bar update onto mHandler's main-thread looper.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(1);
                    } else {Log.e(TAG, "mHandler==null");
                    }
                }
            }, 0, 1000);
            // The touch listener is attached only here, so taps on the video toggle the control
            // bars only after playback has been opened.
            PLVideoViewVideo.setOnTouchListener(mTouchListener);
            PLVideoViewVideo.start();
        } else {
            ToastUtils.showToastShort(activity, "当前视频不可播放，请稍后重试!");
        }

    }

    /**
     * Toggles the control bars. Visible bars slide out only while playing; hidden bars slide in,
     * and every show schedules the next automatic hide.
     */
    private void showOrHide() {
        if (mTopView.getVisibility() == View.VISIBLE) {
            if (PLVideoViewVideo != null && PLVideoViewVideo.isPlaying()) {// 暂停时不能隐藏顶部栏
                // top
                mTopView.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(activity,
                        R.anim.option_leave_from_top);
                // GONE is set when the animation ends, so the bars stay visible while they slide
                // out.
                animation.setAnimationListener(new AnimationImp() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        mTopView.setVisibility(View.GONE);
                    }
                });
                mTopView.startAnimation(animation);

                // bottom
                mBottomView.clearAnimation();
                Animation animation1 = AnimationUtils.loadAnimation(activity,
                        R.anim.option_leave_from_bottom);
                animation1.setAnimationListener(new AnimationImp() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        mBottomView.setVisibility(View.GONE);
                    }
                });
                mBottomView.startAnimation(animation1);
            }
        } else {
            if (mTopView.getVisibility() != View.VISIBLE) {
                // top
                mTopView.setVisibility(View.VISIBLE);
                mTopView.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(activity,
                        R.anim.option_entry_from_top);
                mTopView.startAnimation(animation);

                // bottom
                mBottomView.setVisibility(View.VISIBLE);
                mBottomView.clearAnimation();
                Animation animation1 = AnimationUtils.loadAnimation(activity,
                        R.anim.option_entry_from_bottom);
                mBottomView.startAnimation(animation1);
            }

            // Each show restarts the countdown. The bars therefore hide 5000 ms after the last
            // show if playback is running, and stay visible if it is paused.
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }
    }

    /**
     * Replaced in playVideo on each open, and cancelled and set to null in onDestroy.
     */
    Timer timer = new Timer();
    /**
     * Posted with HIDE_TIME delay; it calls showOrHide, which hides the bars only if they are
     * visible and the player is playing.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showOrHide();
        }
    };

    /**
     * An empty listener, so the anonymous subclasses in showOrHide override only onAnimationEnd.
     */
    private class AnimationImp implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

    }

    private float mLastMotionX;
    private float mLastMotionY;
    private int startX;
    private int startY;
    private boolean isClick = true;
    /**
     * Tells taps from drags on the video. A tap toggles the control bars, and a mainly horizontal
     * drag goes to forward or backward.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final float x = event.getX();
            final float y = event.getY();

            switch (event.getAction()) {
                // The DOWN point is kept twice: startX/startY for the tap check on UP, and
                // mLastMotion for the step deltas on MOVE.
                case MotionEvent.ACTION_DOWN:
                    mLastMotionX = x;
                    mLastMotionY = y;
                    startX = (int) event.getX();
                    startY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mLastMotionX;
                    float deltaY = y - mLastMotionY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);

                    boolean isAdjustAudio = false;
                    // Decides the axis of a move step against the threshold. Example with
                    // threshold 20: dx 30 and dy 50 count as vertical; dx 30 and dy 5 count as
                    // horizontal and call forward, but only when the position is not 0.
                    if (absDeltaX > threshold && absDeltaY > threshold) {
                        if (absDeltaX < absDeltaY) {
                            isAdjustAudio = true;
                        } else {
                            isAdjustAudio = false;
                        }
                    } else if (absDeltaX < threshold && absDeltaY > threshold) {
                        isAdjustAudio = true;
                    } else if (absDeltaX > threshold && absDeltaY < threshold) {
                        isAdjustAudio = false;
                    } else {
                        // When both deltas are within the threshold, the step returns without
                        // updating the last point, so a slow drag adds up until one axis passes
                        // it.
                        return true;
                    }
                    if (!isAdjustAudio) {
                        if (deltaX > 0) {
                            if (PLVideoViewVideo.getCurrentPosition() != 0) {
                                forward(absDeltaX);
                            }
                        } else if (deltaX < 0) {
                            if (PLVideoViewVideo.getCurrentPosition() != 0) {
                                backward(absDeltaX);
                            }
                        }
                    }
                    // The last point moves only after a counted step, so each step measures from
                    // the previous counted position.
                    mLastMotionX = x;
                    mLastMotionY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    // A gesture counts as a tap only if the finger lifts within the threshold of
                    // the DOWN point on both axes.
                    if (Math.abs(x - startX) > threshold
                            || Math.abs(y - startY) > threshold) {
                        isClick = false;
                    }
                    mLastMotionX = 0;
                    mLastMotionY = 0;
                    startX = 0;
                    if (isClick) {
                        showOrHide();
                    }
                    // Reset so that the next gesture starts out as a tap.
                    isClick = true;
                default:
                    break;
            }
            // Every event is consumed, so the video view itself never sees these touches.
            return true;
        }
    };

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        // Layout whose views the InjectView fields refer to.
        return R.layout.curri_deile_home_fragment;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        Log.e(TAG, "onInitView();");
        super.onInitView(view, savedInstanceState);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        // The display width also sizes the purchase dialog at six eighths of its value.
        Dialogwidth = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        mPlay.setOnClickListener(this);
        // The seek bar works in percent and stays disabled until onPrepared, so no seek can be
        // sent before the player is ready.
        mSeekBar.setMax(100);
        mSeekBar.setEnabled(false);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mFullScreen.setOnClickListener(this);
        imv_health_class_detail_back.setOnClickListener(this);
        curri_xuanze_one_lay.setOnClickListener(this);
        curri_xuanze_two_lay.setOnClickListener(this);
        curri_bottom_two_layout.setOnClickListener(this);
        curri_deile_goumai_lay.setOnClickListener(this);
        curri_shouc_img_btn.setOnClickListener(this);
        curri_shouc_img_one_btn.setOnClickListener(this);
        curri_fenxia_img_btn.setOnClickListener(this);
        curri_fenxia_lay_btn.setOnClickListener(this);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.mivatia.kaiyizhilu.broadcast.CALL_STATE_RINGING");
        outCallRecevierDynamicRegister = new CurriDeailHomeFragment.OutCallRecevierDynamicRegister();
        activity.registerReceiver(outCallRecevierDynamicRegister, intentfilter);
        // The IWXAPI made here is what PayUnifiedorder passes to WeixinPayHelper.
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // One receiver covers the three payment-result actions: cancel, WeChat success and WeChat
        // failure.
        refreshBroadcastReceiver = new RefreshBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(RefreshBroadcastReceiver.Name);
        filter.addAction(RefreshBroadcastReceiver.Name1);
        filter.addAction(RefreshBroadcastReceiver.Name2);
        getActivity().registerReceiver(refreshBroadcastReceiver, filter);
        setvideo();
        initLoadingUi();
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        Log.e(TAG, "onFragmentCreated();");
        activity = getActivity();
        app= (App) activity.getApplication();
        Bundle bundle = getArguments();
        // Falls back to the hosting activity's intent extras; the bundle must be non-null by then,
        // because getInt is called on it directly.
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        gotype=bundle.getInt("gotype",0);
        switch(gotype)
        {
            // Only a course id is known, so the bean carries just CourseID, and GetSectionDetail
            // sends whatever SectionID the new bean holds by default.
            case 1:
                id = bundle.getString("id");//课程id
                videoBean = new HomePageVideoBean();
                videoBean.setCourseID(id);
                break;
            case 4:
                videoBean= (HomePageVideoBean) bundle.getSerializable("videoBean");
                // Mode 4 hides the bottom bar, which holds the action buttons.
                curri_deile_dibu.setVisibility(View.GONE);
                break;
            default:
                videoBean= (HomePageVideoBean) bundle.getSerializable("videoBean");
                break;

        }

    }

    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        // The hide countdown is stopped while the thumb is dragged and restarted when it is
        // released, so the bars stay up during a drag.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mHandler.removeCallbacks(hideRunnable);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek, and only while playing. Example: progress 25 with a duration
            // of 200000 ms seeks to 50000 ms. The bar is disabled and loading shown until the seek
            // completes or fails; both of those paths enable it again.
            if (fromUser) {
                if(PLVideoViewVideo.isPlaying())
                {
                    mSeekBar.setEnabled(false);
                    LoadingView.setVisibility(View.VISIBLE);
                    long newPosition = (progress * PLVideoViewVideo
                            .getDuration() / 100);
                    Log.e(TAG,"跳转的时间："+newPosition);
                    PLVideoViewVideo.seekTo(newPosition);
                }
            }

        }
    };

    private int old_bofang = 0;
    /**
     * Main-thread handler. Message 1 is the timer tick, 2 toggles the bars, and 3 removes
     * Prorunnable from handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // While the fragment is paused, every tick pauses the player again.
                    if (PLVideoViewVideo != null && isPause) {
                        PLVideoViewVideo.pause();
                        mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
                    }
                    // The labels and progress update only once the position is past 0; before
                    // that, progress is held at 0.
                    if (PLVideoViewVideo != null
                            && PLVideoViewVideo.getCurrentPosition() > 0) {
                        LogToFile.e(TAG,"当前："+ PLVideoViewVideo.getCurrentPosition());
                        // The formatter uses the UTC zone, so a millisecond count formats as
                        // elapsed minutes and seconds: 125000 ms shows as 02:05.
                        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");// 初始化Formatter的转换格式。
                        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                        String totalTime = formatter.format(PLVideoViewVideo.getDuration());
                        mTv_totalTime.setText(totalTime);
                        String currTime = formatter.format(PLVideoViewVideo.getCurrentPosition());
                        mTv_curenTime.setText(currTime);
                        // Example: position 30000 of duration 120000 gives 25.0, intValue gives
                        // 25, and the progress is set to 26 because of the +1.
                        double dqwz=((double)PLVideoViewVideo.getCurrentPosition()*1d)/((double)PLVideoViewVideo.getDuration()*1d)*100;
                        int baifen=new Double(dqwz).intValue();
                        mSeekBar.setProgress(baifen+1);
                    }
                    else {
                        mSeekBar.setProgress(0);
                    }
                    break;
                case 2:
                    showOrHide();
                    break;
                case 3:// 停止线程
                    // Sent from onDestroy; the queued message runs on the main looper afterwards.
                    handler.removeCallbacks(Prorunnable);
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                switch (resultCode) {
                    case 104:
                        GetSectionDetail();
                        break;
                }
        }
        if(requestCode==182)
        {
            if(resultCode==Activity.RESULT_OK)
            {
                PLVideoViewVideo.start();
            }
        }

    }



    @Override
    public void onResume() {
        // Clears isPause, so timer ticks stop pausing the player, and shows the cover image again
        // over the video.
        LogToFile.e(TAG, "onResume()" + PLVideoViewVideo.isPlaying());
        isPause = false;
        mVideofrimg.setVisibility(View.VISIBLE);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pauses and sets isPause, so the next timer tick keeps the player paused until onResume.
        if (PLVideoViewVideo != null && PLVideoViewVideo.isPlaying()) {
            PLVideoViewVideo.pause();
            mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
        }
        mVideofrimg.setVisibility(View.VISIBLE);
        isPause = true;
        LogToFile.e(TAG, "onPause()" + PLVideoViewVideo.isPlaying());
        super.onPause();
    }

    ScreenListener screenListener;
    @Override
    public void onDestroy() {
        if (screenListener != null) {
            screenListener.unregisterListener();
            screenListener = null;
        }
        mHandler.sendEmptyMessage(3);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, which the catch swallows.
            try {
                activity.unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception e) {

            }
        }
        if (outCallRecevierDynamicRegister != null) {
            activity.unregisterReceiver(outCallRecevierDynamicRegister);
            outCallRecevierDynamicRegister=null;
        }
        if(refreshBroadcastReceiver!=null)
        {
            getActivity().unregisterReceiver(refreshBroadcastReceiver);
            refreshBroadcastReceiver=null;
        }
        if (PLVideoViewVideo != null) {
            PLVideoViewVideo.stopPlayback();
            PLVideoViewVideo=null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.curri_deile_goumai_lay:
                if(!app.isUserLogin())
                {
                    goLoginAct(activity);
                    return;
                }
                // An already bought course does nothing on the buy button.
                if(IsBuy)
                {
                    return;
                }
                showDialog_Layout(activity);
                break;
            case R.id.curri_shouc_img_btn:
            case R.id.curri_shouc_img_one_btn:
                if(!app.isUserLogin())
                {
                    goLoginAct(activity);
                    return;
                }
                if(videoBean==null)
                {
                    ToastUtils.showToastShort(activity,"课程ID出错，请刷新");
                }else
                {
                    // IsCollection decides the action: removal first queries the favourite records
                    // and then deletes the match, while adding posts a new record.
                    if(IsCollection)
                    {
                        VCollectionCourseQuery();
                    }else
                    {
                        MB_MyCollectionAdd();
                    }
                }
                break;
            case R.id.curri_fenxia_img_btn:
            case R.id.curri_fenxia_lay_btn:
                // Sharing needs a bean because the link includes its course and section ids.
                if(videoBean==null)
                {
                    ToastUtils.showToastShort(activity,"课程ID出错，请刷新");
                }else
                {
                    PK01GetShareUrl();
                }
                break;
            case R.id.curri_xuanze_two_lay:
                setxuanzeini(2);
                break;
            case R.id.curri_xuanze_one_lay:
                setxuanzeini(1);
                break;
            case R.id.curri_bottom_two_layout:
                // The teacher page is skipped in mode 3 or when no course data has loaded;
                // otherwise it opens with the course teacher's MebID.
                if (gotype==3||Course==null||Course.size()==0)
                {
                    return;
                }
                Intent intentttttt = new Intent(activity, TeacherHomeActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("MebID", Course.get(0).getMebID());
                intentttttt.putExtras(bundle);
                activity.startActivity(intentttttt);
                break;
            case R.id.imv_health_class_detail_back:
                getActivity().finish();
                break;

            case R.id.bt_health_class_detai_fullsvreen:

                if (StringUtil.isEmpty(videoUrl)) {
                    ToastUtils.showToastShort(activity, "当前视频不可播放，请稍后重试!");
                } else {
                    // Only trial sections open full screen; in every other case the button does
                    // nothing.
                    if(videoBean==null||videoBean.getIsTry()!=1)
                    {
                        return;
                    }
                    // The position is taken before pausing and sent with the URL, type 3 and the
                    // section id. Request code 182 comes back to onActivityResult.
                    currentTime = PLVideoViewVideo.getCurrentPosition();
                    if (PLVideoViewVideo != null) {
                        PLVideoViewVideo.pause();
                        mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
                    }
                    Log.e(TAG,"播放情况："+PLVideoViewVideo.isPlaying());
                    Log.e(TAG,"currentTime："+currentTime);
                    Intent intent = new Intent(activity, FullScreenPlayActivity.class);
                    intent.putExtra("currentTime", currentTime);
                    intent.putExtra("URL", videoUrl);
                    intent.putExtra("VIDEONAME", "");
                    intent.putExtra("videtype",3);
                    intent.putExtra("SectionID",videoBean.getSectionID()+"");
                    startActivityForResult(intent,182);
                }
                break;

            default:
                break;
            case R.id.bt_health_class_detai_play:
                // The same gate as a catalog click: a section that is not a trial plays only for
                // the course owner; everyone else gets the purchase toast.
                if(videoBean==null||videoBean.getIsTry()!=1)
                {
                    if(Course!=null&&Course.size()>0)
                    {
                        if(app.isUserLogin()&&Course.get(0).getMebID().equals(app.getLoginUser().getMebID()))
                        {

                        }else
                        {
                            ToastUtils.showToastLong(activity, "需要购买后才可观看");
                            return;
                        }

                    }else
                    {
                        ToastUtils.showToastLong(activity, "需要购买后才可观看");
                        return;
                    }


                }
                Log.e(TAG,"播放情况："+PLVideoViewVideo.isPlaying());
                // A playing video is paused and the seek bar disabled; onPrepared or seek
                // completion enable it again.
                if (PLVideoViewVideo.isPlaying()) {
                    mSeekBar.setEnabled(false);
                    PLVideoViewVideo.pause();
                    mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
                } else {
                    // Playback not started yet: on Wi-Fi it starts at once; otherwise the user
                    // must confirm first.
                    if (!isFinish) {
                        if (StringUtil.isEmpty(videoUrl)) {
                            ToastUtils.showToastShort(activity, "当前视频不可播放，请稍后重试!");
                        } else
                        {
                            if (NetworkUtil.isWifi(getActivity())) {
                                mPlay.setImageResource(R.drawable.vedio_stop_btn);
                                isFinish = true;
                                mRl_start.setVisibility(View.GONE);
                                playVideo(0);
                            } else
                            {
                                // The confirmation dialog is built on the first tap off Wi-Fi and
                                // kept in dialog1. Later taps show it again if hidden, and its
                                // continue button runs the same start steps as the Wi-Fi branch.
                                if (dialog1 == null) {
                                    dialog1 = new Dialog(getActivity(), R.style.NormalDialog2);
                                    View view1 = DialogUtil.showDialog(getActivity(), R.layout.delete_dialog, dialog1);
                                    TextView title = (TextView) view1.
                                            findViewById(R.id.dialog_title);
                                    TextView dialog_ok = (TextView) view1.findViewById(R.id.ok);
                                    dialog_ok.setText("继续");
                                    TextView dialog_cancle = (TextView) view1
                                            .findViewById(R.id.cancel);
                                    dialog_cancle.setText("取消");

                                    title.setText("当前网络在非WIFI环境，是否继续？");
                                    dialog_cancle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog1.dismiss();

                                        }
                                    });
                                    dialog_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog1.dismiss();
                                            mPlay.setImageResource(R.drawable.vedio_stop_btn);
                                            isFinish = true;
                                            mRl_start.setVisibility(View.GONE);
                                            playVideo(0);
                                        }
                                    });
                                } else {
                                    if (!dialog1.isShowing()) {
                                        dialog1.show();
                                    }

                                }

                            }
                        }
                    } else {
                        // Resuming after a pause calls start directly and counts another play
                        // through AddSectionPlays.
                        mPlay.setImageResource(R.drawable.vedio_stop_btn);
                        mSeekBar.setEnabled(true);
                        PLVideoViewVideo.start();
                        AddSectionPlays();
                    }
                }
        }
    }
    Dialog dialog1 ;
    /**
     * Builds the order and opens the purchase dialog. The order has one line per paid catalog
     * section, and its total is the course price.
     */
    private void showDialog_Layout(Context context)
    {

        jiaoChenDindanBean=new JiaoChenDindanBean();
        jiaoChenDindanBean.setSOType("课程");
        if(Course!=null&&Course.size()>0)
        {

            jiaoChenDindanBean.setVenID(Course.get(0).getMebID());
        }
        boolean addd=false;
        List<JiaoChenDindanTwoBean> SA_Orders=new ArrayList<>();
        // Each non-trial section adds a line with quantity 1, its CourseID as InvID, and price and
        // money both set to its price. Example: catalog [trial, 10, 10] gives two lines of 10.
        for(int i=0;i<SectionCatalog.size();i++)
        {
            if(SectionCatalog.get(i).getIsTry()!=1)
            {
                addd=true;
                JiaoChenDindanTwoBean twoBean=new JiaoChenDindanTwoBean();
                twoBean.setInvID(SectionCatalog.get(i).getCourseID());
                twoBean.setQuantity(1);
                twoBean.setPrice(SectionCatalog.get(i).getPrice());
                twoBean.setMoney(SectionCatalog.get(i).getPrice());
                SA_Orders.add(twoBean);
            }


        }
        // When every section is a trial there is nothing to buy, and only a toast is shown.
        if(!addd)
        {
            ToastUtils.showToastShort(activity,"课程均是可试看，无需购买");
            return;
        }


        // MoneySum is the course price, not the sum of the lines. With the example above and a
        // course price of 15, the lines total 20 but MoneySum is 15.
        if(Course!=null&&Course.size()>0)
        {
            double jiage=Course.get(0).getPrice();
            jiaoChenDindanBean.setVenID(Course.get(0).getMebID());
            // The course owner cannot buy their own course; login was already checked in onClick,
            // so getLoginUser is expected to be set here.
            if(Course.get(0).getMebID().equals(app.getLoginUser().getMebID()))
            {
                ToastUtils.showToastShort(activity,"课程为当前老师发布，无需购买");
                return;
            }
            jiaoChenDindanBean.setMoneySum(jiage);
            jiaoChenDindanBean.setSA_Orders(SA_Orders);
            jiaoChenDindanBean.setCusID(app.getLoginUser().getMebID());
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_curri_goumai_layout, null);
            ImageView dialog_fish_img = (ImageView) contentView.findViewById(R.id.dialog_fish_img);
            final TextView jiage_num_text = (TextView) contentView.findViewById(R.id.jiage_num_text);
            final LinearLayout dia_currio_liji_lay = (LinearLayout) contentView.findViewById(R.id.dia_currio_liji_lay);
            final LinearLayout fukuan_fangshi_lay = (LinearLayout) contentView.findViewById(R.id.fukuan_fangshi_lay);
            final LinearLayout curri_one_goumai_lay = (LinearLayout) contentView.findViewById(R.id.curri_one_goumai_lay);
            final LinearLayout curri_two_goumai_lay = (LinearLayout) contentView.findViewById(R.id.curri_two_goumai_lay);

            final TextView two_curri_yuer = (TextView) contentView.findViewById(R.id.two_curri_yuer);
            final TextView two_curri_weixin = (TextView) contentView.findViewById(R.id.two_curri_weixin);
            final TextView two_curri_zhifubao = (TextView) contentView.findViewById(R.id.two_curri_zhifubao);
            final TextView fukuan_fangshi_text = (TextView) contentView.findViewById(R.id.fukuan_fangshi_text);
            // Example: a display width of 1080 gives a dialog 810 pixels wide.
            showDialogdialogrelation(context, contentView, Dialogwidth * 6 / 8);
            jiage_num_text.setText("¥" + jiage);
            dialog_fish_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogrelation.dismiss();
                }


            });
            dia_currio_liji_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // zhifuTYpe selects balance (0), WeChat (1) or Alipay (2). WeChat also needs
                    // the WeChat app package installed. The dialog closes once the order is
                    // submitted.
                    switch (zhifuTYpe)
                    {
                        case 0:
                            SA_OrderAdd();
                            dialogrelation.dismiss();
                            break;
                        case 1:
                            if (!DeviceConfig.isAppInstalled("com.tencent.mm", activity)) {
                                ToastUtils.showToastShort(activity, "你还未安装微信");
                                return;
                            }
                            SA_OrderAdd();
                            dialogrelation.dismiss();
                            break;
                        case 2:
                            SA_OrderAdd();
                            dialogrelation.dismiss();
                            break;

                    }
                }
            });
            // Tapping the payment method row shows the method panel; choosing a method stores
            // zhifuTYpe, sets the label and returns to the summary panel.
            fukuan_fangshi_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    curri_one_goumai_lay.setVisibility(View.GONE);
                    curri_two_goumai_lay.setVisibility(View.VISIBLE);
                }
            });
            two_curri_yuer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zhifuTYpe = 0;
                    fukuan_fangshi_text.setText("余额");
                    curri_one_goumai_lay.setVisibility(View.VISIBLE);
                    curri_two_goumai_lay.setVisibility(View.GONE);

                }
            });
            two_curri_weixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zhifuTYpe = 1;
                    fukuan_fangshi_text.setText("微信");
                    curri_one_goumai_lay.setVisibility(View.VISIBLE);
                    curri_two_goumai_lay.setVisibility(View.GONE);

                }
            });
            two_curri_zhifubao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zhifuTYpe = 2;
                    fukuan_fangshi_text.setText("支付宝");
                    curri_one_goumai_lay.setVisibility(View.VISIBLE);
                    curri_two_goumai_lay.setVisibility(View.GONE);
                }
            });
        }else
        {
            ToastUtils.showToastShort(activity,"课程无老师，无法购买");
        }


    }
    /**
     * Creates a new dialog on each call with the given width and wrapped height. A touch outside
     * does not close it, so the close image is the way out.
     */
    private void showDialogdialogrelation(Context context, View contentView,  int widths) {
        dialogrelation = new Dialog(context, R.style.NormalDialog2);
        dialogrelation.addContentView(contentView, new ViewGroup.LayoutParams(widths, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogrelation.show();
        dialogrelation.setCanceledOnTouchOutside(false);

    }
    /**
     * Resets both tabs to unselected and hides both content areas, then highlights tab 1 with the
     * intro layout or tab 2 with the catalog list. Any other value leaves both hidden.
     */
    private void setxuanzeini(int kk)
    {
        curri_xuanze_one_text.setTextColor(activity.getResources().getColor(R.color.textcolor_202528));
        curri_xuanze_two_text.setTextColor(activity.getResources().getColor(R.color.textcolor_202528));
        curri_xuanze_one_line.setVisibility(View.INVISIBLE);
        curri_xuanze_two_line.setVisibility(View.INVISIBLE);
        curri_bottom_one_layout.setVisibility(View.GONE);
        curri_de_home_list.setVisibility(View.GONE);
        switch (kk)
        {
            case 1:
                curri_xuanze_one_line.setVisibility(View.VISIBLE);
                curri_bottom_one_layout.setVisibility(View.VISIBLE);
                curri_xuanze_one_text.setTextColor(activity.getResources().getColor(R.color.textcolor_B4A078));
                break;
            case 2:
                curri_xuanze_two_line.setVisibility(View.VISIBLE);
                curri_de_home_list.setVisibility(View.VISIBLE);
                curri_xuanze_two_text.setTextColor(activity.getResources().getColor(R.color.textcolor_B4A078));
                break;
        }
    }
    /**
     * Receives the payment-result broadcasts registered in onInitView for the three action names
     * below.
     */
    public class RefreshBroadcastReceiver extends BroadcastReceiver {
        public final static String Name = "com.mivatia.kaiyizhilu.broadcast.refreshpay";
        public final static String Name1 = "com.mivatia.kaiyizhilu.broadcast.refreshpayweixin";
        public final static String Name2 = "com.mivatia.kaiyizhilu.broadcast.refreshpayweixin2";


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Name)) {
                ToastUtils.showToastShort(getActivity(), "取消支付");
            } else if (intent.getAction().equals(Name1)) {
                // Success is reported, and the details reloaded, only when a WeChat payment was
                // started from this page.
                if (beginWeixinPay) {
                    ToastUtils.showToastShort(activity,"支付成功");
                    GetSectionDetail();
                }
            } else if (intent.getAction().equals(Name2)) {
                // A WeChat failure hides the loading dialog that SA_OrderAdd left open.
                Log.e(TAG, "微信支付失败回调");
                DialogUtil.hidenLoadingDialog();
                if (beginWeixinPay) {
                    ToastUtils.showToastShort(getActivity(),"支付失败");
                    beginWeixinPay = false;
                }
            }
        }
    }
    /**
     * Payment method: 0 balance, 1 WeChat, 2 Alipay. It keeps its value between dialogs, so a new
     * dialog starts with the last method chosen.
     */
    private int zhifuTYpe = 0;
    /**
     * Submits the order as JSON and, on success, starts the payment for the chosen method with the
     * returned SOCode. The loading dialog is not hidden in onFinish; it stays up while payment
     * continues.
     */
    private void SA_OrderAdd()
    {
        DialogUtil.showLoadingDialog(activity);
        String jiaoChenDindanBeanStr = "";
        // A null order bean sends an empty string as the order.
        if(jiaoChenDindanBean!=null)
        {
            Gson gson = new Gson();
            jiaoChenDindanBeanStr = gson.toJson(jiaoChenDindanBean);
        }
        ApiService.getInstance();
        ApiService.service.SA_OrderAdd(jiaoChenDindanBeanStr, new ApiResponHandler() {


            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    // A zero total needs no payment step, so success is shown and the dialog
                    // hidden right away.
                    if(jiaoChenDindanBean.getMoneySum()==0)
                    {
                        DialogUtil.hidenLoadingDialog();
                        ToastUtils.showToastShort(activity,"购买成功");
                    }else
                    {
                        // SOCode identifies the created order and is passed on as the trade
                        // number.
                        JSONObject data = response.getJSONObject("data");
                        String SOCode=data.getString("SOCode");
                        switch (zhifuTYpe)
                        {
                            case 0:
                                BalancePay(SOCode,jiaoChenDindanBean.getMoneySum());
                                break;
                            case 1:
                                PayUnifiedorder(SOCode,jiaoChenDindanBean.getMoneySum());
                                break;
                            case 2:
                                AlipayRSASign(SOCode,jiaoChenDindanBean.getMoneySum());
                                break;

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
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
    /**
     * Pays the order from the user's balance, sending the amount in hundredths. On success it
     * pauses playback and reloads the details so the page shows the course as bought.
     */
    private void BalancePay(final String out_trade_no, double total_fee)
    {
        // Rounding removes floating-point error: 19.99 * 100 is slightly below 1999, and
        // Math.round gives 1999.
        double aakd = Math.round(total_fee * 100);
        DecimalFormat df = new DecimalFormat("###################.###########");
        ApiService.getInstance();
        ApiService.service.BalancePay(aakd, app.getLoginUser().getMebID(),out_trade_no,new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    String data = response.getString("data");
                    ToastUtils.showToastShort(activity,"支付成功");
                    if (PLVideoViewVideo != null) {
                        PLVideoViewVideo.pause();
                        mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
                    }
                    GetSectionDetail();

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
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
    private WeixinBean weixinbean=new WeixinBean();
    /**
     * Asks the server to create a WeChat prepay order, with a fixed description, the trade number,
     * the device IP and the amount in hundredths, then launches WeChat Pay. The result comes back
     * as a RefreshBroadcastReceiver action.
     */
    private void PayUnifiedorder(final String out_trade_no, final double total_fee)
    {
        // Example: 12.5 * 100 is 1250.0, and the pattern has no grouping and drops a zero
        // fraction, so it is sent as 1250.
        double aakd = (total_fee) * 100;
        DecimalFormat df = new DecimalFormat("###################.###########");
        ApiService.getInstance();
        ApiService.service.PayUnifiedorder("课程购买下单", out_trade_no, NetworkUtil.getIPAddress(activity), df.format(aakd), "",
                new ApiResponHandler() {

                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            JSONObject data = response.getJSONObject("data");
                            Gson gson = new Gson();
                            // The prepay data is parsed into weixinbean, which gets the order
                            // number and the amount in yuan before it goes to WeixinPayHelper.
                            weixinbean = gson.fromJson(data.toString(), WeixinBean.class);
                            if (weixinbean != null) {
                                weixinbean.setOrderNo(out_trade_no);
                                Log.e(TAG, "total_fee:" + total_fee);
                                weixinbean.setMoney(total_fee);
                                WeixinPayHelper.weixinPay(weixinbean, getActivity(), api);
                                // Set after the launch call, so the result broadcasts are acted on
                                // from here on.
                                beginWeixinPay = true;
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
                        ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private boolean isPayed=false;
    /**
     * Gets a signed Alipay order string from the server, with the amount formatted in hundredths
     * as for WeChat, and passes it to pay().
     */
    private void AlipayRSASign(final String out_trade_no, final double total_fee)
    {
        double aakd = (total_fee) * 100;
        DecimalFormat df = new DecimalFormat("###################.###########");
        ApiService.getInstance();
        ApiService.service.AlipayRSASign("课程购买下单",df.format(aakd), out_trade_no, new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    String  payInfo= response.getString("data");
                    pay(payInfo);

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
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    /**
     * Runs the Alipay PayTask on a new thread and sends its result string as SDK_PAY_FLAG to
     * mHandlerzhifubao, so the result is handled on the main thread.
     */
    private void pay(final String payInfo) {
        Log.e("now", "支付请求:" + payInfo);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandlerzhifubao.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Handles the Alipay result on the main thread. It hides the loading dialog, reloads the
     * details on status 9000, and reports failure for any other status.
     */
    private Handler mHandlerzhifubao = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    DialogUtil.hidenLoadingDialog();
                    PayResult payResult = new PayResult((String) msg.obj);

                    Log.e("now", "支付回调:" + payResult.getResult());
                    Log.e("now", "支付回调:" + payResult.getMemo());
                    Log.e("now", "支付回调getResultStatus:" + payResult.getResultStatus());

                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToastShort(activity,"支付成功");
                        GetSectionDetail();
                    } else {
                        if(TextUtils.equals(resultStatus, "8000"))
                        {

                        }
                        ToastUtils.showToastShort(getActivity(),"支付失败");
                    }
                    isPayed=true;
                    handler2.sendEmptyMessageDelayed(1, 1 * 1000);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Adds the current course to the user's favourites and, on success, switches both icons and
     * the label to the added state and sets IsCollection.
     */
    private void MB_MyCollectionAdd()
    {
        if (videoBean == null) {
            ToastUtils.showWarmBottomToast(activity, "教程为空", Toast.LENGTH_SHORT);
            return;
        }

        // The request body holds the member id, the course id and a fixed collection type,
        // serialized by Gson.
        MyCollectionAddBeans myCollectionAddBeans=new MyCollectionAddBeans();

        myCollectionAddBeans.setMebID(app.getLoginUser().getMebID());
        myCollectionAddBeans.setID(videoBean.getCourseID());

        myCollectionAddBeans.setCollectionType("教程");

        DialogUtil.showLoadingDialog(activity);
        Gson gson = new Gson();
        String trollalistbeanstr = gson.toJson(myCollectionAddBeans);
        ApiService.getInstance();
        ApiService.service.MB_MyCollectionAdd(trollalistbeanstr, new ApiResponHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    curri_shouc_img_btn.setImageResource(R.drawable.yishouchang_icon);
                    curri_shouc_img_one.setImageResource(R.drawable.yishouchang_icon);
                    ToastUtil.show("收藏成功");
                    curri_shouc_text_one.setText("已收藏");
                    IsCollection=true;

                } else {
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                DialogUtil.hidenLoadingDialog();
            }
        });
    }



    /**
     * Finds the user's favourite records for this course with a filter of course id and member id,
     * first page of 20, then deletes each match through DeleteMyCollection.
     */
    private void VCollectionCourseQuery()
    {

        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.VCollectionCourseQuery("ID="+videoBean.getCourseID()+" and MebID="+ app.getLoginUser().getMebID(), 20, 1, new ApiResponHandler() {
            // Per-request flag: once a delete has started, the loading dialog is left for
            // DeleteMyCollection's onFinish to hide.
            private boolean deleting = false;

            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    JSONArray data = response.getJSONArray("data");
                    Type lt = new TypeToken<List<MyCollectionAddBeans>>() {
                    }.getType();
                    List<MyCollectionAddBeans> tabconBeans = new Gson().fromJson(data.toString(), lt);
                    if (tabconBeans != null && tabconBeans.size() > 0) {
                        for (MyCollectionAddBeans MyStoresBeans :tabconBeans)
                        {
                            // Only records whose ID equals the course id are deleted, and each
                            // match starts its own delete request.
                            if(MyStoresBeans.getID().equals(videoBean.getCourseID()))
                            {
                                deleting = true;
                                DeleteMyCollection(MyStoresBeans.getCollectionID());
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
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!deleting) {
                    DialogUtil.hidenLoadingDialog();
                }
            }
        });

    }
/**
 * Deletes one favourite record by CollectionID and, on success, switches both icons and the label
 * back and clears IsCollection.
 */
private void DeleteMyCollection(String CollectionID)
{
    ApiService.getInstance();
    ApiService.service.DeleteMyCollection(CollectionID, new ApiResponHandler() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onData(JSONObject response) throws JSONException {
            int code = response.getInt("code");
            if (code == 0) {
                curri_shouc_img_btn.setImageResource(R.drawable.weishouchang_icon);
                curri_shouc_img_one.setImageResource(R.drawable.weishouchang_icon);
                ToastUtil.show("取消收藏成功");
                curri_shouc_text_one.setText("收藏");
                IsCollection=false;
            } else {
                String msg = response.getString("msg");
                if (msg != null) {
                    ToastUtils.showToastLong(activity, msg);
                }
            }
        }

        @Override
        public void onFailure(int statusCode) {
            super.onFailure(statusCode);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);

        }

        @Override
        public void onFinish() {
            super.onFinish();
            DialogUtil.hidenLoadingDialog();
        }
    });
    }
    Handler handler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        }

    };
    /**
     * Base of the share link; the course id and section id are appended to it.
     */
    String dataUrl="http://admin.example:8080/h5/course.html?CourseID=";
    /**
     * On Android M and later, permissions are requested with code 123 and the share continues in
     * onRequestPermissionsResult; below M it shares at once.
     */
    private void PK01GetShareUrl() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS};
            requestPermissions(mPermissionList, 123);
        } else {
            share(dataUrl+videoBean.getCourseID()+"&SectionID="+videoBean.getSectionID());
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("TAG", requestCode + "");
        if (requestCode == 123) {
            if(StringUtil.isEmpty(dataUrl))
            {
                ToastUtil.show("分享链接为空");
            }else
            {
                share(dataUrl+videoBean.getCourseID()+"&SectionID="+videoBean.getSectionID());
            }

        }
    }

    /**
     * Builds the share page. The thumbnail is the launcher icon unless the course has a main
     * image; the title is the shown title if any; the description names the teacher when one is
     * shown.
     */
    private void share(String data) {
        UMImage   image = new UMImage(getActivity(), R.drawable.ic_launcher);//资源文件
        if(Course!=null&&Course.size()>0&&!StringUtil.isEmpty(Course.get(0).getMainImage()))
        {
            image= new UMImage(getActivity(), Course.get(0).getMainImage());//网络
        }
        String tile="开艺之路";
        if(!StringUtil.isEmpty(curri_deile_title.getText().toString()))
        {
            tile=curri_deile_title.getText().toString();
        }

        String conet="开艺之路课程分享";
        if(!StringUtil.isEmpty(curri_user_text.getText().toString()))
        {
            conet="讲师："+curri_user_text.getText().toString();
        }
        UMWeb   web = new UMWeb(data);
        web.setTitle(tile);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(conet);//描述
        DialogUtil.getInstance().showShareDialog(getActivity(), web);
    }
    /**
     * Reports one play of the current section. On success it raises the local play count and
     * copies it to the matching catalog entries, so the list shows the new count without a reload.
     */
    private void AddSectionPlays()
    {
        if(videoBean!=null)
        {
            String SectionID=""+videoBean.getSectionID();
            // An empty section id stops here after logging, and no request is sent.
            if(StringUtil.isEmpty(SectionID))
            {
                LogToFile.e(TAG, "增加章节播放次数SectionID为空");
                Log.e(TAG, "增加章节播放次数SectionID为空");
                return;
            }
            ApiService.getInstance();
            ApiService.service.AddSectionPlays(SectionID, new ApiResponHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onData(JSONObject response) throws JSONException {
                    int code = response.getInt("code");
                    if (code == 0) {
                        videoBean.setPlays(videoBean.getPlays()+1);
                        for(int i=0;i<SectionCatalog.size();i++)
                        {
                            if(SectionCatalog.get(i).getSectionID()== videoBean.getSectionID())
                            {
                                SectionCatalog.get(i).setPlays(videoBean.getPlays());
                            }
                        }
                        if (adapter != null) {
                            adapter.setData(SectionCatalog);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        String msg = response.getString("msg");
                    }
                }

                @Override
                public void onFailure(int statusCode) {
                    super.onFailure(statusCode);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    DialogUtil.hidenLoadingDialog();
                }
            });
        }
    }

    private IWXAPI api;

    private void updateStatInfo() {
    }

    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                case 200:
                    LogToFile.i(TAG, "Connected !");
                    break;
                case 565:
                    LogToFile.e(TAG, "上一次 seekTo 操作尚未完成" + extra);
                    break;
                case 702:
                    LogToFile.e(TAG, "停止缓冲" + extra);
                    break;
                case 802:
                    Log.i(TAG, "Hardware decoding failure, switching software decoding!");
                    LogToFile.e(TAG, "硬解失败，自动切换软解" + extra);
                    break;
                case 1345:
                    LogToFile.e(TAG, "离线缓存的部分播放完成" + extra);
                    break;
                case 10001:
                    LogToFile.i(TAG, "Rotation changed: " + extra);
                    break;
                case 20001:
                case 20002:
                    updateStatInfo();
                    break;
                case 10003:
                    LogToFile.e(TAG, "获取视频的I帧间隔: " + extra);
                    break;
                case 10004:
                    LogToFile.i(TAG, "video frame rendering, ts = " + extra);
                    break;
                case 10005:
                    LogToFile.i(TAG, "audio frame rendering, ts = " + extra);
                    break;
                default:
                    break;
            }

        }
    };
    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            LogToFile.e(TAG, "监听当前播放的视频流的尺寸信息onVideoSizeChanged: " + "width = " + width + ", height = " + height);
        }
    };
    /**
     * The buffered percent uses the same 0 to 100 scale as the seek bar, so it maps straight onto
     * the secondary progress.
     */
    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int precent) {
            LogToFile.e(TAG, "已经缓冲的数据量占整个视频时长的百分比: " + precent);
            mSeekBar.setSecondaryProgress(precent);
        }
    };
    /**
     * At completion the pending hide is cancelled, the bars are toggled, and the play icon and a
     * zero progress are shown.
     */
    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            Log.i(TAG, "该对象用于监听播放结束的消息!");
            if (mIsLiveStreaming) {
            }
            if (mHandler != null && hideRunnable != null) {
                mHandler.removeCallbacks(hideRunnable);
            }
            showOrHide();
            mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
            mSeekBar.setProgress(0);

        }
    };
    /**
     * Logs every player error and handles some codes: open failures are retried once, and seek
     * failures re-enable the seek bar. IO errors return false; every other code returns true.
     */
    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            LogToFile.e(TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                    LogToFile.e(TAG, "网络异常!");
                    return false;
                case PLOnErrorListener.ERROR_CODE_OPEN_FAILED:
                    LogToFile.e(TAG, "播放器打开失败!");
                    if (PLVideoViewVideo != null && PLVideoViewVideo.isPlaying()) {
                        PLVideoViewVideo.stopPlayback();
                    }
                    // A video that fails to open again is reported, not retried without end.
                    if (openRetried) {
                        ToastUtils.showToastShort(activity, "播放器打开失败!");
                        break;
                    }
                    // Marks the retry before reopening; onPrepared clears the mark, so a later
                    // failure of a video that did open gets one retry again.
                    openRetried = true;
                    playVideo(0);
                    ToastUtils.showToastShort(activity, "播放器打开失败!正在重试");
                    break;
                case PLOnErrorListener.ERROR_CODE_SEEK_FAILED:
                    LogToFile.e(TAG, "拖动失败!");
                    // onProgressChanged disabled the bar for the seek, so a failed seek must
                    // enable it again.
                    mSeekBar.setEnabled(true);
                    ToastUtils.showToastShort(activity, "拖动失败!");
                    break;
                case PLOnErrorListener.ERROR_CODE_HW_DECODE_FAILURE:
                    LogToFile.e(TAG, "硬解失败!");
                    break;
                case PLOnErrorListener.ERROR_CODE_PLAYER_DESTROYED:
                    LogToFile.e(TAG, "播放器已被销毁，需要再次 setVideoURL 或 prepareAsync!");
                    ToastUtils.showToastShort(activity, "播放器已被销毁，需要再次 setVideoURL 或 prepareAsync!");
                    break;
                case -4410:
                    LogToFile.e(TAG, "AudioTrack 初始化失败，可能无法播放音频!");
                    ToastUtils.showToastShort(activity, "AudioTrack 初始化失败，可能无法播放音频!");
                    break;
                case -9527:
                    LogToFile.e(TAG, "so 库版本不匹配，需要升级!");
                    ToastUtils.showToastShort(activity, "so 库版本不匹配，需要升级!");
                    break;
                default:
                    break;
            }
            return true;
        }
    };
    private PLOnVideoFrameListener mOnVideoFrameListener = new PLOnVideoFrameListener() {
        @Override
        public void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts) {
            LogToFile.i(TAG, "onVideoFrameAvailable: " + size + ", " + width + " x " + height + ", " + format + ", " + ts);
        }
    };
    private PLOnAudioFrameListener mOnAudioFrameListener = new PLOnAudioFrameListener() {
        @Override
        public void onAudioFrameAvailable(byte[] data, int size, int samplerate, int channels, int datawidth, long ts) {
        }
    };

    // speed is passed as (numerator << 16) | denominator
    private MediaController.OnClickSpeedAdjustListener mOnClickSpeedAdjustListener = new MediaController.OnClickSpeedAdjustListener() {
        @Override
        public void onClickNormal() {
            PLVideoViewVideo.setPlaySpeed(65537);
        }

        @Override
        public void onClickFaster() {
            PLVideoViewVideo.setPlaySpeed(131073);
        }

        @Override
        public void onClickSlower() {
            PLVideoViewVideo.setPlaySpeed(65538);
        }
    };

    /**
     * Re-enables the seek bar disabled by onProgressChanged, and starts playback once a seek
     * requested by the resume broadcast completes.
     */
    private PLOnSeekCompleteListener plOnSeekCompleteListener = new PLOnSeekCompleteListener() {
        @Override
        public void onSeekComplete() {
            Log.e(TAG, "用于监听 seek 完成的消息!");
            if (PLVideoViewVideo.isPlaying()) {
                mSeekBar.setEnabled(true);
            }
            if (isFinishTwo) {
                isFinishTwo = false;
                PLVideoViewVideo.start();
            }
        }
    };

    /**
     * Once the player is prepared, the open-retry mark is cleared and seeking is allowed.
     */
    private PLOnPreparedListener plOnPreparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int i) {
            Log.e(TAG, "onPrepared用于一切准备好了!");
            openRetried = false;
            mSeekBar.setEnabled(true);
        }
    };

    /**
     * Resumes the inline player at the currentTime extra when its broadcast arrives; initLoadingUi
     * registers it for Name.
     */
    public class HealthClassDetailFragmentBroadcastReceiver extends BroadcastReceiver {

        public final static String Name = "com.mivatia.kaiyizhilu.broadcast.CurriDeailHomeFragmentBroadcastReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Marks this seek so that plOnSeekCompleteListener starts playback when it finishes.
            isFinishTwo=true;
            currentTime = intent.getLongExtra("currentTime", 0);
            Log.e(TAG, "currentTime21111：" + currentTime + isFinish);
            // If playback has not started, playVideo opens the URL and seeks to the position
            // without counting a play; otherwise the open player seeks and starts directly.
            if (!isFinish) {
                mPlay.setImageResource(R.drawable.vedio_stop_btn);
                isFinish = true;
                mRl_start.setVisibility(View.GONE);
                playVideo(currentTime);
            } else {
                PLVideoViewVideo.seekTo(currentTime);
                LoadingView.setVisibility(View.VISIBLE);
                mSeekBar.setEnabled(true);
                PLVideoViewVideo.start();
                mPlay.setImageResource(R.drawable.vedio_stop_btn);
            }


        }
    }
}
