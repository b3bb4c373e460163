package unnamed;

/**
 * Query parameters of a paged list request (see RequestParams4). A caller fills them between
 * begin() and end(); the page state reads them when it builds each page url, and while a fill is
 * open (after begin(), before end()) isFilling() tells so.
 */
public class UrlParams extends RequestParams4 {

    private boolean filling;

    /** Opens a fill of the parameters. */
    public void begin() {
        filling = true;
    }

    /** Closes the fill opened by begin(). */
    public void end() {
        filling = false;
    }

    public boolean isFilling() {
        return filling;
    }
}
