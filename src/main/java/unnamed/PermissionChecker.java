package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.fenlezo.zhe800.framework.app.Application;

import java.io.File;

/** Storage and camera permission checks, and file URIs for camera and crop intents. */
public class PermissionChecker {

    private static boolean granted(String permission) {
        Context context = Application.getAppContext();
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission() {
        return granted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Storage is writable: permission granted and external storage mounted. */
    public static boolean isStorageReady() {
        return hasStoragePermission() && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isStorageAvailable() { return isStorageReady(); }
    public static boolean canUseStorage() { return isStorageReady(); }
    public static boolean isGranted() { return hasStoragePermission(); }

    public static boolean isCameraAllowed() {
        return granted(Manifest.permission.CAMERA);
    }

    /** Camera and storage both allowed, as taking a photo to a file needs. */
    public static boolean isPermissionReady() { return isCameraAllowed() && hasStoragePermission(); }
    public static boolean canProceed() { return isPermissionReady(); }

    public static Uri getUriForFile(File file) { return Uri.fromFile(file); }
    public static Uri getFileUri(File file) { return Uri.fromFile(file); }
    public static Uri fileToUri(File file) { return Uri.fromFile(file); }
}
