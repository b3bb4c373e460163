package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.framework.im.OrderInfo;
import com.fenlezo.zhe800.im.activitys.IMChatRecordsActivity;
import com.fenlezo.zhe800.im.activitys.IMInitActivity;
import com.fenlezo.zhe800.im.activitys.IMSellerEvaluationActivity;
import com.fenlezo.zhe800.im.activitys.IMServiceChatActivity;
import com.fenlezo.zhe800.im.activitys.IMServiceCommentActivity;
import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.model.XmppInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.nio.file.Paths;
import java.util.List;

import backend.Server;
import backend.Xmpp;
import unnamed.R;
import unnamed.XmppManager;
import unnamed.XmppChatManager;

/** The current IM's customer-service screens: the service rating, the seller rating, the IM start screen, the service queue page. */
@RunWith(RobolectricTestRunner.class)
public class ImServiceJobsTest {
    static Server server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = AppRunner.backend();
        Xmpp.start(server.store(), Paths.get("target/xmpp"));
    }

    /** Each test starts, as a new process does, with no open service session of another class's. */
    @Before
    public void noOpenServiceSession() {
        XmppManager.getInstance().setLastContact(null);
    }

    static void imLogin() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        String answer = NetworkWorker.getInstance().getSync("http://im.shop.example/com.example.im.userCenter/im/"
                + "thrift/loginUserAndGetInfo?type=1&api-version=4&user_id=10001&access_token=tok10001");
        XmppChatManager.applyXmppInfo(new Gson().fromJson(JsonParser.parseString(answer).getAsJsonObject().get("data"), XmppInfo.class));
    }

    /** How many of the stand-in's stored user sources (where a user came to IM from) name the order. */
    static int sourcesOfOrder(String orderId) {
        return server.store().where("im_user_sources", o -> o.has("orderid") && orderId.equals(o.get("orderid").getAsString())).size();
    }

    /** The stand-in's stored ratings of the contact, latest first. */
    static List<JsonObject> comments(String jid) {
        List<JsonObject> rows = server.store().where("im_comments", o -> o.has("userjid2") && jid.equals(o.get("userjid2").getAsString()));
        java.util.Collections.reverse(rows);
        return rows;
    }

    /** The service rating, opened as the service chat's request 4 opens it (JID, Evaluated): the chosen rating reaches the stand-in. */
    @Test
    public void theServiceRatingPostsTheChosenRating() throws Exception {
        imLogin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMServiceCommentActivity.class)
                .putExtra("JID", "service_1@xmpp.example").putExtra("Evaluated", false);
        Activity screen = AppRunner.run(intent);
        screen.findViewById(R.id.rly_im_comment_middle).performClick();
        int before = comments("service_1@xmpp.example").size();
        screen.findViewById(R.id.tv_im_comment_submit).performClick();
        AppRunner.settleUntil(() -> comments("service_1@xmpp.example").size() > before);
        assertEquals("1", comments("service_1@xmpp.example").get(0).get("comments").getAsString());
        AppRunner.settle();
        assertTrue(screen.isFinishing());
    }

    /** 不满意 with a typed reason posts the reason with the rating. */
    @Test
    public void anUnsatisfiedServiceRatingPostsTheTypedReason() throws Exception {
        imLogin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMServiceCommentActivity.class)
                .putExtra("JID", "service_1@xmpp.example").putExtra("Evaluated", false);
        Activity screen = AppRunner.run(intent);
        screen.findViewById(R.id.rly_im_comment_ungood).performClick();
        ((TextView) screen.findViewById(R.id.im_evaluation_et)).setText("半小时没人回复");
        int before = comments("service_1@xmpp.example").size();
        screen.findViewById(R.id.tv_im_comment_submit).performClick();
        AppRunner.settleUntil(() -> comments("service_1@xmpp.example").size() > before);
        assertEquals("半小时没人回复", backend.Store.s(comments("service_1@xmpp.example").get(0), "remarks"));
    }

    /** The seller rating, opened by its start(): shows the contact's name and posts the three scores and the remark. */
    @Test
    public void theSellerRatingPostsTheScores() throws Exception {
        imLogin();
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        MessageContact seller = new MessageContact(0);
        seller.setJid("seller_501_1@xmpp.example");
        seller.setName("小店501");
        IMSellerEvaluationActivity.start(chat, 7, seller);
        Activity screen = AppRunner.run(Shadows.shadowOf(chat).getNextStartedActivity());
        assertEquals("小店501", ((TextView) screen.findViewById(R.id.shopname)).getText().toString());
        ((RatingBar) screen.findViewById(R.id.ServiceAttitude)).setRating(5);
        ((RatingBar) screen.findViewById(R.id.regeneration)).setRating(4);
        ((RatingBar) screen.findViewById(R.id.RespondQuality)).setRating(2);
        ((TextView) screen.findViewById(R.id.im_evaluation_et)).setText("回复太慢");
        int before = comments("seller_501_1@xmpp.example").size();
        screen.findViewById(R.id.im_evaluationsubmit).performClick();
        AppRunner.settleUntil(() -> comments("seller_501_1@xmpp.example").size() > before);
        JsonObject row = comments("seller_501_1@xmpp.example").get(0);
        assertEquals("5", row.get("attitudeComments").getAsString());
        assertEquals("4", row.get("speedComments").getAsString());
        assertEquals("2", row.get("qualityComments").getAsString());
        assertEquals("回复太慢", row.get("remarks").getAsString());
        AppRunner.settle();
        assertTrue(screen.isFinishing());
    }

    /**
     * The IM start screen, opened for customer service (target 3, the group and the order): it logs in to IM over
     * XMPP, tells the stand-in the order the user comes from and, with no agent serving, opens the service queue.
     */
    @Test
    public void theImStartScreenLogsInAndQueuesForTheServiceGroup() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMInitActivity.class)
                .putExtra("target", 3).putExtra("push", false).putExtra("dealid", "").putExtra("groupId", "1")
                .putExtra("orderInfo", new OrderInfo("8800123"));
        int before = sourcesOfOrder("8800123");
        AppRunner.settleUntil(() -> !XmppManager.getInstance().loggingIn); // an earlier screen's IM login ends
        XmppManager.getInstance().disconnectSession(); // and, as in a new process, no IM connection is open
        XmppChatManager.applyXmppInfo(null); // nor the IM login answer (its token) got: the screen asks for it itself
        XmppManager.getInstance().setSessionId(null);
        Activity screen = Robolectric.buildActivity(IMInitActivity.class, intent).setup().get();
        AppRunner.settleUntil(screen::isFinishing);
        assertTrue(XmppManager.getInstance().isConnected());
        Intent wait = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(IMUtils.IM_SERVICE_WAIT_ACTION, wait.getAction());
        assertEquals("1", wait.getStringExtra(IMUtils.EXTRA_GROUP_ID));
        AppRunner.settleUntil(() -> sourcesOfOrder("8800123") > before); // the screen sends the order as it closes, unawaited
        assertTrue(sourcesOfOrder("8800123") > before);
    }

    /** The IM start screen's 联系客服 opens the chat records by their action, which the records screen takes. */
    @Test
    public void theImStartScreensServiceWordOpensTheChatRecords() throws Exception {
        AccountJobsTest.login("13800000001", "secret1"); // the records are the signed-in user's; signed out the screen asks for a login
        Activity start = AppRunner.run(AppRunner.intentFor(com.fenlezo.zhe800.im.activitys.MainActivity.class.getName()));
        AppRunner.findText(start.getWindow().getDecorView(), "联系客服").performClick();
        Intent records = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(IMUtils.IM_SERVICE_RECORDS_ACTION, records.getAction());
        Activity shown = AppRunner.run(records);
        assertEquals(IMChatRecordsActivity.class, shown.getClass());
        assertFalse(shown.isFinishing());
    }

    /** With a service chat left open under the records, the bottom bar asks for an agent again each time the user comes back and taps it. */
    @Test
    public void theChatRecordsBottomBarStartsTheServiceChatAgainAfterTheUserComesBack() throws Exception {
        imLogin();
        MessageContact open = new MessageContact(0);
        open.setJid("service_1@xmpp.example");
        open.groupid = "1";
        XmppManager.getInstance().setCurrentContact(open);
        try {
            Activity records = AppRunner.run(AppRunner.intentFor(IMChatRecordsActivity.class.getName()));
            for (int tap = 0; tap < 2; tap++) {
                records.findViewById(R.id.bottom_lin).performClick();
                AppRunner.settleUntil(() -> Shadows.shadowOf(records).peekNextStartedActivity() != null);
                Intent chat = Shadows.shadowOf(records).getNextStartedActivity();
                assertNotNull("tap " + (tap + 1) + " started no chat", chat);
                Shadows.shadowOf(records).receiveResult(chat, Activity.RESULT_CANCELED, null); // back from the chat
            }
        } finally {
            XmppManager.getInstance().setCurrentContact(null);
        }
    }

    /** Back from the service picker without choosing, the chat records still show one list. */
    @Test
    public void theChatRecordsShowOneListAfterTheUserComesBackFromTheServicePicker() throws Exception {
        imLogin();
        XmppManager.getInstance().setCurrentContact(null);
        Activity records = AppRunner.run(AppRunner.intentFor(IMChatRecordsActivity.class.getName()));
        records.findViewById(R.id.bottom_lin).performClick();
        Intent picker = Shadows.shadowOf(records).getNextStartedActivity();
        assertNotNull("no service picker", picker);
        Shadows.shadowOf(records).receiveResult(picker, Activity.RESULT_CANCELED, null); // back without a choice

        assertEquals(1, ((ViewGroup) records.findViewById(R.id.main_lin)).getChildCount());
    }

    /** The smart service's hand-over to the queue page: the stand-in's online agent is allocated and its chat opens. */
    @Test
    public void theServiceQueuePageHandsTheUserToTheAllocatedAgent() throws Exception {
        imLogin();  // the smart service runs after the IM login, which names the IM host
        Activity smart = Robolectric.buildActivity(Activity.class).setup().get();
        IMUtils.invokeServiceWait(smart, 1010, "1", null, null);
        Activity shown = AppRunner.run(Shadows.shadowOf(smart).getNextStartedActivity());
        assertEquals(IMServiceChatActivity.class, shown.getClass());
        assertEquals("service_1@xmpp.example", shown.getIntent().getStringExtra(IMUtils.EXTRA_JID));
    }
}
