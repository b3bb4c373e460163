/*
 * Drives the older account, message-centre, address, customer-service, points and register screens
 * under Robolectric against the backend that AppRunner provides, reading and editing that
 * backend's Store directly. Most tests first sign in through login(), then open a screen by its
 * class-name intent, act on its views and wait with AppRunner.settleUntil until the screen or the
 * store shows the outcome. The messages, address and user that tests add to the shared store are
 * taken out again in finally blocks, under the store's monitor, so later tests see the data the
 * store held before.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.store.DB.beans.UserTable;
import com.fenlezo.tao800.bll.userCenter.UserCenterFragment;
import com.fenlezo.tao800.models.ExpireRemindMessage;
import com.fenlezo.zhe800.user.account.CommonVerifyCode;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Server;
import backend.Store;
import unnamed.CaptchaDialog;

/** Jobs of the legacy account and message screens, opened by their intents on the stand-ins' data. */
@RunWith(RobolectricTestRunner.class)
public class LegacyAccountJobsTest {

    /**
     * JUnit runs this once before any test in the class, so the backend is up before the first
     * screen opens.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    /**
     * Runs before each test; the tests that need a signed-in user then call login() themselves.
     */
    @Before
    public void noUserLoggedIn() {
        UserTable.getInstance().update(true);
    }

