/*
 * Exercises the business school tab of the main screen, its course screens and the material circle
 * against the test's server store. Static helpers, also used by other tests, find shown text in a
 * view tree and pick a pager's current page. They also tap text the way a finger would and return
 * the popup that is showing. pause() advances fake time past the click guard, and the tests call
 * it before each tap that follows another. The tests read or change the store under its lock to
 * set up cases and to check what the app sent, such as counters and the rows of user 1.
 */
package com.ixtalin.mall.ui.activity.businesschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JzvdStd;

import com.google.gson.JsonObject;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.ui.activity.main.MainActivity;
import com.ixtalin.mall.ui.activity.shop.ShopDetailActivity;
import com.ixtalin.mall.ui.fragment.main.BusinessSchoolFragment;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.List;

import mallserver.Store;

/** The business school, its courses and the material circle (a tall screen shows whole lists). */
@Config(qualifiers = "w360dp-h1280dp")
public class BusinessSchoolJobTest extends MallAppTest {

    /** Lets the fast-click guard pass (it drops a tap within 500 ms of the last one). */
    public static void pause() {
        // This runs 600 ms of fake time on the main looper, just over the 500 ms window, so the
        // next click is not dropped as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The shown view whose text is the given one, or null. */
    public static TextView find(View root, String text) {
        if (root == null) return null;
        // A view matches only when isShown() is true, so copies of the same text that are gone,
        // invisible or under a hidden parent are skipped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return (TextView) root;
        // The search is depth-first in child order, so when a text appears twice the first match
        // in that order is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The page a pager shows (or scrolls to), or null before it has one. */
    public static View page(Activity screen, int pagerId) {
        ViewPager pager = screen.findViewById(pagerId);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager places page i at left = i * width, so the child whose left edge equals
            // currentItem * width is the page in view; for example, item 1 of a 360 px pager sits
            // at left 360. Before the pager has laid out its children nothing matches, and null is
            // returned.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) return pager.getChildAt(i);
        }
        return null;
    }

    /** Taps the text as a user does: the nearest view around it that reacts to taps. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        assertTrue("no view shows " + text, v != null);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // The pause comes before the click, so taps from consecutive calls are more than 500 ms
        // apart.
        pause();
        v.performClick();
        // This runs whatever the click posted to the main looper before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The popup window showing last, or null. */
    public static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only a popup that is still showing is returned; the notice test relies on getting null
        // here once its popup is closed.
        return popup != null && popup.isShowing() ? popup : null;
    }

