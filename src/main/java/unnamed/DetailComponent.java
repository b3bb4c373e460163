package unnamed;

/**
 * The native detail page's Dagger component, held application-wide by DetailBaseActivity.
 */
public interface DetailComponent {
    /** The shared detail service client. */
    ServerApi getServerApi();
}
