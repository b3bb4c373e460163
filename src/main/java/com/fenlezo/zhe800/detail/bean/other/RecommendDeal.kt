/*
 * Models a recommended-deals response: meta carries a paging flag and a version, and objects is a
 * list of entries. Each entry has timing, icon and image links, a title and a web link, plus a
 * nested deal with pricing, coupon, sales and shipping fields and a list of colored labels. All
 * reference fields start null and numeric fields start at zero, so a maintainer must null-check
 * every nested bean before reading it.
 */
package com.fenlezo.zhe800.detail.bean.other

import java.io.Serializable

class RecommendDeal : Serializable {

    var meta: MetaBean? = null
    var objects: List<ObjectsBean>? = null

    class MetaBean {
        /**
         * Starts false, so it stays false unless the value is set.
         */
        var isHas_next: Boolean = false
        var version: String? = null
    }

    class ObjectsBean {
        var begin_time: String? = null
        var expire_time: String? = null
        var icon_grid: String? = null
        var icon_list: String? = null
        var icon_list_v2: String? = null
        var id: Int = 0
        var image_url: String? = null
        var item_attribute_id: String? = null
        var oos: Int = 0
        var static_key_id: String? = null
        var title: String? = null
        var wap_url: String? = null

        /**
         * Stays null unless set, so readers must check it before reaching price or coupon fields.
         */
        var deal: DealBean? = null
        var labels: List<LabelsBean>? = null

        class DealBean {
            var cpc_type: Int = 0
            var image_share: String? = null
            var is_promotion: Int = 0
            var promotion_text: String? = null
            var shop_type: Int = 0
            var price: Int = 0
            var list_price: Int = 0
            var foot_color: String? = null
            var goods_type: Int = 0
            /**
             * coupon_price : 0
             * coupon_wap_url : null
             * coupon_text : null
             */

            var coupon_info: CouponInfoBean? = null
            var stock_info: String? = null
            var sales_count: Int = 0
            var share_url: String? = null
            var baoyou: Int = 0
            var zid: String? = null
            var foot_text: String? = null
            var show_baoyou: Int = 0
            var taobao_id: String? = null
            var out_url: String? = null

            /**
             * The coupon price starts at zero while the link and text stay null until set.
             */
            class CouponInfoBean {
                var coupon_price: Int = 0
                var coupon_wap_url: String? = null
                var coupon_text: String? = null
            }
        }

        /**
         * Color fields are plain strings in the hex form shown in the sample below.
         */
        class LabelsBean {
            /**
             * frame_color : #FF5500
             * text : 售空中
             * text_color : #FFFFFF
             * bg_color : #FF5500
             */

            var frame_color: String? = null
            var text: String? = null
            var text_color: String? = null
            var bg_color: String? = null
        }
    }
}
