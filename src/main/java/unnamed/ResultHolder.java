/*
 * Plain holder of a list of items, each with a public id, name and url.
 */
package unnamed;

import java.util.List;

public class ResultHolder {
    public List<Item> items;

    public static class Item{
        public int id;
        public String name;
        public String url;
    }
}
