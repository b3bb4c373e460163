/*
 * Tests the phone top-up flow. A user signs in through the login screen, and an H5 page's
 * goto_mobilerecharge bridge handler opens the top-up screen. Buying creates an order and a pay
 * request on the server before payment comes back cancelled. The test then checks the number
 * history opened from the top-up screen. Another test reads the records screen listing the user's
 * earlier top-ups, all checked against the server's store.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.store.DB.beans.UserTable;
import com.fenlezo.tao800.activities.PhoneRechargeActivity;
import com.fenlezo.tao800.models.Recharge;
import com.fenlezo.tao800.share.activities.PhoneRechargeRecordActivity;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Server;
import backend.Store;

/** Trade: phone top-up, opened from an H5 page's goto_mobilerecharge, and its records, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class TradeTopUpJobsTest {
    private static Server server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = AppRunner.backend();
    }

    @Test
    public void aTopUpForThePhoneNumberCreatesItsOrderOnTheServerAndGoesToPayWhichAnswersUnpaid() throws Exception {
        UserTable.getInstance().update(true);
        // Signs in by filling the login screen's fields and clicking its button, then waits until
        // Session2 reports a login.
        Activity login = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.UserLoginActivity"));
        ((EditText) login.findViewById(R.id.edit_usename)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edit_passwrod)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        AppRunner.settleUntil(Session2::isLogin);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DealCommonWebViewActivity6_w3.invoke(from, "http://th5.m.shop.example/h5/cart");
        Activity page = AppRunner.run(shadowOf(from).getNextStartedActivity());
        Object bridge = shadowOf(AppRunner.findView(page.getWindow().getDecorView(), WebView.class))
                .getJavascriptInterface("WebViewJavascriptBridge");
        // The bridge's callHandler is reached by reflection with empty JSON data and no callback;
        // the handler must start the top-up screen.
        bridge.getClass().getMethod("callHandler", String.class, String.class, String.class)
                .invoke(bridge, "goto_mobilerecharge", "{}", "");
        Intent toTopUp = shadowOf(page).getNextStartedActivity();
        assertNotNull("the page opened no top-up", toTopUp);
        Activity topUp = AppRunner.run(toTopUp);
        assertEquals(PhoneRechargeActivity.class, topUp.getClass());

        // the user's own number, a China Mobile one: 50 yuan at that operator's price
        TextView price = topUp.findViewById(R.id.tv_money);
        // Waits for a shown price of 49.8 for the 50 yuan item, which matches the 4980
        // actualPayment asserted on the order.
        AppRunner.settleUntil(() -> price.getText().toString().contains("49.8"));
        // The message carries the shown number and the latest toast, so a wrong operator label can
        // be traced to its cause.
        assertEquals("number " + ((TextView) topUp.findViewById(R.id.tv_phone_number)).getText() + ", " + ShadowToast.getTextOfLatestToast(),
                "中国移动", ((TextView) topUp.findViewById(R.id.tv_area)).getText().toString());
        topUp.findViewById(R.id.tv_recharge).performClick();
        // Tapping recharge creates the order and goes to pay; the cancelled-payment toast marks
        // the end of that path.
        AppRunner.settleUntil(() -> "付款取消".equals(ShadowToast.getTextOfLatestToast()));

        List<JsonObject> orders = topUpOrders();
        // Exactly one recharge order for the number with a skuNum, unpaid at state 1, and exactly
        // one pay request pointing at its id.
        assertEquals(1, orders.size());
        assertEquals(4980, orders.get(0).get("actualPayment").getAsInt());
        assertEquals(1, orders.get(0).get("orderState").getAsInt());
        assertEquals(1, server.store().where("pay_requests", p -> Store.s(orders.get(0), "id").equals(Store.s(p, "order_id"))).size());
        assertEquals("付款取消", ShadowToast.getTextOfLatestToast());

        // the number just topped up stands in the number history the top-up opens
        String number = ((TextView) topUp.findViewById(R.id.tv_phone_number)).getText().toString().replace(" ", "");
        // Spaces were stripped above because the number is shown grouped; clicking it opens the
        // history screen as the next started activity.
        topUp.findViewById(R.id.tv_phone_number).performClick();
        Activity history = AppRunner.run(shadowOf(topUp).getNextStartedActivity());
        View list = history.findViewById(R.id.lv_recharge_record);
        AppRunner.settleUntil(() -> AppRunner.findText(list, number) != null);
        // The number must not only be in the list's view tree but be shown on screen.
        assertTrue(AppRunner.findText(list, number).isShown());
    }

    @Test
    public void theTopUpRecordsListTheUsersTopUpsFromTheServer() throws Exception {
        TradeJobsTest.signIn();
        PhoneRechargeRecordActivity records = (PhoneRechargeRecordActivity) AppRunner.run(
                AppRunner.intentFor("com.fenlezo.tao800.share.activities.PhoneRechargeRecordActivity"));
        // Waits until the adapter has rows, then builds the last row directly with getView,
        // passing no convert view and no parent.
        AppRunner.settleUntil(() -> records.mAdapter.getCount() > 0);

        View row = records.mAdapter.getView(records.mAdapter.getCount() - 1, null, null);
        // The row's texts must include the number, the 50 yuan title, the time and the status
        // asserted below.
        assertNotNull(AppRunner.findText(row, "13800000001"));
        assertNotNull(AppRunner.findText(row, "50元"));
        assertNotNull(AppRunner.findText(row, "06-04 11:00"));
        assertNotNull(AppRunner.findText(row, "已完成"));
    }

    @Test
    public void aTopUpItemWithoutItsCurrentPriceIsNotValid() throws Exception {
        // An item whose JSON has only id, price and title must report itself not valid.
        assertFalse(new Recharge(new org.json.JSONObject("{\"id\":\"50\",\"price\":\"50\",\"title\":\"50元\"}")).isValid());
    }

    private static List<JsonObject> topUpOrders() {
        // Recharge-type orders for the signed-in number that carry a skuNum.
        return server.store().where("orders", o -> "recharge".equals(Store.s(o, "type"))
                && "13800000001".equals(Store.s(o, "mobile")) && o.has("skuNum"));
    }
}
