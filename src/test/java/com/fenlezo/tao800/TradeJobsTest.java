/*
 * Tests the shopping flows end to end. Each test signs in through signIn, opens screens from
 * intents or deep links, clicks their views, and then checks both the screen and the records in
 * the server's store. The Server returned by AppRunner.backend() is kept in a static field so
 * helpers such as cartLine and order can read the store directly. Its data is shared by the tests
 * in the class, which is why the to-review test removes the orders it adds. Calls that block on
 * the network run on a separate thread inside a FutureTask while the main thread settles until
 * they are done.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.zhe800.framework.base.BaseUser;
import com.fenlezo.zhe800.framework.net.BaseNetwork;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.order.orderdetail.activity.OrderDetailActivity;
import com.fenlezo.zhe800.order.orderlist.activitys.OrderListActivity;
import com.fenlezo.zhe800.order.orderlist.activitys.OrderSearchActivity;
import com.fenlezo.zhe800.order.orderlist.bean.StoreInfo;
import com.fenlezo.tao800.share.activities.PayActivity;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.FutureTask;

import backend.Server;
import backend.Store;
import unnamed.NetworkUtils;
import unnamed.RequestParams4;
import unnamed.UserManager;
import unnamed.ViewIdResources2;

/** Trade: cart, add-on items, order confirm, pay, orders, top-up, run through the app's own screens on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class TradeJobsTest {
    /**
     * Query-string credentials of user 10001, appended to the pay-info request in payFromPage.
     */
    private static final String USER = "user_id=10001&access_token=tok10001";
    /**
     * Set once in startBackend and read by every helper; tests add, change and delete records in
     * this same store.
     */
    private static Server server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = AppRunner.backend();
    }

    @Test
    public void aSkuAddedFromTheDetailIsStoredOnTheServerAndTheCartPageListsItWithItsCount() throws Exception {
        // The cart is stored per user, so the session must exist before the detail page adds to
        // it.
        signIn();
        // A deep link to the deal detail; the wait holds until the options prompt is shown, which
        // means the SKU data has loaded.
        Activity detail = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/zdetail?zid=ze2001&dealid=1001"));
        AppRunner.settleUntil(() -> AppRunner.findText(detail.getWindow().getDecorView(), "请选择 颜色 尺码") != null);
        detail.findViewById(R.id.detail_bottombar_addcart).performClick();
        // The add-cart button starts the options sheet instead of adding directly; the sheet is
        // run as its own activity so its views can be clicked.
        Activity sheet = AppRunner.run(shadowOf(detail).getNextStartedActivity());
        AppRunner.findText(sheet.getWindow().getDecorView(), "蓝色").performClick();
        AppRunner.findText(sheet.getWindow().getDecorView(), "M").performClick();
        // Two taps on the add control; together with the count the sheet starts from, the line
        // reaches the 3 asserted below.
        sheet.findViewById(ViewIdResources2.id_num_add).performClick();
        sheet.findViewById(ViewIdResources2.id_num_add).performClick();
        sheet.findViewById(ViewIdResources2.id_add_cart).performClick();
        // The store is polled until this user has a cart line under the SKU key of the two chosen
        // options.
        AppRunner.settleUntil(() -> cartLine("1-2:2-1") != null);

        assertEquals(3, cartLine("1-2:2-1").get("count").getAsInt());
        // 6200 is the SKU's unit price as stored, not multiplied by the count of 3.
        assertEquals("the line costs its SKU's price", 6200, cartLine("1-2:2-1").get("price").getAsInt());
        MainActivity home = StartTest.openHome();
        // Delivering this result to the home makes it start the cart screen, which is then taken
        // as the home's next started activity.
        home.onActivityResult(154, Activity.RESULT_OK, null);
        Activity cart = AppRunner.run(shadowOf(home).getNextStartedActivity());
        String url = shadowOf(AppRunner.findView(cart.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // getSync blocks, so it runs on a new thread; the main looper keeps settling until the
        // task is done.
        FutureTask<String> page = new FutureTask<>(() -> com.fenlezo.zhe800.framework.net.NetworkWorker.getInstance().getSync(url));
        new Thread(page).start();
        AppRunner.settleUntil(page::isDone);
        // The cart page must contain the deal's stored title followed by " ×3"; the page body
        // doubles as the failure message.
        assertTrue(page.get(), page.get().contains(Store.s(server.store().find("deals", "id", "1001"), "title") + " ×3"));
    }

    private static JsonObject cartLine(String skuNum) {
        // Matches on user 10001 and the SKU key; cartLine returns null when no line matches and
        // the first line when several do.
        java.util.List<JsonObject> lines = server.store().where("cart",
                c -> "10001".equals(Store.s(c, "user_id")) && skuNum.equals(Store.s(c, "skuNum")));
        return lines.isEmpty() ? null : lines.get(0);
    }

    @Test
    public void theCheckoutPagesAlipayAnswersUnpaidUntilATestPaysAndThenTheOrderIsPaid() throws Exception {
        String orderId = "2024060100001";
        DealCommonWebViewActivity6_w3 page = openPage("http://th5.m.shop.example/h5/cart");

        // First attempt, before the PayTask hook: the page is answered with a fail status and the
        // order stays at state 1.
        assertEquals("{\"status\":\"fail\"}", payFromPage(page, orderId));
        assertEquals(1, order(orderId).get("orderState").getAsInt());

        // Makes the next PayTask result a paid one, so the same page is now answered with success
        // and the order moves to state 2.
        com.alipay.sdk.app.PayTask.setNextResultPaidForTest();
        assertEquals("{\"status\":\"success\"}", payFromPage(page, orderId));
        assertEquals(2, order(orderId).get("orderState").getAsInt());
    }

    @Test
    public void theOrderListShowsTheSignedInUsersOrdersFromTheServer() throws Exception {
        signIn();
        Activity list = AppRunner.run(AppRunner.intentFor(OrderListActivity.class.getName()));

        assertEquals(OrderListActivity.class, list.getClass());
        ExpandableListView orders = AppRunner.findView(list.getWindow().getDecorView(), ExpandableListView.class);
        AppRunner.settleUntil(() -> orders.getExpandableListAdapter() != null
                && orders.getExpandableListAdapter().getGroupCount() > 0);
        // Recharge orders are left out, because the list's group count is compared with the user's
        // other orders only.
        long own = server.store().where("orders", o -> "10001".equals(Store.s(o, "user_id"))
                && !"recharge".equals(Store.s(o, "type"))).size();
        assertEquals(own, orders.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void anOrderListTotalReadsInYuan() throws Exception {
        signIn();
        Activity list = AppRunner.run(AppRunner.intentFor(OrderListActivity.class.getName()));
        AppRunner.settleUntil(() -> list.findViewById(R.id.order_price_all) != null);
        TextView total = list.findViewById(R.id.order_price_all);
        java.util.Set<String> yuan = new java.util.HashSet<>();
        // Every order of the user, recharge ones included, becomes a candidate. actualPayment is
        // divided by 100 and printed with two decimals, so 4980 becomes "¥ 49.80", and the shown
        // total must equal one candidate.
        server.store().where("orders", o -> "10001".equals(Store.s(o, "user_id")))
                .forEach(o -> yuan.add(String.format("¥ %.2f", o.get("actualPayment").getAsInt() / 100.0)));
        assertTrue(total.getText() + " is none of " + yuan, yuan.contains(total.getText().toString()));
    }

    @Test
    public void orderDetailShowsTheOrderFromTheServer() throws Exception {
        signIn();
        Activity detail = AppRunner.run(AppRunner.intentFor(OrderDetailActivity.class.getName()).putExtra("id", "2024060200002"));

        assertEquals(OrderDetailActivity.class, detail.getClass());
        assertNotNull(AppRunner.findText(detail.getWindow().getDecorView(), "待收货"));
    }

    @Test
    public void orderDetailShowsTheReceiverAndAddressTheOrderShipsTo() throws Exception {
        signIn();
        // The expected receiver comes from the address record that the order's address_id points
        // at, not from the order itself.
        JsonObject address = server.store().find("addresses", "id", Store.s(order("2024060100001"), "address_id"));
        Activity detail = AppRunner.run(AppRunner.intentFor(OrderDetailActivity.class.getName()).putExtra("id", "2024060100001"));

        assertEquals(Store.s(address, "receiverName"), ((TextView) detail.findViewById(R.id.delevery_addr_name)).getText().toString());
        // Only the ending is checked, so the screen may put other text before the stored address.
        assertTrue(((TextView) detail.findViewById(R.id.delevery_addr_address)).getText().toString().endsWith(Store.s(address, "address")));
    }

    @Test
    public void cancellingAnUnpaidOrderWithoutAReasonIsRefused() throws Exception {
        signIn();
        OrderDetailActivity detail = (OrderDetailActivity) AppRunner.run(
                AppRunner.intentFor(OrderDetailActivity.class.getName()).putExtra("id", "2024060500005"));

        AppRunner.findText(detail.getWindow().getDecorView(), "取消订单").performClick();
        // Confirming with no reason checked must be refused with the toast below, and the order
        // stays at state 1.
        detail.cancelOrderView.confirmButton.performClick();

        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order("2024060500005").get("orderState").getAsInt());
    }

    @Test
    public void cancellingAnUnpaidOrderWithAReasonCancelsItOnTheServer() throws Exception {
        signIn();
        OrderDetailActivity detail = (OrderDetailActivity) AppRunner.run(
                AppRunner.intentFor(OrderDetailActivity.class.getName()).putExtra("id", "2024060600006"));

        AppRunner.findText(detail.getWindow().getDecorView(), "取消订单").performClick();
        // RadioGroup.check takes a view id; with id 2 checked, the server records "2" as
        // cancel_reason and the order reaches state 5.
        detail.cancelOrderView.radioGroup.check(2);
        detail.cancelOrderView.confirmButton.performClick();
        AppRunner.settleUntil(() -> order("2024060600006").get("orderState").getAsInt() == 5);

        assertEquals(5, order("2024060600006").get("orderState").getAsInt());
        assertEquals("2", order("2024060600006").get("cancel_reason").getAsString());
    }

    @Test
    public void deletingAFinishedOrderFromTheListRemovesItOnTheServer() throws Exception {
        signIn();
        Activity list = AppRunner.run(AppRunner.intentFor(OrderListActivity.class.getName()));
        ExpandableListView orders = AppRunner.findView(list.getWindow().getDecorView(), ExpandableListView.class);
        AppRunner.settleUntil(() -> orders.getExpandableListAdapter() != null
                && orders.getExpandableListAdapter().getGroupCount() > 0);
        int group = 0;
        // Walks the groups until the one whose StoreInfo carries the wanted order id.
        while (!"2024060300003".equals(((StoreInfo) orders.getExpandableListAdapter().getGroup(group)).orderId)) {
            group++;
        }
        // Selecting the group scrolls it into the shown rows, so that its child row gets a view.
        orders.setSelectedGroup(group);
        // getFlatListPosition turns (group, first child) into a flat row number; subtracting
        // getFirstVisiblePosition gives the index among getChildAt's views, which cover only the
        // rows on screen.
        int row = orders.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
        AppRunner.settleUntil(() -> orders.getChildAt(row - orders.getFirstVisiblePosition()) != null);

        AppRunner.findText(orders.getChildAt(row - orders.getFirstVisiblePosition()), "删除订单").performClick();
        ((unnamed.OrderStateDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).ensureView.performClick();
        // find returns null once the record is gone, which serves as both the wait condition and
        // the assertion.
        AppRunner.settleUntil(() -> order("2024060300003") == null);

        assertEquals(null, order("2024060300003"));
    }

    @Test
    public void theOrderListLoadsTheNextPageWhenTheUserScrollsToItsEnd() throws Exception {
        // Adds twelve finished orders for user 10002, with ids and times built from 10 to 21 so
        // each one differs. The counts of 10 and then 12 hold only if that user has no other
        // orders.
        for (int i = 0; i < 12; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", "20240701000" + (10 + i));
            o.addProperty("user_id", "10002");
            o.addProperty("seller_id", "7001");
            o.addProperty("createTime", "2024-07-01 10:" + (10 + i) + ":00");
            o.addProperty("orderState", 4);
            o.add("items", new com.google.gson.JsonArray());
            server.store().arr("orders").add(o);
        }
        signIn("13800000002", "secret2", "10002");
        Activity list = AppRunner.run(AppRunner.intentFor(OrderListActivity.class.getName()));
        ExpandableListView orders = AppRunner.findView(list.getWindow().getDecorView(), ExpandableListView.class);
        AppRunner.settleUntil(() -> orders.getExpandableListAdapter() != null
                && orders.getExpandableListAdapter().getGroupCount() > 0);
        // The first page holds 10 of the 12 orders.
        assertEquals(10, orders.getExpandableListAdapter().getGroupCount());

        // The fling reaches the end of the list, which loads the next page; the 2 remaining orders
        // bring the count to 12.
        orders.fling(20000);
        AppRunner.settleUntil(() -> orders.getExpandableListAdapter().getGroupCount() > 10);

        assertEquals(12, orders.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void searchingTheOrderListByOrderNumberFindsThatOrder() throws Exception {
        signIn();
        Activity list = AppRunner.run(AppRunner.intentFor(OrderListActivity.class.getName()));
        // The order number goes into the list screen's text field; clicking order_list_cancel then
        // starts the search screen.
        AppRunner.findView(list.getWindow().getDecorView(), android.widget.EditText.class).setText("2024060200002");
        list.findViewById(R.id.order_list_cancel).performClick();

        Activity search = AppRunner.run(shadowOf(list).getNextStartedActivity());
        assertEquals(OrderSearchActivity.class, search.getClass());
        ExpandableListView found = AppRunner.findView(search.getWindow().getDecorView(), ExpandableListView.class);
        AppRunner.settleUntil(() -> found.getExpandableListAdapter() != null
                && found.getExpandableListAdapter().getGroupCount() > 0);
        // Exactly one group must be found, and it is the order searched for.
        assertEquals(1, found.getExpandableListAdapter().getGroupCount());
        assertEquals("2024060200002", ((StoreInfo) found.getExpandableListAdapter().getGroup(0)).orderId);
    }

    @Test
    public void aSearchThatFindsNoOrderShowsTheEmptyPage() throws Exception {
        signIn();
        Activity list = AppRunner.run(AppRunner.intentFor(OrderListActivity.class.getName()));
        AppRunner.findView(list.getWindow().getDecorView(), android.widget.EditText.class).setText("9999999999999");
        list.findViewById(R.id.order_list_cancel).performClick();

        Activity search = AppRunner.run(shadowOf(list).getNextStartedActivity());
        // An unknown number must bring up the empty-page text and leave the list with zero groups.
        AppRunner.settleUntil(() -> AppRunner.findText(search.getWindow().getDecorView(), "没有找到相关订单") != null);
        assertNotNull(AppRunner.findText(search.getWindow().getDecorView(), "没有找到相关订单"));
        assertEquals(0, AppRunner.findView(search.getWindow().getDecorView(), ExpandableListView.class)
                .getExpandableListAdapter().getGroupCount());
    }

    /** The user signs in as the login screen does: the passport keeps the session cookie, the app keeps the user. */
    static void signIn() throws Exception {
        // The default account, user 10001, whose orders the cart and order tests check.
        signIn("13800000001", "secret1", "10001");
    }

    private static void signIn(String phone, String password, String id) throws Exception {
        // NetworkUtils supplies the URL set that holds the passport login address.
        BaseNetwork urls = NetworkUtils.getNetwork();
        HttpRequester login = new HttpRequester();
        login.getParams().put("phone_no", phone);
        login.getParams().put("password", password);
        login.getParams().put("domain", RequestParams4.DOMAIN);
        // postSync blocks, so it runs on its own thread while the main looper settles; get() then
        // rethrows any failure of the request.
        FutureTask<String> task = new FutureTask<>(
                () -> com.fenlezo.zhe800.framework.net.NetworkWorker.getInstance().postSync(urls.PASSPORT_LOGIN_URL_HTTPS, login));
        new Thread(task).start();
        AppRunner.settleUntil(task::isDone);
        task.get();
        // The request sets up the server session, but the app's signed-in user comes from this
        // saved BaseUser with the given id.
        BaseUser user = new BaseUser();
        user.setId(id);
        user.setLogin(true);
        UserManager.getInstance().saveUser(user);
    }

    private static JsonObject order(String id) {
        return server.store().find("orders", "id", id);
    }

    private static DealCommonWebViewActivity6_w3 openPage(String url) throws Exception {
        // A bare activity serves only as the context for invoke; the web screen it starts is then
        // run.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DealCommonWebViewActivity6_w3.invoke(from, url);
        return (DealCommonWebViewActivity6_w3) AppRunner.run(shadowOf(from).getNextStartedActivity());
    }

    /** The checkout page fetches the order's pay info and calls the bridge's ali_pay; returns what the page is answered. */
    private static String payFromPage(DealCommonWebViewActivity6_w3 page, String orderId) throws Exception {
        // The pay info is fetched for the order with user 10001's credentials and passed unchanged
        // as the handler's data.
        String payInfo = NetworkWorker.getInstance().getSync(
                "http://tbuy.m.shop.example/orders/pay?pay_channel=alipay&order_no=" + orderId + "&" + USER);
        WebView web = AppRunner.findView(page.getWindow().getDecorView(), WebView.class);
        // callHandler is looked up by reflection on the registered bridge object and invoked with
        // handler name, data and callback name.
        Object bridge = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge");
        bridge.getClass().getMethod("callHandler", String.class, String.class, String.class)
                .invoke(bridge, "ali_pay", payInfo, "onPaid");
        // The ali_pay handler must start PayActivity; if nothing was started, the assertion fails
        // with its message instead of a null pointer.
        Intent toPay = shadowOf(page).getNextStartedActivity();
        assertNotNull("the page started no payment", toPay);
        assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());
        // The last script before paying is kept so the wait can tell when a new one, the payment
        // answer, has run; String.valueOf lets a null compare as "null".
        String before = shadowOf(web).getLastEvaluatedJavascript();
        AppRunner.run(toPay);
        AppRunner.settleUntil(() -> !String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).equals(String.valueOf(before)));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.trim().startsWith("onPaid('"));
        // The answer is the text between the first and last single quote, unescaped, so
        // onPaid('{\"status\":\"fail\"}') gives {"status":"fail"}.
        return js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\'')).replace("\\\"", "\"");
    }

    @Test
    public void theToReviewTabListsTheUsersReceivedOrders() throws Exception {
        JsonObject received = new JsonObject();
        received.addProperty("id", "2024061500088");
        received.addProperty("user_id", "10001");
        received.addProperty("seller_id", "7001");
        received.addProperty("createTime", "2024-06-15 10:00:00");
        received.addProperty("orderState", 4);
        received.add("items", new com.google.gson.JsonArray());
        JsonObject item = new JsonObject();
        item.addProperty("deal_id", "1001");
        item.addProperty("title", "待评的连衣裙");
        item.addProperty("count", 1);
        item.addProperty("price", 5900);
        received.getAsJsonArray("items").add(item);
        // deepCopy gives an independent order, so setting commentLevel on its item leaves the
        // first order's item unreviewed.
        JsonObject reviewed = received.deepCopy(); // its product reviewed: not in 待评价
        reviewed.addProperty("id", "2024061500089");
        reviewed.getAsJsonArray("items").get(0).getAsJsonObject().addProperty("commentLevel", "5");
        server.store().arr("orders").add(received);
        server.store().arr("orders").add(reviewed);
        // The finally block removes both added orders, since other tests count user 10001's orders
        // in the same store.
        try {
            signIn();
            OrderListActivity list = (OrderListActivity) AppRunner.run(AppRunner.intentFor(OrderListActivity.class.getName()));
            AppRunner.findText(list.indicator, "待评价").performClick();
            // Index 4 holds the to-review page among the list's fragments; the supplier returns
            // null until that page exists.
            java.util.function.Supplier<ExpandableListView> page = () -> list.fragments.get(4) == null ? null
                    : AppRunner.findView(((androidx.fragment.app.Fragment) list.fragments.get(4)).getView(), ExpandableListView.class);
            AppRunner.settleUntil(() -> page.get() != null && page.get().getExpandableListAdapter() != null
                    && page.get().getExpandableListAdapter().getGroupCount() > 0);
            java.util.List<String> ids = new java.util.ArrayList<>();
            for (int i = 0; i < page.get().getExpandableListAdapter().getGroupCount(); i++) {
                StoreInfo order = (StoreInfo) page.get().getExpandableListAdapter().getGroup(i);
                // Every group shown must be in state "4", the unreviewed order must be present and
                // the reviewed copy absent.
                assertEquals("only received orders", "4", order.orderState);
                ids.add(order.orderId);
            }
            assertTrue(ids.toString(), ids.contains("2024061500088") && !ids.contains("2024061500089"));
        } finally {
            server.store().arr("orders").remove(received);
            server.store().arr("orders").remove(reviewed);
        }
    }
}
