/*
 * Robolectric tests that sign in, host the web cart fragment on the home screen or the delivery
 * fragment in a bare FragmentActivity, and check what they show against the backend's store. The
 * page a WebView loaded is fetched again over HTTP with fetch, since Robolectric's WebView renders
 * nothing. The cart's JavaScript bridge is called by reflection with get_cart_num, as the page's
 * script would call it, to check that the count reaches the cart tab and that a report arriving as
 * the cart is removed does not end the app.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.webview.ShoppingCartFragment;
import com.fenlezo.zhe800.distribution.distribution.DistributionFragment;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.FutureTask;

import backend.Server;
import backend.Store;

/** The web cart, the points mall and delivery tracking, hosted as the app hosts them, on the stand-ins' data. */
@RunWith(RobolectricTestRunner.class)
public class WebCartJobsTest {
    /**
     * Set once in startBackend; the tests read expected carts and orders from its store.
     */
    private static Server server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = AppRunner.backend();
    }

    private static String fetch(String url) throws Exception {
        // getSync blocks, so it runs in a FutureTask on its own thread while settleUntil keeps the
        // test's main looper turning until the task is done.
        FutureTask<String> page = new FutureTask<>(() -> NetworkWorker.getInstance().getSync(url));
        new Thread(page).start();
        AppRunner.settleUntil(page::isDone);
        // get() returns the body, or rethrows the request's failure wrapped in an
        // ExecutionException.
        return page.get();
    }

    @Test
    public void theWebCartOnTheHomeLoadsTheUsersCartAndItsCountShowsOnTheCartTab() throws Exception {
        TradeJobsTest.signIn();
        MainActivity home = StartTest.openHome();
        ShoppingCartFragment cart = new ShoppingCartFragment();
        // commitNow attaches the fragment at once, so its mWebView exists before the settle and
        // the URL lookup.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cart).commitNow();
        AppRunner.settle();

        String url = shadowOf((WebView) cart.mWebView).getLastLoadedUrl();
        String page = fetch(url);
        java.util.List<com.google.gson.JsonObject> lines = server.store().where("cart", c -> "10001".equals(Store.s(c, "user_id")));
        // The first cart line of user 10001 gives a deal id, and that deal gives the title the
        // page must list.
        String title = Store.s(server.store().find("deals", "id", Store.s(lines.get(0), "deal_id")), "title");
        // The page must show the title, a space, × and the count; a line whose deal is titled Tee
        // with count 2 must appear as "Tee ×2".
        assertTrue(page, page.contains(title + " ×" + Store.s(lines.get(0), "count")));

        android.net.Uri at = android.net.Uri.parse(url);
        // The count endpoint is built on the scheme and host of the cart's URL, and its JSON value
        // field is the count passed to the bridge.
        String count = new com.google.gson.JsonParser().parse(fetch(at.getScheme() + "://" + at.getHost() + "/h5/api/cart/count"))
                .getAsJsonObject().get("value").getAsString();
        // The bridge is the object registered on the WebView under WebViewJavascriptBridge;
        // callHandler is reached by reflection with a handler name, JSON data and an empty third
        // argument.
        Object bridge = shadowOf((WebView) cart.mWebView).getJavascriptInterface("WebViewJavascriptBridge");
        bridge.getClass().getMethod("callHandler", String.class, String.class, String.class)
                .invoke(bridge, "get_cart_num", "{\"cart_num\":\"" + count + "\"}", "");
        AppRunner.settle();
        // cartViews[3] is the badge the reported count must reach, shown and with the same text.
        TextView badge = home.getMainTabHost().cartViews[3];
        assertEquals(count, badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void deliveryTrackingShowsACardOfTheUsersParcelWithItsCarrierAndSteps() throws Exception {
        TradeJobsTest.signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DistributionFragment.newInstance()).commitNow();
        // The order whose parcel card is expected; its express fields and logistics steps give the
        // texts checked below.
        JsonObject order = server.store().find("orders", "id", "2024060200002");
        View screen = host.getWindow().getDecorView();
        // The card shows only after the fragment's request returns, so the test waits for the
        // express number before asserting.
        AppRunner.settleUntil(() -> AppRunner.findText(screen, Store.s(order, "expressNo")) != null);

        // Carrier name and express number are shown in one text, joined by a single space.
        assertNotNull(AppRunner.findText(screen, Store.s(order, "expressName") + " " + Store.s(order, "expressNo")));
        JsonObject step = order.getAsJsonArray("logistics").get(0).getAsJsonObject();
        // The first logistics step is shown as its time and description joined by a space.
        assertNotNull(AppRunner.findText(screen, Store.s(step, "time") + " " + Store.s(step, "desc")));
    }

    @Test
    public void theWebCartsCountReportedAsTheUserLeavesTheCartDoesNotStopTheApp() throws Exception {
        TradeJobsTest.signIn();
        MainActivity home = StartTest.openHome();
        ShoppingCartFragment cart = new ShoppingCartFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cart).commitNow();
        AppRunner.settle();

        Object bridge = shadowOf((WebView) cart.mWebView).getJavascriptInterface("WebViewJavascriptBridge");
        bridge.getClass().getMethod("callHandler", String.class, String.class, String.class)
                .invoke(bridge, "get_cart_num", "{\"cart_num\":\"2\"}", "");
        // The fragment is removed right after the count report, and settle lets any work the
        // report left queued run after the fragment is gone.
        home.getSupportFragmentManager().beginTransaction().remove(cart).commitNow();
        AppRunner.settle();

        // The home screen must still be running after that.
        assertFalse(home.isFinishing());
    }
}
