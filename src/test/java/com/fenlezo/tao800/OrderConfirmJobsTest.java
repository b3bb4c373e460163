/*
 * Follows an order from the deal detail's buy button to the server's orders table. The signed-in
 * case picks a colour, a size and a second unit, and takes the web-view intent the buy starts. It
 * fetches that checkout page through NetworkWorker with the app's session, posts the page's form,
 * and checks the stored order. It then follows the confirmation link into the native order list. A
 * signed-out buy must open login only. A points item is bought through the points mall and its
 * confirm screen. Orders made here are removed with forget, and the points case restores the
 * welfare list and the user's score.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.fenlezo.tao800.share.components.CommonBottomBar;
import com.fenlezo.tao800.sign.integral.views.IntegralItemLayout;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.order.orderlist.activitys.OrderListActivity;
import com.fenlezo.zhe800.order.orderlist.bean.StoreInfo;
import com.fenlezo.zhe800.user.userlogin.view.LoginActivityV3;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Server;
import backend.Store;
import unnamed.ViewIdResources2;

/** Trade: confirming an order, from the detail's buy button through the H5 checkout page the app opens. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmJobsTest {
    /**
     * Set once in startBackend and shared by the helpers, which edit this server's Store.
     */
    private static Server server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = AppRunner.backend();
    }

    @Test
    public void confirmingTheCheckoutPageCreatesTheOrderUnpaidAndTheUnpaidListShowsIt() throws Exception {
        TradeJobsTest.signIn();
        Activity sheet = buy();
        AppRunner.findText(sheet.getWindow().getDecorView(), "红色").performClick();
        AppRunner.findText(sheet.getWindow().getDecorView(), "M").performClick();
        // A single press of the add button takes the quantity to 2, which the checkout's ×2 and
        // the stored count check.
        sheet.findViewById(ViewIdResources2.id_num_add).performClick();
        sheet.findViewById(ViewIdResources2.id_buy).performClick();
        AppRunner.settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips earlier started intents until the one carrying webview_url, which is the H5
        // checkout.
        while (next.getStringExtra("webview_url") == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Activity page = AppRunner.run(next);
        WebView web = AppRunner.findView(page.getWindow().getDecorView(), WebView.class);
        // The WebView only records the URL in the test, so the page is fetched separately below.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/h5/dealorder?"));

        // the page as the app fetches it (its session), then its form submitted as the WebView does
        URI at = URI.create(url.substring(0, url.indexOf('?')));
        // The query is rebuilt through URI's multi-part constructor, and toASCIIString
        // percent-encodes any non-ASCII characters in it, so the raw query can be requested.
        String ascii = new URI(at.getScheme(), at.getAuthority(), at.getPath(), url.substring(url.indexOf('?') + 1), null).toASCIIString();
        // The sync call runs on another thread through fetch, so the test thread is free to settle
        // while it waits.
        String html = fetch(() -> NetworkWorker.getInstance().getSync(ascii));
        // The page must show the unit price times the quantity and the user's address before its
        // form is used.
        assertTrue(html, html.contains("¥59.00 ×2") && html.contains("示例路1号"));
        HttpRequester form = new HttpRequester();
        // Copies every name/value pair of the page's inputs into the form's parameters, so the
        // post carries the same fields the page would submit.
        Matcher field = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(html);
        while (field.find()) {
            form.getParams().put(field.group(1), field.group(2));
        }
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        assertTrue(html, action.find());
        // The form's action may be relative, so it is resolved against the page's path.
        String submit = at.resolve(action.group(1)).toString();
        String done = fetch(() -> NetworkWorker.getInstance().postSync(submit, form));
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(done);
        assertTrue(done, link.find());

        // The new order is the user's order whose id appears in the confirmation page. Exactly one
        // must match.
        List<JsonObject> made = server.store().where("orders", o -> "10001".equals(Store.s(o, "user_id"))
                && done.contains(Store.s(o, "id")));
        assertEquals(1, made.size());
        JsonObject order = made.get(0);
        assertEquals(1, order.get("orderState").getAsInt());
        // Two units at ¥59.00 make ¥118.00, stored as 11800, in hundredths of a yuan.
        assertEquals(11800, order.get("actualPayment").getAsInt());
        JsonObject item = order.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("1-1:2-1", Store.s(item, "skuNum"));
        assertEquals(2, item.get("count").getAsInt());

        // the page goes on to the order list link; the router opens the native order list, which lists the order
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1).replace("&amp;", "&"));
        Activity list = AppRunner.run(shadowOf(page).getNextStartedActivity());
        assertEquals(OrderListActivity.class, list.getClass());
        ExpandableListView rows = AppRunner.findView(list.getWindow().getDecorView(), ExpandableListView.class);
        // Rows are groups of the expandable list, each holding a StoreInfo with its orderId.
        AppRunner.settleUntil(() -> rows.getExpandableListAdapter() != null && rows.getExpandableListAdapter().getGroupCount() > 0);
        boolean listed = false;
        for (int i = 0; i < rows.getExpandableListAdapter().getGroupCount(); i++) {
            listed |= Store.s(order, "id").equals(((StoreInfo) rows.getExpandableListAdapter().getGroup(i)).orderId);
        }
        assertTrue("the new order is listed", listed);
        // Drops the order at the end so later cases see the seeded orders only. It is not reached
        // if an assertion above fails.
        forget(order);
    }

    @Test
    public void aSignedOutBuyOpensLoginAndNoCheckoutPage() throws Exception {
        Activity detail = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/zdetail?zid=ze2001&dealid=1001"));
        AppRunner.settleUntil(() -> AppRunner.findText(detail.getWindow().getDecorView(), "请选择 颜色 尺码") != null);
        detail.findViewById(R.id.detail_bottombar_buy).performClick();
        AppRunner.settle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The first started intent must be the login screen, and the queue must then be empty, so
        // no checkout page was started.
        assertEquals(LoginActivityV3.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aPointsItemConfirmedFromItsDetailIsCreatedOnTheServerUnpaid() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        Store store = server.store();
        JsonArray list = store.arr("welfare");
        // deepCopy keeps the seeded order intact for the rotation and the restore.
        JsonArray seeded = list.deepCopy();
        JsonObject user = store.find("users", "id", "10001");
        int score = user.get("score").getAsInt();
        synchronized (store) {
            // the seeded item with its own detail page (deal_type 1) first, so that its row is laid out
            for (int i = list.size() - 1; i > 0; i--) {
                list.set(i, seeded.get(i - 1));
            }
            list.set(0, seeded.get(seeded.size() - 1));
        }
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            // The points mall is opened through the router, as a link from the app would open it.
            SchemeHelper.startFromAllScheme(from, "shopapp://m.shop.example/mid/point?index=3");
            Activity mall = AppRunner.run(shadowOf(from).getNextStartedActivity());
            View pages = mall.findViewById(R.id.viewpager);
            AppRunner.settleUntil(() -> AppRunner.findText(pages, "积分好物") != null);
            View row = AppRunner.findText(pages, "积分好物");
            // Climbs from the title text to its enclosing IntegralItemLayout, because the click
            // listener sits on the row, not on the text.
            while (!(row instanceof IntegralItemLayout)) {
                row = (View) row.getParent();
            }
            row.performClick();
            Activity detail = AppRunner.run(shadowOf(mall).getNextStartedActivity());
            View buy = ((CommonBottomBar) detail.findViewById(R.id.common_bottom_bar)).getSubmitBtn();
            // Waits until the detail has loaded enough to enable its submit button.
            AppRunner.settleUntil(buy::isEnabled);
            buy.performClick();
            Activity confirm = AppRunner.run(shadowOf(detail).getNextStartedActivity());
            AppRunner.settleUntil(() -> AppRunner.findText(confirm.getWindow().getDecorView(), "示例路1号") != null);
            ((CommonBottomBar) confirm.findViewById(R.id.common_bottom_bar)).getSubmitBtn().performClick();
            // The order is found by the item's product id, since the app creates it with no
            // further page.
            AppRunner.settleUntil(() -> !store.where("orders", o -> "zj904".equals(Store.s(o, "product_id"))).isEmpty());

            JsonObject order = store.where("orders", o -> "zj904".equals(Store.s(o, "product_id"))).get(0);
            assertEquals("10001", Store.s(order, "user_id"));
            assertEquals(1, order.get("orderState").getAsInt());
            // it costs what the stored item costs: 积分好物's 120 points
            assertEquals(120, order.get("score").getAsInt());
            // The user's stored score must drop by the same 120 points; it is restored in the
            // finally block.
            assertEquals(score - 120, user.get("score").getAsInt());
            forget(order);
        } finally {
            // Puts back every seeded item and the original score under the store's lock, whether
            // the case passed or failed.
            synchronized (store) {
                for (int i = 0; i < list.size(); i++) {
                    list.set(i, seeded.get(i));
                }
                user.addProperty("score", score);
            }
        }
    }

    /** Drops an order the test made, so that the other tests see the seeded orders only. */
    private static void forget(JsonObject order) {
        // Holds the store's lock, as the other edits here do. Scanning from the end lets remove(i)
        // drop every record with that id without skipping the next one.
        synchronized (server.store()) {
            JsonArray all = server.store().arr("orders");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (Store.s(all.get(i).getAsJsonObject(), "id").equals(Store.s(order, "id"))) {
                    all.remove(i);
                }
            }
        }
    }

    private static Activity buy() throws Exception {
        Activity detail = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/zdetail?zid=ze2001&dealid=1001"));
        AppRunner.settleUntil(() -> AppRunner.findText(detail.getWindow().getDecorView(), "请选择 颜色 尺码") != null);
        detail.findViewById(R.id.detail_bottombar_buy).performClick();
        // The buy opens the options sheet as the next activity started by the detail. The caller
        // taps its colour, size and quantity.
        return AppRunner.run(shadowOf(detail).getNextStartedActivity());
    }

    private static String fetch(Callable<String> call) throws Exception {
        // Runs the blocking call on its own thread while settleUntil polls isDone. get then
        // returns the body, or throws an ExecutionException wrapping the call's failure.
        FutureTask<String> task = new FutureTask<>(call);
        new Thread(task).start();
        AppRunner.settleUntil(task::isDone);
        return task.get();
    }
}
