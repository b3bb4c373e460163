package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.pintuan.view.comment.PintuanDetailTab;

/** Holds the group-buy detail's tab row; the adapter hands every holder the same tab view. */
public class TabViewHolder extends RecyclerView.ViewHolder {

    public TabViewHolder(PintuanDetailTab tab) {
        super(tab);
    }
}
