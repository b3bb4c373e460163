/*
 * Holds a product's promotion data in two stages. Gson fills eight raw strings, each read from a
 * response key shaped like an API path, and analytical() turns each string into its typed nested
 * bean. The coupon beans share a shape of coupon list, amounts, label and order. The discount
 * beans carry label, id, text, url and order, each with a few extra fields. Callers must run
 * analytical() after the raw strings are set, because until then every typed field is null.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.promition

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import unnamed.JsonParser2

class Promotion() {

    /**
     * ShopCoupon, BrandCoupon and PlatformCoupon each declare their own CouponsBean, so the three
     * nested types are distinct even though their fields match, and one cannot be passed where
     * another is expected.
     */
    inner class ShopCoupon : Serializable {
        var coupons: List<CouponsBean>? = null
        var amounts: Array<String>? = null
        var label: String? = null
        var order: Int = 0

        inner class CouponsBean : Serializable {
            var useQuato: String? = null
            var activeCount: Int = 0
        }
    }

    inner class BrandCoupon : Serializable {

        var coupons: List<CouponsBean>? = null
        var amounts: Array<String>? = null
        var label: String? = null
        var order: Int = 0

        inner class CouponsBean : Serializable {
            var useQuato: String? = null
            var activeCount: Int = 0
        }
    }

    inner class PlatformCoupon : Serializable {

        var coupons: List<CouponsBean>? = null
        var amounts: Array<String>? = null
        var label: String? = null
        var order: Int = 0

        inner class CouponsBean : Serializable {

            var useQuato: String? = null
            var activeCount: Int = 0
        }
    }

    /**
     * Unlike the other coupon beans, this one has no amounts or label.
     */
    inner class NewUserCoupon : Serializable {

        var coupons: List<CouponsBean>? = null
        var order: Int = 0

        inner class CouponsBean : Serializable {

            var useQuato: String? = null
            var activeCount: Int = 0
        }
    }

    inner class GlobalRebate : Serializable {

        var label: String? = null
        var text: String? = null
        var rule: String? = null
        var order: Int = 0
    }

    inner class PlatformDiscount : Serializable {

        var text: String? = null
        var url: String? = null
        var label: String? = null
        var discountId: Int = 0
        var order: Int = 0
        var nativeCoudan: Boolean = false
    }

    /**
     * Shop and brand discounts both add discountType and sellerId; only the brand one adds
     * sessionId, and only the platform one has nativeCoudan.
     */
    inner class ShopDiscount : Serializable {
        var label: String? = null
        var discountId: Int = 0
        var text: String? = null
        var url: String? = null
        var discountType: Int = 0
        var order: Int = 0
        var sellerId: Int = 0
    }

    inner class BrandDiscount : Serializable {

        var label: String? = null
        var discountId: Int = 0
        var discountType: Int = 0
        var url: String? = null
        var text: String? = null
        var sessionId: Int = 0
        var sellerId: Int = 0
        var order: Int = 0
    }

    /**
     * Typed results that analytical() overwrites from the matching raw strings below.
     */
    var shopCoupon: ShopCoupon? = null
    var shopDiscount: ShopDiscount? = null
    var brandCoupon: BrandCoupon? = null
    var brandDiscount: BrandDiscount? = null
    var newuserCoupon: NewUserCoupon? = null
    var platformDiscount: PlatformDiscount? = null
    var platformCoupon: PlatformCoupon? = null
    var globalRebate: GlobalRebate? = null

    /**
     * Each raw string is bound by its exact response key; the global rebate key starts with /capi
     * while the other seven start with /app, so changing a key here changes which value lands in
     * the field.
     */
    @SerializedName("/capi/app/detail/promotion/global/rebate")
    internal var ser_globalrebate: String? = null
    @SerializedName("/app/detail/promotion/newuser/coupon")
    internal var ser_newusercoupon: String? = null
    @SerializedName("/app/detail/promotion/brand/coupon")
    internal var ser_brandcoupon: String? = null
    @SerializedName("/app/detail/promotion/brand/discount")
    internal var ser_branddiscount: String? = null
    @SerializedName("/app/detail/promotion/shop/coupon")
    internal var ser_shopcoupon: String? = null
    @SerializedName("/app/detail/promotion/shop/discount")
    internal var ser_shopdiscount: String? = null
    @SerializedName("/app/detail/promotion/platform/coupon")
    internal var ser_platformcoupon: String? = null
    @SerializedName("/app/detail/promotion/platform/discount")
    internal var ser_platformdiscount: String? = null

    /**
     * Parses all eight raw strings into their typed fields, one JsonParser2.fromJson call each
     * with the matching class; the calls are independent, so their order does not matter, and
     * calling again re-parses from the current strings.
     */
    fun analytical() {
        shopCoupon = JsonParser2.fromJson(ser_shopcoupon, ShopCoupon::class.java)
        shopDiscount = JsonParser2.fromJson(ser_shopdiscount, ShopDiscount::class.java)
        brandCoupon = JsonParser2.fromJson(ser_brandcoupon, BrandCoupon::class.java)
        brandDiscount = JsonParser2.fromJson(ser_branddiscount, BrandDiscount::class.java)
        platformCoupon = JsonParser2.fromJson(ser_platformcoupon, PlatformCoupon::class.java)
        platformDiscount = JsonParser2.fromJson(ser_platformdiscount, PlatformDiscount::class.java)
        newuserCoupon = JsonParser2.fromJson(ser_newusercoupon, NewUserCoupon::class.java)
        globalRebate = JsonParser2.fromJson(ser_globalrebate, GlobalRebate::class.java)
    }
}
