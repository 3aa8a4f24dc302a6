/*
 * Hosts the app's main screen: a five-tab bottom bar whose tabs swap fragments into one container,
 * plus the session setup done when this screen is created. onCreate requests runtime permissions,
 * resumes push and sets its alias, registers an observer on the NIM client's online status, and
 * logs into NIM when the app has a logged-in user. The tab index field is shared by three paths:
 * tab clicks, the inner broadcast receiver that switches tabs on request, and permission results,
 * which go only to the current tab's fragment. Lifecycle callbacks keep a static foreground flag
 * up to date, and a double back press within two seconds ends the process.
 */
package com.mivatia.kaiyizhilu.MyActivities.slidingmenu;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.umeng.socialize.UMShareAPI;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.MyActivities.Login.LoginActivity;
import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyPersonHomeFragment;
import com.mivatia.kaiyizhilu.MyFragments.slidingmenu.CourseHmoeFragment;
import com.mivatia.kaiyizhilu.MyFragments.slidingmenu.FindKeCHomeFragment;
import com.mivatia.kaiyizhilu.MyFragments.slidingmenu.HomePageNew;
import com.mivatia.kaiyizhilu.MyFragments.slidingmenu.InteractionHomeFragment;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.WnagyiYunLive.DemoCache;
import com.mivatia.kaiyizhilu.WnagyiYunLive.nim.perference.Preferences;
import com.mivatia.kaiyizhilu.beans.User;
import com.mivatia.kaiyizhilu.utils.JurisdictionExamine;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.PermissionHelper;
import com.mivatia.kaiyizhilu.utils.ToastUtil;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;
import com.mivatia.kaiyizhilu.widget.view.LogToFile;
import com.zityy.kaiyizhilu.nim.avchatkit.AVChatKit;

import java.util.TimerTask;

/**
 * The activity acts as its own click listener for the five tab views, which initView wires up;
 * onClick dispatches on the view id.
 */
public class MainActivity extends BaseSlidingFragmentActivity implements View.OnClickListener{
    App app;
    User user;
    public static final int QUICK = 288;
    private LinearLayout guide_bar_act_main;
    private Activity activity;
    private RelativeLayout content_RL;
    FrameLayout frame_main;
    /**
     * While false, onKeyDown runs the press-back-twice-to-quit flow; while true, it returns false
     * for the back key without showing the quit prompt.
     */
    private boolean isopen=false;
    /**
     * Selected tab: 0 home, 1 interaction, 2 find, 3 course (the mImvOrder/mTxvOrder views), 4
     * personal. It starts at 0 to match the home fragment that initView shows, and
     * onRequestPermissionsResult reads it to choose a fragment.
     */
    private int index = 0;
    /**
     * Static, so getBaseBooleanF can be read without an instance. It is true from onStart/onResume
     * until onPause/onStop, so it reports whether this screen is in the foreground.
     */
    public static Boolean BaseBooleanF = false;
    private ImageView mImvHome;
    private ImageView mImvOrder;
    private ImageView mImvMyconsulation;
    private ImageView mImvCart;
    private TextView mTxvHome;
    private TextView mTxvOrder;
    private TextView mTxvMyconsulation;
    private TextView mTxvCart;
    /**
     * 查找科策选项卡
     */
    private ImageView find_home_img;
    /**
     * 查找科策文字显示
     */
    private TextView find_home_text;
    /**
     * 查找科策
     */
    private LinearLayout find_home_layou;
    private View mViewHome;
    private View mViewOrder;
    private View mViewMyconsulation;
    private View mViewCart;
    private CourseHmoeFragment courseHmoeFragment;
    private HomePageNew fHome;
    private InteractionHomeFragment fMyconsulation;
    private MyPersonHomeFragment fCart;
    private FindKeCHomeFragment findHomeFrag;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowManagerParams = null;
    /**
     * When run, kills the current process by pid and then calls System.exit(0), ending the app at
     * once.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }};
    // 云信监听登陆状态
    Observer<StatusCode> onlineStatus = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            // Called by the NIM client each time the online status changes while this observer is
            // registered, which is from onCreate until onDestroy.
            Log.e("now", "登录操作status: "+status.getValue());
            // When the status value equals 6, the IM user info for the cached account is fetched
            // from the remote server if NimUserInfoCache has no entry for it. The callback is
            // null, so the fetched result is not handled here.
            if (status.getValue() == 6){
                DemoCache.getUserInfo();
                UserInfo user = NimUserInfoCache.getInstance().getUserInfo(DemoCache.getAccount());
                if(null == user){
                    NimUserInfoCache.getInstance().getUserInfoFromRemote(DemoCache.getAccount(),null);
                }
            }
            // For statuses that will not log in again automatically, the local session is cleared:
            // the push alias is deleted, DemoCache is emptied, the app's login user is set to null
            // and the stored token is removed. Only a toast is shown; the screen does not open any
            // other screen.
            if (status.wontAutoLogin()) {
                ToastUtil.show("您的账号在别的设备登录了");
                JPushInterface.deleteAlias(App.getInstance(), 0);
                DemoCache.clear();
                App.getInstance().setLoginUser(null);
                TokenSpUtil.clearUserToken(activity);
                Log.e("now", "被踢出、账号被禁用、密码错误等情况，自动登录失败，需要返回到登录界面进行重新登录操作: ");
            }
        }
    };

    /**
     * Allows one tab-order broadcast (Name07 to Name09) per resume. onResume sets it back to true
     * and the first matching broadcast sets it to false.
     */
    private boolean first = true;

