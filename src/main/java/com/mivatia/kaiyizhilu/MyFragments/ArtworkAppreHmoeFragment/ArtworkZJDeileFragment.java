/*
 * Shows an artwork album's detail screen: it fetches the album's item list from the server, plays
 * the selected item's video in a PLVideoView, and lets the user switch items from the list.
 * onFragmentCreated reads the arguments. onInitView then sets up the player, registers the
 * receivers and, when a videoBean was passed, starts the catalog query, whose first entry supplies
 * videoUrl, the title, the synopsis and the cover. Playback starts from the play button (with a
 * confirmation dialog off Wi-Fi), from a list tap, or from a broadcast that carries a resume
 * position, and isFinish records that it has started so later taps resume instead of reloading. A
 * Timer posts message 1 to mHandler every second to sync the SeekBar, and hideRunnable toggles the
 * overlay controls after HIDE_TIME. Pausing the fragment or turning the screen off pauses the
 * player, and onDestroy releases the timer, the listeners and the player.
 */
package com.mivatia.kaiyizhilu.MyFragments.ArtworkAppreHmoeFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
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

import com.danikula.videocache.CacheListener;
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
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TeacherHomeActivity;
import com.mivatia.kaiyizhilu.MyFragments.Curriculum.CurriDeailHomeFragment;
import com.mivatia.kaiyizhilu.MyFragments.slidingmenu.FullScreenPlayActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.beans.TeacherDetailsBean;
import com.mivatia.kaiyizhilu.myadapters.CurriDelilHomeListAdapter;
import com.mivatia.kaiyizhilu.utils.DateTimeUtil;
import com.mivatia.kaiyizhilu.utils.DensityUtil;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
import com.mivatia.kaiyizhilu.utils.ScreenListener;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.MediaController;
import com.mivatia.kaiyizhilu.widget.view.MyListView;
import com.mivatia.kaiyizhilu.widget.view.RectangleImageView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 艺术作品详情界面
 */
