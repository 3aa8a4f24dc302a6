/*
 * Drives the personal-centre screens reached from the Me tab end to end under Robolectric, then
 * checks the rows the stub server's Store holds after each action. setUp takes the shared server
 * from AppTestSupport, keeps its Store for SQL checks and builds the base address of uploaded
 * files, so the upload assertions hold on whichever port the server runs. Each test logs in, opens
 * a screen through meTab and open, and taps with tapAfterPause. Because server answers arrive
 * asynchronously, each test then waits with waitFor on a toast, an adapter count or a row. The
 * private helpers answer the gallery pick with a real cache file (pick), run the upload screen and
 * hand its result back (uploadThroughQiniu), and find rows by their text (rowOf).
 */
package com.mivatia.kaiyizhilu.jobs;

import static com.mivatia.kaiyizhilu.AppTestSupport.lastToast;
import static com.mivatia.kaiyizhilu.AppTestSupport.login;
import static com.mivatia.kaiyizhilu.AppTestSupport.open;
import static com.mivatia.kaiyizhilu.AppTestSupport.start;
import static com.mivatia.kaiyizhilu.AppTestSupport.started;
import static com.mivatia.kaiyizhilu.AppTestSupport.tapAfterPause;
import static com.mivatia.kaiyizhilu.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivatia.kaiyizhilu.App;
import com.mivatia.kaiyizhilu.AppTestSupport;
import com.mivatia.kaiyizhilu.MyActivities.Curriculum.CurriDeailHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.personCenter.MyperTutor.AddVideoUPOneActivity;
import com.mivatia.kaiyizhilu.MyActivities.slidingmenu.MainActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshGridView;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The personal centre's own works, from the Me tab, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalWorksJobsTest {
    /**
     * Used both to seed rows and to read back what the app wrote; one returns a single row as
     * JSON, or null when nothing matches, which the delete checks rely on.
     */
    private Store store;
    /** Where uploads are served (the stub server takes another port when 18080 is busy). */
    private String files;

    /**
     * Runs before each test, so store and files always refer to the server AppTestSupport hands
     * out at that moment.
     */
    @Before
    public void setUp() throws Exception {
        stubserver.StubServer server = AppTestSupport.server();
        store = server.store();
        files = "http://127.0.0.1:" + server.port() + "/files/";
    }

    /**
     * Covers the data screen's three edits in order: avatar, nickname, then phone. Each later step
     * also checks that the field saved earlier was not overwritten.
     */
    @Test
    public void personalDataUploadsTheAvatarAndSavesTheNickname() throws Exception {
        login("10001");
        // The permission is granted before the screen opens, so it is already in place when the
        // gallery option is chosen.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity data = open(meTab(), R.id.personal_data_layou);

        // The gallery answers with a photo, the crop with its bitmap; the avatar goes up through Qiniu.
        tapAfterPause(data, R.id.user_img_poto_lay);
        // tl_from_phone is the gallery choice in the photo source dialog; it starts an ACTION_PICK
        // for a result, which is checked next.
        ShadowDialog.getLatestDialog().findViewById(R.id.tl_from_phone).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(data).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Robolectric does not deliver results by itself; handing back the pick result makes the
        // screen start the crop request read on the next line.
        Shadows.shadowOf(data).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://gallery.provider/photos/7")));
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(data).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // An 8 by 8 bitmap is enough, because the crop result only has to carry a Bitmap under the
        // data extra.
        Bitmap cropped = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Shadows.shadowOf(data).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // Polls until the upload and the member update have both finished and the success toast
        // has appeared.
        AppTestSupport.waitFor(() -> "修改成功！".equals(lastToast()));
        String head = store.one("SELECT \"HeadImage\" FROM \"MB_Member\" WHERE \"MebID\" = '10001'").get("HeadImage").getAsString();
        assertTrue(head, head.startsWith(files));
        // The logged-in user cached in App must now hold the same address as the database row.
        assertEquals(head, App.getInstance().getLoginUser().getHeadImage());

        // The nickname row opens its editor in the same screen.
        tapAfterPause(data, R.id.user_name_layou);
        // The editor is looked up only after the tap, because its fragment is added when the row
        // is opened.
        EditText name = nameEditor(data);
        // Empty, then one character, then three characters: the first two taps are refused by the
        // two length checks, and only the third is saved.
        name.setText("");
        tapAfterPause(data, R.id.save_add_name_lay);
        assertEquals("请填写昵称", lastToast());
        name.setText("李");
        tapAfterPause(data, R.id.save_add_name_lay);
        assertEquals("昵称至少2个字", lastToast());
        name.setText("李小新");
        tapAfterPause(data, R.id.save_add_name_lay);
        AppTestSupport.waitFor(() -> "李小新".equals(text(data, R.id.user_name_text)));
        assertEquals("李小新", store.one("SELECT \"MebName\" FROM \"MB_Member\" WHERE \"MebID\" = '10001'").get("MebName").getAsString());
        // Saving the nickname must leave the avatar address from the first step untouched.
        assertEquals(head, store.one("SELECT \"HeadImage\" FROM \"MB_Member\" WHERE \"MebID\" = '10001'").get("HeadImage").getAsString());

        // The phone row: a valid number not taken by another member, the nickname kept.
        tapAfterPause(data, R.id.user_layou_telephone);
        // nameEditor is reused because the phone editor's box has the same id; the lookup takes
        // the newest fragment, so it now finds the phone editor.
        EditText tel = nameEditor(data);
        tel.setText("");
        tapAfterPause(data, R.id.save_add_name_lay);
        assertEquals("请输入手机号", lastToast());
        // Five digits fail the 11-digit check. The toast is read at once, with no waitFor, so this
        // check must run locally.
        tel.setText("12345");
        tapAfterPause(data, R.id.save_add_name_lay);
        assertEquals("请输入正确的11位手机号", lastToast());
        // This number is held by another seeded member; the duplicate check needs a server answer,
        // hence the waitFor.
        tel.setText("13800000002");
        tapAfterPause(data, R.id.save_add_name_lay);
        AppTestSupport.waitFor(() -> "该手机号已被注册".equals(lastToast()));
        tel.setText("13900000001");
        tapAfterPause(data, R.id.save_add_name_lay);
        AppTestSupport.waitFor(() -> "修改成功！".equals(lastToast()));
        // The whole row is read to prove that the phone save kept the nickname from the previous
        // step.
        JsonObject me = store.one("SELECT * FROM \"MB_Member\" WHERE \"MebID\" = '10001'");
        assertEquals("13900000001", me.get("Tel").getAsString());
        assertEquals("李小新", me.get("MebName").getAsString());
    }

    /** The open editor's box (the data screen and both editors use the same id). */
    private static EditText nameEditor(Activity a) {
        // Walks the support fragment list and keeps the last entry as the open editor; with no
        // fragments top stays null and the lookup below throws NullPointerException.
        android.support.v4.app.Fragment top = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            top = f;
        }
        return (EditText) top.getView().findViewById(R.id.user_text_name_edt);
    }

    /**
     * Member 10002 has two seeded courses. The test first validates the add form, then edits the
     * course at grid position 1 by adding a chapter with a video and renaming it, and finally
     * deletes the course at position 0.
     */
    @Test
    public void aTeacherEditsATutorialAndAddsAChapterWithAVideo() throws Exception {
        login("10002");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity tutorials = open(meTab(), R.id.myper_tutorials_layout);
        GridView grid = tutorials.findViewById(R.id.myper_tutor_grid);
        // The grid fills asynchronously, so the count is polled until both seeded courses are
        // shown.
        AppTestSupport.waitFor(() -> grid.getAdapter().getCount() == 2);

        // A new course needs its name, price and class first.
        tapAfterPause(tutorials, R.id.myper_add_totur_btn);
        // start launches the intent the list screen queued for a result, giving a live add screen
        // to fill in.
        Activity add = start(Shadows.shadowOf(tutorials).getNextStartedActivityForResult().intent);
        // R.id.other acts as the save button. Each tap stops at the first missing field, so fields
        // are filled one at a time and the next message is checked.
        tapAfterPause(add, R.id.other);
        assertEquals("请填写教程名称", lastToast());
        ((EditText) add.findViewById(R.id.add_curro_name)).setText("钢琴音阶");
        tapAfterPause(add, R.id.other);
        assertEquals("请填写教程价格", lastToast());
        ((EditText) add.findViewById(R.id.add_curro_perico)).setText("20");
        tapAfterPause(add, R.id.other);
        // This new course is never saved; the steps below work on an existing card of the same
        // grid.
        assertEquals("请选择艺术分类", lastToast());

        // Editing the older course: a chapter with a video from the gallery, uploaded through Qiniu.
        View card = grid.getAdapter().getView(1, null, grid);
        card.findViewById(R.id.myper_totur_bianji).performClick();
        // editing is kept so its intent can later carry the result back to the tutorial list.
        ShadowActivity.IntentForResult editing = Shadows.shadowOf(tutorials).getNextStartedActivityForResult();
        Activity edit = start(editing.intent);
        ListView chapters = edit.findViewById(R.id.myper_totur_add_lsit);
        // Two chapters are seeded for this course; after the save and the returned result the
        // count must become 3.
        AppTestSupport.waitFor(() -> chapters.getAdapter().getCount() == 2);
        tapAfterPause(edit, R.id.add_chapter_layout);
        ShadowActivity.IntentForResult adding = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        Activity chapter = start(adding.intent);
        tapAfterPause(chapter, R.id.other);
        assertEquals("请输入章节标题", lastToast());
        ((EditText) chapter.findViewById(R.id.add_chap_title_edt)).setText("第二课 音阶");
        tapAfterPause(chapter, R.id.other);
        assertEquals("请添加视频", lastToast());
        // Tapping the video slot starts the gallery pick that pick answers with eight bytes
        // written to a cache file.
        tapAfterPause(chapter, R.id.add_video_lay_one);
        pick(chapter, "scale.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // With a title and a video present, saving starts the upload screen; uploadThroughQiniu
        // runs it and returns its result, and only then does the chapter screen finish.
        tapAfterPause(chapter, R.id.other);
        uploadThroughQiniu(chapter);
        AppTestSupport.waitFor(chapter::isFinishing);
        JsonObject section = store.one("SELECT * FROM \"CO_Section\" WHERE \"CourseID\" = '56001' AND \"SortCode\" = 2");
        assertEquals("第二课 音阶", section.get("Title").getAsString());
        assertTrue(section.toString(), section.get("DocURL").getAsString().startsWith(files));

        // The edit screen reloads its chapters only after the chapter screen's OK result is handed
        // back here.
        Shadows.shadowOf(edit).receiveResult(adding.intent, Activity.RESULT_OK, null);
        AppTestSupport.waitFor(() -> chapters.getAdapter().getCount() == 3);
        ((EditText) edit.findViewById(R.id.add_curro_name)).setText("钢琴指法详解");
        tapAfterPause(edit, R.id.other);
        AppTestSupport.waitFor(edit::isFinishing);
        // Saving the edit screen renames course 56001 in the database, not just on screen.
        assertEquals("钢琴指法详解", store.one("SELECT \"CourseName\" FROM \"CO_Course\" WHERE \"CourseID\" = '56001'")
                .get("CourseName").getAsString());
        // Handing the OK result back to the list makes it reload, so the new name must appear
        // somewhere in its view tree.
        Shadows.shadowOf(tutorials).receiveResult(editing.intent, Activity.RESULT_OK, null);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(tutorials.getWindow().getDecorView()).contains("钢琴指法详解"));

        // Deleting asks first.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.myper_totur_shanchu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        AppTestSupport.waitFor(() -> "删除成功".equals(lastToast()));
        AppTestSupport.waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals(null, store.one("SELECT * FROM \"CO_Course\" WHERE \"CourseID\" = '56002'"));
    }

    /**
     * Starts the upload screen directly with the goType and oneBU extras, pointing oneBU at a
     * cache file that is never written, so the upload cannot succeed.
     */
    @Test
    public void anUploadThatFailsOffersARetryAndBackAsksToCancel() throws Exception {
        login("10002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddVideoUPOneActivity.class)
                .putExtra("goType", 1).putExtra("oneBU", new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4").getPath());
        Activity uploading = start(intent);
        // The failure toast is awaited first; once it shows, the latest dialog is the retry prompt
        // read next.
        AppTestSupport.waitFor(() -> "上传失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        android.app.Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals("上传失败，是否重试继续上传?", ((TextView) retry.findViewById(R.id.logout_dialog_text)).getText().toString());
        // Back asks before leaving; leaving cancels the upload.
        uploading.onBackPressed();
        android.app.Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals("确定离开该页面，取消上传?", ((TextView) leave.findViewById(R.id.logout_dialog_text)).getText().toString());
        leave.findViewById(R.id.ok).performClick();
        // Confirming finishes the screen in the same call, so isFinishing is asserted without
        // waiting.
        assertTrue(uploading.isFinishing());
    }

    /**
     * Student 10001 starts with one work. After a photo work is added there are two, and
     * select-all followed by delete must empty both the grid and every CO_Groods row she authored.
     */
    @Test
    public void aStudentAddsAPhotoWorkAndDeletesHerWorks() throws Exception {
        login("10001");
        // The write permission is granted before the photo path is used on the add screen.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity works = open(meTab(), R.id.my_order_home_lay);
        GridView grid = works.findViewById(R.id.my_teac_work_grd);
        AppTestSupport.waitFor(() -> grid.getAdapter().getCount() == 1);

        tapAfterPause(works, R.id.myper_add_work_btn);
        ShadowActivity.IntentForResult adding = Shadows.shadowOf(works).getNextStartedActivityForResult();
        Activity add = start(adding.intent);
        tapAfterPause(add, R.id.other);
        assertEquals("请输入作品名称", lastToast());
        ((EditText) add.findViewById(R.id.twac_work_title_add)).setText("水彩风景");
        tapAfterPause(add, R.id.other);
        assertEquals("请选择艺术分类", lastToast());
        // After the class check fails, chooseArtClass takes the first class of the first group,
        // and the label must then show that class's name.
        chooseArtClass(add);
        assertEquals("钢琴", text(add, R.id.yisu_fangxia_text));
        tapAfterPause(add, R.id.other);
        assertEquals("请输入作品简介", lastToast());
        ((EditText) add.findViewById(R.id.twac_work_con_add)).setText("湖边写生");
        tapAfterPause(add, R.id.other);
        assertEquals("请添加视频/照片", lastToast());
        tapAfterPause(add, R.id.add_tac_online_dp_one);
        // rl_takephoto in the photo source dialog starts the pick, which pick answers with a 2 by
        // 2 PNG.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_takephoto).performClick();
        pick(add, "lake.png", png());
        tapAfterPause(add, R.id.other);
        uploadThroughQiniu(add);
        AppTestSupport.waitFor(() -> "添加成功".equals(lastToast()));
        JsonObject work = store.one("SELECT * FROM \"CO_Groods\" WHERE \"Title\" = '水彩风景'");
        // The stored work must carry the student-work type and be credited to the logged-in
        // member.
        assertEquals("学生作品", work.get("GoodsType").getAsString());
        assertEquals(10001, work.get("AuthorID").getAsInt());
        assertTrue(work.get("MainImage").getAsString().startsWith(files));

        // The OK result makes the works grid reload, so the count goes from 1 to 2.
        Shadows.shadowOf(works).receiveResult(adding.intent, Activity.RESULT_OK, null);
        AppTestSupport.waitFor(() -> grid.getAdapter().getCount() == 2);
        // other_right enters selection mode. Deleting with nothing ticked is refused with a toast;
        // after select-all, the same delete clears everything.
        tapAfterPause(works, R.id.other_right);
        tapAfterPause(works, R.id.myper_shanc_work_lay);
        assertEquals("请选择需要删除项", lastToast());
        tapAfterPause(works, R.id.myper_quanx_work_lay);
        tapAfterPause(works, R.id.myper_shanc_work_lay);
        AppTestSupport.waitFor(() -> grid.getAdapter().getCount() == 0);
        assertEquals(0, store.query("SELECT * FROM \"CO_Groods\" WHERE \"AuthorID\" = 10001").size());
    }

    /**
     * Teacher 10002 has one seeded teaching-style post. The test adds a second post, then edits
     * the seeded one (MDRID 56001) and checks that its photo address is kept.
     */
    @Test
    public void aTeacherPostsAndEditsATeachingStyle() throws Exception {
        login("10002");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity styles = open(meTab(), R.id.teac_style_maper_lay);
        RecyclerView list = styles.findViewById(R.id.teac_style_listview);
        // The list puts a refresh header before its rows.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 + 1);

        tapAfterPause(styles, R.id.myper_add_totur_btn);
        ShadowActivity.IntentForResult adding = Shadows.shadowOf(styles).getNextStartedActivityForResult();
        Activity add = start(adding.intent);
        tapAfterPause(add, R.id.other);
        assertEquals("请输入标题", lastToast());
        ((EditText) add.findViewById(R.id.fengc_add_edt)).setText("公开课");
        tapAfterPause(add, R.id.other);
        assertEquals("请输入正文", lastToast());
        ((EditText) add.findViewById(R.id.fengc_add_con_edt)).setText("周末的钢琴公开课");
        tapAfterPause(add, R.id.other);
        assertEquals("请添加照片", lastToast());
        tapAfterPause(add, R.id.add_tac_online_dp_one);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_takephoto).performClick();
        pick(add, "class.png", png());
        tapAfterPause(add, R.id.other);
        uploadThroughQiniu(add);
        AppTestSupport.waitFor(() -> "添加成功".equals(lastToast()));
        JsonObject post = store.one("SELECT * FROM \"MB_DayRec\" WHERE \"HapTitle\" = '公开课'");
        assertEquals("10002", post.get("MebID").getAsString());
        assertTrue(post.get("MainImage").getAsString().startsWith(files));

        // The list reloads; a post opens for editing and keeps its photo.
        Shadows.shadowOf(styles).receiveResult(adding.intent, Activity.RESULT_OK, null);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 + 2);
        // Robolectric does not lay the list out by itself. Without this measure and layout,
        // findViewHolderForAdapterPosition finds no holder for position 2.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity edit = start(Shadows.shadowOf(styles).getNextStartedActivityForResult().intent);
        EditText title = edit.findViewById(R.id.fengc_add_edt);
        // The row at adapter position 2 must be the seeded post, which the title check confirms
        // before it is changed.
        assertEquals("琴房一角", title.getText().toString());
        title.setText("琴房一角（新）");
        // Only the title changes, so MainImage must keep the address the seeded row already had.
        tapAfterPause(edit, R.id.other);
        AppTestSupport.waitFor(() -> "修改成功".equals(lastToast()));
        JsonObject edited = store.one("SELECT * FROM \"MB_DayRec\" WHERE \"MDRID\" = '56001'");
        assertEquals("琴房一角（新）", edited.get("HapTitle").getAsString());
        assertEquals("http://127.0.0.1:18080/files/seed/body.png", edited.get("MainImage").getAsString());
    }

    /**
     * Walks the question screen's pages: on page 0 an answered question is rated and then deleted,
     * and on page 1 a waiting question is refunded.
     */
    @Test
    public void aStudentRatesDeletesAndRefundsHerQuestions() throws Exception {
        login("10001");
        Activity questions = open(meTab(), R.id.my_per_tiwen_lay);
        assertEquals("我的提问", text(questions, R.id.texttitle));

        // 已点评: rate the answer, then delete the record.
        RecyclerView answered = questions.findViewById(R.id.teachdp_recyclerview);
        AppTestSupport.waitFor(() -> rowOf(answered, "哈农第一条怎么练才均匀？") != null);
        View row = rowOf(answered, "哈农第一条怎么练才均匀？");
        // On an answered row, dip_tuikuan_btn leads to rating; confirming must store Evaluation 5
        // for comment 56001. On the waiting page the same id leads to a refund.
        row.findViewById(R.id.dip_tuikuan_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        AppTestSupport.waitFor(() -> "评价成功".equals(lastToast()));
        assertEquals(5, store.one("SELECT \"Evaluation\" FROM \"CO_Comments\" WHERE \"CommID\" = '56001'").get("Evaluation").getAsInt());
        // The row view found before the rating is reused for the delete; the confirm dialog's ok
        // must remove comment 56001 entirely.
        row.findViewById(R.id.del_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        AppTestSupport.waitFor(() -> "删除成功".equals(lastToast()));
        assertEquals(null, store.one("SELECT * FROM \"CO_Comments\" WHERE \"CommID\" = '56001'"));

        // 未点评 (swiped to): the paid question is refunded to the balance.
        ((android.support.v4.view.ViewPager) questions.findViewById(R.id.dianping_home_viewpa)).setCurrentItem(1);
        ListView waiting = ((PullToRefreshListView) questions.findViewById(R.id.tach_dp_two_con_list)).getRefreshableView();
        AppTestSupport.waitFor(() -> rowOf(waiting, "这段琶音的指法对吗？") != null);
        rowOf(waiting, "这段琶音的指法对吗？").findViewById(R.id.dip_tuikuan_btn).performClick();
        android.app.Dialog refund = ShadowDialog.getLatestDialog();
        assertEquals("是否确定退款?", ((TextView) refund.findViewById(R.id.logout_dialog_text)).getText().toString());
        refund.findViewById(R.id.ok).performClick();
        AppTestSupport.waitFor(() -> "退款成功".equals(lastToast()));
        // The refunded comment's _BOState must read 30 and the student's balance 530.0; Balance is
        // read as a double and compared within 0.001.
        assertEquals(30, store.one("SELECT \"_BOState\" FROM \"CO_Comments\" WHERE \"CommID\" = '56002'").get("_BOState").getAsInt());
        assertEquals(530.0, store.one("SELECT \"Balance\" FROM \"MB_Member\" WHERE \"MebID\" = '10001'").get("Balance").getAsDouble(), 0.001);
    }

    /**
     * Two refunded questions are seeded on page 2. One is ticked through its row layout and the
     * other through its checkbox, so both tick paths are used before a single delete.
     */
    @Test
    public void aStudentDeletesTwoTickedRefundedQuestions() throws Exception {
        login("10001");
        Activity questions = open(meTab(), R.id.my_per_tiwen_lay);
        ((android.support.v4.view.ViewPager) questions.findViewById(R.id.dianping_home_viewpa)).setCurrentItem(2);
        // pagerFragment narrows the lookup to page 2's own fragment, since the pages' lists share
        // the id tach_dp_two_con_list.
        ListView refunded = ((PullToRefreshListView) AppTestSupport.pagerFragment((android.support.v4.app.FragmentActivity) questions,
                R.id.dianping_home_viewpa, 2).getView().findViewById(R.id.tach_dp_two_con_list)).getRefreshableView();
        AppTestSupport.waitFor(() -> rowOf(refunded, "踏板什么时候换？") != null && rowOf(refunded, "音阶要练多快？") != null);

        // other turns on selection before any row is ticked.
        tapAfterPause(questions, R.id.other);
        rowOf(refunded, "踏板什么时候换？").findViewById(R.id.teac_three_check_lay).performClick();
        rowOf(refunded, "音阶要练多快？").findViewById(R.id.teac_item_three_checkBox).performClick();
        tapAfterPause(questions, R.id.myper_shanc_work_lay);
        AppTestSupport.waitFor(() -> "删除成功".equals(lastToast()));
        AppTestSupport.waitFor(() -> rowOf(refunded, "踏板什么时候换？") == null && rowOf(refunded, "音阶要练多快？") == null);
        // With IN over both ids, one returns null only if both rows are gone.
        assertEquals(null, store.one("SELECT * FROM \"CO_Comments\" WHERE \"CommID\" IN ('56003', '56004')"));
    }

    /**
     * Teacher 10002 answers waiting question 56002 twice: first with text, which changes its state
     * and her balance, and then with a photo uploaded first.
     */
    @Test
    public void aTeacherAnswersAQuestionWithTextAndAPhoto() throws Exception {
        login("10002");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity inbox = open(meTab(), R.id.teacher_dianping_layou);
        assertEquals("老师点评", text(inbox, R.id.texttitle));
        ((android.support.v4.view.ViewPager) inbox.findViewById(R.id.dianping_home_viewpa)).setCurrentItem(1);
        ListView waiting = ((PullToRefreshListView) inbox.findViewById(R.id.tach_dp_two_con_list)).getRefreshableView();
        AppTestSupport.waitFor(() -> rowOf(waiting, "这段琶音的指法对吗？") != null);
        // Row 0 is the pull-to-refresh header.
        waiting.performItemClick(rowOf(waiting, "这段琶音的指法对吗？"), 1, 0);
        Activity thread = start(Shadows.shadowOf(inbox).getNextStartedActivityForResult().intent);
        // The thread screen's title shows the asking student's name.
        assertEquals("李同学", text(thread, R.id.dianp_deile_title));
        ListView posts = ((PullToRefreshListView) thread.findViewById(R.id.tach_dp_two_deile_list)).getRefreshableView();
        AppTestSupport.waitFor(() -> rowOf(posts, "这段琶音的指法对吗？") != null);

        // Sending an empty box is refused locally with a toast.
        tapAfterPause(thread, R.id.chatting_send_btn);
        assertEquals("请输入点评文本", lastToast());
        ((EditText) thread.findViewById(R.id.chatting_content_et)).setText("第三指再放松一些。");
        tapAfterPause(thread, R.id.chatting_send_btn);
        AppTestSupport.waitFor(() -> "点评成功".equals(lastToast()));
        AppTestSupport.waitFor(() -> rowOf(posts, "第三指再放松一些。") != null);
        JsonObject answered = store.one("SELECT * FROM \"CO_Comments\" WHERE \"CommID\" = '56002'");
        // The text answer must move comment 56002 to _BOState 20 and store the text; the teacher's
        // balance is then expected to be 1230.0.
        assertEquals(20, answered.get("_BOState").getAsInt());
        assertEquals("第三指再放松一些。", answered.get("Answer").getAsString());
        assertEquals(1230.0, store.one("SELECT \"Balance\" FROM \"MB_Member\" WHERE \"MebID\" = '10002'").get("Balance").getAsDouble(), 0.001);

        // A photo goes up through Qiniu first.
        ShadowToast.reset();
        tapAfterPause(thread, R.id.chatting_attach_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_takephoto).performClick();
        pick(thread, "hand.png", png());
        uploadThroughQiniu(thread);
        AppTestSupport.waitFor(() -> "点评成功".equals(lastToast()));
        // The photo is stored as its own CO_CommentsDetail row, typed Image and marked as posted
        // by the teacher.
        JsonObject photo = store.one("SELECT * FROM \"CO_CommentsDetail\" WHERE \"CommID\" = '56002' AND \"DocType\" = 'Image'");
        assertEquals("Teacher", photo.get("PersonType").getAsString());
        assertTrue(photo.get("FileURL").getAsString().startsWith(files));
    }

    /**
     * Student 10001 has two seeded purchases. Tapping one opens the course screen; selection mode
     * then removes the other.
     */
    @Test
    public void boughtTutorialsOpenTheirCourseAndCanBeRemoved() throws Exception {
        login("10001");
        Activity bought = open(meTab(), R.id.already_bo_tutor);
        GridView grid = ((PullToRefreshGridView) bought.findViewById(R.id.alread_list_grid)).getRefreshableView();
        AppTestSupport.waitFor(() -> grid.getAdapter().getCount() == 2);
        assertTrue(AppTestSupport.texts(grid.getAdapter().getView(0, null, grid)).contains("钢琴踏板用法"));
        // Clicking position 0 must start the course detail screen with gotype 4 in its extras,
        // read back through started.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent course = started(bought);
        assertEquals(CurriDeailHomeActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(4, course.getIntExtra("gotype", 0));

        tapAfterPause(bought, R.id.other);
        tapAfterPause(bought, R.id.myper_shanc_work_lay);
        assertEquals("请选择需要删除项", lastToast());
        // Ticking position 1 through a freshly built card and then deleting must remove
        // MB_MyCourse row 56001 and leave one item.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.teac_three_check_lay).performClick();
        tapAfterPause(bought, R.id.myper_shanc_work_lay);
        AppTestSupport.waitFor(() -> "删除成功".equals(lastToast()));
        AppTestSupport.waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals(null, store.one("SELECT * FROM \"MB_MyCourse\" WHERE \"MCID\" = '56001'"));
    }

    /**
     * Checks that the bought-tutorials grid loads in pages: a first load, then a pull-up that
     * fetches the rest.
     */
    @Test
    public void boughtTutorialsLoadTheNextPageOnPullUp() throws Exception {
        // Seeds 20 extra purchases for member 10001 on course 56001, one day apart. Example: i = 1
        // gives MCID 56101 and i = 20 gives 56120. With her 2 seeded rows, 22 exist in all.
        for (int i = 1; i <= 20; i++) {
            store.update("INSERT INTO \"MB_MyCourse\" (\"MCID\", \"MebID\", \"CourseID\", \"SOCode\", \"_CreateTime\")"
                    + " VALUES (?, '10001', '56001', '', ?)", String.valueOf(56100 + i), String.format("2025-01-%02d 10:00:00", i));
        }
        login("10001");
        Activity bought = open(meTab(), R.id.already_bo_tutor);
        GridView grid = ((PullToRefreshGridView) bought.findViewById(R.id.alread_list_grid)).getRefreshableView();
        // The first load stops at 20 rows even though 22 exist, so the pull-up must fetch the
        // remaining 2.
        AppTestSupport.waitFor(() -> grid.getAdapter().getCount() == 20);
        AppTestSupport.pullUp(grid);
        AppTestSupport.waitFor(() -> grid.getAdapter().getCount() == 22);
    }

    /** The shown row with the text, or null. */
    private static View rowOf(RecyclerView list, String text) {
        // Measure and layout attach rows as children, and only attached children are searched, so
        // a row beyond the 2000-pixel height is not found.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The list row showing the text, or null. */
    private static View rowOf(ListView list, String text) {
        // Builds each adapter row with no recycled view instead of reading attached children, so
        // it works on lists that were never laid out. A null adapter, or no matching row, yields
        // null.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (AppTestSupport.texts(v).contains(text)) {
                return v;
            }
        }
        return null;
    }

    /** Opens the art class picker (loading the classes first) and takes the first class of the first group. */
    private static void chooseArtClass(Activity a) {
        // The picker's list exists only after the classes load, so waitFor polls for the view
        // before it is used.
        tapAfterPause(a, R.id.yisu_fangxia_lay);
        AppTestSupport.waitFor(() -> a.findViewById(R.id.add_teach_zhuanyelist) != null);
        ListView groups = a.findViewById(R.id.add_teach_zhuanyelist);
        View group = groups.getAdapter().getView(0, null, groups);
        GridView children = group.findViewById(R.id.add_zhuan_ye_one_list);
        // The first child of the first group is clicked on a freshly built grid cell, using the
        // adapter's own view for position 0.
        children.performItemClick(children.getAdapter().getView(0, null, children), 0, 0);
        // add_zhuanye_wanche confirms the chosen class.
        tapAfterPause(a, R.id.add_zhuanye_wanche);
    }

    /**
     * Encodes a 2 by 2 RGB image with ImageIO on the JVM that runs the tests, to get real PNG
     * bytes.
     */
    private static byte[] png() throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** The gallery answers with a file of its own, as a content address the app resolves to the file's path. */
    private static void pick(Activity a, String name, byte[] data) throws Exception {
        // Must be called right after the tap that started the pick, because it takes the next
        // started-for-result activity.
        ShadowActivity.IntentForResult picking = Shadows.shadowOf(a).getNextStartedActivityForResult();
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.nio.file.Files.write(f.toPath(), data);
        android.net.Uri picked = android.net.Uri.parse("content://gallery.provider/media/" + name);
        // A query on the picked address returns one row with a single _data column holding the
        // file's path. The input stream is registered as well, for a screen that reads the content
        // directly.
        org.robolectric.fakes.RoboCursor cursor = new org.robolectric.fakes.RoboCursor();
        cursor.setColumnNames(java.util.Arrays.asList("_data"));
        cursor.setResults(new Object[][]{{f.getPath()}});
        Shadows.shadowOf(a.getContentResolver()).setCursor(picked, cursor);
        Shadows.shadowOf(a.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(data));
        // Robolectric does not deliver results itself; this hands the picked address back to the
        // screen as an OK result.
        Shadows.shadowOf(a).receiveResult(picking.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    // ---- helpers ----

    /** The Me tab, tapped after a pause, once its summary has loaded (AppTestSupport.meTab does not wait). */
    private static MainActivity meTab() {
        // Builds a new MainActivity on each call and takes it through setup, so each screen opened
        // from it starts from a freshly built main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapAfterPause(main, R.id.layout_act_main_cart);
        // The summary loads first (under the shared loading dialog, which blocks some screens' queries).
        AppTestSupport.waitFor(() -> DialogUtil.mDialog == null || !DialogUtil.mDialog.isShowing());
        return main;
    }

    /** Runs the upload screen the activity started (Qiniu to the stub server) and hands its result back. */
    private static void uploadThroughQiniu(Activity from) {
        // Must be called right after the step that started the upload screen, because it takes the
        // next started-for-result activity.
        ShadowActivity.IntentForResult upload = Shadows.shadowOf(from).getNextStartedActivityForResult();
        Activity uploading = start(upload.intent);
        // The wait ends only once the upload screen calls finish, whether the upload succeeded or
        // failed.
        AppTestSupport.waitFor(uploading::isFinishing);
        // The result code and intent are copied from the finished upload screen, so a failed
        // upload passes its own code back unchanged.
        Shadows.shadowOf(from).receiveResult(upload.intent, Shadows.shadowOf(uploading).getResultCode(),
                Shadows.shadowOf(uploading).getResultIntent());
    }
}
