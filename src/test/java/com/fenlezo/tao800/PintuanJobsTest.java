/*
 * Drives the group-buy screens under Robolectric against the backend that AppRunner.backend()
 * returns. Each screen is opened by its intent or deep link, or its fragment is added to a bare
 * FragmentActivity, and settleUntil polls until the expected text appears before anything is
 * asserted. Three helpers carry the common order: openProduct opens a product page and waits for
 * its share button, started collects the next intent started by the page or the application, and
 * goBack takes the page through back, pause, stop and destroy. Tests that edit backend records or
 * routes put them back in finally blocks, and logOut clears the signed-in user after every test.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.fenlezo.zhe800.framework.im.ImSwitchDialog;
import com.fenlezo.zhe800.pintuan.activity.PintuanProductActivity;
import com.fenlezo.zhe800.pintuan.activity.PintuanSearchActivity;
import com.fenlezo.zhe800.pintuan.activity.PintuanSearchResultActivity;
import com.fenlezo.zhe800.pintuan.fragment.PintuanCateFragment;
import com.fenlezo.zhe800.pintuan.fragment.PintuanTabFragment;
import com.fenlezo.zhe800.pintuan.view.comment.PintuanDetailCommentTag;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Server;
import backend.Store;
import unnamed.ShareDialog2;
import unnamed.UserManager;

/** The group-buy screens, opened by their intents, on the stand-in's pin_products.json. */
@RunWith(RobolectricTestRunner.class)
public class PintuanJobsTest {

