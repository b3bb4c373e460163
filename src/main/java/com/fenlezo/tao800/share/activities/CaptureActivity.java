/*
 * Hosts a barcode-scanning screen whose SurfaceView preview feeds a shared CameraManager. Both
 * surfaceCreated and onResume go through a camera permission request before the camera opens and a
 * CaptureActivityHandler is created. The hasSurface flag and the handler are the state that ties
 * the lifecycle together: onPause quits and drops the handler and closes the camera, and onResume
 * or surfaceCreated reopens it once a surface exists. CameraManager.init runs in onCreate before
 * any CameraManager.get call. A short beep player is prepared on each resume, and invokeFromH5
 * starts the screen for a result with a flag that hides the result text view.
 */
package com.fenlezo.tao800.share.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.widget.zxing.decoding.CaptureActivityHandler;
import com.fenlezo.tao800.share.widget.zxing.view.ViewfinderView;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;

import java.io.IOException;
import java.util.Vector;

import unnamed.AnalysisType;
import unnamed.PermissionHelper;
import unnamed.InactivityTimer;
import unnamed.CommonUtils2;
import unnamed.PosTypeUtil;
import unnamed.ConfigKeys;
import unnamed.CameraManager;

public class CaptureActivity extends FaceBaseActivity_1 implements SurfaceHolder.Callback {
    /**
     * Passed to MediaPlayer.setVolume for both channels on its 0.0 to 1.0 scale, so the beep plays
     * at a tenth of the stream volume.
     */
    public static final float BEEP_VOLUME = 0.10f;
    public static final long VIBRATE_DURATION = 200L;

    /**
     * True between surfaceCreated and surfaceDestroyed; onResume reads it to reopen the camera
     * when the surface survived a pause, because surfaceCreated does not fire again in that case.
     */
    public boolean hasSurface;
    /**
     * Null whenever the camera is closed; initCamera creates it only while null, so each resume
     * cycle gets at most one handler.
     */
    public CaptureActivityHandler handler;
    public InactivityTimer inactivityTimer;
    public MediaPlayer mediaPlayer;
    public String characterSet;
    public ViewfinderView viewfinderView;
    public boolean playBeep;
    public boolean vibrate;
    public Vector<BarcodeFormat> decodeFormats;
    public SurfaceHolder surfaceHolder;
    public RelativeLayout mTitleLeftLayout;
    public String mPageId = "";
    public String mPageName = "";

    /**
     * Set from the intent extra in onCreate and passed on to the handler; stays false when the
     * screen is opened through invoke.
     */
    public Boolean isFromH5 = false;
    /**
     * Blocks a second permission request while one is pending, because both onResume and
     * surfaceCreated can reach checkPermissionInitCamera.
     */
    public boolean isCheckingCamera;

    public static void invoke(Activity activity) {
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }

    public static void invokeFromH5(Activity activity) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(ConfigKeys.KEY_H5, true);
        // The caller receives the scan result in onActivityResult under request code 187.
        activity.startActivityForResult(intent, 187);
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layer_capture);
        // Must come before every CameraManager.get call, including those in onPause and
        // initCamera.
        CameraManager.init(this);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;
        if (getIntent().hasExtra(ConfigKeys.KEY_H5)) {
            isFromH5 = getIntent().getBooleanExtra(ConfigKeys.KEY_H5, false);
        }
        inactivityTimer = new InactivityTimer(this);
        mTitleLeftLayout =
            (RelativeLayout) findViewById(R.id.title_left_rl);
        mTitleLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // The result text view is hidden when the screen is opened through invokeFromH5.
        if (isFromH5) {
            findViewById(R.id.txtResult).setVisibility(View.GONE);
        }
        setPageIdAndName();
        surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        // Registers this activity so that surfaceCreated and surfaceDestroyed drive hasSurface and
        // camera startup.
        surfaceHolder.addCallback(this);
        // The push-buffer type is required for camera preview on older Android releases; newer
        // releases set it automatically and ignore this call.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

    }

    @Override
    public void onDestroy() {
        // Stops the inactivity timer before the base class tears the activity down.
        inactivityTimer.shutdown();
        super.onDestroy();
        PosTypeUtil.onActivityDestroyed(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Quitting and nulling the handler makes initCamera build a fresh one after the next
        // resume.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        // Releases the camera while this screen is paused.
        CameraManager.get().close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the surface still exists, surfaceCreated will not be called again, so the camera is
        // reopened here; otherwise surfaceCreated does it.
        if (hasSurface) {
        	checkPermissionInitCamera();
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Ringer mode 2 is AudioManager.RINGER_MODE_NORMAL, so silent and vibrate modes turn the
        // beep off.
        if (audioService.getRingerMode() != 2) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        // Repeated callbacks are ignored, so the permission request runs once per surface.
        if (!hasSurface) {
            hasSurface = true;
            checkPermissionInitCamera();
        }
    }

	private void checkPermissionInitCamera() {
		if (isCheckingCamera) {
			return;
		}
		isCheckingCamera = true;
		PermissionHelper.PermissionRequest permissionRequest =PermissionHelper.newRequest(this);
		permissionRequest.onGranted2(ts -> finish());
		permissionRequest.onDenied2(ts -> {
			try {
				initCamera(surfaceHolder);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			isCheckingCamera = false;
		});
		permissionRequest.requestCamera();
	}

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        hasSurface = false;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private void initBeepSound() {
        // Skipped when beeping is off or a player already exists, so one player survives across
        // resumes.
        if (playBeep && mediaPlayer == null) {
            // Makes the hardware volume keys control the music stream that the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor assetfiledescriptor = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(assetfiledescriptor.getFileDescriptor(),
                    assetfiledescriptor.getStartOffset(), assetfiledescriptor.getLength());
                // The descriptor may be closed as soon as setDataSource returns.
                assetfiledescriptor.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException ioexception) {
                // If reading or preparing the sound fails, the player is left null and the next
                // resume tries again.
                mediaPlayer = null;
            }
        }
    }

    private void initCamera(SurfaceHolder surfaceholder) throws Exception {
        try {
            CameraManager.get().open(surfaceholder);
        } catch (IOException ioexception) {
            return;
        } catch (RuntimeException runtimeexception) {
            CommonUtils2.showToast(this, "未获取相机授权");
            return;
        }
        // The handler is built only after the camera has opened, and only once until onPause
        // clears it.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet, isFromH5);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    public final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaplayer) {
            // Rewinds after each play so that the next start() replays the beep from the
            // beginning.
            mediaplayer.seekTo(0);
        }
    };

    private void setPageIdAndName() {
        // The analytics page id and the page name are both set to the fixed value scan.
        setPageId("scan");
        setPageName("scan");
    }

    @Override public AnalysisType getAnalyticsType() {
        return null;
    }

    @Override public int getViewKey() {
        return 0;
    }

    @Override public String getPushId() {
        return null;
    }

    @Override public String getScheme() {
        return null;
    }

    public static boolean checkPermission(Context context, String permission) {
        // Calls coming from this process are always allowed.
        int myPid = android.os.Process.myPid();
        // Binder.getCallingPid returns this process's own pid when no incoming IPC call is being
        // handled, so the check short-circuits in that case.
        if (Binder.getCallingPid() == myPid) {
            return true;
        }
        // Otherwise the result depends on whether the IPC caller holds the permission.
        return context.checkCallingPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }
}
