/*
 * Opens legacy screens by their intents under Robolectric and checks one user task on each. The
 * screens include login, the mother-and-baby channel and its baby dialog, the telecom data return,
 * favourites, lotteries, settings, invites, addresses, identity, IM contacts, the splash ad and
 * the update dialog. Each test acts on real views and then waits with `AppRunner.settleUntil`. It
 * asserts on shown views, the next started intent, toasts, preferences or the backend store.
 * `UserTable.getInstance().update(true)` runs before every test, and tests that need a user call
 * `login` themselves. Store records and preferences a test changes are removed or restored in
 * `finally` blocks.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.store.DB.beans.UserTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.components.MuYingBabySelectDialog;
import com.fenlezo.tao800.components.PullSwipeListView;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.ReceiveAddressInfo;
import com.fenlezo.tao800.share.operations.lottery.models.LotteryModel;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.im.model.XmppInfo;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullListView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Store;
import backend.Xmpp;
import unnamed.XmppChatManager;
import unnamed.XmppManager;

/** Jobs of the legacy screens (com/fenlezo/tao800/activities), opened by their intents on the stand-ins' data. */
@RunWith(RobolectricTestRunner.class)
public class LegacyJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before any test in the class, so every test shares the same backend store.
        AppRunner.backend();
    }

    @Before
    public void noUserLoggedIn() {
        // Runs before every test, so no test depends on the user-table state an earlier test left
        // behind.
        UserTable.getInstance().update(true);
    }

    private static Activity login(String phone, String password) throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.UserLoginActivity"));
        ((EditText) screen.findViewById(R.id.edit_usename)).setText(phone);
        ((EditText) screen.findViewById(R.id.edit_passwrod)).setText(password);
        // The click sends the typed phone and password to the backend.
        screen.findViewById(R.id.btn_login).performClick();
        // Returns on either outcome: a started session, or any toast such as a refusal. Callers
        // decide which happened.
        AppRunner.settleUntil(() -> Session2.isLogin() || ShadowToast.getLatestToast() != null);
        return screen;
    }

    @Test
    public void theMotherAndBabyChannelListsItsBrandsAndDealsAndATappedBrandOpensItsDeals() throws Exception {
        // The channel screen takes its channel through the "urlname" and "name" extras.
        android.content.Intent intent = AppRunner.intentFor("com.fenlezo.tao800.activities.faceAc.MuYingMainActivity3")
                .putExtra("urlname", "muying").putExtra("name", "母婴");
        Activity screen = AppRunner.run(intent);
        android.view.View page = screen.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(page, "小棉袄") != null);
        assertTrue(AppRunner.findText(page, "小棉袄").isShown());
        android.view.View row = AppRunner.findText(page, "小棉袄");
        // Climbs from the brand's text to the list's direct child, because `performItemClick`
        // needs that row view and its position.
        while (!(row.getParent() instanceof ListView)) {
            row = (android.view.View) row.getParent();
        }
        ListView brands = (ListView) row.getParent();
        brands.performItemClick(row, brands.getPositionForView(row), 0);
        // The started brand intent is launched by hand so its screen can be inspected.
        Activity brand = AppRunner.run(Shadows.shadowOf(screen).getNextStartedActivity());
        assertEquals("OneMuYingBrandGroupGoodsActivity", brand.getClass().getSimpleName());
        AppRunner.settleUntil(() -> AppRunner.findText(brand.getWindow().getDecorView(), "婴儿纯棉口水巾") != null);
        assertTrue(AppRunner.findText(brand.getWindow().getDecorView(), "婴儿纯棉口水巾").isShown());
        ((android.widget.CompoundButton) screen.findViewById(R.id.switch_brand)).setChecked(true);
        AppRunner.settleUntil(() -> AppRunner.findText(page, "婴儿纯棉口水巾") != null);
        assertTrue(AppRunner.findText(page, "婴儿纯棉口水巾").isShown());
    }

    @Test
    public void theBabyDialogOnTheMotherAndBabyChannelFitsTheScreenAndClosesOnItsSkipButton() throws Exception {
        // With `first_is_show_dialog` false and an empty birthday, opening the channel must show
        // the baby dialog at once.
        PreferencesUtils.putBoolean("first_is_show_dialog", false);
        PreferencesUtils.putString("baby_birthday", "");
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.faceAc.MuYingMainActivity3")
                .putExtra("urlname", "muying").putExtra("name", "母婴"));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Lets layout run, so the skip button has a size and a window position.
        AppRunner.settle();
        TextView skip = AppRunner.findText(dialog.getWindow().getDecorView(), "不用了，随便逛逛");
        int[] at = new int[2];
        skip.getLocationInWindow(at);
        // The bottom edge of the skip button, its top y plus its height, must not exceed the
        // display height.
        assertTrue("the skip button lies inside the screen", skip.getWidth() > 0
                && skip.getHeight() > 0 && at[1] + skip.getHeight() <= screen.getResources().getDisplayMetrics().heightPixels);
        skip.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anUnchangedBabyBirthdaySubmittedOnTheMotherAndBabyChannelIsNotReportedAsAChange() throws Exception {
        PreferencesUtils.putBoolean("first_is_show_dialog", false);
        PreferencesUtils.putInteger("gender_key", 0);
        PreferencesUtils.putString("baby_birthday", "2020,3,2");
        // Sets a stored birthday and sex, so the dialog starts with a choice already made.
        PreferencesUtils.putString("baby_sex", "1");
        AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.faceAc.MuYingMainActivity3")
                .putExtra("urlname", "muying").putExtra("name", "母婴"));
        MuYingBabySelectDialog dialog = (MuYingBabySelectDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The flag starts true, so the test fails unless the callback runs and reports `isSet` as
        // false.
        boolean[] changed = {true};
        dialog.setChildSelectedFinishCallBack((isSet, type, isChangeStage) -> changed[0] = isSet);
        dialog.findViewById(R.id.tv_birth_selected).performClick();
        // Submitting must keep the stored birthday as it was.
        assertEquals("2020,3,2", PreferencesUtils.getString("baby_birthday"));
        assertFalse("March 2020 submitted again is no change", changed[0]);
    }

    /** A legacy list's own adapter, under the footer wrapper the list adds once it loads. */
    private static ListAdapter items(ListView list) {
        ListAdapter a = list.getAdapter();
        // Lists that add a footer wrap their adapter in a `HeaderViewListAdapter`. Unwrapping it
        // keeps counts and positions to the data rows only.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void theTelecomDataReturnIsClaimedWithTheCodeSentToThePhone() throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.faceAc.TelecomReturnActivity"));
        android.view.View page = screen.getWindow().getDecorView();
        ((EditText) screen.findViewById(R.id.tv_user_tele_phone)).setText("13900000077");
        // Asks the backend to send a code for the typed phone.
        screen.findViewById(R.id.tv_user_tele_submit).performClick();
        AppRunner.settleUntil(() -> AppRunner.findText(page, "验证码已发送") != null);
        // The submit button stays disabled after the code is sent.
        assertFalse(screen.findViewById(R.id.tv_user_tele_submit).isEnabled());
        // The code is read from the store record for that phone, which is the same object the
        // backend later marks.
        JsonObject sent = AppRunner.backend().store().find("telecom_codes", "phone", "13900000077");
        ((EditText) screen.findViewById(R.id.tv_user_vercify_code)).setText("x" + Store.s(sent, "code"));
        screen.findViewById(R.id.tv_user_vercify_code_commit).performClick();
        // A code with an extra leading character must be refused before the right one is tried.
        AppRunner.settleUntil(() -> AppRunner.findText(page, "验证码错误") != null);
        ((EditText) screen.findViewById(R.id.tv_user_vercify_code)).setText(Store.s(sent, "code"));
        screen.findViewById(R.id.tv_user_vercify_code_commit).performClick();
        AppRunner.settleUntil(() -> AppRunner.findText(page, "领取成功") != null);
        assertTrue(AppRunner.findText(page, "领取成功").isShown());
        // The live record gains "claimed" once the right code is accepted.
        assertTrue(sent.has("claimed"));
    }

    @Test
    public void aTelecomCodeRequestLeftWithBackCanBeAskedForAgain() throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.faceAc.TelecomReturnActivity"));
        ((EditText) screen.findViewById(R.id.tv_user_tele_phone)).setText("13900000078");
        screen.findViewById(R.id.tv_user_tele_submit).performClick();
        // Back is pressed without settling first, so the code request is still running.
        screen.onBackPressed();
        AppRunner.settle();
        // The first back press must stop the request rather than close the screen, and must enable
        // the submit button again.
        assertFalse("the first back only stops the request", screen.isFinishing());
        assertTrue(screen.findViewById(R.id.tv_user_tele_submit).isEnabled());
    }

    @Test
    public void loginWithTheStoredPhoneAndPasswordKeepsTheUserLoggedIn() throws Exception {
        Activity screen = login("13800000001", "secret1");
        assertTrue(Session2.isLogin());
        // The user table keeps both the phone and the password typed at login.
        assertEquals("13800000001", UserTable.getInstance().getUser().getPhoneNumber());
        assertEquals("secret1", UserTable.getInstance().getUser().getPassword());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        Activity screen = login("13800000001", "wrong-password");
        assertFalse(Session2.isLogin());
        // The refusal toast carries the backend's own message text.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aDealFavouritedOnTheServerShowsInTheLegacyFavouritesList() throws Exception {
        login("13800000001", "secret1");
        Store store = AppRunner.backend().store();
        JsonObject fav = new JsonObject();
        // `nextId` gives the favourite an id that does not clash with seed records.
        fav.addProperty("id", String.valueOf(store.nextId("favorites")));
        fav.addProperty("user_id", "10001");
        fav.addProperty("type", "deal");
        fav.addProperty("target_id", "1006");
        synchronized (store) {
            store.arr("favorites").add(fav);
        }
        try {
            Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.DealFavoriteActivity"));
            ListAdapter list = ((PullListView) screen.findViewById(R.id.deal_favor_list)).getRefreshableView().getAdapter();
            // The wait holds the adapter fetched right after launch, and is satisfied once that
            // adapter reports a row.
            AppRunner.settleUntil(() -> list.getCount() > 0);
            // The first row is the deal the added favourite points to.
            assertEquals("1006", ((Deal) list.getItem(0)).id);
        } finally {
            synchronized (store) {
                store.arr("favorites").remove(fav);
            }
        }
    }

    @Test
    public void aTappedLegacyFavouriteOpensItsDealWithTheFavouritesSourceType() throws Exception {
        login("13800000001", "secret1");
        Store store = AppRunner.backend().store();
        JsonObject fav = new JsonObject();
        fav.addProperty("id", String.valueOf(store.nextId("favorites")));
        fav.addProperty("user_id", "10001");
        fav.addProperty("type", "deal");
        fav.addProperty("target_id", "1006");
        synchronized (store) {
            store.arr("favorites").add(fav);
        }
        try {
            Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.DealFavoriteActivity"));
            ListAdapter list = ((PullListView) screen.findViewById(R.id.deal_favor_list)).getRefreshableView().getAdapter();
            AppRunner.settleUntil(() -> list.getCount() > 0);
            // One more settle, so the row's views are bound before a title is searched for.
            AppRunner.settle();
            android.view.View row = AppRunner.findText(screen.getWindow().getDecorView(), "婴儿纯棉口水巾1");
            while (!(row.getParent() instanceof ListView)) {
                row = (android.view.View) row.getParent();
            }
            // The row itself is clicked rather than driven through `performItemClick`, which goes
            // through the row's own click path.
            row.performClick();
            Intent deal = Shadows.shadowOf(screen).getNextStartedActivity();
            // Both source-type extras must be set on the deal intent.
            assertEquals("18", deal.getStringExtra("big_source_type"));
            assertEquals("0", deal.getStringExtra("little_source_type"));
        } finally {
            synchronized (store) {
                store.arr("favorites").remove(fav);
            }
        }
    }

    @Test
    public void theLegacyLotteryListListsTheLotteriesTheUserHoldsACodeFor() throws Exception {
        login("13800000001", "secret1");
        Store store = AppRunner.backend().store();
        JsonObject code = new JsonObject();
        // The added code ties user 10001 to lottery deal 7002.
        code.addProperty("id", String.valueOf(store.nextId("lottery_codes")));
        code.addProperty("deal_id", "7002");
        code.addProperty("user_id", "10001");
        code.addProperty("no", "100099");
        synchronized (store) {
            store.arr("lottery_codes").add(code);
        }
        try {
            Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.LotteryListActivity"));
            ListView list = ((PullSwipeListView) screen.findViewById(R.id.list_lottery)).getRefreshableView();
            AppRunner.settleUntil(() -> items(list).getCount() > 0);
            // The lottery with the added code must appear as the last data row, with the footer
            // excluded by `items`.
            assertEquals("0元抽 保温杯", ((LotteryModel) items(list).getItem(items(list).getCount() - 1)).title);
        } finally {
            synchronized (store) {
                store.arr("lottery_codes").remove(code);
            }
        }
    }

    @Test
    public void theLegacyAboutScreensWapRowOpensTheWapSiteInTheWebView() throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.OptionsActivity"));
        screen.findViewById(R.id.rlayout_wap).performClick();
        Intent web = Shadows.shadowOf(screen).getNextStartedActivity();
        // The web screen must open the configured WAP address with the settings row's title.
        assertTrue(web.getStringExtra("webview_url").startsWith(Tao800API.getNetwork().TAO800_WAP));
        assertEquals(screen.getString(R.string.setting_wap), web.getStringExtra("webview_title"));
    }

    @Test
    public void theLegacyInviteScreenShowsTheUsersMonthlyInviteCode() throws Exception {
        login("13800000001", "secret1");
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.InviteRegisterActivity"));
        String month = new SimpleDateFormat("MM").format(new Date());
        // The expected code is "10001" followed by the two-digit month, written in base 36. For
        // June, 1000106 becomes "lfoq", so the label reads "邀请码:lfoq".
        assertEquals("邀请码:" + Long.toString(Long.parseLong("10001" + month), 36),
                ((TextView) screen.findViewById(R.id.tv_invite_code)).getText().toString());
    }

    @Test
    public void anAddressEnteredOnTheLegacyAddressScreenIsSavedOnTheServerWithTheAreasPicked() throws Exception {
        login("13800000001", "secret1");
        // "style" 0 opens the screen for entering a new address.
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.ReceiveAddressActivity")
                .putExtra("style", 0));
        ((EditText) screen.findViewById(R.id.ed_receiveman)).setText("王小二");
        ((EditText) screen.findViewById(R.id.ed_mobilephonenum)).setText("13900000009");
        ((EditText) screen.findViewById(R.id.ed_detailaddress)).setText("长安街1号");
        ((EditText) screen.findViewById(R.id.ed_postcode)).setText("100010");
        screen.findViewById(R.id.llayout_area_select).performClick();
        // Opens each area level in turn and picks its first entry. A level whose list has no
        // adapter yet is skipped.
        for (int level : new int[] {R.id.lv_province, R.id.lv_city, R.id.lv_area}) {
            ListView areas = screen.findViewById(level);
            if (areas.getAdapter() != null) {
                areas.performItemClick(null, 0, 0);
            }
        }
        // The area shown on screen is captured before saving, to compare with what the server
        // stored.
        String area = ((TextView) screen.findViewById(R.id.tv_area)).getText().toString();
        screen.findViewById(R.id.b_confirm).performClick();
        AppRunner.settleUntil(screen::isFinishing);
        Store store = AppRunner.backend().store();
        // Finds the saved address by the typed receiver name.
        JsonObject saved = store.where("addresses", a -> "王小二".equals(Store.s(a, "receiverName"))).get(0);
        synchronized (store) {
            // The record is removed before the asserts, so a failed assert cannot leave it in the
            // store.
            store.arr("addresses").remove(saved);
        }
        assertEquals("13900000009", Store.s(saved, "mobile"));
        // The shown area must equal the stored province, city and county names joined together.
        assertEquals(area, Store.s(saved, "provinceName") + Store.s(saved, "cityName") + Store.s(saved, "countyName"));
    }

    @Test
    public void theRoleChosenOnTheLegacyIdentityScreenIsStoredAndItsLabelSentToTheServer() throws Exception {
        // The current role is saved first and put back in `finally`.
        int before = PreferencesUtils.getInteger("gender_key");
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.SelectIdentityActivity")
                .putExtra("guide_to_gender", 2));
        screen.findViewById(R.id.llayout_male).performClick();
        screen.findViewById(R.id.img_identity_close).performClick();
        try {
            // Choosing the male row stores role 1.
            assertEquals(1, PreferencesUtils.getInteger("gender_key"));
            assertTrue(screen.isFinishing());
            Store store = AppRunner.backend().store();
            // The label is sent asynchronously, so the test waits for a record whose `user_role`
            // is "1".
            AppRunner.settleUntil(() -> !store.where("identity_labels", l -> "1".equals(Store.s(l, "user_role"))).isEmpty());
            assertTrue(Store.s(store.where("identity_labels", l -> "1".equals(Store.s(l, "user_role"))).get(0), "label_info")
                    .contains("10067"));
        } finally {
            PreferencesUtils.putInteger("gender_key", before);
        }
    }

    @Test
    public void theLegacyAddressListShowsTheUsersStoredAddresses() throws Exception {
        login("13800000001", "secret1");
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.AddressListActivity"));
        ListView list = ((PullSwipeListView) screen.findViewById(R.id.lv_address)).getRefreshableView();
        AppRunner.settleUntil(() -> items(list).getCount() > 0);
        ReceiveAddressInfo first = (ReceiveAddressInfo) items(list).getItem(0);
        assertEquals("3001", first.id);
        assertEquals("示例路1号", first.address);
    }

    @Test
    public void theLegacyAddFriendScreenPutsTheSellerOnTheUsersRosterAndOpensItsChat() throws Exception {
        // Starts the XMPP server over the same store, with its files under target/xmpp.
        Xmpp.start(AppRunner.backend().store(), Paths.get("target/xmpp"));
        AccountJobsTest.login("13800000001", "secret1");
        // Fetches the IM login data from the backend, as the app would.
        String answer = com.fenlezo.framework.net.NetworkWorker.getInstance().getSync("http://im.shop.example/"
                + "com.example.im.userCenter/im/thrift/loginUserAndGetInfo?type=1&api-version=4&user_id=10001&access_token=tok10001");
        XmppChatManager.applyXmppInfo(new com.google.gson.Gson().fromJson(
                com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("data"), XmppInfo.class));
        XmppManager.getInstance().login();
        AppRunner.settleUntil(() -> XmppManager.getInstance().isConnected());
        assertTrue("not logged in to the XMPP server", XmppManager.getInstance().isConnected());
        // The seller contact is built and handed to the application before the add-friend screen
        // opens.
        com.fenlezo.framework.im.domain.MessageContact seller = new com.fenlezo.framework.im.domain.MessageContact(2);
        seller.setJid("seller_501_1@xmpp.example");
        com.fenlezo.framework.app.Application.getInstance().setOo(seller);

        Activity chat = AppRunner.run(AppRunner.intentFor("com.fenlezo.framework.im.activitys.IMAddFriendActivity"));
        // Opening the add-friend screen must end in the seller chat for that jid.
        assertEquals("IMSellerChatActivity", chat.getClass().getSimpleName());
        assertEquals("seller_501_1@xmpp.example", chat.getIntent().getStringExtra("jid"));
        assertTrue(com.fenlezo.framework.im.core.XmppTool.getInstents().containsContacts("seller_501_1@xmpp.example"));
        org.jxmpp.jid.BareJid onRoster = org.jxmpp.jid.impl.JidCreate.bareFrom("seller_501_1@xmpp.example");
        // The roster entry can arrive after the screen opens, so the test waits for it.
        AppRunner.settleUntil(() -> XmppManager.getInstance().roster.getEntry(onRoster) != null);
        assertNotNull("the seller is not on the user's roster", XmppManager.getInstance().roster.getEntry(onRoster));
    }

    @Test
    public void theLegacyContactsScreenListsTheUsersRecentChatsWithTheirLastMessagesAndARowOpensItsChat() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.framework.im.activitys.IMHisContactActivity"));
        android.view.View page = screen.getWindow().getDecorView();
        // The contact list is ready once the newest message text appears.
        AppRunner.settleUntil(() -> AppRunner.findText(page, "亲，M码有货的，欢迎下单") != null);
        assertTrue(AppRunner.findText(page, "碎花小铺-小美").isShown());
        assertTrue(AppRunner.findText(page, "亲，M码有货的，欢迎下单").isShown());
        assertTrue(AppRunner.findText(page, "亲，已为您催促快递公司").isShown());
        ((android.view.View) AppRunner.findText(page, "碎花小铺-小美").getParent()).performClick();
        Activity chat = AppRunner.run(Shadows.shadowOf(screen).getNextStartedActivity());
        assertEquals("IMSellerChatActivity", chat.getClass().getSimpleName());
        assertEquals("seller_501_1@xmpp.example", chat.getIntent().getStringExtra("jid"));
    }

    @Test
    public void theLegacySplashShowsTheStartAdKeptAtLoginAndATapOpensItsPage() throws Exception {
        login("13800000001", "secret1");
        // Waits until login has stored the start info that the splash ad is read from.
        AppRunner.settleUntil(() -> com.fenlezo.tao800.beans.StartInfoTable.getInstance().getCurrentGroupIds() != null);
        String guide = PreferencesUtils.getString("has_guide");
        int gender = PreferencesUtils.getInteger("gender_key");
        // The current guide and role values are saved above and restored in `finally`.
        PreferencesUtils.putString("has_guide", "true");
        PreferencesUtils.putInteger("gender_key", 1);
        try {
            Activity splash = Robolectric.buildActivity(com.fenlezo.tao800.activities.SplashActivity.class).setup().get();
            // Advances the main looper by 600 ms, so the splash has time to put up its ad.
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            assertTrue(splash.findViewById(R.id.img_start_ad).isShown());
            // The countdown must still read 3 s.
            assertEquals("跳过 3s", ((TextView) splash.findViewById(R.id.tv_countdown)).getText().toString());
            android.view.View skip = splash.findViewById(R.id.iv_skip);
            assertTrue(skip.isShown() && skip.getWidth() > 0 && skip.getHeight() > 0);
            assertNotNull("the skip area holds the countdown", AppRunner.findText(skip, "跳过"));
            splash.findViewById(R.id.img_start_ad).performClick();
            String page = Store.s(AppRunner.backend().store().find("startinfo", "id", "801"), "wap_url");
            // Only the path of the ad's `wap_url` must appear in the opened URL.
            assertTrue(Shadows.shadowOf(splash).getNextStartedActivity().getStringExtra("webview_url")
                    .contains(android.net.Uri.parse(page).getPath()));
        } finally {
            PreferencesUtils.putString("has_guide", guide);
            PreferencesUtils.putInteger("gender_key", gender);
        }
    }

    @Test
    public void theLegacyUpdatePromptShowsTheUpdateNoteAndItsConfirmLetsTheNextCheckRun() throws Exception {
        // The note comes from the first "updates" record in the store.
        String note = Store.s(AppRunner.backend().store().arr("updates").get(0).getAsJsonObject(), "description");
        // A bare `Activity` serves only as the window for the dialog.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.fenlezo.tao800.components.UpdateDialog dialog = new com.fenlezo.tao800.components.UpdateDialog(host);
        boolean[] confirmed = {false};
        dialog.setOnPositiveListener(new com.fenlezo.tao800.components.UpdateDialog.OnDialogClick() {
            public void onPositiveClick() {
                confirmed[0] = true;
            }

            public void onNegativeClick() {
            }
        });
        dialog.setDescriptionText(note);
        dialog.show();
        // The flag is set just before the check, so the final assert shows that confirming clears
        // it.
        unnamed.UpdateChecker.checking = true;
        assertEquals(note, ((TextView) dialog.findViewById(R.id.tv_dialog_description)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_product_name)).getText().toString().startsWith("哈喽，我是产品经理"));
        // Runs pending main-looper work, so the dialog's views have been laid out before their
        // sizes are checked.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        int[] ids = {R.id.tv_dialog_description, R.id.tv_ensure, R.id.tv_cancel, R.id.tv_no_tip};
        String[] words = {note, "立即更新", "以后再说", "不再提示"};
        // Each of the four views must be shown, have a size, and hold its expected text, matched
        // by index across the two arrays.
        for (int i = 0; i < ids.length; i++) {
            TextView shown = (TextView) dialog.findViewById(ids[i]);
            assertTrue(words[i], shown.isShown() && shown.getWidth() > 0 && shown.getHeight() > 0);
            assertEquals(words[i], shown.getText().toString());
        }
        // Confirming must run the positive callback, close the dialog and clear
        // `UpdateChecker.checking`.
        dialog.findViewById(R.id.tv_ensure).performClick();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
        assertFalse(unnamed.UpdateChecker.checking);
    }
}
