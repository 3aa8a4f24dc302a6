/*
 * Drives the account flows end to end against a StubServer started before each test: log in from
 * the Me tab, register, reset a password, the agreement pages, log out and the settings screen.
 * Screens are reached as a user reaches them. openLogin and openSettings build MainActivity and
 * tap the Me tab; open and start then take the click's intent from the application shadow and
 * build the next activity from it. Results are read from toasts, activity results and the server's
 * SQL store. sentCode reads the SMS code the server stored, and other returns a code that is sure
 * to differ from it.
 */
package com.mivatia.kaiyizhilu.jobs;

import static com.mivatia.kaiyizhilu.AppTestSupport.lastToast;
import static com.mivatia.kaiyizhilu.AppTestSupport.login;
import static com.mivatia.kaiyizhilu.AppTestSupport.tap;
import static com.mivatia.kaiyizhilu.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.AppTestSupport;
import com.mivatia.kaiyizhilu.MyActivities.Login.LoginActivity;
import com.mivatia.kaiyizhilu.MyActivities.Login.RegisterActivity;
import com.mivatia.kaiyizhilu.MyActivities.Login.RegisterPasswordActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.AccountSettingsHoActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.AccountYinShiHoActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.AccountYongHuHoActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.GuanyuwomenActivity;
import com.mivatia.kaiyizhilu.MyActivities.slidingmenu.MainActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.utils.Md5Util;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import stubserver.StubServer;

