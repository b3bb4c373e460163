package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.fenlezo.zhe800.detail.bean.deal.DetailDeal
import java.math.BigDecimal

/**
 * Price texts of the detail page: cents to yuan, and "¥" prices whose integer part is drawn
 * larger than the sign and the decimals (sizes in dp).
 */
object PriceFormatter {

    /** 5900 -> "59", 5990 -> "59.9", 5999 -> "59.99". */
    fun format(cents: Int): String {
        return BigDecimal(cents).movePointLeft(2).stripTrailingZeros().toPlainString()
    }

    /** A price in cents as yuan: 5900.0 -> "59", 5990.0 -> "59.9". */
    fun getFormatPriceText(price: Double): String {
        return BigDecimal(price.toString()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString()
    }

    fun formatPrice(low: String, high: String, smallSize: Int, bigSize: Int): CharSequence {
        return formatPriceRange(low, high, smallSize, bigSize)
    }

    /** "¥59.9" or, when the two differ, "¥59.9-69.9"; integer parts in bigSize. */
    fun formatPriceRange(low: String, high: String, smallSize: Int, bigSize: Int): CharSequence {
        val sb = SpannableStringBuilder()
        append(sb, "¥", smallSize)
        appendPrice(sb, low, smallSize, bigSize)
        if (high.isNotEmpty() && high != low) {
            append(sb, "-", smallSize)
            appendPrice(sb, high, smallSize, bigSize)
        }
        return sb
    }

    /** Coupon amount: the amount large, then its unit and name small, e.g. "10元 店铺券". */
    fun buildAmountText(amount: String, amountSize: Int, unit: String, unitSize: Int, name: String): CharSequence {
        val sb = SpannableStringBuilder()
        append(sb, amount, amountSize)
        append(sb, unit, unitSize)
        if (name.isNotEmpty()) {
            append(sb, " " + name, unitSize)
        }
        return sb
    }

    /** Group-buy (goodsType 5) deals follow their own schedule, not the normal sale states. */
    fun isSpecialDeal(deal: DetailDeal): Boolean {
        return deal.goodsType == 5
    }

    private fun appendPrice(sb: SpannableStringBuilder, price: String, smallSize: Int, bigSize: Int) {
        val dot = price.indexOf('.')
        if (dot < 0) {
            append(sb, price, bigSize)
        } else {
            append(sb, price.substring(0, dot), bigSize)
            append(sb, price.substring(dot), smallSize)
        }
    }

    private fun append(sb: SpannableStringBuilder, text: String, size: Int) {
        val start = sb.length
        sb.append(text)
        sb.setSpan(AbsoluteSizeSpan(size, true), start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
