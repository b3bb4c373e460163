package unnamed

import com.fenlezo.zhe800.detail.bean.okhttp.product.Product
import com.fenlezo.zhe800.detail.bean.okhttp.product.ProductBase

/**
 * The product edited on the detail custom-data test screen. Setting zid, title or canJoinCart
 * writes the held product's base and remembers the value under ProductKeys.
 */
class ProductDataHolder private constructor() {
    private val product: Product = Product().apply { base = ProductBase() }

    fun get(): Product {
        if (product.base == null) product.base = ProductBase()
        return product
    }

    var zid: String
        get() = get().base!!.zid
        set(value) {
            get().base!!.zid = value
            PreferenceUtil.putString(ProductKeys.KEY_ZID, value)
        }

    var title: String
        get() = get().base!!.title
        set(value) {
            get().base!!.title = value
            PreferenceUtil.putString(ProductKeys.KEY_TITLE, value)
        }

    var canJoinCart: Boolean
        get() = get().base!!.canJoinCart
        set(value) {
            get().base!!.canJoinCart = value
            PreferenceUtil.putBoolean(ProductKeys.KEY_CAN_JOIN_CART, value)
        }

    companion object {
        @JvmStatic
        val instance = ProductDataHolder()
    }
}
