/*
 * Builds a horizontal strip of cards from the first module of a template item. The constructor
 * inflates the layout, binds the views, applies colors and installs a NormalT13Adapter; taps on
 * its items come back through onItemAction. When the module's value url is non-empty, the "more"
 * label and the horizontal pull layout both open that url; the pull layout reaches it through
 * onReady. Every member reads moduleList[0], so an item whose module list is empty fails when the
 * view is constructed.
 */
package com.fenlezo.zhe800.common.operation.templates.views

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenlezo.zhe800.common.components.materialRefresh.HorizontalRefreshLayout
import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil

import unnamed.Callback2
import unnamed.DimenUtil
import unnamed.LayoutRes9
import unnamed.NormalT13Adapter
import unnamed.OnItemActionListener
import unnamed.SwitchConfig
import unnamed.ViewIdResources2

/**
 * The view is passed to the adapter as its item listener and to the pull layout as its refresh
 * callback.
 */
class NativeTemplateT13(private val mContext: Context, private val itemModel: TemplateItemModel) : NativeBaseTemple(mContext), OnItemActionListener, Callback2 {
    private lateinit var titleTv: TextView
    private lateinit var moreTv: TextView
    private lateinit var pullLayout: HorizontalRefreshLayout
    private lateinit var recyclerView: EmptyBaseRecyclerView
    private lateinit var bottomLine: View

    init {
        initView(mContext)
    }

    override fun onItemAction(view: View?, position: Int) {
        val jump3rdUrl = itemModel.moduleList[0].moduleConfigInfos[position].jump_3rd_url
        val schemeUrl = itemModel.moduleList[0].moduleConfigInfos[position].scheme_url
        // Use the Baichuan link when the switch is on and a third-party url exists
        val url = if (SwitchConfig.canShowPopup() && !TextUtils.isEmpty(jump3rdUrl)) SchemeHelper.getOpenBaichuanUrl(jump3rdUrl) else schemeUrl
        // The position is reported 1-based, so the first card (position 0) is exposed as 1.
        jumpAndExpose(url, position + 1, itemModel.moduleList[0].moduleConfigInfos[position].id)
    }

    /**
     * This is only reached once the pull layout has this listener, which initView sets only when
     * the module's value is non-empty.
     */
    override fun onReady() {
        SchemeHelper.startFromAllScheme(mContext, itemModel.moduleList[0].value)
    }

    private fun initViews() {
        titleTv = findView(ViewIdResources2.titleTv) as TextView
        moreTv = findView(ViewIdResources2.moreTv) as TextView
        bottomLine = findView(ViewIdResources2.bottom_line)
        pullLayout = findView(ViewIdResources2.pullLayout) as HorizontalRefreshLayout
        recyclerView = findView(ViewIdResources2.recycler_view) as EmptyBaseRecyclerView
    }

    private fun initView(context: Context) {
        inflateLayout(context, LayoutRes9.native_template_t13)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Runs after inflateLayout so that the lateinit fields are bound to views of the inflated
        // template before any of them is used below.
        initViews()
        val title_color = itemModel.moduleList[0].title_color
        DimenUtil.setTextColor(title_color, titleTv)
        titleTv.text = itemModel.moduleList[0].title
        val bg_color = "#FFFFFF"
        DimenUtil.setBackgroundColor(bg_color, this)
        val bottom_line_color = itemModel.bg_color
        DimenUtil.setBackgroundColor(bottom_line_color, this)
        val split_color = itemModel.split_color
        DimenUtil.setLineColor(split_color, bottomLine)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = true
        // An 11dp gap converted to pixels for the current screen density, used by the adapter's
        // item decoration.
        val space = ScreenUtil.dip2px(context, 11.0f)
        val decoration = NormalT13Adapter.SpaceDecoration(space)
        recyclerView.addItemDecoration(decoration)
        val moduleConfigInfos = itemModel.moduleList[0].moduleConfigInfos
        // The adapter shares the same list that onItemAction indexes, so positions from both
        // agree.
        val adapter = NormalT13Adapter(context, moduleConfigInfos, this)
        recyclerView.adapter = adapter
        val jumpUrl = itemModel.moduleList[0].`value`
        // A null or empty value hides "more" and clears the refresh listener, so neither the label
        // nor pulling the strip navigates anywhere.
        if (jumpUrl != null && jumpUrl.length > 0) {
            moreTv.visibility = View.VISIBLE
            moreTv.setOnClickListener {
                SchemeHelper.startFromAllScheme(mContext, itemModel.moduleList[0].value)
            }
            pullLayout.setRefreshListener(this)
        } else {
            moreTv.visibility = View.GONE
            pullLayout.setRefreshListener(null)
        }
    }
}
