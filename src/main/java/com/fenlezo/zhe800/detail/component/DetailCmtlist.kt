/*
 * Shows a product's comments in a ListView whose header holds rating statistics, an inspection
 * block and a horizontally scrolled row of comment tags. reloadComments starts a fresh load for a
 * product and tag, selectTag switches the tag filter, and reaching the end of the list calls
 * loadMoreComments for the next page. All three send the same paged GET request and append the
 * parsed results to the adapter. They share page, hasMore, tagId and loadGeneration, and a fresh
 * load bumps loadGeneration so responses from older requests are dropped. initViews must run first
 * because it creates the list, adapter and header views, and while the no-comment layout is
 * visible the loading and tag-binding methods do nothing.
 */
package com.fenlezo.zhe800.detail.component

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.fenlezo.zhe800.detail.activity.DetailActivity
import com.fenlezo.zhe800.detail.base.DetailBaseRelativeLayout
import com.fenlezo.zhe800.detail.bean.okhttp.cmtlist.Cmtlist
import com.fenlezo.zhe800.detail.bean.okhttp.comment.Comment
import com.fenlezo.zhe800.detail.bean.okhttp.comment.CommentStatistics
import com.fenlezo.zhe800.detail.bean.okhttp.inspection.Inspection
import com.fenlezo.zhe800.detail.component.container.DetailInspection
import com.fenlezo.zhe800.detail.customview.DetailCmtTagHorizontalScrollView
import com.fenlezo.zhe800.detail.image.DetailImageView
import com.fenlezo.zhe800.framework.net.NetworkWorker
import unnamed.CategoryUtil
import unnamed.CommentListAdapter
import unnamed.CommonUtils2
import unnamed.LayoutRes
import unnamed.NetworkUtils
import unnamed.RequestParams4
import unnamed.SharedState
import unnamed.TrackedClickListener
import unnamed.ViewIds

class DetailCmtlist : DetailBaseRelativeLayout {
    private var listView: ListView? = null
    private var adapter: CommentListAdapter? = null
    /**
     * Currently selected tag filter, starting at -1; the values -1 and -2 both mean no tagId is
     * sent with the request.
     */
    private var tagId = -1
    /**
     * Set by the first reloadComments call, so later reloads with the same tag are ignored and
     * only a different tag triggers a new load.
     */
    private var requested = false
    /**
     * Counter bumped by each fresh load; callbacks compare it with the value they captured.
     * Example: a reload takes generation 1, the user picks a tag before it answers, which makes
     * generation 2, so the generation-1 response is discarded.
     */
    private var loadGeneration = 0
    /**
     * Next page to request. It is reset to 1 on a fresh load and incremented on each accepted
     * response, so after page 1 arrives it holds 2.
     */
    private var page = 1
    private var productId: String = ""
    /**
     * True only when the last accepted response reported another page; the scroll listener clears
     * it before loading, which limits it to one request per page.
     */
    private var hasMore = false
    private var headerView: View? = null
    private var goodRateText: TextView? = null
    private var goodLeftText: TextView? = null
    private var totalNumText: TextView? = null
    private var tagTitleLayout: LinearLayout? = null
    private var inspectionView: DetailInspection? = null
    private var inspectionLine: View? = null
    private var tagScrollView: DetailCmtTagHorizontalScrollView? = null
    private var inspectionShown = false
    private var statisticsShown = false
    /**
     * Tag list from the last bindCommentTags call; tag click handlers read tagId from it by
     * position when clicked.
     */
    private var commentTags: ArrayList<CommentStatistics.CommmentTags>? = ArrayList()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Stores the tag and, only when the scroll view already holds tag views, rebinds the tags and
     * marks this one selected; before bindCommentTags has added views, only tagId changes.
     */
    private fun setCmtListCommentTagId(commentTagId: Int) {
        this.tagId = commentTagId
        if (this.tagScrollView != null) {
            val childCount = this.tagScrollView!!.mLayout.childCount
            if (childCount > 0) {
                this.tagScrollView!!.setTags(this.commentTags)
                this.tagScrollView!!.setSelectItem(this.tagId)
            }
        }
    }

