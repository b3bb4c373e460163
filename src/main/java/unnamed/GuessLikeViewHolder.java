/*
 * Holds a guess-like item view and, on bind, stores the deal and position on that view before
 * asking it to render the deal.
 */
package unnamed;

import android.view.View;

import com.fenlezo.zhe800.tmail.model.TMailDeal;
import com.fenlezo.zhe800.tmail.view.viewholder.TMailGuessLikeItem;

public class GuessLikeViewHolder extends BaseViewHolder {
    public TMailGuessLikeItem itemView;

    public GuessLikeViewHolder(View view) {
        super(view);
        // The cast fails with ClassCastException unless the view is a TMailGuessLikeItem.
        this.itemView = (TMailGuessLikeItem) view;
    }

    @Override
    public void bind(TMailDeal tMailDeal, int position) {
        TMailGuessLikeItem tMailGuessLikeItem = this.itemView;
        tMailGuessLikeItem.deal = tMailDeal;
        tMailGuessLikeItem.position = position;
        tMailGuessLikeItem.bindDeal(tMailDeal);
    }
}
