package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Storage checks and files for photos taken with the camera. */
public class MediaUtil {

    public static boolean isStorageReady() {
        return PermissionChecker.isStorageReady();
    }

    public static Uri getUriForFile(File file) {
        return Uri.fromFile(file);
    }

    /** An empty "IMG_<time>.jpg" in the app's pictures folder for the camera to write. */
    public static File createImageFile(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        dir.mkdirs();
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        file.createNewFile();
        return file;
    }
}
