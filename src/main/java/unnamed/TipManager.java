package unnamed;

import java.io.Serializable;

/**
 * Sale reminders of list items.
 */
public class TipManager {

    /** The reminder attached to one list item. */
    public static class Tip implements Serializable {
    }
}
