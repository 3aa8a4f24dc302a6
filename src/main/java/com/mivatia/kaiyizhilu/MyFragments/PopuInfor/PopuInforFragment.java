/*
 * Shows the detail page for one piece of content (a theory topic, a news item, an event, a
 * training topic or a lecture), with an HTML pane and an optional video or audio player.
 * onFragmentCreated reads a content kind (gotype) and an id or bean from the arguments. onInitView
 * then sets up the WebView and the PLVideoView player and fires one query, whose callback fills
 * the title and image, loads an H5 page or raw HTML, and, when FileType names video or audio,
 * switches to the player area and stores the media path in videoUrl. Playback starts from the play
 * button (with a non-WiFi prompt) or from a broadcast carrying a position; a one-second Timer
 * posts to mHandler to sync the seek bar, and hideRunnable hides the controls after five seconds.
 * Favourite toggling and sharing need a logged-in user, and onDestroy releases the receiver, the
 * screen listener, the timer and the player.
 */
package com.mivatia.kaiyizhilu.MyFragments.PopuInfor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyFragments.slidingmenu.FullScreenPlayActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.HomeBishaiHuoBean;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.beans.HotInforHomeBean;
import com.mivatia.kaiyizhilu.beans.MyCollectionAddBeans;
import com.mivatia.kaiyizhilu.beans.TheorKnowleHomeBean;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.ImageUILUtils;
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
import com.mivatia.kaiyizhilu.utils.ScreenListener;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.MediaController;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopuInforFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = PopuInforFragment.class.getSimpleName();
    private static final int HIDE_TIME = 5000;
    @InjectView(R.id.back_more_img)
    private ImageView back_more_img;

    /**
     * Set in onFragmentCreated and used by setvideo's findViewById calls, by the toasts and by the
     * loading dialog, so it must be assigned before onInitView runs.
     */
    private Activity activity;
    App app;
    @InjectView(R.id.end_layou_two)
    private LinearLayout end_layou_two;
    /**
     * Replaced wholesale by each news-detail response; only its first element drives what the page
     * shows.
     */
    private List<HomePageVideoBean> zixundata = new ArrayList<>();
    //    底部view
    @InjectView(R.id.rl_health_class_detail_bv)
    private View mBottomView;
    @InjectView(R.id.PLVideoViewVideo)
    private PLVideoView PLVideoViewVideo;
    //    正在缓冲
    @InjectView(R.id.LoadingView)
    private LinearLayout LoadingView;
    //    进度条播放
    @InjectView(R.id.bt_health_class_detai_seekbar)
    private SeekBar mSeekBar;
    //    播放
    @InjectView(R.id.bt_health_class_detai_play)
    private ImageView mPlay;
    //    全屏
    @InjectView(R.id.bt_health_class_detai_fullsvreen)
    private ImageView mFullScreen;
    //    分享
    @InjectView(R.id.popu_fenxiang_sc_img)
    private ImageView popu_fenxiang_sc_img;
    //    放在开始的界面
    @InjectView(R.id.rl_health_class_detail_StartP)
    private RelativeLayout mRl_start;

    //    顶部的view
    @InjectView(R.id.rl_health_class_detail_rv)
    private View mTopView;
    //    收藏
    @InjectView(R.id.popu_infor_sc_img)
    private ImageView popu_infor_sc_img;
    //    标题
    @InjectView(R.id.popu_title_text)
    private TextView popu_title_text;
    //    详情图片
    @InjectView(R.id.popu_infor_deta_img)
    private ImageView popu_infor_deta_img;
    //    赛事活动内容
    @InjectView(R.id.popu_infor_dcont_text)
    private TextView popu_infor_dcont_text;
    @InjectView(R.id.popu_infor_deta_text)
    private TextView popu_infor_deta_text;
    //    详情显示
    @InjectView(R.id.popu_infor_deta_web)
    private WebView popu_infor_deta_web;
    //    循环的图片视频
    @InjectView(R.id.iv_health_class_full_video)
    private ImageView mVideofrimg;
    private AudioManager mAudioManager;
    /**
     * Last touch coordinates used for move deltas. They only advance when a move passes threshold
     * on some axis, and are reset to 0 on ACTION_UP.
     */
    private float mLastMotionY;
    private float mLastMotionX;
    /******************************Data**********************************/
    private boolean mIsLiveStreaming;
    private MediaController mMediaController;
    /**
     * Content kind read from the arguments: 2 theory topic, 3 hot news bean, 4 news by id, 5 event
     * bean, 6 grading-training topic, 7 lecture bean; any other value, including the default 0,
     * uses the home video bean. It decides which bean is filled, which query runs and whether the
     * favourite button acts.
     */
    private int gotype = 0;
    /**
     * Filled only for gotype 3; TO_ActiveNewsQuery, MB_MyCollectionAdd and
     * VCollectionActiveNewsQuery read its NewsID for that kind.
     */
    private HotInforHomeBean inforHomeBean;
    /**
     * Filled from the arguments for the default kind, then replaced by the first news entry once
     * TO_ActiveNewsQuery succeeds.
     */
    private HomePageVideoBean videoBean;
    /**
     * Filled for gotype 5 and 7; its topic id becomes TopicID for TO_TopicQuery, and GA_GameQuery
     * builds its GameID filter from it.
     */
    private HomeBishaiHuoBean bishaiHuoBean;
    /**
     * Filter value sent by TO_TopicQuery as "TopicID=" plus this value; it comes from the
     * arguments for kinds 2 and 6, and from bishaiHuoBean for kinds 5 and 7.
     */
    private String TopicID = "";
    /**
     * News id from the arguments, read for gotype 4 by the news query and by both favourite
     * requests.
     */
    private String NewsID = "";
    private String lastPage;
    /***************************
     * 视频地址
     ******************************/
    private String videoUrl = "http://7xj619.com2.z0.glb.qiniucdn.com/06f2f581-fac3-8f9c-619c-7c40840bc1c6.mp4";
    private float height;
    private float width;
    /**
     * Not read by the code in this document.
     */
    private long EnterTime;
    //  全屏界面传回的播放时间
    private long currentTime;
    private int playTime;
    private int video_id = 0;
    /**
     * Pixel distance the touch listener compares movement against to tell a tap from a drag.
     */
    private int threshold;
    /**
     * Despite its name, this turns true once playback has been started for the first time; after
     * that the play button resumes the player instead of loading videoUrl again.
     */
    private boolean isFinish = false;
    /**
     * Set in onPause and cleared in onResume; the one-second tick in mHandler pauses the player
     * while it is true.
     */
    private boolean isPause = false;
    private int CollFlag = 0;
    private int mDisplayAspectRatio = 2;
    /**
     * Registered in setvideo on the host activity, unregistered in onDestroy.
     */
    public HealthClassDetailFragmentBroadcastReceiver receiver;
    ScreenListener screenListener;
    /**
     * Favourite state taken from the news response and flipped by the add and delete callbacks.
     * The favourite button reads it to choose between adding and removing.
     */
    boolean IsCollection = false;
    /**
     * Share link; set from H5Url by the topic and news callbacks. Sharing refuses to run while it
     * is empty.
     */
    String dataUrl = "";
    /**
     * Handles player info events by logging them, except codes 20001 and 20002, which go to
     * updateStatInfo. No info code changes playback or the UI.
     */
    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                case 200:
                    Log.i(TAG, "Connected !");
                    break;
