package unnamed;

import android.text.TextUtils;

/**
 * A screen's business type and content type, as its statistics and empty views use them.
 */
public class BusinessInfo {

    public static final String DEFAULT = "default";

    public final String type;
    public final String contentType;

    public BusinessInfo() {
        this(DEFAULT, "");
    }

    public BusinessInfo(String type, String contentType) {
        this.type = type;
        this.contentType = contentType;
    }

    public static boolean isValid(BusinessInfo info) {
        return info != null && !TextUtils.isEmpty(info.type);
    }

    /** The business type of the screen in front (its pos type), or DEFAULT. */
    public static String getCurrentType() {
        String posType = StatisticContext.getPosType();
        return TextUtils.isEmpty(posType) ? DEFAULT : posType;
    }
}
