package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.google.gson.JsonObject;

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
        AppRunner.backend();
    }

    private static View tab(Activity screen, int position) {
        return ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.integration_viewPager + ":" + position).getView();
    }

    @Test
    public void thePointsHistoryListsAllIncomeAndExpiredPointsRecordsOnItsTabs() throws Exception {
        TradeJobsTest.signIn(); // the host's own (current) login
        Store store = AppRunner.backend().store();
        JsonObject spent = new JsonObject();
        spent.addProperty("id", "integration-test");
        spent.addProperty("user_id", "10001");
        spent.addProperty("score", 37);
        spent.addProperty("created_at", "2999-01-01T00:00:00");
        synchronized (store) {
            store.arr("gifts").add(spent);
        }
        try {
            Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.userCenter.activities.UserIntegrationActivity"));
            AppRunner.settleUntil(() -> AppRunner.findText(tab(screen, 0), "-37") != null);
            ViewGroup host = (ViewGroup) screen.findViewById(R.id.tv_integral_strategy).getParent();
            TextView found = null; // the host's own score line, not a list row's
            for (int i = 0; i < host.getChildCount(); i++) {
                found = host.getChildAt(i).getId() == R.id.tv_score ? (TextView) host.getChildAt(i) : found;
            }
            TextView score = found;
            AppRunner.settleUntil(() -> score.isShown());
            assertEquals(Store.s(store.find("users", "id", "10001"), "score"), score.getText().toString());
            assertTrue(AppRunner.findText(tab(screen, 0), "积分兑换").isShown());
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
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.NewDownloadAppsActivity"));
        View page = screen.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(page, "记账小本") != null);
        assertTrue(AppRunner.findText(page, "记账小本").isShown());
        assertNull(AppRunner.findText(page, "天气早知道"));
        assertNull(AppRunner.findText(page, "拼图乐园"));
    }

    @Test
    public void aRecommendedAppTheUserInstalledEarnsItsPointsWhenTheRecommendationsOpenAgain() throws Exception {
        LegacyAccountJobsTest.login();
        Store store = AppRunner.backend().store();
        JsonObject user = store.find("users", "id", "10001");
        int score = user.get("score").getAsInt();
        PreferencesUtils.putString("301", "com.example.jizhang"); // as the screen keeps a download it started
        PreferencesUtils.putString("app_name", "301");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.jizhang";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        try {
            AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.NewDownloadAppsActivity"));
            AppRunner.settleUntil(() -> "恭喜你！已成功获取积分".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("恭喜你！已成功获取积分", ShadowToast.getTextOfLatestToast());
            assertEquals(score + 10, user.get("score").getAsInt());
        } finally {
            synchronized (store) {
                store.arr("score_grants").remove(store.find("score_grants", "app_id", "301"));
                user.addProperty("score", score);
            }
        }
    }
}