//                上一次 seekTo 操作尚未完成
                case 565:
                    Log.e(TAG, "上一次 seekTo 操作尚未完成" + extra);
                    break;
                //  缓冲结束
                case 702:
                    Log.e(TAG, "停止缓冲" + extra);
                    break;
                case 802:
                    Log.i(TAG, "Hardware decoding failure, switching software decoding!");
                    Log.e(TAG, "硬解失败，自动切换软解" + extra);
                    break;
                case 1345:
                    Log.e(TAG, "离线缓存的部分播放完成" + extra);
                    break;
                case 10001:
                    Log.i(TAG, "Rotation changed: " + extra);
                    break;
                case 20001:
                case 20002:
                    updateStatInfo();
                    break;
                case 10003:
                    Log.e(TAG, "获取视频的I帧间隔: " + extra);
                    break;
                case 10004:
                    Log.i(TAG, "video frame rendering, ts = " + extra);
                    break;
                case 10005:
                    Log.i(TAG, "audio frame rendering, ts = " + extra);
                    break;
                default:
                    break;
            }
        }
    };
    //    设置缓冲监听器
    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int precent) {
//            已经缓冲的数据量占整个视频时长的百分比
            Log.e(TAG, "已经缓冲的数据量占整个视频时长的百分比: " + precent);
            // The player reports a percentage, and this listener writes it to the same 0 to 100
            // scale the handler uses for the primary progress.
            mSeekBar.setSecondaryProgress(precent);
        }
    };
    /**
     * Size changes are only logged; the layout is not adjusted here.
     */
    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            Log.e(TAG, "监听当前播放的视频流的尺寸信息onVideoSizeChanged: width = " + width + ", height = " + height);
        }
    };
    /**
     * Frame callbacks below only log the frame metadata and ignore the byte buffers.
     */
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

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.popu_infor_fragment;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        // Screen size is stored in the width and height fields; nothing shown reads them.
        final WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        mPlay.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mFullScreen.setOnClickListener(this);
        popu_infor_sc_img.setOnClickListener(this);
        back_more_img.setOnClickListener(this);
        popu_fenxiang_sc_img.setOnClickListener(this);
        // initWeb runs before any query, because the query callbacks load content into the
        // WebView. setvideo runs before playback can start, so every player listener is attached
        // before the first start.
        initWeb();
        setvideo();
        // Each kind sets its own title text; kinds 2, 5, 6 and 7 also hide the favourite button,
        // and kinds 5 and 7 show the extra content text view.
        switch (gotype) {
            case 2://理论知识的
                popu_infor_sc_img.setVisibility(View.GONE);
                popu_title_text.setText("理论知识");
                TO_TopicQuery();
                break;
            case 3://热门资讯
                popu_title_text.setText("热门资讯");
                // Kind 3 and the default kind skip the request when no bean arrived, because
                // TO_ActiveNewsQuery reads the NewsID from that bean. Kind 4 always queries with
                // the NewsID field.
                if (inforHomeBean != null) {
                    TO_ActiveNewsQuery();
                }
                break;
            case 4://根据id显示的内容
                TO_ActiveNewsQuery();
                break;
            case 5://比赛活动
                popu_infor_dcont_text.setVisibility(View.VISIBLE);
                popu_infor_sc_img.setVisibility(View.GONE);
                popu_title_text.setText("比赛活动");
                if (bishaiHuoBean != null) {
                    // The event bean's topic id is copied into TopicID before the query, because
                    // TO_TopicQuery builds its filter from the field.
                    TopicID = bishaiHuoBean.getTopicID();
                    TO_TopicQuery();
                }
                break;
            case 6:
                popu_infor_sc_img.setVisibility(View.GONE);
                popu_title_text.setText("考级培训");
                TO_TopicQuery();
                break;
            case 7://名家讲坛
                popu_infor_dcont_text.setVisibility(View.VISIBLE);
                popu_infor_sc_img.setVisibility(View.GONE);
                popu_title_text.setText("名家讲坛");
                if (bishaiHuoBean != null) {
                    TopicID = bishaiHuoBean.getTopicID();
                    TO_TopicQuery();
                }
                break;
            default:
                if (videoBean != null) {
                    TO_ActiveNewsQuery();
                }
                break;
        }

    }

    @JavascriptInterface
    private void initWeb() {
        //        加载详情
        WebSettings settings = popu_infor_deta_web.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        //js交互
        settings.setJavaScriptEnabled(true);
//        缩放至屏幕的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);//设置此属性，可任意比例缩放
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);         //设置可以支持缩放
        settings.setBuiltInZoomControls(true);//设置出现缩放工具 true，则滚动条有重叠
        settings.setUseWideViewPort(true);     //将图片调整到适合webview的大小      当调用loadUrl时会缩小
        // Keeps navigation inside this WebView and decides what happens on certificate errors.
        popu_infor_deta_web.setWebViewClient(new WebViewClient() {

            /**
             * 当接收到https错误时，会回调此函数，在其中可以做错误处理
             */
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 邮件、地图和电话链接不在页面内打开
                if (url.startsWith("mailto:") || url.startsWith("geo:") ||
                        url.startsWith("tel:")) {
                    return true;
                }

                // Every other link loads in the same WebView; returning true tells the WebView
                // this method has already handled the navigation.
                view.loadUrl(url);
                return true;
            }


        });
        // Both overrides only delegate to the default client, apart from an emptiness check on the
        // title.
        popu_infor_deta_web.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                StringUtil.isEmpty(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Prepares playback without starting it: registers the broadcast receiver and screen-off
     * listener, attaches every player listener, turns on looping and sets the AVOptions. The video
     * path is only set later by playVideo.
     */
    private void setvideo() {
//    接收广播
        receiver = new HealthClassDetailFragmentBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mivatia.kaiyizhilu.broadcast.CurriDeailHomeFragmentBroadcastReceiver");
        // Registered on the activity rather than the fragment, so onDestroy must unregister it on
        // that same activity.
        getActivity().registerReceiver(receiver, filter);
//    监听状态
        screenListener = new ScreenListener(getActivity());
        // When the screen turns off, screenStateListener pauses the player and restores the play
        // icon.
        screenListener.begin(screenStateListener);
        // Looks the player and loading views up in the activity's view hierarchy, replacing the
        // injected reference to the player.
        PLVideoViewVideo = (PLVideoView) activity.findViewById(R.id.PLVideoViewVideo);

        View loadingView = activity.findViewById(R.id.LoadingView);
        // 缓冲时显示自己的加载布局
        PLVideoViewVideo.setBufferingIndicator(loadingView);
        // Set the listener to watch the various events of the player
        PLVideoViewVideo.setOnInfoListener(mOnInfoListener);

        PLVideoViewVideo.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        PLVideoViewVideo.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        PLVideoViewVideo.setOnCompletionListener(mOnCompletionListener);
        PLVideoViewVideo.setOnErrorListener(mOnErrorListener);
        PLVideoViewVideo.setOnVideoFrameListener(mOnVideoFrameListener);
        PLVideoViewVideo.setOnAudioFrameListener(mOnAudioFrameListener);
        PLVideoViewVideo.setOnSeekCompleteListener(plOnSeekCompleteListener);///必须在开始之前监听才有效！！！
        PLVideoViewVideo.setOnPreparedListener(plOnPreparedListener);

        //    启动循环
        PLVideoViewVideo.setLooping(true);

        mDisplayAspectRatio = (mDisplayAspectRatio + 1) % 5;
        PLVideoViewVideo.setDisplayAspectRatio(1);
//    播放属性
        AVOptions options = new AVOptions();
//        快速打开
        options.setInteger("fast-open", 1);
//        超时时间，毫秒
        options.setInteger("timeout", 10000);
//        缓冲时长
        options.setInteger("cache-buffer-duration", 500);
        // 最大缓冲区时长
        options.setInteger("max-cache-buffer-duration", 4000);
        // 准确seek
        options.setInteger("accurate-seek", 1);
        //视频数据回调
        options.setInteger("video-data-callback", 1);
        options.setInteger("video-data-callback", 1);
        // The stream is opened at position 0; any resume offset is applied afterwards by the
        // seekTo in playVideo.
        options.setInteger("start-position", 0);
        Log.e("now", "初始化的时间：" + currentTime);
        PLVideoViewVideo.setAVOptions(options);
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();
        app = ((App) activity.getApplication());
        Bundle args = getArguments();
        if (args == null) {args = getActivity().getIntent().getExtras();}
        // A missing gotype becomes 0 and lands in the default branch below.
        gotype = args.getInt("gotype", 0);
        switch (gotype) {
            case 2:
//                理论知识
                TopicID = args.getString("TopicID");
                break;
            case 3:
//                资讯
                inforHomeBean = (HotInforHomeBean) args.getSerializable("HomePageVideoBean");
                break;
            case 4:
//                根据newsid得到资讯
                NewsID = args.getString("NewsID");
                break;
            case 5:
//                比赛活动
                bishaiHuoBean = (HomeBishaiHuoBean) args.getSerializable("HomePageVideoBean");
                break;
            case 6:
//                考级培训
                TopicID = args.getString("TopicID");
                break;
            case 7:
//                名家讲坛
                bishaiHuoBean = (HomeBishaiHuoBean) args.getSerializable("HomePageVideoBean");
                break;
            default:
                videoBean = (HomePageVideoBean) args.getSerializable("HomePageVideoBean");
                break;
        }
    }

    /*************
     * 比赛活动点播
     ***************/
    private void GA_GameQuery() {
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        // The filter is the string "GameID=" plus the event's topic id, sent with the same 20 and
        // 1 arguments as the other list queries.
        ApiService.service.GA_GameQuery(
                "GameID=" + bishaiHuoBean.getTopicID(),
                20,
                1,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            JSONArray data = response.getJSONArray("data");
                            Type ltone = new TypeToken<List<HomeBishaiHuoBean>>() {}.getType();
                            List<HomeBishaiHuoBean> bishaiHuoBeans = new Gson().fromJson(data.toString(), ltone);
                            // An empty or missing list leaves the page unchanged; only the first
                            // entry is ever used.
                            if (bishaiHuoBeans != null && bishaiHuoBeans.size() > 0) {
                                HomeBishaiHuoBean huoBean = bishaiHuoBeans.get(0);
                                ImageUILUtils.displayImage(
                                        huoBean.getMainImage(),
                                        popu_infor_deta_img);
                                popu_title_text.setText(huoBean.getGameName());
                                popu_infor_dcont_text.setText("比赛内容:" + huoBean.getGameContent() + "\n" +
                                        "比赛规则:" + huoBean.getGameRule() + "\n" +
                                        "比赛地点:" + huoBean.getAdress() + "\n" +
                                        "比赛时间:" + huoBean.getGameDate());
                                // The WebView settings are applied again right before loading, and
                                // network images are allowed explicitly for this page.
                                popu_infor_deta_web.getSettings().setJavaScriptEnabled(true);
                                popu_infor_deta_web.getSettings().setDefaultTextEncodingName("utf-8");
                                popu_infor_deta_web.getSettings().setBlockNetworkImage(false);//解决图片不显示
                                popu_infor_deta_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                popu_infor_deta_web.loadUrl(huoBean.getH5Url());
                            }
                        } else {
                            // For a non-zero code the server's msg is shown as a long toast; code
                            // 0 is the only success value.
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
                        // Every request path ends here, so the loading dialog closes whether the
                        // call succeeded or failed.
                        DialogUtil.hidenLoadingDialog();
                    }
                }
        );
    }

    /*************
     * 接口请求方法(这个是理论知识点播)
     ***************/
    private void TO_TopicQuery() {
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.TO_TopicQuery(
                "TopicID=" + TopicID,
                20,
                1,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            JSONArray data = response.getJSONArray("data");
                            Type lt = new TypeToken<List<TheorKnowleHomeBean>>() {}.getType();
                            List<TheorKnowleHomeBean> videoBeans = new Gson().fromJson(data.toString(), lt);
                            if (videoBeans != null && videoBeans.size() > 0) {
                                TheorKnowleHomeBean knowleHomeBean = videoBeans.get(0);
                                ImageUILUtils.displayImage(
                                        knowleHomeBean.getMainImage(),
                                        popu_infor_deta_img);
                                popu_title_text.setText(knowleHomeBean.getTitle());
                                // Saved so the share button can send this page's address.
                                dataUrl = knowleHomeBean.getH5Url();
                                popu_infor_deta_web.loadUrl(knowleHomeBean.getH5Url());

                                // Defaults to the web view with the player area hidden; a missing
                                // or unlisted FileType keeps that default.
                                end_layou_two.setVisibility(View.GONE);
                                popu_infor_deta_web.setVisibility(View.VISIBLE);
                                // Each FileType is matched exactly and case-sensitively. Example:
                                // "Audio" or "音频" shows the player area, hides the WebView and
                                // sets videoUrl to FilePath, so a later play tap streams that
                                // file. "图文", "h5" and "H5" keep the WebView, while a value such
                                // as "VIDEO" matches nothing and also keeps the web view.
                                if (videoBeans.get(0).getFileType() != null) {
                                    if (videoBeans.get(0).getFileType().equals("视频")) {
                                        end_layou_two.setVisibility(View.VISIBLE);
                                        popu_infor_deta_web.setVisibility(View.GONE);
                                        videoUrl = videoBeans.get(0).getFilePath();
                                    }
                                    if (videoBeans.get(0).getFileType().equals("音频")) {
                                        end_layou_two.setVisibility(View.VISIBLE);
                                        popu_infor_deta_web.setVisibility(View.GONE);
                                        videoUrl = videoBeans.get(0).getFilePath();
                                    }
                                    if (videoBeans.get(0).getFileType().equals("图文")) {
                                        end_layou_two.setVisibility(View.GONE);
                                        popu_infor_deta_web.setVisibility(View.VISIBLE);
                                    }
                                    if (videoBeans.get(0).getFileType().equals("video")) {
                                        end_layou_two.setVisibility(View.VISIBLE);
                                        popu_infor_deta_web.setVisibility(View.GONE);
                                        videoUrl = videoBeans.get(0).getFilePath();
                                    }
                                    if (videoBeans.get(0).getFileType().equals("audio")) {
                                        end_layou_two.setVisibility(View.VISIBLE);
                                        popu_infor_deta_web.setVisibility(View.GONE);
                                        videoUrl = videoBeans.get(0).getFilePath();
                                    }
                                    if (videoBeans.get(0).getFileType().equals("h5")) {
                                        end_layou_two.setVisibility(View.GONE);
                                        popu_infor_deta_web.setVisibility(View.VISIBLE);
                                    }
                                    if (videoBeans.get(0).getFileType().equals("Video")) {
                                        end_layou_two.setVisibility(View.VISIBLE);
                                        popu_infor_deta_web.setVisibility(View.GONE);
                                        videoUrl = videoBeans.get(0).getFilePath();
                                    }
                                    if (videoBeans.get(0).getFileType().equals("Audio")) {
                                        end_layou_two.setVisibility(View.VISIBLE);
                                        popu_infor_deta_web.setVisibility(View.GONE);
                                        videoUrl = videoBeans.get(0).getFilePath();
                                    }
                                    if (videoBeans.get(0).getFileType().equals("H5")) {
                                        end_layou_two.setVisibility(View.GONE);
                                        popu_infor_deta_web.setVisibility(View.VISIBLE);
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
                    public void onStart() {
                        super.onStart();
                    }

                    // Both onFailure overloads call the superclass; only the four-argument one
                    // also shows the network warning toast.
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
                }
        );
    }

    /**
     * 接口请求方法（资讯的点播再这里）
     **/
    private void TO_ActiveNewsQuery() {
        // The whole request is skipped while a loading dialog from DialogUtil is already showing,
        // so a call made during another request does nothing.
        if (DialogUtil.mDialog == null || !DialogUtil.mDialog.isShowing()) {
            DialogUtil.showLoadingDialog(activity);
            // This local shadows the field, so case 4 reads the field through this.NewsID.
            String NewsID = "";
            switch (gotype) {
                case 3:
                    NewsID = inforHomeBean.getNewsID();
                    break;
                case 4:
                    NewsID = this.NewsID;
                    break;
                default:
                    // The default kind dereferences videoBean, which onInitView checks for null
                    // before calling.
                    NewsID = videoBean.getNewsID();
                    break;
            }
            ApiService.getInstance();
            ApiService.service.GetNewsDetail(
                    NewsID,
                    new ApiResponHandler() {
                        @Override
                        public void onData(JSONObject response) throws JSONException {
                            int code = response.getInt("code");
                            if (code == 0) {
                                // The data object carries a News array and an IsCollection
                                // boolean, and a missing key throws JSONException out of onData.
                                JSONObject data = response.getJSONObject("data");
                                JSONArray News = data.getJSONArray("News");
                                Type ltone = new TypeToken<List<HomePageVideoBean>>() {}.getType();
                                // The icon reflects the server's favourite state before any
                                // content is shown, even when the News array is empty.
                                IsCollection = data.getBoolean("IsCollection");
                                if (IsCollection) {
                                    popu_infor_sc_img.setImageResource(R.drawable.yishouchang_icon);
                                } else {
                                    popu_infor_sc_img.setImageResource(R.drawable.weishouchang_icon);
                                }
                                zixundata = new Gson().fromJson(News.toString(), ltone);
                                if (zixundata != null && zixundata.size() > 0) {
                                    // videoBean becomes the loaded entry, so later favourite calls
                                    // for the default kind use the news id from the server.
                                    videoBean = zixundata.get(0);
                                    ImageUILUtils.displayImage(
                                            videoBean.getMainImage(),
                                            popu_infor_deta_img);
                                    popu_title_text.setText(videoBean.getNewsTitle());
                                    dataUrl = videoBean.getH5Url();
                                    // Without an H5Url the NewsContent field is rendered as inline
                                    // HTML with a null base URL; otherwise the page is loaded by
                                    // address.
                                    if (StringUtil.isEmpty(videoBean.getH5Url())) {
                                        popu_infor_deta_web.loadDataWithBaseURL(null, videoBean.getNewsContent(), "text/html", "UTF-8", null);
                                    } else {
                                        popu_infor_deta_web.loadUrl(videoBean.getH5Url());
                                    }
                                    end_layou_two.setVisibility(View.GONE);
                                    popu_infor_deta_web.setVisibility(View.VISIBLE);
                                    // The same FileType table as in TO_TopicQuery decides between
                                    // the player area and the WebView and takes videoUrl from
                                    // FilePath.
                                    if (zixundata.get(0).getFileType() != null) {
                                        if (zixundata.get(0).getFileType().equals("视频")) {
                                            end_layou_two.setVisibility(View.VISIBLE);
                                            popu_infor_deta_web.setVisibility(View.GONE);
                                            videoUrl = zixundata.get(0).getFilePath();
                                        }
                                        if (zixundata.get(0).getFileType().equals("音频")) {
                                            end_layou_two.setVisibility(View.VISIBLE);
                                            popu_infor_deta_web.setVisibility(View.GONE);
                                            videoUrl = zixundata.get(0).getFilePath();
                                        }
                                        if (zixundata.get(0).getFileType().equals("图文")) {
                                            end_layou_two.setVisibility(View.GONE);
                                            popu_infor_deta_web.setVisibility(View.VISIBLE);
                                        }
                                        if (zixundata.get(0).getFileType().equals("video")) {
                                            end_layou_two.setVisibility(View.VISIBLE);
                                            popu_infor_deta_web.setVisibility(View.GONE);
                                            videoUrl = zixundata.get(0).getFilePath();
                                        }
                                        if (zixundata.get(0).getFileType().equals("audio")) {
                                            end_layou_two.setVisibility(View.VISIBLE);
                                            popu_infor_deta_web.setVisibility(View.GONE);
                                            videoUrl = zixundata.get(0).getFilePath();
                                        }
                                        if (zixundata.get(0).getFileType().equals("h5")) {
                                            end_layou_two.setVisibility(View.GONE);
                                            popu_infor_deta_web.setVisibility(View.VISIBLE);
                                        }
                                        if (zixundata.get(0).getFileType().equals("Video")) {
                                            end_layou_two.setVisibility(View.VISIBLE);
                                            popu_infor_deta_web.setVisibility(View.GONE);
                                            videoUrl = zixundata.get(0).getFilePath();
                                        }
                                        if (zixundata.get(0).getFileType().equals("Audio")) {
                                            end_layou_two.setVisibility(View.VISIBLE);
                                            popu_infor_deta_web.setVisibility(View.GONE);
                                            videoUrl = zixundata.get(0).getFilePath();
                                        }
                                        if (zixundata.get(0).getFileType().equals("H5")) {
                                            end_layou_two.setVisibility(View.GONE);
                                            popu_infor_deta_web.setVisibility(View.VISIBLE);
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
                            DialogUtil.hidenLoadingDialog();
                        }
                    }
            );
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_more_img:
                activity.finish();
                break;
            case R.id.bt_health_class_detai_play:
//                播放或者暂停
                if (PLVideoViewVideo.isPlaying()) {
                    mSeekBar.setEnabled(false);
                    PLVideoViewVideo.pause();
                    mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
                } else {
                    // First start: an empty videoUrl only shows a toast. On WiFi playback starts
                    // at 0 at once; otherwise the user must confirm in a dialog.
                    if (!isFinish) {
//                  第一次播放
                        if (!StringUtil.isEmpty(videoUrl)) {
                            if (NetworkUtil.isWifi(getActivity())) {
                                mPlay.setImageResource(R.drawable.vedio_stop_btn);
                                isFinish = true;
                                mRl_start.setVisibility(View.GONE);
                                playVideo(0);
                            } else {
                                // The confirmation dialog is built on the first non-WiFi tap
                                // through DialogUtil.showDialog, and later taps only show it again
                                // when it is not already showing.
                                if (dialog1 == null) {
                                    dialog1 = new Dialog(getActivity(), R.style.NormalDialog2);
                                    View view = DialogUtil.showDialog(getActivity(), R.layout.delete_dialog, dialog1);
                                    TextView title = (TextView) view.findViewById(R.id.dialog_title);
                                    TextView dialog_ok = (TextView) view.findViewById(R.id.ok);
                                    dialog_ok.setText("继续");
                                    TextView dialog_cancle = (TextView) view.findViewById(R.id.cancel);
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
                                            // Confirming runs the same steps as the WiFi branch:
                                            // stop icon, isFinish set, cover hidden, playback from
                                            // 0.
                                            dialog1.dismiss();
                                            mPlay.setImageResource(R.drawable.vedio_stop_btn);
                                            isFinish = true;
                                            mRl_start.setVisibility(View.GONE);
                                            playVideo(0);
                                        }
                                    });
                                } else if (!dialog1.isShowing()) {
                                    dialog1.show();
                                }

                            }
                        } else {
                            ToastUtils.showToastShort(activity, "当前视频不可播放，请稍后重试!");
                        }
                    } else {
                        // Playback has started before, so this resumes the paused player in place
                        // instead of reloading the path.
                        mSeekBar.setEnabled(true);
                        PLVideoViewVideo.start();
                        mPlay.setImageResource(R.drawable.vedio_stop_btn);
                    }
                }
                break;
            case R.id.bt_health_class_detai_fullsvreen:
//                全屏设置
                if (!StringUtil.isEmpty(videoUrl)) {
                    // The position is read before pausing, so the full-screen screen receives
                    // where playback stood.
                    long ddd = PLVideoViewVideo.getCurrentPosition();
                    if (PLVideoViewVideo != null) {
                        PLVideoViewVideo.pause();
                        mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
                    }
                    Log.e(TAG, "ddd：" + ddd);
                    Intent intent = new Intent(activity, FullScreenPlayActivity.class);
                    intent.putExtra("currentTime", ddd);
                    intent.putExtra("URL", videoUrl);
                    intent.putExtra("VIDEONAME", "");
                    // Starts full-screen playback with request code 182, passing the position and
                    // videoUrl. The receiver below reads a currentTime extra and resumes from it.
                    startActivityForResult(intent, 182);


                } else {
                    ToastUtils.showToastShort(activity, "当前视频不可播放，请刷新后重试!");
                }
                break;
            case R.id.popu_fenxiang_sc_img:
//            这里分享
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                PK01GetShareUrl();
                break;
            case R.id.popu_infor_sc_img:
                if (!app.isUserLogin()) {
                    goLoginAct(activity);
                    return;
                }
                // Kinds 2, 5 and 6 ignore the tap. Kinds 3, 4 and every other value toggle the
                // favourite based on IsCollection.
                switch (gotype) {
                    case 2:
                        break;
                    case 3:
                    case 4:
                        if (IsCollection) {
                            VCollectionActiveNewsQuery();
                        } else {
                            MB_MyCollectionAdd();
                        }
                        break;
                    case 5:
                        //                比赛活动
                        break;
                    case 6:
                        //                考级培训
                        break;
                    default:
                        if (IsCollection) {
                            VCollectionActiveNewsQuery();
                        } else {
                            MB_MyCollectionAdd();
                        }
                        break;
                }

                break;
        }

    }

    /*************
     * 接口请求方法 收藏
     ***************/
    private void MB_MyCollectionAdd() {
        String Nesssss = "";
        switch (gotype) {
            case 3:
                Nesssss = inforHomeBean.getNewsID();
                break;
            case 4:
                Nesssss = NewsID;
                break;
            default:
                Nesssss = videoBean.getNewsID();
                break;
        }
        // An empty id stops here with a toast, before any dialog or request.
        if (StringUtil.isEmpty(Nesssss)) {
            ToastUtil.show("收藏ID为空");
            return;
        }

        // The request body is this bean serialized by Gson: member id, item id and the fixed
        // collection type "资讯".
        MyCollectionAddBeans beans = new MyCollectionAddBeans();
        beans.setMebID(app.getLoginUser().getMebID());
        beans.setID(Nesssss);
        beans.setCollectionType("资讯");

        DialogUtil.showLoadingDialog(activity);
        Gson gson = new Gson();
        String str = gson.toJson(beans);
        ApiService.getInstance();
        ApiService.service.MB_MyCollectionAdd(
                str,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            ToastUtil.show("收藏成功");
                            popu_infor_sc_img.setImageResource(R.drawable.yishouchang_icon);
                            IsCollection = true;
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
                        DialogUtil.hidenLoadingDialog();
                    }
                }
        );
    }

    /*************
     * 接口请求方法  VCollectionActiveNewsQuery  取消收藏
     ***************/
    private void VCollectionActiveNewsQuery() {
        String Nesssss = "";
        switch (gotype) {
            case 3:
                Nesssss = inforHomeBean.getNewsID();
                break;
            case 4:
                Nesssss = NewsID;
                break;
            default:
                Nesssss = videoBean.getNewsID();
                break;
        }
        if (StringUtil.isEmpty(Nesssss)) {
            ToastUtil.show("收藏ID为空");
            return;
        }
        DialogUtil.showLoadingDialog(activity);
        ApiService.getInstance();
        ApiService.service.VCollectionActiveNewsQuery(
                "ID=" + Nesssss + " and MebID=" + app.getLoginUser().getMebID(),
                20,
                1,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            JSONArray data = response.getJSONArray("data");
                            Type lt = new TypeToken<List<MyCollectionAddBeans>>() {}.getType();
                            List<MyCollectionAddBeans> tabconBeans = new Gson().fromJson(data.toString(), lt);
                            if (tabconBeans != null && tabconBeans.size() > 0) {
                                // One delete request goes out per matching record, so duplicate
                                // favourites are all removed, each with its own success toast. No
                                // match leaves the state unchanged.
                                for (MyCollectionAddBeans addBeans : tabconBeans) {
                                    DeleteMyCollection(addBeans.getCollectionID());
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
                        DialogUtil.hidenLoadingDialog();
                    }
                }
        );
    }

    /*************
     * 接口请求方法 取消收藏
     ***************/
    private void DeleteMyCollection(String CollectionID) {

        ApiService.getInstance();
        ApiService.service.DeleteMyCollection(
                CollectionID,
                new ApiResponHandler() {
                    @Override
                    public void onData(JSONObject response) throws JSONException {
                        int code = response.getInt("code");
                        if (code == 0) {
                            popu_infor_sc_img.setImageResource(R.drawable.weishouchang_icon);
                            ToastUtil.show("取消收藏成功");
                            IsCollection = false;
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
                        ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        DialogUtil.hidenLoadingDialog();
                    }
                }
        );

    }

    //    分享方法
    private void PK01GetShareUrl() {
        Log.e("now", "分享的链接：" + dataUrl);
        if (StringUtil.isEmpty(dataUrl)) {
            ToastUtil.show("分享链接为空");
            return;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] mPermissionList = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_LOGS,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.SET_DEBUG_APP,
                        Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS,
                        Manifest.permission.WRITE_APN_SETTINGS};
                // Request code 123 is what onRequestPermissionsResult matches to continue the
                // share.
                requestPermissions(mPermissionList, 123);

            } else {//如果是6.0以下的手机，ActivityCompat.requestPermissions返回的永远是PackageManager.PERMISSION_GRANTED
                share(dataUrl);
            }
        }
    }

    /**
     * Builds a UMWeb link card with a fixed title, the launcher icon as thumbnail and a fixed
     * description, and hands it to DialogUtil's share dialog.
     */
    private void share(String data) {
        UMImage image = new UMImage(getActivity(), R.drawable.ic_launcher);
        UMWeb web = new UMWeb(data);
        web.setTitle("开艺之路");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("开艺之路分享");//描述
        DialogUtil.getInstance().showShareDialog(getActivity(), web);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("TAG", "" + requestCode);
        if (requestCode == 123) {
            if (StringUtil.isEmpty(dataUrl)) {
                ToastUtil.show("分享链接为空");
            } else {
                share(dataUrl);
            }
        }
    }


    /**
     * Animation listener with no-op methods, so the anonymous subclasses in showOrHide override
     * only onAnimationEnd.
     */
    private class AnimationImp implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private void updateStatInfo() {
    }

    /**
     * Loads videoUrl into the player, starts it and seeks to ddddtime milliseconds. It also shows
     * the loading view, hides the cover image, schedules the controls to hide after 5000 ms and
     * starts the one-second progress tick.
     */
    private void playVideo(long ddddtime) {
        if (!StringUtil.isEmpty(videoUrl)) {
            //在播放的时候保持屏幕常亮
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            String proxyUrl = videoUrl;
            Log.e(TAG, "proxyUrl：" + proxyUrl);
            // The loading view is shown at once, before the player's own buffering indicator takes
            // over.
            LoadingView.setVisibility(View.VISIBLE);
            PLVideoViewVideo.setVideoPath(proxyUrl);
            PLVideoViewVideo.start();
            // Removing any pending hide first means only one hide is queued, five seconds after
            // this start.
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, 5000);
            mVideofrimg.setVisibility(View.GONE);
            // The timer is created when the field is initialised and set to null only in
            // onDestroy, so this creates a new one only after that.
            if (timer == null) {
                timer = new Timer();
            }
            // Each call adds another task that runs every 1000 ms. The task runs on the timer
            // thread, so it only posts message 1 and leaves all view work to mHandler on the UI
            // thread.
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

            // Touches are handled only after playback has started, because the listener is
            // attached here.
            PLVideoViewVideo.setOnTouchListener(mTouchListener);
            // The seek follows start(); onReceive sets isFinishTwo so that onSeekComplete starts
            // the player again after this seek.
            PLVideoViewVideo.seekTo(ddddtime);
        } else {
            ToastUtils.showToastShort(activity, "当前视频不可播放，请稍后重试!");
        }
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(3);
        }
        if (receiver != null) {
            // Any exception from unregistering is ignored, so teardown carries on to the timer and
            // the player.
            try {
                activity.unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception e) {
            }
        }
        if (screenListener != null) {
            screenListener.unregisterListener();
            screenListener = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (PLVideoViewVideo != null) {
            PLVideoViewVideo.stopPlayback();
            PLVideoViewVideo = null;
        }
        super.onDestroy();
    }

    /**
     * Resumes playback at the currentTime extra of a broadcast, and sets isFinishTwo so
     * onSeekComplete starts the player after the seek.
     */
    public class HealthClassDetailFragmentBroadcastReceiver extends BroadcastReceiver {
        public static final String Name = "com.mivatia.kaiyizhilu.broadcast.PopuInforFragmentBroadcastReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            isFinishTwo = true;
            currentTime = intent.getLongExtra("currentTime", 0);
            Log.e(TAG, "currentTime21111：" + currentTime + isFinish);
            // If nothing has played yet it starts from the given time through playVideo; otherwise
            // it seeks the current stream, shows the loading view, enables the seek bar and
            // starts.
            if (!isFinish) {
//                  第一次播放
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

    /**
     * Logs every error and shows a toast for the codes listed below.
     */
    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                case -3:
                    Log.e(TAG, "网络异常!");
                    // Code -3 returns false; every other code, listed or not, returns true.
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
            // Return true means the error has been handled
            return true;
        }
    };
    /**
     * Created when the fragment is constructed and bound to that thread's looper, so messages from
     * the timer thread run view updates there. Message 1 is the one-second progress tick and
     * message 2 toggles the controls.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //一秒钟做一次循环
                case 1:
                    if (PLVideoViewVideo != null) {
                        // A tick that comes while the fragment is paused pauses the player again
                        // and restores the play icon.
                        if (isPause) {
                            PLVideoViewVideo.pause();
                            mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
                        }
                    }
                    // Progress is position divided by duration, in percent, truncated, plus one.
                    // Example: position 30000 ms of 120000 ms gives 25.0, so the bar is set to 26.
                    // With no position yet the bar is reset to 0, and this overwrites any drag
                    // made while the stream was not playing.
                    if (PLVideoViewVideo != null && PLVideoViewVideo.getCurrentPosition() > 0) {
                        Log.e(TAG, "缓存百分比：" + String.valueOf(PLVideoViewVideo.getHttpBufferSize()));
                        Log.e(TAG, "总长：" + String.valueOf(PLVideoViewVideo.getDuration()));
                        Log.e(TAG, "当前：" + PLVideoViewVideo.getCurrentPosition());
                        double a = PLVideoViewVideo.getCurrentPosition() * 1.0;
                        double b = PLVideoViewVideo.getDuration() * 1.0;
                        double c = a / b * 100;//计算播放百分比
                        int round = new Double(c).intValue();
                        Log.e(TAG, "播放百分比：" + String.valueOf(c));
                        mSeekBar.setProgress(round + 1);
                    } else {
                        mSeekBar.setProgress(0);
                    }

                    break;
                case 2:
                    showOrHide();
                    break;
            }
        }
    };
    // 返回一个定时器
    Timer timer = new Timer();
    /**
     * Toggles the controls; playVideo, showOrHide and the seek bar listener schedule it 5000 ms
     * ahead.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showOrHide();
        }
    };
    /**
     * At the end of playback the pending auto-hide is cancelled, the controls are toggled, and the
     * play icon and progress are reset.
     */
    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            Log.i(TAG, "该对象用于监听播放结束的消息!");
            // 直播流不会进入到 onCompletion
            boolean isLiveStreaming = mIsLiveStreaming;
            if (mHandler != null) {
                if (hideRunnable != null) {
                    mHandler.removeCallbacks(hideRunnable);
                }
            }
            showOrHide();
            mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
            mSeekBar.setProgress(0);

        }
    };

    /**
     * If the top bar is visible and the player is playing, both bars slide out and are set to GONE
     * when their animations end. While paused they stay on screen. If the top bar is not visible,
     * both slide in and a new hide is scheduled 5000 ms ahead.
     */
    private void showOrHide() {
        if (mTopView.getVisibility() == View.VISIBLE) {
            if (PLVideoViewVideo != null && PLVideoViewVideo.isPlaying()) {
                // Clearing any running animation first keeps an earlier animation's end callback
                // from hiding a view just shown.
                mTopView.clearAnimation();
                Animation top_out = AnimationUtils.loadAnimation(activity, R.anim.option_leave_from_top);
                top_out.setAnimationListener(new AnimationImp() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        mTopView.setVisibility(View.GONE);
                    }
                });
                mTopView.startAnimation(top_out);
                mBottomView.clearAnimation();
                Animation bottom_out = AnimationUtils.loadAnimation(activity, R.anim.option_leave_from_bottom);
                bottom_out.setAnimationListener(new AnimationImp() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        mBottomView.setVisibility(View.GONE);
                    }
                });
                mBottomView.startAnimation(bottom_out);
            }
        } else if (mTopView.getVisibility() != View.VISIBLE) {
            mTopView.setVisibility(View.VISIBLE);
            mTopView.clearAnimation();
            Animation top_in = AnimationUtils.loadAnimation(activity, R.anim.option_entry_from_top);
            mTopView.startAnimation(top_in);
            mBottomView.setVisibility(View.VISIBLE);
            mBottomView.clearAnimation();
            Animation bottom_in = AnimationUtils.loadAnimation(activity, R.anim.option_entry_from_bottom);
            mBottomView.startAnimation(bottom_in);
            // Any earlier pending hide is dropped, so the bars stay up a full five seconds after
            // each reveal.
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, 5000);
        }
    }

    /**
     * Reset to true after every ACTION_UP, so each gesture is judged on its own.
     */
    private boolean isClick = true;

    /**
     * Only screen-off has an effect: it pauses playback. Screen-on and user-present only log.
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
    // first touch position
    private int startX;
    private int startY;
    /**
     * Tells a tap from a drag and consumes every event it gets. A tap, where neither axis moved
     * more than threshold from the down point, toggles the controls; the direction checks on move
     * have no effect on playback or volume.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionX = x;
                    mLastMotionY = y;
                    startX = (int) x;
                    startY = (int) y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mLastMotionX;
                    float deltaY = y - mLastMotionY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    boolean isAdjustAudio = false;
                    // On a move, a mostly vertical motion over threshold counts as the volume kind
                    // and a mostly horizontal one as the other kind; the flag is not read
                    // afterwards.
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
                        // Below threshold on both axes the last positions are kept, so small moves
                        // add up until one axis passes threshold.
                        return true;
                    }

                    mLastMotionX = x;
                    mLastMotionY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    // The drag test measures from the ACTION_DOWN point, not from the last move.
                    // Example: with a threshold of 10, a finger that ends 15 px to the right of
                    // where it went down is not a tap.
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
     * Set by the broadcast receiver and cleared in onSeekComplete after that seek starts the
     * player.
     */
    private boolean isFinishTwo = false;
    // set the seekBar change listener
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // After a drag the hide is scheduled again, five seconds after the finger lifts.
            mHandler.postDelayed(hideRunnable, 5000);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pending auto-hide is cancelled while the user holds the seek bar.
            mHandler.removeCallbacks(hideRunnable);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags during playback seek; the bar is read as a percentage of the
            // duration. Example: duration 200000 ms at progress 25 gives 200000 * 25 / 100 = 50000
            // ms. The bar stays disabled until onSeekComplete.
            if (fromUser) {
                if (PLVideoViewVideo.isPlaying()) {
                    mSeekBar.setEnabled(false);
                    LoadingView.setVisibility(View.VISIBLE);
                    long duration = PLVideoViewVideo.getDuration();
                    long oineTime = duration * progress / 100;
                    Log.e(TAG, "跳转的时间：" + oineTime);
                    PLVideoViewVideo.seekTo(oineTime);
                }
            }
        }
    };
    /**
     * Turns the seek bar back on after a seek if the player is still playing. It also starts the
     * player once after a seek requested by the broadcast receiver.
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
     * Playback starts as soon as the stream is prepared, and the seek bar is enabled.
     */
    private PLOnPreparedListener plOnPreparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int preparedTime) {
            Log.e(TAG, "onPrepared用于一切准备好了!");
            PLVideoViewVideo.start();
            mSeekBar.setEnabled(true);
        }
    };
    // 倍速：高16位为分子，低16位为分母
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

    @Override
    public void onResume() {
        isPause = false;
        super.onResume();
    }


    /**
     * Non-WiFi confirmation dialog, built on first use in onClick and shown again on later
     * first-play attempts.
     */
    Dialog dialog1;

    @Override
    public void onPause() {
        if (PLVideoViewVideo != null && PLVideoViewVideo.isPlaying()) {
            PLVideoViewVideo.pause();
            mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
        }
        isPause = true;
        super.onPause();
    }

}
