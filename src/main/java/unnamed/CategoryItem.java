package unnamed;

import java.io.Serializable;

/** A category tab: id (the tag id) and name. */
public class CategoryItem implements Serializable {

    public String id;
    public String tagId;
    public String name;

    public CategoryItem() {
    }

    /** From a tag object {"id", "name"}. */
    public CategoryItem(JsonObjectWrapper json) {
        this.id = json.optString("id");
        this.tagId = this.id;
        this.name = json.optString("name");
    }
}
