package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.im.activitys.IMServiceChatActivity;
import com.fenlezo.zhe800.im.model.XmppInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.nio.file.Paths;

import backend.Server;
import backend.Xmpp;
import unnamed.XmppChatManager;

/** IM screens mended after the sweep: the service queue page. */
@RunWith(RobolectricTestRunner.class)
public class ImFix2JobsTest {
    @BeforeClass
    public static void startServers() throws Exception {
        Server server = AppRunner.backend();
        Xmpp.start(server.store(), Paths.get("target/xmpp"));
    }

    /** The smart service's hand-over to the queue page: the stand-in's online agent is allocated and its chat opens. */
    @Test
    public void theServiceQueuePageHandsTheUserToTheAllocatedAgent() throws Exception {
        AccountJobsTest.login("13800000001", "secret1");
        // the smart service runs after the IM login, which names the IM host
        String answer = NetworkWorker.getInstance().getSync("http://im.shop.example/com.example.im.userCenter/im/"
                + "thrift/loginUserAndGetInfo?type=1&api-version=4&user_id=10001&access_token=tok10001");
        XmppChatManager.applyXmppInfo(new Gson().fromJson(JsonParser.parseString(answer).getAsJsonObject().get("data"), XmppInfo.class));
        Activity smart = Robolectric.buildActivity(Activity.class).setup().get();
        IMUtils.invokeServiceWait(smart, 1010, "1", null, null);
        Activity shown = AppRunner.run(Shadows.shadowOf(smart).getNextStartedActivity());
        assertEquals(IMServiceChatActivity.class, shown.getClass());
        assertEquals("service_1@xmpp.example", shown.getIntent().getStringExtra(IMUtils.EXTRA_JID));
    }
}
