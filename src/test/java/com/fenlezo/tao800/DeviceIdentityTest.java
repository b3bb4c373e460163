/*
 * Checks under Robolectric that the fingerprint service, once created, stores a 64-character
 * lowercase hex fingerprint in its preferences and gives the same value to a bound client through
 * FingerprintBinder. It also checks that FingerprintUpdateReceiver ignores an intent whose TAG
 * extra is "OTHER" but writes the same fingerprint again when TAG is "DORRARIO".
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.com.dorrario.android.collection.FingerprintService;
import cn.com.dorrario.android.update.FingerprintUpdateReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FingerprintBinder;

/** H9: the device-fingerprint service answers a bound client; its update broadcast is taken only with its tag. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {

    @Test
    public void boundClientGetsTheStoredFingerprintAndOnlyTaggedBroadcastsUpdateIt() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("dorrario_fingerprint", Context.MODE_PRIVATE);

        // This is sent before the service is ever created, so the null read that follows shows
        // that the wrongly tagged broadcast wrote nothing.
        new FingerprintUpdateReceiver().onReceive(context, new Intent().putExtra("TAG", "OTHER"));
        assertNull(prefs.getString("fingerprint", null));

        FingerprintService service = Robolectric.buildService(FingerprintService.class).create().get();
        // The binder the client gets is cast to FingerprintBinder, and its fingerprint must be the
        // very string kept in preferences.
        String fingerprint = ((FingerprintBinder) service.onBind(new Intent())).getFingerprint();
        assertTrue(fingerprint.matches("[0-9a-f]{64}"));
        assertEquals(fingerprint, prefs.getString("fingerprint", null));

        // commit writes at once. After it, the next assertion can only pass if the tagged
        // broadcast stored a fingerprint again, and that fingerprint must equal the first one.
        prefs.edit().clear().commit();
        new FingerprintUpdateReceiver().onReceive(context, new Intent().putExtra("TAG", "DORRARIO"));
        assertEquals(fingerprint, prefs.getString("fingerprint", null));
    }
}
