/*
 * Shows a live camera preview on a SurfaceView and adds tap-to-focus. Surface callbacks attach the
 * camera to the holder and start the preview; surfaceChanged restarts it in portrait with
 * continuous picture focus. A touch maps the tap into a focus area, switches the camera to auto
 * focus for one pass and restores the earlier focus mode afterwards. At the same time, a pulsing
 * icon is drawn at the tap point. The camera is shared through the public field and may be null,
 * and every entry point checks it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenlezo.tao800.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A basic Camera preview class
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Same holder as getHolder(); surfaceChanged reads this field rather than its own parameter.
     */
    public SurfaceHolder holder;
    public Camera camera;
    /**
     * Applied only in surfaceCreated, so a change takes effect the next time the surface is
     * created.
     */
    public String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Empty until the first tap-to-focus, which records the camera's focus mode at that moment;
     * each autofocus callback restores this value.
     */
    public String focusMode;
    /**
     * View-relative position of the last ACTION_DOWN, used to centre the focus icon.
     */
    public float touchX;
    public float touchY;
    public ImageView focusImage;
    /**
     * Non-null while a focus animation runs; showFocusAnimation ignores taps until it is cleared
     * at animation end.
     */
    public ValueAnimator focusAnimator;

    /**
     * The camera may be null here; the surface callbacks check it before use.
     */
    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;

        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        holder = getHolder();
        holder.addCallback(this);

        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public final void showFocusAnimation() {
        if (null == focusAnimator) {
            focusImage = new ImageView(getContext());
            focusImage.setImageResource(R.drawable.video_focus_icon);
            focusImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // measure(0, 0) measures with unspecified specs, which gives the icon its natural size
            // so it can be centred on the touch point.
            focusImage.measure(0, 0);
            focusImage.setX(touchX - (focusImage.getMeasuredWidth() / 2));
            focusImage.setY(touchY - (focusImage.getMeasuredHeight() / 2));
            // The preview's parent must be a ViewGroup; the icon is added to that parent, above
            // the preview.
            ViewGroup parent = (ViewGroup) getParent();
            parent.addView(focusImage);
            focusAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
            focusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (null != focusImage) {
                        float value = (float) animation.getAnimatedValue();
                        // Scale rises from 1 to 1.5 over the first half and falls back to 1 by the
                        // end: value 0.25 gives 1.25, and 0.75 gives 1.25 again.
                        if (value <= 0.5f) {
                            focusImage.setScaleX(1f + value);
                            focusImage.setScaleY(1f + value);
                        } else {
                            focusImage.setScaleX(2f - value);
                            focusImage.setScaleY(2f - value);
                        }
                    }
                }
            });
            focusAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (null != focusImage) {
                        parent.removeView(focusImage);
                        // Clearing the animator lets the next tap start a new animation.
                        focusAnimator = null;
                    }
                }
            });
            focusAnimator.start();
        }
    }

    public void setFocusArea(Rect rect, Camera camera) {
        // Only the first call records the mode, so later taps restore that same mode instead of
        // the temporary AUTO.
        if (TextUtils.isEmpty(focusMode)) {
            focusMode = camera.getParameters().getFocusMode();
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        if (parameters.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> areas = new ArrayList<Camera.Area>();
            // A single area at weight 1000, the top of the Camera.Area weight range.
            areas.add(new Camera.Area(rect, 1000));
            parameters.setFocusAreas(areas);
        }
        // Stops any focus pass still running from an earlier tap before the new parameters are
        // applied.
        camera.cancelAutoFocus();
        camera.setParameters(parameters);
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                // Runs whether or not focusing succeeded, and puts the saved mode back.
                Camera.Parameters parameters = camera.getParameters();

                parameters.setFocusMode(focusMode);
                camera.setParameters(parameters);
            }
        });
    }

    public final void focusOnPoint(int x, int y, Camera mCamera) {
        // A 200-pixel square around the point is scaled against the view size into the camera's
        // -1000..1000 area space. Example: width 1080 and x 540 give left (440*2000/1080)-1000 =
        // -186 and right (640*2000/1080)-1000 = 185.
        Rect focusRect = new Rect(x - 100, y - 100, x + 100, y + 100);
        int left = (focusRect.left * 2000 / getWidth()) - 1000;
        int top = (focusRect.top * 2000 / getHeight()) - 1000;
        int right = (focusRect.right * 2000 / getWidth()) - 1000;
        int bottom = (focusRect.bottom * 2000 / getHeight()) - 1000;

        // Left and top are clamped to at least -1000 and right and bottom to at most 1000, so a
        // tap near an edge still yields an in-range area.
        left = left < -1000 ? -1000 : left;
        top = top < -1000 ? -1000 : top;
        right = right > 1000 ? 1000 : right;
        bottom = bottom > 1000 ? 1000 : bottom;
        // Camera errors are printed and swallowed, so a failed focus leaves the preview running.
        try {
            setFocusArea(new Rect(left, top, right, bottom), mCamera);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
        if (null != camera) {
            camera.getParameters().getSupportedPreviewSizes();
        }
    }

    /**
     * Returns true for every event, so the view keeps receiving the whole gesture. Only
     * ACTION_DOWN triggers focusing, and only when the camera lists auto focus as supported.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
            if (null != camera) {
                List<String> modes = camera.getParameters().getSupportedFocusModes();
                if (null != modes && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    // Raw screen coordinates feed the focus mapping, while the view-relative ones
                    // position the icon.
                    focusOnPoint((int) event.getRawX(), (int) event.getRawY(), camera);
                    showFocusAnimation();
                }
            }
        }
        return true;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Without a camera the surface stays idle, and setCamera by itself does not start a
            // preview.
            if (null == camera) {
                return;
            }
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (IOException e) {
            Log.d("CameraPreview", "Error setting camera preview: " + e.getMessage());
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (null != camera && this.holder.getSurface() != null) {
            // stop preview before making changes
            try {
                camera.stopPreview();
            } catch (Exception e) {
                // ignore: tried to stop a non-existent preview
            }

            // start preview with new settings
            try {
                camera.setPreviewDisplay(this.holder);
                // Rotates the preview 90 degrees for portrait and switches to continuous picture
                // focus before the preview restarts.
                camera.setDisplayOrientation(90);
                Camera.Parameters parameters = camera.getParameters();
                parameters.set("orientation", "portrait");
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
                camera.startPreview();
            } catch (Exception e) {
                // Failures are only logged, which leaves the preview stopped.
                Log.d("CameraPreview", "Error starting camera preview: " + e.getMessage());
            }
        }
    }
}
