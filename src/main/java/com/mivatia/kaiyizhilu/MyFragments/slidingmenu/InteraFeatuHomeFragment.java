/*
 * Plays one video from a URL that arrives through the fragment arguments or the host activity's
 * intent, with top and bottom control bars that slide in and out. onFragmentCreated stores the
 * host activity and URL. onInitView then wires the buttons and seek bar, configures the player in
 * setvideo, and starts playback in initLoadingUi. A one-second Timer sends message 1 to mHandler
 * on the main thread, which copies the playback position into the seek bar, while hideRunnable
 * hides the bars five seconds after they appear. A broadcast carrying a position resumes playback
 * there, and onDestroy releases the receiver, screen listener, timer and player.
 */
package com.mivatia.kaiyizhilu.MyFragments.slidingmenu;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.utils.DateTimeUtil;
import com.mivatia.kaiyizhilu.utils.DensityUtil;
import com.mivatia.kaiyizhilu.utils.ScreenListener;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.MediaController;

import java.util.Timer;
import java.util.TimerTask;

public class InteraFeatuHomeFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = InteraFeatuHomeFragment.class.getSimpleName();
    private Activity activity;
    App app;
    private long EnterTime;
    Handler handler = new Handler();

    /**
     * Replaced in onFragmentCreated by the "VideoUrl" extra; a value StringUtil.isEmpty rejects
     * blocks playVideo and the full-screen button with a toast.
     */
    private String videoUrl = "http://media.example/sample.wmv";
    private int video_id = 0;
    @InjectView(R.id.video_pbar_ll) //正在加载布局
    private RelativeLayout video_pbar_ll;
    @InjectView(R.id.PLVideoViewVideo) //视频播放布局
    private PLVideoView PLVideoViewVideo;
    @InjectView(R.id.rl_health_class_detail_StartP) //初始页面
    private RelativeLayout mRl_start;
    /**
     * Set by onPause and cleared by onResume; while it is true, every timer tick pauses the player
     * again, so a start that lands while paused is undone within about a second.
     */
    private boolean isPause = false;
    @InjectView(R.id.bt_health_class_detai_seekbar) //视频进度条
    private SeekBar mSeekBar;
    @InjectView(R.id.rl_health_class_detail_rv) //视频上方布局
    private View mTopView;
    @InjectView(R.id.rl_health_class_detail_bv) //视频进度条布局
    private View mBottomView;
    @InjectView(R.id.bt_health_class_detai_fullsvreen)
    private ImageView mFullScreen;

    @InjectView(R.id.bt_health_class_detai_play)  //视频播放按钮
    private ImageView mPlay;
    @InjectView(R.id.imv_health_class_detail_back)
    private ImageView imv_health_class_detail_back;

    @InjectView(R.id.intera_featu_home_lay)
    private LinearLayout intera_featu_home_lay;
    @InjectView(R.id.LoadingView)
    private LinearLayout LoadingView;
    @InjectView(R.id.tv_health_class_detail_videotitle)  //视频标题
    private TextView mTv_videoTitle;
    @InjectView(R.id.iv_health_class_detail_videoPic)
    private ImageView mVideoPic;
    @InjectView(R.id.iv_health_class_full_video)
    private ImageView mVideofrimg;
    private HomePageVideoBean videoBean;
    private String lastPage;


    private int CollFlag = 0;
    public HealthClassDetailFragmentBroadcastReceiver receiver;

    Dialog dialog1;

    /**
     * Picks the branch in the broadcast receiver: false restarts through playVideo, true seeks the
     * player that is already running; initLoadingUi sets it to true before playback begins.
     */
    private boolean isFinish;
    private MediaController mMediaController;
    private int playTime;


    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.intera_featu_home_fragment;
    }

    /**
     * Listeners are attached before setvideo, and initLoadingUi, which starts playback, runs last
     * so the player is fully configured first. initLoadingUi also reads the activity field, so
     * onFragmentCreated must already have set it.
     */
    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        setDataList();
        WindowManager wm = (WindowManager)
                getActivity().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        mPlay.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mFullScreen.setOnClickListener(this);
        imv_health_class_detail_back.setOnClickListener(this);
        intera_featu_home_lay.setOnClickListener(this);
        setvideo();
        initLoadingUi();
    }



    /**
     * Stores the host activity and App, then takes the URL from the fragment arguments, falling
     * back to the activity's intent extras when no arguments were set.
     */
    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);
        activity = getActivity();
        app = (App) activity.getApplication();
        Bundle b = getArguments();
        if (b == null) {
            b = getActivity().getIntent().getExtras();
        }

        // Bundle.getString yields null for a missing key, and that null later produces the "cannot
        // play" toast instead of a playback attempt.
        videoUrl = b.getString("VideoUrl");
    }

    /**
     * Registers the screen on/off listener and every player callback, then hands the player its
     * options; playback itself does not start here but in playVideo.
     */
    private void setvideo() {
        screenListener = new ScreenListener(getActivity());
        screenListener.begin(screenStateListener);

        View loadingView = activity.findViewById(R.id.LoadingView);
        // The layout found here is shown by the player while it buffers; playVideo, the seek bar
        // and the receiver also make it visible directly.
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
        PLVideoViewVideo.setLooping(true);

        mDisplayAspectRatio = (mDisplayAspectRatio + 1) % 5;
        PLVideoViewVideo.setDisplayAspectRatio(1);

        // Options go to the player before setVideoPath in playVideo so they apply to the first
        // open; video-data-callback is what lets the frame listener below receive frames.
        AVOptions options = new AVOptions();
        options.setInteger("fast-open", 1);
        options.setInteger("timeout", 10000);
        options.setInteger("cache-buffer-duration", 500);
        options.setInteger("max-cache-buffer-duration", 4000);
        options.setInteger("accurate-seek", 1);
        options.setInteger("video-data-callback", 1);
        options.setInteger("video-data-callback", 1);
        // The stream opens at position 0, and playVideo moves to the requested point afterwards
        // with seekTo.
        options.setInteger("start-position", 0);
        Log.e("now", "初始化的时间：" + currentTime);

        PLVideoViewVideo.setAVOptions(options);
    }

    /**
     * Runs after setvideo: records the entry timestamp, sets the drag threshold, registers the
     * resume broadcast receiver, and starts playback at 0 only when a URL is present.
     */
    private void initLoadingUi() {
        EnterTime = DateTimeUtil.getCurrenTimeStamp();
        isFinish = true;
        // Converts 18 dp to pixels, so the touch slop scales with screen density.
        threshold = DensityUtil.dip2px(activity, 18.0F);
        receiver = new HealthClassDetailFragmentBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(HealthClassDetailFragmentBroadcastReceiver.Name);
        // Registered on the activity, so onDestroy must unregister it through that same activity
        // reference.
        getActivity().registerReceiver(receiver, filter);
        handler.post(Prorunnable);
        if (!StringUtil.isEmpty(videoUrl)) {
            mRl_start.setVisibility(View.GONE);
            // The bars start hidden-or-shown state unknown, and showOrHide here makes them visible
            // and schedules their five-second auto-hide.
            showOrHide();
            playVideo(0);
        } else {
            ToastUtils.showToastShort(activity, "当前视频不可播放，请稍后重试!");
        }
    }

    /**
     * Posted to handler during setup and removed through message 3 in onDestroy; its body is
     * empty.
     */
    Runnable Prorunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * 广播接收者
     */
    public class HealthClassDetailFragmentBroadcastReceiver extends BroadcastReceiver {
        /**
         * Action string used both when registering in initLoadingUi and by whatever sends the
         * resume broadcast.
         */
        public static final String Name = "com.mivatia.kaiyizhilu.broadcast.InteraFeatuHomeFragmentBroadcastReceiver";

        /**
         * Reads a position from the "currentTime" extra, with 0 when it is missing. When the
         * player was never started (isFinish false) it restarts through playVideo at that
         * position; otherwise it seeks the running player, shows the loading view, re-enables the
         * seek bar and starts.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            currentTime = intent.getLongExtra("currentTime", 0);

            // Tells onSeekComplete to call start once more after this seek lands, so playback
            // resumes even if the seek left the player paused.
            isFinishTwo = true;
            Log.e(TAG, "currentTime21111：" + currentTime + isFinish);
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

    public void setDataList() {
    }


    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        // Restarts the auto-hide countdown when the drag ends; onStartTrackingTouch cancels it so
        // the bars stay on screen while dragging.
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
            // setProgress from the timer tick also fires this callback, but with fromUser false,
            // so only a real drag triggers a seek.
            if (fromUser) {
                if (PLVideoViewVideo.isPlaying()) {
                    // Disabled until onSeekComplete re-enables it, which keeps further drags from
                    // stacking seeks; nothing seeks while the player is paused.
                    mSeekBar.setEnabled(false);
                    LoadingView.setVisibility(View.VISIBLE);
                    // The bar works in percent of the duration: progress 40 on a 250000 ms video
                    // gives 40 × 250000 / 100 = 100000 ms. The long duration makes this long
                    // arithmetic, so the product does not overflow int.
                    long time = progress * PLVideoViewVideo.getDuration() / 100;
                    Log.e(TAG, "跳转的时间：" + time);
                    PLVideoViewVideo.seekTo(time);
                }
            }
        }
    };


    /**
     * Runs on the main thread and is the only place timer ticks touch views. Message 1 is a tick,
     * 2 toggles the bars, and 3 is sent from onDestroy.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    // Removes Prorunnable from the other handler, not from mHandler.
                    handler.removeCallbacks(Prorunnable);
                    break;
                case 1:
                    // Both checks test for null because onDestroy nulls the player while the timer
                    // may still deliver a tick.
                    if (PLVideoViewVideo != null && isPause) {
                        PLVideoViewVideo.pause();
                        mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
                    }
                    if (PLVideoViewVideo != null && PLVideoViewVideo.getCurrentPosition() > 0) {
                        Log.e(TAG, "缓存百分比：" + String.valueOf(PLVideoViewVideo.getHttpBufferSize()));
                        Log.e(TAG, "总长：" + PLVideoViewVideo.getDuration());
                        Log.e(TAG, "当前：" + PLVideoViewVideo.getCurrentPosition());
                        // Converts the position to a 0–100 percent. For example, 30000 ms of
                        // 120000 ms gives 25.0, truncated to 25, and the bar is set to 26 because
                        // of the +1. A position of 0 or less takes the else branch and sets 0.
                        double baiy = PLVideoViewVideo.getCurrentPosition() * 1.0;
                        double baiz = PLVideoViewVideo.getDuration() * 1.0;
                        double fen = baiy / baiz * 100;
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

            }

        }
    };

    /**
     * Created with the fragment and replaced in playVideo only if onDestroy has nulled it; a
     * cancelled Timer cannot accept new tasks.
     */
    Timer timer = new Timer();

    /**
     * Opens videoUrl, starts it, and seeks to ddddtime in milliseconds. It also starts the
     * auto-hide countdown, hides the preview image, attaches the touch handler, and schedules the
     * once-a-second progress tick.
     */
    private void playVideo(long ddddtime) {
        if (!StringUtil.isEmpty(videoUrl)) {
            // Keeps the screen awake while this window shows the video.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Log.e(TAG, "proxyUrl：" + videoUrl);
            LoadingView.setVisibility(View.VISIBLE);
            PLVideoViewVideo.setVideoPath(videoUrl);
            PLVideoViewVideo.start();
            // Removing before posting leaves exactly one pending hide, however many times playback
            // restarts.
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
            mVideofrimg.setVisibility(View.GONE);
            if (timer == null) {
                timer = new Timer();
            }
            // Each call adds one more repeating task to the same Timer, so every playVideo call
            // adds another message 1 per second. Ticks run on the Timer thread and only post to
            // mHandler, leaving all view work to the main thread.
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
            PLVideoViewVideo.setOnTouchListener(mTouchListener);
            // Applied after start, so a restart from the broadcast resumes at the received
            // position instead of at 0.
            PLVideoViewVideo.seekTo(ddddtime);

        } else {
            ToastUtils.showToastShort(activity, "当前视频不可播放，请稍后重试!");
        }

    }

    /**
     * Delay in milliseconds before hideRunnable hides the control bars.
     */
    private static final int HIDE_TIME = 5000;
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showOrHide();
        }
    };
    /* 当前触摸是否按点击处理 */
    private boolean isClick = true;
    private AudioManager mAudioManager;
    private float mLastMotionX;
    private float mLastMotionY;
    private int threshold;
    private int startX;
    private int startY;
    private float width;
    private float height;
    private long currentTime;
    private boolean isFinishTwo = false;

    /**
     * Treats a touch as a tap only if the finger ends within threshold pixels of where it went
     * down on both axes. A tap toggles the bars. Every event returns true, so the video view
     * consumes all touches.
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
                    final float deltaX = x - mLastMotionX;
                    final float deltaY = y - mLastMotionY;
                    final float absDeltaX = Math.abs(deltaX);
                    final float absDeltaY = Math.abs(deltaY);
                    boolean hasMove = true;

                    // Classifies the movement since the last accepted point as mostly vertical or
                    // mostly horizontal once it passes threshold on at least one axis.
                    if (absDeltaX > threshold && absDeltaY > threshold) {
                        if (absDeltaX < absDeltaY) {
                            hasMove = true;
                        } else {
                            hasMove = false;
                        }
                    } else if (absDeltaX < threshold && absDeltaY > threshold) {
                        hasMove = true;
                    } else if (absDeltaX > threshold && absDeltaY < threshold) {
                        hasMove = false;
                    } else {
                        // When neither axis exceeds threshold, the last point is not updated, so
                        // small moves add up until one axis passes it.
                        return true;
                    }

                    mLastMotionX = x;
                    mLastMotionY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    // For example, with threshold 54 px, going down at (100,200) and up at
                    // (130,220) is a tap, while lifting at (160,200) is not, because it moved 60
                    // px on x.
                    if (Math.abs(x - startX) > threshold || Math.abs(y - startY) > threshold)
                        isClick = false;
                    mLastMotionX = 0;
                    mLastMotionY = 0;
                    startX = 0;
                    if (isClick)
                        showOrHide();
                    // Reset after every gesture so the next touch starts as a tap.
                    isClick = true;
                    break;
            }
            return true;
        }
    };

    private void backward(float delataX) {

    }

    private void forward(float delataX) {

    }

    /**
     * Toggles the two bars based on mTopView's visibility alone, so the bottom bar follows the top
     * one.
     */
    private void showOrHide() {
        if (mTopView.getVisibility() == View.VISIBLE) {
            // clearAnimation stops a running slide so the new one starts from the current state.
            mTopView.clearAnimation();
            Animation topAnimation = AnimationUtils.loadAnimation(activity, R.anim.option_leave_from_top);
            topAnimation.setAnimationListener(new AnimationImp() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    // The view stays VISIBLE until the leave animation ends, so a toggle during
                    // the slide-out replays the leave animation instead of showing the bars.
                    mTopView.setVisibility(View.GONE);
                }
            });
            mTopView.startAnimation(topAnimation);

            mBottomView.clearAnimation();
            Animation bottomAnimation = AnimationUtils.loadAnimation(activity, R.anim.option_leave_from_bottom);
            bottomAnimation.setAnimationListener(new AnimationImp() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mBottomView.setVisibility(View.GONE);
                }
            });
            mBottomView.startAnimation(bottomAnimation);
        } else {
            mTopView.setVisibility(View.VISIBLE);
            mTopView.clearAnimation();
            Animation topAnimation = AnimationUtils.loadAnimation(activity, R.anim.option_entry_from_top);
            mTopView.startAnimation(topAnimation);

            mBottomView.setVisibility(View.VISIBLE);
            mBottomView.clearAnimation();
            Animation bottomAnimation = AnimationUtils.loadAnimation(activity, R.anim.option_entry_from_bottom);
            mBottomView.startAnimation(bottomAnimation);

            // Only showing schedules an auto-hide; the pending hide calls showOrHide again, which
            // then takes the leave branch.
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }
    }

    @Override
    public void onResume() {
        isPause = false;
        super.onResume();
    }

    /**
     * Pauses only if playing and swaps the button to the play icon; isPause then keeps the timer
     * tick pausing the player until onResume.
     */
    @Override
    public void onPause() {
        if (PLVideoViewVideo != null) {
            if (PLVideoViewVideo.isPlaying()) {
                PLVideoViewVideo.pause();
                mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
            }
        }
        isPause = true;
        super.onPause();
    }

    /**
     * Stops the tick source and the player before super.onDestroy. The timer is cancelled before
     * the player is nulled, and the handler's null checks cover any tick already queued.
     */
    @Override
    public void onDestroy() {
        mHandler.sendEmptyMessage(3);
        if (receiver != null) {
            // unregisterReceiver throws if the receiver is not registered; that exception is
            // swallowed so teardown continues.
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
     * Empty AnimationListener, so the anonymous listeners in showOrHide only override
     * onAnimationEnd.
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

    /**
     * Logs the info codes it knows; only 20001 and 20002 do more, calling updateStatInfo, and
     * other codes are ignored.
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
                case 1345:
                    Log.e(TAG, "离线缓存的部分播放完成" + extra);
                    break;
                case 10001:
                    Log.i(TAG, "Rotation changed: " + extra);
                    break;
                case 802:
                    Log.i(TAG, "Hardware decoding failure, switching software decoding!");
                    Log.e(TAG, "硬解失败，自动切换软解" + extra);
                    break;
                case 20001:
                case 20002:
                    updateStatInfo();
                    break;
                case 565:
                    Log.e(TAG, "上一次 seekTo 操作尚未完成" + extra);
                    break;
                case 702:// 停止缓冲
                    Log.e(TAG, "停止缓冲" + extra);
                    break;
            }
        }
    };

    /**
     * Shows the buffered share as the seek bar's secondary progress, on the same 0–100 scale the
     * position tick uses.
     */
    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int precent) {
            Log.e(TAG, "已经缓冲的数据量占整个视频时长的百分比: " + precent);
            mSeekBar.setSecondaryProgress(precent);
        }
    };

    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            Log.e(TAG, "监听当前播放的视频流的尺寸信息onVideoSizeChanged: width = " + width + ", height = " + height);
        }
    };

    /**
     * Receives frames because setvideo turns on video-data-callback; like the size and audio
     * listeners beside it, it only logs.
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

    /**
     * Stepped once in setvideo through a 0–4 cycle, taking it from 2 to 3.
     */
    private int mDisplayAspectRatio = 2;
    // play speed is packed as (numerator << 16) | denominator
    private MediaController.OnClickSpeedAdjustListener mOnClickSpeedAdjustListener = new MediaController.OnClickSpeedAdjustListener() {
        @Override
        public void onClickNormal() {
            // Under that packing, 65537 = (1 << 16) | 1, a ratio of 1/1.
            PLVideoViewVideo.setPlaySpeed(65537);
        }

        @Override
        public void onClickFaster() {
            // 131073 = (2 << 16) | 1, a ratio of 2/1.
            PLVideoViewVideo.setPlaySpeed(131073);
        }

        @Override
        public void onClickSlower() {
            // 65538 = (1 << 16) | 2, a ratio of 1/2.
            PLVideoViewVideo.setPlaySpeed(65538);
        }
    };

    /**
     * Logs each error and shows a toast for the listed codes other than -3. It returns false only
     * for -3 and true for every other code, including unlisted ones.
     */
    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                case -3:
                    Log.e(TAG, "网络异常!");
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
            }
            return true;
        }
    };

    /**
     * When a stream ends, cancels the pending auto-hide and toggles the bars, then resets the play
     * icon and the seek bar to 0.
     */
    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            Log.i(TAG, "该对象用于监听播放结束的消息!");
            boolean loop = false;
            if (mIsLiveStreaming) {
                loop = true;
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
     * Pairs with the seek bar drag: the bar was disabled before seekTo and is re-enabled here if
     * the player is playing. isFinishTwo, set by the receiver, makes this call start once and then
     * clears the flag.
     */
    private PLOnSeekCompleteListener plOnSeekCompleteListener = new PLOnSeekCompleteListener() {
        @Override
        public void onSeekComplete() {
            Log.e(TAG, "用于监听 seek 完成的消息!");
            if ((PLVideoViewVideo.isPlaying())) {
                mSeekBar.setEnabled(true);
            }
            if (isFinishTwo) {
                isFinishTwo = false;
                PLVideoViewVideo.start();
            }

        }
    };

    /**
     * Starts playback as soon as the stream is ready and unlocks the seek bar.
     */
    private PLOnPreparedListener plOnPreparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int time) {
            Log.e(TAG, "onPrepared用于一切准备好了!");
            PLVideoViewVideo.start();
            mSeekBar.setEnabled(true);
        }
    };


    private boolean mIsLiveStreaming;
    private void updateStatInfo() {
    }

    ScreenListener screenListener;
    /**
     * Registered in setvideo and released in onDestroy; only screen-off acts, pausing the player
     * and showing the play icon.
     */
    ScreenListener.ScreenStateListener screenStateListener = new ScreenListener.ScreenStateListener() {
        @Override
        public void onScreenOn() {
            Log.e("onScreenOn", "onScreenOn");
        }

        @Override
        public void onScreenOff() {
            PLVideoViewVideo.pause();
            mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
        }

        @Override
        public void onUserPresent() {
            Log.e("onUserPresent", "onUserPresent");
        }
    };

    //点击事件
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id among the buttons and the layout wired in
        // onInitView.
        switch (v.getId()) {
            case R.id.bt_health_class_detai_fullsvreen: //全屏
                if (StringUtil.isEmpty(videoUrl)) {
                    ToastUtils.showToastShort(activity, "当前视频不可播放，请刷新后重试!");
                    return;
                }
                // The position is read before the pause so the full-screen activity receives the
                // exact point where playback stopped.
                long ddd = PLVideoViewVideo.getCurrentPosition();
                if (PLVideoViewVideo != null) {
                    PLVideoViewVideo.pause();
                    mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
                }

                Log.e(TAG, "ddd：" + ddd);
                // Passes the position as "currentTime", the URL as "URL" and an empty "VIDEONAME",
                // with request code 182.
                Intent intent = new Intent(activity, FullScreenPlayActivity.class);
                intent.putExtra("currentTime", ddd);
                intent.putExtra("URL", videoUrl);
                intent.putExtra("VIDEONAME", "");
                startActivityForResult(intent, 182);
                break;

            case R.id.bt_health_class_detai_play: //播放键
                // Toggles on the player's real state, not on the icon, and keeps the icon in step.
                if (PLVideoViewVideo.isPlaying()) {
                    PLVideoViewVideo.pause();
                    mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
                } else {
                    PLVideoViewVideo.start();
                    mPlay.setImageResource(R.drawable.vedio_stop_btn);
                }
                break;

            case R.id.imv_health_class_detail_back: //返回键
                getActivity().finish();
                break;
            // Tapping the outer layout closes the host activity, just like the back icon.
            case R.id.intera_featu_home_lay:
                getActivity().finish();
                break;
            default:

                break;
        }
    }
}
