package unnamed;

/**
 * The out-link redirector's deal link prefix; the deal's zid follows it.
 */
public class OutUrlPrefix {

    public static final String PREFIX = "http://out.dealsite.example/m/deal/";
    public static final String prefix = PREFIX;
}
