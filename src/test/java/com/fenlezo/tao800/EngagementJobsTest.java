/*
 * Robolectric tests that drive the app's engagement screens against an in-process backend. The
 * backend's Store keeps JSON arrays such as users, checkins, messages, gifts, welfare and
 * lottery_codes. Each test opens a screen through a scheme link or an intent, runs it with
 * AppRunner, and taps views. It then waits with AppRunner.settleUntil for the store or the screen
 * to change, and asserts on row counts and shown text. The Store is shared by every test in the
 * JVM, so several tests edit it under synchronized(store) and put seeded records back in finally
 * blocks. @After signs the user out, so a test that needs an account calls logIn itself.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlezo.tao800.msgcenter.activitys.MessageEnteredActivity;
import com.fenlezo.tao800.share.components.CommonBottomBar;
import com.fenlezo.tao800.sign.integral.activitys.IntegralConfirmActivity;
import com.fenlezo.tao800.sign.integral.activitys.IntegralExchangeActivity;
import com.fenlezo.tao800.sign.integral.beans.WelfareRaffleDeals;
import com.fenlezo.tao800.sign.integral.fragments.IntegralListFragment;
import com.fenlezo.tao800.sign.integral.fragments.PointsMallActivity;
import com.fenlezo.tao800.sign.integral.views.IntegralItemLayout;
import com.fenlezo.tao800.share.operations.lottery.activitys.DoZeroLotteryActivityV3;
import com.fenlezo.tao800.share.operations.lottery.models.LotteryModel;
import com.fenlezo.tao800.user.activities.SellTipActivity;
import com.fenlezo.tao800.user.feedback.FeedBackNavigationActivity;
import com.fenlezo.tao800.user.activities.BrowseHistoryActivity;
import com.fenlezo.zhe800.common.models.ReceiveAddressInfo;
import com.fenlezo.zhe800.common.selltip.SellTipData;
import com.fenlezo.zhe800.common.share.utils.FootPrintUtil;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.sign.activity.FollowOfficalAccountActivity;
import com.fenlezo.zhe800.sign.activity.NewSignActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Server;
import backend.Store;
import unnamed.AppConfig2;
import unnamed.DateUtil;
import unnamed.DealManager;
import unnamed.DeviceInfo;
import unnamed.PreferenceUtil;
import unnamed.ResultCallback5;
import unnamed.SellTipHelper;
import unnamed.SellTipHelper2;
import unnamed.UserManager;
import unnamed.ViewIds7;

/** Engagement jobs: favourites, check-in, browse history, sale reminders, the points mall, the zero-price lottery, the message centre, feedback. */
@RunWith(RobolectricTestRunner.class)
public class EngagementJobsTest {
    /**
     * Id of the seed account that logIn signs into. Every store filter here keys rows to it, and
     * score reads this user's record, so it must match the account behind the login phone and
     * password.
     */
    private static final String USER = "10001";

    /**
     * Starts the backend once before any test in the class runs; each later server() call asks
     * AppRunner.backend() for it again.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    /**
     * Clearing the saved user after each test means the next test starts signed out, whatever the
     * previous one did.
     */
    @After
    public void logOut() {
        UserManager.getInstance().saveUser(null);
    }

    @Test
    public void checkInFromItsLinkAddsTheDaysPointsOnceAndASecondCheckInAddsNone() throws Exception {
        // Today's check-in rows for USER are removed first, so the test can run more than once a
        // day; a leftover row would make the first tap count as a second check-in and add nothing.
        Store store = server().store();
        String today = LocalDate.now().toString();
        // The removal runs under the store's monitor, the same lock the other edits in this class
        // take.
        synchronized (store) {
            for (Iterator<JsonElement> it = store.arr("checkins").iterator(); it.hasNext(); ) {
                JsonObject c = it.next().getAsJsonObject();
                if (USER.equals(Store.s(c, "user_id")) && today.equals(Store.s(c, "date"))) {
                    it.remove();
                }
            }
        }
        logIn();
        int before = score(store);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // startFromAllScheme only records the start on the launching activity; the started intent
        // is read back from its shadow and handed to AppRunner.run.
        SchemeHelper.startFromAllScheme(from, "shopapp://m.shop.example/checkin");
        NewSignActivity page = (NewSignActivity) AppRunner.run(shadowOf(from).getNextStartedActivity());
        assertTrue("the page's own link check passed", page.isFromScheme);

        View sign = page.findViewById(ViewIds7.bt_today_score);
        assertNotNull("the signed-in header with its sign button", sign);
        sign.performClick();
        // The wait ends once the backend's score for USER has moved, so the reads below see the
        // granted points and not the old value.
        AppRunner.settleUntil(() -> score(store) != before);
        int after = score(store);
        assertTrue("the day's points were added", after > before);
        TextView total = page.findViewById(ViewIds7.tv_score);
        // The total label updates after its own response arrives, so a second wait is needed
        // before comparing it to the store.
        AppRunner.settleUntil(() -> String.valueOf(after).equals(total.getText().toString()));
        assertEquals("我的积分 reads the user's total", String.valueOf(after), total.getText().toString());
        // The earned text is the difference of the two scores; for example, before 100 and after
        // 105 give "签到 +5 分".
        assertEquals("the points just earned", "签到 +" + (after - before) + " 分",
                ((TextView) page.findViewById(ViewIds7.tv_today_score)).getText().toString());
        assertEquals(1, store.where("checkins", c -> USER.equals(Store.s(c, "user_id"))
                && today.equals(Store.s(c, "date"))).size());

        // A plain settle is used here because no change is expected; waiting for one would only
        // run into the time limit.
        sign.performClick();
        AppRunner.settle();
        assertEquals("a second check-in the same day adds nothing", after, score(store));
        assertEquals(1, store.where("checkins", c -> USER.equals(Store.s(c, "user_id"))
                && today.equals(Store.s(c, "date"))).size());
    }

