/*
 * Checks that links in the different schemes and hosts the app handles land on the right screen
 * with the values they carry. Each link is fired either as a start intent through
 * AppRunner.intentFor, or through SchemeHelper.startFromAllScheme from a bare Activity. The intent
 * that this starts is then run with AppRunner.run. Cases that need an account call
 * TradeJobsTest.signIn, and the @After method clears the saved user so no case inherits a session.
 * Some cases edit the backend's Store directly, to drop sessions or to count identity records.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.category.activitys.SecondCategoryDealActivity;
import com.fenlezo.tao800.deskWidget.AppWidgetProvider_4_1;
import com.fenlezo.tao800.share.activities.CorrectDealDetailActivity;
import com.fenlezo.tao800.share.activities.SchoolTopicActivity;
import com.fenlezo.tao800.share.operations.phonenear.activitys.PhoneNearActivityV2;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.search.activitys.SearchPageActivity;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.user.activities.UserNewFavoriteActivity;
import com.fenlezo.tao800.user.activities.BrowseHistoryActivity;
import com.fenlezo.tao800.user.activities.DealSimilarActivity;
import com.fenlezo.zhe800.brand.activity.BrandNewSearchActivity;
import com.fenlezo.zhe800.brand.brandDetailModule.views.BrandDetailActivity;
import com.fenlezo.zhe800.cart.cartmain.view.CartActivity;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeInterceptor;
import com.fenlezo.zhe800.detail.activity.DetailActivity;
import com.fenlezo.zhe800.identity.mvp.view.UserAnimatedIdentityActivity;
import com.fenlezo.zhe800.limitedbuy.activity.LimitedBuyMiddleActivity;
import com.fenlezo.zhe800.order.orderdetail.activity.OrderDetailActivity;

import com.google.gson.JsonElement;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Store;

import unnamed.UserManager;

/** Links in each form the code opens reach the screen that reads them, with their values. */
@RunWith(RobolectricTestRunner.class)
public class LinksJobsTest {
    /**
     * Titles the screens are searched for. The trailing comments give the deal id and category
     * each title belongs to, so a similar-deals or category list can be told apart from one
     * showing the wrong category.
     */
    private static final String DRESS = "碎花雪纺";       // 1001, category lianyiqun
    private static final String TSHIRT = "纯棉短袖T恤";   // 1002, category txu
    private static final String LONG_DRESS = "复古长裙";  // 1003, category lianyiqun

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @After
    public void logOut() {
        // Saving a null user signs out after each case.
        UserManager.getInstance().saveUser(null);
    }

