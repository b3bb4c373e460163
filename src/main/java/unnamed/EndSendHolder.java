package unnamed;

import android.widget.TextView;

/**
 * Sent "service ended" row: the message text and its time.
 */
public class EndSendHolder {
    public TextView messageView;
    public TextView timeView;
}
