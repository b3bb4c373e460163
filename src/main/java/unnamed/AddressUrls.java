package unnamed;

import com.fenlezo.zhe800.framework.net.BaseNetwork;

/**
 * The area-data endpoints: the digest of the current area table, and the table itself.
 */
public class AddressUrls {
    public static final String areaMd5Url;
    public static final String areaDataUrl;

    static {
        // The network object fills the static urls when it is created.
        NetworkUtils.getNetwork();
        areaMd5Url = BaseNetwork.HAS_ADDRESS_UPDATE;
        areaDataUrl = BaseNetwork.REQUEST_NEW_ADDRESS_DATA;
    }
}
