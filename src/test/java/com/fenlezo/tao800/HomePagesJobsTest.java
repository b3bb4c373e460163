/*
 * Robolectric tests that drive the app's home, search, promotion, brand, flash-sale, category and
 * user-centre screens against a local backend started once for the class. Each test opens a screen
 * through StartTest.openHome or an intent from AppRunner.intentFor. It then waits with
 * AppRunner.settleUntil until the expected text or adapter count appears, and asserts on views
 * found by text or type. The helpers tagList, find and adReport reach into the home's fragments
 * and the exposure logs. Tests share the backend's data (deal ids such as 1001, 1003 and 1005) and
 * process-wide state such as PreferenceUtil and ExposeManager, so adReport takes the last matching
 * log rather than counting.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.home.fragments.HomeTabFragment;
import com.fenlezo.tao800.search.activitys.SmartSearchKeyDialogActivity;
import com.fenlezo.tao800.search.components.SearchGuessHeadView2;
import com.fenlezo.tao800.share.adapters.DealSwipeListAdapter;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.StartUpAdvertiseView;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.limitedbuy.activity.LbCategoryActivity;
import com.fenlezo.zhe800.limitedbuy.fragment.LbHomeFragment;
import com.fenlezo.zhe800.limitedbuy.model.resp.LBTagResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import unnamed.CategoryPagerAdapter;
import unnamed.ExposeManager;
import unnamed.HomeDealListFragment;
import unnamed.PasswordShareChecker;
import unnamed.PreferenceUtil;
import unnamed.UserCenterHelper;

/**
 * Home, start and browse jobs: home tags, the start-up ad, a no-result search, copied search words, a promotion's
 * rows, a brand's lone deal, the user centre's ad slots.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePagesJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Every test in the class relies on this backend answering the app's requests, so it is
        // started once before any of them.
        AppRunner.backend();
    }

    @Test
    public void eachHomeTagShowsItsOwnDeals() throws Exception {
        MainActivity home = StartTest.openHome();
        HomeTabFragment tab = find(home, HomeTabFragment.class);
        View tags = tab.mIndicator;
        // The click on the tag's label switches the pager page, and the deals load later, so the
        // wait polls the list of whatever page is current.
        AppRunner.findText(tags, "女装").performClick();
        AppRunner.settleUntil(() -> AppRunner.findText(tagList(tab), "法式复古长裙") != null);
        assertNotNull("女装 lists deal 1003", AppRunner.findText(tagList(tab), "法式复古长裙"));
        // The other tag's deal must be absent, which shows the list belongs to this tag and is not
        // one list shared by both.
        assertNull(AppRunner.findText(tagList(tab), "桌面抽屉式收纳盒"));

        AppRunner.findText(tags, "居家").performClick();
        AppRunner.settleUntil(() -> AppRunner.findText(tagList(tab), "桌面抽屉式收纳盒") != null);
        assertNotNull("居家 lists deal 1005", AppRunner.findText(tagList(tab), "桌面抽屉式收纳盒"));
        assertNull(AppRunner.findText(tagList(tab), "法式复古长裙"));
    }

    @Test
    public void theStartUpAdShowsOverTheHome() throws Exception {
        // Both preferences are set before the launch; with them the intent is expected to land on
        // MainActivity, which the next assertion checks.
        PreferenceUtil.putBoolean("privacy_dialog_show", true);
        PreferenceUtil.putString("has_guide", "true");
        Activity shown = AppRunner.run(AppRunner.intentFor(""));
        assertTrue(shown instanceof MainActivity);
        StartUpAdvertiseView ad = ((MainActivity) shown).startUpAdvertiseView;
        assertNotNull("the start-up ad of startinfo.json (801) went up over the home", ad);
        // A non-null bitmap shows the ad's picture was fetched and decoded, not only that the
        // image view exists; the cast throws if another drawable type is set.
        assertNotNull("with its picture from the stand-in", ((BitmapDrawable) ad.adImage.getDrawable()).getBitmap());
        assertEquals("801", ((MainActivity) shown).startInfo.id);
        // FIRST_DEAL found in the decor view shows the home content is laid out beneath the ad.
        assertNotNull("the home under it once the ad is gone", AppRunner.findText(shown.getWindow().getDecorView(), StartTest.FIRST_DEAL));
    }

    @Test
    public void aSearchThatFindsNothingShowsTheGuessedDeals() throws Exception {
        // The keyword matches no deal, so the search has no results and shows its guess header
        // instead.
        Activity screen = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/deal/search?keyword=不存在的词"));
        View page = screen.getWindow().getDecorView();
        // The wait is on a guessed deal rather than on the header, so the guessed list has loaded
        // before the header is checked.
        AppRunner.settleUntil(() -> AppRunner.findText(page, "桌面抽屉式收纳盒") != null);
        SearchGuessHeadView2 head = AppRunner.findView(page, SearchGuessHeadView2.class);
        assertNotNull("the no-result head", head);
        assertTrue(head.isShown());
        assertNotNull("the most sold live deal (1005) is guessed", AppRunner.findText(page, "桌面抽屉式收纳盒"));
    }

    @Test
    public void aPromotionTabShowsAllItsDealsTwoToARow() throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor(
                "zhe800://m.zhe800.com/deal/promotion?time_string=2030-06-18%2010:00:00,2030-06-18%2020:00:00"));
        // PullListView wraps the real ListView; getRefreshableView returns that inner list.
        ListView list = (ListView) ((PullListView) screen.findViewById(R.id.list_swip_model_boutique)).getRefreshableView();
        AppRunner.settleUntil(() -> list.getCount() > 0);
        ListAdapter a = list.getAdapter();
        // A list with header views wraps its adapter in HeaderViewListAdapter; unwrapping it
        // reaches DealSwipeListAdapter, whose raw list and row count are compared below.
        DealSwipeListAdapter deals = (DealSwipeListAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
        // Without measure and layout the ListView has no child views and findText finds nothing;
        // the 5000-pixel height lets many rows be created at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // Two deals per row gives ceil(n / 2) rows: 5 deals give (5 + 1) / 2 = 3 rows, 4 deals
        // give 2.
        assertEquals("rows of two", (deals.getList().size() + 1) / 2, deals.getCount());
        for (Deal d : deals.getList()) {
            // Only the first six characters of each title are matched; substring throws if a title
            // is shorter than six characters.
            assertNotNull(d.title, AppRunner.findText(list, d.title.substring(0, 6)));
        }
    }

    @Test
    public void theUserCentresAdSlotsAskTheAdServerForTheirAds() throws Exception {
        // A bare Activity is enough here, since UserCenterHelper only needs a context and a
        // RecyclerView to fill.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // what the stand-in answers, as it logs each request (backend.log)
        ByteArrayOutputStream asked = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // System.out is sent to asked so the backend's request log, turned on by the backend.log
        // property, can be read; the finally restores both so later tests do not print into this
        // buffer.
        System.setOut(new PrintStream(asked, true));
        System.setProperty("backend.log", "true");
        try {
            UserCenterHelper.loadDspAds(page, new RecyclerView(page));
            // The wait needs both outcomes: the picture request of slot adgrzx1 and the empty
            // report of slot adgrzx2. The settle after it drains work still queued.
            AppRunner.settleUntil(() -> asked.toString().contains("imagev2/dsp_adgrzx1.jpg") && adReport("adgrzx2") != null);
            AppRunner.settle();
        } finally {
            System.setOut(out);
            System.clearProperty("backend.log");
        }
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
        // the number of matches; two successful ad requests give three pieces.
        assertEquals("both slots asked", 2, asked.toString().split("/dsp/ad/v1 -> 200", -1).length - 1);
        // dsp_ads.json holds no ad for adgrzx2: the app reports the slot empty (log type 3)
        assertNotNull("the empty slot's report", adReport("adgrzx2"));
        assertEquals("3", adReport("adgrzx2").modelname);
        // adgrzx1 got its ad: the app fetches the ad's picture before it builds the banner. This host's
        // Fresco can't decode it (no native memory chunk), so the slot runs no further here.
        assertTrue("the answered ad's picture fetched", asked.toString().contains("GET z3.img.example/imagev2/dsp_adgrzx1.jpg -> 200"));
        // No report at all for adgrzx1 shows the slot that got an ad was not reported as empty.
        assertNull("the answered slot reported empty", adReport("adgrzx1"));
    }

    /** The app's latest report on the ad of a slot, or null. */
    private static ExposeBean adReport(String slot) {
        // found is overwritten on each match, so the last matching entry in getNativeLogs' order
        // wins; it stays null when none match.
        ExposeBean found = null;
        for (ExposeBean b : ExposeManager.getNativeLogs()) {
            if ("dsp".equals(b.posType) && slot.equals(b.posValue)) {
                found = b;
            }
        }
        return found;
    }

    @Test
    public void aBrandWithOneDealShowsIt() throws Exception {
        // Brand 501 is expected to have exactly one deal, which shows beside an empty cell in a
        // two-column grid.
        Activity brand = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/deal/brand/detail?brand_id=501"));
        View page = brand.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(page, "花间") != null);
        assertNotNull("the brand's name", AppRunner.findText(page, "花间"));
        // the header (intro, groups, discount row) fills the test's small screen: the user scrolls down to the deal
        androidx.recyclerview.widget.RecyclerView list = brand.findViewById(R.id.rv_deal_list);
        // Scrolling by one full list height moves the header out of view, so the deal's cell gets
        // bound and its text can be found.
        list.scrollBy(0, list.getHeight());
        AppRunner.settleUntil(() -> AppRunner.findText(page, "夏季碎花雪纺连衣裙") != null);
        assertNotNull("its one deal (1001), beside an empty cell", AppRunner.findText(page, "夏季碎花雪纺连衣裙"));
    }

    @Test
    public void theFlashSaleCategoryButtonShowsTheTagsAndATagOpensItsCategoryPage() throws Exception {
        MainActivity home = StartTest.openHome();
        // Tab index 2 is the one whose click adds LbHomeFragment, which find looks up next.
        home.tabHost.getTabWidget().getChildTabViewAt(2).performClick();
        AppRunner.settle();
        View sale = find(home, LbHomeFragment.class).getView();
        GridView tags = sale.findViewById(R.id.mCategoryGridView);
        // The tag grid fills asynchronously, so the test waits for tags before opening the panel.
        AppRunner.settleUntil(() -> tags.getAdapter().getCount() > 0);
        sale.findViewById(R.id.iv_category).performClick();
        AppRunner.settle();
        assertTrue("the panel is open", tags.isShown());
        assertNotNull("with the stand-in's tags", AppRunner.findText(tags, "学生专区"));
        // Clicking position 1 is expected to hand LbCategoryActivity the full tag list with index
        // 1 pointing at 居家.
        tags.performItemClick(tags.getChildAt(1), 1, 1);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LbCategoryActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<LBTagResp.LbTag> handed = next.getParcelableArrayListExtra("data");
        // The index extra picks the tag out of the handed list; a missing extra gives -1 and get
        // throws.
        assertEquals("居家", handed.get(next.getIntExtra("index", -1)).getCategory_name());
        // Running the captured intent opens LbCategoryActivity itself, with the extras the click
        // put in.
        Activity page = AppRunner.run(next);
        assertNotNull("the category page's tabs", AppRunner.findText(page.getWindow().getDecorView(), "居家"));
    }

    @Test
    public void theLegacyClassificationScreenListsTheCategoriesAfterTheStart() throws Exception {
        // The home is opened first so the app's start-up has run before the category screen is
        // launched by class name.
        StartTest.openHome();
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.ClassificationNewActivity"));
        ListView parents = screen.findViewById(R.id.listView);
        AppRunner.settleUntil(() -> parents.getAdapter() != null && parents.getAdapter().getCount() > 0);
        assertNotNull("the first category on show", AppRunner.findText(parents, "女装"));
        assertEquals("女装, 居家, 母婴, 学生专区", 4, parents.getAdapter().getCount());
    }

    @Test
    public void copiedSearchWordsOfferASearchForThemWhenTheAppComesBack() throws Exception {
        MainActivity home = StartTest.openHome();
        String words = "纯棉短袖T恤 两件装 夏季";
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", words));
        new PasswordShareChecker().check(home);  // what each screen's onResume runs
        // peek leaves the intent queued; the next line's getNextStartedActivity takes it off and
        // runs it.
        AppRunner.settleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity dialog = AppRunner.run(shadowOf(home).getNextStartedActivity());
        assertEquals(SmartSearchKeyDialogActivity.class, dialog.getClass());
        // The dialog activity hosts its offer in a fragment tagged search.
        Fragment offer = ((FragmentActivity) dialog).getSupportFragmentManager().findFragmentByTag("search");
        assertEquals(words, ((TextView) offer.getView().findViewById(R.id.tv_password_content)).getText().toString());
    }

    /** The deal list of the tag on show, scrolled past its header to its end. */
    private static View tagList(HomeTabFragment tab) {
        // Only the pager's current page is read, so the list follows the tag last clicked.
        CategoryPagerAdapter pages = (CategoryPagerAdapter) tab.mPager.getAdapter();
        RecyclerView list = ((HomeDealListFragment) pages.getFragment(tab.mPager.getCurrentItem())).recyclerView;
        // Scrolling to the last item, then measuring and laying out at 1080x1920, binds the rows
        // at the list's end instead of its header; without layout findText sees no children.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Only the support fragment manager's top-level fragments are searched; the first one of the
     * type is returned, or null if none is.
     */
    private static <T extends Fragment> T find(MainActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
