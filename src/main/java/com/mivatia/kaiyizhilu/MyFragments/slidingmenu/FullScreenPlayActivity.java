/*
 * Plays one video full screen and hands the final position back to other screens. onCreate runs
 * four steps in order. playSync reads the start position, initUI binds views and reads the URL and
 * title, setvideo attaches the listeners and copies that position into the player options, and
 * playVideo opens the stream. A Timer posts message 1 every second to a main-thread Handler, which
 * refreshes the time labels and the seek bar. Taps toggle the control bars, which hide again after
 * HIDE_TIME. Dragging the seek bar seeks the player, and the bar stays disabled until the player
 * is prepared or the seek finishes. onDestroy broadcasts the last position under five actions,
 * then stops the player.
 */
package com.mivatia.kaiyizhilu.MyFragments.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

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
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseActivity;
import com.mivatia.kaiyizhilu.utils.DensityUtil;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.MediaController;
import com.mivatia.kaiyizhilu.widget.view.LogToFile;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the play/pause and back buttons in onClick; every player callback is an anonymous
 * listener held in a field and attached in setvideo.
 */
public class FullScreenPlayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Delay in milliseconds before the control bars hide, counted from when they are shown or when
     * a seek-bar drag ends.
     */
    private static final int HIDE_TIME = 5000;
    private View mTopView, mBottomView;
    private ImageView mIv_play, mIv_backWindow, mVideofrimg;
    private TextView mTv_totalTime, mTv_curenTime, mTv_title;
    private SeekBar mSeekBar;
    /**
     * Last touch X, updated after each handled move, so deltas are measured per move event and not
     * from the start of the gesture.
     */
    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * Where the finger went down; on ACTION_UP these decide whether the gesture was a tap or a
     * drag.
     */
    private int startX, startY;
    /**
     * Minimum movement in pixels (18dp converted) for a move to count, and for a finished gesture
     * to stop counting as a tap.
     */
    private int threshold;
    /**
     * Screen size in pixels, set in initUI and set again in onConfigurationChanged.
     */
    private float height;
    private float width;
    public static final String TAG = FullScreenPlayActivity.class.getSimpleName();
    private int mDisplayAspectRatio = 2;
    private boolean mIsLiveStreaming;
    private MediaController mMediaController;
    private int playTime;

    private PLVideoView fullplvideoview;
    private LinearLayout fullLoadingView;
    /**
     * Empty until initUI reads the "URL" extra; playVideo only opens the player when
     * StringUtil.isEmpty says this is not empty.
     */
    private String videoUrl = "";
    private String videoName;
    /**
     * Comes from the "videtype" extra, default 0; only the value 3 shows the title and reads
     * SectionID.
     */
    private int videtype = 0;
    /**
     * Stays empty unless videtype is 3; AddSectionPlays returns early while it is empty.
     */
    String SectionID = "";
    /**
     * Registered in initUI and unregistered, then set to null, in onDestroy, so it is only
     * unregistered once.
     */
    private OutCallRecevierDynamicRegister outCallRecevierDynamicRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate()");
        setContentView(R.layout.activity_full_screen_play);
        // Keeps the screen from timing out while this window is shown, so long playback is not cut
        // off.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before setvideo, because setvideo copies currentTime into the "start-position"
        // option.
        playSync();
        initUI();
        // Listeners and options must be on the view before playVideo calls setVideoPath, so that
        // they apply to this open.
        setvideo();
        playVideo();

    }

    /**
     * Reads the caller's position in milliseconds from the "currentTime" extra, default 0, so
     * full-screen playback continues where the small player was.
     */
    private void playSync() {
        currentTime = getIntent().getLongExtra("currentTime", 0);
    }

    private void initUI() {
        mIv_play = (ImageView) findViewById(R.id.iv_full_screen_play_ps);
        mIv_backWindow = (ImageView) findViewById(R.id.iv_full_screen_play_backw);
        mTv_totalTime = (TextView) findViewById(R.id.iv_full_screen_play_totaltime);
        mTv_curenTime = (TextView) findViewById(R.id.iv_full_screen_play_curenttime);
        mIv_play.setOnClickListener(this);
        mIv_backWindow.setOnClickListener(this);
        mSeekBar = (SeekBar) findViewById(R.id.iv_full_screen_play_seekbar);
        fullplvideoview = (PLVideoView) findViewById(R.id.fullplvideoview);
        fullLoadingView = (LinearLayout) findViewById(R.id.fullLoadingView);
        // The bar works in percent of the duration, 0 to 100; it stays disabled until onPrepared,
        // so no drag can seek before the player is ready.
        mSeekBar.setMax(100);
        mSeekBar.setEnabled(false);
        mTopView = findViewById(R.id.rl_full_screen_play_rv);
        mBottomView = findViewById(R.id.rl_full_screen_play_bv);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mTv_title = (TextView) findViewById(R.id.rl_full_screen_play_title);
        mVideofrimg = (ImageView) findViewById(R.id.iv_health_class_full_video);
        width = DensityUtil.getWidthInPx(this);
        height = DensityUtil.getHeightInPx(this);
        // Converts 18dp to pixels for the swipe and tap tests in the touch listener.
        threshold = DensityUtil.dip2px(this, 18);

        videoUrl = getIntent().getStringExtra("URL");
        videoName = getIntent().getStringExtra("VIDEONAME");

        videtype = getIntent().getIntExtra("videtype", 0);
        // Only type 3 shows the video name and carries a SectionID; every other type gets an empty
        // title.
        if (videtype == 3)
        {
            mTv_title.setText(videoName);
            SectionID = getIntent().getStringExtra("SectionID");
        } else {
            mTv_title.setText("");
        }
        //来电时暂停播放
        final IntentFilter intentfilter = new IntentFilter();
        // Listens for the app's own ringing action; the receiver pauses playback while a call
        // comes in.
        intentfilter.addAction("com.mivatia.kaiyizhilu.broadcast.CALL_STATE_RINGING");
        outCallRecevierDynamicRegister = new OutCallRecevierDynamicRegister();
        registerReceiver(outCallRecevierDynamicRegister, intentfilter);

    }

    //视频监听
    private void setvideo() {

        // This is the same layout as fullLoadingView; the player shows it while it buffers.
        View loadingView = (LinearLayout) findViewById(R.id.fullLoadingView);
        fullplvideoview.setBufferingIndicator(loadingView);
        fullplvideoview.setOnInfoListener(fullmOnInfoListener);
        fullplvideoview.setOnVideoSizeChangedListener(fullmOnVideoSizeChangedListener);
        fullplvideoview.setOnBufferingUpdateListener(fullmOnBufferingUpdateListener);
        fullplvideoview.setOnCompletionListener(fullmOnCompletionListener);//监听播放器播放结束啦
        fullplvideoview.setOnErrorListener(fullmOnErrorListener);
        fullplvideoview.setOnVideoFrameListener(fullmOnVideoFrameListener);
        fullplvideoview.setOnAudioFrameListener(fullmOnAudioFrameListener);
        fullplvideoview.setOnSeekCompleteListener(fullplOnSeekCompleteListener);//seek完成
        fullplvideoview.setOnPreparedListener(plOnPreparedListener);//准备
        // Looping is on, so playback restarts at the beginning after the end of the video.
        fullplvideoview.setLooping(true);//开启循环播放
        mDisplayAspectRatio = (mDisplayAspectRatio + 1) % 5;// 可选值 0,1,2,3,4
        fullplvideoview.setDisplayAspectRatio(1);
        AVOptions options = new AVOptions();
        options.setInteger("fast-open", 1);//加速视频流的打开
        options.setInteger("log-level", 2);//调试输出的 log 等级
        // 10 * 1000 gives a prepare timeout of 10000 ms.
        options.setInteger("timeout", 10 * 1000);//prepare 超时时间
        // Player buffering bounds in milliseconds: 500 normal, 4000 maximum.
        options.setInteger("cache-buffer-duration", 500);
        options.setInteger("max-cache-buffer-duration", 4000);
        options.setInteger("accurate-seek", 1);//精确 seek
        options.setInteger("video-data-callback", 1);//视频 Frame 回调
        options.setInteger("video-data-callback", 1);
        // The saved position is cast to int. A millisecond position fits unless it exceeds
        // Integer.MAX_VALUE, which is about 24.8 days.
        options.setInteger("start-position", (int) currentTime);

        Log.e("now", "初始化的时间：" + currentTime);
        fullplvideoview.setAVOptions(options);
    }

    //手指左右移动
    private View.OnTouchListener fullmTouchListener = new View.OnTouchListener() {
        // True when the last counted move was mostly vertical. It is kept between events, because
        // a move under the threshold on both axes returns early without changing it.
        boolean isAdjustAudio = false;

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
                    // When both axes pass the threshold, the larger one wins. With threshold 18,
                    // dx=30 and dy=40 counts as vertical and does not seek, while dx=40 and dy=30
                    // counts as horizontal.
                    if (absDeltaX > threshold && absDeltaY > threshold) {
                        if (absDeltaX < absDeltaY) {
                            isAdjustAudio = true;
                        } else {
                            isAdjustAudio = false;
                        }
                    }
                    //上下运动
                    else if (absDeltaX < threshold && absDeltaY > threshold) {
                        isAdjustAudio = true;
                    }
                    //左右运动
                    else if (absDeltaX > threshold && absDeltaY < threshold) {
                        isAdjustAudio = false;
                    } else {
                        return true;
                    }
                    // A horizontal move calls forward or backward with the distance of this event
                    // only, and only once playback has a non-zero position.
                    if (!isAdjustAudio) {
                        if (deltaX > 0) {
                            if (fullplvideoview.getCurrentPosition() != 0)
                                forward(absDeltaX);
                        } else {
                            if (deltaX < 0) {
                                if (fullplvideoview.getCurrentPosition() != 0)
                                    backward(absDeltaX);
                            }
                        }
                    }
                    // Moves the baseline only after a move was counted.
                    mLastMotionX = x;
                    mLastMotionY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    // A total displacement from the down point above the threshold on either axis
                    // means the gesture was a drag, so it does not toggle the bars.
                    if (Math.abs(x - startX) > threshold || Math.abs(y - startY) > threshold) {
                        isClick = false;
                    }
                    mLastMotionX = 0;
                    mLastMotionY = 0;
                    startX = 0;

                    if (isClick) {
                        showOrHide();
                    }

                    //是否点击
                    isClick = true;
                    break;
                default:
                    break;
            }
            // Consumes every event, so this view keeps receiving the rest of the gesture.
            return true;
        }
    };

    /**
     * Posted with HIDE_TIME delay. showOrHide hides the bars if they are visible and the video is
     * playing; otherwise it shows them and posts this runnable again, so while paused the bars
     * stay up and the check repeats every 5 s.
     */
    private Runnable fulllhideRunnable = new Runnable() {
        @Override
        public void run() {
            showOrHide();
        }
    };
    /**
     * Set to false on ACTION_UP after a drag and back to true at the end of every gesture.
     */
    private boolean isClick = true;
    /**
     * Created while the activity is being built on the main thread, so messages from the Timer
     * thread run here on the UI thread. Message 1 is the per-second refresh and 2 toggles the
     * bars.
     */
    private Handler fulllmHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // While the activity is paused, each tick pauses the player again and shows
                    // the play icon, so playback does not resume in the background.
                    if (fullplvideoview != null && isPause) {
                        fullplvideoview.pause();
                        mIv_play.setImageResource(R.drawable.artwork_zj_bofang_icon);
                    }
                    if (fullplvideoview != null && fullplvideoview.getCurrentPosition() > 0) {
                        Log.e(TAG, "当前：" + fullplvideoview.getCurrentPosition());
                        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                        // GMT is set so the millisecond count formats as a length of time and not
                        // as a local clock time; for example 83000 ms shows as "01:23".
                        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                        String hms = formatter.format(fullplvideoview.getDuration());
                        mTv_totalTime.setText(hms);
                        String hms1 = formatter.format(fullplvideoview.getCurrentPosition());
                        mTv_curenTime.setText(hms1);
                        // Progress is the position as a percent of the duration, truncated. At
                        // 30000 of 120000 ms, b is 25.0, so the bar is set to 26.
                        double b = (fullplvideoview.getCurrentPosition() * 1.0) / (fullplvideoview.getDuration() * 1.0) * 100f;
                        Double c = new Double(b);
                        int progress = c.intValue();
                        mSeekBar.setProgress(progress + 1);
                        Log.e(TAG, "mSeekBar.setProgress：" + progress);
                    } else {
                        // A position of 0 means playback has not begun or was reset, so the bar
                        // goes to 0.
                        Log.e(TAG, "mSeekBar.setProgress：" + 0);
                        mSeekBar.setProgress(0);
                    }
                    break;
                case 2:
                    showOrHide();
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Runs the once-per-second TimerTask on its own thread, and is cancelled in onDestroy.
     */
    Timer timer = new Timer();

    private void playVideo() {

        if (!StringUtil.isEmpty(videoUrl)) {
            Log.e(TAG, "proxyUrl：" + videoUrl);
            // Shows the loading view while the stream opens.
            fullLoadingView.setVisibility(View.VISIBLE);
            fullplvideoview.setVideoPath(videoUrl);
            // Removes the pending hide before posting, so only one hide is ever pending.
            fulllmHandler.removeCallbacks(fulllhideRunnable);
            fulllmHandler.postDelayed(fulllhideRunnable, HIDE_TIME);
            mVideofrimg.setVisibility(View.GONE);//隐藏视频第一帧
            // Starts right away and repeats every 1000 ms. It only posts a message; all view work
            // happens on the Handler's thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (fulllmHandler != null) {
                        fulllmHandler.sendEmptyMessage(1);
                    }
                }
            }, 0, 1000);
            // Swipe and tap handling is only attached when there is a URL to play.
            fullplvideoview.setOnTouchListener(fullmTouchListener);
        } else {
            // With no URL, there is no timer, no touch listener and no setVideoPath; only a toast
            // is shown.
            ToastUtils.showToastShort(this, "当前视频不可播放，请稍后重试!");
        }

    }

    /**
     * Formats a millisecond value as minutes:seconds of the Date made from it, using the default
     * time zone.
     */
    private String formatTime(long time) {
        DateFormat formatter = new SimpleDateFormat("mm:ss");
        return formatter.format(new Date(time));
    }

    /**
     * Set in onPause and cleared in onResume; the timer tick reads it to keep the player paused
     * while the screen is in the background.
     */
    private boolean isPause = false;

    /**
     * Handles player info codes. Most are only logged, with the meaning given beside each case;
     * the codes 20001 and 20002 go to updateStatInfo.
     */
    private PLOnInfoListener fullmOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                //获取视频的I帧间隔
                case 10003:
                    Log.e(TAG, "获取视频的I帧间隔: " + extra);
                    break;
                //离线缓存的部分播放完成
                case 1345:
                    Log.e(TAG, "离线缓存的部分播放完成" + extra);
                    break;
                //上一次 seekTo 操作尚未完成
                case 565:
                    Log.e(TAG, "上一次 seekTo 操作尚未完成" + extra);
                    break;
                case 20001:
                case 20002:
                    updateStatInfo();
                    break;
                //连接建立
                case 200:
                    Log.i(TAG, "Connected !");
                    break;
                case 10001:
                    Log.i(TAG, "Rotation changed: " + extra);
                    break;
                //停止缓冲
                case 702:
                    Log.e(TAG, "停止缓冲" + extra);
                    break;
                case 10005:
                    Log.i(TAG, "audio frame rendering, ts = " + extra);
                    break;
                case 10004:
                    Log.i(TAG, "video frame rendering, ts = " + extra);
                    break;
                //硬解失败
                case 802:
                    Log.i(TAG, "Hardware decoding failure, switching software decoding!");
                    Log.e(TAG, "硬解失败，自动切换软解" + extra);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The reported value is a percent, the same 0 to 100 scale as the seek bar, so it is used
     * directly as the secondary (buffered) progress.
     */
    private PLOnBufferingUpdateListener fullmOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int precent) {
            Log.e(TAG, "已经缓冲的数据量占整个视频时长的百分比: " + precent);
            mSeekBar.setSecondaryProgress(precent);
        }
    };

    private PLOnVideoSizeChangedListener fullmOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            Log.e(TAG, "监听当前播放的视频流的尺寸信息" + "onVideoSizeChanged: width = " + width + ", height = " + height);
        }
    };

    private PLOnVideoFrameListener fullmOnVideoFrameListener = new PLOnVideoFrameListener() {
        @Override
        public void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts) {
            Log.i(TAG, "onVideoFrameAvailable: " + size + ", " + width + " x " + height + ", " + format + ", " + ts);
        }
    };

    private PLOnAudioFrameListener fullmOnAudioFrameListener = new PLOnAudioFrameListener() {
        @Override
        public void onAudioFrameAvailable(byte[] data, int size, int samplerate, int channels, int datawidth, long ts) {
            Log.i(TAG, "onAudioFrameAvailable: " + size + ", " + samplerate + ", " + channels + ", " + datawidth + ", " + ts);
        }
    };
    /**
     * Each speed choice passes a fixed value to setPlaySpeed: one for normal, one for faster and
     * one for slower.
     */
    private MediaController.OnClickSpeedAdjustListener mOnClickSpeedAdjustListener = new MediaController.OnClickSpeedAdjustListener() {
        @Override
        public void onClickNormal() {
            fullplvideoview.setPlaySpeed(0X00010001);
        }

        @Override
        public void onClickFaster() {
            fullplvideoview.setPlaySpeed(0X00020001);
        }

        @Override
        public void onClickSlower() {
            fullplvideoview.setPlaySpeed(0X00010002);
        }
    };

    /**
     * Each known code is logged and shown as a toast. Code -3 returns false, and every other code,
     * including ones not listed, ends up returning true to the player.
     */
    private PLOnErrorListener fullmOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                case -3:
                    Log.e(TAG, "网络异常!");
                    ToastUtils.showToastShort(FullScreenPlayActivity.this, "网络异常!");
                    return false;
                case -2:
                    Log.e(TAG, "播放器打开失败!");
                    ToastUtils.showToastShort(FullScreenPlayActivity.this, "播放器打开失败!");
                    break;
                // A failed seek leaves the bar disabled by onProgressChanged, so this re-enables
                // it and resumes playback.
                case -4://拖动失败
                    Log.e(TAG, "拖动失败!");
                    mSeekBar.setEnabled(true);
                    ToastUtils.showToastShort(FullScreenPlayActivity.this, "拖动失败!");
                    if (fullplvideoview != null) {
                        fullplvideoview.start();
                    }
                    break;
                case -2003:
                    Log.e(TAG, "硬解失败!");
                    ToastUtils.showToastShort(FullScreenPlayActivity.this, "硬解失败!");
                    break;
                case -2008:
                    Log.e(TAG, "播放器已被销毁，需要再次 setVideoURL 或 prepareAsync!");
                    ToastUtils.showToastShort(FullScreenPlayActivity.this, "播放器已被销毁，需要再次 setVideoURL 或 prepareAsync!");
                    break;
                case -4410:
                    Log.e(TAG, "AudioTrack 初始化失败，可能无法播放音频!");
                    ToastUtils.showToastShort(FullScreenPlayActivity.this, "AudioTrack 初始化失败，可能无法播放音频!");
                    break;
                case -9527:
                    Log.e(TAG, "so 库版本不匹配，需要升级!");
                    ToastUtils.showToastShort(FullScreenPlayActivity.this, "so 库版本不匹配，需要升级!");
                    break;
            }
            return true;
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reads the orientation from the current resources. In landscape the two DensityUtil
        // readings are stored the other way round: width goes into height and height into width.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            height = DensityUtil.getWidthInPx(this);
            width = DensityUtil.getHeightInPx(this);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            width = DensityUtil.getWidthInPx(this);
            height = DensityUtil.getHeightInPx(this);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Cancels the pending hide, toggles the bars, shows the play icon and resets the bar to 0.
     */
    private PLOnCompletionListener fullmOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            Log.i(TAG, "该对象用于监听播放结束的消息!");
            boolean isLiveStreaming = mIsLiveStreaming;

            if (fulllmHandler != null && fulllhideRunnable != null) {
                fulllmHandler.removeCallbacks(fulllhideRunnable);
            }
            showOrHide();
            mIv_play.setImageResource(R.drawable.artwork_zj_bofang_icon);
            mSeekBar.setProgress(0);
        }
    };
    /**
     * Ends the seek started in onProgressChanged; the bar was disabled there so that only one seek
     * is in flight at a time.
     */
    private PLOnSeekCompleteListener fullplOnSeekCompleteListener = new PLOnSeekCompleteListener() {
        //该对象用于监听 seek 完成的消息
        @Override
        public void onSeekComplete() {
            Log.e(TAG, "用于监听 seek 完成的消息!");
            // The seek bar is enabled again whether or not the player is playing, and start() is
            // called afterwards.
            mSeekBar.setEnabled(true);
            fullplvideoview.start();
        }
    };

    /**
     * Once the stream is ready, starts playback (from the "start-position" set in setvideo) and
     * allows seeking.
     */
    private PLOnPreparedListener plOnPreparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int preparedTime) {
            Log.e(TAG, "onPrepared用于一切准备好了!");

            // Playback does not start on its own after setVideoPath; it starts only here, once the
            // player is prepared.
            fullplvideoview.start();

            mSeekBar.setEnabled(true);
        }
    };
    //重新定位时用到的
    private long currentTime = 0;

    // 滑动监听器
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // Schedules the hide again once the drag ends; it was cancelled in onStartTrackingTouch.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            fulllmHandler.postDelayed(fulllhideRunnable, HIDE_TIME);
        }

        // Keeps the bars visible for the whole drag.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            fulllmHandler.removeCallbacks(fulllhideRunnable);
        }

        // 拖动条进度发生改变的监听
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            // Only user changes while playing can seek. The timer's setProgress calls pass false,
            // so the per-second refresh never triggers a seek.
            if (b && fullplvideoview.isPlaying()) {
                // The enabled flag works as a lock. The first change disables the bar, so later
                // change events from the same drag start no new seek until onSeekComplete or error
                // -4 enables it again.
                if (mSeekBar.isEnabled()) {
                    mSeekBar.setEnabled(false);//seek 完成前禁止拖动
                    fullLoadingView.setVisibility(View.VISIBLE);//显示加载视频
                    // Multiplies before dividing to keep precision; progress 40 with a duration of
                    // 150000 ms gives 60000 ms.
                    long timeS = (progress * fullplvideoview.getDuration() / 100);//单位是毫秒
                    Log.e(TAG, "跳转的时间：" + timeS);
                    fullplvideoview.seekTo(timeS);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("now", "onDestroy()");
        // removeCallbacksAndMessages(null) on the next lines drops everything still queued,
        // including this message and any pending hide runnable, so nothing runs after teardown.
        fulllmHandler.sendEmptyMessage(3);
        fulllmHandler.removeMessages(0);
        fulllmHandler.removeCallbacksAndMessages(null);
        if (outCallRecevierDynamicRegister != null) {
            unregisterReceiver(outCallRecevierDynamicRegister);
            outCallRecevierDynamicRegister = null;
        }
        // Stops the per-second ticks.
        if (timer != null) {
            timer.cancel();//销毁定时器
        }
        if (fullplvideoview != null) {
            // The position is read before stopPlayback and sent under the same "currentTime" key
            // that playSync reads, once for each of the five actions, so whichever screen listens
            // can resume there.
            long currentTime = fullplvideoview.getCurrentPosition();
            Intent intentInteraFeatu = new Intent();
            intentInteraFeatu.setAction("com.mivatia.kaiyizhilu.broadcast.InteraFeatuHomeFragmentBroadcastReceiver");
            intentInteraFeatu.putExtra("currentTime", currentTime);
            FullScreenPlayActivity.this.sendBroadcast(intentInteraFeatu);
            Intent intentCurriDeail = new Intent();
            intentCurriDeail.setAction("com.mivatia.kaiyizhilu.broadcast.CurriDeailHomeFragmentBroadcastReceiver");
            intentCurriDeail.putExtra("currentTime", currentTime);
            FullScreenPlayActivity.this.sendBroadcast(intentCurriDeail);
            Intent intentPopuInfor = new Intent();
            intentPopuInfor.setAction("com.mivatia.kaiyizhilu.broadcast.PopuInforFragmentBroadcastReceiver");
            intentPopuInfor.putExtra("currentTime", currentTime);
            FullScreenPlayActivity.this.sendBroadcast(intentPopuInfor);
            Intent intentTecherWork = new Intent();
            intentTecherWork.setAction("com.mivatia.kaiyizhilu.broadcast.TecherWorkDetailsFragmentBroadcastReceiver");
            intentTecherWork.putExtra("currentTime", currentTime);
            FullScreenPlayActivity.this.sendBroadcast(intentTecherWork);
            Intent intentArtworkZJ = new Intent();
            intentArtworkZJ.setAction("com.mivatia.kaiyizhilu.broadcast.ArtworkZJDeileFragmentBroadcastReceiver");
            intentArtworkZJ.putExtra("currentTime", currentTime);
            FullScreenPlayActivity.this.sendBroadcast(intentArtworkZJ);
            // The view is set to null after stopping, so the null checks in the handler and the
            // receiver skip it from then on.
            fullplvideoview.stopPlayback();//销毁播放器
            fullplvideoview = null;
        }
        setResult(RESULT_OK);
    }

    //点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_full_screen_play_ps://暂停
                // Toggles between pause and start and swaps the icon to match the new state.
                if (fullplvideoview.isPlaying()) {
                    fullplvideoview.pause();
                    mIv_play.setImageResource(R.drawable.artwork_zj_bofang_icon);
                } else {
                    fullplvideoview.start();
                    mIv_play.setImageResource(R.drawable.vedio_stop_btn);
                }
                break;

            case R.id.iv_full_screen_play_backw:
                // finish leads to onDestroy, which broadcasts the last position.
                finish();
                break;

            default:
                break;
        }
    }


    @Override
    public void onResume() {
        Log.e(TAG, "onResume()");
        // Clearing the flag only stops the timer from forcing a pause; playback itself resumes
        // only when the user presses play.
        isPause = false;
        mVideofrimg.setVisibility(View.GONE);
        super.onResume();

    }

    @Override
    public void onPause() {
        Log.e(TAG, "onPause()");
        // Pauses and saves the position, and sets isPause so the timer ticks keep the player
        // paused.
        fullplvideoview.pause();//停止播放视频
        mIv_play.setImageResource(R.drawable.artwork_zj_bofang_icon);
        currentTime = fullplvideoview.getCurrentPosition();//得到当前播放的时间
        isPause = true;
        super.onPause();
    }

    private void updateStatInfo() {
    }


    //显示或隐藏顶部和底部控制栏
    private void showOrHide() {
        // Hides only when the bars are visible and the video is playing. The views are set to GONE
        // when the animation ends, so they stay on screen while it runs.
        if (mTopView.getVisibility() == View.VISIBLE && fullplvideoview.isPlaying()) {
            mTopView.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_top);
            animation.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mTopView.setVisibility(View.GONE);
                }
            });
            mTopView.startAnimation(animation);

            mBottomView.clearAnimation();
            Animation l = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_bottom);
            l.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mBottomView.setVisibility(View.GONE);
                }
            });
            mBottomView.startAnimation(l);
        } else {
            // Otherwise the bars are shown if they are hidden, and in both cases a single hide is
            // scheduled again.
            if (mTopView.getVisibility() != View.VISIBLE) {
                mTopView.setVisibility(View.VISIBLE);
                mTopView.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_top);
                mTopView.startAnimation(animation);
                mBottomView.setVisibility(View.VISIBLE);
                mBottomView.clearAnimation();
                Animation l = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_bottom);
                mBottomView.startAnimation(l);
            }
            fulllmHandler.removeCallbacks(fulllhideRunnable);
            fulllmHandler.postDelayed(fulllhideRunnable, HIDE_TIME);
        }
    }

    private void backward(float delataX) {
    }

    private void forward(float delataX) {
    }


    /**
     * Empty listener, so callers only override onAnimationEnd.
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

    private void AddSectionPlays() {
        // Without a section id there is nothing to count, so this logs to the file log and to
        // logcat and stops.
        if (StringUtil.isEmpty(SectionID)) {
            LogToFile.e(TAG, "增加章节播放次数SectionID为空");
            Log.e(TAG, "增加章节播放次数SectionID为空");
            return;
        }

        // getInstance is called first and its result is not used; the request goes through the
        // static service field.
        ApiService.getInstance();
        ApiService.service.AddSectionPlays(SectionID, new ApiResponHandler() {
            @Override
            public void onData(JSONObject resObj) throws JSONException {
                // A non-zero "code" means the server refused, and its "msg" is read.
                int code = resObj.getInt("code");
                if (code != 0) {
                    String msg = resObj.getString("msg");
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int errorNo) {
                super.onFailure(errorNo);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                super.onFailure(statusCode, headers, res, throwable);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the shared loading dialog when the request ends.
                DialogUtil.hidenLoadingDialog();
            }

        });
    }

    //广播接收器 用于判断来电
    public class OutCallRecevierDynamicRegister extends
            BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Checks the action again; the receiver is registered only for this action.
            if (action.equals("com.mivatia.kaiyizhilu.broadcast.CALL_STATE_RINGING")) {//有电话进来的时候
                // Pauses only when playback is running, and shows the play icon; isPause is left
                // as it is, so the timer does not take part.
                if (fullplvideoview != null && fullplvideoview.isPlaying()) {//如果播放视频
                    fullplvideoview.pause();
                    mIv_play.setImageResource(R.drawable.artwork_zj_bofang_icon);
                }
            }
        }
    }

}
