package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.framework.app.Application;

import java.io.File;

/**
 * Where the app keeps its own files on the device.
 */
public class AppStorage {
    private static AppStorage instance;

    public static synchronized AppStorage getInstance() {
        if (instance == null) {
            instance = new AppStorage();
        }
        return instance;
    }

    /**
     * Directory for taken, picked and temporary images, created when missing: "images" in the
     * app's external files area, or in its internal files area when there is no external storage.
     */
    public String getImageCacheDir() {
        Context context = Application.getInstance();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
