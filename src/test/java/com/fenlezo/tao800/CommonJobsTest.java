package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenlezo.zhe800.cart.cartmain.view.CartFragment;
import com.fenlezo.zhe800.common.sku.Product;
import com.fenlezo.zhe800.common.sku.SkuCountActivity;
import com.fenlezo.zhe800.common.sku.Status;
import com.fenlezo.zhe800.common.util.PhotoGridActivity;
import com.fenlezo.zhe800.push.PushTestActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import backend.Server;
import backend.Store;
import unnamed.CartItem;

/** Screens of the common, push and cart packages, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest {
    private static Server server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = AppRunner.backend();
    }

    /** The device's image store, as MediaStore answers the picker's query: two photos on disk. */
    public static class Photos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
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
                throw new IllegalStateException(e);
            }
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void theH5PagesPhotoPickerShowsTheDevicesPhotosInItsGrid() throws Exception {
        Robolectric.buildContentProvider(Photos.class).create("media");
        Context app = RuntimeEnvironment.getApplication();
        Activity picker = AppRunner.run(new Intent(app, PhotoGridActivity.class)
                .putExtra("max_select_count", 3).putExtra("show_camera", false).putExtra("select_count_mode", 1));
        AppRunner.settleUntil(() -> picker.findViewById(R.id.grid) != null
                && ((GridView) picker.findViewById(R.id.grid)).getCount() == 2);

        assertEquals(2, ((GridView) picker.findViewById(R.id.grid)).getCount());
        Button done = picker.findViewById(R.id.commit);
        assertEquals(app.getString(R.string.action_done), done.getText().toString());
        assertFalse("nothing picked yet", done.isEnabled());
    }

    @Test
    public void theCartsCountPickerForASingleSkuLineShowsItsPriceAndCount() throws Exception {
        TradeJobsTest.signIn();
        Activity cart = AppRunner.run(AppRunner.intentFor("shopapp://m.shop.example/mid/cart/home"));
        CartFragment f = (CartFragment) ((FragmentActivity) cart).getSupportFragmentManager().findFragmentByTag(CartFragment.TAG);
        Product.Sku sku = Product.Sku.getSku("{\"items\":[{\"curPrice\":\"59.00\",\"propertyNum\":\"\",\"vPicture\":\"http://img.shop.example/uploads/p.jpg\"}]}");
        Status.Stock stock = new Status.Stock();
        stock.total = 9;
        f.showSkuDialogNew(sku, stock, new CartItem("ze2003", "0", 2));
        Activity picker = AppRunner.run(shadowOf(cart).getNextStartedActivity());

        assertEquals(SkuCountActivity.class, picker.getClass());
        assertFalse("the picker stays open", picker.isFinishing());
        assertEquals("¥ 59.00", ((TextView) picker.findViewById(R.id.id_price)).getText().toString());
        assertEquals("2", ((TextView) picker.findViewById(R.id.id_num)).getText().toString());
    }

    @Test
    public void thePushTestScreensXiaomiButtonRegistersTheDeviceWithTheServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a0c1d2e3f405163");
        Activity screen = AppRunner.run(new Intent(app, PushTestActivity.class));
        screen.findViewById(R.id.mipush).performClick();
        String regId = app.getSharedPreferences("mipush_standin", Context.MODE_PRIVATE).getString("regId", null);
        AppRunner.settleUntil(() -> server.store().find("push_devices", "token", regId) != null);

        assertEquals("xm", Store.s(server.store().find("push_devices", "token", regId), "sdk"));
    }
}
