/*
 * RecyclerView adapter that inflates one row per AskEveryoneItem and sets its question and answer
 * text. Row taps go to an optional OnItemClickListener with the tapped view and the row's
 * position. Items can be replaced wholesale through setItems, which redraws every row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.pintuan.model.AskEveryoneItem;

import java.util.List;

/** The product page's "ask everyone" rows: each question with its answer count; a tap is reported. */
public class AskEveryoneAdapter extends RecyclerView.Adapter<AskEveryoneAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    private List<AskEveryoneItem> items;
    private OnItemClickListener listener;

    public AskEveryoneAdapter(List<AskEveryoneItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<AskEveryoneItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pintuan_item_ask_everyone, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        AskEveryoneItem item = items.get(position);
        holder.question.setText(item.getQuestion());
        holder.answer.setText(item.getAnswer());
        // A new listener is set on every bind, so a recycled row reports the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time rather than bind time, so it stays correct
                    // after items move; RecyclerView gives NO_POSITION (-1) if the row is being
                    // removed.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView question;
        final TextView answer;

        Holder(View itemView) {
            super(itemView);
            question = (TextView) itemView.findViewById(R.id.ask_question);
            answer = (TextView) itemView.findViewById(R.id.ask_answer);
        }
    }
}
