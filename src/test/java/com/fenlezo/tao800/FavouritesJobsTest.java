/*
 * Robolectric tests of the favourites screen that sign in one account, open the screen through its
 * scheme link and read or change the backend's Store directly. Each test that edits the Store's
 * "favorites" array puts it back in a finally block, taking the Store's monitor as every other
 * edit here does, so later tests see the seeded favourites. The deal-tab tests go from the list
 * through edit mode, row selection, the delete button and its confirmation. Other tests cover the
 * filter chips, taps on rows in and out of edit mode, the brand tab's cancel and footer, and the
 * shop tab's delete. logOut clears the saved user after each test, so every test signs in afresh.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenlezo.tao800.share.webview.H5WebViewFragmentPinTuan;
import com.fenlezo.tao800.user.activities.UserNewFavoriteActivity;
import com.fenlezo.tao800.user.components.FavorDealItem;
import com.fenlezo.tao800.user.favor.deal.FavorRecyclerFragment;
import com.fenlezo.tao800.user.favor.shop.ShopFavoriteFragment;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.detail.bean.deal.DetailDeal;
import com.fenlezo.zhe800.list.items.ListDealItemV2;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Server;
import backend.Store;
import unnamed.DealManager;
import unnamed.ResultCallback5;
import unnamed.UserManager;

/** The favourites screen: the deal tab lists the user's favourite deals, deletes them and sets the recommendations apart; the brand tab shows each brand's deals and removes it; the shop tab deletes followed shops. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesJobsTest {
    /**
     * USER picks the favourites counted and set aside by user_id. DEAL is the deal the first test
     * favourites and then expects as the listed row's id.
     */
    private static final String USER = "10001";
    private static final String DEAL = "1004";

    /**
     * Calls AppRunner.backend once before any test of the class; the tests call it again to reach
     * the Server and its Store.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    /**
     * Saving a null user after each test leaves the next test to sign in on its own.
     */
    @After
    public void logOut() {
        UserManager.getInstance().saveUser(null);
    }

    /**
     * The test sets aside every seeded deal favourite of USER, so the count and the list can both
     * be checked against a single deal.
     */
    @Test
    public void aFavouriteDealShowsOnTheScreenOfItsLinkAndDeletingItThereEmptiesBoth() throws Exception {
        Server server = AppRunner.backend();
        // The test reads and edits the Store object itself, so it needs the Server in hand, not
        // only its address.
        assertNotNull("the stand-in serves from this JVM", server);
        Store store = server.store();
        List<com.google.gson.JsonElement> others = new ArrayList<>();
        synchronized (store) { // the user's seeded favourite deals are set aside, so one deal is all the list holds
            // An explicit iterator lets matching entries be removed during the walk; removing
            // inside a for-each loop would throw ConcurrentModificationException.
            for (java.util.Iterator<com.google.gson.JsonElement> it = store.arr("favorites").iterator(); it.hasNext(); ) {
                com.google.gson.JsonElement f = it.next();
                // Both user_id and type must match, so the user's shop and brand favourites, and
                // other users' deals, stay in the array.
                if (USER.equals(Store.s(f.getAsJsonObject(), "user_id")) && "deal".equals(Store.s(f.getAsJsonObject(), "type"))) {
                    others.add(f);
                    it.remove();
                }
            }
        }
        // The finally block puts the set-aside entries back even when run throws or an assertion
        // fails.
        try {
            run(store);
        } finally {
            synchronized (store) {
                // The entries go back at the end of the array, so their order against entries
                // added meanwhile can differ from the seeded order.
                others.forEach(store.arr("favorites")::add);
            }
        }
    }

    /**
     * Favourites DEAL, opens the deal tab, deletes the row in edit mode, then checks that the
     * recommendations show under their own title.
     */
    private void run(Store store) throws Exception {
        // Signs in with the account the other tests use.
        AccountJobsTest.login("13800000001", "secret1");
        // done receives one word from either callback; any entry ends the wait, so a failed call
        // also lets the test go on, and the count assertion then reports it.
        List<String> done = new ArrayList<>();
        DealManager.getInstance().addFavorite(null, DEAL, false, 1, new ResultCallback5() {
            @Override
            public void success(String id) {
                done.add("ok");
            }

            @Override
            public void failed() {
                done.add("failed");
            }
        });
        AppRunner.settleUntil(() -> !done.isEmpty());
        // Exactly 1 only holds because the seeded deal favourites of USER were set aside before
        // run.
        assertEquals("favourited on the stand-in", 1, favourites(store));

        // A bare Activity is set up only to launch the link from; the Intent it starts is read
        // back from its shadow and run as the favourites screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeHelper.startFromAllScheme(from, "dealapp://m.dealapp.example/mid/deal/favorites");
        UserNewFavoriteActivity page = (UserNewFavoriteActivity) AppRunner.run(shadowOf(from).getNextStartedActivity());
        FavorRecyclerFragment deals = (FavorRecyclerFragment) page.mDealFavoriteFragment;
        // The row is looked up again after the wait, since it only exists once the list has
        // loaded.
        AppRunner.settleUntil(() -> AppRunner.findView(deals.mRecyclerView, FavorDealItem.class) != null);
        FavorDealItem item = AppRunner.findView(deals.mRecyclerView, FavorDealItem.class);
        assertNotNull("the favourite deal is listed", item);
        assertEquals(DEAL, item.deal.id);

        // The order is edit first, then the row, then delete: outside edit mode a tap on the row
        // opens its deal instead of choosing it, as the tap test shows.
        page.findViewById(R.id.tv_edit).performClick();
        AppRunner.settle();
        AppRunner.findView(deals.mRecyclerView, FavorDealItem.class).performClick();
        AppRunner.settle();
        deals.bottomDeleteView.findViewById(R.id.layout_delete).performClick();
        // The latest AlertDialog shown is taken to be the delete confirmation; a null here means
        // delete acted without asking.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the delete is confirmed first", confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait needs both the Store entry gone and the fragment's list empty, so neither
        // assertion below races the other.
        AppRunner.settleUntil(() -> favourites(store) == 0 && deals.isListEmpty());
        assertEquals("removed on the stand-in", 0, favourites(store));
        assertTrue("and from the screen's list", deals.isListEmpty());
        // Only FavorDealItem rows are ruled out; recommendation rows may already be in the list at
        // this point.
        assertNull("no favourite deal is shown (recommendations may follow)",
                AppRunner.findView(deals.mRecyclerView, FavorDealItem.class));
        AppRunner.settleUntil(() -> AppRunner.findView(deals.mRecyclerView, ListDealItemV2.class) != null);
        int first = 0; // the recommendations come under their title, apart from the favourites
        // first ends at the index of the first ListDealItemV2 child, or at the child count if
        // there is none; for children [title, recommendation, ...] it stops at 1, and the title is
        // child 0.
        while (first < deals.mRecyclerView.getChildCount() && !(deals.mRecyclerView.getChildAt(first) instanceof ListDealItemV2)) {
            first++;
        }
        // With first at 0 no row comes before the recommendations, so title stays null and the
        // assertion fails.
        android.widget.TextView title = first > 0 ? AppRunner.findText(deals.mRecyclerView.getChildAt(first - 1), "为你推荐") : null;
        assertTrue("the recommendations are set apart under 为你推荐", title != null && title.isShown());
    }

    /**
     * A shop favourite is added for USER, deleted through the shop tab's edit mode, and the test
     * checks that its Store entry is gone.
     */
    @Test
    public void aFollowedShopDeletedOnTheShopTabLeavesTheUsersFollows() throws Exception {
        Store store = AppRunner.backend().store();
        com.google.gson.JsonObject shop = new com.google.gson.JsonObject(); // a followed shop as the shop tab lists it
        // nextId gives the entry an id of its own, so finding and removing it by id cannot touch a
        // seeded favourite.
        shop.addProperty("id", String.valueOf(store.nextId("favorites")));
        shop.addProperty("user_id", USER);
        shop.addProperty("type", "shop");
        shop.addProperty("target_id", "7701");
        shop.addProperty("seller_id", 7701);
        shop.addProperty("name", "示例旗舰店");
        // The entry is added under the Store's monitor, the same lock every other edit in these
        // tests takes.
        synchronized (store) {
            store.arr("favorites").add(shop);
        }
        try {
            AccountJobsTest.login("13800000001", "secret1");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            SchemeHelper.startFromAllScheme(from, "dealapp://m.dealapp.example/mid/deal/favorites?tab_name=shop");
            UserNewFavoriteActivity page = (UserNewFavoriteActivity) AppRunner.run(shadowOf(from).getNextStartedActivity());
            // The shop's name appearing anywhere on the window is the sign that the shop tab has
            // loaded.
            AppRunner.settleUntil(() -> AppRunner.findText(page.getWindow().getDecorView(), "示例旗舰店") != null);
            page.findViewById(R.id.tv_edit).performClick();
            // In edit mode the tap on the shop's name chooses the shop for the delete below.
            AppRunner.findText(page.getWindow().getDecorView(), "示例旗舰店").performClick();
            ((ShopFavoriteFragment) page.getShopFavoriteFragment()).mBottomDeleteView.findViewById(R.id.layout_delete).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The entry is looked up by the id given above; the wait ends only once the delete has
            // reached the Store.
            AppRunner.settleUntil(() -> store.find("favorites", "id", Store.s(shop, "id")) == null);
            assertNull("the shop is no longer followed", store.find("favorites", "id", Store.s(shop, "id")));
        } finally {
            synchronized (store) {
                // JsonArray.remove returns false when the entry is absent, so after a delete that
                // worked this does nothing; otherwise it takes the shop out so no later test lists
                // it.
                store.arr("favorites").remove(shop);
            }
        }
    }

    /**
     * Counts only USER's entries of type "deal", so shop and brand favourites never change the
     * result.
     */
    private static int favourites(Store store) {
        return store.where("favorites", f -> USER.equals(Store.s(f, "user_id")) && "deal".equals(Store.s(f, "type"))).size();
    }

    /**
     * Taps the not-started chip and checks that only favourite 1009 is listed, with its start
     * text, recommendations after it, and the chip coloured apart.
     */
    @Test
    public void theNotStartedFilterListsTheFavouriteNotYetOnSaleAndMarksItsChip() throws Exception {
        // the user's seeded favourite 1009 begins later
        AccountJobsTest.login("13800000001", "secret1");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeHelper.startFromAllScheme(from, "dealapp://m.dealapp.example/mid/deal/favorites");
        UserNewFavoriteActivity page = (UserNewFavoriteActivity) AppRunner.run(shadowOf(from).getNextStartedActivity());
        FavorRecyclerFragment deals = (FavorRecyclerFragment) page.mDealFavoriteFragment;
        AppRunner.settleUntil(() -> AppRunner.findView(deals.mRecyclerView, FavorDealItem.class) != null);
        AppRunner.settle(); // a tap within a second of a load is ignored
        // type_2 is the chip tapped here; its text colour is compared with type_0's at the end.
        android.widget.TextView notStarted = page.findViewById(R.id.type_2);
        notStarted.performClick();
        AppRunner.settle();
        // More than one child is needed, since the filtered favourite alone would not show that
        // recommendations follow it.
        AppRunner.settleUntil(() -> !deals.isLoading() && deals.mRecyclerView.getChildCount() > 1);
        List<String> listed = new ArrayList<>();
        int recommended = 0;
        // Each child is sorted into favourite ids or counted as a recommendation; any other child,
        // such as a title, is skipped.
        for (int i = 0; i < deals.mRecyclerView.getChildCount(); i++) {
            android.view.View row = deals.mRecyclerView.getChildAt(i);
            if (row instanceof FavorDealItem) {
                listed.add(((FavorDealItem) row).deal.id);
            } else if (row instanceof com.fenlezo.zhe800.list.items.ListDealItemV2) {
                recommended++;
            }
        }
        // Comparing the list's string form checks both that one favourite is listed and that its
        // id is 1009.
        assertEquals("[1009]", listed.toString());
        assertEquals("its start reads month and day", "1月1日开卖",
                AppRunner.findText(deals.mRecyclerView, "开卖").getText().toString());
        assertTrue("the recommendations follow", recommended > 0);
        // The two chips' current text colours must differ; equal colours would mean the chosen
        // chip is not marked.
        assertTrue("the chosen chip reads apart from the others", notStarted.getCurrentTextColor()
                != ((android.widget.TextView) page.findViewById(R.id.type_0)).getCurrentTextColor());
    }

    /**
     * Outside edit mode taps on a favourite and on a recommendation each open the detail of their
     * own deal; in edit mode a tap opens nothing and chooses the row.
     */
    @Test
    public void aTapOnAFavouriteOrARecommendationOpensItsDealOutsideEditAndOnlySelectsTheRowInEdit() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeHelper.startFromAllScheme(from, "dealapp://m.dealapp.example/mid/deal/favorites");
        UserNewFavoriteActivity page = (UserNewFavoriteActivity) AppRunner.run(shadowOf(from).getNextStartedActivity());
        FavorRecyclerFragment deals = (FavorRecyclerFragment) page.mDealFavoriteFragment;
        // Both a favourite row and a recommendation row must be laid out before either is tapped.
        AppRunner.settleUntil(() -> AppRunner.findView(deals.mRecyclerView, FavorDealItem.class) != null
                && recommendationIn(deals.mRecyclerView) != null);
        FavorDealItem favourite = AppRunner.findView(deals.mRecyclerView, FavorDealItem.class);
        // tap sends touch events instead of calling performClick, so the tap goes through the
        // row's own touch handling.
        tap(favourite);
        // The detail screen is started through the application, so its Intent is read from the
        // application's shadow.
        android.content.Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("the favourite opens its deal", favourite.deal.id, dealOf(opened));
        ListDealItemV2 recommendation = recommendationIn(deals.mRecyclerView);
        AppRunner.settle(); // a second tap within half a second is ignored
        tap(recommendation);
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("a recommendation opens its deal", recommendation.simpleDeal.id, dealOf(opened));

        page.findViewById(R.id.tv_edit).performClick();
        AppRunner.settle();
        // With no row chosen yet, the delete button is tapped to check that it shows no
        // confirmation.
        tap(deals.bottomDeleteView.findViewById(R.id.layout_delete));
        // No AlertDialog has been shown earlier in this test, so any dialog here would come from
        // this tap.
        assertNull("with nothing chosen 删除 asks nothing", ShadowAlertDialog.getLatestAlertDialog());
        // The row is looked up again after entering edit mode, since the list may have rebound its
        // views.
        favourite = AppRunner.findView(deals.mRecyclerView, FavorDealItem.class);
        tap(favourite);
        // getNextStartedActivity takes each Intent it returns off the record, so the two Intents
        // read above do not show up here.
        assertNull("in 编辑 a tap opens nothing", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The chosen state is read from the row's deal, where isDeleteFavoredDeal marks it for
        // deleting.
        assertTrue("it chooses the row", favourite.deal.isDeleteFavoredDeal);
    }

    /** A 为你推荐 row: a list child that is itself a deal cell (each favourite row holds one inside). */
    private static ListDealItemV2 recommendationIn(android.view.ViewGroup list) {
        // Walks only the list's direct children in layout order and returns the first match, or
        // null when none is laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ListDealItemV2) {
                return (ListDealItemV2) list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Reads the DetailDeal put under "detailDeal" in the Intent's extras; a null Intent or missing
     * extras throws, which fails the test.
     */
    private static String dealOf(android.content.Intent opened) {
        return ((DetailDeal) opened.getExtras().get("detailDeal")).getDealId();
    }

    /**
     * Sends a down and an up at the view's centre, in the view's own coordinates and 50 ms apart,
     * then settles; for a 200 by 100 view the touch lands at (100, 50).
     */
    private static void tap(android.view.View view) throws InterruptedException {
        long now = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        AppRunner.settle();
    }

    /**
     * The seeded brand favourite with id "2" is cancelled through its collect button and a
     * confirmation dialog, and the test checks that both its Store entry and its row are gone.
     */
    @Test
    public void aFavouriteBrandShowsItsDealsAndItsCancelAsksThenRemovesIt() throws Exception {
        Store store = AppRunner.backend().store();
        com.google.gson.JsonObject fav = store.find("favorites", "id", "2"); // the user's favourite brand 花间 (501)
        try {
            AccountJobsTest.login("13800000001", "secret1");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            SchemeHelper.startFromAllScheme(from, "dealapp://m.dealapp.example/mid/deal/favorites?tab_name=brand");
            // The Activity started from the link is run, and only its brand list view is kept for
            // the lookups below.
            android.view.View brands = AppRunner.run(shadowOf(from).getNextStartedActivity()).findViewById(R.id.brand_favor_recycler);
            AppRunner.settleUntil(() -> AppRunner.findText(brands, "花间") != null);
            // Finding the price text inside the brand list shows the row lists the brand's deal,
            // not only its name.
            assertNotNull("the brand's row shows its deal (1001 at ¥129)", AppRunner.findText(brands, "¥129"));
            brands.findViewById(R.id.collect).performClick();
            // The confirmation is a plain Dialog, not an AlertDialog, so it is read with
            // ShadowDialog.
            android.app.Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue("取消收藏 asks first", ask != null && ask.isShowing());
            ask.findViewById(R.id.confirm_btn).performClick();
            // Waits for the Store entry and the row to be gone together, so both assertions below
            // hold at once.
            AppRunner.settleUntil(() -> store.find("favorites", "id", "2") == null && AppRunner.findText(brands, "花间") == null);
            assertNull("the brand is no longer a favourite", store.find("favorites", "id", "2"));
            assertNull("and its row is gone", AppRunner.findText(brands, "花间"));
        } finally {
            synchronized (store) {
                // The entry saved before the test is added back only when it is missing, so a
                // cancel that did not go through leaves no duplicate.
                if (store.find("favorites", "id", "2") == null) {
                    store.arr("favorites").add(fav);
                }
            }
        }
    }

    /**
     * Opens the brand tab and checks that the end of the list shows the no-more image, with
     * neither the spinner nor the empty tip shown.
     */
    @Test
    public void theBrandTabsFooterShowsNoMoreInsteadOfTheSpinnerAtTheEnd() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeHelper.startFromAllScheme(from, "dealapp://m.dealapp.example/mid/deal/favorites?tab_name=brand");
        android.view.View brands = AppRunner.run(shadowOf(from).getNextStartedActivity()).findViewById(R.id.brand_favor_recycler);
        // The view is found again inside the lambda, since the footer may not exist until the list
        // has loaded.
        AppRunner.settleUntil(() -> brands.findViewById(R.id.no_more_data_view) != null && brands.findViewById(R.id.no_more_data_view).isShown());
        android.widget.ImageView noMore = brands.findViewById(R.id.no_more_data_view);
        // A drawable on the image shows the footer paints something, not just an empty view.
        assertTrue("the end of the brands is shown", noMore.isShown() && noMore.getDrawable() != null);
        assertTrue("and no spinner", !brands.findViewById(R.id.progress_bar).isShown() && !brands.findViewById(R.id.tv_empty_tip).isShown());
    }

    /**
     * A group-buy web page's popup item "popup_collection" must start the favourites screen for
     * the signed-in user.
     */
    @Test
    public void theGroupBuyPagesPopupCollectionOpensTheFavouritesOfASignedInUser() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        H5WebViewFragmentPinTuan page = H5WebViewFragmentPinTuan.newInstance("http://m.shop.example/");
        // commitNow attaches the fragment at once, so clickedItem runs on a fragment that already
        // has its host Activity.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.clickedItem("popup_collection");
        // The Intent is read from the host's shadow, since the fragment starts it through its
        // host.
        android.content.Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("a screen opens", next);
        assertTrue("the favourites", AppRunner.run(next) instanceof UserNewFavoriteActivity);
    }
}
