/*
 * Robolectric tests of the flash sale screens against the backend's seeded data, each checking
 * which deals a page lists by finding their titles in its views. Most tests open the home screen,
 * switch to its third tab and find the first session's page among the tab's child fragments
 * through sessionPage. Other tests open the flash sale Activity or its middle page from a link and
 * read the page the link selects. Two tests set off a pull by calling the refresh layout's
 * startRefresh by reflection, with the network off or a next-page request pending, and read its
 * isRefreshing field afterwards. The banner test adds a banner to the Store's config and empties
 * that array again in a finally block.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.bll.view.MainTabHost;
import com.fenlezo.zhe800.limitedbuy.activity.LbMainActivity;
import com.fenlezo.zhe800.limitedbuy.activity.LimitedBuyMiddleActivity;
import com.fenlezo.zhe800.limitedbuy.fragment.LbEncoreFragment;
import com.fenlezo.zhe800.limitedbuy.fragment.LbHomeFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import unnamed.LbSessionListFragment;

/** The flash sale's session and encore pages: each lists the deals of its own session. */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleJobsTest {

    /**
     * Calls AppRunner.backend once before any test of the class; the banner and middle-page tests
     * call it again for the Store or use the links it answers.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void theSessionOnNowListsItsOwnDealsAndNotThoseOfTheNextSession() throws Exception {
        MainActivity home = StartTest.openHome();
        MainTabHost tabs = home.tabHost;
        // Tab 2 of the home's tab host is the flash sale tab, as the class check below asserts.
        tabs.setCurrentTab(2);
        AppRunner.settle();
        // The tab's fragment is found by the tab host's current tag, the tag its fragment was
        // added under.
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag(tabs.tabHost.getCurrentTabTag());
        assertEquals(LbHomeFragment.class, tab.getClass());

        // A one-element array lets the lambda keep the page it finds, since a lambda cannot assign
        // a local variable; sessionPage is called again on each check, as the page may not exist
        // yet.
        LbSessionListFragment[] first = new LbSessionListFragment[1];
        AppRunner.settleUntil(() -> (first[0] = sessionPage(tab, 0)) != null && first[0].getRecyclerView() != null
                && AppRunner.findText(first[0].getRecyclerView(), "法式复古长裙") != null);
        assertNotNull("the first session's page", first[0]);
        RecyclerView deals = first[0].getRecyclerView();
        // xsq_session of deals.json: 1001 and 1003 in session 1, 1004 in session 2
        assertNotNull(AppRunner.findText(deals, StartTest.FIRST_DEAL));
        assertNotNull(AppRunner.findText(deals, "法式复古长裙"));
        // The third deal is in session 2, so finding it here would mean the page mixes in the next
        // session's deals.
        assertNull("a deal of the next session", AppRunner.findText(deals, "折叠收纳箱三件套"));
    }

    @Test
    public void eachRowOfTheSessionOnNowShowsItsBuyButtonsWord() throws Exception {
        MainActivity home = StartTest.openHome();
        home.tabHost.setCurrentTab(2);
        AppRunner.settle();
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag(home.tabHost.tabHost.getCurrentTabTag());
        LbSessionListFragment[] first = new LbSessionListFragment[1];
        AppRunner.settleUntil(() -> (first[0] = sessionPage(tab, 0)) != null && first[0].getRecyclerView() != null
                && AppRunner.findText(first[0].getRecyclerView(), StartTest.FIRST_DEAL) != null);
        View row = AppRunner.findText(first[0].getRecyclerView(), StartTest.FIRST_DEAL);
        // Climbs from the title text to the list's direct child, so the search for btn_action
        // covers the whole row.
        while (row.getParent() != first[0].getRecyclerView()) {
            row = (View) row.getParent();
        }
        // xsq_sessions.json: session 1's button word
        assertEquals("马上抢", ((TextView) row.findViewById(R.id.btn_action)).getText().toString());
    }

    @Test
    public void theSessionOnNowCountsDownTheHoursLeftOfItsDay() throws Exception {
        MainActivity home = StartTest.openHome();
        home.tabHost.setCurrentTab(2);
        AppRunner.settle();
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag(home.tabHost.tabHost.getCurrentTabTag());
        LbSessionListFragment[] first = new LbSessionListFragment[1];
        AppRunner.settleUntil(() -> (first[0] = sessionPage(tab, 0)) != null && first[0].getRecyclerView() != null
                && AppRunner.findText(first[0].getRecyclerView(), "距本场结束") != null);
        RecyclerView page = first[0].getRecyclerView();
        assertNotNull(AppRunner.findText(page, "距本场结束"));
        // xsq_sessions.json: session 1 runs from the request's day's midnight to the next
        int hours = Integer.parseInt(((TextView) page.findViewById(R.id.tv_hour1)).getText().toString()
                + ((TextView) page.findViewById(R.id.tv_hour0)).getText());
        // Less than 24 only shows the count is within the day, not its exact value.
        assertTrue("hours left of the day, read " + hours, hours < 24);
    }

    @Test
    public void aTopBannerOfTheFlashSaleScreenShowsItsPicture() throws Exception {
        // The banner is added to the config object itself, so the app's next banner request
        // returns it.
        JsonObject banners = AppRunner.backend().store().obj("config").getAsJsonObject("xsq_banners");
        JsonObject banner = new JsonObject();
        banner.addProperty("image_url", "http://img.shop.example/xsq/top.png");
        banners.getAsJsonArray("top").add(banner);
        try {
            MainActivity home = StartTest.openHome();
            home.tabHost.setCurrentTab(2);
            AppRunner.settle();
            Fragment tab = home.getSupportFragmentManager().findFragmentByTag(home.tabHost.tabHost.getCurrentTabTag());
            // bannerPager is a private field of the flash sale fragment, read by reflection.
            ViewPager pager = ReflectionHelpers.getField(tab, "bannerPager");
            // The pager's first child only exists once the banners have loaded.
            AppRunner.settleUntil(() -> pager.getChildCount() > 0);
            assertTrue(pager.getChildAt(0).findViewById(R.id.img_banner) instanceof SimpleDraweeView);
        } finally {
            // The finally block leaves "top" as an empty array whatever it held before the test.
            banners.add("top", new JsonArray());
        }
    }

    @Test
    public void theEncoreTabOfTheFlashSaleScreenListsTheDealsOfItsSession() throws Exception {
        // target_page=2 opens the encore tab; config.json's type-2 tab names session 1
        Intent open = AppRunner.intentFor(LbMainActivity.class.getName())
                .setData(Uri.parse("zhe800://m.zhe800.com/mid/xsq/home?target_page=2"));
        // The Activity is started with an explicit class name and the link as its data.
        LbMainActivity screen = (LbMainActivity) AppRunner.run(open);
        // In this test target_page=2 selects the tab tagged "2"; the nine test below shows 5
        // selecting "4", so the tag is not always the page number.
        AppRunner.settleUntil(() -> "2".equals(screen.tabHost.getCurrentTabTag()));
        Fragment encore = screen.getSupportFragmentManager().findFragmentByTag("2");
        assertEquals(LbEncoreFragment.class, encore.getClass());
        // The first RecyclerView found in the encore fragment's view is taken as its deal list.
        RecyclerView deals = AppRunner.findView(encore.getView(), RecyclerView.class);
        AppRunner.settleUntil(() -> AppRunner.findText(deals, "法式复古长裙") != null);
        assertNotNull(AppRunner.findText(deals, StartTest.FIRST_DEAL));
        assertNotNull(AppRunner.findText(deals, "法式复古长裙"));
        assertNull("a deal of session 2", AppRunner.findText(deals, "折叠收纳箱三件套"));
    }

    @Test
    public void aRowOfTheMiddlePageOpensItsDealsDetail() throws Exception {
        Intent open = AppRunner.intentFor("shopapp://m.shop.example/mid/xsq/middle?jump_type=3&deal_id=1004");
        LimitedBuyMiddleActivity screen = (LimitedBuyMiddleActivity) AppRunner.run(open);
        // The list is read from the Activity field before the wait; the adapter's data size is
        // what shows the load has come.
        RecyclerView list = screen.recyclerView;
        AppRunner.settleUntil(() -> screen.adapter.getDataSize() > 0);
        // Scrolling to the last item makes the list bind the rows below the first screen, where
        // the other deals are.
        list.scrollToPosition(screen.adapter.getItemCount() - 1);
        AppRunner.settle();
        View row = AppRunner.findText(list, StartTest.FIRST_DEAL);
        // Climbs to the list's direct child, so the click reaches the row and not just its title.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The detail Intent is recorded on the screen's shadow; a null means the row's click
        // started nothing.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the row opened nothing", detail);
        Activity shown = AppRunner.run(detail);
        // The detail screen loads its deal before the title is filled, hence the wait before
        // reading detail_title.
        AppRunner.settleUntil(() -> AppRunner.findText(shown.getWindow().getDecorView(), StartTest.FIRST_DEAL) != null);
        assertEquals(StartTest.FIRST_DEAL, ((TextView) shown.findViewById(R.id.detail_title)).getText().toString());
    }

    @Test
    public void theNineTabShowsTheDealsOfItsFirstTagUnderTheTabStrip() throws Exception {
        // target_page=5 opens the 9块9 tab; its first tag is 女装 (categories.json)
        Intent open = AppRunner.intentFor(LbMainActivity.class.getName())
                .setData(Uri.parse("zhe800://m.zhe800.com/mid/xsq/home?target_page=5"));
        LbMainActivity screen = (LbMainActivity) AppRunner.run(open);
        // The 9块9 tab's fragment is tagged "4", and it is only looked up once the tab host shows
        // that tag.
        AppRunner.settleUntil(() -> "4".equals(screen.tabHost.getCurrentTabTag()));
        View nine = screen.getSupportFragmentManager().findFragmentByTag("4").getView();
        AppRunner.settleUntil(() -> AppRunner.findText(nine, "法式复古长裙") != null);
        TextView deal = AppRunner.findText(nine, "法式复古长裙");
        assertNotNull("a deal of 女装 on the page", deal);
        // isShown and a height above zero together mean the deal is laid out on screen, not merely
        // held in the view tree.
        assertTrue(deal.isShown() && deal.getHeight() > 0);
    }

    @Test
    public void aPullOnTheMiddlePageWhileOfflineEndsItsSpinner() throws Exception {
        Intent open = AppRunner.intentFor("shopapp://m.shop.example/mid/xsq/middle?jump_type=3&deal_id=1004");
        LimitedBuyMiddleActivity screen = (LimitedBuyMiddleActivity) AppRunner.run(open);
        AppRunner.settleUntil(() -> screen.adapter.getDataSize() > 0);
        // A null active network makes the screen see no connection; the saved NetworkInfo is
        // restored in the finally block.
        ConnectivityManager net = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        try {
            // startRefresh is called by reflection to stand for a pull, since the pull gesture
            // itself is not replayed here.
            ReflectionHelpers.callInstanceMethod(screen.refreshLayout, "startRefresh");
            AppRunner.settle();
            // isRefreshing is the refresh layout's private field; false after the settle means the
            // spinner stopped although the request could not go out.
            assertFalse("the spinner still turns", (boolean) ReflectionHelpers.getField(screen.refreshLayout, "isRefreshing"));
        } finally {
            shadowOf(net).setActiveNetworkInfo(online);
        }
    }

    /**
     * Returns the child fragment of the flash sale tab whose "extra_position" argument equals
     * position and whose view exists, or null when none matches.
     */
    private static LbSessionListFragment sessionPage(Fragment tab, int position) {
        // Fragments without a view are skipped, so a page that is held but not yet shown is not
        // returned.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof LbSessionListFragment && f.getView() != null
                    && f.getArguments().getInt("extra_position", -1) == position) {
                return (LbSessionListFragment) f;
            }
        }
        return null;
    }

    @Test
    public void aPullOnTheSessionPageWhileItsNextPageLoadsEndsItsSpinner() throws Exception {
        MainActivity home = StartTest.openHome();
        home.tabHost.setCurrentTab(2);
        AppRunner.settle();
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag(home.tabHost.tabHost.getCurrentTabTag());
        LbSessionListFragment[] first = new LbSessionListFragment[1];
        AppRunner.settleUntil(() -> (first[0] = sessionPage(tab, 0)) != null && first[0].getRecyclerView() != null
                && AppRunner.findText(first[0].getRecyclerView(), StartTest.FIRST_DEAL) != null);
        // the next page is asked for, and the pull comes before its answer
        first[0].presenter.reloadSessions();
        ReflectionHelpers.callInstanceMethod(first[0].refreshLayout, "startRefresh");
        AppRunner.settle();
        // The pull comes while the reload is pending; the spinner must end anyway, not wait on the
        // pending reply.
        assertFalse("the spinner still turns", (boolean) ReflectionHelpers.getField(first[0].refreshLayout, "isRefreshing"));
    }
}
