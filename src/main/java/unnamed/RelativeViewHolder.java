/*
 * ViewHolder whose item view must be a RelativeLayout; it keeps that layout's first child, which
 * is null if the layout is empty.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public class RelativeViewHolder extends RecyclerView.ViewHolder {
    public View child;
    public RelativeLayout container;

    public RelativeViewHolder(Context context, View rl) {
        super(rl);
        container = (RelativeLayout) rl;
        child = container.getChildAt(0);
    }
}
