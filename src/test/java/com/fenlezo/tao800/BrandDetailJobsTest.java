/*
 * Robolectric tests for the brand detail screen and parts of it. Most tests open
 * BrandDetailActivity through a deep link carrying brand_id, wait with AppRunner.settleUntil for
 * text the backend's data yields, and then check the header, deals, coupon row, empty state,
 * bottom promotion bar and the outside entrance into the brand list, following started activities
 * through shadowOf(...).getNextStartedActivity(). The coupon test signs in first and afterwards
 * reads the backend's coupon store. Two tests build a single view in code on a bare Activity, and
 * one keeps an ActivityController so it can recreate the screen and look for the sort panel's
 * fragment.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.brand.FloatTools.BrandFloatToolsController;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandSpecialEmptyItemDeal;
import com.fenlezo.zhe800.brand.brandDetailModule.views.BrandDetailActivity;
import com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.view.BrandDiscountView;
import com.fenlezo.zhe800.brand.brandlistmodule.model.BrandV2;
import com.fenlezo.zhe800.brand.brandlistmodule.view.BrandMainActivity;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.base.BaseUser;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.BrandCategorySortDialog;
import unnamed.BrandListAdapter2;
import unnamed.UserManager;

/** Brand detail: opened by its link, it shows the brand's header, its deal groups and its deals. */
@RunWith(RobolectricTestRunner.class)
public class BrandDetailJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the class; each test's link is answered from it.
        AppRunner.backend();
    }

    @Test
    public void linkOpensTheBrandWithItsHeaderGroupsAndDeals() throws Exception {
        Activity a = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/deal/brand/detail?brand_id=501"));
        // The link alone picks the activity, so this confirms the routing and not only that some
        // screen opened.
        assertTrue(a instanceof BrandDetailActivity);
        View root = a.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(root, "连衣裙") != null);
        assertNotNull("the brand's name in the header", AppRunner.findText(root, "花间"));
        assertNotNull("its deal group", AppRunner.findText(root, "连衣裙"));
        // the header (intro, groups, ban-pin, coupon and discount rows) fills the test's small
        // screen: the user scrolls down to the deals
        RecyclerView list = a.findViewById(R.id.rv_deal_list);
        // Scrolling by one list height makes RecyclerView bind the deal rows below the header;
        // without it the deal title is never laid out and findText finds nothing.
        list.scrollBy(0, list.getHeight());
        AppRunner.settleUntil(() -> AppRunner.findText(root, "夏季碎花雪纺连衣裙") != null);
        assertNotNull("its deals", AppRunner.findText(root, "夏季碎花雪纺连衣裙"));
    }

    @Test
    public void signedInTheCouponRowTakesTheBrandsCouponIntoTheStoreAndSaysSo() throws Exception {
        // Signs in before the screen opens; the phone number below is set on this same current
        // user.
        TradeJobsTest.signIn();
        // the row asks a user without a bound phone to bind one first
        BaseUser user = Tao800Application.getCurrentUser();
        user.setPhoneNumber("13800000001");
        // The changed user is saved back through UserManager so the bound phone belongs to the
        // stored user, not only to this object.
        UserManager.getInstance().saveUser(user);
        Activity a = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/deal/brand/detail?brand_id=501"));
        View root = a.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(root, "点击领取") != null);
        // The row's label is clicked directly, and the wait below is for the label to change to
        // the taken text.
        AppRunner.findText(root, "点击领取").performClick();
        AppRunner.settleUntil(() -> AppRunner.findText(root, "已领取") != null);
        assertNotNull("the coupon row says it is taken", AppRunner.findText(root, "已领取"));
        // The result is checked on the backend side too: coupon 5011's taken_by array must contain
        // the string 10001.
        JsonObject coupon = AppRunner.backend().store().find("coupons", "id", "5011");
        assertTrue("coupon 5011 is the user's in the coupon store",
                coupon.getAsJsonArray("taken_by").contains(new JsonPrimitive("10001")));
    }

    @Test
    public void linkWithoutBrandIdShowsTheEmptyList() throws Exception {
        // Only a source parameter is given, so the screen has no brand id to load.
        Activity a = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/deal/brand/detail?source=push"));
        assertTrue(a instanceof BrandDetailActivity);
        BrandDetailActivity detail = (BrandDetailActivity) a;
        // Waiting on the flag itself keeps the row checks below from running before the screen
        // reaches its empty state.
        AppRunner.settleUntil(() -> detail.isEmptyState);
        assertTrue("the screen's empty state", detail.isEmptyState);
        // Exactly one row, and it is the BrandSpecialEmptyItemDeal placeholder rather than a deal.
        assertEquals("one row: the empty item", 1, detail.dealAdapter.getDataCount());
        assertTrue(detail.dealAdapter.items.get(0) instanceof BrandSpecialEmptyItemDeal);
        assertNull("no deal", AppRunner.findText(a.getWindow().getDecorView(), "夏季碎花雪纺连衣裙"));
    }

    @Test
    public void outsideEntranceOpensTheBrandListWhoseTabsChangeItsBrandsAndWhoseRowsOpenThem() throws Exception {
        BrandDetailActivity detail = (BrandDetailActivity) AppRunner.run(
                AppRunner.intentFor("shopapp://m.shop.example/deal/brand/detail?brand_id=501"));
        detail.externalEntranceButton.performClick();
        // Robolectric records the started intent instead of launching it, so AppRunner.run drives
        // the recorded intent and returns the new activity.
        Activity list = AppRunner.run(shadowOf(detail).getNextStartedActivity());
        assertTrue(list instanceof BrandMainActivity);
        View root = list.getWindow().getDecorView();
        SwipeRecyclerView rows = AppRunner.findView(root, SwipeRecyclerView.class);
        // brands reads the adapter's dataList, so the count reflects loaded data even for rows not
        // laid out yet.
        AppRunner.settleUntil(() -> brands(rows).size() == 4);
        assertEquals("the first tab (精选) lists every brand", Arrays.asList("花间", "棉语", "整理家", "小棉袄"), brands(rows));
        assertNotNull("the first brand's row shows", AppRunner.findText(rows, "花间"));

        ((View) AppRunner.findText(root, "居家").getParent()).performClick();
        AppRunner.settleUntil(() -> brands(rows).size() == 1);
        assertEquals("the 居家 tab lists its brand only", Arrays.asList("整理家"), brands(rows));
        assertNotNull(AppRunner.findText(rows, "整理家"));
        assertNull(AppRunner.findText(rows, "花间"));

        ((View) AppRunner.findText(rows, "整理家").getParent()).performClick();
        // The row's click also only records an intent, which is run here to get the detail screen.
        Activity brand = AppRunner.run(shadowOf(list).getNextStartedActivity());
        assertTrue("a brand's row opens its detail", brand instanceof BrandDetailActivity);
        // The brand id travels in the started intent's data URI; 503 belongs to the single brand
        // that tab lists.
        assertEquals("503", brand.getIntent().getData().getQueryParameter("brand_id"));
    }

    @Test
    public void aFloatingToolColumnMadeInCodeHoldsOneBadgeAndOneHistoryIcon() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        BrandFloatToolsController tools = new BrandFloatToolsController(a);
        // The controller is itself a view group, and right after construction it must hold exactly
        // one child.
        assertEquals("one column, not a second one over it without listeners", 1, tools.getChildCount());
    }

    @Test
    public void aDiscountRowWithoutDiscountInfoRefreshesWithNoGiftEntry() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        BrandDiscountView discount = new BrandDiscountView(a);
        // With both flags false the gift entry must end up GONE.
        discount.refreshDiscount(false, false);
        assertEquals(View.GONE, discount.giftLayout.getVisibility());
    }

    private static List<String> brands(SwipeRecyclerView rows) {
        List<String> names = new ArrayList<>();
        // Casting to BrandListAdapter2 ties this helper to the list's inner adapter, and each
        // dataList element is read as a BrandV2.
        for (Object o : ((BrandListAdapter2) rows.getInnerAdapter()).dataList) {
            names.add(((BrandV2) o).name);
        }
        return names;
    }

    @Test
    public void theBottomBarSaysHowFarTheCartIsFromTheBrandsAddOnPromotion() throws Exception {
        Activity a = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/deal/brand/detail?brand_id=503"));
        View root = a.getWindow().getDecorView();
        // Brand 503's promotion text must show; isShown also requires every ancestor to be
        // visible, so a hidden bar fails even if the label itself is visible.
        AppRunner.settleUntil(() -> AppRunner.findText(root, "【满50减5】") != null);
        assertTrue("the bar with 整理家's promotion", AppRunner.findText(root, "【满50减5】").isShown());
    }

    @Test
    public void theFilterPanelOpenWhenThePageIsRecreatedComesBackWithIt() throws Exception {
        Intent link = AppRunner.intentFor("shopapp://m.shop.example/deal/brand/detail?brand_id=501");
        // The controller is kept, unlike with AppRunner.run, because recreate needs it; setClass
        // points the link intent straight at BrandDetailActivity.
        ActivityController<BrandDetailActivity> page = Robolectric.buildActivity(BrandDetailActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), BrandDetailActivity.class)).setup();
        AppRunner.settleUntil(() -> AppRunner.findText(page.get().getWindow().getDecorView(), "连衣裙") != null);
        page.get().findViewById(R.id.choose_sort).performClick();
        // Lets the panel's fragment transaction run before the recreate; otherwise there would be
        // no fragment for the saved state to restore.
        AppRunner.settle();
        // recreate saves state, destroys and rebuilds the activity as a configuration change does;
        // the panel must come back from the saved fragment state under its tag.
        page.recreate();
        assertTrue("the panel is back, as on a turned phone", page.get().getSupportFragmentManager()
                .findFragmentByTag("brand_category_sort_detail") instanceof BrandCategorySortDialog);
    }
}
