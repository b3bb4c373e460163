package unnamed;

/**
 * One choice of the baby filter: a gender, or an age range in months from min to max.
 */
public class FilterItem {
    public int id;
    public String name;
    public int max;
    public int min;

    public FilterItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public FilterItem(int id, String name, int max, int min) {
        this(id, name);
        this.max = max;
        this.min = min;
    }
}
