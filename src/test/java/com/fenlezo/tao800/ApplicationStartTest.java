package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlezo.zhe800.framework.app.Tao800Application;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CategoryDao;
import unnamed.PreferenceUtil;
import unnamed.SwitchConfig;

/** The manifest's Application starts, keeps its start-up behind the privacy consent, then fetches its switches. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void startUpWaitsForConsentThenAppliesTheBackendsSwitches() throws Exception {
        Tao800Application app = (Tao800Application) RuntimeEnvironment.getApplication();
        assertTrue("categories seeded from the app's asset", CategoryDao.getInstance().getCount() > 0);

        // Both flags are reset first, so the assertions below see only this call's work.
        Tao800Application.isAppReady = false;
        SwitchConfig.newUserGiftSwitch = 0;
        app.doBackTransaction();
        AppRunner.settle();
        assertFalse(app.isStartupAllowed());
        assertFalse("no request before consent", Tao800Application.isAppReady);

        PreferenceUtil.putBoolean("privacy_dialog_show", true);
        app.doBackTransaction();
        // settleUntil stops after 20 settle rounds, so a switch that never arrives fails at the
        // assertions rather than hanging.
        AppRunner.settleUntil(() -> SwitchConfig.newUserGiftSwitch == 1);
        assertTrue(Tao800Application.isAppReady);
        assertEquals(1, SwitchConfig.newUserGiftSwitch);
    }
}
