package com.mivatia.kaiyizhilu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.mivatia.kaiyizhilu.MyActivities.slidingmenu.MainActivity;
import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.api.ApiService2;
import com.mivatia.kaiyizhilu.base.Config;
import com.mivatia.kaiyizhilu.base.ConfigManager;
import com.mivatia.kaiyizhilu.beans.User;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared test steps: the stub server, waiting for the app's asynchronous HTTP answers, and the user's taps. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the stub server once and puts its store back to the seed. */
    public static StubServer server() throws Exception {
        StubServer s = StubServer.startShared();
        s.store().reset();
        // The double-tap guard reads the wall clock: a test's first tap must not count as a second one.
        forgetLastTap();
        if (s.port() != StubServer.PORT) {
            pointAppAt("127.0.0.1:" + s.port());
        }
        oneRequestAtATime(ApiService.service);
        oneRequestAtATime(ApiService2.service);
        return s;
    }

    /**
     * async-http gives all of a client's requests one HttpContext, and httpclient 4.5 reads the
     * connection back from it: a request can pick up another's released connection and fail with
     * "Connection has been shut down" (the home's two parallel requests did, now and then). The
     * tests send the app's requests one after another.
     */
    private static void oneRequestAtATime(Object service) {
        AsyncHttpClient client = ReflectionHelpers.getField(Proxy.getInvocationHandler(service), "client");
        client.setThreadPool(Executors.newSingleThreadExecutor());
    }

    /** Points the app's settings at a server that had to take another port than the properties file's. */
    private static void pointAppAt(String host) {
        App app = App.getInstance();
        Config c = ConfigManager.getInstance().getConfig();
        c.serverUrl = c.serverUrl.replace("127.0.0.1:" + StubServer.PORT, host);
        c.serverUrl2 = c.serverUrl2.replace("127.0.0.1:" + StubServer.PORT, host);
        c.serverUrlTwo = c.serverUrlTwo.replace("127.0.0.1:" + StubServer.PORT, host);
        c.qiniuUpHost = host;
        c.qiniuFileUrl = c.qiniuFileUrl.replace("127.0.0.1:" + StubServer.PORT, host);
        ApiService.getInstance().init(app, c.getServerUrl(), c.getServerUrlTwo());
        ApiService2.getInstance().init(app, c.getServerUrl2());
    }

    /** Runs the main looper until the condition holds (the HTTP client answers on its own threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the clock on, running what falls due (StartActivity's delay, for one). */
    public static void advance(Duration d) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** The intent the activity started last, or null. */
    public static Intent nextStarted(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /** The next intent the activity started, which must name the class expected. */
    public static Intent next(Activity from, Class<?> expected) {
        Intent next = nextStarted(from);
        assertNotNull("nothing was started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The last activity the screen started, passing over intents without a component (permission requests). */
    public static Intent started(Activity from) {
        Intent last = null;
        for (Intent i; (i = nextStarted(from)) != null; ) {
            if (i.getComponent() != null) {
                last = i;
            }
        }
        return last;
    }

    /** Builds, starts and shows the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        assertNotNull("nothing was started", intent);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view after a pause (tapAfterPause) and starts the last activity it asked for. */
    public static Activity open(Activity from, int id) {
        tapAfterPause(from, id);
        return start(started(from));
    }

    /**
     * A user's tap. Taps are seconds apart, but the screens' double-tap guard reads the real clock
     * while a test taps within milliseconds, so the guard's last tap is forgotten first.
     */
    public static void tap(View v) {
        forgetLastTap();
        v.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap (see tap(View)) on the activity's view of that id. */
    public static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** A tap after a pause: the guard's last tap is forgotten and the looper's clock moves on 2 s first. */
    public static void tapAfterPause(Activity a, int id) {
        forgetLastTap();
        advance(Duration.ofSeconds(2));
        a.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The double-tap guard (KeyboardUtil, on the wall clock) forgets its last tap. */
    private static void forgetLastTap() {
        ReflectionHelpers.setStaticField(KeyboardUtil.class, "lastClickTime", 0L);
    }

    /** Scrolls to the end of the list and drags it up past its end, as a user pulls for the next page. */
    public static void pullUp(android.widget.AbsListView list) {
        list.setSelection(list.getCount() - 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View pull = list;
        while (!(pull instanceof PullToRefreshBase)) {
            pull = (View) pull.getParent();
        }
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        float y = pull.getHeight() - 10f;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y - 800, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's start, then the Me tab, tapped after the user's 2 s pause. */
    public static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(Duration.ofSeconds(2));
        main.findViewById(R.id.layout_act_main_cart).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The fragment MainActivity shows for its selected tab. */
    public static Fragment shownTab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
    }

    /** The fragment of a ViewPager's page, which must have been made. */
    public static Fragment pagerFragment(FragmentActivity a, int pagerId, int position) {
        Fragment f = pagerFragment(a.getSupportFragmentManager(), "android:switcher:" + pagerId + ":" + position);
        assertNotNull("page " + position + " is not made", f);
        return f;
    }

    /** The pager's page in this manager or in the child manager of one of its fragments. */
    private static Fragment pagerFragment(android.support.v4.app.FragmentManager manager, String tag) {
        Fragment f = manager.findFragmentByTag(tag);
        for (Fragment owner : manager.getFragments()) {
            if (f == null) f = pagerFragment(owner.getChildFragmentManager(), tag);
        }
        return f;
    }

    /** What LocalLoginFragment does after a login: the store's member row becomes the app's user. */
    public static void login(String mebId) throws Exception {
        JsonObject row = StubServer.startShared().store().one("SELECT * FROM \"MB_Member\" WHERE \"MebID\" = ?", mebId);
        row.remove("Password");
        User user = new Gson().fromJson(row.toString(), User.class);
        App.getInstance().setLoginUser(user);
        TokenSpUtil.saveToken(App.getInstance(), row.toString());
        TokenSpUtil.saveUser(App.getInstance(), user);
    }

    /** The store's row of the member's collection of that object and type, or null. */
    public static JsonObject collection(String mebId, String id, String type) throws Exception {
        return StubServer.startShared().store().one(
                "SELECT * FROM \"MB_MyCollection\" WHERE \"MebID\" = ? AND \"ID\" = ? AND \"CollectionType\" = ?", mebId, id, type);
    }

    /** The store's _BOState of the live, or -1 once it is gone. */
    public static int liveState(String liveId) {
        try {
            JsonObject row = StubServer.startShared().store().one("SELECT \"_BOState\" FROM \"LV_Live\" WHERE \"LiveID\" = ?", liveId);
            return row == null ? -1 : row.get("_BOState").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The latest toast's text, also for ToastUtils' toasts with their own view (R.id.custom_toast). */
    public static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        View v = t == null ? null : t.getView();
        TextView custom = v == null ? null : (TextView) v.findViewById(R.id.custom_toast);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The text of the activity's TextView of that id. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text the screen handed to the system's share chooser, the next activity it started. */
    public static String sharedText(Activity a) {
        Intent chooser = nextStarted(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The clickable view holding the text under root (a chip, a tab): the TextView or its nearest clickable parent. */
    public static View clickableWithText(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list item with that text. */
    public static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (texts(item).contains(name)) {
                Shadows.shadowOf(list).performItemClick(i);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + name);
    }

    /** The texts of every shown TextView under a view, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