    @Test
    public void historyListsAViewedDeal() throws Exception {
        JsonObject seeded = server().store().find("deals", "id", "1002");
        FootPrintUtil.getInstance().addFootPrintAsync("1002"); // what the deal's detail page does when it opens
        AppRunner.settle();

        BrowseHistoryActivity history = (BrowseHistoryActivity) AppRunner.run(
                AppRunner.intentFor("dealapp://m.dealapp.example/mid/account/history"));
        // The expected row text is short_title, or title when short_title is empty.
        String title = Store.s(seeded, "short_title").isEmpty() ? Store.s(seeded, "title") : Store.s(seeded, "short_title");
        AppRunner.settleUntil(() -> AppRunner.findText(history.mRecyclerView, title) != null);
        assertNotNull("the viewed deal is listed", AppRunner.findText(history.mRecyclerView, title));
    }

    @Test
    public void messageCentreListsAGroupsMessagesAndDeletesOne() throws Exception {
        Store store = server().store();
        JsonObject message = new JsonObject();
        message.addProperty("id", "9901");
        message.addProperty("user_id", USER);
        message.addProperty("group", "trade");
        message.addProperty("mtype", "t4");
        // The timestamp is stored in whole seconds, so milliseconds are divided by 1000.
        message.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // content is a JSON document held as a string inside the message, carrying the title the
        // list shows.
        message.addProperty("content", "{\"title\":\"测试发货消息\",\"description\":\"您的订单已发货\"}");
        message.addProperty("state", 0);
        synchronized (store) {
            store.arr("messages").add(message);
        }
        logIn();
        MessageEnteredActivity page = (MessageEnteredActivity) AppRunner.run(
                AppRunner.intentFor("zhe800://m.zhe800.com/mid/msgcenter/detaillist?group_id=trade&title=trade"));
        View list = page.messageFragment.recyclerView;
        AppRunner.settleUntil(() -> AppRunner.findText(list, "测试发货消息") != null);
        View row = AppRunner.findText(list, "测试发货消息");
        assertNotNull("the group's message is listed", row);

        // The long-click handler is on the RecyclerView's direct child, so the found text view is
        // walked up until its parent is the list itself.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positiveButton).performClick();
        // Deletion is checked in the store first, since the row leaves the list only after the
        // backend has answered.
        AppRunner.settleUntil(() -> store.find("messages", "id", "9901") == null);
        assertNull("the message is gone from the stand-in", store.find("messages", "id", "9901"));
        // One more settle lets the list redraw before asserting that the row is gone.
        AppRunner.settle();
        assertNull("and from the list", AppRunner.findText(list, "测试发货消息"));
    }

    @Test
    public void feedbackIsNotSentWhileEmptyAndWithTextReachesTheStandIn() throws Exception {
        Store store = server().store();
        FeedBackNavigationActivity page = (FeedBackNavigationActivity) AppRunner.run(
                AppRunner.intentFor("shopapp://m.shop.example/mid/feedback"));
        assertTrue("the page's own link check passed", page.isFromScheme);
        EditText text = page.getNewFragment().feedbackTv;
        View submit = page.getNewFragment().submitTv;
        assertFalse("empty feedback can't be sent", submit.isEnabled());

        // The count is taken before sending, so the check holds whatever feedback rows earlier
        // runs left behind.
        int sent = store.arr("feedbacks").size();
        text.setText("详情页的图片打不开");
        // Entering text is what enables the submit view.
        assertTrue(submit.isEnabled());
        submit.performClick();
        AppRunner.settleUntil(() -> store.arr("feedbacks").size() > sent);
        // The newest feedback row is the last element of the array, the one this submission
        // appended.
        JsonObject stored = store.arr("feedbacks").get(store.arr("feedbacks").size() - 1).getAsJsonObject();
        assertTrue(Store.s(stored, "content").contains("详情页的图片打不开"));
    }

    @Test
    public void aReminderSetForADealListsItOnTheRemindersScreen() throws Exception {
        JsonObject seeded = server().store().find("deals", "id", "1002");
        SellTipData tip = new SellTipData();
        tip.id = "1002";
        tip.isDeal = true;
        // A start time far in the future keeps the reminder ahead of the clock whenever the test
        // runs.
        tip.begin_time = "2099-01-01 10:00:00";
        tip.title = Store.s(seeded, "title");
        logIn();
        SellTipHelper.scheduleSellTip(RuntimeEnvironment.getApplication(), tip, null);
        assertTrue("the reminder is kept", SellTipHelper2.checkAlarm("1002", "2099-01-01 10:00:00"));

        SellTipActivity page = (SellTipActivity) AppRunner.run(AppRunner.intentFor(SellTipActivity.class.getName()));
        // The reminders list is expected to show the deal's short_title, not the full title the
        // tip was scheduled with.
        String title = Store.s(seeded, "short_title");
        AppRunner.settleUntil(() -> AppRunner.findText(page.mRecyclerView, title) != null);
        assertNotNull("the reminded deal is listed", AppRunner.findText(page.mRecyclerView, title));
    }

    @Test
    public void anItemNotYetBegunShowsItsStartOnABandOverItsPicture() throws Exception {
        com.google.gson.JsonObject item = server().store().find("welfare", "id", "901"); // 保温杯, the first row
        // A deep copy keeps the seeded values, since the item object itself is edited in place and
        // other tests read it.
        com.google.gson.JsonObject seeded = item.deepCopy();
        item.addProperty("status", 1);
        // With status 1 and a begin time of tomorrow at 10:00, the row is expected to show the
        // band text "明天10:00开卖".
        item.addProperty("begun_at", LocalDate.now().plusDays(1) + " 10:00:00");
        try {
            View pages = openPointsMall().findViewById(R.id.viewpager);
            AppRunner.settleUntil(() -> AppRunner.findText(pages, "明天10:00开卖") != null);
            TextView start = AppRunner.findText(pages, "明天10:00开卖");
            assertTrue("its start shows", start.isShown());
            // A non-null background on the text view is what shows it sits on a band.
            assertNotNull("on a band, so its white words read over any picture", start.getBackground());
        } finally {
            item.add("status", seeded.get("status"));
            item.add("begun_at", seeded.get("begun_at"));
        }
    }

