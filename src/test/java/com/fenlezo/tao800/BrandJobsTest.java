/*
 * Robolectric tests for the brand jobs: the brand index and the brand group screen it opens, a
 * group's deal grid loading its second page, the brand search list with and without brands, adding
 * and removing brand favourites, the favourite management grid, and a brand tab's web page calling
 * the JavaScript bridge. Tests that need particular data add or remove entries in the backend's
 * in-memory Store directly, under synchronized on the store, and undo the change in a finally
 * block so later tests see the seeded data. Sign-in goes through AccountJobsTest.login and is
 * undone by saving a null user. The private helpers read screen and store state that the tests
 * poll with AppRunner.settleUntil.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.brand.activity.BrandManageActivity;
import com.fenlezo.tao800.brand.activity.BrandSearchActivity;
import com.fenlezo.tao800.brand.domain.BrandManageItem;
import com.fenlezo.tao800.brand.activity.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.brand.domain.Goods;
import com.fenlezo.tao800.brand.fragment.FragmentForShowBrandGroupWebView;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.views.headered.HeaderGridView;
import com.fenlezo.zhe800.brand.activity.BrandNewSearchActivity;
import com.fenlezo.zhe800.brand.brandDetailModule.views.BrandDetailActivity;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Server;
import backend.Store;
import unnamed.BrandManagerEntry;
import unnamed.UserManager;

/** Brand jobs: the brand index, a brand group's deals page by page, the brand search list, brand favourites
 * and their management. */