    public static BusinessSchoolFragment school(MainActivity main) {
        // The school fragment is found by type among the main screen's fragments, and the result
        // is null if that tab's fragment has not been created.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BusinessSchoolFragment) return (BusinessSchoolFragment) f;
        }
        return null;
    }

    /** The business-school tab of the main screen, once its courses are shown. */
    public static MainActivity openSchool() {
        // EXTRA_SELECT_INDEX set to TAB_MIDDLE opens the main screen directly on the school tab,
        // so its fragment exists by the lookup below.
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_SELECT_INDEX, MainActivity.TAB_MIDDLE));
        BusinessSchoolFragment school = school(main);
        assertTrue(school != null);
        // The first course title being shown means the school's data has come back and been bound
        // to the list.
        waitUntil("the school", () -> find(school.getView(), "新手开店第一课") != null);
        return main;
    }

    @Test
    public void theSchoolTabShowsItsCategoriesAndOpensAFreeCourse() {
        login();
        MainActivity main = openSchool();
        View page = school(main).getView();
        assertEquals("搜索课程", school(main).getKeywordView().getText().toString());
        assertTrue(find(page, "开店入门") != null);

        // The tap reaches the course's row, which starts the article screen with course_id 1 from
        // the store.
        tap(page, "新手开店第一课");
        Activity article = next(main);
        assertEquals(CourseArticleDetailActivity.class, article.getClass());
        assertEquals(1, article.getIntent().getIntExtra("course_id", 0));

        // Banner, partitions, the sideways category, then the erect one below.
        assertEquals(4, school(main).getDataList().size());
        // Item 3, the last section, has to be scrolled into view before its views are bound and
        // its texts can be found.
        school(main).getSuperSmartRefreshRecyclerView().getRecyclerView().scrollToPosition(3);
        waitUntil("the erect category", () -> find(page, "营销技巧") != null && find(page, "社群裂变三步法") != null);
    }

    @Test
    public void aLockedCourseShowsTheUnlockNoticeToAUserWithoutMembership() {
        loginAs("13900139000"); // user 2 has no membership
        MainActivity main = openSchool();
        View page = school(main).getView();
        assertTrue(find(page, "未解锁") != null);

        // a failed notice request leaves the courses open to later taps
        store.byId("courses", 3).addProperty("is_show", 0);
        tap(page, "店铺日常运营心得");
        waitUntil("the failure", () -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        store.byId("courses", 3).remove("is_show");
        // The second tap on the same course works after the failure, which shows that the failed
        // request left the list usable.
        tap(page, "店铺日常运营心得");
        waitUntil("the notice", () -> popup() != null);
        View notice = popup().getContentView();
        assertEquals("该课程为会员专享课程", ((TextView) notice.findViewById(R.id.iv_popuwindow_find_fragment_i_know_popup_con)).getText().toString());
        Button close = notice.findViewById(R.id.bt_popuwindow_find_fragment_i_know);
        assertEquals("去开通会员", close.getText().toString());
        // Only the notice appears; no screen is started for the locked course.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Clicking the notice's button dismisses the popup.
        close.performClick();
        assertNull(popup());
    }

    @Test
    public void theArticleOfALockedCourseShowsTheNoticeAndClosesWithIt() {
        loginAs("13900139000"); // user 2 has no membership
        // Opening the locked course's article directly also shows the notice, and closing the
        // notice finishes the article screen.
        CourseArticleDetailActivity article = open(CourseArticleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseArticleDetailActivity.class).putExtra("course_id", 3));
        waitUntil("the notice", () -> popup() != null);
        popup().getContentView().findViewById(R.id.bt_popuwindow_find_fragment_i_know).performClick();
        assertTrue(article.isFinishing());
    }

    @Test
    public void theCatalogueListsTheCoursesOfEachSubCategory() {
        login();
        MainActivity main = openSchool();
        // The see-all link of the first category opens the catalogue, titled with that category's
        // name.
        tap(school(main).getView(), "查看全部");
        Activity catalogue = next(main);
        assertEquals(CurriculumActivity.class, catalogue.getClass());
        assertEquals("开店入门", text(catalogue, R.id.titlebar_title_txtv));
        View root = catalogue.getWindow().getDecorView();
        // page() returns the pager's current page, so each check sees only the selected
        // sub-category; course 3 belongs to the second one.
        waitUntil("the first tab", () -> find(page(catalogue, R.id.find_viewpager), "商品上架与定价") != null);
        assertTrue(find(page(catalogue, R.id.find_viewpager), "新手开店第一课") != null);
        assertTrue(find(page(catalogue, R.id.find_viewpager), "店铺日常运营心得") == null);

        // Tapping the second tab title switches the pager, and the wait then polls the new current
        // page.
        tap(root, "店铺运营");
        waitUntil("the second tab", () -> find(page(catalogue, R.id.find_viewpager), "店铺日常运营心得") != null);
        tap(page(catalogue, R.id.find_viewpager), "店铺日常运营心得");
        Activity article = next(catalogue);
        assertEquals(CourseArticleDetailActivity.class, article.getClass());
        assertEquals(3, article.getIntent().getIntExtra("course_id", 0));
    }

    @Test
    public void searchFindsCoursesByWordAndOpensThem() {
        login();
        MainActivity main = openSchool();
        tap(school(main).getView(), "搜索");
        Activity search = next(main);
        assertEquals(SearchCurriculumActivity.class, search.getClass());

        // Searching with an empty keyword is refused with a toast.
        click(search, R.id.tv_fragment_findv2_search);
        waitUntil("the refusal", () -> "请输入搜索内容".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) search.findViewById(R.id.et_fragment_findv2_searck_keyword)).setText("直播");
        click(search, R.id.tv_fragment_findv2_search);
        View root = search.getWindow().getDecorView();
        waitUntil("the results", () -> find(root, "直播带货入门") != null);
        tap(root, "直播带货入门");
        // The result row starts the article screen with course_id 5 from the store.
        assertEquals(5, shadowOf(search).getNextStartedActivity().getIntExtra("course_id", 0));
    }

    private static Intent course(int id, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), CourseArticleDetailActivity.class).putExtra("course_id", id).putExtra("titleName", title);
    }

    /**
     * The lock keeps this read from overlapping a change the store makes while serving the app's
     * requests.
     */
    private int count(String table, int id, String field) {
        synchronized (store) {
            return store.byId(table, id).get(field).getAsInt();
        }
    }

    /** The rows of user 1 in a table of the server. */
    private List<JsonObject> mine(String table) {
        // This returns the rows whose user is 1; the tests call it after login() and expect their
        // actions there.
        synchronized (store) {
            return store.rowsOf(table, 1);
        }
    }

    @Test
    public void aVideoCourseIsSetUpInThePlayerAndIsLikedAndShared() {
        login();
        CourseArticleDetailActivity article = open(CourseArticleDetailActivity.class, course(2, "商品上架与定价"));
        waitUntil("the article", () -> text(article, R.id.tv_course_article_title).length() > 0);
        assertEquals("商品上架与定价", text(article, R.id.tv_course_article_title));
        assertEquals("211人学习", text(article, R.id.tv_course_article_study));
        JzvdStd player = article.findViewById(R.id.find_fragment_find_videoview);
        // The video address is the API base from the system property plus the stored upload path,
        // so the check follows whatever server base the run uses.
        assertEquals(System.getProperty("mall.api.base") + "uploads/course/2.mp4", player.jzDataSource.getCurrentUrl().toString());
        // A video course hides the audio block.
        assertEquals(View.GONE, article.findViewById(R.id.ll_course_article_detail_music).getVisibility());

        pause();
        click(article, R.id.ll_course_article_left);
        // The raised count is already on screen when the click returns; the toast wait then
        // confirms that the store holds the same value.
        assertEquals("32次", text(article, R.id.tv_course_article_num));
        waitUntil("the like", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(32, count("courses", 2, "like_num"));

        pause();
        click(article, R.id.ll_course_article_right);
        PopupWindow share = popup();
        assertTrue(share != null);
        // Opening the share card already counts a share: share_num reaches 21 in the store before
        // any target is chosen.
        waitUntil("the share is counted", () -> count("courses", 2, "share_num") == 21);
        pause();
        share.getContentView().findViewById(R.id.ll_popuwin_course_sharing_weixin).performClick();
        // No WeChat is installed in the test environment, so the app answers the share with this
        // toast.
        waitUntil("WeChat's answer", () -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anAudioCourseIsPreparedFromItsAddressAndPlaysAndPauses() {
        login(); // a member: the course is locked for others
        // The media info is registered for the exact data source URL the screen will use: 125000
        // ms long with no preparation delay. 125000 ms is 2 min 5 s, which the screen shows as
        // 02:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("mall.api.base") + "uploads/course/3.mp3"),
                new ShadowMediaPlayer.MediaInfo(125000, 0));
        CourseArticleDetailActivity article = open(CourseArticleDetailActivity.class, course(3, "店铺日常运营心得"));
        waitUntil("the prepared player", () -> "02:05".equals(text(article, R.id.tv_course_article_detail_totle_time)));
        assertEquals("运营心得分享", text(article, R.id.tv_course_article_detail_music_titlename));
        assertEquals(View.GONE, article.findViewById(R.id.ll_course_article_video).getVisibility());

        pause();
        click(article, R.id.iv_course_article_detail_start_play);
        // Two seconds of fake playback show as 00:02, and the seek bar, counting in ms, is then at
        // least 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("00:02", text(article, R.id.tv_course_article_detail_usetime));
        assertTrue(((SeekBar) article.findViewById(R.id.course_article_detail_seekbar)).getProgress() >= 2000);

        pause();
        click(article, R.id.iv_course_article_detail_start_play);
        // After the second tap pauses playback, three more seconds leave the elapsed time at
        // 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("00:02", text(article, R.id.tv_course_article_detail_usetime));
    }

    @Test
    public void aCourseLeadsToItsRelatedGoods() {
        login();
        CourseArticleDetailActivity article = open(CourseArticleDetailActivity.class, course(1, "新手开店第一课"));
        View root = article.getWindow().getDecorView();
        waitUntil("the related goods", () -> find(root, "养生枸杞礼盒") != null);
        tap(root, "养生枸杞礼盒");
        Intent goods = shadowOf(article).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The related product opens the product screen with its store id 9 as the shopId extra.
        assertEquals(9, goods.getIntExtra("shopId", 0));
    }

    /**
     * This is the shared start of the material tests: it logs in user 1, opens the circle from the
     * school tab and waits until the first category's page shows the earphone material.
     */
    private Activity openMaterialCircle() {
        login();
        MainActivity main = openSchool();
        tap(school(main).getView(), "素材圈");
        Activity circle = next(main);
        assertEquals(SourceMaterialActivity.class, circle.getClass());
        waitUntil("the materials", () -> find(page(circle, R.id.source_materail_viewpager), "主动降噪实测，通勤路上也能安静听歌。") != null);
        return circle;
    }

    @Test
    public void theMaterialCircleListsMaterialsByCategoryAndCollectsThem() {
        Activity circle = openMaterialCircle();
        View first = page(circle, R.id.source_materail_viewpager);
        assertTrue(find(first, "脆甜多汁，产地直发，今日下单明日发货！") != null);
        // Materials of the other category are not on the first page.
        assertTrue(find(first, "五常大米团购进行中，3人成团，邀请好友一起拼！") == null);

        // The newest (the earphone video) comes first.
        tap(first, "收藏素材");
        // Collecting the first material on the page changes its label and stores a row for user 1
        // with material_id 2, the earphone video.
        waitUntil("the collect", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(find(first, "已收藏") != null);
        assertEquals(2, mine("material_collects").get(0).get("material_id").getAsInt());

        tap(circle.getWindow().getDecorView(), "活动素材");
        waitUntil("the other category", () -> find(page(circle, R.id.source_materail_viewpager), "五常大米团购进行中，3人成团，邀请好友一起拼！") != null);
    }

    @Test
    public void savingAPictureMaterialDownloadsItsPicturesToTheAppsAlbum() {
        Activity circle = openMaterialCircle();
        // Saving a picture material writes each of its pictures into the app's pictures directory;
        // material 1 gives 1_1.png and 1_2.png.
        tap(page(circle, R.id.source_materail_viewpager), "保存图片");
        waitUntil("the download", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        File album = AppDirectoryManager.getInstance().getDirectory(circle, Environment.DIRECTORY_PICTURES);
        assertTrue(new File(album, "1_1.png").length() > 0 && new File(album, "1_2.png").length() > 0);
    }

    @Test
    public void sendingAVideoMaterialDownloadsItThenSharesToWeChat() {
        Activity circle = openMaterialCircle();
        tap(page(circle, R.id.source_materail_viewpager), "一键发送");
        waitUntil("the share choice", () -> popup() != null);
        // The video is already in the movies directory when the share choice pops up.
        assertTrue(new File(AppDirectoryManager.getInstance().getDirectory(circle, Environment.DIRECTORY_MOVIES), "2.mp4").length() > 0);
        pause();
        popup().getContentView().findViewById(R.id.ll_popuwindow_share_left_haoyou).performClick();
        waitUntil("WeChat's answer", () -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // The share is recorded for user 1 even though WeChat is missing.
        waitUntil("the share is kept", () -> !mine("material_shares").isEmpty());
    }

    @Test
    public void myMaterialsListTheCollectedAndTheShared() {
        // These rows are inserted before the circle opens: user 1 collected material 1 and shared
        // material 3, and the my-materials screen lists each in its own tab.
        store.insert("material_collects", Store.obj("uid", 1, "material_id", 1));
        store.insert("material_shares", Store.obj("uid", 1, "material_id", 3));
        Activity circle = openMaterialCircle();
        pause();
        click(circle, R.id.tv_source_material_mysoruce_material);
        Activity mine = next(circle);
        assertEquals(MySourceMaterailActivity.class, mine.getClass());
        waitUntil("my collected", () -> find(page(mine, R.id.source_materail_viewpager), "脆甜多汁，产地直发，今日下单明日发货！") != null);
        // Only collected materials are listed; material 2 was not collected in this test.
        assertTrue(find(page(mine, R.id.source_materail_viewpager), "主动降噪实测，通勤路上也能安静听歌。") == null);
        tap(mine.getWindow().getDecorView(), "我的分享");
        waitUntil("my shared", () -> find(page(mine, R.id.source_materail_viewpager), "五常大米团购进行中，3人成团，邀请好友一起拼！") != null);
    }

    @Test
    public void theShareCardIsSavedToTheAlbumAndItsLinkCopied() {
        login();
        CourseArticleDetailActivity article = open(CourseArticleDetailActivity.class, course(1, "新手开店第一课"));
        waitUntil("the article", () -> text(article, R.id.tv_course_article_title).length() > 0);
        pause();
        click(article, R.id.ll_course_article_right);
        View card = popup().getContentView();
        // The album directory is taken before the save; the test expects it to hold only the card
        // afterwards.
        File album = AppDirectoryManager.getInstance().getDirectory(article, Environment.DIRECTORY_PICTURES);
        pause();
        card.findViewById(R.id.ll_popuwin_course_sharing_saveimage).performClick();
        waitUntil("the saved card", () -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, album.listFiles().length);

        pause();
        card.findViewById(R.id.ll_popuwin_course_sharing_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) article.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is checked only by its path for course 1, whatever base address comes
        // before it.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("/page/course/1"));
    }
}
