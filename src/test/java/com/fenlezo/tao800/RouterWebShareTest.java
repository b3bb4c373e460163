/*
 * These tests drive the app's router, its web bridge and its share panel. routeTo finds a screen's
 * link key in SchemeHelper.schemeRoutes. startedByInterceptor resolves a link through the
 * manifest's filters to SchemeInterceptor and returns the intent the interceptor started. openPage
 * opens SignSaveActivity on PAGE, and callFromPage invokes a named handler on the page's
 * WebViewJavascriptBridge by reflection, then settles. openSharePanel builds on callFromPage to
 * show a ShareDialog2. One backend is started for the whole class, and the login test clears its
 * saved user in a finally block.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.GridView;

import com.fenlezo.tao800.account.activities.UserRePwdActivity_v2;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.user.activities.UserSettingAboutActivity;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeInterceptor;
import com.fenlezo.zhe800.framework.base.BaseUser;
import com.fenlezo.zhe800.user.userlogin.view.LoginActivityV3;
import com.fenlezo.zhe800.sign.activity.SignSaveActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.lang.reflect.Method;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ExtParamHolder;
import unnamed.PrefKeys;
import unnamed.PreferenceUtil;
import unnamed.ShareDialog2;
import unnamed.UserManager;
import unnamed.ViewIdResources2;

/** Links through the router into screens, the pages' JS bridge into the app, and the share panel into WeChat. */
@RunWith(RobolectricTestRunner.class)
public class RouterWebShareTest {
    /**
     * openPage hands this URL to SignSaveActivity as "weburl" and then expects it as the WebView's
     * last loaded URL.
     */
    private static final String PAGE = "http://m.api.deals.example/h5/sign/save";

