/*
 * Opens the older reminder, app-recommendation, points-mall, points-strategy and zero-price
 * lottery screens by their class-name intents under Robolectric and checks what they show from the
 * backend's data. Each test waits with AppRunner.settleUntil for a known title to appear, then
 * asserts on what is visible. The reminder test seeds a local table, and the lottery test signs
 * in, builds the intent extras from a lottery in the store, checks the lottery code the backend
 * records with the given address and removes it again.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.store.DB.beans.UserTable;
import com.fenlezo.tao800.beans.SellTipTable;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.LotteryModel;
import com.fenlezo.tao800.models.ReceiveAddressInfo;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Store;

/** Jobs of the legacy apps, favourites, points and auction screens, opened by their intents on the stand-ins' data. */
@RunWith(RobolectricTestRunner.class)
public class LegacyAppsFavouritesPointsJobsTest {

    /**
     * JUnit runs this once so the backend is up before any screen opens.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void aDealKeptForASaleReminderIsListedFromTheServerInTheLegacyReminders() throws Exception {
        // Only the id and begin time are kept locally; the test expects the title to come from the
        // server for id 1003.
        Deal deal = new Deal();
        deal.id = "1003";
        deal.begin_time = "2024-01-01 00:00:00";
        SellTipTable.getInstance().save(deal);
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.UserFavoriteActivity"));
        View page = screen.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(page, "法式复古长裙") != null);
        assertTrue(AppRunner.findText(page, "法式复古长裙").isShown());
        // Drops the reminder from the local table so later tests do not see it.
        SellTipTable.getInstance().removeById("1003");
    }

    @Test
    public void theAppRecommendationsListTheServersAppsForThisProduct() throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.DownloadAppsActivity"));
        View page = screen.getWindow().getDecorView();
        // The first app title marks the list as loaded; the second must be shown and the third
        // must be absent.
        AppRunner.settleUntil(() -> AppRunner.findText(page, "记账小本") != null);
        assertTrue(AppRunner.findText(page, "天气早知道").isShown());
        assertTrue(AppRunner.findText(page, "拼图乐园") == null);
    }

    @Test
    public void theLegacyPointsPageListsTheMallsItemsOnItsFirstTab() throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.IntegralActivity"));
        View page = screen.getWindow().getDecorView();
        // The searched text keeps its trailing space; the wait covers the asynchronous load of the
        // first tab.
        AppRunner.settleUntil(() -> AppRunner.findText(page, "保温杯 ") != null);
        assertTrue(AppRunner.findText(page, "保温杯 ").isShown());
    }

    @Test
    public void theLegacyPointsPagesItemsShowNoEmptyBandOverTheirPictures() throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.IntegralActivity"));
        View page = screen.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(page, "保温杯 ") != null);
        View row = AppRunner.findText(page, "保温杯 ");
        // Climbs from the found text view until its parent is the ListView, so row ends as the row
        // holding the text.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // Each row in view is checked; a row without the start label, or with it hidden, passes.
        for (int i = 0; i < list.getChildCount(); i++) {
            View label = list.getChildAt(i).findViewById(R.id.iv_deal_status_will_start);
            assertTrue("row " + i + " shows no start label", label == null || !label.isShown());
        }
    }

    @Test
    public void theLegacyPointsStrategyListsTheWaysToEarnPointsFromTheServer() throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.IntegralStrategyActivity"));
        View page = screen.getWindow().getDecorView();
        // The strategy entry marks the list as loaded, and its "+50" points label must be shown.
        AppRunner.settleUntil(() -> AppRunner.findText(page, "邀请好友注册") != null);
        assertTrue(AppRunner.findText(page, "+50").isShown());
    }

    @Test
    public void theOlderZeroLotteryPageJoinsTheLotteryWithTheGivenAddress() throws Exception {
        // This test signs in itself, starting from UserTable's update(true) as the other classes
        // do before their login.
        UserTable.getInstance().update(true);
        Activity login = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.UserLoginActivity"));
        ((EditText) login.findViewById(R.id.edit_usename)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edit_passwrod)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        AppRunner.settleUntil(Session2::isLogin);
        Store store = AppRunner.backend().store();
        // A copy of lottery 7001 without its "image" field is turned into org.json form to build
        // the LotteryModel, with prize_time taken from the copy's run_time.
        JsonObject seed = store.find("lotteries", "id", "7001").deepCopy();
        seed.remove("image");
        LotteryModel lottery = new LotteryModel(new JSONObject(seed.toString()));
        lottery.prize_time = Store.s(seed, "run_time");
        ReceiveAddressInfo address = new ReceiveAddressInfo();
        address.receiverName = "李四";
        address.mobile = "13900000011";
        address.provinceName = "北京";
        address.cityName = "北京";
        address.countyName = "朝阳区";
        address.address = "幸福路1号";
        String uid = Session2.getLoginUser().getId();
        // Earlier codes of this user for deal 7001 are removed first, so codes.get(0) below is the
        // one this run creates.
        synchronized (store) {
            store.where("lottery_codes", c -> "7001".equals(Store.s(c, "deal_id")) && uid.equals(Store.s(c, "user_id")))
                    .forEach(c -> store.arr("lottery_codes").remove(c));
        }
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.DoZeroLotteryActivity")
                .putExtra("lotteryModel", lottery).putExtra("addressInfo", address));
        // The join runs when the screen opens; the wait ends once a code for this user and deal
        // carries the given receiver name.
        AppRunner.settleUntil(() -> !store.where("lottery_codes", c -> "7001".equals(Store.s(c, "deal_id"))
                && uid.equals(Store.s(c, "user_id")) && "李四".equals(Store.s(c, "linkman"))).isEmpty());
        List<JsonObject> codes = store.where("lottery_codes", c -> "7001".equals(Store.s(c, "deal_id")) && uid.equals(Store.s(c, "user_id")));
        // The stored address joins province, city, county and street in that order with no
        // separator.
        assertEquals("北京北京朝阳区幸福路1号", Store.s(codes.get(0), "address"));
        String code = Store.s(codes.get(0), "no");
        // The screen shows the code asynchronously, so the test waits until its text equals the
        // stored "no".
        AppRunner.settleUntil(() -> code.equals(((android.widget.TextView) screen.findViewById(R.id.tv_lottery_code)).getText().toString()));
        assertEquals("the draw's code shows", code, ((android.widget.TextView) screen.findViewById(R.id.tv_lottery_code)).getText().toString());
        assertTrue(AppRunner.findText(screen.getWindow().getDecorView(), "0元抽 无线蓝牙耳机").isShown());
        // The new codes are removed and the collection saved, leaving no entry for later runs.
        synchronized (store) {
            codes.forEach(c -> store.arr("lottery_codes").remove(c));
            store.save("lottery_codes");
        }
    }
}