    /**
     * Runs once before the first test, so the backend is reachable before any screen asks it for
     * data.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void theGroupBuySearchSuggestsTheBestSellerAndSearchesTheKeyTyped() throws Exception {
        // The search screen is opened by a plain intent; its hint is filled in later from server
        // data, not at creation.
        Activity search = AppRunner.run(AppRunner.intentFor(PintuanSearchActivity.class.getName()));
        EditText box = search.findViewById(R.id.et_search);
        // Reading the hint right after launch would see the empty or default hint, so the test
        // polls until the best seller's title arrives.
        AppRunner.settleUntil(() -> "不锈钢保温杯 500ml".equals(String.valueOf(box.getHint())));  // p102 sells most
        assertEquals("不锈钢保温杯 500ml", String.valueOf(box.getHint()));
        // The key is typed with spaces around it; the extra asserted below has none, so the search
        // trims the text before passing it on.
        box.setText(" 积木 ");
        // Sends the keyboard's search action to the box's editor-action listener, as pressing the
        // search key does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Robolectric records the result screen's intent instead of launching it, so only its
        // target class and key extra are checked.
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(PintuanSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("积木", results.getStringExtra("extra_search_key"));
    }

    @Test
    public void theGroupBuySearchResultsListTheProductsFound() throws Exception {
        // The result screen gets its key through the same extra that the search screen sends.
        Activity shown = AppRunner.run(AppRunner.intentFor(PintuanSearchResultActivity.class.getName())
                .putExtra("extra_search_key", "保温杯"));
        View screen = shown.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(screen, "不锈钢保温杯 500ml") != null);
        assertNotNull("the product found", AppRunner.findText(screen, "不锈钢保温杯 500ml"));
        // This product's title lacks the key, so its absence shows that the list is filtered and
        // not simply the full catalogue.
        assertNull("not found by the key", AppRunner.findText(screen, "纯棉短袖T恤 两件装"));
        assertNotNull(AppRunner.findText(screen, "保温杯"));  // the key in the search box
    }

    @Test
    public void aGroupBuyProductShowsItsTwoBuyButtons() throws Exception {
        // a row of the group-buy list opens its product by this link
        Activity shown = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/pina/detail?zid=p102&deal_id=9102"));
        // The price 29.0 shows up in the group-buy button only once the product has loaded, so it
        // marks the page as ready.
        AppRunner.settleUntil(() -> AppRunner.findText(shown.findViewById(R.id.pin_layout), "29.0") != null);
        String[] words = {"单独购买", "我要开团"};
        // Buttons and words are paired by index: cur_layout must hold the first word and
        // pin_layout the second.
        int[] buttons = {R.id.cur_layout, R.id.pin_layout};
        for (int i = 0; i < buttons.length; i++) {
            View button = shown.findViewById(buttons[i]);
            // isShown alone would pass a button collapsed to zero size, so width and height must
            // also come from a real layout pass.
            assertTrue(words[i], button.isShown() && button.getWidth() > 0 && button.getHeight() > 0
                    && AppRunner.findText(button, words[i]) != null);
        }
    }

    @Test
    public void aGroupBuyCategoryPageListsItsCategorysProducts() throws Exception {
        // nothing built hosts the group-buy tabs: the page is shown in a plain activity
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // newInstance("2") picks category 2, and commitNow attaches the fragment at once so its
        // views exist before the wait begins.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PintuanCateFragment.newInstance("2")).commitNow();
        View screen = host.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(screen, "不锈钢保温杯 500ml") != null);  // p102, category 2
        assertNotNull("the category's product", AppRunner.findText(screen, "不锈钢保温杯 500ml"));
        // A product from another category must not leak into this category's page.
        assertNull("another category's product", AppRunner.findText(screen, "纯棉短袖T恤 两件装"));
    }

    @Test
    public void theGroupBuyTabsShowTheHomesProductsAndTheCategoryTabs() throws Exception {
        // nothing built hosts the group-buy tabs: they are shown in a plain activity
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PintuanTabFragment()).commitNow();
        View screen = host.getWindow().getDecorView();
        // the home lists every category's products: p102 (category 2) beside the first category page's p101
        AppRunner.settleUntil(() -> AppRunner.findText(screen, "不锈钢保温杯 500ml") != null);
        assertNotNull(AppRunner.findText(screen, "不锈钢保温杯 500ml"));
        // Each tab gets its own assertion message, so a failure names the missing tab.
        for (String tab : new String[] {"精选", "女装", "居家", "母婴"}) {
            assertNotNull(tab, AppRunner.findText(screen, tab));
        }
    }

    @Test
    public void leavingTheGroupBuyTabsClosesThem() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PintuanTabFragment tabs = new PintuanTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        // Waits until the tabs have loaded, so the removal below exercises a fragment that has
        // finished its setup and not one still starting.
        AppRunner.settleUntil(() -> AppRunner.findText(host.getWindow().getDecorView(), "精选") != null);
        // commitNow removes the fragment synchronously, so the next line can check the window
        // straight away.
        host.getSupportFragmentManager().beginTransaction().remove(tabs).commitNow();  // detached as it goes
        assertNull(AppRunner.findText(host.getWindow().getDecorView(), "精选"));
    }

    @Test
    public void aCommentTagRowPlacesATagAddedWithoutLayoutParams() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The tag row is built directly from the application context, with no layout file or
        // parent.
        PintuanDetailCommentTag row = new PintuanDetailCommentTag(context);
        TextView tag = new TextView(context);
        tag.setText("物流很快");
        // The tag carries no LayoutParams; the row has to supply its own when the tag is added.
        row.addTag(tag);
        // The width is fixed at 720 and the height is left unspecified, so the row chooses its
        // height from its tags.
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 720, row.getMeasuredHeight());
        // With one tag the row's measured height must equal that tag's height, so a single line of
        // tags adds no vertical space.
        assertTrue(tag.getWidth() > 0 && row.getMeasuredHeight() == tag.getHeight());
    }

    @Test
    public void aGroupBuyProductRecommendsTheOtherProductsOnSaleBelowItsDetailsAndATapOpensOne() throws Exception {
        Activity shown = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/pina/detail?zid=p101&deal_id=9101"));
        // The product page's details, picture rows and recommendations all share this one
        // RecyclerView.
        RecyclerView list = shown.findViewById(R.id.recycler_view);
        // the recommendations come last in the list, below the picture details
        AppRunner.settleUntil(() -> {
            // Until data arrives the adapter may be null or empty, so the test scrolls only once
            // there are items. Scrolling to the last position makes the recommendation rows bind;
            // otherwise they sit off screen and are never laid out.
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            return AppRunner.findText(list, "不锈钢保温杯 500ml") != null;
        });
        assertNotNull(AppRunner.findText(list, "为你推荐"));
        assertNotNull("p102, on sale", AppRunner.findText(list, "不锈钢保温杯 500ml"));
        // This product's group-buy has ended, so it must be left out of the recommendations.
        assertNull("p103, its group-buy over", AppRunner.findText(list, "儿童积木 100块"));
        View item = AppRunner.findText(list, "不锈钢保温杯 500ml");
        // The matched TextView has no listener of its own; climbing the parents finds the row view
        // that handles the click.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // The tap only records an intent; AppRunner.run launches it so the recommended product's
        // page can be checked.
        Activity other = AppRunner.run(started(shown));
        assertEquals(PintuanProductActivity.class, other.getClass());
        AppRunner.settleUntil(() -> AppRunner.findText(other.getWindow().getDecorView(), "不锈钢保温杯 500ml") != null);
        // Only p102's page shows 29.0 in pin_price, so the price proves the tap opened the right
        // product.
        assertEquals("p102's page", "29.0", ((TextView) other.findViewById(R.id.pin_price)).getText().toString());
        // Both pages are closed, newest first, so their timers stop before the next test.
        goBack(other);
        goBack(shown);
    }

    @Test
    public void aRecommendTappedAfterTheDetailsReloadWithAShippingNoteStillOpensIt() throws Exception {
        // The cast gives access to the page's presenter and detail fragment, which this test
        // changes directly.
        PintuanProductActivity shown = (PintuanProductActivity) openProduct("zhe800://m.zhe800.com/mid/pina/detail?zid=p101&deal_id=9101");
        RecyclerView list = shown.findViewById(R.id.recycler_view);
        AppRunner.settleUntil(() -> {
            // The list scrolls on every poll because more rows can still be added after the first
            // pass.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return AppRunner.findText(list, "不锈钢保温杯 500ml") != null;
        });
        // the details come back with a shipping note, one row more above the recommendations
        com.fenlezo.zhe800.pintuan.model.PinImageText details = new com.fenlezo.zhe800.pintuan.model.PinImageText();
        details.express = new com.fenlezo.zhe800.pintuan.model.PinExpress();
        details.express.date = "48小时内发货";
        // The presenter's cached static info gets details that hold only a shipping note, and
        // reloadData rebuilds the list from it with one more row above the recommendations.
        shown.presenter.productStaticInfo.image_text = details;
        shown.detailFragment.reloadData();
        // Lets the reload finish before the next wait, so the row found afterwards belongs to the
        // rebuilt list and not the old one.
        AppRunner.settle();
        AppRunner.settleUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return AppRunner.findText(list, "不锈钢保温杯 500ml") != null;
        });
        // The row is looked up again after the reload because every position below the note has
        // shifted by one; the click must still open p102.
        View item = AppRunner.findText(list, "不锈钢保温杯 500ml");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Activity other = AppRunner.run(started(shown));
        AppRunner.settleUntil(() -> AppRunner.findText(other.getWindow().getDecorView(), "不锈钢保温杯 500ml") != null);
        assertEquals("p102's page", "29.0", ((TextView) other.findViewById(R.id.pin_price)).getText().toString());
        goBack(other);
        goBack(shown);
    }

    @Test
    public void aGroupBuyProductListsItsOpenGroupsAndATapJoinsOne() throws Exception {
        Activity page = openProduct("zhe800://m.zhe800.com/mid/pina/detail?zid=p101&deal_id=9101");
        // tuan_list holds the product's open groups, which come from the groups data.
        RecyclerView groups = page.findViewById(R.id.tuan_list);
        AppRunner.settleUntil(() -> AppRunner.findText(groups, "小红") != null);
        // pin_groups.json: 小红's group of p101's 2 people waits for 1 more; 老张's ended at midnight
        assertTrue(groups.isShown());
        assertNotNull(AppRunner.findText(groups, "上海市"));
        assertNotNull(AppRunner.findText(groups, "还差1人成团"));
        assertNull("an ended group", AppRunner.findText(groups, "老张"));
        // Only the ended group is filtered out, so child 0 is the open group, and its R.id.layout
        // view handles the join.
        groups.getChildAt(0).findViewById(R.id.layout).performClick();
        // Joining opens a web page, whose address arrives in the webview_url extra.
        String joined = started(page).getStringExtra("webview_url");
        // The prefix fixes the deal id, product id and group number in that order; further
        // parameters may follow the last separator.
        assertTrue(joined, joined.startsWith("http://pina.m.shop.example/detailorder/detailorder.html?id=9101&zid=p101&tno=T7001&"));
        goBack(page);
    }

    @Test
    public void theShareButtonCopiesTheProductsLink() throws Exception {
        // Signing in first lets the shared link carry the sharer's user id.
        AccountJobsTest.login("13800000001", "secret1");
        Activity page = openProduct("zhe800://m.zhe800.com/mid/pina/detail?zid=p101&deal_id=9101");
        AppRunner.settle();  // its real-time info, which the share waits for
        page.findViewById(R.id.share_rl).performClick();
        // getLatestDialog returns the most recently shown dialog, which must be the share sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("the share sheet", sheet instanceof ShareDialog2 && sheet.isShowing());
        // The channel cells are filled after the sheet appears, so the test waits for the copy
        // entry.
        GridView channels = sheet.findViewById(R.id.gird);
        AppRunner.settleUntil(() -> AppRunner.findText(channels, "复制链接") != null);
        View copy = AppRunner.findText(channels, "复制链接");
        // performItemClick needs the grid's direct child and its index, so the test climbs from
        // the label up to the cell.
        while (copy.getParent() != channels) {
            copy = (View) copy.getParent();
        }
        channels.performItemClick(copy, channels.indexOfChild(copy), 0);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // String.valueOf makes an empty clipboard read as the text null, which the assertion
        // message then shows.
        String link = String.valueOf(clipboard.getText());
        assertTrue(link, link.startsWith("zhe800://m.zhe800.com/mid/pina/detail?zid=p101&deal_id=9101&"));
        // The link must name the signed-in user, whose id here is expected to be 10001.
        assertTrue("the sharer", link.contains("refer_share_uid=10001"));
        goBack(page);
    }

    @Test
    public void theShareButtonOfAProductWithoutALinkShowsTheSheet() throws Exception {
        // The record is changed in place for the duration of this test; the finally block restores
        // detail_url so later tests see the product whole.
        JsonObject product = AppRunner.backend().store().find("pin_products", "zid", "p101");
        // JsonObject.remove returns the removed element, and it is kept so it can be restored.
        com.google.gson.JsonElement link = product.remove("detail_url");  // the share info's link_url
        try {
            Activity page = openProduct("zhe800://m.zhe800.com/mid/pina/detail?zid=p101&deal_id=9101");
            AppRunner.settle();
            page.findViewById(R.id.share_rl).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue("the share sheet", sheet instanceof ShareDialog2 && sheet.isShowing());
            goBack(page);
        } finally {
            product.add("detail_url", link);
        }
    }

    @Test
    public void theServiceButtonOpensTheServiceWindowForTheProduct() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        Activity page = openProduct("zhe800://m.zhe800.com/mid/pina/detail?zid=p101&deal_id=9101");
        // A signed-in tap on the service button starts a chat screen, and its deep-link data
        // string is compared in full.
        page.findViewById(R.id.ib_showkefu).performClick();
        // the product has no seller: the presenter opens the service window of its entrance's group
        assertEquals("zhe800://m.zhe800.com/mid/im/service?type=0&category=1&zid=p101&channel=wireless_pintuan_product"
                + "&code=zhe800_app_pin_item&group_id=35",
                started(page).getDataString());
        goBack(page);
    }

    @Test
    public void theServiceButtonWithTheImSwitchOffShowsTheServicePhone() throws Exception {
        // The IM switch is stored as JSON text inside the record's content field.
        JsonObject im = AppRunner.backend().store().find("switches", "key", "im.urgent.content");
        String on = Store.s(im, "content");
        // A plain text replace flips enable_flag from 1 to 0; it only matches if the text holds
        // exactly that form with no spaces.
        im.addProperty("content", on.replace("\"enable_flag\":1", "\"enable_flag\":0"));
        try {
            AccountJobsTest.login("13800000001", "secret1");
            Activity page = openProduct("zhe800://m.zhe800.com/mid/pina/detail?zid=p101&deal_id=9101");
            page.findViewById(R.id.ib_showkefu).performClick();
            // With the switch off, the tap shows ImSwitchDialog after the switch data loads,
            // instead of opening a chat.
            AppRunner.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof ImSwitchDialog);
            Dialog closed = ShadowDialog.getLatestDialog();
            assertTrue(closed instanceof ImSwitchDialog && closed.isShowing());
            assertNotNull(AppRunner.findText(closed.getWindow().getDecorView(), "400-000-0000"));
            // No chat screen may be started while the switch is off.
            assertNull("no chat", shadowOf(page).getNextStartedActivity());
            goBack(page);
        } finally {
            // The original content string goes back even if an assertion failed.
            im.addProperty("content", on);
        }
    }

    @Test
    public void leavingAProductWithinASecondOfAPullWhileOfflineClosesItQuietly() throws Exception {
        PintuanProductActivity page = (PintuanProductActivity) openProduct("zhe800://m.zhe800.com/mid/pina/detail?zid=p101&deal_id=9101");
        // Robolectric's shadow of this manager decides what the app sees as its network.
        ConnectivityManager net = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // A null active network makes the app treat itself as offline.
        shadowOf(net).setActiveNetworkInfo(null);
        try {
            // startRefresh is invoked by name through reflection, as if a pull had just been
            // released.
            ReflectionHelpers.callInstanceMethod(page.detailFragment.refreshLayout, "startRefresh");  // as a released pull
            // The page is left while its offline refresh is still waiting to end.
            goBack(page);
            AppRunner.settle();  // the second the offline refresh waits before it ends, on the page left
        } finally {
            // The network is restored for the other tests, whatever happened above.
            shadowOf(net).setActiveNetworkInfo(online);
        }
    }

    @After
    public void logOut() {
        // Runs after every test, so a login in one test never carries over into the next.
        UserManager.getInstance().saveUser(null);
    }

    /**
     * Opens a product page and returns it once share_rl is shown, which is taken as the sign that
     * the page has loaded.
     */
    static Activity openProduct(String link) throws Exception {
        Activity page = AppRunner.run(AppRunner.intentFor(link));
        AppRunner.settleUntil(() -> page.findViewById(R.id.share_rl).isShown());
        return page;
    }

