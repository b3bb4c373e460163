/*
 * Robolectric tests of the app's IM screens: seller chat, customer-service chat and leave-message
 * page, chat records, smart service and message centre. A local backend and an XMPP server on its
 * store are started once for the class. Tests log in as user 10001, and connectAs opens separate
 * XMPP connections as the seller or the agent. Listeners on those connections feed BlockingQueues,
 * polled to see what the app sent, while stanzas sent from them test what the app shows.
 * XmppManager is a process-wide singleton, so each test clears the last contact, openSellerChat
 * finishes the previous chat, polling loops skip messages left by earlier tests, and several tests
 * drain re-sends at their end.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.EditText;

import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.im.activitys.IMChatRecordsActivity;
import com.fenlezo.zhe800.im.activitys.IMSellerChatActivity;
import com.fenlezo.zhe800.im.activitys.IMServiceChatActivity;
import com.fenlezo.zhe800.im.activitys.MessagesForSmartServiceActivity;
import com.fenlezo.zhe800.im.domain.MessageForSmart;
import com.fenlezo.zhe800.im.domain.ShopMessageContact;
import com.fenlezo.zhe800.share.models.Deal;
import com.fenlezo.zhe800.im.activitys.IMServiceMessageActivity;
import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.domain.XMPPMessage;
import com.fenlezo.zhe800.im.model.XmppInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.nio.file.Paths;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.Server;
import backend.Xmpp;
import unnamed.ChatListHost;
import unnamed.ClientInfoMessage;
import unnamed.ImageViewerDialog;
import unnamed.ViewIds;
import unnamed.ViewIds12;
import unnamed.XmppChatManager;
import unnamed.XmppManager;

/** IM: chat with a seller over XMPP (prosody, stubs/xmpp) with the login the backend stand-in's IM API answers. */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest {
    /**
     * IM is the base URL of the IM API; USER holds the query parameters for user 10001 that the
     * login call appends.
     */
    private static final String IM = "http://im.shop.example/com.example.im.userCenter/im/";
    private static final String USER = "user_id=10001&access_token=tok10001";
    /**
     * The seller's bare JID; connectAs("seller_501_1") logs in as the same account from the test's
     * side.
     */
    private static final String SELLER = "seller_501_1@xmpp.example";
    /**
     * The server is kept so tests can read its store (im_leave_messages, im_comments) and see what
     * the app posted.
     */
    private static Server server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = AppRunner.backend();
        Xmpp.start(server.store(), Paths.get("target/xmpp"));
    }

    /** The IM's contacts live as long as the process: each test starts, as a new process does, with no open service session. */
    @Before
    public void noOpenServiceSession() {
        XmppManager.getInstance().setLastContact(null);
    }

    @Test
    public void aSellerChatLogsInToTheXmppServerSendsToTheSellerAndShowsItsAnswer() throws Exception {
        // the chat screen's login: the IM login answer, applied, then XmppManager.login on its own thread
        String answer = NetworkWorker.getInstance().getSync(IM + "thrift/loginUserAndGetInfo?type=1&api-version=4&" + USER);
        XmppInfo info = new Gson().fromJson(JsonParser.parseString(answer).getAsJsonObject().get("data"), XmppInfo.class);
        XmppChatManager.applyXmppInfo(info);
        XmppManager.getInstance().login();
        // login runs on its own thread, so the test waits until XmppManager reports a connection.
        AppRunner.settleUntil(() -> XmppManager.getInstance().isConnected());
        assertTrue("not logged in to the XMPP server", XmppManager.getInstance().isConnected());

        XMPPTCPConnection seller = connectAs("seller_501_1");
        BlockingQueue<Message> atSeller = new LinkedBlockingQueue<>();
        // The chat2 ChatManager listener queues every message the seller's connection receives, so
        // the test can poll what the app sent.
        org.jivesoftware.smack.chat2.ChatManager.getInstanceFor(seller).addIncomingListener((from, m, c) -> atSeller.add(m));
        try {
            // The contact is registered under the seller's JID before openChat is called with that
            // same JID, and sendMessage then goes through it.
            MessageContact contact = new MessageContact(2);
            contact.setJid(SELLER);
            XmppManager.getInstance().putContact(SELLER, contact);
            XmppManager.getInstance().openChat(SELLER);
            XMPPMessage out = new XMPPMessage(0);
            ClientInfoMessage body = new ClientInfoMessage();
            body.setBody("这件有货吗");
            out.setSendMessage(body, 0);
            contact.sendMessage(out, false);
            Message got;
            do { // an earlier chat's 用户已接入 notice may reach the seller first
                // Each poll waits up to 10 seconds; null ends the loop and fails the next
                // assertion.
                got = atSeller.poll(10, TimeUnit.SECONDS);
            } while (got != null && !"这件有货吗".equals(got.getBody()));
            assertNotNull("the seller got nothing", got);
            assertEquals("这件有货吗", got.getBody());
            // The sender's bare JID is the account the IM login answer gave the user.
            assertEquals("u10001@xmpp.example", got.getFrom().asBareJid().toString());

            Message reply = new Message(got.getFrom().asBareJid(), "有货，今天发");
            reply.setType(Message.Type.chat);
            // The reply asks for a delivery receipt, so the app must acknowledge it; the assertion
            // at the end checks the connection survives that acknowledgement.
            DeliveryReceiptRequest.addTo(reply);
            seller.sendStanza(reply);
            // An incoming seller message lands in the contact's unread list, which the test polls
            // until it is non-empty.
            AppRunner.settleUntil(() -> !contact.unReadMessageList.isEmpty());
            assertEquals("有货，今天发", contact.unReadMessageList.get(0).getGetMessage().getBody());
            AppRunner.settle();
            assertNotNull("the app's ack ended its XMPP stream", XmppManager.getInstance().getConnection());
        } finally {
            // The seller's connection is closed even when an assertion fails, so it does not stay
            // open into later tests.
            seller.disconnect();
        }
    }

    @Test
    public void customerServiceRefusesALeaveMessageWithEmptyTextAndStoresOneWithText() throws Exception {
        // The extras name the buyer, the user's JID and a JSON array of categories, which the page
        // offers in its spinner.
        Intent intent = AppRunner.intentFor(IMServiceMessageActivity.class.getName())
                .putExtra("buyerName", "小明").putExtra("userJid", "u10001@xmpp.example")
                .putExtra("im_service_message_buyer", "[\"物流问题\"]");
        IMServiceMessageActivity page = (IMServiceMessageActivity) AppRunner.run(intent);
        // The store is shared by every test, so the count taken first lets the test measure only
        // the rows it adds.
        int before = server.store().arr("im_leave_messages").size();
        // showSpinner(null) opens the category choices, and the click on 物流问题 selects it.
        page.showSpinner(null);
        AppRunner.findText(page.getWindow().getDecorView(), "物流问题").performClick();

        page.findViewById(ViewIds12.btn_im_customer_service_msg_commit).performClick();
        AppRunner.settle();
        // With no text typed, the commit only shows the toast and stores nothing.
        assertEquals("请描述您的问题，5~300字之间", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().arr("im_leave_messages").size());

        ((EditText) page.findViewById(ViewIds12.edt_im_customer_service_msg_content)).setText("快递三天没有更新了");
        page.findViewById(ViewIds12.btn_im_customer_service_msg_commit).performClick();
        // A valid message makes the page finish, so the store is checked only after isFinishing
        // turns true.
        AppRunner.settleUntil(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(before + 1, server.store().arr("im_leave_messages").size());
        // The new row sits at index before and carries the category picked from the spinner.
        assertEquals("物流问题", server.store().arr("im_leave_messages").get(before).getAsJsonObject().get("category").getAsString());
    }

    @Test
    public void chatRecordsLoadTheUsersServiceChatFromTheStandIn() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        IMChatRecordsActivity page = (IMChatRecordsActivity) AppRunner.run(AppRunner.intentFor(IMChatRecordsActivity.class.getName()));
        ListView list = AppRunner.findView(page.findViewById(ViewIds.main_lin), ListView.class);
        assertNotNull("no records list", list);
        AppRunner.settleUntil(() -> list.getAdapter().getCount() > 0);
        // The records list holds two entries; the one at position 1 is the agent's reply.
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView builds the row directly; the cast expects the row itself
        // to be a TextView.
        TextView reply = (TextView) list.getAdapter().getView(1, null, list);
        assertTrue(reply.getText().toString().contains("亲，已为您催促快递公司"));
    }

    @Test
    public void customerServiceFromTheSellerChatsLinkAllocatesAnAgent() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        // With from=isFromH5Smart the link goes straight to the service chat rather than the smart
        // service.
        Activity shown = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/mid/im/service?group_id=1&type=1"
                + "&category=0&channel=offline_noproduct&from=isFromH5Smart&code=shopapp_app_SellerIM"));
        assertEquals(IMServiceChatActivity.class, shown.getClass());
        // The chat is expected to open with the agent JID service_1 allocated to the group.
        assertEquals("service_1@xmpp.example", shown.getIntent().getStringExtra(IMUtils.EXTRA_JID));
    }

    /** The user centre's entry (no H5 flag): the robot switch opens the smart service; its answer's hand-over allocates an agent. */
    @Test
    public void customerServiceWithoutTheH5FlagOpensTheSmartServiceWhoseHandOverAllocatesAnAgent() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        Activity userCentre = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        // All-empty arguments carry no H5 flag; the activity invokeService starts is captured from
        // the bare activity's shadow.
        IMUtils.invokeService(userCentre, "", null, "", "", null);
        Activity shown = AppRunner.run(org.robolectric.Shadows.shadowOf(userCentre).getNextStartedActivity());
        assertEquals(MessagesForSmartServiceActivity.class, shown.getClass());
        MessagesForSmartServiceActivity smart = (MessagesForSmartServiceActivity) shown;
        // Sending only works once the chat panel and the service tabs are in place, so the test
        // waits for both.
        AppRunner.settleUntil(() -> smart.chatPanel != null && !smart.serviceTabView.isEmpty());
        ((EditText) smart.findViewById(ViewIds12.edit_t)).setText("怎么退款");
        smart.findViewById(ViewIds12.send_button).performClick();
        // The wait ends when the newest message in the panel has type 8, the row whose view holds
        // the hand-over button clicked below.
        AppRunner.settleUntil(() -> ((MessageForSmart) smart.chatPanel.getMessages().get(smart.chatPanel.getMessages().size() - 1)).getType() == 8);
        java.util.List messages = smart.chatPanel.getMessages();
        // The message before that last one is the answer to the question, expected to mention a
        // refund request.
        assertTrue(((MessageForSmart) messages.get(messages.size() - 2)).getMessage().contains("申请退款"));
        ListView list = ((ChatListHost) smart.chatPanel.getListHost()).getListView();
        // The last row's view is built with getView, and its id_to_service button is clicked to
        // ask for an agent.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(ViewIds12.id_to_service).performClick();
        // The smart screen finishes once the hand-over starts the service chat, whose intent is
        // then read from its shadow.
        AppRunner.settleUntil(() -> smart.isFinishing());
        Intent next = org.robolectric.Shadows.shadowOf(smart).getNextStartedActivity();
        assertNotNull("no hand-over", next);
        assertEquals("service_1@xmpp.example", next.getStringExtra(IMUtils.EXTRA_JID));
    }

    /** The seller chat opened by its link chats about the deal, and a tap on the deal's card opens the deal's detail (the card names the deal by its id alone). */
    @Test
    public void theRoutersSellerChatLinkLoadsTheDealAndTheShopsSellersAndItsDealCardOpensTheDeal() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        Activity shown = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/im/seller?seller_id=501&deal_id=1002&channel=test"));
        assertEquals(IMSellerChatActivity.class, shown.getClass());
        // The contact turns into a ShopMessageContact only after the seller and the deal are
        // loaded, so the test waits for that type.
        AppRunner.settleUntil(() -> ((IMSellerChatActivity) shown).contact instanceof ShopMessageContact);
        ShopMessageContact shop = (ShopMessageContact) ((IMSellerChatActivity) shown).contact;
        assertEquals("501", shop.busUid);
        assertEquals("1002", ((Deal) shop.getChatForObj()).id);

        ((IMSellerChatActivity) shown).wapUrlCallBack.callBack(); // the deal card's tap
        AppRunner.settleUntil(() -> org.robolectric.Shadows.shadowOf(shown).peekNextStartedActivity() != null);
        Activity detail = AppRunner.run(org.robolectric.Shadows.shadowOf(shown).getNextStartedActivity());
        // The detail screen's class is compared by name.
        assertEquals("com.fenlezo.zhe800.detail.activity.DetailActivity", detail.getClass().getName());
        AppRunner.settleUntil(() -> AppRunner.findText(detail.getWindow().getDecorView(), "纯棉短袖T恤女宽松") != null);
        assertNotNull("deal 1002 is not shown", AppRunner.findText(detail.getWindow().getDecorView(), "纯棉短袖T恤女宽松"));
    }

    /** The agent's ask for a rating opens the rating; the one the user picks there reaches the stand-in's store. */
    @Test
    public void theRatingTheAgentAsksForReachesTheStandIn() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        // The agent is connected before the chat opens, so the rating request can be sent as
        // service_1.
        XMPPTCPConnection agent = connectAs("service_1");
        try {
            IMServiceChatActivity chat = (IMServiceChatActivity) AppRunner.run(AppRunner.intentFor(
                    "shopapp://m.shop.example/mid/im/service?group_id=1&type=1&category=0&channel=offline_noproduct"
                            + "&from=isFromH5Smart&code=shopapp_app_SellerIM"));
            // The rating request can only reach the app once it is connected and has an open chat.
            AppRunner.settleUntil(() -> XmppManager.getInstance().isConnected() && XmppManager.getInstance().getChat() != null);
            Message ask = new Message(JidCreate.from("u10001@xmpp.example"), "请为本次服务评价");
            ask.setType(Message.Type.chat);
            // The askcomment subject marks the message as a rating request; the app answers it by
            // building appraiseDialog.
            ask.setSubject("askcomment");
            agent.sendStanza(ask);
            AppRunner.settleUntil(() -> chat.appraiseDialog != null && chat.appraiseDialog.getView() != null);
            View rating = chat.appraiseDialog.getView();
            rating.findViewById(ViewIds12.rb_normal).performClick();
            // The count is taken just before commit, so the new row is found at index before.
            int before = server.store().arr("im_comments").size();
            rating.findViewById(ViewIds12.btn_commit).performClick();
            AppRunner.settleUntil(() -> server.store().arr("im_comments").size() > before);
            JsonObject row = server.store().arr("im_comments").get(before).getAsJsonObject();
            assertEquals("service_1@xmpp.example", row.get("userjid2").getAsString());
            // Picking rb_normal is expected to store comments as 1 against the agent's JID.
            assertEquals("1", row.get("comments").getAsString());
        } finally {
            agent.disconnect();
        }
    }

    /** The seller chat opened with a deal shows the deal's card (picture, title, price); its 发送链接 sends the deal's link to the seller. */
    @Test
    public void theSellerChatOpenedWithADealShowsItsCardWhoseSendWordSendsTheDeal() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        XMPPTCPConnection seller = connectAs("seller_501_1");
        BlockingQueue<Message> atSeller = new LinkedBlockingQueue<>();
        org.jivesoftware.smack.chat2.ChatManager.getInstanceFor(seller).addIncomingListener((from, m, c) -> atSeller.add(m));
        try {
            IMSellerChatActivity chat = openSellerChat();
            ListView list = AppRunner.findView(chat.findViewById(ViewIds12.main_lin), ListView.class);
            // The card's row exists once tv_sendlink can be found in the list, so the other card
            // views are looked up after that wait.
            AppRunner.settleUntil(() -> list.findViewById(ViewIds12.tv_sendlink) != null);
            TextView title = list.findViewById(ViewIds12.tv_detail);
            TextView price = list.findViewById(ViewIds12.tv_money);
            TextView send = list.findViewById(ViewIds12.tv_sendlink);
            // The card shows a shorter title than the full deal title that the detail test finds.
            assertEquals("纯棉短袖T恤女宽", title.getText().toString());
            assertEquals("¥ 29.00", price.getText().toString());
            assertEquals("发送链接", send.getText().toString());
            // Each card view must be shown and have a non-zero size, which shows it was laid out
            // and not merely inflated.
            for (View v : new View[]{list.findViewById(ViewIds12.im_deal), title, price, send}) {
                assertTrue("the deal card's views are drawn", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
            }

            send.performClick();
            AppRunner.settle();
            Message got;
            do {
                got = atSeller.poll(15, TimeUnit.SECONDS);
            } while (got != null && !got.getBody().contains("id=1002"));
            assertNotNull("the seller got the deal's link", got);
            for (int i = 0; i < 8; i++) { // the app sends an unacknowledged message once more after 5 s: let it arrive here, not offline
                AppRunner.settle();
                atSeller.poll(1, TimeUnit.SECONDS);
            }
        } finally {
            seller.disconnect();
        }
    }

    /** A picture the seller sends shows in the seller chat as a picture row. */
    @Test
    public void aPictureTheSellerSendsShowsInTheSellerChat() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        XMPPTCPConnection seller = connectAs("seller_501_1");
        try {
            IMSellerChatActivity chat = openSellerChat();
            // A body of the form [img:url] is what the app shows as a received picture row.
            Message picture = new Message(JidCreate.from("u10001@xmpp.example"), "[img:http://img.shop.example/uploads/im_photo.jpg]");
            picture.setType(Message.Type.chat);
            seller.sendStanza(picture);
            ListView list = AppRunner.findView(chat.findViewById(ViewIds12.main_lin), ListView.class);
            // earlier tests leave the chat's history above it: the new row is the list's last
            AppRunner.settleUntil(() -> {
                // Setting the selection to the last row on every poll keeps the newest row laid
                // out, so its picture view can be found.
                list.setSelection(list.getCount() - 1);
                return list.findViewById(ViewIds12.img_chat_item_receive_file) != null;
            });
            View image = list.findViewById(ViewIds12.img_chat_item_receive_file);
            assertNotNull("no picture row", image);
            assertTrue("the picture is drawn", image.isShown() && image.getWidth() > 0 && image.getHeight() > 0);
        } finally {
            seller.disconnect();
        }
    }

    /** A picture chosen from the album in the seller chat is uploaded, sent to the seller as [img:url] and shown as a sent picture row. */
    @Test
    public void aPictureChosenFromTheAlbumIsUploadedAndSentToTheSeller() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        XMPPTCPConnection seller = connectAs("seller_501_1");
        BlockingQueue<Message> atSeller = new LinkedBlockingQueue<>();
        org.jivesoftware.smack.chat2.ChatManager.getInstanceFor(seller).addIncomingListener((from, m, c) -> atSeller.add(m));
        try {
            // Both storage permissions are granted, so the album picker is reached without a
            // permission prompt.
            org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"); // the user allows the album
            IMSellerChatActivity chat = openSellerChat();
            // The input is set as the current focus before the picture panel is opened.
            org.robolectric.Shadows.shadowOf(chat).setCurrentFocus(chat.findViewById(ViewIds12.edit_t));
            // The image button opens the picture panel; im_send_image_loc then starts the picker
            // for a result, captured on the next line.
            chat.findViewById(ViewIds12.send_image_button).performClick();
            AppRunner.settle();
            chat.findViewById(ViewIds12.im_send_image_loc).performClick();
            Intent pick = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
            // A 100x100 PNG written to the cache directory serves as the picture the user picks.
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888);
            java.io.File file = new java.io.File(chat.getCacheDir(), "album.png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            // receiveResult delivers the file's URI as the picker's answer, and the app then shows
            // its confirmation dialog.
            org.robolectric.Shadows.shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
            ((ImageViewerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).confirmButton.performClick();
            Message got;
            do {
                // Settling inside the loop lets the upload and the send progress between polls.
                AppRunner.settle();
                got = atSeller.poll(10, TimeUnit.SECONDS);
            } while (got != null && !got.getBody().startsWith("[img:"));
            assertNotNull("the seller got the picture", got);
            // The URL in the body is the one the backend returned for the upload, under its
            // uploads path.
            assertTrue(got.getBody(), got.getBody().startsWith("[img:http://img.shop.example/uploads/"));
            ListView list = AppRunner.findView(chat.findViewById(ViewIds12.main_lin), ListView.class);
            AppRunner.settleUntil(() -> list.findViewById(ViewIds12.img_chat_item_send_file) != null);
            assertNotNull("a sent picture row", list.findViewById(ViewIds12.img_chat_item_send_file));
            for (int i = 0; i < 8; i++) { // the app sends an unacknowledged message once more after 5 s: let it arrive here, not offline
                AppRunner.settle();
                atSeller.poll(1, TimeUnit.SECONDS);
            }
        } finally {
            seller.disconnect();
        }
    }

    /** An emoji tapped in the seller chat's emoji panel goes into the input as its code; sent, it reaches the seller and its row shows the picture. */
    @Test
    public void anEmojiTappedInThePanelIsSentAndShowsAsItsPicture() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        XMPPTCPConnection seller = connectAs("seller_501_1");
        BlockingQueue<Message> atSeller = new LinkedBlockingQueue<>();
        org.jivesoftware.smack.chat2.ChatManager.getInstanceFor(seller).addIncomingListener((from, m, c) -> atSeller.add(m));
        try {
            IMSellerChatActivity chat = openSellerChat();
            EditText input = chat.findViewById(ViewIds12.edit_t);
            org.robolectric.Shadows.shadowOf(chat).setCurrentFocus(input); // the input's focus, which Robolectric's activity doesn't report
            chat.findViewById(ViewIds12.send_emoji_button).performClick();
            AppRunner.settle();
            assertTrue("the emoji panel shows", chat.findViewById(ViewIds12.send_emoji_lin).isShown());
            // The first emoji page's first item is expected to put the code [emo:0101] into the
            // input.
            GridView page = (GridView) chat.emojiGridViews.get(0);
            page.performItemClick(page.getAdapter().getView(0, null, page), 0, 0);
            assertEquals("[emo:0101]", input.getText().toString());

            chat.findViewById(ViewIds12.send_button).performClick();
            AppRunner.settle();
            Message got;
            do {
                got = atSeller.poll(10, TimeUnit.SECONDS);
            } while (got != null && !"[emo:0101]".equals(got.getBody()));
            assertNotNull("the seller got the emoji", got);
            ListView list = AppRunner.findView(chat.findViewById(ViewIds12.main_lin), ListView.class);
            TextView sent = null;
            // Every row is built with getView and scanned; the last one holding the code is kept,
            // since earlier tests may have sent the same emoji.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                TextView row = AppRunner.findText(list.getAdapter().getView(i, null, list), "[emo:0101]");
                sent = row != null ? row : sent;
            }
            assertNotNull("the sent emoji's row", sent);
            Spanned shown = (Spanned) sent.getText();
            // Exactly one ImageSpan shows the code was turned into a single picture rather than
            // left as text.
            assertEquals("shown as its picture", 1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
        } finally {
            seller.disconnect();
        }
    }

    /** A shop chat opened from the message centre's row goes to, and is headed with, the seller the user chatted with while that seller is online. */
    @Test
    public void aShopChatFromTheMessageCentreStaysWithItsOnlineSeller() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        Activity centre = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/account/mcenter"));
        View page = centre.getWindow().getDecorView();
        // The message centre loads its rows asynchronously, so the test waits for the seller's
        // name.
        AppRunner.settleUntil(() -> AppRunner.findText(page, "碎花小铺-小美") != null);
        View row = AppRunner.findText(page, "碎花小铺-小美");
        // The loop climbs from the text view to the RecyclerView's direct child, the row view that
        // handles the click.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppRunner.settleUntil(() -> org.robolectric.Shadows.shadowOf(centre).peekNextStartedActivity() != null);
        IMSellerChatActivity chat = (IMSellerChatActivity) AppRunner.run(org.robolectric.Shadows.shadowOf(centre).getNextStartedActivity());
        // The wait lasts until the contact has both its JID and its data, which the assertions
        // below read.
        AppRunner.settleUntil(() -> chat.contact.getJid() != null && chat.contact.data != null);
        assertEquals(SELLER, chat.contact.getJid());
        assertEquals("碎花小铺-小美", chat.contact.getShowName());
        assertNotNull("headed with the seller", AppRunner.findText(chat.titleView, "碎花小铺-小美"));
    }

    /** The seller chat the last test opened. */
    private static IMSellerChatActivity lastChat;

    /**
     * Opens the seller chat by the router's link for deal 1002 and waits until it is connected with its list, after
     * leaving the one the last test opened, as a user goes back from it: each open chat's message consumer holds a
     * thread of the app's pool until a chat closes, so chats left open would use it up.
     */
    private static IMSellerChatActivity openSellerChat() throws Exception {
        if (lastChat != null) {
            lastChat.finish();
        }
        // lastChat is updated at once, so the next call finishes this chat.
        IMSellerChatActivity chat = lastChat = (IMSellerChatActivity) AppRunner.run(
                AppRunner.intentFor("zhe800://m.zhe800.com/mid/im/seller?seller_id=501&deal_id=1002&channel=test"));
        // The chat is usable only once XMPP is connected and its message list exists; the extra
        // settle drains work queued by the open.
        AppRunner.settleUntil(() -> XmppManager.getInstance().isConnected() && chat.messageListView != null);
        AppRunner.settle();
        return chat;
    }

    private static XMPPTCPConnection connectAs(String user) throws Exception {
        XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("xmpp.example").setHostAddress(InetAddress.getByName("127.0.0.1")).setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(user, "pass_" + user).build());
        // connect then login each throw on failure, so a returned connection is logged in.
        c.connect().login();
        return c;
    }

    /**
     * 客服 on a group-buy product without a seller, three times: its entrance names the service group, so the service window loads the
     * product and opens the service chat with its card, whose message reaches the agent; a seller chat opened afterwards in the
     * same process logs in and delivers.
     */
    @Test
    public void aGroupBuyProductsServiceChatShowsItsCardAndALaterSellerChatDelivers() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        // Any login still running is allowed to end before the session, the login info and the
        // session id are cleared.
        AppRunner.settleUntil(() -> !XmppManager.getInstance().loggingIn);  // as a new process: no IM connection, no IM login answer
        XmppManager.getInstance().disconnectSession();
        XmppChatManager.applyXmppInfo(null);
        XmppManager.getInstance().setSessionId(null);
        XMPPTCPConnection agent = connectAs("service_1");
        XMPPTCPConnection seller = connectAs("seller_501_1");
        BlockingQueue<Message> atAgent = new LinkedBlockingQueue<>();
        BlockingQueue<Message> atSeller = new LinkedBlockingQueue<>();
        org.jivesoftware.smack.chat2.ChatManager.getInstanceFor(agent).addIncomingListener((from, m, c) -> atAgent.add(m));
        org.jivesoftware.smack.chat2.ChatManager.getInstanceFor(seller).addIncomingListener((from, m, c) -> atSeller.add(m));
        try {
            // The group-buy product page comes from PintuanJobsTest.openProduct, and the service
            // screen's intent from started on it.
            Activity page = PintuanJobsTest.openProduct("zhe800://m.zhe800.com/mid/pina/detail?zid=p101&deal_id=9101");
            for (int tap = 1; tap <= 3; tap++) { // the second and later find the session the first opened
                page.findViewById(R.id.ib_showkefu).performClick();
                Activity service = AppRunner.run(PintuanJobsTest.started(page));
                assertEquals(IMServiceChatActivity.class, service.getClass());
                AppRunner.settleUntil(() -> AppRunner.findText(service.getWindow().getDecorView(), "纯棉短袖T恤 两件装") != null);
                assertNotNull("the product's card", AppRunner.findText(service.getWindow().getDecorView(), "纯棉短袖T恤 两件装"));
                // Each tap's text ends in its number, so the poll matches this tap's message and
                // not one left by an earlier tap.
                assertEquals("这件有大码吗" + tap, send(service, "这件有大码吗" + tap, atAgent));
                // The service chat is finished before the next tap opens a new one.
                service.finish();
            }
            PintuanJobsTest.goBack(page);

            IMSellerChatActivity chat = openSellerChat();
            assertNotNull("the seller chat's list", chat.messageListView);
            assertEquals("到货了吗", send(chat, "到货了吗", atSeller));
            for (int i = 0; i < 8; i++) { // the app sends an unacknowledged message once more after 5 s: let it arrive here, not offline
                AppRunner.settle();
                // Both queues are drained for 4 seconds in all, so re-sent messages arrive here
                // and not in later tests.
                atAgent.poll(500, TimeUnit.MILLISECONDS);
                atSeller.poll(500, TimeUnit.MILLISECONDS);
            }
        } finally {
            agent.disconnect();
            seller.disconnect();
        }
    }

    /** A character typed near the start of the smart service's question at its length limit is taken back, and the screen stays. */
    @Test
    public void aCharacterTypedNearTheStartAtTheSmartServicesLengthLimitIsTakenBack() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        Activity userCentre = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        IMUtils.invokeService(userCentre, "", null, "", "", null);
        Activity smart = AppRunner.run(org.robolectric.Shadows.shadowOf(userCentre).getNextStartedActivity());
        EditText input = smart.findViewById(ViewIds12.edit_t);
        // The input starts at 998 characters, the limit the test's title refers to; inserting one
        // at index 3 would make 999, and the assertion checks it is back to 998.
        input.setText(new String(new char[998]).replace('\0', '问'));
        input.setSelection(3);
        input.getText().insert(3, "吗");
        assertEquals(998, input.length());
    }

    /** A seller's message that reaches the seller chat late, with the server's delay stamp, shows in the chat. */
    @Test
    public void aSellersMessageDeliveredWithADelayStampShowsInTheSellerChat() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        XMPPTCPConnection seller = connectAs("seller_501_1");
        try {
            IMSellerChatActivity chat = openSellerChat();
            Message late = new Message(JidCreate.from("u10001@xmpp.example"), "昨晚的问题：有货");
            late.setType(Message.Type.chat);
            // DelayInformation with the current time adds the server's delay stamp the app must
            // accept.
            late.addExtension(new org.jivesoftware.smackx.delay.packet.DelayInformation(new java.util.Date()));
            seller.sendStanza(late);
            // The check scans the chat's messages for a received body equal to the late text; it
            // is reused for the wait and the assertion.
            java.util.function.BooleanSupplier shown = () -> chat.messageListView.getMessages().stream().anyMatch(m ->
                    ((XMPPMessage) m).getGetMessage() != null && "昨晚的问题：有货".equals(((XMPPMessage) m).getGetMessage().getBody()));
            AppRunner.settleUntil(shown);
            assertTrue("the late message shows", shown.getAsBoolean());
        } finally {
            seller.disconnect();
        }
    }

    /** Types the text in the chat, sends it and answers the body of the peer's first message of that text (null: none came). */
    private static String send(Activity chat, String text, BlockingQueue<Message> atPeer) throws Exception {
        ((EditText) chat.findViewById(ViewIds12.edit_t)).setText(text);
        // The click sends what setText put in the input.
        chat.findViewById(ViewIds12.send_button).performClick();
        AppRunner.settle();
        Message got;
        do {
            got = atPeer.poll(10, TimeUnit.SECONDS);
        } while (got != null && !text.equals(got.getBody()));
        // null means no message with this exact text reached the peer within one 10-second poll.
        return got == null ? null : got.getBody();
    }

    /** A seller's message whose id holds an ampersand is acknowledged on the app's XMPP stream, which stays open. */
    @Test
    public void aSellersMessageWhoseIdHoldsAnAmpersandKeepsTheAppsXmppStream() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        XMPPTCPConnection seller = connectAs("seller_501_1");
        try {
            IMSellerChatActivity chat = openSellerChat();
            // The connection is kept, so the end can check it is still the same object.
            XMPPConnection before = XmppManager.getInstance().getConnection();
            Message reply = new Message(JidCreate.from("u10001@xmpp.example"), "有货，明天发");
            reply.setType(Message.Type.chat);
            // The ampersand in the stanza id must survive the app's acknowledgement without
            // breaking its stream.
            reply.setStanzaId("m1&2");
            seller.sendStanza(reply);
            java.util.function.BooleanSupplier shown = () -> chat.messageListView.getMessages().stream().anyMatch(m ->
                    ((XMPPMessage) m).getGetMessage() != null && "有货，明天发".equals(((XMPPMessage) m).getGetMessage().getBody()));
            AppRunner.settleUntil(shown);
            assertTrue("the message shows", shown.getAsBoolean());
            AppRunner.settle();
            // assertSame checks the connection is the same object as before, showing the stream
            // was not closed and replaced.
            assertSame("the app's ack ended its XMPP stream", before, XmppManager.getInstance().getConnection());
        } finally {
            seller.disconnect();
        }
    }
}
