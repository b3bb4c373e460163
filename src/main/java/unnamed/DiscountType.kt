package unnamed

/** Kinds of discount in the detail page's promotion block. */
object DiscountType {
    fun platformType(): Int = 1
    fun shopType(): Int = 2
    fun brandType(): Int = 3
    fun globalRebateType(): Int = 4
}
