package unnamed;

/**
 * The query parameters of one DataLoader request.
 */
public class DataSource extends RequestParams4 {

    /** Cookies the request is sent with; the network layer sends the stored ones when none are set. */
    public java.util.List<? extends org.apache.http.cookie.Cookie> cookies;

    public void setCookies(java.util.List<? extends org.apache.http.cookie.Cookie> cookies) {
        this.cookies = cookies;
    }
}
