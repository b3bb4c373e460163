package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class PintuanStringRes {
    public static final int pintuan_not_login = R.string.pintuan_not_login;
}
