/*
 * Parses a deal detail response whose two sections arrive as JSON strings stored under
 * endpoint-path keys. parseDeal first has Gson read the outer object, which fills ser_base and
 * ser_ids. It then parses each string on its own into Base and Ids and stores them in base and
 * ids. A parse failure prints a stack trace and gives null instead of throwing, and a failed inner
 * parse leaves only that section null. Base also supplies seller-audit display text.
 */
package com.fenlezo.zhe800.common.detailopenapi.bean

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class IdsDeal : Serializable {

    /**
     * Gson matches this field to the endpoint-path key through the annotation, and holds the raw
     * section text until parseDeal reads it.
     */
    @SerializedName("/app/detail/product/base")
    internal var ser_base: String? = null

    @SerializedName("/deals/ids/v1")
    internal var ser_ids: String? = null

    /**
     * These are set by parseDeal after the outer parse, and only when the matching raw string is
     * non-null.
     */
    var base: Base? = null
    var ids: Ids? = null

    class Base : Serializable{
        var dealId: Int? = 0
        var listPrice: String? = null
        var orgPrice: String? = null
        var buyABTestDeviceIds: Array<String>? = null
        var title: String? = null
        var isBaoyou: Boolean = false
        var isHaitao: Boolean = false
        var isCanJoinCart: Boolean = false
        var isConditionalReturn: Boolean = false
        var shareImage: String? = null
        var url: String? = null
        var youpinhui: YouPinHui? = null
        var sellerAudit: Int = 0
        var sellerId: Int = 0
        var brandId: Int = 0
        var subjectId: Int = 0
        var zid: String? = null
        var installment: String? = null
        var goodsType: Int = 0
        var curPrice: List<String> = ArrayList()
        var images: List<Image> = ArrayList()
        var price: List<String> = ArrayList()

        class Image : Serializable{
            var small: String? = null
            var big: String? = null
        }

        inner class YouPinHui : Serializable{
            var goodCommentRate: String ?= null
        }

        /**
         * Only a sellerAudit of exactly 1 gives the tag; 0 or any other value gives an empty
         * string, so callers can prepend the result without a check.
         */
        fun getSellerAuditString(): String {
            if (1 == sellerAudit) {
                return "【商家自荐】"
            }
            return ""
        }

        /**
         * Uses the same rule as getSellerAuditString, so the tag and subtitle always appear or
         * disappear together.
         */
        fun getSellerAuditSubTitle(): String {
            if (1 == sellerAudit) {
                return "本商品由商家自主发布"
            }
            return ""
        }
    }


    class Ids : Serializable {
        var meta: MetaBean? = null
        var objects: List<ObjectsBean>? = null

        inner class MetaBean : Serializable {
            /**
             * Without a SerializedName, Gson matches this by its field name, so the JSON key must
             * be isHas_next exactly.
             */
            var isHas_next: Boolean = false
            var count: Int = 0
        }

        inner class ObjectsBean : Serializable {
            var icon_list: String? = null
            var icon_grid: String? = null
            var icon_list_v2: String? = null
            var begin_time: String? = null
            var expire_time: String? = null
            var wap_url: String? = null
            var image_url: String? = null
            var title: String? = null
            var static_key_id: String? = null
            var id: Int = 0
            var item_attribute_id: String? = null
            var oos: Int = 0
            var labels: List<*>? = null
            var deal: DealBean? = null

            inner class DealBean : Serializable {
                var zid: String? = null
                var price: Int = 0
                var list_price: Int = 0
                var share_url: String? = null
                var image_share: String? = null
                var baoyou: Int = 0
                var goods_type: Int = 0
                var cpc_type: Int = 0
                // Accessors compile to is_promotion() and set_promotion(int)
                var is_promotion: Int = 0
                var foot_text: String? = null
                var foot_color: String? = null
                var show_baoyou: Int = 0
                var shop_type: Int = 0
                var sales_count: Int = 0
                var coupon_info: CouponInfoBean? = null
                var taobao_id: String? = null
                var promotion_text: String? = null
                var stock_info: String? = null
                /**
                 * Unlike the other strings here, this defaults to empty rather than null.
                 */
                var out_url: String = ""

                inner class CouponInfoBean : Serializable{
                    var coupon_wap_url: String? = null
                    var coupon_price: Int = 0
                    var coupon_text: String? = null
                }
            }
        }
    }

    companion object {

        /**
         * A new Gson is built on each call, and any parsing exception is swallowed here, so
         * callers see only null on failure.
         */
        fun <T> fromJson(json: String, classOfT: Class<T>): T? {
            try {
                return Gson().fromJson(json,classOfT)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        // The payload embeds the base and ids sections as JSON strings that are parsed separately
        fun parseDeal(json:String):IdsDeal?{
            try{
                // The return inside apply leaves parseDeal with the filled instance, because apply
                // is inline.
                fromJson(json,IdsDeal::class.java)?.apply {
                    this.ser_base?.let {
                        base = fromJson(it,Base::class.java)
                    }
                    this.ser_ids?.let {
                        // A malformed ids string leaves ids null but still returns the deal with
                        // whatever base was parsed.
                        ids = fromJson(it,Ids::class.java)
                    }
                    return this
                }
                // This is reached only when the outer payload itself failed to parse.
                return null
            }catch (e:Exception){
                e.printStackTrace()
                return null
            }
        }
    }
}
