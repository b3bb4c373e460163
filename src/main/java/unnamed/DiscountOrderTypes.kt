package unnamed

/** The discount kinds as the discount dialog names them (same values as DiscountType). */
object DiscountOrderTypes {
    fun platformDiscountType(): Int = DiscountType.platformType()
    fun shopDiscountType(): Int = DiscountType.shopType()
    fun brandDiscountType(): Int = DiscountType.brandType()
    fun globalRebateType(): Int = DiscountType.globalRebateType()
}
