/*
 * End-to-end Robolectric tests of a teacher's page and the screens it opens: its tabs, collecting
 * and sharing, review threads, buying and running lives, online reviews, sparring and offline
 * lessons, and tutorials, plus the Interaction tab. Each test reaches its screen through the
 * helpers at the end. teacherPage builds on CourseJobsTest.course, and stylePost and reservation
 * build on teacherPage; each step starts the next activity from the intent the previous one fired.
 * Results are checked in the UI, in toasts, and as SQL rows in the stub server's store, which the
 * server field set in setUp gives access to.
 */
package com.mivatia.kaiyizhilu.jobs;

import static com.mivatia.kaiyizhilu.AppTestSupport.clickableWithText;
import static com.mivatia.kaiyizhilu.AppTestSupport.collection;
import static com.mivatia.kaiyizhilu.AppTestSupport.lastToast;
import static com.mivatia.kaiyizhilu.AppTestSupport.liveState;
import static com.mivatia.kaiyizhilu.AppTestSupport.login;
import static com.mivatia.kaiyizhilu.AppTestSupport.next;
import static com.mivatia.kaiyizhilu.AppTestSupport.pagerFragment;
import static com.mivatia.kaiyizhilu.AppTestSupport.sharedText;
import static com.mivatia.kaiyizhilu.AppTestSupport.start;
import static com.mivatia.kaiyizhilu.AppTestSupport.text;
import static com.mivatia.kaiyizhilu.jobs.CourseJobsTest.click;
import static com.mivatia.kaiyizhilu.jobs.CourseJobsTest.course;
import static com.mivatia.kaiyizhilu.jobs.CourseJobsTest.grantAsked;
import static com.mivatia.kaiyizhilu.jobs.CourseJobsTest.indexOf;
import static com.mivatia.kaiyizhilu.jobs.CourseJobsTest.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivatia.kaiyizhilu.AppTestSupport;
import com.mivatia.kaiyizhilu.MyActivities.Curriculum.CurriDeailHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TeacherHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TecherLiveListoneActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TecherLiveReservationeActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TecherOnlineReviewActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TecherPeiLianSQActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TecherPurchasingTutorialsActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TecherStyleDetailsActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TecherUnderlineActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyperTutor.AddVideoUPOneActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.TeacherDianpingDeileActivity;
import com.mivatia.kaiyizhilu.MyActivities.slidingmenu.MainActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.WnagyiYunLive.activity.LiveRoomActivity;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshGridView;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import stubserver.StubServer;

