/*
 * Callback for an action on an item, given its holder and view type.
 */
package unnamed;

public interface ItemActionListener<T> {
  void onItemAction(ViewHolder holder2, T item, int itemViewType);
}
