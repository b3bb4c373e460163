/*
 * Opens the add-on link for promotion 301 as a signed-in user and waits until both the promotion's
 * deals and its threshold text have loaded. It then clicks one deal's add button until the text no
 * longer starts with "还差". It checks that this takes three clicks and that the backend's cart
 * holds a single line with a count of 3.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.fenlezo.zhe800.cart.coudan.mvp.CoudanMainActivity;
import com.fenlezo.zhe800.cart.coudan.views.GoodsGridItemView;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Server;
import backend.Store;

/** Trade, add-on items: the router's add-on link, its deals, and adding them until the promotion is reached. */
@RunWith(RobolectricTestRunner.class)
public class CoudanJobsTest {
    /**
     * Kept to read the deal's title and the cart rows from the backend's store.
     */
    private static Server server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = AppRunner.backend();
    }

    @Test
    public void theAddOnLinkListsThePromotionsDealsAndAddingThemReachesItsThreshold() throws Exception {
        TradeJobsTest.signIn();
        Activity opened = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/skip/coudan?type=1&id=301"));
        assertEquals(CoudanMainActivity.class, opened.getClass());
        CoudanMainActivity screen = (CoudanMainActivity) opened;
        View root = screen.getWindow().getDecorView();
        JsonObject deal = server.store().find("deals", "zid", "ze2005");
        // Waits for both the deal's title and the threshold text, because either one can arrive
        // first.
        AppRunner.settleUntil(() -> AppRunner.findText(root, Store.s(deal, "title")) != null
                && screen.filterText.getText().toString().startsWith("还差"));

        // The adapter holds two items that are not deals, so subtracting 2 leaves the 3 deals of
        // the promotion.
        assertEquals(3, screen.adapter.getItemCount() - 2);
        assertEquals("还差¥50.00可享【满50减5】", screen.filterText.getText().toString());
        // The add button is reached by walking two parents up from the title text to its
        // GoodsGridItemView.
        View add = ((GoodsGridItemView) AppRunner.findText(root, Store.s(deal, "title")).getParent().getParent()).addButton;
        assertTrue("a deal without sizes (skus.json) shows its ＋", add.isShown());
        int clicks = 0;
        // Stops as soon as the prefix disappears, or after 5 clicks; each click waits for the text
        // to change, so the next click sees the updated total.
        while (screen.filterText.getText().toString().startsWith("还差") && clicks < 5) {
            String before = screen.filterText.getText().toString();
            add.performClick();
            clicks++;
            AppRunner.settleUntil(() -> !before.equals(screen.filterText.getText().toString()));
        }

        assertEquals("已满足【满50减5】", screen.filterText.getText().toString());
        assertEquals(3, clicks);
        // The three adds must merge into one cart line for user 10001 and deal ze2005 whose count
        // is 3, rather than three separate lines.
        List<JsonObject> lines = server.store().where("cart",
                c -> "10001".equals(Store.s(c, "user_id")) && "ze2005".equals(Store.s(c, "productId")));
        assertEquals(3, lines.get(0).get("count").getAsInt());
        assertTrue(screen.filterBar.isShown());
    }
}