    /**
     * This runs once per class, and every test's screens fetch from that one backend.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void aLinkOpensItsRoutesScreenThroughTheInterceptorWithTheLinksParameters() throws Exception {
        // The link is the route key plus two ext_ query parameters. The test checks that they
        // reach both the started screen's Uri and ExtParamHolder.
        String link = routeTo(UserSettingAboutActivity.class) + "?ext_source=push&ext_channelId=42";

        Activity screen = AppRunner.run(AppRunner.intentFor(link));

        assertEquals(UserSettingAboutActivity.class, screen.getClass());
        Uri data = screen.getIntent().getData();
        // startsWith is used so the check holds whatever query follows the route in the started
        // screen's data.
        assertTrue(data.toString().startsWith(routeTo(UserSettingAboutActivity.class)));
        assertEquals("42", data.getQueryParameter("ext_channelId"));
        // ExtParamHolder holds static fields, so these are the values recorded from this link's
        // ext_source and ext_channelId by the time the screen ran.
        assertEquals("push", ExtParamHolder.source);
        assertEquals("42", ExtParamHolder.channelId);
    }

    @Test
    public void theInterceptorRefusesOutsideLinksToTheLoginEntry() {
        Uri route = Uri.parse(routeTo(UserSettingAboutActivity.class));
        // The login link uses the same scheme and authority as a real route, so the only
        // difference is the /mid/login path.
        String link = route.getScheme() + "://" + route.getAuthority() + "/mid/login";

        // A null result means the interceptor finished without starting anything. The refusal
        // shows only as the latest toast's text.
        assertNull(startedByInterceptor(link));
        assertEquals("此scheme不对外支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRouteThatNeedsLoginLeadsToTheLoginScreenUntilTheUserIsLoggedIn() {
        String link = routeTo(UserRePwdActivity_v2.class);

        // With no user saved, the interceptor starts the login screen instead. It carries the
        // wanted intent in the start_intent_after_logined extra, to be started after login.
        Intent withoutUser = startedByInterceptor(link);
        assertEquals(LoginActivityV3.class.getName(), withoutUser.getComponent().getClassName());
        Intent afterLogin = withoutUser.getParcelableExtra("start_intent_after_logined");
        assertEquals(UserRePwdActivity_v2.class.getName(), afterLogin.getComponent().getClassName());

        // The user has an id and the login flag set, and saving it makes the second pass through
        // the interceptor go straight to the route's screen.
        BaseUser user = new BaseUser();
        user.setId("1001");
        user.setLogin(true);
        UserManager.getInstance().saveUser(user);
        try {
            Intent withUser = startedByInterceptor(link);
            assertEquals(UserRePwdActivity_v2.class.getName(), withUser.getComponent().getClassName());
            // Only the link's own length of the data is compared, so anything the router appends
            // after the link does not fail the check.
            assertEquals(link, withUser.getData().toString().substring(0, link.length()));
        } finally {
            // The finally block clears the user even when an assertion fails, so later tests start
            // with no login.
            UserManager.getInstance().saveUser(null);
        }
    }

    @Test
    public void anHttpLinkOpensTheWebScreenThatLoadsIt() throws Exception {
        // A bare Activity serves as the starting context, and its shadow records whatever
        // startFromAllScheme starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String link = "http://m.api.deals.example/h5/cn/hongbao/invite_page";

        // A true result means startFromAllScheme took the http link and started a screen for it.
        assertTrue(SchemeHelper.startFromAllScheme(from, link));
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(DealCommonWebViewActivity6_w3.class.getName(), opened.getComponent().getClassName());
        // A null from resolveActivity would mean the manifest has no matching entry. The shadow
        // would still record the intent, so this is the check that catches it.
        assertNotNull("the manifest declares the web screen", from.getPackageManager().resolveActivity(opened, 0));
        // The test runs the recorded intent and searches the resulting decor view for the WebView
        // that loads the page.
        WebView web = AppRunner.findView(AppRunner.run(opened).getWindow().getDecorView(), WebView.class);
        // startsWith allows parameters appended to the link in the URL actually loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(link));
    }

    @Test
    public void theWebScreensUserAgentNamesTheAppsVersion() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(SchemeHelper.startFromAllScheme(from, "http://m.api.deals.example/h5/cn/hongbao/invite_page"));
        WebView web = AppRunner.findView(AppRunner.run(shadowOf(from).getNextStartedActivity()).getWindow().getDecorView(), WebView.class);

        // The version comes from the package manager, so the check follows whatever versionName
        // the manifest declares.
        String version = from.getPackageManager().getPackageInfo(from.getPackageName(), 0).versionName;
        // The user agent string is passed as the failure message, so a wrong suffix shows the
        // whole string.
        assertTrue(web.getSettings().getUserAgentString(), web.getSettings().getUserAgentString().endsWith(" ZHE800App/" + version));
    }

    @Test
    public void bridgeOpenBrowserStartsTheViewerOnThePagesUrl() throws Exception {
        SignSaveActivity page = openPage();

        // The open_browser params are JSON with a url field, and the handler is expected to start
        // an ACTION_VIEW on exactly that url.
        callFromPage(page, "open_browser", "{\"url\":\"http://m.api.deals.example/rules.html\"}");

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://m.api.deals.example/rules.html", started.getDataString());
    }

    @Test
    public void bridgeRealNameStatusIsStoredInTheUsersPreferences() throws Exception {
        SignSaveActivity page = openPage();

        // Status "1" must store true under user_has_real_name in the USER_INFO preferences.
        // Because the read's default is false, a true can only come from the handler's write.
        callFromPage(page, "update_real_name_auth_infor", "{\"status\":\"1\"}");
        assertTrue(PreferenceUtil.getBoolean(PrefKeys.USER_INFO, "user_has_real_name", false));

        callFromPage(page, "update_real_name_auth_infor", "{\"status\":\"0\"}");
        // Here the default is true, so false proves the handler wrote false for status "0" rather
        // than leaving the key unset.
        assertFalse(PreferenceUtil.getBoolean(PrefKeys.USER_INFO, "user_has_real_name", true));
    }

    @Test
    public void bridgeOpenShareDialogShowsTheSharePanelWithThePagesChannels() throws Exception {
        SignSaveActivity page = openPage();

        // openSharePanel's params list share_platform "1,2", which should yield two channel cells.
        ShareDialog2 panel = openSharePanel(page);

        assertTrue(panel.isShowing());
        GridView grid = panel.findViewById(ViewIdResources2.gird);
        ShareDialog2.ShareAdapter channels = (ShareDialog2.ShareAdapter) grid.getAdapter();
        // There are two cells, in the listed order: channel 1 at position 0 and channel 2 at
        // position 1.
        assertEquals(2, channels.getCount());
        assertEquals(1, channels.getChannelAt(0));
        assertEquals(2, channels.getChannelAt(1));
    }

    @Test
    public void sharePanelHandsWeChatTheWebPageMessageOfTheChosenChannel() throws Exception {
        SignSaveActivity page = openPage();
        // openShareDialogv2 takes an array with one entry per channel, each with its own title,
        // content and out_url. Channel 2 comes first, so the test picks the cell by its channel
        // and checks that channel 1's own data is sent.
        callFromPage(page, "openShareDialogv2", "[{\"share_platform\":\"2\",\"dtype\":\"0\",\"data\":{"
                + "\"title\":\"Moments title\",\"content\":\"Moments text\","
                + "\"out_url\":\"http://m.api.deals.example/share/moments\"}},"
                + "{\"share_platform\":\"1\",\"dtype\":\"0\",\"data\":{"
                + "\"title\":\"Today's deals\",\"content\":\"Ten deals under ten\","
                + "\"out_url\":\"http://m.api.deals.example/share/today\"}}]");
        ShareDialog2 panel = (ShareDialog2) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        GridView grid = panel.findViewById(ViewIdResources2.gird);
        ShareDialog2.ShareAdapter channels = (ShareDialog2.ShareAdapter) grid.getAdapter();
        // The loop scans every cell for channel 1 rather than assuming a position. If none
        // matches, -1 is left and the next assertion fails.
        int weChatFriends = -1;
        for (int i = 0; i < channels.getCount(); i++) {
            if (channels.getChannelAt(i) == 1) {
                weChatFriends = i;
            }
        }
        assertTrue("no WeChat cell", weChatFriends >= 0);

        // performItemClick with a null view still calls the grid's item listener with the position
        // and id, which is the same path a tap takes.
        grid.performItemClick(null, weChatFriends, weChatFriends);
        // settle runs the work the pick posted, including closing the panel and starting WeChat.
        AppRunner.settle();

        assertFalse(panel.isShowing());
        // The WeChat start is read from the application's shadow, not the page's, since the
        // request is found there.
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was handed to WeChat", toWeChat);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The test rebuilds the request from the intent's extras so its fields can be read the way
        // the receiving side reads them.
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
        // The expected scene is WXSceneSession, and the title and description must be those of the
        // share_platform "1" entry, not the first entry's.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("Today's deals", req.message.title);
        assertEquals("Ten deals under ten", req.message.description);
        // A thumbnail must be attached even though this entry names no picture.
        assertTrue(req.message.thumbData.length > 0);
        String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        // startsWith allows parameters appended to the entry's out_url. The URL itself is the
        // failure message.
        assertTrue(url, url.startsWith("http://m.api.deals.example/share/today"));
    }

    private static String routeTo(Class<?> screen) {
        // The loop returns the first route whose target className is the screen's name, in the
        // map's iteration order.
        for (Map.Entry<String, SchemeHelper.SchemeTarget> route : SchemeHelper.schemeRoutes.entrySet()) {
            if (screen.getName().equals(route.getValue().className)) {
                return route.getKey();
            }
        }
        // An AssertionError fails the calling test and names the screen that has no route.
        throw new AssertionError("no route to " + screen.getName());
    }

    /** Opens the link as Android does (through the manifest's filters) and returns what the router started. */
    private static Intent startedByInterceptor(String link) {
        Intent intent = AppRunner.intentFor(link);
        // The link is resolved as the system would, by the manifest's intent filters. The
        // assertion makes sure SchemeInterceptor, not some other activity, takes it.
        ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(SchemeInterceptor.class.getName(), taker.activityInfo.name);
        // Setting the resolved component gives buildActivity an explicit intent for the
        // interceptor, with the link still as its data.
        intent.setClassName(taker.activityInfo.packageName, taker.activityInfo.name);
        SchemeInterceptor interceptor = Robolectric.buildActivity(SchemeInterceptor.class, intent).setup().get();
        // setup runs the interceptor through create and resume, and it must have finished in that
        // one pass.
        assertTrue(interceptor.isFinishing());
        // This returns the interceptor's started intent, or null when it started nothing, as in
        // the refused login link.
        return shadowOf(interceptor).getNextStartedActivity();
    }

