/*
 * Fills every section of a deal detail screen from separately loaded response parts and keeps one
 * DetailDeal as the state those sections share. The constructor seeds that deal from the launching
 * intent. Each bind method then takes one part, writes the matching container views, top bar or
 * bottom bar, and for product, price and status also rewrites fields of the deal. bindProduct
 * stores the Product that bindBrand, bindShopBase, bindShop, bindPricebanner and bindStatus read
 * with a non-null assertion, so it has to run before them. bindStatus runs its checks in a fixed
 * order, and a later check overwrites the buy button set by an earlier one.
 */
package unnamed

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper
import com.fenlezo.zhe800.common.sku.BottomBarStatus
import com.fenlezo.zhe800.common.sku.SkuStatus
import com.fenlezo.zhe800.detail.bean.deal.DetailDeal
import com.fenlezo.zhe800.detail.bean.okhttp.benefit.Benefit
import com.fenlezo.zhe800.detail.bean.okhttp.brand.Brand
import com.fenlezo.zhe800.detail.bean.okhttp.comment.Comment
import com.fenlezo.zhe800.detail.bean.okhttp.comment.CommentStatistics
import com.fenlezo.zhe800.detail.bean.okhttp.comment.TopQuestions
import com.fenlezo.zhe800.detail.bean.okhttp.graph.Graph
import com.fenlezo.zhe800.detail.bean.okhttp.inspection.Inspection
import com.fenlezo.zhe800.detail.bean.okhttp.operation.Operation
import com.fenlezo.zhe800.detail.bean.okhttp.pricebanner.Pricebanner
import com.fenlezo.zhe800.detail.bean.okhttp.product.Product
import com.fenlezo.zhe800.detail.bean.okhttp.product.ProductBase
import com.fenlezo.zhe800.detail.bean.okhttp.promise.Promise
import com.fenlezo.zhe800.detail.bean.okhttp.promition.Promotion
import com.fenlezo.zhe800.detail.bean.okhttp.shop.Shop
import com.fenlezo.zhe800.detail.bean.okhttp.shop.ShopBase
import com.fenlezo.zhe800.detail.bean.okhttp.status.Status
import com.fenlezo.zhe800.detail.component.container.DetailRecommend
import java.text.SimpleDateFormat
import java.util.LinkedHashMap
import java.util.Locale

class DetailController(mActivity: DetailView) {

    /**
     * Screen host that supplies the Android activity, the section container, the top bar and the
     * bottom bar; every bind method writes through it.
     */
    private val mActivity: DetailView = mActivity

    /**
     * Shared deal state. It starts as a default instance, is replaced by the intent extra in init,
     * and is then mutated in place by bindProduct, bindPricebanner, bindStatus and buy. The same
     * reference goes to the bottom bar, top bar, image pager and sku screen.
     */
    private var detailDeal: DetailDeal = DetailDeal()

    /**
     * Set only by bindProduct; stays null until then, and the methods that assert it non-null fail
     * if called earlier.
     */
    private var product: Product? = null

    /**
     * Set only when bindInspection receives an inspection that reports it should be shown.
     */
    private var inspection: Inspection? = null

    /**
     * Last non-null Comment given to bindComment, including the tag list that method edits.
     */
    private var comment: Comment? = null

    /** The live deal, as the binder reads it. */
    val deal: DetailDeal
        get() = detailDeal

    /**
     * Returns the same live instance as the deal property, not a snapshot; the sku click handler
     * reads it at tap time.
     */
    fun getDetailDeal2(): DetailDeal {
        return detailDeal
    }

    fun getProduct(): Product? {
        return product
    }

    fun getInspection(): Inspection? {
        return inspection
    }

    fun getComment(): Comment? {
        return comment
    }

    /**
     * Replaces the default deal only when the intent carries a non-null "detailDeal" extra. It
     * then stamps the paid flag ("1" or "0"), the out link built from the prefix plus zid, and the
     * creation time in epoch milliseconds as a string.
     */
    init {
        var intent =  mActivity.activity.getIntent()
        if (intent.hasExtra("detailDeal") && intent.getSerializableExtra("detailDeal") != null) {
            detailDeal = intent.getSerializableExtra("detailDeal") as DetailDeal
        }
        detailDeal.paid = if (ListUtil.isPaid()) "1" else "0"
        detailDeal.out = OutUrlPrefix.PREFIX + detailDeal.zid
        detailDeal.timestamp = System.currentTimeMillis().toString()
    }

    /**
     * Loads recommendations by the deal id known at call time. Before bindProduct has run, this is
     * the id from the intent extra.
     */
    fun initRecommend(onLoadedCallback: DetailRecommend.OnLoadedCallback?) {

        SwitchTestLogger.log("switch-test", "initRecommend")
        var recommend = mActivity.container.mRecommend
        recommend!!.loadRecommendations(detailDeal.dealId, onLoadedCallback)
    }

    /**
     * Ignores a null brand. Otherwise the shared brand/shop block gets the brand title, discount,
     * entry link, product strip and logo. The label "进入专场" and the key "sellerbrand_brandid" with
     * type "1" are the brand variant of what bindShop passes with "2".
     */
    fun bindBrand(brand: Brand?) {
        if (brand == null) return

        val mBrandshop = mActivity.container.mBrandshop
        mBrandshop!!.setBrandShopTitle(brand.base!!.title)

        val mBrandshop2 = mActivity.container.mBrandshop
        mBrandshop2!!.setBrandShopDiscount(brand.discount?.label, brand.discount?.text, brand.base?.soldText)


        val mBrandshop3 = mActivity.container.mBrandshop
        // The brand id is stringified and sent with the deal id and static key as parameters for
        // the entry click; product must already be bound.
        mBrandshop3!!.setBrandShopEnter(brand.base!!.url, "进入专场", detailDeal.dealId, product!!.static_key, "sellerbrand_brandid", "1", brand.base!!.id.toString())

        val mBrandshop4 = mActivity.container.mBrandshop
        mBrandshop4!!.setBrandProducts(brand.products, product!!.static_key, brand.base!!.url, detailDeal.dealId, product!!.static_key, "sellerbrand_brandid", "1", brand.base!!.id.toString())
        val mBrandshop5 = mActivity.container.mBrandshop
        mBrandshop5!!.setBrandShopICONBg()
        val mBrandshop6 = mActivity.container.mBrandshop
        mBrandshop6!!.setBrandShopICON(brand.base!!.logo)
    }

