/*
 * Robolectric tests that launch engagement, order, cart and message-centre screens by class name
 * and check the text they render from the backend's data. The backend is started once for the
 * class, and every test starts from the same user-table state. Tests that need a user call
 * TradeJobsTest.signIn before opening a screen. Tests that seed records add them to the backend
 * store while holding its monitor and remove them in a finally block, so later tests see the store
 * as it was. Two helpers are shared: shown waits for a text to appear, and noticeRow seeds one
 * message and returns the row showing it.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.framework.store.DB.beans.UserTable;
import com.fenlezo.zhe800.cart.expired.view.ExpiredActivity;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullListView;
import com.google.gson.JsonObject;

import backend.Store;
import unnamed.ExpiredAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Engagement, trade and IM screens, opened by their intents on the stand-ins' data. */
@RunWith(RobolectricTestRunner.class)
public class EngagementTradeJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before any test here; the tests later reach the same backend's store through
        // AppRunner.backend().
        AppRunner.backend();
    }

    @Before
    public void noUserLoggedIn() {
        // Runs before each test so no test inherits the user state left by another.
        UserTable.getInstance().update(true);
    }

    /**
     * Polls until the text is found anywhere in the window's decor view, then searches again to
     * return the view, because the lambda's result is not kept; callers wrap the result in
     * assertNotNull.
     */
    private static View shown(Activity screen, String text) throws Exception {
        View root = screen.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(root, text) != null);
        return AppRunner.findText(root, text);
    }

    @Test
    public void theLotteryListShowsTheLotteriesNotEndedAndTheGroupBuyDeals() throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor(
                "com.fenlezo.tao800.share.operations.lottery.activitys.ZeroLotteryAllListActivity"));
        assertNotNull(shown(screen, "0元抽 无线蓝牙耳机"));
        assertNotNull(shown(screen, "下期预告"));
        // The ListView is the inner view of the pull-to-refresh container, so its adapter count
        // includes header views.
        ListView list = ((PullListView) screen.findViewById(R.id.list_lotteries)).getRefreshableView();
        // Waits until at least one data row exists beyond the headers; with one header, the count
        // must reach 2.
        AppRunner.settleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        // Position getHeaderViewsCount is the first data row; passing a null convertView builds a
        // fresh row to search.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertNotNull(AppRunner.findText(row, "纯棉短袖T恤 两件装"));
    }

    @Test
    public void theEndedLotteriesListShowsTheEndedLottery() throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor(
                "com.fenlezo.tao800.share.operations.lottery.activitys.ZeroLotteryAllListEndStatusActivity"));
        assertNotNull(shown(screen, "0元抽 保温杯"));
        assertNotNull(shown(screen, "查看中奖名单"));
    }

    @Test
    public void theOrderConfirmScreenShowsHowManyOrdersWaitForPayment() throws Exception {
        TradeJobsTest.signIn();
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.orderConfirm.activity.OrderConfirmActivity"));
        // The count is matched as bare text, so any view in the window that reads just "3"
        // satisfies it.
        assertNotNull(shown(screen, "3"));
        assertNotNull(screen.findViewById(R.id.bt_pay));
    }

    @Test
    public void theExpiredItemsScreenListsTheCartLinesOfDealsOffSale() throws Exception {
        TradeJobsTest.signIn();
        Store store = AppRunner.backend().store();
        // The deal's zid matches the cart line's productId, and its id matches the line's deal_id,
        // which ties the line to the deal.
        JsonObject deal = new JsonObject();
        deal.addProperty("id", "1999");
        deal.addProperty("zid", "ze2999");
        deal.addProperty("title", "保温杯 已下架");
        deal.addProperty("price", 3900);
        deal.addProperty("begin_time", "2024-01-01 00:00:00");
        deal.addProperty("expire_time", "2024-02-01 00:00:00");
        JsonObject line = new JsonObject();
        line.addProperty("id", "9999");
        line.addProperty("user_id", "10001");
        line.addProperty("productId", "ze2999");
        line.addProperty("deal_id", "1999");
        line.addProperty("skuNum", "0");
        line.addProperty("count", 1);
        line.addProperty("price", 3900);
        // Both records are added under the store's monitor so they do not interleave with other
        // code synchronising on it.
        synchronized (store) {
            store.arr("deals").add(deal);
            store.arr("cart").add(line);
        }
        // The finally block removes the seeded deal and line even when an assertion fails.
        try {
            ExpiredActivity screen = (ExpiredActivity) AppRunner.run(
                    AppRunner.intentFor("com.fenlezo.zhe800.cart.expired.view.ExpiredActivity"));
            AppRunner.settleUntil(() -> screen.adapter.getItemCount() > 0);
            // An exact count of 1 checks that no other cart line appears besides the seeded one.
            assertEquals("only the line of the deal off sale", 1, screen.adapter.getItemCount());
            assertFalse("no failure band over the row after a good load", screen.findViewById(R.id.load_part_failure).isShown());
            assertEquals("清空失效商品", ((TextView) screen.findViewById(R.id.bt_clearall)).getText().toString());
            // Row 0 is created and bound directly through the adapter, with a throwaway parent, so
            // the check does not depend on the list having laid the row out.
            ExpiredAdapter.Holder row = screen.adapter.onCreateViewHolder(new FrameLayout(screen), 0);
            screen.adapter.onBindViewHolder(row, 0);
            assertNotNull(AppRunner.findText(row.itemView, "保温杯 已下架"));
            // The stored price 3900 is shown as 3900 / 100 = 39.00 with a currency sign.
            assertNotNull(AppRunner.findText(row.itemView, "¥39.00"));
        } finally {
            synchronized (store) {
                store.arr("deals").remove(deal);
                // The cart line is looked up again by its id, 9999, rather than removed by the
                // object that was added.
                store.arr("cart").remove(store.find("cart", "id", "9999"));
            }
        }
    }

    /** Opens a message-centre notice screen with one message of the user's in the stand-in's store; the row that shows text. */
    private static View noticeRow(String screenClass, String group, String mtype, String content, String text)
            throws Exception {
        TradeJobsTest.signIn();
        Store store = AppRunner.backend().store();
        JsonObject m = new JsonObject();
        // The id comes from the store's own counter, and the message is stamped with the current
        // time.
        m.addProperty("id", String.valueOf(store.nextId("messages")));
        m.addProperty("user_id", "10001");
        m.addProperty("group", group);
        m.addProperty("mtype", mtype);
        m.addProperty("timestamp", System.currentTimeMillis());
        m.addProperty("content", content);
        m.addProperty("state", 0);
        synchronized (store) {
            store.arr("messages").add(m);
        }
        try {
            Activity screen = AppRunner.run(AppRunner.intentFor(screenClass));
            ListView list = ((PullListView) screen.findViewById(R.id.msg_list)).getRefreshableView();
            // Waits for the adapter to be attached as well as filled, because it may be null right
            // after the screen opens.
            AppRunner.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            // Scans every row, headers included, and returns the first whose text matches, or null
            // when none matches, which the callers assert against.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (AppRunner.findText(row, text) != null) {
                    return row;
                }
            }
            return null;
        } finally {
            synchronized (store) {
                store.arr("messages").remove(m);
            }
        }
    }

    /**
     * A JSON fragment without braces, spliced into each notice's content object together with that
     * notice's own fields.
     */
    private static final String GOODS = "\"title\":\"夏季碎花雪纺连衣裙\",\"price\":\"59.00\",\"count\":\"2\","
            + "\"deal_count\":\"1\",\"sku_desc\":\"颜色:红色\",\"url\":\"http://th5.m.shop.example/orders/1\"";

    @Test
    public void theLogisticsNoticesListTheUsersShippedOrders() throws Exception {
        View row = noticeRow("com.fenlezo.tao800.msgcenter.activitys.LogisticsNoticeActivity", "logistics", "deliver",
                "{\"description\":\"您的订单已发货\",\"notify_message\":\"已发货\"," + GOODS + "}", "您的订单已发货");
        assertNotNull(row);
        assertNotNull(AppRunner.findText(row, "夏季碎花雪纺连衣裙"));
        // The goods count "2" is rendered as "x2".
        assertNotNull(AppRunner.findText(row, "x2"));
    }

    @Test
    public void theReviewInvitationsListTheUsersReceivedOrders() throws Exception {
        View row = noticeRow("com.fenlezo.tao800.msgcenter.activitys.EvaluateinvitationActivity", "evaluateinvitation",
                "unevaluated", "{\"description\":\"快来评价您的宝贝\"," + GOODS + "}", "快来评价您的宝贝");
        assertNotNull(row);
        assertNotNull(AppRunner.findText(row, "夏季碎花雪纺连衣裙"));
    }

    @Test
    public void theAfterSaleNoticesListTheUsersRefunds() throws Exception {
        View row = noticeRow("com.fenlezo.tao800.msgcenter.activitys.RefundcomplainNoticeActivity", "refundcomplain",
                "refundcomplain", "{\"main_text\":\"退款成功\",\"description\":\"退款已原路返回\"," + GOODS + "}", "退款成功");
        assertNotNull(row);
        assertNotNull(AppRunner.findText(row, "退款已原路返回"));
    }

    @Test
    public void theCustomerServiceMessagesListTheUsersMessages() throws Exception {
        // This message carries only a description and none of the goods fields.
        View row = noticeRow("com.fenlezo.tao800.msgcenter.activitys.CustomerServiceNoticeActivity", "customerservice",
                "customerservice", "{\"description\":\"您的问题已处理\"}", "您的问题已处理");
        assertNotNull(row);
    }
}
