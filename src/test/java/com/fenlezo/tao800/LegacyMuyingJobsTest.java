/*
 * Robolectric tests that open two brand pages by class name through AppRunner, with a Brand passed
 * under IntentBundleFlag.obj, and wait with AppRunner.settleUntil until text from the backend
 * shows. One test checks that the info page fills in and that the same page finishes at once when
 * no brand is passed. The other taps the price-sort header twice and reads the first row's deal id
 * through firstDeal after each tap.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.fenlezo.tao800.brand.domain.Brand;
import com.fenlezo.tao800.brand.domain.Goods;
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
        // Runs once for the class, before any test, so every screen opened below has a backend to
        // load from.
        AppRunner.backend();
    }

    @Test
    public void theBrandInfoPageShowsTheBrandsInfoAndStaysOpenOnlyForABrand() throws Exception {
        String page = "com.fenlezo.tao800.activities.faceAc.MuYingBrandInfoAvtivity";
        Brand brand = new Brand(0);
        brand.id = "504";
        Activity withBrand = AppRunner.run(AppRunner.intentFor(page).putExtra(IntentBundleFlag.obj, brand));
        View info = withBrand.findViewById(R.id.brand_info);
        AppRunner.settleUntil(() -> AppRunner.findText(info, "小棉袄：婴童棉质服饰。") != null);
        assertTrue(info.isShown());
        assertFalse(withBrand.isFinishing());
        // The same page opened without the brand extra is already finishing when run returns.
        assertTrue(AppRunner.run(AppRunner.intentFor(page)).isFinishing());
    }

    /** The id of the deal in the brand page's first row, or null while it has none. */
    private static String firstDeal(View page) {
        ListView list = AppRunner.findView(page, ListView.class);
        // Header rows take the first positions of a ListView, so the first data row sits at
        // getHeaderViewsCount(). With one header and a count of 1 only the header exists and null
        // is returned; with a count of 3 the item at position 1 is read.
        Object first = list.getCount() > list.getHeaderViewsCount() ? list.getItemAtPosition(list.getHeaderViewsCount()) : null;
        return first instanceof Goods ? ((Goods) first).id : null;
    }

    @Test
    public void theBrandPageSortsItsDealsByPriceOneWayThenTheOther() throws Exception {
        Brand brand = new Brand(0);
        brand.id = "502";
        brand.low_price = "2900";
        brand.begin_time = "2024-01-01 00:00:00";
        brand.end_time = "2030-12-31 23:59:59";
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.faceAc.OneMuYingBrandGroupGoodsActivity")
                .putExtra(IntentBundleFlag.obj, brand));
        View page = screen.getWindow().getDecorView();
        // Waits for a known deal title, so the sort taps act on a list that has finished its first
        // load.
        AppRunner.settleUntil(() -> AppRunner.findText(page, "法式复古长裙") != null);
        screen.findViewById(R.id.rl_sort_price).performClick();
        // The first tap puts deal 1002 on top and the second tap reverses the order to put 1003 on
        // top. The result is awaited rather than read at once because the re-sorted rows only
        // appear after the looper runs.
        AppRunner.settleUntil(() -> "1002".equals(firstDeal(page)));
        assertEquals("1002", firstDeal(page));
        screen.findViewById(R.id.rl_sort_price).performClick();
        AppRunner.settleUntil(() -> "1003".equals(firstDeal(page)));
        assertEquals("1003", firstDeal(page));
    }
}
