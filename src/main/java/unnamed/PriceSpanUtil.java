package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

/** Prices in cents as yuan text, and price texts with the currency sign and decimals set smaller. */
public class PriceSpanUtil {

    /** Cents to yuan: "1250" gives "12.5", "1200" gives "12"; text that is no number is kept. */
    public static String formatPrice(String cents) {
        if (TextUtils.isEmpty(cents)) {
            return "";
        }
        try {
            return CommonUtils2.centsToString(Float.parseFloat(cents.trim()));
        } catch (NumberFormatException e) {
            return cents;
        }
    }

    public static String parsePrice(String cents) { return formatPrice(cents); }

    private static void size(Spannable s, int start, int end, int dp) {
        if (start < end) {
            s.setSpan(new AbsoluteSizeSpan(dp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** "¥12.5": sign and decimals in the small size, the whole yuan in the big one. */
    public static SpannableStringBuilder buildPriceSpan(String price, String unusedTitle, int smallDp, int bigDp) {
        String p = price == null ? "" : price;
        SpannableStringBuilder s = new SpannableStringBuilder("¥" + p);
        int dot = s.toString().indexOf('.');
        int intEnd = dot < 0 ? s.length() : dot;
        size(s, 0, 1, smallDp);
        size(s, 1, intEnd, bigDp);
        size(s, intEnd, s.length(), smallDp);
        return s;
    }

    public static SpannableStringBuilder formatPriceSpan(String price, String icon, int smallDp, int bigDp) {
        return buildPriceSpan(price, icon, smallDp, bigDp);
    }

    /** "¥" + cents as yuan + "元": sign, number and suffix in their sizes. */
    public static CharSequence formatWithSuffix(String cents, int signDp, int numberDp, int suffixDp) {
        String number = formatPrice(cents);
        SpannableString s = new SpannableString("¥" + number + "元");
        size(s, 0, 1, signDp);
        size(s, 1, 1 + number.length(), numberDp);
        size(s, 1 + number.length(), s.length(), suffixDp);
        return s;
    }

    /** A discount with "折" after it, in the two sizes. */
    public static CharSequence format(String discount, int numberDp, int suffixDp) {
        String number = discount == null ? "" : discount;
        SpannableString s = new SpannableString(number + "折");
        size(s, 0, number.length(), numberDp);
        size(s, number.length(), s.length(), suffixDp);
        return s;
    }

    /** "¥a-b": a range of two prices, signs small and whole yuan big; "¥a" when both ends are one price. */
    public static CharSequence buildPriceText(String first, String second, int smallDp, int bigDp) {
        String f = first == null ? "" : first;
        String t = second == null ? "" : second;
        SpannableString s = new SpannableString(f.equals(t) ? "¥" + f : "¥" + f + "-" + t);
        size(s, 0, 1, smallDp);
        size(s, 1, s.length(), bigDp);
        return s;
    }

    /** Presale: deposit and final price. */
    public static CharSequence buildAdvancePriceSpan(String deposit, String price, int smallDp, int bigDp) {
        return buildPriceText(deposit, price, smallDp, bigDp);
    }

    /** Points-mall: price and points. */
    public static CharSequence buildJifenPriceSpan(String price, String points, int smallDp, int bigDp) {
        return buildPriceText(price, points, smallDp, bigDp);
    }
}
