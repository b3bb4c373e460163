/*
 * Opens deal web pages, an order detail, the third-party binding screen, the address editor and
 * the trade-list notification, each from the entry a user would take: a scheme link, a list row, a
 * profile row or a broadcast. Web screens are checked by fetching over HTTP the URL their WebView
 * last loaded and searching the body for the deal's title and price. Tests that change the
 * backend's store undo the change in a finally block. The @After hook clears the saved user after
 * every test.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.framework.store.DB.beans.UserTable;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.user.activities.UserAccountActivityV2;
import com.fenlezo.zhe800.address.SimpleAddressListActivity;
import com.fenlezo.zhe800.address.SimpleEditAddressActivity;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.util.TaoBaoCookie;
import com.fenlezo.zhe800.order.orderdetail.activity.OrderDetailActivity;
import com.fenlezo.zhe800.order.orderlist.activitys.OrderListActivity;
import com.fenlezo.zhe800.user.activities.UserThirdAssosiateActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Server;
import backend.Store;
import unnamed.JsonObjectWrapper;
import unnamed.OrderExpandableAdapter;
import unnamed.UserManager;
import unnamed.ViewIds9;
import unnamed.ViewResourceIds;

/** Deal detail, orders and account jobs, each run from its entry on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DetailAccountJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before any test; some tests call backend() again to reach its store.
        AppRunner.backend();
    }

    @After
    public void logOut() {
        // Clears the saved user so each test starts signed out, whatever the last one did.
        UserManager.getInstance().saveUser(null);
    }

    /** The page a web screen loaded, fetched as its WebView would (redirects followed). */
    private static String pageOf(Activity screen) throws Exception {
        // The Robolectric WebView records the URL it is asked to load but fetches nothing, so this
        // finds the screen's WebView, waits for a loaded URL and fetches the page itself.
        WebView web = AppRunner.findView(screen.getWindow().getDecorView(), WebView.class);
        AppRunner.settleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // as the WebView sends it: "|", quotes and braces in the query go percent-encoded
        String url = shadowOf(web).getLastLoadedUrl().replace("|", "%7C").replace("\"", "%22").replace("{", "%7B").replace("}", "%7D");
        HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
        // The URL is the failure message, so a wrong status shows which page was asked for.
        assertEquals(shadowOf(web).getLastLoadedUrl(), 200, get.getResponseCode());
        // The body is decoded as UTF-8 so the Chinese title and the ¥ sign can be matched.
        return new String(get.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void theH5DealDetailLoadsTheDealsPage() throws Exception {
        // A bare Activity serves as the caller; SchemeHelper starts the target from it, and the
        // started intent is then read off its shadow and run.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The deal id travels as the dealid extra, not in the link.
        SchemeHelper.startFromAllScheme(from, "zhe800://m.zhe800.com/deal/detail/noinvoke", new Intent().putExtra("dealid", "1004"));
        Activity screen = AppRunner.run(shadowOf(from).getNextStartedActivity());

        // The link resolves to the H5 detail screen, not to the native DetailActivity.
        assertEquals(DealDetailWebViewActivity6_w3.class, screen.getClass());
        String page = pageOf(screen);
        assertTrue(page, page.contains("折叠收纳箱三件套"));
        assertTrue(page, page.contains("¥39.90"));
    }

    @Test
    public void theTaobaoDealPageAsksTheDealByIdAndLoadsItsPage() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The deal is passed as JSON holding only its id, so the title and price on the page must
        // come from the backend.
        Intent params = new Intent().putExtra("WEB_TITLE_KEY", "商品详情").putExtra("DEAL_JSON_KEY", "{\"id\":\"1003\"}")
                .putExtra("POS_TYPE_KEY", "xsq");
        SchemeHelper.startFromAllScheme(from, "zhe800://m.zhe800.com/deal/taobao/web5", params);
        Activity screen = AppRunner.run(shadowOf(from).getNextStartedActivity());

        assertEquals(DealTaoBaoWebViewActivity5_w2.class, screen.getClass());
        String page = pageOf(screen);
        assertTrue(page, page.contains("法式复古长裙"));
        assertTrue(page, page.contains("¥99.00"));
    }

    @Test
    public void theTaobaoDealPageGetsTheShopCookieRulesItsCallerGives() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A cookie rule built from JSON with cookie_cet set to true.
        TaoBaoCookie cookie = new TaoBaoCookie(new JsonObjectWrapper("{\"cookie_cet\":true}"));
        Intent params = new Intent().putExtra("WEB_TITLE_KEY", "商品详情").putExtra("DEAL_JSON_KEY", "{\"id\":\"1003\"}")
                .putExtra("TAOBAO_COOKIE_KEY", cookie).putExtra("POS_TYPE_KEY", "xsq");
        SchemeHelper.startFromAllScheme(from, "zhe800://m.zhe800.com/deal/taobao/web5", params);
        // This test reads only the started intent; the screen is never run.
        Intent opened = shadowOf(from).getNextStartedActivity();

        assertEquals(DealTaoBaoWebViewActivity5_w2.class.getName(), opened.getComponent().getClassName());
        // The caller puts the cookie under TAOBAO_COOKIE_KEY, and the opened intent must carry it
        // under the extra name taobaocookie.
        assertEquals(cookie, opened.getSerializableExtra("taobaocookie"));
    }

    @Test
    public void theOrderDetailOpenedFromTheListShowsTheGoodsNamePriceAndCount() throws Exception {
        // Signs in through TradeJobsTest before the order list opens.
        TradeJobsTest.signIn();
        Activity list = AppRunner.run(AppRunner.intentFor(OrderListActivity.class.getName()));
        ExpandableListView orders = AppRunner.findView(list.getWindow().getDecorView(), ExpandableListView.class);
        // Waits until the order list has at least one group.
        AppRunner.settleUntil(() -> orders.getExpandableListAdapter() != null && orders.getExpandableListAdapter().getGroupCount() > 0);
        OrderExpandableAdapter adapter = (OrderExpandableAdapter) orders.getExpandableListAdapter();
        // Walks the groups by orderId to reach order 2024060200002, so the test doesn't depend on
        // where that order sits in the list.
        int group = 0;
        while (!"2024060200002".equals(adapter.stores.get(group).orderId)) {
            group++;
        }
        // Child 0 of that group is built straight from the adapter and its row clicked, so it need
        // not be laid out on screen.
        adapter.getChildView(group, 0, false, null, orders).findViewById(ViewResourceIds.rl_order_child).performClick();
        Activity detail = AppRunner.run(shadowOf(list).getNextStartedActivity());

        assertEquals(OrderDetailActivity.class, detail.getClass());
        View page = detail.getWindow().getDecorView();
        OrderDetailActivity shown = (OrderDetailActivity) detail;
        // The detail loads asynchronously; its recycler needs an adapter with items before it can
        // scroll to the last one.
        AppRunner.settleUntil(() -> shown.recyclerView.getAdapter() != null && shown.adapter.getItemCount() > 0);
        shown.recyclerView.scrollToPosition(shown.recyclerView.getAdapter().getItemCount() - 1); // the user scrolls down to the goods
        // After the scroll the goods row is bound and deal_title can be found; its parent holds
        // the price and count views read below.
        AppRunner.settleUntil(() -> page.findViewById(R.id.deal_title) != null);
        View row = (View) page.findViewById(R.id.deal_title).getParent();
        assertEquals("纯棉短袖T恤女宽松", ((TextView) row.findViewById(R.id.deal_title)).getText().toString());
        // The price has a space after ¥, and the count is X followed by the quantity, here one
        // piece.
        assertEquals("¥ 29.00", ((TextView) row.findViewById(R.id.pt_tv_shop_price)).getText().toString());
        assertEquals("X1", ((TextView) row.findViewById(R.id.pt_tv_shop_count)).getText().toString());
    }

    @Test
    public void theBoundThirdPartyAccountsAreListed() throws Exception {
        AccountJobsTest.login(AccountJobsTest.PHONE, "secret1");
        UserAccountActivityV2 profile = (UserAccountActivityV2) AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/userinfo"));
        View row = profile.findViewById(R.id.rll_third_bind);
        // Waits until the third-party binding row shows.
        AppRunner.settleUntil(row::isShown);

        assertTrue("the profile's 第三方账号绑定 row", row.isShown());
        row.performClick();
        Activity bound = AppRunner.run(shadowOf(profile).getNextStartedActivity());
        assertEquals(UserThirdAssosiateActivity.class, bound.getClass());
        assertTrue("users.json binds 10001 to WeChat (type 64)", bound.findViewById(ViewIds9.ll_wx).isShown());
        // Of the three binding rows only ll_wx shows; the other two are GONE.
        assertEquals(View.GONE, bound.findViewById(ViewIds9.ll_qq).getVisibility());
        assertEquals(View.GONE, bound.findViewById(ViewIds9.ll_wb).getVisibility());
    }

    @Test
    public void anAddressSavedFromTheRoutesEditorIsStoredAndListed() throws Exception {
        // backend() gives the server whose store is read for the saved address and cleaned in the
        // finally block.
        Server server = AppRunner.backend();
        AccountJobsTest.login(AccountJobsTest.PHONE, "secret1");
        SimpleEditAddressActivity edit = (SimpleEditAddressActivity) AppRunner.run(
                AppRunner.intentFor("zhe800://m.zhe800.com/mid/account/address/edit"));
        try {
            edit.receiverNameEdit.setText("王五");
            edit.phoneEdit.setText("13900000010");
            edit.addressEdit.setText("路由路10号");
            // Opens the region picker.
            edit.findViewById(R.id.ll_address_location).performClick();
            // Province, city and county are picked in that order, each at position 0; the loop
            // waits for each level's list to have items before clicking and settles after.
            for (ListView level : new ListView[] {edit.provinceList, edit.cityList, edit.countyList}) {
                AppRunner.settleUntil(() -> level.getAdapter() != null && level.getAdapter().getCount() > 0);
                level.performItemClick(null, 0, 0);
                AppRunner.settle();
            }
            edit.findViewById(R.id.btn_save).performClick();
            // Saving is asynchronous; the test waits until the backend holds an address for 王五.
            AppRunner.settleUntil(() -> AccountJobsTest.address(server, "王五") != null);

            JsonObject added = AccountJobsTest.address(server, "王五");
            assertNotNull("stored by the stand-in", added);
            assertEquals("路由路10号", Store.s(added, "address"));
            // The address is stored under the id of the account logged in above, 10001.
            assertEquals("10001", Store.s(added, "userId"));
            // The list is opened afresh, so the address it shows comes from the backend.
            Activity list = AppRunner.run(AppRunner.intentFor(SimpleAddressListActivity.class.getName()));
            AppRunner.settleUntil(() -> AppRunner.findText(list.getWindow().getDecorView(), "路由路10号") != null);
            assertNotNull("listed", AppRunner.findText(list.getWindow().getDecorView(), "路由路10号"));
        } finally {
            // The address is removed and the collection saved under the store's lock; this runs
            // even when an assertion above fails, so later tests don't see the added address.
            synchronized (server.store()) {
                JsonObject added = server.store().find("addresses", "receiverName", "王五");
                if (added != null) {
                    server.store().arr("addresses").remove(added);
                    server.store().save("addresses");
                }
            }
        }
    }

    @Test
    public void theTradeTipAfterTheCurrentLoginOpensTheTradeList() throws Exception {
        UserTable.getInstance().update(true); // no one signed in through the legacy login
        AccountJobsTest.login(AccountJobsTest.PHONE, "secret1");
        // The trade is fetched before the broadcast so the finally block can reset its read_status
        // whatever happens.
        JsonObject trade = AppRunner.backend().store().find("trades", "id", "7001");
        try {
            Context app = RuntimeEnvironment.getApplication();
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // setPackage limits the broadcast to the app's own receivers; it triggers the tip this
            // test waits for.
            app.sendBroadcast(new Intent("tao800_alarm_trades").setPackage(app.getPackageName()));
            AppRunner.settleUntil(() -> !shadowOf(nm).getAllNotifications().isEmpty());
            Notification tip = shadowOf(nm).getAllNotifications().get(0);
            // The tip's wording is read from the notification's EXTRA_TEXT.
            assertEquals("您有1条返积分信息，点击查看！", tip.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // Running the content intent's saved intent opens the screen a tap on the tip would.
            Activity screen = AppRunner.run(shadowOf(tip.contentIntent).getSavedIntent());

            assertEquals("com.fenlezo.tao800.activities.UserTradeListActivity", screen.getClass().getName());
            // PullListView wraps a ListView, which getRefreshableView returns.
            ListView rows = ((PullListView) screen.findViewById(R.id.list_trade)).getRefreshableView();
            AppRunner.settleUntil(() -> items(rows).getCount() > 0);
            View row = items(rows).getView(0, null, rows);
            assertEquals("夏季碎花雪纺连衣裙", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        } finally {
            // Puts read_status back to 0 on the stored trade.
            trade.addProperty("read_status", 0);
        }
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter when it has headers or footers, and
     * the wrapper's count includes them; items returns the wrapped adapter so counts and positions
     * refer to data rows only. With one header and three trades the wrapper counts 4 and the
     * wrapped adapter 3, and position 0 is the first trade.
     */
    private static ListAdapter items(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }
}
