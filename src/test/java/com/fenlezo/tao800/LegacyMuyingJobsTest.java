package com.fenlezo.tao800;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenlezo.tao800.brand.domain.Brand;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mother-and-baby channel's own pages besides its main list (LegacyJobsTest has that, and the row tap). */
@RunWith(RobolectricTestRunner.class)
public class LegacyMuyingJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void theBrandInfoPageStaysOpenOnlyForABrand() throws Exception {
        String page = "com.fenlezo.tao800.activities.faceAc.MuYingBrandInfoAvtivity";
        Activity withBrand = AppRunner.run(AppRunner.intentFor(page).putExtra(IntentBundleFlag.obj, new Brand(0)));
        assertFalse(withBrand.isFinishing());
        assertTrue(AppRunner.run(AppRunner.intentFor(page)).isFinishing());
    }
}
