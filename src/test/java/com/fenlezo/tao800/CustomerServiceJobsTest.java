/*
 * Drives the customer-service screens and the feedback form through Robolectric against the
 * backend started once for the class. The hub test opens the home first, so the server's switches
 * are fetched before either customer-service list opens. It then checks each list's feedback part,
 * taps its shop-feedback row and checks the phone and IM rows that show after. The feedback test
 * signs in, submits text through the form's fragment and follows the acknowledgement dialog's 我的反馈
 * button into the history. The @After hook clears the saved user after every test, so no login
 * carries over.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.tao800.user.feedback.FeedBackNavigationActivity;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.UserManager;

/** The customer-service hubs: the feedback form, and on the service tab the phone row and, with the server's IM switch on, the IM row. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before any test, so every screen below reads from the same backend.
        AppRunner.backend();
    }

    @Test
    public void theCustomerServiceHubsShowTheFeedbackFormAndOnTheServiceTabThePhoneAndImRows() throws Exception {
        StartTest.openHome(); // the start fetches the server's switches, the IM switch among them
        // Waits until the application's isBackground flag is true; the hub is opened only after
        // that.
        AppRunner.settleUntil(() -> Tao800Application.isBackground);

        // Two activities share the simple name UserCustomerListActivity; this one, in
        // userCenter.activities, is opened by its full class name and uses the rly_customer_* ids.
        Activity hub = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.userCenter.activities.UserCustomerListActivity"));
        assertTrue(hub.findViewById(R.id.rly_customer_feedback).isShown());
        assertTrue(hub.findViewById(R.id.commit_feedback).isShown());
        // Tapping the shop-feedback row switches to the service tab; the checks after it hold only
        // on that tab.
        hub.findViewById(R.id.rly_shop_feedback).performClick();
        assertTrue(hub.findViewById(R.id.rly_customer_phone).isShown());
        assertEquals("400-000-0000", ((TextView) hub.findViewById(R.id.tv_customer_phone_number)).getText().toString());
        assertTrue("the IM row shows with the server's IM switch on", hub.findViewById(R.id.rly_customer_im).isShown());
        // On the service tab the feedback block must be GONE, not merely off screen.
        assertEquals(View.GONE, hub.findViewById(R.id.lly_customer_feedback).getVisibility());

        // The second list, in user.activities, has its own ids; its phone number is found by
        // searching the whole window for the text.
        Activity center = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.user.activities.UserCustomerListActivity"));
        assertTrue(center.findViewById(R.id.rly_im_feedback).isShown());
        assertTrue(center.findViewById(R.id.btn_commit).isShown());
        center.findViewById(R.id.rly_shop_feedback).performClick();
        assertTrue(center.findViewById(R.id.rly_phone).isShown());
        assertTrue(AppRunner.findText(center.getWindow().getDecorView(), "400-000-0000").isShown());
        assertTrue("the IM row shows with the server's IM switch on", center.findViewById(R.id.rly_im).isShown());
    }

    @After
    public void logOut() {
        // Saving a null user signs out; this runs after each test, including the one that logs in.
        UserManager.getInstance().saveUser(null);
    }

    /** Feedback: a sent feedback is acknowledged, and 我的反馈 opens 历史反馈 with it on top. */
    @Test
    public void aSentFeedbackShowsInTheHistory() throws Exception {
        // Signs in with AccountJobsTest's phone account before the form opens, so the feedback is
        // sent as that user.
        AccountJobsTest.login(AccountJobsTest.PHONE, "secret1");
        // The form opens from its scheme link; the cast reaches its two fragments, newFragment and
        // historyFragment.
        FeedBackNavigationActivity screen = (FeedBackNavigationActivity)
                AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/mid/feedback"));
        String text = "搜索结果里的价格和详情页不一致";
        // The text is set on the fragment's field directly rather than typed.
        screen.newFragment.feedbackTv.setText(text);
        screen.newFragment.submitTv.performClick();
        // The send finishes asynchronously, so the test waits until a dialog exists and shows
        // before reading it.
        AppRunner.settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sent = ShadowDialog.getLatestDialog();
        TextView word = AppRunner.findText(sent.getWindow().getDecorView(), "反馈成功");
        TextView mine = AppRunner.findText(sent.getWindow().getDecorView(), "我的反馈");
        assertTrue("the user is told the feedback went", word.isShown());
        // getLocationInWindow fills [x, y]; comparing index 1 checks that the title sits above the
        // button, e.g. a title at y 40 and a button at y 120 passes.
        int[] wordAt = new int[2];
        int[] mineAt = new int[2];
        word.getLocationInWindow(wordAt);
        mine.getLocationInWindow(mineAt);
        assertTrue("the dialog reads its title before its buttons", wordAt[1] < mineAt[1]);
        // 我的反馈 switches the screen to its history fragment, whose list recy fills from the
        // backend, hence the wait for the sent text.
        mine.performClick();
        View history = screen.historyFragment.recy;
        AppRunner.settleUntil(() -> AppRunner.findText(history, text) != null);
        TextView row = AppRunner.findText(history, text);
        assertTrue("历史反馈 lists the feedback just sent", row != null && row.isShown());
    }
}
