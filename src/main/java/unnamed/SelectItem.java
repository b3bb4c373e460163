package unnamed;

/** One option of a selector row: the server id (also its index in the row) and its label. */
public class SelectItem {
    public int id;
    public String name = "";

    public SelectItem() {
    }

    public SelectItem(int id, String name) {
        this.id = id;
        this.name = name == null ? "" : name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return id;
    }
}
