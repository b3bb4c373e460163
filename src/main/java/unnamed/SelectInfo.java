package unnamed;

/** A baby filter option; age options carry their month range (min to max). */
public class SelectInfo extends SelectItem {
    public int max;
    public int min;

    public SelectInfo(int id, String name) {
        super(id, name);
    }

    public SelectInfo(int id, String name, int max, int min) {
        super(id, name);
        this.max = max;
        this.min = min;
    }
}
