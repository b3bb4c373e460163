/*
 * Holds a deal list response. meta gives the count and whether more pages follow, and objects
 * holds one entry per deal. Each entry nests a DealBean with price, shipping, promotion, stock and
 * share fields, which may in turn nest a CouponInfoBean.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.product

import java.io.Serializable

/**
 * 商品列表
 */
class ProductIds : Serializable {
    var meta: MetaBean? = null
    var objects: List<ObjectsBean>? = null

    /**
     * The nested types are inner classes, so each instance belongs to an instance of its enclosing
     * class.
     */
    inner class MetaBean : Serializable {
        var count = 0
        var has_next = false
    }
    inner class ObjectsBean : Serializable {
        var oos = 0
        var deal: DealBean? = null
        var begin_time : String? = null
        var expire_time: String? = null
        var icon_grid : String? = null
        var icon_list: String? = null
        var icon_list_v2: String? = null
        var id = 0
        var item_attribute_id: String? = null
        var static_key_id: String? = null
        var wap_url : String? = null
        var image_url: String? = null
        /**
         * Element type is unspecified, so readers must check each label's type before use.
         */
        var labels: List<*>? = null
        var title: String? = null

        inner class DealBean : Serializable {
            var price = 0
            var list_price = 0
            var zid = ""
            var goods_type = 0
            var cpc_type = 0
            /**
             * Null when the deal carries no coupon data.
             */
            var coupon_info: CouponInfoBean? = null
            var show_baoyou = 0
            var baoyou = 0
            var promotion_text : String = ""
            var foot_text : String = ""
            var foot_color : String = ""
            var is_promotion = 0
            var shop_type = 0
            var image_share : String = ""
            var share_url : String = ""
            var sales_count = 0
            var out_url : String = ""
            var stock_info : String = ""
            var taobao_id : String = ""

            inner class CouponInfoBean : Serializable {
                var coupon_wap_url : String = ""
                var coupon_text : String = ""
                var coupon_price = 0
            }
        }
    }
}
