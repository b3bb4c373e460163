/*
 * Builds, configures and shows a menu popup tied to an anchor view. It picks a cascading popup
 * when the screen's smaller side reaches a minimum width, and a single panel otherwise. getPopup
 * creates the popup lazily and gives it the stored menu, anchor, callback, icon flag and gravity.
 * The popup is then shown either aligned to the anchor or at a point. When it closes,
 * internalDismissListener clears the cached popup so the next show builds a fresh one, then passes
 * the event on to any outside listener. Gravity and anchor changes reach only popups created
 * afterwards, while callback and icon changes also update a live popup.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class AnchoredPopupHelper {
    public final Context context;
    public final MenuBuilder menu;
    public final boolean overflowOnly;
    public final int popupStyleAttr;
    public final int popupStyleRes;

    /**
     * Must be non-null for show or showAtPoint to display anything, since both return false
     * without it. Replacing it does not move a popup that already exists.
     */
    public View anchorView;
    public PopupInterface popup;
    public MenuPresenter.MenuPresenterCallback callback;
    public PopupWindow.OnDismissListener dismissListener;
    /**
     * Relative gravity, START by default. It is read when a popup is created and when a popup is
     * placed at a point.
     */
    public int gravity = Gravity.START;
    public boolean forceShowIcon;

    public AnchoredPopupHelper(Context context, MenuBuilder menu, View anchorView,
                               boolean overflowOnly, int popupStyleAttr) {
        this(context, menu, anchorView, overflowOnly, popupStyleAttr, 0);
    }

    public AnchoredPopupHelper(Context context, MenuBuilder menu, View anchorView,
                               boolean overflowOnly, int popupStyleAttr, int popupStyleRes) {
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.overflowOnly = overflowOnly;
        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popupStyleRes;
    }

    public void dismiss() {
        if (isPopupShowing()) {
            popup.dismiss();
        }
    }

    public PopupInterface getPopup() {
        if (popup == null) {
            popup = createPopup();
        }
        return popup;
    }

    public boolean isPopupShowing() {
        return popup != null && popup.isShowing();
    }

    /**
     * Dropping the reference makes isPopupShowing false and makes getPopup build a new popup next
     * time, so a dismissed popup is never shown again.
     */
    public void onDismissed() {
        popup = null;

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void setAnchorView(View anchor) {
        anchorView = anchor;
    }

    public void setForceShowIcon(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;

        if (popup != null) {
            popup.setForceShowIcon(forceShowIcon);
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setCallback(MenuPresenter.MenuPresenterCallback cb) {
        callback = cb;

        if (popup != null) {
            popup.setCallback(cb);
        }
    }

    /**
     * Shows the popup as show does, but throws instead of returning false. That happens only when
     * nothing is showing and no anchor is set.
     */
    public void ensureAnchored() {
        if (!show()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }

    public final void showAt(int x, int y, boolean useAnchorPoint, boolean overlapAnchor) {
        final PopupInterface popup = getPopup();
        popup.setOverlapAnchor(overlapAnchor);

        // With an anchor point, when the resolved gravity is right-aligned, x is moved left by the
        // anchor width: x = 300 with a 200-pixel-wide anchor becomes 100.
        if (useAnchorPoint) {
            int absoluteGravity = GravityUtil.getAbsoluteGravity(gravity, ScrollCompat.getLayoutDirection(anchorView));
            if ((absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x -= anchorView.getWidth();
            }
            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);

            final float scale = context.getResources().getDisplayMetrics().density;
            // Half of 48 dp in pixels. At density 2.0 this is 48, which gives a 96-pixel square
            // around (x, y).
            final int halfSize = (int) (scale * 48.0F / 2.0F);

            // A square of minimum touch target size centered at the anchor point
            final Rect touchableRect = new Rect(x - halfSize, y - halfSize, x + halfSize,
                    y + halfSize);
            popup.setAnchorBounds(touchableRect);
        }
        popup.show();
    }

    /**
     * Returns true when the popup is already up or was just shown at offset zero without
     * overlapping the anchor, and false only when no anchor is set.
     */
    public boolean show() {
        if (isPopupShowing()) {
            return true;
        }

        if (anchorView == null) {
            return false;
        }

        showAt(0, 0, false, false);

        return true;
    }

    /**
     * Like show, but places the popup at (x, y) relative to the anchor and lets it overlap the
     * anchor. A popup that is already visible is left where it is.
     */
    public boolean showAtPoint(int x, int y) {
        if (isPopupShowing()) {
            return true;
        }

        if (anchorView == null) {
            return false;
        }

        showAt(x, y, true, true);
        return true;
    }

    public final PopupInterface createPopup() {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        // getRealSize, available from API 17, includes the areas taken by system decorations.
        // Older versions fall back to getSize, which reports the app's usable area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        // Compares the smaller side against the resource dimension, so rotation does not change
        // the choice: 1080x1920 pixels tests 1080.
        boolean enoughWidth =
                Math.min(point.x, point.y) >= context.getResources()
                        .getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width);

        final PopupInterface popup;
        if (enoughWidth) {
            popup = new CascadingPopup(context, anchorView, popupStyleAttr, popupStyleRes, overflowOnly);
        } else {
            popup = new PopupMenuPanel(context, menu, anchorView, popupStyleAttr, popupStyleRes,
                    overflowOnly);
        }

        // Assign callbacks and initial state.
        popup.addMenu(menu);
        // The internal listener must be attached so that dismissal clears the cached popup and
        // reaches the outside listener.
        popup.setOnDismissListener(internalDismissListener);
        popup.setAnchorView(anchorView);
        popup.setCallback(callback);
        popup.setForceShowIcon(forceShowIcon);
        popup.setGravity(gravity);

        return popup;
    }

    /**
     * Initialized along with the instance, before any constructor body runs, so it is already set
     * when createPopup first reads it.
     */
    public final PopupWindow.OnDismissListener internalDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            onDismissed();
        }
    };
}
