/*
 * Binds expired lines into rows that show a title and a price converted from hundredths, and on a
 * long press asks the hosting screen to confirm deleting that row. setData swaps the list without
 * notifying the adapter, so rows change only on the caller's next refresh.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;

import java.util.ArrayList;
import java.util.List;

/** The expired cart lines: title and price; a long press asks to delete the line. */
public class ExpiredAdapter extends RecyclerView.Adapter<ExpiredAdapter.Holder> {
    private final Context context;
    private List<ExpiredModel.Item> data = new ArrayList<>();

    public ExpiredAdapter(Context context, ExpiredContract.Presenter presenter) {
        this.context = context;
    }

    public void setData(List<ExpiredModel.Item> data) {
        // A null list becomes empty, so getItemCount and binding never see null.
        this.data = data == null ? new ArrayList<ExpiredModel.Item>() : data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.layer_item_expired, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ExpiredModel.Item item = data.get(position);
        holder.title.setText(item.title);
        // Price is held in hundredths: 1999 shows as ¥19.99.
        holder.price.setText(String.format("¥%.2f", item.price / 100.0));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position is read at press time rather than taken from binding, because rows
                // may have moved since then; NO_POSITION means the row is leaving, so nothing is
                // asked.
                int pos = holder.getAdapterPosition();
                // The context given to the constructor must be the screen implementing
                // ExpiredView, or this cast fails when the row is pressed.
                if (pos != RecyclerView.NO_POSITION) {
                    ((ExpiredContract.ExpiredView) context).confirmDelete(pos);
                }
                // Returns true to mark the long press as handled.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            price = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
