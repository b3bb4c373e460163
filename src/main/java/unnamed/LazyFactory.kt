/*
 * Exposes kotlin.lazyOf as a static JVM method, giving an already-initialized Lazy around the
 * value.
 */
package unnamed

object LazyFactory {

    @JvmStatic
    fun <T> lazyOf(instance: T): Lazy<T> = kotlin.lazyOf(instance)

}
