/*
 * Holds process-wide static state for paging, tabs, location history and the chosen city. Two
 * loaders refill the location history and the city from PrefsStore, and the remaining fields are
 * set elsewhere.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.framework.models.City;

public class CityHistoryState {
    public static int channelId;
    public static int categoryId;
    public static int cityIndex;
    public static int loginH5Switch;
    /** The network-location switch the server sent (SHOW_NET_LOC_SWITCH); 0 until set. */
    public static int filterType;
    /**
     * Paging counters start at 1, not 0.
     */
    public static int pageNo = 1;
    public static int selectedIndex;
    public static int sourceId;
    public static int pageSize = 1;
    /** Non-zero for partner builds, which take only partner updates (see UpdateChecker). */
    public static int sortOrder;
    public static int tabIndex;
    public static int listPosition;
    /**
     * Starts enabled, unlike the other flags, which default to false.
     */
    public static boolean locationEnabled = true;
    public static boolean cityChanged;
    public static boolean locationChanged;
    public static String lngHistory;
    public static String latHistory;
    public static String altHistory;
    public static String countryHistory;
    public static City city;

    /**
     * Copies the four saved strings as stored, without substituting any defaults, unlike loadCity.
     */
    public static void loadLocationHistory() {
        String lat = PrefsStore.getString("lat_history");
        String lng = PrefsStore.getString("lng_history");
        String alt = PrefsStore.getString("alt_history");
        String country = PrefsStore.getString("country_history");
        latHistory = lat;
        lngHistory = lng;
        altHistory = alt;
        countryHistory = country;
    }

    /**
     * Always replaces city with a new City; a null or empty saved id becomes "0", and a null or
     * empty saved name becomes the fixed default name. A city is therefore never built from blank
     * values.
     */
    public static void loadCity() {
        String cityId = PrefsStore.getString("cityid");
        String cityName = PrefsStore.getString("cityname");
        if (TextUtils.isEmpty(cityId)) {
            cityId = "0";
        }
        if (TextUtils.isEmpty(cityName)) {
            cityName = "北京";
        }
        city = new City(cityId, cityName);
    }
}
