package unnamed;

/**
 * One entry of the order list's "more" menu: its text, the page it opens and its kind (1 and 2
 * for the built-in entries, otherwise the server's code).
 */
public class OrderEntry {
    public String desc;
    public String url;
    public int code;

    @Override
    public String toString() {
        return "OrderEntry{desc='" + desc + "', url='" + url + "', code=" + code + '}';
    }
}
