package com.fenlezo.zhe800.detail.activity

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.fenlezo.zhe800.detail.base.DetailBaseActivity
import com.fenlezo.zhe800.detail.component.DetailBottombar
import com.fenlezo.zhe800.detail.component.DetailCmtlist
import com.fenlezo.zhe800.detail.component.DetailContainer
import com.fenlezo.zhe800.detail.component.DetailNavigation
import com.fenlezo.zhe800.detail.component.DetailTopbar
import com.fenlezo.zhe800.detail.component.bar.DetailBottomBarAddCart
import com.fenlezo.zhe800.detail.component.bar.DetailBottomBarLockStock
import com.fenlezo.zhe800.detail.component.bar.DetailBottombarRecommend
import com.fenlezo.zhe800.detail.customview.DetailPullScrollView
import com.fenlezo.zhe800.im.model.XmppInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CartAddEvent
import unnamed.DetailPresenter2
import unnamed.DetailView
import unnamed.LoadingDialog
import unnamed.ViewIds3
import unnamed.ViewUtils

/**
 * The native deal detail screen. It takes the deal from the "detailDeal" extra (read by
 * DetailController), builds its parts in code, and lets DetailPresenter2 load the deal from the
 * detail service and bind it. The parts stack as: scroll view with the content container, the top
 * bar with the tab bar under it, the back-to-top button, the bottom bars, and the comment list,
 * which slides in over everything.
 */
class DetailActivity : DetailBaseActivity<DetailPresenter2>(), DetailView {

    private lateinit var root: FrameLayout
    private lateinit var mScrollView: DetailPullScrollView
    private lateinit var mContainer: DetailContainer
    private lateinit var mTopbar: DetailTopbar
    private lateinit var mNavigation: DetailNavigation
    private lateinit var mBottombar: DetailBottombar
    private lateinit var mCmtlist: DetailCmtlist
    private lateinit var mBackTop: ImageView
    private lateinit var mLockStockBar: DetailBottomBarLockStock
    private lateinit var mRecommendBar: DetailBottombarRecommend
    private lateinit var mAddCartBar: DetailBottomBarAddCart
    private var mLoadingDialog: LoadingDialog? = null
    private var recommendBound = false

    /** The countdown shown in the top bar, driven by the price banner. */
    val countdownBar: DetailTopbar
        get() = mTopbar

    override fun initView() {
        root = FrameLayout(this)
        val match = ViewGroup.LayoutParams.MATCH_PARENT
        val wrap = ViewGroup.LayoutParams.WRAP_CONTENT

        mScrollView = DetailPullScrollView(this)
        mScrollView.id = ViewIds3.detail_container
        mContainer = DetailContainer(this)
        mScrollView.addView(mContainer, FrameLayout.LayoutParams(match, wrap))
        root.addView(mScrollView, FrameLayout.LayoutParams(match, match))

        val topLayer = LinearLayout(this)
        topLayer.orientation = LinearLayout.VERTICAL
        mTopbar = DetailTopbar(this)
        mNavigation = DetailNavigation(this)
        topLayer.addView(mTopbar, LinearLayout.LayoutParams(match, wrap))
        topLayer.addView(mNavigation, LinearLayout.LayoutParams(match, wrap))
        root.addView(topLayer, FrameLayout.LayoutParams(match, wrap, Gravity.TOP))

        val bottomLayer = LinearLayout(this)
        bottomLayer.orientation = LinearLayout.VERTICAL
        mLockStockBar = DetailBottomBarLockStock(this)
        mRecommendBar = DetailBottombarRecommend(this)
        mAddCartBar = DetailBottomBarAddCart(this)
        mAddCartBar.visibility = View.GONE
        mBottombar = DetailBottombar(this)
        bottomLayer.addView(mLockStockBar, LinearLayout.LayoutParams(match, wrap))
        bottomLayer.addView(mRecommendBar, LinearLayout.LayoutParams(match, wrap))
        bottomLayer.addView(mAddCartBar, LinearLayout.LayoutParams(match, wrap))
        bottomLayer.addView(mBottombar, LinearLayout.LayoutParams(match, wrap))
        root.addView(bottomLayer, FrameLayout.LayoutParams(match, wrap, Gravity.BOTTOM))

        // Shown by the presenter once the content has scrolled past the switch line.
        mBackTop = ImageView(this)
        mBackTop.setImageResource(android.R.drawable.arrow_up_float)
        mBackTop.visibility = View.GONE
        val size = (48 * resources.displayMetrics.density).toInt()
        val backTopParams = FrameLayout.LayoutParams(size, size, Gravity.BOTTOM or Gravity.END)
        backTopParams.bottomMargin = size * 2
        backTopParams.rightMargin = size / 3
        root.addView(mBackTop, backTopParams)

        mCmtlist = DetailCmtlist(this)
        mCmtlist.visibility = View.GONE
        root.addView(mCmtlist, FrameLayout.LayoutParams(match, match))

        setContentView(root)
        mLoadingDialog = LoadingDialog(this)
        EventBus.getDefault().register(this)
    }

