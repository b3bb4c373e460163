/*
 * Loads and binds a product detail screen. loadProduct fetches the main product record and binds
 * it through DetailController. When that request completes, it starts ten more section loads, and
 * each binds its own result. The Rx requests run on the io scheduler and report on the Android
 * main thread. Each request stores its Disposable in a field from onSubscribe, passes it to
 * DisposableManager.remove on a terminal event, and stop disposes all of them together. If the
 * preload cache is ready, data is bound from it without any request. start wires scroll callbacks
 * for the top bar, the navigation tab and the back-to-top view.
 */
package unnamed

import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import android.text.TextUtils
import android.view.View
import com.fenlezo.zhe800.common.share.utils.FootPrintUtil
import com.fenlezo.zhe800.detail.bean.okhttp.benefit.Benefit
import com.fenlezo.zhe800.detail.bean.okhttp.brand.Brand
import com.fenlezo.zhe800.detail.bean.okhttp.comment.Comment
import com.fenlezo.zhe800.detail.bean.okhttp.graph.Graph
import com.fenlezo.zhe800.detail.bean.okhttp.inspection.Inspection
import com.fenlezo.zhe800.detail.bean.okhttp.operation.Operation
import com.fenlezo.zhe800.detail.bean.okhttp.pricebanner.Pricebanner
import com.fenlezo.zhe800.detail.bean.okhttp.product.Product
import com.fenlezo.zhe800.detail.bean.okhttp.promise.Promise
import com.fenlezo.zhe800.detail.bean.okhttp.promition.Promotion
import com.fenlezo.zhe800.detail.bean.okhttp.shop.Shop
import com.fenlezo.zhe800.detail.bean.okhttp.status.Status
import com.fenlezo.zhe800.detail.customview.DetailPullScrollView
import com.fenlezo.zhe800.framework.app.Tao800Application
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil
import com.fenlezo.zhe800.framework.net.NetworkWorker
import org.json.JSONObject

/**
 * Presenter for a DetailView. The view goes to the base class and is also kept in its own field,
 * so every callback below can reach the screen's dialogs, top bar, navigation and container.
 */
class DetailPresenter2(activity: DetailView) : BasePresenter4<DetailView>(activity), DetailPresenter {
    private val activity: DetailView = activity
    /**
     * Set through setDetailService and never created here. Every Rx load dereferences it with !!,
     * so it must be set before loadProduct or any section load runs.
     */
    private var detailService: ServerApi? = null
    private var loginDialog: DetailDialog? = null
    private var errorDialog: DetailDialog? = null
    /**
     * Each of these fields holds the live subscription of one request. It is written in
     * onSubscribe and released when that request finishes or fails. stop passes all of them to
     * DisposableManager.disposeAll, so a new Rx request needs a field here and a place in that
     * call.
     */
    private var productDisposable: Disposable? = null
    private var statusDisposable: Disposable? = null
    private var promiseDisposable: Disposable? = null
    private var pricebannerDisposable: Disposable? = null
    private var commentDisposable: Disposable? = null
    private var brandDisposable: Disposable? = null
    private var shopDisposable: Disposable? = null
    private var graphDisposable: Disposable? = null
    private var promotionDisposable: Disposable? = null
    private var operationDisposable: Disposable? = null
    private var inspectionDisposable: Disposable? = null
    private var otherDisposable: Disposable? = null
    /**
     * -1f means the value has not been computed yet. The pixel value for 85dp is computed the
     * first time it is needed and reused after that.
     */
    private var scrollThreshold = -1f
    private var topbarOffset = -1f
    /**
     * Both helpers are nullable because stop sets them to null. After that, any !! access to them
     * throws a NullPointerException.
     */
    private var commentHelper: DetailBinder? = DetailBinder(activity, this)
    private var detailModel: DetailController? = DetailController(activity)
    fun setDetailService(detailService: ServerApi?) {
        this.detailService = detailService
    }

