/*
 * Holds a reference to a single TextView label.
 */
package unnamed;

import android.widget.TextView;

public class LabelHolder2 {
    public TextView label;
}
