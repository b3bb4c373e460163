/*
 * Builds a bottom-anchored promotions dialog for a product detail page. The init block inflates
 * the layout, sizes the window and looks up the title, close and content views. `onCreate` then
 * sets the header texts and calls `fillContent` once. `fillContent` walks the discount orders and
 * appends a row plus a divider for each recognized type. Its click handlers dismiss the dialog,
 * open a coudan link or a scheme URL, and record statistics. Finally it appends a score block in
 * which a placeholder token in the headline, titles and lines is replaced by the deal's current
 * score.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper
import com.fenlezo.zhe800.detail.bean.deal.DetailDeal
import com.fenlezo.zhe800.detail.bean.okhttp.product.Product
import com.fenlezo.zhe800.detail.bean.okhttp.promition.Promotion
import com.fenlezo.zhe800.detail.bean.other.DetailDiscountOrder
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil

/**
 * Takes the discount orders to render, an optional product that supplies the score block, and the
 * deal that supplies the id and the current score.
 */
@SuppressLint("RtlHardcoded")
class PromotionDiscountDialog(
    context: Context,
    private val orderBeenList: List<DetailDiscountOrder>,
    private val product: Product?,
    private val detailDeal: DetailDeal
) : BaseDialog2(context, DialogStyles.detailTopDialog) {
    /**
     * These three views are assigned once in init from the inflated layout, and every later method
     * relies on them being set.
     */
    private val mTitleView: TextView
    private val mCloseView: TextView
    private val mContentLayout: LinearLayout
    /**
     * Placeholder token that is swapped for `detailDeal.curScore` wherever it appears in score
     * texts.
     */
    private val SCORE = "%score%"

    init {
        // Inflated without a parent, so the dialog size comes from the window attributes set below
        // rather than from the layout root.
        val view = LayoutInflater.from(this.context).inflate(LayoutRes2.detail_promotiondiscount_dialog, null)
        this.setContentView(view)
        this.setCanceledOnTouchOutside(true)
        this.setCancelable(true)
        val dialogWindow = this.window
        // Throws if the dialog has no window. The width is the full screen width.
        val lp = dialogWindow!!.attributes
        lp.width = ScreenUtil.getWidth()
        // Division happens before multiplication in integers. For example, HEIGHT 1920 gives 384*3
        // = 1152, while 1001 gives 200*3 = 600 because the remainder is dropped.
        lp.height = ScreenUtil.HEIGHT / 5 * 3
        dialogWindow.attributes = lp
        //设置窗口位置
        dialogWindow.setGravity(Gravity.BOTTOM)
        dialogWindow.setWindowAnimations(DialogStyles.detailBottomDialog)  //添加动画
        mTitleView = findViewById<View>(ViewIds3.detail_base_dialog_title) as TextView
        mCloseView = findViewById<View>(ViewIds3.detail_base_dialog_close) as TextView
        //设置点击关闭事件
        mCloseView.setOnClickListener { dismiss() }
        mContentLayout = findViewById<View>(ViewIds3.detail_base_dialog_content) as LinearLayout
    }

    /**
     * Appends to the content layout in call order, so views appear in the order `fillContent` adds
     * them.
     */
    fun addViews(vararg views: View) {
        for (v in views) {
            mContentLayout.addView(v)
        }
    }

    /**
     * Each row is screen width minus 20dp wide and 50dp tall, and its children are centered
     * vertically. The red point icon is added first, so the text and arrow added by callers follow
     * it.
     */
    private fun createRowLayout(): LinearLayout {
        val rowLayout = LinearLayout(context)
        rowLayout.layoutParams = LinearLayout.LayoutParams(ScreenUtil.getWidth() - ScreenUtil.dip2px(context, 20F), ScreenUtil.dip2px(context, 50F))
        rowLayout.orientation = LinearLayout.HORIZONTAL
        rowLayout.gravity = Gravity.CENTER_VERTICAL//垂直方向居中
        val img = ImageView(context)
        img.setImageResource(DrawableResources2.detail_item_point_red)
        rowLayout.addView(img)
        return rowLayout
    }

    //分隔线
    private fun createDivider(): View {
        val upDown = View(context)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(context, 0.5F))
        upDown.layoutParams = params
        upDown.setBackgroundColor(Color.parseColor("#d5d5d5"))//分隔线颜色
        return upDown
    }

    //去凑单
    private fun createArrowText(): TextView {
        val join = TextView(context)
        // Plain `ViewGroup` params carry no weight once the view sits in the row, so the weighted
        // text item takes the spare width and leaves this at the end.
        val joinParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        join.layoutParams = joinParams
        join.gravity = Gravity.RIGHT
        join.text = "去凑单 >"
        join.textSize = 14f
        // The literal exceeds the `Int` range and so is a `Long`. `toInt` keeps its 32-bit ARGB
        // bits.
        join.setTextColor(0xFFE60044.toInt())
        return join
    }

    //文本设置
    private fun createTextItem(text: String?): TextView {
        val textView = TextView(context)
        // Weight 1 together with single-line end ellipsis lets long text shrink into the space the
        // arrow leaves, rather than pushing the arrow out of the row.
        val tete = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.textSize = 14F
        textView.setTextColor(Color.parseColor("#595858"))
        textView.text = text
        textView.isSingleLine = true
        tete.weight = 1F
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setPadding(ScreenUtil.dip2px(context, 5F), 0, 0, 0)
        textView.layoutParams = tete
        return textView
    }

    /**
     * Builds the base path, then "?type=<type>&id=<id>". The vararg `append` adds each argument in
     * turn, so type 4 and id "12" yield "...coudan?type=4&id=12". The URL is normalized and
     * started through `SchemeHelper`. All callers pass the discount text as `coupon`.
     */
    private fun openCoudan(type: Int, id: String, coupon: String?) {
        val buildPara = StringBuilder("shopapp://m.shop.example/mid/skip/coudan").append("?")
        buildPara.append("type=", type).append("&")
        buildPara.append("id=", id)
        val url = UrlUtil.normalize(buildPara.toString())
        val intent = Intent()
        intent.putExtra("from_quan", false)
        intent.putExtra("is_deal_detail", 3)
        intent.putExtra("coupon", coupon)
        SchemeHelper.startFromAllScheme(context, url, intent)
    }

    /**
     * Visits every order by index. An order whose type matches none of the four checks adds
     * nothing, and each cast assumes the model matches its type, otherwise `ClassCastException` is
     * thrown. The score block follows even when the list is empty.
     */
    private fun fillContent(starts: List<DetailDiscountOrder>, dealId: String) {
        if (starts.isNotEmpty()) {
            var count = 0
            while (count < starts.size) {
                //拼团优惠
                if (starts[count].type == DiscountOrderTypes.platformDiscountType()) {
                    val platformDiscount = starts[count].model as Promotion.PlatformDiscount
                    val rowLayout = createRowLayout()
                    val promotionDesc = createTextItem(platformDiscount.text)
                    rowLayout.addView(promotionDesc)
                    val arrowText = createArrowText()
                    rowLayout.addView(arrowText)
                    // The row is clickable only when there is a URL or `nativeCoudan` is set. When
                    // both hold, `nativeCoudan` wins and the URL is ignored.
                    if (!TextUtils.isEmpty(platformDiscount.url) || platformDiscount.nativeCoudan) {
                        rowLayout.setOnClickListener {
                            // Each handler dismisses the dialog before navigating and tracking.
                            dismiss()
                            if (platformDiscount.nativeCoudan)
                                openCoudan(4, platformDiscount.discountId.toString(), platformDiscount.text)
                            else
                                SchemeHelper.startFromAllScheme(context, platformDiscount.url)
                            DealStatistics.trackDiscountPingtuan(dealId)
                        }
                    }
                    addViews(rowLayout)
                    val joinView = createDivider()
                    addViews(joinView)
                }
                //品牌优惠（卖家）
                if (starts[count].type == DiscountOrderTypes.brandDiscountType()) {
                    val brandDiscount = starts[count].model as Promotion.BrandDiscount
                    val rowLayout = createRowLayout()
                    val promotionDesc = createTextItem(brandDiscount.text)
                    rowLayout.addView(promotionDesc)
                    val arrowText = createArrowText()
                    rowLayout.addView(arrowText)
                    // Brand rows are always clickable and open type 1 with the discount id.
                    rowLayout.setOnClickListener {
                        dismiss()
                        openCoudan(1, brandDiscount.discountId.toString(), brandDiscount.text)
                        DealStatistics.trackDiscountSellerBrand(dealId)
                    }
                    addViews(rowLayout)
                    val joinView = createDivider()
                    addViews(joinView)
                }
                //商家优惠
                if (starts[count].type == DiscountOrderTypes.shopDiscountType()) {
                    val shopDiscount = starts[count].model as Promotion.ShopDiscount
                    val rowLayout = createRowLayout()
                    val promotionDesc = createTextItem(shopDiscount.text)
                    rowLayout.addView(promotionDesc)
                    val arrowText = createArrowText()
                    rowLayout.addView(arrowText)
                    // Shop rows open type 3 keyed by `sellerId` rather than a discount id, and
                    // they record the same seller-brand statistic as brand rows.
                    rowLayout.setOnClickListener {
                        dismiss()
                        openCoudan(3, shopDiscount.sellerId.toString(), shopDiscount.text)
                        DealStatistics.trackDiscountSellerBrand(dealId)
                    }
                    addViews(rowLayout)
                    val joinView = createDivider()
                    addViews(joinView)
                }
                // 加分模块
                if (starts[count].type == DiscountOrderTypes.globalRebateType()) {
                    val globalRebate = starts[count].model as Promotion.GlobalRebate
                    // Rebate orders inflate their own item layout instead of a row, showing the
                    // label as title and the text as content.
                    val view = View.inflate(context, LayoutRes2.detail_discountdialog_scoreitem, null)
                    val vertical_title = view.findViewById<View>(ViewIds3.detail_discountdialog_verticalitem_title) as TextView
                    val contentView = view.findViewById<View>(ViewIds3.detailv2_discountdialog_scoreitem_content) as TextView
                    val contentLayout = view.findViewById<View>(ViewIds3.detailv2_discountdialog_scoreitem_container) as LinearLayout
                    vertical_title.text = globalRebate.label
                    contentView.text = globalRebate.text
                    // When the rule passes `CategoryUtil.isNotEmpty`, the container is shown with
                    // a single 12sp grey rule text. Otherwise the container is hidden.
                    if (CategoryUtil.isNotEmpty(globalRebate.rule)) {
                        contentLayout.visibility = View.VISIBLE
                        val vc = View.inflate(context, LayoutRes2.detail_discountdialog_scoreitem_0, null)
                        val content0Layout = vc.findViewById<View>(ViewIds3.detailv2_discountdialog_scoreitem_0_container) as LinearLayout
                        val content = TextView(context)
                        content.text = globalRebate.rule
                        content.textSize = 12F
                        content.setTextColor(Color.parseColor("#666666"))
                        content0Layout.addView(content)
                        contentLayout.addView(vc)
                    } else {
                        contentLayout.visibility = View.GONE
                    }
                    addViews(view)
                    val upDown = createDivider()
                    addViews(upDown)
                }
                count++
            }
        }
        // The score block is appended after all orders, and only when the product, its score and a
        // non-empty current score all exist. It is the last view and gets no divider.
        if (product != null && product.score != null && !TextUtils.isEmpty(detailDeal.curScore)) {
            val score = product.score
            // An empty headline skips the whole score block, even if contents exist.
            if (!TextUtils.isEmpty(score!!.headline)) {
                val vcc = View.inflate(context, LayoutRes2.detail_discountdialog_scoreitem_2, null)
                val contentView = vcc.findViewById<View>(ViewIds3.detailv2_discountdialog_scoreitem_content) as TextView
                val contentLayout = vcc.findViewById<View>(ViewIds3.detailv2_discountdialog_scoreitem_container) as LinearLayout
                var contentString = score.headline
                // `contains` is case-sensitive, but `replace` ignores case, and
                // `toRegex().toString()` is just the same token text. So once the exact token
                // appears, every occurrence is replaced literally. For example, "Earn %score% pts"
                // with curScore "30" becomes "Earn 30 pts".
                if (contentString.contains(SCORE)) {
                    contentString = contentString.replace(SCORE.toRegex().toString(), detailDeal.curScore.toString(), true)
                }
                contentView.text = contentString
                // With contents, one container holds an item per entry. Without contents, only the
                // headline is shown.
                if (score.contents.isNotEmpty()) {
                    val view = View.inflate(context, LayoutRes2.detail_discountdialog_scoreitem_0, null)
                    val contentLayout0 = view.findViewById<View>(ViewIds3.detailv2_discountdialog_scoreitem_0_container) as LinearLayout
                    contentLayout.addView(view)
                    var i00 = 0
                    while (i00 < score.contents.size) {
                        val vcc0 = View.inflate(context, LayoutRes2.detail_discountdialog_scoreitem_1, null)
                        val contentView_0 = vcc0.findViewById<View>(ViewIds3.detailv2_discountdialog_scoreitem_1_title) as TextView
                        val contentLayout0_1 = vcc0.findViewById<View>(ViewIds3.detailv2_discountdialog_scoreitem_1_container) as LinearLayout
                        var content0String = score.contents[i00].title
                        // Throws if an entry's title is null. The token replacement works as for
                        // the headline.
                        if (content0String!!.contains(SCORE)) {
                            content0String = content0String.replace(SCORE.toRegex().toString(), detailDeal.curScore.toString(), true)
                        }
                        contentView_0.text = content0String
                        if (score.contents[i00].lines.isNotEmpty()) {
                            var i00000 = 0
                            // Each line becomes a 12sp grey text with 1dp top padding, stacked in
                            // that entry's container.
                            while (i00000 < score.contents[i00].lines.size) {
                                val content0_1_1 = TextView(context)
                                content0_1_1.textSize = 12F
                                content0_1_1.setTextColor(Color.parseColor("#666666"))
                                var content0_1_1String = score.contents[i00].lines[i00000]
                                if (content0_1_1String.contains(SCORE)) {
                                    content0_1_1String = content0_1_1String.replace(SCORE.toRegex().toString(), detailDeal.curScore.toString(), true)
                                }
                                content0_1_1.text = content0_1_1String
                                content0_1_1.setPadding(0, ScreenUtil.dip2px(context, 1F), 0, 0)
                                contentLayout0_1.addView(content0_1_1)
                                i00000++
                            }
                        }
                        contentLayout0.addView(vcc0)
                        i00++
                    }
                }
                addViews(vcc)
            }
        }
    }

    /**
     * Text set before the dialog is created is overwritten by `onCreate`. The same applies to
     * `setTitleText`.
     */
    fun setCloseText(close: String) {
        mCloseView.text = close
    }

    fun setTitleText(title: String) {
        mTitleView.text = title
    }

    /**
     * Content is built here rather than in init, so it is built once, when the dialog is first
     * created, after the views found in init exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("促销")
        setCloseText("关闭")
        fillContent(orderBeenList, detailDeal.dealId)
    }
}
