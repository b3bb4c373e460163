/*
 * Keeps a list of map search tips and shows each one as a padded text row of its name and
 * district. updateTips replaces the list, and each row's click hands the tip's address and name
 * back to the owning activity's appendAddressText.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.help.Tip;
import com.fenlezo.zhe800.address.SimpleEditAddressActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Address suggestions while typing the street; a tap fills the address field with it.
 */
public class SuggestAdapter extends RecyclerView.Adapter<SuggestAdapter.TipHolder> {
    public final SimpleEditAddressActivity activity;
    /**
     * Owned by the adapter: updateTips copies the given tips in, so later changes to the caller's
     * list do not reach it.
     */
    public final List<Tip> tips = new ArrayList<>();
    public String keyword = "";

    public SuggestAdapter(SimpleEditAddressActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears first, so a null list leaves no rows. It does not notify the RecyclerView, so the
     * caller must do that after it.
     */
    public void updateTips(String keyword, List<Tip> tips) {
        this.keyword = keyword;
        this.tips.clear();
        if (tips != null) {
            this.tips.addAll(tips);
        }
    }

    @Override
    public TipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // A 12dp padding turned into px; at density 2.0 this is 24px on every side.
        int pad = (int) (12 * parent.getContext().getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TipHolder(view);
    }

    @Override
    public void onBindViewHolder(TipHolder holder, int position) {
        final Tip tip = tips.get(position);
        // A null district shows as blank after the two spaces, not the word null.
        holder.text.setText(tip.getName() + "  " + (tip.getDistrict() == null ? "" : tip.getDistrict()));
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null address is passed on as an empty string; the name is always passed
                // second.
                activity.appendAddressText(tip.getAddress() == null ? "" : tip.getAddress(), tip.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }

    public static class TipHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public TipHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder only ever builds a bare TextView as the
            // item view.
            text = (TextView) itemView;
        }
    }
}
