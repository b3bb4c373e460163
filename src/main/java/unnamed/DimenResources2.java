/*
 * Holds R.dimen ids that size the red packet popup, one set prefixed redpacket_award_ and one
 * prefixed redpacket_noaward_; each id is resolved through a Context's Resources before use.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class DimenResources2 {
    /**
     * Background width and height are separate resources, so each resolves on its own and their
     * ratio comes only from the resource values.
     */
    public static final int redpacket_award_bg_height = R.dimen.redpacket_award_bg_height;
    public static final int redpacket_award_bg_width = R.dimen.redpacket_award_bg_width;
    public static final int redpacket_award_content_height = R.dimen.redpacket_award_content_height;
    public static final int redpacket_award_content_top = R.dimen.redpacket_award_content_top;
    public static final int redpacket_award_text_height = R.dimen.redpacket_award_text_height;
    public static final int redpacket_award_text_top = R.dimen.redpacket_award_text_top;
    public static final int redpacket_award_text_width = R.dimen.redpacket_award_text_width;
    /**
     * The close size is a single id, so setting it as both the width and the height gives a
     * square.
     */
    public static final int redpacket_close_width_height = R.dimen.redpacket_close_width_height;
    public static final int redpacket_noaward_bg_height = R.dimen.redpacket_noaward_bg_height;
    public static final int redpacket_noaward_bg_width = R.dimen.redpacket_noaward_bg_width;
    public static final int redpacket_noaward_button_text_top = R.dimen.redpacket_noaward_button_text_top;
    public static final int redpacket_noaward_content_height = R.dimen.redpacket_noaward_content_height;
    public static final int redpacket_noaward_title_text_top = R.dimen.redpacket_noaward_title_text_top;
}
