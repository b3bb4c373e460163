package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.tao800.home.components.homebubble.HomeBubbleView;
import com.fenlezo.tao800.home.fragments.HomeAllFragmentNative;

/**
 * The home feed's bubbles, driven from the feed: (re)load them, tell whether one is on screen,
 * close it or let a tap on it run another action.
 */
public class HomeBubbleHelper extends com.fenlezo.tao800.home.components.homebubble.HomeBubbleHelper {

    private final HomeAllFragmentNative fragment;

    public HomeBubbleHelper(HomeAllFragmentNative fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    /**
     * Loads the bubbles again; on create the load waits a few seconds.
     */
    public void refresh(boolean isShow, boolean onCreate) {
        loadHomeBubbleDataDelay(isShow, onCreate);
    }

    public boolean isShowing() {
        return isHomeBubbleShown();
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        HomeBubbleView view = bubbleView();
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void dismiss() {
        HomeBubbleView view = bubbleView();
        if (view != null) {
            view.hideView();
        }
    }

    private HomeBubbleView bubbleView() {
        ViewGroup layout = fragment.getBaseLayout();
        if (layout == null) {
            return null;
        }
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof HomeBubbleView) {
                return (HomeBubbleView) layout.getChildAt(i);
            }
        }
        return null;
    }
}
