package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.tmail.model.TMailDeal;

/** A row of the Tmall deal lists, bound to one deal. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(TMailDeal deal, int position) {
        bindDeal(deal, position);
    }

    /** Fills the row from the deal; rows that bind in {@link #bind} need not override it. */
    public void bindDeal(TMailDeal deal, int position) {
    }
}
