package unnamed;

/** Links leaving the app, with the position statistics appended. */
public class JumpHelper {

    private static final JumpHelper INSTANCE = new JumpHelper();

    public static JumpHelper getInstance() {
        return INSTANCE;
    }

    public String buildOutUrl(String url, String modelId, String zid) {
        return CommonUtils2.buildUrlWithParams(url, modelId, zid);
    }
}
