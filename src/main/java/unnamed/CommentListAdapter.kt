/*
 * Binds a list of product comments to reusable list rows. Each row shows the buyer level,
 * nickname, SKU, date and text, plus merchant replies, follow-up text, evidence thumbnails, a star
 * row or quality badge, and a like button. Callers fill the shared comments list through
 * addComments and clearComments, and getView reads it by position, reusing a CommentHolder stored
 * in the row's tag. Tapping like checks login, connectivity and rapid taps before sending a GET
 * request. The response updates the comment object, and it updates the count, icon and the
 * shrinkImage, restoreImage and flashText animations only if the row still shows that comment.
 */
package unnamed

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper
import com.fenlezo.zhe800.detail.bean.okhttp.cmtlist.Cmtlist
import com.fenlezo.zhe800.detail.bean.other.CommentLike
import com.fenlezo.zhe800.detail.image.DetailImageView
import com.fenlezo.zhe800.framework.app.Tao800Application
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil
import com.fenlezo.zhe800.framework.net.NetworkWorker

/**
 * Several rows build their text by string concatenation, so the lint warning about concatenated
 * setText arguments is suppressed for the whole class.
 */
@SuppressLint("SetTextI18n")
class CommentListAdapter(context: Context, layoutInflater: LayoutInflater) : BaseAdapter() {

    /**
     * Side length in pixels of every evidence thumbnail; 0 means not yet computed, and
     * createImageParams fills it once and reuses it for all later rows.
     */
    private var imageWidth = 0

    private val inflater: LayoutInflater = layoutInflater

    /**
     * Click listeners read comments[position] at click time, not bind time, so changing this list
     * after binding changes which comment a stale row's like button or thumbnail reaches.
     */
    private var comments: ArrayList<Cmtlist.Comments> = arrayListOf()

    override fun getCount(): Int {
        return comments.size
    }

