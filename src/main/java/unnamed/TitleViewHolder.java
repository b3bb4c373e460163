/*
 * Holds the row root and the title and open text views of a RecyclerView item, looking them up
 * once in the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    public View itemRoot;
    public TextView title;
    public TextView open;

    public TitleViewHolder(View itemView) {
        super(itemView);
        bindViews();
    }

    public final void bindViews() {
        itemRoot = itemView;
        title = (TextView) itemView.findViewById(R.id.tv_title);
        open =  (TextView) itemView.findViewById(R.id.tv_open);
    }

}
