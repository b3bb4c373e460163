/*
 * Holds a single public TextView reference.
 */
package unnamed;

import android.widget.TextView;

public class TextViewHolder3 {

    public TextView textView;

}
