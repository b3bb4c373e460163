/*
 * Runs a looper on its own thread and creates the decoding handler there, configured with the
 * hints built in the constructor. Other threads get that handler through getHandler, which blocks
 * until run has created it. Frames can therefore be requested as soon as the thread is started.
 */
package com.fenlezo.tao800.share.widget.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.fenlezo.tao800.share.activities.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import unnamed.BarcodeDecodeHandler;

/** The thread the preview frames are decoded on, through its BarcodeDecodeHandler. */
final class DecodeThread extends Thread {
    private final CaptureActivity activity;
    private final Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet,
                 ResultPointCallback resultPointCallback) {
        this.activity = activity;
        // A null or empty list falls back to these five formats.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
            decodeFormats.add(BarcodeFormat.EAN_13);
            decodeFormats.add(BarcodeFormat.EAN_8);
            decodeFormats.add(BarcodeFormat.UPC_A);
            decodeFormats.add(BarcodeFormat.CODE_128);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        // Without a character set the hint is left out rather than set to null.
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    /** The decoding handler; waits until the thread has created it. */
    Handler getHandler() {
        try {
            // Blocks until run has assigned handler; the latch also makes that assignment visible
            // to the calling thread.
            handlerInitLatch.await();
        } catch (InterruptedException e) {
            // If interrupted, the interrupt flag is restored and handler may still be null.
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        // A looper must exist on this thread before a Handler can be created on it.
        Looper.prepare();
        handler = new BarcodeDecodeHandler(activity, hints);
        handlerInitLatch.countDown();
        // Blocks here, dispatching decode messages until the looper is quit.
        Looper.loop();
    }
}
