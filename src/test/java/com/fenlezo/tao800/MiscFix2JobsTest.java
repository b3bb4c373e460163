package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.search.activitys.SmartSearchKeyDialogActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PasswordShareChecker;

/** Screens a sweep found failing, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class MiscFix2JobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void copiedSearchWordsOfferASearchForThemWhenTheAppComesBack() throws Exception {
        MainActivity home = StartTest.openHome();
        String words = "纯棉短袖T恤 两件装 夏季";
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", words));
        new PasswordShareChecker().check(home);  // what each screen's onResume runs
        AppRunner.settleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity dialog = AppRunner.run(shadowOf(home).getNextStartedActivity());
        assertEquals(SmartSearchKeyDialogActivity.class, dialog.getClass());
        Fragment offer = ((FragmentActivity) dialog).getSupportFragmentManager().findFragmentByTag("search");
        assertEquals(words, ((TextView) offer.getView().findViewById(R.id.tv_password_content)).getText().toString());
    }
}
