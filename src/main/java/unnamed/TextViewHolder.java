/*
 * Plain holder for one public, mutable TextView field, with no behavior.
 */
package unnamed;

import android.widget.TextView;

public class TextViewHolder {
  public TextView textView;
}
