/*
 * Shows one scrollable page per tag in a swipeable pager, with a sliding tab indicator and a
 * category view both kept in step with the pager. After the view is posted, the presenter is asked
 * for tags and answers through showTags, showContent, showEmpty or showNetError. showTags builds a
 * fresh adapter and hands one shared scroll listener to whichever page is selected. That listener
 * slides the top bar in or out by animating its top margin, using the shared scrollOffset,
 * topBarVisible and currentPosition fields.
 */
package com.fenlezo.zhe800.limitedbuy.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.fenlezo.zhe800.common.components.LoadingView
import com.fenlezo.zhe800.limitedbuy.activity.LbMainActivity
import com.fenlezo.zhe800.limitedbuy.model.AnimObject
import com.fenlezo.zhe800.limitedbuy.model.resp.LBTagResp
import com.fenlezo.zhe800.limitedbuy.view.CategoryView
import com.fenlezo.zhe800.limitedbuy.view.categoryIndicator.LbSlidingIndicator
import com.fenlezo.zhe800.limitedbuy.view.categoryIndicator.PageSlidingIndicator

import unnamed.BrandStatisticsHelper
import unnamed.LbCateFragment
import unnamed.LimitedBuyTagFragment
import unnamed.LbNineContract
import unnamed.LbNinePresenter
import unnamed.LbScrollListener
import com.fenlezo.tao800.R

/**
 * Acts as the presenter's view and as listener for the category view and indicator, so picking a
 * category moves the pager and a page change selects the matching category.
 */
@NBSInstrumented
class LbNineFragment : LbBaseFragment(), View.OnClickListener, LbNineContract.NineView, CategoryView.OnCategorySelectListener, CategoryView.OnCategoryVisibleListener, PageSlidingIndicator.OnTabItemClickListener {

    /**
     * Sums dy only in the direction that would flip the bar, and is reset to 0 on each flip and
     * each page change.
     */
    private var scrollOffset = 0
    /**
     * Last selected page, used to take the scroll listener off that page's fragment when another
     * page is selected.
     */
    private var currentPosition = 0
    private lateinit var mBackRl: RelativeLayout
    private lateinit var mTitleTv: TextView
    private lateinit var mLoadingView: LoadingView
    private lateinit var mLoadingLayout: LinearLayout
    private lateinit var mErrorLayout: LinearLayout
    private lateinit var mIvError: ImageView
    private lateinit var mIndicator: LbSlidingIndicator
    private lateinit var mCategoryView: CategoryView
    private lateinit var mViewPager: ViewPager
    private lateinit var adapter: TagAdapter
    private lateinit var mTopBarLayout: RelativeLayout
    private lateinit var context: Context
    private lateinit var mPresenter: LbNinePresenter
    private var layoutManager: LinearLayoutManager? = null
    private var selectedTab: Int = 0
    /**
     * Null until showTags runs; getCount then returns 0, but getItem dereferences it with !! and
     * so needs it set.
     */
    private var tags: List<LBTagResp.LbTag>? = null
    /**
     * Pixel height read in onCreateView; hiding the bar animates its top margin to the negative of
     * this value.
     */
    private var titleBarHeight: Int = 0

    /**
     * Shared target of both bar animators; each passes only an end value for "val", so the
     * animator takes its start from this object.
     */
    private val animObject = AnimObject()
    /**
     * Compared both with the absolute distanceY and with the accumulated scrollOffset.
     */
    private val scrollThreshold = 200
    private var topBarVisible = true

