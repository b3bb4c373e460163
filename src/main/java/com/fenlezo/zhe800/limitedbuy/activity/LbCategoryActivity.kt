/*
 * Shows a limited-buy category screen: a ViewPager with one LbCateFragment per tag from the launch
 * intent, a sliding tab indicator, and a CategoryView panel kept on the same index as the pager.
 * Launch data goes from the companion invoke into intent extras, which onCreate reads before it
 * builds the views and then wires the listeners, in that order. One scroll listener is handed to
 * whichever page is current, and it slides the top bar out of view or back by animating the bar's
 * top margin once enough scroll distance builds up. The back button and the system back press
 * first close the category panel before leaving the screen.
 */
package com.fenlezo.zhe800.limitedbuy.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.fenlezo.zhe800.limitedbuy.model.AnimObject
import com.fenlezo.zhe800.limitedbuy.model.resp.LBTagResp
import com.fenlezo.zhe800.limitedbuy.view.CategoryView
import com.fenlezo.zhe800.limitedbuy.view.categoryIndicator.LbSlidingIndicator
import com.fenlezo.zhe800.limitedbuy.view.categoryIndicator.PageSlidingIndicator

import unnamed.DimenRes3
import unnamed.LayoutRes5
import unnamed.LbCateFragment
import unnamed.ScrollListener
import unnamed.StatisticContext
import unnamed.ViewIds6

/**
 * 类目页面
 */
