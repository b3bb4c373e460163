/*
 * Static helpers that report whether the device has cameras facing a given way and whether the app
 * lacks any of a set of runtime permissions. hasBackCamera, hasFrontCamera and hasAnyCamera all
 * build on one scan of the camera list.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class CameraUtils {

    /**
     * Walks every camera index, reusing one CameraInfo, and returns at the first match; with zero
     * cameras the loop never runs and the result is false.
     */
    public static boolean hasCameraFacing(final int facing) {
        final int cameraCount;
        final Camera.CameraInfo info = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, info);
            if (facing == info.facing) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only PERMISSION_DENIED counts as denied.
     */
    public static boolean isPermissionDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    public static boolean hasBackCamera() {
        return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public static boolean hasAnyCamera() {
        // The front cameras are scanned only when no back camera is found.
        return hasBackCamera() || hasFrontCamera();
    }


    public static boolean hasFrontCamera() {
        return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * Stops at the first denied permission; an empty argument list gives false.
     */
    public static boolean isAnyPermissionDenied(Context context, String... permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(context, permission)) {
                return true;
            }
        }
        return false;
    }
}