    public static Boolean getBaseBooleanF() {
        return BaseBooleanF;
    }
    private PermissionHelper mPermissionHelper;
    /**
     * Order matters: setContentView must run before initView looks up its views, and the
     * online-status observer is registered before loginNim so that status changes caused by that
     * login reach onlineStatus.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_center_layout);
        AVChatKit.setContext(this);
        // Requests phone state, storage read and audio record permissions together. Both listener
        // callbacks are empty, so the result changes nothing here, and results sent to
        // onRequestPermissionsResult are passed on only to tab 2 or tab 4.
        mPermissionHelper = new PermissionHelper(this);
        mPermissionHelper.checkPermisson(new PermissionHelper.OnPermissionListener() {
            @Override
            public void onAgreePermission() {

            }

            @Override
            public void onDeniedPermission() {
            }
        }, Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO);
        // Only logs, to logcat and to a file, whether storage read permission is granted at this
        // point; startup goes on either way.
        if (!JurisdictionExamine.getInstance().StorageReadPermission(this)) {
            LogToFile.e("now", "内容读取权限没有注入");
            Log.e("now", "内容读取权限没有注入");
        } else {
            LogToFile.e("now", "内容读取权限有注入");
            Log.e("now", "内容读取权限有注入");
        }
        initView(savedInstanceState);
        // Push is resumed unconditionally, then resumed again if JPushInterface still reports it
        // stopped.
        JPushInterface.resumePush(App.getInstance());
        if (JPushInterface.isPushStopped(App.getInstance())) {
            JPushInterface.resumePush(App.getInstance());
        }
        if (App.getInstance().isUserLogin()){
            // The alias is "T" followed by the member ID, and it is set only when a user is logged
            // in. The getAlias call below runs in every case with sequence 0.
            JPushInterface.setAlias(App.getInstance(), 0,"T"+App.getInstance().getLoginUser().getMebID());
        }
        JPushInterface.getAlias(App.getInstance(), 0);
        // The second argument true registers the observer. onDestroy passes false to remove it, so
        // its callbacks stop after the activity is destroyed.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatus, true);
        // The login check is done twice: once here and again inside loginNim.
        // NIMClient.getStatus() is called here, but its return value is not used.
        if (App.getInstance().isUserLogin()){
            NIMClient.getStatus();
            loginNim();
        }
    }

    /**
     * Needs the layout set by onCreate. It caches the tab bar views, shows the home tab first and
     * registers the receiver, which onDestroy unregisters.
     */
    private void initView(Bundle savedInstanceState) {
        // 获取控件
        guide_bar_act_main = (LinearLayout) findViewById(R.id.guide_bar_act_main);
        activity = this;
        app = (App) activity.getApplication();
        mViewHome = findViewById(R.id.layout_act_main_first);
        mViewOrder = findViewById(R.id.layout_act_main_course);
        mViewMyconsulation = findViewById(R.id.layout_act_main_myconsulation);
        mViewCart = findViewById(R.id.layout_act_main_cart);
        mViewHome.setOnClickListener(this);
        mViewOrder.setOnClickListener(this);
        mViewMyconsulation.setOnClickListener(this);
        mViewCart.setOnClickListener(this);

        find_home_layou = (LinearLayout) findViewById(R.id.find_home_layou);
        find_home_layou.setOnClickListener(this);
        find_home_img = (ImageView) findViewById(R.id.find_home_img);
        find_home_text = (TextView) findViewById(R.id.find_home_text);

        mImvHome = (ImageView) findViewById(R.id.imv_act_main_first);
        // Only the home icon starts highlighted, which matches index = 0; the other icons keep
        // their layout defaults until reset() runs.
        mImvHome.setImageResource(R.drawable.home_icon_hl);
        mImvOrder = (ImageView) findViewById(R.id.imv_act_main_course);
        mImvMyconsulation = (ImageView) findViewById(R.id.imv_act_main_myconsulation);
        mImvCart = (ImageView) findViewById(R.id.imv_act_main_cart);

        mTxvHome = (TextView) findViewById(R.id.txv_act_main_first);
        mTxvOrder = (TextView) findViewById(R.id.txv_act_main_course);
        mTxvMyconsulation = (TextView) findViewById(R.id.txv_act_main_myconsulation);
        mTxvCart = (TextView) findViewById(R.id.txv_act_main_cart);

        frame_main = (FrameLayout) findViewById(R.id.frame_main);
        // Hides the soft keyboard when the screen first opens; onClick hides it again on every tab
        // tap.
        KeyboardUtil.hintKbTwo(activity);
        //软件第一次进来
        if (fHome == null) {
            // The field is always null on a fresh instance, so a new home fragment is created
            // here. onClick and the receiver reuse it afterwards.
            fHome = new HomePageNew();
        }
        // Puts the first fragment into R.id.fragment_main and adds that transaction to the back
        // stack, like every other tab switch.
        changeFragment(fHome, HomePageNew.TAG, false);

        //注册广播
        receiver = new MainPageBroadcastReceiver();
        // A single filter covers all 22 actions declared in MainPageBroadcastReceiver; onReceive
        // tells them apart by comparing the intent's action string.
        IntentFilter filter = new IntentFilter();
        filter.addAction(MainPageBroadcastReceiver.Name);
        filter.addAction(MainPageBroadcastReceiver.Name01);
        filter.addAction(MainPageBroadcastReceiver.Name02);
        filter.addAction(MainPageBroadcastReceiver.Name03);
        filter.addAction(MainPageBroadcastReceiver.Name04);
        filter.addAction(MainPageBroadcastReceiver.Name05);
        filter.addAction(MainPageBroadcastReceiver.Name06);
        filter.addAction(MainPageBroadcastReceiver.Name07);
        filter.addAction(MainPageBroadcastReceiver.Name08);
        filter.addAction(MainPageBroadcastReceiver.Name09);
        filter.addAction(MainPageBroadcastReceiver.Name10);
        filter.addAction(MainPageBroadcastReceiver.Name1);
        filter.addAction(MainPageBroadcastReceiver.Name2);
        filter.addAction(MainPageBroadcastReceiver.Name3);
        filter.addAction(MainPageBroadcastReceiver.Name4);
        filter.addAction(MainPageBroadcastReceiver.Name5);
        filter.addAction(MainPageBroadcastReceiver.Name6);
        filter.addAction(MainPageBroadcastReceiver.Name7);
        filter.addAction(MainPageBroadcastReceiver.VoiceEnd);
        filter.addAction(MainPageBroadcastReceiver.VideoEnd);
        filter.addAction(MainPageBroadcastReceiver.SMKPushGrab);
        filter.addAction(MainPageBroadcastReceiver.SMKPushWatchMsg);
        // Registered on the activity context, so broadcasts arrive only between this point and the
        // unregister call in onDestroy.
        activity.registerReceiver(receiver, filter);
    }