/** Log in, register, reset the password, the static pages, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Kept so that tests can query the server's store directly to check what a flow wrote.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    @Test
    public void logInFromTheMeTabKeepsTheUserAndAnswers104() {
        LoginActivity login = openLogin();
        type(login, R.id.phone_number, "13800000001");
        type(login, R.id.password, "123456");
        tap(login, R.id.login);
        AppTestSupport.waitFor(login::isFinishing);
        // A successful login must finish with result code 104, keep member 10001 both in the App
        // singleton and in the token store, and broadcast the MainloginNim action.
        assertEquals(104, Shadows.shadowOf(login).getResultCode());
        assertEquals("10001", App.getInstance().getLoginUser().getMebID());
        assertEquals("李同学", TokenSpUtil.getUserToken(login).getMebName());
        // Looks only at the broadcasts the application sent, not at whether any receiver handled
        // them.
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.mivatia.kaiyizhilu.broadcast.MainloginNim".equals(i.getAction())));
    }

    @Test
    public void logInRejectsABadPhoneAndShowsTheServersWrongPassword() {
        LoginActivity login = openLogin();
        // Ten digits. The toast is asserted at once, without waiting, so the refusal must come
        // before any server reply.
        type(login, R.id.phone_number, "1380000000");
        type(login, R.id.password, "123456");
        tap(login, R.id.login);
        assertEquals("请输入正确的11位手机号", lastToast());
        type(login, R.id.phone_number, "13800000001");
        // A well-formed phone with the wrong password reaches the server, so its error toast is
        // waited for rather than asserted at once.
        type(login, R.id.password, "654321");
        tap(login, R.id.login);
        AppTestSupport.waitFor(() -> "账号或密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
        // The refused login must leave the screen open and no user logged in.
        assertFalse(App.getInstance().isUserLogin());
    }

    @Test
    public void registerWithTheTextedCodeCreatesTheMember() throws Exception {
        Activity reg = open(openLogin(), R.id.register, RegisterActivity.class);
        type(reg, R.id.regis_phon_text, "13900000009");
        tap(reg, R.id.get_code);
        // Waits for the code button to be disabled, so the code request has been made before
        // sentCode queries the store.
        AppTestSupport.waitFor(() -> !reg.findViewById(R.id.get_code).isEnabled());
        type(reg, R.id.code_edit_text, sentCode("13900000009", "注册"));
        type(reg, R.id.regis_pwd_text, "abc123");
        tap(reg, R.id.regis_btn_btn);
        AppTestSupport.waitFor(reg::isFinishing);
        assertEquals("注册成功！", lastToast());
        // The new member row must hold the MD5 of the typed password, computed with the app's own
        // Md5Util.
        JsonObject m = server.store().one("SELECT * FROM \"MB_Member\" WHERE \"Tel\" = ?", "13900000009");
        assertEquals(Md5Util.md5("abc123"), m.get("Password").getAsString());
    }

    @Test
    public void registerRejectsABadPhoneAndAMismatchedCode() throws Exception {
        Activity reg = open(openLogin(), R.id.register, RegisterActivity.class);
        // A number starting with 2 fails the phone format check, and the toast is asserted without
        // waiting.
        type(reg, R.id.regis_phon_text, "23900000009");
        tap(reg, R.id.get_code);
        assertEquals("您输入的格式不正确", lastToast());
        type(reg, R.id.regis_phon_text, "13900000009");
        tap(reg, R.id.get_code);
        AppTestSupport.waitFor(() -> !reg.findViewById(R.id.get_code).isEnabled());
        // other guarantees a six-digit code unlike the real one, so the mismatch is certain.
        type(reg, R.id.code_edit_text, other(sentCode("13900000009", "注册")));
        type(reg, R.id.regis_pwd_text, "abc123");
        tap(reg, R.id.regis_btn_btn);
        assertEquals("验证码错误", lastToast());
        // The mismatch toast is asserted without waiting, and no member row may exist for the
        // phone.
        assertNull(server.store().one("SELECT * FROM \"MB_Member\" WHERE \"Tel\" = ?", "13900000009"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
        Activity reset = open(openLogin(), R.id.find_password, RegisterPasswordActivity.class);
        type(reset, R.id.regis_phon_text, "13800000001");
        tap(reset, R.id.get_code);
        AppTestSupport.waitFor(() -> !reset.findViewById(R.id.get_code).isEnabled());
        type(reset, R.id.code_edit_text, sentCode("13800000001", "忘记密码"));
        type(reset, R.id.regis_pwd_text, "654321");
        tap(reset, R.id.regis_btn_btn);
        AppTestSupport.waitFor(reset::isFinishing);
        assertEquals("修改成功！", lastToast());
        // Member 10001 owns phone 13800000001; its stored hash must now be that of the new
        // password.
        assertEquals(Md5Util.md5("654321"), password("10001"));
    }

    @Test
    public void resetWithAWrongCodeIsRefusedByTheServer() throws Exception {
        Activity reset = open(openLogin(), R.id.find_password, RegisterPasswordActivity.class);
        type(reset, R.id.regis_phon_text, "13800000001");
        tap(reset, R.id.get_code);
        AppTestSupport.waitFor(() -> !reset.findViewById(R.id.get_code).isEnabled());
        type(reset, R.id.code_edit_text, other(sentCode("13800000001", "忘记密码")));
        type(reset, R.id.regis_pwd_text, "654321");
        tap(reset, R.id.regis_btn_btn);
        // This refusal is waited for because it comes back in the server's reply.
        AppTestSupport.waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(reset.isFinishing());
        // The screen stays open and member 10001 keeps the hash of its old password 123456.
        assertEquals(Md5Util.md5("123456"), password("10001"));
    }

    @Test
    public void theLoginLinksShowTheUserAgreementAndThePrivacyPolicy() {
        LoginActivity login = openLogin();
        View link = login.findViewById(R.id.yinshi_text);
        int[] at = new int[2];
        link.getLocationInWindow(at);
        // getLocationInWindow puts the link's top in at[1]; top plus height must not pass the
        // decor view's height, so the whole link is on screen.
        assertTrue("the links lie inside the screen", at[1] + link.getHeight() <= login.getWindow().getDecorView().getHeight());
        Activity terms = open(login, R.id.yonghu_text, AccountYongHuHoActivity.class);
        List<String> texts = AppTestSupport.texts(terms.getWindow().getDecorView());
        assertTrue(texts.contains("用户协议"));
        // texts.get(1) is the second text found in the page, taken as the body; a blank line
        // before the first numbered heading shows the paragraphs are separated.
        assertTrue("paragraphs stand apart", texts.get(1).contains("\n\n一、"));
        Activity privacy = open(login, R.id.yinshi_text, AccountYinShiHoActivity.class);
        texts = AppTestSupport.texts(privacy.getWindow().getDecorView());
        assertTrue(texts.contains("隐私政策"));
        assertTrue("paragraphs stand apart", texts.get(1).contains("\n\n一、"));
    }

    @Test
    public void logOutAfterConfirmingClearsTheUser() throws Exception {
        // Logs member 10001 in through AppTestSupport so that the logout starts from a logged-in
        // app.
        login("10001");
        Activity settings = openSettings();
        tap(settings, R.id.tuichu_login_btn);
        // The logout button opens a confirmation dialog; only clicking its ok view must finish
        // settings and clear both the App user and the saved token.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(App.getInstance().isUserLogin());
        assertNull(TokenSpUtil.getUserToken(settings));
    }

    @Test
    public void settingsShowTheLogAndClearIt() {
        Activity settings = openSettings();
        // The log directory on external storage, which the clear-cache action must delete.
        File logs = new File(Environment.getExternalStorageDirectory(), "开艺之路Logs");
        assertTrue("MainActivity logged its start", new File(logs, "kaiyizhilulog.log").exists());
        // The size label reads 0K even though the log file exists.
        assertEquals("0K", text(settings, R.id.accou_setti_sizetex));
        // Three clicks on the version row must make the debug text show, and it must mention the
        // content-reading permission.
        for (int i = 0; i < 3; i++) {
            settings.findViewById(R.id.accou_setti_banben).performClick();
        }
        assertTrue(text(settings, R.id.ceshi_bug_text).contains("内容读取权限"));
        tap(settings, R.id.qingchu_hucu_lay);
        assertEquals("清理成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(logs.exists());
    }

    @Test
    public void aboutUsOpensFromSettings() {
        Activity about = open(openSettings(), R.id.guanyu_mya_layout, GuanyuwomenActivity.class);
        assertTrue(AppTestSupport.texts(about.getWindow().getDecorView()).contains("关于我们"));
    }

    /** The Me tab of a logged-out app opens the login screen. */
    private static LoginActivity openLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_act_main_cart).performClick();
        // Idling the main looper runs what the tap posted, so the LoginActivity request is queued
        // before start scans for it.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return (LoginActivity) start(LoginActivity.class);
    }

    /** Me tab, then its settings icon (no login gate; logged out, the user comes back from the login screen). */
    private static Activity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_act_main_cart).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return open(main, R.id.my_setter_more, AccountSettingsHoActivity.class);
    }

    /** Clicks a view and starts the screen of the class given that it asked for. */
    private static Activity open(Activity from, int id, Class<? extends Activity> cls) {
        tap(from, id);
        return start(cls);
    }

    /** Starts the latest screen of that class the app asked for, passing over newer requests (permissions). */
    private static Activity start(Class<? extends Activity> cls) {
        Intent i;
        // Consumes started intents until one names cls; intents without a component, such as
        // permission requests, and other screens are dropped for good.
        do {
            i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && (i.getComponent() == null || !cls.getName().equals(i.getComponent().getClassName())));
        // If the queue runs out first, i is null and the message names the screen that was never
        // asked for.
        assertNotNull(cls.getSimpleName() + " was asked for", i);
        // The activity is built from the very intent the app sent, so its extras reach onCreate.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The code the stub server texted instead of sending an SMS. */
    private String sentCode(String tel, String type) throws Exception {
        // The type strings are the SMSType values the server stores for registration and for a
        // forgotten password.
        return server.store().one("SELECT \"Code\" FROM \"SMS_Code\" WHERE \"Tel\" = ? AND \"SMSType\" = ?", tel, type)
                .get("Code").getAsString();
    }

    private static String other(String code) {
        // Returns 000000, unless the real code is 000000, in which case it returns 111111.
        return code.equals("000000") ? "111111" : "000000";
    }

    private String password(String mebId) throws Exception {
        // Reads the stored hash directly, so the check does not depend on logging in with it.
        return server.store().one("SELECT \"Password\" FROM \"MB_Member\" WHERE \"MebID\" = ?", mebId)
                .get("Password").getAsString();
    }
}
