package com.mivatia.kaiyizhilu.jobs;

import static com.mivatia.kaiyizhilu.AppTestSupport.lastToast;
import static com.mivatia.kaiyizhilu.AppTestSupport.pick;
import static com.mivatia.kaiyizhilu.AppTestSupport.shownTab;
import static com.mivatia.kaiyizhilu.AppTestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.AppTestSupport;
import com.mivatia.kaiyizhilu.MyActivities.Curriculum.CurriDeailHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.Login.LoginActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.AccountSettingsHoActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyAddTeach.MyAddTeachHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.slidingmenu.MainActivity;
import com.mivatia.kaiyizhilu.MyFragments.slidingmenu.CourseHmoeFragment;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.WnagyiYunLive.DemoCache;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.utils.DownLoadFile.DownFileTask;
import com.mivatia.kaiyizhilu.utils.DownLoadFile.DownloadFile;
import com.mivatia.kaiyizhilu.utils.LocalDataBase.MyDatabase;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;
import com.mivatia.kaiyizhilu.wxapi.WXPayEntryActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.pili.pldroid.player.widget.PLVideoView;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The app's entry points that are no screen of their own: the phone-state receiver,
 * the push alias receiver, MainActivity's in-app broadcasts, the area database, the download
 * task, the log file and the WeChat pay answer, each reached the way its caller reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {
    private StubServer server;
    private App app;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        app = App.getInstance();
        // The IM client outlives each test's app, as it outlives the screens: sign it out.
        NIMClient.getService(AuthService.class).logout();
        DemoCache.clear();
    }

    /** An incoming call pauses the course video through PhoneReceiver's broadcast; an outgoing one is only logged. */
    @Test
    public void incomingCallPausesTheCourseVideo() throws Exception {
        Activity course = openTrialCourse();
        tap(course, R.id.bt_health_class_detai_play);
        // Robolectric's network is mobile data: the screen asks before playing.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        idle();
        PLVideoView video = (PLVideoView) course.findViewById(R.id.PLVideoViewVideo);
        assertTrue(video.isPlaying());

        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "10086"));
        idle();
        assertTrue("an outgoing call is only logged", video.isPlaying());

        TelephonyManager tm = (TelephonyManager) app.getSystemService(TelephonyManager.class);
        Shadows.shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000009");
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        idle();
        assertFalse(video.isPlaying());
    }

    /** The push alias results after login, the main screen's start and logout land in the log file. */
    @Test
    public void pushAliasResultsAreLoggedAfterLoginStartAndLogout() throws Exception {
        logIn("13800000001");
        assertEquals(Arrays.asList("0", "T10001"), aliasResults());

        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(Arrays.asList("0", "T10001", "0", "T10001", "0", "T10001"), aliasResults());

        Activity settings = Robolectric.buildActivity(AccountSettingsHoActivity.class).setup().get();
        tap(settings, R.id.tuichu_login_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        idle();
        List<String> results = aliasResults();
        assertEquals(Arrays.asList("0", "null"), results.subList(results.size() - 2, results.size()));
    }

    /** A home tile switches MainActivity's tab by broadcast; a login broadcasts the IM sign-in. */
    @Test
    public void mainBroadcastsSwitchTabsAndSignInToIm() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.kechengsx_layout);
        assertTrue(shownTab(main) instanceof CourseHmoeFragment);

        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        logIn("13800000001");
        AppTestSupport.waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED);
        assertEquals("10001", DemoCache.getAccount());
    }

    /** The IM sign-in's error path: a member the IM service has no token for gets the IM failure toast. */
    @Test
    public void imSignInWithoutATokenFails() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        logIn("13860000001");
        AppTestSupport.waitFor(() -> "登录失败: 400".equals(lastToast()));
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        assertNull(DemoCache.getAccount());
    }

    /** The region picker of the teacher application lists provinces, cities and counties from the asset database. */
    @Test
    public void regionPickerReadsTheAreaDatabase() {
        // The blank form, as the Me tab opens it for a student who has not applied yet.
        Bundle blank = new Bundle();
        blank.putInt("goType", 0);
        Activity form = Robolectric.buildActivity(MyAddTeachHomeActivity.class,
                new Intent(app, MyAddTeachHomeActivity.class).putExtras(blank)).setup().get();
        tap(form, R.id.suozai_diqu_lay);
        ListView list = (ListView) form.findViewById(R.id.add_teach_diqulist);
        assertEquals(34, list.getAdapter().getCount());

        tap(form, R.id.citi_one_lay);
        assertEquals("请先选择省份", lastToast());

        pick(list, "北京市");
        assertEquals(1, list.getAdapter().getCount());
        pick(list, "北京市");
        assertEquals(16, list.getAdapter().getCount());
        pick(list, "东城区");
        assertEquals("北京市-北京市-东城区", ((TextView) form.findViewById(R.id.suozai_diqu_text)).getText().toString());

        MyDatabase db = new MyDatabase(app);
        assertEquals("330100", db.getCityIdByName("杭州市"));
        assertEquals("330000", db.getProvinceIdByCityId("330100"));
        assertEquals("0", db.getCityIdByName("不存在"));
    }

    /** The download task saves a file the stub server serves and marks the download 完成. */
    @Test
    public void downloadTaskSavesAServedFile() throws Exception {
        byte[] png = tinyPng();
        String url = upload("entry/splash.png", png);
        File dir = app.getFilesDir();
        DownloadFile.setDownloadState("");
        new DownFileTask(app, url, dir.getPath(), "splash", "png").execute(url);
        AppTestSupport.waitFor(() -> "完成".equals(DownloadFile.getDownloadState()));
        File saved = new File(dir, "splash.png");
        assertEquals(saved.getPath(), DownloadFile.getLocalPath());
        assertArrayEquals(png, Files.readAllBytes(saved.toPath()));
    }

    /** The download's error path: a file the server doesn't have gives 出错了 and no file. */
    @Test
    public void downloadOfAMissingFileFails() throws Exception {
        String url = "http://127.0.0.1:" + server.port() + "/files/entry/none.png";
        File dir = app.getFilesDir();
        DownloadFile.setDownloadState("");
        String result = new DownFileTask(app, url, dir.getPath(), "none", "png").execute(url).get(10, TimeUnit.SECONDS);
        idle();
        assertEquals("出错了", result);
        assertEquals("", DownloadFile.getDownloadState());
        assertFalse(new File(dir, "none.png").exists());
    }

    /** The app's log file is written, kept by a later start and purged by the first start after 14.4 days. */
    @Test
    public void logFolderIsWrittenAndPurgedByALaterStart() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        File log = logFile();
        assertTrue(read(log).contains("内容读取权限"));
        File voice = new File(log.getParentFile(), "voice/1.amr");
        assertTrue(voice.getParentFile().mkdirs());
        Files.write(voice.toPath(), new byte[]{1});

        app.onCreate();
        assertTrue("a start within the period keeps the log", log.exists());

        TokenSpUtil.saveClearTime(app, System.currentTimeMillis() - 15L * 24 * 3600 * 1000);
        app.onCreate();
        assertFalse(log.getParentFile().exists());
        assertTrue(TokenSpUtil.getClearTime(app) > System.currentTimeMillis() - 60000);
    }

    /** WeChat's pay answers become the pay screens' broadcasts; the open course screen shows the cancel. */
    @Test
    public void weChatPayAnswersBecomeThePayBroadcasts() throws Exception {
        openTrialCourse();
        assertEquals(WXPayEntryActivity.ACTION_PAY_CANCELLED, payAnswer(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("取消支付", lastToast());
        assertEquals(WXPayEntryActivity.ACTION_PAY_SUCCEEDED, payAnswer(BaseResp.ErrCode.ERR_OK));
        assertEquals(WXPayEntryActivity.ACTION_PAY_FAILED, payAnswer(-1));
        // No WeChat payment was started from this screen, so it acts on neither.
        assertEquals("取消支付", lastToast());
    }

    /** The pay entry's error path: an intent without a pay answer closes the entry and sends nothing. */
    @Test
    public void weChatEntryWithoutAnAnswerSendsNothing() {
        int before = Shadows.shadowOf(app).getBroadcastIntents().size();
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals(before, Shadows.shadowOf(app).getBroadcastIntents().size());
    }

    /** The course screen as a course list opens it, on the course seed's trial section 40201. */
    private Activity openTrialCourse() throws Exception {
        HomePageVideoBean item = new HomePageVideoBean();
        item.setCourseID("40101");
        item.setSectionID(40201);
        Bundle b = new Bundle();
        b.putSerializable("videoBean", item);
        Activity course = Robolectric.buildActivity(CurriDeailHomeActivity.class,
                new Intent(app, CurriDeailHomeActivity.class).putExtras(b)).setup().get();
        String shown = server.store().one("SELECT \"Title\" FROM \"CO_Section\" WHERE \"SectionID\" = ?", 40201)
                .get("Title").getAsString();
        TextView title = (TextView) course.findViewById(R.id.curri_deile_title);
        AppTestSupport.waitFor(() -> shown.equals(title.getText().toString()));
        return course;
    }

    /** WeChat starts the entry with its answer; returns the action of the broadcast sent. */
    private String payAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtras(extras)).setup().get();
        idle();
        assertTrue(entry.isFinishing());
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(app.getPackageName(), last.getPackage());
        return last.getAction();
    }

    /** The login screen, as the Me tab opens it, with a seed member's phone and password 123456. */
    private void logIn(String tel) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_number)).setText(tel);
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        tap(login, R.id.login);
        AppTestSupport.waitFor(login::isFinishing);
        idle();
    }

    /** What MyJPushMessageReceiver logged for each alias result: the error code, then the alias. */
    private static List<String> aliasResults() throws Exception {
        List<String> out = new ArrayList<>();
        String mark = "onAliasOperatorResult（）";
        for (String line : read(logFile()).split("\n")) {
            if (line.contains(mark)) {
                out.add(line.substring(line.indexOf(mark) + mark.length()));
            }
        }
        return out;
    }

    private static File logFile() {
        return new File(Environment.getExternalStorageDirectory(), "开艺之路Logs/kaiyizhilulog.log");
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts a file on the stub server as the app's uploads do (a Qiniu upload); returns its address. */
    private String upload(String key, byte[] data) throws Exception {
        String host = "127.0.0.1:" + server.port();
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + host + "/api/content/backtoken").openConnection();
        c.setRequestMethod("POST");
        String token = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("token").getAsString();
        UploadManager uploads = new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{host})).build());
        assertTrue(uploads.syncPut(data, key, token, null).isOK());
        return "http://" + host + "/files/" + key;
    }

    /** A 1x1 PNG. */
    private static byte[] tinyPng() {
        return java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8/5+hHgAHggJ/PchI7wAAAABJRU5ErkJggg==");
    }
}
