/*
 * Turns a cent amount into display text whose fractional part is drawn smaller, using the shared
 * dimension for small grid prices.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.fenlezo.zhe800.framework.app.Application;

public class PriceSpanFactory {
    public static SpannableString buildPriceSpannable(float curPrice) {
        String text = CommonUtils2.centsToString(curPrice);
        SpannableString spannableString;
        // Only text with a decimal point is styled. For "12.50" the split gives "12", so start is
        // 2, and ".50" (dot included) gets the smaller absolute size while "12" keeps the view's
        // own size.
        if (text.contains(".")) {
            String tmp = text.split("\\.")[0];
            int start = tmp.length();
            spannableString = new SpannableString(text);
            float dimension = Application.getInstance().getResources().getDimension(DimenIds.grid_second_line_price_small_text_size);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) dimension);
            spannableString.setSpan(sizeSpan, start, text.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            spannableString = new SpannableString(text);
        }
        return spannableString;
    }
}
