package unnamed

/** Iterates unsigned 64-bit values; subclasses hand out the raw bits through [nextLong]. */
abstract class LongIteratorBase : Iterator<ULongValue> {
    abstract fun nextLong(): Long

    final override fun next(): ULongValue = ULongValue(nextLong())
}
