/*
 * Drives the personal-centre screens reached from the Me tab through Robolectric against the stub
 * server, and checks both what the screens show and what the server's store holds afterwards. Each
 * test seeds or alters rows through the shared Store, logs in as a member, opens a screen from the
 * Me tab and taps through it. Because network answers arrive asynchronously, assertions on
 * server-fed text or stored rows go through AppTestSupport.waitFor. Direct taps in this class use
 * click, which first moves the clock past the screens' double-tap guard.
 */
package com.mivatia.kaiyizhilu.jobs;

import static com.mivatia.kaiyizhilu.AppTestSupport.lastToast;
import static com.mivatia.kaiyizhilu.AppTestSupport.login;
import static com.mivatia.kaiyizhilu.AppTestSupport.meTab;
import static com.mivatia.kaiyizhilu.AppTestSupport.open;
import static com.mivatia.kaiyizhilu.AppTestSupport.pick;
import static com.mivatia.kaiyizhilu.AppTestSupport.started;
import static com.mivatia.kaiyizhilu.AppTestSupport.tap;
import static com.mivatia.kaiyizhilu.AppTestSupport.tapAfterPause;
import static com.mivatia.kaiyizhilu.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.AppTestSupport;
import com.mivatia.kaiyizhilu.MyActivities.slidingmenu.MainActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyAddTeach.MyAddTeachHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.PersonalData.PersonalDataActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.utils.TokenSpUtil;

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

import java.util.Arrays;

import stubserver.Store;

