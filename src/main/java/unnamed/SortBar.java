package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

/**
 * The sort tabs above a deal list: default, sales (high to low) and price (each tap flips the
 * direction). A tap asks the callback with ("order", value); only an accepted sort moves the
 * highlight. In forecast mode, before the sale starts, the sales tab is hidden.
 */
public class SortBar implements View.OnClickListener {

    private static final int SORT_DEFAULT = 0;
    private static final int SORT_PRICE_ASC = 1;
    private static final int SORT_PRICE_DESC = 2;
    private static final int SORT_SALES_DESC = 5;

    private final Context context;
    private final ListItemCallback callback;
    private final View view;
    private final TextView defaultView;
    private final TextView salesView;
    private final TextView priceView;
    private final ImageView priceArrow;
    private final LinearLayout salesLayout;
    private final LinearLayout priceLayout;
    /** The next price tap sorts ascending. */
    private boolean priceAscNext = true;
    private int currentSort = SORT_DEFAULT;

    public SortBar(Context context, ListItemCallback callback) {
        this.context = context;
        this.callback = callback;
        view = LayoutInflater.from(context).inflate(R.layout.brand_sort_header_view, null);
        defaultView = (TextView) view.findViewById(R.id.defaul);
        salesView = (TextView) view.findViewById(R.id.number);
        priceView = (TextView) view.findViewById(R.id.price);
        priceArrow = (ImageView) view.findViewById(R.id.iv_price);
        salesLayout = (LinearLayout) view.findViewById(R.id.ll_number);
        priceLayout = (LinearLayout) view.findViewById(R.id.ll_price);
        defaultView.setOnClickListener(this);
        salesLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
    }

    public View getView() {
        return view;
    }

    /**
     * Asks the callback to sort by id; a repeat of the current sort is skipped unless first is
     * true. Returns whether the callback accepted.
     */
    public boolean select(int id, boolean first) {
        if (!first && currentSort == id) {
            return false;
        }
        String order;
        switch (id) {
            case SORT_DEFAULT:
                order = "default";
                break;
            case SORT_PRICE_ASC:
                order = "price";
                break;
            case SORT_PRICE_DESC:
                order = "priced";
                break;
            case SORT_SALES_DESC:
                order = "saled";
                break;
            default:
                return false;
        }
        boolean accepted = callback != null && callback.onCallback("order", order);
        if (accepted) {
            currentSort = id;
            highlight(id == SORT_DEFAULT ? defaultView : id == SORT_SALES_DESC ? salesView : priceView);
        }
        return accepted;
    }

    /** Before the sale starts there are no sales to sort by. */
    public void showForecastMode() {
        salesLayout.setVisibility(View.GONE);
    }

    public void showNormalMode() {
        salesLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == defaultView) {
            select(SORT_DEFAULT, false);
        } else if (v == salesLayout) {
            select(SORT_SALES_DESC, false);
        } else if (v == priceLayout) {
            if (select(priceAscNext ? SORT_PRICE_ASC : SORT_PRICE_DESC, false)) {
                priceArrow.setImageResource(priceAscNext ? R.drawable.sortpointerup : R.drawable.sortpointer);
                priceAscNext = !priceAscNext;
            }
        }
    }

    private void highlight(TextView selected) {
        int on = context.getResources().getColor(R.color.wish_enable);
        int off = context.getResources().getColor(R.color.v_light_black_color);
        defaultView.setTextColor(selected == defaultView ? on : off);
        salesView.setTextColor(selected == salesView ? on : off);
        priceView.setTextColor(selected == priceView ? on : off);
    }
}
