/*
 * Covers live classes, offline lessons, the share link and 1V1 sparring from the Me tab through
 * Robolectric, checking the screens, the started intents and the stub server's store. Live-list
 * screens hold a ViewPager of tab fragments. The private helpers locate a tab page, a visible
 * TextView by text, the swipe row around it, or an adapter item, so tests can tap rows by what
 * they show instead of by position. Screens started by a tap are caught as intents and then
 * launched with start or Robolectric.buildActivity, so a test controls when each one comes up.
 * Server-fed content is awaited with AppTestSupport.waitFor, and results are confirmed by querying
 * the Store.
 */
package com.mivatia.kaiyizhilu.jobs;

import static com.mivatia.kaiyizhilu.AppTestSupport.lastToast;
import static com.mivatia.kaiyizhilu.AppTestSupport.liveState;
import static com.mivatia.kaiyizhilu.AppTestSupport.login;
import static com.mivatia.kaiyizhilu.AppTestSupport.meTab;
import static com.mivatia.kaiyizhilu.AppTestSupport.open;
import static com.mivatia.kaiyizhilu.AppTestSupport.pagerFragment;
import static com.mivatia.kaiyizhilu.AppTestSupport.start;
import static com.mivatia.kaiyizhilu.AppTestSupport.started;
import static com.mivatia.kaiyizhilu.AppTestSupport.tapAfterPause;
import static com.mivatia.kaiyizhilu.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.SwipeMenuLayout;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.AppTestSupport;
import com.mivatia.kaiyizhilu.MyActivities.LiveVideo.MyLiveVideoHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.TeacherPeiLianDeileActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.TeacherPeilianSheZActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.TechXianShangZFActivity;
import com.mivatia.kaiyizhilu.MyActivities.slidingmenu.MainActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.WnagyiYunLive.activity.LiveRoomActivity;
import com.mivatia.kaiyizhilu.beans.TeachPeilianOneBean;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshListView;
import com.mivatia.kaiyizhilu.widget.view.WheelView.loopview.LoopView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Lives, offline lessons, the share link and 1V1 sparring, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalLiveJobsTest {
    /**
     * Shared stub-server database, read back after each screen action to confirm what was sent.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = AppTestSupport.server().store();
    }

    /**
     * Walks the add-live form through each check in order (title, start time, art class, price,
     * price of at least 1 yuan, intro) before a valid submit.
     */
    @Test
    public void teacherAddsALiveClass() throws Exception {
        login("10002");
        FragmentActivity lives = (FragmentActivity) open(meTab(), R.id.my_laoshizb_lay);
        assertEquals("老师直播", text(lives, R.id.texttitle));
        AppTestSupport.waitFor(() -> find(tab(lives, 0), "钢琴即兴伴奏直播") != null);
        // The title-bar button switches the list into its editing mode, and its label becomes
        // "取消".
        tapAfterPause(lives, R.id.other);
        assertEquals("取消", text(lives, R.id.other));
        tapAfterPause(lives, R.id.my_add_livevid_lay);
        Intent addIntent = started(lives);
        FragmentActivity add = (FragmentActivity) start(addIntent);

        tapAfterPause(add, R.id.add_tijiao_live);
        assertEquals("请输入课程标题", lastToast());
        ((EditText) add.findViewById(R.id.fengc_add_edt)).setText("钢琴视奏入门");
        tapAfterPause(add, R.id.add_tijiao_live);
        assertEquals("请选择开课时间", lastToast());
        tapAfterPause(add, R.id.time_star_text);
        PopupWindow picker = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirms the picker's default time; the popup closes and the time check is then passed.
        picker.getContentView().findViewById(R.id.picker_pop_ok).performClick();
        assertFalse(picker.isShowing());
        tapAfterPause(add, R.id.add_tijiao_live);
        assertEquals("请选择艺术分类", lastToast());
        tapAfterPause(add, R.id.yisu_fangxia_lay);
        AppTestSupport.waitFor(() -> add.findViewById(R.id.add_teach_zhuanyelist) != null);
        ListView classes = add.findViewById(R.id.add_teach_zhuanyelist);
        AppTestSupport.waitFor(() -> classes.getChildCount() > 0);
        AdapterView<?> firstGroup = classes.getChildAt(0).findViewById(R.id.add_zhuan_ye_one_list);
        // Picks the first class of the first group in the loaded art-class list, so the category
        // text is no longer empty.
        firstGroup.performItemClick(null, 0, 0);
        tapAfterPause(add, R.id.add_zhuanye_wanche);
        assertFalse(text(add, R.id.yisu_fangxia_text).isEmpty());
        tapAfterPause(add, R.id.add_tijiao_live);
        assertEquals("请输入价格", lastToast());
        ((EditText) add.findViewById(R.id.add_curro_perico)).setText("0.5");
        tapAfterPause(add, R.id.add_tijiao_live);
        assertEquals("直播课不能少于1元", lastToast());
        ((EditText) add.findViewById(R.id.add_curro_perico)).setText("30");
        tapAfterPause(add, R.id.add_tijiao_live);
        assertEquals("请输入简介", lastToast());
        ((EditText) add.findViewById(R.id.fengc_add_con_edt)).setText("从单音到双手视奏。");
        tapAfterPause(add, R.id.add_tijiao_live);
        AppTestSupport.waitFor(() -> "提交成功".equals(lastToast()));
        assertTrue(add.isFinishing());
        JsonObject live = store.one("SELECT * FROM \"LV_Live\" WHERE \"LiveTitle\" = ?", "钢琴视奏入门");
        assertEquals("10002", live.get("MebID").getAsString());
        assertEquals("30", live.get("Price").getAsString());
        assertEquals(10, live.get("_BOState").getAsInt());

        // Hands the list screen the add screen's OK result, after which the new class shows under
        // the 未开课 tab.
        Shadows.shadowOf(lives).receiveResult(addIntent, Activity.RESULT_OK, null);
        clickTab(lives, "未开课");
        AppTestSupport.waitFor(() -> find(tab(lives, 1), "钢琴视奏入门") != null);
    }

    @Test
    public void teacherStartsEndsAndDeletesALiveClass() throws Exception {
        login("10002");
        MainActivity main = meTab();
        tapAfterPause(main, R.id.my_laoshizb_lay);
        // Built from the intent the Me tab started, so the test holds the list activity itself.
        FragmentActivity lives = Robolectric.buildActivity(MyLiveVideoHomeActivity.class, started(main)).setup().get();
        AppTestSupport.waitFor(() -> find(tab(lives, 0), "钢琴即兴伴奏直播") != null);
        row(tab(lives, 0), "钢琴即兴伴奏直播").performClick();
        // The first row tap needs runtime permissions the app lacks, so only the permission toast
        // appears.
        assertEquals("请先允许app所需要的权限", ShadowToast.getTextOfLatestToast());

        // The user allows every permission in the system's dialog, which Android shows for the first request.
        Intent dialog = Shadows.shadowOf(lives).getNextStartedActivityForResult().intent;
        String[] asked = dialog.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // new int[asked.length] is all zeros, which equals PERMISSION_GRANTED, so every asked
        // permission is reported granted.
        Shadows.shadowOf(lives).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]));
        clickTab(lives, "未开课");
        AppTestSupport.waitFor(() -> find(tab(lives, 1), "钢琴考级曲目精讲") != null);
        // Starting a not-yet-open class from its row sets the live to state 20 and opens the room
        // titled "直播中" with its room number.
        row(tab(lives, 1), "钢琴考级曲目精讲").findViewById(R.id.dp_chaos_layout).performClick();
        Activity room = start(awaitStarted(lives));
        assertEquals(20, liveState("59002"));
        assertEquals(LiveRoomActivity.class, room.getClass());
        assertEquals("直播中  房间号：59002", text(room, R.id.live_room_title));

        // Ending from the room moves the live to state 30 and drops it from the 未开课 tab.
        tapAfterPause(room, R.id.live_room_end_btn);
        AppTestSupport.waitFor(room::isFinishing);
        assertEquals(30, liveState("59002"));
        AppTestSupport.waitFor(() -> find(tab(lives, 1), "钢琴考级曲目精讲") == null);

        clickTab(lives, "已开课");
        AppTestSupport.waitFor(() -> find(tab(lives, 0), "钢琴即兴伴奏直播") != null);
        // Deletion needs the confirm dialog; after OK both the live and its MB_MyLive link for
        // 59001 are gone from the store.
        row(tab(lives, 0), "钢琴即兴伴奏直播").findViewById(R.id.del_btn).performClick();
        assertEquals("确定删除该记录?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.logout_dialog_text)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        AppTestSupport.waitFor(() -> find(tab(lives, 0), "钢琴即兴伴奏直播") == null);
        assertNull(store.one("SELECT * FROM \"LV_Live\" WHERE \"LiveID\" = '59001'"));
        assertNull(store.one("SELECT * FROM \"MB_MyLive\" WHERE \"LiveID\" = '59001'"));
    }

    /**
     * A reserved live opens as a viewer room ("直播间"), not the teacher's "直播中" room.
     */
    @Test
    public void studentEntersAReservedLive() throws Exception {
        login("10001");
        FragmentActivity lives = (FragmentActivity) open(meTab(), R.id.my_yuyue_lay);
        assertEquals("我的预约", text(lives, R.id.texttitle));
        AppTestSupport.waitFor(() -> find(tab(lives, 0), "钢琴即兴伴奏直播") != null);
        row(tab(lives, 0), "钢琴即兴伴奏直播").performClick();
        Activity room = start(awaitStarted(lives));
        assertEquals("直播间  房间号：59001", text(room, R.id.live_room_title));

        // Once the live is marked ended on the server, the next tap shows "直播已结束", removes the row
        // and starts no room.
        store.update("UPDATE \"LV_Live\" SET \"_BOState\" = 30 WHERE \"LiveID\" = '59001'");
        row(tab(lives, 0), "钢琴即兴伴奏直播").performClick();
        AppTestSupport.waitFor(() -> "直播已结束".equals(lastToast()));
        AppTestSupport.waitFor(() -> find(tab(lives, 0), "钢琴即兴伴奏直播") == null);
        assertNull(started(lives));
    }

    /**
     * The offline form checks address, then price presence, then price above 0 ("0" is refused),
     * then phone, before saving.
     */
    @Test
    public void teacherOffersOfflineLessons() throws Exception {
        login("10002");
        Activity offer = open(meTab(), R.id.add_xianxia_lay);
        tapAfterPause(offer, R.id.thch_add_kaitong);
        assertEquals("请输入线下地址", lastToast());
        ((EditText) offer.findViewById(R.id.thch_add_dizhi)).setText("北京市朝阳区琴房路1号");
        tapAfterPause(offer, R.id.thch_add_kaitong);
        assertEquals("请输入价格", lastToast());
        ((EditText) offer.findViewById(R.id.thch_add_jiazhi)).setText("0");
        tapAfterPause(offer, R.id.thch_add_kaitong);
        assertEquals("价格必须大于0", lastToast());
        ((EditText) offer.findViewById(R.id.thch_add_jiazhi)).setText("200");
        tapAfterPause(offer, R.id.thch_add_kaitong);
        assertEquals("请输入手机号码", lastToast());
        ((EditText) offer.findViewById(R.id.thch_addre_shouji)).setText("13800000002");
        tapAfterPause(offer, R.id.thch_add_kaitong);
        AppTestSupport.waitFor(() -> "提交成功".equals(lastToast()));
        assertTrue(offer.isFinishing());
        JsonObject m = store.one("SELECT \"TeachingAddress\", \"TeachingPrice\", \"Phone\" FROM \"MB_Member\" WHERE \"MebID\" = '10002'");
        assertEquals("北京市朝阳区琴房路1号", m.get("TeachingAddress").getAsString());
        assertEquals(200.0, m.get("TeachingPrice").getAsDouble(), 0.001);

        // Reopening reads the saved values back, with the price shown as the double "200.0".
        Activity again = open(meTab(), R.id.add_xianxia_lay);
        AppTestSupport.waitFor(() -> text(again, R.id.thch_add_jiazhi).equals("200.0"));
        assertEquals("北京市朝阳区琴房路1号", text(again, R.id.thch_add_dizhi));
    }

    @Test
    public void teacherPaysThePlatformForAnOfflineLessonRecord() throws Exception {
        login("10002");
        Activity offer = open(meTab(), R.id.add_xianxia_lay);
        // The title-bar button of the offline form opens the payment records list.
        Activity records = open(offer, R.id.other);
        assertEquals(TechXianShangZFActivity.class, records.getClass());
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.xian_sha_zf_list)).getRefreshableView();
        AppTestSupport.waitFor(() -> position(list, "李同学") >= 0);
        // The row is found through the adapter, so it is checked even if the list has not laid it
        // out.
        assertTrue(AppTestSupport.texts(rowView(list, "李同学")).contains("联系电话:13800000001"));

        rowView(list, "李同学").findViewById(R.id.xxjx_zhifu_btn).performClick();
        android.app.Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.fukuan_fangshi_lay).performClick();
        // Choosing WeChat stops on the not-installed toast; the dialog stays open, so the method
        // can be changed and paid again.
        pay.findViewById(R.id.two_curri_weixin).performClick();
        pay.findViewById(R.id.dia_currio_liji_lay).performClick();
        assertEquals("你还未安装微信", lastToast());
        pay.findViewById(R.id.fukuan_fangshi_lay).performClick();
        pay.findViewById(R.id.two_curri_yuer).performClick();
        pay.findViewById(R.id.dia_currio_liji_lay).performClick();
        // rowView builds a fresh row from the adapter's current data, so polling it sees "已支付"
        // once the list updates.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(rowView(list, "李同学")).contains("已支付"));
        // Paying from the balance sets record 59201 to state 0 and leaves the teacher with 1050 in
        // the store.
        assertEquals(0, store.one("SELECT \"_BOState\" FROM \"SA_OfflineTeaching\" WHERE \"OTID\" = '59201'").get("_BOState").getAsInt());
        assertEquals(1050.0, store.one("SELECT \"Balance\" FROM \"MB_Member\" WHERE \"MebID\" = '10002'").get("Balance").getAsDouble(), 0.001);
    }

    @Test
    public void teacherSharesTheRegistrationLink() throws Exception {
        login("10002");
        MainActivity main = meTab();
        // A permission answer for a screen that has not built the link yet (e.g. one made again meanwhile).
        main.onRequestPermissionsResult(123, new String[0], new int[0]);
        assertEquals("分享链接为空", lastToast());

        tapAfterPause(main, R.id.my_share_money_one_lay);
        assertEquals(123, Shadows.shadowOf(main).getLastRequestedPermission().requestCode);
        // The share chooser opens even though the phone-state permission is denied.
        main.onRequestPermissionsResult(123, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        Intent chooser = AppTestSupport.nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text ends with the registration path carrying the logged-in member's ID,
        // 10002.
        assertTrue(text, text.endsWith("/index/index/login?userid=10002"));
    }

    @Test
    public void teacherAnswersASparringRequestAndTheMenuRowIsNotOpenYet() throws Exception {
        login("10002");
        MainActivity main = meTab();
        // The Me-tab sparring row only shows "敬请期待" and starts nothing.
        tapAfterPause(main, R.id.laos_pelian_layo);
        assertEquals("敬请期待", lastToast());
        assertNull(started(main));

        // As TeachPeiduOnwFragment starts it for a row of its 待接受 tab.
        Intent detail = new Intent(main, TeacherPeiLianDeileActivity.class);
        detail.putExtra("goType", 0);
        detail.putExtra("leibieType", 0);
        // The bean carries only the request ID and state 20; the screen loads the rest (student,
        // time) from the server.
        detail.putExtra("tabconBeans", new Gson().fromJson("{\"ID\":59101,\"_BOState\":20}", TeachPeilianOneBean.class));
        Activity request = start(detail);
        // Two screens on the same request, both loaded before either answers, so the second sees
        // out-of-date state.
        Activity other = start(detail);
        AppTestSupport.waitFor(() -> text(request, R.id.peilian_deile_student).equals("李同学")
                && text(other, R.id.peilian_deile_student).equals("李同学"));
        assertEquals("2027-03-01 10:00:00", text(request, R.id.peilian_deile_time));
        assertEquals(View.VISIBLE, request.findViewById(R.id.peilian_deile_btn_lay).getVisibility());
        ((EditText) request.findViewById(R.id.peilian_deile_remark_edt)).setText("请提前十分钟上线");
        // Accepting stores state 30 together with the typed remark and closes the screen.
        tapAfterPause(request, R.id.peilian_deile_accept_btn);
        AppTestSupport.waitFor(() -> "已接受陪练申请".equals(lastToast()));
        assertTrue(request.isFinishing());
        JsonObject row = store.one("SELECT \"_BOState\", \"TRemark\" FROM \"MySparring\" WHERE \"ID\" = 59101");
        assertEquals(30, row.get("_BOState").getAsInt());
        assertEquals("请提前十分钟上线", row.get("TRemark").getAsString());

        // A second screen opened on the same request before it was answered.
        tapAfterPause(other, R.id.peilian_deile_refuse_btn);
        AppTestSupport.waitFor(() -> "该申请已处理".equals(lastToast()));
        assertEquals(1200.0, store.one("SELECT \"Balance\" FROM \"MB_Member\" WHERE \"MebID\" = '10002'").get("Balance").getAsDouble(), 0.001);
    }

    @Test
    public void teacherSetsUpAndChangesTheSparringOffer() throws Exception {
        login("10002");
        // As TeacherPeiLianHomeFragment's 设置 starts it.
        Intent settingsIntent = new Intent(App.getInstance(), TeacherPeilianSheZActivity.class).putExtra("goType", 0);
        Activity settings = start(settingsIntent);
        // Taps wait until DialogUtil's static dialog field is cleared.
        AppTestSupport.waitFor(() -> DialogUtil.mDialog == null);
        tapAfterPause(settings, R.id.add_chapter_btn_fr);
        assertEquals("请选择开始时间", lastToast());
        tapAfterPause(settings, R.id.jiesu_shijian_text);
        assertEquals("请先选择开始时间", lastToast());
        // Times are checked in order: start set, end not before start, end strictly after start;
        // an end of 9 against a start of 9 is refused.
        pickHour(settings, R.id.kaishi_shijian_text, 9);
        tapAfterPause(settings, R.id.add_chapter_btn_fr);
        assertEquals("请选择结束时间", lastToast());
        pickHour(settings, R.id.jiesu_shijian_text, 9);
        assertEquals("结束不能小于或者等于开始时间", lastToast());
        // Pressed on the dialog still open after the refused end time, before the end wheel is
        // opened again.
        ShadowDialog.getLatestDialog().findViewById(R.id.calen_text_btn).performClick();
        pickHour(settings, R.id.jiesu_shijian_text, 18);
        tapAfterPause(settings, R.id.add_chapter_btn_fr);
        assertEquals("请输入价格", lastToast());
        ((EditText) settings.findViewById(R.id.jine_det_cztext)).setText("120");
        tapAfterPause(settings, R.id.add_chapter_btn_fr);
        AppTestSupport.waitFor(() -> "保存设置成功".equals(lastToast()));
        assertTrue(settings.isFinishing());
        JsonObject offer = store.one("SELECT * FROM \"AloneSparring\" WHERE \"MebID\" = '10002'");
        assertEquals(9, offer.get("StartTime").getAsInt());
        assertEquals(18, offer.get("EndTime").getAsInt());
        // The first save stores hours 9 and 18 with state 10 and closes the screen.
        assertEquals(10, offer.get("_BOState").getAsInt());

        Activity again = start(settingsIntent);
        // The second opening reads the offer back: price "120.0" and the first checkbox checked.
        AppTestSupport.waitFor(() -> text(again, R.id.jine_det_cztext).equals("120.0"));
        assertTrue(((CheckBox) again.findViewById(R.id.checkBox_void_one)).isChecked());
        ((CheckBox) again.findViewById(R.id.checkBox_void_one)).setChecked(false);
        ((EditText) again.findViewById(R.id.jine_det_cztext)).setText("150");
        // Clears the earlier "保存设置成功" toast so the wait below can only pass on this save's toast.
        ShadowToast.reset();
        tapAfterPause(again, R.id.add_chapter_btn_fr);
        AppTestSupport.waitFor(() -> "保存设置成功".equals(lastToast()));
        // Unlike the first save, this one keeps the screen open and stores price 150 with state 0.
        assertFalse(again.isFinishing());
        offer = store.one("SELECT * FROM \"AloneSparring\" WHERE \"MebID\" = '10002'");
        assertEquals(150.0, offer.get("Price").getAsDouble(), 0.001);
        assertEquals(0, offer.get("_BOState").getAsInt());
    }

    /** Opens the hour wheel of a time field, turns it to the hour and confirms. */
    private static void pickHour(Activity a, int field, int hour) throws Exception {
        tapAfterPause(a, field);
        android.app.Dialog wheel = ShadowDialog.getLatestDialog();
        ((LoopView) wheel.findViewById(R.id.loopView)).setInitPosition(hour);
        wheel.findViewById(R.id.ok_text_btn).performClick();
    }

    /** The next activity the screen starts once the server has answered. */
    private static Intent awaitStarted(Activity from) {
        // A one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local.
        Intent[] next = new Intent[1];
        AppTestSupport.waitFor(() -> (next[0] = started(from)) != null);
        return next[0];
    }

    /** The page of the live list's tab. */
    private static View tab(FragmentActivity a, int position) {
        // Position 0 is the 已开课 page and 1 the 未开课 page; the view is null until that fragment has
        // built it.
        return pagerFragment(a, R.id.dianping_home_viewpa, position).getView();
    }

    /** Taps the label of a tab in the live list's tab strip. */
    private static void clickTab(FragmentActivity a, String title) {
        // The label itself may have no listener, so the walk climbs to the nearest ancestor that
        // has one; the label must sit under such a view.
        View v = find(a.findViewById(R.id.dianping_home_dayHsv), title);
        assertNotNull("no tab " + title, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Runs the tab switch's posted work so the chosen page is current before the caller polls
        // it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row (its swipe layout, which holds the row's buttons) that shows the text. */
    private static View row(View page, String text) {
        View v = find(page, text);
        assertNotNull("no row " + text, v);
        // Climbs until a SwipeMenuLayout is reached, so the match must sit inside a swipe row;
        // buttons such as del_btn and dp_chaos_layout are then looked up inside it.
        while (!(v instanceof SwipeMenuLayout)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The shown TextView under v with that text, or null. */
    private static View find(View v, String text) {
        // A view that is GONE or INVISIBLE is skipped with its whole subtree, so hidden rows and
        // pages never match.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // Depth-first in child order; the first match wins, so duplicate texts resolve to the
        // earliest one in the tree.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The position of the list item showing text, or -1. */
    private static int position(ListView list, String text) {
        // Each item's view is built anew from the adapter, so items off screen or not yet laid out
        // are found too; while no adapter is set the result is -1.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (AppTestSupport.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fails the test when no item shows the text, and otherwise returns a view newly built from
     * the adapter, not the one the list displays.
     */
    private static View rowView(ListView list, String text) {
        int i = position(list, text);
        assertTrue("no item shows " + text, i >= 0);
        return list.getAdapter().getView(i, null, list);
    }
}
