/*
 * Opens each category screen by calling its static invoke on a bare host activity, runs the intent
 * that host recorded through AppRunner, and waits for a known deal title. It then checks which of
 * the backend's deals show or have been filtered out. The static host field ties the helpers
 * together: host() makes a fresh host and opened() reads the intent captured on it. So host() or
 * an explicit assignment to host must come before each opened().
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.category.activitys.BaoyouCategoryActivity;
import com.fenlezo.tao800.category.activitys.CategoryScreenActivity;
import com.fenlezo.tao800.category.activitys.ErTongOneLevelCategoryActivity;
import com.fenlezo.tao800.category.activitys.FengdingCategoryActivity;
import com.fenlezo.tao800.category.activitys.OneLevelCategoryActivity;
import com.fenlezo.tao800.category.activitys.SecondCategoryDealActivity;
import com.fenlezo.tao800.category.activitys.TodayUpdateCategoryActivity;
import com.fenlezo.tao800.category.activitys.YouHuiQuanCategoryActivity;
import com.fenlezo.zhe800.common.components.CustomAgeSexSelectViewV2;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.operation.home.banner.components.HomeAutoScrollBanner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Server;
import unnamed.CopyableRecord;

/** Category screens, each opened by its callers' own start method. */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobsTest {
    // deals.json: 1001 (mall, free shipping, lianyiqun), 1002 (free shipping), 1003 (mall, lianyiqun), 1006 (muying)
    private static final String DRESS = "碎花雪纺";
    private static final String TSHIRT = "纯棉短袖T恤";
    private static final String LONG_DRESS = "复古长裙";
    private static final String BIB = "婴儿纯棉口水巾";

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    /**
     * Builds a bare Category with a name and its url names. Top-level channels get an empty
     * parentUrlName.
     */
    private static Category category(String name, String urlName, String parentUrlName) {
        Category c = new Category();
        c.name = name;
        c.urlName = urlName;
        c.parentUrlName = parentUrlName;
        return c;
    }

    /**
     * Reassigned by host() and by the banner test, so opened() reads whichever activity the last
     * start method was called on.
     */
    private static Activity host;

    /** The screen the start methods are called from. */
    private static Activity host() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        return host;
    }

    /** Runs what the start method started and settles until the text shows. */
    private static View opened(Class<? extends Activity> expected, String text) throws Exception {
        // getNextStartedActivity takes the intent and removes it, so each start call can be opened
        // only once.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        Activity shown = AppRunner.run(started);
        assertEquals(expected, shown.getClass());
        View screen = shown.getWindow().getDecorView();
        // A deal counts as listed when any view on the screen shows its title. The assert after
        // the wait uses the text itself as the failure message.
        AppRunner.settleUntil(() -> AppRunner.findText(screen, text) != null);
        assertNotNull(text, AppRunner.findText(screen, text));
        return screen;
    }

    @Test
    public void theFreeShippingChannelListsItsFreeShippingDeals() throws Exception {
        BaoyouCategoryActivity.invoke(host(), category("9块9包邮", "baoyou", ""));
        View screen = opened(BaoyouCategoryActivity.class, DRESS);
        assertNull("a deal without free shipping", AppRunner.findText(screen, LONG_DRESS));
    }

    @Test
    public void theFreeShippingChannelTitlesTheRecommendationsAfterItsLastPage() throws Exception {
        BaoyouCategoryActivity.invoke(host(), category("9块9包邮", "baoyou", ""));
        View screen = opened(BaoyouCategoryActivity.class, DRESS);
        View cell = AppRunner.findText(screen, DRESS);
        // Climbs from the title's view to the nearest RecyclerView. The loop has no other stop, so
        // the title must sit inside a list.
        while (!(cell instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        RecyclerView list = (RecyclerView) cell;
        // The search below has no bound either, so it first waits until the list holds more than
        // seven items.
        AppRunner.settleUntil(() -> list.getAdapter().getItemCount() > 7);
        int header = 0;
        // Starts at position 0 and stops at the first item of view type 12. The list must hold
        // such an item within its count.
        while (list.getAdapter().getItemViewType(header) != 12) {
            header++;
        }
        // Scrolling makes the found position bind, so its text can be searched in the list.
        list.scrollToPosition(header);
        AppRunner.settleUntil(() -> AppRunner.findText(list, "为你推荐") != null);
        assertNotNull("the recommendations' header", AppRunner.findText(list, "为你推荐"));
    }

    @Test
    public void theFreeShippingChannelOpensOverTodaysUpdate() throws Exception {
        Server server = AppRunner.backend();
        TodayUpdateCategoryActivity.invoke(host());
        FragmentActivity page;
        // today's banner answers after its list is made (the stand-in waits while the test holds its store), so the
        // banner's answer adds it as a header, and 9块9包邮's answer adds it again
        synchronized (server.store()) {
            // The page is started and its fragments are waited for while the store is held, which
            // creates the ordering the comment above relies on.
            page = (FragmentActivity) AppRunner.run(shadowOf(host).getNextStartedActivity());
            AppRunner.settleUntil(() -> !page.getSupportFragmentManager().getFragments().isEmpty());
        }
        View today = page.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findView(today, HomeAutoScrollBanner.class) != null);
        // host becomes today's page, so opened() reads the intent started from it.
        host = page;
        BaoyouCategoryActivity.invoke(host, category("9块9包邮", "baoyou", ""));
        View baoyou = opened(BaoyouCategoryActivity.class, DRESS);
        AppRunner.settleUntil(() -> AppRunner.findView(baoyou, HomeAutoScrollBanner.class) != null);
        // One more settling pass after the 9块9包邮 banner shows lets any remaining answers land
        // before today's banner is inspected.
        AppRunner.settle();
        View banner = AppRunner.findView(today, HomeAutoScrollBanner.class);
        // the header's box lays it out by its own kind of params (a list's params throw there)
        assertTrue("the banner's params in its box", banner.getLayoutParams() instanceof FrameLayout.LayoutParams);
        ((View) banner.getParent()).measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The bottom margin is read only after the banner's box has measured it at an exact width
        // of 720 and unbounded height.
        assertTrue("the banner's gap", ((ViewGroup.MarginLayoutParams) banner.getLayoutParams()).bottomMargin > 0);
    }

    @Test
    public void theMallChannelListsTheMallsDeals() throws Exception {
        YouHuiQuanCategoryActivity.invoke(host());
        View screen = opened(YouHuiQuanCategoryActivity.class, DRESS);
        assertNull("a deal outside the mall", AppRunner.findText(screen, TSHIRT));
    }

    @Test
    public void theCappedPriceChannelListsDeals() throws Exception {
        FengdingCategoryActivity.invoke(host(), category("20元封顶", "fengding", ""));
        opened(FengdingCategoryActivity.class, DRESS);
    }

    @Test
    public void todaysUpdateListsDeals() throws Exception {
        TodayUpdateCategoryActivity.invoke(host());
        opened(TodayUpdateCategoryActivity.class, TSHIRT);
    }

    @Test
    public void aSecondLevelCategoryListsItsDeals() throws Exception {
        SecondCategoryDealActivity.invoke(host(), "女装", category("连衣裙", "lianyiqun", "nvzhuang"));
        View screen = opened(SecondCategoryDealActivity.class, LONG_DRESS);
        assertNull("another category's deal", AppRunner.findText(screen, TSHIRT));
    }

    @Test
    public void aSecondLevelCategorysFilterNarrowsItsDealsToItsPrices() throws Exception {
        SecondCategoryDealActivity.invoke(host(), "女装", category("连衣裙", "lianyiqun", "nvzhuang"));
        View screen = opened(SecondCategoryDealActivity.class, LONG_DRESS);
        // The list activity is taken from the content view's context, because its shadow records
        // the filter screen it starts.
        Activity list = (Activity) screen.findViewById(android.R.id.content).getContext();
        screen.findViewById(R.id.sort_v2_tv_choose_layout).performClick();
        Activity filter = AppRunner.run(shadowOf(list).getNextStartedActivity());
        assertEquals(CategoryScreenActivity.class, filter.getClass());
        ((EditText) filter.findViewById(R.id.edit_max_price)).setText("60");
        // With a maximum of 60, LONG_DRESS must drop out while DRESS stays, so both asserts depend
        // on the filter reaching the list.
        filter.findViewById(R.id.sort_v2_submit_btn).performClick();
        AppRunner.settleUntil(() -> AppRunner.findText(screen, LONG_DRESS) == null);
        assertNull("a deal over 60 yuan", AppRunner.findText(screen, LONG_DRESS));
        assertNotNull(AppRunner.findText(screen, DRESS));
    }

    @Test
    public void aSecondLevelCategorysFilterKeepsADealPricedAtTheMaximumWithCents() throws Exception {
        SecondCategoryDealActivity.invoke(host(), "居家", category("收纳", "shouna", "jujia"));
        View screen = opened(SecondCategoryDealActivity.class, "折叠收纳箱");
        Activity list = (Activity) screen.findViewById(android.R.id.content).getContext();
        screen.findViewById(R.id.sort_v2_tv_choose_layout).performClick();
        Activity filter = AppRunner.run(shadowOf(list).getNextStartedActivity());
        ((EditText) filter.findViewById(R.id.edit_max_price)).setText("19.9");
        // 19.9 is given with a decimal. The deal at 19.90 must stay and the one above it must go,
        // so the bound is inclusive and compared in cents.
        filter.findViewById(R.id.sort_v2_submit_btn).performClick();
        AppRunner.settleUntil(() -> AppRunner.findText(screen, "折叠收纳箱") == null);
        assertNull("a deal over 19.9 yuan", AppRunner.findText(screen, "折叠收纳箱"));
        assertNotNull("the deal at 19.90 yuan", AppRunner.findText(screen, "抽屉式收纳盒"));
    }

    @Test
    public void aFirstLevelCategoryListsItsDeals() throws Exception {
        OneLevelCategoryActivity.invoke(host(), category("女装", "nvzhuang", ""));
        opened(OneLevelCategoryActivity.class, TSHIRT);
    }

    @Test
    public void theChildrensCategoryListsItsDeals() throws Exception {
        ErTongOneLevelCategoryActivity.invoke(host(), category("母婴", "muying", ""));
        opened(ErTongOneLevelCategoryActivity.class, BIB);
    }

    /** The custom first-level list's baby bar (special tag 1) puts new words on its baby before any tap. */
    @Test
    public void theBabyBarPutsNewWordsOnItsBabyBeforeAnyTap() throws Exception {
        CustomAgeSexSelectViewV2 bar = new CustomAgeSexSelectViewV2(host());
        CopyableRecord baby = new CopyableRecord();
        baby.name = "男宝";
        baby.value = "1岁";
        // The baby list is passed as a mutable ArrayList built from the immutable List.of.
        bar.setBabyInfo(new ArrayList<>(List.of(baby)));
        bar.setCustomText("2岁", "女宝");
        assertNotNull(AppRunner.findText(bar, "2岁"));
        assertNotNull(AppRunner.findText(bar, "女宝"));
    }

    @Test
    public void aSecondLevelCategorysFilterOffersItsPriceGapsAndOneNarrowsItsDeals() throws Exception {
        SecondCategoryDealActivity.invoke(host(), "女装", category("连衣裙", "lianyiqun", "nvzhuang"));
        View screen = opened(SecondCategoryDealActivity.class, LONG_DRESS);
        Activity list = (Activity) screen.findViewById(android.R.id.content).getContext();
        screen.findViewById(R.id.sort_v2_tv_choose_layout).performClick();
        Activity filter = AppRunner.run(shadowOf(list).getNextStartedActivity());
        // The price gap is found by its text in the filter's window. Tapping it and submitting
        // must narrow the list just as typing 60 does.
        View gap = AppRunner.findText(filter.getWindow().getDecorView(), "0-60");
        assertNotNull("the category's first price gap", gap);
        gap.performClick();
        filter.findViewById(R.id.sort_v2_submit_btn).performClick();
        AppRunner.settleUntil(() -> AppRunner.findText(screen, LONG_DRESS) == null);
        assertNull("a deal over 60 yuan", AppRunner.findText(screen, LONG_DRESS));
        assertNotNull(AppRunner.findText(screen, DRESS));
    }

    @Test
    public void aSecondLevelCategorysFilterOffersItsSubCategoriesAndBrandsAndABrandNarrowsItsDeals() throws Exception {
        SecondCategoryDealActivity.invoke(host(), "女装", category("连衣裙", "lianyiqun", "nvzhuang"));
        View screen = opened(SecondCategoryDealActivity.class, LONG_DRESS);
        Activity list = (Activity) screen.findViewById(android.R.id.content).getContext();
        screen.findViewById(R.id.sort_v2_tv_choose_layout).performClick();
        // the panel gets its own copy of the chosen sets, as Android parcels a started intent
        Parcel parcel = Parcel.obtain();
        // Writing the intent and reading it back gives the filter screen fresh copies of the
        // extras rather than the list's own objects.
        shadowOf(list).getNextStartedActivity().writeToParcel(parcel, 0);
        // Rewinds the parcel to its start, so createFromParcel reads what was just written.
        parcel.setDataPosition(0);
        Activity filter = AppRunner.run(Intent.CREATOR.createFromParcel(parcel));
        View panel = filter.getWindow().getDecorView();
        assertNotNull("a sub-category of 连衣裙", AppRunner.findText(panel, "雪纺裙"));
        ((View) AppRunner.findText(panel, "棉语").getParent()).performClick();
        // The label's parent receives the click. Submitting must then drop DRESS and keep
        // LONG_DRESS, the one deal of that brand.
        filter.findViewById(R.id.sort_v2_submit_btn).performClick();
        AppRunner.settleUntil(() -> AppRunner.findText(screen, DRESS) == null);
        assertNull("another brand's deal", AppRunner.findText(screen, DRESS));
        assertNotNull("棉语's deal", AppRunner.findText(screen, LONG_DRESS));
    }
}
