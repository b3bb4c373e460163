package unnamed;

import java.util.List;

/** List checks and the user and list-position values the deal lists send with their requests. */
public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static String getUserRole() { return ListUtil.getUserRole(); }
    public static boolean isVip() { return ListUtil.isOldUser(); }
    public static boolean isNewUser() { return ListUtil.isNewUser(); }

    /** The deal/brand tabs and four-deal headers show while the main switch is on. */
    public static boolean isEnabled() { return SwitchConfig.isMainSwitchOn(); }
    public static boolean isDealBrandTabEnabled() { return SwitchConfig.isMainSwitchOn(); }

    /** The position key of the list being shown, as the statistics record it. */
    public static String getCurrentId() { return StatisticHelper2.getCurrentPosKey(); }
    public static String getListId() { return StatisticHelper2.getCurrentPosKey(); }
    public static String getTabId() { return StatisticHelper2.getCurrentPosKey(); }
}
