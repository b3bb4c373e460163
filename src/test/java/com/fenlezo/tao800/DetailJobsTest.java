/*
 * Runs the deal-detail jobs against the backend started once for the class. They cover the native
 * DetailActivity reached from the home feed or a zdetail link, with its prices, comments, SKU
 * sheet, cart, coupons, share, menu, reminders and sold-out recommendations, and the hand-offs to
 * web pages and the trade SDK. Many tests change a record in the backend store (a deal's shop
 * type, a SKU list, the cart, a coupon, the comments) to set up their case and put it back in a
 * finally block, so later tests see the fixture data again. tapInHomeFeed and feedItem carry the
 * feed tests: they find the home's feed fragment, scroll until an item with the wanted title is
 * laid out, tap it and run what it starts.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.home.fragments.HomeAllFragmentNative;
import com.fenlezo.tao800.share.webview.PddCommonWebViewActivity;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.sku.SkuActivity;
import com.fenlezo.zhe800.detail.activity.DetailActivity;
import com.fenlezo.zhe800.detail.bean.okhttp.cmtlist.Cmtlist;
import com.fenlezo.zhe800.detail.customview.DetailImgViewPager;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.base.BaseUser;
import com.fenlezo.zhe800.list.items.AbsItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Server;
import backend.Store;
import unnamed.ImageGalleryDialog;
import unnamed.ShareDialog2;
import unnamed.UserManager;
import unnamed.ViewIdResources2;

/** Jobs of the deal detail: the native detail from the home feed, the H5 detail, the SKU sheet, the jump-out to Taobao. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {
    /**
     * The title of the home feed's first deal; it is both the feed item to tap and the title the
     * detail must show.
     */
    private static final String FIRST_DEAL = StartTest.FIRST_DEAL;

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void aShopDealTappedInTheHomeFeedOpensTheNativeDetailWithTheBackendsData() throws Exception {
        Activity detail = tapInHomeFeed(FIRST_DEAL);
        assertEquals(DetailActivity.class, detail.getClass());
        View screen = detail.getWindow().getDecorView();
        // Waits for the best-liked comment to show before reading the title and price.
        AppRunner.settleUntil(() -> AppRunner.findText(screen, "面料很舒服") != null);
        assertEquals(FIRST_DEAL, ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
        assertEquals("¥59.00", ((TextView) detail.findViewById(R.id.detail_price)).getText().toString());
        DetailImgViewPager images = AppRunner.findView(screen, DetailImgViewPager.class);
        // The image pager holds at least one page.
        assertTrue("the deal's images", images.getAdapter().getCount() > 0);
        assertNotNull("the SKU row names the deal's properties", AppRunner.findText(screen, "请选择 颜色 尺码"));
        assertNotNull("the best-liked comment (comments.json)", AppRunner.findText(screen, "面料很舒服"));
        TextView all = detail.findViewById(R.id.detail_comment_cmtlist);
        assertEquals("the comment section's entry to the list", "查看全部", all.getText().toString());
        // 查看全部 shows the comment list within the same activity.
        all.performClick();
        assertTrue("查看全部 opens the comments", detail.findViewById(R.id.detail_cmtlist_listview).isShown());
        ViewGroup bar = detail.findViewById(R.id.detail_cmtlist_product_layer);
        // Joins the text of each shown TextView in the bar in child order; with the title and one
        // price this gives FIRST_DEAL followed by ¥59.00, and a second shown price would add
        // another amount and fail.
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView && bar.getChildAt(i).isShown()) {
                shown.append(((TextView) bar.getChildAt(i)).getText());
            }
        }
        assertEquals("the list's bar: the deal and its price, one ¥", FIRST_DEAL + "¥59.00", shown.toString());
    }

    @Test
    public void aDealNotYetOnSaleOffersAReminderInsteadOfSoldOut() throws Exception {
        // 1009 begins in 2099 and has stock (skus.json)
        Activity detail = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/zdetail?zid=ze2009&dealid=1009"));
        TextView buy = detail.findViewById(R.id.detail_bottombar_buy);
        // Waits until the buy button's text becomes 提醒我.
        AppRunner.settleUntil(() -> "提醒我".contentEquals(buy.getText()));
        assertEquals("not sold out: the not-yet-on-sale words", "提醒我", buy.getText().toString());
        // One tap sets the reminder, and the button then reads 取消提醒.
        buy.performClick();
        AppRunner.settleUntil(() -> "取消提醒".contentEquals(buy.getText()));
        assertEquals("a tap sets the start's reminder", "取消提醒", buy.getText().toString());
    }

    @Test
    public void aTaobaoDealTappedInTheHomeFeedOpensTheH5DetailOnTheDealsUrl() throws Exception {
        // The backend runs in this JVM, so the test can edit its deal records directly.
        Server server = AppRunner.backend();
        assertNotNull("the stand-in serves from this JVM", server);
        JsonObject deal = server.store().find("deals", "id", "1002");
        String outUrl = "http://th5.m.shop.example/h5/taobaodeal?id=1002";
        // The fields are set on the record and on its nested deal object, when there is one, so
        // both carry shop type 6 and the out URL.
        for (JsonObject d : new JsonObject[] {deal, deal.getAsJsonObject("deal")}) {
            if (d != null) {
                d.addProperty("shop_type", 6);
                d.addProperty("out_url", outUrl);
            }
        }
        Activity page;
        try {
            // The restore runs in finally right after the tap, before the assertions, so the deal
            // returns to shop type 0 and an empty out URL even if the tap fails.
            page = tapInHomeFeed("纯棉短袖T恤女宽松");
        } finally {
            for (JsonObject d : new JsonObject[] {deal, deal.getAsJsonObject("deal")}) {
                if (d != null) {
                    d.addProperty("shop_type", 0);
                    d.addProperty("out_url", "");
                }
            }
        }
        WebView web = AppRunner.findView(page.getWindow().getDecorView(), WebView.class);
        assertNotNull(page.getClass().getName(), web);
        String url = shadowOf(web).getLastLoadedUrl();
        assertNotNull("the H5 detail loads a page", url);
        // startsWith lets the app append to the URL.
        assertTrue(url, url.startsWith(outUrl));
    }

    @Test
    public void theSkuSheetHandsTheOrderPageTheChosenSkuAndCountAndRefusesAnSkuOutOfStock() throws Exception {
        // The user is built and saved in memory rather than logged in through the backend; the
        // finally block clears it.
        BaseUser user = new BaseUser();
        user.setId("1001");
        user.setLogin(true);
        UserManager.getInstance().saveUser(user);
        try {
            Activity detail = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/zdetail?zid=ze2001&dealid=1001"));
            assertEquals(DetailActivity.class, detail.getClass());
            // The SKU row's text shows once the deal's properties have loaded.
            AppRunner.settleUntil(() -> AppRunner.findText(detail.getWindow().getDecorView(), "请选择 颜色 尺码") != null);
            detail.findViewById(R.id.detail_bottombar_buy).performClick();
            // The buy tap must start an activity; it is run below as the SKU sheet.
            Intent next = shadowOf(detail).getNextStartedActivity();
            assertNotNull("buying opens the SKU sheet", next);
            SkuActivity sheet = (SkuActivity) AppRunner.run(next);
            View root = sheet.getWindow().getDecorView();

            // Choosing 红色 first makes the L chip reflect red in L, which has no stock.
            AppRunner.findText(root, "红色").performClick();
            TextView large = AppRunner.findText(root, "L");
            assertFalse("red in L has no stock (skus.json)", large.isEnabled());
            large.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)); // a tap, which a disabled chip ignores
            large.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
            // M is then chosen, and one tap on the plus raises the count, which the order link
            // carries as t3 = 2.
            AppRunner.findText(root, "M").performClick();
            sheet.findViewById(ViewIdResources2.id_num_add).performClick();
            sheet.findViewById(ViewIdResources2.id_buy).performClick();
            AppRunner.settle();

            // The order step is started through the application; started intents with neither data
            // nor a webview_url extra are skipped until one carries the order link.
            Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (order != null && order.getData() == null && order.getStringExtra("webview_url") == null) {
                order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull("the order step opens", order);
            // The link comes either as the intent's data or as its webview_url extra.
            String url = order.getData() != null ? order.getDataString() : order.getStringExtra("webview_url");
            Uri orderUrl = Uri.parse(url);
            assertEquals("1001", orderUrl.getQueryParameter("id"));
            assertEquals("the chosen count", "2", orderUrl.getQueryParameter("t3"));
            assertEquals("the buy limit", "5", orderUrl.getQueryParameter("t2"));
            // item_data carries the chosen SKU's property numbers as the order page receives them.
            assertEquals("1-1:2-1", orderUrl.getQueryParameter("item_data"));
        } finally {
            UserManager.getInstance().saveUser(null);
        }
    }

    /** The SKU sheet's picture opens on the chosen colour and size when the deal's SKU list lacks a pair (ze2001 without red in L). */
    @Test
    public void theSkuSheetShowsTheChosenSkusPictureWhenItsListLacksAPair() throws Exception {
        BaseUser user = new BaseUser();
        user.setId("1001");
        user.setLogin(true);
        UserManager.getInstance().saveUser(user);
        // The ze2001 SKU record's item list is copied before its entry at index 1 is removed; the
        // finally block puts the copy back.
        JsonObject sku = AppRunner.backend().store().find("skus", "productId", "ze2001");
        JsonArray items = sku.getAsJsonArray("items").deepCopy();
        sku.getAsJsonArray("items").remove(1);
        try {
            Activity detail = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/zdetail?zid=ze2001&dealid=1001"));
            AppRunner.settleUntil(() -> AppRunner.findText(detail.getWindow().getDecorView(), "请选择 颜色 尺码") != null);
            detail.findViewById(R.id.detail_bottombar_buy).performClick();
            SkuActivity sheet = (SkuActivity) AppRunner.run(shadowOf(detail).getNextStartedActivity());
            View root = sheet.getWindow().getDecorView();
            // Blue in L remains in the shortened list; the picture must still open on it.
            AppRunner.findText(root, "蓝色").performClick();
            AppRunner.findText(root, "L").performClick();
            sheet.productImage.performClick();
            // The indicator reads the pair, two spaces, then position over count: with blue in L
            // and three pictures, the third.
            assertEquals("蓝色-L  3/3", ((ImageGalleryDialog) ShadowDialog.getLatestDialog()).indicator.getText().toString());
        } finally {
            // JsonObject.add replaces the shortened items array with the copy.
            sku.add("items", items);
            UserManager.getInstance().saveUser(null);
        }
    }

    @Test
    public void aJumpOutToTaobaoHandsTheSdkTheUrlAndStaysWhenTaobaoIsMissing() throws Exception {
        MainActivity home = StartTest.openHome();
        String item = "https://item.taobao.example/item.htm?id=77";
        // Cleared first so a URL left by an earlier test cannot pass the check below.
        AlibcTrade.lastUrl = null;

        assertTrue(SchemeHelper.startFromAllScheme(home,
                "zhe800://m.zhe800.com/forward/tbapp?url=" + Uri.encode(item)));
        AppRunner.settle();

        // The SDK receives the decoded URL unchanged.
        assertEquals(item, AlibcTrade.lastUrl);
        // No activity of the app starts in place of the jump-out, and the home stays open.
        assertNull("no screen of the app opens in Taobao's place", shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void aPddDealTappedInTheHomeFeedOpensThePddPageOnTheConvertedLink() throws Exception {
        Server server = AppRunner.backend();
        assertNotNull("the stand-in serves from this JVM", server);
        // Deal 1003 gets a jump_3rd_url with a convert: prefix and shop type 8 on the record and
        // its nested deal; the finally block removes the URL and sets shop type 1.
        JsonObject deal = server.store().find("deals", "id", "1003");
        String goods = "https://mobile.pdd.example/goods.html?goods_id=5";
        deal.addProperty("jump_3rd_url", "convert:" + goods);
        for (JsonObject d : new JsonObject[] {deal, deal.getAsJsonObject("deal")}) {
            if (d != null) {
                d.addProperty("shop_type", 8);
            }
        }
        Activity page;
        try {
            page = tapInHomeFeed("法式复古长裙");
        } finally {
            deal.remove("jump_3rd_url");
            for (JsonObject d : new JsonObject[] {deal, deal.getAsJsonObject("deal")}) {
                if (d != null) {
                    d.addProperty("shop_type", 1);
                }
            }
        }
        assertEquals(PddCommonWebViewActivity.class, page.getClass());
        WebView web = AppRunner.findView(page.getWindow().getDecorView(), WebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        assertNotNull("the PDD page loads the converted link", url);
        // The converted link may appear encoded, as a query value, or as is.
        assertTrue(url, url.contains(Uri.encode(goods)) || url.contains(goods));
    }

    @Test
    public void theDetailShowsItsBackShareServiceAndCartAndItsBackClosesIt() throws Exception {
        Activity detail = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/zdetail?zid=ze2001"));
        View screen = detail.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(screen, "请选择 颜色 尺码") != null);
        // The two arrays run in step: each control id with the word it must show.
        int[] ids = {R.id.detail_topbar_finish, R.id.detail_topbar_share, R.id.detail_bottombar_im, R.id.detail_bottombar_cart};
        String[] words = {"返回", "分享", "客服", "购物车"};
        for (int i = 0; i < ids.length; i++) {
            View control = detail.findViewById(ids[i]);
            int[] at = new int[2];
            control.getLocationInWindow(at);
            // Each control shows, has size, and its right edge, x plus width, lies within the
            // screen's width.
            assertTrue(words[i] + " takes room on the screen", control.isShown() && control.getWidth() > 0
                    && control.getHeight() > 0 && at[0] + control.getWidth() <= screen.getWidth());
            TextView word = AppRunner.findText(control, words[i]);
            assertTrue(words[i] + " shows its word", word != null && word.getWidth() > 0);
        }
        detail.findViewById(R.id.detail_topbar_finish).performClick();
        assertTrue("back closes the detail", detail.isFinishing());
    }

    @Test
    public void moreInTheDetailsTopBarOpensTheMenuWithItsEntries() throws Exception {
        Activity detail = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/zdetail?zid=ze2001&dealid=1001"));
        AppRunner.settleUntil(() -> AppRunner.findText(detail.getWindow().getDecorView(), "请选择 颜色 尺码") != null);
        detail.findViewById(R.id.detail_topbar_more).performClick();
        // Lets the popup show before it is read.
        AppRunner.settle();

        // The menu is a PopupWindow, read from the application's shadow.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("更多 opens its menu", menu);
        assertTrue(menu.isShowing());
        for (String entry : new String[] {"首页", "消息", "足迹", "商品纠错"}) {
            assertNotNull(entry, AppRunner.findText(menu.getContentView(), entry));
        }
    }

    @Test
    public void shareInTheDetailsTopBarOpensTheShareSheetWithTheDealsTitle() throws Exception {
        Activity detail = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/zdetail?zid=ze2001&dealid=1001"));
        AppRunner.settleUntil(() -> AppRunner.findText(detail.getWindow().getDecorView(), "请选择 颜色 尺码") != null);
        // The title is read before sharing, since the copied text must start with it.
        String title = ((TextView) detail.findViewById(R.id.detail_title)).getText().toString();
        detail.findViewById(R.id.detail_topbar_share).performClick();
        AppRunner.settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog sheet = ShadowDialog.getLatestDialog();
        // Lets the grid lay out its cells before they are searched.
        AppRunner.settle();
        GridView channels = AppRunner.findView(sheet.getWindow().getDecorView(), GridView.class);
        View copy = AppRunner.findText(channels, "复制链接");
        // The copy text's parent is its grid cell; that cell's child index serves as both position
        // and id for the item click.
        int at = channels.indexOfChild((View) copy.getParent());
        channels.performItemClick(channels.getChildAt(at), at, at);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getText().toString();
        // The copied text is the title, a colon, then the link.
        assertTrue(copied, copied.startsWith(title + ":http"));
    }

    @Test
    public void shareInTheDetailsTopBarKeepsTheDealsShareText() throws Exception {
        DetailActivity detail = (DetailActivity) AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/zdetail?zid=ze2001&dealid=1001"));
        AppRunner.settleUntil(() -> AppRunner.findText(detail.getWindow().getDecorView(), "请选择 颜色 尺码") != null);
        String title = ((TextView) detail.findViewById(R.id.detail_title)).getText().toString();
        detail.findViewById(R.id.detail_topbar_share).performClick();
        // Waits until the latest dialog is a showing ShareDialog2.
        AppRunner.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog2 && ShadowDialog.getLatestDialog().isShowing());
        // shares.json's text for a deal, "%title%，只要%price%元", filled in with the deal's
        String text = detail.presenter.getDetailModel().getDeal().getShareInfo().content;
        assertTrue(text, text.startsWith(title + "，只要"));
    }

    @Test
    public void aSkuAddedToTheCartFromTheDetailShowsTheGoToCartBar() throws Exception {
        TradeJobsTest.signIn();
        Server server = AppRunner.backend();
        // The cart is copied before the test adds to it, for the restore in finally.
        JsonArray cartBefore = server.store().arr("cart").deepCopy();
        try {
            Activity detail = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/zdetail?zid=ze2001&dealid=1001"));
            View screen = detail.getWindow().getDecorView();
            AppRunner.settleUntil(() -> AppRunner.findText(screen, "请选择 颜色 尺码") != null);
            // For this deal, with colour and size, add-to-cart opens the SKU sheet.
            detail.findViewById(R.id.detail_bottombar_addcart).performClick();
            Activity sheet = AppRunner.run(shadowOf(detail).getNextStartedActivity());
            AppRunner.findText(sheet.getWindow().getDecorView(), "蓝色").performClick();
            AppRunner.findText(sheet.getWindow().getDecorView(), "M").performClick();
            // Blue in M is added; success shows the 已加入购物车 toast.
            sheet.findViewById(ViewIdResources2.id_add_cart).performClick();
            AppRunner.settleUntil(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));

            // The go-to-cart bar shows on the detail beneath the sheet.
            TextView bar = AppRunner.findText(screen, "已加入购物车，去购物车结算");
            assertTrue("the go-to-cart bar shows", bar != null && bar.isShown());
        } finally {
            // The cart array is emptied in place and refilled from the copy, so the store keeps
            // the same array object, and then saved.
            synchronized (server.store()) {
                JsonArray cart = server.store().arr("cart");
                while (cart.size() > 0) {
                    cart.remove(0);
                }
                cart.addAll(cartBefore);
                server.store().save("cart");
            }
        }
    }

    @Test
    public void aOneSkuDealsAddToCartAddsItDirectlyAndShowsTheGoToCartBar() throws Exception {
        TradeJobsTest.signIn();
        Server server = AppRunner.backend();
        JsonArray cartBefore = server.store().arr("cart").deepCopy();
        // The ze2004 SKU record is copied whole; only its items and stockItems are restored from
        // the copy.
        JsonObject sku = server.store().find("skus", "productId", "ze2004");
        JsonObject skuBefore = sku.deepCopy();
        try {
            // the deal's one SKU has a number of its own, as a colour-only deal's has
            sku.getAsJsonArray("items").get(0).getAsJsonObject().addProperty("propertyNum", "4-1");
            // stockItems gets the same number, 4-1, so the stock entry matches the item.
            sku.getAsJsonArray("stockItems").get(0).getAsJsonObject().addProperty("skuNum", "4-1");
            Activity detail = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/zdetail?zid=ze2004"));
            View screen = detail.getWindow().getDecorView();
            AppRunner.settleUntil(() -> AppRunner.findText(screen, "折叠收纳箱三件套") != null);
            detail.findViewById(R.id.detail_bottombar_addcart).performClick();
            // With one SKU the tap adds to the cart directly; the toast shows with no sheet
            // started.
            AppRunner.settleUntil(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));

            assertNull("no SKU sheet", shadowOf(detail).getNextStartedActivity());
            TextView bar = AppRunner.findText(screen, "已加入购物车，去购物车结算");
            assertTrue("the go-to-cart bar shows", bar != null && bar.isShown());
            // Exactly one cart line holds ze2004 with SKU number 4-1.
            assertEquals("the cart line carries the SKU's number", 1, server.store().where("cart",
                    c -> "ze2004".equals(Store.s(c, "productId")) && "4-1".equals(Store.s(c, "skuNum"))).size());
        } finally {
            synchronized (server.store()) {
                // Restores the two changed arrays from the copy, then the cart as in the test
                // above.
                for (String field : new String[]{"items", "stockItems"}) {
                    sku.add(field, skuBefore.get(field));
                }
                JsonArray cart = server.store().arr("cart");
                while (cart.size() > 0) {
                    cart.remove(0);
                }
                cart.addAll(cartBefore);
                server.store().save("cart");
            }
        }
    }

    @Test
    public void theCouponRowsDialogListsThePlatformAndBrandCouponsAndTakesOne() throws Exception {
        TradeJobsTest.signIn();
        // taking asks a user without a bound phone to bind one first
        BaseUser user = Tao800Application.getCurrentUser();
        // The phone is set on the current user and saved, so taking the coupon goes through
        // without the bind dialog.
        user.setPhoneNumber("13800000001");
        UserManager.getInstance().saveUser(user);
        Server server = AppRunner.backend();
        // Coupon 951 is copied so its taken_by list can be restored.
        JsonObject coupon = server.store().find("coupons", "id", "951");
        JsonObject before = coupon.deepCopy();
        try {
            Activity detail = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/zdetail?zid=ze2001"));
            // The promotion row shows 满50减5 once the detail's coupons have loaded.
            AppRunner.settleUntil(() -> AppRunner.findText(detail.getWindow().getDecorView(), "满50减5") != null);
            detail.findViewById(R.id.detail_promotion_coupon).performClick();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            AppRunner.settleUntil(() -> AppRunner.findText(dialog, "20元 品牌券") != null);
            assertNotNull("the brand's coupon", AppRunner.findText(dialog, "满199元可用"));
            TextView platform = AppRunner.findText(dialog, "5元 平台券");
            assertNotNull("the platform's coupon (coupons.json)", platform);
            // The take button sits in the same row as the coupon's text.
            TextView take = ((View) platform.getParent()).findViewById(R.id.detail_promotion_dialog_item_getCoupon);
            assertEquals("领取", take.getText().toString());
            take.performClick();
            // The button turns to 已领取 once the take has gone through.
            AppRunner.settleUntil(() -> "已领取".equals(take.getText().toString()));
            assertEquals("已领取", take.getText().toString());
            // The backend records the user's id, 10001, in the coupon's taken_by.
            assertTrue("coupon 951 is the user's in the coupon store",
                    coupon.getAsJsonArray("taken_by").contains(new JsonPrimitive("10001")));
        } finally {
            // Removes taken_by and puts the earlier list back only if there was one, then saves.
            synchronized (server.store()) {
                coupon.remove("taken_by");
                if (before.has("taken_by")) {
                    coupon.add("taken_by", before.get("taken_by"));
                }
                server.store().save("coupons");
            }
        }
    }

    /** 领券 → 领取 as a user with no bound phone asks to bind one: the message above 取消 and 去绑定, which opens the binding. */
    @Test
    public void takingACouponWithoutABoundPhoneAsksToBindOne() throws Exception {
        TradeJobsTest.signIn();
        // Precondition: the signed-in user's phone is null or empty.
        assertTrue(Tao800Application.getCurrentUser().getPhoneNumber() == null || Tao800Application.getCurrentUser().getPhoneNumber().isEmpty());
        Activity detail = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/zdetail?zid=ze2001"));
        AppRunner.settleUntil(() -> AppRunner.findText(detail.getWindow().getDecorView(), "满50减5") != null);
        detail.findViewById(R.id.detail_promotion_coupon).performClick();
        View coupons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(coupons, "5元 平台券") != null);
        View row = (View) AppRunner.findText(coupons, "5元 平台券").getParent();
        row.findViewById(R.id.detail_promotion_dialog_item_getCoupon).performClick();
        // The tap raises a second dialog above the coupon list, which is now the latest.
        Dialog ask = ShadowDialog.getLatestDialog();
        View root = ask.getWindow().getDecorView();
        assertTrue(ask.isShowing());
        assertTrue(AppRunner.findText(root, "绑定手机号才可领取优惠券呦").isShown());
        assertTrue(AppRunner.findText(root, "取消").isShown());
        // 去绑定 closes the dialog and starts the account binding.
        AppRunner.findText(root, "去绑定").performClick();
        assertFalse(ask.isShowing());
        Intent bind = shadowOf(detail).getNextStartedActivity();
        assertNotNull("the account binding opens", bind);
        assertTrue(bind.getDataString(), bind.getDataString().contains("account_bind"));
    }

    @Test
    public void aSoldOutDealOffersTheOtherDealsOfItsCategoryAboveTheBottomBar() throws Exception {
        // ze2003 has no stock, so its buy button reads 已抢光; ze2001 and ze2002 share its category
        Activity detail = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/zdetail?zid=ze2003&dealid=1003"));
        // The recommendation strip above the bottom bar.
        View bar = detail.findViewById(R.id.detail_bottombar_recommend_content);
        // Waits for ¥59, the price of ze2001, which shares the category.
        AppRunner.settleUntil(() -> bar != null && AppRunner.findText(bar, "¥59") != null);
        assertTrue(AppRunner.findText(detail.getWindow().getDecorView(), "好可惜！商品已经抢光了~快来瞧瞧这些").isShown());
        // Each of the four other deals' prices shows.
        for (String price : new String[] {"¥59", "¥129", "¥29", "¥69"}) {
            assertNotNull(price, AppRunner.findText(bar, price));
        }
        // ¥99 is the sold-out deal's own price, which must not be among the offers.
        assertNull("not the deal itself", AppRunner.findText(bar, "¥99"));
    }

    /** ze2002 is on sale in the lists and has stock (skus.json): its page offers 立即购买, which opens its checkout. */
    @Test
    public void aLiveDealOnSaleOffersItsBuyButtonWhichOpensItsCheckout() throws Exception {
        TradeJobsTest.signIn();
        Activity detail = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/zdetail?zid=ze2002&dealid=1002"));
        View screen = detail.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(screen, "纯棉短袖T恤女宽松") != null);
        // One more settle after the title shows, so the bottom bar has its final state before its
        // text is read.
        AppRunner.settle();
        TextView buy = detail.findViewById(R.id.detail_bottombar_buy);
        assertEquals("not sold out", "立即购买", buy.getText().toString());
        assertTrue("加入购物车 shows", detail.findViewById(R.id.detail_bottombar_addcart).isShown());
        buy.performClick();
        AppRunner.settle();

        Intent order = shadowOf(detail).getNextStartedActivity();
        assertNotNull("buying opens the checkout", order);
        // The checkout link is in the webview_url extra.
        Uri url = Uri.parse(order.getStringExtra("webview_url"));
        assertEquals("/h5/dealorder", url.getPath());
        assertEquals("1002", url.getQueryParameter("id"));
        assertEquals("the buy limit", "5", url.getQueryParameter("t2"));
    }

    /** ze2001 is in the running flash-sale session (xsq_sessions.json): its banner shows the session, its prices and the time left. */
    @Test
    public void aDealInARunningFlashSaleSessionShowsItsPriceBanner() throws Exception {
        Activity detail = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/zdetail?zid=ze2001"));
        View banner = detail.findViewById(R.id.detail_active);
        // Waits until the banner shows.
        AppRunner.settleUntil(() -> banner.isShown());
        assertTrue(AppRunner.findText(banner, "正在疯抢").isShown());
        assertEquals("¥59.00", ((TextView) detail.findViewById(R.id.detail_active_bannerCurrPrices_red)).getText().toString());
        assertEquals("¥129.00", ((TextView) detail.findViewById(R.id.detail_active_bannerOrigPrices)).getText().toString());
        assertTrue(AppRunner.findText(banner, "距离结束还剩").isShown());
        assertTrue("the countdown runs", detail.findViewById(R.id.detail_active_countdown).isShown());
        // While the banner shows the price, the detail's own price line is hidden.
        assertFalse("the banner's price stands for the detail's", detail.findViewById(R.id.detail_price).isShown());
    }

    // ---- helpers ----

    /** Opens the home, taps the feed item that shows the title, and follows what the tap opens. */
    private static Activity tapInHomeFeed(String title) throws Exception {
        MainActivity home = StartTest.openHome();
        // Searches the home's fragments and, for each added one, its child fragments; a later
        // match overwrites an earlier one, so the last found is used.
        HomeAllFragmentNative feed = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (Fragment inner : f.isAdded() ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                feed = inner instanceof HomeAllFragmentNative ? (HomeAllFragmentNative) inner : feed;
            }
            feed = f instanceof HomeAllFragmentNative ? (HomeAllFragmentNative) f : feed;
        }
        assertNotNull("the home's feed", feed);
        RecyclerView list = feed.mRecyclerView;
        View item = null;
        // Scrolls one position at a time and settles, so each item is bound before it is searched,
        // and stops at the first view holding the title.
        for (int i = 0; item == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppRunner.settle();
            item = feedItem(list, title);
        }
        assertNotNull("the feed item of " + title, item);
        item.performClick();
        AppRunner.settle();
        // The tap may start the next screen from the home or through the application, so both are
        // checked.
        Intent next = shadowOf(home).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the tap opens a screen", next);
        return AppRunner.run(next);
    }

    /**
     * Depth first, returns the first AbsItem whose views contain the title; an AbsItem without the
     * title returns null without its children being searched, so the search never passes through
     * one item into another.
     */
    private static AbsItem feedItem(View root, String title) {
        if (root instanceof AbsItem) {
            return AppRunner.findText(root, title) != null ? (AbsItem) root : null;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            AbsItem found = feedItem(((ViewGroup) root).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theHotCommentOpensTheCommentsWithItFirstAndSkipsNone() throws Exception {
        Store store = AppRunner.backend().store();
        List<JsonObject> added = new ArrayList<>();
        for (int i = 0; i < 28; i++) { // 20 newer and 8 older than the best-liked 9001 (comments.json), 31 in all: 9001 the 23rd, on page 2
            // Each added comment copies 9002 under its own id, 9500 to 9527, with no likes, so
            // 9001 stays the best-liked.
            JsonObject c = store.find("comments", "commentId", "9002").deepCopy();
            c.addProperty("commentId", String.valueOf(9500 + i));
            c.addProperty("createTime", i < 20 ? String.format("2024-05-%02d 08:00:00", 10 + i)
                    : String.format("2024-04-%02d 08:00:00", i - 10));
            c.addProperty("numLikes", 0);
            c.addProperty("content", String.format("第%02d条评价", i));
            added.add(c);
        }
        // Added under the store's lock, as the cleanup removes them.
        synchronized (store) {
            added.forEach(store.arr("comments")::add);
        }
        try {
            Activity detail = tapInHomeFeed(FIRST_DEAL);
            View screen = detail.getWindow().getDecorView();
            AppRunner.settleUntil(() -> AppRunner.findText(screen, "面料很舒服") != null);
            // Tapping the comment layer opens the list with the hot comment.
            detail.findViewById(R.id.detail_comment_layer).performClick();
            ListView list = detail.findViewById(R.id.detail_cmtlist_listview);
            HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
            AppRunner.settleUntil(() -> rows.getWrappedAdapter().getCount() > 0);
            // 21 is the tapped comment followed by a first page of 20.
            assertEquals("the tapped comment ahead of page 1", 21, rows.getWrappedAdapter().getCount());
            assertEquals("the tapped comment first", "9001", ((Cmtlist.Comments) rows.getWrappedAdapter().getItem(0)).commentId);
            // The deal's comments in the store, the 28 added included.
            int all = store.where("comments", c -> "ze2001".equals(Store.s(c, "productId"))).size(); // the deal's
            // Swipes to the end at most 10 times and stops once the rows outnumber all, the tapped
            // comment at the top being one extra row: with 31 comments, 32 rows.
            for (int i = 0; i < 10 && rows.getWrappedAdapter().getCount() <= all; i++) {
                LegacyIntegrationJobsTest.swipeToEnd(list, list);
            }
            HashSet<String> ids = new HashSet<>();
            // Skips index 0, the tapped comment placed ahead; a comment shown twice on the pages
            // makes add return false.
            for (int i = 1; i < rows.getWrappedAdapter().getCount(); i++) {
                assertTrue("no comment twice on the pages", ids.add(((Cmtlist.Comments) rows.getWrappedAdapter().getItem(i)).commentId));
            }
            // Each of the deal's comments appears exactly once on the pages, 9001 included on its
            // own page.
            assertEquals("none skipped, the tapped one again on its own page", all, ids.size());
        } finally {
            synchronized (store) {
                // Removes the very objects that were added.
                added.forEach(store.arr("comments")::remove);
            }
        }
    }

    /** A detail picture below one that has no size (width 0) opens the viewer on itself, the first of the two shown. */
    @Test
    public void aDetailPictureBelowOneWithoutSizeOpensTheViewerOnItself() throws Exception {
        JsonObject section = AppRunner.backend().store().find("detail_sections", "productId", "ze2001");
        JsonArray before = section.getAsJsonArray("detail_images").deepCopy();
        JsonObject third = before.get(1).getAsJsonObject().deepCopy();
        third.addProperty("big", "http://z3.img.example/imagev2/deal1_d3.jpg");
        synchronized (AppRunner.backend().store()) {
            // The first picture gets width 0, and a third picture, a copy of the second with its
            // own big image, is added, giving three pictures with the first lacking size.
            section.getAsJsonArray("detail_images").get(0).getAsJsonObject().addProperty("width", 0);
            section.getAsJsonArray("detail_images").add(third);
        }
        try {
            Activity detail = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/zdetail?zid=ze2001"));
            ViewGroup pictures = detail.findViewById(R.id.detail_graph_detailcontainer);
            AppRunner.settleUntil(() -> pictures.getChildCount() > 0);
            // Child 0 of the container is the first picture shown.
            pictures.getChildAt(0).performClick();
            AppRunner.settle();
            TextView count = ShadowDialog.getLatestDialog().findViewById(R.id.detail_imageviewer_num);
            // The viewer counts 1 of 2: the picture without size is neither shown nor counted.
            assertEquals("1 / 2", count.getText().toString());
        } finally {
            synchronized (AppRunner.backend().store()) {
                // Puts back the copied list in place of the changed array.
                section.add("detail_images", before);
            }
        }
    }

    @Test
    public void aReminderForADealWithAGoodsTypeShowsAndCancelsOnItsButton() throws Exception {
        // 1009 begins in 2099; its reminder is kept under 1009_2 once its goods type is 2
        TradeJobsTest.signIn();
        JsonObject deal = AppRunner.backend().store().find("deals", "id", "1009");
        synchronized (AppRunner.backend().store()) {
            // Deal 1009 gets goods type 2 under the store's lock; the finally block sets it back
            // to 0.
            deal.addProperty("goods_type", 2);
        }
        try {
            String link = "zhe800://m.zhe800.com/mid/zdetail?zid=ze2009&dealid=1009";
            TextView buy = AppRunner.run(AppRunner.intentFor(link)).findViewById(R.id.detail_bottombar_buy);
            AppRunner.settleUntil(() -> "提醒我".contentEquals(buy.getText()));
            buy.performClick();
            AppRunner.settleUntil(() -> "取消提醒".contentEquals(buy.getText()));
            assertEquals("a tap sets the start's reminder", "取消提醒", buy.getText().toString());
            // Opening the link again gives a new detail, which must show the stored reminder.
            TextView again = AppRunner.run(AppRunner.intentFor(link)).findViewById(R.id.detail_bottombar_buy);
            AppRunner.settleUntil(() -> "取消提醒".contentEquals(again.getText()));
            assertEquals("the page opened again shows the set reminder", "取消提醒", again.getText().toString());
            // A second tap cancels the reminder.
            again.performClick();
            AppRunner.settleUntil(() -> "提醒我".contentEquals(again.getText()));
            assertEquals("a second tap cancels it", "提醒我", again.getText().toString());
        } finally {
            synchronized (AppRunner.backend().store()) {
                deal.addProperty("goods_type", 0);
            }
        }
    }
}
