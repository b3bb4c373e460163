/*
 * Drives the app's home screen inside Robolectric against the in-process backend that
 * `AppRunner.backend()` returns, then checks what the screens show and start. Most tests open the
 * home with `StartTest.openHome()` and wait with `AppRunner.settle`/`settleUntil`. Some tests add
 * rows to the backend's JSON store before the home opens and remove them in `finally`, because the
 * store and several static marks last for the whole JVM. The private helpers do the shared work:
 * they find fragments, switch tabs, collect tag-list rows, reset start-up singletons and play out
 * the red-packet pull and taps.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.bll.view.MainTabHost;
import com.fenlezo.tao800.home.components.RedPacket.HomeSearchBubbleView;
import com.fenlezo.tao800.home.components.homebubble.HomeBubbleView;
import com.fenlezo.tao800.home.fragments.HomeTabFragment;
import com.fenlezo.tao800.share.AbstractItem;
import com.fenlezo.tao800.share.components.StartUpAdvertiseView;
import com.fenlezo.tao800.home.fragments.HomeAllFragment;
import com.fenlezo.tao800.home.fragments.HomeAllFragmentNative;
import com.fenlezo.tao800.reactnative.base.ReactBundleBeanV2;
import com.fenlezo.tao800.reactnative.base.ReactCachUtil;
import com.fenlezo.tao800.reactnative.home.HomeAllFragmentForRN;
import com.fenlezo.tao800.search.activitys.SearchResultActivity;
import com.fenlezo.tao800.share.models.Deal;
import com.fenlezo.tao800.share.operations.share.ShareActivity;
import com.fenlezo.tao800.share.operations.tendeals.fragment.EveryTenDealsRecyclerFragment;
import com.fenlezo.zhe800.limitedbuy.fragment.LbHomeFragment;
import com.fenlezo.zhe800.pintuan.model.CouponData;
import com.fenlezo.zhe800.tmail.view.viewholder.TMailDealItem;
import com.fenlezo.zhe800.common.models.RedPacket.PacketViewData;
import com.fenlezo.zhe800.common.operation.home.banner.components.RedPacket.RedPacketView;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Server;
import unnamed.AppStartManager;
import unnamed.CategoryPagerAdapter;
import unnamed.CommonUtils2;
import unnamed.CouponDialog;
import unnamed.HomeDealListFragment;
import unnamed.PreferenceUtil;
import unnamed.ShareDialog2;
import unnamed.ShareInfo;
import unnamed.StartInfoTable;
import unnamed.StyleRes;
import unnamed.ViewIdResources2;

/** Jobs of the home screen beyond its first page: feed paging, the flash-sale and ten-deals tabs, a promotion, the red-packet rain. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The same deal title that `StartTest` waits for on the first home page, so both classes check
     * against one seeded row.
     */
    private static final String FIRST_DEAL = StartTest.FIRST_DEAL;
    /** The short title (deals.json) that the older list rows show. */
    private static final String FIRST_SHORT_TITLE = "夏季碎花雪纺连衣";

    /**
     * Starts the backend once for the class, so each test's own `backend()` call gets the same
     * running server and store.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void feedScrolledToItsEndLoadsAndShowsItsNextPage() throws Exception {
        // Asking again returns the server started in `startBackend`; the first assertion fails
        // early if it could not bind here.
        Server server = AppRunner.backend();
        assertNotNull("the stand-in serves from this JVM (not when another process holds ports 80/443)", server);
        // 8 seeded deals + 25 more = 33 on the home feed: page 1 holds 20, page 2 the other 13
        JsonArray deals = server.store().arr("deals");
        // Deal 1002 is the template: each copy keeps its fields and only gets a new id, zid and
        // title. Ids 9001 to 9025 lie outside the other tests' ranges, 9101 and 9301.
        JsonObject model = server.store().find("deals", "id", "1002");
        List<JsonElement> added = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            JsonObject d = model.deepCopy();
            d.addProperty("id", String.valueOf(9000 + i));
            d.addProperty("zid", "zp" + i);
            // `%02d` pads the number, so the titles run from 翻页商品01 to 翻页商品25 and the last one is
            // unique on the feed.
            d.addProperty("title", String.format("翻页商品%02d", i));
            d.addProperty("short_title", String.format("翻页商品%02d", i));
            added.add(d);
        }
        // The shared `deals` array changes only while the store's monitor is held, the same lock
        // the cleanup in `finally` takes.
        synchronized (server.store()) {
            added.forEach(deals::add);
        }
        try {
            MainActivity home = StartTest.openHome();
            HomeAllFragmentNative feed = find(home.getSupportFragmentManager(), HomeAllFragmentNative.class);
            assertNotNull("the home's first page", feed);
            // The wait ends once page 1 has loaded, and the equality below proves that no more
            // than 20 rows came in before any scroll.
            AppRunner.settleUntil(() -> feed.getAllData() != null && feed.getAllData().size() >= 20);
            assertEquals("page 1 of the feed", 20, feed.getAllData().size());

            RecyclerView list = feed.mRecyclerView;
            // Each round scrolls to the adapter's last item so the feed asks for its next page.
            // The round count is capped at 20, so a feed that never pages fails at the assertion
            // below instead of looping forever.
            for (int i = 0; i < 20 && feed.getAllData().size() < 33; i++) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                AppRunner.settle();
            }
            assertEquals("pages 1 and 2 of the feed after scrolling to its end", 33, feed.getAllData().size());
            // Scrolls again after page 2 arrived, because the new rows sit below the old end and
            // only rows that are laid out can be found by text.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppRunner.settleUntil(() -> AppRunner.findText(list, "翻页商品25") != null);
            assertNotNull("the last deal of page 2 shows at the feed's end", AppRunner.findText(list, "翻页商品25"));
        } finally {
            synchronized (server.store()) {
                // Takes the 25 copies out again so later tests in this JVM see only the seeded
                // deals.
                added.forEach(deals::remove);
            }
        }
    }

    @Test
    public void flashSaleTabShowsTheSessionsOfTheBackend() throws Exception {
        MainActivity home = StartTest.openHome();
        // Index 2 of the tab host must hold `LbHomeFragment`; `openTab` asserts that class before
        // the session texts are searched.
        View tab = openTab(home, 2, LbHomeFragment.class);
        AppRunner.settleUntil(() -> AppRunner.findText(tab, "正在疯抢") != null);
        assertNotNull("the session on now (xsq_sessions.json)", AppRunner.findText(tab, "正在疯抢"));
        assertNotNull("the session coming next", AppRunner.findText(tab, "即将开抢"));
    }

    @Test
    public void tenDealsTabShowsTheDealsOfTheBackend() throws Exception {
        MainActivity home = StartTest.openHome();
        View tab = openTab(home, 3, EveryTenDealsRecyclerFragment.class);
        AppRunner.settleUntil(() -> AppRunner.findText(tab, FIRST_DEAL) != null);
        // The title view's id proves the text comes from a ten-deals row and not from some other
        // view holding the same words.
        TextView title = AppRunner.findText(tab, FIRST_DEAL);
        assertNotNull("the first of the day's ten deals", title);
        assertEquals(R.id.ten_deals_deal_title, title.getId());
        // The title's direct parent is taken as the row. Its price view must read exactly ¥59,
        // which fails if the currency sign or price is written twice.
        View row = (View) title.getParent();
        assertEquals("the deal's price, once", "¥59", ((TextView) row.findViewById(R.id.ten_deals_deal_price)).getText().toString());
    }

    @Test
    public void theHomeRecreatedComesBackOnTheTabTheUserLeft() throws Exception {
        MainActivity home = StartTest.openHome();
        openTab(home, 3, EveryTenDealsRecyclerFragment.class);
        android.os.Bundle saved = new android.os.Bundle();
        // The state is saved while tab 3 is current and then handed to `setup(saved)`, so the new
        // activity is created with this bundle as its saved instance state.
        home.onSaveInstanceState(saved);
        MainActivity back = Robolectric.buildActivity(MainActivity.class, home.getIntent()).setup(saved).get();
        AppRunner.settle();
        assertEquals("the tab the user was on", 3, back.tabHost.getCurrentTab());
    }

    @Test
    public void homeShowsTheBackendsBubble() throws Exception {
        MainActivity home = StartTest.openHome();
        View screen = home.getWindow().getDecorView();
        AppRunner.settleUntil(() -> bubbleText(screen) != null);
        TextView text = bubbleText(screen);
        assertNotNull("the bubble of bubbles.json (point 0) slides in over the home", text);
        assertTrue(text.isShown());
    }

    @Test
    public void scrolledFarTheHomeOffersTheLastSearchAndATapSearchesIt() throws Exception {
        // Deal 1002 is copied 150 times with ids 9101 to 9250; the copies only need to make the
        // list long enough.
        Server server = AppRunner.backend();
        // the bubble waits for the list's visible range to end past position 152: 150 more deals reach it
        JsonArray deals = server.store().arr("deals");
        JsonObject model = server.store().find("deals", "id", "1002");
        List<JsonElement> added = new ArrayList<>();
        for (int i = 1; i <= 150; i++) {
            JsonObject d = model.deepCopy();
            d.addProperty("id", String.valueOf(9100 + i));
            d.addProperty("zid", "zb" + i);
            added.add(d);
        }
        synchronized (server.store()) {
            added.forEach(deals::add);
        }
        try {
            // Stores the keyword that the search bubble should offer later; the assertions below
            // expect this exact text in the bubble and in the search intent.
            CommonUtils2.saveLastSearch("连衣裙");
            MainActivity home = StartTest.openHome();
            View screen = home.getWindow().getDecorView();
            AppRunner.settleUntil(() -> bubbleText(screen) != null);
            // the user closes the 新人 bubble, which holds the same place
            AppRunner.findView(screen, HomeBubbleView.class).findViewById(R.id.iv_left).performClick();
            HomeAllFragmentNative feed = find(home.getSupportFragmentManager(), HomeAllFragmentNative.class);
            RecyclerView list = feed.mRecyclerView;
            // Scrolls to the end again and again until the feed creates its search bubble, at most
            // 20 rounds.
            for (int i = 0; i < 20 && feed.mHomeSearchBubbleView == null; i++) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                AppRunner.settle();
            }
            HomeSearchBubbleView bubble = feed.mHomeSearchBubbleView;
            assertNotNull("the search bubble after the scroll", bubble);
            assertTrue(bubble.isShown());
            // `middleText` holds the keyword saved above, not some default text.
            assertEquals("连衣裙", bubble.middleText.getText().toString());
            bubble.performClick();
            // The bubble's tap must start `SearchResultActivity` with the keyword in the
            // `searchkey` extra.
            Intent search = shadowOf(home).getNextStartedActivity();
            assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
            assertEquals("连衣裙", search.getStringExtra("searchkey"));
        } finally {
            synchronized (server.store()) {
                added.forEach(deals::remove);
            }
        }
    }

    @Test
    public void theCouponDialogTakesACouponAndASecondTakeIsRefused() throws Exception {
        // The coupon can only be taken by a signed-in user, so the sign-in happens before the
        // backend gets any coupon request.
        TradeJobsTest.signIn();
        JsonObject offered = new JsonObject();
        offered.addProperty("id", "7301");
        // a whole coupon row, as the other pages that list the store's coupons read one
        offered.addProperty("title", "拼团满99减10");
        // `amount` 1000 and `min_price` 9900 are integers, like the `min_price`/`amount` pairs of
        // other coupon rows, and they match the 99 and 10 in the title.
        offered.addProperty("amount", 1000);
        offered.addProperty("min_price", 9900);
        Server server = AppRunner.backend();
        server.store().arr("coupons").add(offered);
        try {
            Activity page = Robolectric.buildActivity(Activity.class).setup().get();
            CouponData coupon = new CouponData();
            coupon.setCouponId("7301");
            coupon.setTitle("拼团满99减10");
            // Type "1", state "0" and enabled make up the untaken coupon that the dialog offers;
            // after the second tap the state is expected to become "1".
            coupon.setType("1");
            coupon.setState("0");
            coupon.setEnable(true);
            // as the group-buy page opens it with its platform coupons
            CouponDialog dialog = new CouponDialog(page, StyleRes.pintuan_custom_dialog);
            // Only one list of coupons is given and the second list is empty, so row 0 of the
            // dialog is this coupon.
            dialog.setData(new ArrayList<>(List.of(coupon)), new ArrayList<>(), 1);
            dialog.show();
            AppRunner.settle();
            RecyclerView list = dialog.recyclerView;
            // `measure(0, 0)` passes UNSPECIFIED specs of size 0. The `layout` to a 1080 by 1920
            // frame is what makes the RecyclerView create child 0, which the taps below need.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);

            // The first take succeeds: the success toast appears and the coupon stays enabled.
            list.getChildAt(0).performClick();
            AppRunner.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(page.getString(R.string.pintuan_coupon_dialog_add_success), ShadowToast.getTextOfLatestToast());
            assertTrue(coupon.isEnable());

            // The second take of the same coupon is refused. The wait ends when the dialog
            // disables the coupon; after that the toast and the state "1" are checked.
            list.getChildAt(0).performClick();
            AppRunner.settleUntil(() -> !coupon.isEnable());
            assertEquals(page.getString(R.string.pintuan_coupon_dialog_add_fail2), ShadowToast.getTextOfLatestToast());
            assertEquals("the taken coupon is shown as taken", "1", coupon.getState());
        } finally {
            synchronized (server.store()) {
                // Removes the coupon and saves the collection, so the store on disk and later
                // tests no longer see coupon 7301.
                server.store().arr("coupons").remove(offered);
                server.store().save("coupons");
            }
        }
    }

    @Test
    public void theOldShareScreenHandsWeChatTheDealsMessage() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Deal deal = new Deal();
        deal.id = "1001";
        deal.title = "夏季碎花雪纺连衣裙";
        deal.shortTitle = "碎花连衣裙";
        deal.share_url = "http://m.shop.example/deal/1001";
        // The share title, the first entry of `infos` and `url` are the values that must reach the
        // WeChat request below as title, description and web page address.
        ShareInfo info = new ShareInfo(new JSONObject("{\"share_title\":\"今日特价\",\"infos\":[\"连衣裙59元\"],"
                + "\"url\":\"http://m.shop.example/deal/1001\"}"));
        ShareActivity.start(from, deal, info, 5);
        // `ShareActivity.start` only records an intent on `from`; `AppRunner.run` actually
        // launches that activity, and the activity shows the share dialog.
        AppRunner.run(shadowOf(from).getNextStartedActivity());
        ShareDialog2 panel = (ShareDialog2) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        GridView grid = panel.findViewById(ViewIdResources2.gird);
        ShareDialog2.ShareAdapter channels = (ShareDialog2.ShareAdapter) grid.getAdapter();
        int weChatFriends = -1;
        // Finds the grid cell whose channel code is 1. If several cells had that code, the loop
        // would keep the last one; -1 means none.
        for (int i = 0; i < channels.getCount(); i++) {
            if (channels.getChannelAt(i) == 1) {
                weChatFriends = i;
            }
        }
        assertTrue("no WeChat cell", weChatFriends >= 0);

        // The click goes through the GridView's item-click listener with a null view, at the
        // position and id of the cell found above.
        grid.performItemClick(null, weChatFriends, weChatFriends);
        AppRunner.settle();
        // The share request is started from the application context, so the next started activity
        // is read from the application's shadow and not from the activity's.
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was handed to WeChat", toWeChat);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // Rebuilds the SDK request from the intent's extras, so the checks read exactly what was
        // handed over in the bundle.
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals("今日特价", req.message.title);
        assertEquals("连衣裙59元", req.message.description);
        String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        // Only the start of the address is compared, so tracking parameters the app may append do
        // not matter.
        assertTrue(url, url.startsWith("http://m.shop.example/deal/1001"));
    }

    @Test
    public void aTagShowsItsDealsOnceOnASecondVisit() throws Exception {
        MainActivity home = StartTest.openHome();
        HomeTabFragment tab = find(home.getSupportFragmentManager(), HomeTabFragment.class);
        String[] all = {"折叠收纳箱三件套", "桌面抽屉式收纳盒", "婴儿纯棉口水巾10条"};
        // `rowsAfter` taps 居家, then 精选, then 居家 again, so the list is read on the second visit.
        // List equality fails if a title shows twice or if 母婴's deal shows up among the rows.
        assertEquals("居家's deals 1004 and 1005, once each", List.of(all[0], all[1]), rowsAfter(tab, all, "居家", "精选", "居家"));
        assertEquals("母婴's deal 1006, once", List.of(all[2]), rowsAfter(tab, all, "母婴", "精选", "母婴"));
    }

    @Test
    public void aTagPagePulledToRefreshTwiceKeepsShowingItsDeals() throws Exception {
        MainActivity home = StartTest.openHome();
        HomeTabFragment tab = find(home.getSupportFragmentManager(), HomeTabFragment.class);
        AppRunner.findText(tab.mIndicator, "居家").performClick();
        AppRunner.settle();
        HomeDealListFragment page = (HomeDealListFragment) ((CategoryPagerAdapter) tab.mPager.getAdapter())
                .getFragment(tab.mPager.getCurrentItem());
        RecyclerView list = page.recyclerView;
        // Each round scrolls 900 px down, refreshes, and scrolls 900 px back up, and does so
        // twice. After that the tags are left and entered again, and deal 1004 must still be a row
        // of the list.
        for (int pull = 0; pull < 2; pull++) { // scrolled past the header, pulled to refresh, scrolled back up
            list.scrollBy(0, 900);
            AppRunner.settle();
            page.onRefresh();
            AppRunner.settle();
            list.scrollBy(0, -900);
            AppRunner.settle();
        }
        AppRunner.findText(tab.mIndicator, "精选").performClick();
        AppRunner.settle();
        AppRunner.findText(tab.mIndicator, "居家").performClick();
        AppRunner.settle();
        assertNotNull("居家's deal 1004 after two refreshes and a second visit", AppRunner.findText(list, "折叠收纳箱三件套"));
    }

    @Test
    public void aColdStartShowsTheAdTheEarlierStartKept() throws Exception {
        // The privacy dialog is marked as shown and the guide as seen, so a cold start goes
        // straight on to the home and its start-up ads.
        PreferenceUtil.putBoolean("privacy_dialog_show", true);
        PreferenceUtil.putString("has_guide", "true");
        newProcess();
        AppRunner.run(AppRunner.intentFor(""));
        // The wait ends once the first start has saved its ad list in the `startinfo_list`
        // preference, which is the only source the second start will have.
        AppRunner.settleUntil(() -> !PreferenceUtil.getString("startinfo_list").isEmpty());
        // the next process knows the ads only from what this start kept: the server has none to give now
        newProcess();
        JsonArray ads = AppRunner.backend().store().arr("startinfo");
        List<JsonElement> taken = new ArrayList<>();
        // The ads are copied into `taken` first, and the array is then emptied from that copy, so
        // it is never changed while being iterated.
        ads.forEach(taken::add);
        synchronized (AppRunner.backend().store()) {
            taken.forEach(ads::remove);
        }
        try {
            Activity shown = AppRunner.run(AppRunner.intentFor(""));
            StartUpAdvertiseView ad = ((MainActivity) shown).startUpAdvertiseView;
            assertNotNull("the start-up ad went up over the home", ad);
            // 801 must be the id of an ad that was kept from the first start, because the server's
            // `startinfo` array is empty at this point.
            assertEquals("801", ((MainActivity) shown).startInfo.id);
            assertNotNull("with its kept picture", ((BitmapDrawable) ad.adImage.getDrawable()).getBitmap());
        } finally {
            synchronized (AppRunner.backend().store()) {
                taken.forEach(ads::add);
            }
            // After the ads are put back, the singletons are reset once more so the next cold
            // start reads the server again and does not reuse this start's tables.
            newProcess(); // later starts load the ads again
        }
    }

    @Test
    public void theHomeShowsTheBackendsFloat() throws Exception {
        // a new user (the float is for user_type 0): the legacy settings outlive a test in this JVM, and an earlier signed-in start makes an old user
        com.fenlezo.framework.store.sharePer.PreferencesUtils.putString("new_user_check", "");
        MainActivity home = StartTest.openHome();
        HomeTabFragment tab = find(home.getSupportFragmentManager(), HomeTabFragment.class);
        // The wait needs both the float model and its decoded picture, since the float layout only
        // receives a picture after its image has loaded.
        AppRunner.settleUntil(() -> tab.homeFloat != null && tab.floatLayout.imageView.getDrawable() != null);
        assertNotNull("the float of floats.json (701)", tab.homeFloat);
        assertEquals(701, tab.homeFloat.getId());
        assertTrue(tab.floatLayout.isShown());
        assertNotNull("with its picture", ((BitmapDrawable) tab.floatLayout.imageView.getDrawable()).getBitmap());
        shadowOf(home).clearNextStartedActivities();
        // The touch point is the image's centre in the layout's own coordinates, taking the
        // image's left edge at the layout's origin. Subtracting the scroll offset moves the point
        // onto the scrolled image: for a width of 120 and a `getScrollX()` of -500, x = 60 + 500 =
        // 560.
        float x = tab.floatLayout.imageView.getWidth() / 2f - tab.floatLayout.getScrollX();
        float y = tab.floatLayout.imageView.getHeight() / 2f - tab.floatLayout.getScrollY();
        // A down at time 0 followed by an up at 10 ms at the same point makes a tap, not a drag.
        tab.floatLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        tab.floatLayout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue("a tap opens the float's page (floats.json value)", shadowOf(home).getNextStartedActivity()
                .getStringExtra("webview_url").startsWith("http://m.shop.example/h5/theme/71"));
    }

    @Test
    public void homesAllListOpensInTheHomeTabWithTheBackendsDeals() throws Exception {
        View list = openInHomeTab(new HomeAllFragment());
        RecyclerView rows = AppRunner.findView(list, RecyclerView.class);
        // The scroll happens inside the predicate, so it is repeated on every round until the
        // first deal's short title has been laid out.
        AppRunner.settleUntil(() -> { // the header fills the first screen: the list is scrolled to its first deal
            rows.scrollToPosition(1);
            return AppRunner.findText(list, FIRST_SHORT_TITLE) != null;
        });
        assertNotNull("the feed's first deal is a row of the list", AppRunner.findText(list, FIRST_SHORT_TITLE));
        assertNotNull("its sales count (deals.json 320) under it", AppRunner.findText(list, "320件已售"));
        View row = AppRunner.findText(list, FIRST_SHORT_TITLE);
        // Walks up from the title text to the enclosing `AbstractItem`, the row view that handles
        // the tap.
        while (!(row instanceof AbstractItem)) {
            row = (View) row.getParent();
        }
        // Old started intents are cleared, so the next one read is the intent of this tap.
        shadowOf((Activity) list.getContext()).clearNextStartedActivities();
        row.performClick();
        assertEquals("a tap opens the deal's page (its wap_url)", "http://th5.m.shop.example/h5/shopdeal?id=1001",
                shadowOf((Activity) list.getContext()).getNextStartedActivity().getStringExtra("webview_url"));
    }

    @Test
    public void reactNativeHomeListOpensInTheHomeTabWithTheBackendsDeals() throws Exception {
        View list = openInHomeTab(new HomeAllFragmentForRN());
        AppRunner.settleUntil(() -> AppRunner.findText(list, FIRST_SHORT_TITLE) != null);
        assertNotNull("the feed's first deal is a row under the React Native header", AppRunner.findText(list, FIRST_SHORT_TITLE));
    }

    @Test
    public void aReactNativeBundleAddressWithoutASchemeIsFetchedOverHttps() throws Exception {
        // Port 0 takes any free port on the loopback address, with a backlog of 2 for the two
        // fetches. The 10 s socket timeout makes `accept` throw instead of waiting forever.
        try (ServerSocket bundleHost = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
            bundleHost.setSoTimeout(10000);
            // The address has a host, a port and a path but no scheme, which is the case this test
            // covers.
            String address = "127.0.0.1:" + bundleHost.getLocalPort() + "/home.bundle";
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "home.bundle");
            Handler handler = new Handler(Looper.getMainLooper());
            // Both download entry points are called with the same scheme-less address, and each is
            // expected to connect once, hence two accepts.
            ReactCachUtil.doDownloadUi(new ReactBundleBeanV2(), new ReactBundleBeanV2(), file, true, handler, false, address, null, file, false);
            ReactCachUtil.doDownLoadToatalUI(new ReactBundleBeanV2(), handler, address, null, file);
            for (int i = 0; i < 2; i++) {
                try (Socket fetch = bundleHost.accept()) {
                    // The first byte read from each connection must be 0x16, the TLS record type
                    // of a handshake. A plain-HTTP request would start with the letters of its
                    // method.
                    assertEquals("the fetch opens with a TLS handshake, not a plain GET", 0x16, fetch.getInputStream().read());
                }
            }
        }
    }

    @Test
    public void aPullPastTheRedPacketPointRainsPacketsAndAHitWinsTheBagOnce() throws Exception {
        TradeJobsTest.signIn();
        Server server = AppRunner.backend();
        // `takers` is the live `received_by` array inside the store, so whatever the backend
        // records during the draw is visible here without reading the store again.
        JsonArray takers = server.store().find("redbags", "id", "901").getAsJsonArray("received_by");
        try {
            MainActivity home = StartTest.openHome();
            // Clears earlier toasts so that `assertNull` below only sees toasts raised by this
            // rain.
            ShadowToast.reset();
            rain(home, 1);
            AlertDialog won = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue("the award dialog", won != null && won.isShowing());
            assertEquals("恭喜获得", shadowOf(won).getTitle().toString());
            // The dialog's message combines the bag's title and amount from bag 901.
            assertEquals("the bag's title and amount (redbags.json 901)", "新人红包 5", shadowOf(won).getMessage().toString());
            assertNull("one draw: no second answer (已领取) over the dialog", ShadowToast.getTextOfLatestToast());
            assertTrue("the winner is recorded on the bag", takers.contains(new JsonPrimitive("10001")));
        } finally {
            synchronized (server.store()) {
                // Takes the user back off bag 901 and saves, so the other red-packet test starts
                // with no taker.
                takers.remove(new JsonPrimitive("10001"));
                server.store().save("redbags");
            }
        }
    }

    @Test
    public void aBagTakenBeforeIsRefusedWithItsWordsAndTheRainCloses() throws Exception {
        TradeJobsTest.signIn();
        Server server = AppRunner.backend();
        JsonArray takers = server.store().find("redbags", "id", "901").getAsJsonArray("received_by");
        synchronized (server.store()) {
            // Id 10001 is recorded as a taker before the home opens. The same id is the one the
            // winning test checks after a draw.
            takers.add("10001");
        }
        try {
            MainActivity home = StartTest.openHome();
            ShadowToast.reset();
            ShadowDialog.reset();
            rain(home, 1);
            assertEquals("已领取", ShadowToast.getTextOfLatestToast());
            assertNull("no award dialog", ShadowDialog.getLatestDialog());
            assertEquals("the rain is closed", View.GONE, home.redPacketView.getVisibility());
            // The size stays 1, which shows the refused draw did not add the same user a second
            // time.
            assertEquals("the bag keeps its one record of the user", 1, takers.size());
        } finally {
            synchronized (server.store()) {
                takers.remove(new JsonPrimitive("10001"));
                server.store().save("redbags");
            }
        }
    }

    // ---- helpers ----

    /**
     * Pulls the home's list down past its red-packet point and lets go; taps hits packets of the rain that starts
     * over the home, and waits for the draw. The rain's pictures decode on a device only (the picture pipeline
     * answers nothing on the JVM), so the rain is handed its picture (the stand-in's) as showRedPacketFlakes does.
     */
    private static void rain(MainActivity home, int hits) throws Exception {
        // earlier tests' homes stay open in this JVM and would each draw on these hits: they leave the bus as a
        // home that closes does (onDestroy); this home's own pages stay
        Map<Object, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        for (Object earlier : new ArrayList<>(subscribers.keySet())) {
            if (earlier instanceof HomeAllFragmentNative && ((Fragment) earlier).getActivity() != home) {
                EventBus.getDefault().unregister(earlier);
            }
        }
        PullToRefreshBase<?> pull = find(home.getSupportFragmentManager(), HomeAllFragmentNative.class).mPullRefreshRecyclerView;
        // All move and up events share the down time `t` and carry increasing event times, so the
        // pull view treats them as one gesture.
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        // The moves run from y 160 to 880 in steps of 60, which is 13 moves. The up follows at
        // 900, 800 px below the down at y 100.
        for (int y = 160; y <= 900; y += 60) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        assertNotNull("the red-packet point's words (redbags.json)", AppRunner.findText(pull, "继续下拉抢红包"));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 900, 0));
        RedPacketView view = home.redPacketView;
        assertNotNull("the rain view over the home", view);
        // Builds 12 packets using the picture decoded from the address in the red-packet config
        // that the pull loaded.
        view.initPackets(12, BitmapFactory.decodeStream(new URL(home.redPacketConfig.backgoundItem.redPacketPic).openStream()));
        view.start();
        for (int hit = 0; hit < hits; hit++) {
            PacketViewData packet = null;
            // the packets fall in the wall clock's time, one frame at a time
            for (int i = 0; i < 100 && packet == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).runOneTask();
                for (PacketViewData p : view.packets) {
                    packet = !p.isHit && p.y > 0 && p.y + p.height < view.getHeight() / 2 ? p : packet;
                }
            }
            long now = SystemClock.uptimeMillis();
            // Only a down is sent, at the packet's centre; a down alone is expected to count as a
            // hit.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                    packet.x + packet.width / 2f, packet.y + packet.height / 2f, 0));
        }
        // Lets the draw request and its answer, a dialog or a toast, finish before the caller
        // checks them.
        AppRunner.settle();
    }


    /** Adds the page to the home tab, whose child it is, in the tab's main view. */
    private static View openInHomeTab(Fragment page) throws Exception {
        MainActivity home = StartTest.openHome();
        HomeTabFragment tab = find(home.getSupportFragmentManager(), HomeTabFragment.class);
        // The page is added to the home tab's own child fragment manager inside `R.id.mian_view`.
        // `commitNow` makes its view exist before the check that it is shown.
        tab.getChildFragmentManager().beginTransaction().add(R.id.mian_view, page).commitNow();
        AppRunner.settle();
        assertTrue(page.getView().isShown());
        return page.getView();
    }

    private static View openTab(MainActivity home, int index, Class<? extends Fragment> type) throws Exception {
        MainTabHost tabs = home.tabHost;
        tabs.setCurrentTab(index);
        AppRunner.settle();
        // The fragment is looked up by the current tab's tag in the activity's fragment manager.
        // Asserting its class guards against an index that selects another tab.
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag(tabs.tabHost.getCurrentTabTag());
        assertEquals(type, tab.getClass());
        assertNotNull(tab.getView());
        return tab.getView();
    }

    /** As a new process of the app starts: without the start-up tables of the one before. */
    private static void newProcess() throws Exception {
        // Clears the static `instance` field of both start-up singletons through reflection, so
        // their next use builds fresh objects instead of reusing this JVM's earlier ones.
        for (Class<?> single : new Class<?>[] {StartInfoTable.class, AppStartManager.class}) {
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** The deal rows (of those titles) that the tag list shows after the tags are tapped in turn. */
    private static List<String> rowsAfter(HomeTabFragment tab, String[] titles, String... tags) throws Exception {
        // The tags are tapped in the given order, and the list is read only after the last tap.
        for (String tag : tags) {
            AppRunner.findText(tab.mIndicator, tag).performClick();
            AppRunner.settle();
        }
        RecyclerView list = ((HomeDealListFragment) ((CategoryPagerAdapter) tab.mPager.getAdapter())
                .getFragment(tab.mPager.getCurrentItem())).recyclerView;
        // Exact specs of 1080 by 5000 make the list lay out enough rows that every deal of the tag
        // is a child at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        // Checks each child against every title and keeps only `TMailDealItem` rows. A title shown
        // in two rows is added twice, so duplicates show up in the returned list.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String title : titles) {
                if (list.getChildAt(i) instanceof TMailDealItem && AppRunner.findText(list.getChildAt(i), title) != null) {
                    rows.add(title);
                }
            }
        }
        return rows;
    }

    /** The bar moved on to its second bubble and that one tapped, the next tap takes the bubble the bar then shows. */
    @Test
    public void aBubbleTappedAfterAnotherIsTheOneTheBarShows() throws Exception {
        MainActivity home = StartTest.openHome();
        View screen = home.getWindow().getDecorView();
        AppRunner.settleUntil(() -> bubbleText(screen) != null);
        HomeBubbleView bar = AppRunner.findView(screen, HomeBubbleView.class);
        android.widget.TextSwitcher text = bar.findViewById(R.id.tv_middle);
        bar.stopScroll();  // the bar at its first bubble, as shown
        bar.updateText();  // the timer's tick: 签到领积分
        text.performClick();  // 签到领积分 opens and goes; the bar starts again from 新人专享红包
        assertEquals("新人专享红包", ((TextView) text.getCurrentView()).getText().toString());
        text.performClick();  // 新人专享红包 opens and goes
        assertEquals("the one bubble left", "订单已发货", ((TextView) text.getCurrentView()).getText().toString());
    }

    /**
     * Returns null unless the bubble bar exists, is shown, and holds the 新人专享红包 text, which makes
     * it usable directly as a `settleUntil` condition.
     */
    private static TextView bubbleText(View screen) {
        View bubble = AppRunner.findView(screen, HomeBubbleView.class);
        return bubble != null && bubble.isShown() ? AppRunner.findText(bubble, "新人专享红包") : null;
    }

    /**
     * Searches depth-first, in the order of `getFragments()`, and descends only into fragments
     * that are added. It returns the first instance of `type` it meets, or null if there is none.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void theHomeTabShowsItsTagsAndDealsAgainAfterAnotherTab() throws Exception {
        MainActivity home = StartTest.openHome();
        // Leaving for the flash-sale tab first means that coming back to index 0 has to rebuild or
        // show the home tab again.
        openTab(home, 2, LbHomeFragment.class);
        View tab = openTab(home, 0, HomeTabFragment.class);
        AppRunner.settleUntil(() -> AppRunner.findText(tab, FIRST_DEAL) != null);
        assertNotNull("the home's tags", AppRunner.findText(tab, "居家"));
        assertNotNull("the home's deals", AppRunner.findText(tab, FIRST_DEAL));
        assertTrue(AppRunner.findText(tab, FIRST_DEAL).isShown());
    }

    /** A deal of the home list tapped, the search bubble no longer offers itself when the list is scrolled past its point. */
    @Test
    public void afterADealOfTheHomeListIsTappedTheSearchBubbleStaysAway() throws Exception {
        Server server = AppRunner.backend();
        JsonArray deals = server.store().arr("deals");
        JsonObject model = server.store().find("deals", "id", "1002");
        List<JsonElement> added = new ArrayList<>();
        // Ids 9301 to 9450 keep these 150 copies apart from the 9101 to 9250 range used by the
        // other bubble test.
        for (int i = 1; i <= 150; i++) {  // as above, for the bubble's point
            JsonObject d = model.deepCopy();
            d.addProperty("id", String.valueOf(9300 + i));
            d.addProperty("zid", "zt" + i);
            added.add(d);
        }
        synchronized (server.store()) {
            added.forEach(deals::add);
        }
        try {
            CommonUtils2.saveLastSearch("连衣裙");
            MainActivity home = StartTest.openHome();
            View screen = home.getWindow().getDecorView();
            AppRunner.settleUntil(() -> bubbleText(screen) != null);
            AppRunner.findView(screen, HomeBubbleView.class).findViewById(R.id.iv_left).performClick();
            HomeAllFragmentNative feed = find(home.getSupportFragmentManager(), HomeAllFragmentNative.class);
            RecyclerView list = feed.mRecyclerView;
            // Waits for a laid-out deal row of the list item type, then taps the first one found;
            // this should set the feed's static mark that a deal was clicked.
            AppRunner.settleUntil(() -> AppRunner.findView(list, com.fenlezo.zhe800.list.items.AbsItem.class) != null);
            AppRunner.findView(list, com.fenlezo.zhe800.list.items.AbsItem.class).performClick();
            assertNotNull("the deal opens", shadowOf(home).getNextStartedActivity());
            for (int i = 0; i < 20; i++) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                AppRunner.settle();
            }
            androidx.recyclerview.widget.LinearLayoutManager rows = (androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager();
            // The sum approximates the last visible position. For example, first 140 with 14
            // children gives 154 > 152, so the list was scrolled past the bubble's point.
            assertTrue("the list got past the bubble's point", rows.findFirstVisibleItemPosition() + rows.getChildCount() > 152);
            assertNull("no search bubble after a deal tap", feed.mHomeSearchBubbleView);
        } finally {
            // The mark is static on `HomeAllFragmentNative`. Resetting it here lets the next
            // test's home still offer the search bubble.
            HomeAllFragmentNative.hasClickDealList = false;  // the process's mark, which another test's home starts without
            synchronized (server.store()) {
                added.forEach(deals::remove);
            }
        }
    }

    @Test
    public void aHomeModuleGivenAThreeDigitColourShowsTheLineColour() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.fenlezo.tao800.home.components.HomeHeaderModule3 module = new com.fenlezo.tao800.home.components.HomeHeaderModule3(host);
        // Gives the module a three-digit colour string, and expects its background to be the
        // `app_internal_line` colour resource.
        module.setBgColor("fff");
        assertEquals(host.getResources().getColor(R.color.app_internal_line),
                ((android.graphics.drawable.ColorDrawable) module.getBackground()).getColor());
    }
}