    /**
     * Unlike the other binders it has no null guard. A null shopBase is passed through, and its
     * seller id becomes the string "null" because Kotlin's nullable toString returns "null".
     */
    fun bindShopBase(shopBase: ShopBase?) {
        val mBrandshop = mActivity.container.mBrandshop
        mBrandshop!!.setShopBase(shopBase, detailDeal.dealId, product!!.static_key, "toshop", "1", (shopBase?.sellerId).toString())
    }

    /**
     * Shop variant of the shared block: the title comes from the shop name, the icon is a fixed
     * drawable, and entry and products use "sellerbrand_shopid" with type "2". Needs product bound
     * and shop.base non-null.
     */
    fun bindShop(shop: Shop?) {
        if (shop == null) return
        val mBrandshop = mActivity.container.mBrandshop
        mBrandshop!!.setBrandShopTitle(shop.base!!.name)
        val mBrandshop2 = mActivity.container.mBrandshop
        mBrandshop2!!.setBrandShopICON(DrawableResources2.detail_shop_icon)
        val mBrandshop3 = mActivity.container.mBrandshop
        mBrandshop3!!.setBrandShopDiscount(shop.discount?.label, shop.discount?.text, shop.statistics?.soldText)

        val mBrandshop4 = mActivity.container.mBrandshop
        mBrandshop4!!.setBrandShopEnter(shop.base!!.url, "进入店铺", detailDeal.dealId, product!!.static_key, "sellerbrand_shopid", "2", shop.base!!.sellerId.toString())

        val mBrandshop5 = mActivity.container.mBrandshop
        mBrandshop5!!.setShopProducts(shop.products, product!!.static_key, shop.base!!.url, detailDeal.dealId, product!!.static_key, "sellerbrand_shopid", "2", shop.base!!.sellerId.toString())

        // Only the first three rating rows exist in the view. Entries past index 2 fall through
        // the when and are skipped, and a list shorter than three leaves the remaining rows
        // untouched.
        val num = shop.base!!.dsr!!.size
        for (i in 0..num - 1) {
            when (i) {
                0 -> {
                    val mBrandshop6 = mActivity.container.mBrandshop
                    // Each row text is content and value joined by one space, e.g. content "描述"
                    // and value "4.8" give "描述 4.8".
                    mBrandshop6!!.setDsr0(shop.base!!.dsr!![0].content + " " + shop.base!!.dsr!![0].value)
                    val mBrandshop7 = mActivity.container.mBrandshop
                    mBrandshop7!!.setRatingType0(shop.base!!.dsr!![0].ratingType)
                }
                1 -> {
                    val mBrandshop6 = mActivity.container.mBrandshop
                    mBrandshop6!!.setDsr1(shop.base!!.dsr!![1].content + " " + shop.base!!.dsr!![1].value)
                    val mBrandshop7 = mActivity.container.mBrandshop
                    mBrandshop7!!.setRatingType1(shop.base!!.dsr!![1].ratingType)
                }
                2 -> {
                    val mBrandshop6 = mActivity.container.mBrandshop
                    mBrandshop6!!.setDsr2(shop.base!!.dsr!![2].content + " " + shop.base!!.dsr!![2].value)
                    val mBrandshop7 = mActivity.container.mBrandshop
                    mBrandshop7!!.setRatingType2(shop.base!!.dsr!![2].ratingType)
                }
            }

        }
    }

    /**
     * Caches the comment and drives the comment block and the image pager. The count of
     * high-quality comments gates the good rate, the quality list, the hottest comment and the tag
     * row.
     */
    fun bindComment(comment: Comment?) {
        if (comment == null) return
        this.comment = comment
        var highCommentSize = 0
        val highCommentInfos = comment.qualityList?.data?.highCommentInfos
        if (highCommentInfos != null) {
            highCommentSize = highCommentInfos.size
        }
        if (comment.statistics != null) {
            val mComment = mActivity.container.mComment
            mComment!!.setTotalNum(comment.statistics!!.totalNum)
            // The good-comment rate appears only with at least 20 comments and at least one
            // high-quality comment, e.g. totalNum 25 with 3 high comments shows it, while 25 with
            // none does not.
            if (comment.statistics!!.totalNum >= 20 && highCommentSize > 0) {
                val mComment2 = mActivity.container.mComment
                mComment2!!.setGood(comment.statistics!!.goodCommentRate)
            }
        } else {
            // Without statistics the header falls back to a zero-count label and no total is set.
            val mComment2 = mActivity.container.mComment
            mComment2!!.setCommentDesc("评价(0)")
        }

        if (highCommentSize > 0) {
            if (comment.hotest != null) {
                val mImagePager = mActivity.container.mImagePager
                mImagePager!!.showComment(comment.hotest!!)
            }
            val mComment2 = mActivity.container.mComment
            mComment2!!.setEnterCmtlistVisible()
            val mComment3 = mActivity.container.mComment
            // Safe to assert here because highCommentSize is above zero only when this same chain
            // was non-null.
            mComment3!!.setQualityList(comment.qualityList!!.data!!.highCommentInfos!!)
        }
        // The synthetic "全部" tag with id -2 is inserted at the front of the Comment's own list.
        // Binding the same Comment object again inserts another copy, since the list is edited in
        // place.
        if (comment.statistics?.commentTags != null && !comment.statistics!!.commentTags!!.isEmpty()) {
            val commmentTags = CommentStatistics.CommmentTags()
            commmentTags.tagName = "全部"
            commmentTags.tagId = -2
            comment.statistics!!.commentTags!!.add(0, commmentTags)
            if (highCommentSize > 0) {
                val mComment2 = mActivity.container.mComment
                mComment2!!.setCmtTag(comment.statistics!!.commentTags, detailDeal.dealId)
            }
        }

    }

