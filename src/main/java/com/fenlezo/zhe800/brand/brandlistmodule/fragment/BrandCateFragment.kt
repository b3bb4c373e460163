/*
 * Loads brand categories from BrandDataRepository and shows one BrandCategoryFragment page per
 * category in a ViewPager, kept in step with a tab indicator and a drop-down category selector.
 * onViewCreated wires the pager, indicator, selector and loading view, then calls loadData.
 * loadData shows progress, sets the title and the JSON passed to pages, and starts the request.
 * The result goes to bindCategories, or on error to showLoadError. The fragments list is one
 * instance shared with the inner CategoryPagerAdapter, and the indicators list is rebuilt with it
 * on each load. destroyCurrentFragment finds the pager's live page through the adapter's tag
 * lookup and hands its tag to BrandStatisticsHelper.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.fenlezo.zhe800.brand.brandlistmodule.customedview.BrandCategorySelector
import com.fenlezo.zhe800.brand.brandlistmodule.customedview.BrandTabIndicator
import com.fenlezo.zhe800.brand.brandlistmodule.customedview.IndicatorInfo
import com.fenlezo.zhe800.brand.exceptions.NoNetWorkException
import com.fenlezo.zhe800.brand.exceptions.NullResponseException
import com.fenlezo.tao800.share.components.WarnView
import com.fenlezo.zhe800.common.models.Category
import com.fenlezo.zhe800.common.statistic.FragmentStatistic

import unnamed.BrandStatisticsHelper
import com.fenlezo.zhe800.brand.brandlistmodule.model.source.BrandDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import unnamed.BrandCategoryFragment
import unnamed.ResourceIds2

/**
 * 品牌上新分类页面
 */
@NBSInstrumented
class BrandCateFragment : FragmentStatistic() {

