package unnamed;

import android.widget.LinearLayout;

/**
 * Row of the "no reply yet" reminder: the layout that holds the common-question list.
 */
public class ReminderHolder {
    public LinearLayout associationLayout;
}
