package unnamed

import android.graphics.drawable.GradientDrawable

object DrawableHelper {
    /** A rounded rectangle filled with fillColor and a 1px strokeColor border; radius in px. */
    fun createRoundDrawable(fillColor: Int, strokeColor: Int, radius: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setColor(fillColor)
        drawable.setStroke(1, strokeColor)
        drawable.cornerRadius = radius.toFloat()
        return drawable
    }
}
