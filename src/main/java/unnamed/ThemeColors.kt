package unnamed

/** The text colour of the detail page's theme. */
class ThemeColors private constructor() {
    fun textColor(): Int {
        return ColorTheme.current.textColor
    }

    companion object {
        val instance: ThemeColors = ThemeColors()
    }
}
