/*
 * Shows a list of strings in a RecyclerView, one padded TextView per row: onCreateViewHolder
 * builds the row view, onBindViewHolder puts the string at that position of names into it, and
 * getItemCount reports the list's size.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list under the address search field (AddressInputActivity); it shows the names it holds.
 */
public class AddressSuggestAdapter extends RecyclerView.Adapter<AddressSuggestAdapter.NameHolder> {
    public final Context context;
    /**
     * Callers fill or change this list directly, and nothing here calls a notify method, so after
     * a change the caller has to tell the adapter itself.
     */
    public final List<String> names = new ArrayList<>();

    public AddressSuggestAdapter(Context context) {
        this.context = context;
    }

    @Override
    public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // 12 dp in pixels: at density 2.0 this is 24, and a fractional result is truncated by the
        // cast.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return new NameHolder(view);
    }

    @Override
    public void onBindViewHolder(NameHolder holder, int position) {
        holder.text.setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public static class NameHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public NameHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView;
        }
    }
}
