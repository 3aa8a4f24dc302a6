/*
 * Robolectric tests drive the app's Courses tab and a course page against a stub server, then
 * check both the screens and the stub's database rows. Before each test, setUp takes the server
 * and logs out, so each test starts as a guest until it calls login. Each test reaches a course
 * page through coursesTab and course, acts through click and tapItem, and reads play counts,
 * balances, orders and collections back from the stub store. Taps share the static lastTap across
 * all tests, because the app's tap guard runs on real time while click and tapItem move the test
 * clock.
 */
package com.mivatia.kaiyizhilu.jobs;

import static com.mivatia.kaiyizhilu.AppTestSupport.lastToast;
import static com.mivatia.kaiyizhilu.AppTestSupport.login;
import static com.mivatia.kaiyizhilu.AppTestSupport.next;
import static com.mivatia.kaiyizhilu.AppTestSupport.shownTab;
import static com.mivatia.kaiyizhilu.AppTestSupport.start;
import static com.mivatia.kaiyizhilu.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.AppTestSupport;
import com.mivatia.kaiyizhilu.MyActivities.Curriculum.CurriDeailHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.Login.LoginActivity;
import com.mivatia.kaiyizhilu.MyActivities.slidingmenu.MainActivity;
import com.mivatia.kaiyizhilu.MyFragments.slidingmenu.CourseHmoeFragment;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.pili.pldroid.player.widget.PLVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The Courses tab, a course and its sections, buying it, collecting and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    /**
     * Set again before each test; every store query below goes through it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The logged-in user is cleared here, so a test that needs a member must call login before
        // it opens a course page.
        server = AppTestSupport.server();
        App.getInstance().setLoginUser(null);
    }

    @Test
    public void coursesTabShowsItsSectionsAndChangesTheBestSellers() {
        MainActivity main = coursesTab();
        View tab = tabView(main);
        List<String> texts = AppTestSupport.texts(tab);
        assertTrue(texts.contains("吉他基础二十课"));
        assertTrue(texts.contains("行书公开课"));
        assertTrue(texts.contains("素描试听课"));
        // Taken before the change-batch tap, so the wait below can only pass once the first grid
        // shows different rows.
        List<String> firstBatch = texts(grid(tab, R.id.course_home_one_layout));

        // click only moves the test clock, but this button's guard reads real time, so the wait
        // has to happen here first.
        pastTapGuard();
        click(tab.findViewById(R.id.course_huanyipi_lay));
        AppTestSupport.waitFor(() -> !texts(grid(tab, R.id.course_home_one_layout)).equals(firstBatch));

        GridView music = grid(tab, R.id.home_three_layout);
        // The card is found by its text rather than by a fixed index, so the test holds whatever
        // order the stub serves the music section in.
        tapItem(music, indexOf(music, "吉他基础二十课"));
        HomePageVideoBean course = (HomePageVideoBean) next(main, CurriDeailHomeActivity.class).getSerializableExtra("videoBean");
        assertEquals("40101", course.getCourseID());
    }

    @Test
    public void aTrialSectionPlaysAndAPaidOneAsksToBeBought() throws Exception {
        Activity course = course("吉他基础二十课");
        // Opens the catalogue before the test reads the list's adapter.
        click(course.findViewById(R.id.curri_xuanze_two_lay));
        AdapterView<?> catalog = course.findViewById(R.id.curri_de_home_list);
        assertEquals(3, catalog.getAdapter().getCount());

        tapItem(catalog, 1);
        assertEquals("第二课 识读六线谱", text(course, R.id.curri_deile_title));
        // The stub's play counter for this trial section goes from 50 to 51 once the page records
        // a play, which shows the section really started.
        AppTestSupport.waitFor(() -> plays(40202) == 51);
        assertTrue(((PLVideoView) course.findViewById(R.id.PLVideoViewVideo)).isPlaying());

        tapItem(catalog, 2);
        assertEquals("需要购买后才可观看", lastToast());
        // The paid section's counter stays at 10, so no play was recorded when the purchase was
        // refused.
        assertEquals(10, plays(40203));
    }

    @Test
    public void theTeacherPlaysTheirOwnPaidSection() throws Exception {
        login("40001");
        Activity course = course("吉他基础二十课");
        tapItem(course.findViewById(R.id.curri_de_home_list), 2);
        assertEquals("第三课 扫弦弹唱", text(course, R.id.curri_deile_title));
        // The same paid section counts a play (10 to 11) when the course's own teacher is logged
        // in.
        AppTestSupport.waitFor(() -> plays(40203) == 11);
    }

    @Test
    public void buyingWithTheBalanceUnlocksTheCourse() throws Exception {
        login("10001");
        Activity course = course("吉他基础二十课");
        assertEquals("立即购买", text(course, R.id.curri_deile_goumai_text));
        Dialog buy = openBuyDialog(course);
        assertEquals("¥99.0", ((TextView) buy.findViewById(R.id.jiage_num_text)).getText().toString());
        click(buy.findViewById(R.id.dia_currio_liji_lay));
        AppTestSupport.waitFor(() -> "已购买".equals(text(course, R.id.curri_deile_goumai_text)));

        // The buyer's 500 drops by the price 99 to 401, and the teacher is credited the 99, ending
        // at 399.
        assertEquals(401.0, balance("10001"), 0);
        assertEquals(399.0, balance("40001"), 0);
        assertNotNull(server.store().one("SELECT * FROM \"MB_MyCourse\" WHERE \"MebID\" = '10001' AND \"CourseID\" = '40101'"));
        JsonObject order = server.store().one("SELECT * FROM \"SA_Order\" WHERE \"CusID\" = '10001' AND \"SOType\" = '课程' AND \"VenID\" = '40001'");
        assertEquals(20, order.get("_BOState").getAsInt());
        // The paid order leaves exactly two TR_Detail rows tied to its SOCode.
        assertEquals(2, server.store().query("SELECT * FROM \"TR_Detail\" WHERE \"SrcCode\" = ?", order.get("SOCode").getAsString()).size());

        // After the purchase, the section that was refused before now counts a play.
        tapItem(course.findViewById(R.id.curri_de_home_list), 2);
        AppTestSupport.waitFor(() -> plays(40203) == 11);
    }

    @Test
    public void notEnoughBalanceIsRefused() throws Exception {
        // Member 40003 holds 5.0, which is less than the 99 price.
        login("40003");
        Activity course = course("吉他基础二十课");
        click(openBuyDialog(course).findViewById(R.id.dia_currio_liji_lay));
        AppTestSupport.waitFor(() -> "余额不足".equals(lastToast()));
        assertEquals(5.0, balance("40003"), 0);
        // No MB_MyCourse row for this member, so a refused purchase grants nothing.
        assertNull(server.store().one("SELECT * FROM \"MB_MyCourse\" WHERE \"MebID\" = '40003' AND \"CourseID\" = '40101'"));
        assertEquals("立即购买", text(course, R.id.curri_deile_goumai_text));
    }

    @Test
    public void theTeacherNeedNotBuyTheirOwnCourse() throws Exception {
        login("40001");
        Activity course = course("吉他基础二十课");
        click(course.findViewById(R.id.curri_deile_goumai_lay));
        assertEquals("课程为当前老师发布，无需购买", lastToast());
        // No order exists for the teacher at all, so the page stops before it reaches the server.
        assertNull(server.store().one("SELECT * FROM \"SA_Order\" WHERE \"CusID\" = '40001'"));
    }

    @Test
    public void aBoughtCourseIsNotOfferedAgain() throws Exception {
        login("40003");
        Activity course = course("声乐发声基础");
        assertEquals("已购买", text(course, R.id.curri_deile_goumai_text));
        // Kept so the assertSame below proves that no new dialog opened.
        Dialog before = ShadowDialog.getLatestDialog();
        click(course.findViewById(R.id.curri_deile_goumai_lay));
        assertSame("no buy dialog", before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void weChatAndAlipayAnswerUnpaid() throws Exception {
        login("10001");
        Activity course = course("吉他基础二十课");
        Dialog buy = openBuyDialog(course);
        click(buy.findViewById(R.id.fukuan_fangshi_lay));
        // With WeChat chosen, the page answers at once with a toast and does not wait on the
        // server.
        click(buy.findViewById(R.id.two_curri_weixin));
        click(buy.findViewById(R.id.dia_currio_liji_lay));
        assertEquals("你还未安装微信", lastToast());

        click(buy.findViewById(R.id.fukuan_fangshi_lay));
        click(buy.findViewById(R.id.two_curri_zhifubao));
        click(buy.findViewById(R.id.dia_currio_liji_lay));
        // Alipay fails in the test setting, so the order it created stays at state 10 and the
        // balance stays at 500.
        AppTestSupport.waitFor(() -> "支付失败".equals(lastToast()));
        JsonObject order = server.store().one("SELECT * FROM \"SA_Order\" WHERE \"CusID\" = '10001' AND \"VenID\" = '40001'");
        assertEquals("the Alipay order stays unpaid", 10, order.get("_BOState").getAsInt());
        assertEquals(500.0, balance("10001"), 0);
        assertEquals("立即购买", text(course, R.id.curri_deile_goumai_text));
    }

    @Test
    public void aFreeCourseIsFulfilledWhenOrdered() throws Exception {
        login("10001");
        Activity course = course("行书公开课");
        // The free course goes through the same buy dialog, and the balance is not charged.
        click(openBuyDialog(course).findViewById(R.id.dia_currio_liji_lay));
        AppTestSupport.waitFor(() -> "购买成功".equals(lastToast()));
        assertNotNull(server.store().one("SELECT * FROM \"MB_MyCourse\" WHERE \"MebID\" = '10001' AND \"CourseID\" = '40102'"));
        assertEquals(500.0, balance("10001"), 0);
    }

    @Test
    public void aCourseOfTrialSectionsOnlyIsNotSold() throws Exception {
        login("10001");
        Activity course = course("素描试听课");
        click(course.findViewById(R.id.curri_deile_goumai_lay));
        assertEquals("课程均是可试看，无需购买", lastToast());
    }

    @Test
    public void collectingAndSharingACourse() throws Exception {
        Activity guest = course("吉他基础二十课");
        // A guest who taps collect is sent to LoginActivity rather than calling the server.
        click(guest.findViewById(R.id.curri_shouc_img_one_btn));
        assertEquals("collecting asks to log in", LoginActivity.class.getName(),
                AppTestSupport.nextStarted(guest).getComponent().getClassName());

        login("10001");
        // A fresh page is opened after login, and the guest page is no longer used.
        Activity course = course("吉他基础二十课");
        click(course.findViewById(R.id.curri_shouc_img_one_btn));
        AppTestSupport.waitFor(() -> "已收藏".equals(text(course, R.id.curri_shouc_text_one)));
        assertEquals("收藏成功", lastToast());
        // collection() looks up the 教程 row for member 10001 and course 40101.
        assertNotNull(collection());
        click(course.findViewById(R.id.curri_shouc_img_one_btn));
        AppTestSupport.waitFor(() -> "收藏".equals(text(course, R.id.curri_shouc_text_one)));
        assertEquals("取消收藏成功", lastToast());
        assertNull(collection());

        click(course.findViewById(R.id.curri_fenxia_lay_btn));
        // Sharing asks for a permission first; only after it is granted does the chooser start.
        grantAsked(course);
        Intent chooser = AppTestSupport.nextStarted(course);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text sits in the intent wrapped by the chooser, not in the chooser itself.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("course.html?CourseID=40101"));
        assertTrue(shared, shared.contains("讲师：张雅琴"));
    }

    // ---- the ways there ----

    /** The app's start, then the Courses tab once its sections have loaded. */
    static MainActivity coursesTab() {
        // setup() takes the activity through create, start and resume before the tab button is
        // clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.layout_act_main_course));
        // tabView is null until the courses fragment is shown, so the null check must come before
        // the loading view is read.
        AppTestSupport.waitFor(() -> tabView(main) != null && tabView(main).findViewById(R.id.rlLoading).getVisibility() == View.GONE);
        // Takes the intent that start-up launched, so later reads of the next started intent see
        // only those the test causes.
        AppTestSupport.nextStarted(main);
        return main;
    }

    /** Courses tab → the named course's card → its page, once its catalogue has loaded. */
    static Activity course(String name) {
        MainActivity main = coursesTab();
        View tab = tabView(main);
        // The sections are searched in this order, and the first grid holding the card wins.
        for (int section : new int[]{R.id.course_home_one_layout, R.id.home_three_layout, R.id.course_home_four_layout, R.id.course_home_five_layout}) {
            GridView grid = grid(tab, section);
            int at = indexOf(grid, name);
            if (at >= 0) {
                tapItem(grid, at);
                // The intent the tap produced is started as a real activity, and the wait holds
                // until its catalogue adapter is set.
                Activity course = start(next(main, CurriDeailHomeActivity.class));
                AppTestSupport.waitFor(() -> ((AdapterView<?>) course.findViewById(R.id.curri_de_home_list)).getAdapter() != null);
                return course;
            }
        }
        // Reached only when no section's grid has a row with exactly this text.
        throw new AssertionError("no card of " + name);
    }

    private static Dialog openBuyDialog(Activity course) {
        click(course.findViewById(R.id.curri_deile_goumai_lay));
        Dialog buy = ShadowDialog.getLatestDialog();
        // This finds the buy dialog's confirm button; it fails if the latest dialog is some other
        // one, and throws if no dialog opened at all.
        assertNotNull(buy.findViewById(R.id.dia_currio_liji_lay));
        return buy;
    }

    private static View tabView(MainActivity main) {
        Fragment f = shownTab(main);
        // Returns null while another tab is shown, which the waits in coursesTab rely on.
        return f instanceof CourseHmoeFragment ? f.getView() : null;
    }

    // ---- helpers ----

    private int plays(int sectionId) {
        return row("SELECT \"Plays\" FROM \"CO_Section\" WHERE \"SectionID\" = ?", sectionId).get("Plays").getAsInt();
    }

    private double balance(String mebId) {
        return row("SELECT \"Balance\" FROM \"MB_Member\" WHERE \"MebID\" = ?", mebId).get("Balance").getAsDouble();
    }

    /**
     * Turns the store's checked exception into an AssertionError, so plays and balance can be
     * called inside waitFor lambdas.
     */
    private JsonObject row(String sql, Object... args) {
        try {
            return server.store().one(sql, args);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject collection() throws Exception {
        return AppTestSupport.collection("10001", "40101", "教程");
    }

    /** Answers the permission request the screen made last as the system does when the user allows it. */
    static void grantAsked(Activity a) {
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(a).getLastRequestedPermission();
        assertNotNull("no permission was asked for", asked);
        // The grant array has one entry per requested permission, as onRequestPermissionsResult
        // expects.
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // The page's answer to the grant is posted to the main looper, and idling runs it before
        // the chooser is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits past the double-tap guard, then clicks. */
    static void click(View v) {
        // Moving the test clock a second ahead clears guards that read the test clock.
        AppTestSupport.advance(Duration.ofSeconds(1));
        // performClick returns false when no listener is set, so a missing handler fails here.
        assertTrue(v.performClick());
        // Idling runs whatever the click posted before the test reads the screen.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The wall-clock time of the last guarded tap. */
    private static long lastTap;

    /** Waits until the app's double-tap guard (KeyboardUtil, on the wall clock) lets the next tap through. */
    static void pastTapGuard() {
        // On the first call lastTap is 0, so due is 850 and is already past; after that each
        // guarded tap waits until at least 850 ms have passed since the last one.
        long due = lastTap + 850;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() >= due);
        // The time is taken after the wait, so the next guarded tap counts from this one.
        lastTap = System.currentTimeMillis();
    }

    static void tapItem(AdapterView<?> list, int position) {
        pastTapGuard();
        // Item taps pass both the wall-clock guard and the test-clock one.
        AppTestSupport.advance(Duration.ofSeconds(1));
        list.performItemClick(list.getChildAt(position), position, position);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static GridView grid(View root, int sectionId) {
        // Every section holds its own myGridView, so the lookup is scoped to the section to get
        // the right grid.
        return ((ViewGroup) root.findViewById(sectionId)).findViewById(R.id.myGridView);
    }

    /** The texts of each row of a list, joined, in order. */
    static List<String> texts(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row, so rows off screen are read too;
            // each row's texts are joined with "|".
            out.add(String.join("|", AppTestSupport.texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    /** The first row of the list showing text, or -1. */
    static int indexOf(AdapterView<?> list, String text) {
        // A grid whose adapter is not set yet counts as holding no card, which lets course() move
        // on to the next section.
        if (list.getAdapter() == null) {
            return -1;
        }
        List<String> rows = texts(list);
        for (int i = 0; i < rows.size(); i++) {
            // The row is split back into its separate texts and matched whole, so "行书" does not
            // match the row holding "行书公开课".
            if (java.util.Arrays.asList(rows.get(i).split("\\|")).contains(text)) {
                return i;
            }
        }
        return -1;
    }
}
