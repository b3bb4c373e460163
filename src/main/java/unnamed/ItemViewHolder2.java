/*
 * Wraps a RecyclerView item view without adding fields or behavior.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder2 extends RecyclerView.ViewHolder {

    public ItemViewHolder2(View itemView) {
        super(itemView);
    }
}
