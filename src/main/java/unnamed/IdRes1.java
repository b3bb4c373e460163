package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class IdRes1 {
    public static final int gridSwitch = R.id.gridSwitch;
    public static final int next = R.id.next;
    public static final int recy_test = R.id.recy_test;
    public static final int refresh = R.id.refresh;
}
