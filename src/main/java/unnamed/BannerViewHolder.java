package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holds a group-buy detail row that shows a fixed view and binds nothing. */
public class BannerViewHolder extends RecyclerView.ViewHolder {

    public BannerViewHolder(View itemView) {
        super(itemView);
    }
}
