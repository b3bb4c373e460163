package unnamed;

/**
 * Refresh work is delegated to the rf1 instance created per object.
 */
public class PageRefresher {
    public rf1 refresher = new rf1();

    public void refresh() {
        refresher.d();
    }
}
