package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.search.components.SearchQingGridLeftItem;
import com.fenlezo.tao800.search.components.SearchQingGridRightItem;
import com.fenlezo.tao800.search.components.SearchQingListItem;

/**
 * Binding of the search result cells (SearchGridItem, SearchListItem).
 * <p>
 * The "qing" cell is the notice placed where the matching deals end. Its cell index is kept under
 * PrefKeys.NO_GOODS_ITEM_POSITION ("" or "2147483646" when the list has none). A list shows it as
 * one row at that index. A grid shows it over a whole row, the left half at the first cell and the
 * right half at the next; when that index falls in the right column, that cell is left blank (the
 * mask) and the notice takes the next row.
 */
public class SearchItemHelper {

    /** Stored when the list has no notice. */
    private static final int NO_POSITION = Integer.MAX_VALUE - 1;

    /** The cell index of the notice, or -1 when there is none. */
    private static int qingPosition() {
        String value = PreferenceUtil.getString(PrefKeys.NO_GOODS_ITEM_POSITION);
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            int position = Integer.parseInt(value.trim());
            return position < 0 || position == NO_POSITION ? -1 : position;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- grid ----

    /** Shows the deal of a recycled grid cell again. */
    public static void resetQingViews(RelativeLayout mainLayout, SearchQingGridLeftItem leftItem,
                                      SearchQingGridRightItem rightItem, View maskView, Context context) {
        setVisibility(mainLayout, View.VISIBLE);
        setVisibility(leftItem, View.GONE);
        setVisibility(rightItem, View.GONE);
        setVisibility(maskView, View.GONE);
    }

    /**
     * Shows the notice part of a grid cell (blank, left half or right half) instead of its deal.
     * Returns false, leaving the cell as it is, when the cell holds a deal.
     */
    public static boolean showQingItem(int position, RelativeLayout mainLayout, SearchQingGridLeftItem leftItem,
                                       SearchQingGridRightItem rightItem, View maskView, Context context) {
        int qing = qingPosition();
        if (qing < 0 || position < qing) {
            return false;
        }
        // A notice starting in the right column begins on the next row.
        int rowStart = qing % 2 == 0 ? qing : qing + 1;
        View shown;
        if (position == rowStart) {
            shown = leftItem;
        } else if (position == rowStart + 1) {
            shown = rightItem;
        } else if (position == qing) {
            shown = maskView;
        } else {
            return false;
        }
        setVisibility(mainLayout, View.GONE);
        setVisibility(leftItem, shown == leftItem ? View.VISIBLE : View.GONE);
        setVisibility(rightItem, shown == rightItem ? View.VISIBLE : View.GONE);
        setVisibility(maskView, shown == maskView ? View.VISIBLE : View.GONE);
        return true;
    }

    // ---- list ----

    /** Shows the deal of a recycled list row again. */
    public static void resetQingViews(RelativeLayout mainLayout, SearchQingListItem qingItem, Context context) {
        setVisibility(mainLayout, View.VISIBLE);
        setVisibility(qingItem, View.GONE);
    }

    /** Shows the notice instead of the deal when the row is the notice's; false otherwise. */
    public static boolean showQingItem(int position, RelativeLayout mainLayout, SearchQingListItem qingItem,
                                       Context context) {
        int qing = qingPosition();
        if (qing < 0 || position != qing) {
            return false;
        }
        setVisibility(mainLayout, View.GONE);
        setVisibility(qingItem, View.VISIBLE);
        return true;
    }

    // ---- texts ----

    /** Search cells show the deal's short title when it has one. */
    public static void setShortTitle(Context context, int position, TextView titleText, String shortTitle) {
        if (titleText != null && !TextUtils.isEmpty(shortTitle)) {
            titleText.setText(shortTitle);
        }
    }

    /**
     * Price lines of a search cell (prices in cents): the price, for a points deal (type "2")
     * followed by the points it needs; the struck-through list price when it is higher, with the
     * discount beside it.
     */
    public static void setPriceViews(Context context, String dealType, int price, String requiredJifen, int listPrice,
                                     TextView priceText, TextView listPriceText, TextView discountText) {
        if (priceText != null) {
            String text = CommonUtils2.centsToString(price);
            if ("2".equals(dealType) && !TextUtils.isEmpty(requiredJifen)) {
                text = text + "+" + requiredJifen + "积分";
            }
            priceText.setText(text);
        }
        boolean showListPrice = listPrice > price;
        if (listPriceText != null) {
            if (showListPrice) {
                listPriceText.setText("¥" + CommonUtils2.centsToString(listPrice));
                listPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                listPriceText.setVisibility(View.VISIBLE);
            } else {
                listPriceText.setVisibility(View.GONE);
            }
        }
        if (discountText != null) {
            String discount = showListPrice ? CommonUtils2.formatDiscountText(price, listPrice) : "";
            discountText.setText(discount);
            discountText.setVisibility(TextUtils.isEmpty(discount) ? View.GONE : View.VISIBLE);
        }
    }

    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
