package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class MipmapIds {
    public static final int pin_banner_more_white = R.mipmap.pin_banner_more_white;
}
