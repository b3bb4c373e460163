/*
 * Holds the given untyped List reference in the public items field.
 */
package unnamed;

import java.util.List;

public class ListHolder {
    public List items;

    public ListHolder(List basicItemsList) {
        this.items = basicItemsList;
    }
}
