/*
 * Opens the older category screens under Robolectric and checks the categories and deals they show
 * from the backend's data. The classification test first loads the category list and waits for the
 * preference flag before opening its screen, then taps a child category and reads the intent it
 * starts. The mother-and-baby tests read the deals either through dealIds, which collects the ids
 * from the screen's CategoryDealFragment adapters, or by finding a deal title on the page.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.bll.DataLoadController;
import com.fenlezo.tao800.category.activitys.CategoryDealActivityV2;
import com.fenlezo.tao800.category.fragments.CategoryDealFragment;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.share.activities.faceAc.MuYingOneLevelCategoryActivity;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.list.enums.CategoryActivityType;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs of the legacy category screens (category part), opened by their intents on the stand-ins' data. */
@RunWith(RobolectricTestRunner.class)
public class LegacyCategoryJobsTest {

    /**
     * JUnit runs this once so the backend is up before any screen opens.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void theClassificationScreenListsTheSyncedCategoriesAndATapOpensTheCategorysDealPage() throws Exception {
        // The category list is loaded before the screen opens; the preference flag set at the end
        // of that load ends the wait.
        DataLoadController.syncLoadCategory(true);
        AppRunner.settleUntil(() -> PreferencesUtils.getBoolean(IntentBundleFlag.MAIN_TAB_CATEGORY_CHECK_CHANGED));
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.ClassificationNewActivity"));
        ListView parents = screen.findViewById(R.id.listView);
        AppRunner.settleUntil(() -> parents.getAdapter().getCount() > 0);
        // The first parent is expected to be 女装, whose children the grid shows with the 全部 entry
        // at position 0.
        assertEquals("女装", ((Category) parents.getAdapter().getItem(0)).name);
        GridView children = screen.findViewById(R.id.gridView);
        assertEquals("全部", ((Category) children.getAdapter().getItem(0)).name);
        assertEquals("连衣裙", ((Category) children.getAdapter().getItem(1)).name);
        // Position 1 is 连衣裙; clicking it starts the category deal page, whose intent is read from
        // the shadow.
        children.performItemClick(null, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CategoryDealActivityV2.class.getName(), next.getComponent().getClassName());
        // The extra holds the common-models Category, not the list's Category class, and carries
        // the URL name.
        assertEquals("lianyiqun", ((com.fenlezo.zhe800.common.models.Category) next.getSerializableExtra("category")).urlName);
    }

    @Test
    public void theMotherAndBabyCategoryDealScreenListsTheCategorysDeals() throws Exception {
        // The screen needs both the category and the activity type as extras.
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.faceAc.MuYingCategoryDealActivity")
                .putExtra("category", new Category("母婴", "3", "muying"))
                .putExtra("activity_type", CategoryActivityType.FENLEI));
        // dealIds is empty until a deal fragment has an adapter with rows, so the wait covers the
        // deals' load.
        AppRunner.settleUntil(() -> !dealIds(screen).isEmpty());
        // deals.json: 1006 and the flash-sale deal 1007 are 母婴's
        assertEquals(Arrays.asList("1006", "1007"), dealIds(screen));
    }

    @Test
    public void theMotherAndBabyOneLevelCategoryPageListsTheCategorysDeals() throws Exception {
        Activity from = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.SchemaTestActivity"));
        // The page is started from a plain screen through the activity's own invoke helper and
        // then run from the recorded intent.
        MuYingOneLevelCategoryActivity.invoke(from, new com.fenlezo.zhe800.common.models.Category("母婴", "3", "muying"));
        Activity screen = AppRunner.run(shadowOf(from).getNextStartedActivity());
        // The page loads asynchronously; the wait ends once the deal title is on screen.
        AppRunner.settleUntil(() -> AppRunner.findText(screen.getWindow().getDecorView(), "婴儿纯棉口水巾10条") != null);
        assertTrue(AppRunner.findText(screen.getWindow().getDecorView(), "婴儿纯棉口水巾10条").isShown());
    }

    /** The ids the screen's deal page lists. */
    private static List<String> dealIds(Activity screen) {
        // Ids follow fragment order, then each adapter's list order; fragments that are not
        // CategoryDealFragment, or whose adapter is still null, add nothing, so an empty list
        // means nothing has loaded yet.
        List<String> ids = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryDealFragment && ((CategoryDealFragment) f).mDealSwipeListAdapter != null) {
                for (Deal d : ((CategoryDealFragment) f).mDealSwipeListAdapter.getList()) {
                    ids.add(d.id);
                }
            }
        }
        return ids;
    }
}
