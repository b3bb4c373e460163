/*
 * Fades views in and out over DURATION milliseconds.
 */
package unnamed;

import android.view.View;

/** Fades a view in or out. */
public class ViewAnimUtil {
    private static final long DURATION = 300;

    /**
     * Starts from transparent before making the view visible, so it never shows at full opacity
     * first; setListener(null) clears any listener left on the view's animator.
     */
    public static void showAnimated(final View view) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(DURATION).setListener(null).start();
    }

    /**
     * The end action restores alpha to 1 after hiding, so a later plain setVisibility(VISIBLE)
     * shows the view fully opaque.
     */
    public static void hideAnimated(final View view) {
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }
        }).start();
    }
}
