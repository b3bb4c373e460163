/*
 * Holds references to one module row's views for a RecyclerView. The constructor only passes the
 * item view up, so every field stays null until code outside this class assigns it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ModuleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;

    public ImageView image;

    public View divider;

    public LinearLayout container;

    public TextView moreText;

    public ImageView icon;

    public TextView subtitleText;

    public LinearLayout footer;

    public ImageView arrowIcon;

    public RecyclerView recyclerView;

    public ModuleViewHolder(View itemView) {
        super(itemView);
    }
}