    /** The screen the page started, by the page or the app. */
    static Intent started(Activity page) throws Exception {
        // Some screens are started through the application context rather than the page, so both
        // shadows are watched.
        Application app = RuntimeEnvironment.getApplication();
        // peek leaves the intent in place while polling; get then takes it, trying the page first.
        AppRunner.settleUntil(() -> shadowOf(page).peekNextStartedActivity() != null || shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        // If both have an intent, the application's stays queued for a later call.
        return next != null ? next : shadowOf(app).getNextStartedActivity();
    }

    /**
     * Goes back from a product page as a user does, and the system ends it: the host runs no activity's end after
     * finish(), and a page left open keeps its open groups' count-down timer posting to the main thread into later tests.
     */
    static void goBack(Activity page) {
        // onBackPressed follows the page's own back handling, which may close panels or finish the
        // page.
        page.onBackPressed();
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // These calls take the page through pause, stop and destroy in order, since the host never
        // does it after finish().
        system.callActivityOnPause(page);
        system.callActivityOnStop(page);
        system.callActivityOnDestroy(page);
    }

    @Test
    public void aGroupBuyProductsCommentsOpenFromItsSectionAndBannerByTagToTheEnd() throws Exception {
        // Opens p101, whose comment section is shown only after its comments load.
        Activity shown = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/pina/detail?zid=p101&deal_id=9101"));
        AppRunner.settleUntil(() -> shown.findViewById(R.id.comment_view) != null && shown.findViewById(R.id.comment_view).isShown());
        // the section's tag opens the panel on that tag (comments.json: one p101 comment tagged 物流很快)
        ((View) AppRunner.findText(shown.findViewById(R.id.comment_view), "物流很快").getParent()).performClick();
        View panel = shown.findViewById(R.id.content_comment);
        AppRunner.settleUntil(() -> AppRunner.findText(panel, "两天就到了") != null);
        RecyclerView list = panel.findViewById(R.id.recycler_view);
        // The panel's header shows the product's full comment count, four, even while it lists
        // only one tag's comments.
        assertNotNull(AppRunner.findText(panel, "4人评价"));
        assertNull("another tag's comment", AppRunner.findText(list, "洗过一次"));
        // back, then the banner's best comment opens the panel again on all of the product's comments
        shown.onBackPressed();
        AppRunner.settle();
        // The banner shows a single comment, the one treated as the product's best.
        assertEquals("棉质很软，两件都很合身。", ((android.widget.TextView) shown.findViewById(R.id.banner_comment_tv)).getText().toString());
        shown.findViewById(R.id.banner_comment_ll).performClick();
        // The panel reuses the same RecyclerView, so the variable found earlier still works when
        // it reopens with every comment.
        AppRunner.settleUntil(() -> AppRunner.findText(list, "洗过一次") != null);
        assertNotNull("all four", AppRunner.findText(list, "颜色比图片略深"));
        // another tag narrows the list, whose one page ends it
        ((View) AppRunner.findText(list, "质量很好").getParent()).performClick();
        AppRunner.settleUntil(() -> AppRunner.findText(list, "颜色比图片略深") == null);
        assertNotNull(AppRunner.findText(list, "洗过一次"));
        // Scrolling to the last item brings the footer into view, and with one page the footer
        // says there is nothing more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRunner.settle();
        assertNotNull("the tag's last comment", AppRunner.findText(list, "棉质很软"));
        assertNull("another tag's comment", AppRunner.findText(list, "两天就到了"));
        assertTrue("the end of the list", AppRunner.findText(list, "没有更多了").isShown());
        goBack(shown);
    }

    @Test
    public void aGroupBuyProductsCouponIsTakenOnceFromItsCouponRow() throws Exception {
        // Taking a coupon needs a signed-in user.
        TradeJobsTest.signIn();
        Server server = AppRunner.backend();
        JsonObject coupon = server.store().find("coupons", "id", "951");  // p101's coupon
        // A deep copy keeps the coupon's original taken_by, so the finally block can undo this
        // test's take.
        JsonObject before = coupon.deepCopy();
        try {
            Activity shown = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/pina/detail?zid=p101&deal_id=9101"));
            AppRunner.settleUntil(() -> shown.findViewById(R.id.coupon_ll) != null && shown.findViewById(R.id.coupon_ll).isShown());
            assertNotNull(AppRunner.findText(shown.findViewById(R.id.coupon_ll), "满50减5"));
            shown.findViewById(R.id.coupon_ll).performClick();
            AppRunner.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof unnamed.CouponDialog);  // after the loading one
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertNotNull(AppRunner.findText(dialog, "平台券"));
            // The row that takes the coupon is the parent of the take button's text.
            View row = (View) AppRunner.findText(dialog, "立即领取").getParent();
            row.performClick();
            AppRunner.settleUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
            // After a successful take, the stored coupon lists user 10001 in taken_by.
            assertTrue(coupon.getAsJsonArray("taken_by").contains(new JsonPrimitive("10001")));
            // a second take is refused: the row turns to 已领取
            row.performClick();
            AppRunner.settleUntil(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());
            AppRunner.settleUntil(() -> AppRunner.findText(dialog, "已领取") != null);
            assertNotNull(AppRunner.findText(dialog, "已领取"));
            goBack(shown);
        } finally {
            // The restore holds the store's lock, so other code that locks the same store cannot
            // interleave with it.
            synchronized (server.store()) {
                coupon.remove("taken_by");
                if (before.has("taken_by")) {
                    coupon.add("taken_by", before.get("taken_by"));
                }
                // Writes the coupons collection back once taken_by has been restored or removed.
                server.store().save("coupons");
            }
        }
    }

