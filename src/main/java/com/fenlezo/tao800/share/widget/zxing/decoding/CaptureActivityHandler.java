/*
 * Drives the scan through a small state machine on a handler. PREVIEW asks the camera for frames
 * and keeps auto focus going; SUCCESS pauses both after a result; DONE, set by quit, stops
 * everything. The decode thread answers each frame with decode_succeeded or decode_failed. A
 * failure just asks for the next frame, while a success is routed by handleResult, which may end
 * the activity or wait and restart scanning. quit stops the preview and the decode thread and
 * drops queued results.
 */
package com.fenlezo.tao800.share.widget.zxing.decoding;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.CaptureActivity;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

import java.util.Vector;

import unnamed.CameraManager;
import unnamed.CommonUtils;
import unnamed.CommonUtils2;
import unnamed.ConfigKeys;
import unnamed.ViewfinderResultCallback;

/**
 * The scan loop of CaptureActivity: asks for preview frames and auto focus, and acts on a decoded
 * text. Opened from H5 the text goes back as the activity result; otherwise a deal opens its detail
 * page, a link opens as a link, and anything else is reported and scanning goes on.
 */
public final class CaptureActivityHandler extends Handler {
    /**
     * Pause before scanning resumes after a text that matched neither a deal nor a link.
     */
    private static final long RESTART_DELAY_MS = 3000L;
    /**
     * The deal id is URI-encoded and appended to this.
     */
    private static final String DEAL_DETAIL_SCHEME = "zhe800://m.zhe800.com/deal/detail?deal_id=";

    private enum State {PREVIEW, SUCCESS, DONE}

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private final boolean isFromH5;
    private State state;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet, Boolean isFromH5) {
        this.activity = activity;
        // A null Boolean counts as false.
        this.isFromH5 = isFromH5 != null && isFromH5;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
                new ViewfinderResultCallback(activity.getViewfinderView()));
        decodeThread.start();
        // Set to SUCCESS first because restartPreviewAndDecode only acts from that state.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // Auto focus repeats only while waiting for a frame, so a result or quit ends the loop
            // when the next auto_focus message arrives.
            if (state == State.PREVIEW) {
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.decode_failed) {
            state = State.PREVIEW;
            // Sends another frame to the decode thread; this loop continues until a decode
            // succeeds.
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        } else if (message.what == R.id.decode_succeeded) {
            // Leaving PREVIEW stops auto focus requests while the result is handled.
            state = State.SUCCESS;
            activity.inactivityTimer.onActivity();
            handleResult(((Result) message.obj).getText());
        } else if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.return_scan_result) {
            activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
            activity.finish();
        }
    }

    private void handleResult(String text) {
        if (isFromH5) {
            Intent data = new Intent();
            data.putExtra(ConfigKeys.KEY_SCAN_RESULT, text);
            // Posted back through this handler, so the result is set and the activity finished in
            // handleMessage.
            obtainMessage(R.id.return_scan_result, data).sendToTarget();
            return;
        }
        String dealId = CommonUtils.parseDealId(text);
        if (!TextUtils.isEmpty(dealId)) {
            // A deal id takes priority over the link check below, even when the text is itself a
            // link.
            SchemeHelper.startFromAllScheme(activity, DEAL_DETAIL_SCHEME + Uri.encode(dealId));
            activity.finish();
        } else if (text != null && (text.startsWith("http") || text.startsWith("zhe800"))) {
            SchemeHelper.startFromAllScheme(activity, text);
            activity.finish();
        } else {
            CommonUtils2.showToast(activity, "暂无该相关商品信息");
            // State stays SUCCESS until the delayed restart_preview arrives; that message moves it
            // back to PREVIEW and asks for a frame again.
            sendEmptyMessageDelayed(R.id.restart_preview, RESTART_DELAY_MS);
        }
    }

    /** Stops decoding and the preview; the decode thread ends before this returns. */
    public void quit() {
        // Set first so a pending auto_focus message no longer re-requests focus and
        // restartPreviewAndDecode does nothing.
        state = State.DONE;
        CameraManager.get().stopPreview();
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Results and restarts already queued are dropped so nothing acts on them after quit;
        // auto_focus messages left in the queue do nothing under DONE.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.restart_preview);
    }

    private void restartPreviewAndDecode() {
        // Any other state means scanning is already running or has been stopped, so a duplicate
        // restart does nothing.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            activity.drawViewfinder();
        }
    }
}
