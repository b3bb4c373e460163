/*
 * Connects the product detail screen's clicks to navigation, scrolling, sharing and the sliding
 * comment list. It reads deal data from mPresenter.detailModel and views from mActivity. The
 * constructor registers every listener at once, so all views it touches must exist before a
 * DetailBinder is built. Every way of opening the comment list goes through showCommentList, which
 * shares the ViewUtils.isFastClick debounce with any other caller. Tab and back-to-top clicks use
 * TrackedClickListener subclasses that supply tracking fields and then scroll the scroll view.
 */
package unnamed

import android.animation.ObjectAnimator
import android.content.Intent
import android.util.Log
import android.view.View
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper
import com.fenlezo.zhe800.detail.bean.okhttp.comment.Comment
import com.fenlezo.zhe800.detail.component.container.DetailComment2
import com.fenlezo.zhe800.detail.component.container.DetailImagePager
import com.fenlezo.zhe800.detail.component.container.DetailRecommend
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil

/**
 * Keeps no state beyond the two constructor references, and every handler reads the deal from the
 * presenter at click time, so later model updates are picked up.
 */
class DetailBinder(private val mActivity: DetailView, private val mPresenter: DetailPresenter) {

    init {
        // mImagePager, mComment and mQuestions are dereferenced with !! while listeners are bound,
        // so construction throws if any of them is null.
        bindListeners()
    }

    /**
     * Opens the list with the given type and -1 as the hot-tag comment id, whereas
     * bindHotestComment passes a real comment id.
     */
    fun openCommentList(type: Int) {
        showCommentList(type, -1)
    }

    /**
     * Does nothing inside the isFastClick debounce window. Otherwise it slides the list in, binds
     * the product header, and then either loads comments or shows the empty state;
     * ViewUtils.hideCmtlist plays the reverse slide.
     */
    private fun showCommentList(type: Int, hotTagCommentId: Int?) {
        if (!ViewUtils.isFastClick()) {
            mActivity.cmtlist.visibility = View.VISIBLE
            // translationX runs from the screen width to 0 over 300 ms. For example, if
            // ScreenUtil.getWidth returns 1080, the list moves from 1080 to 0 and enters from
            // off-screen right.
            val ani4 = ObjectAnimator.ofFloat(mActivity.cmtlist, "translationX", ScreenUtil.getWidth().toFloat(), 0f)
            ani4.duration = 300
            ani4.start()
            // firstImageUrl and title are asserted non-null, so a deal missing either throws here
            // after the list has already been made visible.
            mActivity.cmtlist.bindProduct(mPresenter.detailModel.deal.firstImageUrl!!, mPresenter.detailModel.deal.title!!, mPresenter.detailModel.deal.currPrice)
            if (mPresenter.detailModel.getInspection() != null) {
                mActivity.cmtlist.bindInspection(mPresenter.detailModel.getInspection())
            }
            // Comments load only when the comment, its statistics and a totalNum above zero are
            // all present; a null comment, null statistics or a zero count each lead to
            // showNoComment.
            if (mPresenter.detailModel.getComment() != null && mPresenter.detailModel.getComment()!!.statistics != null && mPresenter.detailModel.getComment()!!.statistics!!.totalNum > 0) {
                mActivity.cmtlist.updateStatistics(mPresenter.detailModel.getComment()!!)
                // A null or empty tag list skips bindCommentTags.
                if (mPresenter.detailModel.getComment()!!.statistics!!.commentTags != null && !mPresenter.detailModel.getComment()!!.statistics!!.commentTags!!.isEmpty()) {
                    mActivity.cmtlist.bindCommentTags(mPresenter.detailModel.getComment()!!.statistics!!.commentTags, mPresenter.detailModel.deal.dealId)
                }
                mActivity.cmtlist.hideNoComment()
                // type and hotTagCommentId pass through unchanged from the caller.
                mActivity.cmtlist.reloadComments(mPresenter.detailModel.deal.zid, type, hotTagCommentId)
            } else {
                mActivity.cmtlist.showNoComment()
            }
            // Runs on both the comment and the empty branch, so the top bar is set fully opaque
            // whenever the list opens.
            mActivity.topBar.setBarAlpha(1f)
        }
    }

