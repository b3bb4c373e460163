/*
 * Starts each screen the way the app resolves it, by class name or by a deep link, under
 * Robolectric, waits until its data has loaded from the backend, then checks what the screen's own
 * fields hold. The backend is started once for the class, and each test polls with
 * AppRunner.settleUntil until an asynchronous load has filled a list, so no assertion reads the
 * empty initial state. The expected names, titles and ids are the rows the test backend serves, in
 * the order it serves them.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.fenlezo.tao800.category.components.CategoryNewLayoutViewPager;
import com.fenlezo.tao800.classification.activity.ClassificationActivity;
import com.fenlezo.tao800.classification.activity.CoordinatorTabActivity;
import com.fenlezo.tao800.classification.fragment.BrandListFragment;
import com.fenlezo.tao800.classification.model.MultipleRowModel;
import com.fenlezo.zhe800.advance.activity.AdvanceActivity;
import com.fenlezo.zhe800.advance.fragment.AdvanceFragment;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.tmail.activity.TaoSortActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Browse, brand and older home screens, opened by their intents or links. */
@RunWith(RobolectricTestRunner.class)
public class ClassificationJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Every screen below loads from this backend, so it must be running before any test,
        // including a test run on its own.
        AppRunner.backend();
    }

    @Test
    public void theClassificationScreenListsTheTopCategories() throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor(ClassificationActivity.class.getName()));
        CategoryNewLayoutViewPager categories = AppRunner.findView(screen.getWindow().getDecorView(), CategoryNewLayoutViewPager.class);
        // The categories field is filled after an asynchronous load; asserting before this wait
        // would read null or an empty list.
        AppRunner.settleUntil(() -> categories.categories != null && !categories.categories.isEmpty());
        assertEquals("女装", categories.categories.get(0).name);
    }

    @Test
    public void theBrandIndexTabsScreenListsTheStandInsBrands() throws Exception {
        FragmentActivity screen = (FragmentActivity) AppRunner.run(AppRunner.intentFor(CoordinatorTabActivity.class.getName()));
        // Takes the first fragment the manager holds, so the test relies on the brand list being
        // the first fragment attached when the screen starts.
        BrandListFragment brands = (BrandListFragment) screen.getSupportFragmentManager().getFragments().get(0);
        AppRunner.settleUntil(() -> !brands.rowModels.isEmpty());
        List<String> names = new ArrayList<>();
        for (MultipleRowModel row : brands.rowModels) {
            names.add(row.modelContent);
        }
        // contains rather than checks by index keeps the test independent of row order and of any
        // extra rows mixed into rowModels.
        assertTrue(names.contains("棉语"));
        assertTrue(names.contains("小棉袄"));
    }

    @Test
    public void theForecastLinkOpensTheForecastPageWithTheStandInsDeals() throws Exception {
        // The router chooses the activity for this link, so the next line checks which class it
        // actually opened.
        Activity screen = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/deal/forecast"));
        assertEquals(AdvanceActivity.class, screen.getClass());
        AdvanceFragment list = (AdvanceFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.layout_fragment);
        // Waits on the adapter because the titles are read from the adapter's list; indexes 0 and
        // 1 rely on the order in which the backend answers.
        AppRunner.settleUntil(() -> list.mRecyclerAdapter.getItemCount() > 0);
        assertEquals("夏季碎花雪纺连衣裙", ((SimpleDeal) list.mRecyclerAdapter.getList().get(0)).title);
        assertEquals("纯棉短袖T恤女宽松", ((SimpleDeal) list.mRecyclerAdapter.getList().get(1)).title);
    }

    @Test
    public void theTaobaoTagListLinkListsTheTagsDealsFromTheStandIn() throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/mid/cpc/tag_list?tag_url=lianyiqun&tag_name=连衣裙"));
        assertEquals(TaoSortActivity.class, screen.getClass());
        TaoSortActivity list = (TaoSortActivity) screen;
        AppRunner.settleUntil(() -> !list.deals.isEmpty());
        assertEquals(Arrays.asList("1001", "1003"), Arrays.asList(list.deals.get(0).id, list.deals.get(1).id));
        // Two ids in deals and two adapter items mean each loaded deal became exactly one row,
        // with no header or footer rows.
        assertEquals(2, list.adapter.getItemCount());
    }
}