    /**
     * Created in onViewCreated, so bindCategories and destroyCurrentFragment must not run before
     * then or the lateinit access throws.
     */
    lateinit var adapter: CategoryPagerAdapter
    /**
     * One entry (name, id) per category, in the same order as fragments, so tab index equals page
     * index.
     */
    private val indicators = ArrayList<IndicatorInfo>()
    private val fragments = ArrayList<Fragment>()
    /**
     * Holds the category request so it can be cancelled with the view or the fragment.
     */
    private val disposables = CompositeDisposable()
    private val categoryRepo = BrandDataRepository()
    /**
     * Filled by initTitle before fetchCategories runs, so every BrandCategoryFragment built in
     * bindCategories receives it.
     */
    private var categoryJson = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        setEnablePvOnResume(true)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name,
                "com.fenlezo.zhe800.brand.brandlistmodule.fragment.BrandCateFragment", container)
        val view = inflater.inflate(ResourceIds2.layout.activity_brand_category_main, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name,
                "com.fenlezo.zhe800.brand.brandlistmodule.fragment.BrandCateFragment")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back button is hidden, so its finish listener set below cannot fire while it stays
        // hidden.
        requireView().findViewById<ImageView>(ResourceIds2.id.iv_out_brand).visibility = View.GONE
        // The adapter gets the same ArrayList instance as the fragments field, so in-place changes
        // in bindCategories reach it. It uses this fragment's child FragmentManager, the one
        // getFragmentAt searches by tag, and throws if the fragment is not attached.
        adapter = CategoryPagerAdapter(childFragmentManager, fragments)
        requireView().findViewById<ViewPager>(ResourceIds2.id.vp_viewPager).adapter = adapter

        // Keeps up to two pages on each side of the current one alive; for example, on page 3,
        // pages 1 to 5 stay attached, so getFragmentAt can find them by tag.
        requireView().findViewById<ViewPager>(ResourceIds2.id.vp_viewPager).offscreenPageLimit = 2
        requireView().findViewById<ImageView>(ResourceIds2.id.iv_out_brand).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                activity?.finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        //页面切换监听
        requireView().findViewById<BrandTabIndicator>(ResourceIds2.id.piv_indicator).bindViewPagerListeners(object :
                ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // A swipe updates both the indicator and the selector, so all three views show the
            // same index.
            override fun onPageSelected(position: Int) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this)
                requireView().findViewById<BrandTabIndicator>(ResourceIds2.id.piv_indicator).setCurrentTab(position)
                requireView().findViewById<BrandCategorySelector>(ResourceIds2.id.category_selector).setSelectedIndex(position)
                NBSActionInstrumentation.onPageSelectedExit()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        requireView().findViewById<BrandTabIndicator>(ResourceIds2.id.piv_indicator).setOnCategoryAllClickListener(object : BrandTabIndicator.CategoryClickCallback {
            override fun callBack() {
                // Only the indicator is set back to the first tab here.
                requireView().findViewById<BrandTabIndicator>(ResourceIds2.id.piv_indicator).setCurrentTab(0);
            }
        })

        requireView().findViewById<ImageView>(ResourceIds2.id.iv_category_up_down).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // Swaps the arrow for the open selector and makes the arrow unclickable so it
                // cannot be pressed again while the selector is showing.
                requireView().findViewById<BrandCategorySelector>(ResourceIds2.id.category_selector)?.let {
                    requireView().findViewById<ImageView>(ResourceIds2.id.iv_category_up_down).visibility = View.INVISIBLE
                    requireView().findViewById<ImageView>(ResourceIds2.id.iv_category_up_down).isClickable = false
                    requireView().findViewById<BrandCategorySelector>(ResourceIds2.id.category_selector).visibility = View.VISIBLE
                    requireView().findViewById<BrandCategorySelector>(ResourceIds2.id.category_selector).setCategoryLayoutVisible(true)
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        requireView().findViewById<BrandCategorySelector>(ResourceIds2.id.category_selector).setOnCategorySelectListener(object : BrandCategorySelector.OnCategorySelectListener {
            override fun onSelected(position: Int) {
                // Moving the pager triggers onPageSelected above, which then brings the indicator
                // and selector to the same position.
                requireView().findViewById<ViewPager>(ResourceIds2.id.vp_viewPager).setCurrentItem(position)
            }
        })

        requireView().findViewById<WarnView>(ResourceIds2.id.wv_loading_view).setOnLoadErrorListener(object : WarnView.OnLoadErrorListener {
            override fun onLoadError(state: Int) {
                // A retry reruns the whole load, progress state included.
                loadData()
            }
        })

        loadData()

    }




    /***********************************接口逻辑********************************************/
    private fun loadData() {
        // Progress is shown first so the loading view covers the page until bindCategories or
        // showLoadError replaces it.
        showLoading()
        initTitle()
        fetchCategories()
    }

    private fun bindCategories(tags: List<Category>) {
        // Clearing in place also empties the adapter's list, since it is the same instance, so a
        // reload replaces the pages instead of appending to them.
        fragments.clear()
        indicators.clear()

        // For example, three categories give three IndicatorInfo entries and three pages at
        // positions 0 to 2. Each page is built from categoryJson, the category's urlName and id,
        // and false.
        tags.forEach {
            indicators.add(IndicatorInfo(it.name, it.id))
            fragments.add(BrandCategoryFragment.newInstance(categoryJson, it.urlName, it.id,false))
        }

        // The loading view is marked done even when the list came back empty.
        requireView().findViewById<WarnView>(ResourceIds2.id.wv_loading_view).setLoadedOk()
        // Only a non-empty result sets up the pager, selector and indicator; an empty one only
        // hides the indicator.
        if (indicators.size > 0) {
            adapter.setFragments(fragments)
            // Makes the pager read getCount again and rebuild its pages from the refreshed list.
            adapter.notifyDataSetChanged()

            requireView().findViewById<BrandCategorySelector>(ResourceIds2.id.category_selector).setCategoryGroupList(tags)

            requireView().findViewById<BrandTabIndicator>(ResourceIds2.id.piv_indicator)?.let {
                it.visibility = View.VISIBLE
                it.setIndicatorInfo(indicators)
                it.setViewPager(requireView().findViewById(ResourceIds2.id.vp_viewPager))
            }

            // Every load or reload starts on the first category.
            requireView().findViewById<ViewPager>(ResourceIds2.id.vp_viewPager).setCurrentItem(0)

        } else {
            requireView().findViewById<BrandTabIndicator>(ResourceIds2.id.piv_indicator)?.let {
                it.visibility = View.GONE
            }
        }
    }



    companion object

    /** *********************************http_request******************************************* */

    private fun fetchCategories() {
        // The subscription is kept so onDestroyView and onDestroy can dispose it; both callbacks touch the view
        // through requireView.
        disposables.add(
                categoryRepo.getBrandLevelOneTabsFromServer()
                        .subscribe(
                                Consumer { bindCategories(it) },
                                Consumer { showLoadError(it) }
                        )
        )
    }

    private fun showLoadError(throwable: Throwable) {
        // A null response shows the no-data state, a lack of network shows the no-network state,
        // and any other error shows the server-error state.
        when (throwable) {
            is NullResponseException -> {
                requireView().findViewById<WarnView>(ResourceIds2.id.wv_loading_view).setLoadedNoData()
            }
            is NoNetWorkException -> {
                requireView().findViewById<WarnView>(ResourceIds2.id.wv_loading_view).setLoadNoNetNoCache()
            }
            else -> {
                requireView().findViewById<WarnView>(ResourceIds2.id.wv_loading_view).setLoadServerErrorNoCache()
            }
        }

    }

    /**
     * The flag is set before the superclass handles the visibility change.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        setEnablePVOnUserVisibleHint(true)
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }


    override fun onDestroyView() {
        // clear cancels a pending request but leaves the container usable, so a recreated view can
        // subscribe again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // dispose also makes the container dispose anything added to it later at once.
        disposables.dispose()
    }

    private fun initTitle() {
        // JSON with a page title and two tabs, passed unchanged to every page built in
        // bindCategories.
        categoryJson = "{\"title\":\"品牌上新\",\"tabs\":[{\"title\":\"今日上新\",\"value\":\"3\"},{\"title\":\"全部品牌\",\"value\":\"4\"}]}"
        requireView().findViewById<TextView>(ResourceIds2.id.title_activity).setText("品牌上新")
    }

    private fun showLoading() {
        requireView().findViewById<WarnView>(ResourceIds2.id.wv_loading_view)?.setLoadProgressStatus()
    }

    /***********************************************页面统计***************************************************/
    /**
     * 取出 ViewPager 当前显示的 Fragment，把它的 tag 交给统计。
     */
    fun destroyCurrentFragment(){
        // Does nothing when there is no view, for example after onDestroyView.
        if(view?.findViewById<ViewPager>(ResourceIds2.id.vp_viewPager)!=null){
            val position = requireView().findViewById<ViewPager>(ResourceIds2.id.vp_viewPager).currentItem
            val currentFragment = adapter.getFragmentAt(position)
            // Null when the adapter has not yet instantiated the page at that position.
            if(currentFragment!==null){
                BrandStatisticsHelper.setCurrentTag(currentFragment.tag)
            }
        }
    }

    override fun onPause() {
        // These lifecycle overrides only wrap the superclass call in the tracing session hooks.
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name,
                "com.fenlezo.zhe800.brand.brandlistmodule.fragment.BrandCateFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name,
                "com.fenlezo.zhe800.brand.brandlistmodule.fragment.BrandCateFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(javaClass.name,
                "com.fenlezo.zhe800.brand.brandlistmodule.fragment.BrandCateFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name,
                "com.fenlezo.zhe800.brand.brandlistmodule.fragment.BrandCateFragment")
    }

    inner class CategoryPagerAdapter(fm: FragmentManager, list: ArrayList<Fragment>) : FragmentPagerAdapter(fm) {
        /**
         * Starts as the outer fragments list; setFragments can swap the reference.
         */
        private var fragments: ArrayList<Fragment> = list
        private var fragmentManager: FragmentManager = fm

        fun setFragments(list: ArrayList<Fragment>) {
            fragments = list
        }

        override fun getItem(position: Int): Fragment {
            Log.i("BrandCateFragment", "getItem is called position::" + position)
            // Positions past the list get a fresh BrandCategoryFragment with no arguments instead of
            // throwing.
            return if (position < fragments.size) {
                fragments[position]
            } else {
                BrandCategoryFragment()
            }
        }

        override fun getCount(): Int {
            // The count follows the list size, so pages dropped by bindCategories disappear once
            // the adapter is notified.
            return fragments.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return super.instantiateItem(container, position)
        }

        /**
         * 通过位置获取对应的 Fragment
         * 用于操作
         * @param position 位置
         * @return 位置对应的 Fragment
         */
        fun getFragmentAt(position: Int): Fragment? {
            // view is the outer fragment's view, reachable because this is an inner class.
            val vp = view?.findViewById<ViewPager>(ResourceIds2.id.vp_viewPager)
            return if (vp === null) {
                null
            } else {
                // getItemId is not overridden, so it returns the position. Position 2 gives the
                // tag "android:switcher:<pager id>:2", which is the tag FragmentPagerAdapter uses
                // when it adds that page.
                fragmentManager.findFragmentByTag(makeFragmentTag(vp.id, getItemId(position)))
            }
        }

        /**
         * 将 ViewPager ID 和条目 ID 拼成 Fragment 的标签
         * 方便取出
         * @param viewPagerId ViewPager ID，当然也可以是其他父容器ID
         * @param id 条目 ID
         * @return Fragment的标签
         */
        private fun makeFragmentTag(viewPagerId: Int, id: Long): String {
            // Must match FragmentPagerAdapter's own tag format, or every lookup in getFragmentAt
            // returns null.
            return "android:switcher:$viewPagerId:$id"
        }
    }

}
