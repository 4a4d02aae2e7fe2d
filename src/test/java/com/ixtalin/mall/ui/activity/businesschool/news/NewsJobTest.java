/*
 * Covers the news list, reached from the business school, and the news detail screen. openNews()
 * logs in, opens the school tab, taps the news entry and waits until the first category's page
 * shows. The tests then switch categories through the pager tabs and page on through the list's
 * adapter data. They also check the detail screen's web content, product card and share popup, and
 * the refusal of an unknown article. The view helpers of BusinessSchoolJobTest are reused,
 * including the pause before each tap.
 */
package com.ixtalin.mall.ui.activity.businesschool.news;

import static com.ixtalin.mall.ui.activity.businesschool.BusinessSchoolJobTest.find;
import static com.ixtalin.mall.ui.activity.businesschool.BusinessSchoolJobTest.page;
import static com.ixtalin.mall.ui.activity.businesschool.BusinessSchoolJobTest.pause;
import static com.ixtalin.mall.ui.activity.businesschool.BusinessSchoolJobTest.popup;
import static com.ixtalin.mall.ui.activity.businesschool.BusinessSchoolJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.businesschool.news.NewsModel;
import com.ixtalin.mall.ui.activity.businesschool.BusinessSchoolJobTest;
import com.ixtalin.mall.ui.activity.main.MainActivity;
import com.ixtalin.mall.ui.activity.shop.ShopDetailActivity;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;

import mallserver.Store;

/** The news list and a news item with its product. */
@Config(qualifiers = "w360dp-h1280dp")
public class NewsJobTest extends MallAppTest {

    private Activity openNews() {
        login();
        MainActivity main = BusinessSchoolJobTest.openSchool();
        tap(BusinessSchoolJobTest.school(main).getView(), "商城资讯");
        Activity news = next(main);
        assertEquals(NewsListActivity.class, news.getClass());
        // The wait checks the pager's current page, so it passes only once the first category's
        // articles are bound.
        waitUntil("the first category", () -> find(page(news, R.id.view_pager_news_list), "春季上新 全场满99元包邮") != null);
        return news;
    }

    @Test
    public void theNewsListShowsTheBannersAndEachCategorysArticles() {
        Activity news = openNews();
        // the banners come with a request of their own
        waitUntil("the banners", () -> ((com.youth.banner.Banner<?, ?>) news.findViewById(R.id.news_list_banner)).getRealCount() == 2);
        // The other category's article is not on the first page.
        assertTrue(find(page(news, R.id.view_pager_news_list), "如何挑选一袋好大米") == null);

        tap(news.getWindow().getDecorView(), "行业资讯");
        waitUntil("the other category", () -> find(page(news, R.id.view_pager_news_list), "如何挑选一袋好大米") != null);
        tap(page(news, R.id.view_pager_news_list), "如何挑选一袋好大米");
        Activity detail = next(news);
        assertEquals(NewsDetailActivity.class, detail.getClass());
        // Article 3 from the store reaches the detail screen as the articleId extra.
        assertEquals(3, detail.getIntent().getIntExtra("articleId", 0));
    }

    @SuppressWarnings("unchecked")
    private static List<NewsModel> shown(Activity news) {
        // The list page is itself the refresh view, and its adapter data holds every article
        // loaded into it so far, not only those on screen.
        return ((SuperSmartRefreshPreLoadRecyclerView) page(news, R.id.view_pager_news_list)).getBaseQuickAdapter().getData();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // the first page fills the screen: the list then loads on at its end
    public void theNewsListPagesOnWithoutRepeatingArticles() {
        // This adds ten articles to category 2, dated twenty days back and i seconds apart
        // (add_time is in seconds). With the article already there the category holds 11, one more
        // than the first page of 10.
        for (int i = 1; i <= 10; i++) {
            store.insert("articles", Store.obj("cid", 2, "title", "行业观察" + i, "synopsis", "", "content", "<p>" + i + "</p>",
                    "add_time", System.currentTimeMillis() / 1000 - 86400L * 20 - i));
        }
        Activity news = openNews();
        tap(news.getWindow().getDecorView(), "行业资讯");
        waitUntil("the first page", () -> shown(news).size() == 10);
        // Scrolled to its end a moment later, where the list shows it loads more.
        pause();
        ((SuperSmartRefreshPreLoadRecyclerView) page(news, R.id.view_pager_news_list)).getRecyclerView().scrollToPosition(10);
        // Scrolling to position 10, the end of the first page, makes the list load the next page.
        waitUntil("the second page", () -> shown(news).size() > 10);
        pause();
        // There are 11 entries and 11 distinct ids, so the second page added only the remaining
        // article and repeated none from the first.
        HashSet<Integer> ids = new HashSet<>();
        for (NewsModel a : shown(news)) ids.add(a.getId());
        assertEquals(11, shown(news).size());
        assertEquals(11, ids.size());
    }

    @Test
    public void aNewsItemShowsItsTextAndProductAndIsSharedToWeChat() {
        login();
        // Article 1 has a product, whose name fills the card once the detail has loaded.
        NewsDetailActivity detail = open(NewsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("articleId", 1));
        waitUntil("the product", () -> text(detail, R.id.tv_news_detail_shop_name).length() > 0);
        assertEquals("精选红富士苹果", text(detail, R.id.tv_news_detail_shop_name));
        WebView content = detail.findViewById(R.id.common_webview_news_detail);
        // The article body goes into the WebView through loadDataWithBaseURL, so the check looks
        // for its text in that HTML.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("春季上新活动开始啦"));

        pause();
        click(detail, R.id.bt_news_detail_check_shop);
        Intent product = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), product.getComponent().getClassName());
        // The product button opens product 1 through the shopId extra.
        assertEquals(1, product.getIntExtra("shopId", 0));

        pause();
        click(detail, R.id.bt_news_detail_share_with_frends);
        pause();
        // The left target of the share popup leads to WeChat, and since WeChat is not installed
        // the app answers with a toast.
        popup().getContentView().findViewById(R.id.ll_popuwindow_share_left_haoyou).performClick();
        waitUntil("WeChat's answer", () -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewsItemWithoutProductHidesTheCardAndAMissingOneCloses() {
        // This is opened without login; article 2 has no product, so its card is gone and the
        // header shows the article title.
        NewsDetailActivity plain = open(NewsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("articleId", 2));
        WebView content = plain.findViewById(R.id.common_webview_news_detail);
        waitUntil("the text", () -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
        assertEquals(View.GONE, plain.findViewById(R.id.csl_news_detail_shop).getVisibility());
        assertEquals("拼团、砍价、秒杀功能上线", text(plain, R.id.tv_base_header_title));

        NewsDetailActivity missing = open(NewsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("articleId", 99));
        // Article 99 is not in the store, so the screen shows the error toast and finishes itself.
        waitUntil("the refusal", () -> missing.isFinishing());
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());
    }
}
