/*
 * A list-row holder for a function entry. initView finds the container, icon and two text views,
 * and bindData passes this holder, the adapter's fragment and its function item list to
 * UserFunctionBinder to fill them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FunctionViewHolder extends AdapterViewHolder<UserCenterAdapter> {
    public ImageView functionImage;
    public TextView functionDes;
    public TextView collectNumber;
    public RelativeLayout itemContainer;

    public FunctionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View view) {
        itemContainer = (RelativeLayout) view.findViewById(R.id.item_container);
        functionImage = (ImageView) view.findViewById(R.id.img_function);
        functionDes = (TextView) view.findViewById(R.id.tv_function_des);
        collectNumber = (TextView) view.findViewById(R.id.collect_number);
    }

    @Override
    public void bindData(Context context, UserCenterAdapter adapter, int position) {
        // The context is cast to Activity, so binding with any other Context throws
        // ClassCastException.
        UserFunctionBinder.bindUserFunction((Activity) context, adapter.getFragment(), this, adapter.getFunctionItems(), position);
    }
}
