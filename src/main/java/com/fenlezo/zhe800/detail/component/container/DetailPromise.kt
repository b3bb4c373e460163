/*
 * Shows a one-line summary of a deal's service promises and opens a dialog with the full list when
 * tapped. bindPromises joins the item labels and fills any %score% placeholder with the return
 * score that pickReturnScore picks for the user's grade. bindPromises only hides the view when
 * data is missing. Showing it is left to updateVisibility, which checks whether the content text
 * was filled, so bindPromises is called first.
 */
package com.fenlezo.zhe800.detail.component.container

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import com.fenlezo.zhe800.detail.bean.okhttp.promise.PromiseService
import com.fenlezo.zhe800.framework.app.Tao800Application

import java.util.HashMap

import unnamed.DetailViewIds
import unnamed.DetailLayouts
import unnamed.DetailPromiseDialog
import unnamed.DealStatistics
import unnamed.PreferenceUtil
import unnamed.StringUtils

class DetailPromise : DetailBaseLinearLayout {
    private var viewCache: HashMap<Int, View>? = null

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun initViews() {
        LayoutInflater.from(context).inflate(DetailLayouts.detail_promise, this)
        visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    fun bindPromises(promise: PromiseService?, dealId: String) {
        // With no promise or no items, the whole view is hidden and no click listener is
        // installed.
        if (promise == null || promise.items.isEmpty()) {
            visibility = View.GONE
            return
        }
        val grade = pickReturnScore(promise)
        val items = promise.items
        var content = ""
        // Labels are joined with a spaced bar, so labels A and B give "A  |  B". The %score%
        // placeholder is replaced only when grade is non-empty; otherwise it stays as written.
        for (i in items.indices) {
            var labelI = items[i].label
            if (!TextUtils.isEmpty(grade) && labelI.contains("%score%")) {
                labelI = StringUtils.replace(labelI, Regex("%score%").toString(), grade, true)
            }
            if (i != 0) {
                content = content + "  |  "
            }
            content += labelI
        }
        if (!TextUtils.isEmpty(content)) {
            (findCachedView(DetailViewIds.detail_promise_content) as TextView).text = content
            (findCachedView(DetailViewIds.detail_promise_content) as TextView).visibility = View.VISIBLE
        }
        // labelI was a local copy, so the dialog receives the items with their original,
        // unreplaced labels together with the grade.
        setOnClickListener {
            DealStatistics.trackPromiseClick(dealId)
            DetailPromiseDialog(context, items, grade).show()
        }
    }

    /**
     * 返点积分*
     */
    fun pickReturnScore(promise: PromiseService?): String {
        if (promise == null || promise.returnScores == null) {
            return ""
        }
        // The stored grade is one-based, the score index zero-based
        val isLoggedIn = Tao800Application.isUserLoggedIn()
        // Logged-out users get index 0. For logged-in users the stored grade is shifted down and
        // clamped to 0..5: stored 3 gives 2, stored 0 gives 0, and stored 9 gives 5.
        var grade = if (isLoggedIn) PreferenceUtil.getInt("user_point_mall_activity_grade") - 1 else 0
        if (grade <= 0) {
            grade = 0
        }
        // An index past the end of returnScores throws, and the method falls through to the empty
        // string.
        try {
            grade = if (grade > 5) 5 else grade
            return promise.returnScores!![grade]
        } catch (e: Exception) {
        }

        return ""
    }

    /**
     * Call after bindPromises. It shows the container and the view only when the content text is
     * non-empty.
     */
    fun updateVisibility() {
        val content = (findCachedView(DetailViewIds.detail_promise_content) as TextView).text!!
        if (!TextUtils.isEmpty(content)) {
            (findCachedView(DetailViewIds.detail_promise_container) as LinearLayout).visibility = View.VISIBLE
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    fun findCachedView(viewId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![viewId]
        if (view == null) {
            view = findViewById<View>(viewId)
            viewCache!![viewId] = view
        }
        return view!!
    }
}