/** The personal centre, from the Me tab, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {
    /**
     * Handle on the stub server's database, taken in setUp and used both to seed rows before a
     * screen loads and to read back what the app wrote.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = AppTestSupport.server().store();
    }

    /**
     * The same Me tab shows different parts by role: member 10001 keeps the want-to-teach row,
     * while 10002 hides it and shows the coupon wallet.
     */
    @Test
    public void meShowsTheSummaryOfEachRoleFromTheServer() throws Exception {
        // Written before login so the profile the app fetches already carries this name, which
        // appears behind the "昵称：" prefix.
        store.update("UPDATE \"MB_Member\" SET \"MebName\" = ? WHERE \"MebID\" = ?", "李新名", "10001");
        login("10001");
        MainActivity main = meTab();
        AppTestSupport.waitFor(() -> text(main, R.id.my_user_name).equals("昵称：李新名"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_want_teacher_lay).getVisibility());
        // Only the leading digits are checked, since the balance text may carry a decimal part.
        assertTrue(text(main, R.id.leftamt_text).startsWith("500"));

        login("10002");
        MainActivity teacher = meTab();
        AppTestSupport.waitFor(() -> text(teacher, R.id.my_user_name).equals("昵称：王老师"));
        assertEquals(View.GONE, teacher.findViewById(R.id.my_want_teacher_lay).getVisibility());
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.wallet_coupon).getVisibility());
    }

    @Test
    public void paymentsBillListsTheLedger() throws Exception {
        login("10001");
        Activity bill = open(meTab(), R.id.paymentsbill_lay);
        // Both ledger rows show once the list has laid them out.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(bill.getWindow().getDecorView()).contains("余额充值")
                && AppTestSupport.texts(bill.getWindow().getDecorView()).contains("购买教程：钢琴入门教程"));
    }

    /**
     * The same my_colle_home_two_lay row opens orders for member 10001 and collections for member
     * 10002, as the next test shows.
     */
    @Test
    public void myOrdersListsTheUnpaidOrders() throws Exception {
        login("10001");
        Activity orders = open(meTab(), R.id.my_colle_home_two_lay);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(orders.getWindow().getDecorView()).contains("钢琴入门教程"));
    }

    @Test
    public void myCollectionsListsTheCollectedTeacher() throws Exception {
        login("10002");
        Activity coll = open(meTab(), R.id.my_colle_home_two_lay);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(coll.getWindow().getDecorView()).contains("赵老师"));
    }

    @Test
    public void teacherBioIsReadAndSaved() throws Exception {
        // Seeding a known bio lets the test see that the screen reads it from the server before
        // the user edits it.
        store.update("UPDATE \"MB_Member\" SET \"Synopsis\" = ? WHERE \"MebID\" = ?", "旧简介", "10002");
        login("10002");
        Activity bio = open(meTab(), R.id.teacher_jianjie_lay);
        EditText box = bio.findViewById(R.id.add_drug_symptom);
        AppTestSupport.waitFor(() -> box.getText().toString().equals("旧简介"));
        // An empty bio is rejected locally with "请输入简介", and no save reaches the store.
        box.setText("");
        click(bio, R.id.other);
        assertEquals("请输入简介", lastToast());
        box.setText("新简介");
        click(bio, R.id.other);
        AppTestSupport.waitFor(() -> "修改成功".equals(lastToast()));
        // The save is confirmed by reading the store, not only by the toast.
        assertEquals("新简介", store.one("SELECT \"Synopsis\" FROM \"MB_Member\" WHERE \"MebID\" = '10002'").get("Synopsis").getAsString());
    }

    /**
     * Withdrawing with no bank details on file is refused and sends the user to
     * PersonalDataActivity to fill them in.
     */
    @Test
    public void totalAssetsShowsTheBalanceAndAsksForBankDetails() throws Exception {
        store.update("UPDATE \"MB_Member\" SET \"Balance\" = ? WHERE \"MebID\" = ?", 300, "10002");
        login("10002");
        Activity assets = open(meTab(), R.id.zong_zi_chan_lay);
        // The balance shows as "300.0", a double formatting of the stored 300.
        AppTestSupport.waitFor(() -> text(assets, R.id.yuer_text_home).equals("300.0"));
        click(assets, R.id.tixian_xiyb_btn);
        assertEquals("未完善信息，请填写银行开户行", lastToast());
        assertEquals(PersonalDataActivity.class.getName(), started(assets).getComponent().getClassName());
    }

    @Test
    public void withdrawalTakesAtMostTheBalance() throws Exception {
        // All bank and identity fields are filled so the withdrawal screen opens instead of
        // redirecting as in the previous test.
        store.update("UPDATE \"MB_Member\" SET \"Balance\" = ?, \"BankBranch\" = ?, \"BankCardNumber\" = ?, \"BankTel\" = ?,"
                + " \"IDCard\" = ?, \"RealName\" = ? WHERE \"MebID\" = ?",
                300, "工商银行北京分行", "6222000000000000", "13800000002", "11010519491231002X", "王明", "10002");
        login("10002");
        Activity assets = open(meTab(), R.id.zong_zi_chan_lay);
        AppTestSupport.waitFor(() -> text(assets, R.id.yuer_text_home).equals("300.0"));
        Activity withdraw = open(assets, R.id.tixian_xiyb_btn);
        assertEquals("可提现余额：300.0元", text(withdraw, R.id.chong_zhi_yuer_text));
        EditText amount = withdraw.findViewById(R.id.chong_zhi_money_edt);
        // 500 exceeds the 300 balance, so it is refused with "提现金额不能大于余额".
        amount.setText("500");
        tapAfterPause(withdraw, R.id.chong_zhi_btn);
        assertEquals("提现金额不能大于余额", lastToast());
        amount.setText("120");
        tapAfterPause(withdraw, R.id.chong_zhi_btn);
        AppTestSupport.waitFor(() -> "提现申请已提交".equals(lastToast()));
        // 120 is accepted and taken off straight away: 300 - 120 = 180 is left in the store.
        assertEquals(180.0, store.one("SELECT \"Balance\" FROM \"MB_Member\" WHERE \"MebID\" = '10002'").get("Balance").getAsDouble(), 0.001);
    }

    @Test
    public void rechargeIsOrderedAndLeftUnpaidByTheStandIns() throws Exception {
        login("10001");
        Activity recharge = open(meTab(), R.id.chongzhi_layout);
        // Checks run in order: empty amount, then an amount that is not a number ("."), then the
        // payment channel.
        tapAfterPause(recharge, R.id.chong_zhi_btn);
        assertEquals("请输入金额", lastToast());
        ((EditText) recharge.findViewById(R.id.chong_zhi_money_edt)).setText(".");
        tapAfterPause(recharge, R.id.chong_zhi_btn);
        assertEquals("请输入正确的金额", lastToast());
        ((EditText) recharge.findViewById(R.id.chong_zhi_money_edt)).setText("50");
        ((android.widget.RadioButton) recharge.findViewById(R.id.chong_zhi_weixin)).setChecked(true);
        tapAfterPause(recharge, R.id.chong_zhi_btn);
        // With no WeChat installed the WeChat choice stops on a toast, so switching to Alipay is
        // the only path that creates an order.
        assertEquals("你还未安装微信", lastToast());
        ((android.widget.RadioButton) recharge.findViewById(R.id.chong_zhi_zhifubao)).setChecked(true);
        tapAfterPause(recharge, R.id.chong_zhi_btn);
        // store.one yields null until the recharge row exists, so this waits for the order to be
        // written.
        AppTestSupport.waitFor(() -> recharge("10001") != null);
        JsonObject row = recharge("10001");
        assertEquals("Alipay", row.get("PayType").getAsString());
        assertEquals(50.0, row.get("Money").getAsDouble(), 0.001);
        assertEquals(10, row.get("_BOState").getAsInt());
        // The order is signed and handed to Alipay, whose stand-in answers unpaid.
        AppTestSupport.waitFor(() -> "支付失败".equals(lastToast()));
        // The failed payment leaves the order in the same state 10 it was created in.
        assertEquals(10, recharge("10001").get("_BOState").getAsInt());
    }

    @Test
    public void teacherApplicationFollowsItsReviewState() throws Exception {
        // Seeds an application in state 10 with professions '11,31' and area 北京市; later steps
        // change only _BOState to drive the tab's reaction.
        store.update("INSERT INTO \"CO_ApplicationTeacher\" (\"ApplicationID\", \"MebID\", \"ActualName\", \"IDCard\", \"PoliticalStatus\","
                + " \"Phone\", \"Area\", \"Employer\", \"Profession\", \"ParentArtCID\", \"TeachingAge\", \"Synopsis\", \"PassportPhoto\","
                + " \"_BOState\", \"_CreateTime\") VALUES ('10001', '10001', '李新', '11010519491231002X', 'QZ', '13800000001', '北京市', '少年宫',"
                + " '11,31', '1', 5, '简介', 'http://127.0.0.1:18080/files/seed/art.png', 10, '2026-03-01 09:00:00')");
        login("10001");
        MainActivity main = meTab();
        tapAfterPause(main, R.id.my_want_teacher_lay);
        AppTestSupport.waitFor(() -> "资料审核中，请耐心等待".equals(lastToast()));

        // With state 30 the tab reports a failed application and starts the form again with goType
        // 1, prefilled from the stored row.
        store.update("UPDATE \"CO_ApplicationTeacher\" SET \"_BOState\" = 30 WHERE \"ApplicationID\" = '10001'");
        tapAfterPause(main, R.id.my_want_teacher_lay);
        AppTestSupport.waitFor(() -> "审核失败，需重新填写信息".equals(lastToast()));
        Intent next = started(main);
        assertEquals(1, next.getIntExtra("goType", 0));
        Activity form = Robolectric.buildActivity(MyAddTeachHomeActivity.class, next).setup().get();
        assertEquals("李新", ((EditText) form.findViewById(R.id.add_teach_name)).getText().toString());
        ((EditText) form.findViewById(R.id.add_teach_shenfenz)).setText("123456");
        tapAfterPause(form, R.id.add_teach_gotwo_btn);
        assertEquals("请输入正确的身份证", lastToast());

        // The applicant, now in 宁波, corrects the form and sends it again.
        ((EditText) form.findViewById(R.id.add_teach_shenfenz)).setText("11010519491231002X");
        tap(form, R.id.suozai_diqu_lay);
        ListView regions = (ListView) form.findViewById(R.id.add_teach_diqulist);
        // The three picks are joined without separators into the stored Area, replacing the seeded
        // 北京市.
        pick(regions, "浙江省");
        pick(regions, "宁波市");
        pick(regions, "鄞州区");
        // The stored professions (钢琴 and 楷书) are marked and named once the form has loaded the art classes.
        AppTestSupport.waitFor(() -> !TokenSpUtil.getArtClass(form).isEmpty());
        assertEquals("钢琴,楷书", text(form, R.id.zhuanye_fangxia_text));
        tapAfterPause(form, R.id.add_teach_gotwo_btn);
        // A gallery whose provider gives no file path for the photo: the pick is refused.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tapAfterPause(form, R.id.add_teach_zhengjianz);
        ShadowDialog.getLatestDialog().findViewById(R.id.tl_from_phone).performClick();
        ShadowActivity.IntentForResult picking = Shadows.shadowOf(form).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://gallery.provider/media/none");
        // A one-row cursor whose _data column is null makes the picked content URI resolve to no
        // file path.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList("_data"));
        cursor.setResults(new Object[][]{{null}});
        Shadows.shadowOf(form.getContentResolver()).setCursor(picked, cursor);
        Shadows.shadowOf(form).receiveResult(picking.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("选取照片失败，请重新选择", lastToast());
        // Submission still goes ahead after the refused pick, and the stored row returns to state
        // 10.
        tapAfterPause(form, R.id.add_teach_gothree_btn);
        AppTestSupport.waitFor(() -> "您申请信息已提交，请等待审核通过".equals(lastToast()));
        JsonObject sent = store.one("SELECT * FROM \"CO_ApplicationTeacher\" WHERE \"MebID\" = ?", "10001");
        assertEquals("浙江省宁波市鄞州区", sent.get("Area").getAsString());
        assertEquals(10, sent.get("_BOState").getAsInt());

        // State 20 makes the tab mark the logged-in user as a teacher and hide the apply row.
        store.update("UPDATE \"CO_ApplicationTeacher\" SET \"_BOState\" = 20 WHERE \"ApplicationID\" = '10001'");
        tapAfterPause(main, R.id.my_want_teacher_lay);
        AppTestSupport.waitFor(() -> App.getInstance().getLoginUser().getIsTeacher() == 1);
        assertEquals(View.GONE, main.findViewById(R.id.my_want_teacher_lay).getVisibility());
    }

    /**
     * Turns the checked exception of store.one into an AssertionError so waitFor lambdas can call
     * it without a try block; returns null while the member has no recharge row.
     */
    private JsonObject recharge(String mebId) {
        try {
            return store.one("SELECT * FROM \"SA_Recharge\" WHERE \"MebID\" = ?", mebId);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A user's tap: the screens ignore a second tap within 800 ms, so the clock moves on first. */
    private static void click(Activity a, int id) {
        // Two seconds is well beyond the 800 ms window, so repeated clicks in one test are never
        // swallowed.
        AppTestSupport.advance(java.time.Duration.ofSeconds(2));
        a.findViewById(id).performClick();
        // Runs the work the click posted to the main thread before the caller asserts on toasts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
