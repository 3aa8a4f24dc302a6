/*
 * Drives the app's home-side screens under Robolectric against the stub server: the home tab's
 * sections, chips and banners, keyword and category search, the art-class page, and the artwork
 * screens with their players. Each test reaches its screen the way a user would, through the
 * private route helpers below, most of which build on another (home, then artworkHome, then
 * instrumentWorks, then pianoAlbum). A launched screen is read back as an intent with next and,
 * when the test goes on inside it, started with start. Taps go through click, tapItem and
 * tapBanner, which all call pause first and idle the main looper after, so the double-tap guard
 * lets each tap through and posted work has run before the asserts. Some tests change the stub
 * server's store first to reach empty or failing cases.
 */
package com.mivatia.kaiyizhilu.jobs;

import static com.mivatia.kaiyizhilu.AppTestSupport.clickableWithText;
import static com.mivatia.kaiyizhilu.AppTestSupport.lastToast;
import static com.mivatia.kaiyizhilu.AppTestSupport.login;
import static com.mivatia.kaiyizhilu.AppTestSupport.next;
import static com.mivatia.kaiyizhilu.AppTestSupport.pagerFragment;
import static com.mivatia.kaiyizhilu.AppTestSupport.shownTab;
import static com.mivatia.kaiyizhilu.AppTestSupport.start;
import static com.mivatia.kaiyizhilu.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivatia.kaiyizhilu.AppTestSupport;
import com.mivatia.kaiyizhilu.MyActivities.ArtTypesActivity.ArtTypeHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.ArtworkAppreHmoeActivity.ArtworkAppreHmoeActivity;
import com.mivatia.kaiyizhilu.MyActivities.ArtworkAppreHmoeActivity.ArtworkAppreTwoActivity;
import com.mivatia.kaiyizhilu.MyActivities.ArtworkAppreHmoeActivity.ArtworkZJDeileActivity;
import com.mivatia.kaiyizhilu.MyActivities.Curriculum.CurriDeailHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.Login.LoginActivity;
import com.mivatia.kaiyizhilu.MyActivities.PopuInfor.PopuInforActivity;
import com.mivatia.kaiyizhilu.MyActivities.SearchActivity.SearchHomeGoActivity;
import com.mivatia.kaiyizhilu.MyActivities.SearchActivity.SearchTwoHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TeacherHomeActivity;
import com.mivatia.kaiyizhilu.MyActivities.TeacherActivity.TecherWorkDetailsActivity;
import com.mivatia.kaiyizhilu.MyActivities.slidingmenu.MainActivity;
import com.mivatia.kaiyizhilu.MyActivities.slidingmenu.PropagandaActivity;
import com.mivatia.kaiyizhilu.MyFragments.slidingmenu.CourseHmoeFragment;
import com.mivatia.kaiyizhilu.MyFragments.slidingmenu.FullScreenPlayActivity;
import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.beans.AssistFunctionBean;
import com.mivatia.kaiyizhilu.beans.AssistFunctionTabConBean;
import com.mivatia.kaiyizhilu.beans.HomePageVideoBean;
import com.mivatia.kaiyizhilu.utils.KeyboardUtil;
import com.mivatia.kaiyizhilu.widget.pulltorefresh.PullToRefreshGridView;
import com.mivatia.kaiyizhilu.widget.view.BannerFgt.BannerFgt;
import com.pili.pldroid.player.widget.PLVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The home page, banners, search, art classes and artworks. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The stub server from AppTestSupport; tests run SQL on its store to set up a case beforehand
     * or to read back what the app wrote.
     */
    private StubServer server;

    /**
     * Fetched before every test, so each test's store calls have a server to go to.
     */
    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    /**
     * The seeded teachers, news and organisations appear, five section grids each hold more than
     * one item, and the 书法 chip of the second section reloads that grid in place.
     */
    @Test
    public void homeShowsItsSectionsAndAChipReloadsOne() {
        MainActivity main = home();
        // Texts of every view in the window at once; containsAll does not care about order or
        // which section shows a name.
        List<String> texts = AppTestSupport.texts(main.getWindow().getDecorView());
        // 达人点评 and 直播 teachers, trial sections, news, organisations and courses.
        assertTrue(texts.containsAll(Arrays.asList("吴墨林", "陈静怡", "春季钢琴考级开始报名", "青少年钢琴协会")));
        for (int section : new int[] {R.id.home_one_layout, R.id.home_two_layout, R.id.home_three_layout, R.id.home_four_layout,
                R.id.home_six_layout}) {
            assertTrue(grid(main, section).getAdapter().getCount() > 1);
        }

        // 吴墨林 was shown before the chip too, so the wait is on 陈静怡 leaving; only then is the grid
        // known to hold the reloaded items.
        click(chip(main, R.id.myxc_two_layout, "书法"));
        AppTestSupport.waitFor(() -> !texts(grid(main, R.id.home_two_layout)).contains("陈静怡"));
        assertTrue(texts(grid(main, R.id.home_two_layout)).containsAll(Arrays.asList("吴墨林", "郑行云")));

        // The position is looked up by text, so the check does not depend on the order the server
        // returns the teachers in.
        tapItem(grid(main, R.id.home_two_layout), position(grid(main, R.id.home_two_layout), "郑行云"));
        assertEquals("30007", next(main, TeacherHomeActivity.class).getStringExtra("MebID"));
        // The first tile of the trial section must carry a trial item (isTry 1) with a real
        // section ID into the course screen.
        tapItem(grid(main, R.id.home_one_layout), 0);
        HomePageVideoBean section = (HomePageVideoBean) next(main, CurriDeailHomeActivity.class).getSerializableExtra("videoBean");
        assertEquals(1, section.getIsTry());
        assertTrue(section.getSectionID() > 0);
    }

    /**
     * 舞蹈 has no data: the toast comes and the section's grid keeps the items it had, rather than
     * being emptied.
     */
    @Test
    public void aChipOfAnEmptyClassKeepsTheSectionAndSaysSo() {
        MainActivity main = home();
        click(chip(main, R.id.myxc_four_layout, "舞蹈"));
        AppTestSupport.waitFor(() -> "暂无分类数据".equals(lastToast()));
        assertTrue(grid(main, R.id.home_four_layout).getAdapter().getCount() > 1);
    }

    /**
     * Each banner item of the top banner and the news banner opens the screen its type points to,
     * and the fifth switches the tab instead.
     */
    @Test
    public void eachBannerLeadsWhereItsTypeSays() {
        MainActivity main = home();
        // The banners are child fragments of the shown tab, found by the container they were put
        // in.
        BannerFgt top = (BannerFgt) shownTab(main).getChildFragmentManager().findFragmentById(R.id.home_one_frame_banner);

        tapBanner(top, 0);
        assertEquals("http://127.0.0.1:18080/h5/goods/30305", next(main, PropagandaActivity.class).getStringExtra("H5Url"));
        tapBanner(top, 1);
        Intent course = next(main, CurriDeailHomeActivity.class);
        assertEquals("30101", course.getStringExtra("id"));
        assertEquals(1, course.getIntExtra("gotype", 0));
        // The course intent is also started, to see that the ID it carries loads that course's
        // price and content.
        Activity courseScreen = start(course);
        AppTestSupport.waitFor(() -> "99.0".equals(text(courseScreen, R.id.curri_deile_perice)));
        assertEquals("钢琴入门十讲", text(courseScreen, R.id.curri_deile_content));
        tapBanner(top, 2);
        Intent teacher = next(main, TeacherHomeActivity.class);
        assertEquals("30001", teacher.getStringExtra("MebID"));
        assertEquals(0, teacher.getIntExtra("gotype", -1));
        // next has taken the teacher intent, so a null here means the banner tap started the
        // teacher page only once.
        assertNull("one teacher page", AppTestSupport.nextStarted(main));
        tapBanner(top, 3);
        assertNotNull(next(main, ArtworkAppreHmoeActivity.class).getSerializableExtra("mDatas"));
        // The news banner (热门活动) opens the news item.
        BannerFgt news = (BannerFgt) shownTab(main).getChildFragmentManager().findFragmentById(R.id.popu_infor_layout);
        tapBanner(news, 0);
        Intent detail = next(main, PopuInforActivity.class);
        assertEquals(4, detail.getIntExtra("gotype", 0));
        assertNotNull(detail.getStringExtra("NewsID"));

        // The fifth banner starts no screen; the check is on the tab MainActivity shows once the
        // main looper has run.
        tapBanner(top, 4);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue("JC switches to the course tab", shownTab(main) instanceof CourseHmoeFragment);
    }

    /**
     * Five round trips to the course tab and back, then the banner must move exactly one page in
     * one 3000 ms turn; if each return added a timer, it would move further.
     */
    @Test
    public void theCarouselMovesOnePageATurnAfterReturnsToHome() {
        MainActivity main = home();
        for (int i = 0; i < 5; i++) {
            click(main.findViewById(R.id.layout_act_main_course));
            // Each switch waits for the loading cover to go, so the next tap lands on a loaded
            // tab.
            AppTestSupport.waitFor(() -> main.findViewById(R.id.rlLoading).getVisibility() == View.GONE);
            click(main.findViewById(R.id.layout_act_main_first));
            AppTestSupport.waitFor(() -> main.findViewById(R.id.rlLoading).getVisibility() == View.GONE);
        }
        BannerFgt top = (BannerFgt) shownTab(main).getChildFragmentManager().findFragmentById(R.id.home_one_frame_banner);
        android.support.v4.view.ViewPager pager = top.getView().findViewById(R.id.vp);
        int at = pager.getCurrentItem();
        AppTestSupport.advance(Duration.ofMillis(3000));
        assertEquals(at + 1, pager.getCurrentItem());
    }

    /**
     * Setting the keyword is enough to search; no button is tapped, and the results grid mixes
     * teachers and courses.
     */
    @Test
    public void keywordSearchListsTeachersAndCoursesAndOpensOne() {
        MainActivity main = home();
        click(main.findViewById(R.id.llSearch));
        Activity search = start(next(main, SearchHomeGoActivity.class));
        GridView results = ((PullToRefreshGridView) search.findViewById(R.id.search_one_gridview)).getRefreshableView();

        ((EditText) search.findViewById(R.id.et_search_content)).setText("钢琴");
        // The teachers who teach piano, then the piano courses.
        AppTestSupport.waitFor(() -> texts(results).containsAll(Arrays.asList("陈静怡", "赵雅琴", "钢琴入门十讲")));
        // 吴墨林 teaches calligraphy on the home page, so his absence shows the results are filtered
        // by the keyword.
        assertFalse(texts(results).contains("吴墨林"));
        // A course item and a teacher item of the same grid open different screens with different
        // extras.
        tapItem(results, position(results, "钢琴入门十讲"));
        HomePageVideoBean course = (HomePageVideoBean) next(search, CurriDeailHomeActivity.class).getSerializableExtra("videoBean");
        assertEquals("30101", course.getCourseID());
        tapItem(results, position(results, "陈静怡"));
        assertEquals("30001", next(search, TeacherHomeActivity.class).getStringExtra("MebID"));
    }

    /**
     * Twenty extra piano courses make the results longer than one page, so a pull-up must append a
     * second page.
     */
    @Test
    public void keywordSearchLoadsTheNextPageOnPullUp() throws Exception {
        for (int i = 1; i <= 20; i++) {
            // The day is 21 - i: i = 1 gives 2000-01-20 and i = 20 gives 2000-01-01, so 钢琴练习1 is
            // the newest inserted row and 钢琴练习20 the oldest; %02d keeps the text sortable ("05",
            // not "5").
            server.store().update("INSERT INTO \"CO_Course\" (\"CourseID\", \"Title\", \"_CreateTime\") VALUES (?, ?, ?)",
                    String.valueOf(39900 + i), "钢琴练习" + i, String.format("2000-01-%02d 00:00:00", 21 - i));
        }
        MainActivity main = home();
        click(main.findViewById(R.id.llSearch));
        Activity search = start(next(main, SearchHomeGoActivity.class));
        PullToRefreshGridView pull = search.findViewById(R.id.search_one_gridview);
        ((EditText) search.findViewById(R.id.et_search_content)).setText("钢琴");
        AppTestSupport.waitFor(() -> texts(pull.getRefreshableView()).contains("钢琴练习1"));
        // Only the first page is shown yet, which is what the later pull-up has to change.
        assertFalse("the oldest course is on the second page", texts(pull.getRefreshableView()).contains("钢琴练习20"));

        // After the pull-up both the newest and the oldest inserted course are shown, so the next
        // page is added to the list, not swapped in.
        AppTestSupport.pullUp(pull.getRefreshableView());
        AppTestSupport.waitFor(() -> texts(pull.getRefreshableView()).contains("钢琴练习20"));
        assertTrue("the first page stays", texts(pull.getRefreshableView()).contains("钢琴练习1"));
    }

    /**
     * A search with a result tapped comes first, so the history has an entry to show when the
     * keyword is blanked.
     */
    @Test
    public void aBlankKeywordSearchesNothingAndShowsTheHistory() {
        MainActivity main = home();
        click(main.findViewById(R.id.llSearch));
        Activity search = start(next(main, SearchHomeGoActivity.class));
        GridView results = ((PullToRefreshGridView) search.findViewById(R.id.search_one_gridview)).getRefreshableView();
        EditText keyword = search.findViewById(R.id.et_search_content);
        keyword.setText("书法");
        AppTestSupport.waitFor(() -> results.getAdapter().getCount() > 0);
        tapItem(results, 0);

        // Spaces only count as a blank keyword: the history list shows again.
        keyword.setText("   ");
        AppTestSupport.waitFor(() -> search.findViewById(R.id.user_search_list).getVisibility() == View.VISIBLE);
        assertTrue("the keyword searched before is in the history",
                AppTestSupport.texts(search.findViewById(R.id.user_search_list)).contains("书法"));
    }

    /**
     * Category search for 钢琴 narrowed by price, online state and region, then opening a remaining
     * teacher.
     */
    @Test
    public void categorySearchFiltersByPriceOnlineAndRegion() {
        Activity search = pianoSearch();
        GridView results = ((PullToRefreshGridView) search.findViewById(R.id.search_two_gridview)).getRefreshableView();
        assertTrue(texts(results).containsAll(Arrays.asList("陈静怡", "刘子豪", "赵雅琴")));

        // The tab is found by its text in the tab strip, as the strip builds its tabs at run time.
        View price = clickableWithText(search.findViewById(R.id.search_two_dayHsv), "价格");
        click(price);
        // Only the open tab shows its line, as the strip draws its tabs at first.
        ViewGroup tabs = (ViewGroup) price.getParent();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab's line view is visible only for the tab just tapped, checked over every
            // child of the strip.
            assertEquals(tabs.getChildAt(i) == price ? View.VISIBLE : View.GONE, tabs.getChildAt(i).findViewById(R.id.view).getVisibility());
        }
        ((EditText) search.findViewById(R.id.sar_two_jiage_one_edt)).setText("40.5");
        ((EditText) search.findViewById(R.id.sar_two_jiage_two_edt)).setText("100");
        // The online tab, then its first option, then the confirm button that sends all three
        // filters together.
        click(clickableWithText(search.findViewById(R.id.search_two_dayHsv), "是否在线"));
        click(search.findViewById(R.id.sar_two_zaix_one_lay));
        click(search.findViewById(R.id.search_queding_btn));
        // 40.5-100 yuan (sent in whole yuan), online, and the city the region wheel shows (北京市): 赵雅琴 costs 30, 刘子豪 is
        // offline in 上海市.
        AppTestSupport.waitFor(() -> !texts(results).contains("赵雅琴"));
        assertTrue(texts(results).contains("陈静怡"));
        assertFalse(texts(results).contains("刘子豪"));
        // The region tab's label shows the city the filter used.
        assertTrue(AppTestSupport.texts(search.findViewById(R.id.search_two_dayHsv)).contains("北京市"));
        tapItem(results, position(results, "陈静怡"));
        assertEquals("30001", next(search, TeacherHomeActivity.class).getStringExtra("MebID"));
    }

    /**
     * A minimum of 100 with a maximum of 40 is refused before any request: the toast shows, the
     * filter panel stays open and the results stay as they were.
     */
    @Test
    public void aMaximumBelowTheMinimumIsRefused() {
        Activity search = pianoSearch();
        GridView results = ((PullToRefreshGridView) search.findViewById(R.id.search_two_gridview)).getRefreshableView();
        List<String> before = texts(results);
        click(clickableWithText(search.findViewById(R.id.search_two_dayHsv), "价格"));
        ((EditText) search.findViewById(R.id.sar_two_jiage_one_edt)).setText("100");
        ((EditText) search.findViewById(R.id.sar_two_jiage_two_edt)).setText("40");
        click(search.findViewById(R.id.search_queding_btn));
        assertEquals("最高价不能小于最低价", lastToast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_two_digesai_lay).getVisibility());
        // The texts are compared as lists, so the same items must remain in the same order.
        assertEquals(before, texts(results));
    }

    /**
     * The art-class page has a tab per class; the 书法 tab lists its sub-classes, and a tile opens
     * the category search with that sub-class.
     */
    @Test
    public void artClassesShowATabEachAndATileOpensTheFilteredSearch() {
        MainActivity main = home();
        click(main.findViewById(R.id.arttype_home_lay));
        FragmentActivity types = start(next(main, ArtTypeHomeActivity.class));
        List<String> tabs = AppTestSupport.texts(types.findViewById(R.id.dayHsv));
        assertTrue(tabs.containsAll(Arrays.asList("乐器", "声乐", "书法", "美术")));

        click(clickableWithText(types.findViewById(R.id.dayHsv), "书法"));
        // Position 2 of the pager is the 书法 tab's fragment; its tiles are expected in the order
        // 楷书, 行书, 隶书.
        GridView tiles = tileGrid(types, 2);
        assertEquals(Arrays.asList("楷书", "行书", "隶书"), texts(tiles));
        tapItem(tiles, 1);
        Intent search = next(types, SearchTwoHomeActivity.class);
        // Tile 1 (行书) must reach the search as gototype 1 with sub-class ID 32.
        assertEquals(1, search.getIntExtra("gototype", 0));
        assertEquals(32, ((AssistFunctionTabConBean) search.getSerializableExtra("ArtCList")).getArtCID());
    }

    /**
     * The artwork home shows its sections, 换一批 refreshes 猜你喜欢, and its tiles open a work and a
     * category.
     */
    @Test
    public void artworkHomeShowsItsSectionsAndOpensWorksAndCategories() {
        Activity artworks = artworkHome();
        List<String> texts = AppTestSupport.texts(artworks.getWindow().getDecorView());
        assertTrue(texts.contains("楷书心经"));
        assertTrue(texts.contains("春山图"));
        assertTrue(texts.contains("渔舟唱晚"));

        // 换一批 fetches another batch for 猜你喜欢.
        GridView guessed = grid(artworks, R.id.artapp_home_two_layout);
        click(artworks.findViewById(R.id.xihuan_huan_text));
        AppTestSupport.waitFor(() -> grid(artworks, R.id.artapp_home_two_layout) != guessed);
        assertTrue(grid(artworks, R.id.artapp_home_two_layout).getAdapter().getCount() > 1);

        tapItem(grid(artworks, R.id.artapp_home_one_layout), 0);
        Intent work = next(artworks, TecherWorkDetailsActivity.class);
        assertEquals(4, work.getIntExtra("gotype", 0));
        // The first hot work goes to the details screen as gotype 4 with goods 30305.
        assertEquals("30305", ((HomePageVideoBean) work.getSerializableExtra("zuopinBeans")).getGoodsID());

        click(artworks.findViewById(R.id.artwork_appre_shufa_lay));
        Intent category = next(artworks, ArtworkAppreTwoActivity.class);
        assertEquals("书法", ((AssistFunctionBean) category.getSerializableExtra("AssistFunctionTabConBean")).getArtCName());
    }

    /**
     * With the 美术 class deleted from the store, its tile on the artwork home starts no screen.
     */
    @Test
    public void aCategoryTileWithoutItsClassOpensNothing() throws Exception {
        server.store().update("DELETE FROM \"CO_ArtClass\" WHERE \"ArtCName\" = '美术'");
        Activity artworks = artworkHome();
        click(artworks.findViewById(R.id.artwork_appre_meishu_lay));
        assertNull(AppTestSupport.nextStarted(artworks));
    }

    /**
     * The 乐器 category's 综合 tab lists instrument works only, and its 专辑 tab lists albums, each
     * opening its own screen.
     */
    @Test
    public void aCategoryListsItsWorksAndItsAlbums() {
        FragmentActivity pianos = instrumentWorks();
        GridView works = workGrid(pianos, 0);
        assertTrue(texts(works).containsAll(Arrays.asList("渔舟唱晚", "月光奏鸣曲", "梦中的婚礼", "致爱丽丝")));
        assertFalse(texts(works).contains("楷书心经"));
        tapItem(works, position(works, "月光奏鸣曲"));
        Intent work = next(pianos, TecherWorkDetailsActivity.class);
        assertEquals("30301", ((HomePageVideoBean) work.getSerializableExtra("zuopinBeans")).getGoodsID());

        click(clickableWithText(pianos.findViewById(R.id.dayHsv), "专辑"));
        GridView albums = workGrid(pianos, 1);
        // The album grid fills only after its tab is tapped, so the test waits for the names.
        AppTestSupport.waitFor(() -> texts(albums).containsAll(Arrays.asList("钢琴名曲", "古筝雅韵")));
        tapItem(albums, position(albums, "钢琴名曲"));
        Intent album = next(pianos, ArtworkZJDeileActivity.class);
        assertEquals(2, album.getIntExtra("gotype", 0));
        assertEquals("30401", ((HomePageVideoBean) album.getSerializableExtra("videoBean")).getAlbumID());
    }

    /**
     * An album starts on its first work, a list tap plays another, and a work that cannot play
     * leaves the current one in place with a toast.
     */
    @Test
    public void anAlbumPlaysItsWorksOneAfterAnother() {
        Activity album = pianoAlbum();
        assertEquals("月光奏鸣曲", ((TextView) album.findViewById(R.id.curri_deile_title)).getText().toString());
        PLVideoView player = album.findViewById(R.id.PLVideoViewVideo);

        click(album.findViewById(R.id.bt_health_class_detai_play));
        // Play first raises the non-Wi-Fi warning; the player starts only after it is accepted.
        carryOnWithoutWifi();
        AppTestSupport.waitFor(player::isPlaying);

        AdapterView<?> list = album.findViewById(R.id.curri_de_home_list);
        tapItem(list, 1);
        assertEquals("梦中的婚礼", ((TextView) album.findViewById(R.id.curri_deile_title)).getText().toString());
        AppTestSupport.waitFor(player::isPlaying);

        // Item 2 cannot play: the toast shows and the title stays on the work before it.
        tapItem(list, 2);
        assertEquals("此视频无法播放", lastToast());
        assertEquals("梦中的婚礼", ((TextView) album.findViewById(R.id.curri_deile_title)).getText().toString());
    }

    /**
     * With the first work's FilePath emptied, play is refused with a toast and the player stays
     * stopped.
     */
    @Test
    public void anAlbumWhoseFirstWorkHasNoFileCannotPlay() throws Exception {
        server.store().update("UPDATE \"CO_Groods\" SET \"FilePath\" = '' WHERE \"GoodsID\" = '30301'");
        Activity album = pianoAlbum();
        click(album.findViewById(R.id.bt_health_class_detai_play));
        assertEquals("当前视频不可播放，请稍后重试!", lastToast());
        assertFalse(((PLVideoView) album.findViewById(R.id.PLVideoViewVideo)).isPlaying());
    }

    /**
     * A logged-in member collects and uncollects a work, shares it once the permissions are
     * granted, and sends a private custom request stored with both member IDs.
     */
    @Test
    public void aWorkIsCollectedSharedAndAskedForAPrivateCustomPiece() throws Exception {
        login("10001");
        Activity work = hotWork();
        assertEquals("楷书心经", ((TextView) work.findViewById(R.id.tac_work_de_title)).getText().toString());
        assertEquals("1200.0", ((TextView) work.findViewById(R.id.zuopin_jiage_text)).getText().toString());

        click(work.findViewById(R.id.teach_work_coll_img));
        AppTestSupport.waitFor(() -> "收藏成功".equals(lastToast()));
        // Each toast is backed by the store: the collection row exists after collecting and is
        // gone after uncollecting.
        assertNotNull(collection("10001", "30305"));
        click(work.findViewById(R.id.teach_work_coll_img));
        AppTestSupport.waitFor(() -> "取消收藏成功".equals(lastToast()));
        assertNull(collection("10001", "30305"));

        click(work.findViewById(R.id.teach_work_fenxia_img));
        ShadowActivity.PermissionsRequest ask = Shadows.shadowOf(work).getLastRequestedPermission();
        // Robolectric only records the permission request, so every requested permission is
        // answered as granted and passed to the activity's callback by hand.
        int[] granted = new int[ask.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        work.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, granted);
        Intent chooser = AppTestSupport.nextStarted(work);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must carry the work's link with the logged-in member as userid.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("co_Groods/30305?filetype=h5&userid=10001"));

        click(work.findViewById(R.id.detai_teach_shiren_lay));
        Dialog custom = ShadowDialog.getLatestDialog();
        // OK with an empty box is refused with 请输入内容 before any request is sent.
        click(custom.findViewById(R.id.ok));
        assertEquals("请输入内容", lastToast());
        ((TextView) custom.findViewById(R.id.add_drug_symptom)).setText("想定制一幅小楷扇面");
        click(custom.findViewById(R.id.ok));
        AppTestSupport.waitFor(() -> "提交成功".equals(lastToast()));
        // The stored request keeps the work's MebID 30006, the buyer 10001 and the typed content.
        JsonObject row = server.store().one("SELECT * FROM \"SA_PrivateCustom\" WHERE \"GoodsID\" = '30305'");
        assertEquals("30006", row.get("MebID").getAsString());
        assertEquals("10001", row.get("Buyer").getAsString());
        assertEquals("想定制一幅小楷扇面", row.get("Content").getAsString());
    }

    /**
     * Logged out, each of the three controls opens the login screen; nextStarted takes each
     * intent, so every click is checked on its own.
     */
    @Test
    public void collectingShareAndPrivateCustomAskALoggedOutUserToLogIn() {
        Activity work = hotWork();
        // Collect, share and private custom, in that order.
        for (int id : new int[] {R.id.teach_work_coll_img, R.id.teach_work_fenxia_img, R.id.detai_teach_shiren_lay}) {
            click(work.findViewById(id));
            assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(work).getComponent().getClassName());
        }
    }

    /**
     * Full screen takes over from a playing work, and on return the work plays on from where full
     * screen left it.
     */
    @Test
    public void fullScreenPlaysOnAndTheWorkResumesOnReturn() {
        FragmentActivity pianos = instrumentWorks();
        tapItem(workGrid(pianos, 0), position(workGrid(pianos, 0), "月光奏鸣曲"));
        Activity work = start(next(pianos, TecherWorkDetailsActivity.class));
        AppTestSupport.waitFor(() -> "月光奏鸣曲".equals(((TextView) work.findViewById(R.id.tac_work_de_title)).getText().toString()));
        PLVideoView player = work.findViewById(R.id.PLVideoViewVideo);
        click(work.findViewById(R.id.bt_health_class_detai_play));
        carryOnWithoutWifi();
        AppTestSupport.waitFor(player::isPlaying);

        click(work.findViewById(R.id.bt_health_class_detai_fullsvreen));
        // Going full screen pauses the work's own player first.
        assertFalse(player.isPlaying());
        Intent full = next(work, FullScreenPlayActivity.class);
        assertEquals("http://127.0.0.1:18080/files/seed/video.mp4", full.getStringExtra("URL"));
        // The full-screen intent is started through a controller, kept so its later lifecycle
        // steps can be driven.
        ActivityController<FullScreenPlayActivity> screen = Robolectric.buildActivity(FullScreenPlayActivity.class, full).setup();
        PLVideoView fullPlayer = screen.get().findViewById(R.id.fullplvideoview);
        AppTestSupport.waitFor(fullPlayer::isPlaying);
        fullPlayer.seekTo(42000); // the user watches on to 0:42
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The back arrow only finishes; the controller's pause, stop and destroy come next, as
        // Robolectric does not run them for a finished activity.
        click(screen.get().findViewById(R.id.iv_full_screen_play_backw));
        assertTrue(screen.get().isFinishing());
        // Leaving the full screen hands its position back to the work's player, which plays on from there.
        screen.pause().stop().destroy();
        // The work's player must be playing again and sitting at 42000 ms, the position set in
        // full screen.
        AppTestSupport.waitFor(() -> player.isPlaying() && player.getCurrentPosition() == 42000);
    }

    /**
     * 致爱丽丝 has no video file: full screen is refused with a toast and no screen is started.
     */
    @Test
    public void aVideoWorkWithoutItsFileCannotGoFullScreen() {
        FragmentActivity pianos = instrumentWorks();
        tapItem(workGrid(pianos, 0), position(workGrid(pianos, 0), "致爱丽丝"));
        Activity work = start(next(pianos, TecherWorkDetailsActivity.class));
        AppTestSupport.waitFor(() -> "致爱丽丝".equals(((TextView) work.findViewById(R.id.tac_work_de_title)).getText().toString()));
        click(work.findViewById(R.id.bt_health_class_detai_fullsvreen));
        assertEquals("当前视频不可播放，请刷新后重试!", lastToast());
        assertNull(AppTestSupport.nextStarted(work));
    }

    // ---- the ways there ----

    /** The home tab once its sections have loaded. */
    private static MainActivity home() {
        // The wait needs all three: the loading cover gone, the second section filled and the news
        // banner attached, as tests use each of them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitFor(() -> main.findViewById(R.id.rlLoading).getVisibility() == View.GONE
                && ((ViewGroup) main.findViewById(R.id.home_two_layout)).getChildCount() > 0
                && shownTab(main).getChildFragmentManager().findFragmentById(R.id.popu_infor_layout) != null);
        // Taking this intent here means a test's later next or nextStarted sees only the screens
        // its own taps start.
        AppTestSupport.nextStarted(main); // the permission request MainActivity makes on start
        return main;
    }

    /** Home → 艺术种类 → 乐器 → 钢琴: the category search with its first answer shown. */
    private static Activity pianoSearch() {
        MainActivity main = home();
        click(main.findViewById(R.id.arttype_home_lay));
        FragmentActivity types = start(next(main, ArtTypeHomeActivity.class));
        // Tab 0's first tile is 钢琴, as the route's name says; the search is returned only once it
        // has results.
        tapItem(tileGrid(types, 0), 0);
        Activity search = start(next(types, SearchTwoHomeActivity.class));
        GridView results = ((PullToRefreshGridView) search.findViewById(R.id.search_two_gridview)).getRefreshableView();
        AppTestSupport.waitFor(() -> results.getAdapter().getCount() > 0);
        return search;
    }

    /** Home → 作品欣赏, loaded. */
    private static Activity artworkHome() {
        MainActivity main = home();
        click(main.findViewById(R.id.artwork_appre_home_lay));
        Activity artworks = start(next(main, ArtworkAppreHmoeActivity.class));
        // Loaded means the cover is gone and the hot section has children to tap.
        AppTestSupport.waitFor(() -> artworks.findViewById(R.id.rlLoading).getVisibility() == View.GONE
                && ((ViewGroup) artworks.findViewById(R.id.artapp_home_one_layout)).getChildCount() > 0);
        return artworks;
    }

    /** 作品欣赏 → 热门精选's first work (楷书心经), loaded. */
    private static Activity hotWork() {
        Activity artworks = artworkHome();
        // Tile 0 of the hot section is 楷书心经; the wait on its title makes sure the details have
        // arrived.
        tapItem(grid(artworks, R.id.artapp_home_one_layout), 0);
        Activity work = start(next(artworks, TecherWorkDetailsActivity.class));
        AppTestSupport.waitFor(() -> "楷书心经".equals(((TextView) work.findViewById(R.id.tac_work_de_title)).getText().toString()));
        return work;
    }

    /** 作品欣赏 → 乐器: the works of the category, loaded. */
    private static FragmentActivity instrumentWorks() {
        Activity artworks = artworkHome();
        click(artworks.findViewById(R.id.musical_instruments_home_lay));
        FragmentActivity pianos = start(next(artworks, ArtworkAppreTwoActivity.class));
        // Tab 0 (综合) must have items before the category is returned.
        AppTestSupport.waitFor(() -> workGrid(pianos, 0).getAdapter().getCount() > 0);
        return pianos;
    }

    /** 乐器 → 专辑 → 钢琴名曲, loaded. */
    private static Activity pianoAlbum() {
        FragmentActivity pianos = instrumentWorks();
        click(clickableWithText(pianos.findViewById(R.id.dayHsv), "专辑"));
        GridView albums = workGrid(pianos, 1);
        AppTestSupport.waitFor(() -> texts(albums).contains("钢琴名曲"));
        tapItem(albums, position(albums, "钢琴名曲"));
        Activity album = start(next(pianos, ArtworkZJDeileActivity.class));
        // The album's work list has an adapter only once its data has arrived.
        AppTestSupport.waitFor(() -> ((AdapterView<?>) album.findViewById(R.id.curri_de_home_list)).getAdapter() != null);
        return album;
    }

    // ---- helpers ----

    private static JsonObject collection(String mebId, String goodsId) throws Exception {
        // Collections of a work are looked up under the kind 老师作品.
        return AppTestSupport.collection(mebId, goodsId, "老师作品");
    }

    /** Clicks after a pause longer than the double-tap guard's. */
    private static void click(View v) {
        // performClick returns true only when a click listener ran, so a tap on a view with no
        // listener fails the test.
        pause();
        assertTrue(v.performClick());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapItem(AdapterView<?> list, int position) {
        pause();
        // getChildAt counts from the first visible child, so the view handed over matches the
        // position only while the list is at its top; the position also goes in as the item ID.
        list.performItemClick(list.getChildAt(position), position, position);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Swipes the banner to an item and taps it. */
    private static void tapBanner(BannerFgt banner, int item) {
        pause();
        // The pager is the banner's own ViewPager, found by its id in the banner's view.
        android.support.v4.view.ViewPager pager = banner.getView().findViewById(R.id.vp);
        int at = pager.getCurrentItem();
        int size = count(banner);
        // Jumps to the item within the current round: with size 5 at page 12, 12 - 12 % 5 + 3 =
        // 13, item 3 of the round starting at 10; false skips the scroll animation.
        pager.setCurrentItem(at - at % size + item, false);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap the banner's touch handling
        // sees.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The user's pause between taps: the double-tap guard (KeyboardUtil) reads the wall clock, so
     * its last tap time is put back instead of sleeping.
     */
    private static void pause() {
        // Clearing lastClickTime lets the next tap through whatever the clock says;
        // ReflectionHelpers throws if KeyboardUtil has no field by that name.
        AppTestSupport.advance(Duration.ofSeconds(1));
        ReflectionHelpers.setStaticField(KeyboardUtil.class, "lastClickTime", 0L);
    }

    @SuppressWarnings("unchecked")
    private static int count(BannerFgt banner) {
        // The banner's item count is the size of its "mList" argument; the cast is unchecked,
        // hence the suppression.
        return ((java.util.List<Object>) banner.getArguments().getSerializable("mList")).size();
    }

    /** The "继续" of the app's non-Wi-Fi warning. */
    private static void carryOnWithoutWifi() {
        Dialog warning = ShadowDialog.getLatestDialog();
        // The title is checked before OK is tapped, so a different latest dialog fails here
        // instead of being accepted.
        assertEquals("当前网络在非WIFI环境，是否继续？", ((TextView) warning.findViewById(R.id.dialog_title)).getText().toString());
        click(warning.findViewById(R.id.ok));
    }

    private static View chip(Activity a, int flowId, String text) {
        // A chip is a clickable view with the text inside the section's flow layout.
        return clickableWithText(a.findViewById(flowId), text);
    }

    /** The grid of a home or artwork section. */
    private static GridView grid(Activity a, int sectionId) {
        // Every section holds a grid with the same id, so the search starts at the section to get
        // that section's grid.
        return ((ViewGroup) a.findViewById(sectionId)).findViewById(R.id.myGridView);
    }

    /** The sub-class tiles of a tab of the art-class page. */
    private static GridView tileGrid(FragmentActivity a, int tab) {
        // The pager fragment of the given tab holds the tile grid under mytab_con_gridvi.
        return pagerFragment(a, R.id.arttype_home_viewpa, tab).getView().findViewById(R.id.mytab_con_gridvi);
    }

    /** The 综合 (0) or 专辑 (1) grid of a category's works. */
    private static GridView workGrid(FragmentActivity a, int tab) {
        // Here the same id is a PullToRefreshGridView; the grid inside it is the one that holds
        // the items.
        return ((PullToRefreshGridView) pagerFragment(a, R.id.arttype_home_viewpa, tab).getView()
                .findViewById(R.id.mytab_con_gridvi)).getRefreshableView();
    }

    private static List<String> texts(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item's view is built fresh from the adapter with no view to reuse, so items off
            // screen are read too.
            out.addAll(AppTestSupport.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** The position of the item showing text. */
    private static int position(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (AppTestSupport.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        // No match fails the test with the text that was looked for.
        throw new AssertionError("no item shows " + text);
    }
}
