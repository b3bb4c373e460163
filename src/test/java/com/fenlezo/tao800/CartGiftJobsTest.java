/*
 * Shows the cart's gift dialog fragment over a bare Robolectric activity, checks its header text
 * and its empty gift list, then taps its confirm button and checks that the dialog has closed.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.cart.gift.CartGiftDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cart's gift dialog, shown over a plain host activity. */
@RunWith(RobolectricTestRunner.class)
public class CartGiftJobsTest {

    @Test
    public void theGiftDialogShowsItsViewGiftsHeaderAndTheConfirmButtonClosesIt() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CartGiftDialogFragment dialog = new CartGiftDialogFragment();
        dialog.show(host.getFragmentManager(), "cart_gift");
        // show only queues a fragment transaction. Running it here makes getDialog return the
        // dialog before the checks below read it.
        host.getFragmentManager().executePendingTransactions();
        AppRunner.settle();

        Dialog shown = dialog.getDialog();
        assertTrue(shown.isShowing());
        View root = shown.getWindow().getDecorView();
        assertNotNull(AppRunner.findText(root, "查看赠品"));
        // nothing in the dialog asks for the gifts (README): the list stays empty
        assertEquals(0, AppRunner.findView(root, RecyclerView.class).getAdapter().getItemCount());

        // The button is read straight from the fragment's field, so the click reaches the
        // fragment's own listener. isShowing is checked only after settling, so any dismissal
        // posted by the click has already run.
        dialog.confirmButton.performClick();
        AppRunner.settle();
        assertFalse(shown.isShowing());
    }
}
