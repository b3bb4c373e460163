/*
 * Shows a brand category screen in which a view pager of BrandCategoryFragment pages, a tab
 * indicator and a drop-down category selector stay on the same index. loadData shows the loading
 * state, sets a fixed title and tabs JSON, then fetches the level-one tabs from the repository. On
 * success the indicator infos and fragments are rebuilt; on failure the warning view shows an
 * error state chosen by exception type. Selecting a page moves the indicator and selector, picking
 * in the selector moves the pager, tapping the error view retries, and onDestroy disposes the
 * pending subscription.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.view

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.fenlezo.zhe800.brand.brandlistmodule.customedview.BrandCategorySelector
import com.fenlezo.zhe800.brand.brandlistmodule.customedview.BrandTabIndicator
import com.fenlezo.zhe800.brand.brandlistmodule.customedview.IndicatorInfo
import com.fenlezo.zhe800.brand.brandlistmodule.model.source.BrandDataRepository
import com.fenlezo.tao800.share.components.WarnView
import com.fenlezo.zhe800.brand.exceptions.NoNetWorkException
import com.fenlezo.zhe800.brand.exceptions.NullResponseException
import com.fenlezo.zhe800.common.models.Category
import com.fenlezo.zhe800.common.statistic.ActivityStatistic

import kotlinx.android.synthetic.main.activity_brand_category_main.*

import unnamed.BrandCategoryFragment
import unnamed.LayoutRes6
import androidx.fragment.app.FragmentPagerAdapter
import io.reactivex.disposables.CompositeDisposable

class BrandCategoryMainActivity : ActivityStatistic() {
    /**
     * Parallel lists: entry i of indicatorInfos and of fragments both come from category i, and
     * showCategories rebuilds them together.
     */
    var indicatorInfos = arrayListOf<IndicatorInfo>()
    var fragments = arrayListOf<Fragment>()
    /**
     * Assigned in onCreate before loadData runs; it is given the same fragments list instance, so
     * changes to that list reach it.
     */
    lateinit var adapter: CategoryPagerAdapter
    private val disposables = CompositeDisposable()
    private val repository = BrandDataRepository()
    /**
     * Passed to every new BrandCategoryFragment; it is filled by setTitleAndTabs before the tabs
     * are fetched.
     */
    private var tabsJson = ""

    private fun showCategories(list: List<Category>) {
        // Clearing first stops a retry from duplicating pages. The adapter holds this same list,
        // so it sees the new items.
        fragments.clear()
        indicatorInfos.clear()
        list.forEach {
            indicatorInfos.add(IndicatorInfo(it.name, it.id))
            fragments.add(BrandCategoryFragment.newInstance(tabsJson, it.urlName, it.id, false))
        }
        wv_loading_view.setLoadedOk()
        // Example: three categories give three tabs and three pages, and the pager returns to page
        // 0; an empty list hides the indicator instead.
        if (indicatorInfos.size > 0) {
            if (adapter != null) {
                adapter.setFragments(fragments)
                adapter.notifyDataSetChanged()
            }
            category_selector.setCategoryGroupList(list)
            piv_indicator!!.visibility = View.VISIBLE
            piv_indicator.setIndicatorInfo(indicatorInfos)
            piv_indicator.setViewPager(vp_viewPager)
            vp_viewPager.currentItem = 0
        } else {
            piv_indicator!!.visibility = View.GONE
        }
    }

    private fun loadBrandTabs() {
        // The first lambda receives the category list and the second any error. The subscription
        // is kept so that onDestroy can dispose it.
        disposables.add(repository.getBrandLevelOneTabsFromServer().subscribe({
            showCategories(it)
        }, {
            showLoadError(it)
        }))
    }

    private fun setTitleAndTabs() {
        // Fixed JSON holding the title and two tabs whose values are 3 and 4; it is handed
        // unchanged to each fragment.
        tabsJson =
            "{\"title\":\"品牌上新\",\"tabs\":[{\"title\":\"今日上新\",\"value\":\"3\"},{\"title\":\"全部品牌\",\"value\":\"4\"}]}"
        title_activity.text = "品牌上新"
    }

    fun loadData() {
        // Order matters: tabsJson has to be set before loadBrandTabs, because showCategories
        // passes it to each fragment it creates.
        showLoadingView()
        setTitleAndTabs()
        loadBrandTabs()
    }

    private fun showLoadError(e: Throwable) {
        // NullResponseException maps to the no-data view, NoNetWorkException to the no-network
        // view, and any other error to the server-error view.
        when (e) {
            is NullResponseException -> {
                wv_loading_view.setLoadedNoData()
            }
            is NoNetWorkException -> {
                wv_loading_view.setLoadNoNetNoCache()
            }
            else -> {
                wv_loading_view.setLoadServerErrorNoCache()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes6.activity_brand_category_main)
        setEnablePV(true)
        adapter = CategoryPagerAdapter(supportFragmentManager, fragments)
        vp_viewPager.setAdapter(adapter)
        // Keeps two pages on each side of the current page alive rather than destroying them.
        vp_viewPager.setOffscreenPageLimit(2)
        iv_out_brand.setOnClickListener { finish() }
        piv_indicator.bindViewPagerListeners(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Keeps the indicator tab and the selector entry on the page the user swiped to.
            override fun onPageSelected(position: Int) {
                piv_indicator.setCurrentTab(position)
                category_selector.setSelectedIndex(position)
            }
        })
        piv_indicator.setOnCategoryAllClickListener(object : BrandTabIndicator.CategoryClickCallback {
            override fun callBack() {
                piv_indicator.setCurrentTab(0)
            }
        })
        // Opening the selector hides the arrow and makes it unclickable, so it can't be tapped
        // again while the selector is showing.
        iv_category_up_down.setOnClickListener {
            category_selector?.let {
                iv_category_up_down.visibility = View.INVISIBLE
                iv_category_up_down.isClickable = false
                category_selector.visibility = View.VISIBLE
                category_selector.setCategoryLayoutVisible(true)
            }
        }
        category_selector.setOnCategorySelectListener(object : BrandCategorySelector.OnCategorySelectListener {
            override fun onSelected(position: Int) {
                // A pick in the selector moves the pager to the same index.
                vp_viewPager.currentItem = position
            }
        })
        wv_loading_view.setOnLoadErrorListener(object : WarnView.OnLoadErrorListener {
            // Any tap on the error view reruns the whole load, including the loading state and
            // title; key is ignored.
            override fun onLoadError(key: Int) {
                loadData()
            }
        })
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing drops pending callbacks, so showCategories or showLoadError cannot touch views
        // after the activity is destroyed.
        disposables.dispose()
    }

    fun showLoadingView() {
        if (wv_loading_view != null)
            wv_loading_view.setLoadProgressStatus()
    }

    /**
     * Serves pages from the fragments list it holds, and its count follows that list's size.
     */
    inner class CategoryPagerAdapter(fm: FragmentManager, private var fragments: ArrayList<Fragment>) :
        FragmentPagerAdapter(fm) {

        fun setFragments(fragments: ArrayList<Fragment>) {
            this.fragments = fragments
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(p0: Int): Fragment {
            Log.i("BrandCateMainA", "getItem is called position::$p0")
            // A position past the end of the list gets a new, empty BrandCategoryFragment instead
            // of throwing.
            return if (p0 >= fragments.size) {
                BrandCategoryFragment()
            } else {
                fragments[p0]
            }
        }

    }
}