/** A teacher's page and what it leads to, and the Interaction tab. */
@RunWith(RobolectricTestRunner.class)
public class TeacherJobsTest {
    /**
     * Set fresh before each test. It is read for its store, where the SQL checks find the rows the
     * app's requests wrote, and for its port.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    @Test
    public void aTeachersPageShowsItsTabsAndIsCollectedAndShared() throws Exception {
        // Member 10001 is logged in. The collection rows and share links below are keyed to this
        // id and to teacher 40001.
        login("10001");
        FragmentActivity teacher = teacherPage("吉他基础二十课");
        assertEquals("吉他弹唱与声乐伴奏", text(teacher, R.id.tacher_contwo_text));
        assertEquals("¥50.00", text(teacher, R.id.dianp_jiage_text));
        assertEquals("销量55", text(teacher, R.id.jiaoshixl_text));
        // Tab 0 is read without a click, since it is the page already made when the teacher page
        // opens.
        assertTrue(((TextView) tab(teacher, 0).findViewById(R.id.teacher_synopsis_text)).getText().toString().contains("吉他教学十五年"));

        ListView posts = list(tab(teacher, "风采", 1));
        AppTestSupport.waitFor(() -> indexOf(posts, "学生音乐会圆满结束") > 0);
        assertTrue(indexOf(posts, "练琴的三个小习惯") > 0);

        // The collect icon toggles. The first click adds a collection row of type 老师 and the
        // second removes it; each toast is awaited before the store is read.
        click(teacher.findViewById(R.id.teach_shouchang_img));
        AppTestSupport.waitFor(() -> "收藏成功".equals(lastToast()));
        assertNotNull(collection("10001", "40001", "老师"));
        click(teacher.findViewById(R.id.teach_shouchang_img));
        AppTestSupport.waitFor(() -> "取消收藏成功".equals(lastToast()));
        assertNull(collection("10001", "40001", "老师"));

        click(teacher.findViewById(R.id.teach_fenxiang_img));
        // Sharing first asks for a permission, which is granted here before the shared text is
        // read.
        grantAsked(teacher);
        assertTrue(sharedText(teacher).contains("teacherDetail.html?MebID=40001"));
    }

    @Test
    public void aStylePostIsCollectedAndShared() throws Exception {
        login("10001");
        Activity post = stylePost();
        assertEquals("学生音乐会圆满结束", text(post, R.id.tac_work_deta_text));

        click(post.findViewById(R.id.teach_style_coll_img));
        AppTestSupport.waitFor(() -> "收藏成功".equals(lastToast()));
        assertNotNull(collection("10001", "40601", "老师风采"));

        click(post.findViewById(R.id.teach_style_fenxia_img));
        // Here the permission is asked for some time after the click, so the test waits for the
        // request before granting it.
        AppTestSupport.waitFor(() -> Shadows.shadowOf(post).getLastRequestedPermission() != null);
        grantAsked(post);
        // The style post's share link carries the logged-in member's id. A guest has no id, which
        // the next test checks.
        assertTrue(sharedText(post).contains("/share?userid=10001"));
    }

    @Test
    public void aStylePostHasNoShareLinkForAGuest() {
        Activity post = stylePost();
        click(post.findViewById(R.id.teach_style_fenxia_img));
        // No one is logged in here, so the share gives only this toast.
        AppTestSupport.waitFor(() -> "分享链接为空".equals(lastToast()));
    }

    @Test
    public void aReviewThreadOpensFromTheTeachersPage() {
        FragmentActivity teacher = teacherPage("吉他基础二十课");
        ListView reviews = list(tab(teacher, "预约购买", 2));
        String asked = "《爱的罗曼史》前奏总是弹不稳，请老师看看手型。";
        AppTestSupport.waitFor(() -> indexOf(reviews, asked) > 0);
        // A result of -1 means no row has the text at all, so the unpaid question is absent rather
        // than merely placed first.
        assertEquals("the unpaid question is not shown", -1, indexOf(reviews, "这一版的扫弦节奏对吗？"));
        tapItem(reviews, indexOf(reviews, asked));
        Intent open = next(teacher, TeacherDianpingDeileActivity.class);
        // The thread screen is opened with goType 3 when it comes from this list.
        assertEquals(3, open.getIntExtra("goType", 0));
        Activity thread = start(open);
        ListView posts = ((PullToRefreshListView) thread.findViewById(R.id.tach_dp_two_deile_list)).getRefreshableView();
        // The thread screen hides its loading view once its data is in, so the title and posts are
        // read only after that.
        AppTestSupport.waitFor(() -> thread.findViewById(R.id.rlLoading).getVisibility() == View.GONE);
        assertEquals("周小雨", text(thread, R.id.dianp_deile_title));
        // The teacher's answer must sit after the question in the thread, compared by row
        // position.
        assertTrue(indexOf(posts, "右手放松，先慢练分解和弦。") > indexOf(posts, asked));
        assertTrue(indexOf(posts, "张雅琴") > 0);
    }

    @Test
    public void aStudentBuysARunningLiveAndEntersItAsAudience() throws Exception {
        login("10001");
        Activity live = reservation("吉他基础二十课", "声乐伴奏现场课");
        // A student who has not bought the live sees 立即购买 on the action button. The button turns
        // into 立即进入 once the live is bought.
        AppTestSupport.waitFor(() -> "立即购买".equals(text(live, R.id.detai_teach_shiren_lay)));
        click(live.findViewById(R.id.teach_live_fenxia_img));
        grantAsked(live);
        assertTrue(sharedText(live).contains("orderLive.html?LiveID=40302"));

        click(live.findViewById(R.id.detai_teach_shiren_lay));
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dia_currio_liji_lay) != null);
        // Unlike the review and sparring tests, no payment method is chosen before confirming, and
        // the purchase goes through.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dia_currio_liji_lay));

        AppTestSupport.waitFor(() -> "立即进入".equals(text(live, R.id.detai_teach_shiren_lay)));
        Intent room = next(live, LiveRoomActivity.class);
        // The default is true, so a missing extra fails the check: the buyer must enter as
        // audience, not anchor.
        assertFalse(room.getBooleanExtra("anchor", true));
        Activity audience = start(room);
        assertEquals("直播间  房间号：40302", text(audience, R.id.live_room_title));
        // The purchase is recorded as an MB_MyLive row for this member and live. The member's
        // balance afterwards must be exactly 480.0, compared with delta 0.
        assertNotNull(server.store().one("SELECT * FROM \"MB_MyLive\" WHERE \"MebID\" = '10001' AND \"LiveID\" = '40302'"));
        assertEquals(480.0, server.store().one("SELECT \"Balance\" FROM \"MB_Member\" WHERE \"MebID\" = '10001'").get("Balance").getAsDouble(), 0);
    }

    /** Also: ending the live in LiveRoomActivity ends it on the server and tells the live screens. */
    @Test
    public void theTeacherStartsTheirOwnLiveAndEndingItTellsTheLiveScreens() throws Exception {
        login("40001");
        // These permissions are granted up front, so the teacher's start is not held up by a
        // permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity live = reservation("吉他基础二十课", "吉他弹唱直播课");
        // The live's own teacher sees 立即开课 instead of a buy button.
        AppTestSupport.waitFor(() -> "立即开课".equals(text(live, R.id.detai_teach_shiren_lay)));
        click(live.findViewById(R.id.detai_teach_shiren_lay));
        AppTestSupport.waitFor(() -> Shadows.shadowOf(live).peekNextStartedActivity() != null);
        Intent room = next(live, LiveRoomActivity.class);
        assertTrue(room.getBooleanExtra("anchor", false));
        // Opening the room sets the live's state on the server to 20, and ending it below must
        // move it to 30.
        assertEquals(20, liveState("40301"));

        Activity anchor = start(room);
        assertEquals("直播中  房间号：40301", text(anchor, R.id.live_room_title));
        click(anchor.findViewById(R.id.live_room_end_btn));
        AppTestSupport.waitFor(anchor::isFinishing);
        assertEquals(30, liveState("40301"));
        Intent stopped = null;
        // Every broadcast sent during the test is scanned, and the last one with this action is
        // kept.
        for (Intent i : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("LiveStreamingStopFinished".equals(i.getAction())) {
                stopped = i;
            }
        }
        assertNotNull("the stop broadcast was sent", stopped);
        // The default of -1 makes an absent extra fail. The stop broadcast must carry 0 under the
        // same key as its action.
        assertEquals(0, stopped.getIntExtra("LiveStreamingStopFinished", -1));
        // The reservation screen, still open under the room, receives the stop and shows 已开课.
        AppTestSupport.waitFor(() -> "已开课".equals(text(live, R.id.detai_teach_shiren_lay)));
    }

