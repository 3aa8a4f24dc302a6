/*
 * Robolectric tests of the app's launch and its main screen: the start screen's notification
 * prompt, switching the five bottom tabs, dropping a late network answer once the screen is gone,
 * and exiting with two back presses. setUp replaces the API client's thread pool with one that
 * counts running requests in requestsInFlight. The tab helper and one test wait for that count to
 * reach zero, then idle the main looper so the answers posted there are applied before the next
 * step.
 */
package com.mivatia.kaiyizhilu.jobs;

import static com.mivatia.kaiyizhilu.AppTestSupport.shownTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.loopj.android.http.AsyncHttpClient;
import com.mivatia.kaiyizhilu.AppTestSupport;
import com.mivatia.kaiyizhilu.MyActivities.Login.LoginActivity;
import com.mivatia.kaiyizhilu.MyActivities.Login.StartActivity;
import com.mivatia.kaiyizhilu.MyActivities.slidingmenu.MainActivity;
import com.mivatia.kaiyizhilu.MyFragments.personCenter.MyPersonHomeFragment;
import com.mivatia.kaiyizhilu.MyFragments.slidingmenu.CourseHmoeFragment;
import com.mivatia.kaiyizhilu.MyFragments.slidingmenu.FindKeCHomeFragment;
import com.mivatia.kaiyizhilu.MyFragments.slidingmenu.HomePageNew;
import com.mivatia.kaiyizhilu.MyFragments.slidingmenu.InteractionHomeFragment;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.security.Permission;
import java.time.Duration;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The start (notification check) and the five tabs (back twice to exit). */
@RunWith(RobolectricTestRunner.class)
public class TabsJobsTest {
    /** The app's HTTP requests not yet answered (the answer is posted to the main looper first). */
    private final AtomicInteger requestsInFlight = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        // ApiService.service is a dynamic proxy whose invocation handler holds the AsyncHttpClient
        // in a field named client. The field is read by reflection so the client's pool can be
        // replaced.
        AsyncHttpClient client = ReflectionHelpers.getField(Proxy.getInvocationHandler(ApiService.service), "client");
        // Core size 0, no upper bound and a SynchronousQueue give each submitted request a thread
        // at once, so no request waits in a queue outside the count. Idle threads end after 60
        // seconds.
        client.setThreadPool(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>()) {
            @Override
            public void execute(Runnable request) {
                // The count is raised before the task is handed over, so a wait for zero cannot
                // slip in between submission and the start of the run.
                requestsInFlight.incrementAndGet();
                super.execute(() -> {
                    try {
                        request.run();
                    } finally {
                        // Lowered in finally, so a request that throws still brings the count back
                        // down instead of leaving later waits hanging.
                        requestsInFlight.decrementAndGet();
                    }
                });
            }
        });
    }

    @Test
    public void startWithNotificationsOffAsksThenOpensTheHomeTab() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are reported as off, so the start screen is expected to show its
        // permission dialog instead of going straight on.
        Shadows.shadowOf(nm).setNotificationsEnabled(false);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The clock moves 2.1 seconds before the dialog is read, and the assertion below expects
        // the dialog to be shown by then.
        AppTestSupport.advance(Duration.ofMillis(2100));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.texts(ask.getWindow().getDecorView()).contains("开艺之路无法获取通知栏权限"));
        // Cancelling the prompt must still lead on to the main screen. The intent it fires is then
        // used to build MainActivity.
        ask.findViewById(R.id.dialog_util_cancel).performClick();
        Intent next = AppTestSupport.nextStarted(start);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(shownTab(main) instanceof HomePageNew);
    }

    @Test
    public void eachOfTheFiveTabsShowsItsFragment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shownTab(main) instanceof HomePageNew);
        // Each tap goes through tab(), which waits for the tab's requests to be answered before
        // the next tap.
        tab(main, R.id.layout_act_main_myconsulation);
        assertTrue(shownTab(main) instanceof InteractionHomeFragment);
        tab(main, R.id.find_home_layou);
        assertTrue(shownTab(main) instanceof FindKeCHomeFragment);
        tab(main, R.id.layout_act_main_course);
        assertTrue(shownTab(main) instanceof CourseHmoeFragment);
        tab(main, R.id.layout_act_main_cart);
        assertTrue(shownTab(main) instanceof MyPersonHomeFragment);
        // Logged out, the Me tab sends the user to log in.
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(main).getComponent().getClassName());
        tab(main, R.id.layout_act_main_first);
        assertTrue(shownTab(main) instanceof HomePageNew);
    }

    @Test
    public void findTabClassesArrivingAfterTheAppClosedAreDropped() {
        // The controller is kept instead of the activity, so the test can later drive pause, stop
        // and destroy.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.waitFor(() -> requestsInFlight.get() == 0);
        // The answers to the start-up requests are applied now, so none of them can write the
        // stored art class after it is cleared below.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The empty stored value is the baseline. If the late answer were applied, the assertion
        // at the end would see something else.
        TokenSpUtil.saveArtClass(RuntimeEnvironment.getApplication(), "");
        // The Find tab sends its request here, and the activity is destroyed right after, before
        // the answer is delivered.
        main.get().findViewById(R.id.find_home_layou).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        main.pause().stop().destroy();
        // The request thread has finished here, but the answer still has to be parsed elsewhere,
        // hence the extra wall-clock second below.
        AppTestSupport.waitFor(() -> requestsInFlight.get() == 0);
        // The answer is parsed on a thread of its own before it reaches the main looper.
        long parsed = System.currentTimeMillis() + 1000;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > parsed);
        assertEquals("", TokenSpUtil.getArtClass(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        back(main);
        assertEquals("再点击一次退出该应用！", ShadowToast.getTextOfLatestToast());
        // This 2.1 s is just over the two-second window, so the next press counts as a first press
        // again and only warns.
        AppTestSupport.advance(Duration.ofMillis(2100));
        back(main);
        assertEquals("a press after two seconds only warns again", 2, ShadowToast.shownToastCount());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so only System.exit is blocked. checkExit turns an
        // exit into a SecurityException whose message carries the status, which keeps the test JVM
        // alive.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // This third press comes right after the second, inside the window, and is expected to
            // call System.exit(0).
            back(main);
            fail("the second press within two seconds ends the process");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so that later tests in the same JVM run without the blocking
            // manager.
            System.setSecurityManager(before);
        }
        // Besides calling exit, the app must also have asked for its own process to be killed.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Taps a tab and looks at it until the app's requests are answered and shown, as a user does
     * before the next tap (a banner arriving after its tab was left has no place to go).
     */
    private void tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // The first idle runs the click's posted work, which sends the tab's requests. The second
        // idle delivers their answers, which were posted to the main looper.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.waitFor(() -> requestsInFlight.get() == 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(MainActivity main) {
        // Only the key-down event is sent. These tests depend on the activity reacting to that
        // event alone.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
