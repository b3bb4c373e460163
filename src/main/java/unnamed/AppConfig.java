package unnamed;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.base.BaseUser;
import com.fenlezo.zhe800.framework.models.City;

/**
 * Process-wide switches and state the screens share: list and adapter modes, server switches,
 * the chosen city, the last known location and the signed-in user.
 */
public class AppConfig {

    public static boolean DEBUG = false;
    public static boolean isDebug = false;
    public static int runMode;
    public static int mode;
    public static int appMode;
    public static int partnerMode;
    public static int channelType;

    public static boolean useFragmentPagerAdapter;
    public static boolean usePagerAdapter;
    public static boolean useIndicatorAdapter;
    public static boolean autoLoadMore;
    public static boolean autoLoadNextPage;
    public static boolean exposeDisabled;
    public static boolean is2ch;

    public static int searchBubbleSwitch;
    public static int salesDisplaySwitch;
    public static int pricePerformanceSwitch;
    public static int costPerformanceSwitch;

    public static City currentCity;
    public static City city;
    public static City CURRENT_CITY;

    public static String lng = "";
    public static String lat = "";

    public static BaseUser currentUser;
    public static BaseUser userInfo;

    /** Whether the shared popup is on screen. */
    public static boolean isShowing;

    public static void dismiss() {
        isShowing = false;
    }

    /** The last location the app stored. */
    public static void loadLocation() {
        CityHistoryState.loadLocationHistory();
        lng = CityHistoryState.lngHistory == null ? "" : CityHistoryState.lngHistory;
        lat = CityHistoryState.latHistory == null ? "" : CityHistoryState.latHistory;
    }

    public static void reloadUser() {
        currentUser = Tao800Application.getCurrentUser();
    }

    public static void loadUserInfo() {
        userInfo = Tao800Application.getCurrentUser();
    }
}