public class ArtworkZJDeileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Log tag for every message below; it takes the simple name of CurriDeailHomeFragment, not of
     * this class, so this fragment's logs appear under that name.
     */
    public static final String TAG = CurriDeailHomeFragment.class.getSimpleName();

    private Activity activity;
    /**
     * Created and registered in initLoadingUi and unregistered in onDestroy; onDestroy sets it
     * back to null after a successful unregister.
     */
    public HealthClassDetailFragmentBroadcastReceiver receiver;

    /**
     * Set only when gotype is not 1; its album ID drives CO_GroodsQuery, and initLoadingUi skips
     * the query entirely while it is null.
     */
    private HomePageVideoBean videoBean;

    int gotype = 0;  //  类型 1课表传值
    private String id;
    App app;
    /**
     * Address handed to the player by playVideo and passed to the full-screen activity.
     * CO_GroodsQuery overwrites it with the first catalog entry's path, and each list tap
     * overwrites it with that entry's path; playVideo refuses to play while it is empty.
     */
    private String videoUrl = "http://video.example/default.mp4";
    private String lastPage;

    @InjectView(R.id.curri_deile_title)
    private TextView curri_deile_title;


    @InjectView(R.id.PLVideoViewVideo)
    private PLVideoView PLVideoViewVideo;

    @InjectView(R.id.LoadingView)
    private LinearLayout LoadingView;
    /**
     * True between onPause and onResume; each timer tick re-pauses the player while it is set, so
     * playback cannot continue in the background.
     */
    private boolean isPause = false;
    private int video_id = 0;
    /**
     * False until playback has been started once. After that the play button resumes with start()
     * instead of calling playVideo again, and the broadcast receiver seeks instead of reloading.
     */
    private boolean isFinish = false;
    private float width;
    private float height;

    @InjectView(R.id.curri_user_text)
    private TextView curri_user_text;
    @InjectView(R.id.curri_user_grade_text)
    private TextView curri_user_grade_text;
    @InjectView(R.id.curri_deile_perice)
    private TextView curri_deile_perice;
    @InjectView(R.id.curri_deile_content)
    private TextView curri_deile_content;
    @InjectView(R.id.user_top_img_one)
    private ImageView user_top_img_one;//视频封面（照片）
    @InjectView(R.id.user_top_one_lay)
    private LinearLayout user_top_one_lay;  //包含 照片和 开始按钮的  ll
    @InjectView(R.id.curri_deile_scroview)
    private ScrollView curri_deile_scroview;
    @InjectView(R.id.curri_deile_dibu)
    private LinearLayout curri_deile_dibu ;

    @InjectView(R.id.curri_xuanze_one_text)
    private TextView curri_xuanze_one_text ;
    @InjectView(R.id.curri_xuanze_two_text)
    private TextView curri_xuanze_two_text ;
    @InjectView(R.id.curri_xuanze_one_line)
    private LinearLayout curri_xuanze_one_line;
    @InjectView(R.id.curri_xuanze_two_line)
    private LinearLayout curri_xuanze_two_line;
    @InjectView(R.id.curri_xuanze_one_lay)
    private LinearLayout curri_xuanze_one_lay;
    @InjectView(R.id.curri_bottom_one_layout)
    private LinearLayout curri_bottom_one_layout;

    @InjectView(R.id.curri_xuanze_two_lay)
    private LinearLayout curri_xuanze_two_lay;
    @InjectView(R.id.curri_xuanze_three_lay)
    private LinearLayout curri_xuanze_three_lay;
    @InjectView(R.id.jiage_layout)
    private LinearLayout jiage_layout;

    @InjectView(R.id.curri_bottom_two_layout)
    private LinearLayout curri_bottom_two_layout;

    private CurriDelilHomeListAdapter adapter;
    @InjectView(R.id.curri_de_home_list)
    private MyListView curri_de_home_list;

    @InjectView(R.id.imv_health_class_detail_back)
    private ImageView imv_health_class_detail_back;//返回

    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;
    @InjectView(R.id.curri_user_jianjie)
    private TextView curri_user_jianjie;

    @InjectView(R.id.curri_fenxia_img_btn)
    private ImageView curri_fenxia_img_btn;
    @InjectView(R.id.curri_shouc_img_btn)
    private ImageView curri_shouc_img_btn;
    @InjectView(R.id.curri_user_img)
    private RectangleImageView curri_user_img;

    //视频上面的控件

    @InjectView(R.id.rl_health_class_detail_rv)
    private View mTopView;
    /**
     * Delay in milliseconds before hideRunnable toggles the overlay, so the controls disappear 5 s
     * after they were last shown or touched.
     */
    private static final int HIDE_TIME = 5000;
    //右下角开始播放按钮
    @InjectView(R.id.rl_health_class_detail_StartP)
    private RelativeLayout mRl_start;

    //视频暂停播放按钮
    @InjectView(R.id.bt_health_class_detai_play)
    private ImageView mPlay;

    @InjectView(R.id.bt_health_class_detai_fullsvreen)
    private ImageView mFullScreen;

    @InjectView(R.id.bt_health_class_detai_seekbar)
    private SeekBar mSeekBar;

    //底部进度条
    @InjectView(R.id.rl_health_class_detail_bv)
    private View mBottomView;

    /**
     * 视频画面填充式样
     */
    private int mDisplayAspectRatio = 2;

    private boolean mIsLiveStreaming;
    private int playTime;

    /**
     * Main-thread handler that only carries Prorunnable; it is posted on init and on list taps,
     * and message 3 removes it.
     */
    Handler handler = new Handler();

    Runnable Prorunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    private MediaController mMediaController;

    //标题
    @InjectView(R.id.tv_health_class_detail_videotitle)
    private TextView mTv_videoTitle;

    @InjectView(R.id.video_pbar_ll)
    private RelativeLayout video_pbar_ll;
    @InjectView(R.id.video_pbar_huanc)
    private RelativeLayout video_pbar_huanc;

    //视频封面画面
    @InjectView(R.id.iv_health_class_detail_videoPic)
    private ImageView mVideoPic;

    @InjectView(R.id.iv_health_class_full_video)
    private ImageView mVideofrimg;

    //屏幕管理类
    ScreenListener screenListener;

    /**
     * Timestamp taken when loading starts; it is written in initLoadingUi.
     */
    private long EnterTime;

    private AudioManager mAudioManager;

    private float mLastMotionX;
    private float mLastMotionY;
    private int startX;
    private int startY;
    /**
     * Pixel distance a touch must move along an axis to count as a drag rather than a tap;
     * initLoadingUi sets it from 18 dp.
     */
    private int threshold;

    /**
     * Non-Wi-Fi confirmation dialog, built lazily on the first play tap off Wi-Fi and reused on
     * later taps.
     */
    Dialog dialog1;

    private int CollFlag = 0;

    private List<HomePageVideoBean> Section = new ArrayList<>();

    private List<TeacherDetailsBean> Course = new ArrayList<>();

    /**
     * Replaced wholesale by the Gson result in CO_GroodsQuery. The list adapter shares this same
     * list, and each entry's isBoFangInt of 1 marks the item now playing.
     */
    private List<HomePageVideoBean> SectionCatalog = new ArrayList<>();//章节目录

    /**
     * Resume position from the last broadcast, passed to playVideo or seekTo in the same units the
     * player's getCurrentPosition uses.
     */
    private long currentTime = 0;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return  R.layout.curri_deile_home_fragment;  // 艺术作品详情
    }


    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        // Screen size in pixels from the default display; it is stored in width and height.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        this.width = wm.getDefaultDisplay().getWidth();
        this.height = wm.getDefaultDisplay().getHeight();

        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        mPlay.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mFullScreen.setOnClickListener(this);
        imv_health_class_detail_back.setOnClickListener(this);
        curri_xuanze_one_lay.setOnClickListener(this);
        curri_xuanze_two_lay.setOnClickListener(this);
        curri_bottom_two_layout.setOnClickListener(this);

        // Hides every panel this screen does not use, leaving the list panel (curri_de_home_list
        // and curri_xuanze_three_lay) visible, and hides the share and collect buttons.
        jiage_layout.setVisibility(View.GONE); //不显示价格
        curri_xuanze_two_line.setVisibility(View.GONE);
        curri_bottom_one_layout.setVisibility(View.GONE);

        curri_xuanze_one_lay.setVisibility(View.GONE);
        curri_de_home_list.setVisibility(View.VISIBLE);
        curri_xuanze_two_lay.setVisibility(View.GONE);
        curri_xuanze_three_lay.setVisibility(View.VISIBLE);
        curri_deile_dibu.setVisibility(View.GONE);
        curri_fenxia_img_btn.setVisibility(View.GONE);
        curri_shouc_img_btn.setVisibility(View.GONE);

        // Player listeners and options must be in place before playVideo can call setVideoPath;
        // setvideo also reads the activity field, so it depends on onFragmentCreated having set
        // it.
        setvideo();

        // Runs after setvideo because a successful catalog response can lead straight to list taps
        // that call playVideo.
        initLoadingUi();
    }

    /**
     * 上个界面传过来的数据
     */
    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();

        // Fragment arguments take priority; when none were given, the hosting activity's intent
        // extras are used. If both are missing, bundle is null and the getInt call below throws a
        // NullPointerException.
        Bundle bundle = this.getArguments();
        if (bundle == null) {//没有参数时取Activity的传值
            bundle = this.getActivity().getIntent().getExtras();
        }

        gotype = bundle.getInt("gotype", 0);//类型 1课表传值
        // The two launch modes are exclusive: gotype 1 supplies only an id string, and any other
        // value supplies a serialized HomePageVideoBean.
        if (gotype == 1) {
            id = bundle.getString("id");
        } else {
            videoBean = (HomePageVideoBean) bundle.getSerializable("videoBean");
        }
    }

    /**
     * 设置视频播放start
     */
    private void setvideo() {
        //初始化视频设置
        PLVideoViewVideo = (PLVideoView) activity.findViewById(R.id.PLVideoViewVideo);
        // The loading view becomes the player's buffering indicator, so the player shows it while
        // buffering; playVideo and seeks also make it visible themselves.
        View loadingView = activity.findViewById(R.id.LoadingView);
        PLVideoViewVideo.setBufferingIndicator(loadingView);
        PLVideoViewVideo.setOnInfoListener(mOnInfoListener);
        PLVideoViewVideo.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        PLVideoViewVideo.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        PLVideoViewVideo.setOnCompletionListener(mOnCompletionListener);
        PLVideoViewVideo.setOnErrorListener(mOnErrorListener);
        PLVideoViewVideo.setOnVideoFrameListener(mOnVideoFrameListener);
        PLVideoViewVideo.setOnAudioFrameListener(mOnAudioFrameListener);
        PLVideoViewVideo.setOnSeekCompleteListener(plOnSeekCompleteListener);
        PLVideoViewVideo.setOnPreparedListener(plOnPreparedListener);
        // Looping restarts the video at its end, and mOnCompletionListener resets the overlay,
        // icon and progress when completion is reported.
        PLVideoViewVideo.setLooping(true);

        mDisplayAspectRatio = (mDisplayAspectRatio + 1) % 5;
        PLVideoViewVideo.setDisplayAspectRatio(1);

        //AVOptions属性
        AVOptions options = new AVOptions();
        // Player options: fast open, a 10 000 ms timeout, a cache buffer of 500 ms growing up to 4
        // 000 ms, accurate seeking, video data callbacks and a start position of 0, with later
        // seeks handled by playVideo's seekTo.
        options.setInteger("fast-open", 1);
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("cache-buffer-duration", 500);
        options.setInteger("max-cache-buffer-duration", 4 * 1000);
        options.setInteger("accurate-seek", 1);
        options.setInteger("video-data-callback", 1);
        options.setInteger("video-data-callback", 1);
        options.setInteger("start-position", 0);
        Log.e("now", "初始化的时间：" + currentTime);

        PLVideoViewVideo.setAVOptions(options);
    }

    /**
     * 生命周期下初始化数据
     */
    private void initLoadingUi() {
        // The start time and the reset of isFinish mark a fresh entry into the screen, so the
        // first play tap goes through playVideo rather than resuming.
        EnterTime = DateTimeUtil.getCurrenTimeStamp();
        isFinish = false;
        // With a density of 2, the 18 dp here comes to about 36 px. The touch listener compares
        // both axes of each move and of the whole gesture against this value.
        threshold = DensityUtil.dip2px(activity, 18);
        //注册视频播放监听广播
        receiver = new HealthClassDetailFragmentBroadcastReceiver();
        // The receiver listens for this exact action string, which differs from the receiver
        // class's Name constant; only intents with this action reach onReceive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mivatia.kaiyizhilu.broadcast.CurriDeailHomeFragmentBroadcastReceiver");
        // Registered on the activity, so onDestroy must unregister it through the same activity;
        // the try there absorbs a failed unregister.
        getActivity().registerReceiver(receiver, filter);
        //注册屏幕锁定监听广播
        screenListener = new ScreenListener(getActivity());
        screenListener.begin(screenStateListener);
        handler.post(Prorunnable);

        // In gotype 1 mode videoBean is null, so no catalog is fetched and videoUrl keeps its
        // initial value.
        if (videoBean != null) {
            Log.e("now", "videoUrl:" + videoUrl);
            CO_GroodsQuery();//查询视频
        }
    }


    /**
     * Fetches the album's item list by album ID and fills the title, synopsis, cover, videoUrl and
     * list from it. A loading dialog brackets the request, and onFinish hides it whatever the
     * outcome.
     */
    private void CO_GroodsQuery() {
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance().service.CO_GroodsQuery("AlbumID=" + videoBean.getAlbumID(), 20, 1, new ApiResponHandler() {

            @Override
            public void onData(JSONObject response) throws JSONException {
                // A code of 0 means success. Any other code shows the server's msg as a long toast
                // and leaves the loading panel visible with whatever onStart set.
                int code = response.getInt("code");
                if (code == 0) {
                    JSONArray data = response.getJSONArray("data");
                    rlLoading.setVisibility(View.GONE);
                    // The TypeToken captures the generic List<HomePageVideoBean> type so Gson can
                    // build typed elements from the JSON array.
                    Type ltone = new TypeToken<List<HomePageVideoBean>>() {
                    }.getType();
                    SectionCatalog = new Gson().fromJson(data.toString(), ltone);//章节目录
                    // An empty or null result leaves the list without an adapter and videoUrl
                    // unchanged, while rlLoading stays hidden.
                    if (SectionCatalog != null && SectionCatalog.size() > 0) {
                        // Only index 0 does any work. With three entries, entry 0's path becomes
                        // videoUrl, it alone is marked playing with isBoFangInt 1, and its title,
                        // synopsis and main image fill the header; entries 1 and 2 are only
                        // listed.
                        for (int i = 0; i < SectionCatalog.size(); i++) {
                            if (i == 0) {
                                videoUrl = SectionCatalog.get(i).getFilePath();  //获取第一节课地址传给播放器
                                SectionCatalog.get(i).setIsBoFangInt(1);
                                curri_deile_title.setText(SectionCatalog.get(0).getTitle());
                                curri_deile_content.setText(SectionCatalog.get(0).getSynopsis());
                                ImageUILUtils.displayImage(SectionCatalog.get(0).getMainImage(), (ImageView) user_top_img_one);
                            }
                        }
                        // The adapter is built only after entry 0 has been flagged, so the first
                        // row draws as the current item.
                        setDataList(); // 设置数据
                    }
                } else {
                    String msg = response.getString("msg");
                    if (msg != null) {
                        ToastUtils.showToastLong(activity, msg);
                    }
                }
            }

            // Before the request, the loading panel shows its in-progress view (rlLoading0) and
            // hides the error view (rlLoading60).
            @Override
            public void onStart() {
                super.onStart();
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }

            // A failure with only a status code swaps the loading panel to its error view; the
            // four-argument failure below only shows a network toast.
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
                DialogUtil.hidenLoadingDialog();
            }
        });
    }

    /**
     * 课表列表数据
     */
    public void setDataList() {
        // The adapter receives the SectionCatalog list itself, so changing isBoFangInt on its
        // entries and calling notifyDataSetChanged redraws the highlight.
        adapter = new CurriDelilHomeListAdapter(activity, SectionCatalog, 2);
        curri_de_home_list.setAdapter(adapter);
        curri_de_home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the entry already marked playing does nothing; an entry with an empty
                // path only shows a toast and leaves the selection unchanged.
                if (SectionCatalog.get(position).getIsBoFangInt() != 1) {
                    if (StringUtil.isEmpty(SectionCatalog.get(position).getFilePath())) {
                        ToastUtils.showToastShort(activity, "此视频无法播放");
                        return;
                    } else {
                        // Clearing every flag before setting the tapped one keeps exactly one
                        // entry marked playing at any time.
                        for (int i = 0; i < SectionCatalog.size(); i++) {
                            SectionCatalog.get(i).setIsBoFangInt(0);
                        }
                        SectionCatalog.get(position).setIsBoFangInt(1);
                        adapter.notifyDataSetChanged();
                        // Pausing first and switching the icon stops the old item before the new
                        // address is loaded; the vedio_stop_btn icon set below then reflects the
                        // new playback.
                        if (PLVideoViewVideo != null && PLVideoViewVideo.isPlaying()) {
                            PLVideoViewVideo.pause();
                            mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
                        }
                        curri_deile_title.setText(SectionCatalog.get(position).getTitle());//视频标题
                        curri_deile_content.setText(SectionCatalog.get(position).getSynopsis());//视频内容
                        handler.post(Prorunnable);
                        // The new address must be stored before playVideo, which reads videoUrl
                        // and not the entry.
                        videoUrl = SectionCatalog.get(position).getFilePath();
                        mPlay.setImageResource(R.drawable.vedio_stop_btn);
                        // Marks playback as started, so the play button later resumes instead of
                        // reloading.
                        isFinish = true;
                        mRl_start.setVisibility(View.GONE);
                        // Scrolls back to the top so the player is in view when the new item
                        // starts.
                        curri_deile_scroview.fullScroll(ScrollView.FOCUS_UP);
                        playVideo(0);
                    }

                }
            }

        });
    }

    /**
     * Loads videoUrl into the player, starts it and then seeks to ddddtime; the broadcast receiver
     * passes a saved position here, and the other callers pass 0. With an empty videoUrl it only
     * shows a toast and changes nothing.
     */
    private void playVideo(long ddddtime) {
        //检测
        if (!StringUtil.isEmpty(videoUrl)) {
            // Keeps the screen on while this window shows video; the flag is not cleared anywhere
            // in this class.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Log.e(TAG, "proxyUrl：" + videoUrl);
            LoadingView.setVisibility(View.VISIBLE);
            // setVideoPath, then start, then the seekTo at the end. plOnSeekCompleteListener
            // re-enables the SeekBar after the seek only if the player is playing by then.
            PLVideoViewVideo.setVideoPath(videoUrl);
            PLVideoViewVideo.start();
            // Resets the overlay auto-hide so the controls toggle HIDE_TIME after playback starts,
            // not after an earlier touch.
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, HIDE_TIME);

            mVideofrimg.setVisibility(View.GONE);
            // The field begins non-null and onDestroy sets it to null, so a new Timer is created
            // only when playback starts after destruction.
            if (timer == null) {
                timer = new Timer();
            }
            // Each call adds another task that fires every 1000 ms on the same Timer; onDestroy
            // cancels all of them together. The task runs on the timer's thread, so it only sends
            // message 1 and lets mHandler touch views on the main thread.
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    Log.e(TAG, "定时器还在运行");
                    if (mHandler != null) {

                        mHandler.sendEmptyMessage(1);
                    } else {
                        Log.e(TAG, "mHandler==null");
                    }
                }
            }, 0, 1000);

            // Touches on the video go to mTouchListener, which returns true for every event, so
            // taps on the video toggle the overlay instead of reaching other handlers.
            PLVideoViewVideo.setOnTouchListener(mTouchListener);
            user_top_one_lay.setVisibility(View.GONE);
            // With ddddtime 0 this seeks to the start; a broadcast position such as 45 000 resumes
            // there once the seek completes.
            PLVideoViewVideo.seekTo(ddddtime);
        } else {
            ToastUtils.showToastShort(activity, "当前视频不可播放，请稍后重试!");
        }
    }

    /**
     * 监听锁屏和开屏的情况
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
            // Turning the screen off pauses playback and shows the play icon; turning it on again
            // does not resume it.
            PLVideoViewVideo.pause();
            mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
        }

    };
    /**
     * Set by the broadcast receiver so that the next completed seek restarts playback;
     * onSeekComplete clears it after one use.
     */
    private boolean isFinishTwo = false;
    /**
     * 进度条监听事件
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // Lifting the finger reschedules the overlay hide; starting to drag cancels it, so the
        // controls stay visible during a drag.
        public void onStopTrackingTouch(SeekBar seekBar) {
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            mHandler.removeCallbacks(hideRunnable);
        }

        // Seeks only for user drags while playing. Progress changes from the timer tick pass
        // fromUser false, and a drag while paused moves the thumb without seeking.
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && PLVideoViewVideo.isPlaying()) {
                // The SeekBar stays disabled until the seek completes and the player is playing;
                // onSeekComplete or onPrepared re-enables it.
                mSeekBar.setEnabled(false);
                LoadingView.setVisibility(View.VISIBLE);
                // Progress is a percentage of 0 to 100. With progress 25 and a duration of 200
                // 000, the target is 25 × 200 000 / 100 = 50 000, in the player's duration units;
                // the multiply happens before the divide, so precision is kept.
                long time = progress * PLVideoViewVideo.getDuration() / 100;
                Log.e(TAG, "跳转的时间：" + time);
                PLVideoViewVideo.seekTo(time);
            }
        }
    };

    /**
     * 播放器事件回调处理
     */
    private int old_duration = 0;
    private int old_bofang = 0;
    /**
     * Main-thread handler for three messages: 1 is the timer tick that syncs progress and enforces
     * the pause, 2 toggles the overlay, and 3 removes Prorunnable from the other handler.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (PLVideoViewVideo != null) {
                        // Runs on every tick, so while the fragment is paused any playback that
                        // restarts is paused again within about a second.
                        if (isPause) {  //界面暂停时保持播放器暂停
                            PLVideoViewVideo.pause();
                            mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
                        }
                    }
                    // Progress is computed only once the position is above 0; before that, and
                    // whenever the player is null, the bar is held at 0.
                    if (PLVideoViewVideo != null && PLVideoViewVideo.getCurrentPosition() > 0) {
                        Log.e(TAG, "缓存百分比：" + String.valueOf(PLVideoViewVideo.getHttpBufferSize()));
                        Log.e(TAG, "总长：" + PLVideoViewVideo.getDuration());
                        Log.e(TAG, "当前：" + PLVideoViewVideo.getCurrentPosition());

                        double baiy = PLVideoViewVideo.getCurrentPosition() * 1.0;
                        double baiz = PLVideoViewVideo.getDuration() * 1.0;
                        double fen = (baiy / baiz) * 100;
                        // A position of 30 000 out of 120 000 gives 25.0, which truncates to 25
                        // and is shown as 26 because of the +1; a fraction such as 25.9 also
                        // truncates to 25.
                        int progress = new Double(fen).intValue();
                        Log.e(TAG, "播放百分比：" + fen);
                        mSeekBar.setProgress(progress + 1);
                    } else {
                        mSeekBar.setProgress(0);
                    }


                    break;
                case 2:
                    showOrHide();
                    break;
                case 3:
                    handler.removeCallbacks(Prorunnable);
                    break;
            }
        }
    };

    /**
     * Stores the latest cache percentage in old_duration and logs the cached file path and the
     * URL.
     */
    CacheListener cacheListener = new CacheListener() {
        @Override
        public void onCacheAvailable(File file, String url, int percentsAvailable) {
            Log.e("now", "文件路径：" + file.getPath());
            Log.e("now", "缓存进度：" + percentsAvailable);
            Log.e("now", "url：" + url);
            old_duration = percentsAvailable;
        }
    };

    Timer timer = new Timer();
    /**
     * Calls showOrHide, which toggles rather than hides. Fired HIDE_TIME after the overlay was
     * shown, it hides the overlay; if the overlay was already hidden by then, it shows it again.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showOrHide();
        }
    };

    /**
     * Cleared at ACTION_UP when the gesture moved past threshold and restored to true after every
     * ACTION_UP, so each gesture is judged on its own.
     */
    private boolean isClick = true;
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean isAdjustAudio = false;
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // A move smaller than threshold on both axes returns early without updating
                    // the last position, so slow drags accumulate until one axis passes the
                    // threshold.
                    float deltaX = x - mLastMotionX;
                    float deltaY = y - mLastMotionY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    // When both axes pass the threshold, the larger one decides: a mostly vertical
                    // move sets isAdjustAudio, and a mostly horizontal one clears it.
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
                        return true;
                    }
                    mLastMotionX = x;
                    mLastMotionY = y;
                    break;
                // The down point is saved twice: as the last position for move deltas, and as
                // startX and startY for the whole-gesture tap test at ACTION_UP.
                case MotionEvent.ACTION_DOWN:
                    mLastMotionX = x;
                    mLastMotionY = y;
                    startX = (int) x;
                    startY = (int) y;
                    break;
                case MotionEvent.ACTION_UP:
                    // With a threshold of 36 px, a gesture from (100, 100) to (120, 110) moved 20
                    // and 10, both within 36, so it counts as a tap and toggles the overlay; a
                    // move to (150, 100) does not.
                    if (Math.abs(x - startX) > threshold || Math.abs(y - startY) > threshold) {
                        isClick = false;
                    }
                    mLastMotionX = 0;
                    mLastMotionY = 0;
                    startX = 0;
                    if (isClick) {
                        showOrHide();
                    }
                    isClick = true;
                    break;

            }
            return true;
        }
    };

    /**
     * Known info codes are only logged, with the log text describing each one; 20001 and 20002
     * call updateStatInfo. No info code changes the playback state.
     */
    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                case 200:
                    Log.i(TAG, "Connected !");
                    break;
                case 10004:
                    Log.i(TAG, "video frame rendering, ts = " + extra);
                    break;
                case 10005:
                    Log.i(TAG, "audio frame rendering, ts = " + extra);
                    break;
                case 10003:
                    Log.e(TAG, "获取视频的I帧间隔: " + extra);
                    break;
                case 802:
                    Log.i(TAG, "Hardware decoding failure, switching software decoding!");
                    Log.e(TAG, "硬解失败，自动切换软解" + extra);
                    break;
                case 20001:
                case 20002:
                    updateStatInfo();
                    break;
                case 10001:
                    Log.i(TAG, "Rotation changed: " + extra);
                    break;
                case 702:
                    //停止缓冲
                    Log.e(TAG, "停止缓冲" + extra);
                    break;
                case 565:
                    Log.e(TAG, "上一次 seekTo 操作尚未完成" + extra);
                    break;
                case 1345:
                    Log.e(TAG, "离线缓存的部分播放完成" + extra);
                    break;
                default:
                    break;
            }
        }
    };

    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int precent) {
            Log.e(TAG, "已经缓冲的数据量占整个视频时长的百分比: " + precent);
            // The buffered percentage becomes the SeekBar's secondary progress, on the same 0 to
            // 100 scale as the primary progress.
            mSeekBar.setSecondaryProgress(precent);

        }
    };

    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            Log.e(TAG, "监听当前播放的视频流的尺寸信息onVideoSizeChanged: width = " + width + ", height = " + height);
        }
    };

    private PLOnVideoFrameListener mOnVideoFrameListener = new PLOnVideoFrameListener() {
        @Override
        public void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts) {
            Log.i(TAG, "onVideoFrameAvailable: " + size + ", " + width + " x " + height + ", " + format + ", " + ts);
        }
    };

    private PLOnAudioFrameListener mOnAudioFrameListener = new PLOnAudioFrameListener() {
        @Override
        public void onAudioFrameAvailable(byte[] data, int size, int samplerate, int channels, int datawidth, long ts) {
            Log.i(TAG, "onAudioFrameAvailable: " + size + ", " + samplerate + ", " + channels + ", " + datawidth + ", " + ts);
        }
    };

    // 播放速度：高 16 位为分子，低 16 位为分母
    private MediaController.OnClickSpeedAdjustListener mOnClickSpeedAdjustListener = new MediaController.OnClickSpeedAdjustListener() {
        @Override
        public void onClickNormal() {
            // Per the encoding noted above, 0x00010001 is 1/1, normal speed.
            PLVideoViewVideo.setPlaySpeed(0x00010001);
        }

        @Override
        public void onClickFaster() {
            // 0x00020001 is 2/1, double speed.
            PLVideoViewVideo.setPlaySpeed(0x00020001);
        }

        @Override
        public void onClickSlower() {
            // 0x00010002 is 1/2, half speed.
            PLVideoViewVideo.setPlaySpeed(0x00010002);
        }
    };

    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {

            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            // Each known error code logs its message and shows it as a toast.
            switch (errorCode) {
                case -3:
                    Log.e(TAG, "网络异常!");
                    ToastUtils.showToastShort(activity, "网络异常!");
                    // Code -3 is the only case that returns false to the player; every other code,
                    // listed or not, reaches the return true below.
                    return false;
                case -2:
                    Log.e(TAG, "播放器打开失败!");
                    ToastUtils.showToastShort(activity, "播放器打开失败!");
                    break;
                case -4:
                    Log.e(TAG, "拖动失败!");
                    ToastUtils.showToastShort(activity, "拖动失败!");
                    break;
                case -2003:
                    Log.e(TAG, "硬解失败!");
                    ToastUtils.showToastShort(activity, "硬解失败!");
                    break;
                case -2008:
                    Log.e(TAG, "播放器已被销毁，需要再次 setVideoURL 或 prepareAsync!");
                    ToastUtils.showToastShort(activity, "播放器已被销毁，需要再次 setVideoURL 或 prepareAsync!");
                    break;
                case -4410:
                    Log.e(TAG, "AudioTrack 初始化失败，可能无法播放音频!");
                    ToastUtils.showToastShort(activity, "AudioTrack 初始化失败，可能无法播放音频!");
                    break;
                case -9527:
                    Log.e(TAG, "so 库版本不匹配，需要升级!");
                    ToastUtils.showToastShort(activity, "so 库版本不匹配，需要升级!");
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    private PLOnSeekCompleteListener plOnSeekCompleteListener = new PLOnSeekCompleteListener() {
        @Override
        public void onSeekComplete() {
            Log.e(TAG, "用于监听 seek 完成的消息!");
            // Re-enables seeking only if the player is playing after the seek, so a seek made
            // while paused leaves the bar disabled until onPrepared or the play button enables it.
            if (PLVideoViewVideo.isPlaying()) {
                mSeekBar.setEnabled(true);
            }

            // Set only by the broadcast receiver. The first seek to complete after the broadcast
            // restarts playback once, covering the resume position playVideo seeks to.
            if (isFinishTwo) {
                isFinishTwo = false;
                PLVideoViewVideo.start();
            }


        }
    };
    private PLOnPreparedListener plOnPreparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int value) {
            Log.e(TAG, "onPrepared用于一切准备好了!");
            // Starts playback as soon as the source is prepared and enables the SeekBar that seeks
            // disable.
            PLVideoViewVideo.start();
            mSeekBar.setEnabled(true);
        }
    };

    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            Log.i(TAG, "该对象用于监听播放结束的消息!");
            boolean isLive = mIsLiveStreaming;

            // Cancels the pending auto-hide before toggling, so the toggle here is not undone by a
            // leftover hideRunnable.
            if (mHandler != null && hideRunnable != null) {
                mHandler.removeCallbacks(hideRunnable);
            }
            showOrHide();
            mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
            // Resets the bar to 0; the next timer tick sets it again from the player position if
            // that is above 0.
            mSeekBar.setProgress(0);
        }
    };

    private void updateStatInfo() {
    }

    /**
     * Empty listener base, so showOrHide can override only onAnimationEnd.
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

    /**
     * 显示或隐藏视频上面指示器
     */
    private void showOrHide() {
        // Visibility is the toggle's state. During the leave animation the views are still
        // VISIBLE, so a second call before it ends takes this branch again and restarts the leave
        // animation.
        if (mTopView.getVisibility() == View.VISIBLE) {
            // Clearing any running animation first stops an unfinished one from ending later and
            // changing visibility unexpectedly.
            mTopView.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.option_leave_from_top);
            // The view is set to GONE only when the leave animation ends, so it stays drawn while
            // it slides out.
            animation.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mTopView.setVisibility(View.GONE);
                }
            });
            mTopView.startAnimation(animation);

            mBottomView.clearAnimation();
            Animation animation1 = AnimationUtils.loadAnimation(activity, R.anim.option_leave_from_bottom);
            animation1.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mBottomView.setVisibility(View.GONE);
                }
            });
            mBottomView.startAnimation(animation1);
        } else {
            // The views become VISIBLE before their entry animations start so the animations have
            // something to draw.
            mTopView.setVisibility(View.VISIBLE);
            mTopView.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.option_entry_from_top);
            mTopView.startAnimation(animation);

            mBottomView.setVisibility(View.VISIBLE);
            mBottomView.clearAnimation();
            Animation animation1 = AnimationUtils.loadAnimation(activity, R.anim.option_entry_from_bottom);
            mBottomView.startAnimation(animation1);
            // Each show reschedules the hide, so the controls disappear HIDE_TIME after the most
            // recent show.
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }
    }

    @Override
    public void onResume() {
        // Clearing isPause lets timer ticks stop re-pausing; playback itself does not resume here.
        isPause = false;
        mVideofrimg.setVisibility(View.VISIBLE);
        super.onResume();
    }

    @Override
    public void onPause() {
        mVideofrimg.setVisibility(View.VISIBLE);
        if (PLVideoViewVideo == null) {
        } else {
            if (PLVideoViewVideo.isPlaying()) {
                PLVideoViewVideo.pause();
                mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
            }
        }
        // Set after pausing so the timer tick keeps the player paused until onResume.
        isPause = true;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (screenListener != null) {
            screenListener.unregisterListener();
            screenListener = null;
        }

        //结束播放进度Thread
        mHandler.sendEmptyMessage(3);
        // Cancelling the Timer stops every task the playVideo calls scheduled; after this,
        // playVideo would create a new Timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (receiver != null) {
            // Unregistering a receiver that is not registered throws; the catch absorbs that, and
            // receiver then stays non-null.
            try {
                activity.unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception e) {
            }
        }
        // Nulling the view after stopPlayback makes the timer tick and the completion checks skip
        // it; callbacks that use the field without a check would fail after this point.
        if (PLVideoViewVideo != null) {
            PLVideoViewVideo.stopPlayback();
            PLVideoViewVideo = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_health_class_detail_back://视频界面左上角点击事件
                getActivity().finish();
                break;

            //播放暂停
            case R.id.bt_health_class_detai_play:
                // Play-button states: playing means pause and disable seeking; not yet started
                // means a first start through playVideo; started but paused means resume with
                // start().
                if (PLVideoViewVideo.isPlaying()) {
                    mSeekBar.setEnabled(false);
                    PLVideoViewVideo.pause();
                    mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
                } else {
                    // The first start needs a non-empty videoUrl. On Wi-Fi it plays at once;
                    // otherwise the confirmation dialog must be accepted first.
                    if (!isFinish) {
                        if (!StringUtil.isEmpty(videoUrl)) {
                            if (NetworkUtil.isWifi(getActivity())) {
                                mPlay.setImageResource(R.drawable.vedio_stop_btn);
                                isFinish = true;
                                mRl_start.setVisibility(View.GONE);
                                playVideo(0);
                            } else {
                                //非wifi时提示流量
                                if (dialog1 == null) {
                                    // The dialog and its button handlers are built only once;
                                    // later taps off Wi-Fi show the same instance again if it is
                                    // not already showing.
                                    dialog1 = new Dialog(getActivity(), R.style.NormalDialog2);
                                    View view1 = DialogUtil.showDialog(getActivity(), R.layout.delete_dialog, dialog1);
                                    TextView title = (TextView) view1.findViewById(R.id.dialog_title);
                                    TextView dialog_ok = (TextView) view1.findViewById(R.id.ok);
                                    dialog_ok.setText("继续");
                                    TextView dialog_cancle = (TextView) view1.findViewById(R.id.cancel);
                                    dialog_cancle.setText("取消");
                                    title.setText("当前网络在非WIFI环境，是否继续？");
                                    dialog_cancle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog1.dismiss();
                                        }
                                    });
                                    // Continuing repeats the Wi-Fi path: the pause icon, isFinish,
                                    // the start button hidden and playback from position 0.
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
                        } else {
                            ToastUtils.showToastShort(activity, "当前视频不可播放，请稍后重试!");
                        }
                    } else {
                        // Resume path: re-enables seeking and continues from the current position
                        // without reloading the source.
                        mSeekBar.setEnabled(true);
                        PLVideoViewVideo.start();
                        mPlay.setImageResource(R.drawable.vedio_stop_btn);
                    }
                }
                break;

            case R.id.curri_xuanze_one_lay:
                setxuanzeini(1);
                break;
            case R.id.curri_xuanze_two_lay:
                setxuanzeini(2);
                break;

            case R.id.curri_bottom_two_layout:
                // gotype 3, or an empty Course list, does nothing here. Otherwise the teacher page
                // opens with the first Course entry's MebID.
                if (gotype == 3 || Course.isEmpty()) {
                } else {
                    Intent intentttttt = new Intent(activity, TeacherHomeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("MebID", Course.get(0).getMebID());
                    intentttttt.putExtras(bundle);
                    activity.startActivity(intentttttt);
                }

                break;
            case R.id.bt_health_class_detai_fullsvreen://全屏
                // The position is read before the player is paused, so the full-screen activity
                // starts from where playback stood when the button was tapped.
                long ddd = PLVideoViewVideo.getCurrentPosition();
                if (PLVideoViewVideo != null) {
                    PLVideoViewVideo.pause();
                    mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
                }
                Log.e(TAG, "ddd：" + ddd);
                // Hands the position and address to FullScreenPlayActivity with an empty VIDEONAME
                // and request code 182.
                Intent intent = new Intent(activity, FullScreenPlayActivity.class);
                intent.putExtra("currentTime", ddd);
                intent.putExtra("URL", videoUrl);
                intent.putExtra("VIDEONAME","");
                startActivityForResult(intent, 182);
                break;
        }
    }


    /**
     * 切换选项卡
     */
    private void setxuanzeini(int i) {
        // Resets both tabs to the plain colour and hides both underlines and panels, then
        // highlights only the chosen tab; a value other than 1 or 2 leaves everything hidden.
        curri_xuanze_one_text.setTextColor(activity.getResources().getColor(R.color.textcolor_202528));
        curri_xuanze_two_text.setTextColor(activity.getResources().getColor(R.color.textcolor_202528));
        curri_xuanze_one_line.setVisibility(View.INVISIBLE);
        curri_xuanze_two_line.setVisibility(View.INVISIBLE);
        curri_bottom_one_layout.setVisibility(View.GONE);
        curri_de_home_list.setVisibility(View.GONE);
        // Tab 1 shows the bottom panel with the first underline, and tab 2 shows the item list
        // with the second underline.
        switch (i) {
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

            default:
                break;
        }
    }

    /**
     * 视频界面广播
     *
     */
    public class HealthClassDetailFragmentBroadcastReceiver extends BroadcastReceiver {

        // 广播标识
        public static final String Name = "com.mivatia.kaiyizhilu.broadcast.ArtworkZJDeileFragmentBroadcastReceiver";

        /**
         * Resumes playback at the intent's currentTime, which defaults to 0 if the extra is
         * missing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag is set before either branch, so the seek each branch makes is followed by a
            // start in onSeekComplete.
            isFinishTwo = true;
            currentTime = intent.getLongExtra("currentTime", 0);
            Log.e(TAG, "currentTime21111：" + currentTime + isFinish);
            // Not started yet: a full load through playVideo, which seeks to the received position
            // after it starts.
            if (!isFinish) {
                mPlay.setImageResource(R.drawable.vedio_stop_btn);
                isFinish = true;
                mRl_start.setVisibility(View.GONE);
                playVideo(currentTime);
            } else {
                // Already started: seek on the loaded source, show the loading view during the
                // seek, and start at once.
                PLVideoViewVideo.seekTo(currentTime);
                LoadingView.setVisibility(View.VISIBLE);
                mSeekBar.setEnabled(true);
                PLVideoViewVideo.start();
                mPlay.setImageResource(R.drawable.vedio_stop_btn);
            }
        }
    }
}