    override fun initPresenter() {
        presenter = DetailPresenter2(this)
        presenter.setDetailService(getDetailComponent().getServerApi())
    }

    override fun initData() {
        mLoadingDialog?.show()
        presenter.loadProduct()
    }

    override fun onBackPressed() {
        if (mCmtlist.visibility == View.VISIBLE) {
            ViewUtils.hideCmtlist(mCmtlist)
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        mLoadingDialog?.dismiss()
        super.onDestroy()
    }

    // ---- DetailView ----

    override fun getActivity(): Activity = this

    override fun getDetailActivity(): Activity = this

    override fun getThis(): Activity = this

    override fun getContainer(): DetailContainer = mContainer

    override fun getDetailContent(): DetailContainer = mContainer

    fun getDetailContainer(): DetailContainer = mContainer

    override fun getTopbar(): DetailTopbar = mTopbar

    override fun getTopBar(): DetailTopbar = mTopbar

    override fun getBottombar(): DetailBottombar = mBottombar

    override fun getBottomBar(): DetailBottombar = mBottombar

    override fun getNavigation(): DetailNavigation = mNavigation

    override fun getTabBar(): DetailNavigation = mNavigation

    override fun getScrollView(): DetailPullScrollView = mScrollView

    override fun getCmtlist(): DetailCmtlist = mCmtlist

    override fun getBackTop(): View = mBackTop

    override fun getBackToTopView(): View = mBackTop

    override fun getLoadingDialog(): Dialog? = mLoadingDialog

    override fun showLockTotal(lockTotal: Int) {
        mLockStockBar.showLockStockCount(lockTotal)
    }

    /** Sold out (0) or off the shelf (1): offers similar deals above the bottom bar. */
    override fun showStockState(state: Int, dealId: String?, title: String?) {
        mLockStockBar.showLockStockCount(0)
        // The bar inflates its layout on each bind, so it is bound once per page.
        if (recommendBound) return
        recommendBound = true
        mRecommendBar.bind(state, dealId ?: "", title ?: "")
    }

    // ---- BaseView ----

    override fun showLoading() {
        if (!isFinishing) mLoadingDialog?.show()
    }

    override fun hideLoading() {
        mLoadingDialog?.dismiss()
    }

    override fun showLoadError() {
        hideLoading()
        Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show()
    }

    // The detail page opens no IM session; the seller chat is reached through the IM scheme.
    override fun onXmppConfigLoaded(xmppInfo: XmppInfo?) {}

    override fun onXmppConfigFailed() {}

    // ---- calls from the detail parts ----

    /** A countdown (sale start or end) ran out: the sale state is loaded again. */
    fun onCountdownFinished() {
        mTopbar.stopCountdown()
        presenter.loadStatus()
    }

    /** Tapping the product row of the comment list returns to the deal. */
    fun onProductLayerClick() {
        ViewUtils.hideCmtlist(mCmtlist)
        mScrollView.smoothScrollTo(0, 0)
    }

    /** The cart request succeeded: the go-to-cart bar appears over the bottom bar. */
    fun onAddedToCart(imageUrl: String?) {
        mAddCartBar.setDealId(presenter.getDetailModel().getDetailDeal2().dealId)
        mAddCartBar.visibility = View.VISIBLE
        Toast.makeText(this, "已加入购物车", Toast.LENGTH_SHORT).show()
    }

    /** The SKU sheet added this deal to the cart. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCartAdd(event: CartAddEvent) {
        if (event.isSuccess) onAddedToCart(event.imageUrl)
    }

    /** The cart request ended, whatever its outcome. */
    fun onAddCartFinished() {
        hideLoading()
    }
}
