/*
 * Loads top-level categories on a background thread, then on the UI thread builds one tab label
 * and one BrandCategoryFragment2 per category and hands them to the pager adapter, the tab
 * indicator and the drop-down category selector. onCreate must run first: it sets the layout,
 * creates the adapter and wires the listeners, then shows the loading state and calls initData,
 * which sets tabsJson before loadCategories reads it. The pager, indicator and selector share one
 * index space, so a page change updates both widgets and a selector pick moves the pager.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.view

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.fenlezo.zhe800.brand.brandlistmodule.customedview.BrandCategorySelector
import com.fenlezo.zhe800.brand.brandlistmodule.customedview.BrandTabIndicator
import com.fenlezo.zhe800.brand.brandlistmodule.customedview.IndicatorInfo
import com.fenlezo.tao800.share.components.WarnView
import com.fenlezo.zhe800.common.models.Category
import com.fenlezo.zhe800.common.statistic.ActivityStatistic
import com.fenlezo.zhe800.framework.app.Application
import unnamed.BrandCategoryFragment2
import unnamed.CategoryDao
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import unnamed.LayoutRes6
import unnamed.ViewIds8

/**
 * Shows the brand categories as tabs, each backed by a fragment in a view pager.
 */
class BrandCategoryMainJinXuanActivity : ActivityStatistic(){
    /**
     * Created in onCreate before initData runs; the UI-thread callback in loadCategories reads it,
     * so it must already be initialized when categories arrive.
     */
    lateinit var adapter: CategoryPagerAdapter
        private set
    /**
     * indicatorInfos and fragments are refilled together, so entry i of each describes the same
     * category and the same pager position.
     */
    val indicatorInfos: ArrayList<IndicatorInfo> = ArrayList()
    val fragments: ArrayList<Fragment> = ArrayList<Fragment>()
    /**
     * Passed unchanged to every fragment created in loadCategories; initData sets it before
     * loading starts.
     */
    private var tabsJson = ""

    fun loadCategories() {
        // The DAO read runs off the main thread; all list and view changes are posted back through
        // runOnUiThread.
        Application.runInBackground(Runnable {
            val categoryDao = CategoryDao.getInstance()
            val rootCategories: List<Category> = categoryDao.getTopLevelCategories()
            val categories: ArrayList<Category> = ArrayList()
            if (rootCategories != null) {
                for (category in rootCategories) {
                    // Categories whose urlName is either of these two values get no tab.
                    if (category.urlName == "baoyou" || category.urlName == "fengding") continue
                    categories.add(category)
                }
            }
            val jrsx: Category = Category("推荐", "", "")
            // A fixed category with empty id and url name goes in at index 0, so there is always
            // at least one tab; for example, five stored categories with one skipped give five
            // tabs, the inserted one first.
            categories.add(0, jrsx)
            runOnUiThread(Runnable {
                // Clearing first keeps a repeated load from appending duplicate tabs and
                // fragments.
                fragments.clear()
                indicatorInfos.clear()
                for (cate in categories) {
                    indicatorInfos.add(IndicatorInfo(cate.name, cate.id))
                    fragments.add(
                        BrandCategoryFragment2.newInstance(
                            tabsJson,
                            cate.urlName, cate.id, true
                        )
                    )
                }
                // The loading view is marked done before the tabs are shown, whatever the category
                // count.
                findViewById<WarnView>(ViewIds8.wv_loading_view).setLoadedOk()
                if (indicatorInfos.size > 0) {
                    if (adapter != null) {
                        adapter.setFragments(fragments)
                        adapter.notifyDataSetChanged()
                    }
                    findViewById<BrandCategorySelector>(ViewIds8.category_selector).setCategoryGroupList(
                        categories
                    )
                    findViewById<BrandTabIndicator>(ViewIds8.piv_indicator).visibility = View.VISIBLE
                    findViewById<BrandTabIndicator>(ViewIds8.piv_indicator).setIndicatorInfo(
                        indicatorInfos
                    )
                    // The indicator is bound to the pager only after the adapter has the new
                    // fragment list.
                    findViewById<BrandTabIndicator>(ViewIds8.piv_indicator).setViewPager(
                        findViewById<ViewPager>(
                            ViewIds8.vp_viewPager
                        )
                    )
                    // Opens on the inserted leading tab.
                    findViewById<ViewPager>(ViewIds8.vp_viewPager).currentItem = 0
                } else {
                    findViewById<BrandTabIndicator>(ViewIds8.piv_indicator).visibility = View.GONE
                }
            })
        })
    }

