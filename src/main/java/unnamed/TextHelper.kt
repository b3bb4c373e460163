/*
 * True only when the text is non-null and not all whitespace.
 */
package unnamed

object TextHelper {
    fun hasText(cs: CharSequence?): Boolean {
        return cs != null && cs.trim().length > 0
    }
}
