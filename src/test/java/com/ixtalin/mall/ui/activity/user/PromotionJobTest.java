/*
 * Walks the promotion screens reached from the personal centre: the hub and its six-row menu, the
 * promoters by level, promotion orders by month, the two rankings, the commission records with
 * paging, and the share posters. Store rows are edited before the screens open. everythingToday
 * moves seeded add_time stamps to now so that this week's and month's windows include them. Taps
 * are checked through the intents the shadows record, and qrCode reads the invitation back from a
 * saved poster with ZXing.
 */
package com.ixtalin.mall.ui.activity.user;

import static com.ixtalin.mall.ui.activity.user.BalanceJobTest.row;
import static com.ixtalin.mall.ui.activity.user.BalanceJobTest.tap;
import static com.ixtalin.mall.ui.activity.user.BalanceJobTest.tapRow;
import static com.ixtalin.mall.ui.activity.user.CouponJobTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.mall.ui.activity.main.MainActivity;
import com.ixtalin.mall.ui.fragment.user.promoter.PromoterFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import mallserver.Store;

/** The promotion hub, my promoters, their orders, the two rankings, commission records and share posters. */
public class PromotionJobTest extends MallAppTest {

    private static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static String started(Activity from) {
        // Takes the next queued started intent off the shadow, so each call sees a later start.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Dates the seeded commission and the members brought in as of now, so that this week's and month's figures hold them. */
    private void everythingToday() {
        // Only users with a positive spread_uid are re-dated; the others keep their join time.
        for (JsonObject m : store.table("users")) if (Store.num(m, "spread_uid") > 0) m.addProperty("add_time", Store.now());
        for (JsonObject b : store.table("bills")) b.addProperty("add_time", Store.now());
    }

    @Test
    public void theHubShowsTheCommissionAndItsMenuLeadsToEachPromotionScreen() {
        login();
        Intent me = intent(MainActivity.class).putExtra(MainActivity.EXTRA_SELECT_INDEX, MainActivity.TAB_ME);
        MainActivity main = open(MainActivity.class, me);
        // The commission must be 88.50 before the tap, so the hub opens with the loaded figure.
        waitUntil("the personal centre", () -> text(main, R.id.fragment_person_center_tv_current_commission).equals("88.50"));
        tap(main.findViewById(R.id.fragment_person_center_ll_current_commission));
        MyPromotionActivity hub = (MyPromotionActivity) next(main);
        assertEquals("88.50", text(hub, R.id.activity_my_promotion_tv_current));
        assertEquals("0.00", text(hub, R.id.activity_my_promotion_tv_yesterday_earnings));
        assertEquals("0.00", text(hub, R.id.activity_my_promotion_tv_cumulative));

        RecyclerView menu = hub.findViewById(R.id.activity_my_promotion_recyclerview);
        // Six menu rows, each expected to open screens[i] in the same order.
        assertEquals(6, menu.getAdapter().getItemCount());
        Class<?>[] screens = {SharePostersActivity.class, PromotersListActivity.class, WithdrawalRecordActivity.class,
                PromoterOrderActivity.class, PromotersRankingActivity.class, CommissionRankingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapRow(menu, i);
            Intent opened = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // The third row is the records screen, opened with type 3 and a total of 0.00.
            if (i == 2) {
                assertEquals("3", opened.getStringExtra("type"));
                assertEquals("0.00", opened.getStringExtra("ExtractTotalPrice"));
            }
        }
        tap(hub.findViewById(R.id.activity_my_promotion_tv_withdrawal));
        Intent withdraw = shadowOf(hub).getNextStartedActivity();
        assertEquals(CurrencyConversionActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("accountWithdrawal", withdraw.getStringExtra("type"));
        tap(hub.findViewById(R.id.activity_my_promotion_tv_withdrawal_record));
        Intent record = shadowOf(hub).getNextStartedActivity();
        assertEquals(StoreAccountActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("brokerage_price", record.getStringExtra("account_sign"));
    }

    @Test
    public void myPromotersAreListedByLevelSearchedAndSorted() {
        login();
        PromotersListActivity promoters = open(PromotersListActivity.class, intent(PromotersListActivity.class));
        // The total of 3 is the two first-level members plus the one at the second level.
        waitUntil("the counts", () -> text(promoters, R.id.tv_promotes_list_peoplenum).equals("3"));
        assertEquals("一级(2)", text(promoters, R.id.activity_promoters_list_level1));
        assertEquals("二级(1)", text(promoters, R.id.activity_promoters_list_level2));

        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) promoters.findViewById(R.id.activity_promoters_list_viewpager)).getAdapter();
        PromoterFragment first = (PromoterFragment) pages.getItem(0);
        RecyclerView list = first.getSuperSmartRefreshPreLoadRecyclerView().getRecyclerView();
        waitUntil("the first level", () -> first.getSuperSmartRefreshPreLoadRecyclerView().getAllList().size() == 2);
        assertEquals("李四", rowText(list, 0, R.id.item_promoters_list_nickname));
        assertEquals("1人", rowText(list, 0, R.id.item_promoters_list_people_num));

        // the team column sorts by members brought in, most first, then fewest first
        tap(promoters.findViewById(R.id.activity_promoters_list_team_sort));
        // most first looks like the first load: the list is answered once the page's loading dialog is gone
        waitUntil("most first", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && "李四".equals(rowText(list, 0, R.id.item_promoters_list_nickname)));
        // A second tap on the team column flips the order, so the member with the fewest comes
        // first.
        tap(promoters.findViewById(R.id.activity_promoters_list_team_sort));
        waitUntil("fewest first", () -> "赵六".equals(rowText(list, 0, R.id.item_promoters_list_nickname)));

        ((EditText) promoters.findViewById(R.id.activity_promoters_list_keywords)).setText("李");
        tap(promoters.findViewById(R.id.activity_promoters_list_search));
        // The keyword narrows the first level to the one matching member.
        waitUntil("the search", () -> first.getSuperSmartRefreshPreLoadRecyclerView().getAllList().size() == 1);
        assertEquals("李四", rowText(list, 0, R.id.item_promoters_list_nickname));

        tap(promoters.findViewById(R.id.ll_promoteers_list_level2));
        PromoterFragment second = (PromoterFragment) pages.getItem(1);
        // Switching to the second level loads its fragment, whose one row is the only second-level
        // member.
        waitUntil("the second level", () -> second.getSuperSmartRefreshPreLoadRecyclerView().getAllList().size() == 1);
        assertEquals("王五", rowText(second.getSuperSmartRefreshPreLoadRecyclerView().getRecyclerView(), 0, R.id.item_promoters_list_nickname));
    }

    @Test
    public void promotionOrdersAreGroupedByMonth() {
        login();
        everythingToday();
        PromoterOrderActivity orders = open(PromoterOrderActivity.class, intent(PromoterOrderActivity.class));
        RecyclerView list = orders.superrefresh.getRecyclerView();
        waitUntil("the orders", () -> list.getAdapter().getItemCount() == 3); // the header, the month, one order
        assertEquals("1", text(orders, R.id.activity_promoter_order_head_total));
        // The month row is yyyy-MM of now, which holds because everythingToday re-dated the bill.
        assertEquals(Store.date(Store.now(), "yyyy-MM"), rowText(list, 1, R.id.item_promoter_order_data));
        assertEquals("李四", rowText(list, 2, R.id.item_promoter_order_detailed_nickname));
        assertTrue(rowText(list, 2, R.id.item_promoter_order_detailed_return).endsWith("8.50"));
    }

    @Test
    public void thePromoterRankingShowsThisWeeksAndThisMonthsTopPromoters() {
        login();
        everythingToday();
        PromotersRankingActivity ranking = open(PromotersRankingActivity.class, intent(PromotersRankingActivity.class));
        // The _2 slot holds the member with two people brought in and _1 the one after; with only
        // two entries the third slot stays invisible.
        waitUntil("this week's ranking", () -> text(ranking, R.id.activity_promoters_ranking_tv_nickname_2).equals("张三"));
        assertEquals("2人", text(ranking, R.id.activity_promoters_ranking_tv_people_2));
        assertEquals("李四", text(ranking, R.id.activity_promoters_ranking_tv_nickname_1));
        assertEquals(View.INVISIBLE, ranking.findViewById(R.id.activity_promoters_ranking_ll_head_3).getVisibility());

        // Pushing one first-level member's join 40 days back drops them from this month's window,
        // so the top count falls from 2 to 1.
        store.userByPhone("13600136000").addProperty("add_time", Store.now() - 40 * 86400); // 赵六 joined long ago
        tap(ranking.findViewById(R.id.activity_promoters_ranking_head_month));
        waitUntil("this month's ranking", () -> text(ranking, R.id.activity_promoters_ranking_tv_people_2).equals("1人"));
    }

    @Test
    public void theCommissionRankingShowsTheTopEarnersAndMyPlace() {
        login();
        everythingToday();
        CommissionRankingActivity ranking = open(CommissionRankingActivity.class, intent(CommissionRankingActivity.class));
        RecyclerView list = ranking.superSmartRefreshPreLoadRecyclerView.getRecyclerView();
        waitUntil("the ranking", () -> text(ranking, R.id.activity_commission_ranking_tv_ranking).equals("我的排名 1"));
        assertEquals("张三", rowText(list, 0, R.id.item_promoters_ranking_tv_number));
        // The top earner's commission ends in 8.50, which also puts the signed-in user first.
        assertTrue(rowText(list, 0, R.id.item_commission_ranking_tv_people).endsWith("8.50"));

        loginAs("13900139000"); // 李四 earned nothing
        CommissionRankingActivity other = open(CommissionRankingActivity.class, intent(CommissionRankingActivity.class));
        waitUntil("no place", () -> text(other, R.id.activity_commission_ranking_tv_ranking).equals("暂无排名"));
    }

    @Test
    public void theCommissionRecordsListEarningsByMonthPageByPage() {
        login();
        for (int month = 1; month <= 3; month++) { // three earlier months of commission: four months, two pages of three
            // Each bill is dated month*31+5 days back (36, 67 and 98 days), all 31 days apart, so
            // no two share a month and none falls in the current month.
            store.insert("bills", Store.obj("uid", 1, "category", "brokerage_price", "title", "获得推广佣金", "number", "1.50", "pm", 1,
                    "type", "brokerage", "add_time", Store.now() - (month * 31L + 5) * 86400));
        }
        Intent intent = intent(WithdrawalRecordActivity.class).putExtra("type", "3").putExtra("ExtractTotalPrice", "0.00");
        WithdrawalRecordActivity records = open(WithdrawalRecordActivity.class, intent);
        List<?> rows = records.getRecyclerView().getBaseQuickAdapter().getData();
        // Each month takes two rows, a month row and its earning, so 6 rows are three months and
        // all four make 8.
        waitUntil("the first page", () -> rows.size() == 6); // three months, one earning each
        assertEquals("明细", text(records, R.id.activity_withdrawal_record_title));

        // once filled, the list checks on its next frames (50 ms on) whether it fills the screen: only then does its end ask for more
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        row(records.getRecyclerView().getRecyclerView(), 0); // the whole list in view: its end asks for the next page
        waitUntil("the second page", () -> rows.size() >= 8);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A final idle checks that nothing arrives past the fourth month: exactly 8 rows.
        assertEquals(8, rows.size());
    }

    @Test
    public void aPosterIsSavedWithTheInvitationQrCodeAndSharingEndsAtWeChat() throws Exception {
        login();
        SharePostersActivity posters = open(SharePostersActivity.class, intent(SharePostersActivity.class));
        RecyclerView list = posters.findViewById(R.id.activity_share_posters_recycler);
        // Two poster cards in the list.
        waitUntil("the posters", () -> list.getAdapter().getItemCount() == 2);

        tap(posters.findViewById(R.id.activity_share_posters_tv_keep));
        waitUntil("the saved poster", () -> "海报已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // The saved poster lands in the app's external Pictures folder, where exactly one file is
        // expected.
        File[] saved = posters.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        // The invitation is the mall.api.base system property followed by page/invite, with user
        // 1's uni_code as the spread parameter.
        String invitation = System.getProperty("mall.api.base") + "page/invite?spread=" + Store.str(store.user(1), "uni_code");
        assertEquals(invitation, qrCode(saved[0]));

        // the header's share button opens the share choices
        assertEquals(View.VISIBLE, posters.findViewById(R.id.base_header_framelayout_right).getVisibility());
        tap(posters.findViewById(R.id.base_header_framelayout_right));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(share.getContentView().findViewById(R.id.ll_popuwin_shapre_copy_lianjie));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) posters.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(invitation, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(posters.findViewById(R.id.base_header_framelayout_right));
        // The popup is looked up again after reopening, so the tap goes to the one just shown.
        share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(share.getContentView().findViewById(R.id.ll_popuwin_shapre_weichat_lianjie));
        // With no WeChat installed on the test device, sharing stops at this toast.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** The text of the QR code in a picture. */
    private static String qrCode(File picture) throws Exception {
        // Reads the saved picture with ImageIO and passes its ARGB pixels to ZXing as a luminance
        // source. The pixels are binarised and the QR code is decoded; decode throws if no code is
        // found.
        BufferedImage image = javax.imageio.ImageIO.read(picture);
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
    }
}
