package com.mivatia.kaiyizhilu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivatia.kaiyizhilu.api.ApiService;
import com.mivatia.kaiyizhilu.api.ApiService2;
import com.mivatia.kaiyizhilu.base.Config;
import com.mivatia.kaiyizhilu.base.ConfigManager;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared test steps: the stub server, and waiting for the app's asynchronous HTTP answers. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the stub server once and puts its store back to the seed. */
    public static StubServer server() throws Exception {
        StubServer s = StubServer.startShared();
        s.store().reset();
        // The double-tap guard reads the wall clock: a test's first tap must not count as a second one.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.mivatia.kaiyizhilu.utils.KeyboardUtil.class, "lastClickTime", 0L);
        if (s.port() != StubServer.PORT) {
            pointAppAt("127.0.0.1:" + s.port());
        }
        return s;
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
