/*
 * Robolectric tests for the older list screens. Each test opens an activity by class name through
 * AppRunner, lets it load from the backend's Store, and reads rows through items(), which skips
 * the header wrapper, and list(), which unwraps PullSwipeListView. Tests that need a user sign in
 * first through login(). Tests that add rows to a Store array do it while holding the store's lock
 * and remove the rows in finally, so the next test sees the arrays as they were. The search tests
 * seed the history preference, search, and reopen the screen to read the history back.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.store.DB.beans.UserTable;
import com.fenlezo.tao800.components.PullSwipeListView;
import com.fenlezo.tao800.models.GiftOrders;
import com.fenlezo.tao800.models.Order;
import com.fenlezo.tao800.models.ReceiveAddressInfo;
import com.fenlezo.zhe800.common.models.Deal;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Jobs of the legacy list screens (addresses, orders, forecast, today's deals, gift orders, search), opened by their intents on the stand-ins' data. */
@RunWith(RobolectricTestRunner.class)
public class LegacyOrderAndDealListsJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Starts the backend once for the class. The tests that edit the store reach the same
        // backend later through AppRunner.backend().store().
        AppRunner.backend();
    }

    @Before
    public void noUserLoggedIn() {
        // Runs before each test, so a test that needs a signed-in user must call login() itself.
        UserTable.getInstance().update(true);
    }

    private static void login() throws Exception {
        // Drives the real login screen with a fixed account, so the session is created the way the
        // app creates it.
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.UserLoginActivity"));
        ((EditText) screen.findViewById(R.id.edit_usename)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.edit_passwrod)).setText("secret1");
        screen.findViewById(R.id.btn_login).performClick();
        // The wait ends either on a session or on any toast, so a failed login stops the wait
        // instead of running it out. The caller's own assertions then report the failure.
        AppRunner.settleUntil(() -> Session2.isLogin() || ShadowToast.getLatestToast() != null);
    }

    /** A legacy list's own adapter, under the header/footer wrapper the list adds. */
    private static ListAdapter items(ListView list) {
        ListAdapter a = list.getAdapter();
        // ListView wraps its adapter in HeaderViewListAdapter once a header or footer is added.
        // With one header, getItem(0) on the wrapper returns the header, while on the wrapped
        // adapter it returns the first data row.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static ListView list(Activity screen, int id) {
        // The id belongs to the pull-to-refresh wrapper, and the ListView that holds the rows
        // lives inside it.
        return ((PullSwipeListView) screen.findViewById(id)).getRefreshableView();
    }

    @Test
    public void theAddressPickerMarksTheGivenAddressAndHandsBackTheOneTapped() throws Exception {
        login();
        // address_id tells the picker which address to mark as selected when it opens.
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.AddressListShowActivity")
                .putExtra("address_id", "3001"));
        ListView list = list(screen, R.id.lv_address);
        AppRunner.settleUntil(() -> items(list).getCount() > 0);
        ReceiveAddressInfo first = (ReceiveAddressInfo) items(list).getItem(0);
        assertEquals("3001", first.id);
        assertTrue(first.isSelected);
        // The position counts header rows, so getHeaderViewsCount() is the first data row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        ShadowActivity shadow = Shadows.shadowOf(screen);
        // Robolectric's shadow records setResult, so the result code and intent can be read
        // without a calling activity.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("3001", ((ReceiveAddressInfo) shadow.getResultIntent().getSerializableExtra("address")).id);
    }

    @Test
    public void theLegacyOrderListShowsTheUsersPointsOrders() throws Exception {
        login();
        Store store = AppRunner.backend().store();
        JsonObject order = new JsonObject();
        // A credits-type order for the user that login() signs in as. It names only a product id,
        // and the name checked below has to be joined in from product 901.
        order.addProperty("id", "2099010100001");
        order.addProperty("user_id", "10001");
        order.addProperty("type", "credits");
        order.addProperty("createTime", "2099-01-01 10:00:00");
        order.addProperty("orderState", 1);
        order.addProperty("product_id", "901");
        order.addProperty("count", "1");
        // The add happens while holding the store's lock, so it does not interleave with other
        // code that locks the store.
        synchronized (store) {
            store.arr("orders").add(order);
        }
        try {
            Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.UserOrderListActivity"));
            ListView list = list(screen, R.id.lv_order);
            AppRunner.settleUntil(() -> items(list).getCount() > 0);
            Order first = (Order) items(list).getItem(0);
            assertEquals("2099010100001", first.orderId);
            assertEquals("保温杯", first.productName);
        } finally {
            // Removes the same object it added, so later tests that count orders see only the
            // seeded ones.
            synchronized (store) {
                store.arr("orders").remove(order);
            }
        }
    }

    @Test
    public void theLegacyOrderListShowsTheUsersShopOrders() throws Exception {
        login();
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.UserOrderListActivity"));
        ListView list = list(screen, R.id.lv_order);
        AppRunner.settleUntil(() -> items(list).getCount() > 0);
        Order bought = null;
        // Scans every row because the list order is not set by this test. If no row matches,
        // bought stays null and the assertion below throws.
        for (int i = 0; i < items(list).getCount(); i++) {
            Order o = (Order) items(list).getItem(i);
            if ("2024060100001".equals(o.orderId)) {
                bought = o;
            }
        }
        assertEquals("夏季碎花雪纺连衣裙", bought.productName);
        assertEquals(2, bought.count);
        assertEquals(11800, bought.amount);
    }

    @Test
    public void theForecastListShowsTheDealsThatStartLater() throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.BoutiqueNoticeActivity"));
        ListView list = list(screen, R.id.list_grid_model_boutique);
        AppRunner.settleUntil(() -> items(list).getCount() > 0);
        // Only deals whose begin time is later than now are shown, and the seeded data holds
        // exactly one such deal.
        assertEquals("the seeded deal that begins later", 1, items(list).getCount());
        assertEquals("1009", ((Deal) items(list).getItem(0)).id);
    }

    @Test
    public void theForecastGridShowsThreeDealsTwoARow() throws Exception {
        Store store = AppRunner.backend().store();
        java.util.List<JsonObject> added = new java.util.ArrayList<>();
        for (String id : new String[] {"1911", "1912"}) { // beside the seeded 1009
            // deepCopy leaves the stored deal 1003 untouched. Each copy gets a new id and a begin
            // time in the future, so it qualifies for the forecast.
            JsonObject soon = store.find("deals", "id", "1003").deepCopy();
            soon.addProperty("id", id);
            soon.addProperty("begin_time", "2099-01-01 10:00:00");
            added.add(soon);
        }
        synchronized (store) {
            added.forEach(store.arr("deals")::add);
        }
        try {
            Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.BoutiqueNoticeActivity"));
            ListView list = list(screen, R.id.list_grid_model_boutique);
            AppRunner.settleUntil(() -> items(list).getCount() > 0);
            // Each row holds two deals, so 3 deals give ceil(3/2) = 2 rows.
            assertEquals("3 deals, two a row", 2, items(list).getCount());
            for (int row = 0; row < items(list).getCount(); row++) {
                android.view.View cells = items(list).getView(row, null, list);
                // The first row is full and shows its right cell. The second row has only a left
                // deal, so its right cell is INVISIBLE, which keeps its space in the layout,
                // rather than GONE.
                assertEquals(row == 0 ? android.view.View.VISIBLE : android.view.View.INVISIBLE,
                        cells.findViewById(R.id.view_right).getVisibility());
            }
        } finally {
            synchronized (store) {
                added.forEach(store.arr("deals")::remove);
            }
        }
    }

    @Test
    public void todaysTenDealsListTheLiveDealsUnderTheirBanner() throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.TodayDealsActivity"));
        ListView list = list(screen, R.id.list_grid_model_boutique);
        TextView banner = (TextView) screen.findViewById(R.id.tv_header_detail);
        // The list and the banner fill separately, so the wait requires both of them.
        AppRunner.settleUntil(() -> items(list).getCount() > 0 && banner.getText().length() > 0);
        // The number in the banner must equal the wrapped adapter's count.
        assertEquals("今日十大 · " + items(list).getCount() + "款", banner.getText().toString());
    }

    @Test
    public void aGiftOrderOpensOnItsDetailWithItsGoodsAndShippingState() throws Exception {
        // The detail is built entirely from the GiftOrders extra. shipped_status 0 and order_type
        // 1 are what the expected shipping text and order type text below depend on.
        GiftOrders order = new GiftOrders(new org.json.JSONObject("{\"no\":\"G1001\",\"shipped_status\":0,\"score\":\"500\","
                + "\"topics\":{},\"deal\":{\"title\":\"保温杯\",\"list_price\":5900,\"image_url\":{}},"
                + "\"addr\":{\"consignee_name\":\"张三\",\"info\":\"示例路1号\"}}"));
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.UserGiftDetailActivity")
                .putExtra("gift_order", order).putExtra("order_type", 1));
        // The views are read straight after run, with no wait, because this screen's content comes
        // from the extras alone.
        assertEquals("保温杯", ((TextView) screen.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("积分兑换", ((TextView) screen.findViewById(R.id.tv_order_type)).getText().toString());
        assertEquals("待发货", ((TextView) screen.findViewById(R.id.tv_route_load)).getText().toString());
    }

    @Test
    public void aSearchIsKeptInTheHistoryNewestFirstAndOpensTheResults() throws Exception {
        // The history is kept as one preference string, seeded here with a single keyword.
        com.fenlezo.framework.store.DB.beans.Preferences.getInstance().save("search_string", "保温杯");
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.DealSearchActivity"));
        ((EditText) screen.findViewById(R.id.et_search_prompt_text)).setText("连衣裙");
        screen.findViewById(R.id.tv_search_button).performClick();
        // getNextStartedActivity returns the intent that the search tap started, and it must carry
        // the typed keyword as searchkey.
        Intent results = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("com.fenlezo.tao800.search.activitys.SearchResultActivity", results.getComponent().getClassName());
        assertEquals("连衣裙", results.getStringExtra("searchkey"));
        // Reopening the screen reloads the history from preferences: the new keyword comes first
        // and the seeded one second.
        screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.DealSearchActivity"));
        ListView history = (ListView) screen.findViewById(R.id.lv_search_list);
        assertEquals("连衣裙", items(history).getItem(0));
        assertEquals("保温杯", items(history).getItem(1));
    }

    @Test
    public void searchingTheOldestKeywordAgainListsItFirst() throws Exception {
        // Keywords are joined with ';', newest first, so the keyword searched below starts out
        // already in the history.
        com.fenlezo.framework.store.DB.beans.Preferences.getInstance().save("search_string", "连衣裙;保温杯");
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.DealSearchActivity"));
        ((EditText) screen.findViewById(R.id.et_search_prompt_text)).setText("连衣裙");
        screen.findViewById(R.id.tv_search_button).performClick();
        assertEquals("连衣裙", Shadows.shadowOf(screen).getNextStartedActivity().getStringExtra("searchkey"));
        screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.DealSearchActivity"));
        ListView history = (ListView) screen.findViewById(R.id.lv_search_list);
        assertEquals("连衣裙", items(history).getItem(0));
        // Searching a keyword that is already stored moves it to the front without adding a second
        // copy, so the count stays at 2.
        assertEquals(2, items(history).getCount());
    }
}
