package unnamed;

import android.text.TextUtils;

import java.util.List;

public class ListItem2 {

    public String name;
    public String id;
    public List<CategoryItem> items;
    public CategoryItem category;

    /**
     * Items are equal when their ids match. Objects of another type fall back to identity.
     */
    @Override
    public boolean equals(Object o) {
        try {
            return TextUtils.equals(((ListItem2) o).id, this.id);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return super.equals(o);
        }
    }
}
