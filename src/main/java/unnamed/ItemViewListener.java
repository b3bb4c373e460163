/*
 * Callback set for click, long-click, selection and attachment events on views.
 */
package unnamed;

import android.view.View;

public interface ItemViewListener {

  void onItemClick (View view);

  void onItemLongClick(View view);

  void onItemSelected(View view);

  void onItemAttached(View view);

}