    /** Opens the link as the start command does and waits for the text on the screen it reaches. */
    private static Activity shows(String link, Class<? extends Activity> expected, String text) throws Exception {
        // Each caller checks that the landed screen has the expected class, and then waits until
        // the expected text appears anywhere in the window.
        Activity shown = AppRunner.run(AppRunner.intentFor(link));
        assertEquals(expected, shown.getClass());
        View screen = shown.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(screen, text) != null);
        assertNotNull(text, AppRunner.findText(screen, text));
        return shown;
    }

    @Test
    public void theRoutedSimilarLinkListsTheDealsSimilarToItsDeal() throws Exception {
        Activity shown = shows("zhe800://m.zhe800.com/mid/deal/similar?id=1001&status=similarGone",
                DealSimilarActivity.class, LONG_DRESS);
        // The T-shirt is in another category, so its absence shows the list is limited to deals
        // similar to 1001, not every deal.
        assertNull(AppRunner.findText(shown.getWindow().getDecorView(), TSHIRT));
    }

    @Test
    public void theDealItemsSimilarLinkListsTheDealsSimilarToItsDeal() throws Exception {
        Activity shown = shows("shopapp://m.shop.example/mid/deal/similar?id=1001", DealSimilarActivity.class, LONG_DRESS);
        assertNull(AppRunner.findText(shown.getWindow().getDecorView(), TSHIRT));
    }

    @Test
    public void theRoutedOrderDetailLinkShowsTheUsersOrder() throws Exception {
        TradeJobsTest.signIn();
        // Needs the signed-in user, because the order detail answer belongs to that account; the
        // status text shows the order loaded.
        shows("zhe800://m.zhe800.com/mid/order_detail?order_id=2024060200002", OrderDetailActivity.class, "待收货");
    }

    @Test
    public void theRoutedReportLinkShowsTheDealAndItsReasons() throws Exception {
        CorrectDealDetailActivity screen = (CorrectDealDetailActivity) shows(
                "zhe800://m.zhe800.com/mid/correct?dealId=9001&dealType=1&title=%E5%A4%8F%E5%AD%A3%E7%A2%8E%E8%8A%B1",
                CorrectDealDetailActivity.class, "夏季碎花");
        // dealId is read straight off the screen to confirm the query parameter was parsed, not
        // only that the title was shown.
        assertEquals("9001", screen.dealId);
        AppRunner.settleUntil(() -> AppRunner.findText(screen.getWindow().getDecorView(), "淘宝链接失效") != null);
        assertNotNull("its reasons, not the error page", AppRunner.findText(screen.getWindow().getDecorView(), "淘宝链接失效"));
    }

    @Test
    public void theTagListLinkListsItsCategorysDeals() throws Exception {
        Activity shown = shows("zhe800://m.zhe800.com/deal/tag/list?tag_name=%E8%BF%9E%E8%A1%A3%E8%A3%99&tag_url=lianyiqun"
                + "&tag_parent_url=nvzhuang", SecondCategoryDealActivity.class, LONG_DRESS);
        assertNull("another category's deal", AppRunner.findText(shown.getWindow().getDecorView(), TSHIRT));
    }

    @Test
    public void theCampusLinkListsTheCampusDeals() throws Exception {
        shows("zhe800://m.zhe800.com/deal/campus", SchoolTopicActivity.class, DRESS);
    }

    @Test
    public void thePhoneChannelLinkListsItsDeals() throws Exception {
        shows("zhe800://m.zhe800.com/deal/mobile/nearby", PhoneNearActivityV2.class, DRESS);
    }

    @Test
    public void theBrandListsSearchLinkOpensTheBrandSearch() throws Exception {
        Activity search = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/brand_search"));
        assertEquals(BrandNewSearchActivity.class, search.getClass());
        View list = search.findViewById(R.id.recycler);
        // The wait targets the recycler itself, so a brand name elsewhere in the window does not
        // count.
        AppRunner.settleUntil(() -> AppRunner.findText(list, "棉语") != null);
        assertNotNull("the stand-in's brands", AppRunner.findText(list, "棉语"));
    }

    @Test
    public void theBrandItemsDealappLinkShowsTheBrand() throws Exception {
        Activity shown = shows("dealapp://m.dealapp.example/deal/brand/detail?brand_id=501", BrandDetailActivity.class,
                "花间");
        // its deals sit below the header's groups, coupon and ban-pin rows, off the test's small screen
        RecyclerView list = shown.findViewById(R.id.rv_deal_list);
        // Scrolling one list height down brings the deal rows into the laid-out range so findText
        // can reach them.
        list.scrollBy(0, list.getHeight());
        AppRunner.settleUntil(() -> AppRunner.findText(list, DRESS) != null);
        assertNotNull("the brand's deal", AppRunner.findText(list, DRESS));
    }

    @Test
    public void aLinkOfEachFormTheCodeOpensReachesItsScreenWithItsValues() throws Exception {
        TradeJobsTest.signIn();
        // the flash sale's middle page, its top deal tapped (LimitedBuyMiddleActivity:483, shopapp://m.shopapp.example)
        LimitedBuyMiddleActivity middle = (LimitedBuyMiddleActivity) AppRunner.run(
                AppRunner.intentFor("shopapp://m.shop.example/mid/xsq/middle?jump_type=1&deal_id=1003"));
        // Waits on the middle page's title, so the top deal has loaded before openTopDeal uses it.
        AppRunner.settleUntil(() -> "法式复古长裙".equals(middle.titleText.getText().toString()));
        middle.openTopDeal();
        // The tap starts DetailActivity from the middle page, so the intent is taken from that
        // activity's shadow and then run.
        Activity detail = AppRunner.run(shadowOf(middle).getNextStartedActivity());
        assertEquals(DetailActivity.class, detail.getClass());
        AppRunner.settleUntil(() -> AppRunner.findText(detail.getWindow().getDecorView(), "法式复古长裙") != null);
        assertEquals("法式复古长裙", ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());

        // Each row is a link, the screen class it must reach, and a text to wait for, or null to
        // check only the class. The links use several schemes and hosts, and each goes through
        // routed, as the app's list and item click code does.
        Object[][] lines = {
                // BaseListGridView:180, a shopapp://m.shop.example path no filter takes
                {"shopapp://m.shop.example/mid/account/history", BrowseHistoryActivity.class, null},
                {"shop://m.shop.example/deal/brand/detail?brand_id=501&source=recommend", BrandDetailActivity.class, "花间"},
                {"app://m.shop.example/deal/brand/detail?brand_id=501&source=brand", BrandDetailActivity.class, "花间"},
                {"app://m.deals.example/deal/brand/detail?brand_id=501&source=SearchResult", BrandDetailActivity.class, "花间"},
                {"storeapp://m.store.example/mid/cart/home", CartActivity.class, null},
                // ItemClickListener:16
                {"dealapp://m.deals.example/deal/detail?zid=ze2001&dealid=1001&goods_type=0", DetailActivity.class, DRESS}};
        for (Object[] line : lines) {
            Activity shown = routed((String) line[0]);
            assertEquals((String) line[0], line[1], shown.getClass());
            // A null text makes both the wait and the check pass at once, so cart and history rows
            // are judged by class alone.
            AppRunner.settleUntil(() -> line[2] == null || AppRunner.findText(shown.getWindow().getDecorView(), (String) line[2]) != null);
            assertTrue((String) line[0], line[2] == null || AppRunner.findText(shown.getWindow().getDecorView(), (String) line[2]) != null);
        }
        // ClassificationActivity:216: the search page's box hints the hint
        SearchPageActivity search = (SearchPageActivity) routed(
                String.format("%s?hint=%s&&search=%s", "app://m.store.example/mid/search/search_page", "连衣裙", "雪纺"));
        // Only the hint is checked: the router must copy the hint parameter into the search box's
        // hint.
        assertEquals("连衣裙", search.searchEditText.getHint().toString());
    }

    @Test
    public void theZhe800LinksOfTheDealPagesAndTheFavouritesReachTheirScreens() throws Exception {
        TradeJobsTest.signIn();
        Object[][] lines = {
                {"zhe800://m.zhe800.com/deal/detail/web6?dealid=1004", DealDetailWebViewActivity6_w3.class},
                {"zhe800://m.zhe800.com/deal/taobao/web5?dealId=1003", DealTaoBaoWebViewActivity5_w2.class},
                {"zhe800://m.zhe800.com/mid/deal/favorites", UserNewFavoriteActivity.class}};
        for (Object[] line : lines) {
            Activity shown = AppRunner.run(AppRunner.intentFor((String) line[0]));
            assertEquals((String) line[0], line[1], shown.getClass());
            // The web-view and favourites screens are judged by staying open, since the case waits
            // for no content.
            assertFalse((String) line[0], shown.isFinishing());
        }
    }

    /** Opens the link through the router as the code's lines do; returns the screen that stays. */
    private static Activity routed(String link) throws Exception {
        // A plain Activity stands in as the caller, so the router's started intent lands on its
        // shadow and can be taken from there.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeHelper.startFromAllScheme(from, link);
        Intent started = shadowOf(from).getNextStartedActivity();
        // A null here means the router started nothing from the calling activity for this link.
        assertNotNull(link, started);
        return AppRunner.run(started);
    }

    @Test
    public void theCartWhoseSignInLapsedLeadsToTheHomeTab() throws Exception {
        TradeJobsTest.signIn();
        Store store = AppRunner.backend().store();
        // Every session is removed under the store's lock, so the user still counts as signed in
        // on the device, but the server rejects the cart request.
        synchronized (store) {
            while (store.arr("sessions").size() > 0) {
                store.arr("sessions").remove(0);
            }
        }
        // the cart's answer asks for sign-in: the cart leads to the home (CartFragment:1158)
        Activity shown = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/mid/cart/home"));
        assertEquals(MainActivity.class, shown.getClass());
        // Tab index 0 is the home tab.
        assertEquals(0, ((MainActivity) shown).tabHost.getCurrentTab());
    }

    @Test
    public void aLinkNoScreenTakesEndsInTheRouter() throws Exception {
        Activity last = AppRunner.run(AppRunner.intentFor("zhe800://m.shop.example/mid/sign"));
        // The router itself is the last screen. It must finish, and start nothing, either from
        // itself or from the application context.
        assertTrue(last instanceof SchemeInterceptor);
        assertTrue(last.isFinishing());
        assertNull("the router starts nothing more", shadowOf(last).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void eachHomeEntryBubbleAndBannerReachesItsScreen() throws Exception {
        Store store = AppRunner.backend().store();
        Set<String> links = new LinkedHashSet<>();
        // Gathers every link the home data offers: module scheme_url values, bubble urls and
        // banner data, with duplicates dropped and order kept.
        collect(store.obj("home"), "scheme_url", links);
        collect(store.arr("bubbles"), "url", links);
        collect(store.arr("banners"), "data", links);
        // Requiring more than five links guards against the walk finding nothing, which would pass
        // the loop vacuously.
        assertTrue(links.size() > 5);
        for (String link : links) {
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            // as the home's modules, bubbles and banners do when tapped
            SchemeHelper.startFromAllScheme(home, link);
            Intent started = shadowOf(home).getNextStartedActivity();
            if (started == null) {
                // Some routes start from the application context rather than the calling activity,
                // so that queue is checked second.
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull(link, started);
            Activity shown = AppRunner.run(started);
            // A link counts as reached only if it left the router and the landed screen did not
            // finish at once.
            assertTrue(link + " reaches " + shown.getClass().getName(),
                    !(shown instanceof SchemeInterceptor) && !shown.isFinishing());
        }
    }

    /**
     * Walks a JSON tree depth first and adds each non-empty primitive value stored under key. For
     * example, key "url" on [{"url":"a"},{"x":{"url":"b"}},{"url":""}] adds "a" and "b". The empty
     * value matches the key but fails the test, so it falls to the else branch, where a primitive
     * adds nothing. A matching key whose value is an object or array is searched inside instead.
     */
    private static void collect(JsonElement from, String key, Set<String> into) {
        if (from.isJsonArray()) {
            from.getAsJsonArray().forEach(e -> collect(e, key, into));
        } else if (from.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : from.getAsJsonObject().entrySet()) {
                if (key.equals(e.getKey()) && e.getValue().isJsonPrimitive() && !e.getValue().getAsString().isEmpty()) {
                    into.add(e.getValue().getAsString());
                } else {
                    collect(e.getValue(), key, into);
                }
            }
        }
    }

    @Test
    @Config(shadows = WidgetHost.class)
    public void aTapOnTheDeskWidgetOpensWhatItsBannerNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Creates one widget of the 4x1 provider with its layout. The returned id array holds that
        // widget's id.
        int[] ids = shadowOf(AppWidgetManager.getInstance(app)).createWidgets(AppWidgetProvider_4_1.class,
                R.layout.appwidget, 1);
        // Each pass runs pending started services, so the widget's update service can fill its
        // views. It then re-reads the view and clicks the image. performClick returns true only
        // once a click listener is set.
        AppRunner.settleUntil(() -> {
            AppRunner.runStartedServices();
            View image = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(ids[0]).findViewById(R.id.imageView);
            // peekNextStartedActivity leaves the intent in the queue, so it can still be taken
            // after the wait.
            return image != null && image.performClick() && shadowOf(app).peekNextStartedActivity() != null;
        });
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertNotNull("the widget's banner image", tap);
        Activity shown = AppRunner.run(tap);
        assertEquals(DealCommonWebViewActivity6_w3.class, shown.getClass());
        // The web view must be opened with the URL of the widget's banner page, and the extra's
        // prefix identifies it.
        assertTrue("banner 601's page, theme 71",
                shown.getIntent().getStringExtra("webview_url").startsWith("http://m.shop.example/h5/theme/71"));
    }

    @Test
    public void theIdentityRouteOpensTheIdentityScreenWhoseChoiceTheServerKeeps() throws Exception {
        Store store = AppRunner.backend().store();
        // Counts the stored identity records first; the new record is appended, so it will sit at
        // index before.
        int before = store.arr("identity_labels").size();
        Activity shown = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/user/identity"));
        assertEquals(UserAnimatedIdentityActivity.class, shown.getClass());
        UserAnimatedIdentityActivity screen = (UserAnimatedIdentityActivity) shown;
        View root = screen.getWindow().getDecorView();

        screen.sexView.femaleLayout.performClick();
        AppRunner.findText(screen.ageLayout, "85后").performClick();
        AppRunner.findText(root, "完成").performClick();
        // Waits for the server to store the choice, since the screen submits it asynchronously.
        AppRunner.settleUntil(() -> store.arr("identity_labels").size() > before);

        assertTrue(screen.isFinishing());
        assertEquals("the choice reached the server", before + 1, store.arr("identity_labels").size());
        String labels = Store.s(store.arr("identity_labels").get(before).getAsJsonObject(), "label_info");
        // label_info is kept as a JSON string, so the check looks for each label's name inside it
        // as text.
        assertTrue(labels, labels.contains("\"label_name\":\"女\"") && labels.contains("\"label_name\":\"85后\""));
    }
}
