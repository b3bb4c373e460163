package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class StringResIds {
    public static final int after_tomorrow = R.string.after_tomorrow;
    public static final int deal_sell_finished = R.string.deal_sell_finished;
    public static final int deal_sell_out = R.string.deal_sell_out;
    public static final int ready_to_sell = R.string.ready_to_sell;
    public static final int today = R.string.today;
    public static final int tomorrow = R.string.tomorrow;
}
