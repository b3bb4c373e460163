/*
 * Extends ElementCollection with listing, indexed lookup, slicing and appending.
 */
package unnamed;

import java.util.List;

public interface ElementList extends ElementCollection {
    List<?> getItems();
    Element2 getItem(int index);
    ElementList slice();
    void addItem(Element2 item);
}
