/*
 * Pairs a SKU name with an image URL, with equality on both so sets and maps treat matching pairs
 * as one entry.
 */
package unnamed;

/**
 * A SKU name with its picture; equal name and picture make one entry in the image set.
 */
public class SkuValueItem {
    public String name;
    public String imageUrl;

    public SkuValueItem(String name, String imageUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SkuValueItem)) {
            return false;
        }
        SkuValueItem other = (SkuValueItem) o;
        // String.valueOf turns null into "null", so null fields compare without throwing.
        return String.valueOf(name).equals(String.valueOf(other.name)) && String.valueOf(imageUrl).equals(String.valueOf(other.imageUrl));
    }

    @Override
    public int hashCode() {
        // Built from the same two strings as equals, so equal items hash alike.
        return (String.valueOf(name) + String.valueOf(imageUrl)).hashCode();
    }
}