@RunWith(RobolectricTestRunner.class)
public class BrandJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the class; several tests also take the same Server from it to edit its
        // store.
        AppRunner.backend();
    }

    /** Opens the brand index and taps the brand's row; returns the screen that opens. */
    private static Activity openFromIndex(String name) throws Exception {
        // Each call opens a fresh index, so one test can use it more than once.
        Activity index = AppRunner.run(AppRunner.intentFor(BrandSearchActivity.class.getName()));
        ListView list = index.findViewById(R.id.lv_brand_search);
        AppRunner.settleUntil(() -> AppRunner.findText(list, name) != null);
        TextView row = AppRunner.findText(list, name);
        assertNotNull("the index lists " + name, row);
        row.performClick();
        // The row's click only records the started intent; it is run here and the group screen
        // returned.
        return AppRunner.run(shadowOf(index).getNextStartedActivity());
    }

    /**
     * Counts only Goods items, so headers or other entries in the adapter are skipped; a null
     * adapter gives 0.
     */
    private static int dealCells(HeaderGridView grid) {
        ListAdapter adapter = grid.getAdapter();
        int n = 0;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Goods) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void brandListShowsEachBrandsDealsWithTheirPrices() throws Exception {
        Activity list = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/mid/brand"));
        View root = list.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(root, "夏季碎花雪纺连衣裙") != null);
        TextView title = AppRunner.findText(root, "夏季碎花雪纺连衣裙");
        assertNotNull("花间's deal under the brand", title);
        // The price and status views are looked up from the title's parent, so all three must sit
        // in that one cell.
        View cell = (View) title.getParent();
        assertTrue("its price", ((TextView) cell.findViewById(R.id.tv_curprice)).getText().toString().contains("59"));
        // The sold-out mark in tv_deal_status_other must be hidden for a deal on sale.
        assertTrue("on sale, not 已抢光", !cell.findViewById(R.id.tv_deal_status_other).isShown());
    }

    @Test
    public void brandIndexListsTheBrandsUnderTheirInitialsAndOpensOne() throws Exception {
        Activity index = AppRunner.run(AppRunner.intentFor(BrandSearchActivity.class.getName()));
        ListView list = index.findViewById(R.id.lv_brand_search);
        // Waits for the exact count so the checks below never read a half-filled adapter.
        AppRunner.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals("the stand-in's four brands", 4, list.getAdapter().getCount());
        assertNotNull("花间 under its initial", AppRunner.findText(list, "花间"));
        // The initial's header is a text row of its own in the same list.
        assertNotNull("the initial's header", AppRunner.findText(list, "H"));

        Activity group = openFromIndex("整理家");
        assertTrue(group instanceof OneBrandGroupDetailActivity);
        assertNotNull("the brand's name as the title", AppRunner.findText(group.getWindow().getDecorView(), "整理家"));
    }

    @Test
    public void brandGroupListsItsDealsAndLoadsTheNextPageAtItsEnd() throws Exception {
        Server server = AppRunner.backend();
        assertNotNull("the stand-in serves from this JVM", server);
        // brand 501 holds 1 seeded deal; 26 more make 27: page 1 holds 20, page 2 the other 7
        JsonArray deals = server.store().arr("deals");
        // Deal 1001 serves as the model; deepCopy keeps it untouched while each copy gets a new id
        // and title and keeps the rest, brand included.
        JsonObject model = server.store().find("deals", "id", "1001");
        List<JsonElement> added = new ArrayList<>();
        for (int i = 1; i <= 26; i++) {
            JsonObject d = model.deepCopy();
            // Ids run 9101 to 9126 and titles carry a two-digit number 01 to 26.
            d.addProperty("id", String.valueOf(9100 + i));
            d.addProperty("title", String.format("品牌商品%02d", i));
            d.addProperty("short_title", String.format("品牌商品%02d", i));
            added.add(d);
        }
        // The shared store is changed while holding its monitor, as every other store edit in this
        // class does.
        synchronized (server.store()) {
            added.forEach(deals::add);
        }
        try {
            Activity group = openFromIndex("花间");
            HeaderGridView grid = AppRunner.findView(group.getWindow().getDecorView(), HeaderGridView.class);
            assertNotNull("the deal grid", grid);
            // Waits for at least 20 and then asserts exactly 20, so a first page holding more than
            // one page's worth fails.
            AppRunner.settleUntil(() -> dealCells(grid) >= 20);
            assertEquals("page 1 of the brand's deals", 20, dealCells(grid));
            // Each pass selects the last cell to reach the grid's end and load the next page; the
            // loop ends once 27 cells show, and at most 10 passes keep a load that never comes
            // from hanging the test.
            for (int i = 0; i < 10 && dealCells(grid) < 27; i++) {
                grid.setSelection(grid.getAdapter().getCount() - 1);
                AppRunner.settle();
            }
            assertEquals("pages 1 and 2 after scrolling to the end", 27, dealCells(grid));
        } finally {
            // Removes the 26 copies even when an assert failed, so other tests see brand 501 with
            // its single seeded deal.
            synchronized (server.store()) {
                added.forEach(deals::remove);
            }
        }
    }
    @Test
    public void brandSearchListsTheBrandsTheStandInHoldsAndShowsTheEmptyResultWithoutThem() throws Exception {
        Server server = AppRunner.backend();
        assertNotNull("the stand-in serves from this JVM", server);
        Activity search = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/mid/brand_search"));
        // The link must open BrandNewSearchActivity, not the BrandSearchActivity that
        // openFromIndex uses.
        assertTrue("the link opens the brand search", search instanceof BrandNewSearchActivity);
        RecyclerView list = search.findViewById(R.id.recycler);
        AppRunner.settleUntil(() -> AppRunner.findText(list, "棉语") != null);
        TextView row = AppRunner.findText(list, "棉语");
        assertNotNull("the stand-in's brand is found", row);
        assertNull("a brand it doesn't hold is not", AppRunner.findText(list, "不存在的牌子"));
        ((View) row.getParent().getParent()).performClick();
        Activity detail = AppRunner.run(shadowOf(search).getNextStartedActivity());
        assertTrue("the brand opens", detail instanceof BrandDetailActivity);
        // 502 is the brand_id of the row just clicked.
        assertEquals("502", detail.getIntent().getData().getQueryParameter("brand_id"));

        JsonArray brands = server.store().arr("brands");
        List<JsonElement> held = new ArrayList<>();
        // Copies every brand aside and removes them all, so the search below returns nothing; held
        // keeps them for the finally block.
        synchronized (server.store()) {
            brands.forEach(held::add);
            held.forEach(brands::remove);
        }
        try {
            Activity empty = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/mid/brand_search"));
            View none = empty.findViewById(R.id.brand_list_net_error);
            // Waits until brand_list_net_error shows, the view this screen uses for the empty
            // result.
            AppRunner.settleUntil(none::isShown);
            assertTrue("the empty result shows", none.isShown());
            RecyclerView emptyList = empty.findViewById(R.id.recycler);
            // Either no adapter was set or it holds no items; both count as no rows.
            assertTrue("no brand rows", emptyList.getAdapter() == null || emptyList.getAdapter().getItemCount() == 0);
        } finally {
            synchronized (server.store()) {
                // Puts every brand back even when an assert above failed.
                held.forEach(brands::add);
            }
        }
    }

    /**
     * True if any favorites entry has type brand and the given target_id; the entry's user_id is
     * not part of the match.
     */
    private static boolean brandFavourite(Server server, String brandId) {
        synchronized (server.store()) {
            return !server.store().where("favorites", f -> "brand".equals(Store.s(f, "type"))
                    && brandId.equals(Store.s(f, "target_id"))).isEmpty();
        }
    }

    @Test
    public void favouriteOnABrandGroupStoresTheBrandForTheUserAndATapAgainRemovesIt() throws Exception {
        Server server = AppRunner.backend();
        assertNotNull("the stand-in serves from this JVM", server);
        // Favourites need a signed-in user; the finally block below signs out again.
        AccountJobsTest.login("13800000002", "secret2");
        assertTrue("signed in", Tao800Application.isUserLoggedIn());
        try {
            Activity group = openFromIndex("棉语");
            // The favourite button is found by position, the third child of title_lin's first
            // child, so reordering the title bar moves what this clicks.
            ViewGroup bar = (ViewGroup) ((ViewGroup) group.findViewById(R.id.title_lin)).getChildAt(0);
            View favourite = bar.getChildAt(2);
            assertTrue("the favourite button shows", favourite.isShown());

            // Waits for the status request to end first, since the screen drops taps while a
            // favourite request is pending.
            AppRunner.settleUntil(() -> !requesting(group, "isFavoriteStatusRequesting"));
            favourite.performClick();
            // Waits for both the stored favourite and the end of the request, so the second tap is
            // not dropped.
            AppRunner.settleUntil(() -> brandFavourite(server, "502") && !requesting(group, "isFavoriteRequesting"));
            assertTrue("the brand is stored as the user's favourite", brandFavourite(server, "502"));
            favourite.performClick();
            AppRunner.settleUntil(() -> !brandFavourite(server, "502"));
            assertTrue("a second tap removes it", !brandFavourite(server, "502"));
        } finally {
            // Signs out even on failure so later tests start signed out.
            UserManager.getInstance().saveUser(null);
        }
    }

    /** The screen drops taps while its favourite request is pending. */
    private static boolean requesting(Activity group, String field) {
        // Reads the activity's boolean field by reflection; the names passed in must match the
        // activity's fields exactly.
        return org.robolectric.util.ReflectionHelpers.<Boolean>getField(group, field);
    }

    /**
     * True if any adapter item is a BrandManageItem with that name; a null adapter gives false.
     */
    private static boolean manageLists(GridView grid, String name) {
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof BrandManageItem && name.equals(((BrandManageItem) item).name)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void brandManageListsTheFavouriteBrandAndItsDeleteRemovesIt() throws Exception {
        Server server = AppRunner.backend();
        assertNotNull("the stand-in serves from this JVM", server);
        AccountJobsTest.login("13800000002", "secret2");
        try {
            Activity group = openFromIndex("整理家");
            ViewGroup bar = (ViewGroup) ((ViewGroup) group.findViewById(R.id.title_lin)).getChildAt(0);
            AppRunner.settleUntil(() -> !requesting(group, "isFavoriteStatusRequesting"));
            bar.getChildAt(2).performClick();
            AppRunner.settleUntil(() -> brandFavourite(server, "503"));
            assertTrue("the brand is stored as the user's favourite", brandFavourite(server, "503"));

            // A BrandManagerEntry made on the group screen supplies the view whose click starts
            // the manage screen.
            new BrandManagerEntry(group).getView().performClick();
            Activity manage = AppRunner.run(shadowOf(group).getNextStartedActivity());
            assertTrue(manage instanceof BrandManageActivity);
            GridView grid = AppRunner.findView(manage.getWindow().getDecorView(), GridView.class);
            AppRunner.settleUntil(() -> manageLists(grid, "整理家"));
            assertTrue("the brand-manage screen lists it", manageLists(grid, "整理家"));

            // Enters edit mode before selecting, in the order a user would.
            manage.findViewById(R.id.tv_brand_manage_edit).performClick();
            selectInManage(grid, "整理家");
            manage.findViewById(R.id.btn_delete).performClick();
            // Waits until both the backend and the grid have dropped the brand.
            AppRunner.settleUntil(() -> !brandFavourite(server, "503") && !manageLists(grid, "整理家"));
            assertTrue("removed from the stand-in", !brandFavourite(server, "503"));
            assertTrue("and from the list", !manageLists(grid, "整理家"));
        } finally {
            UserManager.getInstance().saveUser(null);
        }
    }
    @Test
    public void aBrandSelectedBeforeAFailedDeleteIsNotRemovedByTheNextDelete() throws Exception {
        Server server = AppRunner.backend();
        Store store = server.store();
        AccountJobsTest.login("13800000002", "secret2");
        List<JsonObject> favourites = new ArrayList<>();
        // Seeds one brand favourite each for 502 and 503 under user 10002, with ids taken from
        // store.nextId.
        for (String brand : new String[] {"502", "503"}) {
            JsonObject f = new JsonObject();
            f.addProperty("id", String.valueOf(store.nextId("favorites")));
            f.addProperty("user_id", "10002");
            f.addProperty("type", "brand");
            f.addProperty("target_id", brand);
            f.addProperty("time", "2026-12-01 10:00:00");
            favourites.add(f);
        }
        synchronized (store) {
            favourites.forEach(store.arr("favorites")::add);
        }
        List<JsonObject> sessions = new ArrayList<>();
        try {
            Activity manage = AppRunner.run(AppRunner.intentFor(BrandManageActivity.class.getName()));
            GridView grid = AppRunner.findView(manage.getWindow().getDecorView(), GridView.class);
            AppRunner.settleUntil(() -> manageLists(grid, "棉语") && manageLists(grid, "整理家"));
            assertTrue("both favourite brands listed", manageLists(grid, "棉语") && manageLists(grid, "整理家"));

            // 棉语 is selected, and its delete fails: the session has ended on the server
            manage.findViewById(R.id.tv_brand_manage_edit).performClick();
            selectInManage(grid, "棉语");
            synchronized (store) {
                // Removes the user's sessions so the delete request is rejected; the removed
                // entries are kept for restoring.
                sessions.addAll(store.where("sessions", x -> "10002".equals(Store.s(x, "user_id"))));
                sessions.forEach(store.arr("sessions")::remove);
            }
            manage.findViewById(R.id.btn_delete).performClick();
            // Leaving edit mode is the sign the screen has handled the failed delete.
            AppRunner.settleUntil(() -> !((BrandManageActivity) manage).editMode);
            synchronized (store) {
                // Restores the sessions so the next delete can succeed.
                sessions.forEach(store.arr("sessions")::add);
            }

            // the rows show unselected; the user selects 整理家 alone and deletes it
            manage.findViewById(R.id.tv_brand_manage_edit).performClick();
            selectInManage(grid, "整理家");
            manage.findViewById(R.id.btn_delete).performClick();
            AppRunner.settleUntil(() -> !brandFavourite(server, "503"));
            assertTrue("整理家 removed", !brandFavourite(server, "503"));
            // 502 was selected only in the failed round, so it must survive this delete.
            assertTrue("棉语, not selected for this delete, stays", brandFavourite(server, "502"));
        } finally {
            synchronized (store) {
                favourites.forEach(store.arr("favorites")::remove);
                // Sessions are re-added only if absent, since the try block may already have
                // restored them; the seeded favourites are removed either way.
                sessions.stream().filter(x -> !store.arr("sessions").contains(x)).forEach(store.arr("sessions")::add);
            }
            UserManager.getInstance().saveUser(null);
        }
    }

    @Test
    public void aBrandTabsWebPageGetsTheBridgesAnswerAndAnOutsideSiteItLinksToGetsNone() throws Exception {
        // The tab's own page on the shop's host, as opposed to the outside site loaded below.
        String tabUrl = "http://m.shop.example/h5/theme/71";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FragmentForShowBrandGroupWebView.newInstance(tabUrl, 0)).commitNow();
        com.tencent.smtt.sdk.WebView page = AppRunner.findView(host.getWindow().getDecorView(), com.tencent.smtt.sdk.WebView.class);
        WebView web = AppRunner.findView(page, WebView.class);
        // The bridge is registered on the platform WebView found inside the page view; the shadow
        // returns the object added under that name, and callHandler is invoked on it by reflection
        // as page script would.
        Object bridge = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge");
        Method callHandler = bridge.getClass().getMethod("callHandler", String.class, String.class, String.class);

        // onPageStarted is called by hand so the tab URL counts as the current page before the
        // bridge call.
        page.getWebViewClient().onPageStarted(page, tabUrl, null);
        callHandler.invoke(bridge, "get_nativeinfo", "{}", "onTabInfo");
        AppRunner.settle();
        // The answer arrives as a javascript: URL calling the named callback; the loaded URL is
        // also the assert message, so a failure shows what was loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript: onTabInfo('"));

        // the user follows a link from the tab's page to another site, whose page calls the bridge too
        page.getWebViewClient().onPageStarted(page, "http://www.example.org/", null);
        callHandler.invoke(bridge, "get_nativeinfo", "{}", "onOtherInfo");
        AppRunner.settle();
        // After a page start on another host, nothing the bridge loads may name that call's
        // callback.
        assertFalse(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("onOtherInfo"));
    }

    /**
     * Finds the item's position by name and clicks it; this assumes the name is present and that
     * the position equals the child index, which holds while the grid shows its items from the
     * first one.
     */
    private static void selectInManage(GridView grid, String name) {
        int at = 0;
        while (!name.equals(((BrandManageItem) grid.getAdapter().getItem(at)).name)) {
            at++;
        }
        grid.performItemClick(grid.getChildAt(at), at, at);
    }
}
