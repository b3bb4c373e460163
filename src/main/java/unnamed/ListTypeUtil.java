package unnamed;

import android.text.TextUtils;

/**
 * List display types of the deal lists. A type (mode key) is a number: 0 = the default type, which
 * follows the user's own choice (pref "mode_status": 1 = list, 0 = grid); 1 = always a single
 * column list; 2 = always a two-column grid; other types follow the user's choice too.
 */
public class ListTypeUtil {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_LIST = 1;
    public static final int TYPE_GRID = 2;

    public static int getTypeCode(String modeKey) {
        if (TextUtils.isEmpty(modeKey)) {
            return TYPE_DEFAULT;
        }
        try {
            return Integer.parseInt(modeKey.trim());
        } catch (NumberFormatException e) {
            return TYPE_DEFAULT;
        }
    }

    public static int getListType(String type) {
        return getTypeCode(type);
    }

    /**
     * 0 when the key has no mode of its own.
     */
    public static int getModeStatus(String modeKey) {
        int code = getTypeCode(modeKey);
        return code == TYPE_LIST || code == TYPE_GRID ? code : TYPE_DEFAULT;
    }

    public static boolean isListType(String type) {
        int code = getTypeCode(type);
        if (code == TYPE_LIST) {
            return true;
        }
        if (code == TYPE_GRID) {
            return false;
        }
        return PreferenceUtil.getInt("mode_status") == 1;
    }

    public static boolean isListMode(String type) {
        return isListType(type);
    }

    public static boolean isSingleColumn(String modeKey) {
        return isListType(modeKey);
    }

    public static boolean isGridType(String modeKey) {
        return !isListType(modeKey);
    }
}