    @Test
    public void aProductWithTheSignedInUsersGroupPriceStillLoads() throws Exception {
        // the stand-in keeps no group prices: this case gives the user one for p101, then answers as before
        java.util.concurrent.atomic.AtomicBoolean on = new java.util.concurrent.atomic.AtomicBoolean(true);
        String path = "/pin_api/users/tuan_discount.json";
        // Registers a route for the PIN method on this path; while on, it answers status 200 with
        // a one-item list naming p101.
        AppRunner.backend().router().add("PIN", path, r -> on.get()
                ? backend.Router.Resp.json(com.google.gson.JsonParser.parseString("{\"status\":200,\"list\":[{\"zid\":\"p101\"}]}"))
                : backend.Router.Resp.json(404, Store.status(404, "no route PIN:" + path)));
        try {
            AccountJobsTest.login("13800000001", "secret1");
            Activity page = openProduct("zhe800://m.zhe800.com/mid/pina/detail?zid=p101&deal_id=9101");
            assertTrue("the page loads", page.findViewById(R.id.share_rl).isShown());
            goBack(page);
        } finally {
            on.set(false);
            // The discount cache still holds p101 from this test, and clearing it keeps that group
            // price out of later tests.
            unnamed.DiscountCache.discountItems.clear();
        }
    }
}
