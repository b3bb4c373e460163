/*
 * Contract: decide whether an item fits, then bind it into a holder.
 */
package unnamed;

public interface ItemBinder <T> {
    boolean matches(T item, int position);

    void bindItem(CommonViewHolder holder, T item, int position);

    int getItemCount();
}
