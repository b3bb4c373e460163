/*
 * Mutable holder for one deal's detail state: ids, price strings, title and images, presale and
 * sell-tip times, sale-state flags, share info and SKU selection. Every field has a default, so an
 * empty instance can be created and filled in piece by piece. Java serialization of an instance
 * also writes any non-null ShareInfo, SkuStatus list and SkuItem, so those objects must be
 * serializable too.
 */
package com.fenlezo.zhe800.detail.bean.deal

import com.fenlezo.zhe800.common.sku.SkuModelV2
import com.fenlezo.zhe800.common.sku.SkuStatus

import java.io.Serializable
import java.util.ArrayList

import unnamed.ShareInfo

class DetailDeal : Serializable {
    var isBaoyou = false
    var goodsType = 0
    var zid: String = ""

    var dealId: String = ""
    var paid: String? = ""
    var minPrice: String? = ""
    var orgPrice: String? = ""
    var listPrice: String? = ""
    var sharePrice: String? = ""
    var title: String? = ""
    var subjectId: Int? = 0
    /**
     * Copies subjectId once, at construction, so it starts as 0; later changes to subjectId do not
     * update sellerId.
     */
    var sellerId: Int? = subjectId
    var listImageUrl: String? = ""
    var firstImageUrl: String? = ""
    var sharePromotion: String? = ""

    /**
     * 预售商品开始时间
     */
    var begin_time: String = ""

    /**
     * 预售商品结束时间
     */
    var expire_time: String = ""

    /**
     * 是否预售商品
     */
    var isPresell = false

    /**
     * 新售卖状态开始时间
     */
    var begin_time_selltip: String = ""

    /**
     * 新售卖状态结束时间
     */
    var end_time_selltip: String = ""

    /**
     * 预售商品商品当前是否在售
     */
    var isSchedule = false
    var shareInfo: ShareInfo? = null
    var curScore: String? = ""
    /**
     * 是否活动商品
     */
    var isActive = false

    /**
     * 是否是下架商品
     */
    var isStock = false

    /**
     * 是否即将开售定时上架商品
     */
    var isWillSale = false
    var isShowSku = true

    /**
     * 商品实时价格
     */
    var currPrice: String = ""
    var timestamp:String = ""
    var static_key:String = ""
    /**
     * Stays null until assigned, so readers must handle a deal with no SKU status.
     */
    var skuStatus: ArrayList<SkuStatus>? = null
    var skuItem: SkuModelV2.SkuItem? = null
    /**
     * Starts at 1, so a purchase quantity exists before any is chosen.
     */
    var buyCount: Int = 1
    var out: String = ""
    var jk: String = ""
}
