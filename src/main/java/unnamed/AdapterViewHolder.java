package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row bound by its adapter; as a BaseViewHolder it can also stand as an empty deal row. */
public abstract class AdapterViewHolder<AD extends RecyclerView.Adapter>
        extends BaseViewHolder {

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
