package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AdapterViewHolder<AD extends RecyclerView.Adapter>
        extends RecyclerView.ViewHolder {

    public AdapterViewHolder(View itemView) {
        super(itemView);
        // This runs before subclass field initializers, which can overwrite values assigned inside
        // initView.
        initView(itemView);
    }

    public abstract void bindData(Context context, AD adapter, int position);

    /**
     * Called from the constructor to look up the item's views.
     */
    public abstract void initView(View itemView);
}
