/*
 * Callback for a change on a wheel view, given the view and two int values.
 */
package unnamed;

import com.fenlezo.zhe800.identity.ui.WheelView;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheelView, int i, int i2);
}
