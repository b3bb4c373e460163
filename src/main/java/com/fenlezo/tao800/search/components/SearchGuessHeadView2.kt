/*
 * Fills itself from the search_no_data_view layout and shows up to three jump buttons that switch
 * the search to another tab. showJumpButtons takes the current tab type and one flag per button,
 * and hides the button for the tab already shown. Each button's click listener passes a fixed tab
 * number to the given TabChangeListener. All views are fetched through findCachedView, which keeps
 * findViewById results in a map created on first use.
 */
package com.fenlezo.tao800.search.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenlezo.tao800.R
import unnamed.TabChangeListener
import unnamed.ViewIds4

class SearchGuessHeadView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle) {
    init {
        View.inflate(context, R.layout.search_no_data_view, this)
    }


    /**
     * All three buttons are hidden first, so a repeated call never leaves a button from an earlier
     * type visible. Type 1 may show every enabled button, and types 2 to 4 keep hidden the button
     * whose tab number equals type. Any other type leaves all three hidden. Example: type 3 with
     * all flags true shows only the jumpTaobao and jumpPdd buttons. Listeners are replaced on
     * every call, and with a null listener clicks do nothing.
     */
    fun showJumpButtons(listener: TabChangeListener?, type: Int, isShowTB: Boolean, isShowJD: Boolean, isShowPDD: Boolean) {
        (findCachedView(ViewIds4.jumpTaobao) as TextView).setOnClickListener(TaobaoTabListener(listener))
        (findCachedView(ViewIds4.jumpJd) as TextView).setOnClickListener(JdTabListener(listener))
        (findCachedView(ViewIds4.jumpPdd) as TextView).setOnClickListener(PddTabListener(listener))
        (findCachedView(ViewIds4.jumpTaobao) as TextView).visibility = View.GONE
        (findCachedView(ViewIds4.jumpJd) as TextView).visibility = View.GONE
        (findCachedView(ViewIds4.jumpPdd) as TextView).visibility = View.GONE
        //TYPE_ALL = 1, TYPE_TB = 2, TYPE_JD = 3, TYPE_PDD = 4,
        if (type == 1) {
            //默认显示全部
            if (isShowTB) (findCachedView(ViewIds4.jumpTaobao) as TextView).visibility = View.VISIBLE
            if (isShowJD) (findCachedView(ViewIds4.jumpJd) as TextView).visibility = View.VISIBLE
            if (isShowPDD) (findCachedView(ViewIds4.jumpPdd) as TextView).visibility = View.VISIBLE
        } else if (type == 2) {
            //当当前显示淘宝的时候显示J跟P按钮
            if (isShowJD) (findCachedView(ViewIds4.jumpJd) as TextView).visibility = View.VISIBLE
            if (isShowPDD) (findCachedView(ViewIds4.jumpPdd) as TextView).visibility = View.VISIBLE
        } else if (type == 3) {
            //  当当前显示京东的时候显示T跟P按钮
            if (isShowTB) (findCachedView(ViewIds4.jumpTaobao) as TextView).visibility = View.VISIBLE
            if (isShowPDD) (findCachedView(ViewIds4.jumpPdd) as TextView).visibility = View.VISIBLE
        } else if (type == 4) {
            //当当前显示拼多多的时候显示T跟J按钮
            if (isShowTB) (findCachedView(ViewIds4.jumpTaobao) as TextView).visibility = View.VISIBLE
            if (isShowJD) (findCachedView(ViewIds4.jumpJd) as TextView).visibility = View.VISIBLE
        }


    }


    /**
     * A click sends tab 2, the same number as type 2 in showJumpButtons; JdTabListener and
     * PddTabListener send 3 and 4 in the same way.
     */
    class TaobaoTabListener(val tabChangeListener: TabChangeListener?) : View.OnClickListener {
        override fun onClick(v: View?) {
            tabChangeListener?.changeTab(2)
        }

    }

    class JdTabListener(val tabChangeListener: TabChangeListener?) : View.OnClickListener {
        override fun onClick(v: View?) {
            tabChangeListener?.changeTab(3)
        }

    }

    class PddTabListener(val tabChangeListener: TabChangeListener?) : View.OnClickListener {
        override fun onClick(v: View?) {
            tabChangeListener?.changeTab(4)
        }

    }

    /**
     * Maps view ids to found views; stays null until the first lookup.
     */
    var viewCache: HashMap<Int, View?>? = null

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        val view = viewCache!![id]

        // A null entry, including one stored for an id that was not found, leads to a fresh
        // findViewById, so a missing id is searched again on every call.
        if (view == null) {
            val view1 = findViewById<View>(id)
            viewCache!![id] = view1
            return view1
        }
        return view
    }

}
