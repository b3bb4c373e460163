/*
 * Groups static binding entry points for banners and groups, each taking the PinListener that
 * handles them.
 */
package unnamed;

import com.fenlezo.zhe800.pintuan.model.Group;
import com.fenlezo.zhe800.pintuan.model.PinBanner;

public final class PinBannerUtils {

    public static void bindBanner(final PinListener listener, PinBanner banner, int position) {
    }

    public static void bindGroup(final PinListener listener, Group group) {
    }
}
