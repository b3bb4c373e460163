package unnamed

/**
 * Returns a set containing the specified element.
 */
public fun <T> setOf(element: T): Set<T> = java.util.Collections.singleton(element)
