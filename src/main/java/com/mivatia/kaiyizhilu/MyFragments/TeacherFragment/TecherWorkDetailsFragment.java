/*
 * Shows the detail screen for one teacher work. It reads which kind of item it was opened for from
 * the fragment arguments, or from the hosting activity's intent, and requests that item's goods
 * detail from the server. From the returned file type it shows either an embedded media player or
 * a web page. Playback starts only on a tap (confirmed first when not on Wi-Fi) or on a broadcast
 * that carries a start position. A one-second timer then posts messages to mHandler, which
 * refreshes the seek bar, and hideRunnable hides the control bars after five seconds. The collect,
 * custom-request and share actions need a logged-in user and act on pinBean, which each detail
 * response replaces with its first goods item.
 */
package com.mivatia.kaiyizhilu.MyFragments.TeacherFragment;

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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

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
import com.mivatia.kaiyizhilu.beans.MyCollectionAddBeans;
import com.mivatia.kaiyizhilu.beans.TeacherZuoPinBean;
import com.mivatia.kaiyizhilu.utils.DateTimeUtil;
import com.mivatia.kaiyizhilu.utils.DensityUtil;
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

/**
 * 老师作品详情
 */

public class TecherWorkDetailsFragment extends BaseFragment implements
		View.OnClickListener {

	public static final String TAG = TecherWorkDetailsFragment.class
			.getSimpleName();

	App app;

	@InjectView(R.id.back_text_img)
	private ImageView back_text_img;

	@InjectView(R.id.tac_work_deta_img)
	private ImageView tac_work_deta_img;

	@InjectView(R.id.zuopin_jiage_text)
	private TextView zuopin_jiage_text;

	@InjectView(R.id.detai_teach_shiren_lay)
	private Button detai_teach_shiren_lay;

	@InjectView(R.id.teach_work_coll_img)
	private ImageView teach_work_coll_img;
	@InjectView(R.id.teach_work_fenxia_img)
	private ImageView teach_work_fenxia_img;

	@InjectView(R.id.tac_work_de_title)
	private TextView tac_work_de_title;

	@InjectView(R.id.tac_work_deta_web)
	private WebView tac_work_deta_web;

	/**
	 * Replaced by the list parsed from each successful detail response; only its first element is
	 * ever read.
	 */
	private List<TeacherZuoPinBean> zuopinBeans = new ArrayList<>();
	/**
	 * Item that collect, custom-request and share act on. For the default gotype it comes from the
	 * arguments, and CO_GroodsQuery overwrites it with the first returned goods item.
	 */
	private TeacherZuoPinBean pinBean;

	// --视频播放控件
	@InjectView(R.id.PLVideoViewVideo)
	private PLVideoView PLVideoViewVideo;
	// --loading控件
	@InjectView(R.id.LoadingView)
	private LinearLayout LoadingView;
	/**
	 * Starts non-empty, so the empty checks in playVideo and onClick pass until a detail response
	 * with a media file type replaces it with that item's file path.
	 */
	private String videoUrl = "http://7xj619.com2.z0.glb.qiniucdn.com/06f2f581-fac3-8f9c-619c-7c40840bc1c6.mp4";

	@InjectView(R.id.end_layou_show)
	private LinearLayout end_layou_show; // 题目加收藏

	// --封面-------------------------
	// --视频图片封面
	@InjectView(R.id.iv_health_class_full_video)
	private ImageView mVideofrimg;
	// --背景黑色封面
	@InjectView(R.id.rl_health_class_detail_StartP)
	private RelativeLayout mRl_start;
	// --播放图片
	@InjectView(R.id.iv_health_class_detail_videoPic)
	private ImageView mVideoPic;
	private int video_id = 0; // 视频id
	/**
	 * Becomes true the first time playback is started. The play button and the broadcast receiver
	 * use it to choose between a first start through playVideo and a plain resume.
	 */
	private boolean isFinish = false;
	/**
	 * Set by onPause and cleared by onResume; while it is true, each timer tick handled by
	 * mHandler pauses the player again.
	 */
	private boolean isPause = false;
	private int playTime;

	// --播放的信息-------------------------
	// -进度条控件
	@InjectView(R.id.bt_health_class_detai_seekbar)
	private SeekBar mSeekBar;
	// --开始播放
	@InjectView(R.id.bt_health_class_detai_play)
	private ImageView mPlay;
	// --视频标题
	@InjectView(R.id.tv_health_class_detail_videotitle)
	private TextView mTv_videoTitle;
	@InjectView(R.id.end_layou_two) // 全临控件
	private LinearLayout end_layou_two;

	@InjectView(R.id.teac_work_deta_video)
	private FrameLayout teac_work_deta_video;

	private MediaController mMediaController;

	// 开启一个Broadcast
	public HealthClassDetailFragmentBroadcastReceiver receiver;

	@InjectView(R.id.rl_health_class_detail_bv)
	private View mBottomView; // 底部控件布局
	@InjectView(R.id.rl_health_class_detail_rv)
	private View mTopView; // 顶部控件布局
	private AudioManager mAudioManager; // 音频管理器

	private float height; // 屏幕高度
	private float width; // 屏幕宽度
	private int startX;
	private int startY;

	private long EnterTime;
	private String GoodsIDNew;

	private int CollFlag = 0;
	/**
	 * Built lazily on the first non-Wi-Fi play tap and kept, so later taps only show it again.
	 */
	Dialog dialog1;
	/**
	 * Rebuilt on every showShirenDialog call; SA_PrivateCustomAdd dismisses it only after a
	 * successful submit.
	 */
	Dialog dialogsren;

	/**
	 * Prorunnable is posted once by initLoadingUi and removed when mHandler handles message 3,
	 * which onDestroy sends.
	 */
	Handler handler = new Handler();
	Runnable Prorunnable = new Runnable() {
		@Override
		public void run() {
		}
	};
	private Activity activity;

	@InjectView(R.id.bt_health_class_detai_fullsvreen)
	private ImageView mFullScreen; // 全屏播放
	/**
	 * Selects where the goods ID comes from: 4 reads a HomePageVideoBean, 5 a HomeBishaiHuoBean, 6
	 * a plain GoodsID string, and any other value a TeacherZuoPinBean.
	 */
	int gotype = 0;

	private int mDisplayAspectRatio = 2;

	ScreenListener screenListener;
	/**
	 * Pauses playback and restores the play icon when the screen turns off; the other two
	 * callbacks only log.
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
			// onDestroy unregisters the screen listener before it nulls the player, so this
			// callback does not see a null player after teardown.
			PLVideoViewVideo.pause();
			mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
		}
	};
	/**
	 * Start position taken from the broadcast intent; it defaults to 0 when the extra is missing.
	 */
	private long currentTime;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.tacher_work_details_fragment;
	}

	@Override
	protected void onInitView(View rootView, Bundle savedInstanceState) {
		super.onInitView(rootView, savedInstanceState);
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		// -----------------------------------------------------
		mAudioManager = (AudioManager) getActivity().getSystemService(
				Context.AUDIO_SERVICE);

		mPlay.setOnClickListener(this);
		back_text_img.setOnClickListener(this);
		mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener); // 进度更新
		mFullScreen.setOnClickListener(this);
		teach_work_coll_img.setOnClickListener(this);
		teach_work_fenxia_img.setOnClickListener(this);
		// For types 4 and 5 the title-and-collect row is hidden, and the request is sent only when
		// the matching bean arrived in the arguments. Type 6 always sends it using the GoodsID
		// string.
		switch (gotype) {
		case 4:
			end_layou_show.setVisibility(View.GONE);
			if (shangxi != null) {
				CO_GroodsQuery();
			}
			break;
		case 5:
			end_layou_show.setVisibility(View.GONE);
			if (bishaiHuoBean != null) {
				CO_GroodsQuery();
			}
			break;
		case 6:
			CO_GroodsQuery();
			break;
		default:
			if (pinBean != null) {
				CO_GroodsQuery();
			}
			break;
		}
		// Runs for every content type, so the player's listeners and options are in place before a
		// tap or broadcast can start playback.
		setvideo();
	}

	/**
	 * Looks up the player and loading view through the activity rather than rootView, replacing
	 * the injected player reference. It then wires every player listener, turns on looping and
	 * applies the AVOptions built below.
	 */
	private void setvideo() {
		PLVideoViewVideo = (PLVideoView) activity
				.findViewById(R.id.PLVideoViewVideo);
		View loadingView = (View) activity.findViewById(R.id.LoadingView);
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
		AVOptions options = new AVOptions();
		// 快速启动
		options.setInteger("fast-open", 1);
		// 连接超时时间
		options.setInteger("timeout", 10 * 1000);
		// 缓冲时长
		options.setInteger("cache-buffer-duration", 500);
		// 最大缓冲时长
		options.setInteger("max-cache-buffer-duration", 4000);
		// seek 精准模式开关
		options.setInteger("accurate-seek", 1);
		// 视频数据回调
		options.setInteger("video-data-callback", 1);
		options.setInteger("video-data-callback", 1);
		// 起播时间
		options.setInteger("start-position", 0);
		Log.e("now", "初始化的时间：" + currentTime);
		PLVideoViewVideo.setAVOptions(options);
	}

	@Override
	protected void onFragmentCreated(Bundle savedInstanceState) {
		super.onFragmentCreated(savedInstanceState);
		activity = getActivity();
		app = (App) activity.getApplication();
		Bundle extras = getArguments();
		// Falls back to the hosting activity's intent extras. If both are absent, extras stays
		// null and the getInt call below throws.
		if (extras == null) {
			extras = getActivity().getIntent().getExtras();
		}
		int gotype1 = extras.getInt("gotype", 0);
		gotype = gotype1;
		// Every case except 6 reads the same "zuopinBeans" key but casts it to a different bean
		// class, so the caller must store the class that matches its gotype.
		switch (gotype) {
		case 4:
			shangxi = (HomePageVideoBean) extras
					.getSerializable("zuopinBeans");
			String title = extras.getString("titleText");
			tac_work_de_title.setText(title);
			break;
		case 5:
			bishaiHuoBean = (HomeBishaiHuoBean) extras
					.getSerializable("zuopinBeans");
			String title111 = extras.getString("titleText");
			tac_work_de_title.setText(title111);
			break;
		case 6:
			GoodsIDNew = extras.getString("GoodsID");
			break;
		default:
			pinBean = (TeacherZuoPinBean) extras.getSerializable("zuopinBeans");
			break;
		}
		initLoadingUi();
	}

	/**
	 * Records the entry time and converts the 18 dp touch threshold to pixels. It registers the
	 * broadcast receiver, sets up the WebView, starts screen on/off listening and posts
	 * Prorunnable.
	 */
	private void initLoadingUi() {
		detai_teach_shiren_lay.setOnClickListener(this);

		EnterTime = DateTimeUtil.getCurrenTimeStamp();
		isFinish = false;
		threshold = DensityUtil.dip2px(activity, 18.0F);
		// 下面就是开启并注册广播
		receiver = new HealthClassDetailFragmentBroadcastReceiver();

		// 实例化过滤器
		IntentFilter filter = new IntentFilter();
		// 添加过滤的Action值
		filter.addAction("com.mivatia.kaiyizhilu.broadcast.CurriDeailHomeFragmentBroadcastReceiver");
		// 注册广播
		getActivity().registerReceiver(receiver, filter);

		initWeb();

		screenListener = new ScreenListener(getActivity());
		screenListener.begin(screenStateListener);// 开始监听

		handler.post(Prorunnable);
	}

	@JavascriptInterface
	private void initWeb() {
		WebSettings webSettings = tac_work_deta_web.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		tac_work_deta_web.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// 证书校验失败时不继续加载
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 邮件、地图、电话链接不在页面内打开
				if (url.startsWith("mailto:") || url.startsWith("geo:")
						|| url.startsWith("tel:")) {
					return true;
				}
				view.loadUrl(url);
				return true;
			}

		});
		tac_work_deta_web.setWebChromeClient(new WebChromeClient() {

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

	private void backward(float delataX) {

	}

	private void forward(float delataX) {

	}

	// --播放视频
	// -创建定时器
	Timer timer = new Timer();

	/**
	 * ddddtime is the position in ms to seek to once playback starts. It keeps the screen on,
	 * shows the loading view, sets the path and starts the player. It also arms the bar-hide
	 * timer, hides the cover image, starts the one-second progress task, installs the touch
	 * listener and seeks.
	 */
	private void playVideo(long ddddtime) {
		if (!StringUtil.isEmpty(videoUrl)) {
			getActivity().getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			Log.e(TAG, "proxyUrl：" + videoUrl);
			// 显示loading界面
			LoadingView.setVisibility(View.VISIBLE);
			// 设置视频播放路径，并开始播放
			PLVideoViewVideo.setVideoPath(videoUrl);

			// Starting before the player is prepared is allowed here because onPrepared calls
			// start again and enables the seek bar.
			PLVideoViewVideo.start();
			// --创建控制栏消失计时功能
			mHandler.removeCallbacks(hideRunnable);// 从消息队列中移除定时任务
			mHandler.postDelayed(hideRunnable, HIDE_TIME);// 重新设置隐藏计时
			// 隐藏视频第一帧封面
			mVideofrimg.setVisibility(View.GONE);

			if (timer == null) {
				timer = new Timer();
			}
			// Every caller sets isFinish to true just before calling playVideo, and the tap and
			// broadcast paths call it only while isFinish is still false, so a tick task is
			// normally scheduled once. The task runs on the Timer thread and only sends message 1,
			// leaving all view work to mHandler on the main thread.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {// 每秒发送一次进度刷新消息
					Log.e(TAG, "定时器还在运行");
					if (mHandler != null) {
						mHandler.sendEmptyMessage(1);
					} else {
						Log.e(TAG, "mHandler==null");
					}
				}

			}, 0, 1000);

			// 设置触摸监听并跳转到起播位置
			PLVideoViewVideo.setOnTouchListener(mTouchListener);
			// When a broadcast drives this call, isFinishTwo is already true, so onSeekComplete
			// starts the player again after this seek finishes.
			PLVideoViewVideo.seekTo(ddddtime);
		} else {
			ToastUtils.showToastShort(activity, "当前视频不可播放，请稍后重试!");
		}
	}

	// 播放器滑屏事件
	private float mLastMotionX;
	private float mLastMotionY;
	/**
	 * Pixel distance from the 18 dp conversion; touch movement at or below it on both axes still
	 * counts as a tap.
	 */
	private int threshold;
	/**
	 * Milliseconds the control bars stay up before hideRunnable toggles them.
	 */
	private static final int HIDE_TIME = 5000;

	private boolean mIsLiveStreaming;

	HomeBishaiHuoBean bishaiHuoBean;

	// 显示或隐藏播放控制栏
	private void showOrHide() {
		if (mTopView.getVisibility() == View.VISIBLE) {
			// 当前视频正在播放
			if (PLVideoViewVideo != null && PLVideoViewVideo.isPlaying()) {
				mTopView.clearAnimation();
				Animation ra1 = AnimationUtils.loadAnimation(activity,
						R.anim.option_leave_from_top);
				ra1.setAnimationListener(new AnimationImp() {
					@Override
					public void onAnimationEnd(Animation animation) {
						super.onAnimationEnd(animation);
						mTopView.setVisibility(View.GONE);
					}
				});
				mTopView.startAnimation(ra1);

				mBottomView.clearAnimation();
				Animation ra = AnimationUtils.loadAnimation(activity,
						R.anim.option_leave_from_bottom);
				ra.setAnimationListener(new AnimationImp() {
					@Override
					public void onAnimationEnd(Animation animation) {
						super.onAnimationEnd(animation);
						mBottomView.setVisibility(View.GONE);
					}
				});
				mBottomView.startAnimation(ra);
			}
		} else {
			if (mTopView.getVisibility() != View.VISIBLE) {
				mTopView.setVisibility(View.VISIBLE);
				mTopView.clearAnimation();
				Animation ra = AnimationUtils.loadAnimation(activity,
						R.anim.option_entry_from_top);
				mTopView.startAnimation(ra);

				mBottomView.setVisibility(View.VISIBLE);
				mBottomView.clearAnimation();
				Animation ra1 = AnimationUtils.loadAnimation(activity,
						R.anim.option_entry_from_bottom);
				mBottomView.startAnimation(ra1);
			}
			// 重新设置隐藏计时
			mHandler.removeCallbacks(hideRunnable);
			mHandler.postDelayed(hideRunnable, HIDE_TIME);
		}
	}

	/**
	 * No-op Animation.AnimationListener, so callers override only onAnimationEnd.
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

	// ---重写方法--继承BroadcastReceiver广播
	public class HealthClassDetailFragmentBroadcastReceiver extends
			BroadcastReceiver {

		public static final String Name = "com.mivatia.kaiyizhilu.broadcast.TecherWorkDetailsFragmentBroadcastReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			// 传的數據
			isFinishTwo = true;
			currentTime = intent.getLongExtra("currentTime", 0);
			Log.e(TAG, "currentTime21111：" + currentTime + isFinish);
			if (!isFinish) {
				mPlay.setImageResource(R.drawable.vedio_stop_btn);
				isFinish = true;
				mRl_start.setVisibility(View.GONE);
				playVideo(currentTime);// 初始化播放视频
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
	 * Reset to true after every ACTION_UP, so each gesture is judged on its own.
	 */
	private boolean isClick = true;

	// 播放器触摸事件：点击切换控制栏显示
	private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			final float x = event.getX();
			final float y = event.getY();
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
				// 判断是否为纵向滑动
				boolean isAdjustAudio;
				// Both axes past the threshold: the larger one decides, so dx 50 and dy 80 count
				// as vertical and dx 80 and dy 50 as horizontal.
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
			case MotionEvent.ACTION_UP:
				// 移动距离超过阈值则不算点击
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
				isClick = true;
				break;
			default:
				break;
			}
			return true;
		}
	};

	HomePageVideoBean shangxi;
	@Override
	public void onResume() {
		// Clears the pause flag so timer ticks stop forcing a pause, and shows the cover image
		// again.
		isPause = false;
		mVideofrimg.setVisibility(View.VISIBLE);
		super.onResume();
	}

	@Override
	public void onPause() {
		mVideofrimg.setVisibility(View.VISIBLE);
		// Pauses only a playing player; setting isPause below also keeps the timer tick from
		// letting playback continue.
		if (PLVideoViewVideo != null && PLVideoViewVideo.isPlaying()) {
			PLVideoViewVideo.pause();
			mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
		}
		isPause = true;
		super.onPause();
	}

	@Override
	public void onDestroy() {
		mHandler.sendEmptyMessage(3);
		if (receiver != null) {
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_text_img:
			activity.finish();
			break;
		// Passes the current position in ms, the media URL and an empty name to
		// FullScreenPlayActivity under request code 182, pausing the embedded player first.
		case R.id.bt_health_class_detai_fullsvreen: {
			// 此处跳转到横屏播放，并且获取到当前播放时间，
			if (StringUtil.isEmpty(videoUrl)) {
				ToastUtils.showToastShort(activity, "当前视频不可播放，请刷新后重试!");
				return;
			}
			long ddd = PLVideoViewVideo.getCurrentPosition();
			if (PLVideoViewVideo != null) {
				PLVideoViewVideo.pause();
				mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
			}
			Log.e(TAG, "ddd：" + ddd);
			Intent in = new Intent(activity, FullScreenPlayActivity.class);
			in.putExtra("currentTime", ddd);
			in.putExtra("URL", videoUrl);
			in.putExtra("VIDEONAME", "");
			// 设置请求码
			startActivityForResult(in, 182);
		}
			break;
		// Playing: pause and disable the seek bar. Never started: start from 0 on Wi-Fi, or ask
		// for confirmation first. Started but paused: re-enable the seek bar and resume.
		case R.id.bt_health_class_detai_play: {
			// 点击播放暂停
			if (PLVideoViewVideo.isPlaying()) {
				mSeekBar.setEnabled(false);
				// 此时处于播放状态需要暂停
				PLVideoViewVideo.pause();
				mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
			} else {
				if (!isFinish) {
					if (!StringUtil.isEmpty(videoUrl)) {
						if (NetworkUtil.isWifi(getActivity())) {// 判断是是否wifi
							mPlay.setImageResource(R.drawable.vedio_stop_btn);
							isFinish = true;
							mRl_start.setVisibility(View.GONE);
							playVideo(0);// 初始化播放视频
						} else {
							// The first non-Wi-Fi tap builds dialog1 through
							// DialogUtil.showDialog; later taps reuse it and show it only if it is
							// not already showing.
							if (dialog1 == null) {
								dialog1 = new Dialog(getActivity(),
										R.style.NormalDialog2);
								View dv = DialogUtil.showDialog(getActivity(),
										R.layout.delete_dialog, dialog1);
								TextView title = (TextView) dv
										.findViewById(R.id.dialog_title);
								TextView dialog_ok = (TextView) dv
										.findViewById(R.id.ok);
								dialog_ok.setText("继续");
								TextView dialog_cancle = (TextView) dv
										.findViewById(R.id.cancel);
								dialog_cancle.setText("取消");

								title.setText("当前网络在非WIFI环境，是否继续？");
								dialog_cancle
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												dialog1.dismiss();
											}
										});
								dialog_ok
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												dialog1.dismiss();
												mPlay.setImageResource(R.drawable.vedio_stop_btn);
												isFinish = true;
												mRl_start
														.setVisibility(View.GONE);
												playVideo(0);// 初始化播放视频
											}
										});
							} else if (!dialog1.isShowing()) {
								dialog1.show();
							}
						}
					} else {
						ToastUtils.showToastShort(activity,
								"当前视频不可播放，请稍后重试!");
					}

				} else {
					// 此时为暂停状态，需要继续开启
					mSeekBar.setEnabled(true);
					PLVideoViewVideo.start();
					mPlay.setImageResource(R.drawable.vedio_stop_btn);
				}
			}
		}
			break;
		// Custom request, collect and share each send the user to login first when no one is
		// logged in.
		case R.id.detai_teach_shiren_lay:
			if (!app.isUserLogin()) {
				goLoginAct(activity);
				return;
			}
			showShirenDialog();
			break;
		case R.id.teach_work_coll_img:
			if (!app.isUserLogin()) {
				goLoginAct(activity);
				return;
			}
			// IsCollection comes from the detail response and is flipped by the add and delete
			// callbacks. True removes the collection entry through a query then a delete; false
			// adds one.
			if (IsCollection) {
				VCollectionTeacherGoodsQuery();
				return;
			} else {
				MB_MyCollectionAdd();
			}
			break;
		case R.id.teach_work_fenxia_img: {
			if (!app.isUserLogin()) {
				goLoginAct(activity);
				return;
			}
			PK01GetShareUrl();
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 现在网络请求进来的老师详情的数据
	 */
	private void CO_GroodsQuery() {
		if (DialogUtil.mDialog != null && DialogUtil.mDialog.isShowing()) {
			return;
		}
		String GoodsID;
		switch (gotype) {
		case 4:
			GoodsID = shangxi.getGoodsID();
			break;
		case 5:
			GoodsID = bishaiHuoBean.getGoodsID();
			break;
		case 6:
			GoodsID = GoodsIDNew;
			break;
		default:
			GoodsID = pinBean.getGoodsID();
			break;
		}
		DialogUtil.showLoadingDialog(activity);
		ApiService.getInstance();
		ApiService.service.GetGoodsDetail(GoodsID, new ApiResponHandler() {
			@Override
			public void onData(JSONObject response) throws JSONException {
				int code = response.getInt("code");
				// Code 0 carries data.Goods, a goods list parsed with Gson, and data.IsCollection,
				// which sets the collect icon.
				if (code == 0) {
					JSONObject data = response.getJSONObject("data");
					JSONArray Goods = data.getJSONArray("Goods");
					Type ltone = new TypeToken<List<TeacherZuoPinBean>>() {
					}.getType();
					IsCollection = data.getBoolean("IsCollection");
					if (IsCollection) {
						teach_work_coll_img
								.setImageResource(R.drawable.yishouchang_icon);
					} else {
						teach_work_coll_img
								.setImageResource(R.drawable.weishouchang_icon);
					}
					zuopinBeans = new Gson().fromJson(Goods.toString(), ltone);
					if (zuopinBeans != null && zuopinBeans.size() > 0) {
						pinBean = zuopinBeans.get(0);
						ImageUILUtils.displayImage(pinBean.getMainImage(),
								tac_work_deta_img);
						tac_work_de_title.setText(pinBean.getTitle());
						zuopin_jiage_text.setText("" + pinBean.getPrice());
						// 全临隐藏
						end_layou_two.setVisibility(View.GONE);
						tac_work_deta_web.setVisibility(View.VISIBLE);

						// Matching is exact and case-sensitive, so each casing has its own branch.
						// The media types show the player and take FilePath as the media URL, and
						// the page types show the web view.
						if (zuopinBeans.get(0).getFileType() != null) {
							if (zuopinBeans.get(0).getFileType().equals("视频")) {
								// 展示播放器
								end_layou_two.setVisibility(View.VISIBLE);
								tac_work_deta_web.setVisibility(View.GONE);
								videoUrl = zuopinBeans.get(0).getFilePath();

							}
							if (zuopinBeans.get(0).getFileType().equals("音频")) {
								// 展示播放器
								end_layou_two.setVisibility(View.VISIBLE);
								tac_work_deta_web.setVisibility(View.GONE);
								videoUrl = zuopinBeans.get(0).getFilePath();

							}
							if (zuopinBeans.get(0).getFileType().equals("图文")) {
								// 展示网页
								end_layou_two.setVisibility(View.GONE);
								tac_work_deta_web.setVisibility(View.VISIBLE);
							}
							if (zuopinBeans.get(0).getFileType().equals("video")) {
								// 展示播放器
								end_layou_two.setVisibility(View.VISIBLE);
								tac_work_deta_web.setVisibility(View.GONE);
								videoUrl = zuopinBeans.get(0).getFilePath();

							}
							if (zuopinBeans.get(0).getFileType().equals("audio")) {
								// 展示播放器
								end_layou_two.setVisibility(View.VISIBLE);
								tac_work_deta_web.setVisibility(View.GONE);
								videoUrl = zuopinBeans.get(0).getFilePath();

							}
							if (zuopinBeans.get(0).getFileType().equals("h5")) {
								// 展示网页
								end_layou_two.setVisibility(View.GONE);
								tac_work_deta_web.setVisibility(View.VISIBLE);
							}
							if (zuopinBeans.get(0).getFileType().equals("Video")) {
								// 展示播放器
								end_layou_two.setVisibility(View.VISIBLE);
								tac_work_deta_web.setVisibility(View.GONE);
								videoUrl = zuopinBeans.get(0).getFilePath();

							}
							if (zuopinBeans.get(0).getFileType().equals("Audio")) {
								// 展示播放器
								end_layou_two.setVisibility(View.VISIBLE);
								tac_work_deta_web.setVisibility(View.GONE);
								videoUrl = zuopinBeans.get(0).getFilePath();

							}
							if (zuopinBeans.get(0).getFileType().equals("H5")) {
								// 展示网页
								end_layou_two.setVisibility(View.GONE);
								tac_work_deta_web.setVisibility(View.VISIBLE);
							}
						}
						// Loads the H5 URL whenever at least one item came back, even when the web
						// view has just been hidden for the player.
						tac_work_deta_web.loadUrl(zuopinBeans.get(0).getH5Url());
					}
				} else {
					String msg = response.getString("msg");
					if (msg != null) {
						ToastUtils.showToastLong(activity, msg);
					}
				}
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
	 * 展示私人定制输入框
	 */
	public void showShirenDialog() {
		dialogsren = new Dialog(activity, R.style.NormalDialog);
		dialogsren.setCancelable(true);
		View sc = DialogUtil.showDialog(activity,
				R.layout.techer_work_deta_siren_dialog, dialogsren);
		final TextView add_drug_symptom = (TextView) sc
				.findViewById(R.id.add_drug_symptom);
		sc.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogsren.dismiss();
					}
				});
		sc.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String Content = add_drug_symptom.getText().toString();
				if (StringUtil.isEmpty(Content)) {
					ToastUtil.show("请输入内容");
				} else {
					SA_PrivateCustomAdd(Content);
				}
			}
		});
	}

	/**
	 * Sends the current member as buyer, the goods ID, the author ID converted to a string, and
	 * the typed content as one Gson-serialized MyCollectionAddBeans.
	 */
	private void SA_PrivateCustomAdd(String Content) {
		if (pinBean == null) {
			ToastUtils.showWarmBottomToast(activity, "老师作品为空", 0);
			return;
		}
		MyCollectionAddBeans MyCollectionAddBean = new MyCollectionAddBeans();
		MyCollectionAddBean.setBuyer(app.getLoginUser().getMebID());
		MyCollectionAddBean.setGoodsID(pinBean.getGoodsID());
		MyCollectionAddBean.setMebID("" + pinBean.getAuthorID());
		MyCollectionAddBean.setContent(Content);

		DialogUtil.showLoadingDialog(activity);
		Gson gson = new Gson();
		final String str = gson.toJson(MyCollectionAddBean);
		ApiService.getInstance();
		ApiService.service.SA_PrivateCustomAdd(str, new ApiResponHandler() {

			@Override
			public void onData(JSONObject response) throws JSONException {
				int code = response.getInt("code");
				if (code == 0) {
					ToastUtil.show("提交成功");
					dialogsren.dismiss();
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

	// 收藏老师作品 MB_MyCollectionAdd
	private void MB_MyCollectionAdd() {
		if (pinBean == null) {
			ToastUtils.showWarmBottomToast(activity, "老师作品为空", 0);
			return;
		}
		MyCollectionAddBeans MyCollectionAddBean = new MyCollectionAddBeans();
		MyCollectionAddBean.setMebID(app.getLoginUser().getMebID());
		MyCollectionAddBean.setID(pinBean.getGoodsID());
		MyCollectionAddBean.setCollectionType("老师作品");

		DialogUtil.showLoadingDialog(activity);
		Gson gson = new Gson();
		final String str = gson.toJson(MyCollectionAddBean);
		ApiService.getInstance();
		ApiService.service.MB_MyCollectionAdd(str, new ApiResponHandler() {

			@Override
			public void onData(JSONObject response) throws JSONException {
				int code = response.getInt("code");
				if (code == 0) {
					ToastUtil.show("收藏成功");
					teach_work_coll_img
							.setImageResource(R.drawable.yishouchang_icon);
					IsCollection = true;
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

	boolean IsCollection = false;

	/**
	 * 取消收藏老师作品
	 */
	private void VCollectionTeacherGoodsQuery() {// 先查询收藏
		DialogUtil.showLoadingDialog(activity);
		ApiService.getInstance();
		ApiService.service.VCollectionTeacherGoodsQuery("ID="
				+ pinBean.getGoodsID() + " and MebID="
				+ app.getLoginUser().getMebID(), 20, 1, new ApiResponHandler() {
			// Set when a delete is started, so onFinish leaves the loading dialog up for
			// DeleteMyCollection's own onFinish to hide. With no match, this handler hides it.
			private boolean deleting = false;

			@Override
			public void onData(JSONObject response) throws JSONException {
				int code = response.getInt("code");
				if (code == 0) {
					final JSONArray data = response.getJSONArray("data");
					Type lt = new TypeToken<List<MyCollectionAddBeans>>() {
					}.getType();
					List<MyCollectionAddBeans> tabconBeans = new Gson()
							.fromJson(data.toString(), lt);
					if (tabconBeans != null && tabconBeans.size() > 0) {
						for (MyCollectionAddBeans MyCollectionAddBean : tabconBeans) {
							if (MyCollectionAddBean
									.getID()
									.equals(pinBean
											.getGoodsID())) {
								// Each matching entry starts its own delete; with several matches,
								// the first delete to finish hides the shared loading dialog.
								deleting = true;
								DeleteMyCollection(MyCollectionAddBean
										.getCollectionID());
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
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", 0);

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
	 * Removes one collection entry by its collection ID. On success it resets IsCollection and the
	 * icon so the next tap adds again.
	 */
	private void DeleteMyCollection(String CollectionID) {
		ApiService.getInstance();
		ApiService.service.DeleteMyCollection(CollectionID,
				new ApiResponHandler() {
					@Override
					public void onData(JSONObject response) throws JSONException {
						int code = response.getInt("code");
						if (code == 0) {
							ToastUtil.show("取消收藏成功");
							IsCollection = false;
							teach_work_coll_img
									.setImageResource(R.drawable.weishouchang_icon);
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
					public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
							throwable);
						ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络",
							0);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						DialogUtil.hidenLoadingDialog();
					}
				});
	}

	/**
	 * Built by PK01GetShareUrl and read again after the permission request returns; it keeps its
	 * previous value when pinBean is null.
	 */
	String dataUrl = "";

	/**
	 * Starts from the share address with filetype=h5 and the member ID. The media file types (视频,
	 * 音频, video, audio, Video, Audio) switch it to filetype=video, and 图文, h5 and H5 keep h5.
	 */
	private void PK01GetShareUrl() {
		if (pinBean != null) {
			String userid = app.getLoginUser().getMebID();
			dataUrl = "http://admin.share.example:8080/geth5/co_Groods/"
					+ pinBean.getGoodsID()
					+ "?filetype=h5&userid="
					+ userid;
			if (pinBean.getFileType() != null) {
				if (pinBean.getFileType().equals("视频")) {
					dataUrl = "http://admin.share.example:8080/geth5/co_Groods/"
							+ pinBean.getGoodsID()
							+ "?filetype=video"
							+"&userid=" + userid;
				}
				if (pinBean.getFileType().equals("音频")) {
					dataUrl = "http://admin.share.example:8080/geth5/co_Groods/"
							+ pinBean.getGoodsID()
							+ "?filetype=video"+"&userid=" + userid;
				}
				if (pinBean.getFileType().equals("图文")) {
					dataUrl = "http://admin.share.example:8080/geth5/co_Groods/"
							+ pinBean.getGoodsID()
							+ "?filetype=h5"+"&userid=" + userid;
				}
				if (pinBean.getFileType().equals("video")) {
					dataUrl = "http://admin.share.example:8080/geth5/co_Groods/"
							+ pinBean.getGoodsID()
							+ "?filetype=video"+"&userid=" + userid;

				}
				if (pinBean.getFileType().equals("audio")) {
					dataUrl = "http://admin.share.example:8080/geth5/co_Groods/"
							+ pinBean.getGoodsID()
							+ "?filetype=video"+"&userid=" + userid;

				}
				if (pinBean.getFileType().equals("h5")) {
					dataUrl = "http://admin.share.example:8080/geth5/co_Groods/"
							+ pinBean.getGoodsID()
							+ "?filetype=h5"+"&userid=" + userid;
				}
				if (pinBean.getFileType().equals("Video")) {
					dataUrl = "http://admin.share.example:8080/geth5/co_Groods/"
							+ pinBean.getGoodsID()
							+ "?filetype=video"+"&userid=" + userid;

				}
				if (pinBean.getFileType().equals("Audio")) {
					dataUrl = "http://admin.share.example:8080/geth5/co_Groods/"
							+ pinBean.getGoodsID()
							+ "?filetype=video"+"&userid=" + userid;

				}
				if (pinBean.getFileType().equals("H5")) {
					dataUrl = "http://admin.share.example:8080/geth5/co_Groods/"
							+ pinBean.getGoodsID()
							+ "?filetype=h5"+"&userid=" + userid;
				}
			}

		}

		Log.e("now", "分享的链接：" + dataUrl);
		if (StringUtil.isEmpty(dataUrl)) {
			ToastUtil.show("分享链接为空");
		}else {
			// On API 23 and later, sharing waits for onRequestPermissionsResult; earlier versions
			// share at once.
			if (Build.VERSION.SDK_INT >= 23) {
				String[] mPermissionList = new String[] {
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.CALL_PHONE,
						Manifest.permission.READ_LOGS,
						Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.SET_DEBUG_APP,
						Manifest.permission.SYSTEM_ALERT_WINDOW,
						Manifest.permission.GET_ACCOUNTS,
						Manifest.permission.WRITE_APN_SETTINGS
				};
				requestPermissions(mPermissionList, 123);
			}else {
				share(dataUrl);
			}
		}
	}

	/**
	 * Uses the launcher icon as thumbnail unless the item has a non-empty main image URL, sets a
	 * fixed title and the item title as description, and opens the share dialog from DialogUtil.
	 */
	private void share(String data) {
		UMImage image = new UMImage(getActivity(), R.drawable.ic_launcher);
		if (pinBean != null && !StringUtil.isEmpty(pinBean.getMainImage())) {
			image = new UMImage(getActivity(), pinBean.getMainImage());// 网络图片
		}
		UMWeb web = new UMWeb(data);
		web.setTitle("开艺之路");// 标题
		web.setThumb(image);// 缩略图
		if (pinBean != null) {
			web.setDescription(pinBean.getTitle());
		} else {
			web.setDescription("");
		}
		DialogUtil.getInstance().showShareDialog(getActivity(), web);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		Log.e("TAG", "" + requestCode);
		// Matches the request code used in PK01GetShareUrl. The grant results are not read, so
		// sharing proceeds whether or not the permissions were granted.
		if (requestCode == 123) {
			if (StringUtil.isEmpty(dataUrl)) {
				ToastUtil.show("分享链接为空");
			} else {
				share(dataUrl);
			}
		}
	}

	private void updateStatInfo() {

	}

	// seekBar的拖动位置发生改变的回掉事件
	private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		// 拖动中
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Only user drags while playing cause a seek; the bar is disabled until onSeekComplete
			// sees playback. Progress 25 on a 200000 ms video gives 25 * 200000 / 100 = 50000 ms,
			// computed in long arithmetic because getDuration returns a long.
			if (fromUser) {
				// 用户拖动时，按百分比跳转到对应时间
				if (PLVideoViewVideo.isPlaying()) {
					mSeekBar.setEnabled(false);
					//刷新进度 
					LoadingView.setVisibility(View.VISIBLE);
					long time = progress * PLVideoViewVideo.getDuration()
							/ 100;
					Log.e(TAG, "跳转的时间：" + time);
					PLVideoViewVideo.seekTo(time);
					
				}
			}
		}

		// 开始拖动
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Stops the auto-hide while dragging; the stop callback below arms it again for a full
			// five seconds.
			mHandler.removeCallbacks(hideRunnable);
		}

		// 拖动结束
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			mHandler.postDelayed(hideRunnable, HIDE_TIME);

		}
	};
	/**
	 * One-shot flag set by the broadcast receiver and cleared by onSeekComplete once it has
	 * restarted playback.
	 */
	private boolean isFinishTwo = false;
	/**
	 * Runs on the main thread. Message 1 comes from the timer tick, message 2 toggles the bars,
	 * and message 3 is sent by onDestroy to drop Prorunnable.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (PLVideoViewVideo != null) {
					if (isPause) {
						PLVideoViewVideo.pause();
						mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);
					}
				}
				// 按播放位置刷新进度条
				if (PLVideoViewVideo != null
						&& PLVideoViewVideo.getCurrentPosition() > 0) {
					Log.e(TAG, "缓存百分比："+String.valueOf(PLVideoViewVideo.getHttpBufferSize()));
					Log.e(TAG, "总长："+PLVideoViewVideo.getDuration());
					Log.e(TAG, "当前："+PLVideoViewVideo.getCurrentPosition());
					// Converts position to a percentage: 30000 ms of 120000 ms gives 25.0,
					// truncated to 25 and shown as progress 26 because of the +1.
					double aa = PLVideoViewVideo.getCurrentPosition() * 1.0
							/ (PLVideoViewVideo.getDuration() * 1.0) * 100;
					int bb = new Double(aa).intValue();
					Log.e(TAG, "播放百分比："+aa);
					mSeekBar.setProgress(bb + 1);
				} else {
					// Before the first position is reported, or once the player is gone, the bar
					// reads zero.
					mSeekBar.setProgress(0);
				}
				break;
			case 2:
				showOrHide();
				break;
			case 3:
				handler.removeCallbacks(Prorunnable);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Calls the same toggle as a tap, so it hides the bars only when they are visible and the
	 * player is playing.
	 */
	private Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			showOrHide();
		}
	};

	// 播放器信息监听
	private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
		@Override
		public void onInfo(int what, int extra) {
			switch (what) {
			case 200: // 连接成功
				Log.i(TAG, "Connected !");
				break;
			case 565:
				Log.e(TAG, "上一次 seekTo 操作尚未完成" + extra);
				break;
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
	private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(int precent) {
			Log.e(TAG, "已经缓冲的数据量占整个视频时长的百分比: " + precent);
			// 缓存百分比
			mSeekBar.setSecondaryProgress(precent);
		}
	};
	private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(int width, int height) {
			Log.e(TAG, "监听当前播放的视频流的尺寸信息" + "onVideoSizeChanged: width = " + width
					+ ", height = " + height);
		}
	};
	private PLOnVideoFrameListener mOnVideoFrameListener = new PLOnVideoFrameListener() {
		@Override
		public void onVideoFrameAvailable(byte[] data, int size, int width,
				int height, int format, long ts) {
			Log.i(TAG, "onVideoFrameAvailable: " + size + ", " + width + " x "
					+ height + ", " + format + ", " + ts);
		}
	};
	private PLOnAudioFrameListener mOnAudioFrameListener = new PLOnAudioFrameListener() {
		@Override
		public void onAudioFrameAvailable(byte[] data, int size,
				int samplerate, int channels, int datawidth, long ts) {
			Log.i(TAG, "onAudioFrameAvailable: " + size + ", " + samplerate
					+ ", " + channels + ", " + datawidth + ", " + ts);
		}
	};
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
	// 如果发生错误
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
				ToastUtils.showToastShort(activity,
						"播放器已被销毁，需要再次 setVideoURL 或 prepareAsync!");
				break;
			case -9527:
				Log.e(TAG, "so 库版本不匹配，需要升级!");
				ToastUtils.showToastShort(activity, "so 库版本不匹配，需要升级!");
				break;
			case -4410:
				Log.e(TAG, "AudioTrack 初始化失败，可能无法播放音频!");
				ToastUtils.showToastShort(activity, "AudioTrack 初始化失败，可能无法播放音频!");
				break;
			default:
				break;
			}
			return true;
		}
	};
	// 播放完成或结束
	private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
		// Cancels any pending auto-hide before toggling the bars, then resets the play icon and
		// the progress to zero.
		@Override
		public void onCompletion() {
			Log.i(TAG, "该对象用于监听播放结束的消息!");
			if (mHandler != null && hideRunnable != null) {
				mHandler.removeCallbacks(hideRunnable);
			}
			showOrHide();
			mPlay.setImageResource(R.drawable.artwork_zj_bofang_icon);

			mSeekBar.setProgress(0);
		}
	};

	// seek 完成后恢复进度条，并在全屏返回时继续播放
	private PLOnSeekCompleteListener plOnSeekCompleteListener = new PLOnSeekCompleteListener() {

		// Re-enables the seek bar disabled during a drag only once playback is running; the
		// isFinishTwo branch restarts playback after a broadcast-driven seek.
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

	private PLOnPreparedListener plOnPreparedListener = new PLOnPreparedListener() {
		// Fires after setVideoPath has loaded the media; starting again here and enabling the seek
		// bar completes the start begun in playVideo.
		@Override
		public void onPrepared(int i) {
			Log.e(TAG, "onPrepared用于一切准备好了!");
			// --播放视频
			PLVideoViewVideo.start();
			mSeekBar.setEnabled(true);
		}
	};

}
