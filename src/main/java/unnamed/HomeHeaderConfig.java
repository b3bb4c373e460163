package unnamed;

/**
 * Image and title of the home feed's own header, when the operation configures one.
 */
public class HomeHeaderConfig {

    private static String headerImage = "";

    private static String headerTitle = "";

    public static String getHeaderImage() {
        return headerImage;
    }

    public static String getHeaderTitle() {
        return headerTitle;
    }
}
