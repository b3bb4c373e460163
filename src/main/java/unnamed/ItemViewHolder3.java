/*
 * Stores the row view given to the constructor in the public field view as well.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder3 extends RecyclerView.ViewHolder {
    public ItemViewHolder3(View itemView) {
        super(itemView);
        this.view = itemView;
    }

    public View view;
}
