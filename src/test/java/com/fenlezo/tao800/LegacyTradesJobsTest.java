/*
 * Drives the trade, auction and points-order screens end to end under Robolectric against the
 * backend that AppRunner starts, reading and editing that backend's Store JSON directly. A test
 * logs in through the login form when it needs a user, launches an activity by intent, and waits
 * with AppRunner.settleUntil for the asynchronous loads. It then checks list rows, toasts, dialogs
 * or notifications, and also the Store records that the app's requests changed. The Store is
 * shared by all tests, so each test that edits it restores the touched fields in a finally block,
 * mostly while holding the store's monitor. The helpers items, tradeRow, text and orderRow unwrap
 * list adapters and find views inside the pull-to-refresh lists.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.store.DB.beans.UserTable;
import com.fenlezo.tao800.beans.AuctionTipTable;
import com.fenlezo.tao800.models.AuctionRecord;
import com.fenlezo.tao800.services.AuctionTipService;
import com.fenlezo.tao800.share.components.PullListView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Store;

/** Jobs of the legacy trade screens (trades part), opened by their intents on the stand-ins' data. */
@RunWith(RobolectricTestRunner.class)
public class LegacyTradesJobsTest {

    /**
     * Calling the backend once before any test means the server is up before the first screen
     * sends a request. The tests later call AppRunner.backend() again to reach its store.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    /**
     * Runs before each test so that no login carries over from an earlier test. Tests that need a
     * user log in themselves.
     */
    @Before
    public void noUserLoggedIn() {
        UserTable.getInstance().update(true);
    }

