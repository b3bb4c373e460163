/*
 * Plain holder for two TextView references, with no behaviour of its own.
 */
package unnamed;

import android.widget.TextView;

public class TextViewPair {
    public TextView first;
    public TextView second;
}
