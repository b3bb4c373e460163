package unnamed;

/**
 * The outside source and channel the app was opened from; empty when opened directly.
 */
public class ExtSourceConfig {

    public static String source = "";
    public static String channelId = "";
}
