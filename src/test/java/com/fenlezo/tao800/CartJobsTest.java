/*
 * Drives the cart screens end to end against the backend that AppRunner starts. Each test signs
 * in, seeds or edits the user's cart lines directly in the server's JSON store, and opens a screen
 * by its link. It then clicks through the real views and checks both the stored lines and the
 * rendered rows. The helpers share one static server and map a product's line to its list row at
 * adapter position three plus its index. Tests that change shared seed data snapshot it with
 * deepCopy and put it back in finally blocks that synchronise on the store.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.cart.cartmain.view.CartActivity;
import com.fenlezo.zhe800.cart.cartmain.view.CartFragment;
import com.fenlezo.zhe800.common.sku.SkuActivity;
import com.fenlezo.zhe800.detail.activity.DetailActivity;
import com.fenlezo.zhe800.detail.bean.deal.DetailDeal;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.list.items.GridDealItemV2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Server;
import backend.Store;
import unnamed.CartItem;
import unnamed.ViewIdResources2;

/** Trade, the native cart: opened by its link, it lists the user's lines from the stand-in, and changes and deletes them there. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {
    /**
     * Assigned once before the first test and then read by the tests and the store helpers below.
     */
    private static Server server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = AppRunner.backend();
    }

    @Test
    public void theDetailsCartIconOpensTheNativeCartWhichListsTheUsersLineWithItsCount() throws Exception {
        TradeJobsTest.signIn();
        // seed leaves an existing ze2003 line as it is, so the count of 2 asserted below comes
        // from a freshly seeded line.
        seed("ze2003", 2);
        Activity detail = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/zdetail?zid=ze2003&dealid=1003"));
        // The cart icon is clicked only after settling until the view exists, since the detail
        // layout may not hold it right after start.
        AppRunner.settleUntil(() -> detail.findViewById(R.id.detail_bottombar_cart) != null);
        detail.findViewById(R.id.detail_bottombar_cart).performClick();
        // The click only records the cart's intent in the detail activity's shadow. AppRunner.run
        // turns that recorded intent into the activity under test.
        Activity opened = AppRunner.run(shadowOf(detail).getNextStartedActivity());

        assertEquals(CartActivity.class, opened.getClass());
        View row = row(fragment(opened), "ze2003");
        // The expected title is read from the stored deal rather than written as a literal, so the
        // row is checked against the server's own data.
        assertEquals(Store.s(server.store().find("deals", "zid", "ze2003"), "title"), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_good_num)).getText().toString());
    }

    @Test
    public void raisingALinesCountInTheCartStoresItOnTheServer() throws Exception {
        TradeJobsTest.signIn();
        seed("ze2006", 1);
        CartFragment cart = fragment(AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/mid/cart/home")));

        row(cart, "ze2006").findViewById(R.id.tv_add_good_num).performClick();
        // The + click changes the line through a request. Waiting first on the stored count and
        // then on the row's text keeps each check from racing the request or the list's refresh.
        AppRunner.settleUntil(() -> line("ze2006").get("count").getAsInt() == 2);

        assertEquals(2, line("ze2006").get("count").getAsInt());
        // The wait uses shown, which only looks up an already bound holder, instead of row, which
        // would start its own settling loop inside this one.
        AppRunner.settleUntil(() -> shown(cart, "ze2006") != null && "2".equals(((TextView) shown(cart, "ze2006").findViewById(R.id.tv_good_num)).getText().toString()));
        assertEquals("2", ((TextView) row(cart, "ze2006").findViewById(R.id.tv_good_num)).getText().toString());
    }

    @Test
    public void deletingALineInTheCartRemovesItFromTheServer() throws Exception {
        TradeJobsTest.signIn();
        seed("ze2002", 1);
        CartFragment cart = fragment(AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/mid/cart/home")));

        // A long click on the row opens a dialog, and the 删除 entry is found by its text in the
        // latest dialog's window.
        row(cart, "ze2002").performLongClick();
        AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        // The wait ends only when the server has dropped the line and the presenter's list no
        // longer holds it, so both asserts below see the finished delete.
        AppRunner.settleUntil(() -> line("ze2002") == null && !listed(cart, "ze2002"));

        assertNull(line("ze2002"));
        assertFalse(listed(cart, "ze2002"));
    }

    /** ＋ past the buy limit (ze2001's line at 5, 12 in stock) toasts the stand-in's refusal and leaves the rows, not the error page. */
    @Test
    public void raisingALinePastTheBuyLimitToastsTheRefusalAndKeepsTheRows() throws Exception {
        TradeJobsTest.signIn();
        // The seed line's count is set in place to 5, so one + asks the server for 6.
        server.store().find("cart", "productId", "ze2001").addProperty("count", 5);
        CartFragment cart = fragment(AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/mid/cart/home")));

        row(cart, "ze2001").findViewById(R.id.tv_add_good_num).performClick();
        AppRunner.settleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("超过限购数量", ShadowToast.getTextOfLatestToast());
        // A null result means the fragment never swapped its list for the error page's text.
        assertNull("no error page", AppRunner.findText(cart.baseLayout, "数据飞到外太空了"));
        assertEquals("5", ((TextView) row(cart, "ze2001").findViewById(R.id.tv_good_num)).getText().toString());
    }

    /** A ze2001 line shows its SKU's words (skus.json); they open the picker, whose 确定 on another colour and a higher count changes the stored line and the row. */
    @Test
    public void aLinesSkuWordsOpenThePickerWhoseChoiceChangesTheStoredLine() throws Exception {
        TradeJobsTest.signIn();
        JsonObject stored = server.store().find("cart", "productId", "ze2001");
        // The copy keeps the seed line's state, so restore can put back skuNum, count and price,
        // which this test edits on the shared object itself.
        JsonObject before = stored.deepCopy();
        // Going from 1-1:2-1 to the expected 1-2:2-1, only the first pair's second number changes
        // when 蓝色 replaces 红色 and M stays.
        stored.addProperty("skuNum", "1-1:2-1");
        stored.addProperty("count", 2);
        try {
            Activity shown = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/mid/cart/home"));
            CartFragment cart = fragment(shown);
            TextView words = (TextView) row(cart, "ze2001").findViewById(R.id.tv_goods_sku);
            assertEquals("红色 M", words.getText().toString());

            SkuActivity picker = picker(shown, words);
            View root = picker.getWindow().getDecorView();
            AppRunner.findText(root, "蓝色").performClick();
            AppRunner.findText(root, "M").performClick();
            // One tap on the picker's + raises the line's 2 to the 3 asserted below.
            picker.findViewById(ViewIdResources2.id_num_add).performClick();
            picker.findViewById(ViewIdResources2.id_ok).performClick();
            // The stored skuNum is the first sign that 确定 went through. The count and the row are
            // checked only after it changes.
            AppRunner.settleUntil(() -> "1-2:2-1".equals(Store.s(line("ze2001"), "skuNum")));

            assertEquals("1-2:2-1", Store.s(line("ze2001"), "skuNum"));
            assertEquals(3, line("ze2001").get("count").getAsInt());
            AppRunner.settleUntil(() -> shown(cart, "ze2001") != null
                    && "蓝色 M".equals(((TextView) shown(cart, "ze2001").findViewById(R.id.tv_goods_sku)).getText().toString()));
            assertEquals("蓝色 M", ((TextView) row(cart, "ze2001").findViewById(R.id.tv_goods_sku)).getText().toString());
            assertEquals("3", ((TextView) row(cart, "ze2001").findViewById(R.id.tv_good_num)).getText().toString());
        } finally {
            restore(before);
        }
    }

    /** 确定 in a line's picker on a SKU with less stock than the line's count (ze2001 blue L: 3) says 已达到购买上限～ there and leaves the line. */
    @Test
    public void aLinesPickerRefusesACountAboveTheChosenSkusStockAndLeavesTheLine() throws Exception {
        TradeJobsTest.signIn();
        JsonObject stored = server.store().find("cart", "productId", "ze2001");
        JsonObject before = stored.deepCopy();
        stored.addProperty("skuNum", "1-1:2-1");
        stored.addProperty("count", 4);
        try {
            Activity shown = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/mid/cart/home"));
            CartFragment cart = fragment(shown);
            SkuActivity picker = picker(shown, (TextView) row(cart, "ze2001").findViewById(R.id.tv_goods_sku));
            View root = picker.getWindow().getDecorView();
            AppRunner.findText(root, "蓝色").performClick();
            AppRunner.findText(root, "L").performClick();
            picker.findViewById(ViewIdResources2.id_ok).performClick();
            // Here success means nothing changes, so there is no condition to wait on. One
            // settling pass comes before the toast, the open picker and the untouched line are
            // checked.
            AppRunner.settle();

            assertEquals("已达到购买上限～", ShadowToast.getTextOfLatestToast());
            assertFalse("the picker stays", picker.isFinishing());
            assertEquals("1-1:2-1", Store.s(line("ze2001"), "skuNum"));
            assertEquals(4, line("ze2001").get("count").getAsInt());
        } finally {
            restore(before);
        }
    }

    /** Taps a line's SKU words and opens the picker the cart starts once the deal's SKU and stock are in. */
    private static SkuActivity picker(Activity cart, TextView words) throws Exception {
        // Tapping the SKU words does not start the picker at once. The cart first fetches the
        // deal's SKU data, so the helper waits for a started intent.
        words.performClick();
        // peek leaves the intent queued, so getNextStartedActivity can take it once the wait has
        // seen it.
        AppRunner.settleUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        return (SkuActivity) AppRunner.run(shadowOf(cart).getNextStartedActivity());
    }

    /** Puts the seed ze2001 line back as it was before a test changed it. */
    private static void restore(JsonObject before) {
        // The line is found again by the id saved in the copy. Only the three keys the SKU tests
        // change are written back before the cart collection is saved.
        synchronized (server.store()) {
            JsonObject stored = server.store().find("cart", "id", Store.s(before, "id"));
            for (String key : new String[] {"skuNum", "count", "price"}) {
                stored.add(key, before.get(key));
            }
            server.store().save("cart");
        }
    }

    /** 加入购物车 on a deal not yet on sale (1009 begins in 2099; one SKU, in stock) puts it in the cart. */
    @Test
    public void addingADealNotYetOnSaleFromItsPagePutsItInTheCart() throws Exception {
        TradeJobsTest.signIn();
        Activity detail = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/zdetail?zid=ze2009&dealid=1009"));
        // The add button is pressed only after the deal's title shows, so the page is acting on a
        // loaded deal.
        AppRunner.settleUntil(() -> AppRunner.findText(detail.getWindow().getDecorView(), "布艺衣物收纳箱大号") != null);
        try {
            detail.findViewById(R.id.detail_bottombar_addcart).performClick();
            AppRunner.settleUntil(() -> line("ze2009") != null);

            assertNotNull("the line is stored", line("ze2009"));
            assertEquals(1, line("ze2009").get("count").getAsInt());
        } finally {
            synchronized (server.store()) {
                server.store().arr("cart").remove(line("ze2009"));
            }
        }
    }

    /** A 为你推荐 cell under the lines (the grid deal cell) opens its deal when tapped. */
    @Test
    public void tappingARecommendedDealInTheCartOpensIt() throws Exception {
        TradeJobsTest.signIn();
        Activity shown = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/mid/cart/home"));
        CartFragment cart = fragment(shown);
        // Adapter positions run: three head rows, one row per cart line, then four more rows
        // before the first recommended cell. For example, with two lines the first cell is at 3 +
        // 2 + 4 = 9.
        int first = 3 + cart.mPresenter.carts.size() + 4;
        AppRunner.settleUntil(() -> {
            // The scroll is repeated on each pass, because RecyclerView binds only positions near
            // what is on screen and the list may still be growing.
            cart.mRecy.scrollToPosition(first);
            return cart.mRecy.findViewHolderForAdapterPosition(first) != null;
        });
        GridDealItemV2 cell = (GridDealItemV2) cart.mRecy.findViewHolderForAdapterPosition(first).itemView;
        String title = cell.titleText.getText().toString();

        cell.performClick();
        Activity detail = AppRunner.run(shadowOf(shown).getNextStartedActivity());

        assertEquals(DetailActivity.class, detail.getClass());
        // The detail page gets its deal as a serialized extra. Its zid must belong to the stored
        // deal whose title the tapped cell showed.
        assertEquals(Store.s(server.store().find("deals", "title", title), "zid"), ((DetailDeal) detail.getIntent().getSerializableExtra("detailDeal")).getZid());
    }

    /** 去结算 in 整理家's (503) add-on bar opens the cart with the user's lines of its deals checked and counted in 结算(n); ze2001 (花间) stays unchecked. */
    @Test
    public void aBrandsCheckoutOpensTheCartWithTheBrandsLinesChecked() throws Exception {
        TradeJobsTest.signIn();
        // The whole cart array is copied, so the finally block can undo both seeds and any change
        // the brand's checkout makes.
        JsonArray cartBefore = server.store().arr("cart").deepCopy();
        seed("ze2005", 1);
        seed("ze2008", 2);
        try {
            Activity brand = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/deal/brand/detail?brand_id=503"));
            // The 去结算 button appears only after the brand page has loaded, so it is looked up
            // after the wait.
            AppRunner.settleUntil(() -> AppRunner.findText(brand.getWindow().getDecorView(), "去结算") != null);
            AppRunner.findText(brand.getWindow().getDecorView(), "去结算").performClick();
            CartFragment cart = fragment(AppRunner.run(shadowOf(brand).getNextStartedActivity()));

            assertTrue(((CheckBox) row(cart, "ze2005").findViewById(R.id.cb_cart_item)).isChecked());
            assertTrue(((CheckBox) row(cart, "ze2008").findViewById(R.id.cb_cart_item)).isChecked());
            assertFalse(((CheckBox) row(cart, "ze2001").findViewById(R.id.cb_cart_item)).isChecked());
            // The button counts items, not lines. Fresh seeds of 1 and 2 give 结算(3), and the
            // counts are read from the store so the check also holds for lines left by earlier
            // tests.
            assertEquals("结算(" + (line("ze2005").get("count").getAsInt() + line("ze2008").get("count").getAsInt()) + ")",
                    cart.mBtnBottomFinish.getText().toString());
        } finally {
            synchronized (server.store()) {
                JsonArray lines = server.store().arr("cart");
                // The shared array is emptied and refilled in place rather than replaced, so the
                // store keeps the same array object and save writes the restored lines.
                while (lines.size() > 0) {
                    lines.remove(0);
                }
                lines.addAll(cartBefore);
                server.store().save("cart");
            }
        }
    }

    /** 结算 with two lines checked opens the H5 checkout of both; its 提交订单 stores one unpaid order of both, and they leave the cart. */
    @Test
    public void checkingOutTwoChosenLinesOrdersThemInOneUnpaidOrder() throws Exception {
        TradeJobsTest.signIn();
        JsonArray before = server.store().arr("cart").deepCopy();
        seed("ze2007", 3);
        // The seed ze2001 line's count is read before checkout, since earlier tests may have
        // changed it. The expected price text and totals are all built from this n.
        int n = line("ze2001").get("count").getAsInt();
        Activity shown = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/mid/cart/home"));
        CartFragment cart = fragment(shown);
        String made = null;
        try {
            row(cart, "ze2001").findViewById(R.id.cb_cart_item).performClick();
            row(cart, "ze2007").findViewById(R.id.cb_cart_item).performClick();
            cart.mBtnBottomFinish.performClick();
            AppRunner.settleUntil(() -> shadowOf(shown).peekNextStartedActivity() != null);

            // The checkout is a web page whose address travels in the webview_url extra. cart_ids
            // must list the two lines' ids in the order they were checked, joined by a comma.
            Uri url = Uri.parse(shadowOf(shown).getNextStartedActivity().getStringExtra("webview_url"));
            assertEquals("/h5/dealorder", url.getPath());
            assertEquals(Store.s(line("ze2001"), "id") + "," + Store.s(line("ze2007"), "id"), url.getQueryParameter("cart_ids"));
            String html = fetch(() -> NetworkWorker.getInstance().getSync(url.toString()));
            // Prices are in cents. With n = 1 the total is (5900 + 2970) / 100.0 = 88.70,
            // formatted as 合计 ¥88.70.
            assertTrue(html, html.contains("颜色: 红色 尺码: M ¥59.00 ×" + n) && html.contains("¥9.90 ×3")
                    && html.contains(String.format("合计 ¥%.2f", (5900 * n + 990 * 3) / 100.0)) && html.contains("示例路1号"));
            HttpRequester form = new HttpRequester();
            // Every name and value pair of the page's inputs is copied into the form, so the
            // submit carries the fields the page would post. Only attributes written as name
            // first, then value, with a word-character name, are matched.
            Matcher field = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(html);
            while (field.find()) {
                form.getParams().put(field.group(1), field.group(2));
            }
            // The submit goes to the same host with the path replaced and the cart_ids query
            // dropped. The posted form alone tells the server which lines to order.
            String done = fetch(() -> NetworkWorker.getInstance().postSync(url.buildUpon().path("/h5/dealorder/submit").clearQuery().toString(), form));

            // The new order is found by its id appearing in the submit page's text, and exactly
            // one order must match.
            List<JsonObject> orders = server.store().where("orders", o -> done.contains(Store.s(o, "id")));
            assertEquals(done, 1, orders.size());
            // The id is kept so the finally block can remove this order from the shared store.
            made = Store.s(orders.get(0), "id");
            assertEquals(1, orders.get(0).get("orderState").getAsInt());
            assertEquals(5900 * n + 990 * 3, orders.get(0).get("actualPayment").getAsInt());
            assertEquals(2, orders.get(0).getAsJsonArray("items").size());
            assertNull("ordered lines leave the cart", line("ze2001"));
            assertNull(line("ze2007"));
        } finally {
            synchronized (server.store()) {
                JsonArray lines = server.store().arr("cart");
                while (lines.size() > 0) {
                    lines.remove(0);
                }
                lines.addAll(before);
                server.store().arr("orders").remove(server.store().find("orders", "id", String.valueOf(made)));
            }
        }
    }

    /** 结算 with a line not yet on sale (1009 begins in 2099) toasts the check's refusal; nothing opens, nothing is ordered. */
    @Test
    public void checkingOutALineNotYetOnSaleToastsTheRefusalAndOrdersNothing() throws Exception {
        TradeJobsTest.signIn();
        seed("ze2009", 1);
        // The order count is taken before the attempt, so the last assert can show that nothing
        // was added.
        int orders = server.store().arr("orders").size();
        try {
            Activity shown = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/mid/cart/home"));
            CartFragment cart = fragment(shown);
            row(cart, "ze2009").findViewById(R.id.cb_cart_item).performClick();
            cart.mBtnBottomFinish.performClick();
            AppRunner.settleUntil(() -> ShadowToast.getLatestToast() != null);

            assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());
            // A null next intent means the refusal came before any checkout page was started.
            assertNull("no checkout", shadowOf(shown).getNextStartedActivity());
            assertEquals(orders, server.store().arr("orders").size());
        } finally {
            synchronized (server.store()) {
                server.store().arr("cart").remove(line("ze2009"));
            }
        }
    }

    /**
     * Checks the presenter's data rather than the views, so the answer holds whether or not the
     * line's row is currently bound.
     */
    private static boolean listed(CartFragment cart, String zid) {
        for (CartItem c : cart.mPresenter.carts) {
            if (zid.equals(c.productId)) {
                return true;
            }
        }
        return false;
    }

    /** A line of the signed-in user's cart, put straight into the stand-in's store. */
    private static void seed(String zid, int count) {
        // A product the user already has in the cart is left untouched, so the count argument
        // applies only to a new line.
        if (line(zid) != null) {
            return;
        }
        synchronized (server.store()) {
            JsonObject c = new JsonObject();
            // Each new line takes the store's next cart id as a string and belongs to user 10001,
            // the same user that line filters on. Its skuNum is 0, unlike the attribute pairs the
            // ze2001 tests set, and its price is the deal's stored price element.
            c.addProperty("id", String.valueOf(server.store().nextId("cart")));
            c.addProperty("user_id", "10001");
            c.addProperty("productId", zid);
            c.addProperty("deal_id", Store.s(server.store().find("deals", "zid", zid), "id"));
            c.addProperty("skuNum", "0");
            c.addProperty("count", count);
            c.add("price", server.store().find("deals", "zid", zid).get("price"));
            server.store().arr("cart").add(c);
            server.store().save("cart");
        }
    }

    private static JsonObject line(String zid) {
        // Only lines of user 10001 are considered. The first match is returned, or null when the
        // user has no line for the product.
        java.util.List<JsonObject> lines = server.store().where("cart",
                c -> "10001".equals(Store.s(c, "user_id")) && zid.equals(Store.s(c, "productId")));
        return lines.isEmpty() ? null : lines.get(0);
    }

    private static CartFragment fragment(Activity cart) throws Exception {
        // The fragment is looked up by its tag in the support fragment manager, so the activity
        // passed in must be a FragmentActivity.
        CartFragment f = (CartFragment) ((FragmentActivity) cart).getSupportFragmentManager().findFragmentByTag(CartFragment.TAG);
        // The wait ends only once the presenter holds at least one line, so this is used on carts
        // that have lines.
        AppRunner.settleUntil(() -> !f.mPresenter.carts.isEmpty());
        return f;
    }

    /** The list row of the product's line (after the three head rows), scrolled to and laid out (earlier tests may have filled the cart). */
    private static View row(CartFragment cart, String zid) throws Exception {
        // On each pass the list is scrolled to the line's position, three plus its index, until
        // shown finds a bound row for it.
        AppRunner.settleUntil(() -> {
            for (int i = 0; i < cart.mPresenter.carts.size(); i++) {
                if (zid.equals(cart.mPresenter.carts.get(i).productId)) {
                    cart.mRecy.scrollToPosition(3 + i);
                }
            }
            return shown(cart, zid) != null;
        });
        return shown(cart, zid);
    }

    private static View shown(CartFragment cart, String zid) {
        for (int i = 0; i < cart.mPresenter.carts.size(); i++) {
            // Index i of the presenter's lines is adapter position 3 + i. null comes back when the
            // product has no line or its row is not bound.
            RecyclerView.ViewHolder h = cart.mRecy.findViewHolderForAdapterPosition(3 + i);
            if (zid.equals(cart.mPresenter.carts.get(i).productId) && h != null) {
                return h.itemView;
            }
        }
        return null;
    }

    private static String fetch(Callable<String> call) throws Exception {
        // The blocking request runs on a new thread, so the test thread stays free to settle the
        // app while it waits.
        FutureTask<String> task = new FutureTask<>(call);
        new Thread(task).start();
        AppRunner.settleUntil(task::isDone);
        // get returns the page text, or rethrows the call's failure wrapped in an
        // ExecutionException.
        return task.get();
    }
}
