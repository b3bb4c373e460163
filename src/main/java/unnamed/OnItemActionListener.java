/*
 * Callback that receives the view acted on and its item position; having one method, it can be a
 * lambda.
 */
package unnamed;

import android.view.View;

public interface OnItemActionListener {
    void onItemAction(View view, int position);
}