    fun initData() {
        tabsJson =
            "{\"title\":\"今日上新\",\"tabs\":[{\"title\":\"今日上新\",\"value\":\"0\"}]}";
        findViewById<TextView>(ViewIds8.title_activity).setText("今日上新")
        loadCategories()
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes6.activity_brand_category_main)
        setEnablePV(true);
        adapter = CategoryPagerAdapter(this.getSupportFragmentManager(), fragments)
        val viewPager = findViewById<ViewPager>(ViewIds8.vp_viewPager)
        viewPager.setAdapter(adapter)
        // Keeps two pages on each side of the current one alive, so neighbouring category
        // fragments are not rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(2)

        findViewById<ImageView>(ViewIds8.iv_out_brand).setOnClickListener { finish() }

        findViewById<BrandTabIndicator>(ViewIds8.piv_indicator).bindViewPagerListeners(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Keeps the indicator and the selector on the same index as the page just shown.
            override fun onPageSelected(position: Int) {
                findViewById<BrandTabIndicator>(ViewIds8.piv_indicator).setCurrentTab(position)
                findViewById<BrandCategorySelector>(ViewIds8.category_selector).setSelectedIndex(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })


        findViewById<BrandTabIndicator>(ViewIds8.piv_indicator).setOnCategoryAllClickListener(object :
            BrandTabIndicator.CategoryClickCallback {
            override fun callBack() {
                // Moves the indicator to the leading tab at index 0.
                findViewById<BrandTabIndicator>(ViewIds8.piv_indicator).setCurrentTab(0)
            }
        })

        // Shows the selector and hides this toggle, also disabling its clicks so it cannot fire
        // again while the selector is open.
        findViewById<ImageView>(ViewIds8.iv_category_up_down).setOnClickListener(View.OnClickListener {
            if (findViewById<BrandCategorySelector>(ViewIds8.category_selector) != null) {
                findViewById<ImageView>(ViewIds8.iv_category_up_down).setVisibility(View.INVISIBLE)
                findViewById<ImageView>(ViewIds8.iv_category_up_down).setClickable(false)
                findViewById<BrandCategorySelector>(ViewIds8.category_selector).setVisibility(View.VISIBLE)
                findViewById<BrandCategorySelector>(ViewIds8.category_selector).setCategoryLayoutVisible(true)
            }
        })
        findViewById<BrandCategorySelector>(ViewIds8.category_selector).setOnCategorySelectListener(object :
            BrandCategorySelector.OnCategorySelectListener {
            override fun onSelected(position: Int) {
                // Selector positions match pager positions because both come from the same
                // category list.
                findViewById<ViewPager>(ViewIds8.vp_viewPager).setCurrentItem(position)
            }
        })

        // The loading state is set before initData starts the background load; setLoadedOk in
        // loadCategories ends it.
        showLoadingView()
        initData()
    }


    fun showLoadingView() {
        if (findViewById<WarnView>(ViewIds8.wv_loading_view) != null) {
            findViewById<WarnView>(ViewIds8.wv_loading_view).setLoadProgressStatus()
        }
    }

    /**
     * Keeps a reference to the given list; setFragments swaps that reference.
     */
    inner class CategoryPagerAdapter(fm: FragmentManager, private var list: ArrayList<Fragment>) :
        FragmentPagerAdapter(fm) {
        fun setFragments(fragments: ArrayList<Fragment>) {
            this.list = fragments
        }

        override fun getItem(position: Int): Fragment {
            Log.i("BrandCateMainJinXuanA", "getItem is called position::$position")
            // A position past the end of the list yields a new BrandCategoryFragment2 instead of
            // throwing.
            return if (position >= list.size) BrandCategoryFragment2() else list[position]
        }

        override fun getCount(): Int {
            // The count follows the list, so notifyDataSetChanged after a refill changes the
            // number of pages.
            return list.size
        }
    }
}