    /**
     * Three paths: bind the preloaded product, status and graph; show a retry dialog when the
     * network is down; or request the product and, once that completes, start the section loads.
     * Every retry dialog calls loadProduct again from the top, so the preload and network checks
     * are repeated.
     */
    fun loadProduct() {
        // Preloaded data is bound directly without a request
        if (DetailPreloadState.isLoaded()) {
            // On this path the brand, shop and section requests never start, because the method
            // returns before any request is made.
            detailModel!!.bindProduct(DetailPreloadCache.getProduct()!!)
            detailModel!!.bindStatus(DetailPreloadCache.getStatus())
            detailModel!!.bindGraph(DetailPreloadCache.getGraph())
            if (activity.getLoadingDialog() != null && activity.getLoadingDialog()!!.isShowing) {
                activity.getLoadingDialog()!!.dismiss()
            }
            return
        }
        if (!NetworkStatus.isAvailable()) {
            // The dialog's click handler dismisses it and calls loadProduct again, so each tap is
            // a full new attempt.
            loginDialog = DetailDialog(activity.getDetailActivity(), 1, View.OnClickListener {
                loginDialog!!.dismiss()
                loadProduct()
            })
            loginDialog!!.show()
            return
        }
        // The start time is taken before the request and passed to ErrorReporter.report in
        // onComplete.
        val t0 = System.currentTimeMillis()
        // The paid flag is "1" when ListUtil.isPaid() is true and "0" otherwise. The promotion,
        // pricebanner, operation and benefit requests send the same flag.
        val requestStatus = detailService!!.getProduct(detailModel!!.getDetailDeal2().zid, if (ListUtil.isPaid()) "1" else "0").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        requestStatus.subscribe(object : ResponseObserver<Product>() {
            public override fun onNext(product: Product) {
                // If analytical() or a bind throws, the exception is logged and the error dialog
                // with retry is shown. Nothing further is bound, but onComplete still starts the
                // section loads.
                try {
                    product.analytical()
                    // A product without base counts as a failed load. The return only leaves
                    // onNext, so if the stream completes, onComplete still starts the section
                    // loads.
                    if (product.base == null) {
                        errorDialog = DetailDialog(activity.getDetailActivity(), 0, View.OnClickListener {
                            errorDialog!!.dismiss()
                            loadProduct()
                        })
                        errorDialog!!.show()
                        return
                    }
                    detailModel!!.bindProduct(product)
                    // The brandId decides how the shop is bound. For example, brandId 57 starts
                    // loadBrand and loadShop(true), which binds only shop.base. brandId 0 skips
                    // the brand request and calls loadShop(false), which binds the whole Shop.
                    if (product.base != null && product.base!!.brandId != 0) {
                        loadBrand()
                        loadShop(true)
                    } else {
                        loadShop(false)
                    }
                    if (activity.getLoadingDialog() != null && activity.getLoadingDialog()!!.isShowing) {
                        activity.getLoadingDialog()!!.dismiss()
                    }
                } catch (e: Exception) {
                    SwitchTestLogger.log("" + e.toString())
                    errorDialog = DetailDialog(activity.getDetailActivity(), 0, View.OnClickListener {
                        errorDialog!!.dismiss()
                        loadProduct()
                    })
                    errorDialog!!.show()
                }
            }

            // On failure, no section load is started, because they are launched only from
            // onComplete.
            public override fun onError(e: Throwable) {
                SwitchTestLogger.log("" + e.toString())
                errorDialog = DetailDialog(activity.getDetailActivity(), 0, View.OnClickListener {
                    errorDialog!!.dismiss()
                    loadProduct()
                })
                errorDialog!!.show()
                DisposableManager.remove(productDisposable)
            }

            public override fun onComplete() {
                // The start time is passed as a string together with the request path.
                ErrorReporter.report("" + t0, "/gateway/app/detail/product/v2")
                // The section requests run at the same time and share no state among themselves.
                // Their results bind in whatever order they arrive, and a failure in one does not
                // stop the others.
                loadStatus()
                loadDealJk()
                loadBenefits()
                loadPromotion()
                loadOperation()
                loadPromise()
                loadPricebanner()
                loadInspection()
                loadComment()
                loadGraph()
                // The subscription is released here after the section loads have been started.
                DisposableManager.remove(productDisposable)
            }

            public override fun onSubscribe(d: Disposable) {
                productDisposable = d
            }
        })
    }

    /**
     * Binds the status section. It is public, so it can be called again outside the product flow.
     */
    fun loadStatus() {
        detailService!!.getStatus(detailModel!!.getDetailDeal2().zid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResponseObserver<Status>() {
            public override fun onNext(status: Status) {
                // A parse or bind failure is swallowed silently, and that section stays unbound.
                try {
                    status.analytical()
                    detailModel!!.bindStatus(status)
                } catch (e: Exception) {
                }
            }

            public override fun onError(e: Throwable) {
                SwitchTestLogger.log("" + e.toString())
                DisposableManager.remove(statusDisposable)
            }

            public override fun onComplete() {
                // The share info is loaded when the status stream completes, even if parsing in
                // onNext failed. It is not loaded if the stream ends in onError.
                loadShareInfo(null)
                DisposableManager.remove(statusDisposable)
            }

            public override fun onSubscribe(d: Disposable) {
                statusDisposable = d
            }
        })
    }

