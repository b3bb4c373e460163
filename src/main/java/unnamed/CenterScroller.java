package unnamed;

import android.content.Context;

/** Brings the card nearest the middle to the middle. */
public class CenterScroller extends PositionScroller {

    public CenterScroller(Context context) {
        super(context);
    }
}
