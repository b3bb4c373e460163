/*
 * Exercises the legacy web-view screens and the scan result screen under Robolectric. Each test
 * launches an activity by intent or through a static invoke helper. It then compares the URL last
 * loaded into the screen's WebView with the Store record, or follows the next started activity.
 * Deal and Shop models are built from the Store's JSON, so each screen gets the same data the
 * server holds. The shop test logs in through the form and checks that favourites appear in and
 * leave the Store. The scan test adds a deal that goes on sale later and removes it in finally.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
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
import com.fenlezo.tao800.activities.NativeDealWebViewActivity5_w2;
import com.fenlezo.tao800.models.Shop;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.zhe800.common.models.Deal;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import backend.Store;
import unnamed.JsonObjectWrapper;

/** Jobs of the legacy web pages and the scan result (com/fenlezo/tao800/activities), opened by their intents. */
@RunWith(RobolectricTestRunner.class)
public class LegacyWebPagesJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Before
    public void noUserLoggedIn() {
        UserTable.getInstance().update(true);
    }

    /**
     * Finds the first WebView under the decor view and reads its shadow's last loaded URL. The
     * value is null until a load happens, which is why the id-only test waits for it.
     */
    private static String loadedUrl(Activity screen) {
        return shadowOf(AppRunner.findView(screen.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    /**
     * When the Deal is passed in the intent, its wap_url is loaded right away without a wait. The
     * Taobao button hands the same deal to DealTaoBaoWebViewActivity5_w2 and finishes this page.
     */
    @Test
    public void theNativeDealPageLoadsTheDealsPageAndItsTaobaoButtonOpensTheTaobaoPage() throws Exception {
        JsonObject seeded = AppRunner.backend().store().find("deals", "id", "1003");
        Deal deal = new Deal(new JsonObjectWrapper(seeded.toString()));
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.NativeDealWebViewActivity5_w2")
                .putExtra("webview_title", "商品").putExtra("deal", deal));
        assertEquals(Store.s(seeded, "wap_url"), loadedUrl(screen));
        screen.findViewById(R.id.tv_go_to_taobao).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DealTaoBaoWebViewActivity5_w2.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", ((Deal) next.getSerializableExtra("deal")).id);
        assertTrue(screen.isFinishing());
    }

    /**
     * Given only a deal id, the page must get the deal before it can load anything, so the test
     * waits for a non-null URL.
     */
    @Test
    public void theNativeDealPageOpenedWithADealIdLoadsThatDealsPage() throws Exception {
        JsonObject seeded = AppRunner.backend().store().find("deals", "id", "1003");
        // A bare host activity only captures the intent that invoke starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NativeDealWebViewActivity5_w2.invoke(host, "商品", "1003");
        Activity screen = AppRunner.run(shadowOf(host).getNextStartedActivity());
        AppRunner.settleUntil(() -> loadedUrl(screen) != null);
        assertEquals(Store.s(seeded, "wap_url"), loadedUrl(screen));
    }

    @Test
    public void theNativeDealPagesPointsTipClosedByItsXLoadsTheDealsPage() throws Exception {
        JsonObject seeded = AppRunner.backend().store().find("deals", "id", "1003");
        Deal deal = new Deal(new JsonObjectWrapper(seeded.toString()));
        // With isBackIntegration set and no user logged in, the page shows the points tip before
        // loading. Closing the tip must still lead to loading the deal's wap_url.
        deal.isBackIntegration = true; // a deal that gives points back: a logged-out user sees the tip first
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.NativeDealWebViewActivity5_w2")
                .putExtra("webview_title", "商品").putExtra("deal", deal));
        screen.findViewById(R.id.iv_tip_cancel).performClick();
        // settle lets the work queued by the tap run before the URL is read.
        AppRunner.settle();
        assertEquals(Store.s(seeded, "wap_url"), loadedUrl(screen));
    }

    @Test
    public void theShopPageLoadsTheShopAndItsFavouriteButtonAddsAndRemovesTheShopOnTheServer() throws Exception {
        Activity login = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.UserLoginActivity"));
        ((EditText) login.findViewById(R.id.edit_usename)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edit_passwrod)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        AppRunner.settleUntil(() -> Session2.isLogin() || ShadowToast.getLatestToast() != null);
        JsonObject seller = AppRunner.backend().store().find("sellers", "id", "7001");
        // The Shop is built from the seller's nickName and shopUrl. Its mShopUrl is the URL
        // expected in the WebView.
        Shop shop = new Shop(new JSONObject().put("id", "7001").put("name", Store.s(seller, "nickName"))
                .put("click_url", Store.s(seller, "shopUrl")));
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.ShopDetailWebViewActivity5_w2")
                .putExtra("webview_title", "店铺").putExtra("shop", shop));
        assertEquals(shop.mShopUrl, loadedUrl(screen));
        TextView favor = screen.findViewById(R.id.favor_shop);
        assertEquals("收藏商铺", favor.getText().toString());
        Store store = AppRunner.backend().store();
        favor.performClick();
        AppRunner.settleUntil(() -> "取消收藏".equals(favor.getText().toString()));
        // After the first tap, exactly one favourite of type shop must link user 10001 to seller
        // 7001. After the second tap, no shop favourite may remain at all.
        assertEquals(1, store.where("favorites", f -> "shop".equals(Store.s(f, "type"))
                && "10001".equals(Store.s(f, "user_id")) && "7001".equals(Store.s(f, "target_id"))).size());
        favor.performClick();
        AppRunner.settleUntil(() -> "收藏商铺".equals(favor.getText().toString()));
        assertEquals("收藏商铺", favor.getText().toString());
        assertTrue(store.where("favorites", f -> "shop".equals(Store.s(f, "type"))).isEmpty());
    }

    @Test
    public void aScannedDealOnSaleOpensItsPageAndOneNotYetOnSaleShowsItsSaleReminder() throws Exception {
        Activity page = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.ScanResultActivity")
                .putExtra("deal_id", "1001"));
        // For deal 1001, which is on sale, the activity that AppRunner.run returns is the Taobao
        // page itself, carrying the id under the dealid extra.
        assertEquals(DealTaoBaoWebViewActivity5_w2.class, page.getClass());
        assertEquals("1001", page.getIntent().getStringExtra("dealid"));

        Store store = AppRunner.backend().store();
        // deepCopy leaves deal 1002 untouched. The copy gets a new id and a begin_time three hours
        // from now in the server's date pattern, so it is not yet on sale.
        JsonObject later = store.find("deals", "id", "1002").deepCopy();
        later.addProperty("id", "1902");
        later.addProperty("begin_time", LocalDateTime.now().plusHours(3).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        synchronized (store) {
            store.arr("deals").add(later);
        }
        try {
            Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.ScanResultActivity")
                    .putExtra("deal_id", "1902"));
            // The content layer turning visible marks the scan result as loaded. Only then are the
            // title and the sale reminder tip read.
            AppRunner.settleUntil(() -> screen.findViewById(R.id.content_layer).getVisibility() == View.VISIBLE);
            assertEquals(Store.s(later, "title"), ((TextView) screen.findViewById(R.id.deal_title_tv)).getText().toString());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_favorite_sell_tip).getVisibility());
        } finally {
            synchronized (store) {
                // Removes the temporary deal so later tests see only the deals that were there
                // before.
                store.arr("deals").remove(later);
            }
        }
    }
}
