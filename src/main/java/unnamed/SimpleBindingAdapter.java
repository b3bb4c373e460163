/*
 * List adapter with one binder that accepts every item and forwards binding to the subclass's
 * abstract bindItem. The binder's getItemCount returns the layout resource given to the
 * constructor. The constructor also assigns the item list to the superclass field after passing it
 * to the superclass constructor, and subclasses supply only the per-item binding.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

public abstract class SimpleBindingAdapter<T> extends ListItemAdapter<T> {

  public Context context3;

  public SimpleBindingAdapter(Context context, int layoutRes, List<T> items) {
    super(context, items);
    this.context3 = context;
    LayoutInflater.from(context);
    super.items = items;
    addItemBinder(new ItemBinder<T>() {
      @Override public int getItemCount() {
        return layoutRes;
      }

      @Override public boolean matches(T item, int position) {
        return true;
      }

      @Override public void bindItem(CommonViewHolder holder, T item, int position) {
        SimpleBindingAdapter.this.bindItem(holder, item, position);
      }
    });
  }

  public abstract void bindItem(CommonViewHolder holder, T item, int position);
}
