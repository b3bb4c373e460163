/*
 * Robolectric tests drive the app's launch path against the backend that startBackend brings up
 * once for the class. The first-run test keeps the splash screen behind its consent dialog until
 * the confirm button is clicked, then expects the guide to open and the remote switches to be
 * fetched. The other tests set preferences to skip those steps. Preferences and SwitchConfig are
 * static, so each test sets the values it relies on before launching.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.bll.view.MainTabHost;
import com.fenlezo.tao800.share.activities.GuideActivity;
import com.fenlezo.tao800.share.activities.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PreferenceUtil;
import unnamed.SwitchConfig;

/** The start: the launcher, the first-run consent and guide, the home shell and its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Title of a deal the backend serves; openHome treats its appearance on screen as the sign
     * that the home feed loaded.
     */
    static final String FIRST_DEAL = "夏季碎花雪纺连衣裙";

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void firstRunAsksForConsentThenOpensTheGuideAndStartsUp() throws Exception {
        // Reset to 0 so that reaching 1 below can only come from this start-up's fetch, not from
        // an earlier test.
        SwitchConfig.newUserGiftSwitch = 0;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppRunner.intentFor("")).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // getNextStartedActivity pops the oldest recorded start, so null means the splash launched
        // nothing while the dialog was up.
        assertNull("nothing opens before consent", shadowOf(splash).getNextStartedActivity());

        consent.findViewById(R.id.tv_ensure).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        AppRunner.settleUntil(() -> SwitchConfig.newUserGiftSwitch == 1);
        assertEquals("the start-up fetched the backend's switches", 1, SwitchConfig.newUserGiftSwitch);
    }

    @Test
    public void launcherOpensTheHomeWithTheBackendsDealsAndEachTabOpensFromTheTabBar() throws Exception {
        MainActivity shown = openHome();

        MainTabHost tabs = shown.tabHost;
        // Each pass clicks tab i, settles, then finds the fragment by the current tab tag; a tab
        // that failed to switch would return the previous fragment and fail the class check.
        for (int i = 0; i < MainTabHost.tabCount; i++) {
            tabs.getTabWidget().getChildTabViewAt(i).performClick();
            AppRunner.settle();
            Fragment tab = shown.getSupportFragmentManager()
                    .findFragmentByTag(tabs.tabHost.getCurrentTabTag());
            assertEquals(MainTabHost.fragmentClasses[i], tab.getClass());
            assertNotNull(tab.getView());
        }
    }

    @Test
    public void aReturningUsersTapOnTheGuidesLastPageStartsTheAppOnce() throws Exception {
        PreferenceUtil.putString("has_add_91", "1");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        AppRunner.settle();
        androidx.viewpager.widget.ViewPager pager = guide.findViewById(R.id.my_slider);
        // Steps through pages 1 to count-1 without animation, settling after each, so the pager
        // ends on its last page.
        for (int i = 1; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            AppRunner.settle();
        }
        View last = null;
        // The pager's children are the pages it keeps loaded, not ordered by page number, so every
        // child is searched for the last page's layout.
        for (int i = 0; i < pager.getChildCount() && last == null; i++) {
            last = pager.getChildAt(i).findViewById(R.id.rly_guide_last);
        }
        assertNotNull("the last page is shown", last);
        // A down and an up at the same point make a tap that goes through the view's own touch
        // handling.
        last.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        last.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        AppRunner.settle();
        int started = 0;
        // Each call removes one recorded start, so the loop counts every activity the tap
        // launched; a double start would give 2.
        while (shadowOf(guide).getNextStartedActivity() != null) {
            started++;
        }
        assertEquals("one tap opens the app once", 1, started);
    }

    /** After the first run: the launcher leads to the home, which shows the backend's deals. */
    static MainActivity openHome() throws Exception {
        // These two preferences let the launcher skip the consent dialog and the guide and go
        // straight to the home; other test classes call this method for that reason.
        PreferenceUtil.putBoolean("privacy_dialog_show", true);
        PreferenceUtil.putString("has_guide", "true");
        Activity shown = AppRunner.run(AppRunner.intentFor(""));
        assertTrue(shown.getClass().getName(), shown instanceof MainActivity);
        View screen = shown.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(screen, FIRST_DEAL) != null);
        assertNotNull("the home feed shows the backend's deals", AppRunner.findText(screen, FIRST_DEAL));
        return (MainActivity) shown;
    }
}