    /**
     * The questions block is shown only when seller_state is true. total picks the layout: 0 shows
     * the no-answers view, 1 fills the first question, and anything larger fills two.
     */
    fun bindQuestions(topQuestions: TopQuestions?) {
        if (topQuestions == null) return
        if (topQuestions!!.seller_state) {
            val mQuestions = mActivity.container.mQuestions
            mQuestions!!.visibility = View.VISIBLE
            if (topQuestions!!.total == 0) {
                val mQuestions2 = mActivity.container.mQuestions
                mQuestions2!!.setNoanswersContainerVisible(View.VISIBLE)
                val mQuestions3 = mActivity.container.mQuestions
                mQuestions3!!.setQuestions1Visible(View.GONE)
                val mQuestions4 = mActivity.container.mQuestions
                mQuestions4!!.setQuestions2Visible(View.GONE)
                val mQuestions5 = mActivity.container.mQuestions
                mQuestions5!!.setAllQuestionsBtnVisible(View.GONE)
            } else {
                val mQuestions2 = mActivity.container.mQuestions
                mQuestions2!!.setNoanswersContainerVisible(View.GONE)
                val mQuestions3 = mActivity.container.mQuestions
                mQuestions3!!.setQuestions1Visible(View.VISIBLE)
                val mQuestions4 = mActivity.container.mQuestions
                mQuestions4!!.setAllQuestionsBtnVisible(View.VISIBLE)
                val mQuestions5 = mActivity.container.mQuestions
                // Reads questions[0] whenever total is non-zero, so questions must hold at least
                // one entry in that case.
                mQuestions5!!.setQuestion1Title(topQuestions!!.questions!![0].content)
                val mQuestions6 = mActivity.container.mQuestions
                mQuestions6!!.setQuestion1Answers(topQuestions!!.questions!![0].answer_total)

                if (topQuestions!!.total == 1) {
                    val mQuestions7 = mActivity.container.mQuestions
                    mQuestions7!!.setQuestions2Visible(View.GONE)
                } else {
                    val mQuestions7 = mActivity.container.mQuestions
                    mQuestions7!!.setQuestions2Visible(View.VISIBLE)
                    val mQuestions8 = mActivity.container.mQuestions
                    // Reads questions[1] for any total other than 0 and 1, so the list needs at
                    // least two entries then.
                    mQuestions8!!.setQuestion2Title(topQuestions!!.questions!![1].content)
                    val mQuestions9 = mActivity.container.mQuestions
                    mQuestions9!!.setQuestion2Answers(topQuestions!!.questions!![1].answer_total)

                }

            }
        } else {
            val mQuestions = mActivity.container.mQuestions
            mQuestions!!.visibility = View.GONE
        }
    }

    /**
     * Ignores a null graph. Otherwise sets delivery, detail and notice images and authority, and
     * asserts graph.detail non-null.
     */
    fun bindGraph(graph: Graph?) {
        if (graph == null) return
        val mDelivery = mActivity.container.mDelivery
        mDelivery!!.setDelivery(graph.delivery)
        val mGraph = mActivity.container.mGraph
        mGraph!!.setDetailImages(graph.detail!!.detailImages, detailDeal.dealId)

        val mGraph2 = mActivity.container.mGraph
        mGraph2!!.setNoticeImages(graph.detail!!.noticeImage)
        val mAuthority = mActivity.container.mAuthority
        mAuthority!!.setAuthority(graph.authority)
        // The size chart is shown only when both the size object and its picture list are present;
        // otherwise the section is hidden so an earlier chart does not stay visible.
        if (graph.size != null && graph.size!!.sizePics != null) {
            val mSize2 = mActivity.container.mSize
            mSize2!!.setCharts(graph.size!!.sizePics, mActivity)
            val mSize3 = mActivity.container.mSize
            mSize3!!.setSizeVisible(View.VISIBLE)
        } else {
            val mSize = mActivity.container.mSize
            mSize!!.setSizeVisible(View.GONE)
        }

    }

    /**
     * Banner and group-buy sections are each shown or hidden explicitly, so every call leaves both
     * in a definite state.
     */
    fun bindOperation(operation: Operation?) {
        if (operation == null) return
        // A banner without an image string, or with an empty one, counts as absent even when its
        // url is set.
        if (operation!!.banner != null && !TextUtils.isEmpty(operation!!.banner!!.image)) {
            val mBanner2 = mActivity.container.mBanner
            mBanner2!!.setBannerImage(operation!!.banner!!.image)

            val mBanner3 = mActivity.container.mBanner
            mBanner3!!.setBannerScheme(operation!!.banner!!.url)
            val mBanner = mActivity.container.mBanner
            mBanner!!.visibility = View.VISIBLE
        } else {
            val mBanner = mActivity.container.mBanner
            mBanner!!.visibility = View.GONE
        }

        if (operation!!.pintuan != null) {
            val mPintuan = mActivity.container.mPintuan
            mPintuan!!.bindPintuan(operation!!.pintuan!!, detailDeal.dealId)
            val mPintuan2 = mActivity.container.mPintuan
            mPintuan2!!.visibility = View.VISIBLE
        } else {
            val mPintuan2 = mActivity.container.mPintuan
            mPintuan2!!.visibility = View.GONE
        }
    }