    /**
     * Returns the Cmtlist.Comments at that index; a position outside 0 until getCount throws
     * IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Any {
        return comments[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: CommentHolder
        // A fresh row is inflated and all its child views are looked up once into a CommentHolder;
        // the holder rides in the view's tag so recycled rows skip findViewById.
        if (convertView == null) {
            view = inflater.inflate(LayoutRes2.detail_cmtlist_cmt, null)
            holder = CommentHolder()
            holder.day = view.findViewById<View>(ViewIds3.detail_cmtlist_cmt_day) as TextView
            holder.level = view.findViewById<View>(ViewIds3.detail_cmtlist_cmt_lvl) as TextView
            holder.tel = view.findViewById<View>(ViewIds3.detail_cmtlist_cmt_tel) as TextView
            holder.sku = view.findViewById<View>(ViewIds3.detail_cmtlist_cmt_sku) as TextView
            holder.date = view.findViewById<View>(ViewIds3.detail_cmtlist_cmt_date) as TextView
            holder.content = view.findViewById<View>(ViewIds3.detail_cmtlist_cmt_content) as TextView
            holder.zhuiTitle = view.findViewById<View>(ViewIds3.detail_cmtlist_cmt_zhui_contenttitle) as TextView
            holder.contentAppend = view.findViewById<View>(ViewIds3.detail_cmtlist_cmt_content_append) as TextView
            holder.levelContainer = view.findViewById<View>(ViewIds3.detail_cmtlist_level) as LinearLayout
            holder.container = view.findViewById<View>(ViewIds3.detail_cmtlist_cmt_container) as LinearLayout
            holder.containerAppend = view.findViewById<View>(ViewIds3.detail_cmtlist_cmt_container_append) as LinearLayout
            holder.categoryAttribute = view.findViewById<View>(ViewIds3.detail_cmtlist_cmt_categoryAttribute) as TextView
            holder.replyContent = view.findViewById<View>(ViewIds3.detail_cmtlist_reply_content) as TextView
            holder.replyArrow = view.findViewById<View>(ViewIds3.detail_cmtlist_item_reply_arrow) as ImageView
            holder.appendReplyContent = view.findViewById<View>(ViewIds3.detail_cmtlist_append_reply_content) as TextView
            holder.appendReplyArrow = view.findViewById<View>(ViewIds3.detail_cmtlist_append_reply_arrow) as ImageView
            holder.likeLayer = view.findViewById<View>(ViewIds3.detailv2_cmtlist_like_layer) as RelativeLayout
            holder.likeNum = view.findViewById<View>(ViewIds3.detailv2_cmtlist_like_num) as TextView
            holder.likeIcon = view.findViewById<View>(ViewIds3.detailv2_cmtlist_like_icon) as ImageView
            holder.likeAnim = view.findViewById<View>(ViewIds3.detailv2_cmtlist_like_anim) as TextView
            view.tag = holder
        } else {
            view = convertView
            // A recycled row still shows the previous comment, so every branch below sets both
            // text and visibility instead of relying on defaults.
            holder = convertView.tag as CommentHolder
        }

        holder.date.text = comments[position].createTime
        // Shows the buyer grade minus one, floored at zero: grade 3 gives "Z2", while grades 1 and
        // 0 both give "Z0".
        holder.level.text = "Z" + (if (comments[position].buyerGrade.toInt() >= 1) comments[position].buyerGrade.toInt() - 1 else 0)
        holder.sku.text = comments[position].skuDesc
        holder.tel.text = comments[position].nickname

        // Null or empty content hides the text view entirely, so it takes no space in the row.
        if (!TextUtils.isEmpty(comments[position].content)) {
            holder.content.text = comments[position].content
            holder.content.visibility = View.VISIBLE
        } else {
            holder.content.text = ""
            holder.content.visibility = View.GONE
        }


        // The membership-days line appears only for a positive activityDays; zero or negative
        // hides it.
        if (comments[position].activityDays > 0) {
            holder.day.text = "加入示例商城已" + comments[position].activityDays + "天"
            holder.day.visibility = View.VISIBLE
        } else {
            holder.day.text = ""
            holder.day.visibility = View.GONE
        }
        // The category line is shown only when CategoryUtil.hasCategory accepts the attribute
        // string; otherwise it is cleared and hidden.
        if (CategoryUtil.hasCategory(comments[position].categoryAttribute)) {
            holder.categoryAttribute.text = comments[position].categoryAttribute
            holder.categoryAttribute.visibility = View.VISIBLE
        } else {
            holder.categoryAttribute.text = ""
            holder.categoryAttribute.visibility = View.GONE
        }

        //显示回复
        if (!TextUtils.isEmpty(comments[position].commentReplyContent)) {
            // The merchant reply and its arrow are shown or hidden together; when hidden, the old
            // text stays but cannot be seen.
            holder.replyContent.text = "商家回复: " + comments[position].commentReplyContent
            holder.replyContent.visibility = View.VISIBLE
            holder.replyArrow.visibility = View.VISIBLE
        } else {
            holder.replyContent.visibility = View.GONE
            holder.replyArrow.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(comments[position].appendReplyContent)) {
            holder.appendReplyContent.text = "商家回复: " + comments[position].appendReplyContent
            holder.appendReplyContent.visibility = View.VISIBLE
            holder.appendReplyArrow.visibility = View.VISIBLE
        } else {
            holder.appendReplyContent.visibility = View.GONE
            holder.appendReplyArrow.visibility = View.GONE
        }


        // A non-empty follow-up shows both a title built from appendTime plus a colon and the
        // follow-up body; otherwise both are cleared and hidden.
        if (!TextUtils.isEmpty(comments[position].append)) {
            holder.zhuiTitle.text = comments[position].appendTime + ":"
            holder.zhuiTitle.visibility = View.VISIBLE
            holder.contentAppend.text = comments[position].append
            holder.contentAppend.visibility = View.VISIBLE
        } else {
            holder.zhuiTitle.text = ""
            holder.contentAppend.text = ""
            holder.zhuiTitle.visibility = View.GONE
            holder.contentAppend.visibility = View.GONE
        }

        //首次评价的imageview
        if (holder.container.childCount > 0) {
            holder.container.removeAllViews()
        }
        // A null or empty evidence list leaves the container empty.
        if (comments[position].firstEvidences != null && comments[position].firstEvidences.size > 0) {
            for (i in 0..comments[position].firstEvidences.size - 1) {
                val detailImageView = DetailImageView(holder.container.context)
                detailImageView.layoutParams = createImageParams(holder.container.context)
                detailImageView.setPlaceholderImage(R.drawable.detail_placeholder)
                val evidenceSmall = comments[position].firstEvidences[i].small
                detailImageView.loadImageUrl(evidenceSmall)
                // The loop index is copied so each click listener opens the dialog at the image
                // that was tapped.
                val imageIndex = i
                //图片点击
                detailImageView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {

                        // The dialog receives the whole list, the row position and the tapped
                        // index; false selects the first-review evidence set.
                        DetailImageDialog(holder.container.context, comments, position, imageIndex, false).show()
                    }
                })
                holder.container.addView(detailImageView)
            }

        }

        //追评的imageview
        if (holder.containerAppend.childCount > 0) {
            holder.containerAppend.removeAllViews()
        }
        if (comments[position].appendEvidences != null && comments[position].appendEvidences.size > 0) {
            for (i in 0..comments[position].appendEvidences.size - 1) {
                val detailImageView = DetailImageView(holder.containerAppend.context)
                detailImageView.layoutParams = createImageParams(holder.containerAppend.context)
                detailImageView.setPlaceholderImage(R.drawable.detail_placeholder)
                val evidenceSmall = comments[position].appendEvidences[i].small
                detailImageView.loadImageUrl(evidenceSmall)
                val imageIndex = i
                //图片点击
                detailImageView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {

                        // The same dialog is opened with true, selecting the follow-up evidence
                        // set.
                        DetailImageDialog(holder.container.context, comments, position, imageIndex, true).show()
                    }
                })
                holder.containerAppend.addView(detailImageView)
            }

        }

        //添加参加评论的星星数量
        holder.levelContainer.removeAllViews()
        // These layout params are edited in place and reassigned below so the layout picks up the
        // margin changes.
        val params = holder.levelContainer.layoutParams as LinearLayout.LayoutParams
        // A serious comment gets a single badge icon with a 4 dp left margin and no vertical
        // margins, and no stars.
        if (comments[position].isSerious) {//优质评论显示icon
            val imageView = ImageView(view.context)
            imageView.setImageResource(R.drawable.detail_cmtlist_youzhi)
            val imageViewParams = LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            imageViewParams.leftMargin = DensityUtil2.dpToPx(view.context, 4f)
            imageView.layoutParams = imageViewParams

            holder.levelContainer.addView(imageView)
            params.topMargin = 0
            params.bottomMargin = 0
        } else {//普通评论显示星星
            // Draws levelStar red stars followed by gray stars up to five; levelStar 3 gives three
            // red and two gray, and a value above 5 gives only red stars because the gray range is
            // empty.
            if (comments[position].levelStar > 0) {
                for (i in 1..comments[position].levelStar) {
                    val imageView = createStarView(view.context)
                    imageView.setImageResource(R.drawable.detail_cmtlist_star_red)
                    holder.levelContainer.addView(imageView)
                }
                //显示灰色星星
                for (i in comments[position].levelStar + 1..5) {
                    val imageView = createStarView(view.context)
                    imageView.setImageResource(R.drawable.detail_cmtlist_star_gray)
                    holder.levelContainer.addView(imageView)
                }
                // When neither the badge nor stars apply (levelStar of zero or less), nothing is
                // added and these margins keep whatever values the params already hold.
                params.topMargin = DensityUtil2.dpToPx(view.context, 15f)
                params.bottomMargin = DensityUtil2.dpToPx(view.context, 6f)
            }
        }
        holder.levelContainer.layoutParams = params

        //顶
        val context = view.context
        holder.likeNum.text = comments[position].numLikes.toString()
        // The tag holds the exact comment object so the response callback can compare identity and
        // tell whether this row was rebound meanwhile.
        holder.likeLayer.tag = comments[position]
        holder.likeIcon.setImageDrawable(context.resources.getDrawable(if (comments[position].isliked())
            R.drawable.detail_comment_liked
        else
            R.drawable.detail_comment_unlike))

        // Each bind installs a new listener, replacing the one from the row's previous comment.
        holder.likeLayer.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                // The guards run in order (login, network, rapid tap, already liked), and each one
                // returns before any request is made.
                if (!Tao800Application.isUserOpen()) {
                    SchemeHelper.login(context)
                    return
                }
                if (!NetworkMonitor.isConnectedCached()) {
                    ToastUtil2.showToast(context, "当前网络不稳定，请稍后再试")
                    return
                }

                if (ViewUtils.isFastClick()) {
                    return
                }

                if (comments[position].isliked()) {
                    ToastUtil2.showToast(context, "您已经点过赞了哦~")
                    return
                }

                // The comment object is captured, not just the index, so the callback updates the
                // comment that was tapped even if the row or list changes.
                val comment = comments[position]
                val requestParams = RequestParams4()
                // The comment id is sent as the "id" query parameter appended to the like
                // endpoint.
                requestParams["id"] = comments[position].commentId
                var url = "http://mshop.example/capi/app/detail/comment/like"
                url = NetworkUtils.appendQueryParams(requestParams.build(), url)
                NetworkWorker.getInstance().get(url, object : NetworkWorker.ICallback {
                    override fun onResponse(statusCode: Int, response: String?) {
                        // True only if this recycled row still shows the same comment; when false,
                        // the model is still updated but no views are touched.
                        val isBound = holder.likeLayer.tag === comment
                        if (isBound) {
                            // The shrink-and-restore pulse plays on any response, successful or
                            // not, as long as the row is still bound.
                            shrinkImage(holder.likeIcon)
                        }
                        if (200 == statusCode && !TextUtils.isEmpty(response)) {
                            try {
                                // A null parse result or null result field throws here, and the
                                // catch below turns that into the generic toast.
                                val commentLike = JsonParser2.fromJson(response, CommentLike::class.java)!!
                                // Code 0 marks the comment liked and stores one extra like, so
                                // later binds show the new count and the liked icon.
                                if (commentLike.result!!.code == 0) {//成功
                                    comment.setIsliked(true)
                                    // The stored numLikes is incremented, so a rebind shows the
                                    // same count.
                                    comment.numLikes = comment.numLikes + 1
                                    if (isBound) {
                                        holder.likeNum.text = comment.numLikes.toString()
                                        flashText(holder.likeAnim, context)
                                    }
                                } else if (1250004 == commentLike.result!!.code) {//已经点赞
                                    if (isBound && comment.numLikes <= 0) {
                                        holder.likeNum.text = (comment.numLikes + 1).toString()
                                        flashText(holder.likeAnim, context)
                                    }
                                    comment.setIsliked(true)
                                    ToastUtil2.showToast(context, commentLike.result!!.message)
                                } else {
                                    ToastUtil2.showToast(context, commentLike.result!!.message)
                                }
                                // The icon is refreshed from the model after any parsed result, so
                                // it switches to liked in both liked branches.
                                if (isBound) {
                                    holder.likeIcon.setImageDrawable(context.resources.getDrawable(if (comment.isliked())
                                        R.drawable.detail_comment_liked
                                    else
                                        R.drawable.detail_comment_unlike))
                                }
                            } catch (e: Exception) {
                                ToastUtil2.showToast(context, "工程师们正在抢修，请稍后再试")
                            }

                        } else {
                            // A non-200 status or an empty body gets the same generic toast as a
                            // parse failure.
                            ToastUtil2.showToast(context, "工程师们正在抢修，请稍后再试")
                        }
                    }
                })
            }
        })
        return view
    }

    /**
     * Empties the backing list; the owner must still notify the adapter for the rows to disappear.
     */
    fun clearComments() {
        comments.clear()
        comments = arrayListOf()
    }

