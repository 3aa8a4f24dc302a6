/*
 * Shows one comment thread as a scrolling list and lets the user add entries to it as text, a
 * held-button voice recording, a gallery image or a gallery video, and rate the thread with one to
 * five stars. CO_CommentsDetailQuery loads the thread, and it runs again after each successful
 * PK01Reviews post. Media is first handed to AddVideoUPOneActivity, whose returned path is posted
 * with DocType Audio (request 451), Image (452) or Video (453). Voice capture runs from the record
 * button's touch listener through VoiceStart, a sampling thread and VoiceStop, coordinated by the
 * static RECODE_STATE and recodeTime and by the requtype flag. goType and leibieType from the
 * arguments choose the title, the sender role and whether the rating button stays visible.
 */
package com.mivatia.kaiyizhilu.MyFragments.personCenter.MyDianPing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyperTutor.AddVideoUPOneActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.TeacherDianpingDeileActivity;
import com.mivatia.kaiyizhilu.MyActivities.slidingmenu.InteraFeatuHomeActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.annotation.InjectView;
import com.mivatia.kaiyizhilu.api.ApiResponHandler;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.base.BaseFragment;
import com.mivatia.kaiyizhilu.beans.TeachDPTabDeileBean;
import com.mivatia.kaiyizhilu.beans.TeachDPTabconBean;
import com.mivatia.kaiyizhilu.beans.User;
import com.mivatia.kaiyizhilu.myadapters.TeacMyDPDeileAdapter;
import com.mivatia.kaiyizhilu.utils.DensityUtil;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.utils.FileAccessor;
import com.mivatia.kaiyizhilu.utils.JurisdictionExamine;
import com.mivatia.kaiyizhilu.utils.MyMediaPlayer;
import com.mivatia.kaiyizhilu.utils.NetworkUtil;
import com.mivatia.kaiyizhilu.utils.PermissionHelper;
import com.mivatia.kaiyizhilu.utils.ResourceHelper;
import com.mivatia.kaiyizhilu.utils.StringUtil;
import com.mivatia.kaiyizhilu.utils.ToastUtils;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshListView;
import com.mivatia.kaiyizhilu.widget.view.EmojiconEditText;
import com.mivatia.kaiyizhilu.widget.view.LogToFile;
import com.mivatia.kaiyizhilu.widget.view.MyRecorder;
import com.mivatia.kaiyizhilu.widget.view.RecordPopupWindow;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the footer buttons and for the rows of the upload chooser
 * dialog, matched by view id in onClick. It is also the pull-to-refresh listener for the list.
 */