    /**
     * isBrandShop is chosen by the product's brandId in loadProduct.
     */
    private fun loadShop(isBrandShop: Boolean) {
        detailService!!.getShop(detailModel!!.getDetailDeal2().zid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResponseObserver<Shop>() {
            public override fun onNext(shop: Shop) {
                try {
                    shop.analytical()
                    if (isBrandShop) detailModel!!.bindShopBase(shop.base) else detailModel!!.bindShop(shop)
                } catch (e: Exception) {
                }
            }

            public override fun onError(e: Throwable) {
                SwitchTestLogger.log("" + e.toString())
                DisposableManager.remove(shopDisposable)
            }

            public override fun onComplete() {
                DisposableManager.remove(shopDisposable)
            }

            public override fun onSubscribe(d: Disposable) {
                shopDisposable = d
            }
        })
    }

    private fun loadBrand() {
        detailService!!.getBrand(detailModel!!.getDetailDeal2().zid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResponseObserver<Brand>() {
            public override fun onNext(brand: Brand) {
                try {
                    brand.analytical()
                    detailModel!!.bindBrand(brand)
                } catch (e: Exception) {
                }
            }

            public override fun onError(e: Throwable) {
                SwitchTestLogger.log("" + e.toString())
                DisposableManager.remove(brandDisposable)
            }

            public override fun onComplete() {
                DisposableManager.remove(brandDisposable)
            }

            public override fun onSubscribe(d: Disposable) {
                brandDisposable = d
            }
        })
    }

