package unnamed;

import android.view.View;

/** A card of the windmill that an animation moves: its view and its adapter position. */
public class Item {
    public final View view;
    public final int position;

    public Item(View view, int position) {
        this.view = view;
        this.position = position;
    }
}
