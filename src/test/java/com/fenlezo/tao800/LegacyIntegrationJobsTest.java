/*
 * Drives the points-history screen and the new-app recommendation screen under Robolectric,
 * against the backend store that `AppRunner.backend()` exposes. Most tests follow the same
 * pattern. They add records to a store array while holding the store's lock, then open the screen
 * by its intent. They wait with `AppRunner.settleUntil` until the expected rows appear, and assert
 * on views, files, toasts or the store. A `finally` block removes what they added and restores any
 * score they changed, so later tests see the seed data again. The two paging tests push a list to
 * its footer through `scrollToEndWord`, which calls `swipeToEnd`, which calls `swipeUp`. `tab`
 * reaches a pager page by its fragment tag.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.fragments.ExpiredIntegrationFragment;
import com.fenlezo.tao800.fragments.IntegrationDetailFragment;
import com.fenlezo.tao800.models.ExpiredIntegral;
import com.fenlezo.tao800.share.activities.abstracts.BaseListFragment;
import com.fenlezo.zhe800.framework.models.IntegralHistory;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Jobs of the points history and the new app recommendations, opened by their intents on the stand-ins' data. */
@RunWith(RobolectricTestRunner.class)
public class LegacyIntegrationJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before any test in the class, so every test reads and changes the same store.
        AppRunner.backend();
    }

    private static View tab(Activity screen, int position) {
        // "android:switcher:<pager id>:<position>" is the tag `FragmentPagerAdapter` gives each
        // page fragment, so the lookup only finds pages the pager has already created.
        return ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.integration_viewPager + ":" + position).getView();
    }

    @Test
    public void thePointsHistoryListsAllIncomeAndExpiredPointsRecordsOnItsTabs() throws Exception {
        // Signs in as user 10001, the user whose `user_id` the records below carry.
        TradeJobsTest.signIn(); // the host's own (current) login
        Store store = AppRunner.backend().store();
        // One spending record of 37 points. The test expects it as a "-37" row on the first tab
        // and expects it to be absent from the second.
        JsonObject spent = new JsonObject();
        spent.addProperty("id", "integration-test");
        spent.addProperty("user_id", "10001");
        spent.addProperty("score", 37);
        spent.addProperty("created_at", "2999-01-01 00:00:00");
        // Every change to the shared store here is made while holding its lock, and removing the
        // same object in `finally` undoes it.
        synchronized (store) {
            store.arr("gifts").add(spent);
        }
        try {
            Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.userCenter.activities.UserIntegrationActivity"));
            // The first tab is ready once the added record's "-37" row can be found.
            AppRunner.settleUntil(() -> AppRunner.findText(tab(screen, 0), "-37") != null);
            // Only the direct children of the strategy label's parent are searched, because list
            // rows may hold views with the same `tv_score` id. `findViewById` could return one of
            // those instead. When several children match, the loop keeps the last one.
            ViewGroup host = (ViewGroup) screen.findViewById(R.id.tv_integral_strategy).getParent();
            TextView found = null; // the host's own score line, not a list row's
            for (int i = 0; i < host.getChildCount(); i++) {
                found = host.getChildAt(i).getId() == R.id.tv_score ? (TextView) host.getChildAt(i) : found;
            }
            TextView score = found;
            AppRunner.settleUntil(() -> score.isShown());
            // The header must show the user's current store score as plain text.
            assertEquals(Store.s(store.find("users", "id", "10001"), "score"), score.getText().toString());
            assertTrue(AppRunner.findText(tab(screen, 0), "积分兑换").isShown());
            // The second tab shows the seed data's dated "+5" entry but not the -37 spend.
            AppRunner.settleUntil(() -> AppRunner.findText(tab(screen, 1), "2024-06-01") != null);
            assertTrue(AppRunner.findText(tab(screen, 1), "+5").isShown());
            assertNull(AppRunner.findText(tab(screen, 1), "-37"));
            ((ViewPager) screen.findViewById(R.id.integration_viewPager)).setCurrentItem(3);
            AppRunner.settleUntil(() -> tab(screen, 3) != null && AppRunner.findText(tab(screen, 3), "2025-12-31") != null);
            assertTrue(AppRunner.findText(tab(screen, 3), "5(5)").isShown());
        } finally {
            synchronized (store) {
                store.arr("gifts").remove(spent);
            }
        }
    }

    @Test
    public void theNewAppRecommendationsListTheServersAppsNotYetInstalled() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.tianqi";
        // Marking this package as installed in the shadow package manager is what must keep one
        // server app out of the list.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.NewDownloadAppsActivity"));
        View page = screen.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(page, "记账小本") != null);
        assertTrue(AppRunner.findText(page, "记账小本").isShown());
        // Both names must be absent. The first belongs to the package installed above.
        assertNull(AppRunner.findText(page, "天气早知道"));
        assertNull(AppRunner.findText(page, "拼图乐园"));
    }

    @Test
    public void tappingARecommendedAppDownloadsItsPackageIntoTheAppsFiles() throws Exception {
        LegacyAccountJobsTest.login();
        // Setting `down_app_checked` to true first keeps the hint mentioned in the comment from
        // appearing before the tap.
        PreferencesUtils.putBoolean("down_app_checked", true); // the points hint already seen
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "记账小本.apk");
        // These bytes are what the backend serves for the download, and the saved file must match
        // them exactly.
        byte[] served = Files.readAllBytes(AppRunner.backend().store().dir().resolve("dl_app.apk"));
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.NewDownloadAppsActivity"));
        View page = screen.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(page, "记账小本") != null);
        View row = AppRunner.findText(page, "记账小本");
        // Climbs from the title text to the nearest ancestor that has a click listener, which is
        // the view the row's tap is bound to.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The wait ends when the file reaches the served size. The byte comparison below then
        // proves the content is the same, not just the length.
        AppRunner.settleUntil(() -> apk.length() == served.length);
        assertTrue("the package was not saved", apk.exists());
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aRecommendedAppTheUserInstalledEarnsItsPointsWhenTheRecommendationsOpenAgain() throws Exception {
        LegacyAccountJobsTest.login();
        Store store = AppRunner.backend().store();
        // `user` is the live store record, so it reflects the score the backend adds, without a
        // new lookup.
        JsonObject user = store.find("users", "id", "10001");
        int score = user.get("score").getAsInt();
        // Preference "301" maps an app id to its package, and "app_name" holds the comma-separated
        // ids of started downloads. Here that is one id whose package is installed below.
        PreferencesUtils.putString("301", "com.example.jizhang"); // as the screen keeps a download it started
        PreferencesUtils.putString("app_name", "301");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.jizhang";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        try {
            AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.NewDownloadAppsActivity"));
            AppRunner.settleUntil(() -> "恭喜你！已成功获取积分".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("恭喜你！已成功获取积分", ShadowToast.getTextOfLatestToast());
            // The installed app earns 10 points. For example, a starting score of 200 must read
            // 210.
            assertEquals(score + 10, user.get("score").getAsInt());
        } finally {
            synchronized (store) {
                // Removes the grant record and puts the old score back, so the grant can happen
                // again in a later test.
                store.arr("score_grants").remove(store.find("score_grants", "app_id", "301"));
                user.addProperty("score", score);
            }
        }
    }

    @Test
    public void aRecordedAppNotYetInstalledStillEarnsItsPointsOnceItIsInstalled() throws Exception {
        LegacyAccountJobsTest.login();
        Store store = AppRunner.backend().store();
        JsonObject user = store.find("users", "id", "10001");
        int score = user.get("score").getAsInt();
        PreferencesUtils.putString("301", "com.example.jizhang"); // two downloads the screen started
        PreferencesUtils.putString("302", "com.example.tianqi");
        // Two ids are recorded, but only the first package is installed before the first visit.
        PreferencesUtils.putString("app_name", "301,302");
        PackageInfo jizhang = new PackageInfo();
        jizhang.packageName = "com.example.jizhang";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(jizhang);
        try {
            AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.NewDownloadAppsActivity"));
            // The first visit grants only app 301's 10 points.
            AppRunner.settleUntil(() -> user.get("score").getAsInt() == score + 10);
            // Clearing toasts means the next wait needs a new success toast, not the one from the
            // first visit.
            ShadowToast.reset();
            PackageInfo tianqi = new PackageInfo(); // the second app is installed later
            tianqi.packageName = "com.example.tianqi";
            Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tianqi);
            AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.NewDownloadAppsActivity"));
            AppRunner.settleUntil(() -> "恭喜你！已成功获取积分".equals(ShadowToast.getTextOfLatestToast()));
            // App 302 stays recorded while it is not installed and earns its 5 points on a later
            // visit. For example, a score of 200 ends at 215.
            assertEquals(score + 10 + 5, user.get("score").getAsInt());
        } finally {
            synchronized (store) {
                store.arr("score_grants").remove(store.find("score_grants", "app_id", "301"));
                store.arr("score_grants").remove(store.find("score_grants", "app_id", "302"));
                user.addProperty("score", score);
            }
        }
    }

    @Test
    public void thePointsHistoryLoadsItsNextPageOnceAsTheFingerScrollsToItsEndWord() throws Exception {
        TradeJobsTest.signIn();
        Store store = AppRunner.backend().store();
        List<JsonObject> spent = new ArrayList<>();
        // Records "paging-test-0" to "paging-test-24" carry scores 100 to 124 and seconds 00 to 24
        // of the same far-future day.
        for (int i = 0; i < 25; i++) { // with the seed user's own records, more than a page of 20
            JsonObject g = new JsonObject();
            g.addProperty("id", "paging-test-" + i);
            g.addProperty("user_id", "10001");
            g.addProperty("score", 100 + i);
            g.addProperty("created_at", String.format("2999-01-01 00:00:%02d", i));
            spent.add(g);
        }
        synchronized (store) {
            // Adds every record through the method reference while holding the lock once.
            spent.forEach(store.arr("gifts")::add);
        }
        try {
            Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.userCenter.activities.UserIntegrationActivity"));
            // Page 0 of the pager is the first tab, found by the same tag scheme `tab` uses.
            IntegrationDetailFragment all = (IntegrationDetailFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.integration_viewPager + ":0");
            AppRunner.settleUntil(() -> all.getListAdapter().getCount() >= 20);
            // Waiting for at least 20 rows and then asserting exactly 20 checks that the first
            // load stops at one page.
            assertEquals("page 1", 20, all.getListAdapter().getCount());
            scrollToEndWord(all);
            Set<String> rows = new HashSet<>();
            for (int i = 0; i < all.getListAdapter().getCount(); i++) {
                IntegralHistory h = (IntegralHistory) all.getListAdapter().getItem(i);
                // Each row's key is its description, score and time joined together. A repeated
                // key means a page was appended twice.
                assertTrue("no row twice: " + h.description + h.score + h.historyTime, rows.add(h.description + h.score + h.historyTime));
            }
            for (JsonObject g : spent) {
                // For i = 3 the expected key is "积分兑换-103" followed by "2999-01-01 00:00:03".
                // `substring(11)` cuts the time from `created_at`, and the fixed day is put back
                // in front.
                assertTrue("none skipped: -" + g.get("score"), rows.contains("积分兑换-" + g.get("score") + "2999-01-01 " + Store.s(g, "created_at").substring(11)));
            }
        } finally {
            synchronized (store) {
                spent.forEach(store.arr("gifts")::remove);
            }
        }
    }

    @Test
    public void theExpiredPointsTabLoadsItsNextPageOnceToItsEndWord() throws Exception {
        TradeJobsTest.signIn();
        Store store = AppRunner.backend().store();
        List<JsonObject> expired = new ArrayList<>();
        // Twenty-five check-ins worth 1 point each, dated 2020-01-01 to 2020-01-25, so each row's
        // date is unique.
        for (int i = 0; i < 25; i++) { // check-ins of 2020: their points expired at the end of 2021
            JsonObject c = new JsonObject();
            c.addProperty("user_id", "10001");
            c.addProperty("score", 1);
            c.addProperty("date", String.format("2020-01-%02d", i + 1));
            expired.add(c);
        }
        synchronized (store) {
            expired.forEach(store.arr("checkins")::add);
        }
        try {
            Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.userCenter.activities.UserIntegrationActivity"));
            ((ViewPager) screen.findViewById(R.id.integration_viewPager)).setCurrentItem(3);
            // Waits for the fourth tab's fragment and for its list to hold any row.
            AppRunner.settleUntil(() -> tab(screen, 3) != null && ((ListView) AppRunner.findView(tab(screen, 3), ListView.class)).getCount() > 0);
            ExpiredIntegrationFragment tab = (ExpiredIntegrationFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.integration_viewPager + ":3");
            assertEquals("page 1", 20, tab.getListAdapter().getCount());
            scrollToEndWord(tab);
            Set<String> dates = new HashSet<>();
            for (int i = 0; i < tab.getListAdapter().getCount(); i++) {
                // Rows are told apart by `begin_time`, the date each check-in carried.
                assertTrue("no row twice", dates.add(((ExpiredIntegral) tab.getListAdapter().getItem(i)).begin_time));
            }
            // Every check-in date must appear once all pages are loaded.
            expired.forEach(c -> assertTrue("none skipped", dates.contains(Store.s(c, "date"))));
        } finally {
            synchronized (store) {
                expired.forEach(store.arr("checkins")::remove);
            }
        }
    }

    /** Draws a finger up the list until its end word shows (the list's own footer) and asserts it does. */
    static void scrollToEndWord(BaseListFragment list) throws Exception {
        // The footer must both exist and be on screen, because a footer that was created but is
        // still scrolled off does not count.
        java.util.function.BooleanSupplier ended = () -> AppRunner.findText(list.mSwipeListView, "已经到底了") != null
                && AppRunner.findText(list.mSwipeListView, "已经到底了").isShown();
        // At most 20 swipes. Each swipe can trigger one page load, and the loop stops as soon as
        // the footer shows.
        for (int i = 0; i < 20 && !ended.getAsBoolean(); i++) {
            swipeToEnd(list.mSwipeListView, list.mPullListView);
        }
        assertTrue("the list's end word", ended.getAsBoolean());
    }

    /** The list moved to its last row, then a finger drawn up it and lifted, so that the list goes idle at its end. */
    static void swipeToEnd(ListView list, View view) throws Exception {
        // Jumping to the last position first means the swipe below starts from the end of what is
        // loaded.
        list.setSelection(list.getCount() - 1);
        AppRunner.settle();
        swipeUp(view);
        AppRunner.settle();
    }

    /** A finger drawn slowly from the foot of a view to its head and lifted (no fling: the list goes idle at the lift). */
    private static void swipeUp(View view) {
        // Every event shares down time `t`, as the events of one gesture must.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The gesture runs from 5 px above the bottom to 5 px below the top, so it stays inside
        // the view.
        float from = view.getHeight() - 5;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 100 ms apart. For a height of 805, `from` is 800 and each step rises 79.5
            // px, so y goes 720.5, 641, and on to 5 at i = 10.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, x, from - (from - 5) * i / 10, 0));
        }
        // The lift comes 1000 ms after the last move, at the same point, which keeps the release
        // from reading as a fling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, 5, 0));
    }
}
