package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.tao800.share.activities.PayActivity;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Server;

/** Trade: cart, add-on items, order confirm, pay, orders, top-up, run through the app's own screens on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class TradeJobsTest {
    private static final String USER = "user_id=10001&access_token=tok10001";
    private static Server server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = AppRunner.backend();
    }

    @Test
    public void theCheckoutPagesAlipayAnswersUnpaidUntilATestPaysAndThenTheOrderIsPaid() throws Exception {
        String orderId = "2024060100001";
        DealCommonWebViewActivity6_w3 page = openPage("http://th5.m.shop.example/h5/cart");

        assertEquals("{\"status\":\"fail\"}", payFromPage(page, orderId));
        assertEquals(1, order(orderId).get("orderState").getAsInt());

        com.alipay.sdk.app.PayTask.setNextResultPaidForTest();
        assertEquals("{\"status\":\"success\"}", payFromPage(page, orderId));
        assertEquals(2, order(orderId).get("orderState").getAsInt());
    }

    private static JsonObject order(String id) {
        return server.store().find("orders", "id", id);
    }

    private static DealCommonWebViewActivity6_w3 openPage(String url) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DealCommonWebViewActivity6_w3.invoke(from, url);
        return (DealCommonWebViewActivity6_w3) AppRunner.run(shadowOf(from).getNextStartedActivity());
    }

    /** The checkout page fetches the order's pay info and calls the bridge's ali_pay; returns what the page is answered. */
    private static String payFromPage(DealCommonWebViewActivity6_w3 page, String orderId) throws Exception {
        String payInfo = NetworkWorker.getInstance().getSync(
                "http://tbuy.m.shop.example/orders/pay?pay_channel=alipay&order_no=" + orderId + "&" + USER);
        WebView web = AppRunner.findView(page.getWindow().getDecorView(), WebView.class);
        Object bridge = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge");
        bridge.getClass().getMethod("callHandler", String.class, String.class, String.class)
                .invoke(bridge, "ali_pay", payInfo, "onPaid");
        Intent toPay = shadowOf(page).getNextStartedActivity();
        assertNotNull("the page started no payment", toPay);
        assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());
        String before = shadowOf(web).getLastEvaluatedJavascript();
        AppRunner.run(toPay);
        AppRunner.settleUntil(() -> !String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).equals(String.valueOf(before)));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.trim().startsWith("onPaid('"));
        return js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\'')).replace("\\\"", "\"");
    }
}
