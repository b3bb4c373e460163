/*
 * Builds a horizontally scrolling picture strip from the first module of a template item, sized to
 * the item's height. The constructor registers the view on the default EventBus, inflates the
 * layout, binds the views, applies colors and installs a NormalT14Adapter that reports taps
 * through onItemAction. Pulling the strip calls onReady, but only when the module's value url is
 * non-empty; onReady opens that url and sends a fixed page-exchange statistic. The height is
 * applied again on every system configuration change and on every ConfigChangedEvent2 posted to
 * the bus. The attach and detach hooks keep the bus registration in step with the window.
 */
package com.fenlezo.zhe800.common.operation.templates.views

import android.content.Context
import android.content.res.Configuration
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenlezo.zhe800.common.components.materialRefresh.HorizontalRefreshLayout
import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper
import com.fenlezo.zhe800.common.statistic.model.StatisticModel
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.Callback2
import unnamed.ConfigChangedEvent2
import unnamed.DimenUtil
import unnamed.LayoutRes9
import unnamed.NormalT14Adapter
import unnamed.OnItemActionListener
import unnamed.PageStatistics
import unnamed.PosTypeUtil
import unnamed.ViewIdResources2

class NativeTemplateT14(private val mContext: Context, private val itemModel: TemplateItemModel) : NativeBaseTemple(mContext), OnItemActionListener, Callback2 {
    private lateinit var pullLayout: HorizontalRefreshLayout
    private lateinit var recyclerView: EmptyBaseRecyclerView
    private lateinit var bottomLine: View

    init {
        initView(mContext)
    }

    override fun onItemAction(view: View?, position: Int) {
        // position indexes moduleConfigInfosT14, the same list handed to the adapter, and
        // jumpAndExpose receives it 1-based.
        val url = itemModel.moduleList[0].moduleConfigInfosT14[position].scheme_url
        jumpAndExpose(url, position + 1, itemModel.moduleList[0].moduleConfigInfosT14[position].id)
    }

    override fun onReady() {
        SchemeHelper.startFromAllScheme(mContext, itemModel.moduleList[0].value)
        // The statistic fields are fixed strings except posType, posValue and staticKey, which
        // come from PosTypeUtil and the module.
        var statisticModel = StatisticModel()
        statisticModel.posType = PosTypeUtil.getPosType()
        statisticModel.posValue = PosTypeUtil.getPosValue()
        statisticModel.modelName = "picture_slide_more"
        statisticModel.modelItemIndex = "16"
        statisticModel.modelId = "1"
        statisticModel.staticKey = itemModel.moduleList[0].static_key
        statisticModel.modelIndex = "14"
        statisticModel.visitType = "page_exchange"
        PageStatistics.sendWithReferInfo(statisticModel, 3)
    }

    private fun initViews() {
        bottomLine = findView(ViewIdResources2.bottom_line)
        pullLayout = findView(ViewIdResources2.pullLayout) as HorizontalRefreshLayout
        recyclerView = findView(ViewIdResources2.recycler_view) as EmptyBaseRecyclerView
    }

    private fun initView(context: Context) {
        // Registering in the constructor lets the view receive ConfigChangedEvent2 before it is
        // attached; onAttachedToWindow checks isRegistered because EventBus throws when the same
        // subscriber registers twice.
        EventBus.getDefault().register(this)
        inflateLayout(context, LayoutRes9.native_template_t14)
        initViews()
        val moduleheight = itemModel.height
        // A one-element array spread into the vararg parameter of DimenUtil.setHeight.
        val t = arrayOf<View>(this)
        DimenUtil.setHeight(moduleheight, *t)
        val bg_color = "#FFFFFF"
        DimenUtil.setBackgroundColor(bg_color, this)
        val bottom_line_color = itemModel.bg_color
        // The item's bg_color goes on the pull layout, while the template view itself keeps the
        // white set just above.
        DimenUtil.setBackgroundColor(bottom_line_color, pullLayout)
        val split_color = itemModel.split_color
        DimenUtil.setLineColor(split_color, bottomLine)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = true
        // A 0dp gap, so the decoration adds no space between pictures.
        val space = ScreenUtil.dip2px(context, 0f)
        val decoration = NormalT14Adapter.SpaceDecoration(space)
        recyclerView.addItemDecoration(decoration)
        val height = itemModel.height
        val moduleConfigInfosT14 = itemModel.moduleList[0].moduleConfigInfosT14
        // The adapter also receives the item height, the same value used to size this view.
        val adapter = NormalT14Adapter(context, height, moduleConfigInfosT14, this)
        recyclerView.adapter = adapter
        val jumpUrl = itemModel.moduleList[0].`value`
        // Without a non-empty value the refresh listener is cleared, so onReady and its statistic
        // never run.
        if (jumpUrl != null && jumpUrl.length > 0) {
            pullLayout.setRefreshListener(this)
        } else {
            pullLayout.setRefreshListener(null)
        }
    }

    /**
     * Re-applies the item height after a system configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val moduleheight = itemModel.height
        val t = this
        DimenUtil.setHeight(moduleheight, t)
    }

    /**
     * Delivered on the main thread, so the height can be changed on this view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConfigurationChanged(event: ConfigChangedEvent2?) {
        val moduleheight = itemModel.height
        val t = this
        DimenUtil.setHeight(moduleheight, t)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // After a detach has unregistered the view, attaching again restores the subscription; the
        // check skips it on the first attach, when the constructor has already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        // Unregistering on detach stops the bus from holding this view and delivering events to it
        // once it is off the window.
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }
}
