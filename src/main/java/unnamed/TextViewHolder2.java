/*
 * Plain holder for a single TextView reference, with no behaviour.
 */
package unnamed;

import android.widget.TextView;

public class TextViewHolder2 {
    public TextView textView;
}
