package unnamed

/** A read-only map that answers a missing key with an implicit default value. */
interface MapWithDefault<K, out V> : Map<K, V> {
    fun getOrImplicitDefault(key: K): V
}