class LbCategoryActivity : LbBaseActivity(), View.OnClickListener, CategoryView.OnCategorySelectListener,
        CategoryView.OnCategoryVisibleListener, PageSlidingIndicator.OnTabItemClickListener {
    private lateinit var mIndicator: LbSlidingIndicator
    private lateinit var mCategoryView: CategoryView
    private lateinit var mViewPager: ViewPager
    private lateinit var adapter: TagAdapter
    private lateinit var mTopBarLayout: RelativeLayout
    /**
     * Launch index from the intent, set once in initScheme and not updated when pages change, so
     * getItem attaches the listener only to that starting page.
     */
    private var mCurrentIndex = 0
    private lateinit var mCategoryData: ArrayList<LBTagResp.LbTag>
    private var mTopBarHeight = 0
    /**
     * Scroll distance summed since the bar last toggled, counted only in the direction that would
     * flip it: positive while shown, negative while hidden.
     */
    private var mScrollOffset = 0
    /**
     * Page whose fragment holds mScrollListener, so that listener can be detached on the next page
     * change.
     */
    private var mLastPosition = 0
    private val scrollThreshold = 200
    /**
     * Flipped as soon as an animation starts, not when it ends.
     */
    private var mTopBarShown = true
    private val mAnimObject = AnimObject()
    /**
     * Shared by the adapter and the page-change handler; only the current page's fragment is given
     * it.
     */
    private val mScrollListener: ScrollListener = object : ScrollListener {
        // A refresh always brings a hidden bar back and clears the accumulated offset.
        override fun onRefresh() {
            if (!mTopBarShown){
                showTopBar()
                mTopBarShown = true
                mScrollOffset = 0
            }
        }
        override fun onScrollListener(scrollY: Int, dy: Int) {
            if (scrollY < scrollThreshold) { //小于限定高度，要显示页签
                // Near the top, any upward or zero step reshows a hidden bar at once, without
                // waiting for distance to build up.
                if (!mTopBarShown && dy <= 0) {
                    showTopBar()
                    mTopBarShown = true
                    mScrollOffset = 0
                }
            } else {
                // The check runs before this event's dy is added, so with 50px steps the offset
                // reads 50, 100, 150, 200, 250 and the bar hides on the event after it passes 200;
                // counting then restarts from 0.
                if (mScrollOffset > scrollThreshold && mTopBarShown) { //累计一定距离
                    hideTopBar()
                    mTopBarShown = false
                    mScrollOffset = 0
                } else if (mScrollOffset < -scrollThreshold && !mTopBarShown) { //累计一定距离
                    showTopBar()
                    mTopBarShown = true
                    mScrollOffset = 0
                }
            }
            // Motion opposite to the flip direction is ignored rather than subtracted, so
            // scrolling up while the bar is shown does not lower the offset.
            if (mTopBarShown && dy > 0 || !mTopBarShown && dy < 0) {
                mScrollOffset += dy
            }
        }
    }

    /**
     * Callers treat a true result as having consumed the back action and stop there.
     */
    private fun dismissCategoryView(needAnim: Boolean): Boolean {
        return mCategoryView.hideCategory(needAnim)
    }

    private fun hideTopBar() {
        // Animates toward a top margin of minus the bar's height over 300 ms, writing each frame's
        // value into the layout params so the bar slides up by its full height.
        val anim = ObjectAnimator.ofInt(mAnimObject, "val", -mTopBarHeight).setDuration(300)
        anim.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val layoutParams = mTopBarLayout.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(0, value, 0, 0)
            mTopBarLayout.layoutParams = layoutParams
        }
        anim.start()
    }

    private fun showTopBar() {
        // Same animation toward margin 0, which puts the bar back in its place.
        val anim = ObjectAnimator.ofInt(mAnimObject, "val", 0).setDuration(300)
        anim.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val layoutParams = mTopBarLayout.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(0, value, 0, 0)
            mTopBarLayout.layoutParams = layoutParams
        }
        anim.start()
    }

    /**
     * Looks up the visible page's fragment by the pager's tag and passes its objectName to
     * StatisticContext; a page not yet added yields null and is skipped.
     */
    private fun doDirectStatics() {
        if (adapter != null && mViewPager != null) {
            try {
                val pageId = mViewPager.id
                val fragment = adapter.getFragmentFromStack(pageId, mViewPager.currentItem)
                if (fragment is LbCateFragment) {
                    StatisticContext.setObjectName(fragment.objectName)
                }
            } catch (e: Exception) { }
        }
    }

    private fun initListener() {
        mCategoryView.setOnCategorySelectListener(this)
        mCategoryView.setOnCategoryVisibleListener(this)
        mIndicator.setOnTabItemClick(this)
        mIndicator.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Keeps the panel on the same index, resets the offset, and moves the scroll listener
            // from the previous page's fragment to the new one, so only the visible page drives
            // the bar.
            override fun onPageSelected(position: Int) {
                mCategoryView.selectCategory(position)
                mScrollOffset = 0
                if (mLastPosition != position) {
                    val fragment = adapter.getFragmentFromStack(mViewPager, mLastPosition)
                    if (fragment != null) (fragment as LbCateFragment).setScrollListener(null)
                }
                val nextFragment = adapter.getFragmentFromStack(mViewPager, position)
                if (nextFragment != null) {
                    (nextFragment as LbCateFragment).setScrollListener(mScrollListener)
                    if (!mTopBarShown) nextFragment.nudgeScroll()
                }
                mLastPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        findViewById<View>(ViewIds6.back_rl).setOnClickListener(this)
    }

    private fun initScheme() {
        // Defaults to page 0 when no index extra is given.
        mCurrentIndex = intent.getIntExtra("index", 0)
        if (intent.hasExtra("data")) {
             mCategoryData = intent.getParcelableArrayListExtra("data")!!
        }
        if (mCategoryData.isEmpty()) finish()
    }

    /**
     * The adapter is set before currentItem because ViewPager ignores a current item set while it
     * has no adapter; the panel is then synced to that same start index.
     */
    private fun initView() {
        setContentView(LayoutRes5.lb_activity_category)
        mTopBarHeight = resources.getDimensionPixelSize(DimenRes3.title_bg_height)
        mTopBarLayout = findViewById<View>(ViewIds6.top_bar_layout) as RelativeLayout
        mCategoryView = findViewById<View>(ViewIds6.category_view) as CategoryView
        mCategoryView.setCategoryData(mCategoryData)
        adapter = TagAdapter(supportFragmentManager)
        adapter.setScrollListener(mScrollListener)
        mViewPager = findViewById<View>(ViewIds6.pager) as ViewPager
        mViewPager.adapter = adapter
        mIndicator = findViewById<View>(ViewIds6.indicator) as LbSlidingIndicator
        mIndicator.setList(mCategoryData)
        mIndicator.setViewPager(mViewPager)
        mIndicator.buildTabs()
        mViewPager.currentItem = mCurrentIndex
        mCategoryView.selectCategory(mCurrentIndex)
    }

    /**
     * Creates one LbCateFragment per tag; FragmentPagerAdapter keeps created fragments in the
     * FragmentManager under tags built from the pager id and item id, which getFragmentFromStack
     * rebuilds to find them again.
     */
    inner class TagAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        private var mScrollListener: ScrollListener? = null
        var mFm: FragmentManager

        override fun getCount(): Int {
            return mCategoryData.size
        }

        override fun getItem(position: Int): Fragment {
            val fragment = LbCateFragment.newInstance(mCategoryData[position])
            // Other pages receive the listener later, in onPageSelected.
            if (position == mCurrentIndex) (fragment as LbCateFragment).setScrollListener(mScrollListener)
            return fragment
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            // Restored fragments skip getItem, so the visible page gets the listener here too.
            if (position == mViewPager.currentItem) (item as LbCateFragment).setScrollListener(mScrollListener)
            return item
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mCategoryData[position].category_name.toString()
        }

        private fun makeFragmentTag(viewId: Int, index: Long): String {
            // Mirrors FragmentPagerAdapter's own tag format, so lookups find the fragments the
            // base class added; getItemId defaults to the position.
            return "android:switcher:$viewId:$index"
        }

        /**
         * Returns null for a null pager or for a page that was never instantiated.
         */
        fun getFragmentFromStack(viewPager: ViewPager?, position: Int): Fragment? {
            if (viewPager == null) return null
            val tag = makeFragmentTag(viewPager.id, getItemId(position))
            return mFm.findFragmentByTag(tag)
        }

        fun getFragmentFromStack(viewId: Int, position: Int): Fragment? {
            val tag = makeFragmentTag(viewId, getItemId(position))
            return mFm.findFragmentByTag(tag)
        }

        fun setScrollListener(mScrollListener: ScrollListener) {
            this.mScrollListener = mScrollListener
        }

        init {
            mFm = fm
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initScheme()
        initView()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        doDirectStatics()
    }

    override fun onBackPressed() {
        // A true result means the panel handled the press, so the activity stays open.
        if (dismissCategoryView(true)) return
        super.onBackPressed()
    }

    override fun onClick(view: View) {
        when (view.id) {
            ViewIds6.back_rl -> if (!dismissCategoryView(true)) finish()
        }
    }

    /**
     * Choosing a category moves the pager, and the resulting onPageSelected syncs the panel and
     * the scroll listener.
     */
    override fun onSelected(index: Int) {
        mViewPager.currentItem = index
    }

    /**
     * Indicator and panel alternate: the tabs are hidden while the panel is visible.
     */
    override fun onVisible(visible: Boolean) {
        if (visible) {
            mIndicator.visibility = View.GONE
        } else {
            mIndicator.visibility = View.VISIBLE
        }
    }

    override fun onTabClick(position: Int) {
    }

    companion object {
        @JvmStatic
        fun invoke(activity: Activity, index: Int, categoryData: ArrayList<LBTagResp.LbTag>) {
            val intent = Intent(activity, LbCategoryActivity::class.java)
            intent.putExtra("index", index)
            intent.putParcelableArrayListExtra("data", categoryData)
            activity.startActivity(intent)
        }
    }
}
