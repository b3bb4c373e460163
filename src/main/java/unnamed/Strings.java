package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class Strings {
    public static final int im_service_salebefore_title = R.string.im_service_salebefore_title;
    public static final int im_service_title = R.string.im_service_title;
}
