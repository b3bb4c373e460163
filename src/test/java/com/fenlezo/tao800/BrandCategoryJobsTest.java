/*
 * Robolectric tests that open the two brand category activities by their intents, and the category
 * fragment inside a bare FragmentActivity, then check the tab names the BrandTabIndicator builds
 * and the brand names on the page the pager shows. Tabs and brands arrive by asynchronous loads
 * from the backend started once for the class, so each test polls with AppRunner.settleUntil,
 * first until the indicator's info list is filled and then until the current page holds the
 * expected number of brands. current finds the shown page by the tag FragmentPagerAdapter gives
 * it, and brands reads that page's brandList, so the same helpers serve both page fragment
 * classes.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenlezo.zhe800.brand.brandlistmodule.customedview.BrandTabIndicator;
import com.fenlezo.zhe800.brand.brandlistmodule.customedview.IndicatorInfo;
import com.fenlezo.zhe800.brand.brandlistmodule.fragment.BrandCateFragment;
import com.fenlezo.zhe800.brand.brandlistmodule.model.BrandV2;
import com.fenlezo.zhe800.brand.brandlistmodule.view.BrandCategoryMainActivity;
import com.fenlezo.zhe800.brand.brandlistmodule.view.BrandCategoryMainJinXuanActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BrandCategoryFragment;
import unnamed.BrandCategoryFragment2;

/** The brand category screens, opened by their intents. */
@RunWith(RobolectricTestRunner.class)
public class BrandCategoryJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once before any test; every test here reads its categories and brands from it.
        AppRunner.backend();
    }

    @Test
    public void theBrandCategoryScreenTabsTheStandInsCategoriesAndListsEachOnesBrands() throws Exception {
        FragmentActivity screen = (FragmentActivity) AppRunner.run(AppRunner.intentFor(BrandCategoryMainActivity.class.getName()));
        View root = screen.getWindow().getDecorView();
        BrandTabIndicator tabs = AppRunner.findView(root, BrandTabIndicator.class);
        // The tabs come from a load, so names are read only once the info list is non-empty;
        // reading earlier would give an empty list and a failed compare.
        AppRunner.settleUntil(() -> tabs.pageIndicator.indicatorInfoList != null && !tabs.pageIndicator.indicatorInfoList.isEmpty());
        assertEquals(Arrays.asList("推荐", "女装", "居家", "母婴"), tabNames(tabs));
        ViewPager pager = AppRunner.findView(root, ViewPager.class);
        // Polls on the size alone: while current returns null or a page whose list is still empty,
        // brands yields an empty list, so the wait keeps polling instead of throwing.
        AppRunner.settleUntil(() -> brands(current(screen, pager)).size() == 4);
        assertEquals("推荐 lists every brand", Arrays.asList("花间", "棉语", "整理家", "小棉袄"), brands(current(screen, pager)));

        // Clicks the tab container's third child (index 2); the wait below needs both the pager on
        // item 2 and that page's single brand loaded.
        tabs.pageIndicator.tabsContainer.getChildAt(2).performClick();
        AppRunner.settleUntil(() -> pager.getCurrentItem() == 2 && brands(current(screen, pager)).size() == 1);
        assertEquals("居家 lists its brand only", Arrays.asList("整理家"), brands(current(screen, pager)));
    }

    @Test
    public void theWellChosenScreenListsTheStandInsTopBrands() throws Exception {
        FragmentActivity screen = (FragmentActivity) AppRunner.run(AppRunner.intentFor(BrandCategoryMainJinXuanActivity.class.getName()));
        View root = screen.getWindow().getDecorView();
        BrandTabIndicator tabs = AppRunner.findView(root, BrandTabIndicator.class);
        AppRunner.settleUntil(() -> tabs.pageIndicator.indicatorInfoList != null && !tabs.pageIndicator.indicatorInfoList.isEmpty());
        assertEquals("推荐", tabNames(tabs).get(0));
        ViewPager pager = AppRunner.findView(root, ViewPager.class);
        AppRunner.settleUntil(() -> brands(current(screen, pager)).size() == 2);
        assertEquals(Arrays.asList("花间", "整理家"), brands(current(screen, pager)));
    }

    @Test
    public void theBrandCategoryFragmentTabsTheStandInsCategoriesAndListsTheBrands() throws Exception {
        // A plain FragmentActivity hosts the fragment, so this covers the fragment without either
        // category activity; commitNow attaches it synchronously before the views are searched.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BrandCateFragment()).commitNow();
        View root = host.getWindow().getDecorView();
        BrandTabIndicator tabs = AppRunner.findView(root, BrandTabIndicator.class);
        AppRunner.settleUntil(() -> tabs.pageIndicator.indicatorInfoList != null && !tabs.pageIndicator.indicatorInfoList.isEmpty());
        assertEquals(Arrays.asList("推荐", "女装", "居家", "母婴"), tabNames(tabs));
        ViewPager pager = AppRunner.findView(root, ViewPager.class);
        AppRunner.settleUntil(() -> brands(current(host, pager)).size() == 4);
        assertEquals(Arrays.asList("花间", "棉语", "整理家", "小棉袄"), brands(current(host, pager)));
    }

    /**
     * Reads each entry's tabName in indicator order; the cast assumes every entry is an
     * IndicatorInfo.
     */
    private static List<String> tabNames(BrandTabIndicator tabs) {
        List<String> names = new ArrayList<>();
        for (Object info : tabs.pageIndicator.indicatorInfoList) {
            names.add(((IndicatorInfo) info).tabName);
        }
        return names;
    }

    /** The page the pager shows (FragmentPagerAdapter tags its pages by the pager's id and position). */
    private static Fragment current(FragmentActivity screen, ViewPager pager) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // When the pager lives inside a fragment, as with BrandCateFragment, its pages sit in
            // that fragment's child manager, so each top fragment's children are searched first.
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem()).equals(page.getTag())) {
                    return page;
                }
            }
            // For a pager hosted directly by the activity the page is itself a top-level fragment;
            // for example pager id 7 at item 2 matches the tag android:switcher:7:2.
            if (("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem()).equals(f.getTag())) {
                return f;
            }
        }
        // Null while the page is not yet added; brands turns that into an empty list.
        return null;
    }

    private static List<String> brands(Fragment page) {
        List<String> names = new ArrayList<>();
        // Only the two page classes expose brandList; any other fragment, or null, yields an empty
        // list, which keeps the settle conditions polling rather than failing on a cast.
        List<Object> list = page instanceof BrandCategoryFragment ? ((BrandCategoryFragment) page).brandList
                : page instanceof BrandCategoryFragment2 ? ((BrandCategoryFragment2) page).brandList : new ArrayList<>();
        for (Object o : list) {
            names.add(((BrandV2) o).name);
        }
        return names;
    }
}