    /**
     * 根据手机的分辨率将dp转成为px
     *
     * @param context
     * @param dp
     * @return
     */
    public int Dp2Px(Context context, float dp) {
        // Adds 0.5 before the int cast so the result rounds to the nearest pixel. For example,
        // with density 2.0 and dp 10.3, 20.6 + 0.5 = 21.1 gives 21. With density 1.5 and dp 3, 4.5
        // + 0.5 = 5.0 gives 5, so exact halves round up.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void initSlidingMenu() {
    }


    /**
     * 登陆云信
     */
    private void loginNim(){
        // Returns without logging in when no app user is logged in; this guards the Name10
        // broadcast path, which calls this method without checking first.
        if (!App.getInstance().isUserLogin()){
            Log.e("now", "未登录" );
            return;
        }
        final String account = App.getInstance().getLoginUser().getMebID();
        final String token = App.getInstance().getLoginUser().getIMToken();
        Log.e("now", "account：" + account );
        // Only logs whether the token is null and masks any real value, so the token never appears
        // in logcat.
        Log.e("now", "token：" + (token == null ? "null" : "***") );
        // 登录
        LoginInfo info = new LoginInfo(account, token);
        // The callback runs when the NIM login finishes. Only onSuccess stores anything, so on
        // failure or exception nothing is saved and only a toast is shown.
        RequestCallback callback =
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        Log.e("now", "云信登录成功" );
                        // The account is set in AVChatKit, DemoCache and Preferences only after
                        // the server accepts the login, so those stores never hold an account that
                        // failed to log in.
                        AVChatKit.setAccount(account);
                        DemoCache.setAccount(account);
                        // 保存帐号到本地
                        Preferences.saveUserAccount(account);
                        Preferences.saveUserToken(token);
                        // The vod token is copied from DemoCache rather than from the login user,
                        // so it holds whatever DemoCache has at this moment.
                        Preferences.saveVodToken(DemoCache.getVodtoken());
                        // 保存登录状态
                        Preferences.saveRememberAccountToken(true);
                        Preferences.saveLoginState(true);
                        DemoCache.getUserInfo();
                    }

