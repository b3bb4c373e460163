package unnamed;

import android.net.Uri;

import java.io.File;

/** File URIs for the media scanner and camera intents. */
public class FileUriHelper {

    public static Uri getUriForFile(File file) {
        return Uri.fromFile(file);
    }
}
