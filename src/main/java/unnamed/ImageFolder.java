package unnamed;

import java.util.List;

/** A folder of pictures: its path (id), name, cover picture and pictures. */
public class ImageFolder {

    public String id;
    public String name;
    public ImageItem category;
    public List<ImageItem> items;

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageFolder && id != null && id.equalsIgnoreCase(((ImageFolder) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.toLowerCase().hashCode();
    }
}
