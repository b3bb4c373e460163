package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlezo.zhe800.im.activitys.IMServiceMessageActivity;
import com.google.gson.JsonObject;

import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Server;
import backend.Xmpp;
import unnamed.UserManager;

/** IM jobs against prosody (stubs/prosody) and the backend stand-in's IM API. */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest {
    @BeforeClass
    public static void startServers() throws Exception {
        Server server = AppRunner.backend();
        assertTrue("prosody (Debian package) serves XMPP here", Xmpp.start(server.store(), Paths.get("target/prosody")));
    }

    @After
    public void logOut() {
        UserManager.getInstance().saveUser(null);
    }

    @Test
    public void aLeaveMessageWithEmptyTextIsRefusedAndAFilledOneReachesTheStandIn() throws Exception {
        Server server = AppRunner.backend();
        AccountJobsTest.login(AccountJobsTest.PHONE, "secret1");
        IMServiceMessageActivity form = (IMServiceMessageActivity) AppRunner.run(
                AppRunner.intentFor("zhe800://m.zhe800.com/mid/im/leavemsg"));
        AppRunner.settleUntil(() -> !form.spinnerItems.isEmpty());
        form.categoryLayout.performClick();
        AppRunner.findText(form.spinnerContent, "物流问题").performClick();
        assertEquals("物流问题", form.categoryText.getText().toString());

        int before = stored(server).size();
        form.commitButton.performClick();
        assertEquals("请描述您的问题，5~300字之间", ShadowToast.getTextOfLatestToast());
        assertEquals(before, stored(server).size());

        form.contentInput.setText("包裹三天没有更新物流");
        form.commitButton.performClick();
        AppRunner.settleUntil(form::isFinishing);
        assertEquals("提交成功，我们会尽快回复您！", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, stored(server).size());
        assertEquals("物流问题", stored(server).get(before).get("category").getAsString());
    }

    private static List<JsonObject> stored(Server server) {
        synchronized (server.store()) {
            return server.store().where("im_leave_messages", o -> o.get("messageDetail").getAsString().contains("包裹三天"));
        }
    }
}
