/*
 * Wraps Kotlin primitives into boxed JVM objects; the Double, Int and Long helpers always
 * construct a new wrapper instance.
 */
package unnamed

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")
object BoxingUtils {

    @JvmStatic
    fun boxBoolean(b: Boolean): Boolean? = b

    @JvmStatic
    fun boxDouble(b: Double): java.lang.Double = java.lang.Double(b)

    @JvmStatic
    fun boxInt(b: Int): java.lang.Integer = java.lang.Integer(b)

    @JvmStatic
    fun boxLong(b: Long): java.lang.Long = java.lang.Long(b)

}
