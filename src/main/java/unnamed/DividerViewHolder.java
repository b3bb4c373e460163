package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider row of the user centre's menu list; it shows nothing of its own.
 */
public class DividerViewHolder extends RecyclerView.ViewHolder {
    public DividerViewHolder(View itemView) {
        super(itemView);
    }
}
