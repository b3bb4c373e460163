/*
 * Drives engagement features, chat and background jobs from their real entry points against a
 * local backend. The cases are a page's sale reminder through its alarm to a notification, the
 * recommendation broadcast, push-token registration on home start, the points-order tabs, a
 * zero-price lottery join, and seller and service chats. Both the HTTP and the XMPP server are
 * started once over one Store. Tests write rows into that Store under its lock or read rows back
 * from it. Each chat test logs a second XMPP client in as the seller or agent and queues matching
 * incoming messages until the test's end.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.fenlezo.tao800.share.operations.lottery.activitys.DoZeroLotteryActivityV3;
import com.fenlezo.tao800.share.operations.lottery.models.LotteryModel;
import com.fenlezo.tao800.share.receivers.SellTipReceiver;
import com.fenlezo.tao800.share.services.SellTipService;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.userCenter.activities.UserGiftListActivity;
import com.fenlezo.zhe800.common.models.ReceiveAddressInfo;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.im.activitys.IMSellerChatActivity;
import com.fenlezo.zhe800.im.activitys.IMServiceChatActivity;
import com.fenlezo.zhe800.im.domain.ShopMessageContact;
import com.fenlezo.zhe800.sign.activity.SignSaveActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import backend.Server;
import backend.Store;
import backend.Xmpp;
import unnamed.DateUtil;
import unnamed.TrackerHolder;
import unnamed.ViewIds12;
import unnamed.XmppManager;

/** Engagement, IM and background jobs, each run from its entry on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class EngagementImJobsTest {
    /**
     * Id of the user whose rows the tests write. Tests log in as 13800000001 and expect the chat
     * sender u10001, so that login must map to this id.
     */
    private static final String USER = "10001";
    /**
     * Set once in startServers and shared by every test.
     */
    private static Server server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = AppRunner.backend();
        assertNotNull("the stand-in serves from this JVM", server);
        // The XMPP server gets the same Store as the HTTP server, so both see one set of data. It
        // keeps its files under target/xmpp.
        Xmpp.start(server.store(), Paths.get("target/xmpp"));
    }

    /** Each test starts, as a new process does, with no open service session of another class's. */
    @Before
    public void noOpenServiceSession() {
        // XmppManager is reached through getInstance for the whole JVM, so an earlier test's last
        // contact would otherwise carry into this one.
        XmppManager.getInstance().setLastContact(null);
    }

    /** A page's set_alarm keeps the reminder, AlService sets its alarm five minutes before, and the alarm notifies. */
    @Test
    public void aPagesSaleReminderSetsAnAlarmThatShowsItsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignSaveActivity page = (SignSaveActivity) AppRunner.run(AppRunner.intentFor(SignSaveActivity.class.getName())
                .putExtra("weburl", "http://m.api.deals.example/h5/sign/save"));
        // The page registers a JavaScript interface named WebViewJavascriptBridge. The shadow
        // returns that object, and its callHandler is invoked by reflection, as page script would
        // call it, with the handler name, a JSON command and a callback name.
        Object bridge = shadowOf((WebView) page.webView).getJavascriptInterface("WebViewJavascriptBridge");
        bridge.getClass().getMethod("callHandler", String.class, String.class, String.class).invoke(bridge, "set_alarm",
                "{\"cmd\":\"set_alarm\",\"id\":\"1003\",\"oos\":0,\"begin_time\":\"2099-03-01 10:00:00\","
                        + "\"expire_time\":\"2099-03-02 10:00:00\"}", "onNative");
        AppRunner.settle();
        // The handler only starts a service. Robolectric records started services without running
        // them, so runStartedServices runs the one that schedules the alarm.
        AppRunner.runStartedServices();

        // The expected trigger time is begin_time, parsed with the app's DateUtil format, minus 5
        // * 60 * 1000 = 300000 ms. That is five minutes before the sale, in the parser's time
        // zone.
        long alarmAt = unnamed.DateUtil.DATE_FORMAT.parse("2099-03-01 10:00:00").getTime() - 5 * 60 * 1000;
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        // Scans every scheduled alarm for one whose PendingIntent targets SellTipReceiver and
        // fires at exactly that time. Other alarms are skipped, and a later match replaces an
        // earlier one.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms()) {
            Intent fired = shadowOf(a.operation).getSavedIntent();
            if (fired.getComponent() != null && SellTipReceiver.class.getName().equals(fired.getComponent().getClassName())
                    && a.getTriggerAtMs() == alarmAt) {
                alarm = a;
            }
        }
        assertNotNull("the reminder's alarm, five minutes before the sale", alarm);

        alarm.operation.send();
        AppRunner.settle();
        // the job system runs the work SellTipReceiver enqueued: the alarm's intent
        Robolectric.buildService(SellTipService.class).create().get().onHandleWork(shadowOf(alarm.operation).getSavedIntent());
        // The notification is first found by a fragment of its text. Then its full text and the
        // end of its title are checked.
        AppRunner.settleUntil(() -> notificationWithText("5分钟后开抢哦！") != null);
        Notification shown = notificationWithText("5分钟后开抢哦！");
        assertNotNull("the reminder's notification", shown);
        assertEquals("亲！你关注的商品5分钟后开抢哦！", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertTrue(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)).endsWith("点开卖提醒"));
    }

    /** The daily recommendation alarm loads today's deals and notifies one of them. */
    @Test
    public void theRecommendationAlarmShowsADealsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to the app itself. The action string must match the
        // app's receiver filter exactly.
        app.sendBroadcast(new Intent("tao800_alarm_recommed").setPackage(app.getPackageName()));
        // The notification is found by the screen its tap opens rather than by its text, because
        // the app chooses the deal.
        AppRunner.settleUntil(() -> notificationOpening(DealTaoBaoWebViewActivity5_w2.class) != null);
        Notification shown = notificationOpening(DealTaoBaoWebViewActivity5_w2.class);
        assertNotNull("the recommended deal's notification", shown);
        // The tap intent carries the deal as a Serializable extra. Looking up its id in the store
        // proves the deal came from the backend and lets the text be checked against that deal's
        // title.
        Deal deal = (Deal) shadowOf(shown.contentIntent).getSavedIntent().getSerializableExtra("deal");
        JsonObject stored = server.store().find("deals", "id", deal.id);
        assertNotNull("a deal of the stand-in", stored);
        assertEquals(Store.s(stored, "title"), String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    /** On a device of no push maker, the home starts XG, whose token reaches the stand-in's devices. */
    @Test
    public void theXgTokenReachesThePushDevices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a0c1d2e3f405162");
        // TrackerHolder.instance's private started flag is reset by reflection. The start-up work
        // then runs again even if an earlier test in this JVM already opened the home.
        Field started = TrackerHolder.class.getDeclaredField("started");
        started.setAccessible(true);
        started.set(TrackerHolder.instance, false);
        StartTest.openHome();
        // Registration counts only when the token saved in the xg_standin preferences is also a
        // row of push_devices. A token that is saved but not yet posted does not count.
        BooleanSupplier registered = () -> {
            String token = app.getSharedPreferences("xg_standin", Context.MODE_PRIVATE).getString("token", null);
            return token != null && server.store().find("push_devices", "token", token) != null;
        };
        // Each poll first runs the services started so far, because Robolectric never runs started
        // services on its own and registration depends on them.
        AppRunner.settleUntil(() -> {
            AppRunner.runStartedServices();
            return registered.getAsBoolean();
        });
        assertTrue("the XG token reached the stand-in", registered.getAsBoolean());
        String token = app.getSharedPreferences("xg_standin", Context.MODE_PRIVATE).getString("token", null);
        // The device row for this token must record sdk "xg".
        assertEquals("xg", Store.s(server.store().find("push_devices", "token", token), "sdk"));
    }

    /** A points exchange the stand-in recorded shows as a row of the points orders' 0元兑 tab, the user's lottery code under 抽奖, the auction bid under 拍卖. */
    @Test
    public void anExchangedGiftShowsInThePointsOrders() throws Exception {
        Store store = server.store();
        // Rows are added while holding the store's monitor, so the additions do not interleave
        // with other code synchronized on it. save persists each collection after its change.
        synchronized (store) {
            JsonObject g = new JsonObject();
            // nextId gives a fresh id for the collection, so repeated runs add new rows instead of
            // reusing an id.
            g.addProperty("id", store.nextId("gifts"));
            g.addProperty("user_id", USER);
            // welfare_id 902 must resolve to the item the first tab shows as 帆布袋, priced at the
            // 200 score written here.
            g.addProperty("welfare_id", "902");
            g.addProperty("score", 200);
            g.addProperty("created_at", DateUtil.getCurrentDateTime());
            store.arr("gifts").add(g);
            store.save("gifts");
            JsonObject code = new JsonObject();
            code.addProperty("id", store.nextId("lottery_codes"));
            code.addProperty("user_id", USER);
            // deal_id 7002 must resolve to the lottery item that the 抽奖 tab lists as 保温杯.
            code.addProperty("deal_id", "7002");
            code.addProperty("time", DateUtil.getCurrentDateTime());
            store.arr("lottery_codes").add(code);
            store.save("lottery_codes");
        }
        AccountJobsTest.login("13800000001", "secret1");
        Activity orders = AppRunner.run(AppRunner.intentFor(UserGiftListActivity.class.getName()));
        View pages = orders.findViewById(R.id.viewPager);
        AppRunner.settleUntil(() -> AppRunner.findText(pages, "帆布袋") != null);
        assertNotNull("the exchanged item's row", AppRunner.findText(pages, "帆布袋"));
        assertNotNull("with its points", AppRunner.findText(pages, "200积分"));
        ((android.support.v4.view.ViewPager) pages).setCurrentItem(2, false);
        AppRunner.settleUntil(() -> AppRunner.findText(pages, "保温杯") != null);
        assertNotNull("the 抽奖 tab lists the user's lottery code", AppRunner.findText(pages, "保温杯"));
        ((android.support.v4.view.ViewPager) pages).setCurrentItem(3, false);
        // No auction row is added above, so 电动牙刷 must come from rows the store already holds.
        AppRunner.settleUntil(() -> AppRunner.findText(pages, "电动牙刷") != null);
        assertNotNull("the 拍卖 tab lists the user's auction bid", AppRunner.findText(pages, "电动牙刷"));
    }

    /** Joining a zero-price lottery shows the result screen with the user's code count and the day's offer. */
    @Test
    public void aLotteryJoinShowsItsCode() throws Exception {
        Store store = server.store();
        synchronized (store) {
            // Removes this user's existing codes for deal 7001 through the iterator. The join
            // below then leaves exactly one code, so the count reads "1" on every run.
            for (Iterator<JsonElement> it = store.arr("lottery_codes").iterator(); it.hasNext(); ) {
                JsonObject c = it.next().getAsJsonObject();
                if ("7001".equals(Store.s(c, "deal_id")) && USER.equals(Store.s(c, "user_id"))) {
                    it.remove();
                }
            }
        }
        AccountJobsTest.login("13800000001", "secret1");
        // Only deal_id is set on the lottery model. The address carries an id, a receiver, a
        // phone, a province and a street.
        LotteryModel lottery = new LotteryModel();
        lottery.deal_id = "7001";
        ReceiveAddressInfo address = new ReceiveAddressInfo();
        address.id = "1";
        address.receiverName = "小明";
        address.mobile = "13800000001";
        address.provinceName = "北京";
        address.address = "朝阳路1号";
        DoZeroLotteryActivityV3 result = (DoZeroLotteryActivityV3) AppRunner.run(AppRunner.intentFor(
                DoZeroLotteryActivityV3.class.getName()).putExtra("lotteryModel", lottery).putExtra("addressInfo", address));
        // The wait ends once mainLayout is shown. The next assertion fails if it never was, for
        // instance when the error page showed instead.
        AppRunner.settleUntil(() -> result.mainLayout.isShown());
        assertTrue("the result screen, not its error page", result.mainLayout.isShown());
        // codeCountView.text is read as a field and must be "1", the one code this join made after
        // the cleanup above.
        assertEquals("the user's one code", "1", result.moreCodeView.codeCountView.text);
        assertNotNull(AppRunner.findText(result.moreCodeView, "今日可领1个码"));
    }

    /** A message typed in the seller chat shows as a sent row and reaches the seller. */
    @Test
    public void aSentSellerChatMessageShowsAndReachesTheSeller() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        // A second XMPP client logs in as the seller account on the local server at port 5222
        // without TLS, so the test can see what the app sends.
        XMPPTCPConnection seller = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("xmpp.example").setHostAddress(InetAddress.getByName("127.0.0.1")).setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword("seller_501_1", "pass_seller_501_1").build());
        // Only messages whose body is exactly the typed text are queued, so other traffic cannot
        // satisfy the poll below.
        BlockingQueue<Message> atSeller = new LinkedBlockingQueue<>();
        seller.connect().login();
        org.jivesoftware.smack.chat2.ChatManager.getInstanceFor(seller).addIncomingListener((from, m, c) -> {
            if ("这件有货吗".equals(m.getBody())) {
                atSeller.add(m);
            }
        });
        // finally disconnects the seller client even when an assertion fails, so its session does
        // not outlive the test.
        try {
            IMSellerChatActivity chat = (IMSellerChatActivity) AppRunner.run(
                    AppRunner.intentFor("zhe800://m.zhe800.com/mid/im/seller?seller_id=501&deal_id=1001"));
            // Waits until the screen has a ShopMessageContact and XmppManager is connected, so the
            // send below has both a contact and a connection.
            AppRunner.settleUntil(() -> chat.contact instanceof ShopMessageContact && XmppManager.getInstance().isConnected());
            ((EditText) chat.findViewById(ViewIds12.edit_t)).setText("这件有货吗");
            chat.findViewById(ViewIds12.send_button).performClick();
            AppRunner.settle();
            // rowWithText builds each adapter row itself, so it also finds rows that are off
            // screen.
            ListView list = AppRunner.findView(chat.getWindow().getDecorView(), ListView.class);
            assertNotNull("the sent message shows", rowWithText(list, "这件有货吗"));
            // Waits up to 15 seconds for the seller's listener. null means the message never
            // arrived.
            Message got = atSeller.poll(15, TimeUnit.SECONDS);
            assertNotNull("the seller got the first message", got);
            // The sender's bare JID must be the logged-in user's id prefixed with u, on the
            // xmpp.example domain.
            assertEquals("u10001@xmpp.example", got.getFrom().asBareJid().toString());
        } finally {
            seller.disconnect();
        }
    }

    /** After the hand-over to agent service_1, a typed message reaches the agent and shows; the agent's ask for a rating opens it. */
    @Test
    public void aServiceChatMessageReachesTheAgentWhoseRatingAskOpensTheRating() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        XMPPTCPConnection agent = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("xmpp.example").setHostAddress(InetAddress.getByName("127.0.0.1")).setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword("service_1", "pass_service_1").build());
        BlockingQueue<Message> atAgent = new LinkedBlockingQueue<>();
        agent.connect().login();
        org.jivesoftware.smack.chat2.ChatManager.getInstanceFor(agent).addIncomingListener((from, m, c) -> {
            if ("快递到哪了".equals(m.getBody())) {
                atAgent.add(m);
            }
        });
        try {
            // The deep link's query names a group, type, category and channel. The screen must
            // resolve these to agent service_1, whose JID is checked in the intent extra before
            // any chat exists.
            IMServiceChatActivity chat = (IMServiceChatActivity) AppRunner.run(AppRunner.intentFor(
                    "shopapp://m.shop.example/mid/im/service?group_id=1&type=1&category=0&channel=offline_noproduct"
                            + "&from=isFromH5Smart&code=shopapp_app_SellerIM"));
            assertEquals("service_1@xmpp.example", chat.getIntent().getStringExtra(IMUtils.EXTRA_JID));
            // Typing waits for both a connection and an opened chat.
            AppRunner.settleUntil(() -> XmppManager.getInstance().isConnected() && XmppManager.getInstance().getChat() != null);
            ((EditText) chat.findViewById(ViewIds12.edit_t)).setText("快递到哪了");
            chat.findViewById(ViewIds12.send_button).performClick();
            AppRunner.settle();
            ListView list = AppRunner.findView(chat.getWindow().getDecorView(), ListView.class);
            assertNotNull("the sent message shows", rowWithText(list, "快递到哪了"));
            Message got = atAgent.poll(15, TimeUnit.SECONDS);
            assertNotNull("the agent got the message", got);

            // The reply goes to the full from-address of the received message, with type chat and
            // subject askcomment. The app must treat that subject as a request for a rating.
            Message ask = new Message(got.getFrom(), "请为本次服务评价");
            ask.setType(Message.Type.chat);
            ask.setSubject("askcomment");
            agent.sendStanza(ask);
            // appraiseDialog stays null until the ask arrives. isAdded then shows it was attached
            // as a fragment.
            AppRunner.settleUntil(() -> chat.appraiseDialog != null);
            assertNotNull("the rating opens", chat.appraiseDialog);
            assertTrue(chat.appraiseDialog.isAdded());
        } finally {
            agent.disconnect();
        }
    }

    /**
     * Returns the first adapter row whose freshly built view, from getView(i, null, list),
     * contains the text. Returns null for a null list or when no row matches.
     */
    private static View rowWithText(ListView list, String text) {
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppRunner.findText(row, text) != null) {
                return row;
            }
        }
        return null;
    }

    /**
     * Returns the first posted notification whose EXTRA_TEXT contains the text. String.valueOf
     * turns missing text into "null", so no exception is thrown.
     */
    private static Notification notificationWithText(String text) {
        for (Notification n : shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(text)) {
                return n;
            }
        }
        return null;
    }

    /**
     * Returns the first notification whose content intent targets the given activity class.
     * Notifications with no content intent, or with one that has no component, are skipped.
     */
    private static Notification notificationOpening(Class<? extends Activity> screen) {
        for (Notification n : shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            Intent tap = n.contentIntent == null ? null : shadowOf(n.contentIntent).getSavedIntent();
            if (tap != null && tap.getComponent() != null && screen.getName().equals(tap.getComponent().getClassName())) {
                return n;
            }
        }
        return null;
    }
}