    @Test
    public void anOnlineReviewUploadsAPhotoAndWaitsForPayment() throws Exception {
        login("10001");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity teacher = teacherPage("吉他基础二十课");
        click(teacher.findViewById(R.id.online_review_lay));
        Activity review = start(next(teacher, TecherOnlineReviewActivity.class));
        assertEquals("50.00", text(review, R.id.teac_onlie_jiage_text));

        click(review.findViewById(R.id.detai_teach_shiren_lay));
        // Checks run in order, the question text first and then the media. Each missing item stops
        // the submit with its own toast.
        assertEquals("请输入问题", lastToast());
        ((EditText) review.findViewById(R.id.add_drug_symptom)).setText("扫弦总是不均匀，请老师看看。");
        click(review.findViewById(R.id.detai_teach_shiren_lay));
        assertEquals("请添加照片或者视频", lastToast());

        // The gallery app answers with a photo of its own, as a content address the app resolves to a file.
        click(review.findViewById(R.id.add_tac_online_dp_one));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_takephoto));
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(review).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 2×2 PNG is written with the JVM's ImageIO, so the app has an actual file to read
        // and upload.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "strum.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        Uri picked = Uri.parse("content://gallery.provider/photos/7");
        // The content resolver is given a cursor whose _data column holds the file path. The same
        // address also yields the file's bytes as a stream.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList("_data"));
        cursor.setResults(new Object[][]{{photo.getPath()}});
        Shadows.shadowOf(review.getContentResolver()).setCursor(picked, cursor);
        Shadows.shadowOf(review.getContentResolver()).registerInputStream(picked, new java.io.FileInputStream(photo));
        // Delivered as the gallery's answer to the pick request, with the content address as the
        // result data.
        Shadows.shadowOf(review).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // Submitting uploads the photo through Qiniu to the stub server, then asks the question.
        click(review.findViewById(R.id.detai_teach_shiren_lay));
        // Submitting hands the upload to AddVideoUPOneActivity for a result. That activity is
        // started and left to run until it finishes by itself.
        ShadowActivity.IntentForResult upload = Shadows.shadowOf(review).getNextStartedActivityForResult();
        assertEquals(AddVideoUPOneActivity.class.getName(), upload.intent.getComponent().getClassName());
        Activity uploading = start(upload.intent);
        AppTestSupport.waitFor(uploading::isFinishing);
        Intent uploaded = Shadows.shadowOf(uploading).getResultIntent();
        String url = uploaded.getStringExtra("pothstringOne");
        // The returned address must point at the stub server's /files/ path on its actual port,
        // which shows the upload reached it.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/files/"));
        // The uploader's result is passed back to the review screen, which then asks the question
        // and opens payment.
        Shadows.shadowOf(review).receiveResult(upload.intent, Shadows.shadowOf(uploading).getResultCode(), uploaded);

        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dia_currio_liji_lay) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        click(pay.findViewById(R.id.fukuan_fangshi_lay));
        click(pay.findViewById(R.id.two_curri_zhifubao));
        // Paying ends with 支付失败, yet the question and its order must already be stored, as the
        // checks below require.
        click(pay.findViewById(R.id.dia_currio_liji_lay));
        AppTestSupport.waitFor(() -> "支付失败".equals(lastToast()));

        JsonObject question = server.store().one("SELECT * FROM \"CO_Comments\" WHERE \"SPsnID\" = '10001' AND \"TPsnID\" = '40001'");
        assertEquals(url, question.get("SFileUrl").getAsString());
        assertEquals("h5", question.get("SFileType").getAsString());
        // The question keeps state 0. Its order, found through the shared SOCode, has type 点评 and
        // state 10.
        assertEquals("unpaid: waiting for payment", 0, question.get("_BOState").getAsInt());
        JsonObject order = server.store().one("SELECT * FROM \"SA_Order\" WHERE \"SOCode\" = ?", question.get("SOCode").getAsString());
        assertEquals("点评", order.get("SOType").getAsString());
        assertEquals(10, order.get("_BOState").getAsInt());
    }

    @Test
    public void aSparringRequestNeedsADateAndATimeAndIsRecorded() throws Exception {
        login("10001");
        FragmentActivity teacher = teacherPage("吉他基础二十课");
        click(teacher.findViewById(R.id.techeing_peilian_line_lay));
        AppTestSupport.waitFor(() -> Shadows.shadowOf(teacher).peekNextStartedActivity() != null);
        Activity apply = start(next(teacher, TecherPeiLianSQActivity.class));
        // The price line is filled from the server, so the test waits for it before touching the
        // form.
        AppTestSupport.waitFor(() -> text(apply, R.id.biaoti_text_la).startsWith("价格：80.0"));

        click(apply.findViewById(R.id.detai_teach_shiren_lay));
        // The date is checked before the time, and each missing one stops the submit with its own
        // toast.
        assertEquals("请选择日期", lastToast());
        click(apply.findViewById(R.id.kaishi_shijian_text));
        PopupWindow dates = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Tomorrow, so that every hour the teacher offers is still ahead.
        long dayAfter = System.currentTimeMillis() + 24 * 3600 * 1000L;
        ((com.mivatia.kaiyizhilu.widget.view.picker.PickerPop) dates).setSelectedTime(dayAfter);
        // One day ahead means a run at 15:00 on day D selects 15:00 on day D+1, and the field then
        // shows D+1 as yyyy-MM-dd.
        click(dates.getContentView().findViewById(R.id.picker_pop_ok));
        // Formatted in the JVM's default time zone, giving the day string the field and the stored
        // time must both show.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(dayAfter));
        assertEquals(day, text(apply, R.id.kaishi_shijian_text));
        click(apply.findViewById(R.id.detai_teach_shiren_lay));
        assertEquals("请选择时间", lastToast());
        click(apply.findViewById(R.id.jiesu_shijian_text));
        // Confirming the time dialog without moving it takes its first value. That value shows as
        // 0:00 and is stored as 00:00:00 on the chosen day.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_text_btn));
        assertEquals("0:00", text(apply, R.id.jiesu_shijian_text));

        click(apply.findViewById(R.id.detai_teach_shiren_lay));
        Dialog pay = ShadowDialog.getLatestDialog();
        click(pay.findViewById(R.id.fukuan_fangshi_lay));
        click(pay.findViewById(R.id.two_curri_zhifubao));
        click(pay.findViewById(R.id.dia_currio_liji_lay));
        AppTestSupport.waitFor(() -> "支付失败".equals(lastToast()));
        JsonObject request = server.store().one("SELECT * FROM \"MySparring\" WHERE \"StudentMebID\" = '10001' AND \"TeacherMebID\" = '40001'");
        assertEquals(day + " 00:00:00", request.get("SparringTime").getAsString());
        // The request is stored unpaid with state 10. Its order, joined by SOCode, must have type
        // 陪练.
        assertEquals("unpaid", 10, request.get("_BOState").getAsInt());
        assertEquals("陪练", server.store().one("SELECT \"SOType\" FROM \"SA_Order\" WHERE \"SOCode\" = ?",
                request.get("SOCode").getAsString()).get("SOType").getAsString());
    }

    @Test
    public void aTeacherCannotBookThemself() throws Exception {
        login("40001");
        FragmentActivity teacher = teacherPage("吉他基础二十课");
        click(teacher.findViewById(R.id.techeing_peilian_line_lay));
        // The teacher, logged in as 40001, is refused at once with a toast, and no screen is
        // started.
        assertEquals("不能预约自己", lastToast());
        assertNull(AppTestSupport.nextStarted(teacher));
    }

    @Test
    public void anOfflineLessonApplicationIsSent() throws Exception {
        login("10001");
        FragmentActivity teacher = teacherPage("吉他基础二十课");
        click(teacher.findViewById(R.id.techeing_under_line_lay));
        AppTestSupport.waitFor(() -> Shadows.shadowOf(teacher).peekNextStartedActivity() != null);
        Activity apply = start(next(teacher, TecherUnderlineActivity.class));
        // The offline screen's price and address come from the server. Waiting on the price comes
        // before the address is read.
        AppTestSupport.waitFor(() -> "200.0元/节".equals(text(apply, R.id.thch_addre_jiage)));
        assertEquals("北京市海淀区艺术路8号", text(apply, R.id.thch_addre_text));

        click(apply.findViewById(R.id.detai_teach_shiren_lay));
        // The phone number is checked before the introduction, and the application goes out only
        // once both are filled.
        assertEquals("请输入手机号码", lastToast());
        ((EditText) apply.findViewById(R.id.thch_addre_shouji)).setText("13800000001");
        click(apply.findViewById(R.id.detai_teach_shiren_lay));
        assertEquals("请输入简介", lastToast());
        ((EditText) apply.findViewById(R.id.thch_addre_jieshao)).setText("零基础，想周末上课");
        click(apply.findViewById(R.id.detai_teach_shiren_lay));
        // On success the screen closes itself and shows the toast. The stored row carries the
        // listed price 200.0 and state 10.
        AppTestSupport.waitFor(apply::isFinishing);
        assertEquals("提交申请成功，等待老师回复", lastToast());
        JsonObject row = server.store().one("SELECT * FROM \"SA_OfflineTeaching\" WHERE \"MebID\" = '10001' AND \"TeacherID\" = '40001'");
        assertEquals(200.0, row.get("Price").getAsDouble(), 0);
        assertEquals(10, row.get("_BOState").getAsInt());
    }

    @Test
    public void aTeacherWithoutOfflineLessonsSaysSo() throws Exception {
        login("10001");
        // This course's teacher offers neither offline lessons nor sparring, so both buttons
        // answer with a toast.
        FragmentActivity teacher = teacherPage("行书公开课");
        click(teacher.findViewById(R.id.techeing_under_line_lay));
        AppTestSupport.waitFor(() -> "该老师暂未开通线下教学".equals(lastToast()));
        click(teacher.findViewById(R.id.techeing_peilian_line_lay));
        AppTestSupport.waitFor(() -> "该老师暂未开通1v1陪练".equals(lastToast()));
    }

    @Test
    public void aTeachersTutorialsOpenTheirCourses() {
        FragmentActivity teacher = teacherPage("吉他基础二十课");
        click(teacher.findViewById(R.id.pur_tutorials_lay));
        Activity tutorials = start(next(teacher, TecherPurchasingTutorialsActivity.class));
        GridView grid = ((PullToRefreshGridView) tutorials.findViewById(R.id.tech_pur_tutor_gridview)).getRefreshableView();
        // The grid is filled asynchronously, and exactly two courses are expected before the tap.
        AppTestSupport.waitFor(() -> grid.getAdapter().getCount() == 2);
        tapItem(grid, indexOf(grid, "声乐发声基础"));
        Intent course = next(tutorials, CurriDeailHomeActivity.class);
        // The course screen opened from here carries gotype 3 under this lower-case key.
        assertEquals(3, course.getIntExtra("gotype", 0));
    }

    @Test
    public void interactionTabShowsReviewTeachersLivesAndSparring() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.layout_act_main_myconsulation));
        // The Interaction tab's fragment sits in the main container, and its pager pages are
        // looked up inside it.
        Fragment interaction = main.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
        View reviews = page(interaction, 0);
        AppTestSupport.waitFor(() -> reviews.findViewById(R.id.rlLoading).getVisibility() == View.GONE);
        // The grid is looked up under home_four_layout, so the id is resolved within that section
        // of the review page.
        GridView art = ((ViewGroup) reviews.findViewById(R.id.home_four_layout)).findViewById(R.id.myGridView);
        tapItem(art, indexOf(art, "林墨白"));
        // Tapping a teacher in that grid opens their page with MebID 40002.
        assertEquals("40002", next(main, TeacherHomeActivity.class).getStringExtra("MebID"));

        // Header buttons are found by their text. Clicking one makes the pager create that page,
        // which page() then checks exists.
        click(clickableWithText(interaction.getView().findViewById(R.id.interaction_home_dayHsv), "直播课程"));
        View lives = page(interaction, 1);
        AppTestSupport.waitFor(() -> shows(lives, "吉他弹唱直播课"));
        click(clickableWithText(interaction.getView().findViewById(R.id.interaction_home_dayHsv), "1V1陪练"));
        View sparring = page(interaction, 2);
        AppTestSupport.waitFor(() -> shows(sparring, "张雅琴的1v1陪练"));
        assertTrue(shows(sparring, "时间：0点至24点"));
    }

    @Test
    public void aTeachersPageThatFailsToLoadOffersARetry() throws Exception {
        FragmentActivity teacher = start(new Intent(RuntimeEnvironment.getApplication(), TeacherHomeActivity.class)
                .putExtra("MebID", "10001"));
        AppTestSupport.waitFor(() -> teacher.findViewById(R.id.rlLoading60).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, teacher.findViewById(R.id.rlLoading0).getVisibility());
        // Once the store marks 10001 as a teacher, tapping the loading view retries and the page
        // loads.
        server.store().update("UPDATE \"MB_Member\" SET \"IsTeacher\" = 1 WHERE \"MebID\" = '10001'");
        click(teacher.findViewById(R.id.rlLoading));
        AppTestSupport.waitFor(() -> teacher.findViewById(R.id.rlLoading).getVisibility() == View.GONE);
    }

    // ---- the ways there ----

    /** Courses tab → the course → its teacher: the teacher's page once it has loaded. */
    private static FragmentActivity teacherPage(String courseName) {
        Activity course = course(courseName);
        // This bottom button of the course screen leads to the course's teacher.
        click(course.findViewById(R.id.curri_bottom_two_layout));
        FragmentActivity teacher = start(next(course, TeacherHomeActivity.class));
        // Loaded means two things at once: the loading view is gone and the name text contains
        // '·'. The wait requires both.
        AppTestSupport.waitFor(() -> teacher.findViewById(R.id.rlLoading).getVisibility() == View.GONE
                && text(teacher, R.id.tacher_name_text).contains("·"));
        return teacher;
    }

    /** Teacher's page → 风采 → the first post, once it has loaded. */
    private static Activity stylePost() {
        FragmentActivity teacher = teacherPage("吉他基础二十课");
        ListView posts = list(tab(teacher, "风采", 1));
        AppTestSupport.waitFor(() -> indexOf(posts, "学生音乐会圆满结束") > 0);
        tapItem(posts, indexOf(posts, "学生音乐会圆满结束"));
        Activity post = start(next(teacher, TecherStyleDetailsActivity.class));
        // The post's title text stays empty until its details arrive.
        AppTestSupport.waitFor(() -> !text(post, R.id.tac_work_deta_text).isEmpty());
        return post;
    }

    /** Teacher's page → 直播预约 → the named live: its reservation screen. */
    private static Activity reservation(String courseName, String liveTitle) {
        FragmentActivity teacher = teacherPage(courseName);
        click(teacher.findViewById(R.id.live_reservation_lay));
        Activity lives = start(next(teacher, TecherLiveListoneActivity.class));
        GridView upcoming = lives.findViewById(R.id.tech_live_list_gridview);
        // The list is filled asynchronously. Waiting for any item keeps indexOf from searching an
        // empty grid.
        AppTestSupport.waitFor(() -> upcoming.getAdapter().getCount() > 0);
        tapItem(upcoming, indexOf(upcoming, liveTitle));
        Activity live = start(next(lives, TecherLiveReservationeActivity.class));
        // The screen is returned only after its title field shows the chosen live, so callers find
        // its data loaded.
        AppTestSupport.waitFor(() -> liveTitle.equals(text(live, R.id.fengc_add_edt)));
        return live;
    }

    /** The teacher page's tab of that title, clicked: its page. */
    private static View tab(FragmentActivity teacher, String title, int position) {
        // The title picks the header button and the position picks the pager page, so callers must
        // pass a matching pair.
        click(clickableWithText(teacher.findViewById(R.id.teacher_home_dayHsv), title));
        return tab(teacher, position);
    }

    private static View tab(FragmentActivity teacher, int position) {
        // pagerFragment resolves the position to that ViewPager's page fragment, and its view is
        // returned.
        return pagerFragment(teacher, R.id.teacher_home_viewpa, position).getView();
    }

    private static View page(Fragment host, int position) {
        // The tag has the form a FragmentPagerAdapter gives its pages: android:switcher:<pager
        // id>:<position>. A page not yet made has no fragment, and the assertion names its
        // position.
        Fragment f = host.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.interaction_home_viewpa + ":" + position);
        assertNotNull("page " + position + " is not made", f);
        return f.getView();
    }

    private static ListView list(View tab) {
        // Rows live in the inner ListView of the pull-to-refresh wrapper, so that is the view
        // indexOf must search.
        return ((PullToRefreshListView) tab.findViewById(R.id.id_listview)).getRefreshableView();
    }

    /** Whether a list or grid under v has a row showing the text. */
    private static boolean shows(View v, String text) {
        // An AdapterView with an adapter is searched by its rows. Here >= 0 accepts a match at the
        // first row, unlike the > 0 checks elsewhere.
        if (v instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) v).getAdapter() != null
                && indexOf((android.widget.AdapterView<?>) v, text) >= 0) {
            return true;
        }
        // Otherwise the search goes depth-first through the children and stops at the first match.
        // A view with no children gives false.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