                    @Override
                    public void onFailed(int i) {
                        // i is the error code from the NIM client. It is shown to the user as is,
                        // with no mapping.
                        Log.e("now", "未知原因登录失败: "+i );
                        Toast.makeText(MainActivity.this, "登录失败: " + i, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Log.e("now", "未知原因登录失败: "+throwable.getMessage() );
                        Toast.makeText(MainActivity.this,"未知原因登录失败: "+throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                };
        // The login is asynchronous: this method returns at once, and the outcome arrives later
        // through the callback.
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }

    /**
     * Each case follows the same pattern: if the tapped tab is not already selected, it greys
     * every tab with reset(), highlights the tapped one, creates its fragment if needed and swaps
     * it in. It then passes each fragment a reference to itself when it is the selected one, or
     * null otherwise.
     */
    @Override
    public void onClick(View v) {
        KeyboardUtil.hintKbTwo(activity);
        switch (v.getId()) {
            case R.id.layout_act_main_first:
                // Tapping the tab that is already selected skips the fragment swap, so the same
                // fragment is not replaced again. The reference calls below still run.
                if (index != 0) {
                    reset();
                    index = 0;
                    mImvHome.setImageResource(R.drawable.home_icon_hl);
                    mTxvHome.setTextColor(getResources().getColor(R.color.textcolor_B4A078));
                    if (fHome == null) {
                        fHome = new HomePageNew();
                    }
                    changeFragment(fHome, HomePageNew.TAG, false);
                }
                // These calls run even when the tab did not change, so tapping home again still
                // sends the same references: fHome gets itself, and the others get null.
                if (fMyconsulation != null) {
                    fMyconsulation.setHomeFragment(null,0);
                }
                if (fHome != null) {
                    fHome.setHomePageNew(fHome);
                }
                if (courseHmoeFragment != null) {
                    courseHmoeFragment.setCourseHmoeFragment(null);
                }
                break;
            case R.id.layout_act_main_myconsulation:
                // Unlike the receiver's Name01 branch, which always creates a new
                // InteractionHomeFragment, this branch reuses the existing one if there is one.
                if (index != 1) {
                    reset();
                    index = 1;
                    mImvMyconsulation.setImageResource(R.drawable.consultation_btn_hl);
                    mTxvMyconsulation.setTextColor(getResources().getColor(R.color.textcolor_B4A078));
                    if (fMyconsulation == null) {
                        fMyconsulation = new InteractionHomeFragment();
                    }
                    changeFragment(fMyconsulation, InteractionHomeFragment.TAG, false);
                }
                if (fHome != null) {
                    fHome.setHomePageNew(null);
                }
                if (fMyconsulation != null) {
                    // The second argument 0 here matches the receiver's Name01 branch; Name02 and
                    // Name06 pass 1 and 2 along with setIndex.
                    fMyconsulation.setHomeFragment(fMyconsulation,0);
                }
                if (courseHmoeFragment != null) {
                    courseHmoeFragment.setCourseHmoeFragment(null);
                }
                break;
            case R.id.find_home_layou:
                if (index != 2) {
                    reset();
                    index = 2;
                    find_home_img.setImageResource(R.drawable.findhom_btn_hl);
                    find_home_text.setTextColor(getResources().getColor(R.color.textcolor_B4A078));
                    if (findHomeFrag == null) {
                        findHomeFrag = new FindKeCHomeFragment();
                    }
                    changeFragment(findHomeFrag, FindKeCHomeFragment.TAG, false);
                }
                if (fMyconsulation != null) {
                    fMyconsulation.setHomeFragment(null,0);
                }
                if (fHome != null) {
                    fHome.setHomePageNew(null);
                }
                if (courseHmoeFragment != null) {
                    courseHmoeFragment.setCourseHmoeFragment(null);
                }
                break;
            case R.id.layout_act_main_course:
                // The course tab uses index 3 and the mImvOrder/mTxvOrder views, although the find
                // tab (index 2) comes before it in this switch.
                if (index != 3) {
                    reset();
                    index = 3;
                    mImvOrder.setImageResource(R.drawable.circle_btn_hl);
                    mTxvOrder.setTextColor(getResources().getColor(R.color.textcolor_B4A078));
                    if (courseHmoeFragment == null) {
                        courseHmoeFragment = new CourseHmoeFragment();
                    }
                    changeFragment(courseHmoeFragment, CourseHmoeFragment.TAG, false);
                }
                if (fMyconsulation != null) {
                    fMyconsulation.setHomeFragment(null,0);
                }
                if (fHome != null) {
                    fHome.setHomePageNew(null);
                }
                if (courseHmoeFragment != null) {
                    courseHmoeFragment.setCourseHmoeFragment(courseHmoeFragment);
                }
                break;
            case R.id.layout_act_main_cart:
                if (index != 4) {
                    reset();
                    index = 4;
                    mImvCart.setImageResource(R.drawable.my_toolbar_btn_hl);
                    mTxvCart.setTextColor(getResources().getColor(R.color.textcolor_B4A078));
                    if (fCart == null) {
                        fCart = new MyPersonHomeFragment();
                    }
                    changeFragment(fCart, MyPersonHomeFragment.TAG, false);
                }
                if (fMyconsulation != null) {
                    fMyconsulation.setHomeFragment(null,0);
                }
                if (fHome != null) {
                    fHome.setHomePageNew(null);
                }
                if (courseHmoeFragment != null) {
                    courseHmoeFragment.setCourseHmoeFragment(null);
                }
                break;
            default:
                break;
        }
    }

    // Dialog
    public View showDialog(Context context, int layout, Dialog dialog) {
        // Inflates with a null parent, so the layout's root parameters are not used. The window
        // size is set to wrap content just below.
        View v = LayoutInflater.from(context).inflate(layout, null);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // show() is called before setCanceledOnTouchOutside(false), and the caller gets the
        // inflated root view so it can look up the dialog's child views.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        return v;
    }

    /**
     * Opens LoginActivity with two string extras: WHERE, set to a fixed value, and AlertContent,
     * set to str. FLAG_ACTIVITY_NEW_TASK is added, and this activity is not finished.
     */
    public void restartLogin(String str) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("WHERE", "CCPRECONNET");
        intent.putExtra("AlertContent", str);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void changeTab2Order(int switchCode) {
    }

    /**
     * Greys out all five tabs, both icons and texts. Every tab switch calls this before
     * highlighting the new tab, so only one tab is ever highlighted.
     */
    private void reset() {
        mImvHome.setImageResource(R.drawable.home_icon_nl);

        mImvMyconsulation.setImageResource(R.drawable.consultation_btn_nl);

        mImvOrder.setImageResource(R.drawable.circle_btn_nl);

        mImvCart.setImageResource(R.drawable.my_toolbar_btn_nl);

        //查找科策
        find_home_img.setImageResource(R.drawable.findhom_btn_nl);

        find_home_text.setTextColor(getResources().getColor(R.color.textcolor_A6A6A6));
        mTxvHome.setTextColor(getResources().getColor(R.color.textcolor_A6A6A6));
        mTxvMyconsulation.setTextColor(getResources().getColor(R.color.textcolor_A6A6A6));
        mTxvOrder.setTextColor(getResources().getColor(R.color.textcolor_A6A6A6));
        mTxvCart.setTextColor(getResources().getColor(R.color.textcolor_A6A6A6));
    }

    /**
     * Replaces whatever is in R.id.fragment_main with f, tagged with fragmentName. Every switch is
     * added to the back stack, so the stack grows by one entry with each tab change. isAnim is not
     * read.
     */
    public void changeFragment(Fragment f, String fragmentName, boolean isAnim) {
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_main, f, fragmentName);
        ft.addToBackStack(null);
        // commitAllowingStateLoss lets a switch go through even after the activity's state has
        // been saved, for example when a broadcast arrives, instead of throwing; the fragment
        // state from that switch may then be lost.
        ft.commitAllowingStateLoss();
    }
    /**
     * Each call resets the resource configuration to defaults, including font scale 1, before
     * returning it, so text sized in sp does not follow the system font-size setting on this
     * screen.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Sets the foreground flag at onStart as well as at onResume, so it is already true during the
     * visible but not yet resumed phase.
     */
    @Override
    protected void onStart() {
        super.onStart();
        BaseBooleanF = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the single-use tab-order broadcast each time the screen comes back to the
        // foreground.
        first = true;
        BaseBooleanF = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        BaseBooleanF = false;
    }

