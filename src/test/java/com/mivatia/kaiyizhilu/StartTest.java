/*
 * Checks the launch screen's timed hand-off to MainActivity under Robolectric, with
 * AppTestSupport.server() run before each test. With no back press, nothing has been started at
 * 1500 ms; by 2100 ms MainActivity has been started and StartActivity is finishing. After a back
 * press and a full teardown, nothing is started once the same time has passed.
 */
package com.mivatia.kaiyizhilu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivatia.kaiyizhilu.MyActivities.Login.StartActivity;
import com.mivatia.kaiyizhilu.MyActivities.slidingmenu.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
    }

    @Test
    public void launcherGoesOnToMainAfterItsDelay() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Together the two advances bracket the delay: nothing is started by 1500 ms, and 1500 +
        // 600 = 2100 ms is enough, so the delay lies between those two times.
        AppTestSupport.advance(Duration.ofMillis(1500));
        assertNull("nothing is started before the delay", AppTestSupport.nextStarted(start));
        AppTestSupport.advance(Duration.ofMillis(600));
        Intent next = AppTestSupport.nextStarted(start);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void backDuringTheDelayOpensNothingLater() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        start.get().onBackPressed();
        // Pausing, stopping and destroying follow the back press as the system would, so the later
        // advance checks that the pending start does not fire for a destroyed screen.
        start.pause().stop().destroy();
        AppTestSupport.advance(Duration.ofMillis(2100));
        assertNull(AppTestSupport.nextStarted(start.get()));
    }
}
