/*
 * Records a short MP4 clip with the legacy Camera API and MediaRecorder, plays it back in a loop,
 * and hands the file to the caller as an activity result. onCreate opens the camera, puts the
 * preview in the layout and wires the buttons. Pressing the record button prepares the recorder
 * and starts a 10 ms timer that advances progress. Releasing the button, or reaching about 10 s,
 * calls stopRecording, which frees the recorder and posts playbackRunnable to switch to the review
 * layout and play the file. From review, back deletes the file and finish returns it with a
 * thumbnail; onPause must free the recorder before the camera, and onResume reopens the camera of
 * the current facing.
 */
package com.fenlezo.tao800.video;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.video.widget.MyVideoView;
import com.fenlezo.tao800.video.widget.RecordedButton;
import com.fenlezo.zhe800.framework.app.Application;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.CameraPreview;
import unnamed.CameraUtils;
import unnamed.CommonUtils2;
import unnamed.FileUtils2;
import unnamed.ImageSaver;
import unnamed.VideoCaptureHelper;

/**
 * Capture screen whose state lives in instance fields that the main thread and a Timer thread both
 * touch: the recorder reads the camera, the timer's progress drives the button, and outputPath
 * ties recording, playback, deletion and the result together.
 */
@Deprecated
public class VideoCaptureActivity extends AppCompatActivity {