    private static SignSaveActivity openPage() throws Exception {
        // intentFor is given a class name here, and weburl carries the page the activity should
        // load.
        Intent intent = AppRunner.intentFor(SignSaveActivity.class.getName()).putExtra("weburl", PAGE);
        SignSaveActivity page = (SignSaveActivity) AppRunner.run(intent);
        // Confirming that PAGE loaded guarantees the bridge exists before any handler is called.
        assertEquals(PAGE, shadowOf((WebView) page.webView).getLastLoadedUrl());
        return page;
    }

    /** Calls a handler the way the page does: window.WebViewJavascriptBridge.callHandler(name, params, callback). */
    private static void callFromPage(SignSaveActivity page, String handler, String params) throws Exception {
        // This fetches the object the activity registered under the JavaScript name
        // WebViewJavascriptBridge. A null means no bridge was added.
        Object bridge = shadowOf((WebView) page.webView).getJavascriptInterface("WebViewJavascriptBridge");
        assertNotNull("the page has no WebViewJavascriptBridge", bridge);
        // callHandler is found by reflection on the registered object's class, with three String
        // parameters: handler name, params and callback name.
        Method callHandler = bridge.getClass().getMethod("callHandler", String.class, String.class, String.class);
        // A real WebView exposes only methods carrying @JavascriptInterface to the page, so an
        // unannotated method would be unreachable from it.
        assertTrue(callHandler.isAnnotationPresent(JavascriptInterface.class));
        // "onNative" is passed as the callback name, and settle then runs whatever the handler
        // posted to the main looper.
        callHandler.invoke(bridge, handler, params, "onNative");
        AppRunner.settle();
    }

    private static ShareDialog2 openSharePanel(SignSaveActivity page) throws Exception {
        callFromPage(page, "openShareDialog", "{\"title\":\"Today's deals\",\"content\":\"Ten deals under ten\","
                + "\"out_url\":\"http://m.api.deals.example/share/today\","
                + "\"pic_url\":\"http://m.api.deals.example/none.jpg\",\"share_platform\":\"1,2\"}");
        // The latest dialog shown by any code is taken as the panel. The instanceof check fails
        // with that dialog in the message if it is something else.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("no share panel: " + shown, shown instanceof ShareDialog2);
        return (ShareDialog2) shown;
    }
}
