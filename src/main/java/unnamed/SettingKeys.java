package unnamed;

/** Keys of stored settings. */
public class SettingKeys {

    /** Domain of the stored login cookies sent with requests to the app's services. */
    public static final String REQUEST_HEADER = RequestParams2.DOMAIN;
}