    /**
     * The header is added before the adapter is set, which older ListView versions require for
     * header views to appear.
     */
    override fun initViews() {
        LayoutInflater.from(this.context).inflate(LayoutRes.detail_cmtlist, this)
        this.listView = this.findViewById<View>(ViewIds.detail_cmtlist_listview) as ListView
        this.headerView = View.inflate(this.context, LayoutRes.detail_cmtlist_header, null)
        this.goodRateText = this.headerView!!.findViewById<View>(ViewIds.detail_comment_good) as TextView
        this.goodLeftText = this.headerView!!.findViewById<View>(ViewIds.detail_comment_goodleft) as TextView
        this.totalNumText = this.headerView!!.findViewById<View>(ViewIds.detail_comment_totalnum) as TextView
        this.tagScrollView = this.headerView!!.findViewById<View>(ViewIds.detail_cmtlist_header_tag_container) as DetailCmtTagHorizontalScrollView
        this.tagTitleLayout = this.headerView!!.findViewById<View>(ViewIds.detail_comment_tagtitle) as LinearLayout
        this.inspectionView = this.headerView!!.findViewById<View>(ViewIds.detail_cmtlist_inspection) as DetailInspection
        this.inspectionLine = this.headerView!!.findViewById<View>(ViewIds.detail_cmtlist_inspection_line)
        this.listView!!.addHeaderView(this.headerView)
        val inflater = LayoutInflater.from(this.context)
        this.adapter = CommentListAdapter(this.context, inflater)
        this.listView!!.adapter = this.adapter
        this.listView!!.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // Load the next page once the end of the list is reached
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // The end condition also holds when every row fits on screen, so a short first
                    // page can trigger the next one. Clearing hasMore before the call stops
                    // repeated onScroll events from sending duplicate requests until a response
                    // sets it again.
                    if (this@DetailCmtlist.hasMore) {
                        this@DetailCmtlist.hasMore = false
                        this@DetailCmtlist.loadMoreComments()
                    }
                }
            }
        })
        val productLayer = this.findViewById<View>(ViewIds.detail_cmtlist_product_layer) as LinearLayout
        // The overridden getters supply fixed tracking fields for this click. The cast to
        // DetailActivity is wrapped in try, so in any other host the exception is only logged and
        // the click does nothing.
        productLayer.setOnClickListener(object : TrackedClickListener() {
            override fun onClick(v: View) {
                super.onClick(v)
                try {
                    val activity = this@DetailCmtlist.context as DetailActivity
                    activity.onProductLayerClick()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun getStaticKey(): String {
                return SharedState.value
            }

            override fun getModelName(): String {
                return "deal_deal_evaluation_prductmessage"
            }

            override fun getModelIndex(): String {
                return ""
            }

            override fun getModelItemIndex(): String {
                return "1"
            }

            override fun getVisitType(): String {
                return "page_clicks"
            }
        })
    }

    /**
     * Runs only while the no-comment layout is hidden and either nothing was requested yet or the
     * tag differs. It resets paging, clears the list and requests page 1 with 20 per page.
     * commentId is added only when it is non-null and not -1.
     */
    fun reloadComments(productId: String, tagId: Int, commentId: Int?) {
        val noCommentLayout = this.findViewById<View>(ViewIds.detail_cmtlist_nocomment) as LinearLayout
        if (noCommentLayout.visibility != View.VISIBLE) {
            if (!this.requested || this.tagId != tagId) {
                this.requested = true
                // Bumping the generation here makes any in-flight loadMoreComments or selectTag
                // response stale.
                val generation = ++this.loadGeneration
                this.productId = productId
                this.page = 1
                this.hasMore = false
                this.setCmtListCommentTagId(tagId)
                val params = RequestParams4()
                params.putString("productId", productId)
                // -1 and -2 request comments without a tag filter
                if (tagId != -2 && tagId != -1) {
                    params.put("tagId", tagId)
                }
                if (commentId != null && commentId.toInt() != -1) {
                    params.put("commentId", commentId)
                }
                params.put("page", this.page)
                params.put("perPage", 20)
                // The old rows are cleared before the request, so the previous tag's comments are
                // not shown while the new page loads.
                this.adapter!!.clearComments()
                this.adapter!!.notifyDataSetChanged()
                val url = NetworkUtils.appendQueryParams(params.build(), "http://api.shop.example/app/detail/comment/list")
                NetworkWorker.getInstance().get(url, object : NetworkWorker.ICallback {
                    override fun onResponse(httpCode: Int, result: String?) {
                        // Accepts the response only for HTTP 200, a non-empty body and an
                        // unchanged generation; otherwise page and hasMore stay as reset, so no
                        // further pages load.
                        if (httpCode == 200 && !CommonUtils2.isEmptyOrNull(result) && this@DetailCmtlist.loadGeneration == generation) {
                            this@DetailCmtlist.page++
                            val cmtlist = Cmtlist.getCmtlist(result)
                            this@DetailCmtlist.hasMore = cmtlist != null && cmtlist.hasNext
                            assert(cmtlist != null)
                            this@DetailCmtlist.adapter!!.addComments(cmtlist)
                            this@DetailCmtlist.adapter!!.notifyDataSetChanged()
                            // Returns to the top, the header row, after a fresh load.
                            this@DetailCmtlist.listView!!.setSelection(0)
                        }
                    }
                })
                return
            }
        }
    }

    /**
     * Hiding this layout re-enables loading and tag binding, since those methods check its
     * visibility first.
     */
    fun hideNoComment() {
        val noCommentLayout = this.findViewById<View>(ViewIds.detail_cmtlist_nocomment) as LinearLayout
        noCommentLayout.visibility = View.GONE
    }

    fun showNoComment() {
        val noCommentLayout = this.findViewById<View>(ViewIds.detail_cmtlist_nocomment) as LinearLayout
        noCommentLayout.visibility = View.VISIBLE
    }

    /**
     * Applies statistics once: the flag is set only when statistics is non-null, so a comment
     * without statistics leaves a later call free to try again. A positive totalNum fills the
     * count text and shows the tag title; zero or less shows the no-comment layout, which blocks
     * all further loading.
     */
    fun updateStatistics(comment: Comment) {
        if (!this.statisticsShown) {
            if (comment.statistics != null) {
                this.statisticsShown = true
                val statistics = comment.statistics!!
                if (statistics.totalNum > 0) {
                    var text = "共" + statistics.totalNum
                    text = text + "人参与评分"
                    this.totalNumText!!.text = text
                    this.tagTitleLayout!!.visibility = View.VISIBLE
                } else {
                    val noCommentLayout = this.findViewById<View>(ViewIds.detail_cmtlist_nocomment) as LinearLayout
                    noCommentLayout.visibility = View.VISIBLE
                }

                // Missing qualityList, data or highCommentInfos counts as zero.
                val highCommentCount = comment.qualityList?.data?.highCommentInfos?.size ?: 0

                // The good-rate percentage appears only when the rate is non-empty, at least 20
                // people rated and at least one high comment exists. Example: totalNum 15 with
                // rate "98" keeps it hidden.
                if (!TextUtils.isEmpty(statistics.goodCommentRate) && statistics.totalNum >= 20 && highCommentCount > 0) {
                    this.goodRateText!!.text = statistics.goodCommentRate + "%"
                    this.goodRateText!!.visibility = View.VISIBLE
                    this.goodLeftText!!.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * While the no-comment layout is hidden, this always stores the list, but it builds tag views
     * only when the container is empty, so later calls keep the views that already exist.
     */
    fun bindCommentTags(tags: ArrayList<CommentStatistics.CommmentTags>?, dealId: String) {
        val noCommentLayout = this.findViewById<View>(ViewIds.detail_cmtlist_nocomment) as LinearLayout
        if (noCommentLayout.visibility != View.VISIBLE) {
            this.commentTags = tags
            if (tags != null) {
                if (!tags.isEmpty()) {
                    val tagLayout = this.tagScrollView!!.mLayout
                    val childCount = tagLayout.childCount
                    if (childCount == 0) {
                        for (index in tags.indices) {
                            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                            val tagView = DetailCommentTagView(this.context, params)
                            tagView.setContentText(tags[index])
                            tagView.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // The click looks up commentTags at click time by the loop
                                    // index rather than keeping the tag object.
                                    this@DetailCmtlist.selectTag(this@DetailCmtlist.commentTags!![index].tagId)
                                }
                            })
                            this.tagScrollView!!.addTagView(tagView)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs once. It shows the inspection view and its divider only for a non-null inspection whose
     * isShowInspection is true; otherwise both are hidden.
     */
    fun bindInspection(inspection: Inspection?) {
        if (!this.inspectionShown) {
            this.inspectionShown = true
            this.inspectionView!!.setShowLine(8)
            if (inspection != null) {
                if (inspection.isShowInspection()) {
                    // The pictures list is replaced with an empty one before binding, so the view
                    // receives no pictures.
                    inspection.pictures = ArrayList()
                    this.inspectionView!!.setInspection(inspection)
                    this.inspectionView!!.visibility = View.VISIBLE
                    this.inspectionLine!!.visibility = View.VISIBLE
                    return
                }
            }

            this.inspectionView!!.visibility = View.GONE
            this.inspectionLine!!.visibility = View.GONE
        }
    }

    /**
     * Fills image, title and price. Once the title holds text, later calls are ignored, but an
     * empty title leaves the block open to be filled again.
     */
    fun bindProduct(img: String, title: String, price: String) {
        val titleView = this.findViewById<View>(ViewIds.detail_cmtlist_product_title) as TextView
        // The product info is only filled in once
        if (!CategoryUtil.isNotEmpty(titleView.text)) {
            val imageView = this.findViewById<View>(ViewIds.detail_cmtlist_product_img) as DetailImageView
            imageView.loadImageUrl(img)
            val productTitle = this.findViewById<View>(ViewIds.detail_cmtlist_product_title) as TextView
            productTitle.text = title
            val productPrice = this.findViewById<View>(ViewIds.detail_cmtlist_product_price) as TextView
            productPrice.text = price
        }
    }

    /**
     * Requests the current page with the current tag. Unlike the fresh loads it captures the
     * generation without bumping it, so a reload or tag switch while it is in flight discards its
     * response. Example: after page 1 is accepted, page is 2; this asks for page 2, and its
     * response sets page to 3.
     */
    @Synchronized
    fun loadMoreComments() {
        val noCommentLayout = this.findViewById<View>(ViewIds.detail_cmtlist_nocomment) as LinearLayout
        if (noCommentLayout.visibility != View.VISIBLE) {
            val params = RequestParams4()
            params.putString("productId", this.productId)
            val currentTagId = this.tagId
            if (currentTagId != -2 && currentTagId != -1) {
                params.put("tagId", currentTagId)
            }

            params.put("page", this.page)
            params.put("perPage", 20)
            val generation = this.loadGeneration
            val url = NetworkUtils.appendQueryParams(params.build(), "http://api.shop.example/app/detail/comment/list")
            NetworkWorker.getInstance().get(url, object : NetworkWorker.ICallback {
                override fun onResponse(httpCode: Int, result: String?) {
                    if (httpCode == 200 && !CommonUtils2.isEmptyOrNull(result) && this@DetailCmtlist.loadGeneration == generation) {
                        // Appending without clearing and without scrolling keeps the user's
                        // position in the list.
                        this@DetailCmtlist.page++
                        val cmtlist = Cmtlist.getCmtlist(result)
                        this@DetailCmtlist.hasMore = cmtlist != null && cmtlist.hasNext
                        assert(cmtlist != null)
                        this@DetailCmtlist.adapter!!.addComments(cmtlist)
                        this@DetailCmtlist.adapter!!.notifyDataSetChanged()
                    }
                }
            })
        }
    }

    /**
     * Ignores the tag that is already selected. Otherwise it resets paging, clears the list, bumps
     * the generation and requests page 1 for the new tag. It leaves requested unchanged, so a
     * later reloadComments with this same tag is ignored.
     */
    @Synchronized
    fun selectTag(commentTagId: Int) {
        val noCommentLayout = this.findViewById<View>(ViewIds.detail_cmtlist_nocomment) as LinearLayout
        if (noCommentLayout.visibility != View.VISIBLE) {
            if (this.tagId == commentTagId) {
                return
            }

            this.page = 1
            this.hasMore = false
            this.setCmtListCommentTagId(commentTagId)
            val params = RequestParams4()
            params.putString("productId", this.productId)
            // As in reloadComments, -1 and -2 select all comments by leaving tagId out.
            if (commentTagId != -2 && commentTagId != -1) {
                params.put("tagId", commentTagId)
            }

            params.put("page", this.page)
            params.put("perPage", 20)
            this.adapter!!.clearComments()
            this.adapter!!.notifyDataSetChanged()
            val generation = ++this.loadGeneration
            val url = NetworkUtils.appendQueryParams(params.build(), "http://api.shop.example/app/detail/comment/list")
            NetworkWorker.getInstance().get(url, object : NetworkWorker.ICallback {
                override fun onResponse(httpCode: Int, result: String?) {
                    if (httpCode == 200 && !CommonUtils2.isEmptyOrNull(result) && this@DetailCmtlist.loadGeneration == generation) {
                        this@DetailCmtlist.page++
                        val cmtlist = Cmtlist.getCmtlist(result)
                        this@DetailCmtlist.hasMore = cmtlist != null && cmtlist.hasNext
                        assert(cmtlist != null)
                        this@DetailCmtlist.adapter!!.addComments(cmtlist)
                        this@DetailCmtlist.adapter!!.notifyDataSetChanged()
                        // The selected tag is marked again after the list is refilled, and the
                        // list is then scrolled back to the header.
                        this@DetailCmtlist.setCmtListCommentTagId(commentTagId)
                        this@DetailCmtlist.listView!!.setSelection(0)
                    }
                }
            })
        }
    }
}