    fun bindPromise(promise: Promise?) {
        if (promise == null) return
        val mPromise = mActivity.container.mPromise
        // Visibility is recomputed after the services are bound, so the section depends on the
        // data just set.
        mPromise!!.bindPromises(promise.service, detailDeal.dealId)
        val mPromise2 = mActivity.container.mPromise
        mPromise2!!.updateVisibility()
    }

    /**
     * Runs even for a null promotion. The section is cleared first and the null is passed on to
     * setCoupon and setDiscount; product may still be null here.
     */
    fun bindPromotion(promotion: Promotion?) {
        val mPromotion = mActivity.container.mPromotion
        mPromotion!!.clearPromotionViews()
        val mPromotion2 = mActivity.container.mPromotion
        mPromotion2!!.setCoupon(promotion, detailDeal!!)
        val mPromotion3 = mActivity.container.mPromotion
        mPromotion3!!.setDiscount(promotion, product, detailDeal!!)
    }

    /**
     * Ignores a null banner. Otherwise it hands the deal and the bound product to the price banner
     * and wires its listener to show or hide the base price pair. activity takes precedence over
     * presell, and only one of them is applied.
     */
    fun bindPricebanner(pricebanner: Pricebanner?) {
        if (pricebanner == null) return
        val mPricebanner = mActivity.container.mPricebanner
        mPricebanner!!.setDetailDeal(detailDeal!!)
        val mPricebanner2 = mActivity.container.mPricebanner
        mPricebanner2!!.setProduct(product!!)
        val mPricebanner3 = mActivity.container.mPricebanner
        mPricebanner3!!.setListener(object : DetailBaseListener {
            override fun showPriceAndDiscount() {
                val mBase = mActivity.container.mBase
                mBase!!.showPrice()
                val mBase2 = mActivity.container.mBase
                mBase2!!.showDiscountPrice()
            }

            override fun hidePriceAndDiscount() {
                val mBase = mActivity.container.mBase
                mBase!!.hidePrice()
                val mBase2 = mActivity.container.mBase
                mBase2!!.hideDiscountPrice()
            }
        })
        if (pricebanner!!.activity != null) {
            val mPricebanner4 = mActivity.container.mPricebanner
            mPricebanner4!!.setActive(pricebanner.activity)
            val mBase = mActivity.container.mBase
            mBase!!.setExclusiveText(pricebanner.activity!!.exclusiveText)
            if (pricebanner.activity!!.bannerCurrPrices != null && !pricebanner.activity!!.bannerCurrPrices!!.isEmpty()) {
                // The display price is rebuilt from the first one or two banner prices, e.g.
                // ["59", "99"] gives "¥59-99" and ["59"] gives "¥59". An empty or null list leaves
                // the price from bindProduct in place.
                detailDeal.currPrice = "¥" + pricebanner.activity!!.bannerCurrPrices!![0]
                if (pricebanner.activity!!.bannerCurrPrices!!.size > 1) {
                    detailDeal.currPrice = detailDeal.currPrice + "-" + pricebanner.activity!!.bannerCurrPrices!![1]
                }
            }
        } else if (pricebanner!!.presell != null) {
            val mPricebanner5 = mActivity.container.mPricebanner
            mPricebanner5!!.setActive(pricebanner.presell)

            val mBase = mActivity.container.mBase
            mBase!!.setExclusiveText(pricebanner.presell!!.exclusiveText)
            if (pricebanner.presell!!.bannerCurrPrices != null && !pricebanner.presell!!.bannerCurrPrices!!.isEmpty()) {
                detailDeal.currPrice = "¥" + pricebanner.presell!!.bannerCurrPrices!![0]
                if (pricebanner.presell!!.bannerCurrPrices!!.size > 1) {
                    detailDeal.currPrice = detailDeal.currPrice + "-" + pricebanner.presell!!.bannerCurrPrices!![1]
                }
            }
        }
    }

