package unnamed;

/** The file helpers of {@link FileUtils} (inherited); downloaded apks go to the app directory. */
public class ApkFileHelper extends FileUtils {

    public static String getDownloadDir() {
        return getAppDirectory();
    }
}
