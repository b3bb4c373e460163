package unnamed;

/**
 * Holds the request subscriptions of a service; dispose ends them all for good.
 */
public class RequestDisposer extends BaseImHandler {

    public void dispose() {
        destroy();
    }
}