    /**
     * Main binder. It normalizes the sku image flag, stores the product, copies its base fields
     * into the shared deal, publishes the static key, then fills the base info, image pager, color
     * gallery, profiles, bottom bar and top bar.
     */
    fun bindProduct(product: Product) {
        // hasSkuImg is only ever cleared here, never set. It turns false when items are null or
        // empty, or when any item with a property name and number lacks its small or big sku
        // picture.
        if (product.sku != null) {
            if (product.sku!!.items != null && !product.sku!!.items!!.isEmpty()) {
                for (item in product.sku!!.items!!) {
                    if (!StringUtils.isEmpty(item.propertyName) && !StringUtils.isEmpty(item.propertyNum) && (StringUtils.isEmpty(item.skuPicture) || StringUtils.isEmpty(item.skuPictureBig))) {
                        product.sku!!.hasSkuImg = false
                        break
                    }
                }
            } else {
                product.sku!!.hasSkuImg = false
            }
        }

        // Stored before initColorGallery runs, because that method reads this.product for the
        // static key.
        this.product = product
        detailDeal.dealId = product.base!!.dealId!!.toString()
        detailDeal.title = product.base!!.title
        // Asserts a non-empty image list and non-empty price and curPrice lists; an empty one
        // throws here.
        detailDeal.firstImageUrl = product.base!!.images!![0].small!!
        detailDeal.minPrice = product.base!!.price[0]
        detailDeal.orgPrice = product.base!!.orgPrice
        detailDeal.listPrice = product.base!!.listPrice
        detailDeal.sharePrice = product.base!!.curPrice[0]
        detailDeal.subjectId = product.base!!.subjectId
        detailDeal.sellerId = product.base!!.sellerId
        detailDeal.isBaoyou = product.base!!.baoyou
        detailDeal.goodsType = product.base!!.goodsType
        detailDeal.static_key = product.static_key
        // Same price-range rule as the banner: prices "39" and "59" give "¥39-59".
        // bindPricebanner, if run later, overwrites this.
        detailDeal.currPrice = "¥" + product.base!!.price[0]
        if (product.base!!.price.size > 1) {
            detailDeal.currPrice = detailDeal.currPrice + "-" + product.base!!.price[1]
        }
        // The static key is written to two shared holders so that other code can read it without
        // this controller.
        SharedState.value = product.static_key
        StatisticContext.setStaticKey(product.static_key)

        val mBase = mActivity.container.mBase
        mBase!!.setTitle(product.base!!.title)

        if (product.bestQuality != null) {
            val mBase2 = mActivity.container.mBase
            mBase2!!.setJingXuanTitle(product.base!!.title, product.bestQuality!!)
        }

        val mBase3 = mActivity.container.mBase
        mBase3!!.setSubtitle(product.base?.subtitle, product.qiaoxuan?.data?.title, if (product.qiaoxuan != null && product.qiaoxuan!!.data != null) product.qiaoxuan!!.data!!.link else null)
        val mBase4 = mActivity.container.mBase
        mBase4!!.setPrice(product.base!!.price)
        val mBase5 = mActivity.container.mBase
        mBase5!!.setOrgPrice(product.base!!.listPrice)
        val mBase6 = mActivity.container.mBase
        mBase6!!.setSoldText(product.base!!.dealSoldText)
        val mBase7 = mActivity.container.mBase
        mBase7!!.setDiscountPriceStr(product.base!!.discountPriceStr)
        val mBase8 = mActivity.container.mBase
        mBase8!!.setInstallment(product.base!!.installment)

        val mImagePager = mActivity.container.mImagePager
        mImagePager!!.setImages(product.base!!.images, detailDeal, detailDeal.dealId, product!!.static_key)

        initColorGallery(product)

        val mSku = mActivity.container.mSku
        // Profiles visibility always follows isShowProfiles. The profile data is read only when
        // that flag is true, and it is then asserted non-null.
        mSku!!.setProfilesVisible(if (product.isShowProfiles) View.VISIBLE else View.GONE)
        if (product.isShowProfiles) {
            val mSku2 = mActivity.container.mSku
            mSku2!!.setProfilesBeans(product.profiles!!.profiles!!, detailDeal.dealId)
            val mProfiles = mActivity.container.mProfiles
            mProfiles!!.showProfiles(product.profiles!!.profiles!!)
        }
        // The bottom bar gets the product and deal before favor status and listener, which are
        // keyed by the deal id just copied from the product.
        mActivity.bottombar.setProduct(product)
        mActivity.bottombar.setDetailDeal(detailDeal)
        mActivity.bottombar.setFavorStatus(detailDeal.dealId)
        mActivity.bottombar.setFavorListener(detailDeal.dealId)
        mActivity.topbar.setDetailDeal(detailDeal)
    }