    private fun loadPromotion() {
        detailService!!.getPromotion(detailModel!!.getDetailDeal2().zid, if (ListUtil.isPaid()) "1" else "0").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResponseObserver<Promotion>() {
            public override fun onNext(promotion: Promotion) {
                try {
                    promotion.analytical()
                    detailModel!!.bindPromotion(promotion)
                } catch (e: Exception) {
                }
            }

            public override fun onError(e: Throwable) {
                SwitchTestLogger.log("" + e.toString())
                DisposableManager.remove(promotionDisposable)
            }

            public override fun onComplete() {
                DisposableManager.remove(promotionDisposable)
            }

            public override fun onSubscribe(d: Disposable) {
                promotionDisposable = d
            }
        })
    }

    private fun loadComment() {
        detailService!!.getComment(detailModel!!.getDetailDeal2().zid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResponseObserver<Comment>() {
            public override fun onNext(comment: Comment) {
                // Each step below depends on the one before it. If the first bind throws, the hot
                // comment and the questions are not bound either, and the stack trace is printed.
                try {
                    comment.analytical()
                    detailModel!!.bindComment(comment)
                    commentHelper!!.bindHotestComment(comment)
                    detailModel!!.bindQuestions(comment.questions)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            public override fun onError(e: Throwable) {
                SwitchTestLogger.log("" + e.toString())
                DisposableManager.remove(commentDisposable)
            }

            public override fun onComplete() {
                DisposableManager.remove(commentDisposable)
            }

            public override fun onSubscribe(d: Disposable) {
                commentDisposable = d
            }
        })
    }

    /**
     * Uses NetworkWorker instead of the Rx service, so no Disposable is kept and stop cannot
     * cancel this request.
     */
    private fun loadBenefits() {
        val benefitParams = RequestParams4()
        benefitParams.put("productId", detailModel!!.getDetailDeal2().zid)
        benefitParams.put("paid", if (ListUtil.isPaid()) "1" else "0")
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(benefitParams.build(), "http://shop.example/gateway/app/detail/benefit/v2"), object : NetworkWorker.ICallback {
            override fun onResponse(i: Int, s: String?) {
                try {
                    // Only a 200 response with a body that CommonUtils2 does not treat as empty is
                    // parsed. Any other response leaves the benefit section unbound.
                    if (i == 200 && !CommonUtils2.isEmptyOrNull(s)) {
                        val benefitJson = JSONObject(s)
                        // Each top-level key holds one benefit. Values that JsonStringChecker
                        // marks invalid are skipped, as are values JsonParser2 cannot turn into a
                        // Benefit, so the list can be shorter than the key count.
                        val iterator = benefitJson.keys()
                        val benefits = ArrayList<Benefit>()
                        while (iterator.hasNext()) {
                            val b_json = benefitJson.getString(iterator.next())
                            if (JsonStringChecker.isInvalid(b_json)) continue
                            val benefit = JsonParser2.parse(b_json, Benefit::class.java)
                            if (benefit != null) {
                                benefits.add(benefit)
                            }
                        }
                        if (benefits.size > 0) {
                            // Sort benefits by ascending order
                            run {
                                // Inside this block, i is the outer loop index and hides the HTTP
                                // status parameter of the same name.
                                var i = 0
                                val benefitListSize2 = benefits.size - 1
                                while (i < benefitListSize2) {
                                    val benefitListSize3 = benefits.size - 1
                                    // Exchange sort: the element at i is compared with each later
                                    // element, and the two are swapped whenever the later one has
                                    // a smaller order. For example, orders [3,1,2] become [1,3,2]
                                    // at i=0, j=1, then [1,2,3] at i=1, j=2.
                                    for (j in i + 1..benefitListSize3) {
                                        if (benefits[i].order > benefits[j].order) {
                                            val temp = benefits[i]
                                            // After removeAt(i), the element that was at j sits at
                                            // j-1. It is inserted at i, and its old copy, now back
                                            // at j, is removed. temp is then put at j, so these
                                            // four calls together swap positions i and j.
                                            benefits.removeAt(i)
                                            benefits.add(i, benefits[j - 1])
                                            benefits.removeAt(j)
                                            benefits.add(j, temp)
                                        }
                                    }
                                    i++
                                }
                            }
                            // bindBenefit is called only when at least one benefit was parsed. An
                            // empty result leaves whatever was bound before.
                            detailModel!!.bindBenefit(benefits)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * Loads a value into the deal's jk field. When the page's posType is valid, StatisticHelper3
     * makes the request; otherwise the URL is built from the deal's out, dealId and zid. In both
     * cases only a 200 response is stored, and a null body is stored as "".
     */
    private fun loadDealJk() {
        if (PosTypeHelper.isValidPosType(StatisticHelper2.pageModel.posType)) {
            StatisticHelper3.requestOutUrl(detailModel!!.getDetailDeal2().dealId, detailModel!!.getDetailDeal2().zid, "", object : NetworkWorker.ICallback {
                override fun onResponse(i: Int, s: String?) {
                    if (i == 200) {
                        try {
                            detailModel!!.getDetailDeal2().jk=s ?: ""
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        } else {
            NetworkWorker.getInstance().get(CommonUtils2.buildWebUrl(detailModel!!.getDetailDeal2().out, detailModel!!.getDetailDeal2().dealId, detailModel!!.getDetailDeal2().zid), object : NetworkWorker.ICallback {
                override fun onResponse(i: Int, s: String?) {
                    if (i == 200) {
                        try {
                            detailModel!!.getDetailDeal2().jk=s ?: ""
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        }
    }

    /**
     * The parameter is named active but holds a Pricebanner. Like loadStatus, this method is
     * public.
     */
    fun loadPricebanner() {
        detailService!!.getPricebanner(detailModel!!.getDetailDeal2().zid, if (ListUtil.isPaid()) "1" else "0").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResponseObserver<Pricebanner>() {
            public override fun onNext(active: Pricebanner) {
                try {
                    active.analytical()
                    detailModel!!.bindPricebanner(active)
                } catch (e: Exception) {
                }
            }

            public override fun onError(e: Throwable) {
                SwitchTestLogger.log("" + e.toString())
                DisposableManager.remove(pricebannerDisposable)
            }

            public override fun onComplete() {
                DisposableManager.remove(pricebannerDisposable)
            }

            public override fun onSubscribe(d: Disposable) {
                pricebannerDisposable = d
            }
        })
    }

    private fun loadOperation() {
        // This is the only section request that also sends the user id.
        detailService!!.getOperation(detailModel!!.getDetailDeal2().zid, ListUtil.getUserId(), if (ListUtil.isPaid()) "1" else "0").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResponseObserver<Operation>() {
            public override fun onNext(operation: Operation) {
                try {
                    operation.analytical()
                    detailModel!!.bindOperation(operation)
                } catch (e: Exception) {
                }
            }

            public override fun onError(e: Throwable) {
                SwitchTestLogger.log("" + e.toString())
                DisposableManager.remove(operationDisposable)
            }

            public override fun onComplete() {
                DisposableManager.remove(operationDisposable)
            }

            public override fun onSubscribe(d: Disposable) {
                operationDisposable = d
            }
        })
    }

    private fun loadPromise() {
        detailService!!.getPromise(detailModel!!.getDetailDeal2().zid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResponseObserver<Promise>() {
            public override fun onNext(promise: Promise) {
                try {
                    promise.analytical()
                    detailModel!!.bindPromise(promise)
                } catch (e: Exception) {
                }
            }

            public override fun onError(e: Throwable) {
                SwitchTestLogger.log("" + e.toString())
                DisposableManager.remove(promiseDisposable)
            }

            public override fun onComplete() {
                DisposableManager.remove(promiseDisposable)
            }

            public override fun onSubscribe(d: Disposable) {
                promiseDisposable = d
            }
        })
    }

    private fun loadInspection() {
        detailService!!.getInspection(detailModel!!.getDetailDeal2().zid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResponseObserver<Inspection>() {
            public override fun onNext(inspection: Inspection) {
                try {
                    inspection.analytical()
                    detailModel!!.bindInspection(inspection)
                } catch (e: Exception) {
                }
            }

            public override fun onError(e: Throwable) {
                SwitchTestLogger.log("" + e.toString())
                DisposableManager.remove(inspectionDisposable)
            }

            public override fun onComplete() {
                DisposableManager.remove(inspectionDisposable)
            }

            public override fun onSubscribe(d: Disposable) {
                inspectionDisposable = d
            }
        })
    }

    private fun loadGraph() {
        detailService!!.getGraph(detailModel!!.getDetailDeal2().zid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResponseObserver<Graph>() {
            public override fun onNext(graph: Graph) {
                try {
                    graph.analytical()
                    detailModel!!.bindGraph(graph)
                } catch (e: Exception) {
                }
            }

            public override fun onError(e: Throwable) {
                SwitchTestLogger.log("" + e.toString())
                DisposableManager.remove(graphDisposable)
            }

            public override fun onComplete() {
                DisposableManager.remove(graphDisposable)
            }

            public override fun onSubscribe(d: Disposable) {
                graphDisposable = d
            }
        })
    }

    /**
     * Sets the deal's shareInfo, using share type 33 for both the cached JSON and the network
     * request. Cached JSON is tried first. If it is empty or fails to parse, the code falls
     * through to the network request. callback.onLoaded runs only after shareInfo has been set, so
     * a failed request never calls it.
     */
    override fun loadShareInfo(callback: ShareCallback?) {
        val json = CommonUtils2.getShareInfo(33)
        if (!TextUtils.isEmpty(json)) {
            try {
                detailModel!!.getDetailDeal2().shareInfo=ShareInfo(JSONObject(json))
                // The share mark is shown only when shareInfo exists, invites are enabled and the
                // user is logged in. Otherwise it is set to GONE.
                activity.getTopbar().setShareMarkVisibility(if (detailModel!!.getDetailDeal2().shareInfo != null && detailModel!!.getDetailDeal2().shareInfo!!.isInviteEnabled() && Tao800Application.isUserLoggedIn()) View.VISIBLE else View.GONE)
                if (callback != null) {
                    callback.onLoaded()
                }
                return
            } catch (e: Exception) {
            }
        }
        val rp = RequestParams4()
        rp.put("share_type", 33)
        // On success, the response is saved with CommonUtils2.saveShareInfo, so the next call can
        // take the cached branch. A non-200 response or a parse failure changes nothing.
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(rp.build(), NetworkUtils.getNetwork().GET_SOCIAL_SHARE_CONTENT), object : NetworkWorker.ICallback {
            override fun onResponse(i: Int, s: String?) {
                if (i == 200) {
                    try {
                        detailModel!!.getDetailDeal2().shareInfo=ShareInfo(JSONObject(s))
                        CommonUtils2.saveShareInfo(s, 33)
                        activity.getTopbar().setShareMarkVisibility(if (detailModel!!.getDetailDeal2().shareInfo != null && detailModel!!.getDetailDeal2().shareInfo!!.isInviteEnabled() && Tao800Application.isUserLoggedIn()) View.VISIBLE else View.GONE)
                        if (callback != null) {
                            callback.onLoaded()
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        })
    }

    /**
     * Registers a single scroll listener. Sharing, tab selection, top bar position and back-to-top
     * visibility are all handled from it.
     */
    override fun start() {
        activity.getScrollView().setScrollChangeListener(object : DetailPullScrollView.ScrollChangeListener {
            override fun onShareClick() {
                ShareTextHelper.share(activity.getDetailActivity(), detailModel!!.getDetailDeal2())
            }

            // When a scroll ends, the first switch line whose top is still lower than 85dp picks
            // the tab. The comment line picks tab 0, the graph line tab 1, the recommend line tab
            // 2, and none of them picks tab 3. For example, if the comment line's top is at 40px
            // and the graph line's top is at 600px, with 85dp being 255px, tab 1 is selected.
            override fun onScrollEnd() {
                updateTopbarPosition()
                val offset1 = DensityUtil.dpToPx(activity.getDetailActivity(), 85f)
                val offsetUp = DensityUtil.dpToPx(activity.getDetailActivity(), 5f)
                val offsetDown = DensityUtil.dpToPx(activity.getDetailActivity(), 165f)
                val recommendSwitch = ViewUtils.getViewTopInWindow(activity.getContainer().findCachedView(ViewIds3.detail_recommend_switch_line))
                SwitchTestLogger.log("switch-test", "initRecommend y:$recommendSwitch")
                val screenHeight = ScreenUtil.HEIGHT
                if (ViewUtils.getViewTopInWindow(activity.getContainer().findCachedView(ViewIds3.detail_comment_switch_line)) > offset1) {
                    activity.getNavigation()!!.selectTab(0)
                } else if (ViewUtils.getViewTopInWindow(activity.getContainer().findCachedView(ViewIds3.detail_graph_switch_line)) > offset1) {
                    activity.getNavigation()!!.selectTab(1)
                } else if (ViewUtils.getViewTopInWindow(activity.getContainer().findCachedView(ViewIds3.detail_recommend_switch_line)) > offset1) {
                    activity.getNavigation()!!.selectTab(2)
                } else {
                    SwitchTestLogger.log("switch-test", "initRecommend")
                    activity.getNavigation()!!.selectTab(3)
                }
            }

            // Back-to-top is VISIBLE while the switch view's Y position is at or below the 85dp
            // threshold, and GONE once it goes past it.
            override fun onScrollChanged() {
                if (scrollThreshold == -1f) {
                    scrollThreshold = DensityUtil.dpToPx(activity.getDetailActivity(), 85f)
                }
                activity.getBackTop().setVisibility(if (activity.getContainer().mSwitch!!.getPositionY() <= scrollThreshold) View.VISIBLE else View.GONE)
            }
        })
    }

    /**
     * Throws a NullPointerException if called after stop, because stop clears the model.
     */
    override fun getDetailModel(): DetailController {
        return detailModel!!
    }

    /**
     * All disposables are disposed first and the footprint for the deal id is added. Only then are
     * the helpers cleared, because the footprint step still reads detailModel. The whole block is
     * in a try, so a second stop, where detailModel is already null, throws inside the try and the
     * exception is swallowed.
     */
    override fun stop() {
        try {
            DisposableManager.disposeAll(productDisposable, statusDisposable, promiseDisposable, pricebannerDisposable, commentDisposable, brandDisposable, shopDisposable, graphDisposable, promotionDisposable, operationDisposable, inspectionDisposable, otherDisposable)
            FootPrintUtil.getInstance().addFootPrintAsync(detailModel!!.getDetailDeal2().dealId)
            commentHelper = null
            detailModel = null
        } catch (e: Exception) {
        }
    }

    /**
     * Both the top bar alpha and the navigation offset get the image pager's bottom position minus
     * 85dp in pixels. For example, with a bottom at 400px and 85dp equal to 255px, both receive
     * 145. The value goes negative once the pager scrolls above that line.
     */
    fun updateTopbarPosition() {
        if (topbarOffset == -1f) {
            topbarOffset = DensityUtil.dpToPx(activity.getDetailActivity(), 85f)
        }
        activity.getTopbar().updateAlphaByScroll(activity.getContainer().mImagePager!!.getBottomPosition() - topbarOffset)
        activity.getNavigation().setScrollOffset(activity.getContainer().mImagePager!!.getBottomPosition() - topbarOffset)
    }

    /**
     * Called by loadShareInfo only after shareInfo has been assigned from the cache or the
     * network.
     */
    interface ShareCallback {
        fun onLoaded()
    }
}
