/*
 * Exposes one static string key; it is not final, so any code can reassign it.
 */
package unnamed;

public class AppEventConstants {
    public static String closeAppEventsKey = "close_app_events";
}
