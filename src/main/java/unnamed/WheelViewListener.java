package unnamed;

import com.fenlezo.zhe800.identity.ui.WheelView;

/**
 * WheelView listener interface.
 */
public interface WheelViewListener {
    /**
     * Callback method to be invoked when scrolling started
     *
     * @param wheel WheelView
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended
     *
     * @param wheel WheelView
     */
    void onScrollingFinished(WheelView wheel);
}
