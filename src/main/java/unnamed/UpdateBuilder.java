package unnamed;

/**
 * What an APK download shows and fetches: notification icons and texts, and the APK to fetch.
 */
public class UpdateBuilder {

    public static class ApkBuilder {
        public String url;
    }

    public int largeIcon;

    public int smallIcon;

    public String downloadingText;

    public String failureText;

    public String successText;

    public ApkBuilder apkBuilder;

    public void setApkBuilder(ApkBuilder apkBuilder) {
        this.apkBuilder = apkBuilder;
    }
}
