/*
 * Each test opens a share screen through that screen's own invoke or open method from a bare host
 * activity. It then runs the intent recorded on the host with AppRunner.run and waits with settle
 * or settleUntil for backend data before asserting. server() asserts that the backend came up and
 * gives access to its Store, which the tests use to count sent reports and remove an added wish.
 * logOut runs after every test, because several sign in through TradeJobsTest.signIn.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.tao800.activities.SpecialTopicActivity;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.share.activities.CorrectDealDetailActivity;
import com.fenlezo.tao800.share.operations.lottery.activitys.UserLotterySharingActivity;
import com.fenlezo.tao800.share.operations.tendeals.activitys.EverydayTenDealsActivity;
import com.fenlezo.tao800.share.operations.lottery.activitys.ZeroLotteryActivity;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.userCenter.activities.WishListActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Server;
import backend.Store;
import unnamed.ErrorCorrectionUtil;
import unnamed.UserManager;

/** Share screens: the deal error report, the zero-price lottery page, the deal web page, the daily ten, a topic's wish footer. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    /**
     * One backend serves the whole class.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    /**
     * This clears any user that TradeJobsTest.signIn saved, so each test starts logged out.
     */
    @After
    public void logOut() {
        UserManager.getInstance().saveUser(null);
    }

    @Test
    public void reportingADealErrorFromTheMoreMenuShowsItsReasonsAndSendsThePickedOne() throws Exception {
        Store store = server().store();
        // The count of reports for deal 9001 is taken before the screen opens, so the later check
        // measures only this test's report.
        int before = store.where("deal_reports", r -> "9001".equals(Store.s(r, "deal_id"))).size();
        TradeJobsTest.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the title bar's more menu does, with the deal's title and image
        ErrorCorrectionUtil.open(host, "9001", "1", "夏季碎花雪纺连衣裙", "http://z3.img.example/deal1.jpg");
        CorrectDealDetailActivity screen = (CorrectDealDetailActivity) AppRunner.run(shadowOf(host).getNextStartedActivity());
        assertEquals("夏季碎花雪纺连衣裙", ((TextView) screen.findViewById(R.id.tv_des)).getText().toString());
        GridView reasons = screen.findViewById(R.id.grid_view);
        // The reasons come from the backend, so getCount stays 0 until they arrive.
        AppRunner.settleUntil(() -> reasons.getCount() > 0);
        // Deal type "1" gets two reasons, while deal type "0" in the last test gets at least four,
        // since it reads index 3.
        assertEquals("the reasons for a Taobao deal", 2, reasons.getCount());
        // The test builds the first cell's view straight from the adapter, so its text can be read
        // without the grid having laid it out.
        assertNotNull(AppRunner.findText(reasons.getAdapter().getView(0, null, reasons), "淘宝链接失效"));

        reasons.performItemClick(null, 0, 0);
        screen.findViewById(R.id.tv_submit).performClick();
        // settleUntil returns once the screen finishes after the server answers. The assertTrue
        // after it fails if the wait ended without finishing.
        AppRunner.settleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
        List<JsonObject> sent = store.where("deal_reports", r -> "9001".equals(Store.s(r, "deal_id")));
        assertEquals(before + 1, sent.size());
        // The report at index before is the new one if where lists reports in stored order with
        // new ones last. Reason 0 goes out as reason_id "5", and the deal type passed as "1" is
        // stored as deal_type "2".
        assertEquals("5", Store.s(sent.get(before), "reason_id"));
        assertEquals("2", Store.s(sent.get(before), "deal_type"));
    }

    @Test
    public void theZeroPriceLotteryPageShowsTheRunningLotteryAndTheNextOne() throws Exception {
        // server() here only asserts that the backend is up.
        server();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // invoke(host) opens the running lottery. invoke(host, "", 1) below opens the page whose
        // next lottery fills tv_deal_title_next.
        ZeroLotteryActivity.invoke(host);
        Activity current = AppRunner.run(shadowOf(host).getNextStartedActivity());
        AppRunner.settle();
        assertEquals("0元抽 无线蓝牙耳机", ((TextView) current.findViewById(R.id.tv_deal_title)).getText().toString());

        ZeroLotteryActivity.invoke(host, "", 1);
        Activity next = AppRunner.run(shadowOf(host).getNextStartedActivity());
        AppRunner.settle();
        assertEquals("0元抽 电动牙刷", ((TextView) next.findViewById(R.id.tv_deal_title_next)).getText().toString());
    }

    @Test
    public void theWinnersShowsOfADrawnLotteryShowThePrizeAndWhatTheWinnerSaid() throws Exception {
        server();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The drawn lottery is picked by the id "7002", and its page must show the prize title,
        // the masked winner name and the winner's words.
        UserLotterySharingActivity.invoke(host, "7002");
        Activity shows = AppRunner.run(shadowOf(host).getNextStartedActivity());
        AppRunner.settle();
        assertEquals("0元抽 保温杯", ((TextView) shows.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("用户1***1", ((TextView) shows.findViewById(R.id.tv_winner_user_name)).getText().toString());
        assertNotNull(AppRunner.findText(shows.findViewById(R.id.layout_sharing_users), "保温杯收到了，很好用"));
    }

    @Test
    public void theDealWebPageOpenedByItsDealIdLoadsThatDeal() throws Exception {
        server();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DealDetailWebViewActivity6_w3.invokeWithDealId(host, "1001");
        DealDetailWebViewActivity6_w3 page = (DealDetailWebViewActivity6_w3) AppRunner.run(shadowOf(host).getNextStartedActivity());
        // mDeal is set only when the deal arrives, so waiting on it avoids guessing how many
        // settles the fetch needs.
        AppRunner.settleUntil(() -> page.mDeal != null);
        assertEquals("商品详情", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        assertEquals("1001", page.mDeal.id);
        assertEquals("夏季碎花雪纺连衣裙", page.mDeal.title);
    }

    @Test
    public void theDailyTenFromTheHomeBannerShowsItsDeals() throws Exception {
        server();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EverydayTenDealsActivity.invoke(host);
        Activity page = AppRunner.run(shadowOf(host).getNextStartedActivity());
        AppRunner.settle();
        androidx.recyclerview.widget.RecyclerView list = AppRunner.findView(page.getWindow().getDecorView(),
                androidx.recyclerview.widget.RecyclerView.class);
        // A child count above 0 shows the deals were laid out as rows, not only held by the
        // adapter.
        assertTrue("the deals are laid out on the page", list.getChildCount() > 0);
        assertNotNull(AppRunner.findText(list, "夏季碎花雪纺连衣裙"));
    }

    @Test
    public void aFingerOnATopicsWishFooterOpensTheWishList() throws Exception {
        server();
        TradeJobsTest.signIn();
        Banner banner = new Banner(); // a topic banner of deal ids, as the notice's 活动公告 hands it on
        // Type 10 with a comma-separated value makes the topic a list of those two deal ids.
        banner.type = 10;
        banner.value = "1004,1005";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SpecialTopicActivity.invoke(host, banner, "");
        SpecialTopicActivity topic = (SpecialTopicActivity) AppRunner.run(shadowOf(host).getNextStartedActivity());
        View footer = topic.mSpecialFooterView;
        // The footer is added to the list only after the topic's data arrives. Until getParent is
        // non-null, it has no place on screen.
        AppRunner.settleUntil(() -> footer.getParent() != null);
        ListView list = topic.mSwipeListView;
        // Scrolling to the last row lays the footer out on screen, so its top and height below are
        // real positions.
        list.setSelection(list.getCount() - 1);
        AppRunner.settle();
        assertEquals("没找到想要的？去许愿", ((TextView) footer.findViewById(R.id.footer_wish_btn)).getText().toString());
        // The touch point is the footer's center in the list's coordinates, because footer.getTop
        // is measured from the list, its parent.
        float x = list.getWidth() / 2f;
        float y = footer.getTop() + footer.getHeight() / 2f;
        // DOWN then UP at the same point 10 ms apart make a tap, sent through the list, so it
        // reaches the footer the way a finger would.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        AppRunner.settle();
        Intent wish = shadowOf(topic).getNextStartedActivity();
        assertNotNull("the finger opened a page", wish);
        assertEquals(WishListActivity.class.getName(), wish.getComponent().getClassName());
        Activity wishes = AppRunner.run(wish);
        View chips = wishes.findViewById(R.id.wish_layout);
        // Waiting for the user's stored wish chip shows the wish list has loaded before a new wish
        // is typed.
        AppRunner.settleUntil(() -> AppRunner.findText(chips, "连衣裙") != null); // the user's stored wish
        ((TextView) wishes.findViewById(R.id.wish_edit_text)).setText("保温杯");
        // Submitting the new wish should add its chip once the backend accepts it.
        wishes.findViewById(R.id.wish_pray_btn).performClick();
        AppRunner.settleUntil(() -> AppRunner.findText(chips, "保温杯") != null);
        assertNotNull("the new wish's chip shows its word", AppRunner.findText(chips, "保温杯"));
        Store store = server().store();
        // The added wish is removed from the store while holding its lock, so the stored wishes
        // are as before for other tests.
        synchronized (store) {
            store.arr("wish_lists").remove(store.find("wish_lists", "key_word", "保温杯"));
        }
    }

    @Test
    public void aTopicInGridModeShowsItsImageInTheListsHeader() throws Exception {
        server();
        Banner banner = new Banner(); // a topic of deal ids shown two to a row, with its picture
        banner.type = 10;
        banner.value = "1004,1005";
        // showModel 1 puts the deals two to a row, and imgLittleUrl gives the topic its picture.
        banner.showModel = 1;
        banner.imgLittleUrl = "http://z3.img.example/deal1.jpg";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SpecialTopicActivity.invoke(host, banner, "");
        SpecialTopicActivity topic = (SpecialTopicActivity) AppRunner.run(shadowOf(host).getNextStartedActivity());
        ListView list = topic.mSwipeListView;
        // Position 0 of the adapter is the header, built directly so its ImageView can be checked
        // for a drawable.
        View header = list.getAdapter().getView(0, null, list);
        assertNotNull("the header shows the topic's picture",
                ((ImageView) header.findViewById(R.id.iv_special_topic)).getDrawable());
    }

    @Test
    public void pickingAReasonWithoutAHintAfterOneWithAHintHidesTheHint() throws Exception {
        server();
        TradeJobsTest.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Deal type "0" gets a longer reason list than type "1", so index 3 exists here.
        ErrorCorrectionUtil.open(host, "1001", "0", "夏季碎花雪纺连衣裙", "http://z3.img.example/deal1.jpg");
        CorrectDealDetailActivity screen = (CorrectDealDetailActivity) AppRunner.run(shadowOf(host).getNextStartedActivity());
        GridView reasons = screen.findViewById(R.id.grid_view);
        AppRunner.settleUntil(() -> reasons.getCount() > 0);
        assertNotNull(AppRunner.findText(reasons.getAdapter().getView(3, null, reasons), "包邮不实"));
        // Reason 3 carries a hint, shown in tv_vip once the reason is picked.
        reasons.performItemClick(null, 3, 3);
        TextView hint = screen.findViewById(R.id.tv_vip);
        assertEquals("核实后补偿积分", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());

        // Picking reason 0 must hide the hint again, so the hint belongs to the picked reason and
        // does not stay once shown.
        reasons.performItemClick(null, 0, 0); // 价格不符, which has no hint
        assertEquals("the other reason's hint is gone", View.GONE, hint.getVisibility());
    }

    private static Server server() throws Exception {
        // AppRunner.backend returns null when it cannot serve from this JVM, and the assertion
        // message says why.
        Server server = AppRunner.backend();
        assertNotNull("the stand-in serves from this JVM (not when another process holds ports 80/443)", server);
        return server;
    }
}
