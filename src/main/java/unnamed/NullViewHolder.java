package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A placeholder row of the user centre list; it shows nothing of its own.
 */
public class NullViewHolder extends AdapterViewHolder<UserCenterAdapter> {

    public NullViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
    }

    @Override
    public void bindData(Context context, UserCenterAdapter adapter, int position) {
    }
}
