/*
 * Wraps a view in a RecyclerView holder that opts out of view recycling when constructed.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NonRecyclableViewHolder extends RecyclerView.ViewHolder {
    public NonRecyclableViewHolder(View view) {
        super(view);
        setIsRecyclable(false);
    }
}
