/*
 * Null-safe checks of whether a CharSequence is null or zero-length.
 */
package unnamed

object StatusHelper {
    fun isEmpty(cs: CharSequence?): Boolean {
        return cs == null || cs.length == 0
    }

    fun isValid(cs: CharSequence?): Boolean {
        return !isEmpty(cs)
    }
}
