/*
 * Holds static file helpers: recursive deletion, directory paths on external storage with
 * fallbacks, and a rough MIME type taken from a file's extension. deletePath picks file or
 * directory deletion, and deleteDirectory recurses depth-first through deleteFile and itself. The
 * cache helpers prefer the external cache directory and fall back to the context's internal cache
 * when it does not exist.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.fenlezo.zhe800.framework.app.Application;

import java.io.File;

public class FileUtils {



    /**
     * Returns false when nothing exists at the path; otherwise returns the result of the file or
     * directory deletion.
     */
    public static boolean deletePath(String path) {
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (file.isFile()) {
            return deleteFile(path);
        } else {
            return deleteDirectory(path);
        }
    }


    public static boolean deleteDirectory(String dirPath) {
        // For example, "/a/b" becomes "/a/b/"; File treats both forms as the same directory.
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        File dirFile = new File(dirPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        // 删除这个目录下的所有文件（包括文件夹）
        for (int i = 0; i < files.length; i++) {
            // The first failed deletion stops the loop, so later entries and the directory itself
            // are left in place and false is returned.
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }

        // The directory is removed last, because File.delete succeeds on a directory only once it
        // is empty.
        return dirFile.delete();
    }

    public static boolean deleteFile(String sPath) {
        boolean flag = false;
        File file = new File(sPath);
        if (file.exists() && file.isFile()) {
            flag = file.delete();
        }
        return flag;
    }

    /** Where downloaded apps are saved: the app directory. */
    public static String getDownloadDir() {
        return getAppDirectory();
    }

    /**
     * Builds the path under the external storage root and creates the folders if they are missing,
     * then returns the path string.
     */
    public static String getAppDirectory() {
        String path = Environment.getExternalStorageDirectory() + "/zhe800/app";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        return path;
    }

    /**
     * getExternalCacheDirectory never returns null, so the exists check alone decides the
     * fallback.
     */
    public static File getCacheDirectory(Context context) {
        File appCacheDir = getExternalCacheDirectory(context);
        if (!appCacheDir.exists()) {
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir;
    }

    public static File getCacheFile(Context context, String fileName) {
        File appCacheDir = getExternalCacheDirectory(context);
        if (!appCacheDir.exists()) {
            appCacheDir = context.getCacheDir();
        }
        return new File(appCacheDir, fileName);
    }



    public static File getExternalCacheDirectory(Context context) {
        File dataDir = null;
        if (context != null) {
           dataDir = context.getExternalCacheDir();
        }
        if (dataDir == null) {
            // Used when there is no context or getExternalCacheDir returns null; the path is built
            // from the app's package name under the external storage root.
            String cacheDirPath = "/Android/data/" + Application.getInstance().getAppPackageName() + "/cache/";
            dataDir = new File(Environment.getExternalStorageDirectory(), cacheDirPath);
        }
        return dataDir;
    }


    public static String getMimeType(File file) {
        String extension = file.getName();
        int dotIndex = extension.lastIndexOf(".");
        extension = extension.substring(dotIndex + 1, extension.length()).toLowerCase();
        String mime_type;
        switch (extension) {
            case "m4a":
            case "mp3":
            case "mid":
            case "xmf":
            case "ogg":
            case "wav":
                mime_type = "audio";
                break;
            case "3gp":
            case "mp4":
                mime_type = "video";
                break;
            case "jpg":
            case "gif":
            case "png":
            case "jpeg":
            case "bmp":
                mime_type = "image";
                break;
            case "apk":
                mime_type = "application/vnd.android.package-archive";
                break;
            default:
                mime_type = "*";
                break;
        }
        if (!extension.equals("apk")) {
            mime_type += "/*";
        }
        return mime_type;
    }
}
