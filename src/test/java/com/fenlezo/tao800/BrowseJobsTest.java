/*
 * Robolectric tests that open each browsing screen the way a user reaches it and check what the
 * screen shows against the deals, group-buy products and brands the backend serves. Most tests
 * build an intent from a deep link with AppRunner.intentFor, launch it with AppRunner.run, then
 * poll with AppRunner.settleUntil until an expected text appears under the window's decor view.
 * Taps are played with performClick or with touch events. Robolectric only records the intents a
 * screen starts, so a test that follows a tap reads the recorded intent and launches it itself.
 * Several helpers find views, fragments or deal ids, build a camera frame holding a QR code, or
 * pull a list down.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.bll.view.MainTabHost;
import com.fenlezo.tao800.category.activitys.CategoryDealActivityV2;
import com.fenlezo.tao800.search.activitys.SearchFilteringActivity;
import com.fenlezo.tao800.search.activitys.SearchPageActivity;
import com.fenlezo.tao800.search.activitys.SearchResultActivity;
import com.fenlezo.tao800.search.fragment.SearchResultFragment;
import com.fenlezo.tao800.search.fragment.TaobaoSearchResultFragment;
import com.fenlezo.tao800.share.activities.CaptureActivity;
import com.fenlezo.tao800.share.activities.SchoolTopicActivity;
import com.fenlezo.tao800.share.operations.phonenear.activitys.PhoneNearActivityV2;
import com.fenlezo.tao800.user.activities.DealSimilarActivity;
import com.fenlezo.tao800.user.fragments.DealSimilarFragment;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;
import com.fenlezo.zhe800.pintuan.activity.PintuanProductActivity;
import com.fenlezo.zhe800.pintuan.activity.PintuanProductListActivity;
import com.fenlezo.zhe800.pintuan.activity.PintuanSearchActivity;
import com.fenlezo.zhe800.pintuan.activity.PintuanSearchResultActivity;
import com.fenlezo.zhe800.pintuan.activity.PintuanSemblableProductActivity;
import com.fenlezo.zhe800.pintuan.activity.PintuanSkuActivity;
import com.fenlezo.zhe800.pintuan.view.TagView;
import com.fenlezo.zhe800.tmail.fragment.TaoHomeTagFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.CameraManager;
import unnamed.KeyValueStore;

/** Browsing jobs, each from the screen's own entry: tab 1, search, a category, a topic, the phone channel, similar deals, scan, group buy. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    // deals.json: titles as short titles show them
    private static final String DRESS = "碎花雪纺";       // 1001, category lianyiqun
    /**
     * Tests that expect one category's deals assert this title is absent, because it belongs to
     * the other category.
     */
    private static final String TSHIRT = "纯棉短袖T恤";   // 1002, category txu
    /**
     * This title shares DRESS's category, so the similar-deals tests of deal 1001 expect it.
     */
    private static final String LONG_DRESS = "复古长裙";  // 1003, category lianyiqun

    /**
     * Runs once before all tests of the class, so every test reads the same deal, product and
     * brand data from the start.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    /**
     * Tab index 1 of the home tab host must hold the fragment class registered at position 1 of
     * MainTabHost.fragmentClasses.
     */
    @Test
    public void tabOneListsTheBackendsTaobaoDeals() throws Exception {
        MainActivity home = StartTest.openHome();
        MainTabHost tabs = home.tabHost;
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        AppRunner.settle();
        // The shown fragment is looked up by the current tab's tag, so this finds whichever
        // fragment the click made current.
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag(tabs.tabHost.getCurrentTabTag());
        assertEquals(MainTabHost.fragmentClasses[1], tab.getClass());
        View list = tab.getView();
        AppRunner.settleUntil(() -> AppRunner.findText(list, TSHIRT) != null);
        assertNotNull(AppRunner.findText(list, TSHIRT));
    }

    /**
     * The keyword in the link reaches both the search box and the result list: matching deals
     * appear and a deal without the word does not.
     */
    @Test
    public void searchForAWordTheBackendHoldsListsItsMatches() throws Exception {
        Activity result = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/deal/search?keyword=连衣裙"));
        assertEquals(SearchResultActivity.class, result.getClass());
        assertEquals("the link's word", "连衣裙", ((EditText) result.findViewById(R.id.et_search_prompt_text)).getText().toString());
        View screen = result.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(screen, DRESS) != null);
        assertNotNull(AppRunner.findText(screen, DRESS));
        assertNull("a deal without the word", AppRunner.findText(screen, TSHIRT));
    }

    /**
     * With nothing typed, the search button must start no activity and must not close the page.
     */
    @Test
    public void anEmptySearchKeepsTheUserOnTheSearchPage() throws Exception {
        Activity page = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/search/search_page"));
        page.findViewById(R.id.tv_searchpage_button_category).performClick();
        AppRunner.settle();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    /**
     * The text is set and settled before the click, so the page reads the typed word when the
     * button is tapped.
     */
    @Test
    public void aTypedSearchOpensItsResults() throws Exception {
        Activity page = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/search/search_page"));
        ((EditText) page.findViewById(R.id.et_searchpage_prompt_text_category)).setText("连衣裙");
        AppRunner.settle();
        page.findViewById(R.id.tv_searchpage_button_category).performClick();
        AppRunner.settle();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull("the results screen starts", started);
        assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
        // The recorded intent is launched by hand. The check then waits for the "search_string"
        // entry of KeyValueStore to be filled, because the search history is written after the
        // results screen starts.
        AppRunner.run(started);
        AppRunner.settleUntil(() -> !KeyValueStore.getInstance().get("search_string").isEmpty());
        assertEquals("the search's history", "连衣裙", KeyValueStore.getInstance().get("search_string"));
    }

    /**
     * The tag_url in the link picks the category, so only that category's deals are expected on
     * screen.
     */
    @Test
    public void aCategoryLinkShowsTheCategorysDeals() throws Exception {
        Activity shown = AppRunner.run(AppRunner.intentFor(
                "dealapp://m.deals.example/deal/tag/list?tag_name=连衣裙&tag_url=lianyiqun&tag_parent_url=nvzhuang"));
        assertEquals(CategoryDealActivityV2.class, shown.getClass());
        View screen = shown.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(screen, DRESS) != null);
        assertNotNull(AppRunner.findText(screen, DRESS));
        assertNull("another category's deal", AppRunner.findText(screen, TSHIRT));
    }

    /**
     * The parent category link lists deals 1001 and 1002 (59 and 29 yuan). A maximum price of 40
     * keeps only 1002, since 29 ≤ 40 and 59 > 40.
     */
    @Test
    public void aPriceFilterChangesACategorysDeals() throws Exception {
        CategoryDealActivityV2 shown = (CategoryDealActivityV2) AppRunner.run(AppRunner.intentFor(
                "dealapp://m.deals.example/deal/tag/list?tag_name=女装&tag_url=nvzhuang&tag_parent_url=nvzhuang"));
        // Waiting on the id count rather than on a text avoids the grid, which lays out only the
        // left cell of each row.
        AppRunner.settleUntil(() -> dealIds(shown).size() == 2);
        assertEquals(Arrays.asList("1001", "1002"), dealIds(shown));  // 59 and 29 yuan, free shipping
        ((EditText) shown.findViewById(R.id.edit_max_price)).setText("40");
        shown.findViewById(R.id.btn_submit).performClick();
        AppRunner.settleUntil(() -> dealIds(shown).size() == 1);
        assertEquals(Arrays.asList("1002"), dealIds(shown));
    }

    /** The ids the category's list holds (the grid lays out only the left cell of a row here). */
    private static List<String> dealIds(CategoryDealActivityV2 shown) {
        // Reads the ids from the current category fragment's adapter, not from the screen. Before
        // the fragment or its adapter exists, the null checks return an empty list, so a size poll
        // sees 0 until loading is done.
        List<String> ids = new ArrayList<>();
        if (shown.mCurrentCategoryDealFragment != null && shown.mCurrentCategoryDealFragment.mDealSwipeListAdapter != null) {
            for (Deal d : shown.mCurrentCategoryDealFragment.mDealSwipeListAdapter.getList()) {
                ids.add(d.id);
            }
        }
        return ids;
    }

    /**
     * The campus link must open SchoolTopicActivity, and its list must come to show deal 1001.
     */
    @Test
    public void theCampusTopicPageListsItsDeals() throws Exception {
        Activity shown = AppRunner.run(AppRunner.intentFor("dealapp://m.deals.example/deal/campus"));
        assertEquals(SchoolTopicActivity.class, shown.getClass());
        View screen = shown.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(screen, DRESS) != null);
        assertNotNull(AppRunner.findText(screen, DRESS));
    }

    /**
     * The nearby-phone link must open PhoneNearActivityV2, and its categories' list must come to
     * show deal 1001.
     */
    @Test
    public void thePhoneChannelShowsItsCategoriesDeals() throws Exception {
        Activity shown = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/deal/mobile/nearby"));
        assertEquals(PhoneNearActivityV2.class, shown.getClass());
        View screen = shown.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(screen, DRESS) != null);
        assertNotNull(AppRunner.findText(screen, DRESS));
    }

    /**
     * Similar deals of 1001 must include 1003, from the same category, and exclude 1002, from
     * another category.
     */
    @Test
    public void similarDealsOfADealAreTheOthersOfItsCategory() throws Exception {
        Activity shown = AppRunner.run(AppRunner.intentFor("dealapp://m.dealapp.example/mid/deal/similar?id=1001"));
        assertEquals(DealSimilarActivity.class, shown.getClass());
        View screen = shown.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(screen, LONG_DRESS) != null);
        assertNotNull(AppRunner.findText(screen, LONG_DRESS));
        assertNull(AppRunner.findText(screen, TSHIRT));
    }

    /**
     * Plays the whole scan path. A camera permission is granted, the preview surface is created by
     * hand, a frame with a QR code is fed to the camera's preview callback, and the started intent
     * must open the search page.
     */
    @Test
    public void aScannedCodeOpensItsLink() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric's media player shadow rejects data sources it has no info for. This gives
        // every source an entry 100 ms long with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Activity scan = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/camera/scan"));
        assertEquals(CaptureActivity.class, scan.getClass());
        // the system's part: the preview surface comes up, then the camera hands over a frame with the code in it
        SurfaceView preview = scan.findViewById(R.id.preview_view);
        // Robolectric's fake surface holder only records its callbacks, so surfaceCreated is
        // called on each of them to bring the preview up.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
        AppRunner.settle();
        // The opened camera sits in a private field of the CameraManager singleton and is read by
        // reflection. Its preview size sets the frame's dimensions, so the frame matches what the
        // callback expects.
        java.lang.reflect.Field opened = CameraManager.class.getDeclaredField("camera");
        opened.setAccessible(true);
        Camera camera = (Camera) opened.get(CameraManager.get());
        assertNotNull("the scan screen opened the camera", camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        String link = "zhe800://m.zhe800.com/mid/search/search_page";
        // The Robolectric camera shadow hands these bytes to the preview callback the scan screen
        // registered, as a real camera would.
        shadowOf(camera).invokePreviewCallback(frame(link, size.width, size.height));
        // peek leaves the intent in the queue, so the getNextStartedActivity below still returns
        // it.
        AppRunner.settleUntil(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertNotNull("the code's link opens", next);
        assertEquals(SearchPageActivity.class, AppRunner.run(next).getClass());
    }

    /**
     * List type 1 holds p101 and p102. The first product's title is the readiness signal, the
     * list's title comes from the link, and a product of another list must be absent.
     */
    @Test
    public void aGroupBuyListShowsItsProducts() throws Exception {
        Activity shown = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/pintuan/jump?title=今日拼团&staticType=1"));
        assertEquals(PintuanProductListActivity.class, shown.getClass());
        View screen = shown.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(screen, "不锈钢保温杯 500ml") != null);
        assertNotNull(AppRunner.findText(screen, "纯棉短袖T恤 两件装"));  // pin_products.json: p101 and p102 are today's
        assertNotNull(AppRunner.findText(screen, "今日拼团"));
        assertNull("another list's product", AppRunner.findText(screen, "儿童积木 100块"));
    }

    /**
     * List 4 holds no product. Once the presenter stops refreshing without an error, the empty
     * view replaces the recycler view.
     */
    @Test
    public void aGroupBuyListWithoutProductsShowsItsEmptyView() throws Exception {
        PintuanProductListActivity shown = (PintuanProductListActivity) AppRunner.run(
                AppRunner.intentFor("zhe800://m.zhe800.com/mid/pintuan/jump?staticType=4"));
        // Waits on the presenter's own state instead of a text, because an empty list gives no
        // text to wait for.
        AppRunner.settleUntil(() -> !shown.presenter.isRefreshing());
        assertFalse("the list loaded, empty", shown.presenter.hasError());  // no product of pin_products.json is in list 4
        assertEquals(View.VISIBLE, shown.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void aGroupBuyProductTappedInTheListOpensItsPage() throws Exception {
        Activity list = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/pintuan/jump?title=今日拼团&staticType=1"));
        View screen = list.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(screen, "不锈钢保温杯 500ml") != null);
        View item = AppRunner.findText(screen, "不锈钢保温杯 500ml");  // pin_products.json: p102
        // The title text view carries no click listener itself. The walk climbs the parents to the
        // row view that does.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertNotNull("the tap opens something", next);
        Activity page = AppRunner.run(next);
        assertEquals(PintuanProductActivity.class, page.getClass());
        View shown = page.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(shown, "不锈钢保温杯 500ml") != null);
        assertNotNull("the product's title", AppRunner.findText(shown, "不锈钢保温杯 500ml"));
        // The product page must show p102's title and its group price of 29.0.
        assertEquals("its group price", "29.0", ((TextView) page.findViewById(R.id.pin_price)).getText().toString());
    }

    /**
     * p101 comes in two sizes, so the size TagView holds two tags. Tapping index 1, size L, must
     * show that size's group price 21.9 on the SKU screen.
     */
    @Test
    public void aGroupBuyProductsGroupButtonLetsTheUserPickASize() throws Exception {
        Activity page = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/pina/detail?zid=p101&deal_id=9101"));
        View shown = page.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(shown, "纯棉短袖T恤 两件装") != null);
        page.findViewById(R.id.pin_layout).performClick();  // pin_products.json: p101 comes in sizes M and L
        Activity sku = AppRunner.run(shadowOf(page).getNextStartedActivity());
        assertEquals(PintuanSkuActivity.class, sku.getClass());
        TagView sizes = sku.findViewById(R.id.size_group);
        assertEquals(2, sizes.getChildCount());
        sizes.getChildAt(1).performClick();
        AppRunner.settle();
        assertNotNull("size L's group price", AppRunner.findText(sku.getWindow().getDecorView(), "21.9"));
        PintuanJobsTest.goBack(page);
    }

    /**
     * p101 and p102 share list type 1, so p101 counts as similar to p102 and the product of
     * another list does not. Tapping p101 opens its own page, whose group price 19.9 shows that
     * the tapped product's page opened.
     */
    @Test
    public void aGroupBuyProductsSimilarButtonListsProductsLikeIt() throws Exception {
        Activity page = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/pina/detail?zid=p102&deal_id=9102"));
        View shown = page.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(shown, "不锈钢保温杯 500ml") != null);
        page.findViewById(R.id.semblable_product_tv).performClick();
        Activity similar = AppRunner.run(shadowOf(page).getNextStartedActivity());
        assertEquals(PintuanSemblableProductActivity.class, similar.getClass());
        View list = similar.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(list, "纯棉短袖T恤 两件装") != null);
        assertNotNull("p101 shares today's list with p102", AppRunner.findText(list, "纯棉短袖T恤 两件装"));
        assertNull("a product of another list", AppRunner.findText(list, "儿童积木 100块"));
        View item = AppRunner.findText(list, "纯棉短袖T恤 两件装");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Activity other = AppRunner.run(shadowOf(similar).getNextStartedActivity());
        assertEquals(PintuanProductActivity.class, other.getClass());
        AppRunner.settleUntil(() -> AppRunner.findText(other.getWindow().getDecorView(), "纯棉短袖T恤 两件装") != null);
        assertEquals("the tapped product's page", "19.9", ((TextView) other.findViewById(R.id.pin_price)).getText().toString());
        PintuanJobsTest.goBack(other);
    }

    @Test
    public void theTaobaoTagPageShowsTheRowsOfItsTags() throws Exception {
        // nothing built hosts the Taobao tag home: a plain screen does
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view at once, so the view lookups below
        // find it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TaoHomeTagFragment()).commitNow();
        View screen = host.getWindow().getDecorView();
        // Each poll scrolls the inner RecyclerView down a further 200 px, so the row is laid out
        // once the scroll reaches it. Polls made before the list exists skip the scroll.
        AppRunner.settleUntil(() -> { // scrolled down past the tag's header, as a user reaches its third row
            View list = screen.findViewById(R.id.tao_tag_fragment_pullrefreshrecyclerview);
            if (list != null) {
                AppRunner.findView(list, RecyclerView.class).scrollBy(0, 200);
            }
            return AppRunner.findText(screen, "法式复古长裙") != null;
        });
        TextView row = AppRunner.findText(screen, "法式复古长裙");  // 1003, of the selected deals
        assertNotNull("the first tag's page shows no row", row);
        // The row must be on screen with a real height, not only present in the view tree.
        assertTrue(row.isShown() && row.getHeight() > 0);
    }

    /**
     * Only the started intent is checked: it must target the results screen and carry the typed
     * word in "extra_search_key".
     */
    @Test
    public void theGroupBuySearchButtonSearchesTheKeyTyped() throws Exception {
        Activity search = AppRunner.run(AppRunner.intentFor(PintuanSearchActivity.class.getName()));
        ((EditText) search.findViewById(R.id.et_search)).setText("积木");
        search.findViewById(R.id.tv_search_btn).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertNotNull("the search button searched nothing", results);
        assertEquals(PintuanSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("积木", results.getStringExtra("extra_search_key"));
    }

    /**
     * The back control and both sort choices must be visible and take up space. Each choice label
     * is found among shown views only, then its clickable ancestor is measured.
     */
    @Test
    public void theSearchResultsShowTheirBackAndSortChoices() throws Exception {
        Activity result = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/deal/search?keyword=连衣裙"));
        View screen = result.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(screen, DRESS) != null);
        TextView back = result.findViewById(R.id.search_back_layout);
        assertTrue("back shows", back.isShown() && back.getWidth() > 0 && back.getHeight() > 0);
        assertEquals("返回", back.getText().toString());
        for (String choice : new String[] {"销量", "价格"}) {
            View label = shownText(screen, choice);
            assertNotNull(choice + " shows", label);
            View control = label;
            // The label text may not be clickable itself, so the walk climbs to the view holding
            // the listener, whose height is then checked.
            while (!control.hasOnClickListeners()) {
                control = (View) control.getParent();
            }
            assertTrue(choice + " has a size", label.getWidth() > 0 && control.getHeight() > 0);
        }
    }

    /**
     * Opens the filter page from the tab-2 search fragment, enters a minimum price of 26,
     * confirms, and hands the page's result back to the results screen. The tab-1 list must then
     * show the item at ¥29 and hide the one at ¥25.90, since 29 ≥ 26 > 25.90.
     */
    @Test
    public void theFilterPagesConfirmHandsItsPriceToTheList() throws Exception {
        SearchResultActivity result = (SearchResultActivity) AppRunner.run(
                AppRunner.intentFor("zhe800://m.zhe800.com/deal/search?keyword=纯棉"));
        result.changeTab(2);
        AppRunner.settle();
        TaobaoSearchResultFragment taobao = fragment(result, TaobaoSearchResultFragment.class);
        assertNotNull("the Taobao tab of the stand-in's search switch", taobao);
        // mCurrentType is set directly because only type 1 makes the filter control open the
        // filter page.
        taobao.mCurrentType = 1; // the type whose 筛选 opens the filter page
        taobao.getView().findViewById(R.id.sort_v2_tv_choose_layout).performClick();
        // The request records both the intent and its request code. receiveResult below needs the
        // same intent to send the result back to the requesting activity.
        ShadowActivity.IntentForResult opened = shadowOf(result).getNextStartedActivityForResult();
        assertEquals(SearchFilteringActivity.class.getName(), opened.intent.getComponent().getClassName());

        // The recorded intent is launched by hand as an activity of its own, so the page gets the
        // same extras the results screen sent.
        SearchFilteringActivity page = Robolectric.buildActivity(SearchFilteringActivity.class, opened.intent).setup().get();
        for (String word : new String[] {"重置", "确定", "只看有券", "淘宝", "天猫", "商城", "促销"}) {
            assertNotNull(word, AppRunner.findText(page.getWindow().getDecorView(), word));
        }
        page.editMinPrice.setText("26");
        // The settle spaces this tap apart from the earlier click, so the page does not treat them
        // as one double tap.
        AppRunner.settle(); // a tap of a user, not a double tap of the one on 筛选
        page.findViewById(R.id.sort_v2_submit_btn).performClick();
        assertTrue("确定 closes the page", page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // Delivers the page's result intent to the results screen as onActivityResult would.
        // Switching to tab 1 then shows the list the price filter applies to.
        shadowOf(result).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        result.changeTab(1);
        View list = fragment(result, SearchResultFragment.class).getView();
        AppRunner.settleUntil(() -> AppRunner.findText(list, TSHIRT) != null && AppRunner.findText(list, "口水巾") == null);
        assertNotNull("纯棉 at ¥29 is from 26 up", AppRunner.findText(list, TSHIRT));
        assertNull("纯棉 at ¥25.90 is below 26", AppRunner.findText(list, "口水巾"));
    }

    /**
     * Same path as the test above, with only the Tmall choice checked. The page must close with
     * RESULT_OK, and the final settle runs whatever work the results screen posts on receiving
     * that result inside this test.
     */
    @Test
    public void theFilterPagesConfirmWithOnlyTmallCheckedClosesThePage() throws Exception {
        SearchResultActivity result = (SearchResultActivity) AppRunner.run(
                AppRunner.intentFor("zhe800://m.zhe800.com/deal/search?keyword=纯棉"));
        result.changeTab(2);
        AppRunner.settle();
        TaobaoSearchResultFragment taobao = fragment(result, TaobaoSearchResultFragment.class);
        taobao.mCurrentType = 1;
        taobao.getView().findViewById(R.id.sort_v2_tv_choose_layout).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(result).getNextStartedActivityForResult();
        SearchFilteringActivity page = Robolectric.buildActivity(SearchFilteringActivity.class, opened.intent).setup().get();

        page.rbtTianmao.setChecked(true);
        AppRunner.settle();
        page.findViewById(R.id.sort_v2_submit_btn).performClick();
        assertTrue("确定 closes the page", page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(result).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        AppRunner.settle();
    }

    /**
     * Matches the exact class with ==, so a subclass of type is not returned. Only fragments of
     * the activity's own fragment manager are searched, not child fragments, and the result is
     * null when none match.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type == f.getClass()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The first TextView under root that shows the text on screen, or null. */
    private static TextView shownText(View root, String text) {
        // isShown is false if this view or any ancestor is not visible, so hidden copies of the
        // same text are passed over.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        // Depth-first in child order; the instanceof test in the loop condition skips the loop for
        // leaf views.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            TextView found = shownText(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A camera frame (NV21) showing the text as a QR code in its middle. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code takes a square half the shorter side. For a 640x480 preview, side is 240, the
        // buffer is 640*480*3/2 = 460800 bytes, and the code starts at row (480-240)/2 = 120 and
        // column (640-240)/2 = 200.
        int side = Math.min(width, height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds a full-size luminance plane of width*height bytes followed by half-size
        // chroma bytes, giving 3/2 bytes per pixel. Filling with 255 makes the whole image white.
        byte[] yuv = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(yuv, (byte) 255);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // Dark modules are written as 0 into the luminance plane only. Since y < side
                    // ≤ height and the offsets centre the square, every index stays below
                    // width*height.
                    yuv[(y + (height - side) / 2) * width + x + (width - side) / 2] = 0;
                }
            }
        }
        return yuv;
    }

    /**
     * Waits until the coupon row of brand 501's header is shown with a height. Each piece of its
     * text must then be found inside that row and have a size.
     */
    @Test
    public void theBrandPagesHeaderShowsItsCouponRowFromTheStandInsBrand() throws Exception {
        Activity page = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/deal/brand/detail?brand_id=501"));
        View screen = page.getWindow().getDecorView();
        AppRunner.settleUntil(() -> {
            View row = screen.findViewById(R.id.brand_header_coupon_view);
            return row != null && row.isShown() && row.getHeight() > 0;
        });
        View row = screen.findViewById(R.id.brand_header_coupon_view);
        assertNotNull("the header's coupon row", row);
        assertTrue("shown", row.isShown());
        assertTrue("its size", row.getWidth() > 0 && row.getHeight() > 0);
        // brands.json: brand 501's coupon of 20 for orders from 199
        for (String words : new String[] {"满199元可用", "20", "点击领取"}) {
            TextView text = AppRunner.findText(row, words);
            assertNotNull(words, text);
            assertTrue(words + " shows", text.isShown() && text.getWidth() > 0 && text.getHeight() > 0);
        }
    }

    /**
     * Pulls the search results down twice. Each release must start the refresh band, and after a
     * settle the band must be closed again with the deals still listed.
     */
    @Test
    public void aPullOnTheSearchResultsClosesAgain() throws Exception {
        SearchResultActivity result = (SearchResultActivity) AppRunner.run(
                AppRunner.intentFor("zhe800://m.zhe800.com/deal/search?keyword=连衣裙"));
        View screen = result.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(screen, DRESS) != null);
        PullRefreshRecyclerView pull = fragment(result, SearchResultFragment.class).mPullRefreshRecyclerView;
        for (int i = 0; i < 2; i++) {
            pullDown(result, pull);
            assertTrue("the band opens on release", pull.isRefreshing());
            AppRunner.settle();
            assertFalse("and closes, though the page's onRefresh does nothing", pull.isRefreshing());
        }
        assertNotNull(AppRunner.findText(screen, DRESS));
    }

    /**
     * A pull on the similar deals must reload page 1. The band must close once loading ends, and
     * the deals must still be on screen afterwards.
     */
    @Test
    public void aPullOnSimilarDealsReloadsThemBehindTheirEmptyHeaderRow() throws Exception {
        DealSimilarActivity shown = (DealSimilarActivity) AppRunner.run(
                AppRunner.intentFor("dealapp://m.dealapp.example/mid/deal/similar?id=1001"));
        View screen = shown.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(screen, LONG_DRESS) != null);
        DealSimilarFragment page = fragment(shown, DealSimilarFragment.class);
        pullDown(shown, page.mPullRefreshRecyclerView);
        assertTrue("the pull loads page 1 again", page.isLoading() && page.getCurrentLoadingPage() == 1);
        AppRunner.settleUntil(() -> !page.mPullRefreshRecyclerView.isRefreshing());
        assertFalse("the band closes", page.mPullRefreshRecyclerView.isRefreshing());
        assertNotNull(AppRunner.findText(screen, LONG_DRESS));
    }

    /** Pulls the list down past its band with touch events through the window, and lets go. */
    static void pullDown(Activity screen, View pull) {
        // Events go through the decor view, not the list, so they pass through the window's normal
        // touch dispatch to the pull container.
        View window = screen.getWindow().getDecorView();
        int[] at = new int[2];
        pull.getLocationInWindow(at);
        // The touch starts at the list's centre in window coordinates, taken from its position in
        // the window plus half its width and height.
        float x = at[0] + pull.getWidth() / 2f;
        float y = at[1] + pull.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves, 20 px and 20 ms apart, drag the finger from y to y + 400.
        for (int d = 20; d <= 400; d += 20) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + d, MotionEvent.ACTION_MOVE, x, y + d, 0));
        }
        // A top padding of zero or more shows the pull band has opened.
        assertTrue("the list follows the finger down, its band shown", pull.getPaddingTop() >= 0);
        // The release comes 450 ms after the press at the last move's position, y + 400.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_UP, x, y + 400, 0));
    }
}
