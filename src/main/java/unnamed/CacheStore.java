/*
 * Static accessors that save and read cached screen data as strings through PreferenceUtil. Each
 * value is addressed by a pair of string arguments: a name and a key.
 */
package unnamed;

public class CacheStore {

    /**
     * The home data, banner and sign data share the name _homeheader, so those three values differ
     * only by key.
     */
    public static void setHomeData(String data) {
        PreferenceUtil.putString("_homeheader", "home_data", data);
    }

    public static String getHomeData() {
        return PreferenceUtil.getString("_homeheader",
                "home_data");
    }

    public static void setHomeBanner(String data) {
        PreferenceUtil.putString("_homeheader", "banner_data",
                data);
    }

    public static String getHomeBanner() {
        return PreferenceUtil.getString("_homeheader",
                "banner_data");
    }

    public static void setTaoData(String data) {
        PreferenceUtil.putString("_taoheader", "tao_data", data);
    }

    public static void setBaoyouData(String data) {
        PreferenceUtil.putString("_baoyouheader", "baoyou_data", data);
    }

    public static void setPinData(String data) {
        PreferenceUtil.putString("_pinheader", "pin_data", data);
    }

    public static String getPinData() {
        return PreferenceUtil.getString("_pinheader", "pin_data");
    }

    /**
     * Uses the same key as setHomeBanner but a different name, so the two banner values are stored
     * apart.
     */
    public static void setHomeBrandBanner(String data) {
        PreferenceUtil.putString("_homebrand", "banner_data",
                data);
    }
    
    /**
     * Read from the _homeheader name under sign_data, next to the home data and banner.
     */
    public static String getSignData() {
        return PreferenceUtil.getString("_homeheader", "sign_data");
    }

    /**
     * The new_homeheader name keeps these values apart from the older home data and banner, even
     * though the keys match.
     */
    public static String getNewHomeData() {
        return PreferenceUtil.getString("new_homeheader",
                "home_data");
    }

    public static void setNewHomeData(String data) {
        PreferenceUtil.putString("new_homeheader", "home_data", data);
    }

    public static String getNewHomeBanner() {
        return PreferenceUtil.getString("new_homeheader",
                "banner_data");
    }

    public static void setNewHomeBanner(String data) {
        PreferenceUtil.putString("new_homeheader", "banner_data",
                data);
    }
}