    static void login() throws Exception {
        // Signs in the way a user would: the login screen is opened by its intent, the fixed phone
        // and password are typed into its two fields, and the button is clicked.
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.UserLoginActivity"));
        ((EditText) screen.findViewById(R.id.edit_usename)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.edit_passwrod)).setText("secret1");
        screen.findViewById(R.id.btn_login).performClick();
        // The wait ends on either a session or any toast, so a refused login stops the wait
        // instead of waiting for a session that never comes.
        AppRunner.settleUntil(() -> Session2.isLogin() || ShadowToast.getLatestToast() != null);
    }

    /** Adds a message of the user 10001 to the stand-in's store; the caller removes it. */
    private static JsonObject message(String group, String mtype, String content) throws Exception {
        // The message takes a fresh id from nextId("messages"), turned into a string, the current
        // time in milliseconds, state 0, and its content as JSON text held in a string property.
        Store store = AppRunner.backend().store();
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(store.nextId("messages")));
        m.addProperty("user_id", "10001");
        m.addProperty("group", group);
        m.addProperty("mtype", mtype);
        m.addProperty("timestamp", System.currentTimeMillis());
        m.addProperty("content", content);
        m.addProperty("state", 0);
        // The add holds the store's monitor, the same lock every other edit of the store in these
        // tests takes.
        synchronized (store) {
            store.arr("messages").add(m);
        }
        return m;
    }

    /**
     * JsonArray.remove drops the first element equal to m; when the message is already gone it
     * removes nothing.
     */
    private static void remove(JsonObject m) throws Exception {
        Store store = AppRunner.backend().store();
        synchronized (store) {
            store.arr("messages").remove(m);
        }
    }

    @Test
    public void theCouponExpiryNoticesListTheUsersCouponReminders() throws Exception {
        login();
        // The content is JSON text; the test expects the list item's title to come from its
        // "title" field.
        JsonObject m = message("expire_remind", "coupon", "{\"title\":\"优惠券将到期\",\"message\":\"满100减10明天到期\"}");
        try {
            Activity screen = AppRunner.run(AppRunner.intentFor(
                    "com.fenlezo.tao800.bll.userCenter.messageCenter.CouponExpireNoticeActivity"));
            // The screen's pull-to-refresh container wraps the real ListView, which
            // getRefreshableView returns.
            ListView list = ((com.fenlezo.zhe800.list.containers.pullrefresh.PullListView)
                    screen.findViewById(R.id.msg_list)).getRefreshableView();
            // The list fills after the screen's request answers, so the asserts wait until the
            // adapter holds a row.
            AppRunner.settleUntil(() -> list.getAdapter().getCount() > 0);
            assertEquals("优惠券将到期", ((ExpireRemindMessage) list.getAdapter().getItem(0)).title);
            assertTrue(AppRunner.findText(screen.getWindow().getDecorView(), "满100减10明天到期") != null);
        } finally {
            // Runs even when an assert fails, so the added message never stays in the store.
            remove(m);
        }
    }

    @Test
    public void anActivityNoticeDeletedByALongPressLeavesTheListAndTheStore() throws Exception {
        login();
        JsonObject m = message("activity", "t4", "{\"title\":\"周末特卖\",\"description\":\"全场5折\"}");
        try {
            Activity screen = AppRunner.run(AppRunner.intentFor(
                    "com.fenlezo.tao800.bll.userCenter.messageCenter.ActiveNoticeActivity"));
            ListView list = ((com.fenlezo.zhe800.list.containers.pullrefresh.PullListView)
                    screen.findViewById(R.id.msg_list)).getRefreshableView();
            AppRunner.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            // The adapter counts header views first, so position getHeaderViewsCount() is the
            // first message row; the row is built here and not taken from the laid-out children.
            android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertTrue(AppRunner.findText(row, "周末特卖") != null);
            row.performLongClick();
            // The long press opens a confirm dialog; clicking its positive button asks for the
            // deletion.
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
            Store store = AppRunner.backend().store();
            // The deletion reaches the store asynchronously, so the test waits until no message
            // with m's id is left.
            AppRunner.settleUntil(() -> store.find("messages", "id", Store.s(m, "id")) == null);
            assertEquals(null, store.find("messages", "id", Store.s(m, "id")));
        } finally {
            // Removing an already deleted message is a no-op, so this cleanup holds on both paths.
            remove(m);
        }
    }

    @Test
    public void openingTheActivityNoticesClearsTheirUnreadCount() throws Exception {
        login();
        // A local group with 3 unread notices gives the screen a non-zero count to clear.
        com.fenlezo.tao800.models.MessageGroup group = new com.fenlezo.tao800.models.MessageGroup();
        group.group = "activities";
        group.unread_counts = 3;
        com.fenlezo.tao800.beans.MessageGroupTable.getInstance().save(group);
        try {
            AppRunner.run(AppRunner.intentFor(
                    "com.fenlezo.tao800.bll.userCenter.messageCenter.ActiveNoticeActivity"));
            // Starting at -1 makes a missing "activities" group fail the assertion instead of
            // passing as zero.
            int unread = -1;
            for (com.fenlezo.tao800.models.MessageGroup g : com.fenlezo.tao800.beans.MessageGroupTable.getInstance().getAllGroups()) {
                if ("activities".equals(g.group)) {
                    unread = g.unread_counts;
                }
            }
            assertEquals("the activity notices read, none is left unread", 0, unread);
        } finally {
            // The group is dropped from the local table even if the assertion fails.
            com.fenlezo.tao800.beans.MessageGroupTable.getInstance().removeGroup("activities");
        }
    }

    @Test
    public void anotherAddressSetAsDefaultOnTheLegacyAddressScreenBecomesTheOnlyDefault() throws Exception {
        login();
        Store store = AppRunner.backend().store();
        // Address 3001 is the user's default; the copy keeps its fields but gets a fresh id and
        // isDefault 0, giving the list a second, non-default row.
        JsonObject home = store.find("addresses", "id", "3001");
        JsonObject other = home.deepCopy();
        other.addProperty("id", String.valueOf(store.nextId("addresses")));
        other.addProperty("isDefault", 0);
        synchronized (store) {
            store.arr("addresses").add(other);
        }
        try {
            Activity book = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.AddressListActivity"));
            ListView list = ((com.fenlezo.tao800.components.PullSwipeListView) book.findViewById(R.id.lv_address)).getRefreshableView();
            // Data rows are the list count less headers and footers; more than one means both
            // addresses are shown.
            AppRunner.settleUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 1);
            // The loop stops before the last position and clicks every row whose item id matches
            // the copy's.
            for (int i = list.getHeaderViewsCount(); i < list.getCount() - 1; i++) {
                Object row = list.getItemAtPosition(i);
                if (Store.s(other, "id").equals(((com.fenlezo.tao800.models.ReceiveAddressInfo) row).id)) {
                    list.performItemClick(null, i, 0);
                }
            }
            // The row click starts the address edit screen, which is run from the recorded intent.
            Activity screen = AppRunner.run(Shadows.shadowOf(book).getNextStartedActivity());
            screen.findViewById(R.id.btn_set_default).performClick();
            AppRunner.settleUntil(screen::isFinishing);
            assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
            // These asserts read the very JsonObjects held in the store, so they pass only if the
            // backend changes those objects in place.
            assertEquals(1, other.get("isDefault").getAsInt());
            assertEquals(0, home.get("isDefault").getAsInt());
        } finally {
            // Restores the store: the copy leaves and 3001 is the default again.
            synchronized (store) {
                store.arr("addresses").remove(other);
                home.addProperty("isDefault", 1);
            }
        }
    }

    @Test
    public void theLegacyAccountScreenShowsTheUsersNicknameAndPhoneAndItsLogoutEndsTheSession() throws Exception {
        login();
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.UserAccountActivity"));
        // The fixed login phone and the user's nickname are read straight from the account
        // screen's views.
        assertEquals("13800000001", ((TextView) screen.findViewById(R.id.tv_bindingphone)).getText().toString());
        assertEquals("小明", ((TextView) screen.findViewById(R.id.tv_username)).getText().toString());
        screen.findViewById(R.id.tv_logout).performClick();
        // Logout ends the session asynchronously; the wait returns once Session2 reports no login,
        // and the screen must then be finishing.
        AppRunner.settleUntil(() -> !Session2.isLogin());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theLegacyAccountScreenShowsTheUsersGradeBadgeBesideItsLabel() throws Exception {
        login();
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.UserAccountActivity"));
        // The grade label is shown once the user's data arrives; the badge beside it must be shown
        // by then too.
        AppRunner.settleUntil(() -> screen.findViewById(R.id.tv_grade).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_grade).getVisibility());
    }

    @Test
    public void theLegacyUserCentreShowsTheUserAndTheUnreadMessagesOfItsGroups() throws Exception {
        login();
        JsonObject m = message("activities", "t4", "{\"title\":\"周末特卖\",\"message\":\"全场5折\"}");
        try {
            // A bare FragmentActivity hosts the fragment, and commitNow attaches it synchronously
            // so its views can be found right away.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new UserCenterFragment()).commitNow();
            TextView sum = host.findViewById(R.id.message_sum);
            AppRunner.settleUntil(() -> sum.getText().length() > 0);
            // The single added message in group "activities" is the one unread message expected in
            // the total.
            assertEquals("1", sum.getText().toString());
            assertTrue(AppRunner.findText(host.getWindow().getDecorView(), "13800000001") != null);
        } finally {
            remove(m);
        }
    }

    @Test
    public void theLegacyCustomerServiceScreenSendsAComplaintAndItsImRowOpensTheCurrentServiceChat() throws Exception {
        login();
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.UserCustomerListActivity"));
        ((EditText) screen.findViewById(R.id.feed_back_content)).setText("发货太慢了");
        ((EditText) screen.findViewById(R.id.feed_back_contact)).setText("13800000001");
        // Sending the complaint closes the screen; the wait ends once it is finishing.
        screen.findViewById(R.id.commit_feedback).performClick();
        AppRunner.settleUntil(screen::isFinishing);
        assertEquals("发送成功!", ShadowToast.getTextOfLatestToast());
        // The count of 1 shows the complaint reached the store exactly once.
        assertTrue(AppRunner.backend().store().where("feedbacks", f -> "发货太慢了".equals(Store.s(f, "content"))).size() == 1);

        Activity service = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.faceAc.ServiceCustomerListActivity"));
        // The IM row starts the IM service action and closes the service screen.
        service.findViewById(R.id.rly_customer_im).performClick();
        assertEquals(IMUtils.IM_SERVICE_INIT_ACTION, Shadows.shadowOf(service).getNextStartedActivity().getAction());
        assertTrue(service.isFinishing());
    }

    @Test
    public void aChatPictureOpenedByTheCurrentImShowsInTheLegacyImageViewer() throws Exception {
        // A 40 by 30 PNG written to a temp file gives the viewer a real picture to decode.
        java.io.File photo = java.io.File.createTempFile("chat", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity from = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.faceAc.ServiceCustomerListActivity"));
        // Index 0 picks the first picture of the scan; the viewer is started from the service
        // screen.
        IMUtils.invokeImageScan(from, photo.getPath(), 0);
        Activity viewer = AppRunner.run(Shadows.shadowOf(from).getNextStartedActivity());
        android.widget.ImageView image = viewer.findViewById(R.id.img_message_photo_scan);
        // A width of 40 ties the shown bitmap to the written file.
        assertEquals(40, ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // A tap on the picture closes the viewer.
        image.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void theLegacyPointsPagesRaffleTabListsTheRafflePrizes() throws Exception {
        // The expected prize is the title of the first raffle in the store, not a fixed text.
        String prize = Store.s(AppRunner.backend().store().arr("raffles").get(0).getAsJsonObject(), "title");
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.IntegralActivity"));
        android.view.View page = screen.getWindow().getDecorView();
        // The raffle tab is found by its label and clicked; its prizes load asynchronously.
        AppRunner.findText(page, "抽奖").performClick();
        AppRunner.settleUntil(() -> AppRunner.findText(page, prize) != null);
        assertTrue(AppRunner.findText(page, prize).isShown());
    }

    @Test
    public void theLegacyRegisterSignsTheNewUserInAndTheInvitersCodeEarnsTheInviterItsPoints() throws Exception {
        Server server = AppRunner.backend();
        Store store = server.store();
        String phone = "13900000078";
        // The inviter's score is kept first to compare after registering and to restore in
        // cleanup.
        int score = store.find("users", "id", "10001").get("score").getAsInt();
        Activity login = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.UserLoginActivity"));
        login.findViewById(R.id.regist).performClick();
        // The register screen is started for a result, so its intent is taken from the
        // started-for-result record.
        Activity screen = AppRunner.run(Shadows.shadowOf(login).getNextStartedActivityForResult().intent);
        try {
            CommonVerifyCode phoneRow = screen.findViewById(R.id.common_verify_code);
            phoneRow.getPhoneNumEdit().setText(phone);
            // Asking for the SMS code opens a captcha dialog; its token arrives asynchronously.
            phoneRow.verifyCodeButton.performClick();
            CaptchaDialog captcha = phoneRow.dialog;
            AppRunner.settleUntil(() -> captcha.captchaToken != null);
            // The captcha answer is looked up in the store's captchas by the token in their
            // "keywords" field.
            captcha.captchaInput.setText(Store.s(store.find("captchas", "keywords", captcha.captchaToken), "code"));
            captcha.confirmButton.performClick();
            // The SMS code for this phone and the "confirm" purpose is read through the helper of
            // AccountJobsTest once the backend holds one.
            AppRunner.settleUntil(() -> !AccountJobsTest.codes(server, phone, "confirm").isEmpty());
            ((EditText) screen.findViewById(R.id.edit_verify_code)).setText(AccountJobsTest.codes(server, phone, "confirm").get(0));
            ((EditText) screen.findViewById(R.id.edit_password)).setText("fresh123");
            // the invite code the legacy invite screen shows user 10001
            ((EditText) screen.findViewById(R.id.edit_invitation_code)).setText(
                    Long.toString(Long.parseLong("10001" + new SimpleDateFormat("MM").format(new Date())), 36));
            ((CheckBox) screen.findViewById(R.id.ckb_protocol)).setChecked(true);
            // The form now holds the phone, the SMS code, the password, the invite code (10001
            // then the two-digit month, e.g. 1000103 for month 03, written in base 36) and the
            // ticked protocol box.
            screen.findViewById(R.id.btn_regist).performClick();
            // The inviter's score changing marks the end of the registration on the backend.
            AppRunner.settleUntil(() -> store.find("users", "id", "10001").get("score").getAsInt() != score);
            assertEquals("恭喜您,注册成功!", ShadowToast.getTextOfLatestToast());
            assertTrue(screen.isFinishing());
            assertEquals(phone, Session2.getLoginUser().getPhoneNumber());
            // Invite points add exactly 50 to the inviter's starting score.
            assertEquals("the inviter earned the invite points", score + 50, store.find("users", "id", "10001").get("score").getAsInt());
        } finally {
            // Cleanup removes the new user and its score grant by invitee id, restores the
            // inviter's score and saves both collections.
            synchronized (store) {
                JsonObject u = store.find("users", "phone_number", phone);
                if (u != null) {
                    store.arr("users").remove(u);
                    store.arr("score_grants").remove(store.find("score_grants", "invitee_id", Store.s(u, "id")));
                }
                store.find("users", "id", "10001").addProperty("score", score);
                store.save("users");
                store.save("score_grants");
            }
        }
    }

    @Test
    public void theLegacyRegisterRefusesAConfirmedPasswordThatDiffers() throws Exception {
        Server server = AppRunner.backend();
        String phone = "13900000079";
        Activity login = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.UserLoginActivity"));
        login.findViewById(R.id.regist).performClick();
        // Same path to the register form as in the test above, with a different phone.
        Activity screen = AppRunner.run(Shadows.shadowOf(login).getNextStartedActivityForResult().intent);
        CommonVerifyCode phoneRow = screen.findViewById(R.id.common_verify_code);
        phoneRow.getPhoneNumEdit().setText(phone);
        phoneRow.verifyCodeButton.performClick();
        CaptchaDialog captcha = phoneRow.dialog;
        AppRunner.settleUntil(() -> captcha.captchaToken != null);
        captcha.captchaInput.setText(Store.s(server.store().find("captchas", "keywords", captcha.captchaToken), "code"));
        captcha.confirmButton.performClick();
        // The SMS code must exist before the form is filled; the two passwords typed next differ
        // by their last digit.
        AppRunner.settleUntil(() -> !AccountJobsTest.codes(server, phone, "confirm").isEmpty());
        ((EditText) screen.findViewById(R.id.edit_verify_code)).setText(AccountJobsTest.codes(server, phone, "confirm").get(0));
        ((EditText) screen.findViewById(R.id.edit_password)).setText("fresh123");
        ((EditText) screen.findViewById(R.id.edit_password_confirm)).setText("fresh124");
        ((CheckBox) screen.findViewById(R.id.ckb_protocol)).setChecked(true);
        screen.findViewById(R.id.btn_regist).performClick();
        // The wait ends on either outcome, the button enabled again or the screen closing, so the
        // assertions can tell which happened.
        AppRunner.settleUntil(() -> screen.findViewById(R.id.btn_regist).isEnabled() || screen.isFinishing());
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // A refused form must leave no user with this phone in the store.
        assertTrue("no user", server.store().find("users", "phone_number", phone) == null);
        // The form never finishes itself on this path, so the test closes it.
        screen.finish();
    }
}
