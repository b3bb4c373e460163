/*
 * Item whose equality and hash code depend only on its id, so instances with the same id match in
 * hash-based collections whatever their other fields.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

public class ListItem2 {

    public String name;
    public String id;
    public List<CategoryItem> items;
    public CategoryItem category;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        try {
            return TextUtils.equals(((ListItem2) o).id, this.id);
        } catch (ClassCastException e) {
            e.printStackTrace();
            // A non-ListItem2 argument falls back to identity equality.
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
