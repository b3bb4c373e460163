package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

/**
 * Binds one row of the cart's gift list. In the change-gift mode a gift that can be chosen shows a
 * check box, and a tap on the row selects it through the presenter.
 */
public class AddressItemBinder {
    /** The gift dialog's default mode: the gifts are only shown. */
    public static final int VIEW_GIFT_MODE = 100000;

    public static boolean isChangeGiftMode(int mode) {
        return mode != VIEW_GIFT_MODE;
    }

    public static void bind(Context context, int mode, CommonViewHolder holder, final Gift gift, int position,
                            final CancelReasonPresenter presenter, Gift selected) {
        holder.setText4(ResourceIds4.tv_gift_title, gift.productName);
        holder.setText4(ResourceIds4.tv_gift_sku, gift.skuDesc);
        holder.setText4(ResourceIds4.tv_gift_curprice, gift.curPrice);
        CheckBox choose = holder.findView(ResourceIds4.cb_gift_choose);
        boolean choosable = isChangeGiftMode(mode) && gift.canChange;
        choose.setVisibility(choosable ? View.VISIBLE : View.GONE);
        choose.setChecked(gift.isChecked || gift.equals(selected));
        holder.getItemView().setOnClickListener(!choosable ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectItem(gift);
            }
        });
    }
}
