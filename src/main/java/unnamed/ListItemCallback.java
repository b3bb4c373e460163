/*
 * Optional callbacks a list item can raise; every method has a do-nothing default and each boolean
 * variant returns false, so implementers override only the events they handle.
 */
package unnamed;


public interface ListItemCallback {

    default boolean onCallback(Object... p0) {
        return false;
    }

    default boolean call(Object... p0) {
        return false;
    }

    default boolean invoke(Object... p0) {
        return false;
    }

    default boolean onItemCallback(Object... p0) {
        return false;
    }

    default void onSelect(String p0) {
    }

    default void onCallback() {
    }

    default void onItemsChanged() {
    }

    default void onDelete(String p0) {
    }

    default void onItemCallback(int p0, String p1) {
    }
}
