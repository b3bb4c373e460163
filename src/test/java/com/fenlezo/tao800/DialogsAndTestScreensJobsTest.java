/*
 * Opens several test screens and dialogs the way the app opens them, then checks what each one
 * shows and what a click does. The cases are the RN demo list's tenth row, the verify test
 * screen's image captcha, the two password-share dialogs, the float ad dialog and the web image
 * viewer. Tests that need backend rows read them from the Store of the server that
 * AppRunner.backend() returns, obtained through server(). Results that arrive asynchronously are
 * awaited with AppRunner.settleUntil before any assertion runs.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.components.FloatAdvertisementDialog;
import com.fenlezo.tao800.components.WebViewImageViewerDialog;
import com.fenlezo.tao800.share.models.Deal;
import com.fenlezo.tao800.share.operations.share.CreatePasswordShareDialog;
import com.fenlezo.tao800.share.operations.share.DealPasswordShowDialog;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.zhe800.framework.verify.VerifyTestActivity;
import com.fenlezo.zhe800.reactnative.test.demo.EmbedRNActivity;
import com.fenlezo.zhe800.reactnative.view.photoview.HackyViewPager;
import com.fenlezo.zhe800.reactnative.view.photoview.PhotoView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Server;
import backend.Store;
import unnamed.PicVerifyDialog;

/**
 * The RN demo list, the verify test screen, the password-share dialogs,
 * the float ad dialog and the web image viewer, each opened as the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsAndTestScreensJobsTest {

    /**
     * Runs once, before any test, so the backend is up even for screens that load data on their
     * own. server() calls AppRunner.backend() again and checks the result.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void theRnDemoListHandsTheEmbeddedScreenItsBundleAndModuleNames() throws Exception {
        Activity list = AppRunner.run(AppRunner.intentFor("com.fenlezo.zhe800.reactnative.test.demo.RNDemoList"));
        ListView rows = list.findViewById(com.fenlezo.zhe800.reactnative.R.id.list);
        // Index 9 is the tenth adapter item, and its value must be "rnembed". The click below uses
        // the same position and id.
        assertEquals("rnembed", rows.getAdapter().getItem(9));
        // performItemClick with a null view still fires the list's item-click listener.
        // Robolectric records the started intent instead of launching it, and
        // getNextStartedActivity reads it back.
        rows.performItemClick(null, 9, 9);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(EmbedRNActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("rnembed.bundle", next.getStringExtra("bundleAssetName"));
        assertEquals("rnjs/rnembed", next.getStringExtra("jsMainModuleName"));
        assertEquals("rnembedTest", next.getStringExtra("moduleName"));
    }

    @Test
    public void theVerifyTestScreenShowsTheImageCaptchaAndPassesTheTypedAnswer() throws Exception {
        Store store = server().store();
        VerifyTestActivity screen = (VerifyTestActivity) AppRunner.run(
                AppRunner.intentFor("com.fenlezo.zhe800.framework.verify.VerifyTestActivity"));
        AppRunner.findText(screen.getWindow().getDecorView(), "图形验证").performClick();
        // The click shows PicVerifyDialog asynchronously, so the latest dialog is polled until it
        // has that type, and only then cast.
        AppRunner.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof PicVerifyDialog);
        PicVerifyDialog dialog = (PicVerifyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The captcha row is found by the validate token the screen's verifier holds, which ties
        // this dialog to the backend row that keeps its answer.
        JsonObject captcha = store.find("captchas", "validate_token", screen.verifier.validateToken);
        assertNotNull("the stand-in keeps the token's answer", captcha);
        // Typing the stored answer and confirming must close the dialog and make the backend mark
        // the row passed. The row is looked up again afterwards to read its passed flag.
        dialog.etCode.setText(Store.s(captcha, "answer"));
        dialog.tvEnsure.performClick();
        AppRunner.settleUntil(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        assertTrue(store.find("captchas", "validate_token", screen.verifier.validateToken).get("passed").getAsBoolean());
    }

    @Test
    public void theCreatePasswordDialogShowsTheShareTokenAndSaysWhenQqIsMissing() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog gets the host activity, a token "abc" and a title. Its content must hold the
        // title in 【】 followed by the token in the $…$ form asserted below.
        CreatePasswordShareDialog dialog = new CreatePasswordShareDialog(host, "abc", "夏季碎花雪纺连衣裙");
        dialog.show();
        TextView content = dialog.findViewById(R.id.tv_password_content);
        assertTrue(content.getText().toString().contains("【夏季碎花雪纺连衣裙】$MS1hYmM=$"));
        // The jump button finds no target app under Robolectric, so the dialog shows the toast
        // text asserted below and dismisses itself.
        dialog.findViewById(R.id.tv_jump_to_qq).performClick();
        AppRunner.settle(); // ButterKnife's click debounce lets later clicks through once the looper ran
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theDealPasswordDialogShowsTheDealAndOpensItsPage() throws Exception {
        JsonObject stored = server().store().find("deals", "id", "1001");
        // The Deal is filled field by field from deal 1001's stored JSON: id, both titles, the int
        // price and the deal type.
        Deal deal = new Deal();
        deal.id = Store.s(stored, "id");
        deal.title = Store.s(stored, "title");
        deal.shortTitle = Store.s(stored, "short_title");
        deal.price = stored.get("price").getAsInt();
        deal.deal_type = Store.s(stored, "deal_type");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new DealPasswordShowDialog(host, deal);
        dialog.show();
        // The title view shows short_title, not title.
        assertEquals(Store.s(stored, "short_title"), ((TextView) dialog.findViewById(R.id.deal_title)).getText().toString());
        // The expected text is a literal, so this holds only while deal 1001's stored price
        // renders as 59.
        assertEquals("￥59", ((TextView) dialog.findViewById(R.id.deal_price)).getText().toString());
        dialog.findViewById(R.id.tv_jump_to_dealdetail).performClick();
        AppRunner.settle(); // ButterKnife's click debounce lets later clicks through once the looper ran
        assertFalse(dialog.isShowing());
        // One click must both dismiss the dialog and start an activity from the host, which
        // Robolectric records.
        assertNotNull("the deal's page opens", shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void theFloatAdDialogTakesTheLiveFloatBannerAndRemembersItForTheUsersRole() throws Exception {
        // Takes the first common banner whose ad_type is "2". get(0) throws if the store has none.
        JsonObject banner = server().store().where("common_banners", b -> "2".equals(Store.s(b, "ad_type"))).get(0);
        PreferencesUtils.putInteger("gender_key", 4); // a woman's role
        PreferencesUtils.putString("new_user_check", "-1"); // an old user
        // All three preferences are written before showDialog runs, because the assertion relies
        // on the dialog choosing a banner for this user.
        PreferencesUtils.putInteger(IntentBundleFlag.START_TIMES, 1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new FloatAdvertisementDialog(host).showDialog();
        // FEMALE_FLOAT_ID is polled until it is no longer -1, the value this wait treats as unset.
        // After that it must equal the chosen banner's id.
        AppRunner.settleUntil(() -> PreferencesUtils.getInteger(IntentBundleFlag.FEMALE_FLOAT_ID) != -1);
        assertEquals("the banner shown is not shown to the role again",
                banner.get("id").getAsInt(), PreferencesUtils.getInteger(IntentBundleFlag.FEMALE_FLOAT_ID));
    }

    @Test
    public void theWebImageViewerShowsEachImageOnItsOwnPageAndClosesOnATap() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Two URLs: deal 1001's image from the store and a second literal one. The pager should
        // therefore hold two pages.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(
                Store.s(server().store().find("deals", "id", "1001"), "deal_image"), "http://z3.img.example/imagev2/deal2_s2.jpg"));
        // The third argument is the start index, so the pager must open on the second image, index
        // 1.
        WebViewImageViewerDialog dialog = new WebViewImageViewerDialog(host, urls, 1);
        dialog.show();
        HackyViewPager pager = dialog.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Settling first lets the pager's pages exist, so a PhotoView can be found and clicked.
        AppRunner.settle();
        // Tapping a PhotoView inside the pager must dismiss the whole dialog.
        AppRunner.findView(pager, PhotoView.class).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Returns the running backend server for tests that read its Store. When AppRunner.backend()
     * gives null, the test fails with a message instead of a NullPointerException later.
     */
    private static Server server() throws Exception {
        Server server = AppRunner.backend();
        assertNotNull("the stand-in serves from this JVM (not when another process holds ports 80/443)", server);
        return server;
    }
}
