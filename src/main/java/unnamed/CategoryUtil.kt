package unnamed

/**
 * Text checks of the detail page: a value is shown only when it has text.
 */
object CategoryUtil {
    val instance: CategoryUtil = this

    fun isEmpty(cs: CharSequence?): Boolean {
        return cs == null || cs.length == 0
    }

    fun isNotEmpty(cs: CharSequence?): Boolean {
        return !isEmpty(cs)
    }

    fun hasText(cs: CharSequence?): Boolean {
        return isNotEmpty(cs)
    }

    fun hasCategory(category: String?): Boolean {
        return isNotEmpty(category)
    }

    fun isValidContent(content: String?): Boolean {
        return isNotEmpty(content)
    }

    /** No countdown text is showing yet, so the schedule decides what the top bar shows. */
    fun needsCountdown(countText: String?): Boolean {
        return isEmpty(countText)
    }
}
