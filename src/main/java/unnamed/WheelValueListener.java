/*
 * Callback that receives the wheel view and its new value when it changes.
 */
package unnamed;

import com.fenlezo.zhe800.identity.ui.WheelView;

public interface WheelValueListener {
    public void onValueChanged(WheelView wheel, int newValue);
}
