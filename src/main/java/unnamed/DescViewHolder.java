/*
 * RecyclerView row holder that finds its resizable description text view once, in the constructor,
 * so binding code can reuse the reference for each row it shows.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.search.widget.ReSizeTextView;

public class DescViewHolder extends RecyclerView.ViewHolder {
    public ReSizeTextView descText;

    public DescViewHolder(View view) {
        super(view);
        findViews();
    }

    public final void findViews() {
        this.descText = (ReSizeTextView) this.itemView.findViewById(R.id.tv_desc);
    }
}
