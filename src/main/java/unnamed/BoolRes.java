package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class BoolRes {
    public static final int abc_action_bar_embed_tabs = R.bool.abc_action_bar_embed_tabs;
}