    @Override
    protected void onPause() {
        // The flag is cleared before super.onPause(), so it is already false while the pause is
        // handled.
        BaseBooleanF = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Any exception from unregisterReceiver is caught and ignored, so onDestroy still removes
        // the online-status observer and calls super even if unregistering fails.
        try {
            if (activity != null && receiver != null) {
                activity.unregisterReceiver(receiver);
            }
        }catch (Exception e){

        }
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatus, false);
        super.onDestroy();

    }

    public void clickKnown5(View view) {
    }
    public void clickKnown6(View view) {
    }


    public MainPageBroadcastReceiver receiver;

    /**
     * Handles only the first key-down of a back press (repeat count 0). Other keys, and held-down
     * repeats, go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode,  KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0){
            if(isopen){
                if(KeyboardUtil.isFastDoubleClick()){
                    return false;
                }else{
                    return false;
                }
            }else{
                // First press: sets isQuit, shows a toast and posts a reset 2000 ms later. A
                // second press inside that window ends the process. Either press returns true, so
                // the default back handling, including popping the fragment back stack, does not
                // run while isopen is false.
                if (isQuit == false) {
                    isQuit = true;
                    Toast.makeText(this, "再点击一次退出该应用！", Toast.LENGTH_SHORT).show();
                    quitHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isQuit = false;
                        }
                    }, 2000);
                } else {
                    // Reads the login state on the way out, but the value is not used before the
                    // process is killed.
                    boolean userLogin = app.isUserLogin();
                    // quit
                    android.os.Process.killProcess(android.os.Process.myPid());
                    // Runs only if killProcess has not already ended the process.
                    System.exit(0);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Set by the first back press and cleared by quitHandler after 2000 ms; it marks the window in
     * which a second press quits.
     */
    private boolean isQuit = false;
    /**
     * Created on the thread that builds the activity, the main thread, so the reset runnable also
     * runs there and needs no locking with onKeyDown.
     */
    private Handler quitHandler = new Handler();
    private void showSlidingMenu() {
    }
    /**
     * A non-static inner class, so onReceive works directly on this activity's tab state and
     * fragments. It is registered only by initView, and only for the actions listed in the filter.
     */
    public class MainPageBroadcastReceiver extends BroadcastReceiver {

        /**
         * Name and Name01 to Name06 choose tabs, Name07 to Name09 trigger a one-time tab change,
         * and Name10 triggers the NIM login. Name1 to Name7, VoiceEnd, VideoEnd, SMKPushGrab and
         * SMKPushWatchMsg are in the filter but match no branch in onReceive, so they have no
         * effect.
         */
        public static final String Name = "com.mivatia.kaiyizhilu.broadcast.MainPageBroadcastReceiver";
        public static final String Name01 = "com.mivatia.kaiyizhilu.broadcast.MainPageBroadcastReceiver01";
        public static final String Name02 = "com.mivatia.kaiyizhilu.broadcast.MainPageBroadcastReceiver02";
        public static final String Name03 = "com.mivatia.kaiyizhilu.broadcast.MainPageBroadcastReceiver03";
        public static final String Name04 = "com.mivatia.kaiyizhilu.broadcast.MainPageBroadcastReceiver04";
        public static final String Name05 = "com.mivatia.kaiyizhilu.broadcast.MainPageBroadcastReceiver05";
        public static final String Name06 = "com.mivatia.kaiyizhilu.broadcast.MainPageBroadcastReceiver06";
        public static final String Name07 = "com.mivatia.kaiyizhilu.broadcast.MainPageBroadcastReceiver07";
        public static final String Name08 = "com.mivatia.kaiyizhilu.broadcast.MainPageBroadcastReceiver08";
        public static final String Name09 = "com.mivatia.kaiyizhilu.broadcast.MainPageBroadcastReceiver09";

        public static final String Name10 = "com.mivatia.kaiyizhilu.broadcast.MainloginNim";
        public static final String Name1 = "com.mivatia.kaiyizhilu.broadcast.RefreshBroadcastReceiver";
        public static final String Name2 = "com.mivatia.kaiyizhilu.broadcast.OpenSlidingMenuBroadcastReceiver";
        public static final String Name3 = "com.mivatia.kaiyizhilu.broadcast.OnUpdateMsgUnreadCounts";
        public static final String Name4 = "com.mivatia.kaiyizhilu.broadcast.ECCPCONTECTION";
        public static final String Name5 = "com.mivatia.kaiyizhilu.broadcast.HomePage";
        public static final String Name6 = "com.mivatia.kaiyizhilu.broadcast.CircleFragment";
        public static final String Name7 = "com.mivatia.kaiyizhilu.broadcast.refreshMessageNumReceiver";
        public static final String VoiceEnd = "com.mivatia.kaiyizhilu.broadcast.voiceend";
        public static final String VideoEnd = "com.mivatia.kaiyizhilu.broadcast.videoend";
        public static final String SMKPushGrab = "com.mivatia.kaiyizhilu.broadcast.SMKPushGrab";
        public static final String SMKPushWatchMsg = "com.mivatia.kaiyizhilu.broadcast.SMKPushWatchMsg";
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same steps as tapping the home tab. The actions are compared with equals on the
            // intent's action, so only exact string matches are acted on.
            if (intent.getAction().equals(MainPageBroadcastReceiver.Name)) {
                if (index != 0){
                    reset();
                    index = 0;
                    mImvHome.setImageResource(R.drawable.home_icon_hl);
                    mTxvHome.setTextColor(getResources().getColor(R.color.textcolor_B4A078));
                    if (fHome == null) {
                        fHome = new HomePageNew();
                    }
                    changeFragment(fHome, HomePageNew.TAG, false);
                }
                if (fMyconsulation != null) {
                    fMyconsulation.setHomeFragment(null,0);
                }
                if (fHome != null) {
                    fHome.setHomePageNew(fHome);
                }
                if (courseHmoeFragment != null) {
                    courseHmoeFragment.setCourseHmoeFragment(null);
                }
            }else if (intent.getAction().equals(MainPageBroadcastReceiver.Name01)) {
                // Switches to the interaction tab. Unlike a tab tap, it always builds a new
                // InteractionHomeFragment, which replaces any earlier instance stored in
                // fMyconsulation.
                if (index != 1){
                    reset();
                    index = 1;
                    mImvMyconsulation.setImageResource(R.drawable.consultation_btn_hl);
                    mTxvMyconsulation.setTextColor(getResources().getColor(R.color.textcolor_B4A078));
                    fMyconsulation = new InteractionHomeFragment();
                    changeFragment(fMyconsulation, InteractionHomeFragment.TAG, false);
                }
                if (fMyconsulation != null) {
                    fMyconsulation.setHomeFragment(fMyconsulation,0);
                }
                if (fHome != null) {
                    fHome.setHomePageNew(null);
                }
                if (courseHmoeFragment != null) {
                    courseHmoeFragment.setCourseHmoeFragment(null);
                }
            }else if (intent.getAction().equals(MainPageBroadcastReceiver.Name02)) {
                if (index != 1){
                    reset();
                    index = 1;
                    mImvMyconsulation.setImageResource(R.drawable.consultation_btn_hl);
                    mTxvMyconsulation.setTextColor(getResources().getColor(R.color.textcolor_B4A078));
                    fMyconsulation = new InteractionHomeFragment();
                    // Sets the index 1 on the new fragment before it is swapped in. It is set
                    // again below, so an existing fragment also gets it when the tab was already
                    // selected.
                    fMyconsulation.setIndex(1);
                    changeFragment(fMyconsulation, InteractionHomeFragment.TAG, false);
                }
                if (fMyconsulation != null) {
                    fMyconsulation.setIndex(1);
                    fMyconsulation.setHomeFragment(fMyconsulation,1);
                }
                if (fHome != null) {
                    fHome.setHomePageNew(null);
                }
                if (courseHmoeFragment != null) {
                    courseHmoeFragment.setCourseHmoeFragment(null);
                }
            }else if (intent.getAction().equals(MainPageBroadcastReceiver.Name03)) {
                // Same steps as tapping the find tab, including reuse of an existing findHomeFrag.
                if (index != 2){
                    reset();
                    index = 2;
                    find_home_img.setImageResource(R.drawable.findhom_btn_hl);
                    find_home_text.setTextColor(getResources().getColor(R.color.textcolor_B4A078));
                    if (findHomeFrag == null) {
                        findHomeFrag = new FindKeCHomeFragment();
                    }
                    changeFragment(findHomeFrag, FindKeCHomeFragment.TAG, false);
                }
                if (fMyconsulation != null) {
                    fMyconsulation.setHomeFragment(null,0);
                }
                if (fHome != null) {
                    fHome.setHomePageNew(null);
                }
                if (courseHmoeFragment != null) {
                    courseHmoeFragment.setCourseHmoeFragment(null);
                }
            }else if (intent.getAction().equals(MainPageBroadcastReceiver.Name04)) {
                // Same steps as tapping the course tab; the course fragment gets a reference to
                // itself, and the others get null.
                if (index != 3){
                    reset();
                    index = 3;
                    mImvOrder.setImageResource(R.drawable.circle_btn_hl);
                    mTxvOrder.setTextColor(getResources().getColor(R.color.textcolor_B4A078));
                    if (courseHmoeFragment == null) {
                        courseHmoeFragment = new CourseHmoeFragment();
                    }
                    changeFragment(courseHmoeFragment, CourseHmoeFragment.TAG, false);
                }
                if (fMyconsulation != null) {
                    fMyconsulation.setHomeFragment(null,0);
                }
                if (fHome != null) {
                    fHome.setHomePageNew(null);
                }
                if (courseHmoeFragment != null) {
                    courseHmoeFragment.setCourseHmoeFragment(courseHmoeFragment);
                }
            }else if (intent.getAction().equals(MainPageBroadcastReceiver.Name05)) {
                // 不做处理
            }else if (intent.getAction().equals(MainPageBroadcastReceiver.Name06)) {
                if (index != 1){
                    reset();
                    index = 1;
                    mImvMyconsulation.setImageResource(R.drawable.consultation_btn_hl);
                    mTxvMyconsulation.setTextColor(getResources().getColor(R.color.textcolor_B4A078));
                    // Like Name02, but with the value 2 for both setIndex and setHomeFragment. For
                    // example, if index is already 1, no new fragment is created, and the existing
                    // one is only given index 2.
                    fMyconsulation = new InteractionHomeFragment();
                    fMyconsulation.setIndex(2);
                    changeFragment(fMyconsulation, InteractionHomeFragment.TAG, false);
                }
                if (fMyconsulation != null) {
                    fMyconsulation.setIndex(2);
                    fMyconsulation.setHomeFragment(fMyconsulation,2);
                }
                if (fHome != null) {
                    fHome.setHomePageNew(null);
                }
                if (courseHmoeFragment != null) {
                    courseHmoeFragment.setCourseHmoeFragment(null);
                }
            }else if (intent.getAction().equals(MainPageBroadcastReceiver.Name07)) {
                // Only the first of Name07, Name08 or Name09 after each onResume reaches
                // changeTab2Order, with code 7, 8 or 9; later ones are ignored until the next
                // resume.
                if (first){
                    first = false;
                    changeTab2Order(7);
                }
            }else if (intent.getAction().equals(MainPageBroadcastReceiver.Name08)) {
                if (first){
                    first = false;
                    changeTab2Order(8);
                }
            }else if (intent.getAction().equals(MainPageBroadcastReceiver.Name09)) {
                if (first){
                    first = false;
                    changeTab2Order(9);
                }
            }
            else if (intent.getAction().equals(MainPageBroadcastReceiver.Name10)) {
                // Lets other screens trigger the NIM login later, for example after a user signs
                // in; loginNim itself returns early when no user is logged in.
                loginNim();
            }
        }
    }
    /**
     * Passes every activity result to UMShareAPI after the default handling, so share flows
     * started from this screen or its fragments get their results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 权限回调，转交给当前显示的页面
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result only to the fragment of the selected tab, and only when that tab is
        // find (2) or personal (4) and its fragment exists; in every other case the result is
        // dropped here.
        if (index == 2){
            if (findHomeFrag != null){
                findHomeFrag.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        if (index == 4){
            if (fCart != null){
                fCart.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
