package unnamed

/**
 * Returns the value corresponding to the given [key], or the implicit default value when the map is a [MapWithDefault].
 *
 * @throws [NoSuchElementException] when the map doesn't contain the given key and has no implicit default.
 */
fun <K, V> Map<K, V>.getOrImplicitDefault(key: K): V {
    // The member getOrImplicitDefault takes precedence over this extension, so MapWithDefault
    // applies its own default.
    if (this is MapWithDefault<K, V>) return getOrImplicitDefault(key)
    val value = get(key)
    // A key present with a null value returns null. Only a truly missing key throws.
    if (value == null && !containsKey(key)) {
        throw NoSuchElementException("Key $key is missing in the map.")
    }
    @Suppress("UNCHECKED_CAST")
    return value as V
}
