/*
 * Robolectric tests of the flash sale's middle, final, hot ranking and category pages, each
 * checking which deals a page lists against the seeded deals and sessions. The final and hot
 * ranking fragments are added over a freshly run flash sale Activity, while the category pages are
 * run with a hand-built list of tags in the "data" extra. The three category tests add a copy of
 * seeded deal 1003 under a new id and title, set off a load by a pull, a tap or touch events, and
 * wait for the new title among the presenter's deals or the list. Each copy is added and removed
 * under the Store's monitor, with the removal in a finally block so later tests see only the
 * seeded deals.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.zhe800.limitedbuy.activity.LbCategoryActivity;
import com.fenlezo.zhe800.limitedbuy.activity.LbMainActivity;
import com.fenlezo.zhe800.limitedbuy.activity.LimitedBuyMiddleActivity;
import com.fenlezo.zhe800.limitedbuy.fragment.LbFinalFragment;
import com.fenlezo.zhe800.limitedbuy.fragment.LbHotRankingFragment;
import com.fenlezo.zhe800.limitedbuy.model.resp.LBTagResp;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.LbCateFragment;

/** The flash sale's older pages and the home's older list. */
@RunWith(RobolectricTestRunner.class)
public class FlashSalePagesJobsTest {

    /**
     * Calls AppRunner.backend once before any test of the class; the category tests call it again
     * for the Store.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void theMiddlePageShowsItsDealOnTopAndTheOtherFlashSaleDealsBelow() throws Exception {
        // the link the final page opens for a shop or brand deal
        Intent open = AppRunner.intentFor("shopapp://m.shop.example/mid/xsq/middle?jump_type=1&deal_id=1003");
        // The middle page is run from its link; jump_type=1 and deal 1003 select the deal shown on
        // top.
        LimitedBuyMiddleActivity screen = (LimitedBuyMiddleActivity) AppRunner.run(open);
        RecyclerView list = screen.recyclerView;
        // The title and the list are read only after the adapter holds data, since both come with
        // the same load.
        AppRunner.settleUntil(() -> screen.adapter.getDataSize() > 0);
        // The title bar reads 1003's title, the deal the link named.
        assertEquals("法式复古长裙", screen.titleText.getText().toString());
        // the deal's picture fills the first screen: the user scrolls down to the others
        list.scrollToPosition(screen.adapter.getItemCount() - 1);
        AppRunner.settle();
        assertNotNull(AppRunner.findText(list, StartTest.FIRST_DEAL));
        assertNotNull(AppRunner.findText(list, "折叠收纳箱三件套"));
        // and the other flash-sale deals of deals.json: 1001, 1004, 1007 and 1008
        assertEquals(4, screen.adapter.getDataSize());
    }

    @Test
    public void theFinalPageOnTheFlashSaleScreenListsTheDealsOfTheLastSession() throws Exception {
        // The flash sale Activity is run only to host the final page fragment added next.
        LbMainActivity screen = (LbMainActivity) AppRunner.run(AppRunner.intentFor(LbMainActivity.class.getName()));
        LbFinalFragment page = new LbFinalFragment();
        // commitNow adds the fragment at once, over the Activity's content, so its view exists for
        // the lookup on the next line.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView deals = AppRunner.findView(page.getView(), RecyclerView.class);
        // xsq_sessions.json: session 2 is the day's last; deals.json puts 1004 in it
        AppRunner.settleUntil(() -> AppRunner.findText(deals, "折叠收纳箱三件套") != null);
        assertNotNull(AppRunner.findText(deals, "折叠收纳箱三件套"));
        // The first deal is in session 1, so finding it here would mean the page lists more than
        // the last session.
        assertNull("a deal of session 1", AppRunner.findText(deals, StartTest.FIRST_DEAL));
    }

    @Test
    public void theHotRankingOnTheFlashSaleScreenListsTheDealsOfTheSessionOnSale() throws Exception {
        LbMainActivity screen = (LbMainActivity) AppRunner.run(AppRunner.intentFor(LbMainActivity.class.getName()));
        // As with the final page, the hot ranking fragment is added over the screen's content.
        LbHotRankingFragment page = new LbHotRankingFragment();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView deals = AppRunner.findView(page.getView(), RecyclerView.class);
        // xsq_sessions.json: session 1 is on sale; deals.json puts 1001 and 1003 in it, 1004 in session 2
        AppRunner.settleUntil(() -> AppRunner.findText(deals, "法式复古长裙") != null);
        assertNotNull(AppRunner.findText(deals, "法式复古长裙"));
        assertNotNull(AppRunner.findText(deals, StartTest.FIRST_DEAL));
        assertNull("a deal of session 2", AppRunner.findText(deals, "折叠收纳箱三件套"));
    }

    @Test
    public void aFlashSaleCategoryPageVisitedAgainRefreshesOnAPull() throws Exception {
        // The tags are built by hand and passed as a parcelable list, the way the category panel
        // passes them to this screen.
        ArrayList<LBTagResp.LbTag> tags = new ArrayList<>();
        String[] names = {"女装", "居家", "母婴", "学生专区"}; // the top tags of categories.json, as the panel hands them
        // ids and names are read by the same index, so tag i gets ids[i] and names[i]: 31 goes
        // with 学生专区.
        int[] ids = {1, 2, 3, 31};
        for (int i = 0; i < ids.length; i++) {
            LBTagResp.LbTag tag = new LBTagResp.LbTag();
            tag.setTag_id(ids[i]);
            tag.setCategory_name(names[i]);
            tags.add(tag);
        }
        LbCategoryActivity screen = (LbCategoryActivity) AppRunner.run(
                new Intent(RuntimeEnvironment.getApplication(), LbCategoryActivity.class).putParcelableArrayListExtra("data", tags));
        View indicator = screen.findViewById(R.id.indicator);
        // tab by tab to 学生专区, so the pager lets 女装's page go, and back to 女装
        for (String name : new String[] {"居家", "母婴", "学生专区", "女装"}) {
            // Each tab's name is found in the indicator and clicked, with a settle after each
            // click so the pager moves one tab at a time.
            AppRunner.findText(indicator, name).performClick();
            AppRunner.settle();
        }
        // A FragmentPagerAdapter tags each page "android:switcher:" plus the pager's id plus the
        // position, so ":0" finds 女装's page.
        LbCateFragment page = (LbCateFragment) screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        // a 女装 deal of the flash sale that came while the user was away
        JsonArray deals = AppRunner.backend().store().arr("deals");
        // deepCopy leaves seeded deal 1003 as it is; the copy keeps 1003's other fields and gets
        // its own id, zid and titles.
        JsonObject added = AppRunner.backend().store().find("deals", "id", "1003").deepCopy();
        added.addProperty("id", "9301");
        added.addProperty("zid", "zr1");
        added.addProperty("title", "刷新后的新裙");
        added.addProperty("short_title", "刷新后的新裙");
        // The deal is added under the Store's monitor, the lock the removal in the finally block
        // also takes.
        synchronized (AppRunner.backend().store()) {
            deals.add(added);
        }
        try {
            // a pull let go past the header (the pull's GIF header decodes on a device only, so the gesture is not replayed)
            ReflectionHelpers.callInstanceMethod(page.refreshLayout, "startRefresh");
            // The wait reads the presenter's deals, not the views, since the new deal may sit
            // below the first screen.
            AppRunner.settleUntil(() -> page.presenter.getDeals().stream().anyMatch(d -> "刷新后的新裙".equals(d.getTitle())));
            // Scrolling to the last item binds the row of the new deal, so its title can be found
            // among the list's views.
            page.recyclerView.scrollToPosition(page.recyclerView.getAdapter().getItemCount() - 1);
            AppRunner.settle();
            assertNotNull("the pull loads 女装's deals anew", AppRunner.findText(page.recyclerView, "刷新后的新裙"));
        } finally {
            synchronized (AppRunner.backend().store()) {
                // Removing the copy after the test keeps it out of every other test's lists.
                deals.remove(added);
            }
        }
    }

    @Test
    public void aFlashSaleCategoryTagWithNoDealsLoadsAgainWhenItsWordsAreTapped() throws Exception {
        LBTagResp.LbTag tag = new LBTagResp.LbTag();
        // With no deal in the tag, the page shows the retry words instead of a list.
        tag.setTag_id(12); // categories.json's T恤: no flash-sale deal of deals.json is in it
        tag.setCategory_name("T恤");
        ArrayList<LBTagResp.LbTag> tags = new ArrayList<>();
        tags.add(tag);
        LbCategoryActivity screen = (LbCategoryActivity) AppRunner.run(
                new Intent(RuntimeEnvironment.getApplication(), LbCategoryActivity.class).putParcelableArrayListExtra("data", tags));
        LbCateFragment page = (LbCateFragment) screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        // The words view is found once and kept; the same view is waited on, tapped and checked
        // below.
        View words = AppRunner.findText(page.getView(), "没有加载到商品，点击重试");
        AppRunner.settleUntil(() -> words.isShown());
        assertTrue("the empty tag asks for a tap", words.isShown());
        // a T恤 deal of the flash sale that came meanwhile
        JsonArray deals = AppRunner.backend().store().arr("deals");
        // The copy of 1003 gets its own id, zid, titles and url_name for the T恤 tag.
        JsonObject added = AppRunner.backend().store().find("deals", "id", "1003").deepCopy();
        added.addProperty("id", "9302");
        added.addProperty("zid", "zr2");
        added.addProperty("title", "新到的纯棉T恤");
        added.addProperty("short_title", "新到的纯棉T恤");
        added.addProperty("url_name", "txu");
        synchronized (AppRunner.backend().store()) {
            deals.add(added);
        }
        try {
            // AccountJobsTest.tap sends the tap to the words, which is what must load the tag
            // again.
            AccountJobsTest.tap(words);
            AppRunner.settleUntil(() -> AppRunner.findText(page.recyclerView, "新到的纯棉T恤") != null);
            assertNotNull("the tap on the words loads the tag again", AppRunner.findText(page.recyclerView, "新到的纯棉T恤"));
            // Once the deal is listed, the retry words must be hidden.
            assertFalse(words.isShown());
        } finally {
            synchronized (AppRunner.backend().store()) {
                deals.remove(added);
            }
        }
    }

    @Test
    public void aTagOfTheFlashSaleCategoryPanelOpensItsPageWithItsDealsAndTheTabNamesShow() throws Exception {
        MainActivity home = StartTest.openHome();
        // The tab's view is clicked, not set through setCurrentTab, so the switch goes through the
        // tab widget's own click.
        home.tabHost.getTabWidget().getChildTabViewAt(2).performClick();
        AppRunner.settle();
        View sale = home.getSupportFragmentManager().findFragmentByTag(home.tabHost.tabHost.getCurrentTabTag()).getView();
        GridView tags = sale.findViewById(R.id.mCategoryGridView);
        // At least four tags must be loaded before the item at index 3 is clicked below.
        AppRunner.settleUntil(() -> tags.getAdapter().getCount() > 3);
        // iv_category opens the category panel whose grid holds the tags.
        sale.findViewById(R.id.iv_category).performClick();
        AppRunner.settle();
        // Clicks the grid's fourth item, passing 3 as both its position and its id.
        tags.performItemClick(tags.getChildAt(3), 3, 3);
        // The category page started by the click is read from the home's shadow and run.
        Activity page = AppRunner.run(shadowOf(home).getNextStartedActivity());
        View root = page.getWindow().getDecorView();
        // deals.json: 1008 is 学生专区's flash-sale deal
        AppRunner.settleUntil(() -> AppRunner.findText(root, "学生护眼台灯") != null);
        assertNotNull(AppRunner.findText(root, "学生护眼台灯"));
        // the closed panel's header, laid over the tab strip, paints nothing over its names
        assertNull(page.findViewById(R.id.mHeadLineView).getBackground());
    }

    @Test
    public void aFlashSaleCategoryPagePulledByTouchLoadsItsDealsAnew() throws Exception {
        // Unlike the startRefresh test above, this test pulls the list down with touch events, so
        // the refresh layout's own gesture handling sets off the load.
        LBTagResp.LbTag tag = new LBTagResp.LbTag();
        tag.setTag_id(1);
        tag.setCategory_name("女装");
        ArrayList<LBTagResp.LbTag> tags = new ArrayList<>();
        tags.add(tag);
        LbCategoryActivity screen = (LbCategoryActivity) AppRunner.run(
                new Intent(RuntimeEnvironment.getApplication(), LbCategoryActivity.class).putParcelableArrayListExtra("data", tags));
        LbCateFragment page = (LbCateFragment) screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        // A copy of 1003 with its own id, zid and titles is added under the Store's monitor, so
        // only a load after the pull can list it.
        JsonObject added = AppRunner.backend().store().find("deals", "id", "1003").deepCopy();
        added.addProperty("id", "9303");
        added.addProperty("zid", "zr3");
        added.addProperty("title", "下拉后的新裙");
        added.addProperty("short_title", "下拉后的新裙");
        synchronized (AppRunner.backend().store()) {
            AppRunner.backend().store().arr("deals").add(added);
        }
        try {
            // the finger pulls the list down past the header and lets go
            View pull = page.refreshLayout;
            // Each event's time is t plus an offset, so the gesture's times keep rising from down
            // to up.
            long t = SystemClock.uptimeMillis();
            // The finger goes down at (100, 100) in the refresh layout's coordinates.
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            // Moves go down in steps of 60 from y=160, giving 13 moves, the last at y=880.
            for (int y = 160; y <= 900; y += 60) {
                pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            // The finger lets go at y=900 at t+1000, 800 pixels below where it went down.
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
            // The wait reads the presenter's deals, so the test needs no scroll to the new row.
            AppRunner.settleUntil(() -> page.presenter.getDeals().stream().anyMatch(d -> "下拉后的新裙".equals(d.getTitle())));
            assertTrue("the pull loads 女装's deals anew", page.presenter.getDeals().stream().anyMatch(d -> "下拉后的新裙".equals(d.getTitle())));
        } finally {
            synchronized (AppRunner.backend().store()) {
                AppRunner.backend().store().arr("deals").remove(added);
            }
        }
    }
}
