package unnamed;

/**
 * Told when the selected item of a brand category list changes.
 */
public interface ItemChangeCallback {
    void onItemChange(int index);
}
