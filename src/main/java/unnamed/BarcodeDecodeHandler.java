/*
 * Decodes camera preview frames into barcode results on a looper thread and reports back to the
 * capture screen. A decode message carries the raw frame bytes as obj, with width and height in
 * its two int arguments. decode turns the frame a quarter turn, crops it through the camera
 * manager and runs the shared reader. It then posts either a success message with the result and a
 * cropped bitmap, or a failure message, to the activity's handler. A quit message stops the looper
 * the handler runs on.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.CaptureActivity;

import java.util.Hashtable;

public final class BarcodeDecodeHandler extends Handler {

    public static final String TAG = BarcodeDecodeHandler.class.getSimpleName();

    /**
     * Shared across frames: the hints set once in the constructor stay in force, and the reader's
     * per-frame state is cleared by reset after every attempt, whether or not it found a code.
     */
    public final MultiFormatReader reader;
    public final CaptureActivity activity;

    public BarcodeDecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
        this.reader = new MultiFormatReader();
        this.reader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.decode:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case R.id.quit:
                Looper.myLooper().quit();
                break;
        }
    }

    public final void decode(byte[] data, int width, int height) {
        // A null or empty frame returns without posting anything, so the activity gets neither a
        // success nor a failure message for it.
        if (data == null || data.length == 0) return;
        long start = System.currentTimeMillis();
        Result rawResult = null;
        // Rotate the frame by 90 degrees before decoding
        byte[] rotatedData = new byte[data.length];
        // Rotates clockwise: source pixel (x, y) lands in row x, column height-1-y of an image
        // that is height pixels wide. With width 4 and height 3, pixel (0,0) goes to index 2 and
        // pixel (3,2) goes to index 9. Only the first width*height bytes are read.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }

        // Width and height are passed swapped because the rotated image is height pixels wide and
        // width pixels tall.
        CroppedLuminanceSource source = CameraManager.getInstance().buildLuminanceSource(rotatedData, height,
                width);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            rawResult = reader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // continue
        } finally {
            reader.reset();
        }

        if (rawResult != null) {
            long end = System.currentTimeMillis();
            Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());
            // The success message carries the Result as obj and the cropped source bitmap under
            // "barcode_bitmap" in its data bundle.
            Message message = Message.obtain(activity.getHandler(), R.id.decode_succeeded,
                    rawResult);
            Bundle bundle = new Bundle();
            bundle.putParcelable("barcode_bitmap", source.toBitmap());
            message.setData(bundle);
            message.sendToTarget();
        } else
            Message.obtain(activity.getHandler(), R.id.decode_failed).sendToTarget();
    }

}