    /**
     * Scales the icon to half size over 150 ms; when that ends, restoreImage grows it back.
     */
    fun shrinkImage(imageView: ImageView) {
        imageView.animate().scaleXBy(1f).scaleYBy(1f).scaleX(0.5f).scaleY(0.5f).setDuration(150).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                restoreImage(imageView)
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }
        }).start()
    }

    /**
     * Grows the icon back to full size over 150 ms. It sets its own listener because a view's
     * ViewPropertyAnimator keeps the last listener, and keeping the shrink listener would restart
     * the cycle on every end.
     */
    fun restoreImage(imageView: ImageView) {
        imageView.animate().scaleXBy(0.5f).scaleYBy(0.5f).scaleX(1f).scaleY(1f).setDuration(150).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                imageView.clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }
        }).start()
    }

    /**
     * Pops the "+1" label: it fades in over 150 ms, then fades out while rising, then is moved and
     * hidden, for about 350 ms in total.
     */
    fun flashText(textView: TextView, context: Context) {
        textView.animate().alphaBy(0f).alpha(1f).setDuration(150).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                textView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                // Fades to transparent while moving to a translation of 5 dp upward, both over 150
                // ms.
                textView.animate().alphaBy(1f).alpha(0f).setDuration(150).translationY(-ScreenUtil.dip2px(context, 5f).toFloat()).setDuration(150).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Translation is absolute, so this moves the label to 5 dp below its
                        // resting place in 50 ms before hiding it; the next flash starts from
                        // there.
                        textView.animate().translationY(ScreenUtil.dip2px(context, 5f).toFloat()).setDuration(50).setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {

                            }

                            override fun onAnimationEnd(animation: Animator) {
                                textView.visibility = View.GONE
                                textView.clearAnimation()
                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }
                        }).start()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                }).start()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        }).start()

    }

    /**
     * Returns an empty wrap-content ImageView with a 4 dp left margin; the caller sets the red or
     * gray star drawable.
     */
    fun createStarView(context: Context): ImageView {
        val imageView = ImageView(context)
        val imageViewParams = LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        imageViewParams.leftMargin = DensityUtil2.dpToPx(context, 4f)
        imageView.layoutParams = imageViewParams
        return imageView
    }


    /**
     * Square params of a quarter of the screen width with 10 dp left and top margins; a 1080 px
     * wide screen gives 270 by 270 px thumbnails.
     */
    fun createImageParams(context: Context): LinearLayout.LayoutParams {
        if (imageWidth == 0) {
            imageWidth = ScreenUtil.getWidth() / 4
        }
        val margins = LinearLayout.LayoutParams(imageWidth, imageWidth)
        margins.setMargins(ScreenUtil.dip2px(context, 10f), ScreenUtil.dip2px(context, 10f), 0, 0)
        return margins
    }

    /**
     * Appends one page of comments after the existing ones; a null page or a null or empty comment
     * list changes nothing.
     */
    fun addComments(cmtlist: Cmtlist?) {
        if (cmtlist != null) {
            if (cmtlist.comments != null && cmtlist.comments.size > 0) {
                comments.addAll(cmtlist.comments)
            }
        }
    }

    /**
     * The id is just the position, so ids are not stable across clearComments or reordering.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Caches one row's child views. Every field is assigned in getView's inflate branch before the
     * holder is stored in the tag, so reading a field earlier would throw
     * UninitializedPropertyAccessException.
     */
    inner class CommentHolder {
        lateinit var day: TextView
        lateinit var level: TextView
        lateinit var tel: TextView
        lateinit var sku: TextView
        lateinit var date: TextView
        lateinit var replyContent: TextView
        lateinit var content: TextView
        lateinit var zhuiTitle: TextView
        lateinit var appendReplyContent: TextView
        lateinit var contentAppend: TextView
        lateinit var categoryAttribute: TextView
        lateinit var replyArrow: ImageView
        lateinit var appendReplyArrow: ImageView
        lateinit var container: LinearLayout
        lateinit var containerAppend: LinearLayout
        lateinit var levelContainer: LinearLayout
        lateinit var likeLayer: RelativeLayout
        lateinit var likeNum: TextView
        lateinit var likeIcon: ImageView
        lateinit var likeAnim: TextView
    }
}
