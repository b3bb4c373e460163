/*
 * Drives screens from the common, push and cart packages against one backend that is started once
 * for the class. Screens that need an account sign in first through TradeJobsTest.signIn. One test
 * removes a deal from the shared store and puts it back in a finally block, so later tests still
 * see the full data. The Photos provider answers the photo picker's media query, and the private
 * helpers top and isInside compare on-screen y positions for the layout checks.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenlezo.zhe800.cart.cartmain.view.CartFragment;
import com.fenlezo.zhe800.common.sku.Product;
import com.fenlezo.zhe800.common.sku.SkuCountActivity;
import com.fenlezo.zhe800.common.sku.Status;
import com.fenlezo.zhe800.common.util.PhotoGridActivity;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.push.PushTestActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import backend.Server;
import backend.Store;
import unnamed.CartItem;
import unnamed.NetworkUtils;

/** Screens of the common, push and cart packages, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest {
    /**
     * Kept so tests can read rows from the backend's store, such as the registered push devices.
     */
    private static Server server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = AppRunner.backend();
    }

    /** The device's image store, as MediaStore answers the picker's query: two photos on disk. */
    public static class Photos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Each query makes a new temporary directory and writes two one-byte files, so every _data
         * path exists on disk; date_added is 100 - i, which gives 99 and 98, and _id is 1 and 2.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"_data", "_display_name", "date_added", "mime_type", "_size", "_id"});
            try {
                File dir = Files.createTempDirectory("DCIM").toFile();
                for (int i = 1; i <= 2; i++) {
                    File f = new File(dir, "p" + i + ".jpg");
                    Files.write(f.toPath(), new byte[] {1});
                    c.addRow(new Object[] {f.getAbsolutePath(), f.getName(), 100 - i, "image/jpeg", 1, i});
                }
            } catch (Exception e) {
                // query cannot declare the checked IO failure, so it is wrapped; the test then
                // fails instead of quietly getting an empty cursor.
                throw new IllegalStateException(e);
            }
            return c;
        }
        /**
         * The remaining operations do nothing, because the picker only reads.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void theH5PagesPhotoPickerShowsTheDevicesPhotosInItsGrid() throws Exception {
        // Registers Photos under the "media" authority that MediaStore content URIs use, so the
        // picker's query reaches it; this must happen before the picker starts.
        Robolectric.buildContentProvider(Photos.class).create("media");
        Context app = RuntimeEnvironment.getApplication();
        Activity picker = AppRunner.run(new Intent(app, PhotoGridActivity.class)
                .putExtra("max_select_count", 3).putExtra("show_camera", false).putExtra("select_count_mode", 1));
        // The grid may not exist until the picker's content is attached, so it is null-checked
        // before its count is read.
        AppRunner.settleUntil(() -> picker.findViewById(R.id.grid) != null
                && ((GridView) picker.findViewById(R.id.grid)).getCount() == 2);

        assertEquals(2, ((GridView) picker.findViewById(R.id.grid)).getCount());
        Button done = picker.findViewById(R.id.commit);
        assertEquals(app.getString(R.string.action_done), done.getText().toString());
        // No photo has been picked yet, so the done button must be disabled.
        assertFalse("nothing picked yet", done.isEnabled());
    }

    @Test
    public void theCartsCountPickerForASingleSkuLineShowsItsPriceAndCount() throws Exception {
        // The cart screen needs a signed-in user.
        TradeJobsTest.signIn();
        Activity cart = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/mid/cart/home"));
        CartFragment f = (CartFragment) ((FragmentActivity) cart).getSupportFragmentManager().findFragmentByTag(CartFragment.TAG);
        // Builds a single item whose propertyNum is empty, that is, a line with one sku; its
        // curPrice of 59.00 is expected back as "¥ 59.00".
        Product.Sku sku = Product.Sku.getSku("{\"items\":[{\"curPrice\":\"59.00\",\"propertyNum\":\"\",\"vPicture\":\"http://img.shop.example/uploads/p.jpg\"}]}");
        Status.Stock stock = new Status.Stock();
        // A stock of 9 covers the cart line's count of 2, and the test then checks that the picker
        // does not finish.
        stock.total = 9;
        f.showSkuDialogNew(sku, stock, new CartItem("ze2003", "0", 2));
        // showSkuDialogNew starts the picker by an intent, so the test takes the next intent the
        // cart started and runs that activity itself.
        Activity picker = AppRunner.run(shadowOf(cart).getNextStartedActivity());

        assertEquals(SkuCountActivity.class, picker.getClass());
        assertFalse("the picker stays open", picker.isFinishing());
        assertEquals("¥ 59.00", ((TextView) picker.findViewById(R.id.id_price)).getText().toString());
        assertEquals("2", ((TextView) picker.findViewById(R.id.id_num)).getText().toString());
    }

    @Test
    public void thePushTestScreensXiaomiButtonRegistersTheDeviceWithTheServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Fixes ANDROID_ID in the secure settings before the screen starts, so every run uses the
        // same value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a0c1d2e3f405163");
        Activity screen = AppRunner.run(new Intent(app, PushTestActivity.class));
        screen.findViewById(R.id.mipush).performClick();
        // Read straight after the click without settling, so the click must write regId at once;
        // only the upload to the server is waited on.
        String regId = app.getSharedPreferences("mipush_standin", Context.MODE_PRIVATE).getString("regId", null);
        AppRunner.settleUntil(() -> server.store().find("push_devices", "token", regId) != null);

        // The sdk field of the stored device row records which registration path was used.
        assertEquals("xm", Store.s(server.store().find("push_devices", "token", regId), "sdk"));
    }

    @Test
    public void aBaseLayoutScreenShowsItsTitleAndBackInABarAboveItsContent() throws Exception {
        TradeJobsTest.signIn();
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.zhe800.cart.expired.view.ExpiredActivity"));
        View bar = screen.findViewById(R.id.layerTitleBar);
        TextView title = screen.findViewById(R.id.titleText);
        View back = screen.findViewById(R.id.title_title);
        // the screen's own layout, which BaseLayout adds after the bar
        View content = ((ViewGroup) bar.getParent()).getChildAt(1);

        assertEquals("失效商品", title.getText().toString());
        // Both title and back must be shown, not merely present in the layout.
        assertTrue(title.isShown() && back.isShown());
        assertNotNull("the back icon", ((ImageView) screen.findViewById(R.id.title_info_iv)).getDrawable());
        assertTrue("title and back lie in the bar", isInside(title, bar) && isInside(back, bar));
        // The content's top must be at or below the bar's bottom, and the bar's height must be
        // above zero so that a bar with no layout cannot pass trivially.
        assertTrue("the content starts below the bar", top(content) >= top(bar) + bar.getHeight() && bar.getHeight() > 0);
        back.performClick();
        assertTrue("back closes the screen", screen.isFinishing());
    }

    @Test
    public void aBaseLayoutListWithAnEmptyAnswerShowsItsNoDataNoticeOnTheScreen() throws Exception {
        Store store = AppRunner.backend().store();
        com.google.gson.JsonObject later = store.find("deals", "id", "1009"); // set aside: the forecast list's answer is empty
        // The store is shared with the server thread that answers requests, so the removal locks
        // on it.
        synchronized (store) {
            store.arr("deals").remove(later);
        }
        try {
            Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.BoutiqueNoticeActivity"));
            View notice = screen.findViewById(R.id.load_no_date);
            // The empty answer arrives asynchronously, so the test waits until the notice is
            // actually shown.
            AppRunner.settleUntil(notice::isShown);

            View root = screen.getWindow().getDecorView();
            assertTrue(notice.isShown());
            assertTrue("the notice has its size", notice.getHeight() > 0 && notice.getWidth() > 0);
            // The notice's bottom must not pass the bottom of the window's decor view, so it is on
            // screen and not pushed below it.
            assertTrue("the notice lies on the screen", top(notice) + notice.getHeight() <= top(root) + root.getHeight());
            assertTrue(AppRunner.findText(notice, "暂无数据").isShown());
        } finally {
            // Runs in finally, so the deal is put back even when an assertion fails and later
            // tests find the store whole.
            synchronized (store) {
                store.arr("deals").add(later);
            }
        }
    }

    @Test
    public void theDailyTenDealsListShowsEachDealsPictureFromTheStandIn() throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.share.operations.tendeals.activitys.EverydayTenDealsActivity"));
        // The picture loads asynchronously, so the test waits until the view exists and also has a
        // drawable.
        AppRunner.settleUntil(() -> {
            ImageView picture = screen.findViewById(R.id.ten_deals_deal_img);
            return picture != null && picture.getDrawable() != null;
        });

        ImageView picture = screen.findViewById(R.id.ten_deals_deal_img);
        assertNotNull("the first deal's picture, answered by the stand-in", picture.getDrawable());
    }

    @Test
    public void thePhotoPickerKeepsItsPickAndOneGridWhenTheScreenTurns() throws Exception {
        // The provider is registered again because each test runs in a fresh Robolectric
        // environment.
        Robolectric.buildContentProvider(Photos.class).create("media");
        Context app = RuntimeEnvironment.getApplication();
        org.robolectric.android.controller.ActivityController<PhotoGridActivity> screen = Robolectric.buildActivity(PhotoGridActivity.class,
                new Intent(app, PhotoGridActivity.class).putExtra("max_select_count", 3).putExtra("show_camera", false)
                        .putExtra("select_count_mode", 1)).setup();
        AppRunner.settleUntil(() -> ((GridView) screen.get().findViewById(R.id.grid)).getCount() == 2);
        GridView grid = screen.get().findViewById(R.id.grid);
        // Builds the first cell's view from the adapter and clicks it, which picks one photo.
        grid.getAdapter().getView(0, null, grid).performClick();
        AppRunner.settle();

        // recreate() destroys and rebuilds the activity as a configuration change does;
        // screen.get() then returns the new instance, so every view is looked up again afterwards.
        screen.recreate();
        AppRunner.settle();

        Button done = screen.get().findViewById(R.id.commit);
        // "(1/3)" is one pick out of the maximum of 3 set in the extras; endsWith is used because
        // the label begins with the done text.
        assertTrue(done.getText().toString(), done.getText().toString().endsWith("(1/3)"));
        // A restored fragment plus a newly added one would give a count of 2, so exactly 1 shows
        // that the grid was not added twice.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof unnamed.PhotoGridFragment).count());
    }

    @Test
    public void aSyncGetWhoseAnswerComesTooLateFailsInsteadOfAnsweringEmpty() throws Exception {
        FutureTask<String> get = new FutureTask<>(
                () -> NetworkWorker.getInstance().getSyncTimeout(NetworkUtils.getNetwork().SWITCH_SOMEONE, 1));
        new Thread(get).start();
        // time passes while the main thread, where Volley hands the answer over, is busy
        for (int i = 0; i < 100 && !get.isDone(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        try {
            // Any string the call returns, an empty one included, fails the test and shows what
            // came back.
            fail("answered \"" + get.get(1, TimeUnit.SECONDS) + "\"");
        } catch (ExecutionException e) {
            // ExecutionException wraps whatever the call threw, and that cause must be a
            // TimeoutException.
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof TimeoutException);
        }
        // Drains the main looper now, so the late answer is handled inside this test rather than
        // in a later one.
        AppRunner.settle();
    }

    private static boolean isInside(View v, View box) {
        // Checks vertical containment only: the view's top is at or below the box's top, its
        // bottom is at or above the box's bottom, and its height is not zero. Horizontal position
        // is not checked.
        return top(v) >= top(box) && top(v) + v.getHeight() <= top(box) + box.getHeight() && v.getHeight() > 0;
    }

    private static int top(View v) {
        int[] at = new int[2];
        // getLocationOnScreen fills x at index 0 and y at index 1, so only y is returned.
        v.getLocationOnScreen(at);
        return at[1];
    }
}
