package com.fenlezo.tao800;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.fenlezo.zhe800.list.containers.pullrefresh.PullListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Engagement, trade and IM screens brought into the build, opened by their intents on the stand-ins' data. */
@RunWith(RobolectricTestRunner.class)
public class EngTradeInJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    private static View shown(Activity screen, String text) throws Exception {
        View root = screen.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(root, text) != null);
        return AppRunner.findText(root, text);
    }

    @Test
    public void theLotteryListShowsTheLotteriesNotEndedAndTheGroupBuyDeals() throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor(
                "com.fenlezo.tao800.share.operations.lottery.activitys.ZeroLotteryAllListActivity"));
        assertNotNull(shown(screen, "0元抽 无线蓝牙耳机"));
        assertNotNull(shown(screen, "下期预告"));
        ListView list = ((PullListView) screen.findViewById(R.id.list_lotteries)).getRefreshableView();
        AppRunner.settleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertNotNull(AppRunner.findText(row, "纯棉短袖T恤 两件装"));
    }

    @Test
    public void theEndedLotteriesListShowsTheEndedLottery() throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor(
                "com.fenlezo.tao800.share.operations.lottery.activitys.ZeroLotteryAllListEndStatusActivity"));
        assertNotNull(shown(screen, "0元抽 保温杯"));
        assertNotNull(shown(screen, "查看中奖名单"));
    }

    @Test
    public void theOrderConfirmScreenShowsHowManyOrdersWaitForPayment() throws Exception {
        TradeJobsTest.signIn();
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.orderConfirm.activity.OrderConfirmActivity"));
        assertNotNull(shown(screen, "3"));
        assertNotNull(screen.findViewById(R.id.bt_pay));
    }
}
