/*
 * Robolectric tests that open the account screens through app routes, class names or a caller's
 * click, wait with AppRunner.settleUntil for the backend's data to appear, and then assert on the
 * visible text or on the intent a screen starts next. The backend is started once per class in
 * startBackend, and its store supplies expected values such as the IM account of user 10001. Tests
 * that need a user log in through AccountJobsTest.login before opening a screen, and logOut clears
 * the saved user after every test so no login carries into the next one. Robolectric records the
 * intents a screen starts instead of launching them, so tests pass them to AppRunner.run to open
 * the following screen.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.msgcenter.activitys.UserMessageCenterActivity;
import com.fenlezo.tao800.user.activities.PrivacySettingActivity;
import com.fenlezo.tao800.user.activities.XiaoZheFormActivity;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.user.login.LoginWebViewActivity;
import com.fenlezo.zhe800.user.usermain.UserCenterActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import com.google.gson.JsonObject;
import unnamed.LoginConfig;
import unnamed.UserManager;

/** Account screens: the message centre, the privacy settings, the guide, the user centre and the web login, each opened as its caller opens it, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest {

    /**
     * Runs once before the tests of this class; the returned server is not kept here, and the
     * message-centre test calls AppRunner.backend() again when it needs the store.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @After
    public void logOut() {
        // Saving a null user after each test means tests that open screens without logging in,
        // such as the guide or the privacy settings, do not see a user left over from an earlier
        // test.
        UserManager.getInstance().saveUser(null);
    }

    @Test
    public void theMessageCentreOpensFromItsRouteAndListsTheShopChatFromTheRecentContacts() throws Exception {
        // The login comes before the route is opened, since the checks below compare the screen
        // with the IM account of user 10001.
        AccountJobsTest.login(AccountJobsTest.PHONE, "secret1");
        // Clears the toasts counted so far, so the zero-toast check below counts only toasts shown
        // while the message centre loads.
        ShadowToast.reset();
        Activity screen = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/account/mcenter"));

        assertEquals(UserMessageCenterActivity.class, screen.getClass());
        UserMessageCenterActivity centre = (UserMessageCenterActivity) screen;
        View page = centre.getWindow().getDecorView();
        // Both conditions are awaited, the loading view hidden and the shop's name shown, so the
        // failure and empty-notice checks below see the finished list rather than a screen still
        // loading.
        AppRunner.settleUntil(() -> !centre.loadingView.isShown() && AppRunner.findText(page, "碎花小铺-小美") != null);
        // The im_accounts row of user 10001 gives the userjid the screen must hold after its IM
        // login.
        JsonObject account = AppRunner.backend().store().find("im_accounts", "user_id", "10001");
        assertEquals("the IM login the stand-in answered", Store.s(account, "userjid"), centre.userJid);
        assertFalse("no load failure", centre.failureImage.isShown());
        assertFalse("the user's shop chats are listed, not the empty notice", centre.emptyLayout.isShown());
        assertEquals("the shops' messages were read", 0, ShadowToast.shownToastCount());
        assertNotNull("the shop's name", AppRunner.findText(page, "碎花小铺-小美"));
        assertNotNull("the shop's last message", AppRunner.findText(page, "亲，M码有货的，欢迎下单"));
    }

    @Test
    public void thePrivacySettingsOpenFromSettings() throws Exception {
        Activity settings = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/setting"));
        // The click does not open the next screen; Robolectric records the started intent on the
        // settings activity's shadow, and getNextStartedActivity hands it to AppRunner.run.
        settings.findViewById(R.id.rlayout_privacy_setting).performClick();
        Activity screen = AppRunner.run(shadowOf(settings).getNextStartedActivity());

        assertEquals(PrivacySettingActivity.class, screen.getClass());
        assertNotNull(AppRunner.findText(screen.getWindow().getDecorView(), "隐私设置"));
        assertNotNull(AppRunner.findText(screen.getWindow().getDecorView(), "去设置"));
    }

    @Test
    public void theGuideShowsItsPagesAndItsLastPageOpensHome() throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor(XiaoZheFormActivity.class.getName()));
        ViewPager pager = screen.findViewById(R.id.myform_slider);

        // The adapter must hold six pages; index 5 in the next step is the last of them, whose
        // rly_form_guide_last view is clicked.
        assertEquals(6, pager.getAdapter().getCount());
        ((XiaoZheFormActivity) screen).guideImageList.get(5).findViewById(R.id.rly_form_guide_last).performClick();
        // Only the recorded intent's target class is checked; the home screen itself is not
        // opened.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theUserCentreOpensFromItsRouteWithTheUser() throws Exception {
        AccountJobsTest.login(AccountJobsTest.PHONE, "secret1");
        Activity screen = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/account/home"));

        assertEquals(UserCenterActivity.class, screen.getClass());
        // The nickname is awaited because it shows only after the user's data has loaded.
        AppRunner.settleUntil(() -> AppRunner.findText(screen.getWindow().getDecorView(), "小明") != null);
        assertNotNull("the user's nickname (users.json)", AppRunner.findText(screen.getWindow().getDecorView(), "小明"));
    }

    /** The user centre's menu lists the stand-in's rows (user_menus.json); 收藏夹 opens the favourites. */
    @Test
    public void theUserCentreMenuOpensTheFavourites() throws Exception {
        AccountJobsTest.login(AccountJobsTest.PHONE, "secret1");
        Activity screen = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/account/home"));
        View page = screen.getWindow().getDecorView();
        // Waits for the menu rows, which come from the backend after the screen opens, before
        // looking for any of them.
        AppRunner.settleUntil(() -> AppRunner.findText(page, "收藏夹") != null);
        // After the points row is checked, the click goes to the parent view of the 收藏夹 text
        // rather than the text itself, and the intent it records is opened next.
        assertNotNull("the points row", AppRunner.findText(page, "积分商城"));
        ((View) AppRunner.findText(page, "收藏夹").getParent()).performClick();
        Activity next = AppRunner.run(shadowOf(screen).getNextStartedActivity());
        assertEquals(com.fenlezo.tao800.user.activities.UserNewFavoriteActivity.class, next.getClass());
    }

    @Test
    public void theWebLoginOpensTheLoginPage() throws Exception {
        // loginType is a static field, so its old value is saved here and put back in the finally
        // block; left changed, it would carry into later tests in the same run.
        int was = LoginConfig.loginType;
        // With loginType set to 1, SchemeHelper.login is expected to open LoginWebViewActivity,
        // which the assertion below checks.
        LoginConfig.loginType = 1;
        try {
            // A bare Activity is the caller; setup() takes it through create, start and resume
            // before SchemeHelper.login starts the next screen from it.
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            SchemeHelper.login(from);
            Activity screen = AppRunner.run(shadowOf(from).getNextStartedActivity());

            assertEquals(LoginWebViewActivity.class, screen.getClass());
            WebView web = AppRunner.findView(screen.getWindow().getDecorView(), WebView.class);
            String url = shadowOf(web).getLastLoadedUrl();
            // Only the prefix is compared, so any query string after the WEB_LOGIN base does not
            // fail the test; the URL itself is the failure message.
            assertTrue(url, url.startsWith(unnamed.NetworkUtils.getNetwork().WEB_LOGIN));
        } finally {
            // Runs even when an assertion fails, so the static setting is always restored.
            LoginConfig.loginType = was;
        }
    }

    @Test
    public void theUserCentreKeepsOnePageWhenTheScreenTurns() throws Exception {
        AccountJobsTest.login(AccountJobsTest.PHONE, "secret1");
        // Built through an ActivityController with an explicit intent rather than through a route,
        // because recreate() is a controller method.
        org.robolectric.android.controller.ActivityController<UserCenterActivity> screen = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class)).setup();
        AppRunner.settle();
        // recreate() destroys the activity and builds a new one from its saved state, as a screen
        // rotation does, restoring the fragments the old instance saved.
        screen.recreate();
        AppRunner.settle();
        // Exactly one UserCenterFragmentV2 must remain; a count of 2 would mean the screen added a
        // new fragment beside the one restored from saved state.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.fenlezo.zhe800.user.usermain.UserCenterFragmentV2).count());
    }
}
