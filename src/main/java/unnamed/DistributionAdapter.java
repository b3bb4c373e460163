/*
 * Shows one card per Distribution: setData swaps the list and redraws, and onBindViewHolder fills
 * the card with a TextView for the product name, one for carrier plus waybill number, then one per
 * tracking step in list order.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.distribution.gsons.Distribution;

import java.util.ArrayList;
import java.util.List;

/** The delivery cards: a parcel's product, carrier and waybill number, and its tracking steps. */
public class DistributionAdapter extends RecyclerView.Adapter<DistributionAdapter.CardHolder> {
    public final Context context;
    /**
     * setData replaces this list without copying it, so later changes to the caller's list show up
     * only after the next notify.
     */
    public List<Distribution> data = new ArrayList<>();

    public DistributionAdapter(Context context) {
        this.context = context;
    }

    /** A null list empties the cards. */
    public void setData(List<Distribution> data) {
        this.data = data == null ? new ArrayList<Distribution>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new CardHolder(card);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        Distribution d = data.get(position);
        // Holders are reused for other positions, so the old lines are removed first; without
        // this, a recycled card would show the previous parcel's lines above the new ones.
        holder.card.removeAllViews();
        line(holder, d.productName);
        // A missing carrier or waybill number becomes an empty string, so a parcel with neither
        // shows a single space.
        line(holder, (d.expressName == null ? "" : d.expressName) + " " + (d.expressNo == null ? "" : d.expressNo));
        if (d.express != null) {
            for (ExpressDetail e : d.express) {
                line(holder, e.time + " " + e.desc);
            }
        }
    }

    private void line(CardHolder holder, String text) {
        TextView t = new TextView(context);
        t.setText(text);
        holder.card.addView(t);
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public final LinearLayout card;

        public CardHolder(LinearLayout card) {
            super(card);
            this.card = card;
        }
    }
}
