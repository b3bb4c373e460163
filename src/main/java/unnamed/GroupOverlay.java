/*
 * Adds and removes views on the overlay it inherits, and looks up the overlay already tied to a
 * view group.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class GroupOverlay extends BaseOverlay implements ViewContainer {
    public GroupOverlay(Context context, ViewGroup hostView, View requestingView) {
        super(context, hostView, requestingView);
    }

    public static GroupOverlay fromGroup(ViewGroup current) {
        // The cast assumes the overlay stored for this group is a GroupOverlay.
        return (GroupOverlay) BaseOverlay.getOverlay(current);
    }

    @Override
    public void add(View drawable) {
        overlay.add(drawable);
    }

    @Override
    public void remove(View drawable) {
        overlay.remove(drawable);
    }
}