    @Test
    public void thePointsMallListsItsItemsAndAnExchangeLowersTheBalanceWhileADearerOneIsRefused() throws Exception {
        Store store = server().store();
        logIn();
        synchronized (store) {
            // A balance of 500 against the item's price of 300 makes exactly one exchange
            // affordable: 500 − 300 = 200, and a second needs 300 > 200.
            store.find("users", "id", USER).addProperty("score", 500);
        }
        PointsMallActivity mall = openPointsMall();
        View pages = mall.findViewById(R.id.viewpager);
        AppRunner.settleUntil(() -> AppRunner.findText(pages, "保温杯") != null);
        View row = AppRunner.findText(pages, "保温杯");
        assertNotNull("the stand-in's item is listed", row);
        assertNotNull("with its price", AppRunner.findText(pages, "300积分"));
        assertEquals("the balance shows", "500积分", ((TextView) mall.findViewById(R.id.tv_my_integral)).getText().toString());

        // The click handler is on the IntegralItemLayout row, so the found title view is walked up
        // until that layout is reached.
        while (!(row instanceof IntegralItemLayout)) {
            row = (View) row.getParent();
        }
        row.performClick();
        IntegralConfirmActivity confirm = (IntegralConfirmActivity) AppRunner.run(shadowOf(mall).getNextStartedActivity());
        assertNotNull("the item's page", AppRunner.findText(confirm.getWindow().getDecorView(), "保温杯"));
        View exchangeButton = ((CommonBottomBar) confirm.findViewById(R.id.common_bottom_bar)).getSubmitBtn();
        assertTrue("its exchange button is on", exchangeButton.isEnabled());
        exchangeButton.performClick();
        Activity exchange = AppRunner.run(shadowOf(confirm).getNextStartedActivity());
        View submit = ((CommonBottomBar) exchange.findViewById(R.id.common_bottom_bar)).getSubmitBtn();

        // The supplier recounts USER's gift rows for item 901 on each call, so it can be read
        // before and after each exchange.
        java.util.function.Supplier<Integer> gifts = () -> store.where("gifts", g -> USER.equals(Store.s(g, "user_id")) && "901".equals(Store.s(g, "welfare_id"))).size();
        int giftsBefore = gifts.get();
        exchangeWithCaptcha(store, submit);
        AppRunner.settleUntil(() -> score(store) != 500);
        // The latest toast is put into the failure message, so a refused exchange shows the app's
        // answer.
        assertEquals("the exchange took the item's points (" + ShadowToast.getTextOfLatestToast() + ")", 200, score(store));
        assertEquals("the stand-in records the gift", giftsBefore + 1, (int) gifts.get());

        // The second attempt uses the same submit view and captcha flow; with 200 left it must end
        // in the "积分不足" toast, with neither the score nor the gift rows changing.
        exchangeWithCaptcha(store, submit);
        AppRunner.settleUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("an item dearer than the balance is refused", "积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals(200, score(store));
        assertEquals("and leaves no record", giftsBefore + 1, (int) gifts.get());

        Activity records = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.userCenter.activities.UserIntegrationActivity"));
        AppRunner.findText(records.getWindow().getDecorView(), "支出记录").performClick();
        java.util.function.Supplier<View> spent = () -> {
            // Pager fragments are found by the tag FragmentPagerAdapter gives them,
            // "android:switcher:<pager id>:<position>"; position 2 is the tab the click switched
            // to.
            android.support.v4.app.Fragment tab = ((android.support.v4.app.FragmentActivity) records).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.integration_viewPager + ":2");
            // Null is returned while the tab or its view is not built yet, which keeps settleUntil
            // polling.
            return tab == null || tab.getView() == null ? null : AppRunner.findText(tab.getView(), "积分兑换");
        };
        AppRunner.settleUntil(() -> spent.get() != null);
        String time = ((TextView) ((View) spent.get().getParent()).findViewById(R.id.tv_history_time)).getText().toString();
        // The time must match the yyyy-MM-dd HH:mm:ss form, e.g. "2024-06-02 10:15:00".
        assertTrue("支出记录 lists the exchange at the store's time: " + time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // A fresh mall screen is opened so the balance is read again rather than taken from the
        // first screen.
        PointsMallActivity again = openPointsMall();
        assertEquals("the lower balance shows", "200积分", ((TextView) again.findViewById(R.id.tv_my_integral)).getText().toString());
    }

    @Test
    public void aRaffleJoinedFromThePointsMallTakesItsPointsAndIsKept() throws Exception {
        Store store = server().store();
        logIn();
        int before = score(store);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // index=2 in the link opens the mall on its raffle tab, where the raffle item is listed.
        SchemeHelper.startFromAllScheme(from, "shopapp://m.shop.example/mid/point?index=2");
        Activity mall = AppRunner.run(shadowOf(from).getNextStartedActivity());
        View pages = mall.findViewById(R.id.viewpager);
        AppRunner.settleUntil(() -> AppRunner.findText(pages, "电饭煲") != null);
        View row = AppRunner.findText(pages, "电饭煲");
        while (!(row instanceof IntegralItemLayout)) {
            row = (View) row.getParent();
        }
        row.performClick();
        IntegralConfirmActivity confirm = (IntegralConfirmActivity) AppRunner.run(shadowOf(mall).getNextStartedActivity());
        // Entries are counted by raffle_id across all users, so the check is one more row than
        // before.
        java.util.function.Supplier<Integer> entries = () -> store.where("gifts", g -> "951".equals(Store.s(g, "raffle_id"))).size();
        int entriesBefore = entries.get();
        try {
            ((CommonBottomBar) confirm.findViewById(R.id.common_bottom_bar)).getSubmitBtn().performClick();
            // The raffle first asks for confirmation in a dialog, and its "确定" button sends the
            // entry.
            AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
            AppRunner.settleUntil(() -> AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "恭喜您，抽奖成功！") != null);
            // Joining this raffle costs 50 points, so the score must drop by exactly 50.
            assertEquals("the raffle took its points", before - 50, score(store));
            assertEquals("the stand-in keeps the entry", entriesBefore + 1, (int) entries.get());
            assertNotNull(AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "恭喜您，抽奖成功！"));

            Activity orders = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.userCenter.activities.UserGiftListActivity"));
            View tabs = orders.findViewById(R.id.viewPager);
            ((android.support.v4.view.ViewPager) tabs).setCurrentItem(2, false);
            AppRunner.settleUntil(() -> AppRunner.findText(tabs, "电饭煲") != null);
            assertNotNull("the points orders' 抽奖 tab lists the entry", AppRunner.findText(tabs, "电饭煲"));
        } finally {
            // The score and the gift rows are restored even on failure. The extra rows are removed
            // from the end of the array until the count is back, which relies on new entries being
            // appended.
            synchronized (store) {
                store.find("users", "id", USER).addProperty("score", before);
                while (entries.get() > entriesBefore) {
                    store.arr("gifts").remove(store.arr("gifts").get(store.arr("gifts").size() - 1));
                }
            }
        }
    }

    @Test
    public void theConfirmPageOpenedForAnAuctionShowsItsItem() throws Exception {
        // A bare activity is only a launcher; startWithDealId records its intent on it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntegralConfirmActivity.startWithDealId(from, 3, "raffle_951");
        Activity confirm = AppRunner.run(shadowOf(from).getNextStartedActivity());
        AppRunner.settleUntil(() -> AppRunner.findText(confirm.getWindow().getDecorView(), "电饭煲") != null);
        assertNotNull("the item's page", AppRunner.findText(confirm.getWindow().getDecorView(), "电饭煲"));
    }

    @Test
    public void theConfirmPageOfAType1ExchangeOrAType3ItemActsOnItsButton() throws Exception {
        logIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntegralConfirmActivity.startWithDealId(from, 1, "welfare_901");
        Activity confirm = AppRunner.run(shadowOf(from).getNextStartedActivity());
        View submit = ((CommonBottomBar) confirm.findViewById(R.id.common_bottom_bar)).getSubmitBtn();
        AppRunner.settleUntil(submit::isEnabled);
        submit.performClick();
        // getNextStartedActivity gives null when nothing was started; the ternary turns that into
        // an assertion failure instead of a NullPointerException.
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals("type 1 opens the exchange", IntegralExchangeActivity.class.getName(), next == null ? null : next.getComponent().getClassName());

        IntegralConfirmActivity.startWithDealId(from, 3, "raffle_951");
        Activity raffle = AppRunner.run(shadowOf(from).getNextStartedActivity());
        View join = ((CommonBottomBar) raffle.findViewById(R.id.common_bottom_bar)).getSubmitBtn();
        AppRunner.settleUntil(join::isEnabled);
        // The latest dialog is remembered before the tap, so the check can tell that a new dialog
        // was shown, not an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        join.performClick();
        assertTrue("type 3 asks as a raffle does", ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theSignPageGivesAnInstalledRecordedAppsPointsOnce() throws Exception {
        Store store = server().store();
        logIn();
        int before = score(store);
        android.content.pm.PackageInfo app = new android.content.pm.PackageInfo();
        app.packageName = "com.example.jizhang";
        app.applicationInfo = new android.content.pm.ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        // The package is installed through Robolectric's package manager shadow, so the sign page
        // finds the recorded app on the device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        try {
            // Two passes over the same app: the first grants 10 points with the first toast, the
            // second finds the grant already made and shows the second toast, and the score stays
            // at before + 10 both times.
            for (String toast : new String[] {"恭喜你，成功获取10积分", "您曾经下载过该应用，本次不再加积分"}) {
                PreferenceUtil.putString("301", app.packageName); // what the download from a web page records
                // The recorded id is also written under app_name, so the sign page can find the
                // package name entry on each pass.
                PreferenceUtil.putString("app_name", "301");
                Activity from = Robolectric.buildActivity(Activity.class).setup().get();
                SchemeHelper.startFromAllScheme(from, "shopapp://m.shop.example/checkin");
                AppRunner.run(shadowOf(from).getNextStartedActivity());
                AppRunner.settleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
                assertEquals(toast, ShadowToast.getTextOfLatestToast());
                assertEquals("the app's points, given once", before + 10, score(store));
            }
        } finally {
            // The package, the grant row and the score are put back, so the first pass can grant
            // again on the next run.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(app.packageName);
            synchronized (store) {
                store.arr("score_grants").remove(store.find("score_grants", "app_id", "301"));
                store.find("users", "id", USER).addProperty("score", before);
            }
        }
    }

    @Test
    public void aWonPrizesRecordShowsTheWinAndTheTraceOfItsParcel() throws Exception {
        // The seeded order supplies the courier fields and the logistics array the record screen
        // is expected to show.
        JsonObject parcel = server().store().find("orders", "id", "2024060200002");
        com.fenlezo.zhe800.framework.models.GiftOrders prize = new com.fenlezo.zhe800.framework.models.GiftOrders();
        prize.title = "保温杯";
        prize.raffle_status = 2;
        prize.shipped_status = 1;
        prize.cate_id = 1;
        prize.courier_name = Store.s(parcel, "expressName");
        prize.courier_name_no = Store.s(parcel, "expressId");
        prize.courier_no = Store.s(parcel, "expressNo");
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.userCenter.activities.UserGiftRecordActivity")
                .putExtra("gift_order", prize).putExtra("order_type", 2));
        View page = screen.getWindow().getDecorView();
        // The first logistics entry's desc is the text the screen must show once the trace has
        // loaded.
        String firstStep = Store.s(parcel.getAsJsonArray("logistics").get(0).getAsJsonObject(), "desc");
        AppRunner.settleUntil(() -> AppRunner.findText(page, firstStep) != null);
        assertEquals("保温杯", ((TextView) screen.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("哇~中奖啦!", ((TextView) screen.findViewById(R.id.tv_consignee_address)).getText().toString());
        assertEquals("已发货", ((TextView) screen.findViewById(R.id.tv_route_load)).getText().toString());
        // The courier line joins the courier name and the courier number with two spaces.
        assertEquals(prize.courier_name + "  " + prize.courier_no, ((TextView) screen.findViewById(R.id.tv_courier_number)).getText().toString());
        assertNotNull("the parcel's first step, from the carrier's trace", AppRunner.findText(page, firstStep));
    }

    @Test
    public void theRecordOfAWonPrizeNotYetShippedShowsTheTraceAnswersMessage() throws Exception {
        logIn();
        com.fenlezo.zhe800.framework.models.GiftOrders prize = new com.fenlezo.zhe800.framework.models.GiftOrders();
        prize.title = "保温杯";
        prize.raffle_status = 2;
        prize.cate_id = 1;
        // With an empty courier number, the screen is expected to show the no-route view with the
        // trace answer's message.
        prize.courier_no = "";
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.userCenter.activities.UserGiftRecordActivity")
                .putExtra("gift_order", prize).putExtra("order_type", 2));
        TextView noRoute = screen.findViewById(R.id.tv_no_route);
        AppRunner.settleUntil(noRoute::isShown);
        assertEquals("哇~中奖啦!", ((TextView) screen.findViewById(R.id.tv_consignee_address)).getText().toString());
        assertEquals("the trace answer's message", "暂无物流信息", noRoute.getText().toString());
    }

    @Test
    public void thePointsOrdersStayOpenSignedInAndListTheUsersExchange() throws Exception {
        Store store = server().store();
        logIn();
        JsonObject gift = new JsonObject(); // what an exchange in the points mall stores
        gift.addProperty("id", store.nextId("gifts"));
        gift.addProperty("user_id", USER);
        gift.addProperty("welfare_id", "902");
        gift.addProperty("score", 120);
        gift.addProperty("memo", "");
        gift.addProperty("created_at", DateUtil.getCurrentDateTime());
        synchronized (store) {
            store.arr("gifts").add(gift);
        }
        try {
            Activity orders = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.userCenter.activities.UserGiftListActivity"));
            View page = orders.getWindow().getDecorView();
            // The wait also ends if the page finishes, so a page that closes does not leave the
            // wait running until its limit.
            AppRunner.settleUntil(() -> orders.isFinishing() || AppRunner.findText(page, "帆布袋") != null);
            assertFalse("the page stays open for the signed-in user", orders.isFinishing());
            assertNotNull("the exchanged item is listed", AppRunner.findText(page, "帆布袋"));
        } finally {
            synchronized (store) {
                // The same object that was added is removed, so seeded gift rows stay untouched.
                store.arr("gifts").remove(gift);
            }
        }
    }

    @Test
    public void joiningAZeroPriceLotteryGivesTheUserACodeOnce() throws Exception {
        Store store = server().store();
        synchronized (store) {
            // USER's codes for lottery 7001 are removed first, so the single-code check starts
            // from zero.
            for (Iterator<JsonElement> it = store.arr("lottery_codes").iterator(); it.hasNext(); ) {
                JsonObject c = it.next().getAsJsonObject();
                if ("7001".equals(Store.s(c, "deal_id")) && USER.equals(Store.s(c, "user_id"))) {
                    it.remove();
                }
            }
        }
        logIn();
        LotteryModel lottery = new LotteryModel();
        lottery.deal_id = "7001";
        ReceiveAddressInfo address = new ReceiveAddressInfo();
        address.id = "1";
        address.receiverName = "小明";
        address.mobile = "13800000001";
        address.provinceName = "北京";
        address.address = "朝阳路1号";
        // The lottery model and the receiving address are passed as extras, as the lottery page
        // would pass them when it starts the draw.
        Intent draw = AppRunner.intentFor(DoZeroLotteryActivityV3.class.getName())
                .putExtra("lotteryModel", lottery).putExtra("addressInfo", address);
        AppRunner.run(draw);
        AppRunner.settleUntil(() -> codes(store, "7001") > 0);
        assertEquals("the entry's code", 1, codes(store, "7001"));

        // Running the draw screen a second time with the same extras must not add a code.
        AppRunner.run(AppRunner.intentFor(DoZeroLotteryActivityV3.class.getName())
                .putExtra("lotteryModel", lottery).putExtra("addressInfo", address));
        assertEquals("a second entry gives no second code", 1, codes(store, "7001"));
    }

    /** After 立即参与 with the default address, the lottery page opened again shows the address the user joined with. */
    @Test
    public void aJoinedZeroPriceLotteryShowsTheAddressItWasJoinedWith() throws Exception {
        Store store = server().store();
        // Codes are dropped before and after, so the join button is offered on the first open and
        // later runs start clean.
        dropCodes(store, "7001");
        try {
            logIn();
            Intent intent = AppRunner.intentFor("com.fenlezo.tao800.share.operations.lottery.activitys.ZeroLotteryActivity").putExtra("dealid", "7001");
            Activity page = AppRunner.run(intent);
            page.findViewById(R.id.tv_join_btn).performClick();
            // The join tap starts the next screen, which must be run for the entry to be made.
            AppRunner.run(shadowOf(page).getNextStartedActivity());
            AppRunner.settleUntil(() -> codes(store, "7001") > 0);
            // The same intent reopens the lottery page, which is now expected to show the joined
            // address instead of the join button.
            Activity again = AppRunner.run(intent);
            AppRunner.settleUntil(() -> again.findViewById(R.id.tv_consignee_address).isShown());
            assertEquals("小明", ((TextView) again.findViewById(R.id.tv_consignee_name)).getText().toString());
            assertEquals("13800000001", ((TextView) again.findViewById(R.id.tv_consignee_phone)).getText().toString());
            assertTrue(((TextView) again.findViewById(R.id.tv_consignee_address)).getText().toString().endsWith("示例路1号"));
            assertFalse("no 收货地址加载失败 row", again.findViewById(R.id.llayout_address_fail).isShown());
        } finally {
            dropCodes(store, "7001");
        }
    }

    /**
     * Removes USER's codes for the given lottery under the store lock, then calls save on the
     * lottery_codes array.
     */
    private static void dropCodes(Store store, String lottery) {
        synchronized (store) {
            for (Iterator<JsonElement> it = store.arr("lottery_codes").iterator(); it.hasNext(); ) {
                JsonObject c = it.next().getAsJsonObject();
                if (lottery.equals(Store.s(c, "deal_id")) && USER.equals(Store.s(c, "user_id"))) {
                    it.remove();
                }
            }
            store.save("lottery_codes");
        }
    }

    @Test
    public void favouritingADealStoresItAndRemovingItEmptiesTheList() throws Exception {
        Store store = server().store();
        logIn();
        // done records each callback outcome in order: index 0 is the add's answer, and a size
        // above 1 means the cancel has answered.
        List<String> done = new ArrayList<>();
        ResultCallback5 callback = new ResultCallback5() {
            @Override
            public void success(String id) {
                done.add("ok");
            }

            @Override
            public void failed() {
                done.add("failed");
            }
        };
        DealManager.getInstance().addFavorite(null, "1003", false, 1, callback);
        AppRunner.settleUntil(() -> !done.isEmpty());
        assertEquals("ok", done.get(0));
        // Exactly one favourite row of type deal for 1003 must exist for USER.
        assertEquals("the deal is kept as the user's favourite", 1, favourites(store, "1003"));

        DealManager.getInstance().cancelFavorite(null, "1003", false, 1, callback);
        AppRunner.settleUntil(() -> done.size() > 1);
        // Only the store is checked after the cancel, not which callback the cancel got.
        assertEquals(0, favourites(store, "1003"));
    }

    /** The follow-the-official-account screen, opened as the sign page's follow dialog opens it: each type offers its score from the server's switch answer. */
    @Test
    public void theFollowScreenOffersTheScoreOfTheServersSwitchAnswer() throws Exception {
        StartTest.openHome(); // the start reads the server's switch answer
        // keys[type - 1] pairs each type with its switch key, so type 1 reads the first key and
        // type 3 the last.
        String[] keys = {"tao800.weixin.score", "tao800.qqpublic.score", "tao800.qqspace.score"};
        for (int type = 1; type <= 3; type++) {
            String score = Store.s(server().store().find("switches", "key", keys[type - 1]), "content");
            Activity sign = Robolectric.buildActivity(Activity.class).setup().get();
            FollowOfficalAccountActivity.start(sign, "", type, 146);
            Activity follow = AppRunner.run(shadowOf(sign).getNextStartedActivity());
            // The expected button text wraps the switch content, e.g. a content of "20" gives
            // "立即领取20积分".
            assertEquals("type " + type, "立即领取" + score + "积分", ((TextView) follow.findViewById(ViewIds7.tv_weixin_follow)).getText().toString());
        }
    }

    /** A start after the one where consent was given (a new process, consent on record) sets the client id. */
    @Test
    public void aLaterStartWithConsentOnRecordSetsTheClientId() throws Exception {
        PreferenceUtil.putBoolean("privacy_dialog_show", true); // what the consent tap of an earlier start kept
        AppConfig2.clientId = ""; // a new process starts without one
        // Calling the application's onCreate again acts as a new start, which reads the consent
        // flag written above.
        RuntimeEnvironment.getApplication().onCreate();
        AppRunner.settleUntil(() -> !AppConfig2.clientId.isEmpty());
        // The client id set at start must equal the one DeviceInfo reports.
        assertEquals(DeviceInfo.getClientId(), AppConfig2.clientId);
    }

    /**
     * Returns the running backend, failing the calling test with the message below when
     * AppRunner.backend() gives null.
     */
    private static Server server() throws Exception {
        Server server = AppRunner.backend();
        assertNotNull("the stand-in serves from this JVM (not when another process holds ports 80/443)", server);
        return server;
    }

    /**
     * Counts USER's favourite rows of type deal for the given target; after an add this is
     * expected to be 1, after a cancel 0.
     */
    private static int favourites(Store store, String deal) {
        return store.where("favorites", f -> USER.equals(Store.s(f, "user_id")) && "deal".equals(Store.s(f, "type"))
                && deal.equals(Store.s(f, "target_id"))).size();
    }

    /**
     * Counts USER's lottery codes for the given deal id; the lottery tests expect 0 before joining
     * and 1 after.
     */
    private static int codes(Store store, String lottery) {
        return store.where("lottery_codes", c -> lottery.equals(Store.s(c, "deal_id")) && USER.equals(Store.s(c, "user_id"))).size();
    }

    /**
     * Opens the points mall through its scheme link with index=0, the first tab, and returns the
     * running screen.
     */
    private static PointsMallActivity openPointsMall() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeHelper.startFromAllScheme(from, "shopapp://m.shop.example/mid/point?index=0");
        return (PointsMallActivity) AppRunner.run(shadowOf(from).getNextStartedActivity());
    }

    /** Taps exchange, confirms, and answers the verify service's image captcha with the stand-in's answer. */
    private static void exchangeWithCaptcha(Store store, View submit) throws Exception {
        submit.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppRunner.findText(confirm.getWindow().getDecorView(), "确定").performClick();
        // The wait polls the latest dialog until it is the captcha dialog, the one with the
        // et_captcha field.
        AppRunner.settleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_captcha) != null);
        // The answer is taken from the newest captcha row, the one issued for this attempt.
        JsonObject captcha = store.arr("captchas").get(store.arr("captchas").size() - 1).getAsJsonObject();
        Dialog image = ShadowDialog.getLatestDialog();
        ((EditText) image.findViewById(R.id.et_captcha)).setText(Store.s(captcha, "answer"));
        image.findViewById(R.id.captcha_dialog_confirm_btn).performClick();
    }

    /**
     * Reads USER's score straight from the store; it throws if the user record or its score field
     * is missing.
     */
    private static int score(Store store) {
        return store.find("users", "id", USER).get("score").getAsInt();
    }

    /** Signs the seed user in on the login screen (AccountJobsTest's steps). */
    private static void logIn() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        // Signing in is checked here, so a failed login stops the test at the start instead of at
        // a later wait.
        assertTrue("signed in", Tao800Application.isUserLoggedIn());
    }

    @Test
    public void signedOutTheSignPageShowsThePointsToCashRate() throws Exception {
        // The user is signed out at the start, so the sign page shows its signed-out view whatever
        // state the test begins in.
        UserManager.getInstance().saveUser(null);
        JsonObject rule = server().store().obj("recharge_rule");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeHelper.startFromAllScheme(from, "shopapp://m.shop.example/checkin");
        NewSignActivity page = (NewSignActivity) AppRunner.run(shadowOf(from).getNextStartedActivity());
        // The rate text joins the rule's two fields, e.g. a score of 100 and a cash of 1 give
        // "100积分=1元".
        String rate = Store.s(rule, "score") + "积分=" + Store.s(rule, "cash") + "元";
        View root = page.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(root, rate) != null);
        assertNotNull(rate, AppRunner.findText(root, rate));
    }

    @Test
    public void aPullOnTheMessageListClosesAgain() throws Exception {
        logIn();
        MessageEnteredActivity page = (MessageEnteredActivity) AppRunner.run(
                AppRunner.intentFor("zhe800://m.zhe800.com/mid/msgcenter/detaillist?group_id=trade&title=trade"));
        AppRunner.settle();
        // The pull gesture comes from BrowseJobsTest, so both tests drag the refresh view the same
        // way.
        BrowseJobsTest.pullDown(page, page.messageFragment.mPullRefreshRecyclerView);
        assertFalse("the page refreshes nothing: the band goes back on release",
                page.messageFragment.mPullRefreshRecyclerView.isRefreshing());
    }

    @Test
    public void theSpendingRecordsListThePointsBidInAnAuction() throws Exception {
        Store store = server().store();
        JsonObject bid = new JsonObject();
        // A distinct id and the object's own identity let the finally block remove only this bid.
        bid.addProperty("id", "engagement-test");
        bid.addProperty("deal_id", "906");
        bid.addProperty("user_id", USER);
        bid.addProperty("consume_jifen", 77);
        bid.addProperty("create_time", "2999-01-01 00:00:00");
        synchronized (store) {
            store.arr("auction_bids").add(bid);
        }
        try {
            // This test signs in through TradeJobsTest's steps, not this class's logIn.
            TradeJobsTest.signIn();
            Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.userCenter.activities.UserIntegrationActivity"));
            AppRunner.findText(screen.getWindow().getDecorView(), "支出记录").performClick();
            java.util.function.Supplier<View> spent = () -> {
                android.support.v4.app.Fragment tab = ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager()
                        .findFragmentByTag("android:switcher:" + R.id.integration_viewPager + ":2");
                return tab == null ? null : tab.getView();
            };
            // The bid's consume_jifen of 77 is expected to show as "-77" on the third tab, the
            // spending records.
            AppRunner.settleUntil(() -> spent.get() != null && AppRunner.findText(spent.get(), "-77") != null);
            assertNotNull("the bid's points are listed as spent", AppRunner.findText(spent.get(), "-77"));
        } finally {
            synchronized (store) {
                store.arr("auction_bids").remove(bid);
            }
        }
    }

    @Test
    public void thePointsMallsCashTabListsTheItemsWithACashPartAndZeroCashTheOthers() throws Exception {
        PointsMallActivity mall = openPointsMall();
        AppRunner.settleUntil(() -> mallTab(mall, 0) != null && mallTab(mall, 0).getListAdapter().getCount() > 0);
        // The first tab lists only the items without a cash part, in the store's order.
        assertEquals("0元兑: the items without a cash part (welfare.json)", "[保温杯, 帆布袋, 蓝牙耳机]", titles(mallTab(mall, 0)).toString());
        ((android.support.v4.view.ViewPager) mall.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppRunner.settleUntil(() -> mallTab(mall, 1) != null && mallTab(mall, 1).getListAdapter().getCount() > 0);
        assertEquals("现金购: the item with one", "[积分好物]", titles(mallTab(mall, 1)).toString());
        // A mixed price reads as points plus cash, here 120 points plus 9.9.
        assertNotNull(AppRunner.findText(mallTab(mall, 1).getView(), "120积分+9.9元"));
    }

    @Test
    public void thePointsMallLoadsItsNextPageOnceAsTheFingerScrollsToItsEndWord() throws Exception {
        Store store = server().store();
        List<JsonObject> added = new ArrayList<>();
        // With the three seeded items plus 25 copies there are 28, so the first page of 20 leaves
        // more to load.
        for (int i = 0; i < 25; i++) { // with welfare.json's three, more than a page of 20
            JsonObject w = store.find("welfare", "id", "902").deepCopy();
            // Each copy gets its own id and url_name (9200 to 9224), so the backend and the list
            // treat them as separate items.
            w.addProperty("id", String.valueOf(9200 + i));
            w.addProperty("url_name", "welfare_" + (9200 + i));
            // The two-digit pattern gives titles 积分商品00 to 积分商品24, all distinct, so a duplicated
            // row shows up in the set size.
            w.addProperty("title", String.format("积分商品%02d", i));
            added.add(w);
        }
        synchronized (store) {
            added.forEach(store.arr("welfare")::add);
        }
        try {
            PointsMallActivity mall = openPointsMall();
            AppRunner.settleUntil(() -> mallTab(mall, 0) != null && mallTab(mall, 0).getListAdapter().getCount() > 0);
            IntegralListFragment zero = mallTab(mall, 0);
            // The first page must hold exactly 20 rows before the scroll asks for the next page.
            assertEquals("page 1", 20, zero.getListAdapter().getCount());
            LegacyIntegrationJobsTest.scrollToEndWord(zero);
            List<String> titles = titles(zero);
            // The expected total counts every welfare row whose deal_type is not "1", the ones the
            // first tab lists.
            int all = store.where("welfare", w -> !"1".equals(Store.s(w, "deal_type"))).size(); // those without a cash part
            // A set size equal to the total rules out a row loaded twice, and the list size check
            // below rules out any missing or extra row.
            assertEquals("each item once: " + titles, all, new java.util.HashSet<>(titles).size());
            assertEquals("each item once: " + titles, all, titles.size());
        } finally {
            synchronized (store) {
                // The copies are removed by identity, leaving the seeded welfare rows as they
                // were.
                added.forEach(store.arr("welfare")::remove);
            }
        }
    }

    /**
     * Looks up the mall pager's fragment at a position by FragmentPagerAdapter's tag; it is null
     * until that page has been created.
     */
    private static IntegralListFragment mallTab(PointsMallActivity mall, int position) {
        return (IntegralListFragment) mall.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    /**
     * Reads each adapter row's title in list order, so assertions can compare the whole list as a
     * string.
     */
    private static List<String> titles(IntegralListFragment tab) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tab.getListAdapter().getCount(); i++) {
            titles.add(((WelfareRaffleDeals) tab.getListAdapter().getItem(i)).title);
        }
        return titles;
    }

    @Test
    public void thePointsMallTurnedWithTheScreenStillGoesToItsCashTab() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeHelper.startFromAllScheme(from, "shopapp://m.shop.example/mid/point?index=0");
        org.robolectric.android.controller.ActivityController<PointsMallActivity> controller =
                Robolectric.buildActivity(PointsMallActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        AppRunner.settleUntil(() -> mallTab(controller.get(), 0) != null && mallTab(controller.get(), 0).getListAdapter().getCount() > 0);
        controller.recreate(); // the screen turns: the pager's fragments come back from the saved state
        PointsMallActivity mall = controller.get();
        // A settle lets the restored fragments finish loading before the pager is turned.
        AppRunner.settle();
        ((android.support.v4.view.ViewPager) mall.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppRunner.settleUntil(() -> mallTab(mall, 1) != null && mallTab(mall, 1).getListAdapter().getCount() > 0);
        assertEquals("现金购 lists its item", "[积分好物]", titles(mallTab(mall, 1)).toString());
    }

    @Test
    public void anExpiredPointsRowWithAShortDescriptionShowsItsOwnPointsAndDate() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        unnamed.ExpiredIntegralAdapter adapter = new unnamed.ExpiredIntegralAdapter(screen);
        // The first record has a long description, while the second's is short; the second row
        // must not keep values from the first.
        adapter.getList().add(new com.fenlezo.zhe800.framework.models.ExpiredIntegral(new unnamed.JsonObjectWrapper(
                "{\"description\":\"2024-06-01 签到\",\"income\":5,\"score\":5,\"expire_time\":\"2025-12-31 23:59:59\"}")));
        adapter.getList().add(new com.fenlezo.zhe800.framework.models.ExpiredIntegral(new unnamed.JsonObjectWrapper(
                "{\"description\":\"过期积分\",\"income\":3,\"score\":3,\"expire_time\":\"2026-12-31 23:59:59\"}")));
        android.widget.FrameLayout list = new android.widget.FrameLayout(screen);
        View row = adapter.getView(1, adapter.getView(0, null, list), list); // the list hands the first row back for the second
        assertNotNull("the short record's own description", AppRunner.findText(row, "过期积分"));
        // "3(3)" shows the second record's income and score, both 3.
        assertNotNull("its own points, not the first row's", AppRunner.findText(row, "3(3)"));
        assertNotNull("its own expiry date", AppRunner.findText(row, "2026-12-31"));
    }

    @Test
    public void theExchangePageOpenedWithoutAnItemOpens() throws Exception {
        // The exchange screen is built with no intent extras, so it is started without any item.
        Activity exchange = Robolectric.buildActivity(IntegralExchangeActivity.class).setup().get();
        assertNotNull("its bottom bar", exchange.findViewById(R.id.common_bottom_bar));
    }

    @Test
    public void aPointsRowOverBeforeItsEndShowsSoldOutAndOnePastItsEndShowsFinished() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        com.fenlezo.tao800.adapters.IntegralBuyListAdapter adapter = new com.fenlezo.tao800.adapters.IntegralBuyListAdapter(screen);
        List<WelfareRaffleDeals> deals = new ArrayList<>();
        // Both deals have status 3; one ends in 2099 and one in 2000, so the badge choice depends
        // only on whether the end time has passed.
        for (String end : new String[] {"2099-01-01 00:00:00", "2000-01-01 00:00:00"}) {
            WelfareRaffleDeals deal = new WelfareRaffleDeals();
            deal.status = 3;
            deal.end_time = end;
            deals.add(deal);
        }
        adapter.setList(deals);
        android.widget.FrameLayout list = new android.widget.FrameLayout(screen);
        assertEquals("still before its end: sold out", R.drawable.ic_integral_sell_out, badge(adapter.getView(0, null, list)));
        assertEquals("past its end: finished", R.drawable.ic_integral_finish, badge(adapter.getView(1, null, list)));
    }

    /**
     * Returns the resource id that the row's state image was created from, which the badge test
     * compares with the expected drawables.
     */
    private static int badge(View row) {
        return shadowOf(((android.widget.ImageView) row.findViewById(R.id.iv_use_state)).getDrawable()).getCreatedFromResId();
    }
}
