package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.fenlezo.tao800.msgcenter.activitys.UserMessageCenterActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserManager;

/** The IM info provider at work: the message centre lists the user's shop chats. */
@RunWith(RobolectricTestRunner.class)
public class ImProviderJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @After
    public void logOut() {
        UserManager.getInstance().saveUser(null);
    }

    @Test
    public void theMessageCentreListsTheShopChatFromTheRecentContacts() throws Exception {
        AccountJobsTest.login(AccountJobsTest.PHONE, "secret1");
        Activity screen = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/account/mcenter"));
        assertEquals(UserMessageCenterActivity.class, screen.getClass());
        UserMessageCenterActivity centre = (UserMessageCenterActivity) screen;
        View page = centre.getWindow().getDecorView();
        AppRunner.settleUntil(() -> !centre.loadingView.isShown() && AppRunner.findText(page, "碎花小铺-小美") != null);

        assertFalse("no load failure", centre.failureImage.isShown());
        assertNotNull("the shop's name", AppRunner.findText(page, "碎花小铺-小美"));
        assertNotNull("the shop's last message", AppRunner.findText(page, "亲，M码有货的，欢迎下单"));
    }
}