public class TeacherDianpingDeileFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    public static final String TAG = TeacherDianpingDeileFragment.class.getSimpleName();
    /**
     * RECORD_ING is also the recording value of the static RECODE_STATE, which otherwise moves to
     * RECODE_ED (2) and RECORD_NO (0). Those two share their values with RECORD_DONE and
     * RECORD_IDLE.
     */
    public static final int RECORD_IDLE = 0;
    public static final int RECORD_ING = 1;
    public static final int RECORD_DONE = 2;
    /**
     * mChattingMode starts at 0, which is neither of these modes, so the first press of the mode
     * button switches to voice.
     */
    public static final int CHATTING_MODE_KEYBORD = 1;
    public static final int CHATTING_MODE_VOICE = 2;
    /**
     * Cancel distance in pixels above the record button's top edge. During a held drag, y = -60
     * relative to the button is in the cancel zone and y = -59 is not.
     */
    private static final int CANCLE_DANSTANCE = 60;
    private static final String IMAGE_UNSPECIFIED = "image/*";
    private static final int PHOTO_GRAPH = 1;// 拍照
    private static final int PHOTO_ZOOM = 2; // 缩放
    private static final int PHOTO_RESOULT = 3;// 结果
    private static final int NONE = 0;
    /**
     * The eight thresholds bound seven bands, one for each entry of ampIcon. Band i covers
     * ampValue[i] up to but not including ampValue[i + 1], so an amplitude of 50 falls in 45..60
     * and picks amp4.
     */
    private static final int[] ampValue = new int[]{0, 15, 30, 45, 60, 75, 90, 100};
    private static final int[] ampIcon = new int[]{R.drawable.amp1, R.drawable.amp2, R.drawable.amp3, R.drawable.amp4, R.drawable.amp5,
            R.drawable.amp6, R.drawable.amp7};
    /**
     * Refreshed from mRecordState on each getRecordState call. Being static, it is shared by every
     * instance of the fragment.
     */
    public static int RECORDING = 0;
    private static int MAX_TIME = 60; // 最长录制时间，单位秒，0为无时间限制
    private static int MIX_TIME = 3; // 最短录制时间，单位秒
    private static int RECORD_NO = 0; // 不在录音
    private static int RECODE_ED = 2; // 录音结束
    /**
     * Static, so the state is shared across instances, and the sampling thread reads it without
     * locking. VoiceStart begins a recording only when this is not RECORD_ING.
     */
    private static int RECODE_STATE = 0; // 录音的状态
    /**
     * The sampling thread adds 0.2 after each 200 ms sleep and resets it to 0 when it starts. It
     * is compared against MIX_TIME and MAX_TIME.
     */
    private static float recodeTime = 0.0f; // 录音的时间
    /**
     * Holds the latest recorder.getAmplitude() sample for setDialogImage and is zeroed when a
     * recording stops.
     */
    private static double voiceValue = 0.0; // 麦克风获取的音量值
    private static boolean playState = false; // 播放状态
    View view;
    /**
     * These point into the most recent dialogvoice. The touch listener, VoiceStop and the sampling
     * handler use them to switch between the too-short, recording and cancel hints.
     */
    RelativeLayout voice_rcd_hint_anim_area, voice_rcd_hint_cancel_area;
    LinearLayout voice_rcd_hint_tooshort;
    /**
     * Read from the arguments. 3 skips the login check and hides the rating button, 0 posts as
     * Teacher and 1 posts as Student. 1 also puts the teacher's name in the title.
     */
    private int goType = 0;
    int leibieType = 0;
    /**
     * Screen width in pixels. The upload chooser dialog is sized to width * 10 / 11.
     */
    private int width;
    private User user;
    /**
     * The upload chooser. Each initHeadPicSet call replaces it, and each of its three rows cancels
     * it.
     */
    private Dialog dialog;
    private Button mChattingSend;// 聊天发送按钮
    private boolean mVoiceButtonTouched;// 语音按钮是否正按住中
    private ImageView mVoiceHintAnim;
    private View mVoiceHintAnimArea;// 录音的动画
    private View mVoiceRcdHitCancelView;// 取消录音的提示
    private TextView mVoiceHintCancelText;
    private ImageView mVoiceHintCancelIcon;
    private View mVoiceHintLoading;
    private View mVoiceHintTooshort;
    private View mVoiceHintRcding;
    private TextView mVoiceNormalWording;
    @InjectView(R.id.chatting_send_group)
    private LinearLayout chatting_send_group;
    private RelativeLayout mRl_takePhoto;// 拍照布局
    private RelativeLayout mRl_fromPhone;// 手机相册布局
    private RelativeLayout mRl_pic_set_cancle;// 取消布局
    /**
     * The thread header taken from the arguments. It supplies the CommID for every request, the
     * evaluation state and the names used in the title. When it is null, onInitView stops before
     * the list is built and the query is sent.
     */
    TeachDPTabconBean tabconBeans;
    @InjectView(R.id.tach_dp_two_deile_list)
    private PullToRefreshListView tach_dp_two_deile_list;
    @InjectView(R.id.chatting_attach_btn)
    private ImageButton chatting_attach_btn;
    @InjectView(R.id.dianp_deile_title)
    private TextView dianp_deile_title;
    @InjectView(R.id.back_more)
    private ImageView back_more;
    @InjectView(R.id.chatting_mode_btn)
    private ImageButton mChattingModeButton;// 切换文本聊天/语音聊天
    @InjectView(R.id.text_panel_ll)
    private LinearLayout mTextPanel;// 输入文本模式界面
    @InjectView(R.id.voice_record_bt)
    private Button mVoiceRecord;// 语音发送按钮
    @InjectView(R.id.chatting_content_et)
    private EmojiconEditText mEditText;// 输入文本
    @InjectView(R.id.chatting_send_btn)
    private Button chatting_send_btn;
    @InjectView(R.id.chatting_foot_bar_group)
    private LinearLayout chatting_foot_bar_group;
    @InjectView(R.id.pingjia_btn_lay)
    private Button pingjia_btn_lay;
    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;
    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;
    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;//加载中的那个view
    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;//重连view
    @InjectView(R.id.tvAgain)
    private TextView tvAgain;//重连按钮

    private int mChattingMode;
    private boolean mShowKeyBord;// 键盘是否显示
    private TeacMyDPDeileAdapter dpDeileAdapter;
    /**
     * Each successful detail query replaces this list rather than filling it. The item click
     * listener reads this field, so list positions always map into the newest list.
     */
    private List<TeachDPTabDeileBean> dpTabDeileBean = new ArrayList<TeachDPTabDeileBean>();
    /**
     * showVoiceDialog creates a new dialog on each call. The hint-area fields and dialog_image
     * point into the latest one.
     */
    private Dialog dialogvoice; // 语音对话框
    private ImageView dialog_image;// 话筒
    private TextView dialog_tv;// 录音提示文字
    private OnChattingFooterLinstener mChattingFooterLinstener;
    //录音控件
    private MyRecorder recorder;
    //播放控件
    MyMediaPlayer player;
    //使用窗体形式展示录音内容
    private RecordPopupWindow popupWindow;
    /**
     * setPingJIa reassigns these each time it inflates the rating dialog, so setXingjiPIngja acts
     * on the stars of the latest dialog.
     */
    ImageView img_xingxing_oen, img_xingxing_two, img_xingxing_three, img_xingxing_four, img_xingxing_five;
    private File file, videofile;
    private Thread barThread;
    private Thread timeThread;
    /**
     * The star count that EvaluationComment sends. It is reset to 5 each time the rating dialog
     * opens, and the star taps set it to a value from 1 to 5.
     */
    private int Evaluation = 5;
    Activity activity;
    App app;
    Dialog dialog1WIFI;//播放视频上WIFI框
    /**
     * The non-Wi-Fi confirm dialog is built only once and its confirm button reads this field.
     * Each call therefore stores its URL here so that the latest request is the one played.
     */
    private String wifiVideoUrl;
    public String pothstring = "";
    private String videoimg = "";

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.teac_dp_deil_frag;
    }

    @Override
    protected void onFragmentCreated(Bundle savedInstanceState) {
        super.onFragmentCreated(savedInstanceState);

    }
    String pothstringOne = "";
    String pothstringTwo = "";

    /**
     * Arguments take priority over the host activity's intent extras. One of the two must be
     * non-null, because bundle is read below without a check.
     */
    @Override
    protected void onInitView(View mView, Bundle savedInstanceState) {
        super.onInitView(mView, savedInstanceState);
        view = mView;
        activity = getActivity();
        app = (App) activity.getApplication();
        WindowManager wm = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        Bundle bundle = getArguments();
        if (bundle == null) {
            // Used when the fragment was created without arguments.
            bundle = getActivity().getIntent().getExtras();
        }
        back_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        goType = bundle.getInt("goType", 0);
        // Any goType other than 3 requires a login. If the user is not logged in, goLoginAct is
        // called with the activity, and the setup below still runs.
        if (goType != 3 && !App.getInstance().isUserLogin()) {
            goLoginAct(getActivity());
        }
        leibieType = bundle.getInt("leibieType", 0);
        // tabconBeans arrives as a Serializable extra and may be absent.
        tabconBeans = (TeachDPTabconBean) bundle.getSerializable("tabconBeans");
        // These listeners are attached before the tabconBeans check, so the footer controls are
        // wired even when the early return skips the list and the query.
        mChattingModeButton.setOnClickListener(this);// 右边的文字转语音图片按钮(切换文本和文字对讲)
        chatting_send_btn.setOnClickListener(this);// 底下发送按钮
        pingjia_btn_lay.setOnClickListener(this);//评价按钮
        chatting_attach_btn.setOnClickListener(this);
        mVoiceRecord.setOnTouchListener(mOnVoiceRecTouchListener);// 底下的文字转语音按钮的触屏监听器
        mVoiceRecord.setOnKeyListener(mVoiceButtonKeyListener);// 语音按钮的按键监听器
        mEditText.addTextChangedListener(EditChangedListener);
        if (tabconBeans == null) {
            return;
        }
        // Both leibieType branches choose names the same way: goType 1 shows the teacher's name
        // and any other goType shows the student's. Any other leibieType leaves the title as laid
        // out.
        if (leibieType == 0) {
            if (goType == 1) {
                dianp_deile_title.setText(tabconBeans.getTeacherMebName());
            } else {
                dianp_deile_title.setText(tabconBeans.getStudentMebName());
            }
        } else if (leibieType == 1) {
            if (goType == 1) {
                dianp_deile_title.setText(tabconBeans.getTeacherMebName());
            } else {
                dianp_deile_title.setText(tabconBeans.getStudentMebName());
            }
        }
        // The adapter must exist before the query, because the query callback calls setData on it.
        initListView();
        CO_CommentsDetailQuery();
        // Retry shows the loading layer again. The query's onStart then swaps the reconnect view
        // back to the spinner.
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlLoading.setVisibility(View.VISIBLE);
                CO_CommentsDetailQuery();
            }
        });
    }

    /**
     * Builds the adapter over the list field and gives it a MyMediaPlayer to play through. This is
     * why stopPlayer and onDestroy can halt playback started from the list.
     */
    private void initListView() {
        // Both pull directions are enabled, but the refresh callbacks only end the animation. The
        // thread is reloaded only after a successful post or a retry.
        tach_dp_two_deile_list.setMode(PullToRefreshBase.Mode.BOTH);
        tach_dp_two_deile_list.setOnRefreshListener(this);
        dpDeileAdapter = new TeacMyDPDeileAdapter(getActivity(), activity, dpTabDeileBean, goType);
        dpDeileAdapter.setConsultClickBack(new TeacMyDPDeileAdapter.ConsultClickBack() {
            @Override
            public void onDelBack(int id, int Number) {

            }
        });
        player = new MyMediaPlayer(0);
        dpDeileAdapter.setPlayer(player);
        tach_dp_two_deile_list.setAdapter(dpDeileAdapter);
        tach_dp_two_deile_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions here are one ahead of the data list, so position 1 maps to index 0.
                // DocType is matched against fixed English and Chinese strings. For Text, Audio or
                // any other type, this listener does nothing.
                TeachDPTabDeileBean bean = dpTabDeileBean.get(position - 1);
                if (bean.getDocType().equals("Video") || bean.getDocType().equals("video")) {
                    dpDeileAdapter.stopPlayer();
                    goInteraFeatu(bean.getFileURL());
                }
                if (bean.getDocType().equals("Image") || bean.getDocType().equals("H5") || bean.getDocType().equals("h5")) {
                    dpDeileAdapter.stopPlayer();
                    // Assumes the host is TeacherDianpingDeileActivity; any other host makes this
                    // cast throw ClassCastException. The entry's file URL is passed as SelectPath
                    // to a new ItemPhotoDetailsFragment.
                    TeacherDianpingDeileActivity c = (TeacherDianpingDeileActivity) activity;
                    ItemPhotoDetailsFragment f = new ItemPhotoDetailsFragment();
                    Bundle b = new Bundle();
                    b.putString("SelectPath", bean.getFileURL());
                    f.setArguments(b);
                    c.showFragment(f);
                }
                if (bean.getDocType().equals("视频")) {
                    dpDeileAdapter.stopPlayer();
                    goInteraFeatu(bean.getFileURL());
                }
                if (bean.getDocType().equals("图片")) {
                    dpDeileAdapter.stopPlayer();
                    TeacherDianpingDeileActivity c = (TeacherDianpingDeileActivity) activity;
                    ItemPhotoDetailsFragment f = new ItemPhotoDetailsFragment();
                    Bundle b = new Bundle();
                    b.putString("SelectPath", bean.getFileURL());
                    f.setArguments(b);
                    c.showFragment(f);
                }
            }
        });
    }

    /**
     * Fetches the entries for tabconBeans' CommID, sent as a CommID= form string, and redraws the
     * list scrolled to its last entry. Each call replaces the whole list rather than appending, so
     * repeated calls show a single copy of the thread.
     */
    private void CO_CommentsDetailQuery() {
        ApiService.getInstance().service.CO_CommentsDetailQuery("CommID=" + tabconBeans.getCommID(), new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    JSONArray data = response.getJSONArray("data");
                    Type lt = new TypeToken<List<TeachDPTabDeileBean>>() {
                    }.getType();
                    // Gson turns each element of the data array into a TeachDPTabDeileBean. The
                    // field now holds a list separate from the one the adapter was built with,
                    // which is why setData is called below.
                    dpTabDeileBean = new Gson().fromJson(data.toString(), lt);
                    if (dpTabDeileBean != null && dpTabDeileBean.size() > 0) {
                        for (int i = 0; i < dpTabDeileBean.size(); i++) {
                            if (dpTabDeileBean.get(i).getPersonType().equals("Teacher")) {
                            }
                        }
                        // The rating button stays visible only when the thread is unrated, goType
                        // is 1 and leibieType is 0; every other case hides it. An empty list skips
                        // this block, so the button keeps its current visibility.
                        if (tabconBeans.getEvaluation() != 0 || goType == 3) {
                            pingjia_btn_lay.setVisibility(View.GONE);
                        } else if (goType == 1 && leibieType == 0) {

                        } else {
                            pingjia_btn_lay.setVisibility(View.GONE);
                        }
                    }
                    // setData hands the new list to the adapter before notifyDataSetChanged
                    // redraws it.
                    dpDeileAdapter.setData(dpTabDeileBean);
                    dpDeileAdapter.notifyDataSetChanged();
                    ((ListView) tach_dp_two_deile_list.getRefreshableView()).setSelection(dpDeileAdapter.getCount() - 1);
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
                // Before each request, the loading layer shows its spinner part and hides its
                // reconnect part.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.VISIBLE);
                rlLoading60.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // This status-only failure leaves the loading layer up with the reconnect view
                // showing, while the four-argument failure below only shows a toast.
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
                // Hides the shared loading dialog that EvaluationComment and PK01Reviews show.
                // This query does not show that dialog itself.
                DialogUtil.hidenLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the send, mode and attach buttons, the rating button, the thread's own attached
        // file, and the three rows of the upload chooser.
        switch (v.getId()) {
            case R.id.chatting_send_btn:
                // 底下发送布局
                String Answer = mEditText.getText().toString();
                // Empty input is refused with a toast. Otherwise the text is posted as DocType
                // Text with an empty file URL.
                if (StringUtil.isEmpty(Answer)) {
                    ToastUtils.showToastShort(activity, "请输入点评文本");
                    return;
                }
                PK01Reviews(Answer, "Text", "");
                break;
            // 点击键盘和语音切换按钮
            case R.id.chatting_mode_btn:
                // Pressing this while in voice mode returns to the keyboard panel. Any other mode,
                // including the initial 0, switches to voice.
                hideInputMethod();
                hideChatFooterPanel();
                if (mChattingMode == CHATTING_MODE_VOICE)
                    switchChattingMode(CHATTING_MODE_KEYBORD);
                else
                    switchChattingMode(CHATTING_MODE_VOICE);
                break;
            // 添加按钮布局
            case R.id.chatting_attach_btn:
                initHeadPicSet();
                break;
            // Opens the thread's own attached file. Video values of SFileType go to the player
            // path, while image and H5 values go to the photo detail fragment on the host
            // activity.
            case R.id.tch_dp_deile_two_confra:
                if (tabconBeans.getSFileType().equals("视频") || tabconBeans.getSFileType().equals("video")
                        || tabconBeans.getSFileType().equals("Video")) {
                    goInteraFeatu(tabconBeans.getSFileUrl());
                }
                if (tabconBeans.getSFileType().equals("图片") || tabconBeans.getSFileType().equals("h5") || tabconBeans.getSFileType().equals("H5") || tabconBeans.getSFileType().equals("Image") || tabconBeans.getSFileType().equals("image")) {
                    TeacherDianpingDeileActivity c = (TeacherDianpingDeileActivity) activity;
                    ItemPhotoDetailsFragment f = new ItemPhotoDetailsFragment();
                    Bundle b = new Bundle();
                    b.putString("SelectPath", tabconBeans.getSFileUrl());
                    f.setArguments(b);
                    c.showFragment(f);
                }
                break;
            case R.id.pingjia_btn_lay:
                // The rating is posted against the thread's CommID, so without thread data no
                // rating dialog is opened.
                if (tabconBeans != null) {
                    setPingJIa();
                }
                break;
            case R.id.rl_pic_set_cancle:
                dialog.cancel();
                break;
            // This row picks an existing image from the gallery under request 55 once
            // WRITE_EXTERNAL_STORAGE is granted. If permission is denied, nothing happens.
            case R.id.rl_takephoto:
                dialog.cancel();
                checkPermisson(new PermissionHelper.OnPermissionListener() {
                    @Override
                    public void onDeniedPermission() {
                    }
                    @Override
                    public void onAgreePermission() {
                        Intent intent = null;
                        intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                        startActivityForResult(intent, 55);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            // This row picks a video from the gallery under request 66 once READ_EXTERNAL_STORAGE
            // is granted.
            case R.id.tl_from_phone:
                dialog.cancel();
                checkPermisson(new PermissionHelper.OnPermissionListener() {
                    @Override
                    public void onDeniedPermission() {
                    }

                    @Override
                    public void onAgreePermission() {
                        Intent intent = null;
                        intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                        startActivityForResult(intent, 66);
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
        }
    }

    // 照片对话框
    private void initHeadPicSet() {
        // Inflates the chooser and relabels its rows for photo and video upload. Taps on the rows
        // come back into onClick by view id.
        View contentView01 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_head_pic_set, null);
        // Integer arithmetic: a 1080 px screen gives 10800 / 11 = 981 px.
        showDialog(contentView01, width * 10 / 11); // 将布局显示到对话框中
        // Must come after showDialog, which is where the dialog field is created.
        dialog.getWindow().setGravity(Gravity.BOTTOM); // 设置对话框的水平/底对齐
        mRl_takePhoto = (RelativeLayout) contentView01.findViewById(R.id.rl_takephoto);
        mRl_fromPhone = (RelativeLayout) contentView01.findViewById(R.id.tl_from_phone);
        mRl_pic_set_cancle = (RelativeLayout) contentView01.findViewById(R.id.rl_pic_set_cancle);
        TextView title = (TextView) contentView01.findViewById(R.id.dialog_head_pic_set_title);
        TextView rl_takephoto_text_one = (TextView) contentView01.findViewById(R.id.rl_takephoto_text_one);
        TextView rl_takephoto_text_two = (TextView) contentView01.findViewById(R.id.rl_takephoto_text_two);
        rl_takephoto_text_one.setText("选择照片上传");
        rl_takephoto_text_two.setText("选择视频上传");
        title.setText("请选择您的上传方式");
        mRl_takePhoto.setOnClickListener(this);
        mRl_fromPhone.setOnClickListener(this);
        mRl_pic_set_cancle.setOnClickListener(this);
    }

    /**
     * Replaces the dialog field on each call, so the chooser rows in onClick act on the most
     * recently opened chooser.
     */
    private void showDialog(View view, int width) {
        dialog = new Dialog(getActivity(), R.style.NormalDialog2);
        dialog.addContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true); // 设置点对话框外能够取消对话框
    }

    // 设置评价星级显示
    private void setXingjiPIngja(int Evaluation) {
        // Only stars two to five are redrawn; star one keeps its laid-out image, and 0 leaves
        // every star unchanged. For 3, stars two and three get yishouchang_icon and stars four and
        // five get weishouchang_icon.
        switch (Evaluation) {
            case 0:
                break;
            case 1:
                img_xingxing_two.setImageDrawable(activity.getResources().getDrawable(R.drawable.weishouchang_icon));
                img_xingxing_three.setImageDrawable(activity.getResources().getDrawable(R.drawable.weishouchang_icon));
                img_xingxing_four.setImageDrawable(activity.getResources().getDrawable(R.drawable.weishouchang_icon));
                img_xingxing_five.setImageDrawable(activity.getResources().getDrawable(R.drawable.weishouchang_icon));
                break;
            case 2:
                img_xingxing_two.setImageDrawable(activity.getResources().getDrawable(R.drawable.yishouchang_icon));
                img_xingxing_three.setImageDrawable(activity.getResources().getDrawable(R.drawable.weishouchang_icon));
                img_xingxing_four.setImageDrawable(activity.getResources().getDrawable(R.drawable.weishouchang_icon));
                img_xingxing_five.setImageDrawable(activity.getResources().getDrawable(R.drawable.weishouchang_icon));
                break;
            case 3:
                img_xingxing_two.setImageDrawable(activity.getResources().getDrawable(R.drawable.yishouchang_icon));
                img_xingxing_three.setImageDrawable(activity.getResources().getDrawable(R.drawable.yishouchang_icon));
                img_xingxing_four.setImageDrawable(activity.getResources().getDrawable(R.drawable.weishouchang_icon));
                img_xingxing_five.setImageDrawable(activity.getResources().getDrawable(R.drawable.weishouchang_icon));
                break;
            case 4:
                img_xingxing_two.setImageDrawable(activity.getResources().getDrawable(R.drawable.yishouchang_icon));
                img_xingxing_three.setImageDrawable(activity.getResources().getDrawable(R.drawable.yishouchang_icon));
                img_xingxing_four.setImageDrawable(activity.getResources().getDrawable(R.drawable.yishouchang_icon));
                img_xingxing_five.setImageDrawable(activity.getResources().getDrawable(R.drawable.weishouchang_icon));
                break;
            case 5:
                img_xingxing_two.setImageDrawable(activity.getResources().getDrawable(R.drawable.yishouchang_icon));
                img_xingxing_three.setImageDrawable(activity.getResources().getDrawable(R.drawable.yishouchang_icon));
                img_xingxing_four.setImageDrawable(activity.getResources().getDrawable(R.drawable.yishouchang_icon));
                img_xingxing_five.setImageDrawable(activity.getResources().getDrawable(R.drawable.yishouchang_icon));
                break;
        }
    }

    //播放视频
    private void goInteraFeatu(String VideoUrl) {
        // Playback needs storage read permission according to JurisdictionExamine; without it,
        // only a toast is shown. An empty URL is refused before the network type is checked.
        if (!JurisdictionExamine.getInstance().StorageReadPermission(activity)) {
            LogToFile.e("now", "内容读取权限没有注入");
            ToastUtils.showToastLong(activity, "请允许‘写手机存储权限’以便于视频的正常播放");
        } else {
            LogToFile.e("now", "内容读取权限有注入");
            if (StringUtil.isEmpty(VideoUrl)) {
                ToastUtils.showToastShort(activity, "视频无法播放");
                return;
            }
            setVideoWIFI(VideoUrl);
        }
    }

    //设置播放视频WIFI提示框
    private void setVideoWIFI(final String VideoUrl) {
        // On Wi-Fi the player activity starts directly with the VideoUrl extra. Otherwise a
        // confirm dialog comes first.
        if (NetworkUtil.isWifi(getActivity())) {
            Intent propagandaIntent = new Intent(getActivity(), InteraFeatuHomeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("VideoUrl", VideoUrl);
            propagandaIntent.putExtras(bundle);
            startActivity(propagandaIntent);
        } else {
            wifiVideoUrl = VideoUrl;
            // The dialog is built once and kept in dialog1WIFI. Later calls only show it again
            // when it is hidden, and its confirm button reads wifiVideoUrl, which was set just
            // above.
            if (dialog1WIFI == null) {
                dialog1WIFI = new Dialog(getActivity(), R.style.NormalDialog2);
                View view = DialogUtil.showDialog(getActivity(), R.layout.delete_dialog, dialog1WIFI);
                TextView title = (TextView) view.findViewById(R.id.dialog_title);
                TextView dialog_ok = (TextView) view.findViewById(R.id.ok);
                dialog_ok.setText("继续");
                TextView dialog_cancle = (TextView) view.findViewById(R.id.cancel);
                dialog_cancle.setText("取消");
                title.setText("当前网络在非WIFI环境，是否继续？");
                dialog_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1WIFI.dismiss();
                    }
                });
                dialog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1WIFI.dismiss();
                        Intent propagandaIntent = new Intent(getActivity(), InteraFeatuHomeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("VideoUrl", wifiVideoUrl);
                        propagandaIntent.putExtras(bundle);
                        startActivity(propagandaIntent);
                    }
                });
            } else {
                if (!dialog1WIFI.isShowing())
                    dialog1WIFI.show();
            }
        }
    }

    // 评价框：选好星级后点确定才发送，与 TeachDianPinTabConFragment.setPingJIa 相同
    private void setPingJIa() {
        // Each opening starts again at five stars, which is also how the stars are first drawn
        // below.
        Evaluation = 5;
        final Dialog dialogpj = new Dialog(getActivity(), R.style.NormalDialog);
        View viewpj = DialogUtil.showDialog(getActivity(), R.layout.dianp_pingjia_dialog, dialogpj);
        img_xingxing_oen = viewpj.findViewById(R.id.img_xingxing_oen);
        img_xingxing_two = viewpj.findViewById(R.id.img_xingxing_two);
        img_xingxing_three = viewpj.findViewById(R.id.img_xingxing_three);
        img_xingxing_four = viewpj.findViewById(R.id.img_xingxing_four);
        img_xingxing_five = viewpj.findViewById(R.id.img_xingxing_five);
        setXingjiPIngja(Evaluation);
        ImageView[] stars = {img_xingxing_oen, img_xingxing_two, img_xingxing_three, img_xingxing_four, img_xingxing_five};
        for (int i = 0; i < stars.length; i++) {
            // star captures i + 1 on each pass, so tapping the third view sets Evaluation to 3 and
            // redraws the stars.
            final int star = i + 1;
            stars[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Evaluation = star;
                    setXingjiPIngja(Evaluation);
                }
            });
        }
        // Only confirm posts a rating, and it sends whatever Evaluation holds when
        // EvaluationComment runs.
        viewpj.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogpj.dismiss();
                EvaluationComment();
            }
        });
    }

    //评价
    private void EvaluationComment() {
        // The loading dialog is shown before the network check. It is hidden on both exits: the
        // early return here, or onFinish.
        DialogUtil.showLoadingDialog(activity);
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            DialogUtil.hidenLoadingDialog();
            ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            return;
        }
        // On code 0 the rating button is hidden, leaving no way to rate the thread again from this
        // screen.
        ApiService.getInstance().service.EvaluationComment(tabconBeans.getCommID(), Evaluation, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    pingjia_btn_lay.setVisibility(View.GONE);
                    ToastUtils.showToastShort(activity, "评价成功");
                } else {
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

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }
        });
    }

    //提问
    private void PK01Reviews(String Answer, String DocType, String TFileUrl) {
        // Posts one entry to the thread. Answer carries the text, and TFileUrl carries the
        // uploaded file path for media types.
        if (tabconBeans == null) {
            return;
        }
        DialogUtil.showLoadingDialog(activity);
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            DialogUtil.hidenLoadingDialog();
            ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            return;
        }
        // goType 0 posts as Teacher and 1 as Student. Any other value, such as 3, sends an empty
        // PersonType.
        String PersonType = "";
        switch (goType) {
            case 0:
                PersonType = "Teacher";
                break;
            case 1:
                PersonType = "Student";
                break;
        }
        // getMebID is called on the login user, so a logged-in user must be present by this point.
        ApiService.getInstance().service.PK01Reviews(tabconBeans.getCommID(), Answer, DocType, TFileUrl, App.getInstance().getLoginUser().getMebID(), PersonType, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                int code = response.getInt("code");
                if (code == 0) {
                    switch (goType) {
                        case 0:
                            ToastUtils.showToastShort(activity, "点评成功");
                            break;
                        case 1:
                            ToastUtils.showToastShort(activity, "提问成功");
                            break;

                    }
                    // Success reloads the whole thread so the new entry appears at the bottom.
                    CO_CommentsDetailQuery();
                } else {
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

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ToastUtils.showWarmBottomToast(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
            }

        });
    }

    /**
     * 输入文字的时候改变发送按钮样式
     */
    private TextWatcher EditChangedListener = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // 输入文字后的状态
        @Override
        public void afterTextChanged(Editable s) {
            Log.i(TAG, "输入文字后的状态");
            // Empty text shows the attach button and hides send; any text does the reverse.
            // Exactly one of the two is visible at a time.
            if (StringUtil.isEmpty(s.toString())) {
                chatting_send_btn.setVisibility(View.GONE);
                chatting_attach_btn.setVisibility(View.VISIBLE);
            } else {
                chatting_send_btn.setVisibility(View.VISIBLE);
                chatting_attach_btn.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 获取 Sdcard 的剩余空间
     *
     * @return MB
     */
    public long getAvailaleSize() {
        // Free space is available blocks times block size, divided twice by 1024. For example,
        // 2,621,440 blocks of 4096 bytes give 10240 MiB. The record button refuses to start below
        // 10.
        File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return (availableBlocks * blockSize) / 1024 / 1024; // MIB单位
    }

    private final View.OnKeyListener mVoiceButtonKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // ENTER and DPAD_CENTER leave the button unchanged. Other keys switch its text and
            // background between the pressed and released looks. Returning false lets normal key
            // handling continue.
            int action = event.getAction();
            switch (action) {
                case KeyEvent.ACTION_DOWN:
                    if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
                        mVoiceRecord.setText(R.string.chatfooter_releasetofinish);
                        mVoiceRecord.setBackgroundDrawable(ResourceHelper.getDrawableById(getContext(), R.drawable.voice_rcd_btn_talk_press));
                    }
                    break;
                case KeyEvent.ACTION_UP:
                    if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
                        mVoiceRecord.setText(R.string.chatfooter_presstorcd);
                        mVoiceRecord.setBackgroundDrawable(ResourceHelper.getDrawableById(getContext(), R.drawable.voice_rcd_btn_talk_nor));
                    }
                default:
                    break;
            }
            return false;
        }
    };
    long currentTimeMillis = 0;

    private final View.OnTouchListener mOnVoiceRecTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every touch event must pass three checks first: at least 10 MiB free, more than 300
            // ms since currentTimeMillis, and external storage present. An event that fails any
            // check is dropped with a log entry or a toast.
            if (getAvailaleSize() < 10) {
                Log.d('n' + "ow", "sdcard no memory ");
                ToastUtils.showToastShort(activity, "储存卡存储空间不足");
                return false;
            }
            // currentTimeMillis starts at 0 and is only updated inside this branch.
            if (System.currentTimeMillis() - currentTimeMillis <= 300) {
                Log.d('n' + "ow", "Invalid click ");
                currentTimeMillis = System.currentTimeMillis();
                return false;
            }

            if (!FileAccessor.isExistExternalStore()) {
                ToastUtils.showToastShort(activity, "储存卡已拔出，语音功能将暂时不可用");
                return false;
            }

            switch (event.getAction()) {
                // Pressing marks the button as held, calls the fragment's onPause and shows the
                // pressed look. Recording starts once RECORD_AUDIO is granted.
                case MotionEvent.ACTION_DOWN:
                    mVoiceButtonTouched = true;
                    onPause();
                    Log.d('n' + "ow", "CCPChatFooter voice recording action down");
                    mVoiceRecord.setBackgroundResource(R.drawable.voice_rcd_btn_talk_press);
                    mVoiceRecord.setText(R.string.chatfooter_releasetofinish);
                    checkPermisson(new PermissionHelper.OnPermissionListener() {
                        @Override
                        public void onDeniedPermission() {
                        }

                        @Override
                        public void onAgreePermission() {
                            VoiceStart();
                        }
                    }, Manifest.permission.RECORD_AUDIO);
                    break;

                // Releasing restores the button and runs the popup stop path. VoiceStop then uses
                // requtype to choose between too short, send and cancel.
                case MotionEvent.ACTION_UP:
                    Log.d('n' + "ow", "CCPChatFooter voice recording action up ");
                    resetVoiceRecordingButton();
                    VoiceStop();
                    break;
                case MotionEvent.ACTION_MOVE:
                    boolean cancleVisibility = requtype;
                    // While the button is held, a drag left of it, right past its width, or 60 px
                    // or more above its top sets requtype to false and shows the cancel hint; for
                    // example, x = -5 cancels. Moving back inside sets requtype to true and shows
                    // the recording hint. A new dialog is created only when none is showing.
                    if (mVoiceButtonTouched && (event.getX() <= 0 || event.getY() <= -CANCLE_DANSTANCE || event.getX() >= mVoiceRecord.getWidth())) {
                        Log.d('n' + "ow", "show cancel Tips");
                        requtype = false;
                        if (dialogvoice != null && dialogvoice.isShowing()) {
                            voice_rcd_hint_tooshort.setVisibility(View.GONE);
                            voice_rcd_hint_anim_area.setVisibility(View.GONE);
                            voice_rcd_hint_cancel_area.setVisibility(View.VISIBLE);
                        } else {
                            showVoiceDialog(2);
                        }
                        break;
                    } else {
                        if (mVoiceButtonTouched) {
                            requtype = true;
                            if (dialogvoice != null && dialogvoice.isShowing()) {
                                voice_rcd_hint_tooshort.setVisibility(View.GONE);
                                voice_rcd_hint_anim_area.setVisibility(View.VISIBLE);
                                voice_rcd_hint_cancel_area.setVisibility(View.GONE);
                            } else {
                                showVoiceDialog(1);
                            }
                            Log.d('n' + "ow", "show rcd animation Tips");
                        }
                    }
                    break;
                // A cancelled gesture counts as a cancel: requtype becomes false, so VoiceStop
                // discards the recording with the 取消添加 toast.
                case MotionEvent.ACTION_CANCEL:
                    requtype = false;
                    VoiceStop();
                default:
                    break;
            }
            // Returning false lets the button's own touch handling run as well.
            return false;
        }
    };

    /**
     * Clears the held flag and restores the idle text and background by posting runnableUi to
     * handler from a short-lived thread. The popup's cancel view then chooses between a cancel
     * request and a stop request. Either request continues only while mRecordState is RECORD_ING.
     */
    private void resetVoiceRecordingButton() {
        mVoiceButtonTouched = false;
        new Thread() {
            public void run() {
                handler.post(runnableUi);
            }
        }.start();
        if (mVoiceRcdHitCancelView != null && mVoiceRcdHitCancelView.getVisibility() == View.VISIBLE) {
            OnVoiceRcdCancelRequest();
        } else {
            OnVoiceRcdStopRequest();
        }
    }

    /**
     * Positions the popup relative to a 180 dp line. With y = 540 px, style_height = 150 and
     * location_y = 800, 950 >= 540 gives style_y = 150 + (800 - 540) / 2 = 280. With location_y =
     * 300, 450 < 540 leaves style_y at -1 and nothing is shown, although the popup views are still
     * inflated on the first call.
     */
    public final void showVoiceRecordWindow(int location_y) {
        int y = ResourceHelper.fromDPToPix(getContext(), 180);
        int style_height = DensityUtil.getMetricsDensity(getContext(), 50);
        int show_dialog_height = style_height + location_y;
        int style_y = -1;
        if (show_dialog_height >= y) {
            style_y = style_height + (location_y - y) / 2;
        }
        if (popupWindow == null) {
            View parent = View.inflate(getContext(), R.layout.voice_rcd_hint_window2, null);
            popupWindow = new RecordPopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mVoiceHintAnim = (ImageView) popupWindow.getContentView().findViewById(R.id.voice_rcd_hint_anim);
            mVoiceHintAnimArea = popupWindow.getContentView().findViewById(R.id.voice_rcd_hint_anim_area);
            mVoiceRcdHitCancelView = popupWindow.getContentView().findViewById(R.id.voice_rcd_hint_cancel_area);
            mVoiceHintCancelText = (TextView) popupWindow.getContentView().findViewById(R.id.voice_rcd_hint_cancel_text);
            mVoiceHintCancelIcon = (ImageView) popupWindow.getContentView().findViewById(R.id.voice_rcd_hint_cancel_icon);
            mVoiceHintLoading = (View) popupWindow.getContentView().findViewById(R.id.voice_rcd_hint_loading);
            mVoiceHintRcding = (View) popupWindow.getContentView().findViewById(R.id.voice_rcd_hint_rcding);
            mVoiceHintTooshort = (View) popupWindow.getContentView().findViewById(R.id.voice_rcd_hint_tooshort);
            mVoiceNormalWording = (TextView) popupWindow.getContentView().findViewById(R.id.voice_rcd_normal_wording);
        }
        if (style_y == -1) {
            return;
        } else { // 如果style_y有值，则弹出PopuWindow
            mVoiceHintTooshort.setVisibility(View.GONE);
            mVoiceHintRcding.setVisibility(View.GONE);
            mVoiceHintLoading.setVisibility(View.VISIBLE);
            if (popupWindow != null) {
                popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, style_y);
            }
        }
    }

    // 根据音量显示对应的图标
    public void displayAmplitude(double amplitude) {
        // Looks for the first band where ampValue[i] <= amplitude < ampValue[i + 1]; an amplitude
        // of 50 picks band 3 and amp4. Values below 0, or at 100 and above, match no band and
        // leave the icon unchanged. Relies on mVoiceHintAnim, which is set by
        // showVoiceRecordWindow.
        for (int i = 0; i < ampIcon.length; i++) {
            if (amplitude >= ampValue[i] && amplitude < ampValue[i + 1]) {
                Log.d('n' + "ow", "Voice rcd amplitude " + amplitude);
                mVoiceHintAnim.setBackgroundDrawable(ResourceHelper.getDrawableById(getContext(), ampIcon[i]));
                if (amplitude == -1) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        mVoiceHintLoading.setVisibility(View.VISIBLE);
                        mVoiceHintRcding.setVisibility(View.GONE);
                        mVoiceHintTooshort.setVisibility(View.GONE);
                    }
                }
                return;
            }
        }
    }

    /**
     * Voice mode hides the text panel and shows the hold-to-talk button with the keyboard icon;
     * keyboard mode does the reverse. Any other value is stored and nothing else changes.
     */
    private void switchChattingMode(int mode) {
        mChattingMode = mode;
        switch ((int) mode) {
            case CHATTING_MODE_VOICE:
                mTextPanel.setVisibility(View.GONE);
                mVoiceRecord.setVisibility(View.VISIBLE);
                setChattingModeImageResource(R.drawable.chatting_setmode_keyboard_btn);
                break;
            case CHATTING_MODE_KEYBORD:
                mTextPanel.setVisibility(View.VISIBLE);
                mVoiceRecord.setVisibility(View.GONE);
                setChattingModeImageResource(R.drawable.chatting_setmode_voice_btn);
                break;

        }
    }

    private void setChattingModeImageResource(int resId) {
        if (mChattingModeButton == null)
            return;
        // The content description names the mode that a press switches to, and it is chosen from
        // the icon being set.
        if (resId == R.drawable.chatting_setmode_voice_btn)
            mChattingModeButton.setContentDescription("切换到按住说话");
        else
            mChattingModeButton.setContentDescription("切换到键盘");

        mChattingModeButton.setImageResource(resId);
        // The bottom padding is reapplied from ChattingFootPaddingBottom each time the icon
        // changes.
        mChattingModeButton.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.ChattingFootPaddingBottom));
    }

    private void hideChatFooterPanel() {
    }

    private void hideInputMethod() {
        hideSoftInputFromWindow(view);
        setKeyBordShow(false);
    }

    public void hideSoftInputFromWindow(View dstView) {
        try {
            // Uses the given view's window token. Any exception is printed and ignored.
            InputMethodManager inputManager = (InputMethodManager) dstView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager == null) {
                return;
            }
            inputManager.hideSoftInputFromWindow(dstView.getApplicationWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setKeyBordShow(boolean keyBordShow) {
        mShowKeyBord = keyBordShow;
        if (keyBordShow)
            return;
        Log.d(TAG, "set Show KeyBord " + keyBordShow);
        mShowKeyBord = keyBordShow;
    }

    /**
     * Of these callbacks, this file calls only OnVoiceRcdStartRequest, from showVoiceRecording,
     * and only when a listener has been set.
     */
    public interface OnChattingFooterLinstener {// 消息聊天窗口底部的按钮监听
        void OnVoiceRcdStartRequest();// 开始录音

        void release();

        void OnSelectFaceRequest();// 选择表情

        void OnEmojiDelRequest(); // 删除表情

        void OnSendCustomEmojiRequest(int imageResId, String emojiText);

        void OnSendTextMessageRequest(CharSequence msg);// 发送文本消息

        void OnUpdateTextOutBoxRequest(CharSequence msg);

        void OnInEditMode();// 进入输入模式
    }

    public final void setOnChattingFooterLinstener(OnChattingFooterLinstener linstener) {
        mChattingFooterLinstener = linstener;
    }

    // 下拉刷新布局
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Ends the refresh animation immediately; pulling down does not reload anything.
        tach_dp_two_deile_list.onRefreshComplete();
    }

    //上拉刷新布局
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling up likewise loads no further entries.
        tach_dp_two_deile_list.onRefreshComplete();
    }

    public void OnVoiceRcdStopRequest() {
        handleMotionEventActionUp(false);
    }

    public void OnVoiceRcdCancelRequest() {
        handleMotionEventActionUp(true);
    }

    /**
     * Stops here unless mRecordState is RECORD_ING. getRecordState also copies the state into the
     * static RECORDING.
     */
    private void handleMotionEventActionUp(boolean isCancel) {
        if (getRecordState() != RECORD_ING) {
            return;
        }
        doVoiceRecordAction(isCancel);
    }

    public int getRecordState() {
        // mLock guards mRecordState between this getter and setRecordState.
        synchronized (mLock) {
            RECORDING = mRecordState;
            return mRecordState;
        }
    }

    public void setRecordState(int recordState) {
        synchronized (mLock) {
            mRecordState = recordState;
        }
    }

    private int Number = 0;

    private void doVoiceRecordAction(boolean isCancel) { // isCancel为false则说明是正常录音发送
        if (Number == 0) {
            Number++;
            return;
        }
    }

    /**
     * Starts at RECORD_IDLE, and is read and written only under mLock through the getter and
     * setter.
     */
    public int mRecordState = RECORD_IDLE;
    Object mLock = new Object();

    /**
     * Starts recording through the same RECORD_AUDIO permission path as the button press.
     */
    public synchronized void OnVoiceRcdInitReuqest() {
        checkPermisson(new PermissionHelper.OnPermissionListener() {
            @Override
            public void onDeniedPermission() {
            }

            @Override
            public void onAgreePermission() {
                VoiceStart();
            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Switches the popup hint from loading to recording. It needs the popup views created by
     * showVoiceRecordWindow.
     */
    public void showVoiceRecording() {
        if (mChattingFooterLinstener != null) {
            mChattingFooterLinstener.OnVoiceRcdStartRequest();
        }
        mVoiceHintLoading.setVisibility(View.GONE);
        mVoiceHintRcding.setVisibility(View.VISIBLE);
    }

    /**
     * Called on the UI path and also from the Timer threads that close the too-short hint. In both
     * cases the button reset is posted through handler.
     */
    public final void dismissPopuWindow() {
        if (dialogvoice != null && dialogvoice.isShowing()) {
            dialogvoice.dismiss();
        }
        new Thread() {
            public void run() {
                handler.post(runnableUi);
            }
        }.start();
        mVoiceButtonTouched = false;
    }

    /**
     * Created with the Looper of the thread that constructs the fragment. runnableUi resets the
     * record button to its idle text and background.
     */
    Handler handler = new Handler();
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            mVoiceRecord.setBackgroundDrawable(ResourceHelper.getDrawableById(getContext(), R.drawable.voice_rcd_btn_talk_nor));
            mVoiceRecord.setText(R.string.chatfooter_presstorcd);
        }
    };

    /**
     * Gives a 50 ms buzz at the start of recording. Nothing happens when no vibrator service is
     * returned.
     */
    public synchronized void vibrate(long milliseconds) {
        final Vibrator vib = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        if (vib == null) {
            return;
        }
        vib.vibrate(milliseconds);
    }

    // 开始录音
    private void VoiceStart() {
        // Skipped while RECODE_STATE is RECORD_ING, so a second start during a recording does
        // nothing.
        if (RECODE_STATE != RECORD_ING) { // 不在录音状态
            if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                Log.i("TestFile", "SD card is not avaiable/writeable right now.");
                ToastUtils.showToastShort(activity, "无SD卡，请插入SD卡后再试");
                return;
            }
            DateFormat df = new DateFormat();
            // The file name is the current time formatted as yyyyMMdd_hhmmss from a China-locale
            // calendar. MyRecorder receives only this name.
            String name = "" + df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)); // 设置文件名（当前时间）

            // 创建录制
            recorder = new MyRecorder(name);
            // The state is set before the sampling thread starts, because that thread's loop runs
            // only while the state is RECORD_ING.
            RECODE_STATE = RECORD_ING;
            try {
                if (dpDeileAdapter != null) {
                    // Any playback from the list is stopped before capture begins.
                    dpDeileAdapter.stopPlayer();
                }
                vibrate(50);
                recorder.start();
                // The dialog is shown before myThread starts so that dialog_image exists when the
                // first amplitude message arrives.
                showVoiceDialog(1);
                myThread();
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception during start is reported as missing recording permission.
                ToastUtils.showToastShort(activity, "无开启录音权限");
            }
        }
    }

    /**
     * Builds a new full-screen dialog on each call. flag 0 shows the too-short hint, 1 the
     * recording animation and 2 the cancel hint. Any other value leaves the layout as inflated.
     */
    private void showVoiceDialog(int flag) {
        dialogvoice = new Dialog(activity, R.style.DialogStyle);
        dialogvoice.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogvoice.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogvoice.setContentView(R.layout.voice_rcd_hint_window3);
        voice_rcd_hint_tooshort = (LinearLayout) dialogvoice.findViewById(R.id.voice_rcd_hint_tooshort);
        voice_rcd_hint_anim_area = (RelativeLayout) dialogvoice.findViewById(R.id.voice_rcd_hint_anim_area);
        voice_rcd_hint_cancel_area = (RelativeLayout) dialogvoice.findViewById(R.id.voice_rcd_hint_cancel_area);
        switch (flag) {
            case 0:
                voice_rcd_hint_tooshort.setVisibility(View.VISIBLE);
                voice_rcd_hint_anim_area.setVisibility(View.GONE);
                voice_rcd_hint_cancel_area.setVisibility(View.GONE);
                break;
            case 1:
                voice_rcd_hint_tooshort.setVisibility(View.GONE);
                voice_rcd_hint_anim_area.setVisibility(View.VISIBLE);
                voice_rcd_hint_cancel_area.setVisibility(View.GONE);
                break;
            case 2:
                voice_rcd_hint_tooshort.setVisibility(View.GONE);
                voice_rcd_hint_anim_area.setVisibility(View.GONE);
                voice_rcd_hint_cancel_area.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        dialog_image = (ImageView) dialogvoice.findViewById(R.id.voice_rcd_hint_anim); // 录音
        dialog_tv = (TextView) dialogvoice.findViewById(R.id.voice_rcd_normal_wording);
        // dialog_image and dialog_tv are looked up again here so that setDialogImage updates the
        // dialog that is currently showing.
        dialogvoice.show();
    }

    private void myThread() {
        // timeThread holds the latest sampling thread; each recording starts a new one.
        timeThread = new Thread(ImageThread);
        timeThread.start();
    }

    // 线程，这里用于实时更新音量大小
    private Runnable ImageThread = new Runnable() {

        // Created with the constructing thread's Looper, so messages are handled there while run()
        // loops on timeThread. Message 16 ends a recording that has reached MAX_TIME, and message
        // 17 redraws the volume icon.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 16:
                        // The loop keeps sending 16 until this handler changes RECODE_STATE. Later
                        // copies find the state is no longer RECORD_ING and are ignored.
                        if (RECODE_STATE == RECORD_ING) {
                            RECODE_STATE = RECODE_ED;
                            recorder.stop();
                            voiceValue = 0.0;
                            if (recodeTime < MIX_TIME) {
                                if (dialogvoice != null && dialogvoice.isShowing()) {
                                    voice_rcd_hint_tooshort.setVisibility(View.VISIBLE);
                                    voice_rcd_hint_anim_area.setVisibility(View.GONE);
                                    voice_rcd_hint_cancel_area.setVisibility(View.GONE);
                                } else {
                                    showVoiceDialog(0);
                                }
                                Timer mTimer = new Timer();
                                final TimerTask mTimerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        dismissPopuWindow();
                                    }
                                };
                                // A one-shot Timer closes the too-short hint after 1000 ms.
                                // RECODE_STATE then returns to RECORD_NO so the next press can
                                // record.
                                mTimer.schedule(mTimerTask, 1000);
                                RECODE_STATE = RECORD_NO;
                            } else {
                                // Reaching the limit while inside the button ends like a normal
                                // release: the file path goes to AddVideoUPOneActivity with goType
                                // 3 under request 451. In the cancel zone, the file is dropped
                                // with a toast.
                                if (requtype) {
                                    dismissPopuWindow();
                                    Intent mypertutor = new Intent(getActivity(), AddVideoUPOneActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("goType", 3);
                                    bundle.putInt("bushu", 1);
                                    bundle.putString("oneBU", recorder.getPath());
                                    bundle.putString("twoBU", "");
                                    mypertutor.putExtras(bundle);
                                    startActivityForResult(mypertutor, 451);
                                } else {
                                    dismissPopuWindow();
                                    ToastUtils.showToastShort(activity, "取消添加");
                                }
                            }
                        }
                        break;
                    case 17:
                        float f = CANCLE_DANSTANCE - recodeTime;
                        setDialogImage();
                        break;
                    default:
                        break;
                }
            }
        };

        // Resets recodeTime, then every 200 ms adds 0.2 s and samples the recorder's amplitude for
        // as long as the recording lasts. With MAX_TIME at 60, message 16 is sent after about 300
        // ticks. A MAX_TIME of 0 would remove the limit.
        public void run() {
            recodeTime = 0.0f;
            while (RECODE_STATE == RECORD_ING) {
                if (recodeTime >= MAX_TIME && MAX_TIME != 0) {
                    handler.sendEmptyMessage(16);
                } else {
                    try {
                        Thread.sleep(200);
                        recodeTime += 0.2;
                        // The state is checked again after the sleep, because VoiceStop may have
                        // stopped the recorder in the meantime.
                        if (RECODE_STATE == RECORD_ING) {
                            voiceValue = recorder.getAmplitude();
                            handler.sendEmptyMessage(17);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    void setDialogImage() {
        // Maps the raw amplitude onto seven icons using fixed ranges. Below 200 gives amp1, 4000
        // falls in 3200..5000 and gives amp4, and anything above 28000 keeps the previous icon.
        if (voiceValue < 200.0) {
            dialog_image.setImageResource(R.drawable.amp1);
        } else if (voiceValue > 200.0 && voiceValue < 800.0) {
            dialog_image.setImageResource(R.drawable.amp2);
        } else if (voiceValue > 800.0 && voiceValue < 3200.0) {
            dialog_image.setImageResource(R.drawable.amp3);
        } else if (voiceValue > 3200.0 && voiceValue < 5000.0) {
            dialog_image.setImageResource(R.drawable.amp4);
        } else if (voiceValue > 5000.0 && voiceValue < 10000.0) {
            dialog_image.setImageResource(R.drawable.amp5);
        } else if (voiceValue > 10000.0 && voiceValue < 17000.0) {
            dialog_image.setImageResource(R.drawable.amp6);
        } else if (voiceValue > 17000.0 && voiceValue < 28000.0) {
            dialog_image.setImageResource(R.drawable.amp7);
        }
    }

    /**
     * True while the finger is inside the button area. It becomes false after a drag into the
     * cancel zone or an ACTION_CANCEL. VoiceStop and message 16 keep the file only while it is
     * true.
     */
    boolean requtype = true;

    // 停止录音
    private void VoiceStop() {
        Log.e("now", "requtype" + requtype);
        // Runs only for an active recording. The state moves to RECODE_ED before recorder.stop, so
        // the sampling loop exits.
        if (RECODE_STATE == RECORD_ING) {
            RECODE_STATE = RECODE_ED;
            recorder.stop();
            voiceValue = 0.0;
            // For example, a release after 2.4 s inside the button is too short: the too-short
            // hint shows and a Timer closes it 1000 ms later. A 5 s recording is passed on for
            // upload. A cancelled recording of any length only gets the 取消添加 toast.
            if (requtype && recodeTime < MIX_TIME) { // 录音时间太短
                // RECORD_NO lets the next press start a new recording.
                RECODE_STATE = RECORD_NO;
                if (dialogvoice != null && dialogvoice.isShowing()) {
                    voice_rcd_hint_tooshort.setVisibility(View.VISIBLE);
                    voice_rcd_hint_anim_area.setVisibility(View.GONE);
                    voice_rcd_hint_cancel_area.setVisibility(View.GONE);
                } else {
                    showVoiceDialog(0);
                }
                Timer mTimer = new Timer();
                final TimerTask mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        dismissPopuWindow();
                    }
                };
                mTimer.schedule(mTimerTask, 1000);
            } else if (requtype) { // 正常录制结束
                dismissPopuWindow();
                // AddVideoUPOneActivity receives goType 3, bushu 1 and the file path as oneBU, and
                // its result comes back under request 451.
                Intent mypertutor = new Intent(getActivity(), AddVideoUPOneActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("goType", 3);
                bundle.putInt("bushu", 1);
                bundle.putString("oneBU", recorder.getPath());
                bundle.putString("twoBU", "");
                mypertutor.putExtras(bundle);
                startActivityForResult(mypertutor, 451);
            } else {
                dismissPopuWindow();
                ToastUtils.showToastShort(activity, "取消添加");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three upload results share the pothstringOne extra and differ only in request code:
        // 451 is Audio, 452 Image and 453 Video. data is read without a null check, so a RESULT_OK
        // result must carry an intent.
        if (requestCode == 451 && resultCode == Activity.RESULT_OK) {//从AddVideoUPOneActivity结果中获得上传后的路径
            String pothstringOne = data.getStringExtra("pothstringOne");
            PK01Reviews("", "Audio", pothstringOne);
        }
        if (requestCode == 55 && resultCode == Activity.RESULT_OK) {//选取照片返回数据
            // A null path from getPath gives a null file and the retry toast. Otherwise the image
            // goes to AddVideoUPOneActivity with goType 2 and returns under request 452.
            String path = getPath(data.getData());
            file = path == null ? null : new File(path);
            if (file == null || file.getPath() == null) {
                ToastUtils.showToastShort(activity, "选取照片失败，请重新选择");
            } else {
                Intent mypertutor = new Intent(getActivity(), AddVideoUPOneActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("goType", 2);
                bundle.putInt("bushu", 1);
                bundle.putString("oneBU", file.getPath());
                bundle.putString("twoBU", "");
                mypertutor.putExtras(bundle);
                startActivityForResult(mypertutor, 452);
            }
        }
        if (requestCode == 452 && resultCode == Activity.RESULT_OK) {//从AddVideoUPOneActivity结果中获得上传后的路径
            String pothstringOne = data.getStringExtra("pothstringOne");
            PK01Reviews("", "Image", pothstringOne);
        }
        if (requestCode == 453 && resultCode == Activity.RESULT_OK) { //从AddVideoUPOneActivity结果中获得上传后的路径
            String pothstringOne = data.getStringExtra("pothstringOne");
            PK01Reviews("", "Video", pothstringOne);
        }

        if (requestCode == 66 && resultCode == Activity.RESULT_OK) { // 选取视频结果
            try {
                // A null path makes new File throw NullPointerException, which the empty catch
                // absorbs, so the pick ends with no message. A path to a missing file gets a
                // toast. A video that exists goes on with goType 1 under request 453.
                videofile = new File(getPath(data.getData()));
                if (!videofile.exists()) {
                    ToastUtils.showToastShort(activity, "文件不存在，请重新选择");
                    return;
                }
                Intent mypertutor = new Intent(getActivity(), AddVideoUPOneActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("goType", 1);
                bundle.putInt("bushu", 1);
                bundle.putString("oneBU", videofile.getPath());
                bundle.putString("twoBU", "");
                mypertutor.putExtras(bundle);
                startActivityForResult(mypertutor, 453);
            } catch (Exception e) {

            } catch (OutOfMemoryError eOut) {

            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the recording dialog if it is showing and stops both the adapter's playback
        // and the player the adapter was given, then drops the player reference.
        if (dialogvoice != null && dialogvoice.isShowing()) {
            dialogvoice.dismiss();
        }
        if (dpDeileAdapter != null) {
            dpDeileAdapter.stopPlayer();
        }
        if (player != null) {
            player.stop();
            player = null;
        }
    }

    // 根据Uri获得文件路径
    private String getPath(Uri uri) {
        // Images.Media.DATA and Video.Media.DATA are both the MediaColumns "_data" column, so this
        // lookup also serves the video pick. If the cursor is null or has no row, null is
        // returned.
        String[] projection = {MediaStore.Images.Media.DATA};
        // managedQuery hands the cursor to the activity to manage, so it is not closed here.
        Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        return cursor.getString(column_index);
    }
}
