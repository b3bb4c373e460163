package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandSpecialEmptyItemDeal;
import com.fenlezo.zhe800.brand.brandDetailModule.views.BrandDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Brand detail: opened by its link, it shows the brand's header, its deal groups and its deals. */
@RunWith(RobolectricTestRunner.class)
public class BrandDetailJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void linkOpensTheBrandWithItsHeaderGroupsAndDeals() throws Exception {
        Activity a = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/deal/brand/detail?brand_id=501"));
        assertTrue(a instanceof BrandDetailActivity);
        View root = a.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(root, "夏季碎花雪纺连衣裙") != null);
        assertNotNull("the brand's name in the header", AppRunner.findText(root, "花间"));
        assertNotNull("its deal group", AppRunner.findText(root, "连衣裙"));
        assertNotNull("its deals", AppRunner.findText(root, "夏季碎花雪纺连衣裙"));
    }

    @Test
    public void linkWithoutBrandIdShowsTheEmptyList() throws Exception {
        Activity a = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/deal/brand/detail?source=push"));
        assertTrue(a instanceof BrandDetailActivity);
        BrandDetailActivity detail = (BrandDetailActivity) a;
        AppRunner.settleUntil(() -> detail.isEmptyState);
        assertTrue("the screen's empty state", detail.isEmptyState);
        assertEquals("one row: the empty item", 1, detail.dealAdapter.getDataCount());
        assertTrue(detail.dealAdapter.items.get(0) instanceof BrandSpecialEmptyItemDeal);
        assertNull("no deal", AppRunner.findText(a.getWindow().getDecorView(), "夏季碎花雪纺连衣裙"));
    }
}
