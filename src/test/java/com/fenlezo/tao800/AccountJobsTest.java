/*
 * Drives the app's account and profile screens end to end under Robolectric. Each test starts
 * activities through AppRunner, fills in fields, clicks views, and then checks both the UI and the
 * JSON records held by the backend Server's store. The backend is obtained once before the class
 * runs and is shared by every test, so a test that changes users, addresses, babies or phone
 * numbers puts the records back and saves them in a finally block, and the @After hook clears the
 * logged-in user. Most flows go through the login helper, which plays the slide-verification page
 * through its JavaScript bridge and hands that page's result back to the login screen.
 * Asynchronous loads are waited for with AppRunner.settle and settleUntil before asserting, and
 * every store read or write happens inside synchronized (server.store()), the same lock all the
 * helpers take.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenlezo.tao800.account.activities.UserRePwdActivity_v2;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.bll.view.MainTabHost;
import com.fenlezo.tao800.user.activities.SettingsActivity;
import com.fenlezo.tao800.user.activities.UserAccountActivityV2;
import com.fenlezo.tao800.user.baby.activity.AddBabyActivity;
import com.fenlezo.tao800.user.baby.activity.BabyManagerActivity;
import com.fenlezo.zhe800.address.AddressInputActivity;
import com.fenlezo.zhe800.address.SimpleAddressListActivity;
import com.fenlezo.zhe800.address.SimpleEditAddressActivity;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.user.activities.AliSlideBlockActivity;
import com.fenlezo.zhe800.user.activities.UserAccountBindActivity;
import com.fenlezo.zhe800.user.activities.UserModificationPhoneActivity;
import com.fenlezo.zhe800.user.activities.UserPwdActivity;
import com.fenlezo.zhe800.user.activities.UserRegisterActivity3;
import com.fenlezo.zhe800.user.userlogin.view.LoginActivityV3;
import com.fenlezo.zhe800.user.usermain.UserCenterFragmentV2;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Server;
import unnamed.AddressId;
import unnamed.CaptchaDialog;
import unnamed.NickDialog;
import unnamed.UserManager;
import unnamed.ViewIds9;

/** Account jobs: log in, register, password, addresses, log out, against the backend stand-in's users. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The login name of the user whose id in the store is 10001, as the sessions and address
     * checks below show; its password in the seeded data is secret1.
     */
    static final String PHONE = "13800000001";

    /**
     * Runs once, before any test, so the backend is up before the first screen makes a request;
     * tests later call AppRunner.backend() again to reach the Server whose store they check.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    /**
     * Runs after each test, passed or failed, so a login made by one test never leaks into the
     * next.
     */
    @After
    public void logOut() {
        // Saving a null user is how the app is made to forget the session; tests that need a user
        // call login again themselves.
        UserManager.getInstance().saveUser(null);
    }

    @Test
    public void passwordLoginShowsTheUserInTheUserCentre() throws Exception {
        // The login helper waits until the screen finishes or shows a toast, so the session is
        // already stored by the time the assertion below runs.
        login(PHONE, "secret1");
        assertTrue("logged in", Tao800Application.isUserLoggedIn());

        MainActivity home = StartTest.openHome();
        MainTabHost tabs = home.tabHost;
        // Tab index 4 is the one the next lines expect to hold UserCenterFragmentV2; the assertion
        // on the fragment's class checks that pairing.
        tabs.setCurrentTab(4);
        AppRunner.settle();
        // The fragment is found by the tag of the current tab on the inner tabHost, because the
        // fragment manager registers the tab fragments under those tags.
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag(tabs.tabHost.getCurrentTabTag());
        assertEquals(UserCenterFragmentV2.class, tab.getClass());
        // The nickname comes from an asynchronous user-info load, so the test waits for the text
        // to appear instead of asserting right after the tab switch.
        AppRunner.settleUntil(() -> AppRunner.findText(tab.getView(), "小明") != null);
        assertNotNull("the user's nickname (users.json)", AppRunner.findText(tab.getView(), "小明"));
    }

    /** The login screen opens on phone login; 账号密码登录 shows the account and password fields in its place, 手机号登录 brings the phone back. */
    @Test
    public void theLoginScreenSwitchesBetweenPhoneAndPasswordLogin() throws Exception {
        // Starting the screen by its class name gives the default state, which the first
        // assertions check is phone login.
        LoginActivityV3 screen = (LoginActivityV3) AppRunner.run(AppRunner.intentFor(LoginActivityV3.class.getName()));
        View root = screen.getWindow().getDecorView();
        assertTrue("phone login first", screen.phoneEdit.isShown() && screen.verifyCodeEdit.isShown());
        assertFalse(screen.usernameEdit.isShown() || screen.passwordEdit.isShown());
        // tap climbs from the found label to the nearest ancestor with a click listener, because
        // the label itself may not take clicks.
        tap(AppRunner.findText(root, "账号密码登录"));
        assertTrue(screen.usernameEdit.isShown() && screen.passwordEdit.isShown());
        assertFalse(screen.phoneEdit.isShown() || screen.verifyCodeEdit.isShown());
        tap(AppRunner.findText(root, "手机号登录"));
        assertTrue(screen.phoneEdit.isShown() && !screen.usernameEdit.isShown());
    }

    @Test
    public void wrongPasswordShowsTheStandInsMessage() throws Exception {
        // A failed login still returns the screen, since the helper's wait also ends on any toast.
        LoginActivityV3 screen = login(PHONE, "wrong-password");
        assertTrue(!Tao800Application.isUserLoggedIn());
        // The latest toast text doubles as the assertion message, so a failure prints whatever the
        // screen actually said.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("密码错误"));
        // A rejected password must leave the login screen open for another try.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void loggingOutFromSettingsClearsTheSession() throws Exception {
        Server server = AppRunner.backend();
        login(PHONE, "secret1");
        // The count is taken after login, so the check at the end compares against this run's
        // number rather than a fixed total.
        int sessions = sessions(server, "10001");

        // Opening settings through its deep link and asserting the class checks that the link
        // routes to SettingsActivity.
        Activity settings = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/setting"));
        assertEquals(SettingsActivity.class, settings.getClass());
        assertNotNull("the cache row shows its label", AppRunner.findText(settings.findViewById(R.id.rlayout_cache), "清除缓存"));
        settings.findViewById(R.id.tv_logout).performClick();
        // Logout finishes the settings screen once the backend has answered, so its finishing flag
        // is the signal to stop waiting.
        AppRunner.settleUntil(settings::isFinishing);

        assertFalse("the app forgets the user", Tao800Application.isUserLoggedIn());
        // Logging out must remove exactly one session row for the user; for example 3 sessions
        // before give 2 after.
        assertEquals("the stand-in ended the session", sessions - 1, sessions(server, "10001"));
    }

    @Test
    public void addressAddedFromTheAddressBookReachesTheStandIn() throws Exception {
        Server server = AppRunner.backend();
        login(PHONE, "secret1");
        SimpleAddressListActivity list = (SimpleAddressListActivity) AppRunner.run(
                AppRunner.intentFor(SimpleAddressListActivity.class.getName()));
        // The bottom bar opens the edit screen for a result; the shadow records that start and the
        // next line runs its intent.
        list.findViewById(AddressId.llayout_bottom).performClick();
        SimpleEditAddressActivity edit = (SimpleEditAddressActivity) AppRunner.run(
                shadowOf(list).getNextStartedActivityForResult().intent);
        edit.receiverNameEdit.setText("张三");
        edit.phoneEdit.setText("13900000009");
        edit.addressEdit.setText("测试路9号");
        // Opens the area picker; provinces load asynchronously, hence the wait on the adapter.
        edit.findViewById(R.id.ll_address_location).performClick();
        AppRunner.settleUntil(() -> edit.provinceList.getAdapter() != null && edit.provinceList.getAdapter().getCount() > 0);
        // Each level is filled only after a row of the level above is picked, so every pass waits
        // for rows, clicks the first one and settles before moving on to the next level.
        for (ListView level : new ListView[] {edit.provinceList, edit.cityList, edit.countyList}) {
            AppRunner.settleUntil(() -> level.getAdapter() != null && level.getAdapter().getCount() > 0);
            level.performItemClick(null, 0, 0);
            AppRunner.settle();
        }
        // Save sends the new address; the test then polls the store for a record with this
        // receiver name.
        edit.findViewById(R.id.btn_save).performClick();
        AppRunner.settleUntil(() -> address(server, "张三") != null);
        JsonObject added = address(server, "张三");
        // The message carries the latest toast and the chosen area text, the two things that tell
        // why a save did not arrive.
        assertNotNull("the new address is in addresses.json: " + ShadowToast.getTextOfLatestToast() + " area " + edit.areaView.getText(), added);
        assertEquals("测试路9号", added.get("address").getAsString());
        // A non-blank province name shows that the area picked in the loop above was sent along
        // with the address.
        assertFalse(added.get("provinceName").getAsString().trim().isEmpty());
    }

    /**
     * instrumentedPackages lets Robolectric instrument the map library's search package, which is
     * outside the Android SDK, so PlaceSearchStandIn can replace PoiSearch's methods.
     */
    @Test
    @Config(shadows = PlaceSearchStandIn.class, instrumentedPackages = "com.amap.api.services.poisearch")
    public void typingAnAddressListsThePlacesTheSearchFinds() throws Exception {
        // Typing into the input makes the screen run a place search, which the shadow answers with
        // the typed text plus 大厦.
        Activity screen = AppRunner.run(AppRunner.intentFor(AddressInputActivity.class.getName()));
        ((TextView) screen.findViewById(AddressId.et_address_input)).setText("测试路");
        View list = screen.findViewById(AddressId.rv_address_suggest);
        // With 测试路 typed, the shadow's single place is titled 测试路大厦, the text waited for here.
        AppRunner.settleUntil(() -> AppRunner.findText(list, "测试路大厦") != null);
        assertNotNull("the found place is listed", AppRunner.findText(list, "测试路大厦"));
    }

    /** The map service's part: a place search answers with one place named after the typed text. */
    @Implements(value = PoiSearch.class, isInAndroidSdk = false)
    public static class PlaceSearchStandIn {
        /**
         * Kept from the constructor so searchPOIAsyn can echo the query's text back.
         */
        private PoiSearch.Query query;
        /**
         * Kept from the setter; searchPOIAsyn calls it directly, so the app must set a listener
         * before it searches.
         */
        private PoiSearch.OnPoiSearchListener listener;

        /**
         * Robolectric's __constructor__ hook replaces PoiSearch's constructor; only the query is
         * recorded.
         */
        @Implementation
        protected void __constructor__(android.content.Context context, PoiSearch.Query query) {
            this.query = query;
        }

        @Implementation
        protected void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
            this.listener = listener;
        }

        /**
         * Answers at once on the calling thread rather than later, so the result is delivered
         * before searchPOIAsyn returns.
         */
        @Implementation
        protected void searchPOIAsyn() {
            java.util.ArrayList<PoiItem> places = new java.util.ArrayList<>();
            // One place whose title is the query string followed by 大厦; its point is null and its
            // snippet is empty.
            places.add(new PoiItem("1", null, query.getQueryString() + "大厦", ""));
            listener.onPoiSearched(PoiResult.createPagedResult(query, null, null, null, 10, 1, places), 1000);
        }
    }

    @Test
    public void changingThePasswordLetsTheUserLogInWithTheNewOne() throws Exception {
        Server server = AppRunner.backend();
        // Uses the user with id 10002, whose password the finally block resets.
        login("13800000002", "secret2");
        UserRePwdActivity_v2 screen = (UserRePwdActivity_v2) AppRunner.run(
                AppRunner.intentFor("zhe800://m.zhe800.com/mid/account/modifypwd"));
        // Codes sent before this test are counted first, so the later checks look only at new
        // ones.
        int sent = codes(server, "13800000002", "password").size();
        try {
            // Tapping get-code first starts the slide-verification page for a result; no code is
            // requested yet.
            screen.mGetVerifyCodeTV.performClick();
            Intent slide = shadowOf(screen).getNextStartedActivityForResult().intent;
            AliSlideBlockActivity page = Robolectric.buildActivity(AliSlideBlockActivity.class, slide).setup().get();
            // The page reports a passed slide through its bridge; its result intent, handed to the
            // screen on the next line, is what makes the screen request the code.
            callFromPage(page.mWebView, "validate_complete", "{\"status\":true,\"params\":\"slide-ok\"}");
            shadowOf(screen).receiveResult(slide, Activity.RESULT_OK, shadowOf(page).getResultIntent());
            AppRunner.settleUntil(() -> codes(server, "13800000002", "password").size() > sent);
            assertEquals("the stand-in sent a code: " + ShadowToast.getTextOfLatestToast(), sent + 1, codes(server, "13800000002", "password").size());
            // codes lists oldest first, so index sent is the first new code; with 2 older codes,
            // get(2) is the third.
            screen.mUserInputVfCd.setText(codes(server, "13800000002", "password").get(sent));
            screen.mUserNewPwd.setText("newpass9");
            screen.mSubmitBtn.performClick();
            // A successful change logs the user out, which is the signal that the backend accepted
            // the new password.
            AppRunner.settleUntil(() -> !Tao800Application.isUserLoggedIn());
            assertFalse("the change logs the user out", Tao800Application.isUserLoggedIn());
            // Logging in with the new password proves the store now holds it.
            login("13800000002", "newpass9");
            assertTrue("logged in with the new password: " + ShadowToast.getTextOfLatestToast(), Tao800Application.isUserLoggedIn());
        } finally {
            // Puts secret2 back and saves it, because other tests log user 10002 in with that
            // password.
            synchronized (server.store()) {
                server.store().find("users", "id", "10002").addProperty("password", "secret2");
                server.store().save("users");
            }
        }
    }

    @Test
    public void aNewPhoneIsRegisteredWithTheCodeTheStandInSent() throws Exception {
        Server server = AppRunner.backend();
        String phone = "13900000077";
        // Clears old toasts so the wait on 请先完成验证 below cannot be met by a toast from before.
        ShadowToast.reset();
        LoginActivityV3 login = (LoginActivityV3) AppRunner.run(AppRunner.intentFor(LoginActivityV3.class.getName()));
        // The register link starts the registration screen for a result; the next lines run that
        // intent.
        login.registerView.performClick();
        UserRegisterActivity3 screen = (UserRegisterActivity3) AppRunner.run(
                shadowOf(login).getNextStartedActivityForResult().intent);
        try {
            screen.mEtPhone.setText(phone);
            // a token the verify service never passed is refused: no code is sent
            slide(screen, screen.mTvGetVerifyCode, "slide-ok");
            AppRunner.settleUntil(() -> "请先完成验证".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("请先完成验证", ShadowToast.getTextOfLatestToast());
            // No code may exist for the phone when the token was refused.
            assertTrue(codes(server, phone, "register").isEmpty());
            // passedCaptcha gets a token that has really passed the verify endpoints, so this time
            // a code is sent.
            slide(screen, screen.mTvGetVerifyCode, passedCaptcha(server));
            AppRunner.settleUntil(() -> !codes(server, phone, "register").isEmpty());
            // Exactly one code confirms the refused attempt sent nothing.
            assertEquals("the stand-in sent a code: " + ShadowToast.getTextOfLatestToast(), 1, codes(server, phone, "register").size());
            screen.mVerifyCode.setText(codes(server, phone, "register").get(0));
            // Drains every activity started so far, such as the slide pages, so that after confirm
            // the next started activity is the password screen.
            while (shadowOf(screen).getNextStartedActivity() != null) {
                // the slide pages are done with
            }
            screen.mBtnConfirm.performClick();
            // Confirm starts the password screen only after the backend checks the code, so the
            // test waits until a start is queued.
            AppRunner.settleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
            UserPwdActivity pwd = (UserPwdActivity) AppRunner.run(shadowOf(screen).getNextStartedActivity());
            // The agreement box is checked first, as the screen needs it before it registers.
            pwd.cbAgreement.setChecked(true);
            pwd.etPwd.setText("fresh123");
            pwd.btnRegister.performClick();
            AppRunner.settleUntil(pwd::isFinishing);
            assertEquals("registered: " + ShadowToast.getTextOfLatestToast(), 1, shadowOf(pwd).getResultCode());
            assertTrue("the new user is logged in", Tao800Application.isUserLoggedIn());
            // The session user carries the newly registered phone, so registration also logs the
            // user in.
            assertEquals(phone, UserManager.getInstance().getUser().getPhoneNumber());
            synchronized (server.store()) {
                // The stored password equals the typed one, so the form sent it as entered.
                assertEquals("fresh123", server.store().find("users", "phone_number", phone).get("password").getAsString());
            }
        } finally {
            synchronized (server.store()) {
                // Removes the new user so the same phone can be registered again on the next run.
                server.store().arr("users").remove(server.store().find("users", "phone_number", phone));
                server.store().save("users");
            }
        }
    }

    @Test
    public void aNewPhoneIsBoundWithTheCodeTheStandInSent() throws Exception {
        Server server = AppRunner.backend();
        String phone = "13900000088";
        login("13800000002", "secret2");
        UserModificationPhoneActivity screen = (UserModificationPhoneActivity) AppRunner.run(
                AppRunner.intentFor("zhe800://m.zhe800.com/mid/account/modifyphone"));
        try {
            // The new phone is entered before tapping get-code, because the code goes to the
            // number in this field.
            screen.edit_phone_num.setText(phone);
            screen.mGetVerifyCodeTV.performClick();
            Intent slide = shadowOf(screen).getNextStartedActivityForResult().intent;
            AliSlideBlockActivity page = Robolectric.buildActivity(AliSlideBlockActivity.class, slide).setup().get();
            callFromPage(page.mWebView, "validate_complete", "{\"status\":true,\"params\":\"slide-ok\"}");
            shadowOf(screen).receiveResult(slide, Activity.RESULT_OK, shadowOf(page).getResultIntent());
            // Codes for binding are stored with the purpose phone, so only those are counted.
            AppRunner.settleUntil(() -> !codes(server, phone, "phone").isEmpty());
            assertEquals("the stand-in sent a code: " + ShadowToast.getTextOfLatestToast(), 1, codes(server, phone, "phone").size());
            screen.edit_verify_code.setText(codes(server, phone, "phone").get(0));
            screen.btn_modify.performClick();
            AppRunner.settleUntil(screen::isFinishing);
            // RESULT_OK from the finished screen, together with the stored number, shows the
            // change went through.
            assertEquals("changed: " + ShadowToast.getTextOfLatestToast(), Activity.RESULT_OK, shadowOf(screen).getResultCode());
            synchronized (server.store()) {
                assertEquals(phone, server.store().find("users", "id", "10002").get("phone_number").getAsString());
            }
        } finally {
            synchronized (server.store()) {
                // Gives user 10002 its original number back, which other tests log in with.
                server.store().find("users", "id", "10002").addProperty("phone_number", "13800000002");
                server.store().save("users");
            }
        }
    }

    @Test
    public void aNicknameChangeReachesTheStandIn() throws Exception {
        Server server = AppRunner.backend();
        synchronized (server.store()) {
            // Clearing nike_named before login makes the profile treat the nickname as never set,
            // which is why the dialog opens on the tap below.
            server.store().find("users", "id", "10002").addProperty("nike_named", 0);
        }
        try {
            login("13800000002", "secret2");
            UserAccountActivityV2 screen = (UserAccountActivityV2) AppRunner.run(
                    AppRunner.intentFor("zhe800://m.zhe800.com/mid/userinfo"));
            screen.findViewById(R.id.rlayout_set_nicky).performClick();
            assertNotNull("no nickname set: the dialog opens", screen.dialogNicknameSetting);
            screen.dialogNicknameSetting.nicknameEdit.setText("新昵称");
            screen.dialogNicknameSetting.confirmTv.performClick();
            // Waits on the stored nickname rather than the UI, so it proves the request reached
            // the backend.
            AppRunner.settleUntil(() -> "新昵称".equals(user(server, "10002").get("tuan_nick_name").getAsString()));
            assertEquals(ShadowToast.getTextOfLatestToast(), "新昵称", user(server, "10002").get("tuan_nick_name").getAsString());
            // The dialog closes only after the success answer, so its closing precedes the success
            // toast check.
            AppRunner.settleUntil(() -> !screen.dialogNicknameSetting.isShowing());
            assertEquals("用户信息修改成功！", ShadowToast.getTextOfLatestToast());
        } finally {
            synchronized (server.store()) {
                // Restores the seeded nickname and sets nike_named back to 1, then saves.
                user(server, "10002").addProperty("tuan_nick_name", "小红");
                user(server, "10002").addProperty("nike_named", 1);
                server.store().save("users");
            }
        }
    }

    /** 修改头像 → 从相册选择: the picked picture, cropped, is uploaded and becomes the user's head picture. */
    @Test
    public void aHeadPictureFromTheAlbumBecomesTheUsersAvatar() throws Exception {
        Server server = AppRunner.backend();
        // The current picture is kept so the finally block can restore it.
        String before = user(server, "10001").get("image").getAsString();
        try {
            login(PHONE, "secret1");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"); // the user allows the album
            UserAccountActivityV2 screen = (UserAccountActivityV2) AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/userinfo"));
            screen.findViewById(R.id.user_account_modify_header).performClick();
            // The latest dialog is the picture-source sheet; the loop climbs from its label to the
            // first view that takes clicks.
            View item = AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
            while (!item.hasOnClickListeners()) {
                item = (View) item.getParent();
            }
            item.performClick();
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            // The album pick is answered with a file URI of a generated PNG, as a gallery app
            // would return.
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("album.png"))));
            Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent; // the crop app writes its output where asked
            Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Moves the second generated PNG to the output path the crop intent asked for;
            // assertTrue fails the test if the move did not happen.
            assertTrue(picture("cropped.png").renameTo(new File(out.getPath())));
            // Returning the crop result is what makes the screen upload the cropped file.
            shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
            AppRunner.settleUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
            String image = user(server, "10001").get("image").getAsString();
            // The stored image must start with the upload prefix, showing the file was uploaded
            // and not only shown locally.
            assertTrue(image, image.startsWith("http://img.shop.example/uploads/"));
            // The head picture is also kept in preferences under user_head_view, and must match
            // the stored address.
            assertEquals(image, unnamed.PreferenceUtil.getString("user_head_view"));
        } finally {
            synchronized (server.store()) {
                user(server, "10001").addProperty("image", before);
                server.store().save("users");
            }
        }
    }

    /**
     * Writes a 100 by 100 solid blue PNG into the app's cache directory and returns it; a second
     * call with the same name overwrites the file.
     */
    private static File picture(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void anAddressIsEditedSetDefaultAndDeletedFromTheList() throws Exception {
        Server server = AppRunner.backend();
        login(PHONE, "secret1");
        // Builds a second, non-default address for user 10001 with every field as a string except
        // isDefault, which is the number 0.
        JsonObject other = new JsonObject();
        for (String[] f : new String[][] {{"id", "3999"}, {"userId", "10001"}, {"receiverName", "李四"}, {"mobile", "13900000008"},
                {"provinceId", "1"}, {"provinceName", "北京"}, {"cityId", "101"}, {"cityName", "北京市"},
                {"countyId", "10101"}, {"countyName", "东城区"}, {"address", "旧路8号"}}) {
            other.addProperty(f[0], f[1]);
        }
        other.addProperty("isDefault", 0);
        // Adding it straight to the store makes the list show two rows, one of them the seeded
        // default.
        synchronized (server.store()) {
            server.store().arr("addresses").add(other);
        }
        try {
            SimpleAddressListActivity list = (SimpleAddressListActivity) AppRunner.run(
                    AppRunner.intentFor(SimpleAddressListActivity.class.getName()));
            SimpleEditAddressActivity edit = openRow(list, "旧路8号");
            edit.addressEdit.setText("新路8号");
            // Taps the default toggle, so the save should make this address the default.
            edit.findViewById(R.id.tv_default_des).performClick();
            edit.findViewById(R.id.btn_save).performClick();
            AppRunner.settleUntil(() -> address(server, "李四").get("address").getAsString().equals("新路8号"));
            assertEquals("新路8号", address(server, "李四").get("address").getAsString());
            assertEquals("now the default", 1, address(server, "李四").get("isDefault").getAsInt());
            // The seeded address that was the default loses the flag, so only one address stays
            // default.
            assertEquals("the old default is no longer", 0, address(server, "小明").get("isDefault").getAsInt());

            // The edit screen finishes after the save is answered; its result is then handed to
            // the list by hand.
            AppRunner.settleUntil(edit::isFinishing);
            assertTrue(edit.isFinishing());
            // Robolectric does not deliver results between activities on its own, so
            // onActivityResult is called with the edit screen's result code and intent so the list
            // reloads and shows the new text.
            list.onActivityResult(132, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
            edit = openRow(list, "新路8号");
            edit.findViewById(R.id.btn_address_delete).performClick();
            View cancel = AppRunner.findText(edit.confirmDialog.getWindow().getDecorView(), "取消");
            ((android.view.ViewGroup) cancel.getParent()).getChildAt(0).performClick(); // "确定", beside "取消"
            // Waits until no address with this receiver remains in the store.
            AppRunner.settleUntil(() -> address(server, "李四") == null);
            assertEquals("deleted from the stand-in", null, address(server, "李四"));
        } finally {
            synchronized (server.store()) {
                // Removes the added address if it still exists and gives the seeded address its
                // default flag back before saving.
                server.store().arr("addresses").remove(address(server, "李四"));
                address(server, "小明").addProperty("isDefault", 1);
                server.store().save("addresses");
            }
        }
    }

    @Test
    public void anAccountWithNoPhoneIsBoundToOneWithThePictureCaptchaAndTheCodeTheStandInSent() throws Exception {
        Server server = AppRunner.backend();
        String phone = "13900000066";
        // This account has no phone, so login starts the bind screen; the helper collects that
        // start into startedByLogin.
        login("laozhang", "secret3");
        Intent bindIntent = startedByLogin.isEmpty() ? null : startedByLogin.get(0);
        assertNotNull("login opens the bind screen for an account with no phone", bindIntent);
        UserAccountBindActivity bind = (UserAccountBindActivity) AppRunner.run(bindIntent);
        try {
            // The phone goes into the shared verify-code widget, whose button opens the
            // picture-captcha dialog.
            bind.mCommonVerifyCode.getPhoneNumEdit().setText(phone);
            bind.mCommonVerifyCode.verifyCodeButton.performClick();
            CaptchaDialog captcha = bind.mCommonVerifyCode.dialog;
            // The captcha token is set once the image request is answered, so the test waits for
            // it before reading the image.
            AppRunner.settleUntil(() -> captcha.captchaToken != null);
            assertNotNull("the captcha image loaded", captcha.captchaImage.getDrawable());
            // A one-letter answer, checked below to be refused without any code being sent.
            captcha.captchaInput.setText("x");
            captcha.confirmButton.performClick();
            AppRunner.settleUntil(() -> captcha.contentText.getText().length() > 0);
            assertEquals("a wrong answer sends no code", "图片验证码错误", captcha.contentText.getText().toString());
            assertTrue(codes(server, phone, "confirm").isEmpty());

            // The current token is kept so the wait below can tell when the refresh has brought a
            // new one.
            String token = captcha.captchaToken;
            captcha.refreshLayout.performClick();
            AppRunner.settleUntil(() -> !token.equals(captcha.captchaToken));
            synchronized (server.store()) {
                // Reads the right answer from the captchas record stored under the new token, so
                // the second try passes.
                captcha.captchaInput.setText(server.store().find("captchas", "keywords", captcha.captchaToken).get("code").getAsString());
            }
            captcha.confirmButton.performClick();
            AppRunner.settleUntil(() -> !codes(server, phone, "confirm").isEmpty());
            assertEquals("the stand-in sent a code: " + ShadowToast.getTextOfLatestToast(), 1, codes(server, phone, "confirm").size());
            // The code sent for the confirm purpose completes the bind form.
            bind.mVerifyCodeEt.setText(codes(server, phone, "confirm").get(0));
            bind.mSubmitBtn.performClick();
            AppRunner.settleUntil(bind::isFinishing);
            // The stored user 10003 now has the phone, and the session user reports it too.
            assertEquals(ShadowToast.getTextOfLatestToast(), phone, user(server, "10003").get("phone_number").getAsString());
            assertEquals(phone, UserManager.getInstance().getUser().getPhoneNumber());
        } finally {
            java.net.CookieHandler.setDefault(null); // the bind screen set one for the whole process
            synchronized (server.store()) {
                // Removes the phone and sets active_status back to 0, so the account again has no
                // phone on the next login.
                user(server, "10003").remove("phone_number");
                user(server, "10003").addProperty("active_status", 0);
                server.store().save("users");
            }
        }
    }

    @Test
    public void aBabyAddedFromTheBabyPagesManagerReachesTheStandInAndTheManagerListsIt() throws Exception {
        Server server = AppRunner.backend();
        login("13800000002", "secret2");
        MainActivity home = StartTest.openHome();
        // Switches to tab index 4, the user centre, whose header holds the view tagged
        // header_tag_address.
        home.tabHost.setCurrentTab(4);
        AppRunner.settle();
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag(home.tabHost.tabHost.getCurrentTabTag());
        AppRunner.settleUntil(() -> tab.getView().findViewWithTag("header_tag_address") != null);
        tab.getView().findViewWithTag("header_tag_address").performClick();
        Activity page = AppRunner.run(shadowOf(home).getNextStartedActivity());
        WebView web = AppRunner.findView(page.getWindow().getDecorView(), WebView.class);
        // Fetches the HTML that the WebView loaded over a real connection, because the WebView
        // here renders nothing to click.
        java.net.HttpURLConnection get = (java.net.HttpURLConnection) new java.net.URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"(shopapp://[^\"]+)\"")
                .matcher(new String(get.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        assertTrue("the baby page links the manager", link.find());
        // shouldOverrideUrlLoading returns true when the client handles the link itself; here that
        // starts the baby manager, run on the next line.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        BabyManagerActivity manager = (BabyManagerActivity) AppRunner.run(shadowOf(page).getNextStartedActivity());
        try {
            AppRunner.settle();
            TextView add = AppRunner.findText(manager.getWindow().getDecorView(), "添加宝宝");
            // With no baby stored, the manager shows its 添加宝宝 entry.
            assertTrue("no baby yet: the manager offers to add one", add.isShown());
            add.performClick();
            AddBabyActivity screen = (AddBabyActivity) AppRunner.run(shadowOf(manager).getNextStartedActivity());
            // The nickname row's inner item opens a NickDialog, the latest dialog read next.
            screen.findViewById(R.id.lay_nick).findViewById(R.id.layout_item).performClick();
            NickDialog nick = (NickDialog) ShadowDialog.getLatestDialog();
            nick.nicknameEdit.setText("乐乐");
            nick.confirmTv.performClick();
            screen.findViewById(R.id.btn_baby_girl_img).performClick();
            screen.findViewById(R.id.lay_birthday).findViewById(R.id.layout_item).performClick();
            AlertDialog birthday = (AlertDialog) ShadowDialog.getLatestDialog();
            // DatePicker months count from 0, so month 2 is March and the label is expected to
            // show 03.
            AppRunner.findView(birthday.getWindow().getDecorView(), DatePicker.class).updateDate(2025, 2, 14);
            birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRunner.settle();
            assertEquals("2025-03-14", ((TextView) screen.findViewById(R.id.lay_birthday).findViewById(R.id.txt_right_notify)).getText().toString());
            screen.findViewById(R.id.txt_save_baby).performClick();
            AppRunner.settleUntil(screen::isFinishing);
            JsonObject baby = baby(server, "10002");
            assertNotNull("the stand-in keeps the baby: " + ShadowToast.getTextOfLatestToast(), baby);
            assertEquals("乐乐", baby.get("nickname").getAsString());
            // The girl button stores sex as 2.
            assertEquals(2, baby.get("sex").getAsInt());
            assertEquals("2025-03-14", baby.get("birthday").getAsString());
            TextView shown = manager.findViewById(R.id.txt_nick);
            // The manager refreshes after the add, so the test waits for its nickname label to
            // change.
            AppRunner.settleUntil(() -> "乐乐".equals(shown.getText().toString()));
            assertEquals("the manager lists the new baby", "乐乐", shown.getText().toString());
        } finally {
            // The manager is taken off the process-wide default EventBus so events from later
            // tests do not reach this activity.
            EventBus.getDefault().unregister(manager);
            synchronized (server.store()) {
                // Removes the added baby so user 10002 has none on the next run.
                server.store().arr("babies").remove(baby(server, "10002"));
                server.store().save("babies");
            }
        }
    }

    @Test
    public void aBabysNicknameAndSexChangesAndDeletionInTheManagerReachTheStandIn() throws Exception {
        Server server = AppRunner.backend();
        login(PHONE, "secret1");
        BabyManagerActivity manager = (BabyManagerActivity) AppRunner.run(
                AppRunner.intentFor("shopapp://m.shop.example/mid/baby/manage?id=1"));
        // A deep copy is kept because the test changes and deletes the stored object; the copy is
        // added back afterwards.
        JsonObject seeded = baby(server, "10001").deepCopy();
        try {
            TextView shown = manager.findViewById(R.id.txt_nick);
            AppRunner.settleUntil(() -> "豆豆".equals(shown.getText().toString()));
            assertEquals("the link's baby", "豆豆", shown.getText().toString());
            manager.findViewById(R.id.lay_nick).findViewById(R.id.layout_item).performClick();
            NickDialog nick = (NickDialog) ShadowDialog.getLatestDialog();
            assertEquals("豆豆", nick.nicknameEdit.getText().toString());
            // Seven characters exceed the six the toast allows, so the dialog must stay open.
            nick.nicknameEdit.setText("一二三四五六七");
            nick.confirmTv.performClick();
            assertEquals("昵称不能超过6个字符哦~", ShadowToast.getTextOfLatestToast());
            assertTrue("a name too long keeps the dialog open", nick.isShowing());
            nick.nicknameEdit.setText("豆豆二");
            nick.confirmTv.performClick();
            AppRunner.settleUntil(() -> "豆豆二".equals(shown.getText().toString()));
            assertEquals("豆豆二", baby(server, "10001").get("nickname").getAsString());
            assertEquals("豆豆二", shown.getText().toString());
            manager.findViewById(R.id.lay_sex).findViewById(R.id.layout_item).performClick();
            ((View) AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女宝").getParent()).performClick();
            AppRunner.settleUntil(() -> baby(server, "10001").get("sex").getAsInt() == 2);
            assertEquals("the sheet's third row is a girl", 2, baby(server, "10001").get("sex").getAsInt());

            manager.findViewById(R.id.lay_del).performClick();
            // The confirm button of the delete dialog sends the deletion.
            ShadowDialog.getLatestDialog().findViewById(R.id.wish_dialog_confirm_btn).performClick();
            AppRunner.settleUntil(() -> baby(server, "10001") == null);
            assertEquals("deleted from the stand-in", null, baby(server, "10001"));
            // After the only profile is deleted the manager finishes, as the assertion checks.
            AppRunner.settleUntil(manager::isFinishing);
            assertTrue("the manager no longer shows the deleted profile", manager.isFinishing());
        } finally {
            EventBus.getDefault().unregister(manager);
            synchronized (server.store()) {
                // Removes whatever the test left and puts the seeded copy back, then saves.
                server.store().arr("babies").remove(baby(server, "10001"));
                server.store().arr("babies").add(seeded);
                server.store().save("babies");
            }
        }
    }
    /** Both customer-service hubs: on the service tab the IM row (the server's IM switch on) shows its label. */
    @Test
    public void theCustomerServiceHubsImRowShowsItsLabel() throws Exception {
        StartTest.openHome(); // the start fetches the server's switches, the IM switch among them
        AppRunner.settleUntil(() -> Tao800Application.isBackground);
        String[] hubs = {"com.fenlezo.tao800.userCenter.activities.UserCustomerListActivity",
                "com.fenlezo.tao800.user.activities.UserCustomerListActivity"};
        int[] imRows = {R.id.rly_customer_im, R.id.rly_im};
        // hubs and imRows are paired by index: each hub class is opened and its own IM row id is
        // searched for the label.
        for (int i = 0; i < hubs.length; i++) {
            Activity screen = AppRunner.run(AppRunner.intentFor(hubs[i]));
            screen.findViewById(R.id.rly_shop_feedback).performClick();
            TextView label = AppRunner.findText(screen.findViewById(imRows[i]), "在线客服");
            assertNotNull(hubs[i], label);
            assertTrue(hubs[i], label.isShown());
        }
    }

    /** The profile's third-party accounts: the seeded WeChat binding of 13800000001 has a row that names it. */
    @Test
    public void theThirdPartyAccountsShowTheBoundWeixinRow() throws Exception {
        login(PHONE, "secret1");
        UserAccountActivityV2 profile = (UserAccountActivityV2) AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/userinfo"));
        View entry = profile.findViewById(R.id.rll_third_bind);
        // The third-party entry is shown only after the profile data loads.
        AppRunner.settleUntil(entry::isShown);
        entry.performClick();
        Activity bound = AppRunner.run(shadowOf(profile).getNextStartedActivity());
        TextView row = AppRunner.findText(bound.findViewById(ViewIds9.ll_wx), "微信");
        assertNotNull("users.json binds 10001 to WeChat (type 64)", row);
        assertTrue(row.isShown());
        // A positive height shows the row was laid out with content, not just marked visible.
        assertTrue(row.getHeight() > 0);
    }

    /** Feedback: the order row's 清除 stays hidden until an order is chosen in the order picker, then shows. */
    @Test
    public void feedbacksClearShowsOnlyOnceAnOrderIsChosen() throws Exception {
        login(PHONE, "secret1");
        com.fenlezo.tao800.user.feedback.FeedBackNavigationActivity screen = (com.fenlezo.tao800.user.feedback.FeedBackNavigationActivity)
                AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/mid/feedback"));
        View orderRow = screen.findViewById(R.id.layer_num_of_order);
        TextView clear = orderRow.findViewById(R.id.num_of_order_cancel);
        assertTrue(orderRow.isShown());
        // The clear link is hidden while no order is chosen.
        assertFalse("清除 before any order is chosen", clear.isShown());
        orderRow.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity picker = AppRunner.run(pick);
        View list = picker.findViewById(R.id.fragment_list);
        // A price symbol in the list is the sign that the user's orders have loaded.
        AppRunner.settleUntil(() -> AppRunner.findText(list, "¥") != null);
        View product = AppRunner.findText(list, "¥");
        assertNotNull("the picker lists the user's orders", product);
        // Climbs to the direct child of the RecyclerView, the item view that takes the click.
        while (!(product.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            product = (View) product.getParent();
        }
        product.performClick();
        Intent chosen = shadowOf(picker).getResultIntent();
        String order = chosen.getStringExtra("user_choose_order_id");
        // The picker's result code and intent are handed back to the feedback screen by hand,
        // since Robolectric does not deliver them.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), chosen);
        AppRunner.settle();
        // The order row now shows the id the picker returned.
        assertEquals(order, ((TextView) orderRow.findViewById(R.id.num_of_order)).getText().toString());
        assertTrue(clear.isShown());
        assertEquals("清除", clear.getText().toString());
        // A non-zero size shows the link was laid out, not only flagged visible.
        assertTrue(clear.getWidth() > 0 && clear.getHeight() > 0);
    }

    // ---- helpers ----

    /** A finger on the view: the click goes to it or to the nearest group around it that takes clicks. */
    static void tap(View view) {
        // Stops at the first view with a click listener, or at the root when the parent is no
        // longer a View; in that case the root gets the click.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static int sessions(Server server, String userId) {
        synchronized (server.store()) {
            // Counts session rows whose user_id equals the given id.
            return server.store().where("sessions", o -> userId.equals(o.get("user_id").getAsString())).size();
        }
    }

    /** The codes for the purpose the stand-in has sent to the phone, oldest first. */
    static java.util.List<String> codes(Server server, String phone, String purpose) {
        // Holds the store's lock while filtering and copying, since the lambdas in settleUntil
        // call this repeatedly.
        synchronized (server.store()) {
            java.util.List<String> codes = new java.util.ArrayList<>();
            for (JsonObject o : server.store().where("sms_codes", o -> phone.equals(o.get("phone_number").getAsString())
                    && purpose.equals(o.get("purpose").getAsString()))) {
                codes.add(o.get("code").getAsString());
            }
            return codes;
        }
    }

    /** Taps the list's row that shows the text: the edit screen it opens. */
    static SimpleEditAddressActivity openRow(SimpleAddressListActivity list, String text) throws Exception {
        // Waits until the row text has loaded before searching for it.
        AppRunner.settleUntil(() -> AppRunner.findText(list.listView, text) != null);
        View row = AppRunner.findText(list.listView, text);
        assertNotNull("the list shows " + text, row);
        // Climbs from the text to the list's direct child, the row view that is clicked.
        while (row.getParent() != list.listView) {
            row = (View) row.getParent();
        }
        row.performClick();
        return (SimpleEditAddressActivity) AppRunner.run(shadowOf(list).getNextStartedActivityForResult().intent);
    }

    static JsonObject user(Server server, String id) {
        synchronized (server.store()) {
            // find gives the first matching record, or null when there is none, which the deletion
            // checks rely on.
            return server.store().find("users", "id", id);
        }
    }

    static JsonObject baby(Server server, String userId) {
        synchronized (server.store()) {
            // Finds a user's baby record by user_id.
            return server.store().find("babies", "user_id", userId);
        }
    }

    static JsonObject address(Server server, String receiver) {
        synchronized (server.store()) {
            // Finds an address by receiver name; tests pick receiver names that occur once.
            return server.store().find("addresses", "receiverName", receiver);
        }
    }

    /** What the last login started after it. */
    static final java.util.List<Intent> startedByLogin = new java.util.ArrayList<>();

    /** Logs in on the login screen with phone and password, playing the slide-verification page's part. */
    static LoginActivityV3 login(String phone, String password) throws Exception {
        // Drains the queue of started activities, so what is left after this login was started by
        // it alone.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the screens before started is done with
        }
        // The wait below ends on any toast, so an old one would end it at once.
        ShadowToast.reset();
        LoginActivityV3 screen = (LoginActivityV3) AppRunner.run(AppRunner.intentFor(LoginActivityV3.class.getName()));
        // Switches the screen from phone login to account-and-password login.
        screen.findViewById(ViewIds9.ll_user_login_selector).performClick();
        screen.usernameEdit.setText(phone);
        screen.passwordEdit.setText(password);
        screen.loginButton.performClick();
        // The login button first asks for slide verification, which the next lines check and play.
        Intent slide = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AliSlideBlockActivity.class.getName(), slide.getComponent().getClassName());
        AliSlideBlockActivity page = Robolectric.buildActivity(AliSlideBlockActivity.class, slide).setup().get();
        // The page reports a passed slide with the token slide-ok.
        callFromPage(page.mWebView, "validate_complete", "{\"status\":true,\"params\":\"slide-ok\"}");
        assertTrue(page.isFinishing());
        shadowOf(screen).receiveResult(slide, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        // Login ends either with the screen finishing on success or with a toast on failure.
        AppRunner.settleUntil(() -> screen.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        // Only activities started by this login are kept, for tests such as the bind flow that
        // open them.
        startedByLogin.clear();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            startedByLogin.add(next);
        }
        return screen;
    }

    /** Taps the code button and plays the slide page, which reports the token it was given. */
    static void slide(Activity screen, View button, String token) throws Exception {
        button.performClick();
        Intent slide = shadowOf(screen).getNextStartedActivityForResult().intent;
        AliSlideBlockActivity page = Robolectric.buildActivity(AliSlideBlockActivity.class, slide).setup().get();
        // The token goes into the JSON as written, so it must not contain quotes.
        callFromPage(page.mWebView, "validate_complete", "{\"status\":true,\"params\":\"" + token + "\"}");
        shadowOf(screen).receiveResult(slide, Activity.RESULT_OK, shadowOf(page).getResultIntent());
    }

    /** The slide page's check at the verify service: a captcha asked for and answered there, its token. */
    static String passedCaptcha(Server server) throws Exception {
        // Asks the verify service for a slide token, then reads that token's answer from the
        // captchas in the store.
        String token = com.google.gson.JsonParser.parseString(fetch("https://verify.shop.example/t/verify/get_token?business_code=slide"))
                .getAsJsonObject().get("validate_token").getAsString();
        String answer;
        synchronized (server.store()) {
            answer = server.store().find("captchas", "validate_token", token).get("answer").getAsString();
        }
        // Submitting the answer makes the token count as passed; the token and answer are put into
        // the query string as they are.
        fetch("https://verify.shop.example/t/verify/do_validate?validate_token=" + token + "&content=" + answer);
        return token;
    }

    private static String fetch(String url) throws Exception {
        // Reads the whole response body and decodes it as UTF-8.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    static void callFromPage(WebView web, String handler, String params) throws Exception {
        // The page registers its bridge object under WebViewJavascriptBridge; its class is not
        // visible here, so reflection reaches callHandler.
        Object bridge = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge");
        assertNotNull("the page has no WebViewJavascriptBridge", bridge);
        Method callHandler = bridge.getClass().getMethod("callHandler", String.class, String.class, String.class);
        // Checks the method carries @JavascriptInterface, as a page could not call it otherwise.
        assertTrue(callHandler.isAnnotationPresent(JavascriptInterface.class));
        // Calls the handler as the page would, with onNative as the callback name, then settles so
        // the screen's reaction runs.
        callHandler.invoke(bridge, handler, params, "onNative");
        AppRunner.settle();
    }

    @Test
    public void clearingTheCacheKeepsTheUserSignedIn() throws Exception {
        login(PHONE, "secret1");
        Activity settings = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/setting"));
        settings.findViewById(R.id.rlayout_cache).performClick();
        AppRunner.settleUntil(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After clearing, the size label reads 0.00B.
        assertEquals("0.00B", ((TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString());

        // Reopening settings checks that clearing the cache did not drop the session.
        Activity again = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/mid/setting"));
        assertTrue("the user stays signed in", Tao800Application.isUserLoggedIn());
        assertTrue("settings still offers 退出登录", AppRunner.findText(again.findViewById(R.id.rl_logout), "退出登录").isShown());
    }

    /** The points exchange's address picker lists the user's addresses with no load-failure notice over them. */
    @Test
    public void thePointsAddressPickerListsTheAddressesWithoutAFailureNotice() throws Exception {
        login(PHONE, "secret1");
        // The points exchange's list is a different class with the same simple name as the
        // imported address list, so it is named in full.
        Activity list = AppRunner.run(AppRunner.intentFor(com.fenlezo.tao800.userCenter.activities.SimpleAddressListActivity.class.getName()));
        View page = list.getWindow().getDecorView();
        AppRunner.settleUntil(() -> AppRunner.findText(page, "示例路1号") != null);
        assertNotNull("the stored address (addresses.json)", AppRunner.findText(page, "示例路1号"));
        // The loading-status layer must be hidden once the addresses are shown.
        assertFalse("no 加载失败 over the list", list.findViewById(R.id.rl_loading_status).isShown());
    }

    /** Feedback: an order chosen under one category is not sent with a category that has no order row. */
    @Test
    public void aFeedbackUnderACategoryWithoutAnOrderRowCarriesNoOrderChosenBefore() throws Exception {
        login(PHONE, "secret1");
        com.fenlezo.tao800.user.feedback.FeedBackNavigationActivity screen = (com.fenlezo.tao800.user.feedback.FeedBackNavigationActivity)
                AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/mid/feedback"));
        View orderRow = screen.findViewById(R.id.layer_num_of_order);
        orderRow.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity picker = AppRunner.run(pick);
        View list = picker.findViewById(R.id.fragment_list);
        AppRunner.settleUntil(() -> AppRunner.findText(list, "¥") != null);
        View product = AppRunner.findText(list, "¥");
        while (!(product.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            product = (View) product.getParent();
        }
        product.performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppRunner.settle();
        String order = ((TextView) orderRow.findViewById(R.id.num_of_order)).getText().toString();
        // An order id must be shown before the category is switched, so the last check has
        // something to look for.
        assertFalse(order.isEmpty());

        com.fenlezo.tao800.user.feedback.fragment.FeedBackNewFragment form = screen.getNewFragment();
        // Picks the second category by its name in the form's navNames.
        AppRunner.findText(screen.findViewById(R.id.fbnav_recy), form.navNames[1]).performClick();
        assertFalse("the second category has no order row", orderRow.isShown());
        backend.Store store = AppRunner.backend().store();
        // Counts stored feedbacks first, so the wait below sees only the one this test sends.
        int sent = store.arr("feedbacks").size();
        form.feedbackTv.setText("物流一直没有更新");
        form.submitTv.performClick();
        AppRunner.settleUntil(() -> store.arr("feedbacks").size() > sent);
        // The newest feedback is the last entry in the array.
        String content = backend.Store.s(store.arr("feedbacks").get(store.arr("feedbacks").size() - 1).getAsJsonObject(), "content");
        assertTrue(content.contains("物流一直没有更新"));
        // The content must not include the order id chosen under the first category.
        assertFalse("no order id of the other category", content.contains(order));
    }
}
