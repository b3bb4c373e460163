package unnamed

import android.graphics.Color

/**
 * Colours of the native detail page: the red theme for prices, tabs and the buy button, grey for
 * disabled texts, and the shop-rating colours (above, equal to, below the average).
 */
object ColorTheme {

    class Theme(val accentColor: Int, val textColor: Int, private val primary: Int) {
        fun primaryColor(): Int {
            return primary
        }
    }

    val current: Theme = Theme(Color.parseColor("#E11010"), Color.parseColor("#333333"), Color.parseColor("#E11010"))
    val theme: Theme = current

    fun getThemeColor(): Int {
        return current.primaryColor()
    }

    fun buyBgColor(): Int {
        return current.primaryColor()
    }

    fun grayColor(): Int {
        return Color.parseColor("#999999")
    }

    fun highColor(): Int {
        return Color.parseColor("#E11010")
    }

    fun midColor(): Int {
        return Color.parseColor("#FF8800")
    }

    fun lowColor(): Int {
        return Color.parseColor("#27A000")
    }
}
