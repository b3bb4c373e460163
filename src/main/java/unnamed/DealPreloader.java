package unnamed;

import android.content.Context;

/** Deal pages opened from the Taobao tab's list: set up with the screen that opens them. */
public class DealPreloader {
    public Context context;

    public void init(Context context) {
        this.context = context;
    }
}