    /**
     * comment must be non-null or the !! throws. The pager's comment listener is set only when a
     * hottest comment exists whose content CategoryUtil.isValidContent accepts. Its click opens
     * the list with type -2 and that comment's id, then tracks the click with the product's
     * dealId, which must also be non-null.
     */
    fun bindHotestComment(comment: Comment?) {
        if (comment!!.hotest != null && CategoryUtil.isValidContent(comment.hotest!!.content)) {
            mActivity.detailContent.mImagePager!!.setCommentListener(View.OnClickListener {
                showCommentList(-2, comment.hotest!!.commentId)
                DealStatistics.trackEvaluationPicClick(mPresenter.detailModel.getProduct()!!.base!!.dealId.toString())
            })
        }
    }

    private fun bindListeners() {
        mActivity.topBar.setShareListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try {
                    // When share info is present the share runs at once. Otherwise loadShareInfo
                    // fetches it and the share runs from onLoaded. The click is tracked in both
                    // branches right away, before any load finishes.
                    if (mPresenter.detailModel.deal.shareInfo != null) {
                        ShareTextHelper.share(mActivity.`this`, mPresenter.detailModel.deal)
                    } else {
                        mPresenter.loadShareInfo(object : DetailPresenter2.ShareCallback {
                            override fun onLoaded() {
                                ShareTextHelper.share(mActivity.`this`, mPresenter.detailModel.deal)
                            }
                        })
                    }
                    DealStatistics.trackShareClick(mPresenter.detailModel.deal.dealId)
                } catch (e: Exception) {
                    Log.e("DetailBinder", "share click handling failed", e)
                }
            }
        })
        mActivity.bottomBar.setImListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Opens the customer service page with zid, dealId, subjectId and sellerId
                // appended as query values, concatenated as they are without encoding.
                SchemeHelper.startFromAllScheme(mActivity.`this`, "http://th5.shop.example/h5/imconsulting/view"
                        + "?zid=" + mPresenter.detailModel.deal.zid
                        + "&dealId=" + mPresenter.detailModel.deal.dealId
                        + "&subjectId=" + mPresenter.detailModel.deal.subjectId
                        + "&sellerId=" + mPresenter.detailModel.deal.sellerId
                        + "&resource=detail")
                DealStatistics.trackCustomService(mPresenter.detailModel.deal.dealId)
            }
        })

        mActivity.detailContent.mImagePager!!.setIDetailImagePagerListener(object : DetailImagePager.ImagePagerListener {
            override fun onDetailRequested() {
                // Scrolls so the bottom of mInfo sits 85 dip, converted by ScreenUtil.dip2px,
                // below the viewport top. For example, with mInfo 2000 px tall and dip2px giving
                // 255, the target is 1745; the graphic tab uses the same target.
                mActivity.scrollView.smoothScrollTo(0, mActivity.detailContent.mInfo!!.getMeasuredHeight() - ScreenUtil.dip2px(mActivity.`this`, 85f))
            }
        })
        mActivity.detailContent.mComment!!.setDetailCommentTagListener(object : DetailComment2.OnTagClickListener {
            override fun onTagClick(type: Int) {
                // Tag clicks pass the tag's type straight to openCommentList.
                openCommentList(type)
            }
        })
        mActivity.topBar.setFinishListener(View.OnClickListener { mActivity.`this`.finish() })
        mActivity.bottomBar.setCartListener(View.OnClickListener {
            SchemeHelper.startFromAllScheme(mActivity.`this`, "shopapp://m.shop.example/mid/cart/home")
            DealStatistics.trackShopCartsClick(mPresenter.detailModel.deal.dealId)
        })

        mActivity.detailContent.mComment!!.setCmtlistListener(View.OnClickListener {
            // The view-all entry opens the list with type -2 and the default -1 hot-tag id.
            openCommentList(-2)
            //点击评价预览
            DealStatistics.trackEvaluationViewAll(mPresenter.detailModel.deal.dealId)
        })
        mActivity.detailContent.mQuestions!!.setQuestionListListener(View.OnClickListener {
            // The extra fromwho=from_dealdetail travels on the Intent handed to
            // startFromAllScheme, together with the questions page address built from zid.
            val intent = Intent()
            intent.putExtra("fromwho", "from_dealdetail")
            val questionsDetailURL = "https://th5.shop.example/h5/questions?productId=" + mPresenter.detailModel.deal.zid
            SchemeHelper.startFromAllScheme(mActivity.`this`, questionsDetailURL, intent)
            // Android applies overridePendingTransition only when it is called right after an
            // activity is started, so it must stay directly after startFromAllScheme.
            mActivity.`this`.overridePendingTransition(AnimRes.in_from_right, AnimRes.anim_no_fade)
            DealStatistics.trackAskOthers(mPresenter.detailModel.deal.dealId)
        })

        // All five TrackedClickListener objects share model index 1, item index 1 and visit type
        // page_clicks, and differ only in model name and scroll target. static_key is read from
        // the deal on every call.
        mActivity.backToTopView.setOnClickListener(object : TrackedClickListener() {
            override fun getModelIndex(): String {
                return "1"
            }

            override fun getModelItemIndex(): String {
                return "1"
            }

            override fun getStaticKey(): String {
                return mPresenter.detailModel.deal.static_key
            }

            override fun getVisitType(): String {
                return "page_clicks"
            }

            override fun getModelName(): String {
                return "top"
            }

            override fun onClick(v: View) {
                // In each of these listeners the base onClick runs before the scroll.
                super.onClick(v)
                mActivity.scrollView.smoothScrollTo(0, 0)
            }
        })
        mActivity.tabBar.setProductTabListener(object : TrackedClickListener() {
            override fun getModelIndex(): String {
                return "1"
            }

            override fun getModelItemIndex(): String {
                return "1"
            }

            override fun getStaticKey(): String {
                return mPresenter.detailModel.deal.static_key
            }

            override fun getVisitType(): String {
                return "page_clicks"
            }

            override fun getModelName(): String {
                return "product"
            }

            override fun onClick(v: View) {
                super.onClick(v)
                mActivity.scrollView.smoothScrollTo(0, 0)
            }
        })
        mActivity.tabBar.setEvaluationTabListener(object : TrackedClickListener() {
            override fun getModelIndex(): String {
                return "1"
            }

            override fun getModelItemIndex(): String {
                return "1"
            }

            override fun getStaticKey(): String {
                return mPresenter.detailModel.deal.static_key
            }

            override fun getVisitType(): String {
                return "page_clicks"
            }

            override fun getModelName(): String {
                return "evaluation"
            }

            override fun onClick(v: View) {
                super.onClick(v)
                // Scrolls so the top of the comment section, from getCommentTopHeight, lands 85
                // dip below the viewport top.
                mActivity.scrollView.smoothScrollTo(0, mActivity.detailContent.getCommentTopHeight() - ScreenUtil.dip2px(mActivity.`this`, 85f))
            }
        })
        mActivity.tabBar.setGraphicTabListener(object : TrackedClickListener() {
            override fun getModelIndex(): String {
                return "1"
            }

            override fun getModelItemIndex(): String {
                return "1"
            }

            override fun getStaticKey(): String {
                return mPresenter.detailModel.deal.static_key
            }

            override fun getVisitType(): String {
                return "page_clicks"
            }

            override fun getModelName(): String {
                return "graphic"
            }

            override fun onClick(v: View) {
                super.onClick(v)
                mActivity.scrollView.smoothScrollTo(0, mActivity.detailContent.mInfo!!.getMeasuredHeight() - ScreenUtil.dip2px(mActivity.`this`, 85f))
            }
        })
        mActivity.tabBar.setRelatedTabListener(object : TrackedClickListener() {
            override fun getModelIndex(): String {
                return "1"
            }

            override fun getModelItemIndex(): String {
                return "1"
            }

            override fun getStaticKey(): String {
                return mPresenter.detailModel.deal.static_key
            }

            override fun getVisitType(): String {
                return "page_clicks"
            }

            override fun getModelName(): String {
                return "correlation_top"
            }

            override fun onClick(v: View) {
                super.onClick(v)
                val mRecommend = mActivity.detailContent.mRecommend!!
                // Load the recommendations first when needed, then scroll to them
                if (!mRecommend.isInit) {
                    // The first time, initRecommend loads the recommendations and the scroll waits
                    // for its callback. Once mRecommend.isInit is true, the scroll runs at once
                    // with the same target.
                    mPresenter.detailModel.initRecommend(object : DetailRecommend.OnLoadedCallback {
                        override fun callback() {
                            // The scroll is posted 10 ms later instead of running inside the
                            // callback, so getRecommendTopHeight is read only after the callback
                            // has returned.
                            mActivity.scrollView.postDelayed(object : Runnable {
                                override fun run() {
                                    val h = mActivity.detailContent.getRecommendTopHeight() - ScreenUtil.dip2px(mActivity.`this`, 85f)
                                    mActivity.scrollView.smoothScrollTo(0, h)
                                }
                            }, 10L)
                        }
                    })
                } else {
                    val h = mActivity.detailContent.getRecommendTopHeight() - ScreenUtil.dip2px(mActivity.`this`, 85f)
                    mActivity.scrollView.smoothScrollTo(0, h)
                }
            }
        })
    }
}
