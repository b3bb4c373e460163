/*
 * Builds and sends statistics events for the detail page. Each public method fills a new
 * StatisticModel for one user action or exposure and passes it to
 * PageStatistics.sendWithReferInfo. Every event gets posType POS_TYPE, a posValue of
 * POS_VALUE_PREFIX plus the id passed in, and refer, skid and iaid read from StatisticContext when
 * the method runs, so the context must describe the current page before any method is called. The
 * staticKey comes from one of three sources: SharedState.value alone,
 * StatisticHelper.buildKey(SharedState.value, id) when the model carries an id, or
 * StatisticHelper.buildExchangeKey in trackPull. A second send through StatisticHelper happens
 * only when ENABLED is true, and the object keeps no state of its own between calls.
 */
package unnamed

import com.fenlezo.zhe800.common.statistic.model.StatisticModel

/**
 * 详情页流量统计
 */
object DealStatistics {

    /**
     * Switch for the second send path. Each method calls StatisticHelper.send or sendWithFlag only
     * inside if (ENABLED), so while this is false PageStatistics.sendWithReferInfo is the only
     * call that sends an event. Because this is a const, its value is fixed at compile time, and
     * changing it needs a rebuild rather than a runtime toggle.
     */
    const val ENABLED: Boolean = false

    /**
     * Written into posType of every event built here, so changing it changes the position type of
     * all detail-page events at once.
     */
    const val POS_TYPE: String = "detai"

    /**
     * Prefix for posValue. Each method appends the id it receives, so dealId "123" gives posValue
     * "detai_123". An empty id leaves only the prefix.
     */
    const val POS_VALUE_PREFIX: String = "detai_"

