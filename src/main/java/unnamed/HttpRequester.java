package unnamed;

/**
 * The app's request runner (HttpClient) under the name the brand views use:
 * HttpRequester.getInstance().get(url, listener, params) runs the request in the background and
 * answers the HTTP status and body to the listener.
 */
public class HttpRequester extends HttpClient {

    public interface ResponseListener extends HttpClient.ResponseCallback {
    }
}
