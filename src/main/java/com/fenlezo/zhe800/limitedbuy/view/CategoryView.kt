/*
 * A RelativeLayout that shows a collapsible grid of category tags under a header, with a toggle
 * arrow and a dimming mask. setCategoryData fills the adapter. A tap on the arrow or the mask
 * calls setCategoryLayoutVisible, which opens or closes the panel through animateCategoryLayout.
 * Picking a grid item notifies the select listener, highlights the item when the header is shown,
 * then closes the panel. The visibility of the mRlCategory ScrollView is the shared state that
 * decides whether the panel counts as open. Child views are fetched through find, which caches
 * each lookup by id.
 */
package com.fenlezo.zhe800.limitedbuy.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.fenlezo.zhe800.limitedbuy.model.resp.LBTagResp
import unnamed.AnimRes
import unnamed.LayoutRes5
import unnamed.LimitedBuyCategoryAdapter
import unnamed.StyleableRes
import unnamed.ViewIds6

class CategoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var onCategorySelectListener: OnCategorySelectListener? = null

    //动画对象
    private lateinit var rotateDown: Animation
    private lateinit var rotateUp: Animation
    private lateinit var alphaIn: Animation
    private lateinit var alphaOut: Animation

    // 此处是为了分类list上下移动的动画
    private lateinit var translateTopIn: Animation
    private lateinit var translateTopOut: Animation

    // 缓存已查找过的子 View
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * getCategoryData returns this list itself, not a copy, so a caller that changes it changes
     * this view's list.
     */
    private var categoryList: ArrayList<LBTagResp.LbTag> = ArrayList()
    private var onCategoryVisibleListener: OnCategoryVisibleListener? = null
    private var categoryAdapter: LimitedBuyCategoryAdapter

    private var selectLabelShow: Boolean = true//是否显示头部切换分类
    private var headerShow: Boolean = true//是否显示headerView

    /**
     * Both flags are read from XML before inflating, each defaulting to true, because the
     * visibility choices below depend on them. Animations and listeners are set up last because
     * they call find on the inflated children.
     */
    init {
        val array = context.obtainStyledAttributes(attrs, StyleableRes.lb_CategorySelector)
        selectLabelShow = array.getBoolean(StyleableRes.lb_CategorySelector_lb_isSelectLabelShow, true)
        headerShow = array.getBoolean(StyleableRes.lb_CategorySelector_lb_headerShow, true)
        array.recycle()

        // Inflates with this view as the parent, so every find below searches this layout's
        // children.
        View.inflate(context, LayoutRes5.lb_view_category, this)

        categoryAdapter = LimitedBuyCategoryAdapter(context)

        val categoryGridView: GridView = find<GridViewInScrollView>(ViewIds6.mCategoryGridView)
        categoryGridView.adapter = categoryAdapter

        if (!selectLabelShow) {
            find<TextView>(ViewIds6.mSelectLabelTv).visibility = View.GONE
        }

        if (headerShow) {
            find<RelativeLayout>(ViewIds6.mHeadLineView).visibility = View.VISIBLE
        } else {
            find<RelativeLayout>(ViewIds6.mHeadLineView).visibility = View.GONE
        }
        initAnimations()
        initListeners()
    }

    /**
     * True only when the adapter holds a non-empty list. setCategoryLayoutVisible uses it to
     * ignore taps before any data has been set.
     */
    fun hasCategoryData(): Boolean {
        return (categoryAdapter != null && categoryAdapter.list != null && !categoryAdapter.list.isEmpty())
    }

    /**
     * Returns whether the panel was open. Without animation, every view is set to its closed state
     * at once. With animation, the panel stays VISIBLE until translateTopOut ends.
     */
    fun hideCategory(withAnimation: Boolean): Boolean {
        if (find<ScrollView>(ViewIds6.mRlCategory).visibility == View.VISIBLE) {
            if (!withAnimation) {
                onCategoryVisibleListener?.onVisible(false)
                isClickable = false
                find<ImageView>(ViewIds6.mCategoryUpDown).clearAnimation()
                find<TextView>(ViewIds6.mSelectLabelTv).visibility = View.GONE
                find<View>(ViewIds6.mViewMask).visibility = View.GONE
                find<LinearLayout>(ViewIds6.mUpDownRL).isClickable = false
                find<ScrollView>(ViewIds6.mRlCategory).visibility = View.GONE
            } else {
                animateCategoryLayout(false)
            }
            return true
        }
        return false
    }

    private fun initAnimations() {
        // The arrow turns from 0 to -180 degrees about its centre on opening and back on closing.
        // fillAfter keeps the final angle, so the arrow stays flipped while the panel is open.
        rotateDown = RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)

        rotateUp = RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)

        rotateDown.duration = 300
        rotateUp.duration = 300
        rotateDown.fillAfter = true
        rotateUp.fillAfter = true

        alphaIn = AlphaAnimation(0f, 1f)
        alphaOut = AlphaAnimation(1f, 0f)

        alphaIn.duration = 300
        alphaOut.duration = 300

        // The mask is set to GONE only after it has faded out, so it remains visible during the
        // fade.
        alphaOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation) {
                find<View>(ViewIds6.mViewMask).visibility = View.GONE
            }
        })

        //分类list出现，消失动画
        translateTopIn = AnimationUtils.loadAnimation(context, AnimRes.anim_top_in)
        translateTopOut = AnimationUtils.loadAnimation(context, AnimRes.anim_top_out)
        translateTopIn.duration = 300
        translateTopOut.duration = 300
        translateTopIn.setAnimationListener(EmptyAnimationListener())
        // The panel is hidden only when the slide-out ends. Until then its visibility is still
        // VISIBLE, so a toggle during those 300 ms sees it as open and starts another close.
        translateTopOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                find<LinearLayout>(ViewIds6.mUpDownRL).isClickable = false
                find<ScrollView>(ViewIds6.mRlCategory).visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
    }

    /**
     * A null or empty input is ignored and the previous list is kept. Otherwise the contents are
     * replaced in place, and the adapter is handed the same list instance each time.
     */
    fun setCategoryData(list: List<LBTagResp.LbTag>?) {
        if (list != null && !list.isEmpty()) {
            categoryList.clear()
            categoryList.addAll(list)
            categoryAdapter.list = categoryList
        }
    }

    fun getCategoryData(): ArrayList<LBTagResp.LbTag> {
        return categoryList
    }

    private fun initListeners() {
        find<ScrollView>(ViewIds6.mRlCategory).setOnClickListener(this)
        find<View>(ViewIds6.mViewMask).setOnClickListener(this)
        find<ImageView>(ViewIds6.mCategoryUpDown).setOnClickListener(this)

        val categoryGridView: GridView = find<GridViewInScrollView>(ViewIds6.mCategoryGridView)
        // The order is fixed: the listener hears the position first, then the highlight moves
        // (only when the header is shown), then the panel closes with animation.
        categoryGridView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                onCategorySelectListener?.onSelected(position)

                if (headerShow) {
                    selectCategory(position)
                }

                hideCategory(true)
            }
        }
    }

    /**
     * Opening makes the mask and panel visible, then starts the arrow rotation, slide-in and
     * fade-in together. Closing only starts the fade, rotation and slide-out, and leaves the
     * hiding to the animation listeners.
     */
    fun animateCategoryLayout(setVisible: Boolean) {
        if (setVisible) {
            onCategoryVisibleListener?.onVisible(setVisible)
            find<View>(ViewIds6.mViewMask).visibility = View.VISIBLE
            find<ScrollView>(ViewIds6.mRlCategory).visibility = View.VISIBLE
            if (selectLabelShow) {
                find<TextView>(ViewIds6.mSelectLabelTv).visibility = View.VISIBLE
            }
            find<ImageView>(ViewIds6.mCategoryUpDown).startAnimation(rotateDown)
            find<ScrollView>(ViewIds6.mRlCategory).visibility = View.VISIBLE
            find<View>(ViewIds6.mViewMask).visibility = View.VISIBLE
            find<LinearLayout>(ViewIds6.mCategoryMask).startAnimation(translateTopIn)
            find<View>(ViewIds6.mViewMask).startAnimation(alphaIn)
        } else {
            onCategoryVisibleListener?.onVisible(setVisible)
            isClickable = false
            find<TextView>(ViewIds6.mSelectLabelTv).visibility = View.GONE
            find<View>(ViewIds6.mViewMask).startAnimation(alphaOut)
            find<ImageView>(ViewIds6.mCategoryUpDown).startAnimation(rotateUp)
            find<LinearLayout>(ViewIds6.mCategoryMask).startAnimation(translateTopOut)
        }
    }

    //外部方法，让 categoryView 向外选中该 position
    fun selectCategory(position: Int) {
        // For example, selecting 2 sets the adapter's selectedPosition to 2 and redraws the grid.
        // The data list itself is unchanged.
        categoryAdapter.selectedPosition = position
        categoryAdapter.notifyDataSetChanged()
    }

    /**
     * Only the mask and the arrow toggle the panel. A click on the panel itself matches no branch
     * and does nothing here.
     */
    override fun onClick(view: View) {
        val id = view.id
        when (id) {
            ViewIds6.mViewMask -> setCategoryLayoutVisible()
            ViewIds6.mCategoryUpDown -> setCategoryLayoutVisible()
        }

    }

    /**
     * Does nothing until data exists. Otherwise the panel's current visibility chooses the action:
     * VISIBLE closes it, and any other value opens it.
     */
    fun setCategoryLayoutVisible() {
        if (!hasCategoryData()) {
            return
        }
        val visibility = find<ScrollView>(ViewIds6.mRlCategory).visibility

        if (visibility == View.VISIBLE) {
            animateCategoryLayout(false)
        } else {
            animateCategoryLayout(true)
        }
    }

    /**
     * Creates the cache on first use and stores findViewById's result per id. A stored null is
     * looked up again because of the null check. The cast is unchecked, so asking for the wrong T
     * fails at the caller, not inside this method.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> find(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }

    /**
     * Receives the grid position that was tapped.
     */
    interface OnCategorySelectListener {

        fun onSelected(position: Int)
    }

    fun setOnCategorySelectListener(listener: OnCategorySelectListener) {
        onCategorySelectListener = listener
    }

    fun setOnCategoryVisibleListener(listener: OnCategoryVisibleListener) {
        onCategoryVisibleListener = listener
    }

    /**
     * Called with true when the panel opens, and with false as soon as a close starts.
     */
    interface OnCategoryVisibleListener {
        fun onVisible(visible: Boolean)
    }

}