    /*
    * 下拉图文详情之后的点击
    * */
    fun trackPullClicks(dealId: String) {
        // modelId is empty and both indexes are "1". trackTitleBarMore and trackShareClick set the
        // same values with the same "page_clicks" visitType, so modelName is the only field that
        // tells these events apart.
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = ""
        model.modelItemIndex = "1"
        model.modelIndex = "1"
        model.modelName = "pull_clicks"
        // refer, skid and iaid are read when this method runs. Call it while StatisticContext
        // still describes the detail page where the action happened, or the event carries whatever
        // page the context reports at that moment.
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.visitType = "page_clicks"
        // Plain SharedState.value matches the empty modelId. Most methods that put an id in
        // modelId key the event through StatisticHelper.buildKey instead.
        model.staticKey = SharedState.value
        // The second argument is 3 here, as in every method of this object except five that pass
        // 1: trackPull, trackGraphicDetails, trackDealListView, trackPicBigExposure and
        // trackPicSmallExposure. Those five also use sendWithFlag(model, 1) on the ENABLED path
        // instead of send.
        PageStatistics.sendWithReferInfo(model, 3)
        // Both senders receive the same model instance, so if either call changes the model, the
        // other one sees that change.
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 详情页下拉图文详情统计
     */
    fun trackPull(pageId: String, statisticKey: String, itemIndex: Int) {
        // This method is keyed by pageId, not dealId. pageId fills posValue and modelId, and it is
        // also passed into buildExchangeKey for the staticKey.
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + pageId
        model.modelId = pageId
        // itemIndex goes both here and into n. itemIndex 2 gives modelItemIndex "2" and n "2",
        // while modelIndex is left as an empty string.
        model.modelItemIndex = itemIndex.toString()
        model.modelIndex = ""
        model.modelName = "pull"
        model.n = itemIndex.toString()
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.visitType = "page_exchange"
        // Only this method builds its key from the caller's statisticKey through
        // StatisticHelper.buildExchangeKey instead of starting from SharedState.value. The caller
        // must therefore pass the key that belongs to the pulled page.
        model.staticKey = StatisticHelper.buildExchangeKey(statisticKey, pageId)
        // Here the ENABLED branch runs before PageStatistics.sendWithReferInfo, the reverse of
        // most methods. trackRecommendClick and trackEvaluationPicClick use the same order.
        if (ENABLED) {
            StatisticHelper.sendWithFlag(model, 1)
        }
        PageStatistics.sendWithReferInfo(model, 1)
    }


    /*
    * 点击图⽂详情
    * */
    fun trackGraphicDetailsClicks(dealId: String) {
        // Records the click on the graphic details entry. trackGraphicDetails records the matching
        // exposure under "graphic_details", sets modelId to dealId and sends with 1 instead of 3.
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelName = "graphic_details_clicks"
        model.modelItemIndex = "1"
        model.modelId = ""
        model.modelIndex = "1"
        model.visitType = "page_clicks"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = SharedState.value
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 点击选择规格
     */
    fun trackSkuClick(dealId: String) {
        // Recorded under modelName "sku". trackSkuBarClick uses "skubar" with the same fixed
        // indexes, empty modelId and "page_clicks", so only the name separates the two rows.
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelName = "sku"
        model.modelItemIndex = "1"
        model.modelId = ""
        model.modelIndex = "1"
        model.visitType = "page_clicks"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = SharedState.value
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 点击客服
     */
    fun trackCustomService(dealId: String) {
        // Same fixed empty modelId and "1" indexes as the plain click events, but visitType is
        // "page_exchange" instead of "page_clicks".
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = ""
        model.modelItemIndex = "1"
        model.modelIndex = "1"
        model.modelName = "customservice"
        model.visitType = "page_exchange"
        model.staticKey = SharedState.value
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 大图点击
     */
    fun trackPicClick(dealId: String, position: String) {
        // The picture events are split by modelIndex: small drag 1, big drag 2, this click 3 and
        // secondary click 4. trackLittlePicClick also uses 3, and the big and small exposures use
        // 2 and 1.
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = dealId
        model.modelItemIndex = "1"
        model.modelIndex = "3"
        model.visitType = "page_clicks"
        model.modelName = "pic"
        // dealId fills both modelId and the suffix passed to buildKey. Every buildKey call in this
        // object uses the same id that modelId holds, so keep the two in step if either one
        // changes.
        model.staticKey = StatisticHelper.buildKey(SharedState.value, dealId)
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 大图次级点击
     */
    fun trackPicSecondaryClick(dealId: String, position: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = ""
        // Shares modelName "pic" with trackPicClick. Here modelItemIndex "2" and modelIndex "4"
        // mark the secondary click, and modelId is left empty.
        model.modelItemIndex = "2"
        model.modelIndex = "4"
        model.visitType = "page_clicks"
        model.modelName = "pic"
        model.staticKey = SharedState.value
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 小图轮播图曝光
     */
    fun trackPicSmallDrag(dealId: String, modelItemIndex: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = ""
        // modelItemIndex is the caller's string as given, with no conversion or check, so an empty
        // or non-numeric value is sent unchanged.
        model.modelItemIndex = modelItemIndex
        model.modelIndex = "1"
        model.modelName = "pic_smalldrag"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = SharedState.value
        model.visitType = "page_exchange"
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 大图轮播图曝光
     */
    fun trackPicBigDrag(dealId: String, modelItemIndex: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = ""
        model.modelItemIndex = modelItemIndex
        // Besides modelName, modelIndex "2" here versus "1" in trackPicSmallDrag is what separates
        // the big carousel from the small one.
        model.modelIndex = "2"
        model.modelName = "pic_bigdrag"
        model.staticKey = SharedState.value
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.visitType = "page_exchange"
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /*
    * 详情页titlebar点击更多
    * */
    fun trackTitleBarMore(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = ""
        model.modelItemIndex = "1"
        model.modelIndex = "1"
        model.modelName = "titlebarmore"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.visitType = "page_clicks"
        model.staticKey = SharedState.value
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 点击猜你喜欢
     */
    fun trackRecommendClick(dealId: String, dealId_recommendDeal: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelName = "recommend"
        model.modelItemIndex = "1"
        // modelId holds the recommended deal's id, and the page's dealId only goes into posValue.
        // Page deal "1" with recommended deal "2" gives posValue "detai_1", modelId "2", and a
        // staticKey built from "2".
        model.modelId = dealId_recommendDeal
        model.modelIndex = "1"
        model.visitType = "page_exchange"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = StatisticHelper.buildKey(SharedState.value, dealId_recommendDeal)
        // In this method StatisticHelper is called before PageStatistics, as in trackPull and
        // trackEvaluationPicClick.
        if (ENABLED) {
            StatisticHelper.send(model)
        }
        PageStatistics.sendWithReferInfo(model, 3)
    }

    /*
    * 点击拼团
    * */
    fun trackPintuanClick(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        // Uses visitType "page_exchange", like trackCustomService, trackShopCartsClick and
        // trackDepositClick, and unlike the "page_clicks" used by trackParameterClick and
        // trackPromiseClick.
        model.modelName = "pintuan"
        model.modelItemIndex = "1"
        model.modelIndex = "1"
        model.visitType = "page_exchange"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = SharedState.value
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /*
    * 点击特色标签（参数）
    * */
    fun trackParameterClick(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        // trackParameterClick and trackPromiseClick build identical models except for modelName,
        // which is "parameter" here and "promise" there.
        model.modelName = "parameter"
        model.modelItemIndex = "1"
        model.modelId = ""
        model.modelIndex = "1"
        model.visitType = "page_clicks"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = SharedState.value
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /*
    * 点击服务保障
    * */
    fun trackPromiseClick(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelName = "promise"
        model.modelItemIndex = "1"
        model.modelId = ""
        model.modelIndex = "1"
        model.visitType = "page_clicks"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = SharedState.value
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 领取优惠券点击
     */
    fun trackGetCoupon(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = ""
        model.modelItemIndex = "1"
        model.modelIndex = "1"
        // "getcoup" is the general coupon click. The specific coupon clicks further down also put
        // the coupon id in modelId, key it through buildKey, and each use their own
        // modelItemIndex.
        model.modelName = "getcoup"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.visitType = "page_clicks"
        model.staticKey = SharedState.value
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 抵扣弹窗曝光
     */
    fun trackDiscountClick(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = ""
        model.modelItemIndex = "1"
        model.modelIndex = "1"
        // "discount" is separate from the "discount_pingt" and "discount_sellerbrand" names
        // further down. Those two are sent as "page_exchange", while this one is "page_clicks".
        model.modelName = "discount"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.visitType = "page_clicks"
        model.staticKey = SharedState.value
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * Sends an "askothers" event with both modelItemIndex and modelIndex empty, unlike the fixed
     * "1" most events here use, and with visitType "page_exchange".
     */
    fun trackAskOthers(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelName = "askothers"
        model.modelItemIndex = ""
        model.modelId = ""
        model.modelIndex = ""
        model.visitType = "page_exchange"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = SharedState.value
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 点击取消提醒
     */
    fun trackCancelRemind(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = ""
        model.modelItemIndex = "1"
        model.modelIndex = "1"
        // trackCancelRemind and trackSuccessRemind set every field the same way except modelName,
        // which is "cancel_remind" here and "success_remind" there.
        model.modelName = "cancel_remind"
        model.visitType = "page_clicks"
        model.staticKey = SharedState.value
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 提醒设置成功
     */
    fun trackSuccessRemind(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = ""
        model.modelItemIndex = "1"
        model.modelIndex = "1"
        model.modelName = "success_remind"
        model.visitType = "page_clicks"
        model.staticKey = SharedState.value
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 分享
     */
    fun trackShareClick(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = ""
        model.modelItemIndex = "1"
        model.modelIndex = "1"
        model.modelName = "share"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.visitType = "page_clicks"
        model.staticKey = SharedState.value
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 选择SKU信息露出
     */
    fun trackSkuBarClick(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelName = "skubar"
        model.modelItemIndex = "1"
        model.modelId = ""
        model.modelIndex = "1"
        model.visitType = "page_clicks"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = SharedState.value
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /*
    * 主动提醒曝光埋点
    * */
    fun trackActiveFocusReminder(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        // modelId carries dealId and the key comes from buildKey(SharedState.value, dealId).
        // trackActiveExchange does the same under "active_exchange" with visitType
        // "page_exchange".
        model.modelId = dealId
        model.modelItemIndex = "1"
        model.modelIndex = "1"
        model.modelName = "active_focstremind"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.visitType = "page_clicks"
        model.staticKey = StatisticHelper.buildKey(SharedState.value, dealId)
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }


    /*
   *  主动提醒曝光，点击事件埋点
   * */
    fun trackActiveExchange(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = dealId
        model.modelItemIndex = "1"
        model.modelIndex = "1"
        model.modelName = "active_exchange"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = StatisticHelper.buildKey(SharedState.value, dealId)
        model.visitType = "page_exchange"
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 单独点击加购
     */
    fun trackShopCartClick(dealId: String, staticKey: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = ""
        model.modelItemIndex = "1"
        model.modelIndex = "1"
        // "shopcart" is sent with "page_clicks". trackBuyClick, trackShopCartsClick and
        // trackShopCartBalance send their names under "page_exchange".
        model.modelName = "shopcart"
        model.visitType = "page_clicks"
        model.staticKey = staticKey
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = SharedState.value
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 单独点击立即购买
     */
    fun trackBuyClick(dealId: String, staticKey: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = ""
        model.modelItemIndex = "1"
        model.modelIndex = "1"
        model.modelName = "buy"
        model.visitType = "page_exchange"
        model.staticKey = staticKey
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = SharedState.value
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 点击加购并购买
     */
    fun trackShopCartsClick(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = ""
        model.modelItemIndex = "1"
        model.modelIndex = "1"
        // This name differs from trackShopCartClick's "shopcart" only by the trailing s, so check
        // which of the two a caller means before changing either.
        model.modelName = "shopcarts"
        model.visitType = "page_exchange"
        model.staticKey = SharedState.value
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 点击加购按钮后，立即购买和加入购物车
     */
    fun trackShopCartBalance(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        // "shopcart_balance" is a third cart name beside "shopcart" and "shopcarts". All three
        // keep both indexes at "1" and an empty modelId.
        model.modelName = "shopcart_balance"
        model.modelItemIndex = "1"
        model.modelId = ""
        model.modelIndex = "1"
        model.visitType = "page_exchange"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = SharedState.value
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 小图点击
     */
    fun trackLittlePicClick(dealId: String, itemIndex: Int) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelName = "littlepic"
        // itemIndex becomes text through toString with no range check, so 0 gives "0" and -1 gives
        // "-1".
        model.modelItemIndex = itemIndex.toString()
        model.modelId = ""
        model.modelIndex = "3"
        model.visitType = "page_clicks"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = SharedState.value
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 点击查看全部评论按钮
     */
    fun trackEvaluationViewAll(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        // Shares the "deal_deal_evaluation" stem with trackEvaluationClick and
        // trackEvaluationPicClick. This one adds "_viewall" and uses modelItemIndex "4" where the
        // picture variant uses "1".
        model.modelName = "deal_deal_evaluation_viewall"
        model.modelItemIndex = "4"
        model.modelId = ""
        model.modelIndex = "1"
        model.visitType = "page_clicks"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = SharedState.value
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 评价标签点击事件
     */
    fun trackEvaluationClick(dealId: String, itemIndex: Int, tagstagId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelName = "deal_deal_evaluation"
        // modelItemIndex comes from itemIndex, so 3 gives "3". tagstagId fills modelId and is also
        // the buildKey suffix. An empty tagstagId leaves modelId empty but is still passed to
        // buildKey.
        model.modelItemIndex = itemIndex.toString()
        model.modelId = tagstagId
        model.modelIndex = "1"
        model.visitType = "page_clicks"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = StatisticHelper.buildKey(SharedState.value, tagstagId)
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 点击「美图秀秀」栏目
     */
    fun trackEvaluationPicClick(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelName = "deal_deal_evaluation_pic"
        model.modelItemIndex = "1"
        model.modelId = ""
        model.modelIndex = "1"
        model.visitType = "page_clicks"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = SharedState.value
        // The StatisticHelper branch runs before PageStatistics here, the same order as
        // trackRecommendClick and trackPull.
        if (ENABLED) {
            StatisticHelper.send(model)
        }
        PageStatistics.sendWithReferInfo(model, 3)
    }

    /**
     * 缴纳定金按钮点击
     */
    fun trackDepositClick(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = ""
        model.modelItemIndex = "1"
        model.modelIndex = "1"
        model.modelName = "deposit"
        model.visitType = "page_exchange"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = SharedState.value
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 品牌参与拼团活动曝光
     */
    fun trackDiscountPingtuan(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = ""
        model.modelItemIndex = "1"
        model.modelIndex = "1"
        model.modelName = "discount_pingt"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.visitType = "page_exchange"
        model.staticKey = SharedState.value
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 商家品牌详情页卡片消息曝光
     */
    fun trackDiscountSellerBrand(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = ""
        // The two discount exposures share modelIndex "1" and differ by modelItemIndex: "1" for
        // "discount_pingt" and "2" for "discount_sellerbrand".
        model.modelItemIndex = "2"
        model.modelIndex = "1"
        model.modelName = "discount_sellerbrand"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.visitType = "page_exchange"
        model.staticKey = SharedState.value
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }


    /**
     * sku一级标签点击
     */
    fun trackModuleFirstClick(dealId: String, staticKey: String, moduleName: String, moduleItemIndex: String, moduleId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        // The caller supplies modelName, modelItemIndex and modelId. The three module methods are
        // identical except for modelIndex: "1" here, "2" in trackModuleSecondClick and "3" in
        // trackModuleThirdClick, matching the tag level each one records.
        model.modelId = moduleId
        model.modelItemIndex = moduleItemIndex
        model.modelIndex = "1"
        model.visitType = "page_exchange"
        model.modelName = moduleName
        model.staticKey = staticKey
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = StatisticHelper.buildKey(SharedState.value, moduleId)
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * sku二级标签点击
     */
    fun trackModuleSecondClick(dealId: String, staticKey: String, moduleName: String, moduleItemIndex: String, moduleId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = moduleId
        model.modelItemIndex = moduleItemIndex
        model.modelIndex = "2"
        model.visitType = "page_exchange"
        model.modelName = moduleName
        model.staticKey = staticKey
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = StatisticHelper.buildKey(SharedState.value, moduleId)
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    //sku 三级点击
    fun trackModuleThirdClick(dealId: String, staticKey: String, moduleName: String, moduleItemIndex: String, moduleId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = moduleId
        model.modelItemIndex = moduleItemIndex
        model.modelIndex = "3"
        model.visitType = "page_exchange"
        model.modelName = moduleName
        model.staticKey = staticKey
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = StatisticHelper.buildKey(SharedState.value, moduleId)
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 详情页为您精选列表点击
     */
    fun trackDealListClick(dealId: String, type: Int, model_item_index: String) {
        // type chooses sourceType: 0 gives "cpc", 1 gives "zhe", and any other value leaves it
        // empty.
        var sourceType: String = ""
        when (type) {
            0 -> sourceType = "cpc"
            1 -> sourceType = "zhe"
        }
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = dealId
        model.modelItemIndex = model_item_index
        // modelIndex "2" is used for a click on a list item. trackDealListView records the same
        // "deallist" name with modelIndex "1".
        model.modelIndex = "2"
        model.visitType = "page_exchange"
        model.modelName = "deallist"
        // sourceType is written only when it is not empty. For type 2 the model keeps whatever
        // sourceType StatisticModel starts with.
        if (sourceType.isNotEmpty()) {
            model.sourceType = sourceType
        }
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = StatisticHelper.buildKey(SharedState.value, dealId)
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 图文详情曝光次数
     */
    fun trackGraphicDetails(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        // modelId holds dealId, but the key below is plain SharedState.value with no buildKey
        // call, and modelItemIndex is empty.
        model.modelId = dealId
        model.modelItemIndex = ""
        model.modelName = "graphic_details"
        model.modelIndex = "1"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = SharedState.value
        model.visitType = "page_clicks"
        // This is one of the five events sent with 1, paired with sendWithFlag(model, 1) on the
        // ENABLED path.
        PageStatistics.sendWithReferInfo(model, 1)
        if (ENABLED) {
            StatisticHelper.sendWithFlag(model, 1)
        }
    }

    /**
     * 详情页为您精选列表
     */
    fun trackDealListView(dealId: String, staticKey: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = dealId
        // modelItemIndex is empty here, while trackDealListClick fills it from the caller's
        // model_item_index.
        model.modelItemIndex = ""
        model.modelName = "deallist"
        model.modelIndex = "1"
        model.staticKey = staticKey
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = StatisticHelper.buildKey(SharedState.value, dealId)
        model.visitType = "page_exchange"
        PageStatistics.sendWithReferInfo(model, 1)
        if (ENABLED) {
            StatisticHelper.sendWithFlag(model, 1)
        }
    }

    /**
     * 详情页领取新用户券点击
     */
    fun trackNewCouponClick(dealId: String, coupon_id: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelName = "getnewcoupon"
        // The three coupon clicks share modelIndex "1" and differ by modelItemIndex:
        // getsellercoupon uses "2", getzhecoupon "3" and getnewcoupon "5". Each puts its id in
        // modelId and passes the same id to buildKey.
        model.modelItemIndex = "5"
        model.modelId = coupon_id
        model.modelIndex = "1"
        model.visitType = "page_clicks"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = StatisticHelper.buildKey(SharedState.value, coupon_id)
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 详情页立省capl点击
     */
    fun trackZheCouponClick(dealId: String, fKey: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelName = "getzhecoupon"
        model.modelItemIndex = "3"
        // fKey takes the place the coupon id has in the other coupon clicks: it fills modelId and
        // is the buildKey suffix.
        model.modelId = fKey
        model.modelIndex = "1"
        model.visitType = "page_clicks"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = StatisticHelper.buildKey(SharedState.value, fKey)
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 详情页领取商家券点击
     */
    fun trackSellerCouponClick(dealId: String, coupon_id: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelName = "getsellercoupon"
        model.modelItemIndex = "2"
        model.modelId = coupon_id
        model.modelIndex = "1"
        model.visitType = "page_clicks"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = StatisticHelper.buildKey(SharedState.value, coupon_id)
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * Sends modelName "collection-cancel". trackCollectionSuccess sets every other field the same
     * way, so modelName alone separates the two events.
     */
    fun trackCollectionCancel(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = ""
        model.modelItemIndex = "1"
        model.modelIndex = "1"
        model.modelName = "collection-cancel"
        model.visitType = "page_clicks"
        model.staticKey = SharedState.value
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * Counterpart of trackCollectionCancel with the same fixed fields; only modelName differs.
     */
    fun trackCollectionSuccess(dealId: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = ""
        model.modelItemIndex = "1"
        model.modelIndex = "1"
        model.modelName = "collection-sucess"
        model.visitType = "page_clicks"
        model.staticKey = SharedState.value
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        PageStatistics.sendWithReferInfo(model, 3)
        if (ENABLED) {
            StatisticHelper.send(model)
        }
    }

    /**
     * 商品-大图
     *
     * @param dealId      商品ID
     * @param position  图片位置
     */
    fun trackPicBigExposure(dealId: String, position: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = ""
        // position fills both n and modelItemIndex, so position "3" gives n "3" and modelItemIndex
        // "3". modelIndex "2" lines this up with trackPicBigDrag rather than the small-picture
        // events.
        model.n = position
        model.modelItemIndex = position
        model.modelIndex = "2"
        model.modelName = "pic_big"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = SharedState.value
        model.visitType = "page_clicks"
        // Exposure events here are sent with 1, and when ENABLED is true they also go through
        // sendWithFlag(model, 1) rather than send.
        PageStatistics.sendWithReferInfo(model, 1)
        if (ENABLED) {
            StatisticHelper.sendWithFlag(model, 1)
        }
    }

    /**
     * 商品-小图
     *
     * @param dealId      商品ID
     * @param position  图片位置
     */
    fun trackPicSmallExposure(dealId: String, position: String, staticKey: String) {
        val model = StatisticModel()
        model.posType = POS_TYPE
        model.posValue = POS_VALUE_PREFIX + dealId
        model.modelId = ""
        // Mirror of trackPicBigExposure with modelIndex "1" and modelName "pic_small". Here too, n
        // and modelItemIndex both take position as given.
        model.modelItemIndex = position
        model.n = position
        model.modelIndex = "1"
        model.modelName = "pic_small"
        model.visitType = "page_clicks"
        model.refer = StatisticContext.currentRefer()
        model.skid = StatisticContext.currentPage().skid
        model.iaid = StatisticContext.currentPage().iaid
        model.staticKey = SharedState.value
        PageStatistics.sendWithReferInfo(model, 1)
        if (ENABLED) {
            StatisticHelper.sendWithFlag(model, 1)
        }
    }
}
