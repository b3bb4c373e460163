package unnamed

/**
 * The values last entered for the detail test product (zid, title, can-join-cart), kept in the
 * preferences so the custom-data test screen reopens with them.
 */
class ProductKeys private constructor() {

    fun zid(): String = PreferenceUtil.getString(KEY_ZID) ?: ""

    fun title(): String = PreferenceUtil.getString(KEY_TITLE) ?: ""

    fun canJoinCart(): Boolean = PreferenceUtil.getBoolean(KEY_CAN_JOIN_CART, false)

    companion object {
        const val KEY_ZID = "detail_test_product_zid"
        const val KEY_TITLE = "detail_test_product_title"
        const val KEY_CAN_JOIN_CART = "detail_test_product_canjoincart"

        @JvmStatic
        val instance = ProductKeys()
    }
}
