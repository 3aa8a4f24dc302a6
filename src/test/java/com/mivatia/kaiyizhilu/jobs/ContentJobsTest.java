/*
 * Walks each content screen from MainActivity as a user would, against a StubServer started before
 * each test. The server's SQL store supplies the expected titles and is checked after likes,
 * collections and plays. open and start build each activity from the intent a click started. row,
 * clickRow, withText and find locate views by their visible text, and waits are on texts, toasts
 * or dialog state through AppTestSupport.waitFor. The 1600 dp tall screen from @Config lets lists
 * lay out more rows as children, and row and rowTexts only see laid-out rows.
 */
package com.mivatia.kaiyizhilu.jobs;

import static com.mivatia.kaiyizhilu.AppTestSupport.collection;
import static com.mivatia.kaiyizhilu.AppTestSupport.lastToast;
import static com.mivatia.kaiyizhilu.AppTestSupport.login;
import static com.mivatia.kaiyizhilu.AppTestSupport.sharedText;
import static com.mivatia.kaiyizhilu.AppTestSupport.tap;
import static com.mivatia.kaiyizhilu.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivatia.kaiyizhilu.AppTestSupport;
import com.mivatia.kaiyizhilu.MyActivities.CultiTrainActivity.CultiTrainHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.FamouRostHomeActivity.FamouRostHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.ListeningMusicActivity.ListeningMusicActivity;
import com.mivatia.kaiyizhilu.MyActivities.Login.LoginActivity;
import com.mivatia.kaiyizhilu.MyActivities.OrganizationActivity.OrganizationHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.OrganizationActivity.OrganzatiDeiltaActivity;
import com.mivatia.kaiyizhilu.MyActivities.PopuInfor.HotInforHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.PopuInfor.PopuInforActivity;
import com.mivatia.kaiyizhilu.MyActivities.TalentShowActivity.TalentShowHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TeacherHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TecherWorkDetailsActivity;
import com.mivatia.kaiyizhilu.MyActivities.TheorKnowleActivity.TheorKnowArtTypeActivity;
import com.mivatia.kaiyizhilu.MyActivities.TheorKnowleActivity.TheorKnowleArtListActivity;
import com.mivatia.kaiyizhilu.MyActivities.TheorKnowleActivity.TheorKnowleHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.slidingmenu.GameHuodongActivity;
import com.mivatia.kaiyizhilu.MyActivities.slidingmenu.InteraFeatuHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.slidingmenu.MainActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.utils.DialogUtil;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshListView;
import com.pili.pldroid.player.widget.PLVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * The content screens, each from the app's start the way a user reaches it: hot news, a news
 * item or topic, theory knowledge, exam training, famous lectures, the talent show, discover works,
 * competitions, associations and institutions, the interactive video and the music list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ContentJobsTest {
    /**
     * Its store gives the expected titles and ids and records the effect of taps.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
        // A fresh process has no loading dialog left over from an earlier screen.
        DialogUtil.hidenLoadingDialog();
    }

    /** The hot-news list shows every news item; an item opens its detail (gotype 3). */
    @Test
    public void hotNewsListsTheNewsAndOpensOne() {
        Activity hot = open(home(), R.id.hot_infor_home_layour, HotInforHomeActivity.class);
        ListView list = list(hot, R.id.hot_infor_home_list);
        waitForText(list, "春季书法作品展开幕");
        assertTrue(rowTexts(list).containsAll(Arrays.asList("声乐学习的五个误区", "少儿钢琴公开课回放", "全国艺术考级报名开始")));
        clickRow(list, "春季书法作品展开幕");
        Intent detail = AppTestSupport.nextStarted(hot);
        assertEquals(PopuInforActivity.class.getName(), detail.getComponent().getClassName());
        // gotype is an int extra with default 0 when missing; these tests expect 3 for hot news, 2
        // for theory topics, 6 for exam training, 7 for lectures and 5 for competitions and works.
        assertEquals(3, detail.getIntExtra("gotype", 0));
    }

    /** A news item counts a reading, is collected and uncollected, and is shared as its page. */
    @Test
    public void newsItemIsReadCollectedAndShared() throws Exception {
        login("10001");
        Activity news = openNews("春季书法作品展开幕");
        // Opening the item must count a reading; HotNum of news 35203 must stand at 46 after this
        // visit.
        assertEquals(46, server.store().one("SELECT \"HotNum\" FROM \"TO_ActiveNews\" WHERE \"NewsID\" = '35203'").get("HotNum").getAsInt());

        // The same icon toggles: the first tap adds a 资讯 collection row, the second removes it,
        // each confirmed by its toast.
        tap(news, R.id.popu_infor_sc_img);
        AppTestSupport.waitFor(() -> "收藏成功".equals(lastToast()));
        assertNotNull(collection("10001", "35203", "资讯"));
        tap(news, R.id.popu_infor_sc_img);
        AppTestSupport.waitFor(() -> "取消收藏成功".equals(lastToast()));
        assertNull(collection("10001", "35203", "资讯"));

        tap(news, R.id.popu_fenxiang_sc_img);
        // The share tap requests permissions; answerPermissionsAndShare grants them and returns
        // the shared text, which must hold the item's page address on the stub server.
        String shared = answerPermissionsAndShare(news);
        assertTrue(shared, shared.contains("http://127.0.0.1:18080/h5/news/35203"));
    }

    /** Collecting needs a login; a news item without a page of its own has no share link. */
    @Test
    public void newsCollectingNeedsALoginAndAPageToShare() throws Exception {
        Activity news = openNews("声乐学习的五个误区");
        tap(news, R.id.popu_infor_sc_img);
        // Logged out, the collect tap starts LoginActivity instead of collecting.
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(news).getComponent().getClassName());

        login("10001");
        tap(news, R.id.popu_fenxiang_sc_img);
        // The toast is asserted without answering any permission request, because this item has no
        // link to share.
        assertEquals("分享链接为空", lastToast());
    }

    /** A video news item plays in its page on Wi-Fi. */
    @Test
    public void videoNewsPlaysInItsPage() {
        // Set before openNews, so the network already reads as Wi-Fi when the news screen is
        // created.
        onWifi();
        Activity news = openNews("少儿钢琴公开课回放");
        // The item's video section must be visible before its play button is tapped; the test then
        // waits for PLVideoView to report playing.
        assertEquals(View.VISIBLE, news.findViewById(R.id.end_layou_two).getVisibility());
        tap(news, R.id.bt_health_class_detai_play);
        PLVideoView player = (PLVideoView) news.findViewById(R.id.PLVideoViewVideo);
        AppTestSupport.waitFor(player::isPlaying);
    }

    /** Theory topics open as topics (gotype 2); the 乐器 tile leads to its classes and a class's topics. */
    @Test
    public void theoryKnowledgeOpensTopicsAndClassLists() {
        Activity theory = open(home(), R.id.theor_knowle_laybtn, TheorKnowleHomeActivity.class);
        ListView list = list(theory, R.id.theor_konw_home_list);
        waitForText(list, "楷书的源流");
        // Waits for DialogUtil.mDialog to be null, the same check openNews makes, before the list
        // is tapped.
        AppTestSupport.waitFor(() -> DialogUtil.mDialog == null);
        assertTrue(rowTexts(list).containsAll(Arrays.asList("乐理入门：音程与和弦", "科学发声的呼吸方法")));

        clickRow(list, "五线谱的节奏与拍号");
        Activity topic = start(AppTestSupport.nextStarted(theory), PopuInforActivity.class);
        assertEquals(2, topic.getIntent().getIntExtra("gotype", 0));
        AppTestSupport.waitFor(() -> "五线谱的节奏与拍号".equals(text(topic, R.id.popu_title_text)));

        // The category tile is looked up with shown, because rows of other types hold hidden
        // copies of the same id.
        tap(shown(list, R.id.theork_uments_home_lay));
        Activity classes = start(AppTestSupport.nextStarted(theory), TheorKnowArtTypeActivity.class);
        // withText returns the innermost list or grid that holds this label, which is the class
        // grid; the click then targets another class in the same grid.
        AbsListView grid = (AbsListView) withText(classes.getWindow().getDecorView(), "乐器常识");
        clickRow(grid, "乐理基础");
        Activity topics = start(AppTestSupport.nextStarted(classes), TheorKnowleArtListActivity.class);
        ListView classTopics = list(topics, R.id.theor_konw_home_list);
        waitForText(classTopics, "乐理入门：音程与和弦");
        // Exactly these two topics, in this order, must fill the class's list.
        assertEquals(Arrays.asList("五线谱的节奏与拍号", "乐理入门：音程与和弦"), rowTexts(classTopics));
    }

    /** A class without topics says so. */
    @Test
    public void theoryClassWithoutTopicsSaysSo() {
        Activity theory = open(home(), R.id.theor_knowle_laybtn, TheorKnowleHomeActivity.class);
        waitForText(list(theory, R.id.theor_konw_home_list), "楷书的源流");
        AppTestSupport.waitFor(() -> DialogUtil.mDialog == null);
        tap(shown(list(theory, R.id.theor_konw_home_list), R.id.theork_uments_home_lay));
        Activity classes = start(AppTestSupport.nextStarted(theory), TheorKnowArtTypeActivity.class);
        clickRow((AbsListView) withText(classes.getWindow().getDecorView(), "乐器常识"), "乐器常识");
        start(AppTestSupport.nextStarted(classes), TheorKnowleArtListActivity.class);
        // The class has no topics, and that is shown only as a toast naming the class.
        AppTestSupport.waitFor(() -> "无乐器常识的理论知识".equals(lastToast()));
    }

    /** Exam training's banner that arrives after the screen went to the background is still put in place. */
    @Test
    public void examTrainingBannerArrivingInTheBackgroundIsKept() {
        org.robolectric.android.controller.ActivityController<CultiTrainHomeActivity> exam =
                Robolectric.buildActivity(CultiTrainHomeActivity.class).setup();
        // Paused and stopped right after setup, before the banner data has come back; the banner
        // fragment must still be added to the page fragment's child manager.
        exam.pause().stop();
        android.support.v4.app.Fragment page = exam.get().getSupportFragmentManager().findFragmentById(R.id.root);
        AppTestSupport.waitFor(() -> page.getChildFragmentManager().findFragmentById(R.id.culti_train_frame_banner) != null);
    }

    /** Exam training lists its topics, filters them by class and opens one (gotype 6). */
    @Test
    public void examTrainingFiltersByClassAndOpensATopic() {
        Activity exam = open(home(), R.id.cultivate_train_homelay, CultiTrainHomeActivity.class);
        View root = exam.getWindow().getDecorView();
        waitForText(root, "钢琴考级视奏训练");
        assertTrue(AppTestSupport.texts(root).contains("书法考级五级要求"));

        withText(root, "书法").performClick();
        // Choosing the 书法 class must remove the piano topic and leave a single topic in the grid.
        AppTestSupport.waitFor(() -> !AppTestSupport.texts(root).contains("钢琴考级视奏训练"));
        AbsListView grid = (AbsListView) exam.findViewById(R.id.myGridView);
        assertEquals(1, grid.getAdapter().getCount());
        clickRow(grid, "书法考级五级要求");
        Intent topic = AppTestSupport.nextStarted(exam);
        assertEquals(PopuInforActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(6, topic.getIntExtra("gotype", 0));
        // TopicID travels as a string extra; 35113 is the stored id of the calligraphy topic
        // clicked.
        assertEquals("35113", topic.getStringExtra("TopicID"));
    }

    /** Famous lectures list the 乐器 lectures first and open one (gotype 7). */
    @Test
    public void famousLecturesOpenALecture() {
        Activity lectures = open(home(), R.id.famou_rost_homelay, FamouRostHomeActivity.class);
        View root = lectures.getWindow().getDecorView();
        waitForText(root, "名家谈钢琴演奏的触键");
        // Using a second lecture title with withText returns the ListView itself, because both
        // titles lie in the same list.
        ListView list = (ListView) withText(root, "名家谈器乐合奏");
        clickRow(list, "名家谈钢琴演奏的触键");
        Activity lecture = start(AppTestSupport.nextStarted(lectures), PopuInforActivity.class);
        assertEquals(7, lecture.getIntent().getIntExtra("gotype", 0));
        AppTestSupport.waitFor(() -> "名家谈钢琴演奏的触键".equals(text(lecture, R.id.popu_title_text)));
    }

    /** The talent show lists the works of its first class; a work opens as 才艺展示. */
    @Test
    public void talentShowOpensAWork() throws Exception {
        String first = firstClass();
        // Wrapping ParentArtCID in commas and matching %,id,% matches whole ids only: for first =
        // 3, ',3,12,' matches but ',13,' does not.
        String inClass = "SELECT \"Title\" FROM \"CO_Groods\" WHERE ',' || \"ParentArtCID\" || ',' LIKE ? ORDER BY \"_CreateTime\" DESC LIMIT 1";
        String title = server.store().one(inClass, "%," + first + ",%").get("Title").getAsString();
        // Turning LIKE into NOT LIKE picks the newest work outside the first class, which must not
        // appear among the shown rows.
        String other = server.store().one(inClass.replace(" LIKE ", " NOT LIKE "), "%," + first + ",%").get("Title").getAsString();
        Activity show = open(home(), R.id.talent_show_homelay, TalentShowHomeActivity.class);
        View root = show.getWindow().getDecorView();
        waitForText(root, title);
        ListView list = (ListView) withText(root, title);
        assertFalse(rowTexts(list).contains(other));
        clickRow(list, title);
        Intent work = AppTestSupport.nextStarted(show);
        assertEquals(TecherWorkDetailsActivity.class.getName(), work.getComponent().getClassName());
        assertEquals("才艺展示", work.getStringExtra("titleText"));
        // Talent-show works open TecherWorkDetailsActivity with titleText 才艺展示 and gotype 5, the
        // same gotype as works on the Find tab.
        assertEquals(5, work.getIntExtra("gotype", 0));
    }

    /** The talent show's tab labels lie whole inside their strip (real text sizes). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void talentShowTabLabelsShowInsideTheirStrip() {
        Activity show = open(home(), R.id.talent_show_homelay, TalentShowHomeActivity.class);
        View strip = show.findViewById(R.id.talent_show_dayHsv);
        TextView label = (TextView) withText(strip, "声乐");
        // The strip sizes its tabs as it measures; they take that size at the next layout pass.
        strip.requestLayout();
        AppTestSupport.advance(Duration.ofMillis(100));
        // In window coordinates the label's top must be at or below the strip's top and its bottom
        // at or above the strip's bottom; its first line must not be ellipsized.
        int[] at = new int[2];
        int[] labelAt = new int[2];
        strip.getLocationInWindow(at);
        label.getLocationInWindow(labelAt);
        assertTrue(labelAt[1] >= at[1] && labelAt[1] + label.getHeight() <= at[1] + strip.getHeight());
        assertEquals(0, label.getLayout().getEllipsisCount(0));
    }

    /** Once the user allows the permissions in the system's dialog, a talent-show work is shared. */
    @Test
    public void talentShowSharesAWorkOnceThePermissionsAreAllowed() throws Exception {
        login("10001");
        JsonObject work = server.store().one("SELECT \"GoodsID\", \"Title\" FROM \"CO_Groods\" WHERE ',' || \"ParentArtCID\" || ','"
                + " LIKE ? ORDER BY \"_CreateTime\" DESC LIMIT 1", "%," + firstClass() + ",%");
        Activity show = open(home(), R.id.talent_show_homelay, TalentShowHomeActivity.class);
        View root = show.getWindow().getDecorView();
        waitForText(root, work.get("Title").getAsString());
        // The share control is taken from the work's own row, found from the last child, not from
        // a banner copy of the title.
        tap(row((ListView) withText(root, work.get("Title").getAsString()), work.get("Title").getAsString()).findViewById(R.id.fen_xiang_lay));
        String shared = answerPermissionsAndShare(show);
        // The shared text must name the work's co_Groods path with its GoodsID, followed by a
        // filetype query.
        assertTrue(shared, shared.contains("co_Groods/" + work.get("GoodsID").getAsString() + "?filetype="));
    }

    /** On the Find tab a work is liked, collected, uncollected, shared and opened (gotype 5). */
    @Test
    public void discoverWorksAreLikedCollectedSharedAndOpened() throws Exception {
        login("10001");
        // The newest work by _CreateTime, with GoodsID breaking ties, is the title discover waits
        // for.
        JsonObject work = newestWork();
        String id = work.get("GoodsID").getAsString();
        String title = work.get("Title").getAsString();
        ListView list = discover();

        tap(row(list, title).findViewById(R.id.dian_zan_lay));
        // The row is looked up again on every poll, since the list may rebind its children when
        // data changes; the like count must read 1 and a GiveALike row must exist.
        AppTestSupport.waitFor(() -> "1".equals(rowText(row(list, title), R.id.dianzan_text)));
        assertNotNull(server.store().one("SELECT * FROM \"GiveALike\" WHERE \"MebID\" = '10001' AND \"ObjectID\" = ?", id));

        tap(row(list, title).findViewById(R.id.shou_chang_lay));
        AppTestSupport.waitFor(() -> "收藏成功".equals(lastToast()));
        // After collecting, the row's count reads 1 and a 老师作品 collection row is stored; the
        // second tap removes that row.
        assertEquals("1", rowText(row(list, title), R.id.shouchs_text));
        assertNotNull(collection("10001", id, "老师作品"));
        tap(row(list, title).findViewById(R.id.shou_chang_lay));
        AppTestSupport.waitFor(() -> "取消收藏成功".equals(lastToast()));
        assertNull(collection("10001", id, "老师作品"));

        tap(row(list, title).findViewById(R.id.fen_xiang_lay));
        // list.getContext() is the MainActivity that discover built, which made the permission
        // request.
        String shared = answerPermissionsAndShare((Activity) list.getContext());
        // A logged-in share link also carries userid=10001.
        assertTrue(shared, shared.contains("co_Groods/" + id + "?filetype=") && shared.contains("userid=10001"));

        clickRow(list, title);
        Intent detail = AppTestSupport.nextStarted((Activity) list.getContext());
        assertEquals(TecherWorkDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("发现", detail.getStringExtra("titleText"));
        assertEquals(5, detail.getIntExtra("gotype", 0));
    }

    /** Liking needs a login; pulling past the last work says there is no more. */
    @Test
    public void discoverNeedsALoginToLikeAndHasNoMoreAfterTheLastWork() throws Exception {
        ListView list = discover();
        tap(row(list, newestWork().get("Title").getAsString()).findViewById(R.id.dian_zan_lay));
        // Logged out, the like control starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted((Activity) list.getContext()).getComponent().getClassName());

        // Pulling past the last work is answered by the app with the no-more-data toast.
        AppTestSupport.pullUp(list);
        AppTestSupport.waitFor(() -> "无更多数据".equals(lastToast()));
    }

    /** Competitions are listed and open their page (gotype 5). */
    @Test
    public void competitionsOpenACompetition() {
        Activity games = open(home(), R.id.bishai_huodong_hotwo_lay, GameHuodongActivity.class);
        ListView list = list(games, R.id.game_huodong_list);
        waitForText(list, "迎春书法作品展评");
        clickRow(list, "青少年钢琴大赛");
        Activity game = start(AppTestSupport.nextStarted(games), PopuInforActivity.class);
        assertEquals(5, game.getIntent().getIntExtra("gotype", 0));
        AppTestSupport.waitFor(() -> "青少年钢琴大赛".equals(text(game, R.id.popu_title_text)));
    }

    /** 协会组织 lists the associations of a class; one shows its teachers, who open their page. */
    @Test
    public void associationsShowTheirTeachers() {
        MainActivity main = home();
        // The association tile is found by its label inside the six-tile area and clicked
        // directly.
        withText(main.findViewById(R.id.myxc_six_layout), "协会组织").performClick();
        Activity orgs = start(AppTestSupport.nextStarted(main), OrganizationHomeActivity.class);
        View root = orgs.getWindow().getDecorView();
        waitForText(root, "市音乐家协会");
        AbsListView grid = (AbsListView) withText(root, "青少年器乐协会");
        // The grid holds only the chosen class's associations, so the training center must be
        // absent.
        assertFalse(rowTexts(grid).contains("启音钢琴培训中心"));
        clickRow(grid, "市音乐家协会");
        Activity org = start(AppTestSupport.nextStarted(orgs), OrganzatiDeiltaActivity.class);
        AppTestSupport.waitFor(() -> "市音乐家协会".equals(text(org, R.id.jigou_deita_title)));
        assertEquals("团结全市音乐工作者，组织演出与交流。", text(org, R.id.jigou_deita_conte));
        AbsListView teachers = (AbsListView) org.findViewById(R.id.organzai_deilta_grid);
        waitForText(teachers, "欧阳教授");
        clickRow(teachers, "欧阳教授");
        Intent teacher = AppTestSupport.nextStarted(org);
        assertEquals(TeacherHomeActivity.class.getName(), teacher.getComponent().getClassName());
        // The teacher's page receives MebID as a string extra; 35001 is the member behind the
        // clicked teacher.
        assertEquals("35001", teacher.getStringExtra("MebID"));
    }

    /** On Wi-Fi, with storage allowed, the tile plays the interactive video. */
    @Test
    public void interactiveVideoPlays() {
        // Granted first, because without it the tile only toasts a storage request, as the next
        // test shows.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        onWifi();
        MainActivity main = home();
        tap(main, R.id.intera_featu_layout);
        // The video screen is not started at once, so the test waits until an intent is queued.
        AppTestSupport.waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Activity video = start(AppTestSupport.nextStarted(main), InteraFeatuHomeActivity.class);
        // The store's VideoUrl reaches the player screen as the VideoUrl extra.
        assertEquals("http://127.0.0.1:18080/files/seed/video.mp4", video.getIntent().getStringExtra("VideoUrl"));
        PLVideoView player = (PLVideoView) video.findViewById(R.id.PLVideoViewVideo);
        AppTestSupport.waitFor(player::isPlaying);
    }

    /** The interactive video: storage not allowed, no video address, and the confirmation off Wi-Fi. */
    @Test
    public void interactiveVideoChecksStorageAddressAndNetwork() throws Exception {
        MainActivity main = home();
        tap(main, R.id.intera_featu_layout);
        // Without the storage permission the tap only toasts the request.
        assertEquals("请允许‘写手机存储权限’以便于视频的正常播放", lastToast());

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A blank VideoUrl makes the next tap report that there is no video address; a fresh home
        // screen is built after the permission grant.
        server.store().update("UPDATE \"TO_Hudongtese\" SET \"VideoUrl\" = ''");
        MainActivity noVideo = home();
        tap(noVideo, R.id.intera_featu_layout);
        AppTestSupport.waitFor(() -> "无视频播放地址".equals(lastToast()));

        server.store().update("UPDATE \"TO_Hudongtese\" SET \"VideoUrl\" = 'http://127.0.0.1:18080/files/seed/video.mp4'");
        // With the address restored and no Wi-Fi set, the tap shows the confirmation dialog,
        // recognised by its dialog_title view; ok then starts InteraFeatuHomeActivity.
        tap(noVideo, R.id.intera_featu_layout);
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("当前网络在非WIFI环境，是否继续？", ((TextView) confirm.findViewById(R.id.dialog_title)).getText().toString());
        confirm.findViewById(R.id.ok).performClick();
        assertEquals(InteraFeatuHomeActivity.class.getName(), AppTestSupport.nextStarted(noVideo).getComponent().getClassName());
    }

    /** The exported music screen lists the music; a track plays and stops when the screen goes off. */
    @Test
    public void musicPlaysAndPausesWhenTheScreenGoesOff() throws Exception {
        ComponentName music = new ComponentName(RuntimeEnvironment.getApplication(), ListeningMusicActivity.class);
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(music, 0);
        // The screen is exported, so it can be started by component name alone, as the next line
        // does.
        assertTrue(info.exported);
        Activity screen = Robolectric.buildActivity(ListeningMusicActivity.class, new Intent().setComponent(music)).setup().get();
        ListView list = list(screen, R.id.list_music_list);
        waitForText(list, "渔舟唱晚");
        assertTrue(rowTexts(list).containsAll(Arrays.asList("致爱丽丝", "王老师", "茉莉花")));

        tap(row(list, "茉莉花").findViewById(R.id.img_music_btn));
        // The icon is compared by the drawable resource it was created from: vedio_stop_btn while
        // playing, bofang_btn once the screen-off broadcast has stopped playback.
        AppTestSupport.waitFor(() -> icon(row(list, "茉莉花"), R.id.img_music_btn) == R.drawable.vedio_stop_btn);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppTestSupport.waitFor(() -> icon(row(list, "茉莉花"), R.id.img_music_btn) == R.drawable.bofang_btn);
    }

    // ---- steps ----

    /** The app's start screen after the launcher: the home tab, once its art classes are shown. */
    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the art-class tiles, then drains every started intent, so later nextStarted
        // calls see only what the test's own clicks start.
        AppTestSupport.waitFor(() -> ((ViewGroup) main.findViewById(R.id.myxc_six_layout)).getChildCount() > 0);
        while (AppTestSupport.nextStarted(main) != null) {
            // the system has asked the user for the permissions MainActivity wants at its start
        }
        return main;
    }

    /** Home → the Find tab, once the works of its first tab (综合, all classes) are shown. */
    private ListView discover() throws Exception {
        MainActivity main = home();
        tap(main, R.id.find_home_layou);
        // The newest work's title is the text that shows the Find tab's list has loaded, and
        // withText then returns that list.
        String title = newestWork().get("Title").getAsString();
        waitForText(main.getWindow().getDecorView(), title);
        return (ListView) withText(main.getWindow().getDecorView(), title);
    }

    /** The first art class, whose works the talent show lists first. */
    private String firstClass() throws Exception {
        // Top-level YSFL classes ordered by SortCode, with ArtCID breaking ties; LIMIT 1 takes the
        // first.
        return server.store().one("SELECT \"ArtCID\" FROM \"CO_ArtClass\" WHERE \"ArtType\" = 'YSFL'"
                + " AND \"ParentArtCID\" = 0 ORDER BY \"SortCode\", \"ArtCID\" LIMIT 1").get("ArtCID").getAsString();
    }

    private JsonObject newestWork() throws Exception {
        return server.store().one("SELECT \"GoodsID\", \"Title\" FROM \"CO_Groods\" ORDER BY \"_CreateTime\" DESC, \"GoodsID\" DESC LIMIT 1");
    }

    /** Home → 热门资讯 → the news item with this title. */
    private static Activity openNews(String title) {
        Activity hot = open(home(), R.id.hot_infor_home_layour, HotInforHomeActivity.class);
        ListView list = list(hot, R.id.hot_infor_home_list);
        waitForText(list, title);
        clickRow(list, title);
        Activity news = start(AppTestSupport.nextStarted(hot), PopuInforActivity.class);
        AppTestSupport.waitFor(() -> title.equals(text(news, R.id.popu_title_text)));
        AppTestSupport.waitFor(() -> DialogUtil.mDialog == null);
        return news;
    }

    /** The system's answer to the share screen's permission request, then the text it shares. */
    private static String answerPermissionsAndShare(Activity a) {
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(a).getLastRequestedPermission();
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is answered as allowed.
        int[] granted = new int[asked.requestedPermissions.length];
        // Calls the activity's callback directly, as the system would after the user allows.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        return sharedText(a);
    }

    /** Clicks a view and starts the screen it asked for, which must be of the class given. */
    private static Activity open(Activity from, int id, Class<? extends Activity> cls) {
        tap(from, id);
        return start(AppTestSupport.nextStarted(from), cls);
    }

    private static Activity start(Intent intent, Class<? extends Activity> cls) {
        // Fails here if the click started a different screen, before anything is built.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static ListView list(Activity a, int id) {
        // The screens' lists are PullToRefreshListView wrappers; rows and clicks act on the
        // ListView inside.
        return (ListView) ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** The last shown row of a list or grid that holds this text (a banner row above may show it too). */
    private static View row(AbsListView list, String text) {
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            if (AppTestSupport.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The message lists the shown rows' texts, to show what was there instead.
        throw new AssertionError("no row with " + text + " in " + rowTexts(list));
    }

    private static void clickRow(AbsListView list, String text) {
        View row = row(list, text);
        // performItemClick calls the item click listener with the row's adapter position; idling
        // the main looper runs whatever the listener posted.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown rows. */
    private static List<String> rowTexts(AbsListView list) {
        List<String> out = new ArrayList<>();
        // Only the children are read, that is, rows currently laid out, so rows scrolled out of
        // view are missed.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.addAll(AppTestSupport.texts(list.getChildAt(i)));
        }
        return out;
    }

    private static void waitForText(View root, String text) {
        AppTestSupport.waitFor(() -> AppTestSupport.texts(root).contains(text));
    }

    /** The view with this id that is shown (list rows hold the sections of every row type). */
    private static View shown(View root, int id) {
        // Depth-first, and the first match wins; isShown also requires every ancestor to be
        // visible.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The innermost list or grid under root that shows this text, or else the shown view with it. */
    private static View withText(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no " + text + " in " + AppTestSupport.texts(root));
        }
        return found;
    }

    private static View find(View v, String text) {
        // A view that is not visible ends the search in its subtree, so hidden sections never
        // match.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    // A match under an AdapterView that is not itself an AdapterView is replaced
                    // by that AdapterView. For a TextView in a row in a ListView in a FrameLayout:
                    // the row passes up the TextView, the ListView returns itself, and the
                    // FrameLayout passes up the ListView.
                    return f instanceof AdapterView || !(v instanceof AdapterView) ? f : v;
                }
            }
            return null;
        }
        // A leaf matches only a TextView whose whole text equals the string; contentEquals also
        // compares styled CharSequence text.
        return v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? v : null;
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row, int id) {
        // Robolectric's drawable shadow records the resource id a drawable was loaded from, so the
        // icon can be compared with R.drawable ids.
        return Shadows.shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the connectivity shadow report a connected Wi-Fi network as the active one.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
