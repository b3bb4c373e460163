package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.limitedbuy.activity.LbMainActivity;
import com.fenlezo.zhe800.limitedbuy.activity.LimitedBuyMiddleActivity;
import com.fenlezo.zhe800.limitedbuy.fragment.LbFinalFragment;
import com.fenlezo.zhe800.limitedbuy.fragment.LbHotRankingFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The flash sale's older pages and the home's older list. */
@RunWith(RobolectricTestRunner.class)
public class FlashSalePagesJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void theMiddlePageShowsItsDealOnTopAndTheOtherFlashSaleDealsBelow() throws Exception {
        // the link the final page opens for a shop or brand deal
        Intent open = AppRunner.intentFor("shopapp://m.shop.example/mid/xsq/middle?jump_type=1&deal_id=1003");
        LimitedBuyMiddleActivity screen = (LimitedBuyMiddleActivity) AppRunner.run(open);
        RecyclerView list = screen.recyclerView;
        AppRunner.settleUntil(() -> screen.adapter.getDataSize() > 0);
        assertEquals("法式复古长裙", screen.titleText.getText().toString());
        // the deal's picture fills the first screen: the user scrolls down to the others
        list.scrollToPosition(screen.adapter.getItemCount() - 1);
        AppRunner.settle();
        assertNotNull(AppRunner.findText(list, StartTest.FIRST_DEAL));
        assertNotNull(AppRunner.findText(list, "折叠收纳箱三件套"));
        assertEquals(2, screen.adapter.getDataSize());
    }

    @Test
    public void theFinalPageOnTheFlashSaleScreenListsTheDealsOfTheLastSession() throws Exception {
        LbMainActivity screen = (LbMainActivity) AppRunner.run(AppRunner.intentFor(LbMainActivity.class.getName()));
        LbFinalFragment page = new LbFinalFragment();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView deals = AppRunner.findView(page.getView(), RecyclerView.class);
        // xsq_sessions.json: session 2 is the day's last; deals.json puts 1004 in it
        AppRunner.settleUntil(() -> AppRunner.findText(deals, "折叠收纳箱三件套") != null);
        assertNotNull(AppRunner.findText(deals, "折叠收纳箱三件套"));
        assertNull("a deal of session 1", AppRunner.findText(deals, StartTest.FIRST_DEAL));
    }

    @Test
    public void theHotRankingOnTheFlashSaleScreenListsTheDealsOfTheSessionOnSale() throws Exception {
        LbMainActivity screen = (LbMainActivity) AppRunner.run(AppRunner.intentFor(LbMainActivity.class.getName()));
        LbHotRankingFragment page = new LbHotRankingFragment();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView deals = AppRunner.findView(page.getView(), RecyclerView.class);
        // xsq_sessions.json: session 1 is on sale; deals.json puts 1001 and 1003 in it, 1004 in session 2
        AppRunner.settleUntil(() -> AppRunner.findText(deals, "法式复古长裙") != null);
        assertNotNull(AppRunner.findText(deals, "法式复古长裙"));
        assertNotNull(AppRunner.findText(deals, StartTest.FIRST_DEAL));
        assertNull("a deal of session 2", AppRunner.findText(deals, "折叠收纳箱三件套"));
    }
}