    /**
     * Echoed back as "video_id" in every result this screen sets; onCreate replaces this default
     * when the launching intent carries that extra.
     */
    private String videoId = "1211";
    /**
     * Static, so it outlives the activity; openCamera writes it and onCreate reads it right after
     * to decide whether to show the permission dialog.
     */
    private static boolean cameraAvailable;
    /**
     * Checked together in onCreate on API 23 and above; if either is denied the permission dialog
     * is shown.
     */
    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private RelativeLayout bottomLayout;
    private RecordedButton recordButton;
    private CameraPreview cameraPreview;
    private RelativeLayout previewContainer;
    /**
     * Passed to setDisplayMode in onCreate.
     */
    private static int displayMode = 4;
    private ImageView switchCameraButton;
    private ImageView flashButton;
    private Camera camera;
    private MediaRecorder recorder;
    private boolean recording = false;
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted to the main handler on every timer tick so the button's progress bar is redrawn on
     * the UI thread rather than on the Timer thread.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (recordButton != null) {

                recordButton.setProgress(progress);
            }


        }
    };
    /**
     * Posted by stopRecording after it has set progress to 0, so the check below switches to the
     * review layout; setting the path makes the view prepare the file, and the prepared listener
     * then starts looping playback.
     */
    Runnable playbackRunnable = new Runnable() {
        @Override
        public void run() {
            if (recordButton != null) {
                recordButton.setProgress(progress);
            }

            if (progress == 0) {
                showIdleLayout();

            }
            if (videoView != null) {
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoPath(outputPath);
            }
        }
    };

    private ImageView backButton;
    private ImageView finishButton;
    private Timer timer;
    private MyVideoView videoView;
    private ImageView closeButton;
    /**
     * Count of 10 ms timer ticks since recording started, from 0 up to about 1001; the record
     * button's maximum is 1000, so 500 ticks fill half the bar after roughly 5 s.
     */
    private int progress;
    /**
     * Wall-clock milliseconds captured just before recorder.start(), used only by
     * isRecordingLongEnough.
     */
    private long recordStartTime;
    private String thumbPath = "";
    private String videoPath;

    private VideoCaptureHelper captureHelper;


    /**
     * Opens the device's default camera through Camera.open() and records the outcome in
     * cameraAvailable; a thrown exception, for example when the camera is busy, leaves it false
     * and returns null.
     */
    public static Camera openCamera() {
        Camera c = null;
        try {
            c = Camera.open(); // attempt to get a Camera instance
            cameraAvailable = true;
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
            cameraAvailable = false;
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * Builds the output paths in the public DCIM directory from a second-resolution timestamp and
     * stores the video path in both videoPath and outputPath, so later playback, deletion and the
     * result all use this file; two recordings started within the same second would get the same
     * name.
     */
    private File createOutputFile() {
        // Use a unique, timestamped media file name.

        String packageName = getPackageName();
        File outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        videoPath = outputDir + "/video_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4";
        String thumbDirPath = outputDir.getPath();
        // thumbPath sits beside the video; the finish button writes the thumbnail there. It is built
        // from a second Date, so its stamp can differ from the video's by a second.
        thumbPath = thumbDirPath + "/video_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        Log.i("filePath", videoPath);
        outputPath = videoPath;
        return new File(videoPath);

    }


    /**
     * Example: start at 10000 ms and stop at 13500 ms gives 3500 > 3000, so true; stopping at
     * exactly 13000 gives false because the test is strict.
     */
    private boolean isRecordingLongEnough() {
        long curTime = Calendar.getInstance().getTimeInMillis();
        // Confirm if user has shot at least 3 seconds.
        boolean isRecordingEnough = curTime - recordStartTime > 3000L;
        return isRecordingEnough;
    }

    /**
     * Scans every camera id and remembers the last front and last back id seen; returns null when
     * the requested facing has no camera or is neither front nor back, and Camera.open itself may
     * throw if the camera is busy.
     */
    private Camera openCameraByFacing(int cameraFacing) {
        Camera camera = null;
        int numberOfCameras = Camera.getNumberOfCameras();
        int frontCameraId = -1;
        int backCameraId = -1;
        for (int i = 0; i < numberOfCameras; ++i) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraId = i;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = i;
            }
        }
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT && frontCameraId != -1) {
            camera = Camera.open(frontCameraId);
        } else if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK && backCameraId != -1) {
            camera = Camera.open(backCameraId);
        }
        return camera;
    }

    /**
     * Configures a new MediaRecorder on the open camera in the order the MediaRecorder state
     * machine requires: camera, then sources, then output format, then encoders and sizes, then
     * file and preview, then prepare. Returns false, with the recorder freed and the camera
     * relocked, if there is no camera or prepare fails.
     */
    private boolean prepareRecorder() {
        if (camera == null) {
            return false;
        }
        recorder = new MediaRecorder();
        // The camera must be unlocked before MediaRecorder can take it over; releaseRecorder locks
        // it again afterwards.
        camera.unlock();
        recorder.setCamera(camera);
        // Step 1: Unlock and set camera to MediaRecorder
        // Step 2: Set sources
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // Step 3: Set output format and encoding
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // Step 4: Set output file
        recorder.setVideoSize(640, 480);
        // 3 * 1024 * 300 = 921600 bits per second, roughly 0.9 Mbit/s for 640x480 H.264.
        recorder.setVideoEncodingBitRate(3 * 1024 * 300);// 拍视频的码率设置为 3 * 1024 * 300
        // Matches the 90-degree display orientation set on the camera, so players show the file
        // upright.
        recorder.setOrientationHint(90);
        // The recorder stops itself after 10 s, the same span as about 1000 timer ticks of 10 ms.
        recorder.setMaxDuration(10 * 1000);
        recorder.setOutputFile(createOutputFile().toString());
        // Step 5: Set the preview output
        recorder.setPreviewDisplay(cameraPreview.getHolder().getSurface());
        // Step 6: Prepare configured MediaRecorder
        try {
            recorder.prepare();
        } catch (IllegalStateException e) {
            Log.d("VideoInputDialog", "IllegalStateException preparing MediaRecorder: " + e.getMessage());
            releaseRecorder();
            return false;
        } catch (IOException e) {
            Log.d("VideoInputDialog", "IOException preparing MediaRecorder: " + e.getMessage());
            releaseRecorder();
            return false;
        }

        return true;
    }

    /**
     * Only acts while recording is true and clears that flag first, so repeated calls from the
     * timer, the button and onPause do nothing after the first. It releases the recorder, cancels
     * the timer, and hands over to review mode through playbackRunnable.
     */
    private void stopRecording() {
        try {


            if (recording) {
                recording = false;
                // Recordings of 3 s or less skip recorder.stop() and go straight to reset and
                // release. MediaRecorder.stop() throws a RuntimeException when no valid data has
                // been captured yet; that failure is only printed, so release, the timer's cancel
                // and the review switch below still run.
                if (isRecordingLongEnough()) {
                    try {
                        recorder.stop();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                releaseRecorder(); // lock camera for later use
                if (timer != null) {
                    timer.cancel();
                }

                progress = 0;
                handler.post(playbackRunnable);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Frees the camera for other apps; onPause calls it after releaseRecorder so that the
     * camera.lock() in releaseRecorder still has a camera to lock.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.release(); // release the camera for other applications
            camera = null;
        }
    }

    /**
     * Does nothing when no recorder exists. Otherwise it frees the recorder and relocks the
     * camera, which is assumed non-null here because a recorder is only built after
     * prepareRecorder's camera check.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset(); // clear recorder configuration
            recorder.release(); // release the recorder object
            recorder = null;
            camera.lock(); // lock camera for later use
        }
    }

    /**
     * Capture mode: shows the record, switch-camera and close controls and resets the record
     * button; hides back, finish and the flash control.
     */
    private void showRecordingLayout() {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        if (flashButton != null) {
            flashButton.setVisibility(View.GONE);
        }
        if (switchCameraButton != null) {
            switchCameraButton.setVisibility(View.VISIBLE);
        }
        if (finishButton != null) {
            finishButton.setVisibility(View.GONE);
        }
        if (recordButton != null) {
            recordButton.setVisibility(View.VISIBLE);
            recordButton.reset();
        }
    }

    /**
     * Review mode after a recording: hides the capture controls and shows back, to discard, and
     * finish, to return the clip.
     */
    private void showIdleLayout() {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
        }
        if (recordButton != null) {
            recordButton.setVisibility(View.GONE);
        }
        if (flashButton != null) {
            flashButton.setVisibility(View.GONE);
        }
        if (switchCameraButton != null) {
            switchCameraButton.setVisibility(View.GONE);
        }
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
        }
        if (finishButton != null) {
            finishButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Modal dialog that cannot be dismissed by tapping outside it. Both buttons end the screen
     * with status 1 and an empty path; the settings button first opens this app's system details
     * page so the user can grant the permission.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("帮助");
        builder.setMessage("当前应用缺少使用相机的权限。");
        // 拒绝, 退出应用
        builder.setNegativeButton("退出",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent();
                        //  需要增加 video_id
                        intent.putExtra("video_id", videoId);
                        //  video_capture_status 返回0表示正常拍摄，返回1表示用户点击了取消按钮
                        intent.putExtra("video_capture_status", 1);
                        //  video_path 为空
                        intent.putExtra("video_path", "");
                        setResult(RESULT_OK, intent);
                        finish();

                    }
                });
        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings();

                        Intent intent = new Intent();
                        //  需要增加 video_id
                        intent.putExtra("video_id", videoId);
                        //  video_capture_status 返回0表示正常拍摄，返回1表示用户点击了取消按钮
                        intent.putExtra("video_capture_status", 1);
                        //  video_path 为空
                        intent.putExtra("video_path", "");
                        setResult(RESULT_OK, intent);
                        finish();

                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.video_capture_main_layout);
        Intent intent = getIntent();


        // The retriever is created here but not used further in this method.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        if (intent != null && intent.hasExtra("video_id")) {
            videoId = intent.getStringExtra("video_id");
        }
        // Without any camera the screen stays blank: no views are bound and no listeners are set.
        if (!CameraUtils.hasAnyCamera()) {
            CommonUtils2.showToast(VideoCaptureActivity.this, "该设备不支持拍摄视频功能！");
            return;
        }
        setDisplayMode(displayMode);
        camera = openCamera();
        // 判断用户是否拒绝授予相机权限
        if (Build.VERSION.SDK_INT >= 23) {

            if (CameraUtils.isAnyPermissionDenied(VideoCaptureActivity.this, REQUIRED_PERMISSIONS)) {
                //  拒绝则提示用户设置相机权限
                showPermissionDialog();
            }
        }

        // When openCamera failed, setup stops here after the dialog, so the preview, the views and
        // the listeners are never set up.
        if (!cameraAvailable) {
            showPermissionDialog();
            return;
        }
        if (captureHelper == null) {
            captureHelper = new VideoCaptureHelper();
        }
        // Rotates the preview to portrait, matching the recorder's orientation hint.
        camera.setDisplayOrientation(90);
        cameraPreview = new CameraPreview(this, camera);

        previewContainer = (RelativeLayout) findViewById(R.id.rl_video_container);

        recordButton = (RecordedButton) findViewById(R.id.rb_start);

        backButton = (ImageView) findViewById(R.id.iv_back);
        finishButton = (ImageView) findViewById(R.id.iv_finish);
        //切换闪光灯的地方
        flashButton = (ImageView) findViewById(R.id.iv_change_flash);
        switchCameraButton = (ImageView) findViewById(R.id.iv_change_camera);
        videoView = (MyVideoView) findViewById(R.id.vv_play);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);

        // Index 0 places the preview beneath the other children of the container, so the overlaid
        // controls stay visible.
        previewContainer.addView(cameraPreview, 0);
        //默认 展示的是拍摄界面
        showRecordingLayout();


        // Cancels from capture mode: returns status 1 with no path and slides the screen out.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                //  需要增加 video_id
                intent.putExtra("video_id", videoId);
                //  video_capture_status 返回0表示正常拍摄，返回1表示用户点击了取消按钮
                intent.putExtra("video_capture_status", 1);
                //  video_path 为空
                intent.putExtra("video_path", "");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(0, R.anim.anim_bottom_out);
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  点击返回,则回到拍摄界面
                showRecordingLayout();
                //  如果视频在播放,则停止播放
                if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                    videoView.stopPlayback();
                    videoView.setVisibility(View.GONE);
                }
                // The path is copied before the background delete because the next recording
                // reassigns outputPath.
                final String path = outputPath;
                progress = 0;
                recordButton.setProgress(progress);
                //  点击返回,则删除文件
                Application.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(path)) {
                            FileUtils2.deleteFile(path);
                        }
                    }
                });
            }
        });

        // Fires after playbackRunnable sets the path; playback loops until back stops it or the
        // activity pauses.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.setLooping(true);
                videoView.start();
            }
        });


        // Returns the recorded clip with status 0; if read storage permission is denied it shows
        // the permission dialog instead, which itself ends the screen with status 1.
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hasDeniedPermission = CameraUtils.isAnyPermissionDenied(VideoCaptureActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                if (hasDeniedPermission) {
                    showPermissionDialog();
                    return;
                }

                Intent intent = new Intent();
                //  需要增加 video_id
                intent.putExtra("video_id", videoId);
                //  video_capture_status 返回0表示正常拍摄，返回1表示用户点击了取消按钮
                intent.putExtra("video_capture_status", 0);
                intent.putExtra("video_path", outputPath);
                // A frame of the video is written to thumbPath; when none can be read, thumb_path is null.
                intent.putExtra("thumb_path", ImageSaver.saveBitmap(thumbPath, ThumbnailUtils.createVideoThumbnail(outputPath, MediaStore.Images.Thumbnails.MINI_KIND)));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Toggles cameraFacing between back and front and rebuilds the camera around the existing
        // preview; devices without a front camera get a toast and keep the current one.
        switchCameraButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {


                //  CAMERA_FACING_BACK = 0;
                //  CAMERA_FACING_FRONT = 1;
                if (!CameraUtils.hasFrontCamera()) {
                    CommonUtils2.showToast(VideoCaptureActivity.this, "该设备不支持前置摄像头！");
                    return;
                }

                if (cameraFacing == 0) {
                    cameraFacing = 1;
                } else {
                    cameraFacing = 0;
                }
                try {
                    switchCamera();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


        // With one tick every 10 ms, a maximum of 1000 fills the bar after about 10 s.
        recordButton.setMax(1000);

        // Press and release of the record button drive recording: start prepares and launches the
        // recorder and the timer, stop resets the button and delegates to stopRecording.
        recordButton.setOnGestureListener(new RecordedButton.OnGestureListener() {
            @Override
            public void onRecordStop() {
                //  停止录制
                if (timer != null) {
                    timer.cancel();
                }
                progress = 0;
                if (recordButton != null) {
                    recordButton.setProgress(progress);
                    recordButton.reset();

                }

                stopRecording();
            }

            @Override
            public void onRecordStart() {
                //  开始录制
                if (!recording) {
                    try {
                        if (prepareRecorder()) {
                            recordStartTime = Calendar.getInstance().getTimeInMillis();
                            recorder.start();
                            recording = true;

                            // Ticks run on the Timer's own thread, so UI work is posted to the
                            // main handler. The limit check runs before the increment: a tick that
                            // sees 1001, about 10 s in, posts the stop, and stopRecording cancels
                            // this timer.
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    handler.post(progressUpdater);
                                    if (progress > 1000) {
                                        handler.post(stopRecordingRunnable);
                                    }
                                    progress++;
                                }
                            }, 0, 10);
                        } else {
                            // No recorder exists after a failed prepare, so this call changes
                            // nothing.
                            releaseRecorder();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        // A legacy surface type that newer Android versions set on their own and ignore.
        cameraPreview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

    }

    /**
     * Lets the Timer thread end a recording on the main thread; extra posts before the timer is
     * cancelled find recording false and do nothing.
     */
    Runnable stopRecordingRunnable = new Runnable() {
        @Override
        public void run() {
            stopRecording();

        }
    };
    /**
     * 拍摄生成地址
     */
    private String outputPath = "";
    /**
     * Remembers which camera onResume and switchCamera reopen; starts on the back camera to match
     * openCamera.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    /**
     * Clears the preview callback before stopping and releasing a camera that is still held, then
     * drops pending handler posts so that no runnable touches views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            videoView.pause();
        }
    }


    public void setDisplayMode(int displayMode) {

    }


    /**
     * Back key ends the screen with status 1 and an empty path, like the close button, then still
     * passes the event on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            //  需要增加 video_id
            intent.putExtra("video_id", videoId);
            //  video_capture_status 返回0表示正常拍摄，返回1表示用户点击了取消按钮
            intent.putExtra("video_capture_status", 1);
            //  video_path 为空
            intent.putExtra("video_path", "");
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(0, R.anim.anim_bottom_out);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops any recording, frees the recorder and then the camera, and pauses playback. Recorder
     * before camera matters because releaseRecorder relocks the camera.
     */
    @Override
    protected void onPause() {
        super.onPause();

        stopRecording();
        releaseRecorder();
        releaseCamera();
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause released the camera: the one of the current facing is opened again for the
        // preview, which starts it now if its surface is still there, else when it comes back.
        if (camera == null && cameraPreview != null) {
            // Skipped on first launch because onCreate already opened the camera; cameraPreview is
            // null when onCreate returned early, so nothing is opened then either.
            try {
                camera = openCameraByFacing(cameraFacing);
                camera.setDisplayOrientation(90);
                cameraPreview.setCamera(camera);
                if (cameraPreview.getHolder().getSurface().isValid()) {
                    cameraPreview.surfaceCreated(cameraPreview.getHolder());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops and frees the current camera before opening the one for cameraFacing, since the old
     * Camera API allows one open instance per camera, then attaches the existing preview surface
     * and restarts the preview.
     */
    private void switchCamera() throws Exception {
        camera.stopPreview();
        camera.release();
        camera = openCameraByFacing(cameraFacing);
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(cameraPreview.getHolder());
        camera.startPreview();
        if (cameraPreview != null) {
            cameraPreview.setCamera(camera);
        }
    }

    /**
     * Opens the system settings page for this app, identified by a "package:" URI built from the
     * app's package name.
     */
    private void openAppSettings() {
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(localIntent);
    }
}
