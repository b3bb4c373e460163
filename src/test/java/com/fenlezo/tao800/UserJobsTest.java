/*
 * Robolectric tests that open user screens by class name with the extras their callers pass, wait
 * for backend data where a screen loads any, and drive the video capture screen through its
 * lifecycle and touch events. The server started in startBackend is kept so tests can read
 * expected values, such as an address or a welfare category, from the same store. openCapture
 * registers a back-facing camera and grants the screen's permissions before building it, and every
 * capture test clears the camera info in a finally block so the registered camera does not carry
 * into later tests. The recording tests reach the screen's private fields recorder,
 * recordStartTime and outputPath by reflection to make a stop fail, age a recording or find its
 * file.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;

import com.fenlezo.tao800.userCenter.activities.SimpleAddressListActivity;
import com.fenlezo.tao800.userCenter.modles.ReceiveAddressInfo;
import com.fenlezo.tao800.video.VideoCaptureActivity;
import com.fenlezo.zhe800.sign.activity.SignSelectActivity;
import com.fenlezo.zhe800.user.activities.UserRePwdActivity;
import com.fenlezo.zhe800.user.userguide.UserVideoActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import backend.Server;
import backend.Store;
import unnamed.CameraPreview;

/** User screens, each opened as its caller opens it: forgot password, the sign filter, the picker address list, the video guide. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
    /**
     * Set once in startBackend and read by the tests that need rows from the backend's store.
     */
    private static Server server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = AppRunner.backend();
    }

    @Test
    public void forgotPasswordOpensFromTheLoginScreen() throws Exception {
        // LoginActivityV3 opens it with UserRePwdActivity.invoke(activity): no extras
        Activity page = AppRunner.run(AppRunner.intentFor(UserRePwdActivity.class.getName()));

        assertEquals(UserRePwdActivity.class, page.getClass());
        assertNotNull(AppRunner.findText(page.getWindow().getDecorView(), "忘记密码"));
        // The phone field is checked at once; this screen has no loaded data to wait for.
        assertTrue(page.findViewById(R.id.et_phone).isShown());
    }

    @Test
    public void signFilterShowsTheMallsCategories() throws Exception {
        // as SignSelectActivity.start does from the sign page's filter bar, its lists still empty
        Intent intent = AppRunner.intentFor(SignSelectActivity.class.getName())
                .putExtra("rank", -1).putExtra("score", "").putExtra("tag", -1).putExtra("zero", false)
                .putExtra("rank_select", new ArrayList<>()).putExtra("score_select", new ArrayList<>())
                .putExtra("tag_select", new ArrayList<>());
        Activity filter = AppRunner.run(intent);
        // The filter w -> true accepts every welfare row, so this is simply the first row's
        // tag_name; an empty welfare list fails here with an IndexOutOfBoundsException before the
        // screen is checked.
        String category = Store.s(server.store().where("welfare", w -> true).get(0), "tag_name");
        // The categories come from the backend after the screen opens, so the test waits for this
        // name before asserting.
        AppRunner.settleUntil(() -> AppRunner.findText(filter.getWindow().getDecorView(), category) != null);

        assertNotNull(AppRunner.findText(filter.getWindow().getDecorView(), "分类"));
        assertNotNull(AppRunner.findText(filter.getWindow().getDecorView(), category));
    }

    @Test
    public void pointsMallAddressPickerListsTheUsersAddresses() throws Exception {
        // Signs in first; the address lookup below takes the signed-in user to be 10001.
        TradeJobsTest.signIn();
        JsonObject stored = server.store().where("addresses", a -> "10001".equals(Store.s(a, "userId"))).get(0);
        // Only the id of the chosen address is filled in, and the same id also goes in as
        // choosenAddressId.
        ReceiveAddressInfo chosen = new ReceiveAddressInfo();
        chosen.id = Store.s(stored, "id");
        // as SimpleAddressListActivity.startForResult(this, 1, address) from the points-mall confirm screens
        Intent intent = AppRunner.intentFor(SimpleAddressListActivity.class.getName())
                .putExtra("address", chosen).putExtra("fromWho", 1).putExtra("isFromCenter", false)
                .putExtra("choosenAddressId", chosen.id);
        Activity list = AppRunner.run(intent);
        // The receiver's name from the stored row is what the list must show once it has loaded.
        String name = Store.s(stored, "receiverName");
        AppRunner.settleUntil(() -> AppRunner.findText(list.getWindow().getDecorView(), name) != null);

        assertEquals(SimpleAddressListActivity.class, list.getClass());
        assertNotNull(AppRunner.findText(list.getWindow().getDecorView(), name));
    }

    @Test
    public void videoGuideShowsItsFirstFrameAndClosesOnTap() throws Exception {
        // UserVideoActivity.invoke(activity) gives no extras
        Activity guide = AppRunner.run(AppRunner.intentFor(UserVideoActivity.class.getName()));
        // id_img must be shown before the tap that should close the guide.
        View frame = guide.findViewById(R.id.id_img);

        assertTrue(frame.isShown());
        // settle lets any work posted by the click run before isFinishing is checked.
        frame.performClick();
        AppRunner.settle();
        assertTrue(guide.isFinishing());
    }

    /** The video capture screen, opened on a back camera with its permissions granted. */
    private static ActivityController<VideoCaptureActivity> openCapture() {
        // Registers camera 0 as back-facing with Robolectric's camera shadow, so the screen finds
        // a back camera when it looks for one.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Permissions are granted on the application before the activity is built, so they are
        // already held when the screen's lifecycle starts.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                VideoCaptureActivity.REQUIRED_PERMISSIONS);
        // setup() takes the screen through create, start and resume before the controller is
        // returned.
        return Robolectric.buildActivity(VideoCaptureActivity.class).setup();
    }

    @Test
    public void theVideoCaptureScreenHasALiveCameraAgainWhenTheUserComesBack() throws Exception {
        try {
            ActivityController<VideoCaptureActivity> screen = openCapture();
            // the app goes to the background and comes back
            screen.pause().stop().restart().start().resume();
            // After coming back, the preview must hold a camera the shadow does not report as
            // released; a camera released on stop and not opened again would fail this check.
            CameraPreview preview = AppRunner.findView(screen.get().getWindow().getDecorView(), CameraPreview.class);
            assertTrue(!Shadows.shadowOf(preview.camera).isReleased());
            // The screen is taken down before the finally block clears the camera info.
            screen.pause().stop().destroy();
        } finally {
            // Removes the registered camera info even when an assertion fails, so other tests
            // start with no camera.
            ShadowCamera.clearCameraInfo();
        }
    }

    @Test
    public void aRecordingWhoseStopFailsStillEndsOnTheReviewButtons() throws Exception {
        try {
            ActivityController<VideoCaptureActivity> screen = openCapture();
            View record = screen.get().findViewById(R.id.rb_start);
            // The press on rb_start begins a recording with the screen's MediaRecorder.
            record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            // four seconds in, the recorder's stop fails, as a device's does when it captured no valid data
            ReflectionHelpers.<MediaRecorder>getField(screen.get(), "recorder").release();
            // The recorder the press started is released first and then swapped for an anonymous
            // MediaRecorder whose stop() throws, so the release of the button meets a failing
            // stop.
            ReflectionHelpers.setField(screen.get(), "recorder", new MediaRecorder() {
                @Override
                public void stop() {
                    throw new RuntimeException("stop failed");
                }
            });
            // Moving the start time back by 4000 ms gives a four-second recording without the test
            // having to wait.
            ReflectionHelpers.setField(screen.get(), "recordStartTime", System.currentTimeMillis() - 4000);
            // Lifting the finger ends the recording, which reaches stop() on the swapped-in
            // recorder.
            record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            AppRunner.settle();

            // Even with the failing stop, the screen must have dropped its recorder, leaving the
            // field null.
            assertNull(ReflectionHelpers.getField(screen.get(), "recorder"));
            // The review buttons, iv_finish among them, must still be shown.
            assertEquals(View.VISIBLE, screen.get().findViewById(R.id.iv_finish).getVisibility());
            screen.pause().stop().destroy();
        } finally {
            ShadowCamera.clearCameraInfo();
        }
    }

    @Test
    public void aFinishedRecordingHandsBackAThumbnailFileOfItsVideo() throws Exception {
        // Read access is granted on top of the permissions openCapture grants, before the screen
        // is built.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        try {
            ActivityController<VideoCaptureActivity> screen = openCapture();
            View record = screen.get().findViewById(R.id.rb_start);
            // A press and release with no time between, then a settle, give a finished recording
            // whose file path is read next.
            record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            AppRunner.settle();
            // the clip as the media framework reads it: 320x240, two seconds
            String video = ReflectionHelpers.getField(screen.get(), "outputPath");
            ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
            ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
            ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
            // Frame times are in microseconds: 1000000 is one second, half way into the 2000 ms
            // clip.
            ShadowMediaMetadataRetriever.addFrame(video, 1000000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
            // The finish click sets the activity result that carries the thumbnail's path.
            screen.get().findViewById(R.id.iv_finish).performClick();

            // The thumbnail must exist as a file at the path given in thumb_path.
            String thumb = Shadows.shadowOf(screen.get()).getResultIntent().getStringExtra("thumb_path");
            assertTrue(new File(thumb).isFile());
            screen.pause().stop().destroy();
        } finally {
            ShadowCamera.clearCameraInfo();
        }
    }

    @Test
    public void forgotPasswordCountsDownAVoiceCodeAskedAgainAfterAFailedAsk() throws Exception {
        UserRePwdActivity page = (UserRePwdActivity) AppRunner.run(AppRunner.intentFor(UserRePwdActivity.class.getName()));
        // a voice code ask fails (UserRePwdPresenter's loadFail), then the next one is sent (loadSuc)
        page.mVerifyType = 2;
        // Cancelling before starting checks that a countdown stopped by a failed ask can begin
        // again.
        page.cancelCountDown();
        page.countDown();
        // Waits until the countdown has set getVOCCounting, in case it starts on a later looper
        // turn.
        AppRunner.settleUntil(() -> page.getVOCCounting);

        assertTrue(page.getVOCCounting);
        // Stops the countdown so it does not keep running after the test.
        page.cancelCountDown();
    }
}
