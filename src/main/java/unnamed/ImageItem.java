package unnamed;

import java.io.Serializable;

/** A picture on the device: file path, file name and the time it was added. */
public class ImageItem implements Serializable {

    public String path;
    public String name;
    public long time;

    public ImageItem(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equalsIgnoreCase(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
