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
import android.view.ViewGroup;
import android.widget.TextView;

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

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void firstRunAsksForConsentThenOpensTheGuideAndStartsUp() throws Exception {
        SwitchConfig.newUserGiftSwitch = 0;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppRunner.intentFor("")).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertNull("nothing opens before consent", shadowOf(splash).getNextStartedActivity());

        consent.findViewById(R.id.tv_ensure).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        for (int i = 0; i < 20 && SwitchConfig.newUserGiftSwitch != 1; i++) {
            AppRunner.settle();
        }
        assertEquals("the start-up fetched the backend's switches", 1, SwitchConfig.newUserGiftSwitch);
    }

    @Test
    public void launcherOpensTheHomeWithTheBackendsDealsAndEachTabOpensFromTheTabBar() throws Exception {
        PreferenceUtil.putBoolean("privacy_dialog_show", true);
        PreferenceUtil.putString("has_guide", "true");
        Activity shown = AppRunner.run(AppRunner.intentFor(""));
        assertTrue(shown.getClass().getName(), shown instanceof MainActivity);
        View screen = shown.getWindow().getDecorView();
        for (int i = 0; i < 20 && findText(screen, "夏季碎花雪纺连衣裙") == null; i++) {
            AppRunner.settle();
        }
        assertNotNull("the home feed shows the backend's deals", findText(screen, "夏季碎花雪纺连衣裙"));

        MainTabHost tabs = ((MainActivity) shown).tabHost;
        for (int i = 0; i < MainTabHost.tabCount; i++) {
            tabs.getTabWidget().getChildTabViewAt(i).performClick();
            AppRunner.settle();
            Fragment tab = ((MainActivity) shown).getSupportFragmentManager()
                    .findFragmentByTag(tabs.tabHost.getCurrentTabTag());
            assertEquals(MainTabHost.fragmentClasses[i], tab.getClass());
            assertNotNull(tab.getView());
        }
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
