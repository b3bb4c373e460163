/*
 * Flattens four data sources into one position space for the cart list: fixed head rows, the cart
 * lines, fixed foot rows, then the recommended deals. The presenter side fills the data through
 * the setters, which never notify the list, so one of the refresh methods must follow each change.
 * The type of a row comes from subtracting each block's size from its position in turn, and
 * binding subtracts the same sizes to find the list index. Cart line rows send checks, SKU taps,
 * count changes and long presses to the presenter, whose answers bring new lines back through
 * these setters.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.cart.numedit.CartNumEdit;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.list.items.GridDealItemV2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The cart list: three head rows (new-user coupon, two banner rows), the cart lines (type 1002),
 * four foot rows (empty cart, extra info, the recommendation title, the end) and the recommended
 * deals (type 1007, a deal cell each, two a row). An empty cart holds just the seven fixed rows.
 */
public class CartAdapter extends CartAdapterBase {
    /**
     * The order here fixes positions 0 to 2, and refreshHeader relies on this array's length.
     */
    private static final int[] HEAD = {1000, 1001, 1003};
    /**
     * These rows follow the last cart line, so their positions move with the cart's size, and the
     * deals start right after them.
     */
    private static final int[] FOOT = {1004, 1005, 1006, 1008};

    private final Activity activity;
    private final CartPresenter presenter;
    public List<CartItem> cartList = new ArrayList<>();
    private List<SimpleDeal> recommendList = new ArrayList<>();
    private CartBanner banner;
    private NewUserCoupon.Coupon newUserCoupon;
    private CartSelection selection;
    private CartExtraInfo extraInfo;

    public CartAdapter(Activity activity, CartPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    public void setBanner(CartBanner banner) {
        this.banner = banner;
    }

    public void setNewUserCoupon(NewUserCoupon.Coupon coupon) {
        this.newUserCoupon = coupon;
    }

    /**
     * A null list becomes an empty one, so the counting and typing methods can call size() without
     * a null check.
     */
    public void setCartItems(List<CartItem> carts) {
        cartList = carts == null ? new ArrayList<>() : carts;
    }

    public void setSelection(CartSelection selection) {
        this.selection = selection;
    }

    public void setExtraInfo(CartExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setRecommendList(List<SimpleDeal> deals) {
        recommendList = deals == null ? new ArrayList<>() : deals;
    }

    /**
     * Only the three head rows rebind; cart lines and foot rows keep their current binding.
     */
    public void refreshHeader() {
        notifyItemRangeChanged(0, HEAD.length);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row, not only the deal cells.
     */
    public void refreshRecommend() {
        notifyDataSetChanged();
    }

    /**
     * Empties only the lines and the deals; banner, coupon, selection and extra info stay as they
     * were set.
     */
    public void clear() {
        cartList = new ArrayList<>();
        recommendList = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 2 cart lines and 5 deals give 3 + 2 + 4 + 5 = 14 rows.
        return HEAD.length + cartList.size() + FOOT.length + recommendList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < HEAD.length) {
            return HEAD[position];
        }
        // With 2 lines, position 4 becomes 1, which is below 2, so it is a cart line; position 6
        // becomes 3, then 1 below, giving FOOT[1] = 1005; position 9 becomes 6, then 4, which is
        // past FOOT, giving 1007.
        position -= HEAD.length;
        if (position < cartList.size()) {
            return 1002;
        }
        position -= cartList.size();
        return position < FOOT.length ? FOOT[position] : 1007;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1007) {
            // The deal cell is built in code and given full-width params so it fills its grid
            // span.
            View cell = new GridDealItemV2(activity);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(cell) {
            };
        }
        // Every type other than 1002 and 1007 gets a bare TextView, which onBindViewHolder casts
        // back.
        View v = viewType == 1002
                ? LayoutInflater.from(activity).inflate(R.layout.cart_item_goods, parent, false)
                : new TextView(activity);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 1002) {
            bindLine(holder.itemView, cartList.get(position - HEAD.length));
            return;
        }
        if (type == 1007) {
            // With 2 lines, position 9 gives 9 - 3 - 2 - 4 = 0, the first deal.
            int i = position - HEAD.length - cartList.size() - FOOT.length;
            GridDealItemV2 cell = (GridDealItemV2) holder.itemView;
            // Cells are reused, so the grid flag, deal, click handler and index are set again on
            // each bind.
            cell.setIsGrid(true);
            cell.setSimpleDeal(recommendList.get(i));
            cell.bindClickListener();
            cell.setView(i);
            return;
        }
        TextView text = (TextView) holder.itemView;
        String s = null;
        // Only two fixed rows ever get text: the empty notice when there are no lines and the
        // recommendation title when deals exist; any other fixed row gets null.
        if (type == 1004 && cartList.isEmpty()) {
            s = "购物车还是空的";
        } else if (type == 1006 && !recommendList.isEmpty()) {
            s = "为你推荐";
        }
        text.setText(s);
        text.setVisibility(s == null ? View.GONE : View.VISIBLE);
        // the list lays out a gone row at its measured height: an empty row takes none
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                s == null ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void bindLine(View row, final CartItem item) {
        CheckBox check = (CheckBox) row.findViewById(R.id.cb_cart_item);
        // The listener is cleared first so that setting a reused row's state does not fire the
        // previous line's listener and call presenter.select.
        check.setOnCheckedChangeListener(null);
        check.setChecked(item.checked);
        check.setOnCheckedChangeListener((b, isChecked) -> presenter.select(item, isChecked));
        ((TextView) row.findViewById(R.id.tv_title)).setText(item.title);
        TextView sku = (TextView) row.findViewById(R.id.tv_goods_sku);
        sku.setText(item.sku);
        // An empty SKU hides the text, so a line without SKUs has nothing to tap for the picker.
        sku.setVisibility(TextUtils.isEmpty(item.sku) ? View.GONE : View.VISIBLE);
        sku.setOnClickListener(v -> presenter.loadSku(item));
        ((TextView) row.findViewById(R.id.tv_price)).setText(String.format(Locale.CHINA, "¥%.2f", item.price / 100.0));
        CartNumEdit num = (CartNumEdit) row.findViewById(R.id.cart_num_edit);
        num.setNum(String.valueOf(item.quantity));
        // The delete icon's colour marks whether lowering the count is possible: quantity 1 gets
        // the gray form.
        if (item.quantity > 1) {
            num.setDeleteIconColorBack();
        } else {
            num.setDeleteIconColorGray();
        }
        // Minus and plus both go through onNumSet; at quantity 1, onDelete asks for 0 and gets
        // false, so no request is sent.
        num.setCartNumEditListener(new CartNumEdit.NumEditListener() {
            @Override
            public boolean onDelete(int oldNum) {
                return onNumSet(oldNum - 1);
            }

            @Override
            public boolean onAdd(int oldNum) {
                return onNumSet(oldNum + 1);
            }

            @Override
            public boolean onNumSet(int num) {
                // A count below 1 or equal to the current one sends nothing and returns false.
                if (num < 1 || num == item.quantity) {
                    return false;
                }
                // The line's current SKU is passed as the new one, so only the count changes.
                presenter.updateSku(item.skuId, num, item);
                return true;
            }
        });
        // A long press asks the view to confirm deleting this one line; returning true consumes
        // the press.
        row.setOnLongClickListener(v -> {
            presenter.view.showDeleteConfirm(item);
            return true;
        });
    }
}
