package unnamed

/** An unsigned 64-bit value, stored in the bits of a Long. */
@JvmInline
value class ULongValue(val data: Long)