    /**
     * Fills the login form and taps the button, then waits until the session reports a login or
     * any toast appears. A failed login therefore ends the wait instead of hanging, but it fails
     * nothing here; the later assertions expose it.
     */
    private static void login() throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.UserLoginActivity"));
        ((EditText) screen.findViewById(R.id.edit_usename)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.edit_passwrod)).setText("secret1");
        screen.findViewById(R.id.btn_login).performClick();
        AppRunner.settleUntil(() -> Session2.isLogin() || ShadowToast.getLatestToast() != null);
    }

    /**
     * When a list has header or footer views, getAdapter returns a HeaderViewListAdapter whose
     * positions count the headers too. Unwrapping gives the data adapter, so getCount counts data
     * items only and position 0 is the first record.
     */
    private static ListAdapter items(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * Waits until the trade list holds at least one item, then builds the first row with getView
     * and no convertView. This gives a freshly bound row without waiting for a layout pass.
     */
    private static View tradeRow(Activity screen) throws Exception {
        ListView list = ((PullListView) screen.findViewById(R.id.list_trade)).getRefreshableView();
        AppRunner.settleUntil(() -> items(list).getCount() > 0);
        return items(list).getView(0, null, list);
    }

    /**
     * The first trade must show its title and order number, and an enabled post-notes button
     * carrying the label for a trade not yet posted.
     */
    @Test
    public void theTradeListShowsTheUsersTradesAndWhichAreYetToBePosted() throws Exception {
        login();
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.UserTradeListActivity"));
        View row = tradeRow(screen);
        assertEquals("夏季碎花雪纺连衣裙", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("订单号: T20240601001", ((TextView) row.findViewById(R.id.tv_order_id)).getText().toString());
        assertEquals("晒单", ((TextView) row.findViewById(R.id.tv_post_notes)).getText().toString());
        assertTrue(row.findViewById(R.id.tv_post_notes).isEnabled());
    }

    /**
     * Sends the trades alarm broadcast and waits for a notification. It then launches the intent
     * saved in that notification's PendingIntent, which is the screen that tapping the
     * notification would open.
     */
    @Test
    public void theUnreadTradeReminderOpensTheTradeList() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        login();
        JsonObject trade = AppRunner.backend().store().find("trades", "id", "7001");
        try {
            Context app = RuntimeEnvironment.getApplication();
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // setPackage makes the broadcast explicit to the app's own package, so the app's
            // receiver gets it under Robolectric.
            app.sendBroadcast(new Intent("tao800_alarm_trades").setPackage(app.getPackageName()));
            AppRunner.settleUntil(() -> !Shadows.shadowOf(nm).getAllNotifications().isEmpty());
            Notification tip = Shadows.shadowOf(nm).getAllNotifications().get(0);
            Activity screen = AppRunner.run(Shadows.shadowOf(tip.contentIntent).getSavedIntent());
            assertEquals("com.fenlezo.tao800.activities.UserTradeListActivity", screen.getClass().getName());
            assertEquals("夏季碎花雪纺连衣裙", ((TextView) tradeRow(screen).findViewById(R.id.tv_title)).getText().toString());
        } finally {
            // Whatever the reminder flow wrote to trade 7001's read_status, the field is put back
            // to 0 for the next tests.
            trade.addProperty("read_status", 0);
        }
    }

    /**
     * Opens the note screen from the trade row, fills in the subject and content, and answers the
     * photo picker with a temporary file. After posting, it checks the note the server stored and
     * that a reopened trade list labels the trade as posted.
     */
    @Test
    public void aNotePostedFromTheTradeListIsKeptWithItsPhotoAndTheTradeShowsPosted() throws Exception {
        login();
        Store store = AppRunner.backend().store();
        JsonObject trade = store.find("trades", "id", "7001");
        try {
            Activity list = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.UserTradeListActivity"));
            tradeRow(list).findViewById(R.id.tv_post_notes).performClick();
            Activity note = AppRunner.run(Shadows.shadowOf(list).getNextStartedActivity());
            ((EditText) note.findViewById(R.id.et_note_subject)).setText("好看");
            ((EditText) note.findViewById(R.id.et_note_content)).setText("面料舒服");
            note.findViewById(R.id.iv_note_photo).performClick();
            ShadowActivity.IntentForResult pick = Shadows.shadowOf(note).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            // The photo holds four arbitrary bytes. The test checks only that exactly one image
            // entry is stored, not its content.
            File photo = File.createTempFile("photo", ".jpg");
            Files.write(photo.toPath(), new byte[] {1, 2, 3, 4});
            // receiveResult feeds a RESULT_OK answer with the file's Uri back to the note screen,
            // as if the user had picked that file in the GET_CONTENT chooser.
            Shadows.shadowOf(note).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            note.findViewById(R.id.btn_post_note).performClick();
            // Robolectric records startService calls instead of running them, so the recorded
            // services are run here. Only then can the success toast appear.
            AppRunner.runStartedServices();
            AppRunner.settleUntil(() -> "晒单成功".equals(ShadowToast.getTextOfLatestToast()));
            // Reading element 0 relies on trade_notes being empty when the test starts. The
            // finally block empties it again.
            JsonObject kept = store.arr("trade_notes").get(0).getAsJsonObject();
            assertEquals("好看", Store.s(kept, "subject"));
            assertEquals("面料舒服", Store.s(kept, "content"));
            assertEquals("T20240601001", Store.s(kept, "order_id"));
            assertEquals(1, kept.getAsJsonArray("images").size());
            assertEquals("晒单成功", ShadowToast.getTextOfLatestToast());
            Activity again = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.UserTradeListActivity"));
            assertEquals("已晒", ((TextView) tradeRow(again).findViewById(R.id.tv_post_notes)).getText().toString());
        } finally {
            // Empties trade_notes and sets topics.has_posted back to false, so the trade list
            // shows the not-yet-posted label again.
            synchronized (store) {
                while (store.arr("trade_notes").size() > 0) {
                    store.arr("trade_notes").remove(0);
                }
                trade.getAsJsonObject("topics").addProperty("has_posted", false);
            }
        }
    }

    /**
     * Searches the whole auction list view, header and rows alike, for the first view with the id.
     * The tests use it for the header fields and the submit button.
     */
    private static TextView text(Activity screen, int id) {
        return (TextView) ((PullListView) screen.findViewById(R.id.list_integration_auction)).getRefreshableView()
                .findViewById(id);
    }

    /**
     * The shopapp link carries url_name and must route to AuctionActivity. With a top bid of 50,
     * the page shows 50 as the current points and proposes 60 in the bid field. The first bid
     * record consumed 50. An ended auction must show a disabled submit button.
     */
    @Test
    public void theAuctionPageShowsTheAuctionOfItsLinkWithItsBidsAndAnEndedOneCannotBeBid() throws Exception {
        Activity running = AppRunner.run(AppRunner.intentFor(
                "shopapp://m.shop.example/mid/point/auction/detail?url_name=auction_speaker_905"));
        assertEquals("com.fenlezo.tao800.activities.AuctionActivity", running.getClass().getName());
        ListView list = ((PullListView) running.findViewById(R.id.list_integration_auction)).getRefreshableView();
        // Bids load asynchronously, so the test waits for the adapter to hold rows before reading
        // the header.
        AppRunner.settleUntil(() -> items(list).getCount() > 0);
        assertEquals("蓝牙音箱", text(running, R.id.tv_title).getText().toString());
        assertEquals("50积分", text(running, R.id.tv_cur_integration).getText().toString());
        assertEquals("60", text(running, R.id.tv_auction_integration).getText().toString());
        assertEquals("确认出价", text(running, R.id.tv_auction_submit).getText().toString());
        assertTrue(text(running, R.id.tv_auction_submit).isEnabled());
        assertEquals(50, ((AuctionRecord) items(list).getItem(0)).consumeIntegral);

        Activity ended = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.AuctionActivity")
                .putExtra("url_name", "auction_brush"));
        // For the ended auction the test waits on its title text rather than on a bid count.
        AppRunner.settleUntil(() -> "电动牙刷".equals(text(ended, R.id.tv_title).getText().toString()));
        assertEquals("已结束", text(ended, R.id.tv_auction_submit).getText().toString());
        assertTrue(!text(ended, R.id.tv_auction_submit).isEnabled());
    }

    /**
     * The points page's auction tab lists auctions. Tapping a row must open that auction's page
     * showing its current 50 points.
     */
    @Test
    public void theLegacyPointsPagesAuctionTabOpensTheTappedAuction() throws Exception {
        Activity points = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.IntegralActivity"));
        View page = points.getWindow().getDecorView();
        AppRunner.findText(page, "拍卖").performClick();
        AppRunner.settleUntil(() -> AppRunner.findText(page, "蓝牙音箱") != null);
        View row = AppRunner.findText(page, "蓝牙音箱");
        // Climbs from the matching text view to the view that is a direct child of the ListView,
        // which is the row. A click on the row view reaches the list's item-click handling, while
        // a click on the inner text would not.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity auction = AppRunner.run(Shadows.shadowOf(points).getNextStartedActivity());
        AppRunner.settleUntil(() -> "蓝牙音箱".equals(text(auction, R.id.tv_title).getText().toString()));
        assertEquals("50积分", text(auction, R.id.tv_cur_integration).getText().toString());
    }

    /**
     * Worked case: the top bid is 50 and the page proposes 60; one tap on the add control raises
     * the bid to 70. After submitting, the server must hold 70 as max_consume_jifen and user 10001
     * as last_bider. The new bid must carry address 3001, and the user's score must drop by 70.
     * The screen then shows the already-bid label and 70 as the current points.
     */
    @Test
    public void aBidAboveTheTopOneIsTakenByTheServerWithTheUsersAddress() throws Exception {
        login();
        Store store = AppRunner.backend().store();
        JsonObject auction = store.find("auctions", "id", "905");
        JsonObject user = store.find("users", "id", "10001");
        int balance = user.get("score").getAsInt();
        try {
            Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.AuctionActivity")
                    .putExtra("url_name", "auction_speaker_905"));
            AppRunner.settleUntil(() -> "确认出价".equals(text(screen, R.id.tv_auction_submit).getText().toString()));
            text(screen, R.id.tv_add_integration).performClick();
            assertEquals("70", text(screen, R.id.tv_auction_integration).getText().toString());
            text(screen, R.id.tv_auction_submit).performClick();
            AppRunner.settleUntil(() -> "出价成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("出价成功", ShadowToast.getTextOfLatestToast());
            assertEquals(70, auction.get("max_consume_jifen").getAsInt());
            assertEquals("10001", Store.s(auction.getAsJsonObject("last_bider"), "user_id"));
            // The newest bid is the last element of auction_bids, since the server appends.
            JsonObject bid = store.arr("auction_bids").get(store.arr("auction_bids").size() - 1).getAsJsonObject();
            assertEquals("3001", Store.s(bid, "addr_id"));
            assertEquals("the bid's points leave the balance", balance - 70, user.get("score").getAsInt());
            AppRunner.settleUntil(() -> "已出价".equals(text(screen, R.id.tv_auction_submit).getText().toString()));
            assertEquals("70积分", text(screen, R.id.tv_cur_integration).getText().toString());
        } finally {
            synchronized (store) {
                // Keeps only the first two auction_bids entries, the ones present before the test,
                // and restores the auction's top of 50, its join count, its last bidder and the
                // user's score.
                while (store.arr("auction_bids").size() > 2) {
                    store.arr("auction_bids").remove(2);
                }
                auction.addProperty("max_consume_jifen", 50);
                auction.addProperty("join_count", 1);
                auction.getAsJsonObject("last_bider").addProperty("user_id", "10002");
                user.addProperty("score", balance);
            }
        }
    }

    /**
     * Starts AuctionTipService with an intent whose action is the auction's url_name, delivers one
     * start command, and waits until the service stops itself. Stopping itself marks the check as
     * finished.
     */
    private static void checkAuctionTip() throws Exception {
        Intent alarm = new Intent(RuntimeEnvironment.getApplication(), AuctionTipService.class)
                .setAction("auction_speaker_905");
        Service service = Robolectric.buildService(
                AuctionTipService.class, alarm).create().startCommand(0, 1).get();
        AppRunner.settleUntil(() -> Shadows.shadowOf(service).isStoppedBySelf());
    }

    /**
     * saveDeal records that the user bid 50 on the auction. While the server's top is still 50, a
     * check adds no notification. After the top is raised to 70, one check adds exactly one
     * notification. Counts are compared with shown because notifications from earlier tests may
     * remain.
     */
    @Test
    public void theOutbidReminderComesOnlyOnceSomeoneBidsAboveTheUser() throws Exception {
        login();
        Store store = AppRunner.backend().store();
        JsonObject auction = store.find("auctions", "id", "905");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int shown = Shadows.shadowOf(nm).getAllNotifications().size();
        try {
            // the user's 50 is still the top bid: no reminder yet
            AuctionTipTable.getInstance().saveDeal("auction_speaker_905", 50);
            checkAuctionTip();
            assertEquals(shown, Shadows.shadowOf(nm).getAllNotifications().size());
            synchronized (store) {
                auction.addProperty("max_consume_jifen", 70);
            }
            checkAuctionTip();
            assertEquals(shown + 1, Shadows.shadowOf(nm).getAllNotifications().size());
        } finally {
            synchronized (store) {
                auction.addProperty("max_consume_jifen", 50);
            }
            // Removes the saved bid record, so later checks do not find a watched auction.
            AuctionTipTable.getInstance().removeByUrlName("auction_speaker_905");
        }
    }

    /**
     * Blanks province 3001's provinceName before the page loads, then submits a bid. The result
     * dialog's confirm text must offer to edit the address, and tapping it must start
     * ReceiveAddressActivity.
     */
    @Test
    public void aBidWithAnAddressLackingItsProvinceOffersToEditThatAddress() throws Exception {
        login();
        Store store = AppRunner.backend().store();
        JsonObject address = store.find("addresses", "id", "3001");
        String province = Store.s(address, "provinceName");
        try {
            synchronized (store) {
                address.addProperty("provinceName", "");
            }
            Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.AuctionActivity")
                    .putExtra("url_name", "auction_speaker_905"));
            AppRunner.settleUntil(() -> "确认出价".equals(text(screen, R.id.tv_auction_submit).getText().toString()));
            text(screen, R.id.tv_auction_submit).performClick();
            AppRunner.settleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.fenlezo.tao800.components.IntegralResultDialog
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            com.fenlezo.tao800.components.IntegralResultDialog dialog =
                    (com.fenlezo.tao800.components.IntegralResultDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertEquals("修改地址", dialog.mEnsureTv.getText().toString());
            dialog.mEnsureTv.performClick();
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            assertTrue("a screen opens", next != null);
            assertEquals("com.fenlezo.tao800.activities.ReceiveAddressActivity", next.getComponent().getClassName());
        } finally {
            synchronized (store) {
                // Puts the original province name back, even if an assertion failed.
                address.addProperty("provinceName", province);
            }
        }
    }

    /** Adds a points order of the user 10001 in the given state to the stand-in's store; the caller removes it. */
    private static JsonObject pointsOrder(String id, int state) throws Exception {
        // The order belongs to user 10001 and points to product 901. Its state is given by the
        // caller: the tests use 4 for finished and 3 for shipped.
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("user_id", "10001");
        o.addProperty("type", "credits");
        // A creation time chosen to make this order the newest, which puts it at row 0 where
        // orderRow reads.
        o.addProperty("createTime", "2099-01-01 10:00:00");
        o.addProperty("orderState", state);
        o.addProperty("product_id", "901");
        o.addProperty("count", "1");
        Store store = AppRunner.backend().store();
        // Appended while holding the store's monitor, as the other edits of the shared store are.
        synchronized (store) {
            store.arr("orders").add(o);
        }
        return o;
    }

    /** The legacy order list's row of the order (its newest), after the list has loaded. */
    private static View orderRow(Activity screen) throws Exception {
        // The order list is a PullSwipeListView; its inner ListView is unwrapped like the trade
        // list's.
        ListView list = ((com.fenlezo.tao800.components.PullSwipeListView) screen.findViewById(R.id.lv_order)).getRefreshableView();
        AppRunner.settleUntil(() -> items(list).getCount() > 0);
        return items(list).getView(0, null, list);
    }

    /** Taps the 确定 of the list's confirm dialog. */
    private static void confirmDialog() throws Exception {
        // In this dialog the confirm label sits on mCancelTv, so tapping mCancelTv confirms. The
        // assertion checks that label before the tap.
        com.fenlezo.tao800.components.IntegralResultDialog dialog =
                (com.fenlezo.tao800.components.IntegralResultDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("确定", dialog.mCancelTv.getText().toString());
        dialog.mCancelTv.performClick();
    }

    /**
     * A state-4 order shows a delete icon. Deleting it and confirming must produce the delete
     * toast and take the order out of the server's orders.
     */
    @Test
    public void aFinishedPointsOrderDeletedFromTheLegacyOrderListLeavesTheStore() throws Exception {
        login();
        JsonObject order = pointsOrder("2099010100011", 4);
        Store store = AppRunner.backend().store();
        try {
            Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.UserOrderListActivity"));
            orderRow(screen).findViewById(R.id.iv_delete_order).performClick();
            confirmDialog();
            AppRunner.settleUntil(() -> "删除订单成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
            assertEquals(null, store.find("orders", "id", "2099010100011"));
        } finally {
            synchronized (store) {
                // JsonArray.remove(element) does nothing when the server has already removed the
                // order, so this cleanup is harmless after a successful delete.
                store.arr("orders").remove(order);
            }
        }
    }

    /**
     * A state-3 order shows the confirm-receipt button. Confirming must move it to state 4, the
     * same state the delete test treats as finished.
     */
    @Test
    public void aShippedPointsOrderConfirmedFromTheLegacyOrderListIsReceived() throws Exception {
        login();
        JsonObject order = pointsOrder("2099010100012", 3);
        Store store = AppRunner.backend().store();
        try {
            Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.UserOrderListActivity"));
            View row = orderRow(screen);
            assertEquals("确认收货", ((TextView) row.findViewById(R.id.btn_order_operate)).getText().toString());
            row.findViewById(R.id.btn_order_operate).performClick();
            confirmDialog();
            AppRunner.settleUntil(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
            assertEquals(4, order.get("orderState").getAsInt());
        } finally {
            synchronized (store) {
                store.arr("orders").remove(order);
            }
        }
    }
}
