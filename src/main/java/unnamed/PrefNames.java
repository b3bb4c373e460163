package unnamed;

/**
 * Preference file names: DEAL_URLS holds the browsed deals' URLs by deal id.
 */
public class PrefNames {
    public static final String DEAL_URLS = PrefKeys2.BROWSE_DEAL_URLS;
}