    /**
     * Applies schedule, presell, limited-time stock, shelf and stock rules in that order. The
     * top-bar countdown and buy button are written several times, and the last matching block
     * decides what remains. Example: an expired schedule with zero stock first gets the "已下架"
     * button, then the stock block replaces it with "已抢光" and StockSoldOutClick, and both
     * isSchedule and isStock end up true. Needs product bound.
     */
    fun bindStatus(status: Status?) {
        if (status == null) return
        // The schedule countdown runs only when CategoryUtil accepts the current top-bar text.
        if (status!!.schedule != null && CategoryUtil.needsCountdown(mActivity.topbar.getCountTextString())) {
            val now = TimeUtils.now()

            // Before the start the title shows static text. Within 15 units of distanceFromNow of
            // the start, that text is replaced with formatted start text.
            if (TimeUtils.isBefore(now, status!!.schedule!!.beginTime.toString() + "")) {
                mActivity.topbar.setCountVisible(View.GONE)
                mActivity.topbar.setCountDownText("商品详情", 15f)
                mActivity.topbar.setCountTextVisible(View.VISIBLE)
                if (TimeUtils.distanceFromNow(TimeUtils.parse(status!!.schedule!!.beginTime.toString() + "")) <= 15) {
                    mActivity.topbar.setCountVisible(View.GONE)
                    mActivity.topbar.setCountDownText(TimeUtils.formatCountdownText(status!!.schedule!!.beginTime.toString() + ""), 15f)
                    mActivity.topbar.setCountTextVisible(View.VISIBLE)
                }
            } else if (TimeUtils.distanceFromNow(TimeUtils.parse(status!!.schedule!!.endTime.toString() + "")) > 15) {
                mActivity.topbar.setCountVisible(View.GONE)
                mActivity.topbar.setCountDownText("商品详情", 15f)
                mActivity.topbar.setCountTextVisible(View.VISIBLE)
            } else {
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

                val date = format.parse(status!!.schedule!!.endTime)
                // Milliseconds left until the end. A value of zero or less means it has already
                // ended and the static title is restored instead of counting.
                val diffTime = date.time - System.currentTimeMillis()
                if (diffTime > 0) {
                    mActivity.topbar.startCountdown(diffTime)
                    mActivity.topbar.setCountVisible(View.VISIBLE)
                    mActivity.topbar.setCountDownText("距离结束还剩", 12f)
                    mActivity.topbar.setCountTextVisible(View.VISIBLE)
                } else {
                    mActivity.topbar.setCountVisible(View.GONE)
                    mActivity.topbar.setCountDownText("商品详情", 15f)
                    mActivity.topbar.setCountTextVisible(View.VISIBLE)
                }
            }

        }
        // Defaults are applied first; the presell, limited-time, shelf and stock blocks below then
        // override parts of the button.
        mActivity!!.bottombar.setDefaultBuy(status)
        mActivity!!.bottombar.setDefaultAddCart(status, product!!.base!!.canJoinCart)


        // Presell not yet started: hides add-to-cart, turns buy into a reminder whose click calls
        // buy(), and copies the presell window into the bottom bar's deal as sell-tip times.
        // startTime and endTime are asserted non-null.
        if (status.presell != null && TimeUtils.isAfterNow(status.presell!!.startTime!!)) {
            mActivity!!.bottombar.setAddCartVisible(View.GONE)
            mActivity!!.bottombar.setBuyVisible(View.VISIBLE)
            mActivity!!.bottombar.setBuyTextColor(-1)
            mActivity!!.bottombar.setBuyBgColor(ColorTheme.buyBgColor())
            mActivity!!.bottombar.setBuyText(SellTipHelper.getBuyText(SellTipHelper.remindKey(detailDeal), status.presell!!.startTime!!))
            mActivity!!.bottombar.getDetailDeal()!!.begin_time_selltip = status.presell!!.startTime!!
            mActivity!!.bottombar.getDetailDeal()!!.end_time_selltip = status.presell!!.endTime!!
            mActivity!!.bottombar.setBuyClickLisetner(object : View.OnClickListener {
                override fun onClick(v: View) {
                    buy()
                }
            })
            detailDeal.isPresell = true
        }
        // Presell running, with the start passed and the end not: buy becomes the deposit button,
        // with the deposit price appended when non-empty, e.g. depositPrice "20" gives "支付定金 ¥20".
        if (status.presell != null && TimeUtils.isPassed(status.presell!!.startTime!!) && TimeUtils.isNotPassed(status.presell!!.endTime!!)) {
            mActivity!!.bottombar.setAddCartVisible(View.GONE)
            mActivity!!.bottombar.getBtnBuy().setText("支付定金")
            if (status.presell != null && !TextUtils.isEmpty(status.presell!!.depositPrice)) {
                mActivity!!.bottombar.getBtnBuy().setText("支付定金" + " ¥" + if (status.presell != null) status.presell!!.depositPrice else "")
            }
            detailDeal.isPresell = true
        }
        // Presell countdown, run only when one of the two blocks above marked the deal as presell.
        // A start more than 15 units away hides the countdown; a nearer start counts down to it.
        // Once started, the same rule is applied to the end.
        if (status.presell != null && detailDeal.isPresell) {
            val mBase = mActivity.container.mBase
            mBase!!.setPresell(status.presell!!.text + "")
            if (status.presell != null && TimeUtils.isAfterNow(status.presell!!.startTime + "")) {
                if (TimeUtils.distanceFromNow(TimeUtils.parse(status.presell!!.startTime + "")) > 15) {
                    mActivity.topbar.stopCountdown()
                    mActivity.topbar.setCountVisible(View.GONE)
                    mActivity.topbar.setCountTextVisible(View.GONE)
                } else {
                    mActivity.topbar.setCountDownText("距离预售开始还剩", 12f)
                    mActivity.topbar.setCountTextVisible(View.VISIBLE)
                    mActivity.topbar.setCountVisible(View.VISIBLE)
                    try {
                        // Parse failures are caught here, and the countdown is then hidden instead
                        // of showing a wrong time.
                        mActivity.topbar.startCountdown(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).parse(status.presell!!.startTime + "").getTime() - System.currentTimeMillis())
                        mActivity.topbar.setCountVisible(View.VISIBLE)
                        mActivity.topbar.setCountTextVisible(View.VISIBLE)
                        mActivity.topbar.setCountDownText("距离预售开始还剩", 12f)
                    } catch (e: Exception) {
                        mActivity.topbar.setCountVisible(View.GONE)
                        mActivity.topbar.setCountTextVisible(View.GONE)
                    }

                }
            } else if (TimeUtils.distanceFromNow(TimeUtils.parse(status.presell!!.endTime + "")) > 15) {
                mActivity.topbar.stopCountdown()
                mActivity.topbar.setCountVisible(View.GONE)
                mActivity.topbar.setCountTextVisible(View.GONE)
            } else {
                try {
                    mActivity.topbar.startCountdown(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).parse(status.presell!!.endTime + "").getTime() - System.currentTimeMillis())
                    mActivity.topbar.setCountVisible(View.VISIBLE)
                    mActivity.topbar.setCountTextVisible(View.VISIBLE)
                    mActivity.topbar.setCountDownText("距离预售结束还剩", 12f)
                } catch (e: Exception) {
                    mActivity.topbar.setCountVisible(View.GONE)
                    mActivity.topbar.setCountTextVisible(View.GONE)
                }

            }
            // A presell deal with no stock left is marked sold out and its sku picker is
            // suppressed through isShowSku.
            if (status.stock != null && status.stock!!.total <= 0) {
                mActivity!!.bottombar.setAddCartVisible(View.GONE)
                mActivity!!.bottombar.getBtnBuy().setText("已抢光")
                mActivity!!.bottombar.getBtnBuy().setBackgroundColor(Color.parseColor("#B6B6B6"))
                mActivity!!.bottombar.setBuyClickLisetner(SoldOutClick)
                mActivity.showStockState(0, detailDeal.dealId, detailDeal.title)
                detailDeal.isShowSku = false
            }
        }

        // Limited-time stock rules apply only to non-special deals whose activity and locked stock
        // together are above zero. status.schedule is asserted non-null inside this block.
        if (!PriceFormatter.isSpecialDeal(detailDeal!!) && status.xianshi != null && status.xianshi!!.activityStock + status.xianshi!!.lockStock > 0) {
            val classify = DealSkuHelper.classifyXianshi(status.xianshi!!)
            if (classify == 0 || classify == 1) {
                val now = TimeUtils.now()
                // The reminder applies when the deal has not started and its schedule start equals
                // the limited-time start. The bottom bar's deal then gets both begin/expire and
                // sell-tip times, plus sell-tip parameters built from the deal and schedule.
                if (TimeUtils.isBefore(now, status.schedule!!.beginTime) && TimeUtils.isSameTime(status.schedule!!.beginTime, status.xianshi!!.beginTime.toString() + "")) {

                    detailDeal.isActive = true
                    mActivity.bottombar.getBtnBuy().visibility = View.VISIBLE
                    mActivity.bottombar.setBuyBgColor(ColorTheme.buyBgColor())
                    mActivity.bottombar.getBtnBuy().setText(SellTipHelper.getBuyText(SellTipHelper.remindKey(detailDeal), status.schedule!!.beginTime))
                    mActivity.bottombar.getDetailDeal()!!.begin_time = status.schedule!!.beginTime
                    mActivity.bottombar.getDetailDeal()!!.expire_time = status.schedule!!.endTime
                    mActivity.bottombar.getDetailDeal()!!.begin_time_selltip = status.schedule!!.beginTime
                    mActivity.bottombar.getDetailDeal()!!.end_time_selltip = status.schedule!!.endTime
                    mActivity.bottombar.setBuyClickLisetner(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            buy()
                        }
                    })

                    mActivity.bottombar.setSellTipParams(BottomBarStatus.SellTip.SellTipParams(detailDeal.dealId, status.schedule!!.beginTime, status.schedule!!.endTime, detailDeal.title))


                } else if (status.stock != null && status.xianshi!!.activityStock == 0) {

                    detailDeal.isActive = true
                    if (status.xianshi!!.lockStock > 0) {
                        mActivity.showLockTotal(status.xianshi!!.lockStock)
                        mActivity.container.mSku!!.setSkuVisible(View.GONE)
                    } else {
                        mActivity.showStockState(0, detailDeal.dealId, detailDeal.title)
                    }
                    mActivity.bottombar.setAddCartVisible(View.GONE)
                    mActivity.bottombar.getBtnBuy().setText("已抢光")
                    mActivity.bottombar.getBtnBuy().setBackgroundColor(Color.parseColor("#B6B6B6"))
                    mActivity.bottombar.getBtnBuy().setOnClickListener(ActivitySoldOutClick)
                    detailDeal.isShowSku = false
                }
            }
        }

        if (!PriceFormatter.isSpecialDeal(detailDeal!!)) {

            // A missing schedule, a blank begin or end, or an end already before now all count as
            // off shelf. showStockState gets state 1 here, against 0 for sold out.
            if (status.schedule == null || TextUtils.isEmpty(status.schedule!!.beginTime) || TextUtils.isEmpty(status.schedule!!.endTime) || (status.schedule != null && (!TextUtils.isEmpty(status.schedule!!.endTime) && TimeUtils.isBefore(status.schedule!!.endTime, TimeUtils.now())))) {

                mActivity.bottombar.setAddCartVisible(View.GONE)
                mActivity.bottombar.getBtnBuy().setText("已下架")
                mActivity.bottombar.getBtnBuy().setBackgroundColor(Color.parseColor("#B6B6B6"))
                mActivity.bottombar.getBtnBuy().setOnClickListener(OffShelfClick)
                mActivity.showStockState(1, detailDeal.dealId, detailDeal.title)
                detailDeal.isSchedule = true
                detailDeal.isShowSku = false

            } else if (status.schedule != null && !TextUtils.isEmpty(status.schedule!!.beginTime) && TimeUtils.isBefore(TimeUtils.now(), status.schedule!!.beginTime.toString() + "")) {
                mActivity.bottombar.setBuyBgColor(ColorTheme.buyBgColor())
                mActivity.bottombar.getBtnBuy().setText(SellTipHelper.getBuyText(SellTipHelper.remindKey(detailDeal), "" + status.schedule!!.beginTime))
                mActivity.bottombar.getDetailDeal()!!.begin_time_selltip = status.schedule!!.beginTime
                mActivity.bottombar.getDetailDeal()!!.end_time_selltip = status.schedule!!.endTime
                mActivity.bottombar.setBuyClickLisetner(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        buy()
                    }
                })

                mActivity.bottombar.getBtnBuy().setTextColor(Color.WHITE)
                mActivity.bottombar.getBtnBuy().visibility = View.VISIBLE
                mActivity.bottombar.setSellTipParams(BottomBarStatus.SellTip.SellTipParams(detailDeal.dealId, status.schedule!!.beginTime, status.schedule!!.endTime, detailDeal.title))
                detailDeal.isWillSale = true
                detailDeal.isSchedule = true
            }
        }

        if (!PriceFormatter.isSpecialDeal(detailDeal!!)) {
            // Missing stock counts the same as zero stock. Locked stock above zero shows the lock
            // count instead of the plain sold-out state.
            if (status.stock == null || status.stock!!.total <= 0) {
                if (status.stock != null && status.stock!!.lockTotal > 0) {
                    mActivity.showLockTotal(status.stock!!.lockTotal)
                } else {
                    mActivity.showStockState(0, detailDeal.dealId, detailDeal.title)
                }
                mActivity.bottombar.setAddCartVisible(View.GONE)
                mActivity.bottombar.getBtnBuy().setText("已抢光")
                mActivity.bottombar.getBtnBuy().setBackgroundColor(Color.parseColor("#B6B6B6"))
                mActivity.bottombar.getBtnBuy().setOnClickListener(StockSoldOutClick)
                detailDeal.isStock = true
                detailDeal.isShowSku = false
            }
        }


        // The sku row is hidden when any block above cleared isShowSku, or when there are fewer
        // than two sku items. Otherwise product.sku.items must be non-null.
        if (!detailDeal.isShowSku) {
            mActivity.container.mSku!!.setSkuVisible(View.GONE)
            mActivity.container.mSku!!.setSkuSizeVisible(View.GONE)
        } else if (product!!.sku!!.items!!.isEmpty() || product!!.sku!!.items!!.size <= 1) {
            mActivity.container.mSku!!.setSkuVisible(View.GONE)
            mActivity.container.mSku!!.setSkuSizeVisible(View.GONE)
        } else {
            mActivity.container.mSku!!.setSkuVisible(View.VISIBLE)
            var skuStatus = SkuTipUtil.getSkuTip(product!!.sku!!.items!!)
            mActivity.container.mSku!!.setSkuDesc(skuStatus)
            // The handler reads the deal and product at tap time and builds the bottom bar state
            // from the current cart and buy buttons, so it reflects changes made after binding.
            mActivity.container.mSku!!.setSkuClickListener(object:View.OnClickListener{
                override fun onClick(v: View?) {
                    var activity = mActivity.activity
                    var bottomBarStatus = BottomBarStatus(1002, mActivity.bottombar.getBtnCart(), mActivity.bottombar.getBtnBuy(), mActivity.bottombar.getSellTipParams())
                    DealSkuHelper.startSkuActivity(activity, bottomBarStatus,
                    getDetailDeal2(), getProduct()!!.sku, status.stock)
                    DealStatistics.trackSkuClick(getDetailDeal2().dealId)
                }
            })
            // The size entry is shown only for skus with sizes; its click opens a size page
            // through SchemeHelper with the deal's zid.
            if (product!!.sku!!.hasSize) {
                mActivity.container.mSku!!.setSkuSizeVisible(View.VISIBLE)
                mActivity.container.mSku!!.setSkuSizeClickListener(object:View.OnClickListener{
                    override fun onClick(v: View?) {
                        SchemeHelper.startFromAllScheme(mActivity.activity, "http://th5.m.shop.example/h5/native/sizemodel?zid=" + getDetailDeal2()!!.zid)
                    }
                })
            } else {
                mActivity.container.mSku!!.setSkuSizeVisible(View.GONE)
            }
        }
    }

    /**
     * Shows the sell-tip reminder for the buy button. Because deal is the same object as
     * detailDeal, its begin_time and expire_time are overwritten with the sell-tip times and stay
     * that way after the call.
     */
    fun buy() {
        // The sell tip reuses the current deal with its sell-tip times as the schedule
        val deal = detailDeal
        deal.dealId = deal.dealId
        deal.title = detailDeal.title
        deal.begin_time = detailDeal.begin_time_selltip
        deal.expire_time = detailDeal.end_time_selltip
        SellTipHelper.showSellTip(mActivity!!.activity, mActivity.bottombar.getBtnBuy(), deal, 0)
    }

    /**
     * A null inspection, or one that should not be shown, changes nothing, and getInspection keeps
     * any earlier value.
     */
    fun bindInspection(inspection: Inspection?) {
        if (inspection == null) return
        if (inspection.isShowInspection()) {
            this.inspection = inspection
            val mInspection = mActivity.container.mInspection
            mInspection!!.setInspection(inspection)
            val mInspection2 = mActivity.container.mInspection
            mInspection2!!.visibility = View.VISIBLE
        }
    }

    /**
     * Builds one gallery image per distinct color from the sku items, in first-seen order through
     * a LinkedHashMap. Nothing is shown with fewer than two sku items or fewer than two distinct
     * colors.
     */
    fun initColorGallery(product: Product) {
        val numSku = product.sku?.items?.size
        if (numSku != null && numSku >= 2) {
            val colorImages = LinkedHashMap<String, ProductBase.Image>()
            for (i in 0..numSku - 1) {
                val item = product.sku!!.items!![i]
                if (item.propertyName.contains("颜色")) {
                    // The color name runs from after "颜色-" up to the next ':' or the end
                    var beginIndex = item.propertyName.indexOf("颜色-")
                    // The offset of 3 skips the three characters of "颜色-", e.g. "颜色-Red:12" gives
                    // begin 0, id 3, end 6 and the name "Red".
                    var id = beginIndex + 3
                    var endIndex = item.propertyName.indexOf(":",id)
                    if (endIndex == -1) {
                        endIndex = item.propertyName.length
                    }
                    val splitString = item.propertyName.substring(id,endIndex)
                    // A color already seen keeps the first item's images, so later sizes of the
                    // same color add nothing.
                    if (!colorImages.containsKey(splitString)) {
                        val image = ProductBase.Image()
                        // Sku pictures are used only if bindProduct kept hasSkuImg; otherwise the
                        // item's v pictures are used.
                        if (product.sku!!.hasSkuImg) {
                            image.small = item.skuPicture
                            image.big = item.skuPictureBig
                        } else {
                            image.small = item.vPicture
                            image.big = item.vPictureBig
                        }
                        colorImages[splitString] = image
                    }
                }
            }
            if (colorImages.size < 2) return
            val mColorGallary = mActivity.container.mColorGallary
            mColorGallary!!.setImages(product.base!!.images, ArrayList(colorImages.values), detailDeal, detailDeal.dealId, this.product!!.static_key)
        }
    }

    /**
     * Refreshes the sku row description from status entries chosen elsewhere, e.g. after a pick on
     * the sku screen.
     */
    fun showSkuTip(datas:ArrayList<SkuStatus>){
        mActivity.container.mSku!!.setSkuDesc(SkuTipUtil.getSkuTipResult(datas))
    }

    fun bindBenefit(datas:List<Benefit>?) {
    }

    /**
     * Singleton click handlers that bindStatus installs on the buy button, one for each sold-out
     * or off-shelf cause; each one's onClick body is empty.
     */
    object SoldOutClick : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    object ActivitySoldOutClick : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    object StockSoldOutClick : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    object OffShelfClick : View.OnClickListener {
        override fun onClick(v: View) {}
    }

}