    // Hides the top bar after scrolling down past the threshold and shows it again when scrolling back up
    private val scrollListener = object : LbScrollListener {
        override fun onScrollListener(distanceY: Int, dy: Int) {
            // Near the top the bar only ever comes back, on a zero or upward dy, and never hides;
            // past the threshold it toggles once the accumulated offset passes 200 either way.
            if (distanceY < scrollThreshold) {
                if (!topBarVisible && dy <= 0) {
                    showTopBar()
                    topBarVisible = true
                    scrollOffset = 0
                }
            } else if (scrollOffset > scrollThreshold && topBarVisible) {
                hideTopBar()
                topBarVisible = false
                scrollOffset = 0
            } else if (scrollOffset < -scrollThreshold && !topBarVisible) {
                showTopBar()
                topBarVisible = true
                scrollOffset = 0
            }
            // The check runs before dy is added, so a hide lands one call late: with the bar
            // visible and dy of 50 per call, offset reads 0, 50, 100, 150, 200, 250, and the bar
            // hides on the sixth call. Scrolling against the counted direction does not reduce the
            // offset.
            if (topBarVisible && dy > 0 || !topBarVisible && dy < 0) {
                scrollOffset += dy
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        mPresenter = LbNinePresenter(activity, this)
        setEnablePvOnResumeOnce(true)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name, "com.fenlezo.zhe800.limitedbuy.fragment.LbNineFragment", container)
        val rootView = inflater.inflate(R.layout.lb_nine_fragment, container, false)
        // Throws if the fragment is not attached; the stored context comes from the host activity.
        context = activity!!
        titleBarHeight = resources.getDimensionPixelSize(R.dimen.title_bg_height)
        mTopBarLayout = rootView.findViewById<View>(R.id.top_bar_layout) as RelativeLayout
        mBackRl = rootView.findViewById<View>(R.id.back_rl) as RelativeLayout
        mTitleTv = rootView.findViewById<View>(R.id.title_tv) as TextView
        mTitleTv.visibility = View.VISIBLE
        mLoadingLayout = rootView.findViewById<View>(R.id.loading_layout) as LinearLayout
        mLoadingView = rootView.findViewById<View>(R.id.loading_view) as LoadingView
        mErrorLayout = rootView.findViewById<View>(R.id.limit_no_layout) as LinearLayout
        mIvError = rootView.findViewById<View>(R.id.limit_no_data_net) as ImageView
        // Tapping the error image retries the tag request through onClick.
        mIvError.setOnClickListener(this)
        mCategoryView = rootView.findViewById<View>(R.id.category_view) as CategoryView
        mViewPager = rootView.findViewById<View>(R.id.viewpager) as ViewPager
        mIndicator = rootView.findViewById<View>(R.id.indicator) as LbSlidingIndicator
        initViews(rootView)
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "com.fenlezo.zhe800.limitedbuy.fragment.LbNineFragment")
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mTitleTv.setText(R.string.lb_nine)
        layoutManager = LinearLayoutManager(activity)
        mBackRl.setOnClickListener(this)
        mErrorLayout.setOnClickListener(this)
        val rootView = view
        // The request is posted to the view's queue and then again to a new Handler, so it runs
        // only after the view's pending work and one more turn of the message loop.
        rootView?.post { Handler().post { this@LbNineFragment.mPresenter.requestTags() } }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * Passes the objectName of the current page's fragment to the statistics helper; it does
     * nothing if showTags has not yet set up the adapter, and it ignores any exception.
     */
    fun doDirectStatics() {
        if (::adapter.isInitialized && ::mViewPager.isInitialized) {
            try {
                val viewId = mViewPager.id
                // The pager's view id and the current item rebuild the same tag the adapter gave
                // that page when it added it.
                val fragment = adapter.getFragmentByPosition(viewId, mViewPager.currentItem)
                if (fragment is LimitedBuyTagFragment) {
                    BrandStatisticsHelper.setObjectName(fragment.objectName)
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        when (view.id) {
            // Only a host of type LbMainActivity is told to return to its first tab; any other
            // host ignores the tap.
            R.id.back_rl -> if (activity != null && activity is LbMainActivity) {
                (activity as LbMainActivity).showFirstTab()
            }
            R.id.limit_no_data_net -> mPresenter.requestTags()
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Called when a category is picked; the pager change then runs onPageSelected, which selects
     * the same category again.
     */
    override fun onSelected(position: Int) {
        mViewPager.currentItem = position
    }

    /**
     * The indicator and the category view take turns: the indicator is hidden while the category
     * view is visible.
     */
    override fun onVisible(visible: Boolean) {
        if (visible) {
            mIndicator.visibility = View.GONE
        } else {
            mIndicator.visibility = View.VISIBLE
        }
    }

    /**
     * The two error states differ only in the image shown; tapping that image retries in both.
     */
    override fun showEmpty() {
        mLoadingLayout.visibility = View.GONE
        mLoadingView.setLoading(false)
        mErrorLayout.visibility = View.VISIBLE
        mIvError.setImageResource(R.drawable.app_data_null)
    }

    override fun showNetError() {
        mLoadingLayout.visibility = View.GONE
        mLoadingView.setLoading(false)
        mErrorLayout.visibility = View.VISIBLE
        mIvError.setImageResource(R.drawable.app_net_no)
    }

    /**
     * Also reveals the category view and the indicator.
     */
    override fun showContent() {
        mLoadingLayout.visibility = View.GONE
        mLoadingView.setLoading(false)
        mErrorLayout.visibility = View.GONE
        mCategoryView.visibility = View.VISIBLE
        mIndicator.visibility = View.VISIBLE
    }

    override fun showTags(tags: List<LBTagResp.LbTag>) {
        this.tags = tags
        // Every tag list starts at the first page.
        selectedTab = 0
        // A new adapter is built on every showTags call. It uses the fragment's own
        // childFragmentManager, and getFragmentByPager looks fragments up in that same manager.
        // Getting the child manager throws if the fragment is no longer attached.
        adapter = TagAdapter(childFragmentManager)
        adapter.setScrollListener(scrollListener)
        mViewPager.adapter = adapter
        mIndicator.setList(this.tags)
        mIndicator.setViewPager(mViewPager)
        mIndicator.refreshTabs()
        mIndicator.setOnTabItemClick(this)
        mIndicator.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Moves the shared scroll listener from the previous page's fragment to the new one,
            // so only the page on screen drives the top bar.
            override fun onPageSelected(position: Int) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this)
                mCategoryView.selectCategory(position)
                // Drops offset gathered on the old page so it cannot flip the bar on the new one.
                scrollOffset = 0
                if (currentPosition != position) {
                    // Returns null if that page's fragment was never created; the cast throws if
                    // the fragment is not an LbCateFragment.
                    val lastFragment = adapter.getFragmentByPager(mViewPager, currentPosition)
                    if (lastFragment != null) {
                        (lastFragment as LbCateFragment).setScrollListener(null)
                    }
                }
                val fragment = adapter.getFragmentByPager(mViewPager, position)
                if (fragment != null) {
                    val fragment2 = fragment as LbCateFragment
                    fragment2.setScrollListener(scrollListener)
                    if (!topBarVisible) {
                        fragment2.nudgeScroll()
                    }
                }
                currentPosition = position
                NBSActionInstrumentation.onPageSelectedExit()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        mCategoryView.setCategoryData(this.tags)
        mCategoryView.selectCategory(selectedTab)
        mCategoryView.setOnCategorySelectListener(this)
        mCategoryView.setOnCategoryVisibleListener(this)
        // Page 0 gets its listener in getItem instead, because the pager already starts at item 0
        // and setting it to 0 again does not by itself go through onPageSelected.
        mViewPager.currentItem = selectedTab
    }

    /**
     * Slides the bar up out of view over 300 ms by moving its top margin toward -titleBarHeight,
     * for example from 0 to -144 when that height is 144 px. The cast needs the bar's parent to be
     * a LinearLayout.
     */
    private fun hideTopBar() {
        val animator = ObjectAnimator.ofInt(animObject, "val", -titleBarHeight)
            .setDuration(300L)
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val params = mTopBarLayout.layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, value, 0, 0)
            mTopBarLayout.layoutParams = params
        }
        animator.start()
    }

    /**
     * Reverses hideTopBar, animating the top margin from its current value back to 0 over 300 ms.
     */
    private fun showTopBar() {
        val animator = ObjectAnimator.ofInt(animObject, "val", 0)
            .setDuration(300L)
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val params = mTopBarLayout.layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, value, 0, 0)
            mTopBarLayout.layoutParams = params
        }
        animator.start()
    }

    fun loadData(isVisibleToUser: Boolean) {
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible())
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, "com.fenlezo.zhe800.limitedbuy.fragment.LbNineFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "com.fenlezo.zhe800.limitedbuy.fragment.LbNineFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name, "com.fenlezo.zhe800.limitedbuy.fragment.LbNineFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.fenlezo.zhe800.limitedbuy.fragment.LbNineFragment")
    }

    override fun onTabClick(position: Int) {
    }

    /**
     * Fragments are kept in the given manager under tags built from the pager id and item id;
     * lookups go through that same manager with the same tag.
     */
    inner class TagAdapter(private val mFm: FragmentManager) : FragmentPagerAdapter(mFm) {
        private var scrollListener: LbScrollListener? = null

        /**
         * Each tag gets a new LimitedBuyTagFragment. Only page 0 gets the listener here; later
         * pages get it in onPageSelected.
         */
        override fun getItem(position: Int): Fragment {
            val tag = tags!![position]
            val fragment = LimitedBuyTagFragment.newInstance(tag)
            if (position == 0) {
                (fragment as LbCateFragment).setScrollListener(scrollListener)
            }
            return fragment
        }

        override fun getCount(): Int {
            return tags?.size ?: 0
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Returns null while tags is null.
            return tags?.get(position)?.category_name
        }

        fun getFragmentByPager(pager: ViewPager?, position: Int): Fragment? {
            // Returns null for a null pager, or for a page whose fragment has not been added yet.
            return if (pager == null) null else mFm.findFragmentByTag(buildSwitcherTag(pager.id, getItemId(position)))
        }

        fun getFragmentByPosition(viewId: Int, position: Int): Fragment? {
            // Same lookup as getFragmentByPager, but takes the pager's view id directly.
            return mFm.findFragmentByTag(buildSwitcherTag(viewId, getItemId(position)))
        }

        // Same tag FragmentPagerAdapter gives the fragments it adds
        private fun buildSwitcherTag(viewId: Int, itemId: Long): String {
            return "android:switcher:$viewId:$itemId"
        }

        /**
         * Must run before the pager builds page 0, which is why showTags calls it before assigning
         * the adapter.
         */
        fun setScrollListener(mScrollListener: LbScrollListener) {
            scrollListener = mScrollListener
        }
    }
}
