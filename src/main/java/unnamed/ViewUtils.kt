/*
 * Gathers view helpers for the detail screens, with two pieces of state shared by every caller: a
 * cached status bar height and the time of the last accepted click. hideCmtlist reverses
 * DetailBinder's slide-in and relies on CmtlistHideListener to set the list GONE when the
 * animation ends. The color helpers turn color strings into drawables and text colors, falling
 * back to white.
 */
package unnamed

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.fenlezo.zhe800.detail.component.DetailCmtlist
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil

object ViewUtils {

    /** List row view types beside the normal row (0): a flag/header row and an empty placeholder. */
    const val VIEW_TYPE_FLAG = 1
    const val VIEW_TYPE_EMPTY = 2

    /**
     * -1 means the height has not been looked up yet; statusBarHeight fills it on first read.
     */
    private var cachedStatusBarHeight = -1
    private var lastClickTime: Long = 0

    /** The view of the id under root, as the type the caller takes it as. */
    @JvmStatic
    fun <T : View> findView(root: View, id: Int): T = root.findViewById(id)

    /**
     * Slides the list from 0 to the screen width over 300 ms, and it stays VISIBLE until the
     * animation ends.
     */
    fun hideCmtlist(detail_cmtlist: DetailCmtlist) {
        val animator = ObjectAnimator.ofFloat(detail_cmtlist, "translationX", 0f, ScreenUtil.getWidth().toFloat())
        animator.duration = 300
        animator.addListener(CmtlistHideListener(detail_cmtlist))
        animator.start()
    }

    fun createGradientDrawable(color1: String?, color2: String?, radius: Int): GradientDrawable? {
        // A color that fails to parse stays -1, which as an ARGB int is opaque white.
        var backColor = -1
        var borderColor = -1
        try {
            backColor = ColorUtil.parseColor(color1)
        } catch (e: Exception) {
        }

        try {
            borderColor = ColorUtil.parseColor(color2)
        } catch (e: Exception) {
        }

        try {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(backColor)
            // The border is 2 pixels wide and the radius is used as pixels.
            drawable.setStroke(2, borderColor)
            drawable.cornerRadius = radius.toFloat()
            return drawable
        } catch (e: Exception) {
        }
        return null
    }

    val statusBarHeight: Int
        get() {
            // A missing resource caches 0, so the lookup runs at most once either way.
            if (-1 == cachedStatusBarHeight) {
                val res = Resources.getSystem()
                val resId = res.getIdentifier("status_bar_height", "dimen", "android")
                cachedStatusBarHeight = if (resId > 0) res.getDimensionPixelSize(resId) else 0
            }
            return cachedStatusBarHeight
        }


    fun getViewTopInWindow(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        var height = statusBarHeight
        if (height <= 0) height = 0
        // Converts a screen y into a y below the status bar; for example, a view at screen y 363
        // with a 63 px bar gives 300.
        return location[1] - height
    }

    @Synchronized
    fun isFastClick(): Boolean {
        val currentClickTime = System.currentTimeMillis()
        val timeD = currentClickTime - lastClickTime
        // A click counts as fast when 1 to 299 ms have passed since the last accepted click, and a
        // gap of 0 ms counts as not fast. lastClickTime moves only on accepted clicks: with the
        // last accepted at 1000, a click at 1200 is rejected and one at 1350 is accepted.
        val flag = 1 <= timeD && 299 >= timeD
        if (!flag) {
            lastClickTime = currentClickTime
        }
        return flag
    }

    /**
     * 根据Context查找Activity, 返回null表示没有找到
     */
    fun findActivity(context: Context?): Activity? {
        if (context == null) {
            return null
        } else if (context is Activity) {
            return context
        } else if (context is ContextWrapper) {
            // Unwraps ContextWrapper layers recursively until it reaches an Activity or a context
            // that is not a wrapper.
            return findActivity(context.baseContext)
        }
        return null
    }


    fun applyBackground(
            bgColor: String, borderColor: String, borderRaidusDip: Int,
            textView: TextView) {
        try {
            // Skipped when both colors are empty and the radius is 0; otherwise the radius is
            // converted from dip with ScreenUtil.dipToPx before the drawable is built.
            if (!StringUtil.isEmptyString(bgColor) || !StringUtil.isEmptyString(borderColor) || borderRaidusDip != 0) {
                val drawable = ViewUtils.createGradientDrawable(bgColor, borderColor, ScreenUtil.dipToPx(textView.context, borderRaidusDip.toFloat()))
                if (drawable != null) {
                    textView.background = drawable
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun applyTextColor(color: String, textView: TextView) {
        if (!StringUtil.isEmptyString(color)) {
            // An empty color falls back to white.
            textView.setTextColor(ColorUtil.parseColor(color))
        } else {
            textView.setTextColor(Color.WHITE)
        }
    }


    fun setViewsVisibility(visibility: Int, vararg views: View?) {
        for (view in views) {
            // Null entries are skipped.
            if (view != null) {
                view.visibility = visibility
            }
        }
    }


}
